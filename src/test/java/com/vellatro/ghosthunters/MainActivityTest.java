/*
 * Runs MainActivity under Robolectric and checks that the list shows the seasons and episode names
 * from the resources. It then checks that tapping an episode starts a view intent for its URL,
 * stores its seen flag, and redraws only that row with a check icon.
 */
package com.vellatro.ghosthunters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.vellatro.ghosthunters.classes.Episode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * JUnit makes a new test instance for each method, so every test gets its own activity,
	 * already created, started and resumed by setup().
	 */
	private MainActivity activity = (MainActivity) Robolectric.buildActivity(MainActivity.class).setup().get();
	private ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.VideoList);

	@Test
	public void startListsShippedSeasonsAndEpisodes() {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();

		// Groups come only from addItem calls, so this expects the shipped season arrays to fill
		// just two seasons.
		assertEquals(2, adapter.getGroupCount());
		assertEquals("Season 01", adapter.getGroup(0));
		assertEquals("Season 02", adapter.getGroup(1));
		String[] names = activity.getResources().getStringArray(R.array.season_one_names);
		assertEquals(names.length, adapter.getChildrenCount(0));
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], ((Episode) adapter.getChild(0, i)).getName());
		assertEquals("Cellar Voices", ((Episode) adapter.getChild(1, 0)).getName());
	}

	@Test
	public void tappingEpisodeOpensItsUrlAndChecksItsRowAlone() {
		list.expandGroup(1);
		// Running the main looper lets layout finish, so the expanded rows exist before getChildAt
		// is called.
		shadowOf(Looper.getMainLooper()).idle();
		//flat positions: 0 Season 01, 1 Season 02, 2 its first episode, 3 its second
		list.performItemClick(list.getChildAt(3), 3, 3);

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		// Child position 1 of group 1 is the second entry of the second season's URL array.
		assertEquals(activity.getResources().getStringArray(R.array.season_two)[1], started.getDataString());
		assertTrue(activity.getSharedPreferences(MainActivity.sharedPrefName, 0).getBoolean("s02e2seen", false));

		// Runs the main looper again so the redraw triggered by notifyDataSetChanged happens
		// before the icons are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.check, iconOfRow(3));
		// The first episode of the same season stays blank, so only the tapped row is flagged.
		assertEquals(R.drawable.blank, iconOfRow(2));
	}

	private int iconOfRow(int position) {
		TextView row = (TextView) list.getChildAt(position);
		// Index 0 is the left compound drawable; the shadow reports which resource it was made
		// from.
		return shadowOf(row.getCompoundDrawables()[0]).getCreatedFromResId();
	}
}
