/*
 * Lets the user reorder stored pages by dragging their names, then rewrites the stored order.
 * onCreateView loads the entries from the OkumaMultiShared3 preferences into sayfalarList, and
 * getNewDslvFragment gives each page a unique shown name and fills a DSLVFragment with those
 * names. When OK is tapped, the shown names are mapped back to pages and the preferences are
 * cleared. The pages are then written again under keys 0, 1, 2 and so on in the new order, and the
 * host is told through TabsSiralamaCom, which the host activity must implement.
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
import com.ralvinor.okumaarabic.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AlertKitaTabsSiralama extends DialogFragment {

    /**
     * One stored page. pIndx, kName and fName come from the stored string; siralamaIsmi is the
     * unique shown name, which is set later by getNewDslvFragment.
     */
    class Sayfalar{
        String kName, fName, siralamaIsmi;
        int pIndx;
        Sayfalar(int pIndx, String kName, String fName){
            this.kName = kName;
            this.fName = fName;
            this.pIndx = pIndx;
        }
    }

    public AlertKitaTabsSiralama() {
    }

    private Context context;

    /**
     * The context is kept only in a field; if the dialog is recreated it is taken from the activity.
     */
    public static AlertKitaTabsSiralama newInstance(Context context) {
        AlertKitaTabsSiralama frag = new AlertKitaTabsSiralama();
        frag.context = context;
        return frag;
    }

    public interface TabsSiralamaCom{
        void tabsSiralamaDegisti();
    }

    private TabsSiralamaCom tabsSiralamaCom;

    private SharedPreferences mOkumaMultiPagesShared;
    private ArrayList<Sayfalar> sayfalarList;
    private ArrayList<String> kitapsList;
    private DSLVFragment f;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alert_kitaplik_tanzim, container);

        if(getDialog() != null) {
            getDialog().setTitle(R.string.program_kitap_tanzim);
        }

        tabsSiralamaCom = (TabsSiralamaCom)getActivity();
        if (context == null) context = getActivity();

        kitapsList = new ArrayList<>();

        mOkumaMultiPagesShared = context.getSharedPreferences("OkumaMultiShared3", Context.MODE_PRIVATE);

        // Pages are stored under keys "0", "1", ... as "index___name___file"
        String deger;
        // The next key to read after "0".
        int indeks = 1;
        sayfalarList = new ArrayList<>();
        String[] parca;
        deger = mOkumaMultiPagesShared.getString("0", "");
        // Reading stops at the first missing or empty key. Example: with keys 0, 1 and 3 present,
        // only 0 and 1 are loaded.
        while (deger != null && !deger.equals("")) {
            parca = deger.split("___");
            // Each value must split into at least three parts with a numeric first part, or
            // parsing throws.
            sayfalarList.add(new Sayfalar(Integer.parseInt(parca[0]), parca[1], parca[2]));
            deger = mOkumaMultiPagesShared.getString("" + indeks, "");
            indeks += 1;
        }

        ImageButton buttonIB = (ImageButton)view.findViewById(R.id.imb_kitaplik_tanzim_ok);
        buttonIB.setOnClickListener(v -> {
            ArrayList<String> list = listeyiAl();

            // tmpList starts in the old order. Position i is then replaced by the page whose shown
            // name is the i-th name in the list.
            List<Sayfalar> tmpList = new ArrayList<>(sayfalarList);

            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < sayfalarList.size(); j++) {
                    if(list.get(i).equals(sayfalarList.get(j).siralamaIsmi)){
                        tmpList.set(i, sayfalarList.get(j));
                        break;
                    }
                }
            }

            // clear removes every key, including any key beyond the new count that would not be
            // rewritten.
            SharedPreferences.Editor editorMulti = mOkumaMultiPagesShared.edit();
            editorMulti.clear();
            editorMulti.apply();

            String yeniDeger;
            for (int i = 0; i < tmpList.size(); i++) {
                yeniDeger = String.format(Locale.getDefault(), "%d___%s___%s", tmpList.get(i).pIndx, tmpList.get(i).kName, tmpList.get(i).fName);
                // Keys are plain ASCII numbers, as they are read back with "" + index.
                editorMulti.putString("" + i, yeniDeger);
            }
            // The puts are written in a second apply on the same editor, after the clear.
            editorMulti.apply();

            tabsSiralamaCom.tabsSiralamaDegisti();
            dismiss();
        });
        ImageButton buttonIBCancel = (ImageButton)view.findViewById(R.id.imb_kitaplik_tanzim_iptal);
        buttonIBCancel.setOnClickListener(v -> dismiss());
        if (savedInstanceState == null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.fr_dragDropKitaplik, getNewDslvFragment(), "dslvTag")
                    .commit();
        } else {
            // Names the pages again as the restored list shows them, so OK can map the new order.
            getNewDslvFragment();
            // The restored child fragment takes the place of the one just built, which is never
            // added.
            f = (DSLVFragment) getChildFragmentManager().findFragmentByTag("dslvTag");
        }
        return view;
    }

    /**
     * Besides building the list fragment, this sets siralamaIsmi on every page, which OK relies on
     * to map names back to pages.
     */
    private Fragment getNewDslvFragment() {

        f = DSLVFragment.newInstance(0,0);

        f.removeMode = -1;
        f.removeEnabled = false;
        f.dragStartMode = 0;
        f.sortEnabled = true;
        f.dragEnabled = true;

        for (Sayfalar item: sayfalarList
        ) {
            kitapsList.add(item.kName);
        }

        // Duplicate names get a running number so each entry can be told apart
        for (int i = 0; i < kitapsList.size()-1; i++) {
            // The counter starts at 2 because the first copy is labelled "(1)" afterwards.
            // Example: A, B, A, A becomes A (1), B, A (2), A (3).
            int adet = 2;
            for (int j = i+1; j < kitapsList.size(); j++) {
                if (kitapsList.get(i).equals(kitapsList.get(j))){
                    kitapsList.set(j,kitapsList.get(j) + " (" + adet + ")");
                    adet++;
                }
            }
            if(adet>2)
                kitapsList.set(i, kitapsList.get(i) + " (1)");
        }
        // Index i matches in both lists, since the names were added in sayfalarList order.
        for (int i = 0; i < kitapsList.size(); i++) {
            sayfalarList.get(i).siralamaIsmi = kitapsList.get(i);
        }


        f.setListAdapter(kitapsList);
        return f;
    }

    /**
     * Returns the names in the order currently shown, or null when there is no list fragment or
     * adapter.
     */
    private ArrayList<String> listeyiAl() {
    if (f == null) {
        return null;
    }

        ArrayAdapter adapter = f.getAdapter();
        if (adapter == null) {
        return null;
    }

        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
        list.add(adapter.getItem(i).toString());
    }
        return list;
}
}
