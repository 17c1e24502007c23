/*
 * A modal colour picker. show builds the view, seeds the sliders from color and wires the dialog
 * as the listener of every slider and of the hex text. Moving a slider recomputes color and
 * rewrites the hex text, and typed hex that parses moves the sliders back, with editingHex
 * stopping that round trip from rewriting the text mid-typing. The buttons and cancel report
 * through the optional listener.
 */
package colorpicker;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenvaro.colorpicker.R;

import theme.DialogTheme;

/**
 * Colour picker: red, green and blue sliders, an optional alpha slider and an optional hex input
 * over a preview of the colour. OK answers onColorChanged, cancel answers onCancel.
 */
public class ColorPickerDialog implements SeekBar.OnSeekBarChangeListener, TextWatcher {
    public final Activity activity;
    public final DialogTheme theme;
    /**
     * The current colour as ARGB, rebuilt from all four bars on every change and handed to
     * onColorChanged on OK.
     */
    public int color;
    public boolean alphaShown;
    public boolean hexShown;
    public OnColorChangedListener listener;
    public AlertDialog dialog;
    public SeekBar alphaBar, redBar, greenBar, blueBar;
    public View preview;
    public EditText hexInput;
    /**
     * Set while the hex input moves the sliders, so they do not rewrite the text being typed.
     */
    public boolean editingHex = false;

    /**
     * @param initialColor the colour the picker starts at
     * @param showAlpha    whether the alpha slider shows, until showAlphaSlider is called
     */
    public ColorPickerDialog(Activity activity, int initialColor, boolean showAlpha, DialogTheme theme) {
        this.activity = activity;
        this.color = initialColor;
        this.alphaShown = showAlpha;
        this.theme = theme;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public void showAlphaSlider(boolean show) {
        alphaShown = show;
    }

    public void showHexInput(boolean show) {
        hexShown = show;
    }

    /**
     * Reads alphaShown and hexShown once, so showAlphaSlider and showHexInput take effect only if
     * called before this; the slider and text callbacks use the views found here.
     */
    public void show() {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_color_picker, null);
        view.setBackgroundColor(theme.backgroundColor);
        ((TextView) view.findViewById(R.id.color_picker_title)).setTextColor(theme.titleColor);
        preview = view.findViewById(R.id.color_picker_preview);
        alphaBar = view.findViewById(R.id.color_picker_alpha);
        redBar = view.findViewById(R.id.color_picker_red);
        greenBar = view.findViewById(R.id.color_picker_green);
        blueBar = view.findViewById(R.id.color_picker_blue);
        hexInput = view.findViewById(R.id.color_picker_hex);
        hexInput.setTextColor(theme.textColor);
        alphaBar.setVisibility(alphaShown ? View.VISIBLE : View.GONE);
        hexInput.setVisibility(hexShown ? View.VISIBLE : View.GONE);
        // Without the alpha slider the picked colour is opaque.
        int start = alphaShown ? color : color | 0xFF000000;
        // Listeners are attached only after these calls, so they fire nothing. For example,
        // 0x80FF0000 without the alpha slider starts at alpha 255, red 255, green 0 and blue 0.
        alphaBar.setProgress(Color.alpha(start));
        redBar.setProgress(Color.red(start));
        greenBar.setProgress(Color.green(start));
        blueBar.setProgress(Color.blue(start));
        alphaBar.setOnSeekBarChangeListener(this);
        redBar.setOnSeekBarChangeListener(this);
        greenBar.setOnSeekBarChangeListener(this);
        blueBar.setOnSeekBarChangeListener(this);
        // Called by hand to fill the preview and hex text; the text watcher is added afterwards,
        // so this first setText does not come back through afterTextChanged.
        onProgressChanged(redBar, redBar.getProgress(), false);
        hexInput.addTextChangedListener(this);

        dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (listener != null) {
                        listener.onColorChanged(color, hex());
                    }
                })
                .setNegativeButton(android.R.string.cancel, (d, which) -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .setOnCancelListener(d -> {
                    // Back or a touch outside cancels the dialog without a button, and the
                    // listener still hears onCancel.
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * The colour as "#AARRGGBB" with the alpha slider, else as "#RRGGBB".
     */
    public String hex() {
        // For example, color 0xFF336699 gives "#FF336699" with the alpha slider and "#336699"
        // without it, because the mask drops the alpha.
        return alphaShown ? String.format("#%08X", color) : String.format("#%06X", color & 0xFFFFFF);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Which bar moved does not matter, since all four are read; with the alpha slider hidden,
        // that bar sits at 255.
        color = Color.argb(alphaBar.getProgress(), redBar.getProgress(), greenBar.getProgress(), blueBar.getProgress());
        preview.setBackgroundColor(color);
        if (!editingHex) {
            // setText fires afterTextChanged, which parses the same colour back; the bars already
            // hold those values, so setProgress calls no listener and the loop ends.
            hexInput.setText(hex());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int typed;
        try {
            typed = Color.parseColor(s.toString());
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            // Not a whole colour yet: the sliders stay where they are.
            return;
        }
        // Each setProgress below calls onProgressChanged, which recomputes color and the preview;
        // the flag keeps it from replacing the text and cursor the user is typing in.
        editingHex = true;
        // Without the alpha slider a typed alpha is dropped, so "#80FF0000" still sets alpha 255.
        alphaBar.setProgress(alphaShown ? Color.alpha(typed) : 255);
        redBar.setProgress(Color.red(typed));
        greenBar.setProgress(Color.green(typed));
        blueBar.setProgress(Color.blue(typed));
        editingHex = false;
    }

    public interface OnColorChangedListener {
        void onColorChanged(int color, String hex);

        void onCancel();
    }
}
