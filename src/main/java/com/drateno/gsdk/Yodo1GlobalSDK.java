/*
 * Serves as the static entry point the host activity calls from its own callbacks. init starts
 * each plugin's basic adapter and then notifies lifecycle listeners; the other lifecycle methods
 * only forward to the lifecycle manager. Analytics calls go to every plugin that supports
 * analytics. Reward video uses up to three adapter slots, chosen from config values keyed by slot
 * number and the app's versionName. A request tries the slots in order with fallback, and showing
 * plays from the first slot still set. A shared flag blocks overlapping requests until a callback
 * or a 30-second timer clears it.
 */
package com.drateno.gsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drateno.gsdk.analytics.YgAnalyticsAdapterBase;
import com.drateno.gsdk.basic.YgBasicAdapterBase;
import com.drateno.gsdk.plugin.YgPlugin;
import com.drateno.gsdk.plugin.YgPluginAdapterBase;
import com.drateno.gsdk.plugin.YgPluginManager;
import com.drateno.gsdk.rewardvideo.RewardVideoListener;
import com.drateno.gsdk.rewardvideo.RewardVideoManager.RewardVideoEvent;
import com.drateno.gsdk.rewardvideo.YgRewardVideoAdapterBase;
import com.drateno.gsdk.utility.YLog;

import java.util.List;
import java.util.Map;

/**
 * gsdk的入口类
 * 
 * 
 */
public class Yodo1GlobalSDK {

    private static final String TAG = Yodo1GlobalSDK.class.getSimpleName();

    /**
     * Set by onResume to the most recently resumed activity; stays null until onResume has been
     * called once.
     */
    public static Activity currentActivity = null;
    /**
     * Reward video adapter slots 1 to 3, filled by requestRewardVideo and cleared by its callbacks
     * as slots fail or a result is reported; showRewardVideo plays from the first non-null one.
     */
    static YgRewardVideoAdapterBase rewardVideoFeature1;
    static YgRewardVideoAdapterBase rewardVideoFeature2;
    static YgRewardVideoAdapterBase rewardVideoFeature3;
    /**
     * True while a reward video request is pending; cleared by the final request callback or by
     * the delayed handler message.
     */
    static boolean isRequesting = false;
	
	/**
	 * 激活
	 * 
	 * @param activity
	 */
	public static void init(Activity activity) {
	    
	    // Logging is switched on unconditionally on every init.
	    YLog.setLogOn(true);
	    
		YLog.d(TAG, "init");
		// Each plugin's basic adapter is initialised in list order before any lifecycle listener
		// receives init; plugins without a basic adapter are logged and skipped.
		List<YgPluginAdapterBase> plugList = YgPluginManager.getInstance().getPluginAdapterList();
		if (plugList != null) {
			for (YgPluginAdapterBase plugin : plugList) {
				YgBasicAdapterBase basicFeature = plugin.getBasicAdapter();
				YLog.d(TAG, "basicFeature===" + plugin.getPluginName());
				if(basicFeature != null){
				    if(plugin.getPluginName().equals("Chartboost")){
				        YLog.e(TAG, "Chartboost is =============");
				    }
					basicFeature.init(activity);
				}else{
					YLog.e(TAG, "basic feature adapter is null");
				}
			}
		}else{
			YLog.e(TAG, "plugin adapter is null");
		}
		// Runs even when the plugin list is null, so lifecycle listeners always receive init.
		YgLifeCycelManager.getInstance().notifyInit(activity);
	}

	/**
	 * 销毁
	 * 
	 * @param activity
	 */
	public static void destroy(Activity activity) {
		YLog.d(TAG, "destroy");
		YgLifeCycelManager.getInstance().notifyDestroy(activity);
	}

	/**
	 * onResume
	 * 
	 * @param activity
	 */
	public static void onResume(Activity activity) {
		YLog.d(TAG, "onResume");
		// Recorded before listeners are notified, so they already see the new currentActivity.
		currentActivity = activity;
		YgLifeCycelManager.getInstance().notifyOnResume(activity);
	}

	/**
	 * onPause
	 * 
	 * @param activity
	 */
	public static void onPause(Activity activity) {
		YLog.d(TAG, "onPause");
		YgLifeCycelManager.getInstance().notifyOnPause(activity);
	}

	/**
	 * onStart
	 * 
	 * @param activity
	 */
	public static void onStart(Activity activity) {
		YLog.d(TAG, "onStart");
		YgLifeCycelManager.getInstance().notifyOnStart(activity);
	}

	/**
	 * onStop
	 * 
	 * @param activity
	 */
	public static void onStop(Activity activity) {
		YLog.d(TAG, "onStop");
		YgLifeCycelManager.getInstance().notifyOnStop(activity);
	}

