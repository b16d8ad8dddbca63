/*
 * Robolectric tests of the main menu, started from the launcher intent. They cover its buttons,
 * version and up arrow, the share intent, and the confirmation asked before exit, back or up
 * closes the app. launch() is shared with ReaderTest. It checks that the launcher intent resolves
 * to MainMenu, then runs the activity through the whole startup lifecycle with setup().
 */
package org.zalbetro.kynang;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.appcompat.widget.Toolbar;

import com.androidquery.util.AQUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/**
	 * These are the twelve buttons that each open a story list, and ReaderTest walks all of them.
	 * The PDF, privacy and exit buttons are listed separately in the first test.
	 */
	static final int[] CATEGORIES = {R.id.cmdNgheThuatNoiChuyen, R.id.cmdKyNangMem, R.id.cmdKyNangSong,
			R.id.cmdNgheThuatBanHang, R.id.cmdBinhPhapTonTu, R.id.cmd34KeSachKinhDoanh, R.id.cmdNgheThuatNoiChuyenThuHut,
			R.id.cmdNgheThuatXuTheCuaNguoiXua, R.id.cmdCaiDungCuaThanhNhan, R.id.cmdDacNhanTam,
			R.id.cmdDungBaoGioDiAnMotMinh, R.id.cmdBiQuyetKinhDoanh};

	/**
	 * Starts the manifest's launcher activity, as the launcher does.
	 */
	static ActivityController<MainMenu> launch() {
		Context ctx = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
		assertEquals(MainMenu.class.getName(), ctx.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		return Robolectric.buildActivity(MainMenu.class, intent).setup();
	}

	@Test
	public void startShowsLabelledButtonsVersionAndUpArrow() {
		MainMenu menu = launch().get();
		int[] others = {R.id.cmd7ThoiQuenDeThanhDat, R.id.cmdPrivacyPolicy, R.id.cmdExit};

		for (int[] ids : new int[][] {CATEGORIES, others}) {
			for (int id : ids) {
				Button button = menu.findViewById(id);
				assertFalse(button.getText().toString().isEmpty());
				// assertSame requires the exact typeface object held by the FontManager singleton,
				// not merely an equal one.
				assertSame(FontManager.getInstance().typeface, button.getTypeface());
			}
		}
		assertEquals("1.0", ((TextView) menu.findViewById(R.id.txtAppVersion)).getText().toString());
		assertTrue((menu.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
	}

	@Test
	public void shareItemCarriesTheStoreLink() throws Exception {
		MainMenu menu = launch().get();
		// Idling runs posted main-thread work such as building the options menu, so the share item
		// exists before the toolbar menu is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(((Toolbar) menu.findViewById(R.id.action_bar)).getMenu().findItem(R.id.menu_item_share));

		// ShareActionProvider hands its intent to the chooser model of its history file.
		Object model = ReflectionHelpers.callStaticMethod(Class.forName("androidx.appcompat.widget.ActivityChooserModel"), "get",
				ClassParameter.from(Context.class, menu),
				ClassParameter.from(String.class, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME));
		Intent share = ReflectionHelpers.callInstanceMethod(model, "getIntent");
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("https://play.google.com/store/apps/details?id=org.zalbetro.kynang", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void exitBackAndUpAskBeforeClosing() throws Exception {
		ActivityController<MainMenu> controller = launch();
		MainMenu menu = controller.get();

		menu.findViewById(R.id.cmdExit).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(menu.getString(R.string.lblCloseApp), shadowOf(dialog).getTitle());
		assertEquals(menu.getString(R.string.lblConfirmClose), shadowOf(dialog).getMessage());
		// Negative keeps the app: once queued work runs, the dialog must be gone and the activity
		// not finishing.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing() || menu.isFinishing());

		menu.onBackPressed();
		// Arguments are evaluated left to right, so the old dialog is compared first and the
		// variable then moves to the latest dialog. Back must therefore raise a new one.
		assertNotSame(dialog, dialog = ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(dialog.isShowing());

		shadowOf(menu).clickMenuItem(android.R.id.home);
		assertNotSame(dialog, dialog = ShadowAlertDialog.getLatestAlertDialog());
		// Only the positive answer finishes the activity.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(menu.isFinishing());

		// AQuery cleans its cache once it passes 3 MB.
		File cached = new File(AQUtility.getCacheDir(menu), "cached");
		// 3,000,001 bytes is one byte over 3,000,000, so destroying the activity must remove this
		// file.
		Files.write(cached.toPath(), new byte[3000001]);
		controller.destroy();
		// The deletion may finish after destroy returns, so this polls up to 50 times at 100 ms,
		// about 5 seconds, before failing.
		for (int wait = 0; wait < 50 && cached.exists(); wait++) {
			Thread.sleep(100);
		}
		assertFalse(cached.exists());
	}
}
