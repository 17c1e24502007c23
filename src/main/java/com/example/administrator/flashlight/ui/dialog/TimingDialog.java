/*
 * Builds one radio button per entry of the paired TIMES and LABELS arrays and checks the one
 * matching the time stored in default preferences. On a tap it passes that button's time to the
 * listener and dismisses. The buttons are made in code, so changing the choices means changing
 * both arrays together.
 */
package com.example.administrator.flashlight.ui.dialog;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import callbacks.SettingsClickListener;

import fenvaro.app.tools.flashlight.R;

/**
 * Lets the user pick how long the light stays on: off, 10 s, 15 s, 30 s, 1, 3, 5, 10 or 30 min.
 * The stored choice ("flash_light_timing") is shown checked; a pick is reported in milliseconds
 * (0 for off) and closes the dialog.
 */
public class TimingDialog extends DialogFragment implements View.OnClickListener {
    /** The choice checked when the stored time is none of the choices: off. */
    public static int DEFAULT_INDEX = 0;
    /**
     * Indexed together with LABELS, so both arrays must keep the same length and order.
     */
    public static final long[] TIMES = {0, 10_000, 15_000, 30_000, 60_000, 180_000, 300_000, 600_000, 1_800_000};
    public static final int[] LABELS = {R.string.timing_off, R.string.timing_10_s, R.string.timing_15_s,
            R.string.timing_30_s, R.string.timing_1_m, R.string.timing_3_m, R.string.timing_5_m,
            R.string.timing_10_m, R.string.timing_30_m};
    public OnTimingListener onTimingListener;

    public void setOnTimingListener(OnTimingListener listener) {
        this.onTimingListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_timing, container, false);
        RadioGroup group = view.findViewById(R.id.timing_group);
        // A missing preference reads as 0, which matches TIMES[0] and checks off.
        long stored = PreferenceManager.getDefaultSharedPreferences(requireContext()).getLong("flash_light_timing", 0);
        int checked = DEFAULT_INDEX;
        // For example, a stored 180000 matches TIMES[5], so the 3-minute button is checked; a
        // value matching no entry leaves DEFAULT_INDEX.
        for (int i = 0; i < TIMES.length; i++) {
            if (TIMES[i] == stored) {
                checked = i;
            }
        }
        for (int i = 0; i < TIMES.length; i++) {
            RadioButton button = new RadioButton(requireContext());
            button.setText(LABELS[i]);
            // The long is boxed to a Long here, which is the type onClick casts the tag back to.
            button.setTag(TIMES[i]);
            button.setOnClickListener(this);
            group.addView(button);
            button.setChecked(i == checked);
        }
        view.findViewById(R.id.timing_close).setOnClickListener(new SettingsClickListener(this));
        return view;
    }

    @Override
    public void onClick(View view) {
        // A dialog restored by the system has no listener; then the pick only closes it.
        if (onTimingListener != null) {
            onTimingListener.onTimingSet((Long) view.getTag());
        }
        // Runs whether or not a listener was told, so every pick closes the dialog.
        dismiss();
    }

    public interface OnTimingListener {
        void onTimingSet(long millis);
    }
}
