/*
 * Lets the user reorder rows in a drag-and-sort list and hands the new order to a DersNotData
 * callback. newInstance stores the rows, and onCreateView adds a DSLVFragment child filled from
 * them. When OK is tapped, listeyiAl reads the adapter back, maps each shown line to its source
 * row through datadaYerBul, and passes the result to tamamlandi. Each row must have at least four
 * entries: the first two form the shown text, and the first four are copied into the result.
 */
package com.ralvinor.okumaarabic.alerts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dslv.DSLVFragment;
import com.ralvinor.okumaarabic.DersNotData;
import com.ralvinor.okumaarabic.R;

import java.util.ArrayList;

public class AlertDersNotTanzim extends DialogFragment {

    public AlertDersNotTanzim() {
        // Empty constructor required for DialogFragment
    }

    private DersNotData dersNotData;
    private String [][] data;
    /**
     * The child list fragment, set only by getNewDslvFragment. listeyiAl reads its adapter, and
     * while it is null no order can be returned.
     */
    private DSLVFragment f;

    /**
     * Both arguments are kept only in fields, not in a Bundle, so they are null after the system
     * recreates the fragment, and OK then only closes the dialog.
     */
    public static AlertDersNotTanzim newInstance(DersNotData dersNotData, String [][] data) {
        AlertDersNotTanzim frag = new AlertDersNotTanzim();
        frag.dersNotData = dersNotData;
        frag.data = data;
        return frag;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alert_dersnot_tanzim, container);

        if(getDialog() != null) {
            getDialog().setTitle("Tanzim");
        }

        ImageButton buttonIB = (ImageButton)view.findViewById(R.id.imb_dersnot_tanzim_ok);
        buttonIB.setOnClickListener(v -> {
            // tamamlandi receives null whenever listeyiAl cannot build the order.
            if (dersNotData != null) {
                dersNotData.tamamlandi(listeyiAl());
            }
            dismiss();
        }
        );

        ImageButton buttonIBCancel = (ImageButton)view.findViewById(R.id.imb_dersnottanzim_cancel);
        buttonIBCancel.setOnClickListener(v -> dismiss());
        // The child list is added only on first creation. After a restore, the FragmentManager
        // brings back its own copy and f stays null.
        if (savedInstanceState == null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_dersnot_tanzim, getNewDslvFragment(), "dslvTag")
                    .commit();
        }
        return view;
    }

    private Fragment getNewDslvFragment() {
        // These settings are copied onto the list fragment: sorting and dragging are on, and
        // removal is off.
        int dragStartMode = 0;
        int removeMode = -1;
        boolean removeEnabled = false;
        boolean sortEnabled = true;
        boolean dragEnabled = true;

        f = (DSLVFragment) DSLVFragment.newInstance(0,0);

        f.removeMode = removeMode;
        f.removeEnabled = removeEnabled;
        f.dragStartMode = dragStartMode;
        f.sortEnabled = sortEnabled;
        f.dragEnabled = dragEnabled;

        // Each entry shows the word, followed on a new line by its second column if present
        ArrayList<String> list = new ArrayList<String>(1);
        // Example: a row {"a","b"} is shown as "a\nb", while {"a",""} and {"a",null} are both
        // shown as "a".
        for (String[] strings : data) {
            list.add(
                    strings[0] +
                            ((strings[1] == null || strings[1].equals("")) ? "" : "\n" + strings[1])
            );
        }
        f.setListAdapter(list);

        return f;
    }


    /**
     * Returns the index of the first row whose first entry equals tmpTanzim_ and whose second
     * entry matches farsi, or -1 if no row does. Because only the first match counts, identical
     * rows all map to the first of them.
     */
    private int datadaYerBul(String tmpTanzim_, String farsi) {


        for (int i = 0; i < data.length; i++) {
            if(data[i][0].equals(tmpTanzim_))
            {
                    if( data[i][1] == null )
                        return i;

                  // A non-null second entry matches when it equals farsi, or when it is empty and
                  // farsi is null. Example: farsi null matches {"a",""} but skips {"a","b"}.
                  if(!(farsi == null && data[i][1].equals(""))  &&  !data[i][1].equals(farsi) )

                        continue;
                    return i;
            }
        }
        return -1;
    }

    /**
     * Builds the reordered rows by taking each adapter entry in shown order, finding its source
     * row and copying that row's first four entries. Returns null if there is no list, no adapter,
     * or any entry matches no row.
     */
    private String[][] listeyiAl() {
        if (f == null) {
            return null;
        }

        ArrayAdapter adapter = f.getAdapter();
        if (adapter == null) {
            return null;
        }
        int ltrArabi = 0;
        int fWord    = 1;
        int copyTxt  = 2;
        int trWord   = 3;
        // The result has one row per adapter entry and four columns each.
        String[][] tmpTanzim = new String[adapter.getCount()][4];
        int tmpTanzimIndx = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            String item = adapter.getItem(i).toString();
            int ndx;
            // The entry is split at its first newline into first and second entry. An entry
            // without a newline came from a row with no second entry, so it is looked up with
            // null.
            if (item.contains("\n")) {
                int enterLoc = item.indexOf("\n");

                ndx = datadaYerBul(item.substring(0, enterLoc), item.substring(enterLoc + 1));

            } else {
                ndx = datadaYerBul(item, null);

            }

            // A single unmatched entry discards the whole result.
            if(ndx == -1) return null;

            tmpTanzim[tmpTanzimIndx][ltrArabi] =  data[ndx][0];

            tmpTanzim[tmpTanzimIndx][fWord]    =  data[ndx][1];

            tmpTanzim[tmpTanzimIndx][copyTxt]  =  data[ndx][2];

            tmpTanzim[tmpTanzimIndx][trWord]   =  data[ndx][3];

            tmpTanzimIndx++;

        }
        return tmpTanzim;
    }
}
