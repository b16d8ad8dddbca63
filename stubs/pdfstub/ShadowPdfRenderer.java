/*
 * Reads pages by scanning raw text between endobj markers. A page that only inherits its MediaBox
 * from its parent throws IOException here, though the real renderer opens it.
 */
package pdfstub;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import common.io.stream.StreamUtils;

/**
 * Stand-in for the PDF renderer, which Robolectric lacks (pdfium is native): a shadow of
 * PdfRenderer and its Page with only what DisplayPdf calls. It reads the pages and their MediaBox
 * sizes from the PDF's page objects and draws nothing. The descriptor is left open, as closing
 * one fails under the host.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

	private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
	private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-.\\d]+)\\s+([-.\\d]+)\\s+([-.\\d]+)\\s+([-.\\d]+)");

	@RealObject private PdfRenderer real;
	private final List<int[]> sizes = new ArrayList<>();

	@Implementation
	protected void __constructor__(ParcelFileDescriptor input) throws IOException {
		String pdf = new String(StreamUtils.readBytes(new FileInputStream(input.getFileDescriptor())), "ISO-8859-1");
		if (!pdf.startsWith("%PDF-")) {
			throw new IOException("not a PDF document");
		}
		for (String object : pdf.split("endobj")) {
			Matcher box = MEDIA_BOX.matcher(object);
			if (PAGE.matcher(object).find()) {
				if (!box.find()) {
					throw new IOException("page without a MediaBox");
				}
				sizes.add(new int[] {size(box, 3) - size(box, 1), size(box, 4) - size(box, 2)});
			}
		}
	}

	private static int size(Matcher box, int group) {
		return Math.round(Float.parseFloat(box.group(group)));
	}

	@Implementation
	protected int getPageCount() {
		return sizes.size();
	}

	@Implementation
	protected PdfRenderer.Page openPage(int index) {
		PdfRenderer.Page page = Shadow.newInstance(PdfRenderer.Page.class,
				new Class<?>[] {PdfRenderer.class, int.class}, new Object[] {real, index});
		((ShadowPage) Shadow.extract(page)).size = sizes.get(index);
		return page;
	}

	@Implementation
	protected void close() {
	}

	@Implements(PdfRenderer.Page.class)
	public static class ShadowPage {

		private int[] size;

		@Implementation
		protected void __constructor__(PdfRenderer renderer, int index) {
		}

		@Implementation
		protected int getWidth() {
			return size[0];
		}

		@Implementation
		protected int getHeight() {
			return size[1];
		}

		@Implementation
		protected void render(Bitmap destination, Rect clip, Matrix transform, int mode) {
		}

		@Implementation
		protected void close() {
		}
	}
}
