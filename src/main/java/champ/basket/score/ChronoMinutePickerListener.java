/*
 * Calls ChronoDialog.refreshTime on every minute change, so that timerMillis and the shown m:ss
 * follow the pickers.
 */
package champ.basket.score;

import android.widget.NumberPicker;

class ChronoMinutePickerListener implements NumberPicker.OnValueChangeListener {
    final ChronoDialog chrono;

    ChronoMinutePickerListener(ChronoDialog chrono) {
        this.chrono = chrono;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        chrono.refreshTime();
    }
}
