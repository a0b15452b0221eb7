/*
 * Shows a dialog for choosing and ordering the books of a reading program. The chosen books sit in
 * a DSLVFragment child that allows dragging and removing. A ListView lists the books on offer:
 * those already chosen are shown in red, and the others can be added with a tap. The two lists
 * share state through f: listeyiAl reads the selection from f's adapter, each change is written
 * back to f, and listeleriTanzimEt rebuilds the ListView so its colours follow the selection. On
 * OK the selection is joined into a comma-separated string and passed to the host, which must
 * implement ProgramCommunicator.
 */
package com.ralvinor.okumaarabic.alerts;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dslv.DSLVFragment;
import com.ralvinor.okumaarabic.PBilgiClass;
import com.ralvinor.okumaarabic.ProgramCommunicator;
import com.ralvinor.okumaarabic.R;
import com.ralvinor.okumaarabic.statikler;

import java.util.ArrayList;
import java.util.Collections;

public class AlertProgramKitapTanzim extends DialogFragment {

    /**
     * When the incoming book string equals this value, nothing is chosen yet, and kitaps becomes
     * null instead of a one-entry list.
     */
    private static final String KITAP_SEC = "Kitap Seçin";
    private static final String ARG_KITAPLAR = "prg_kitaplar";
    private static final String ARG_PROGRAM_NO = "programNo";
    private ProgramCommunicator pcomm;
    private ListView lv_kitaplar;
    /**
     * Decides which book groups the ListView offers and which group the select-all button adds.
     */
    private PBilgiClass.ProgramTuru programNo;
    private String[] kitaps;
    private Context context;
    private ArrayAdapter<String> lv_adapt1;
    private DSLVFragment f;

    /**
     * Caches the two child views of a ListView row, so a recycled row does not look them up again.
     */
    static class ViewHolder {
        TextView tv_programKitapAdi;
        ImageButton imb_programPut;

    }

    public static AlertProgramKitapTanzim newInstance(Context context, String prg_kitaplar, PBilgiClass.ProgramTuru programNo) {
        AlertProgramKitapTanzim alertProgramKitapTanzim = new AlertProgramKitapTanzim();
        alertProgramKitapTanzim.context = context;
        alertProgramKitapTanzim.programNo = programNo;
        Bundle args = new Bundle();
        args.putString(ARG_KITAPLAR, prg_kitaplar);
        args.putSerializable(ARG_PROGRAM_NO, programNo);
        alertProgramKitapTanzim.setArguments(args);
        // The string is also stored in the arguments, so the same split can be redone in
        // onCreateView if the system recreates the fragment without calling this factory.
        if (prg_kitaplar.equals(KITAP_SEC)) {
            alertProgramKitapTanzim.kitaps = null;
        } else {
            // For example "A, B" splits into the entries A and B. The separator must be a comma
            // followed by exactly one space.
            alertProgramKitapTanzim.kitaps = prg_kitaplar.split(", ");
        }
        return alertProgramKitapTanzim;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alert_program_kitap_sec, container);

        if (getDialog() != null) {
            getDialog().setTitle(R.string.program_kitap_tanzim);
        }
        pcomm = (ProgramCommunicator) getActivity();
        Bundle args = getArguments();
        // context is null only after recreation, when the factory's direct field assignments are
        // gone, so programNo and kitaps are rebuilt from the arguments.
        if (context == null && args != null) {
            context = getActivity();
            programNo = (PBilgiClass.ProgramTuru) args.getSerializable(ARG_PROGRAM_NO);
            String prg_kitaplar = args.getString(ARG_KITAPLAR);
            kitaps = prg_kitaplar.equals(KITAP_SEC) ? null : prg_kitaplar.split(", ");
        }
        if (savedInstanceState != null) {
            f = (DSLVFragment) getChildFragmentManager().findFragmentByTag("dslvTag");
        }
        lv_kitaplar = (ListView) view.findViewById(R.id.lv_kitaplarFavoriSec);
        // On first creation f is still null here, so the ListView's chosen set comes from kitaps.
        // It is built again once the child fragment is created below.
        listeleriTanzimEt();

