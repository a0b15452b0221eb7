/*
 * Shows the saved mark groups in an expandable list and lets the user add a group by name or
 * delete one by long-pressing it. The group list lives in isaretGruplari, which the hosting
 * activity (reached as KisaretCommunicator) supplies through isaretGruplariniAl. Each edit first
 * asks the activity to refresh that list, then changes it, writes it to shared preferences as one
 * '&'-joined string, and asks the activity to rebuild the groups. The activity then hands back an
 * adapter through adapterSet, which installs it and keeps the scroll position.
 */
package com.ralvinor.okumaarabic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class KisaretGruplarListFragment extends Fragment {

    KisaretCommunicator comm;
    FragmentActivity context;

    private ExpandableListView gruplar_lv;

    List<String> isaretGruplari;
    private List<String> expandedIsaretGruplari=null;
    private int itemUzunGrupPos=-1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();

        return inflater.inflate(R.layout.kisaret_gruplar_fragment_list_view, container, false);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        gruplar_lv = context.findViewById(R.id.expandableListViewKisaretGruplar);
        // The host activity must implement KisaretCommunicator, or this cast throws
        // ClassCastException; the next call asks it to fill the group adapter.
        comm = (KisaretCommunicator) context;
        comm.grupAdapterDoldur();
        FloatingActionButton flYeniGrupSifirla = context.findViewById(R.id.fl_kisaretYeniGrup);
        flYeniGrupSifirla.setOnClickListener( view1 -> dialogTextEntryShow() );
    }

    /**
     * Builds the new-group name dialog and opens the soft keyboard on its text field so the user
     * can type at once.
     */
    void dialogTextEntryShow(){
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.alert_dialog_text_entry_grup_ismi , context.findViewById(R.id.fv_kisaret_gruplar_list),false);
        final EditText username = view.findViewById(R.id.username_edit2);

        AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
        ad.setTitle(getResources().getString(R.string.kitap_sayfa_actitivty_29));

        ad.setIcon(R.drawable.vector_warning)
                .setView(view)
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.tamam),(dialogInterface, i) -> {
                    String xml_Str = username.getText().toString().trim();
                    // Blank or whitespace-only names are not saved; a toast is shown instead and
                    // the dialog stays open.
                    if (xml_Str.length() > 0) {
                        // '&' is the separator in the saved string, so it is replaced with a space
                        // to keep one name from splitting into two groups when the list is read
                        // back.
                        isaretleriDuzenle(xml_Str.replace('&',' '));

                        dialogInterface.cancel();
                    } else {
                        Toast.makeText(getActivity() , getResources().getString(R.string.alert_dialog_text_entry_notlar_baslik) , Toast.LENGTH_LONG).show();

                        }
                }).setNegativeButton(getResources().getString(R.string.iptal),(dialogInterface, i) -> dialogInterface.cancel());
        AlertDialog alert = ad.create();
        if (alert.getWindow() != null) {
            alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        if(username.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(username, InputMethodManager.SHOW_IMPLICIT);
        }
        alert.show();

    }

    void isaretGruplariniAl(List<String> aIsaretGruplari){
        isaretGruplari = aIsaretGruplari;
    }

    /**
     * Installs a freshly built adapter and brings back the view's state: first visible row,
     * expanded groups (only when expandedIsaretGruplari is non-null) and the long-press handler.
     * Does nothing to the view until gruplar_lv has been found in onActivityCreated.
     */
    void adapterSet(KitapIsaretTabbedActivity.ExpandableListAdapter adp){
        comm.isaretGruplariniAl();
        if (this.gruplar_lv != null ) {
            int ilk = this.gruplar_lv.getFirstVisiblePosition();
            this.gruplar_lv.setAdapter(adp);
            if (expandedIsaretGruplari != null) {
                for (int i1 = 0; i1 < isaretGruplari.size(); i1 ++)
                    if (expandedIsaretGruplari.contains(isaretGruplari.get(i1)))
                this.gruplar_lv.expandGroup(i1);
            }
            // Keeps the old first visible row when it still exists. Otherwise it moves one row up:
            // if row 5 was first and a deletion leaves 5 rows, row 4 is selected.
            if (ilk < this.gruplar_lv.getCount())
                this.gruplar_lv.setSelection(ilk);
            else if (ilk > 0)
                this.gruplar_lv.setSelection(ilk - 1);
            this.gruplar_lv.setOnItemLongClickListener((adapterView, view, i, l) -> {
                // Only group rows react to a long press; child rows return false so the event is
                // not consumed. The group index is kept for grubuSil.
                if (ExpandableListView.getPackedPositionType(l) == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                    itemUzunGrupPos = ExpandableListView.getPackedPositionGroup(l);
                    alertGrupSilinsinMiDialog();
                    return true;
                }
                return false;
            });
        }
    }

    private void alertGrupSilinsinMiDialog(){
        AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
        ad.setTitle(getResources().getString(R.string.kitap_isaret_tabbed_activity_10));
        ad.setIcon(R.drawable.vector_warning)
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.evet),(dialogInterface, i) -> {
                    grubuSil();
                    dialogInterface.cancel();
                }).setNegativeButton(getResources().getString(R.string.hayir),(dialogInterface, i) -> dialogInterface.cancel());
        AlertDialog alert = ad.create();
        alert.show();
    }


    /**
     * Deletes the group at the index saved by the last long press, then saves and rebuilds the
     * list. The list is refreshed from the activity first so the index is applied to current data.
     */
    private void grubuSil(){
        comm.isaretGruplariniAl();
        String str = isaretGruplari.get(itemUzunGrupPos);
        isaretGruplari.remove(itemUzunGrupPos);
        isaretGruplariniKaydet();
        comm.gruplariGuncelle();
        Toast.makeText(getActivity(), str + " " + getResources().getString(R.string.kitap_isaret_tabbed_activity_15), Toast.LENGTH_SHORT).show();
    }


    private void isaretleriDuzenle(String aInput){
        comm.isaretGruplariniAl();
        // The insertion index comes from listeSiraliEkleStr, and the name is inserted there rather
        // than appended.
        int index = OkumaBaseActivity.listeSiraliEkleStr(isaretGruplari,aInput);
        isaretGruplari.add(index,aInput);
        isaretGruplariniKaydet();
        comm.gruplariGuncelle();
    }

    /**
     * Joins the groups with '&' and drops the trailing separator: ["A","B"] gives "A&B&", then
     * "A&B". An empty list is stored as an empty string. apply() writes asynchronously.
     */
    private void isaretGruplariniKaydet(){
        SharedPreferences settings = context.getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = settings.edit();

        // listeyi tek bir stringe çevir...
        StringBuilder strBuilder = new StringBuilder();
        for (String isaretGrup: isaretGruplari) {
            strBuilder.append(isaretGrup);
            strBuilder.append("&");

        }
        if(strBuilder.length()>0) {
            strBuilder.deleteCharAt(strBuilder.length() - 1);
        }

        editor2.putString("kisaretGrups2", strBuilder.toString());
        editor2.apply();
    }

}
