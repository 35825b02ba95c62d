package champ.basket.score;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Shows the team's players from the cursor plus one trailing row for adding a player. Edit button
 * clicks go to the fragment through OnPlayerEditListener.
 */
public class PlayerAdapter extends BaseAdapter implements
		PreferenceManager.OnActivityStopListener {

	private Context context;
	private int colorIndex;
	private Cursor cursor;
	private int[] colors;
	OnPlayerEditListener listener;

	public PlayerAdapter(Context context, Fragment fragment, Cursor cursor,
			int colorIndex) {
		super();

		this.context = context;
		this.colorIndex = colorIndex;
		this.cursor = cursor;
		colors = this.context.getResources().getIntArray(
				ResourceIds.ColorText);

		// Verify that the fragment implements the callback interface
		try {
			// The cast is done here so that a fragment lacking the interface fails when the
			// adapter is built, not on the first edit click.
			listener = (OnPlayerEditListener) fragment;
		} catch (ClassCastException e) {
			// The fragment doesn't implement the interface, throw exception
			throw new ClassCastException(context.toString()
					+ " doit impl\u00e9menter onEditSelectedListener");
		}

	}

	private View buildView(int position,
								final View _view, ViewGroup parent) {
		View view = _view;
		if (view == null) {
			view = ((Activity)context).getLayoutInflater().inflate(LayoutResources.detail_joueur,
					parent, false);
		}
		TextView name = (TextView) view
				.findViewById(ViewIds.joueur_name);
		TextView numero = (TextView) view
				.findViewById(ViewIds.joueur_dossard);
		TextView licence = (TextView) view
				.findViewById(ViewIds.joueur_licence);
		ImageButton editImage = (ImageButton) view
				.findViewById(ViewIds.joueur_edit);
		// Not focusable, so the list row itself still receives item clicks.
		editImage.setFocusable(false);
		// Clears any listener a recycled row may still carry.
		licence.setOnClickListener(null);
		// Puts back the bib background that a recycled row of a deleted player replaced by the cross.
		numero.setBackgroundResource(R.drawable.dossard_maillot);

		// The last position is the "new player" row, which has no cursor row behind it.
		if (position < getCount() -1) {
			// On remplit la ligne
			// Si le joueur est efface on place une croix sur le numero	
			cursor.moveToPosition(position);
			name.setText(cursor.getString(cursor
							.getColumnIndex("NOM_JOUEUR")));
			numero.setText(BasketMainActivity.getDossardLabel(context, cursor
							.getInt(cursor
									.getColumnIndex("NUM_JOUEUR"))));
			if (cursor.getString(cursor
					.getColumnIndex("LICENCE"))!=null)
				licence.setText(cursor.getString(cursor
						.getColumnIndex("LICENCE")));
			else
				licence.setText("");
	
			// DEL 0 marks an active player. Any other value shows the cross and hides the edit
			// button.
			if (cursor.getInt(cursor
					.getColumnIndex("DEL")) == 0) {
				numero.setTextColor(colors[colorIndex]);
				numero.getBackground().setLevel(colorIndex);
				editImage.setVisibility(View.VISIBLE);
			} else {
				numero.setBackgroundResource(R.drawable.croix);
				editImage.setVisibility(View.INVISIBLE);
			}
			// Gestion du clic sur le bouton d'edition
			editImage.setOnClickListener(
					new PlayerEditClickListener(
							this,position));
		} else {
			numero.setText("+");
			name.setText(StringResources.new_player);
			licence.setText("");
			numero.setTextColor(colors[colorIndex]);
			numero.getBackground().setLevel(colorIndex);
			editImage.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	public String getItemName(int position) {
		return null;
	}

	public int getPlayerNumber(int position) {
		// Positions at or past the cursor count, including the add row, return -1.
		if (position >= cursor.getCount())
			return -1;
		cursor.moveToPosition(position);
		return (cursor.getInt(cursor.getColumnIndex("NUM_JOUEUR")));
	}

	/**
	 * Returns the cursor position of the first row whose NUM_JOUEUR equals playerNumber. Returns -1 when
	 * nothing matches or the cursor is null or closed.
	 */
	public int findPositionForNumber(int playerNumber) {
		int result = -1;
		if (cursor == null || cursor.isClosed())
			return -1;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			if (playerNumber == cursor.getInt(cursor
					.getColumnIndex("NUM_JOUEUR"))) {
				result = cursor.getPosition();
				break;
			}
			cursor.moveToNext();
		}
		return result;
	}

	// Inherited methods
	@Override
	public int getCount() {
		// Une ligne supplementaire pour l'ajout d'un joueur
		return (cursor != null) ? cursor.getCount() + 1 : 1;
	}

	@Override
	public View getDropDownView(int position,
			final View convertView, ViewGroup parent) {
		return buildView(position, convertView, parent);
	}

	@Override
	public Object getItem(int position) {
		return getItemName(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, final View convertView,
			ViewGroup parent) {
		return buildView(position, convertView, parent);
	}

	@Override
	public void onActivityStop() {
	}
}
