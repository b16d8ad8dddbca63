/*
 * Shows an HTML page in the web view. With no extra "1" it loads the URL in extra "0". Otherwise
 * it reads the asset named by "1" and loads its text with the asset folder as base URL.
 */
package org.zalbetro.kynang;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

/**
 * "0" is the title and "1" the asset path; "0" alone is a URL.
 */
public class DisplayHTML extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.displayhtml);
		AppUtils.setWebViewZoomControls(this, R.id.webView, true);

		String path = getIntent().getStringExtra("1");
		if (path == null) {
			AppUtils.loadUrlInWebView(this, R.id.webView, getIntent().getStringExtra("0"));
			return;
		}

		setTitle(getIntent().getStringExtra("0"));
		try {
			AppUtils.loadHtmlInWebView(this, R.id.webView, AppUtils.readAssetText(this, path), "file:///android_asset/");
		} catch (IOException e) {
			// A failed read leaves the page empty and shows a dialog titled with extra "0", set
			// just above.
			AppUtils.showMessageDialog(this, getTitle().toString(), getString(R.string.lblCannotOpen));
		}
	}
}
