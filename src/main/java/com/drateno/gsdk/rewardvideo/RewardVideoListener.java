package com.drateno.gsdk.rewardvideo;

import com.drateno.gsdk.rewardvideo.RewardVideoManager.RewardVideoEvent;

/**
 * Receives the events of a reward video request or show.
 */
public interface RewardVideoListener {
	void onCallbackEvent(RewardVideoEvent event, String msg);
}
