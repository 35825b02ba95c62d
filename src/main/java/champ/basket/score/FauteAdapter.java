/*
 * Lists one team's players from a cursor, showing bib, name, a foul-count image and score per row.
 * In list mode (detailMode false) each row's checked flag lives in checkedStates and is flipped by
 * toggleItem. In detail mode the flag comes from cursor column 6, and rows at or above the foul
 * limit are disabled. Every accessor moves the shared cursor, so callers must not rely on its
 * position between calls.
 */
package champ.basket.score;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class FauteAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private boolean detailMode;
	private Cursor cursor;
	/**
	 * Holds one Boolean per cursor row, indexed by position, all true at construction and sized
	 * from the cursor count at that moment.
	 */
	private ArrayList checkedStates;
	private int normalColor;
	/**
	 * Static, so every new adapter overwrites it; getView reads it to pick the foul image level.
	 */
	private static int maxFautes;
	private int okLevel;
	private int faultLevel;
	
	public FauteAdapter(Context context, Cursor cursor,int equipe,boolean detailMode) {
		this.context = context;
		this.detailMode = detailMode;
		this.cursor = cursor;
		this.checkedStates =new ArrayList(cursor.getCount());
		for (int i = 0;i<cursor.getCount(); i++)
			checkedStates.add(Boolean.valueOf(true));
		// The preference is stored as a string, so a non-numeric value makes Integer.valueOf throw
		// NumberFormatException.
		FauteAdapter.maxFautes = Integer.valueOf(BasketMainActivity.preferences.getString("prefNbFauteJoueur", "5"));
		int colorLevel =  MatchDatabase.getTeamStyle(equipe);
		normalColor = this.context.getResources().getIntArray(ResourceIds.ColorText)[colorLevel];
		okLevel = colorLevel;
		// Unchecked rows use a background level offset by 100: team style 2 gives level 2 when
		// checked and 102 when not.
		faultLevel =colorLevel+100;
		inflater = LayoutInflater.from(context);
	}

	public int getDossard(final int selectedPosition) {
		// An out-of-range position returns 0.
		final boolean isValid = (selectedPosition >= 0) & (selectedPosition < cursor.getCount());
		int dossard = 0;
		if (isValid) {
			cursor.moveToPosition(selectedPosition);
			dossard=cursor.getInt(1);
		}
		return dossard;
	}
	
	/**
	 * Scans from the first row for a NUM_JOUEUR equal to idJoueur, counting rows in i to index
	 * checkedStates. It returns false on an empty cursor or when nothing matches, and reads
	 * checkedStates even in detail mode.
	 */
	public boolean isPlayerChecked(long idJoueur) {
		cursor.moveToFirst();
		int i=0;
		boolean result = false;
		while (! cursor.isAfterLast()) {
			if (cursor.getLong(cursor.getColumnIndex("NUM_JOUEUR")) == idJoueur) {
				result=(Boolean) checkedStates.get(i);
				break;
			}
			i++;
			cursor.moveToNext();
		}
		return result;
	}
	
	public boolean isItemChecked(final int selectedPosition) {
		// Out-of-range positions report unchecked rather than throwing.
		final boolean isValid = (selectedPosition >= 0) & (selectedPosition < cursor.getCount());
		boolean res = true;
		if (isValid) {
			cursor.moveToPosition(selectedPosition);
			if (detailMode) 
				res = cursor.getInt(6) == 1;
			else
				res = (Boolean) checkedStates.get(selectedPosition);
		} else
			res = false;
		return res;
	}
	
	public void toggleItem(final int selectedPosition) {
		final boolean isValid = (selectedPosition >= 0) & (selectedPosition < cursor.getCount());
		// Only list mode keeps editable flags; in detail mode the flag comes from the cursor, so
		// toggling is ignored.
		if (isValid && !detailMode) {
			checkedStates.set(selectedPosition, !((Boolean)checkedStates.get(selectedPosition)));
		}
		
	}
	
	@Override
	public int getCount() {
		return cursor.getCount();
	}

	@Override
	public Object getItem(int position) {
		// Only repositions the cursor; callers get null and must read the cursor themselves.
		cursor.moveToPosition(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		final boolean isValid = (position >= 0) & (position < cursor.getCount());
		long id = 0;
		if (isValid) {
			cursor.moveToPosition(position);
			// Column 0 is read as an int and widened; invalid positions give id 0.
			id = cursor.getInt(0);
		}
		return id;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LinearLayout layout;
		if (convertView == null) {
			layout = (LinearLayout) this.inflater.inflate(
					LayoutResources.detail_faute, parent, false);
			// Visibility is set only at inflation, so recycled rows keep it, which holds because
			// detailMode never changes for an adapter.
			if (!detailMode) {
				LinearLayout faute = (LinearLayout) layout.findViewById(ViewIds.detail_faute);
				faute.setVisibility(View.GONE);
			}
		} else {
			layout = (LinearLayout) convertView;
		}

		TextView numero = (TextView) layout.findViewById(ViewIds.joueur_dossard);
		TextView name = (TextView) layout.findViewById(ViewIds.joueur);
		ImageView faute = (ImageView) layout.findViewById(ViewIds.list_nb_faute);
		TextView score = (TextView) layout.findViewById(ViewIds.list_score);
		
		numero.setTextColor(normalColor);
		cursor.moveToPosition(position);
		// La couleur du background change en fonction du mode de saisie
		// Sur le mode Liste de joueur (detailMode=false) la couleur depend du flag sur le joueur
		if ((detailMode && cursor.getInt(6) == 1) || (!detailMode && (Boolean) checkedStates.get(position))) {
			numero.getBackground().setLevel(okLevel);
		} else {
			numero.getBackground().setLevel(faultLevel);
		}
		numero.setText(BasketMainActivity.getDossardLabel(context,cursor.getInt(1)));
		name.setText(cursor.getString(2));
		// Level combines fouls and the limit: with a limit of 5 and 3 fouls the level is 3 + 50 =
		// 53.
		faute.setImageLevel(cursor.getInt(3)+10*maxFautes);
		score.setText(cursor.getInt(4)+"");
		return layout;
	}

	@Override
	public boolean isEnabled(int position) {
		// Sur le mode detail les joueurs ayant atteint le nombre maximal de fautes ne peuvent plus etre modifies
		if (detailMode){
			cursor.moveToPosition(position);
			int nbF = cursor.getInt(3);
			// Rereads the preference on every call, with the same default "5" as the constructor.
			if (nbF >= Integer.valueOf(BasketMainActivity.preferences.getString("prefNbFauteJoueur","5")))
				return false;
			else
				return true;
		}
		return true;
	}
}
