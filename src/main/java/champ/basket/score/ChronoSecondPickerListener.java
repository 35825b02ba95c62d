/*
 * Handles second-picker changes by carrying any wrap into the minute picker before refreshTime
 * rebuilds the time.
 */
package champ.basket.score;

import android.widget.NumberPicker;

class ChronoSecondPickerListener implements NumberPicker.OnValueChangeListener {
    final ChronoDialog chrono;

    ChronoSecondPickerListener(ChronoDialog chrono) {
        this.chrono = chrono;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // A scroll from 59 to 0 adds a minute and one from 0 to 59 removes one, within the minute
        // picker's bounds; 3:59 scrolled forward becomes 4:00.
        if (oldVal == 59 && newVal == 0 && chrono.minutePicker.getValue() < chrono.minutePicker.getMaxValue())
            chrono.minutePicker.setValue(chrono.minutePicker.getValue() + 1);
        if (oldVal == 0 && newVal == 59 && chrono.minutePicker.getValue() > 0)
            chrono.minutePicker.setValue(chrono.minutePicker.getValue() - 1);
        chrono.refreshTime();
    }
}
