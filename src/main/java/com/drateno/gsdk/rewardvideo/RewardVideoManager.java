package com.drateno.gsdk.rewardvideo;

/**
 * Holds the events the reward video adapters report.
 */
public class RewardVideoManager {
	public enum RewardVideoEvent {
		VIDEO_AVAILABLE, NO_VIDEO, VIDEO_FINISH, VIDEO_NOFINISH, ERROR
	}
}
