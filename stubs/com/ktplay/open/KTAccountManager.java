// Stand-in for KTPlay's account manager (KTPlay's service is not here): the login state is a flag
// that KTPlay's own login sets, which tests play.
package com.ktplay.open;

public class KTAccountManager {
	public static boolean loggedIn = false;

	public static boolean isLoggedIn() {
		return loggedIn;
	}

	public static void logout() {
		loggedIn = false;
	}
}
