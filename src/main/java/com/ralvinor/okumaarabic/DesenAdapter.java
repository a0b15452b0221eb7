/*
 * Spinner adapter over an array of names. The closed spinner shows a plain 20sp TextView for the
 * selected name, while each drop-down row inflates a layout that pairs the name with a small image
 * chosen by position from OkumaBaseActivity. Position indexes both the names array and the image
 * lookup, so the two must stay aligned.
 */
package com.ralvinor.okumaarabic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

class DesenAdapter extends BaseAdapter implements SpinnerAdapter {
    private Context ct;
    LayoutInflater inflater;
    private String[] names;
    DesenAdapter(Context context, String[] l_names,LayoutInflater l_inflater) {
        ct = context;
        names=l_names;
        inflater=l_inflater;
    }

    public int getCount() {
        return names.length;
    }

    public Object getItem(int i) {
        return names[i];
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A new TextView is built on each call, and convertView is not reused.
        TextView txv = new TextView(ct);
        txv.setText(names[position]);
        txv.setTextSize(20f);

        return txv;
    }




    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        View v = inflater.inflate(R.layout.desenler_spinner_item, parent, false);
        TextView text1 =  v.findViewById(R.id.desen_desenismi);
        text1.setText(names[position]);
        ImageView iv1= v.findViewById(R.id.desenImageView);
        iv1.setImageResource(OkumaBaseActivity.backDesenKucukImageAl(position));
        return v;
    }

}
