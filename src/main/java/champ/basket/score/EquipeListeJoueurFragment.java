/*
 * Edits one team's roster: team id, name and jersey style come from the host activity's intent,
 * the name field and style spinner are bound in onCreateView, and loadEquipe rebuilds a player
 * cursor and adapter from MatchDatabase. Short taps toggle a player's deleted flag and show the
 * edit menu while any are marked, while the row numbered -1 and player edits open
 * PlayerEditDialog, whose result returns to onActivityResult. Changes and pauses save the name and
 * style, and most changes then reload the list.
 */
package champ.basket.score;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

/**
 * fragment gérant la liste des joueurs
 */
public class EquipeListeJoueurFragment extends ListFragment implements OnPlayerEditListener {

	private EditText nomEdit;
	private Spinner styleSpinner;
	/**
	 * Static, so all instances share it; onCreateView replaces it and onAttach passes it to
	 * setResult.
	 */
	static Intent resultIntent;
	int idEquipe;
	String nom;
	int style;
	private Intent intent;
	private Context context;
	private Cursor cursor;
	private View rootView;
	PlayerAdapter adapter;
	/**
	 * Number of players marked deleted by short taps; it decides whether the edit menu is visible.
	 */
	private int selectedCount;
	/**
	 * Scroll state saved on each item click and restored by loadEquipe after the adapter is
	 * rebuilt, so the list reappears at the same place.
	 */
	private Parcelable listState;

	public void reload() {
		// Keeps a name typed without Done or focus loss.
		nom = nomEdit.getText().toString();
		MatchDatabase.saveTeam(idEquipe, nom, style);
		loadEquipe(idEquipe);
	}


	public void loadEquipe(int id) {
		// An id of -1 or below keeps the current team, so the call just refreshes it.
		if (id > -1) idEquipe = id;
		// remplissage de la liste à afficher
		// A new cursor and adapter are built on every reload, so the previous cursor is closed here
		// and onDestroy closes the latest one.
		if (cursor != null) cursor.close();
		cursor = MatchDatabase.queryPlayerStats(idEquipe, -1, false, false, true, false);
		adapter = new PlayerAdapter(context, this, cursor, style);
		setListAdapter(adapter);
		// Name and style are reread from the database, not from the views, which is why reload
		// saves before it loads.
		nomEdit.setText(MatchDatabase.getTeamName(idEquipe));
		styleSpinner.setSelection(MatchDatabase.getTeamStyle(idEquipe));
		if (listState != null) {
			this.getListView().onRestoreInstanceState(listState);
		}
	}

	/**
	 * The position is mapped to a player number through the adapter.
	 */
	@Override
	public void onEditPlayer(int position) {
		// The dialog targets this fragment with request code 1, so a result it sends back reaches
		// onActivityResult, which saves and reloads.
		DialogFragment dialogFragment = PlayerEditDialog.newInstance(adapter.getPlayerNumber(position), idEquipe,
				MatchDatabase.getPlayerName(idEquipe, adapter.getPlayerNumber(position)).toString(), MatchDatabase.getPlayerLicence(idEquipe,
						adapter.getPlayerNumber(position)));
		dialogFragment.setTargetFragment(this, 1);
		dialogFragment.show(getFragmentManager(), "DIALOG SAISON");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// selectedCount is zeroed alongside restoreDeletedPlayers, so the edit menu count starts
		// fresh each time the activity is created.
		MatchDatabase.restoreDeletedPlayers();
		selectedCount = 0;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		reload();
		// Keeps the soft keyboard hidden after returning from the dialog.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Activity activity) {
		this.context = getActivity();
		intent = ((Activity) context).getIntent();
		// récuperation des infos d'équipe au lancement ou après un changement de config ( rotation écran e.g. )
		if ((intent != null) && (intent.getExtras() != null)) {
			// A lone "idEquipe" extra means a one-team screen; otherwise the fragment's id picks
			// the team 1 or team 2 extras, with style defaulting to 0.
			if (intent.hasExtra("idEquipe")) {
				idEquipe = intent.getExtras().getInt("idEquipe");
				nom = intent.getStringExtra("nom");
				style = intent.getIntExtra("style", 0);
			} else {
				if (this.getId() == ViewIds.liste_joueur_equipe_fragment1) {
					idEquipe = intent.getExtras().getInt("idEquipe1");
					nom = intent.getStringExtra("nom1");
					style = intent.getIntExtra("style1", 0);
				} else {
					idEquipe = intent.getExtras().getInt("idEquipe2");
					nom = intent.getStringExtra("nom2");
					style = intent.getIntExtra("style2", 0);
				}
			}
			((Activity) context).setResult(Activity.RESULT_OK, resultIntent);
		}
		super.onAttach(activity);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutResources.equipe_liste_joueur, null);
		resultIntent = new Intent();
		nomEdit = (EditText) rootView.findViewById(ViewIds.ly_eq_nom);
		styleSpinner = (Spinner) rootView.findViewById(ViewIds.ly_eq_spin_style);

