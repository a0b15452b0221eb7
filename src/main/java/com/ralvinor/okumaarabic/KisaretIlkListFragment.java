package com.ralvinor.okumaarabic;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ListFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralvinor.okumaarabic.genel.ListViewType;

/**
 * Shows the first mark list as a ListFragment whose data and adapter come from the host activity
 * through KisaretCommunicator. On creation it asks the activity to fill the list and wires its add
 * button to yeniIsaretEkle. Later adapters arrive through adapterSet.
 */
public class KisaretIlkListFragment extends ListFragment  {

    KisaretCommunicator comm;
    FragmentActivity fragmentActivity;
    private FloatingActionButton fabNew;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentActivity = getActivity();
        return inflater.inflate(R.layout.kisaret_ilk_fragment_list_view, container, false);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // The host activity must implement KisaretCommunicator; birinciListeyiDoldur fills this
        // list, which is expected to come back through adapterSet.
        comm = (KisaretCommunicator) fragmentActivity;
        comm.birinciListeyiDoldur();
        fabNew = fragmentActivity.findViewById(R.id.fab_kisaret_ilk_fragment_yeni_ekle);
        fabNew.setOnClickListener(view -> comm.yeniIsaretEkle());

    }

    /**
     * Installs the adapter and restores a row: sec when it is zero or more, else the previous
     * first visible row, else the one above it if the list shrank. Example: first visible row 3,
     * sec -1, new count 3, so row 2 is selected.
     */
    void adapterSet(ArrayAdapter<ListViewType> adp, int sec, int fab_visbility) {
        try {
            ListView lw=getListView();
            int ilk = lw.getFirstVisiblePosition();
            lw.setAdapter(adp);
            if (sec >= 0)
                lw.setSelection(sec);
            else if (ilk < lw.getCount())
                lw.setSelection(ilk);
            else if (ilk > 0)
                lw.setSelection(ilk - 1);

            // The button is shown when fab_visbility is 1 and hidden for any other value, using
            // the animated show/hide after a 200 ms delay. Exceptions such as getListView failing
            // before the view exists are only logged.
            new Handler().postDelayed(() -> {
                if ( fab_visbility==1)
                    fabNew.show();
                else fabNew.hide();
            },200);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }



}
