/*
 * Hosts a book list and its detail view in one of two layouts. If the inflated layout has a
 * ViewPager, the two fragments are its pages 0 and 1, and page changes tell the activity
 * (Communicator) whether to show a back action. Without a pager, both fragments are placed side by
 * side through the child fragment manager. respond sends a chosen list position to the detail
 * fragment and, in the pager layout, can switch to page 1. listeyiAktifEt handles going back.
 */
package com.ralvinor.okumaarabic;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

public class KitapSecListeFragment extends Fragment {

    private ViewPager pager;
    Communicator comm;
    KitapSecListeListFragment listFragment;
    KitapSecListeListDetailedFragment detailedFragment;
    View view;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.kitap_sec_liste_main, container, false);
        return view;
    }

    private ViewPagerAdapter buildAdapter() {
        return(new ViewPagerAdapter(getActivity(),this.getChildFragmentManager()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must implement Communicator or this cast fails.
        comm = (Communicator)getActivity();

        pager = view.findViewById(R.id.vp_kitap_sec_list);

        if (pager!=null) {
            ViewPagerAdapter adp = buildAdapter();
            pager.setAdapter(adp);

            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The back action is wanted only while the detail page (index 1) is showing.
                    comm.actionBaraGeriEkle(pager.getCurrentItem() == 1);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

            });

        } else {
            // Landscape

            FragmentManager fm = getChildFragmentManager();
            // After a configuration change the child fragment manager may already hold both
            // panels, so they are looked up first and added only when missing, which avoids
            // stacking duplicates.
            listFragment = (KitapSecListeListFragment) fm.findFragmentById(R.id.kitapSecListLandLeftPanel);
            detailedFragment = (KitapSecListeListDetailedFragment) fm.findFragmentById(R.id.kitapSecListLandRightPanel);
            FragmentTransaction ft = fm.beginTransaction();
            if (listFragment == null) {
                listFragment = new KitapSecListeListFragment();
                ft.add(R.id.kitapSecListLandLeftPanel,listFragment);
            }
            if (detailedFragment == null) {
                detailedFragment = new KitapSecListeListDetailedFragment();
                ft.add(R.id.kitapSecListLandRightPanel, detailedFragment);
            }
            // commit() is asynchronous, so the panels are attached later, not at once.
            ft.commit();
        }

    }

    /**
     * Back handling: on the detail page it slides to the list page, otherwise (list page or no
     * pager) it asks the activity to exit.
     */
    void listeyiAktifEt(){
        if (pager!=null && pager.getCurrentItem()==1)
                pager.setCurrentItem(0,true);
        else comm.cikisYap();
    }

    /**
     * Returns -1 when there is no pager, otherwise the current page index (0 list, 1 detail).
     */
    int aktifFragmentNo(){
        if (pager==null) return -1;
        return pager.getCurrentItem();
    }

    /**
     * Makes sure there is a detail fragment to receive the position before calling listeyiDuzenle
     * on it, and switches to page 1 only when setCurrentItem is true.
     */
    private void respondInner(int listPosition, boolean setCurrentItem) {
        if(pager!=null){
            // After recreation FragmentPagerAdapter reuses the fragments the manager restored
            // instead of calling getItem, so the field can be null; the restored instance is found
            // by searching the child fragments.
            if (detailedFragment==null) detailedFragment = restoredDetailedFragment();
            if (detailedFragment==null) detailedFragment = new KitapSecListeListDetailedFragment();
            detailedFragment.listeyiDuzenle(listPosition);
            if (setCurrentItem) pager.setCurrentItem(1,true);
        } else {
            if (detailedFragment==null) detailedFragment = new KitapSecListeListDetailedFragment();
            detailedFragment.listeyiDuzenle(listPosition);
        }
    }

    /**
     * Returns the first child fragment of the detail type, or null when none is attached.
     */
    private KitapSecListeListDetailedFragment restoredDetailedFragment() {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof KitapSecListeListDetailedFragment) return (KitapSecListeListDetailedFragment) f;
        }
        return null;
    }

    /**
     * Ignored while the fragment is not attached to an activity.
     */
    void respond(int liste_position, boolean set_item){
        if( getActivity()!=null){
            respondInner(liste_position,set_item);
        }
    }

    /**
     * Two fixed pages for the pager: 0 is the list, any other position the detail. getItem records
     * each new instance in the outer fields so respond can reach them.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {

        Context ctxt = null;

        ViewPagerAdapter(Context ctxt, FragmentManager mgr) {
            super(mgr);
            this.ctxt=ctxt;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            if (position==0) {
                return(listFragment= new KitapSecListeListFragment());
            }
            return detailedFragment = new KitapSecListeListDetailedFragment();
        }
    }


}