		JerseyAdapter jerseyAdapter = new JerseyAdapter(context);
		styleSpinner.setAdapter(jerseyAdapter);

		styleSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
		// listener sur le nom d'équipe à chaque saisie ou changement de champs
		nomEdit.setOnEditorActionListener(new EditorActionListener(this));
		nomEdit.setOnFocusChangeListener(new FocusLostListener(this));
		// Must follow the findViewById calls, since loadEquipe writes the team name and style into
		// these views.
		loadEquipe(idEquipe);
		return rootView;
	}

	@Override
	public void onDestroy() {
		cursor.close();
		super.onDestroy();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// detection d'un appui court sur une entrée
		listState = l.onSaveInstanceState(); // sauvegarde l'état de la liste pour ré affichage à lidentique
		// The row whose player number is -1 opens an empty dialog with number -100 to add a
		// player; any other row toggles its DEL flag.
		if (adapter.getPlayerNumber(position) == -1) {
			DialogFragment dialogFragment = PlayerEditDialog.newInstance(-100, idEquipe, "", "");
			dialogFragment.setTargetFragment(this, 1);
			dialogFragment.show(getFragmentManager(), "DIALOG SAISON");
		} else {
			// Reads the tapped row's DEL flag and NUM_JOUEUR from the cursor at the same position
			// as the list item.
			cursor.moveToPosition(position);
			if (cursor.getInt(cursor.getColumnIndex("DEL")) == 0) {
				selectedCount++;
				MatchDatabase.setPlayerDeleted(idEquipe, cursor.getInt(cursor.getColumnIndex("NUM_JOUEUR")), true);
			} else {
				selectedCount--;
				MatchDatabase.setPlayerDeleted(idEquipe, cursor.getInt(cursor.getColumnIndex("NUM_JOUEUR")), false);
			}
			// The menu stays visible while at least one player is marked; unmarking the last one
			// hides it.
			if (selectedCount > 0) rootView.findViewById(ViewIds.edit_menu).setVisibility(View.VISIBLE);
			else rootView.findViewById(ViewIds.edit_menu).setVisibility(View.INVISIBLE);
		}
		// Rebuilds the cursor so the new DEL values show, and saves the name as currently typed.
		reload();
	}

	@Override
	public void onPause() {
		// Saves the name as typed and the current style each time the fragment pauses.
		nom = nomEdit.getText().toString();
		MatchDatabase.saveTeam(idEquipe, nom, style);
		super.onPause();
	}

	@Override
	public void onResume() {
		loadEquipe(idEquipe);
		cursor.moveToFirst();
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Long presses and the cancel and delete buttons go to helper listeners that receive this
		// fragment.
		getListView().setOnItemLongClickListener(new ItemLongClickListener(this));
		view.findViewById(ViewIds.edit_annule).setOnClickListener(new ResetClickListener(this));
		view.findViewById(ViewIds.edit_delete).setOnClickListener(new SaveClickListener(this));
		super.onViewCreated(view, savedInstanceState);
	}

}
