/*
 * Exercises ExpandableListAdapter on its own, over season and episode lists that the test also
 * holds. It checks how addItem names, numbers and groups episodes, what icon each group row shows,
 * and how child rows show a check once a flag is written to the seen-episodes preferences file.
 * Rows are built with no view to reuse, so each call makes a fresh row.
 */
package com.vellatro.ghosthunters.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vellatro.ghosthunters.MainActivity;
import com.vellatro.ghosthunters.R;
import com.vellatro.ghosthunters.classes.Episode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExpandableListAdapterTest {

	private Context context = (Context) RuntimeEnvironment.getApplication();
	private ArrayList<String> seasons = new ArrayList<String>();
	private ArrayList<ArrayList<Episode>> episodes = new ArrayList<ArrayList<Episode>>();
	/**
	 * The adapter works on these same list objects, so a test can inspect seasons directly or
	 * append a group by hand.
	 */
	private ExpandableListAdapter adapter = new ExpandableListAdapter(context, seasons, episodes);

	private void markSeen(String key) {
		// Writes to the same preferences file and key format that the adapter reads when it builds
		// a child row.
		context.getSharedPreferences(MainActivity.sharedPrefName, 0).edit().putBoolean(key, true).commit();
	}

	private TextView groupRow(int group) {
		// A null convertView makes the adapter build a new row; the FrameLayout only serves as its
		// parent.
		return (TextView) adapter.getGroupView(group, false, null, new FrameLayout(context));
	}

	private TextView childRow(int group, int child) {
		return (TextView) adapter.getChildView(group, child, false, null, new FrameLayout(context));
	}

	private static int iconOf(TextView row) {
		return shadowOf(row.getCompoundDrawables()[0]).getCreatedFromResId();
	}

	@Test
	public void addItemByNumberGroupsSeasonsInInsertionOrder() {
		// Season 3 is added twice but yields a single group, and season 12 comes after it because
		// it was added later.
		adapter.addItem(3, 5, "u1");
		adapter.addItem(12, 1, "u2");
		adapter.addItem(3, 12, "u3");

		// Season labels are zero-padded to two digits, so 3 becomes "Season 03".
		assertEquals(Arrays.asList("Season 03", "Season 12"), seasons);
		assertEquals(2, adapter.getChildrenCount(0));
		assertEquals("Episode 05", ((Episode) adapter.getChild(0, 0)).getName());
		// Episodes keep their insertion order within a season, and number-only adds get names such
		// as "Episode 12".
		assertEquals("Episode 12", ((Episode) adapter.getChild(0, 1)).getName());
		assertEquals("Episode 01", ((Episode) adapter.getChild(1, 0)).getName());
	}

	@Test
	public void addItemWithNameKeepsNameUrlAndNumber() {
		adapter.addItem(2, 7, "https://videos.example.com/a.mp4", "The Old Mill");

		Episode episode = (Episode) adapter.getChild(0, 0);
		assertEquals("The Old Mill", episode.getName());
		assertEquals("https://videos.example.com/a.mp4", episode.getUrl());
		assertEquals(7, episode.getEpNumber());
	}

	@Test
	public void seasonRowShowsIconAndOtherGroupsNone() {
		adapter.addItem(1, 1, "u1");
		// A group added by hand, whose label lacks the season form, shows no icon.
		seasons.add("Specials");
		episodes.add(new ArrayList<Episode>());

		TextView season = groupRow(0);
		assertEquals("Season 01", season.getText().toString());
		assertEquals(R.drawable.unlocked_40, iconOf(season));
		TextView specials = groupRow(1);
		assertEquals("Specials", specials.getText().toString());
		assertNull(specials.getCompoundDrawables()[0]);
	}

	@Test
	public void episodeRowShowsCheckOnlyWhenSeen() {
		adapter.addItem(12, 1, "u1", "Cellar Voices");
		adapter.addItem(12, 2, "u2", "The Station Clock");
		// Key for season 12, episode 2; the other episode has no flag.
		markSeen("s12e2seen");

		TextView seen = childRow(0, 1);
		// Child row text carries three leading spaces before the episode name.
		assertEquals("   The Station Clock", seen.getText().toString());
		assertEquals(R.drawable.check, iconOf(seen));
		assertEquals(R.drawable.blank, iconOf(childRow(0, 0)));
	}

	@Test
	public void episodeAddedByNumberIsCheckedByItsOwnNumber() {
		adapter.addItem(3, 5, "u1");
		adapter.addItem(3, 12, "u2");
		// The key uses the episode number 5 rather than its list position, so child 0 shows the
		// check and episode 12 stays blank.
		markSeen("s03e5seen");

		assertEquals(R.drawable.check, iconOf(childRow(0, 0)));
		assertEquals(R.drawable.blank, iconOf(childRow(0, 1)));
	}
}
