/*
 * Shows a dialog in which the books of one shelf group can be put in a new order by drag and drop,
 * then reports that order to the host activity. newInstance stores the book array and the group
 * number. On first creation, onCreateView adds a DSLVFragment child built by getNewDslvFragment;
 * after recreation it finds the existing child by its tag. The OK button reads the current order
 * back through listeyiAl. The host activity must implement KitaplikTanzimComm, since it is cast to
 * that interface.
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
import com.ralvinor.okumaarabic.KitaplikTanzimComm;
import com.ralvinor.okumaarabic.R;

import java.util.ArrayList;
import java.util.Collections;

public class AlertKitaplikIciTanzim extends DialogFragment {

    /**
     * The drag-sort list child. It is set when built or when looked up by tag after recreation,
     * and stays null until then.
     */
    private DSLVFragment f;
    private String[] kitaplar;
    private int kitaplikGrupNo;
    private KitaplikTanzimComm kitaplikTanzimComm;

    /**
     * Fields are set directly rather than through arguments, so kitaplar is not restored if the
     * fragment is recreated by the system; kitaplikGrupNo is kept in the saved instance state.
     */
    public static AlertKitaplikIciTanzim newInstance(String[] kitaplar, int kitaplikGrupNo) {
        AlertKitaplikIciTanzim alertKitaplikIciTanzim = new AlertKitaplikIciTanzim();
        alertKitaplikIciTanzim.kitaplar = kitaplar;
        alertKitaplikIciTanzim.kitaplikGrupNo = kitaplikGrupNo;
        return alertKitaplikIciTanzim;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alert_kitaplik_tanzim, container);

        if (getDialog() != null) {
            getDialog().setTitle(R.string.raf_ic_kitaplar_tanzim);
        }
        kitaplikTanzimComm = (KitaplikTanzimComm) getActivity();

        ImageButton imbOk = (ImageButton) view.findViewById(R.id.imb_kitaplik_tanzim_ok);
        imbOk.setOnClickListener(view1 -> {
            ArrayList<String> list = listeyiAl();
            // With no list fragment or adapter, the dialog closes without reporting anything.
            if (list == null) {
                dismiss();
                return;
            }
            String[] kitapListesi = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                kitapListesi[i] = list.get(i).toString();
            }
            // The group number is passed back unchanged so the host knows which shelf the new
            // order belongs to.
            kitaplikTanzimComm.kitaplikRafIciSiralamaDegistir(kitapListesi, kitaplikGrupNo);
            dismiss();
        });

        ImageButton imbIptal = (ImageButton) view.findViewById(R.id.imb_kitaplik_tanzim_iptal);
        imbIptal.setOnClickListener(view12 -> dismiss());

        if (savedInstanceState == null) {
            // The tag lets the restore branch below find this same child after recreation instead
            // of adding a second one.
            getChildFragmentManager().beginTransaction().add(R.id.fr_dragDropKitaplik, getNewDslvFragment(), "dslvTag").commit();
        } else {
            f = (DSLVFragment) getChildFragmentManager().findFragmentByTag("dslvTag");
            kitaplikGrupNo = savedInstanceState.getInt("kitaplikGrupNo", kitaplikGrupNo);
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("kitaplikGrupNo", kitaplikGrupNo);
    }

    private Fragment getNewDslvFragment() {
        // Removing is switched off while sorting and dragging are on, so the user can reorder
        // entries but not drop them.
        f = DSLVFragment.newInstance(0, 0);
        f.removeMode = -1;
        f.removeEnabled = false;
        f.dragStartMode = 0;
        f.sortEnabled = true;
        f.dragEnabled = true;
        ArrayList<String> str = new ArrayList<>();

        // kitaplar must hold at least one entry, because the next check reads its last element.
        Collections.addAll(str, kitaplar);
        // The last entry is dropped when it is an indented placeholder line
        if (str.get(str.size() - 1).startsWith("  ")) {
            str.remove(str.size() - 1);
        }

        f.setListAdapter(str);
        return f;
    }

    private ArrayList<String> listeyiAl() {
        if (f == null) {
            return null;
        }
        // Copies the adapter's items in their displayed order, which after dragging is the new
        // order the user chose.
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
