/*
 * List adapter that shows one row per label, with a check icon visible only for entries marked
 * checked. Callers mark entries by index through setChecked, and getView reads that state back
 * each time it draws a row.
 */
package champ.basket.score;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ChecklistAdapter extends ArrayAdapter {
	private final Context context;
	private final String[] labels;
	/**
	 * Static, so every adapter instance shares one array, and constructing any new adapter resets
	 * all marks to false; its length follows the latest labels array.
	 */
	private static Boolean[] checked;

	public ChecklistAdapter(Context context, String[] labels) {
		super(context, LayoutResources.row_pdf, labels);
		this.context = context;
		this.labels = labels;
		checked = new Boolean[labels.length];
		for (int i = 0; i < labels.length; i++) {
			checked[i] = false;
		}
	}

	public String getLabel(int index) {
		return labels[index];
	}

	public boolean isChecked(int index) {
		return checked[index];
	}

	/**
	 * Only ever sets a mark; nothing in this class clears one except building a new adapter.
	 */
	public void setChecked(int index) {
		checked[index] = true;
	}

	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int index) {
		return getLabel(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The context is cast to Activity, so the adapter must be built with an Activity; each
		// call inflates a fresh row instead of reusing convertView.
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View rowView = inflater.inflate(LayoutResources.row_pdf, parent, false);
		TextView text = (TextView) rowView.findViewById(ViewIds.text);
		text.setText(labels[position]);
		ImageView check = (ImageView) rowView.findViewById(ViewIds.check);
		if (checked[position]) {
			check.setVisibility(View.VISIBLE);
		} else {
			check.setVisibility(View.INVISIBLE);
		}

		return rowView;
	}

}
