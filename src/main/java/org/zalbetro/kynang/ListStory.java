/*
 * Reads a menu asset into StoryEntry rows of a StoryListAdapter, binds that adapter to the list
 * through AQuery, and opens the tapped entry's asset in DisplayHTML under its title.
 */
package org.zalbetro.kynang;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import com.androidquery.AQuery;

import java.io.IOException;

/**
 * "0" is the title, "1" the menu asset: one entry a line, icon|title|description|asset path|style.
 */
public class ListStory extends AppCompatActivity implements AdapterView.OnItemClickListener {

	private StoryListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liststory);
		setTitle(getIntent().getStringExtra("0"));

		adapter = new StoryListAdapter(this, R.layout.storyentry);

		try {
			String menu = AppUtils.readAssetText(this, getIntent().getStringExtra("1"));

			// Every line needs five fields, and split drops trailing empty strings. For example,
			// "i|t|d|p|" yields four fields, so f[4] fails.
			for (String line : menu.split("\n")) {
				String[] f = line.split("\\|");
				adapter.add(new StoryEntry(f[0], f[1], f[2], f[3], f[4]));
			}
		} catch (IOException e) {
			// After a failed read the empty adapter is still bound below.
			AppUtils.showMessageDialog(this, getTitle().toString(), getString(R.string.lblCannotOpen));
		}

		new AQuery(this).id(R.id.lstStory).adapter(adapter).itemClicked(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		StoryEntry entry = adapter.getItem(position);
		AppUtils.startActivityWithExtras(this, DisplayHTML.class, entry.getTitle(), entry.getAssetPath());
	}
}
