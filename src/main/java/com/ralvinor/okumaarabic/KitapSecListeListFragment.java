/*
 * Shows the group names from R.array.kitap_gruplar22 as a single-choice list and reports the
 * chosen index to the host Communicator. The selection is saved under "KitapListeSelectedNo3" in
 * onPause and restored in onResume. The restored index is reported with false, and a tapped row
 * with true.
 */
package com.ralvinor.okumaarabic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ListFragment;

public class KitapSecListeListFragment extends ListFragment implements AdapterView.OnItemClickListener {
    Communicator comm;
    FragmentActivity fragmentActivity;
    /**
     * Index of the selected group, set on resume and on each tap.
     */
    int currSira;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Captured for use in the later lifecycle methods.
        fragmentActivity = getActivity();
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_list_view, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String[] kitapGruplar22 = getResources().getStringArray(R.array.kitap_gruplar22);

        ArrayAdapter<String> kitapGrupAdapter = new ArrayAdapter<String>(fragmentActivity, android.R.layout.simple_list_item_activated_1, kitapGruplar22) {
            @Override
            public View getView(final int position,  View convertView, ViewGroup parent) {
                View rowView = convertView;
                ViewHolder viewHolder;
                // view holder pattern
                if (rowView == null) {
                    LayoutInflater inflater = (LayoutInflater) getContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    rowView = inflater.inflate(R.layout.text_view_padded, parent, false);

                    viewHolder  = new ViewHolder();
                    viewHolder.TextViewPadded = (TextView) rowView.findViewById(R.id.TextViewPadded);
                    rowView.setTag(viewHolder);
                }
                else
                    viewHolder = (ViewHolder) rowView.getTag();

                // Applied on every bind, so recycled rows keep the same size.
                viewHolder.TextViewPadded.setTextSize(20);
                viewHolder.TextViewPadded.setText(getItem(position));
                return rowView;
            }
        };




        // Single-choice mode lets onPause read the selection with getCheckedItemPosition.
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        getListView().setTextFilterEnabled(true);
        getListView().setDrawSelectorOnTop(true);
        getListView().setItemsCanFocus(true);
        getListView().setDivider(ContextCompat.getDrawable(fragmentActivity,R.drawable.naguba_divider));

        setListAdapter(kitapGrupAdapter);

        getListView().setOnItemClickListener(this);
        // The cast throws if the host does not implement Communicator; it must be set before
        // onResume calls respond.
        comm = (Communicator)getActivity();


    }

    @Override
    public void onResume() {
        SharedPreferences sp = fragmentActivity.getSharedPreferences("OkumaPrefs", Activity.MODE_PRIVATE);
        // Defaults to 2 when the key is absent, while KitapSecListeListDetailedFragment defaults
        // to 0 for the same key.
        currSira = sp.getInt("KitapListeSelectedNo3", 2);
        getListView().setItemChecked(currSira, true);
        comm.respond(currSira, false);
        super.onResume();
    }

    @Override
    public void onPause() {
        SharedPreferences sp = fragmentActivity.getSharedPreferences("OkumaPrefs", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // If no row is checked, getCheckedItemPosition returns ListView.INVALID_POSITION (-1), and
        // that value is stored.
        editor.putInt("KitapListeSelectedNo3", getListView().getCheckedItemPosition());
        editor.apply();
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        currSira = position;
        comm.respond(position, true);

    }

    // holder class to contain inflated xml file elements
    static class ViewHolder {
        TextView TextViewPadded;
    }

}
