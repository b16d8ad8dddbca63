/*
 * Robolectric tests that follow taps from the main menu into the reading screens. They check each
 * category's story list and row styling, a story opening as HTML, the privacy URL, every PDF page
 * being shown, and the cannot-open dialog for a missing asset. next() replays the intent recorded
 * from the previous screen, so each screen gets the real extras. The last test drives
 * StoryListAdapter directly.
 */
package org.zalbetro.kynang;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

	// Starts the screen that the last tap asked for.
	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each call sees the
		// following start. A tap that started nothing gives null here and fails on getComponent.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Gives the resource id the drawable was created from, so rows can be compared with R.drawable
	 * ids.
	 */
	private static int background(View row) {
		return shadowOf(row.getBackground()).getCreatedFromResId();
	}

	private static int arrow(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.entry_arrow)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void eachCategoryListsItsStories() {
		MainMenu menu = MainMenuTest.launch().get();

		for (int id : MainMenuTest.CATEGORIES) {
			Button button = menu.findViewById(id);
			button.performClick();
			ListStory list = next(menu, ListStory.class);
			assertEquals(button.getText().toString(), list.getTitle().toString());

			ListView view = list.findViewById(R.id.lstStory);
			// Without this, the list has no children to inspect. populateItems creates one child
			// per adapter item, so child i matches position i.
			shadowOf(view).populateItems();
			int highlighted = 0;
			for (int i = 0; i < view.getChildCount(); i++) {
				View row = view.getChildAt(i);
				StoryEntry entry = (StoryEntry) view.getItemAtPosition(i);
				assertEquals(entry.getTitle(), ((TextView) row.findViewById(R.id.entry_title)).getText().toString());
				assertEquals(entry.getDescription(), ((TextView) row.findViewById(R.id.entry_description)).getText().toString());
				boolean highlight = entry.getStyle().equals("highlight");
				highlighted += highlight ? 1 : 0;
				assertEquals(highlight ? R.drawable.bg_gradient_highlight : R.drawable.bg_gradient_platinum, background(row));
				// A plain row must show img_arrow and a highlighted row must not.
				assertEquals(!highlight, R.drawable.img_arrow == arrow(row));
			}
			// Each category needs a mix: at least one highlighted row and at least one plain row.
			assertTrue(highlighted > 0 && highlighted < view.getChildCount());
		}
	}

	@Test
	public void tappingAStoryShowsItsHtml() {
		MainMenu menu = MainMenuTest.launch().get();
		menu.findViewById(R.id.cmdDacNhanTam).performClick();
		ListStory list = next(menu, ListStory.class);
		ListView view = list.findViewById(R.id.lstStory);
		shadowOf(view).populateItems();
		// The second story is read before the click so that its title can be compared with the
		// opened page.
		StoryEntry entry = (StoryEntry) view.getItemAtPosition(1);

		shadowOf(view).performItemClick(1);
		DisplayHTML story = next(list, DisplayHTML.class);

		assertEquals(entry.getTitle(), story.getTitle().toString());
		ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) story.findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
		assertEquals("file:///android_asset/", page.baseUrl);
		assertTrue(page.data.contains("<h3>" + entry.getTitle() + "</h3>"));
	}

	@Test
	public void privacyButtonLoadsThePolicy() {
		MainMenu menu = MainMenuTest.launch().get();
		menu.findViewById(R.id.cmdPrivacyPolicy).performClick();
		WebView page = next(menu, DisplayHTML.class).findViewById(R.id.webView);

		assertEquals("https://app-policy.example/policy/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void pdfButtonShowsEveryPage() {
		MainMenu menu = MainMenuTest.launch().get();
		Button button = menu.findViewById(R.id.cmd7ThoiQuenDeThanhDat);
		button.performClick();
		DisplayPdf pdf = next(menu, DisplayPdf.class);

		assertEquals(button.getText().toString(), pdf.getTitle().toString());
		// the shipped PDF has three pages
		assertEquals(3, ((LinearLayout) pdf.findViewById(R.id.pdfPages)).getChildCount());
	}

	@Test
	public void missingAssetShowsMessage() {
		// Each screen gets the same absent asset. The dialog title checks that the screen took
		// extra "0" before failing.
		for (Class<? extends Activity> screen : java.util.List.of(ListStory.class, DisplayHTML.class, DisplayPdf.class)) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
					.putExtra("0", screen.getSimpleName()).putExtra("1", "missing/menu.xz");
			Activity activity = Robolectric.buildActivity(screen, intent).setup().get();

			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(screen.getSimpleName(), shadowOf(dialog).getTitle());
			assertEquals(activity.getString(R.string.lblCannotOpen), shadowOf(dialog).getMessage());
			// The activity stays open behind the dialog.
			assertTrue(dialog.isShowing() && !activity.isFinishing());
		}
	}

	@Test
	public void recycledRowTakesTheNewEntrysLook() {
		StoryListAdapter adapter = new StoryListAdapter(RuntimeEnvironment.getApplication(), R.layout.storyentry);
		adapter.add(new StoryEntry("", "a", "", "", "highlight"));
		adapter.add(new StoryEntry("", "b", "", "", "plain"));
		// A null convertView makes the adapter inflate a fresh row, styled for the highlighted
		// entry.
		View row = adapter.getView(0, null, null);

		// The row handed back as convertView for the plain entry must be reused, with its
		// background and arrow switched to the plain look.
		assertSame(row, adapter.getView(1, row, null));
		assertEquals(R.drawable.bg_gradient_platinum, background(row));
		assertEquals(R.drawable.img_arrow, arrow(row));
	}
}
