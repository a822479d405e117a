/*
 * Contract for each reward-video network adapter: the YgActivityLifeCycle hooks plus initVideo,
 * then request to cache a video, then show it.
 */
package com.drateno.gsdk.rewardvideo;

import android.app.Activity;

import com.drateno.gsdk.YgActivityLifeCycle;

public abstract class YgRewardVideoAdapterBase implements YgActivityLifeCycle {
	abstract public void initVideo(final Activity context);
	abstract public void requestRewardVideo(final Activity context, RewardVideoListener listener);
	abstract public void showRewardVideo(final Activity context, RewardVideoListener listener);
}
