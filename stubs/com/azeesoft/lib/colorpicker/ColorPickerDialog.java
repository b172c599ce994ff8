/*
 * Stand-in for the ColorPicker library's dialog, which no registry serves: a dialog with a
 * swatch, the hexadecimal value and one slider each for opacity, red, green and blue; its Pick
 * button reports the colour as an int and as "#AARRGGBB".
 */
package com.azeesoft.lib.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public class ColorPickerDialog extends Dialog {

    public static int LIGHT_THEME = 0;
    public static int DARK_THEME = 1;

    public interface OnColorPickedListener {
        void onColorPicked(int color, String hexVal);
    }

    private final View swatch;
    private final TextView hexText;
    private final SeekBar[] bars = new SeekBar[4];
    private OnColorPickedListener listener;

    private ColorPickerDialog(Context context, int theme) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(theme == DARK_THEME ? Color.DKGRAY : Color.WHITE);
        swatch = new View(context);
        layout.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
        hexText = new TextView(context);
        hexText.setTextColor(theme == DARK_THEME ? Color.WHITE : Color.BLACK);
        layout.addView(hexText);
        for (int i = 0; i < bars.length; i++) {
            bars[i] = new SeekBar(context);
            bars[i].setMax(255);
            bars[i].setProgress(i == 0 ? 255 : 128);
            bars[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    showColor();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(bars[i]);
        }
        Button pick = new Button(context);
        pick.setText("Pick");
        pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onColorPicked(color(), hex());
                }
                dismiss();
            }
        });
        layout.addView(pick);
        setContentView(layout);
        showColor();
    }

    public static ColorPickerDialog createColorPickerDialog(Context context, int theme) {
        return new ColorPickerDialog(context, theme);
    }

    public void setOnColorPickedListener(OnColorPickedListener listener) {
        this.listener = listener;
    }

    public void hideHexaDecimalValue() {
        hexText.setVisibility(View.GONE);
    }

    public void hideOpacityBar() {
        bars[0].setVisibility(View.GONE);
    }

    private int color() {
        return Color.argb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress(), bars[3].getProgress());
    }

    private String hex() {
        return String.format(Locale.US, "#%08X", color());
    }

    private void showColor() {
        swatch.setBackgroundColor(color());
        hexText.setText(hex());
    }
}
