/*
 * Lets the user set the game clock's remaining time in a dialog, shown as m:ss. newInstance puts
 * the time in milliseconds and the period length into the arguments bundle, and onCreateDialog
 * reads them back. From API 11 on, two NumberPickers for minutes and seconds feed refreshTime
 * through their listeners. Older systems get a SeekBar from 0 to 1000 that drives
 * onProgressChanged instead. Either way the current value is kept in timerMillis, which the OK
 * listeners pass to Chrono, while the dead-time button starts a timeout and the cancel button does
 * nothing.
 */
package champ.basket.score;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

@TargetApi(11)
public class ChronoDialog extends DialogFragment implements SeekBar.OnSeekBarChangeListener {
    /**
     * Remaining time in milliseconds being edited; the save listeners read it after the dialog
     * closes.
     */
    long timerMillis;
    /**
     * Period length in milliseconds and the upper bound for timerMillis.
     */
    long periodMillis;
    private TextView chronoText;
    private SeekBar seekBar;
    /**
     * Package-visible so that ChronoSecondPickerListener can carry a seconds wrap into the
     * minutes.
     */
    NumberPicker minutePicker;
    private NumberPicker secondPicker;

    public static ChronoDialog newInstance(long timerMillis, long durationMinutes) {
        ChronoDialog chrono = new ChronoDialog();
        Bundle args = new Bundle();
        args.putLong("timer", timerMillis);
        // The period is stored in milliseconds, so a 10-minute period becomes 600000.
        args.putLong("periode", 60000L * durationMinutes);
        chrono.setArguments(args);
        return chrono;
    }

    /**
     * Rebuilds the time from the pickers, capped at the period, and shows it as m:ss. For example,
     * 7 min and 5 s give 425000 ms, shown as "7:05".
     */
    public void refreshTime() {
        timerMillis = Math.min(periodMillis, minutePicker.getValue() * 60000 + secondPicker.getValue() * 1000);
        // Seconds under 10 get a leading zero, so 65000 ms shows "1:05" rather than "1:5".
        if ((timerMillis % 60000L) / 1000L < 10)
            chronoText.setText((timerMillis / 60000L) + ":0" + (timerMillis % 60000L) / 1000L);
        else
            chronoText.setText((timerMillis / 60000L) + ":" + (timerMillis % 60000L) / 1000L);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both values come from the bundle set in newInstance, so the dialog opens at the time
        // passed in.
        timerMillis = getArguments().getLong("timer");
        periodMillis = getArguments().getLong("periode");
        final View alert_ll = LayoutInflater.from(getActivity()).inflate(LayoutResources.alert_chrono, null);
        chronoText = (TextView) alert_ll.findViewById(ViewIds.alert_chrono_val);
        if ((timerMillis % 60000L) / 1000L < 10)
            chronoText.setText((timerMillis / 60000L) + ":0" + (timerMillis % 60000L) / 1000L);
        else
            chronoText.setText((timerMillis / 60000L) + ":" + (timerMillis % 60000L) / 1000L);
        AlertDialog myDialog;
        // Pickers are used only from Honeycomb (API 11), where NumberPicker is available; earlier
        // systems fall back to the SeekBar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            minutePicker = (NumberPicker) alert_ll.findViewById(ViewIds.alert_chrono_minPicker);
            minutePicker.setMinValue(0);
            // The top minute is the period itself, so a full period can be kept; refreshTime caps
            // the time at the period. A 10-minute period allows 0:00 to 10:00.
            minutePicker.setMaxValue((int) periodMillis / 60000);
            // The start values split the time, so 425000 ms sets the minute picker to 7 and the
            // second picker to 5.
            minutePicker.setValue((int) timerMillis / 60000);
            minutePicker.setWrapSelectorWheel(false);
            minutePicker.setOnValueChangedListener(new ChronoMinutePickerListener(this));
            secondPicker = (NumberPicker) alert_ll.findViewById(ViewIds.alert_chrono_secondPicker);
            secondPicker.setMinValue(0);
            secondPicker.setMaxValue(59);
            secondPicker.setValue((int) (timerMillis % 60000L) / 1000);
            // Blocking descendant focus keeps the pickers' text fields from taking focus and
            // opening the keyboard, so values change by scrolling.
            secondPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            secondPicker.setOnValueChangedListener(new ChronoSecondPickerListener(this));
            minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // OK saves through ChronoSaveListener, the negative button starts a timeout, and the
            // neutral button only closes the dialog.
            myDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(getString(StringResources.alert_chrono_modif))
                    .setView(alert_ll)
                    .setPositiveButton(StringResources.alert_Ok, new ChronoSaveListener(this))
                    .setNegativeButton(StringResources.ly_temps_morts, new ChronoDeadTimeListener(this))
                    .setNeutralButton(StringResources.alert_annul, new ChronoCancelListener(this))
                    .create();
        } else {
            seekBar = (SeekBar) alert_ll.findViewById(ViewIds.alert_chrono_barre);
            seekBar.setMax(1000);
            // Progress counts elapsed time in thousandths of the period, taken from Chrono. With
            // 300000 ms left of 10 minutes: 1000 - 300000000/600001 = 1000 - 499 = 501. The added
            // 1 keeps the divisor above zero for a zero-minute period.
            seekBar.setProgress((int) (1000L - 1000L * Chrono.getRemaining() / (1L + Chrono.getDurationMinutes() * 60000L)));
            seekBar.setOnSeekBarChangeListener(this);
            myDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(getString(StringResources.alert_chrono_modif))
                    .setView(alert_ll)
                    .setPositiveButton(StringResources.alert_Ok, new ChronoSeekSaveListener(this))
                    .setNegativeButton(StringResources.ly_temps_morts, new ChronoSeekDeadTimeListener(this))
                    .setNeutralButton(StringResources.alert_annul, new ChronoSeekCancelListener(this))
                    .create();
        }
        return myDialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Inverse of the bar mapping: progress 501 on a 600000 ms period gives 600000 - 300600 =
        // 299400 ms, shown as 4:59. Progress 0 gives the full period and 1000 gives zero.
        timerMillis = periodMillis - periodMillis * progress / 1000;
        if ((timerMillis % 60000L) / 1000L < 10)
            chronoText.setText((timerMillis / 60000L) + ":0" + (timerMillis % 60000L) / 1000L);
        else
            chronoText.setText((timerMillis / 60000L) + ":" + (timerMillis % 60000L) / 1000L);
    }

    @Override
    public void onStartTrackingTouch(SeekBar arg0) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar arg0) {
    }
}
