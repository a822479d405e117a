// Stand-in for Umeng's game analytics agent: it shares MobclickAgent's state and logs init and pay.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent extends MobclickAgent {
	public static void init(Context context) {
		Log.d(TAG, "init " + context.getPackageName());
	}

	public static void pay(double money, String item, int number, double price, int source) {
		Log.d(TAG, "pay " + money + " " + item + " x" + number + " price " + price + " source " + source);
	}
}
