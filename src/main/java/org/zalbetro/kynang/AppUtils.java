/*
 * Helpers shared by the activities: a share intent, asset decoding, activity launch with
 * positional extras, WebView setup and an info dialog. Decoding reads the whole asset, runs it
 * through a new Rc4Cipher keyed by CipherKeys.key, then gunzips it, so each asset must be stored
 * as encrypted gzip data.
 */
package org.zalbetro.kynang;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import common.io.stream.StreamUtils;

public class AppUtils {

	public static Intent createShareIntent(Context ctx) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");

		// The shared text is the store listing URL built from this app's package name, so it
		// follows whatever package the build uses.
		share.putExtra(Intent.EXTRA_TEXT, String.format("https://play.google.com/store/apps/details?id=%s", ctx.getPackageName()));

		return share;
	}

	public static String readAssetText(Context ctx, String fileName) throws IOException {

		// A new cipher per call restarts the keystream, so every asset is decoded from keystream
		// position zero.
		Rc4Cipher rc4 = new Rc4Cipher(CipherKeys.key);

		InputStream fis = ctx.getAssets().open(fileName);

		byte[] compress = StreamUtils.readBytes(fis);

		byte[] rawGzip = rc4.transform(compress);

		// Bytes that do not begin with a gzip header make this constructor throw an IOException.
		GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(rawGzip));

		String result = StreamUtils.readString(gis, "UTF-8");

		gis.close();
		fis.close();

		return result;
	}

	public static InputStream openAssetStream(Context ctx, String fileName) throws IOException {

		Rc4Cipher rc4 = new Rc4Cipher(CipherKeys.key);

		InputStream fis = ctx.getAssets().open(fileName);

		byte[] compress = StreamUtils.readBytes(fis);
		fis.close();

		byte[] rawGzip = rc4.transform(compress);

		// The asset is already fully read into memory; the caller owns the returned stream and
		// must close it.
		return new GZIPInputStream(new ByteArrayInputStream(rawGzip));
	}

	public static void startActivityWithExtras(Context ctx, Class<?> cls, Object... extras) {
		Intent intent = new Intent(ctx, cls);
		
		// Each extra is stored under its position as a string key, e.g. ("Title", "a/menu.xz")
		// gives "0" → "Title" and "1" → "a/menu.xz"; values other than String or Integer are
		// skipped but still use up their index.
		for (int i = 0; i < extras.length; i++) {
			if (extras[i] instanceof String) {
				String param = (String)extras[i];
				intent.putExtra(String.valueOf(i), param);
			}
			if (extras[i] instanceof Integer) {
				int param = (Integer)extras[i];
				intent.putExtra(String.valueOf(i), param);
			}
		}
		ctx.startActivity(intent);
	}

	public static void loadHtmlInWebView(Activity activity, int id, String body, String baseUrl) {
		WebView wv = activity.findViewById(id);
		wv.loadDataWithBaseURL(baseUrl, body, "text/html", "UTF-8", null);
	}

	public static void loadUrlInWebView(Activity activity, int id, String url) {
		WebView wv = activity.findViewById(id);
		wv.loadUrl(url);
	}
	
	public static void setWebViewZoomControls(Activity activity, int id, boolean enabled) {
		WebView wv = activity.findViewById(id);
		wv.getSettings().setBuiltInZoomControls(enabled);
	}
	
	public static void showMessageDialog(Context ctx, String title, String message) {
		AlertDialog.Builder dlg = new AlertDialog.Builder(ctx);
		dlg.setIcon(android.R.drawable.ic_dialog_info);
		dlg.setTitle(title);
		dlg.setMessage(message);
		dlg.setPositiveButton(ctx.getString(R.string.lblOK), null);
		dlg.show();
	}
}
