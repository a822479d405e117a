// Stand-in for Google Play services' client (Google's sign-in service is not here): connect signs
// in the device's first "com.google" account, or fails with SIGN_IN_REQUIRED and the account
// chooser as resolution. What the account holds on the games service is kept in memory here.
// Answers are posted to the main looper.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.achievement.Achievement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class GoogleApiClient {
	public static final String ACCOUNT_TYPE = "com.google";

	public interface ConnectionCallbacks {
		void onConnected(android.os.Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder {
		private final GoogleApiClient client;

		public Builder(Context context) {
			client = new GoogleApiClient(context);
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			client.connectionCallbacks.add(callbacks);
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			client.failedListeners.add(listener);
			return this;
		}

		public Builder addApi(Api api) {
			return this;
		}

		public GoogleApiClient build() {
			return client;
		}
	}

	/** Leaderboard scores by leaderboard id. */
	public final Map<String, Long> scores = new ConcurrentHashMap<>();
	/** Achievements by id, in the order they were first reached. */
	public final Map<String, Achievement> achievements = new LinkedHashMap<>();
	/** Committed snapshot contents by name. */
	public final Map<String, byte[]> snapshots = new ConcurrentHashMap<>();
	/** Names of the snapshots opened and not yet closed. */
	public final Set<String> openSnapshots = ConcurrentHashMap.newKeySet();
	/** Saves by name that another device committed against this one's; only tests set them. */
	public final Map<String, byte[]> conflictingSnapshots = new ConcurrentHashMap<>();

	private final Context context;
	private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
	private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
	private volatile Account account;

	private GoogleApiClient(Context context) {
		this.context = context;
	}

	public void connect() {
		new Handler(Looper.getMainLooper()).post(() -> {
			Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
			if (accounts.length > 0) {
				account = accounts[0];
				for (ConnectionCallbacks callbacks : connectionCallbacks) {
					callbacks.onConnected(null);
				}
			} else {
				ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
						AccountManager.newChooseAccountIntent(null, null, new String[] {ACCOUNT_TYPE}, null, null, null, null));
				for (OnConnectionFailedListener listener : failedListeners) {
					listener.onConnectionFailed(result);
				}
			}
		});
	}

	public void disconnect() {
		account = null;
	}

	public boolean isConnected() {
		return account != null;
	}

	/** The signed-in account, null while not connected. */
	public Account getSignedInAccount() {
		return account;
	}
}
