/*
 * The initial colour travels in the fragment arguments, while the listener is a plain field the
 * caller sets after newInstance. OK and cancel both call the listener without a null check, so it
 * has to be set before the dialog is used.
 */
package com.telmevio;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ralvinor.okumaarabic.OkumaBaseActivity;
import com.ralvinor.okumaarabic.R;

/**
 * Colour chooser: a spinner over the app's palette (RenkAdapter); OK gives the chosen ARGB colour.
 */
public class ColorPickerDialogFragment extends DialogFragment {

    private OnColorPickerSelect listener;

    public static ColorPickerDialogFragment newInstance(int initialColor) {
        ColorPickerDialogFragment f = new ColorPickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt("color", initialColor);
        f.setArguments(args);
        return f;
    }

    public void setOnAmbilWarnaListener(OnColorPickerSelect listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] renkler = getResources().getStringArray(R.array.colors);
        // secili is the preselected index and enYakin the smallest squared RGB distance so far;
        // alpha is ignored and ties keep the earlier entry. Example: initial (200, 0, 0) against a
        // palette entry (255, 0, 0) gives 55 squared, 3025.
        int color = requireArguments().getInt("color"), secili = 0, enYakin = Integer.MAX_VALUE;
        // preselects the palette entry nearest to the initial colour
        for (int i = 0; i < renkler.length; i++) {
            // Palette colours come from indToColor by index, paired with the string array's
            // entries.
            int c = OkumaBaseActivity.indToColor(i), dr = Color.red(c) - Color.red(color),
                    dg = Color.green(c) - Color.green(color), db = Color.blue(c) - Color.blue(color);
            if (dr * dr + dg * dg + db * db < enYakin) {
                enYakin = dr * dr + dg * dg + db * db;
                secili = i;
            }
        }
        Spinner spinner = new Spinner(requireContext());
        spinner.setAdapter(new RenkAdapter(requireContext(), R.layout.renkler_spinner_item, renkler, LayoutInflater.from(requireContext()), color));
        spinner.setSelection(secili);
        return new AlertDialog.Builder(requireContext())
                .setView(spinner)
                .setPositiveButton(android.R.string.ok, (d, w) -> listener.onOk(this, OkumaBaseActivity.indToColor(spinner.getSelectedItemPosition())))
                .setNegativeButton(android.R.string.cancel, (d, w) -> d.cancel())
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Runs for back presses and outside taps as well as the cancel button, whose handler calls
        // d.cancel().
        super.onCancel(dialog);
        listener.onCancel(this);
    }
}
