/*
 * Copies a PDF asset to a file in the cache folder, then has PdfRenderer draw each page into a
 * white bitmap that is added to the pdfPages layout as an image view. writeToCache must run first,
 * because the renderer opens the file it returns. An IOException from either step shows a
 * cannot-open dialog, keeping any pages already added.
 */
package org.zalbetro.kynang;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import common.io.stream.StreamUtils;

/**
 * Shows every page of a PDF asset: "0" is the title and "1" the asset path.
 */
public class DisplayPdf extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.displaypdf);
		setTitle(getIntent().getStringExtra("0"));

		try {
			showPages(writeToCache(getIntent().getStringExtra("1")));
		} catch (IOException e) {
			AppUtils.showMessageDialog(this, getTitle().toString(), getString(R.string.lblCannotOpen));
		}
	}

	// PdfRenderer needs a seekable file, so the decoded PDF goes to the cache folder.
	private File writeToCache(String path) throws IOException {
		InputStream in = AppUtils.openAssetStream(this, path);
		// Every PDF goes to the same file name, so each opening overwrites the previous copy.
		File file = new File(getCacheDir(), "book.pdf");

		FileOutputStream out = new FileOutputStream(file);
		out.write(StreamUtils.readBytes(in));
		out.close();
		in.close();

		return file;
	}

	private void showPages(File file) throws IOException {
		LinearLayout pages = findViewById(R.id.pdfPages);
		PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));

		for (int i = 0; i < renderer.getPageCount(); i++) {
			PdfRenderer.Page page = renderer.openPage(i);
			Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
			// The renderer draws only the page content onto the bitmap, so it is whitened first;
			// otherwise unpainted areas would stay transparent.
			bitmap.eraseColor(Color.WHITE);
			page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
			// Each page is closed before the next openPage, which refuses to run while another
			// page is open.
			page.close();

			ImageView view = new ImageView(this);
			view.setAdjustViewBounds(true);
			view.setImageBitmap(bitmap);
			pages.addView(view);
		}
		renderer.close();
	}
}
