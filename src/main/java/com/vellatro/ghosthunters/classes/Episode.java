/*
 * Holds one episode's display name, season group label, video URL and number. Only the name is set
 * by the constructor, and it has no setter; the other fields stay null or zero until their setters
 * run.
 */
package com.vellatro.ghosthunters.classes;

/**
 * One episode of a season: its name, the label of its season's group, its video URL and its number.
 */
public class Episode {

	private String name;
	private String group;
	private String url;
	private int epNumber;

	public Episode(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getEpNumber() {
		return epNumber;
	}

	public void setEpNumber(int epNumber) {
		this.epNumber = epNumber;
	}
}
