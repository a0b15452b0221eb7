/*
 * Shows a dialog for reordering the shelf groups and hands the result to the host activity as a
 * compact order string. The starting order is read from the OkumaPrefs shared preferences into
 * siralama. getNewDslvFragment fills the drag-sort list with the group names from the
 * kitap_gruplar22 array in that order. The OK button maps each displayed name back to its index in
 * that array to build the new string. The host activity must implement KitaplikTanzimComm.
 */
package com.ralvinor.okumaarabic.alerts;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dslv.DSLVFragment;
import com.ralvinor.okumaarabic.KitaplikTanzimComm;
import com.ralvinor.okumaarabic.OkumaBaseActivity;
import com.ralvinor.okumaarabic.R;

import java.util.ArrayList;
import java.util.Collections;

public class AlertKitaplikTanzim extends DialogFragment {

    private Context context;
    private DSLVFragment f;
    private KitaplikTanzimComm kitaplikTanzimComm;
    private String[] kitaps;
    private ArrayList<String> kitapsList;
    private String ilkSiraStr;
    /**
     * For each of the RAFNO positions, holds the index into kitaps of the group shown there. It is
     * replaced in onCreateView before the list is built.
     */
    private int[] siralama = new int[OkumaBaseActivity.RAFNO];

    public static AlertKitaplikTanzim newInstance(Context context) {
        AlertKitaplikTanzim alertKitaplikTanzim = new AlertKitaplikTanzim();
        alertKitaplikTanzim.context = context;
        alertKitaplikTanzim.kitaps = context.getResources().getStringArray(R.array.kitap_gruplar22);
        return alertKitaplikTanzim;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alert_kitaplik_tanzim, container);

        if (getDialog() != null) {
            getDialog().setTitle(R.string.program_kitap_tanzim);
        }

        kitaplikTanzimComm = (KitaplikTanzimComm) getActivity();
        // After the system recreates the fragment the static factory has not run, so context and
        // kitaps are taken from the activity instead.
        if (context == null) {
            context = getActivity();
            kitaps = context.getResources().getStringArray(R.array.kitap_gruplar22);
        }
        kitapsList = new ArrayList<>();
        Collections.addAll(kitapsList, kitaps);
        ImageButton imbOk = (ImageButton) view.findViewById(R.id.imb_kitaplik_tanzim_ok);
        imbOk.setOnClickListener(view1 -> {
            ArrayList<String> list = listeyiAl();
            final StringBuilder sbSiralama;
            // An empty list leaves the stored order as it was, because the string read from
            // preferences is sent back.
            if (list.size() > 0) {
                sbSiralama = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    // Each name is turned back into its position in the resource array, so the
                    // string records the order as indices, one character per group.
                    int indexOfKitap = kitapsList.indexOf(list.get(i).toString());
                    if (indexOfKitap < 10) {
                        sbSiralama.append(indexOfKitap);
                    } else {
                        // Indices from 10 on are written as letters starting at 'A'
                        char myChar = (char) (65 + indexOfKitap - 10);
                        // For example, index 11 gives 65 + 11 - 10 = 66, so B is appended, while
                        // index 3 is appended as the digit 3.
                        sbSiralama.append(myChar);
                    }
                }
            } else {
                sbSiralama = null;
            }
            kitaplikTanzimComm.kitaplikSiralamaDegistir(sbSiralama != null ? sbSiralama.toString() : ilkSiraStr);
            dismiss();
        });

        ImageButton imbIptal = (ImageButton) view.findViewById(R.id.imb_kitaplik_tanzim_iptal);
        imbIptal.setOnClickListener(view12 -> dismiss());

        SharedPreferences prefs = context.getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE);
        ilkSiraStr = prefs.getString("kitaplikRafSirasi41", "0123456789AB");
        siralama = new int[OkumaBaseActivity.RAFNO];
        // A null or empty stored string gives the identity order 0, 1, 2 and so on.
        if (ilkSiraStr == null || ilkSiraStr.equals("")) {
            for (int i = 0; i < siralama.length; i++) {
                siralama[i] = i;
            }
        } else {
            // The string is split on underscores and each field is parsed as an index. Catching
            // Exception covers both a field that is not a number and a string with fewer than
            // RAFNO fields. Either case falls back to position i, so a string with no underscore
            // leaves positions 1 onward at 1, 2, 3 and so on.
            String[] ilkSiralama = ilkSiraStr.split("_");
            for (int i = 0; i < siralama.length; i++) {
                try {
                    siralama[i] = Integer.parseInt(ilkSiralama[i]);
                } catch (Exception e) {
                    siralama[i] = i;
                }
            }
        }
        if (savedInstanceState == null) {
            // The tagged child is added only once and is found again by the same tag after
            // recreation.
            getChildFragmentManager().beginTransaction().add(R.id.fr_dragDropKitaplik, getNewDslvFragment(), "dslvTag").commit();
        } else {
            f = (DSLVFragment) getChildFragmentManager().findFragmentByTag("dslvTag");
        }
        return view;
    }

    private Fragment getNewDslvFragment() {
        f = DSLVFragment.newInstance(0, 0);
        f.removeMode = -1;
        f.removeEnabled = false;
        f.dragStartMode = 0;
        f.sortEnabled = true;
        f.dragEnabled = true;
        ArrayList<String> str = new ArrayList<>();

        // Each siralama value picks the name at that index in kitaps, so the list opens in the
        // saved order. Every value must lie within the bounds of kitaps.
        if (kitaps != null) {
            for (int siraNo : siralama) {
                str.add(kitaps[siraNo]);
            }
        }
        f.setListAdapter(str);
        return f;
    }

    private ArrayList<String> listeyiAl() {
        if (f == null) {
            return null;
        }
        // Reads the items in their displayed order, which the OK button then encodes.
        ArrayAdapter adapter = (ArrayAdapter) f.getAdapter();
        if (adapter == null) {
            return null;
        }
        ArrayList<String> liste = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            liste.add(adapter.getItem(i).toString());
        }
        return liste;
    }
}
