package champ.basket.score;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;

/**
 * About screen. Its only wiring is the rate button, handled by RateItClickListener.
 */
public class Info extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.info);

		ImageButton rate = (ImageButton) findViewById(ViewIds.ly_info_rate_it);

		rate.setOnClickListener(new RateItClickListener(this));
	}
}
