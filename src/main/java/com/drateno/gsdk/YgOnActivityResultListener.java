/*
 * Callback handed an activity's result: its request code, result code and returned intent.
 */
package com.drateno.gsdk;

import android.app.Activity;
import android.content.Intent;

/**
 * onActivityResult监听, 由YgLifeCycelManager通知
 */
public interface YgOnActivityResultListener {
	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
