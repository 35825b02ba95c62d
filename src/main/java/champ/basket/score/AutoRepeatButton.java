/*
 * A Button whose three constructors all attach a RepeatTouchListener built around itself; field
 * initializers run before the constructor bodies, so repeater and the 500 and 100 delays exist
 * when setupTouch runs.
 */
package champ.basket.score;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class AutoRepeatButton extends Button {

	long initialDelay = 500;
	long repeatDelay = 100;

	public AutoRepeatButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupTouch();
	}

	public AutoRepeatButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupTouch();
	}

	public AutoRepeatButton(Context context) {
		super(context);
		setupTouch();
	}

	Runnable repeater = new RepeatClickRunnable(this);

	private void setupTouch() {
		this.setOnTouchListener(new RepeatTouchListener(this));
	}

}
