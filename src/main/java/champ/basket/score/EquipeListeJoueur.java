/*
 * Fills a layout with two fragment containers. When the intent carries idEquipe it hides the
 * second container and adds a fragment only to the first; otherwise it adds one fragment to each.
 */
package champ.basket.score;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Roster editor. Extras idEquipe/nom/style edit one team; idEquipe1/nom1/style1 and
 * idEquipe2/nom2/style2 show both teams side by side. Each team is an EquipeListeJoueurFragment,
 * which reads the extras matching its container id and saves through MatchDatabase.
 */
public class EquipeListeJoueur extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.equipe_liste_joueur_fragment);
		// Only the presence of idEquipe picks the mode; the other extras play no part here.
		boolean oneTeam = getIntent().hasExtra("idEquipe");
		// GONE rather than INVISIBLE, so the empty container takes no space.
		if (oneTeam) findViewById(R.id.liste_joueur_equipe_fragment2).setVisibility(View.GONE);
		// After a configuration change the fragment manager restores the fragments itself.
		if (savedInstanceState == null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.liste_joueur_equipe_fragment1, new EquipeListeJoueurFragment());
			if (!oneTeam) transaction.add(R.id.liste_joueur_equipe_fragment2, new EquipeListeJoueurFragment());
			// Both adds go through one transaction, so they are committed together.
			transaction.commit();
		}
	}
}
