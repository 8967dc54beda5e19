/*
 * Adapts seasons and their episodes for an expandable list, with seasons as groups and episodes as
 * children. Both addItem overloads build an Episode and label its group as a zero-padded season.
 * They append that season to the seasons list if it is new, then add the episode to the matching
 * inner list of children. The list calls the getters to size and draw rows, and getChildView reads
 * a per-episode seen flag from the app's shared preferences to pick a check icon.
 */
package com.vellatro.ghosthunters.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.vellatro.ghosthunters.MainActivity;
import com.vellatro.ghosthunters.R;
import com.vellatro.ghosthunters.classes.Episode;

import java.util.ArrayList;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
	
	private Context context;
	private ArrayList<String> seasons;
	/**
	 * Inner list i holds the episodes of seasons entry i, so both lists must keep the same length
	 * and order.
	 */
	private ArrayList<ArrayList<Episode>> children;

	public boolean areAllItemsEnabled() {
        return true;
    }

	public ExpandableListAdapter (Context context, ArrayList<String> seasons, ArrayList<ArrayList<Episode>> episodes) {
		
		this.context = context;
		this.seasons = seasons;
		this.children = episodes;
	}

	/**
	 * Pads numbers below 10, e.g. season 3 episode 7 gives "Episode 07" in group "Season 03",
	 * while episode 12 gives "Episode 12".
	 */
	public void addItem(int theSeason, int theEpisode, String theUrl) {
		
		Episode episode;
		
		//Naming episodes with leading zeros
		if (theEpisode < 10)
			episode = new Episode("Episode 0" + theEpisode);
		else
			episode = new Episode("Episode " + theEpisode);
		
		if (theSeason < 10) //add leading Zero to season
			episode.setGroup("Season 0" + theSeason);
		else
			episode.setGroup("Season " + theSeason);
		episode.setUrl(theUrl);
		episode.setEpNumber(theEpisode);
				
		// A repeated season reuses its existing group, so each season label appears once in the
		// list.
		if (!seasons.contains(episode.getGroup())) 
			seasons.add(episode.getGroup());
		int index = seasons.indexOf(episode.getGroup());
		
		// A new season was just appended at the end, so its index equals the old children size and
		// one new inner list lines them up; this holds only if both lists were aligned before the
		// call.
		if (children.size() < index + 1) 
			children.add(new ArrayList<Episode>());
		
		children.get(index).add(episode);
	}
	
	/**
	 * Uses the given name as is for the episode, but the season label is still padded the same
	 * way.
	 */
	public void addItem(int theSeason, int theEpisode, String theUrl, String theName) {
		
		Episode episode = new Episode(theName);
		
		if (theSeason < 10) //add leading Zero to season
			episode.setGroup("Season 0" + theSeason);
		else
			episode.setGroup("Season " + theSeason);
		episode.setUrl(theUrl);
		episode.setEpNumber(theEpisode);
				
		if (!seasons.contains(episode.getGroup())) 
			seasons.add(episode.getGroup());
		int index = seasons.indexOf(episode.getGroup());
		
		if (children.size() < index + 1) 
			children.add(new ArrayList<Episode>());
		
		children.get(index).add(episode);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	/**
	 * Ids are child positions, so they are unique only within one group.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		Episode episode = (Episode) getChild(groupPosition, childPosition);
		
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.child_layout, null);
		}

		TextView tv = (TextView) convertView.findViewById(R.id.tvChild);
		tv.setText("   " + episode.getName());
		// A recycled row may still carry the previous episode's icon, so it is cleared before the
		// seen check sets one.
		tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0); 
				
	    //Check if episode has been viewed yet
	    String seasonNumber = episode.getGroup().substring(7);
	    String episodeNumber = Integer.toString(episode.getEpNumber());
	    // The substring drops the seven characters "Season ", so for group "Season 05" and episode
	    // 3 the key is "s05e3seen"; the episode part is not padded.
	    String seenKey = "s" + seasonNumber + "e" + episodeNumber + "seen";

	    SharedPreferences settings = context.getSharedPreferences(MainActivity.sharedPrefName, Context.MODE_PRIVATE);
	    // A missing key reads as false, so an episode never marked as seen shows the blank icon.
	    if (settings.getBoolean(seenKey, false)) {
	    	tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check, 0, 0, 0);
	    } else { //use a blank drawable to make the text aligned in the list
    		tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0); //first reset, then next set
    		tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.blank, 0, 0, 0); 		
	    }
				
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}

	public Object getGroup(int groupPosition) {
		return seasons.get(groupPosition);
	}

	public int getGroupCount() {
		return seasons.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		String group = (String) getGroup(groupPosition);

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.group_layout, null);
		}

		TextView tv = (TextView) convertView.findViewById(R.id.tvGroup);
		tv.setText(group);

		// Groups labelled with "Season" get the unlocked icon, and any other label gets no icon.
		if (group.contains("Season")) {
			PreferenceManager.getDefaultSharedPreferences(context);

		    tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0); //first reset    
			tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unlocked_40, 0, 0, 0);

		} else {
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		return convertView;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
