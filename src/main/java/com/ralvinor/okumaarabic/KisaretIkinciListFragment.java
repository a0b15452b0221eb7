package com.ralvinor.okumaarabic;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ListFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralvinor.okumaarabic.genel.ListViewType;

/**
 * Shows the second mark list as a ListFragment whose content and adapter come from the host
 * activity through KisaretCommunicator. On creation it asks the activity to fill the list and
 * wires its add button to yeniIsaretEkle. The activity then pushes each new adapter through
 * adapterSet.
 */
public class KisaretIkinciListFragment extends ListFragment {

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
        return inflater.inflate(R.layout.kisaret_ikinci_fragment_list_view, container, false);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // The host activity must implement KisaretCommunicator; ikinciListeyiDoldur is expected to
        // call back into adapterSet.
        comm = (KisaretCommunicator) fragmentActivity;
        comm.ikinciListeyiDoldur();
        fabNew = fragmentActivity.findViewById(R.id.fab_kisaret_ikinci_fragment_yeni_ekle);
        fabNew.setOnClickListener(view -> comm.yeniIsaretEkle());
    }

    /**
     * Sets the adapter, then chooses a row. A non-negative sec wins; otherwise the old first
     * visible row is kept, or the row above it if the list got shorter. The add button becomes
     * visible when fab_visbility is 1 and GONE for any other value, 200 ms later, on a Handler
     * bound to the calling thread's looper. Any exception is logged and swallowed, e.g. the
     * IllegalStateException getListView throws before the content view exists.
     */
    void adapterSet(ArrayAdapter<ListViewType> adp, int sec, final int fab_visbility) {
        try {
            int ilk = getListView().getFirstVisiblePosition();
            getListView().setAdapter(adp);
            if (sec >= 0)
                getListView().setSelection(sec);
            else if (ilk < getListView().getCount())
                getListView().setSelection(ilk);
            else if (ilk > 0) getListView().setSelection(ilk - 1);
                new Handler().postDelayed(()-> fabNew.setVisibility(fab_visbility == 1 ? View.VISIBLE : View.GONE),200);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }




}
