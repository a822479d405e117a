// Stand-in for NativeX's ad info; the stand-in sends none.
package com.nativex.monetization.mraid;

public class AdInfo {
}
