// Stand-in for Google+ (the service is not here): the current person is the signed-in account.
package com.google.android.gms.plus;

import android.accounts.Account;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {
	public static final Api API = new Api();
	public static final People PeopleApi = new People();

	public static final class People {
		/** The signed-in account as a person, null while not connected. */
		public Person getCurrentPerson(GoogleApiClient client) {
			Account account = client.getSignedInAccount();
			return account == null ? null : new Person(account.name, account.name);
		}
	}
}
