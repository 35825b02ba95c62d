/*
 * Records game events: each of nine image buttons, when clicked, stores a timed event in
 * MatchDatabase with its own code, the period, the chrono time, the team, the foul selected in
 * that team's FragmentFaute and a court position. The team number comes from the fragment's id in
 * onCreate, and onCreateView keeps the host activity in a static field that getFauteForTeam uses
 * to find the foul fragments.
 */
package champ.basket.score;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

/**
 * Fragment event : enregistre un event à chaque appui sur le bouton associé
 */
public class FragmentEvent extends Fragment implements View.OnClickListener {

	/**
	 * Static and shared by all instances: the last onCreateView sets it, and getFauteForTeam needs
	 * one to have run.
	 */
	private static Context activity;
	private View rootView;
	private ImageButton unButton, deuxButton, troisButton, priseButton, perteButton, passeButton, rebondOffButton, rebondDefButton, contreButton;
	/**
	 * Team number sent with every event and used to choose between the faute1 and faute2
	 * fragments.
	 */
	private int equipe;

	/**
	 * sélection de la faute à associer à l'event
	 * @param equipe should be (1/2)
	 * @return la faute sélectionnée, 0 si aucune
	 */
	public static int getFauteForTeam(int equipe) {
		if (equipe==1) {
			Fragment fragment = (((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(ViewIds.faute1));
			// Only a fragment inflated from the layout counts; a missing one, or one added another
			// way, falls through to 0.
			if (fragment != null && fragment.isInLayout()) return ((FragmentFaute) fragment).getSelectedValue();
		}
		if (equipe ==2) {
			Fragment fragment = (((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(ViewIds.faute2));
			if (fragment != null && fragment.isInLayout()) return ((FragmentFaute) fragment).getSelectedValue();
		}
		return 0;
	}

	/**
	 * equipe is the team number for the fault lookup and is passed on with the event.
	 */
	@Override
	public void onClick(View view) {
		// The foul is read at click time, so whatever is selected in the foul panel at that moment
		// is attached to the event.
		int faute = getFauteForTeam(equipe);
		// Without a court view, the event is stored at 128, 128.
		float x=128,y=128;
		if (MainScoreFragment.terrain != null)
		{
			 x=MainScoreFragment.terrain.getX();
			 y=MainScoreFragment.terrain.getY();
			// The court's point is captured before onTapReset is called with it, and that captured
			// point is what gets stored.
			MainScoreFragment.terrain.onTapReset(x,y);
		}
		// Codes run from 129 to 137 in button order; only the clicked button matches, so each
		// click inserts at most one event.
		if (view == unButton) MatchDatabase.insertTimedEvent(129, BasketMainActivity.getPeriode(), Chrono.getElapsed(), equipe, faute,x,y);
		if (view == deuxButton) MatchDatabase.insertTimedEvent(130, BasketMainActivity.getPeriode(), Chrono.getElapsed(), equipe, faute,x,y);
		if (view == troisButton) MatchDatabase.insertTimedEvent(131, BasketMainActivity.getPeriode(), Chrono.getElapsed(), equipe, faute,x,y);
		if (view == priseButton) MatchDatabase.insertTimedEvent(132, BasketMainActivity.getPeriode(), Chrono.getElapsed(), equipe, faute,x,y);
		if (view == perteButton) MatchDatabase.insertTimedEvent(133, BasketMainActivity.getPeriode(), Chrono.getElapsed(), equipe, faute,x,y);
		if (view == passeButton) MatchDatabase.insertTimedEvent(134, BasketMainActivity.getPeriode(), Chrono.getElapsed(), equipe, faute,x,y);
		if (view == rebondOffButton) MatchDatabase.insertTimedEvent(135, BasketMainActivity.getPeriode(), Chrono.getElapsed(), equipe, faute,x,y);
		if (view == rebondDefButton) MatchDatabase.insertTimedEvent(136, BasketMainActivity.getPeriode(), Chrono.getElapsed(), equipe, faute,x,y);
		if (view == contreButton) MatchDatabase.insertTimedEvent(137, BasketMainActivity.getPeriode(), Chrono.getElapsed(), equipe, faute,x,y);
	}

	/**
	 * A fragment with neither event1 nor event2 as its id keeps equipe 0, so getFauteForTeam
	 * returns 0 for it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (this.getId() == ViewIds.event1) equipe = 1;
		if (this.getId() == ViewIds.event2) equipe = 2;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutResources.event, container, false);
		// Set before the listeners are attached, so getFauteForTeam can reach the foul fragments
		// once any button is clicked.
		activity = getActivity();

		unButton = (ImageButton) rootView.findViewById(ViewIds.ly_event_un);
		deuxButton = (ImageButton) rootView.findViewById(ViewIds.ly_event_deux);
		troisButton = (ImageButton) rootView.findViewById(ViewIds.ly_event_trois);
		priseButton = (ImageButton) rootView.findViewById(ViewIds.ly_event_prise);
		perteButton = (ImageButton) rootView.findViewById(ViewIds.ly_event_perte);
		passeButton = (ImageButton) rootView.findViewById(ViewIds.ly_event_passe);
		rebondOffButton = (ImageButton) rootView.findViewById(ViewIds.ly_event_rebon_o);
		rebondDefButton = (ImageButton) rootView.findViewById(ViewIds.ly_event_rebon_d);
		contreButton = (ImageButton) rootView.findViewById(ViewIds.ly_event_contre);

		// All nine buttons share this fragment as listener; onClick tells them apart by reference.
		unButton.setOnClickListener(this);
		deuxButton.setOnClickListener(this);
		troisButton.setOnClickListener(this);
		priseButton.setOnClickListener(this);
		perteButton.setOnClickListener(this);
		passeButton.setOnClickListener(this);
		rebondOffButton.setOnClickListener(this);
		rebondDefButton.setOnClickListener(this);
		contreButton.setOnClickListener(this);
		return rootView;
	}
}
