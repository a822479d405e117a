// Stand-in for Google Play Games' achievement buffer.
package com.google.android.gms.games.achievement;

import java.util.Iterator;
import java.util.List;

public class AchievementBuffer implements Iterable<Achievement> {
	private final List<Achievement> achievements;

	AchievementBuffer(List<Achievement> achievements) {
		this.achievements = achievements;
	}

	@Override
	public Iterator<Achievement> iterator() {
		return achievements.iterator();
	}

	/** The list is all the buffer holds, so nothing is left to free. */
	public void release() {
	}
}
