/*
 * Shows the entries of one group as a scrolling list of rows, with a minimum number of rows set by
 * the screen height. When the host activity is ready, the group number saved under
 * "KitapListeSelectedNo3" is loaded. listeyiDuzenle can also be called later to switch groups. For
 * each load, the names are fetched through the Communicator and padded to the row minimum. They
 * are then bound by an adapter that picks between two row layouts, depending on whether a name
 * starts with "prg". Every row frame carries its name as a tag and routes clicks back to this
 * fragment. onClick and onLongClick then choose a Communicator call from the tag and currGrupNo.
 * onCreateView must run before onActivityCreated, because fragmentActivity is set there.
 */
package com.ralvinor.okumaarabic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ListFragment;

import java.util.Locale;

/**
 *
 * This Fragment presents the programs or books of the selected group as a detailed list
 */
public class KitapSecListeListDetailedFragment extends ListFragment implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Host activity cast in onActivityCreated; it stays null until then, which is why
     * listeyiDuzenleInner returns early when it is unset.
     */
    Communicator comm;
    /**
     * Count of real names in bookNames; rows at or past this index are padding and get an empty
     * name in the book layout.
     */
    private int noOfBooks;
    /**
     * Array backing the current adapter; padded entries at the end are null.
     */
    private String[] bookNames;
    /**
     * Group shown by the latest load; onClick and onLongClick switch on it, so it must match the
     * adapter currently set.
     */
    private int currGrupNo;
    /**
     * Minimum row count, one row per 200 dp of screen height plus one, so that a short list still
     * fills the screen with empty rows.
     */
    private int minRafSayisi;
    /**
     * Set in onCreateView and used as the Context for preferences, the adapter and the
     * Communicator cast.
     */
    FragmentActivity fragmentActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Captured here because onActivityCreated and the adapter rows read this field instead of
        // calling getActivity again.
        fragmentActivity = getActivity();
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_list_view_detailed, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Example: heightPixels 1920 at density 3.0 gives 640 dp. 640 / 200 is 3.2, which
        // truncates to 3, and adding 1 gives 4 rows.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float dpHeight = metrics.heightPixels / metrics.density;
        minRafSayisi = (int) (dpHeight / 200) + 1;

        // Registers the list so the platform can show a context menu for it; row long clicks are
        // handled separately by onLongClick.
        registerForContextMenu(getListView());
        // The cast throws ClassCastException if the host activity does not implement Communicator.
        comm = (Communicator)fragmentActivity;
        SharedPreferences sp = fragmentActivity.getSharedPreferences("OkumaPrefs", Activity.MODE_PRIVATE);

        // Uses 0 when the key is absent; KitapSecListeListFragment writes this same key in its
        // onPause.
        int grupNo = sp.getInt("KitapListeSelectedNo3", 0);
        listeyiDuzenle(grupNo);

    }

    /**
     * A name of exactly three spaces marks the placeholder row, which asks the Communicator to add
     * a program. For any other name, PBilgiClass state picks the action in this order: not yet
     * computed, finished, read, otherwise select it at position 0.
     */
    private void programClicked(String programName) {
        if (programName.equals("   ")){
            comm.programEkleIstegi(null);
        }
        else {
            PBilgiClass pbc = new PBilgiClass(getActivity(), programName);

            if (!pbc.programHesaplandi)
                comm.programBaslamadiDialogCalistir(programName);
            else if (pbc.programBitti)// tamamlandı dialog
                comm.programBitmisDialogCalistir(programName);
            else if (pbc._okundu)
                comm.programOkunduDialogCalistir(programName);
            else
                comm.programSecildi(programName, 0);
        }
    }



    /**
     * Fetches the names for group 2 and replaces a null result with an empty array, so
     * teferruatGoster can read its length and show only padding rows.
     */
    private String[] booksUstAl() {
        String[] bookNames = comm.kitapKNamesCek(2);
        if (bookNames == null) {
            bookNames = new String[0];
        }
        return bookNames;
    }

    private String[] booksSabitAl() {
        String[] bookNames2 = comm.kitapKNamesCek(1);
        return bookNames2;
    }

    private String[] programsAl() {
        return comm.kitapKNamesCek(0);
    }

    private String[] normalKitaplar(int grupNo) {
        return comm.kitapKNamesCek(grupNo);
    }

    /**
     * Records currGrupNo before loading, so later clicks are read against this group. Each case
     * calls teferruatGoster; the case only chooses which helper fetches the names.
     */
    private void listeyiDuzenleInner(int grupNo) {
        if (comm == null)
            return;
        String[] bookNames;
        currGrupNo = grupNo;
        switch (grupNo) {
            case 0://program liste
                bookNames = programsAl();
                teferruatGoster(grupNo, bookNames);
                break;

            case 1://favoriler liste
                bookNames = booksSabitAl();
                teferruatGoster(grupNo, bookNames);
                break;

            case 2:
                bookNames = booksUstAl();
                teferruatGoster(grupNo, bookNames);
                break;

            default://normal kitaplar
                bookNames = normalKitaplar(grupNo);
                teferruatGoster(grupNo, bookNames);
                break;
        }


    }
    /**
     * Entry point for switching groups; it does nothing while the fragment is not attached to an
     * activity.
     */
    void listeyiDuzenle(int grupNo) {
        if (getActivity() == null)
            return;
        listeyiDuzenleInner(grupNo);
    }

    /**
     * Builds bookNames and sets a fresh adapter. An empty array, or one holding a single empty
     * string, yields noOfBooks 0 and minRafSayisi null entries, and no images are fetched.
     * Otherwise there is one image id per name, and the array is padded when it is short. Example:
     * two names with minRafSayisi 4 become [a, b, null, null] with noOfBooks 2, while six names
     * are used as they are.
     */
    private void teferruatGoster(final int listeNo, String[] kitaplar) {
        int[] imageIDs = new int[0];
        // For group numbers 9 and above, book rows check hariciKitapExistMi and show the download
        // icon when it returns false.
        final boolean karttaKitapVarScan = listeNo >= 9;
        if ((kitaplar.length == 0) || ((kitaplar.length == 1) && (kitaplar[0].equals("")))) {
            noOfBooks = 0;
            this.bookNames = new String[minRafSayisi];


        } else {
            imageIDs = comm.imagesCek(kitaplar);
            noOfBooks = kitaplar.length;
            // pad the list with empty shelves up to the minimum shelf count
            if (kitaplar.length < minRafSayisi) {
                this.bookNames = new String[minRafSayisi];
                System.arraycopy(kitaplar, 0, this.bookNames, 0, kitaplar.length);
            } else
                this.bookNames = kitaplar;
        }

        // Final copy so the anonymous adapter can capture the image ids.
        final int[] finalImageIDs = imageIDs;

        final ArrayAdapter<String> listAdapter; // adapter for the list
        // getView is overridden and never calls super, so the layout resource passed here is not
        // used to build rows.
        listAdapter = new ArrayAdapter<String>(fragmentActivity, android.R.layout.simple_list_item_1, this.bookNames) {
            @Override
            public View getView(final int position,  View convertView, ViewGroup parent) {
                View rowView = convertView;
                ViewHolderPrg viewHolderPrg;
                ViewHolderDiger viewHolderDiger;
                // Final copy of position captured by the hariciKitapExistMi call below.
                final int positionBul = position;
                // view holder pattern
                if (bookNames[position] != null && bookNames[position].startsWith("prg")) {
                    // Program and book rows use different layouts and holders, so a recycled view
                    // is reused only when its holder matches this row's type.
                    if (rowView == null || !(rowView.getTag() instanceof ViewHolderPrg)) {
                        LayoutInflater inflater = (LayoutInflater) getContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        rowView = inflater.inflate(R.layout.kitap_sec_grid_item_program_liste, parent, false);

                        viewHolderPrg  = new ViewHolderPrg();
                        viewHolderPrg.tv_program_sayfa = (TextView) rowView.findViewById(R.id.tv_program_sayfa);
                        viewHolderPrg.kitap_sec_grid_isim_program = (TextView) rowView.findViewById(R.id.kitap_sec_grid_isim_program);
                        viewHolderPrg.cb_program_check = (CheckBox) rowView.findViewById(R.id.cb_program_check);
                        viewHolderPrg.fl_program_sec_liste = (FrameLayout) rowView.findViewById(R.id.fl_program_sec_liste);
                        viewHolderPrg.kitap_sec_grid_image_program_alt = (ImageView) rowView.findViewById(R.id.kitap_sec_grid_image_program_alt);
                        viewHolderPrg.kitap_sec_grid_image_program_ust = (ImageView) rowView.findViewById(R.id.kitap_sec_grid_image_program_ust);
                        viewHolderPrg.kitap_sec_grid_image_program_enalt = (ImageView) rowView.findViewById(R.id.kitap_sec_grid_image_program_enalt);
                        rowView.setTag(viewHolderPrg);
                    }
                    else
                        viewHolderPrg = (ViewHolderPrg) rowView.getTag();

                    // A program row's name doubles as the key for PBilgiClass and as the click
                    // tag.
                    final String programAdi = bookNames[position];
                    PBilgiClass pbc = new PBilgiClass(getActivity(), programAdi);
                    // A finished program set to repeat is restarted while it is bound. It is then
                    // reloaded, so the row shows the restarted state rather than the finished one.
                    if (pbc.programBitti && pbc._programTekrarla) {
                        pbc.programiYenidenBaslat();
                        pbc = new PBilgiClass(getActivity(), programAdi);

                    }
                    viewHolderPrg.kitap_sec_grid_isim_program.setText(pbc._programAdi);
                    String ustKitap;
                    String altKitap = null;
                    String enAltKitap = null;
                    // Not yet computed: a fixed page text is shown and the checkbox is hidden. The
                    // covers come from the first up to three entries of kitapListesiArray; the
                    // lower covers stay null when fewer exist.
                    if (!pbc.programHesaplandi) {
                        viewHolderPrg.tv_program_sayfa.setText(R.string.kitap_sec_activity_6);
                        viewHolderPrg.cb_program_check.setVisibility(View.GONE);
                        ustKitap = pbc.kitapListesiArray[0];
                        if (pbc.kitapListesiArray.length > 1)
                            altKitap = pbc.kitapListesiArray[1];
                        if (pbc.kitapListesiArray.length > 2)
                            enAltKitap = pbc.kitapListesiArray[2];
                    } else {

                        viewHolderPrg.cb_program_check.setVisibility(View.VISIBLE);


                        // Only computed programs get a name click that asks the Communicator for
                        // program info.
                        viewHolderPrg.kitap_sec_grid_isim_program.setOnClickListener(clickedView -> comm.programBilgiVer(programAdi));
                        ustKitap = pbc.olmasiGerekenBasKitapName;
                        altKitap = pbc.siradakiKitapName1;
                        enAltKitap = pbc.siradakiKitapName2;
                        // A finished program shows a checked, disabled checkbox and no page range.
                        if (pbc.programBitti) {


                            viewHolderPrg.tv_program_sayfa.setText(R.string.kitap_sec_activity_7);
                            viewHolderPrg.cb_program_check.setChecked(true);
                            viewHolderPrg.cb_program_check.setEnabled(false);
                        } else {
                            viewHolderPrg.cb_program_check.setEnabled(true);

                            viewHolderPrg.cb_program_check.setChecked(false);
                            // When the expected start and end book are the same, the text is the
                            // page range, for example start 12 and end 20 give "sf.12-20". When
                            // the current book is the end book, the range starts at that book's
                            // first page and the covers shift down by one name. In any other case,
                            // only the start page is shown with "...".
                            if (pbc.olmasiGerekenBasKitapName.equals(pbc.olmasiGerekenSonKitapName)) {
                                viewHolderPrg.tv_program_sayfa.setText(String.format(new Locale("TR"),"sf.%d-%d", pbc.olmasiGerekenBasSayfaNo, pbc.olmasiGerekenSonSayfaNo));
                            } else {
                                if (pbc.currentKitapName.equals(pbc.olmasiGerekenSonKitapName)) {
                                    int ilkSayfa = OkumaBaseActivity.butunKitaplarIlkSayfaVer(pbc.currentKitapName);
                                    viewHolderPrg.tv_program_sayfa.setText(String.format(new Locale("TR"),"sf.%d-%d", ilkSayfa, pbc.olmasiGerekenSonSayfaNo));

                                    ustKitap = pbc.currentKitapName;
                                    altKitap = pbc.siradakiKitapName2;
                                    enAltKitap = pbc.siradakiKitapName3;
                                } else
                                    viewHolderPrg.tv_program_sayfa.setText(String.format(new Locale("TR"),"sf.%d ...", pbc.olmasiGerekenBasSayfaNo));
                            }


                            // Tapping the page text asks the Communicator to set the opposite of
                            // the checkbox's current state.
                            viewHolderPrg.tv_program_sayfa.setOnClickListener(clickedView -> comm.elleOkunduDegistir(bookNames[position], viewHolderPrg.cb_program_check, !viewHolderPrg.cb_program_check.isChecked()));

                            // A CheckBox has already toggled itself when its click listener runs,
                            // so this line restores the prior state. The value passed is therefore
                            // the state the click produced, and the visible change is left to
                            // elleOkunduDegistir.
                            viewHolderPrg.cb_program_check.setOnClickListener(clickedView -> {
                                viewHolderPrg.cb_program_check.setChecked(!viewHolderPrg.cb_program_check.isChecked());
                                comm.elleOkunduDegistir(bookNames[position], viewHolderPrg.cb_program_check, !viewHolderPrg.cb_program_check.isChecked());
                            });
                            // Overrides the unchecked state set above with the program's stored
                            // read flag.
                            viewHolderPrg.cb_program_check.setChecked(pbc._okundu);
                        }
                    }
                    // The top cover's entry in statikler.butunKitaplarF for the current group
                    // decides which side the stacked covers are padded on. With three covers, the
                    // middle one is offset one padding step and the top one two steps. With two
                    // covers, the top one is offset one step and the bottom one is hidden. With
                    // one cover, both lower images are hidden.
                    int imgID = OkumaBaseActivity.kitapAdiNoDon(ustKitap);
                    viewHolderPrg.kitap_sec_grid_image_program_ust.setImageResource(OkumaBaseActivity.kitapResimCek(OkumaBaseActivity.groupNo, imgID));
                    boolean sagdanSolaBul = OkumaBaseActivity.sagdanSolaBul(statikler.butunKitaplarF[OkumaBaseActivity.groupNo][imgID]);
                    if (altKitap != null) {
                        imgID = OkumaBaseActivity.kitapAdiNoDon(altKitap);
                        viewHolderPrg.kitap_sec_grid_image_program_alt.setImageResource(OkumaBaseActivity.kitapResimCek(OkumaBaseActivity.groupNo, imgID));
                        viewHolderPrg.kitap_sec_grid_image_program_alt.setVisibility(View.VISIBLE);
                        if (enAltKitap != null) {
                            imgID = OkumaBaseActivity.kitapAdiNoDon(enAltKitap);
                            viewHolderPrg.kitap_sec_grid_image_program_enalt.setImageResource(OkumaBaseActivity.kitapResimCek(OkumaBaseActivity.groupNo, imgID));
                            viewHolderPrg.kitap_sec_grid_image_program_enalt.setVisibility(View.VISIBLE);
                            if (sagdanSolaBul) {
                                viewHolderPrg.kitap_sec_grid_image_program_alt.setPadding(0, 0, getResources().getInteger(R.integer.takip_kitap_pad_mesafe), 0);
                                viewHolderPrg.kitap_sec_grid_image_program_ust.setPadding(0, 0, getResources().getInteger(R.integer.takip_kitap_pad_mesafe) * 2, 0);

                            } else {
                                viewHolderPrg.kitap_sec_grid_image_program_alt.setPadding(getResources().getInteger(R.integer.takip_kitap_pad_mesafe), 0, 0, 0);
                                viewHolderPrg.kitap_sec_grid_image_program_ust.setPadding(getResources().getInteger(R.integer.takip_kitap_pad_mesafe) * 2, 0, 0, 0);
                            }
                        } else {
                            if (sagdanSolaBul)
                                viewHolderPrg.kitap_sec_grid_image_program_ust.setPadding(0, 0, getResources().getInteger(R.integer.takip_kitap_pad_mesafe), 0);
                            else
                                viewHolderPrg.kitap_sec_grid_image_program_ust.setPadding(getResources().getInteger(R.integer.takip_kitap_pad_mesafe), 0, 0, 0);

                            {
                                viewHolderPrg.kitap_sec_grid_image_program_enalt.setVisibility(View.INVISIBLE);
                            }

                        }
                    } else {
                        viewHolderPrg.kitap_sec_grid_image_program_enalt.setVisibility(View.INVISIBLE);
                        viewHolderPrg.kitap_sec_grid_image_program_alt.setVisibility(View.INVISIBLE);
                    }


                    // onClick and onLongClick read the program name back from this tag.
                    viewHolderPrg.fl_program_sec_liste.setTag(programAdi);

                    viewHolderPrg.fl_program_sec_liste.setOnClickListener(KitapSecListeListDetailedFragment.this);
                    // The three-space placeholder gets full-size layout params and no long-click
                    // listener.
                    if (bookNames[position].equals("   "))
                        viewHolderPrg.fl_program_sec_liste.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    else
                        viewHolderPrg.fl_program_sec_liste.setOnLongClickListener(KitapSecListeListDetailedFragment.this);



                }
                else {
                    // Book row: a recycled view is reused only when its tag is a ViewHolderDiger.
                    if (rowView == null || !(rowView.getTag() instanceof ViewHolderDiger)) {
                        LayoutInflater inflater = (LayoutInflater) getContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        rowView = inflater.inflate(R.layout.kitap_sec_item, parent, false);

                        viewHolderDiger = new ViewHolderDiger();
                        viewHolderDiger.kitap_sec_isim = (TextView) rowView.findViewById(R.id.kitap_sec_isim);
                        viewHolderDiger.kitap_sec_image = (ImageView) rowView.findViewById(R.id.kitap_sec_image);
                        viewHolderDiger.kitap_sec_indir = (ImageView) rowView.findViewById(R.id.imv_kitapSecIndir);
                        viewHolderDiger.fl_kitap_sec_item = (FrameLayout) rowView.findViewById(R.id.fl_kitap_sec_item);
                        rowView.setTag(viewHolderDiger);
                    }
                    else
                        viewHolderDiger = (ViewHolderDiger) rowView.getTag();


                    // For padding rows the tag is null, and both click handlers return at once on
                    // a null tag.
                    viewHolderDiger.fl_kitap_sec_item.setTag(bookNames[position]);
                    viewHolderDiger.fl_kitap_sec_item.setOnClickListener(KitapSecListeListDetailedFragment.this);
                    // Long press is attached only to real names, not to padding or the three-space
                    // placeholder.
                    if (bookNames[position] != null && !bookNames[position].equals("   ") && !bookNames[position].equals("")) {
                        viewHolderDiger.fl_kitap_sec_item.setOnLongClickListener(KitapSecListeListDetailedFragment.this);
                    }


                    // finalImageIDs is read only for positions below noOfBooks; padding rows just
                    // get an empty name.
                    if (position < noOfBooks) {
                        viewHolderDiger.kitap_sec_isim.setText(bookNames[position]);

                        // A negative image id leaves the name empty and the image unchanged.
                        if (finalImageIDs[position] >= 0) {
                            viewHolderDiger.kitap_sec_image.setImageResource(finalImageIDs[position]);
                            viewHolderDiger.kitap_sec_image.setPadding(40, 15, 20, 18);
                            // The three-space entry is sized to full width and wrap-content
                            // height.
                            if (bookNames[position].equals("   ")) {
                                viewHolderDiger.fl_kitap_sec_item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            } else {
                                if (karttaKitapVarScan) {
                                    boolean hariciScan = ((OkumaBaseActivity) fragmentActivity).hariciKitapExistMi(bookNames[positionBul]);
                                    if (!hariciScan)
                                        viewHolderDiger.kitap_sec_indir.setVisibility(View.VISIBLE);
                                    else
                                        viewHolderDiger.kitap_sec_indir.setVisibility(View.INVISIBLE);
                                }
                            }
                        } else {
                            viewHolderDiger.kitap_sec_isim.setText("");
                        }
                    } else {
                        viewHolderDiger.kitap_sec_isim.setText("");

                    }
                }
                // Applied to both row types after binding.
                rowView.setBackgroundResource(R.drawable.ip_araraf3);
                return rowView;
            }


        };
        setListAdapter(listAdapter);

    }

    /**
     * Reads the row's name from the tag. Group 0 goes through programClicked, and group 1 treats
     * the three-space placeholder as a request to add a favorite. Every other group, including 2,
     * selects the book at position 0 with an empty extra string.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() == null)
            return;
        String tag = (String)v.getTag();
        switch (currGrupNo) {
            case 0://program

                this.programClicked(tag);
                break;
            case 1://favoriler - kitaplık
                if (tag.equals("   "))// boş boşluk için
                    comm.favoriKitapEkleIstegi();
                else
                    comm.kitapSecildi(tag, 0, "");
                break;

            default://normal kitaplar
                comm.kitapSecildi(tag, 0,"");
                break;
        }
    }

    /**
     * Builds the long-press menu for the current group, passing the size of a fresh fetch of that
     * group's names; group 2 passes 0. Hands the menu and the row tag to uzunMenuOlustur.
     * Returning true consumes the press, so no ordinary click follows.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v.getTag() == null)
            return true;
        String tag = (String)v.getTag();
        String[] menuItems;
        switch (currGrupNo) {
            case 0://program
                menuItems = programsAl();
                menuItems = comm.menuOlustur(0, menuItems.length);
                break;
            case 1://favoriler
                menuItems = booksSabitAl();
                menuItems = comm.menuOlustur(1, menuItems.length);
                break;
            case 2:
                menuItems = comm.menuOlustur(2, 0);
                break;
            default://normal kitaplar
                menuItems = normalKitaplar(currGrupNo);
                menuItems = comm.menuOlustur(currGrupNo, menuItems.length);
                break;
        }
        comm.uzunMenuOlustur(menuItems, currGrupNo, tag);
        return true;
    }

    // holder class to contain inflated xml file elements
    private static class ViewHolderPrg {
        /**
         * Views of a program row; the instance is stored as the row tag, and getView uses its type
         * to decide whether a recycled view can be reused.
         */
        CheckBox cb_program_check;
        TextView tv_program_sayfa;
        TextView kitap_sec_grid_isim_program;
        FrameLayout fl_program_sec_liste;
        ImageView kitap_sec_grid_image_program_alt;
        ImageView kitap_sec_grid_image_program_ust;
        ImageView kitap_sec_grid_image_program_enalt;
    }

    /**
     * Views of a book or padding row, stored as the row tag in the same way as ViewHolderPrg.
     */
    private static class ViewHolderDiger {
        TextView kitap_sec_isim;
        ImageView kitap_sec_image;
        ImageView kitap_sec_indir;
        FrameLayout fl_kitap_sec_item;
    }
}
