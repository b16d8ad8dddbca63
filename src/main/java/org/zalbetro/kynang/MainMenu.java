/*
 * Home screen of the app. Each menu button starts another activity through
 * AppUtils.startActivityWithExtras, passing the button's title as extra "0" and an asset path as
 * extra "1"; one entry goes to DisplayPdf instead of ListStory, and the privacy entry passes only
 * a URL to DisplayHTML. Back, the up arrow and the Exit button all lead to one confirmation
 * dialog, whose Yes finishes the activity. The options menu offers a share action, and the AQuery
 * cache is cleaned when this activity ends as task root.
 */
package org.zalbetro.kynang;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;

public class MainMenu extends AppCompatActivity implements View.OnClickListener {

	private AQuery aq;

	/**
	 * Back never closes the screen directly; it only asks through the exit dialog.
	 */
	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.cmdNgheThuatNoiChuyen:
				AppUtils.startActivityWithExtras(this, ListStory.class, getString(R.string.cmdNgheThuatNoiChuyen),"thuatnoichuyen/menu.xz");
				break;
			case R.id.cmdKyNangMem:
				AppUtils.startActivityWithExtras(this, ListStory.class, getString(R.string.cmdKyNangMem),"kynangmem/menu.xz");
				break;
			case R.id.cmdKyNangSong:
				AppUtils.startActivityWithExtras(this, ListStory.class, getString(R.string.cmdKyNangSong), "kynangsong/menu.xz");
				break;
			case R.id.cmdNgheThuatBanHang:
				AppUtils.startActivityWithExtras(this, ListStory.class, getString(R.string.cmdNgheThuatBanHang), "nghethuatbanhang/menu.xz");
				break;
			case R.id.cmdBinhPhapTonTu:
				AppUtils.startActivityWithExtras(this, ListStory.class, getString(R.string.cmdBinhPhapTonTu), "binhphaptontu/menu.xz");
				break;
			case R.id.cmd34KeSachKinhDoanh:
				AppUtils.startActivityWithExtras(this, ListStory.class, getString(R.string.cmd34KeSachKinhDoanh), "kesachkinhdoanh/menu.xz");
				break;
			case R.id.cmdNgheThuatNoiChuyenThuHut:
				AppUtils.startActivityWithExtras(this, ListStory.class, getString(R.string.cmdNgheThuatNoiChuyenThuHut),"nghethuatnoichuyenthuhut/menu.xz");
				break;
			case R.id.cmdNgheThuatXuTheCuaNguoiXua:
				AppUtils.startActivityWithExtras(this, ListStory.class, getString(R.string.cmdNgheThuatXuTheCuaNguoiXua), "nghethuatxuthecuanguoixua/menu.xz");
				break;
			case R.id.cmdCaiDungCuaThanhNhan:
				AppUtils.startActivityWithExtras(this, ListStory.class, getString(R.string.cmdCaiDungCuaThanhNhan), "caidungcuathanhnhan/menu.xz");
				break;
			case R.id.cmdDacNhanTam:
				AppUtils.startActivityWithExtras(this, ListStory.class, getString(R.string.cmdDacNhanTam), "dacnhantam/menu.xz");
				break;
			// Unlike the other entries, this one passes a single asset file to DisplayPdf rather
			// than a menu file to ListStory.
			case R.id.cmd7ThoiQuenDeThanhDat:
				AppUtils.startActivityWithExtras(this, DisplayPdf.class, getString(R.string.cmd7ThoiQuenDeThanhDat),"7thoiquendethanhdat/7thoiquendethanhdat.xz");
				break;
			case R.id.cmdDungBaoGioDiAnMotMinh:
				AppUtils.startActivityWithExtras(this, ListStory.class, getString(R.string.cmdDungBaoGioDiAnMotMinh), "dungbaogiodianmotminh/menu.xz");
				break;
			case R.id.cmdBiQuyetKinhDoanh:
				AppUtils.startActivityWithExtras(this, ListStory.class, getString(R.string.cmdBiQuyetKinhDoanh), "biquyetkinhdoanh/menu.xz");
				break;
			case R.id.cmdPrivacyPolicy:
				// Only one extra is sent here, so the URL lands under key "0".
				AppUtils.startActivityWithExtras(this, DisplayHTML.class, "https://app-policy.example/policy/privacy_policy.html");
				break;
			case R.id.cmdExit:
				showExitDialog();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainmenu);
		
		ActionBar ab = getSupportActionBar();
		// Shows the up arrow, which onOptionsItemSelected turns into the exit prompt.
		ab.setDisplayHomeAsUpEnabled(true);

		// init views
		setupViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.mnushare, menu);

		MenuItem item = menu.findItem(R.id.menu_item_share);
		// The cast relies on the share item in the mnushare menu resource declaring a
		// ShareActionProvider as its action provider.
		ShareActionProvider sap = (ShareActionProvider) MenuItemCompat.getActionProvider(item);

		sap.setShareIntent(AppUtils.createShareIntent(this));

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The cache is cleared only when this activity is the root of its task, so a MainMenu
		// started on top of another activity leaves it alone.
		if (isTaskRoot()) {
			AQUtility.cleanCacheAsync(this);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow asks to exit; the item still falls through to the superclass, whose result
		// is returned.
		if (item.getItemId() == android.R.id.home) {
			showExitDialog();
		}
		return super.onOptionsItemSelected(item);
	}

	private void setupViews() {
		// Each button gets this activity as its click listener and the shared typeface from
		// FontManager; the ids here must match the cases in onClick or clicks never arrive.
		aq = new AQuery(this);

		// main menu
		aq.id(R.id.cmdNgheThuatNoiChuyen).clicked(this).typeface(FontManager.getInstance().typeface);
		aq.id(R.id.cmdKyNangMem).clicked(this).typeface(FontManager.getInstance().typeface);
		aq.id(R.id.cmdKyNangSong).clicked(this).typeface(FontManager.getInstance().typeface);
		aq.id(R.id.cmdNgheThuatBanHang).clicked(this).typeface(FontManager.getInstance().typeface);
		aq.id(R.id.cmdBinhPhapTonTu).clicked(this).typeface(FontManager.getInstance().typeface);
		aq.id(R.id.cmd34KeSachKinhDoanh).clicked(this).typeface(FontManager.getInstance().typeface);
		aq.id(R.id.cmdNgheThuatNoiChuyenThuHut).clicked(this).typeface(FontManager.getInstance().typeface);
		aq.id(R.id.cmdNgheThuatXuTheCuaNguoiXua).clicked(this).typeface(FontManager.getInstance().typeface);
		aq.id(R.id.cmdCaiDungCuaThanhNhan).clicked(this).typeface(FontManager.getInstance().typeface);
		aq.id(R.id.cmdDacNhanTam).clicked(this).typeface(FontManager.getInstance().typeface);
		aq.id(R.id.cmd7ThoiQuenDeThanhDat).clicked(this).typeface(FontManager.getInstance().typeface);
		aq.id(R.id.cmdDungBaoGioDiAnMotMinh).clicked(this).typeface(FontManager.getInstance().typeface);
		aq.id(R.id.cmdBiQuyetKinhDoanh).clicked(this).typeface(FontManager.getInstance().typeface);

		aq.id(R.id.cmdPrivacyPolicy).clicked(this).typeface(FontManager.getInstance().typeface);
		aq.id(R.id.cmdExit).clicked(this).typeface(FontManager.getInstance().typeface);

		// Any failure reading package info is swallowed, leaving the version label as the layout
		// defines it.
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			aq.id(R.id.txtAppVersion).text(pInfo.versionName);

		} catch (Exception e) { }
	}

	private void showExitDialog() {
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		dlg.setIcon(android.R.drawable.ic_dialog_info);
		dlg.setTitle(getString(R.string.lblCloseApp));
		dlg.setMessage(getString(R.string.lblConfirmClose));
		// Yes finishes this activity; No has no listener, so it only dismisses the dialog.
		dlg.setPositiveButton(getString(R.string.lblYes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {				
				finish();
			}
		});
		dlg.setNegativeButton(getString(R.string.lblNo), null);
		dlg.show();
	}
}
