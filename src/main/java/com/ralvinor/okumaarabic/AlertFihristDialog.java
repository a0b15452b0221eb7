/*
 * Dialog that shows a tabbed table of contents in a ViewPager, with an optional page-number box
 * below. Each page is a FihristDialogFragment built from this dialog's fields. A factory sets the
 * fields, and onCreateView then chooses the tabs and page count from kitapSecCode, fName and
 * fihristKitapSecBeraber, links tab and page selection in both directions and opens sekmeNo. Page
 * jumps and dismissal reach the host activity through FihristComm, which that activity must
 * implement.
 */
package com.ralvinor.okumaarabic;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class AlertFihristDialog extends DialogFragment {

    private boolean sayfayaGitGoster;
    private boolean yeriGoster;
    private  boolean fihristKitapSecBeraber;
    private  boolean sayfaGitKeyboardAktifMi;
    private boolean gunduzMode;
    /**
     * The value 100 comes from newInstanceGecmis and gives the titled two-tab layout. A value of 0
     * with an fName starting "kuran" gives three tabs. Each page receives this value, except that
     * a combined last page receives 10.
     */
    int kitapSecCode;
    /**
     * The page opened first. It is reset to 0 whenever the single-tab branch is built.
     */
    int sekmeNo;
    String fName;
    String kName;
    ViewPager vp;
    FihristComm comm;
    AlertFihristDialog alertFihristDialog;

    public AlertFihristDialog() {
    }

    /**
     * Fields are set directly, not through arguments; they are kept in the saved instance state so
     * they are restored after the fragment is recreated.
     */
    public static AlertFihristDialog newInstance(String fName, boolean yeriGoster, boolean sayfayaGitGoster, int kitapSecCode, int sekmeNo, boolean fihristKitapSecBeraber, boolean sayfaGitKeyboardAktifMi, boolean gunduzMode){
        AlertFihristDialog dialog = new AlertFihristDialog();
        dialog.sayfayaGitGoster = sayfayaGitGoster;
        dialog.yeriGoster = yeriGoster;
        dialog.kitapSecCode = kitapSecCode;
        dialog.sekmeNo = sekmeNo;
        dialog.fihristKitapSecBeraber = fihristKitapSecBeraber;
        dialog.sayfaGitKeyboardAktifMi = sayfaGitKeyboardAktifMi;
        dialog.fName = fName;
        dialog.kName = null;
        dialog.gunduzMode = gunduzMode;
        return dialog;
    }

    /**
     * Fixes kitapSecCode at 100 and turns off the page box and combined selection, so onCreateView
     * builds the title plus two tabs. kName is forwarded to every page.
     */
    public static AlertFihristDialog newInstanceGecmis(String fName, String kName ,boolean gunduzMode){
        AlertFihristDialog dialog = new AlertFihristDialog();
        dialog.sayfayaGitGoster = false;
        dialog.yeriGoster = false;
        dialog.kitapSecCode = 100;
        dialog.sekmeNo = 0;
        dialog.fihristKitapSecBeraber = false;
        dialog.sayfaGitKeyboardAktifMi = false;
        dialog.fName = fName;
        dialog.kName = kName;
        dialog.gunduzMode = gunduzMode;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the restored values decide the tab layout after
        // recreation.
        if (savedInstanceState != null) {
            sayfayaGitGoster = savedInstanceState.getBoolean("sayfayaGitGoster");
            yeriGoster = savedInstanceState.getBoolean("yeriGoster");
            fihristKitapSecBeraber = savedInstanceState.getBoolean("fihristKitapSecBeraber");
            sayfaGitKeyboardAktifMi = savedInstanceState.getBoolean("sayfaGitKeyboardAktifMi");
            gunduzMode = savedInstanceState.getBoolean("gunduzMode");
            kitapSecCode = savedInstanceState.getInt("kitapSecCode");
            sekmeNo = savedInstanceState.getInt("sekmeNo");
            fName = savedInstanceState.getString("fName");
            kName = savedInstanceState.getString("kName");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("sayfayaGitGoster", sayfayaGitGoster);
        outState.putBoolean("yeriGoster", yeriGoster);
        outState.putBoolean("fihristKitapSecBeraber", fihristKitapSecBeraber);
        outState.putBoolean("sayfaGitKeyboardAktifMi", sayfaGitKeyboardAktifMi);
        outState.putBoolean("gunduzMode", gunduzMode);
        outState.putInt("kitapSecCode", kitapSecCode);
        outState.putInt("sekmeNo", sekmeNo);
        outState.putString("fName", fName);
        outState.putString("kName", kName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.quick_fihrist_dialog2, container);
        TextView tvQuickFihristBaslik =(TextView) v.findViewById(R.id.tv_qfihrist_baslik);
        if(kitapSecCode==100){
            tvQuickFihristBaslik.setVisibility(View.VISIBLE);
            tvQuickFihristBaslik.setText(R.string.kitap_sayfa_actitivty_16);
        }else{
            tvQuickFihristBaslik.setVisibility(View.GONE);
        }


        comm = (FihristComm) getActivity();
        TabLayout tabLayout = (TabLayout) v.findViewById(R.id.fihrist_new_tab_layout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        vp = (ViewPager) v.findViewById(R.id.vp_qfihrist_main);
        // countNo must equal the number of tabs added. It is 2 for code 100, 3 for the three-tab
        // branch and 1 otherwise, plus 1 when the combined tab is appended.
        int countNo = 1;
        // tab1 is created first but added second, so the tarih_sirali tab is position 0 and the
        // kitap_sirali tab is position 1. The page at each position receives that position as its
        // type.
        if(kitapSecCode==100) {
            //Kitaplar
            TabLayout.Tab tab1 = tabLayout.newTab().setText(R.string.kitap_sirali);
            //Tarih
            tabLayout.addTab(tabLayout.newTab().setText(R.string.tarih_sirali));
            tabLayout.addTab(tab1);
            countNo += 1;
        }else if(kitapSecCode==0 && fName.startsWith("kuran")){
            TabLayout.Tab tab1 = tabLayout.newTab().setText(R.string.quick_fihrist_kuran_sirasi);
            TabLayout.Tab tab2 = tabLayout.newTab().setText(R.string.quick_fihrist_harf_sirasi);
            TabLayout.Tab tab3 = tabLayout.newTab().setText(R.string.quick_fihrist_cuz_hizb);
            tabLayout.addTab(tab1);
            tabLayout.addTab(tab2);
            tabLayout.addTab(tab3);
            countNo += 2;
        }else{
            //Tek sekmesi olacak.
            String txt = "";
            // The title is the contents label when the combined flag is set or the code is 0 or
            // below. A positive code without the flag uses the book-selection label.
            if( fihristKitapSecBeraber){
                txt = getResources().getString(R.string.ustMenuFihrist);
            }else{
                if(kitapSecCode > 0) {
                    txt = getResources().getString(R.string.kitapSecGridActivityName2);
                }else{
                    txt = getResources().getString(R.string.ustMenuFihrist);
                }
            }
            tabLayout.addTab(tabLayout.newTab().setText(txt));
            // Only one base page exists in this branch, so a requested sekmeNo is dropped. With
            // the combined flag, the last tab can still be tapped but is never preselected.
            sekmeNo = 0;
        }

        // The combined tab is always the last one, matching getItem, which gives position countNo
        // - 1 the code 10.
        if(fihristKitapSecBeraber) {
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.kitapSecGridActivityName2)));
            countNo += 1;
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {
                vp.setCurrentItem(tab.getPosition());
            }

            public void onTabUnselected(TabLayout.Tab tab) {

            }

            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The child fragment manager keeps the pages inside this dialog, so they go away with it.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), countNo);
        vp.setAdapter(adapter);

        // on changing the page
        // make respected tab selected
        TabLayout.TabLayoutOnPageChangeListener listener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        vp.addOnPageChangeListener(listener);
        // Changing the position of ViewPager with the help of tabs.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {
                vp.setCurrentItem(tab.getPosition());
            }

            public void onTabUnselected(TabLayout.Tab tab) {

            }

            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // This runs after the adapter and page listener are attached, so the tab strip follows the
        // initial page. ViewPager clamps an out-of-range value to the last page.
        vp.setCurrentItem(sekmeNo);
        LinearLayout ll_fihristSayfayaGit = (LinearLayout) v.findViewById(R.id.ll_fihristSayfayaGit);
        if(sayfayaGitGoster){
            ll_fihristSayfayaGit.setVisibility(View.VISIBLE);
            ImageButton imb_fihristSayfayaGit = (ImageButton) v.findViewById(R.id.imb_fihristSayfayaGit);
            EditText ed_fihristSayfayaGit = (EditText) v.findViewById(R.id.ed_fihristSayfayaGit);
            imb_fihristSayfayaGit.setOnClickListener(v2 -> {
                // Empty or non-numeric input such as "12a" makes parseInt throw. The exception is
                // printed and the dialog stays open, so the user can correct the number.
                String sayfaText = ed_fihristSayfayaGit.getText().toString();
                try{
                    int sayfaNo = Integer.parseInt(sayfaText);
                    comm.sayfayaGitCagir(sayfaNo);
                    dismiss();
                }catch (Exception err){
                    err.printStackTrace();
                }

            });
            // The Go key repeats the button's action. Returning false leaves the event unconsumed
            // in every case.
            ed_fihristSayfayaGit.setOnEditorActionListener((v2, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    String sayfaText = ed_fihristSayfayaGit.getText().toString();
                    try {
                        int sayfaNo = Integer.parseInt(sayfaText);
                        comm.sayfayaGitCagir(sayfaNo);
                        dismiss();
                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                }
                return false;
            });
            // The keyboard is requested at once, and only when the page box is shown and the
            // caller asked for it.
            if(sayfaGitKeyboardAktifMi) {
                if(getDialog().getWindow() != null)
                    getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        }else{
            ll_fihristSayfayaGit.setVisibility(View.GONE);
        }


        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Called on every dismissal, including the one after a successful page jump, before the
        // superclass handles it.
        comm.dismissOldu();
        super.onDismiss(dialog);
    }

    /**
     * onCreateView casts the host activity to this interface. This class itself calls only
     * sayfayaGitCagir and dismissOldu.
     */
    interface FihristComm{
        void treeFihristtenYerAc(int sekmeNo, char map, boolean baslik, int cuzBasKitaplar);
        void cokluEkran_treeFihristtenYerAc(String qkName);
        void treeFihristtenYeniKitapAc(String qkName);
        void sayfayaGitCagir(int sayfa_goto);
        void gecmisYerAc(String qfName, int sayfaNo);
        void dismissOldu();
    }

    /**
     * FragmentPagerAdapter reuses a page already held by the child manager, so getItem runs only
     * when no page exists yet for that position.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        int countNo;
         ViewPagerAdapter(FragmentManager fragmentManager, int countNo) {
            super(fragmentManager);
            this.countNo = countNo;
        }
        // Returns total number of pages
        @Override
        public int getCount() {
            return countNo;
        }
        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {

            Bundle args = new Bundle();
            // The position becomes the page type, so tab order decides what each page lists.
            args.putInt("type", position);
            args.putBoolean("yeriGoster", yeriGoster);
            int kCode = kitapSecCode;
            if(fihristKitapSecBeraber){
                // With the combined flag, only the last page receives code 10. For example, with
                // countNo 2, position 1 gets 10 and position 0 keeps kitapSecCode.
                if(position == countNo -1 ){
                    kCode = 10;
                }
            }
            args.putInt("kitapSecCode", kCode);
            args.putString("fName", fName);
            args.putString("kName", kName);
            args.putBoolean("gunduzMode",gunduzMode);
            FihristDialogFragment fihristDialogFragment = new FihristDialogFragment();
            fihristDialogFragment.setArguments(args);

            return fihristDialogFragment;
        }
    }
}
