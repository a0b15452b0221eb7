/*
 * Fills each spinner row, both closed and in the drop-down, with a color swatch and a color name
 * picked by row position, reusing a recycled row when given.
 */
package com.telmevio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralvinor.okumaarabic.OkumaBaseActivity;
import com.ralvinor.okumaarabic.R;

public class RenkAdapter extends ArrayAdapter<String> {

    LayoutInflater inflater;
    Context context;
    int boyamaRGB;

    public RenkAdapter(Context context, int textViewResourceId, String[] objects, LayoutInflater inflater, int boyamaRGB) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.inflater=inflater;
        this.boyamaRGB = boyamaRGB;
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }


    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        return getCustomView(pos, cnvtView, prnt);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View mySpinner = convertView;
        // Inflating only when no recycled view is passed avoids building a new row on each scroll.
        if (convertView == null)
        {
            mySpinner = inflater.inflate(R.layout.renkler_spinner_item, parent, false);
        }


        TextView renk = (TextView) mySpinner.findViewById(R.id.renk_renk);
        // The swatch color depends only on the row index, so row 2 gets indToColor(2).
        renk.setBackgroundColor(OkumaBaseActivity.indToColor(position));

        TextView renkTV = (TextView) mySpinner.findViewById(R.id.renk_renkismi);
        // The label comes from the colors array resource, not the adapter's items, so that array
        // needs an entry for every position.
        renkTV.setText(context.getResources().getStringArray(R.array.colors)[position]);

        return mySpinner;
    }

}
