/*
 * Spinner adapter over the jersey drawables in the DessinMaillot typed array. Each row is a
 * detail_maillot view whose maillot TextView has empty text and the drawable as background. The
 * TypedArray kept by the constructor serves getCount and getView and is released in
 * onActivityStop. The context must be an Activity because buildView casts it to get the inflater.
 */
package champ.basket.score;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class JerseyAdapter extends BaseAdapter implements PreferenceManager.OnActivityStopListener ,SpinnerAdapter {

	private ArrayList items = new ArrayList();
	private Context context;
	private TypedArray drawables;

	public JerseyAdapter(Context context) {

		this.context = context;
		drawables = this.context.getResources().obtainTypedArray(
				ResourceIds.DessinMaillot);

	}
	private View buildView(int position,
			final View _view, ViewGroup parent) {
		View view = _view;
		if (view == null) {
			view = ((Activity)context).getLayoutInflater().inflate(LayoutResources.detail_maillot,
					null);
		}

		TextView maillot = (TextView) view.findViewById(ViewIds.maillot);
		maillot.setText("");
		maillot.setBackgroundDrawable(drawables.getDrawable(position));
		return view;
	}
	
	// Inherited methods
	@Override
	public int getCount() {
		return drawables.length();
	}

	@Override
	public Object getItem(int position) {
		// A local array shadows the field so recycling here leaves the field usable.
		TypedArray drawables = context.getResources().obtainTypedArray(
				ResourceIds.DessinMaillot);
		Object item = drawables.getDrawable(position);
		drawables.recycle();
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, final View convertView,
			ViewGroup parent) {
		return buildView(position, convertView,parent);
	}
	
	@Override
	public void onActivityStop() {
		// After this the field is recycled, so getCount and getView must not run again on this
		// adapter.
		drawables.recycle();
	}
}
