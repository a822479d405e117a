// Stand-in for NativeX's ad events.
package com.nativex.monetization.enums;

public enum AdEvent {
	FETCHED, NO_AD, ERROR, VIDEO_COMPLETED, DISMISSED
}
