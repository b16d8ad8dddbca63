package org.zalbetro.kynang;

import android.graphics.Typeface;

/**
 * Lazy singleton of the labels' typeface, one that the system has.
 */
public class FontManager {

	private static FontManager instance;

	public Typeface typeface;

	private FontManager() {
		typeface = Typeface.SERIF;
	}

	public synchronized static FontManager getInstance() {
		if (instance == null) {
			instance = new FontManager();
		}
		return instance;
	}

}
