/*
 * Dialog that lists the book names from the first three entries of statikler.butunKitaplarK and
 * passes the tapped name to the host activity through Communicator.favoriKitapEkle, then closes.
 * onCreateView inflates the layout, casts the activity to Communicator and keeps the list view and
 * context. onActivityCreated runs after it and fills bookNames, installs the adapter and sets the
 * click handler, so it depends on the fields the earlier step stored. Each row shows the name in
 * white with an icon looked up from the book's number.
 */
package com.ralvinor.okumaarabic;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlertFavoriKitapSecList extends DialogFragment {

    ListView lv;
    Context context;
    Communicator comm;
    private List<String> bookNames;

    public AlertFavoriKitapSecList() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_favori_kitap_list, container, false);
        // The host activity must implement Communicator, or this cast throws ClassCastException.
        comm = (Communicator) getActivity();
        lv = (ListView) v.findViewById(R.id.lv_favoriKitapListe);
        context = getActivity();
        getDialog().setTitle(R.string.favori_kitap_sec);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Names are appended in group order 0, 1, 2, so a list position is directly the bookNames
        // index that the click handler reads.
        bookNames = new ArrayList<String>();
        Collections.addAll(bookNames, statikler.butunKitaplarK[0] );
        Collections.addAll(bookNames, statikler.butunKitaplarK[1] );
        Collections.addAll(bookNames, statikler.butunKitaplarK[2] );
        adapterDuzenle();
        lv.setOnItemClickListener((parent, view, position, id) -> {
            comm.favoriKitapEkle(bookNames.get(position));
            dismiss();

        });
    }

    private void adapterDuzenle() {

        // getView replaces the adapter's own row creation. simple_list_item_1 only satisfies the
        // constructor, and every row is inflated from kitap_sec_item.
        ArrayAdapter<String> ad2 = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, bookNames) {
            @Override
            public @NonNull
            View getView(int position, View convertView, @NonNull ViewGroup parent) {
                ViewHolder holder;
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.kitap_sec_item, parent, false);
                    // well set up the ViewHolder
                    holder = new ViewHolder();
                    holder.kitap_sec_isim = (TextView) convertView.findViewById(R.id.kitap_sec_isim);
                    holder.kitap_sec_image = (ImageView) convertView.findViewById(R.id.kitap_sec_image);
                    // store the holder with the view.
                    convertView.setTag(holder);
                } else {
                    // we've just avoided calling findViewById() on resource every time
                    // just use the viewHolder
                    holder = (ViewHolder) convertView.getTag();
                }

                // Text, image, padding and background are set on every call, because a recycled
                // row still holds the previous row's values.
                holder.kitap_sec_isim.setText(bookNames.get(position));
                holder.kitap_sec_isim.setTextColor(Color.WHITE);
                holder.kitap_sec_isim.setShadowLayer(0f, 0f, 0f, Color.BLACK);
                // The icon comes from the current OkumaBaseActivity.groupNo plus the book's
                // number, not from the butunKitaplarK group the name was taken from.
                int kitapAdiNo = OkumaBaseActivity.kitapAdiNoDon(bookNames.get(position));
                holder.kitap_sec_image.setImageResource(OkumaBaseActivity.kitapResimCek(OkumaBaseActivity.groupNo, kitapAdiNo));
                holder.kitap_sec_image.setPadding(40, 15, 20, 18);
                convertView.setBackgroundResource(R.drawable.ip_araraf3);
                return convertView;

            }
        };
        lv.setAdapter(ad2);
    }

    /**
     * Kept in the row's tag, so findViewById runs only once per inflated row.
     */
    static class ViewHolder {
        TextView kitap_sec_isim;
        ImageView kitap_sec_image;
    }
}