        Button btn_hepsiSec = (Button) view.findViewById(R.id.btn_hepsiSec);
        btn_hepsiSec.setOnClickListener(view1 -> {
            ArrayList<String> list = listeyiAl();
            if (list == null) {
                return;
            }
            // Select all appends every book of group 0 for KULLIYAT_TAKIP and of group 4
            // otherwise. Books already chosen are skipped, so the existing order is kept and
            // nothing appears twice.
            if (programNo == PBilgiClass.ProgramTuru.KULLIYAT_TAKIP) {
                for (String str1 : statikler.butunKitaplarK[0]) {
                    if (!list.contains(str1)) {
                        list.add(str1);
                    }
                }
            } else {
                for (String str1 : statikler.butunKitaplarK[4]) {
                    if (!list.contains(str1)) {
                        list.add(str1);
                    }
                }
            }
            // The new list goes to f with the same two calls used by the clear button and
            // kitapPut. The ListView is then rebuilt so the added books turn red.
            f.setListAdapter(list);
            f.setListAdapter();
            listeleriTanzimEt();
        });

        Button btn_hicbiriSec = (Button) view.findViewById(R.id.btn_hicbiriSec);
        btn_hicbiriSec.setOnClickListener(view12 -> {
            // Clearing gives f an empty list, so every book in the ListView can be added again.
            ArrayList<String> list = new ArrayList<>();
            f.setListAdapter(list);
            f.setListAdapter();
            listeleriTanzimEt();
        });