	/**
	 * 返回键
	 * 
	 */
	public static boolean onBackPressed() {
		YLog.d(TAG, "onStart");
		// True only if the first registered lifecycle reports it handled the back press; with none
		// registered this returns false.
		return YgLifeCycelManager.getInstance().notifyOnBackPressed();
	}

	/**
	 * ActivityReslt
	 * 
	 * @param context
	 */
	public static void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
		// Listeners are called before the log line, so a throwing listener skips the log.
		YgLifeCycelManager.getInstance().notifyOnActivityResult(context, requestCode, resultCode, data);
		Log.i(TAG, "onActivityResult=============");
	}

	/**
	 * 获取程序的版本号
	 * 
	 * @param context
	 * @return
	 */
	public static String getVersionCode(Activity context) {
		// 获取packageManager的实例
		PackageManager packageManager = context.getPackageManager();
		// getPackageName()是当前应用的包名

		PackageInfo packInfo;
		// Stays null when the package lookup throws. The value returned is versionName, which
		// requestRewardVideo appends to its config keys.
		String version = null;
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			version = packInfo.versionName;

		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 是否支持该插件
	 * 
	 * @param activity
	 * @return
	 */
	public static boolean isSupportPlugin(Activity activity, String name) {
		// Support is decided entirely by the plugin manager from the name.
		return YgPluginManager.getInstance().isSupportPlugin(name);
	}

	/**
	 * 调用customEvent的代码
	 * 
	 */
	public static void customEvent(String event, Map<String, String> parms) {
		YLog.d(TAG, "customEvent : " + event);
		// The plugin list is read fresh on every call; if it is null the event is dropped after an
		// error log.
		List<YgPluginAdapterBase> plugList = YgPluginManager.getInstance().getPluginAdapterList();
		if (plugList != null) {
			for (YgPluginAdapterBase plugin : plugList) {
				YgAnalyticsAdapterBase analyticsFeature = plugin.getAnalyticsAdapter();
				// Only plugins that report ANALYTICS and have an analytics adapter get the event.
				// The rest are logged and skipped.
				if (plugin.isSupportFeature(YgPlugin.feature.ANALYTICS) && analyticsFeature != null) {
					analyticsFeature.customEvent(event, parms);
				} else {
					YLog.d(TAG, "plugin " + plugin.getPluginName() + " not support " + YgPlugin.featureName(YgPlugin.feature.ANALYTICS));
				}
			}
		}else{
			YLog.e(TAG, "plugin adapter is null");
		}
	}

	/**
	 * 调用revenueTracking的代码
	 * 
	 */
	public static void revenueTracking(Double event, Map<String, String> parms) {
		YLog.d(TAG, "revenueTracking : " + event);
		List<YgPluginAdapterBase> plugList = YgPluginManager.getInstance().getPluginAdapterList();
		if (plugList != null) {
			for (YgPluginAdapterBase plugin : plugList) {
				YgAnalyticsAdapterBase analyticsFeature = plugin.getAnalyticsAdapter();
				// Uses the same gate as customEvent: the plugin must report ANALYTICS and have an
				// analytics adapter.
				if (plugin.isSupportFeature(YgPlugin.feature.ANALYTICS) && analyticsFeature != null) {
					analyticsFeature.revenueTracking(event, parms);
				} else {
					YLog.d(TAG, "plugin " + plugin.getPluginName() + " not support " + YgPlugin.featureName(YgPlugin.feature.ANALYTICS));
				}
			}
		}else{
			YLog.e(TAG, "plugin adapter is null");
		}
	}

	/**
	 * 获取Umeng在线参数
	 * 
	 */
	public static String getConfigParams_Umeng(Activity context, String event) {
		// Returns null when UmengGame is not a supported plugin, or when it lacks ANALYTICS or an
		// analytics adapter.
		YLog.d(TAG, "getConfigParams : " + event);
		String keyValue = null;
		// Support is checked first, so the adapter is fetched only for a supported plugin.
		if(isSupportPlugin(context, "UmengGame")){
			YgPluginAdapterBase umengAdapterBase = YgPluginManager.getInstance().getPluginAdapter("UmengGame");
			YgAnalyticsAdapterBase umeng = umengAdapterBase.getAnalyticsAdapter();
			if (umengAdapterBase.isSupportFeature(YgPlugin.feature.ANALYTICS) && umeng != null) {
				keyValue = umeng.getConfigParams(context, event);
			} else {
				YLog.d(TAG, "plugin " + umengAdapterBase.getPluginName() + " not support " + YgPlugin.featureName(YgPlugin.feature.ANALYTICS));
			}
		}
		return keyValue;
	}
	
	/**
	 * The message code whose delivery clears isRequesting.
	 */
	static final int RESETREQUEST = 1;
    /**
     * A Handler built without a Looper attaches to the looper of the thread that first loads this
     * class, so that thread must have one.
     */
    private static Handler mHandler = new Handler(){// 创建消息处理器对象
            @Override
            public void handleMessage(Message msg){
                super.handleMessage(msg);
                // Only RESETREQUEST is acted on; it clears the flag even if no request callback
                // ever arrived.
                if(msg.what == RESETREQUEST){
                    isRequesting = false;
                }
            }
	};
	
    /**
     * 请求视频
     * 
     * @param listener
     */
    public static void requestRewardVideo(Activity activity, final RewardVideoListener listener) {
        // A call made while a request is pending only logs, and its listener is never called.
        if(isRequesting){
            YLog.i(TAG, "is Already request");
        }else{
            // Example: with versionName "1.2", key "1_PlayIndex1.2" yields a plugin name P, and
            // "P" + "OnOff1.2" yields its switch. Slot 1 is filled only when P is non-null,
            // supported, and the switch does not end in "0". A null versionName becomes the text
            // "null" in the key.
            String umengState1 = Yodo1GlobalSDK.getConfigParams_Umeng(activity, "1_PlayIndex"+getVersionCode(activity));
            String open1 = Yodo1GlobalSDK.getConfigParams_Umeng(activity, umengState1+"OnOff"+getVersionCode(activity));
            YLog.i(TAG, "umengState1==" + umengState1+"open1=="+open1);
            if(umengState1 != null && isSupportPlugin(activity, umengState1) && !open1.endsWith("0")){
                // When the conditions fail, the slot is left as it was instead of being cleared,
                // so an adapter set by an earlier request can still be used.
                rewardVideoFeature1 = YgPluginManager.getInstance().getPluginAdapter(umengState1).getYgRewardVideoAdapterBase();
                rewardVideoFeature1.initVideo(activity);
            }

            String umengState2 = Yodo1GlobalSDK.getConfigParams_Umeng(activity, "2_PlayIndex"+getVersionCode(activity));
            String open2 = Yodo1GlobalSDK.getConfigParams_Umeng(activity, umengState2+"OnOff"+getVersionCode(activity));
            YLog.i(TAG, "umengState2==" + umengState2+"open2=="+open2);
            if(umengState2 != null && isSupportPlugin(activity, umengState2) && !open2.endsWith("0")){
                rewardVideoFeature2 = YgPluginManager.getInstance().getPluginAdapter(umengState2).getYgRewardVideoAdapterBase();
                rewardVideoFeature2.initVideo(activity);
            }

            String umengState3 = Yodo1GlobalSDK.getConfigParams_Umeng(activity, "3_PlayIndex"+getVersionCode(activity));
            String open3 = Yodo1GlobalSDK.getConfigParams_Umeng(activity, umengState3+"OnOff"+getVersionCode(activity));
            YLog.i(TAG, "umengState3==" + umengState3+"open3=="+open3);
            if(umengState3 != null && isSupportPlugin(activity, umengState3) && !open3.endsWith("0")){
                rewardVideoFeature3 = YgPluginManager.getInstance().getPluginAdapter(umengState3).getYgRewardVideoAdapterBase();
                rewardVideoFeature3.initVideo(activity);
            }
            
            // Set before any request starts, so a callback that clears it cannot be overwritten by
            // this line afterwards. Slots are tried in order 1, 2, 3, and NO_VIDEO or ERROR moves
            // on to the next non-null slot; with none left, the failure goes to the listener.
            isRequesting = true;
            if(rewardVideoFeature1 != null){
                rewardVideoFeature1.requestRewardVideo(activity, new RewardVideoListener() {
                    @Override
                    public void onCallbackEvent(RewardVideoEvent rewardState, String msg) {
                        // 无视频或出错时，依次向下一个视频插件请求
                        if (rewardState.equals(RewardVideoEvent.NO_VIDEO) || rewardState.equals(RewardVideoEvent.ERROR)) {
                            // The failed slot is cleared so showRewardVideo will not pick it.
                            rewardVideoFeature1 = null;
                            if(rewardVideoFeature2 != null){
                                rewardVideoFeature2.requestRewardVideo(activity, new RewardVideoListener() {
                                    @Override
                                    public void onCallbackEvent(RewardVideoEvent rewardState, String msg) {
                                        if (rewardState.equals(RewardVideoEvent.NO_VIDEO) || rewardState.equals(RewardVideoEvent.ERROR)) {
                                            rewardVideoFeature2 = null;
                                            if(rewardVideoFeature3 != null){
                                                rewardVideoFeature3.requestRewardVideo(activity, new RewardVideoListener() {
                                                    @Override
                                                    public void onCallbackEvent(RewardVideoEvent rewardState, String msg) {
                                                        // The last slot's event, success or failure, goes
                                                        // straight to the caller.
                                                        listener.onCallbackEvent(rewardState, msg);
                                                        isRequesting = false;
                                                    }
                                                });
                                            }else{
                                                listener.onCallbackEvent(rewardState, msg);
                                                isRequesting = false;
                                            }
                                        }else{
                                            // Slot 2 answered without failing and slot 1 is
                                            // already null, so clearing slot 3 leaves slot 2 as
                                            // the one showRewardVideo uses.
                                            rewardVideoFeature3 = null;
                                            listener.onCallbackEvent(rewardState, msg);
                                            isRequesting = false;
                                        }
                                    }
                                });
                            }else if(rewardVideoFeature3 != null){
                                rewardVideoFeature3.requestRewardVideo(activity, new RewardVideoListener() {
                                    @Override
                                    public void onCallbackEvent(RewardVideoEvent rewardState, String msg) {
                                        listener.onCallbackEvent(rewardState, msg);
                                        isRequesting = false;
                                    }
                                });
                            }else{
                                listener.onCallbackEvent(rewardState, msg);
                                isRequesting = false;
                            }
                        }else{
                            // Slot 1 answered without failing, so slots 2 and 3 are cleared and
                            // showRewardVideo will play from slot 1.
                            listener.onCallbackEvent(rewardState, msg);
                            rewardVideoFeature2 = null;
                            rewardVideoFeature3 = null;
                            isRequesting = false;
                        }
                    }
                });
            }else if(rewardVideoFeature2 != null){
                rewardVideoFeature2.requestRewardVideo(activity, new RewardVideoListener() {
                    @Override
                    public void onCallbackEvent(RewardVideoEvent rewardState, String msg) {
                        if (rewardState.equals(RewardVideoEvent.NO_VIDEO) || rewardState.equals(RewardVideoEvent.ERROR)) {
                            // Same fallback as the slot-1 chain, starting one slot later.
                            rewardVideoFeature2 = null;
                            if(rewardVideoFeature3 != null){
                                rewardVideoFeature3.requestRewardVideo(activity, new RewardVideoListener() {
                                    @Override
                                    public void onCallbackEvent(RewardVideoEvent rewardState, String msg) {
                                        listener.onCallbackEvent(rewardState, msg);
                                        isRequesting = false;
                                    }
                                });
                            }else{
                                listener.onCallbackEvent(rewardState, msg);
                                isRequesting = false;
                            }
                        }else{
                            // Slot 2 answered, so slot 3 is cleared and showing uses slot 2.
                            rewardVideoFeature3 = null;
                            listener.onCallbackEvent(rewardState, msg);
                            isRequesting = false;
                        }
                    }
                });
            }else if(rewardVideoFeature3 != null){
                rewardVideoFeature3.requestRewardVideo(activity, new RewardVideoListener() {
                    @Override
                    public void onCallbackEvent(RewardVideoEvent rewardState, String msg) {
                        listener.onCallbackEvent(rewardState, msg);
                        isRequesting = false;
                    }
                });
            }else{
                // No slot is set, so the flag is cleared at once and the listener is not called.
                isRequesting = false;
            }
            // The timer is armed whether or not any request started; after 30 seconds the flag is
            // cleared even if no callback came.
            resetRequest();
        }
    }
	
    /**
     * 显示视频
     * 
     * @param listener
     */
    public static void showRewardVideo(Activity activity, final RewardVideoListener listener) {
        // Picks the first non-null slot. After a finished request this is the slot that answered.
        // If all three are null, nothing happens and the listener is not called.
        if(rewardVideoFeature1 != null){
            rewardVideoFeature1.showRewardVideo(activity, listener);
        }else if(rewardVideoFeature2 != null){
            rewardVideoFeature2.showRewardVideo(activity, listener);
        }else if(rewardVideoFeature3 != null){
            rewardVideoFeature3.showRewardVideo(activity, listener);
        }
			

    }
    
    /**
     * 重置请求状态
     */
    private static void resetRequest() {
        // Any pending reset is dropped first, so each request restarts the countdown and only the
        // latest timer fires.
        mHandler.removeMessages(RESETREQUEST);
        Message msg = mHandler.obtainMessage(RESETREQUEST);
        // 30 * 1000 milliseconds is 30 seconds.
        mHandler.sendMessageDelayed(msg, 30*1000);
    }
}
