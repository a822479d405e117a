/*
 * Turns Chartboost rewarded-video callbacks into RewardVideoListener events. The Chartboost
 * adapter registers one instance with Chartboost and passes in the caller's listener. Each
 * override calls the superclass, logs, then forwards a RewardVideoEvent. Until setListener has
 * been given a listener, callbacks are dropped without logging.
 */
package com.drateno.gsdk.rewardvideo;

import android.util.Log;

import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError.CBImpressionError;
import com.drateno.gsdk.rewardvideo.RewardVideoManager.RewardVideoEvent;

public class ChartboostVideoDelegate extends ChartboostDelegate{  
    private static final String TAG = "YgRewardVideoAdapterChartboost";
    /**
     * Single receiver for every event, replaced by setListener, so only the most recently set
     * caller is notified.
     */
    private RewardVideoListener callbackListener;
    public void setListener(RewardVideoListener listener){
    	callbackListener = listener;
    }
    @Override  
    public void didCacheRewardedVideo(String location) {  
        super.didCacheRewardedVideo(location);  
        if (this.callbackListener != null) {
			Log.i(TAG, String.format("DID CACHE REWARDED VIDEO: '%s'", location == null? "null" : location));
			callbackListener.onCallbackEvent(RewardVideoEvent.VIDEO_AVAILABLE, "");
		}
    }  

    @Override  
    public void didFailToLoadRewardedVideo(String location,  
            CBImpressionError error) {  
        super.didFailToLoadRewardedVideo(location, error); 
        if (this.callbackListener != null) {
			Log.i(TAG, String.format("DID FAIL TO LOAD REWARDED VIDEO: '%s', Error:  %s", location == null? "null" : location, error.name()));
			callbackListener.onCallbackEvent(RewardVideoEvent.ERROR, "");
		}
    }  
    @Override  
    public void didDismissRewardedVideo(String location) {  
        super.didDismissRewardedVideo(location);  
        if (this.callbackListener != null) {
			// A dismissal is reported as NO_VIDEO, with an empty message like the other non-reward
			// events.
			Log.i(TAG, String.format("DID DISMISS REWARDED NOVIDEO '%s'", location == null? "null" : location));
			callbackListener.onCallbackEvent(RewardVideoEvent.NO_VIDEO, "");
		}
    }  
    @Override  
    public void didCompleteRewardedVideo(String location, int reward) {  
        super.didCompleteRewardedVideo(location, reward);   
        if (this.callbackListener != null) {
			Log.i(TAG, String.format("DID COMPLETE REWARDED VIDEO '%s' FOR REWARD %d", location == null? "null" : location, reward));
			// The reward amount travels only inside the message text, e.g. a reward of 10 gives
			// "reward===10".
			callbackListener.onCallbackEvent(RewardVideoEvent.VIDEO_FINISH, "reward===" + reward);
		}
    }
}
