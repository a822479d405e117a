package com.drateno.gsdk.installreffer;

import android.content.Context;
import android.content.Intent;

/**
 * Install referrer contract; Yodo1InstallReceiver hands it the install broadcast.
 */
public abstract class YgInstallReffererAdapterBase {
	public abstract void onReceiveInstallBroadcast(Context context, Intent intent);
}
