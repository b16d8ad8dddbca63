package org.zalbetro.kynang;

import android.app.Application;

public class KyNangApplication extends Application {

	// The assets are encrypted with the key derived from this constant.
	private static final String ASSET_SECRET = "org.zalbetro.kynang/assets";

	@Override
	public void onCreate() {
		super.onCreate();

		CipherKeys.key = Rc4Cipher.deriveKeyMd5(ASSET_SECRET.getBytes(), 16);

		ConfigPrefs.getInstance().initPreferences(this);

		FontManager.getInstance();
	}
}