        ImageButton imbOk = (ImageButton) view.findViewById(R.id.imb_prg_kitap_sec_ok);
        imbOk.setOnClickListener(view13 -> {
            ArrayList<String> list = listeyiAl();
            if (list == null) {
                return;
            }
            // With an empty selection nothing is reported, and the host keeps its previous books.
            if (list.size() > 0) {
                final StringBuilder sbKitap = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    sbKitap.append(list.get(i)).append(", ");
                }
                // The two deletions strip the trailing comma and space: for A and B the builder
                // goes from "A, B, " to "A, B", the same format newInstance splits.
                sbKitap.deleteCharAt(sbKitap.length() - 1);
                sbKitap.deleteCharAt(sbKitap.length() - 1);
                pcomm.kitaplarDegisti(sbKitap.toString());
            }
            dismiss();
        });

        ImageButton imbIptal = (ImageButton) view.findViewById(R.id.imb_prg_kitap_sec_iptal);
        imbIptal.setOnClickListener(view14 -> dismiss());

        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.fr_dragDropKitapListesi, getNewDslvFragment(), "dslvTag").commit();
        }
        return view;
    }

    private Fragment getNewDslvFragment() {
        f = DSLVFragment.newInstance(0, 0);
        // With removeEnabled set, books can be removed from the selection as well as dragged.
        f.removeMode = 0;
        f.removeEnabled = true;
        f.dragStartMode = 0;
        f.sortEnabled = true;
        f.dragEnabled = true;
        ArrayList<String> str = new ArrayList<>();

        if (kitaps != null) {
            Collections.addAll(str, kitaps);
        }

        f.setListAdapter(str);
        // f is assigned here, but if its adapter cannot be read yet, kitapListeAdapterHazirla
        // falls back to kitaps for the chosen set.
        listeleriTanzimEt();
        return f;
    }

    private void kitapListeAdapterHazirla() {
        // Builds a fresh adapter on every call and captures the current selection in list_inner,
        // so getView can tell chosen books from addable ones. It then fills the adapter with all
        // books on offer.
        ArrayList<String> list = listeyiAl();
        ArrayList<String> list_inner;
        if (list != null) {
            list_inner = list;
        } else {
            list_inner = new ArrayList<>();
            if (kitaps != null) {
                Collections.addAll(list_inner, kitaps);
            }
        }
        lv_adapt1 = new ArrayAdapter<String>(context, R.layout.spinner_item) {

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View rowView;
                ViewHolder viewHolder;
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    rowView = inflater.inflate(R.layout.program_kitaplar_back_item, parent, false);
                    viewHolder = new ViewHolder();
                    viewHolder.tv_programKitapAdi = (TextView) rowView.findViewById(R.id.tv_programKitapAdi);
                    viewHolder.imb_programPut = (ImageButton) rowView.findViewById(R.id.imb_programPut);
                    rowView.setTag(viewHolder);
                } else {
                    rowView = convertView;
                    viewHolder = (ViewHolder) rowView.getTag();
                }

                final String item = getItem(position);
                if (item != null) {
                    viewHolder.tv_programKitapAdi.setText(item);
                    // Books already in the selected list are shown in red and cannot be added again
                    if (list_inner.contains(item)) {
                        viewHolder.tv_programKitapAdi.setTextColor(Color.RED);
                        viewHolder.imb_programPut.setVisibility(View.INVISIBLE);
                        // Listeners are cleared on red rows because a recycled row may still carry
                        // click handlers from an addable book shown there earlier.
                        viewHolder.tv_programKitapAdi.setOnClickListener(null);
                        viewHolder.imb_programPut.setOnClickListener(null);
                    } else {
                        viewHolder.tv_programKitapAdi.setTextColor(Color.BLACK);
                        viewHolder.imb_programPut.setVisibility(View.VISIBLE);
                        // Each row's listeners capture its position, so a tap adds the book at
                        // that position of lv_adapt1.
                        viewHolder.imb_programPut.setOnClickListener(view -> kitapPut(position));
                        viewHolder.tv_programKitapAdi.setOnClickListener(view -> kitapPut(position));
                    }
                }
                return rowView;
            }
        };
        lv_adapt1.setDropDownViewResource(R.layout.spinner_dropdown_item);
        lv_kitaplar.setAdapter(lv_adapt1);
        lv_adapt1.clear();
        // osIndis is the index of the first group in butunKitaplarF whose first entry starts with
        // os, and it is used as a group index into butunKitaplarK. It stays -1 when no group
        // matches.
        int osIndis = -1;
        for (int i = 0; i < statikler.butunKitaplarF.length; i++) {
            if (statikler.butunKitaplarF[i][0].startsWith("os")) {
                osIndis = i;
                break;
            }
        }
        // KULLIYAT_TAKIP offers every group except that one; any other program offers only that
        // group.
        if (programNo == PBilgiClass.ProgramTuru.KULLIYAT_TAKIP) {
            for (int i = 0; i < statikler.butunKitaplarK.length; i++) {
                if (i != osIndis) {
                    for (String vifk : statikler.butunKitaplarK[i]) {
                        lv_adapt1.add(vifk);
                    }
                }
            }
        } else {
            for (String vifk_os : statikler.butunKitaplarK[osIndis]) {
                lv_adapt1.add(vifk_os);
            }
        }
    }

    private ArrayList<String> listeyiAl() {
        if (f == null) {
            return null;
        }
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

    private void kitapPut(int position) {
        // The tapped book is appended to the end of the current selection. The new last entry is
        // then selected in f, and the ListView is rebuilt so the book turns red.
        String vifk = lv_adapt1.getItem(position);
        ArrayList<String> list = listeyiAl();
        list.add(vifk);
        f.setListAdapter(list);
        f.setListAdapter();
        f.listAdapterEnSonSelect();
        listeleriTanzimEt();
    }

    public void listeleriTanzimEt() {
        // The first visible row is kept and restored because the ListView gets a new adapter,
        // which would otherwise move it back to the top.
        int position = lv_kitaplar.getFirstVisiblePosition();
        kitapListeAdapterHazirla();
        lv_kitaplar.setSelection(position);
    }
}
