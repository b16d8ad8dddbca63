/*
 * Immutable row data for the story list: icon, title, description, asset path and a style string,
 * where "highlight" makes StoryListAdapter draw the row with its highlight background.
 */
package org.zalbetro.kynang;

public class StoryEntry {

	private final String icon, title, description, assetPath, style;
	
	public StoryEntry(String icon, String title, String description, String assetPath, String style) {
		this.icon = icon;
		this.title = title;
		this.description = description;
		this.assetPath = assetPath;
		this.style = style;
	}

	public String getDescription() {
		return description;
	}

	public String getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public String getStyle() {
		return style;
	}

	public String getAssetPath() {
		return assetPath;
	}
}
