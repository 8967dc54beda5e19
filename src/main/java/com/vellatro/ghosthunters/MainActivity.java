/*
 * Builds a two-level list of seasons and their episodes from paired string-array resources, then
 * opens a tapped episode's URL in whatever app handles it. On a tap it first records the episode
 * as seen in shared preferences, then refreshes the list so that row's check shows. The flag must
 * be written before the refresh, because the row reads the same key back when it is redrawn.
 */
package com.vellatro.ghosthunters;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.vellatro.ghosthunters.adapter.ExpandableListAdapter;
import com.vellatro.ghosthunters.classes.Episode;

import java.util.ArrayList;

/**
 * The start: lists the seasons and their episodes, and opens a tapped episode's video.
 */
public class MainActivity extends Activity {

	/**
	 * Name of the preferences file that holds the seen flags; the tests read it through this
	 * constant.
	 */
	public static final String sharedPrefName = "seen_episodes";

	//season n's URLs and names, index-aligned
	private static final int[] seasonUrls = { R.array.season_one, R.array.season_two,
			R.array.season_three, R.array.season_four, R.array.season_five, R.array.season_six,
			R.array.season_seven, R.array.season_eight, R.array.season_nine };
	private static final int[] seasonNames = { R.array.season_one_names, R.array.season_two_names,
			R.array.season_three_names, R.array.season_four_names, R.array.season_five_names,
			R.array.season_six_names, R.array.season_seven_names, R.array.season_eight_names,
			R.array.season_nine_names };

	/**
	 * Kept as a field so the click listener can fetch the tapped episode and redraw the list.
	 */
	private ExpandableListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Starts with empty season and episode lists, which the addItem calls below fill in.
		adapter = new ExpandableListAdapter(this, new ArrayList<String>(), new ArrayList<ArrayList<Episode>>());
		// A season whose URL array is empty makes no addItem call at all.
		for (int n = 0; n < seasonUrls.length; n++) {
			String[] urls = getResources().getStringArray(seasonUrls[n]);
			// Must have at least as many entries as urls, or names[i] throws; any extra names are
			// ignored.
			String[] names = getResources().getStringArray(seasonNames[n]);
			// Season and episode numbers are one-based: n = 1, i = 1 gives season 2, episode 2.
			for (int i = 0; i < urls.length; i++)
				adapter.addItem(n + 1, i + 1, urls[i], names[i]);
		}

		ExpandableListView list = (ExpandableListView) findViewById(R.id.VideoList);
		list.setAdapter(adapter);
		list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// getChild returns Object, so the cast relies on every child being an Episode.
				Episode episode = (Episode) adapter.getChild(groupPosition, childPosition);

				//mark the episode seen under the key that getChildView reads
				String seenKey = "s" + episode.getGroup().substring(7) + "e" + episode.getEpNumber() + "seen";
				SharedPreferences.Editor editor = getSharedPreferences(sharedPrefName, MODE_PRIVATE).edit();
				editor.putBoolean(seenKey, true);
				// commit writes synchronously, so the flag is stored before the redraw below reads
				// it.
				editor.commit();
				adapter.notifyDataSetChanged();

				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(episode.getUrl())));
				// Returning true tells the list that the click was handled.
				return true;
			}
		});
	}
}
