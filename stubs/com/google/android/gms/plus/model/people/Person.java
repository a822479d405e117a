// Stand-in for a Google+ person: an account has no photo or profile page here.
package com.google.android.gms.plus.model.people;

public class Person {
	public static final class Image {
		public String getUrl() {
			return null;
		}
	}

	private final String id;
	private final String displayName;

	public Person(String id, String displayName) {
		this.id = id;
		this.displayName = displayName;
	}

	public String getId() {
		return id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public Image getImage() {
		return new Image();
	}

	public String getUrl() {
		return null;
	}
}
