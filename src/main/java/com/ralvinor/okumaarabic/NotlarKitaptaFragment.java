/*
 * Lists saved book notes, with one spinner to filter by book name and another to choose the sort
 * order. The user can edit, open or delete a note; inside KitapSayfaActivityNew a tap simply picks
 * the note. Notes come from a NotlarList built once in onActivityCreated. Every spinner change,
 * edit or delete goes through mapToAdapter, which rebuilds currNotlar, sorts it and installs a new
 * AdaptListAdapter. Row positions index into currNotlar as last built. The host activity must
 * implement NotlarCommunicator, or the cast throws.
 */
package com.ralvinor.okumaarabic;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ListFragment;

import com.ralvinor.okumaarabic.genel.Notlar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotlarKitaptaFragment extends ListFragment {

    FragmentActivity fragmentActivity;
    NotlarCommunicator comm;
    String notUniqueName;
    String kName;
    /**
     * True when hosted by KitapSayfaActivityNew; a tap then returns the note instead of opening
     * the action menu.
     */
    private boolean sadeceNotSecMi;
    /**
     * Row drawn in bold; stays -1 when the intent carries no note name or that note is not in the
     * shown list.
     */
    private int isaretlenecekMaddeNo = -1;
    private Spinner spFiltre;
    private Spinner spSirala;
    private NotlarList kitapNotlarListAna;
    View view;
    /**
     * Row last tapped, read later by the dialog callbacks.
     */
    private int menuSelectedNo;
    /**
     * Shown notes in display order. With no filter this is the same list object as
     * kitapNotlarListAna.notlarList, so sorting it also reorders that master list.
     */
    private ArrayList<Notlar> currNotlar;
    ViewGroup container;
    /**
     * Section labels of the current adapter, replaced whenever a new adapter is built.
     */
    private String[] sections;

    static class ViewHolder {
        TextView textViewNotlar1;
        TextView textViewNotlar2;
        TextView textViewNotlarTafsilat;
        TextView textViewNotlarTafsilatNots;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentActivity = this.getActivity();
        this.container = container;
        view = inflater.inflate(R.layout.notlar_kitapta_fragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        kitapNotlarListAna = new NotlarList(fragmentActivity, null, null);

        notUniqueName = fragmentActivity.getIntent().getStringExtra("notUniqueName");
        kName = fragmentActivity.getIntent().getStringExtra("kName");

        sadeceNotSecMi = fragmentActivity instanceof KitapSayfaActivityNew;

        getListView().setOnItemClickListener((parent, view, position, id) -> {
            menuSelectedNo = position;
            notlarSecDialog();
        });

        comm = (NotlarCommunicator) fragmentActivity;
        spSirala = (Spinner) view.findViewById(R.id.sp_notlarKitaptaSirala);
        // Sort positions 1 and 2 order by date and by book name in mapToAdapter; any other
        // position orders by unique name.
        ArrayAdapter<CharSequence> spSirala_adapter = ArrayAdapter.createFromResource(fragmentActivity, R.array.kitap_notes_sirala, R.layout.spinner_item);
        spSirala_adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spSirala.setAdapter(spSirala_adapter);
        spSirala.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                mapToAdapter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        spSirala.setSelection(0);

        spFiltre = (Spinner) view.findViewById(R.id.sp_notlarKitaptaFiltre);
        List<String> list = new ArrayList<>();
        list.addAll(kitapNotlarListAna.listKNames);
        // mapToAdapter compares the selected item against this fixed entry to show all notes. When
        // the intent carries a book name, that name is pushed to index 0 ahead of it, so the
        // initial selection filters by that book.
        list.add(0, "الكل");
        if (kName != null)
            list.add(0, kName);

        ArrayAdapter<String> spFiltre_adapter = new ArrayAdapter<>(fragmentActivity, R.layout.spinner_item, list);
        spFiltre_adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spFiltre.setAdapter(spFiltre_adapter);
        spFiltre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                mapToAdapter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        spFiltre.setSelection(0);

        // Builds currNotlar now, because the search below reads it.
        mapToAdapter();

        if (notUniqueName != null) {
            // The marked position is searched in the shown list, so it matches the row index.
            isaretlenecekMaddeNo = NotlarList.notuIsimdenBul(currNotlar, notUniqueName);
            if (isaretlenecekMaddeNo >= 0) {
                getListView().setSelection(isaretlenecekMaddeNo);
            }
        }
    }

    class AdaptListAdapter extends ArrayAdapter<Notlar> implements SectionIndexer {
        AdaptListAdapter(Context context, int textViewResourceId, ArrayList<Notlar> list) {
            super(context, textViewResourceId, list);
            // One label per row, taken from the field that matches the sort choice: alias, shown
            // date or book name.
            sections = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                if (spSirala.getSelectedItemPosition() == 0)
                    sections[i] = list.get(i).notAlias;
                else if (spSirala.getSelectedItemPosition() == 1)
                    sections[i] = list.get(i).notTarihGoster;
                else
                    sections[i] = list.get(i).kName;
            }
        }

        @NonNull
        @Override
        public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.notlar_back_item, parent, false);

                // well set up the ViewHolder
                holder = new ViewHolder();
                holder.textViewNotlar1 = (TextView) convertView.findViewById(R.id.textViewNotlar1);
                holder.textViewNotlar2 = (TextView) convertView.findViewById(R.id.textViewNotlar2);
                holder.textViewNotlarTafsilat = (TextView) convertView.findViewById(R.id.textViewNotlarTafsilat);
                holder.textViewNotlarTafsilatNots = (TextView) convertView.findViewById(R.id.textViewNotlarTafsilatNots);
                // store the holder with the view.
                convertView.setTag(holder);
            } else {
                // we've just avoided calling findViewById() on resource everytime
                // just use the viewHolder
                holder = (ViewHolder) convertView.getTag();
            }

            Typeface tf;
            if (position == isaretlenecekMaddeNo)
                tf = Typeface.DEFAULT_BOLD;
            else
                tf = Typeface.DEFAULT;
            holder.textViewNotlar1.setTypeface(tf);

            Notlar not = getItem(position);
            if (not != null) {
                holder.textViewNotlar1.setText(not.notAlias);
                holder.textViewNotlar2.setText(not.notTarihGoster);
                holder.textViewNotlarTafsilat.setText(not.kName + " - " + not.shNo + " " + not.fihristName);
                holder.textViewNotlarTafsilatNots.setText(not.notMetin);
            }
            return convertView;
        }

        @Override
        public Object[] getSections() {
            return sections;
        }

        /**
         * Sections map one-to-one to rows, so section i scrolls to row i, while every row reports
         * section 0.
         */
        @Override
        public int getPositionForSection(int sectionIndex) {
            return sectionIndex;
        }

        @Override
        public int getSectionForPosition(int position) {
            return 0;
        }
    }

    /**
     * Picks the whole list or a per-book filtered list, sorts it in place by the chosen key and
     * replaces the adapter. Both spinners must already have adapters, because their selections are
     * read here.
     */
    private void mapToAdapter() {
        if (spFiltre.getSelectedItem().toString().equals("الكل"))
            currNotlar = kitapNotlarListAna.notlarList;
        else
            currNotlar = kitapNotlarListAna.filitreliNotlarListAl(spFiltre.getSelectedItem().toString());

        final int siralaIndex = spSirala.getSelectedItemPosition();
        Collections.sort(currNotlar, (e1, e2) -> {
            if (siralaIndex == 1)
                return e1.notTarihSirala.compareTo(e2.notTarihSirala);
            else if (siralaIndex == 2)
                return e1.kName.compareTo(e2.kName);
            else
                return e1.notUniqueName.compareTo(e2.notUniqueName);
        });
        AdaptListAdapter a = new AdaptListAdapter(fragmentActivity, android.R.layout.simple_list_item_1, currNotlar);
        setListAdapter(a);
        a.notifyDataSetChanged();
    }

    /**
     * Menu items from R.array.duzenle_git_sil map by position: 0 edits, 1 opens the note through
     * the host, 2 asks to confirm deletion.
     */
    private void notlarSecDialog() {
        if (sadeceNotSecMi)
            secItem2(menuSelectedNo);
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(true)
                    .setItems(getResources().getStringArray(R.array.duzenle_git_sil), (dialog, which) -> {
                        switch (which) {
                            case 0:         // Düzenle
                                notDuzenle(menuSelectedNo);
                                break;
                            case 1:
                                secItem1(menuSelectedNo);
                                break;
                            case 2:
                                alertYesNoDialog();
                                break;
                        }
                    });
            AlertDialog topAlert = builder.create();
            topAlert.show();
        }
    }

    private void notDuzenle(int index) {
        kitapNotlarListAna.qNotMenuGoster(currNotlar.get(index), getContext(), container, "");
    }

    /**
     * Saves the edit, rebuilds the list, then restores the first visible row that was captured
     * before the new adapter was set.
     */
    void notlariGuncelle(String notAlias, String notMetin, Notlar not) {
        not.notAlias = notAlias;
        not.notMetin = notMetin;
        kitapNotlarListAna.eskiNotuGuncelle(not);
        int lastViewedNote = getListView().getFirstVisiblePosition();
        mapToAdapter();
        getListView().setSelection(lastViewedNote);
    }

    private void secItem1(int index) {
        Notlar not = currNotlar.get(index);
        // Passes the note's file name, book name and kitapBoyamaBas value to the host.
        comm.notSecildi(19, not.fName, not.kName, not.kitapBoyamaBas);
    }

    private void secItem2(int index) {
        Notlar not = currNotlar.get(index);
        comm.notSecildi(not);
    }

    private void alertYesNoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.notlar_actitivty_7));
        builder.setIcon(R.drawable.vector_warning).setCancelable(true).setPositiveButton(getResources().getString(R.string.evet), (dialog, id) -> {
                    // Deletes the tapped row's note by its unique name, then rebuilds so that
                    // positions match the remaining notes.
                    kitapNotlarListAna.eskiNotuSil(currNotlar.get(menuSelectedNo).notUniqueName);
                    mapToAdapter();
                    Toast.makeText(fragmentActivity, getResources().getString(R.string.notlar_actitivty_10), Toast.LENGTH_LONG).show();
                    dialog.cancel();
                })
                .setNegativeButton(getResources().getString(R.string.hayir), (dialog, id) -> {
                    // Action for 'NO' Button
                    dialog.cancel();
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
