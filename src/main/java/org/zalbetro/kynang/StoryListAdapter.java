/*
 * ArrayAdapter that fills each story row from a StoryEntry. getView reuses a recycled row or
 * inflates layoutRes, points the shared aq field at that row, then sets icon, title and
 * description and picks arrow and background by style.
 */
package org.zalbetro.kynang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.androidquery.AQuery;

public final class StoryListAdapter extends ArrayAdapter<StoryEntry> {

	private AQuery aq;

	private final int layoutRes;

	public StoryListAdapter(Context ctx, int layoutRes) {
		// Resource id 0 is passed because getView inflates layoutRes itself.
		super(ctx, 0);

		this.layoutRes = layoutRes;
	}

	private View prepareView(View convertView) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(layoutRes, null);
		}
		// aq must be rebound on every call, since a recycled row differs from the last one bound.
		aq = new AQuery(convertView);
		return convertView;
	}

	private void loadIcon(Context ctx, String iconId, ImageView imgView) {
		try {
			imgView.setImageResource(R.mipmap.ic_launcher);
		} catch (Exception ex) {
			imgView.setImageResource(R.mipmap.ic_launcher);

		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = prepareView(convertView);

		StoryEntry entry = getItem(position);

		ImageView iv = aq.id(R.id.entry_icon).getImageView();
		loadIcon(iv.getContext(), entry.getIcon(), iv);

		aq.id(R.id.entry_title).text(entry.getTitle());
		aq.id(R.id.entry_description).text(entry.getDescription());

		// style must not be null; "highlight" hides the arrow with a transparent image and uses
		// the highlight gradient, anything else shows the arrow on the platinum gradient.
		if (entry.getStyle().equals("highlight")) {
			aq.id(R.id.entry_arrow).image(android.R.color.transparent);
			aq.id(R.id.entry_mainlayout).getView().setBackgroundResource(R.drawable.bg_gradient_highlight);
		} else {
			aq.id(R.id.entry_arrow).image(R.drawable.img_arrow);
			aq.id(R.id.entry_mainlayout).getView().setBackgroundResource(R.drawable.bg_gradient_platinum);
		}

		return view;
	}

}
