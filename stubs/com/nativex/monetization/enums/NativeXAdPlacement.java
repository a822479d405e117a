// Stand-in for NativeX's placements.
package com.nativex.monetization.enums;

public enum NativeXAdPlacement {
	Level_Failed
}
