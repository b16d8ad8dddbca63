/*
 * Lazily created singleton that, after initPreferences, holds the private preferences file name:
 * the package name plus ".config".
 */
package org.zalbetro.kynang;

import android.content.Context;

public class ConfigPrefs {

	private static ConfigPrefs instance;

	private String prefsName;
	
	private ConfigPrefs() {
        
    }
 
    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public synchronized static ConfigPrefs getInstance() {
        if (instance == null) {
        	instance = new ConfigPrefs();
        }
        return instance;
    }

	public void initPreferences(Context ctx) {
		prefsName = ctx.getPackageName() + ".config";
		ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

}
