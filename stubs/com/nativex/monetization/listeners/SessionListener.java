// Stand-in for NativeX's session listener.
package com.nativex.monetization.listeners;

public interface SessionListener {
	void createSessionCompleted(boolean isSessionCreated, boolean offerWallEnabled, String message);
}
