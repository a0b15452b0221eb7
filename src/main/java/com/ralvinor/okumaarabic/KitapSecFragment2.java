/*
 * Shows a screen of book shelves as a column of collapsible rows and lets the user open, add and
 * follow books and reading programs. Each shelf row is a horizontal RecyclerView whose cells come
 * from a Communicator callback that supplies book names and images for a group number. The
 * siralama array maps a shelf's position on screen to a group number, and siralamadaYerBul maps
 * back the other way, so most methods translate between the two before touching g_ll. Clicks and
 * long clicks are routed through one listener pair that parses each view's string tag. Shelf
 * order, open or closed state and the recent-shelf flag are saved to and restored from the
 * "OkumaPrefs" SharedPreferences.
 */
package com.ralvinor.okumaarabic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class KitapSecFragment2 extends Fragment implements
        View.OnClickListener, View.OnLongClickListener {
    /**
     * Set in onCreateView and used for window metrics, resources and preferences; onCreateView
     * must run before onActivityCreated or the other methods use it.
     */
    FragmentActivity fragmentActivity;
    /**
     * The host activity cast to Communicator in onActivityCreated; every shelf's data, menu and
     * selection goes through it, so the host must implement that interface.
     */
    Communicator comm;
    SharedPreferences mOkumaSettings;
    /**
     * One RafClass per shelf, indexed by screen position rather than by group number.
     */
    private RafClass[] g_ll;
    /**
     * Shelf titles indexed by group number, so a title is looked up as
     * basliklar[siralama[position]].
     */
    private String[] basliklar;
    /**
     * Maps screen position to group number; each group is expected to appear once so that
     * siralamadaYerBul finds a unique position.
     */
    private int[] siralama;
    /**
     * The single-shelf detail dialog while it is shown, otherwise null; other methods read it to
     * decide whether to close or reopen it.
     */
    private AlertDialog tekRafKitaplikDialog;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentActivity = getActivity();
        View view = inflater.inflate(R.layout.kitap_sec_fragment_list,
                container, false);
        basliklar = getResources().getStringArray(R.array.kitap_gruplar22);
        mOkumaSettings = fragmentActivity.getSharedPreferences("OkumaPrefs",
                Context.MODE_PRIVATE);
        // Saved order is a string of group numbers joined by underscores, as written by
        // kitaplikNormaleGel.
        String rafSirasi = mOkumaSettings.getString("kitaplikRafSirasi41", "");
        siralama = new int[OkumaBaseActivity.RAFNO];
        // With nothing saved the order is the identity, so position i shows group i.
        if (rafSirasi == null || rafSirasi.equals("")) {//hic olusturulmadiysa
            for (int i = 0; i < siralama.length; i++)
                siralama[i] = i;
        } else {
            String[] rafSirasiParcala = rafSirasi.split("_");
            for (int i = 0; i < siralama.length; i++)
                try {
                    // Entries missing or unparsable fall back to their own index; for example the
                    // saved string "2_0_1" with a longer array fills positions 0 to 2 from the
                    // string and each later position i with i, since the out-of-range read is
                    // caught too.
                    siralama[i] = Integer.parseInt(rafSirasiParcala[i]);
                } catch (Exception e) {
                    siralama[i] = i;
                }
        }
        return view;
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must implement Communicator, otherwise this cast throws.
        comm = (Communicator) fragmentActivity;
        LinearLayout ll_kitap_mainParent = (LinearLayout) fragmentActivity
                .findViewById(R.id.ll_kitap_sec_frg_main);
        // Restores whether the user closed the most-recently-read shelf, which
        // enSonOkunanRafGuncelleInner uses to decide whether to reopen it.
        OkumaBaseActivity.enSonKapatildi = mOkumaSettings.getBoolean(
                "kitaplikEnSonKapali2", false);
        // Default open state per shelf position, used only when no saved value exists; positions
        // 3, 4 and 5 start open. It must hold at least RAFNO entries.
        boolean[] varsayilanRafAcikMi = {false, false, false, true, true, true, false, false, false, false, false, false, false};
        g_ll = new RafClass[OkumaBaseActivity.RAFNO];
        boolean[] rafAcikMi = new boolean[OkumaBaseActivity.RAFNO];
        // Computed once before the loop so the small-books shelf can get its own background.
        int kucukKitaplarGalleryNo = kucukKitaplarGalleryNo();

        LayoutInflater inflater = (LayoutInflater) fragmentActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Builds one row per shelf, inflating and adding its view and wrapping its RecyclerView
        // and button in a RafClass.
        for (int i = 0; i < OkumaBaseActivity.RAFNO; i++) {
            View rafParentView = inflater.inflate(R.layout.ll_kitap_sec_frg_raf, ll_kitap_mainParent, false);
            ll_kitap_mainParent.addView(rafParentView);
            // Every shelf is created in horizontal linear mode; the RafClass constructor also tags
            // the button as "fab" plus the position.
            g_ll[i] = new RafClass(this, (RecyclerView) rafParentView.findViewById(R.id.rv_kitaplik),
                    true, rafParentView.findViewById(R.id.fab_kitapSec),
                    i);
            g_ll[i].mainRaf = rafParentView.findViewById(R.id.fl_kitaplik);
            if (i == kucukKitaplarGalleryNo)
                g_ll[i].mainRaf.setBackgroundResource(R.drawable.ip_gallery_raf8_k);
            else
                g_ll[i].mainRaf.setBackgroundResource(R.drawable.ip_gallery_raf7_k);
            g_ll[i].tv = (TextView) rafParentView.findViewById(R.id.tv_kitaplik);
            g_ll[i].tv.setOnClickListener(this);
            // Tags are two-digit position plus "tv", e.g. "07tv" or "12tv", which onClick decodes
            // back to the position; the title and the toggle button share the tag so both toggle
            // the same shelf.
            g_ll[i].tv.setTag((i < 10 ? "0" + i : "" + i) + "tv");
            g_ll[i].rafAcKapatButton = rafParentView.findViewById(R.id.imb_rafAcKapa);
            g_ll[i].rafAcKapatButton.setTag((i < 10 ? "0" + i : "" + i) + "tv");
            g_ll[i].rafAcKapatButton.setOnClickListener(this);
            g_ll[i].araRaf = rafParentView.findViewById(R.id.ll_kitaplik);
            g_ll[i].araRaf.setVisibility(View.VISIBLE);
            rafAcikMi[i] = varsayilanRafAcikMi[i];
            // A saved value per position overrides the default.
            rafAcikMi[i] = mOkumaSettings.getBoolean("kitaplikRaflar32" + i,
                    rafAcikMi[i]);
            g_ll[i].mainRaf.setVisibility(rafAcikMi[i] ? View.VISIBLE : View.GONE);
            g_ll[i].rafAcKapatButton.setImageResource(rafAcikMi[i] ?
                    R.drawable.vector_expand_siyah : R.drawable.vector_next_siyah);
        }
        // A closing piece is added under the last shelf.
        View rafParentView = inflater.inflate(R.layout.kitap_sec_raf_enaltparca, ll_kitap_mainParent, false);
        ll_kitap_mainParent.addView(rafParentView);
        // Fills every shelf and sets titles; shelves must all exist in g_ll before this call.
        galleryDoldur();//kitaplik isimleri
        sabitRafOlustur();
        programGalleryNo();
    }

    /**
     * Refills all shelves for the current siralama and saves the order as "g0_g1_..." with the
     * trailing underscore removed, e.g. order {1,0,2} is stored as "1_0_2".
     */
    private void kitaplikNormaleGel() {
        galleryDoldur();
        SharedPreferences.Editor mOkumaEditor = mOkumaSettings.edit();//raf sırası kaydet
        StringBuilder rafSirali = new StringBuilder();
        for (int i : siralama)
            rafSirali.append(i).append("_");
        String eklenecekRafSirali = rafSirali.toString();
        eklenecekRafSirali = eklenecekRafSirali.substring(0, eklenecekRafSirali.length() - 1);
        mOkumaEditor.putString("kitaplikRafSirasi41", eklenecekRafSirali);
        mOkumaEditor.apply();
    }

    /**
     * Opens a dialog showing every book of one shelf in a grid. galleryNo is the screen position
     * and grupNo the group it shows.
     */
    private void galleryTafsilatGoster(final int galleryNo) {
        int grupNo = siralama[galleryNo];
        DisplayMetrics displayMetrics = new DisplayMetrics();
        fragmentActivity.getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        double scaleFactor = displayMetrics.density;
        // Column width in dp: 160 when grupNo equals programGalleryNo(), otherwise 140.
        double formatGenislik = grupNo == programGalleryNo() ? 160 : 140;
        // Columns are screen width over column width in pixels, truncated; for example 1080 px at
        // density 3 with 140 dp gives 1080 / 420 = 2.57, so 2 columns.
        int sutunSayisi = (int) ((double) screenWidth / (formatGenislik * scaleFactor));
        String[] names = g_ll[galleryNo].names;
        View grupRaf = View.inflate(getActivity(),
                R.layout.kitap_sec_tek_raf, null);
        RecyclerView recyclerView = grupRaf.findViewById(R.id.rv_kitaplik_tek_raf);
        int count = g_ll[galleryNo].names.length;
        // Pads the name list with nulls to a full last row; with 5 names and 2 columns, 5 % 2 = 1
        // so the length becomes 2 - 1 + 5 = 6 and the extra cell binds blank.
        int arr = count % sutunSayisi;
        if (arr != 0) {
            int newLength = sutunSayisi - arr + count;
            names = new String[newLength];
            System.arraycopy(g_ll[galleryNo].names, 0, names, 0, count);
        }
        // The adapter is built in grid mode, which selects the fixed-height grid item layouts.
        recyclerView.setAdapter(new MyAdapter(getActivity(), galleryNo, names,
                g_ll[galleryNo].images,false,false));
        TextView tvGallery = grupRaf.findViewById(R.id.tv_kitaplik_tek_raf);
        tvGallery.setText(basliklar[siralama[galleryNo]]);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), sutunSayisi));//uygulamada gözükecek icon büyüklügü
        AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity());
        // Cancelling clears the field so later checks see no dialog is open.
        builder2.setTitle("").setOnCancelListener(dialog -> tekRafKitaplikDialog = null)
                .setView(grupRaf);
        tekRafKitaplikDialog = builder2.create();
        tekRafKitaplikDialog.show();
        // The width is widened to full screen after show, since the window exists from that point.
        if (tekRafKitaplikDialog.getWindow() != null)
            tekRafKitaplikDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Applies the layout manager for one shelf and sets its expand button, after the adapter has
     * been set.
     */
    private void galleryDoldurInnerLayoutOlustur(int galleryNo, int sutunSayisi) {
        if (g_ll[galleryNo].linearMi) {//demek ki linearlayout
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            g_ll[galleryNo].rv.setLayoutManager(linearLayoutManager);
            // The expand button is hidden when all items fit in one row: up to sutunSayisi items,
            // or sutunSayisi + 1 for the fixed and program shelves. With 3 columns a program shelf
            // of 4 items hides it, 5 items shows it.
            if (g_ll[galleryNo].rv.getAdapter().getItemCount() <= (
                    galleryNo == sabitGalleryNo() || galleryNo == programGalleryNo() ? sutunSayisi + 1 : sutunSayisi))
                g_ll[galleryNo].fab.hide();
            else
                g_ll[galleryNo].fab.show();
            g_ll[galleryNo].fab.setImageResource(R.drawable.vector_expand_more);
        } else {//grid ise
            // Grid mode uses a grid with the given columns, always shows the button and animates
            // the shelf.
            GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), sutunSayisi);
            g_ll[galleryNo].rv.setLayoutManager(mLayoutManager);
            g_ll[galleryNo].fab.show();
            g_ll[galleryNo].fab.setImageResource(R.drawable.vector_expand_less);
            Animation custom_anim4 = AnimationUtils.loadAnimation(getActivity(), R.anim.custom_anim4);
            g_ll[galleryNo].rv.startAnimation(custom_anim4);
        }
    }

    /**
     * Installs names and images on a shelf. rvNo arrives as a group number and is converted to its
     * screen position first, so callers pass group numbers.
     */
    private void galleryDoldurInner(int rvNo, int[] imgRef, String[] itemsRef, boolean yabanciCheck1) {
        rvNo = siralamadaYerBul(rvNo);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        fragmentActivity.getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        float scaleFactor = displayMetrics.density;
        // Columns are rounded here rather than truncated; 1080 px at density 3 gives round(2.57) =
        // 3.
        int sutunSayisi = Math.round(screenWidth / (scaleFactor * 140.0F));
        // A null name list becomes empty so the adapter shows no items.
        if (itemsRef == null)
            itemsRef = new String[0];
        else {
            // In grid mode the list is padded with nulls to a whole number of rows; 7 names over 3
            // columns becomes 3 - 1 + 7 = 9.
            if (!g_ll[rvNo].linearMi) {//grid ise
                int count = itemsRef.length;
                int arr = count % sutunSayisi;
                if (arr != 0) {
                    int newLength = sutunSayisi - arr + count;
                    String[] kitapNames2 = new String[newLength];
                    System.arraycopy(itemsRef, 0, kitapNames2, 0, count);
                    itemsRef = kitapNames2;
                }
            } else {//linear layout ise
                // In linear mode trailing nulls are cut, e.g. {a, b, null, null} becomes {a, b};
                // if every entry is null the list is left unchanged.
                int posNow = itemsRef.length;
                if (posNow > 0) {
                    posNow--;
                    if (itemsRef[posNow] == null) {
                        for (; posNow >= 0; posNow--) {
                            if (itemsRef[posNow] != null)
                                break;
                        }
                        if (posNow >= 0) {
                            String[] kitapNames2 = Arrays.copyOf(itemsRef, posNow + 1);
                            itemsRef = kitapNames2;
                        }
                    }
                }
            }
        }
        g_ll[rvNo].rv.setAdapter(new MyAdapter(getActivity(), rvNo, itemsRef, imgRef,yabanciCheck1,
                g_ll[rvNo].linearMi)); //uygulamada gösterilecek ısım ve resim
        // Stores the data that was given to the adapter so the detail dialog and long-click menus
        // can read the same lists later.
        g_ll[rvNo].images = imgRef;
        g_ll[rvNo].names = itemsRef;
        g_ll[rvNo].yabanciCheckVarMi = yabanciCheck1;
        galleryDoldurInnerLayoutOlustur(rvNo, sutunSayisi);
    }

    /**
     * Fills the shelf for grupSirasi + 3, so index 0 of butunKitaplarF fills group 3. Indexes 6
     * and up pass true, which turns on the download indicator in the adapter.
     */
    private void araRafOlustur(int grupSirasi) {
        int grupNo = grupSirasi + 3;
        String[] itemsRef = comm.kitapKNamesCek(grupNo);
        int[] imgRef = comm.imagesCek(itemsRef);
        galleryDoldurInner(grupNo, imgRef, itemsRef, grupSirasi >= 6);//yabanci kitaplarda downl pic olacak
    }

    /**
     * Refills the program, fixed and recent shelves, then one shelf per entry of butunKitaplarF,
     * then every title. The program shelf's title is then replaced by a text with today's day,
     * month and weekday.
     */
    void galleryDoldur() {
        programRafOlustur();//takip raf
        sabitRafOlustur();
        enSonOkunanRafGuncelle();
        for (int i = 0; i < statikler.butunKitaplarF.length; i++) {
            araRafOlustur(i);
        }
        //hepsini oturtalim yine de
        for (int i = 0; i < g_ll.length; i++)
            g_ll[i].tv.setText(basliklar[siralama[i]]);
        Calendar calendar = Calendar.getInstance();
        int dayOfMonthxx = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months start at 0, so one is added; March yields 3 and the text reads like
        // "(5/3 name)" for the 5th of March.
        int monthxx = calendar.get(Calendar.MONTH) + 1;
        int dayOfWeekxx = calendar.get(Calendar.DAY_OF_WEEK);
        g_ll[programGalleryNo()].tv.setText(String.format(new Locale("TR"), "%s  (%d/%d %s)",
                fragmentActivity.getString(R.string.takip_ettiklerim), dayOfMonthxx, monthxx, dayIsmiDon(dayOfWeekxx)));
    }

    /**
     * Screen position of group 2, the recently read shelf.
     */
    int enSonOkunanGalleryNo() {
        return siralamadaYerBul(2);
    }

    int sabitGalleryNo() {//sabit kitaplik ikinci galeri de
        return siralamadaYerBul(1);
    }

    /**
     * Returns the screen position holding group no, or -1 if no position holds it.
     */
    private int siralamadaYerBul(int no) {
        for (int i = 0; i < siralama.length; i++)
            if (siralama[i] == no)
                return i;
        return -1;//asla olmaz
    }

    int programGalleryNo() {
        return siralamadaYerBul(0);
    }

    private int kucukKitaplarGalleryNo() {
        return siralamadaYerBul(OkumaBaseActivity.KUCUKLER_NO);
    }

    /**
     * Inverse of siralamadaYerBul: position to group number.
     */
    int siralamadanGrupNoBul(int galleryNo) {
        return siralama[galleryNo];
    }

    /**
     * Builds the long-press menu. Tags are either "prg_name" for program cells or
     * "<position>_<name>" for book cells, and the name is everything after the first underscore.
     */
    public boolean onLongClick(View v) {//uzun tiklayinca menu cikar
        String text = (String) v.getTag();
        int posNo = text.indexOf('_');
        int galleryNo;
        String[] menu;
        String kitapAdi = text.substring(posNo + 1);
        if (text.startsWith("prg")) {
            galleryNo = programGalleryNo();//programa menu tek tip
            int kitapSayisi = g_ll[galleryNo].names.length;
            // Program cells always use menu kind 0; book cells use 1 on the fixed shelf, 2 on the
            // recent shelf and -1 elsewhere, each with the shelf's stored book count.
            menu = comm.menuOlustur(0, kitapSayisi);
        } else {
            galleryNo = Integer.parseInt(text.substring(0, posNo));
            int kitapSayisi = g_ll[galleryNo].names.length;
            if (galleryNo == sabitGalleryNo())
                menu = comm.menuOlustur(1, kitapSayisi);
            else if (galleryNo == enSonOkunanGalleryNo())
                menu = comm.menuOlustur(2, kitapSayisi);
            else
                menu = comm.menuOlustur(-1, kitapSayisi);
        }
        comm.uzunMenuOlustur(menu, galleryNo, kitapAdi);
        return true;
    }

    /**
     * Dispatches every click by the clicked view's tag prefix; views without a tag are ignored.
     */
    public void onClick(View v) {
        if (v.getTag() != null) {
            String tagName = v.getTag().toString();
            if (tagName.endsWith("tv")) {
                // Decodes the two leading digits, 48 being the code of '0'; "07tv" gives 0 * 10 +
                // 7 = 7.
                int rafNo = (10 * (tagName.charAt(0) - 48)) + (tagName.charAt(1) - 48);
                if (rafNo == enSonOkunanGalleryNo())
                    OkumaBaseActivity.enSonKapatildi = (g_ll[rafNo].mainRaf.isShown());
                rafKapatma(g_ll[rafNo].mainRaf, g_ll[rafNo].rafAcKapatButton);
            } else if (tagName.startsWith("fab")) {
                // The number after "fab" is the shelf's screen position.
                galleryTafsilatGoster(Integer.parseInt(tagName.substring(3)));
            } else if (tagName.startsWith("prg")) {
                // Skips the four characters "prg_" to get the program name.
                String programName = tagName.substring(4);
                comm.programSecildi(programName, 0);
            } else if (tagName.startsWith("ekle")) {
                // "ekle1" comes from normal shelf cells and asks to add a favorite book; "ekle2"
                // comes from the program shelf and asks to add a program.
                if (tagName.charAt(4) == '1') {
                    comm.favoriKitapEkleIstegi();
                } else {
                    comm.programEkleIstegi(null);
                }
            } else {
                // Remaining tags have the form "<position>_<name>", and the name after the first
                // underscore is sent as the selected book.
                int posNo = tagName.indexOf('_');
                comm.kitapSecildi(tagName.substring(posNo + 1), 0,"");
            }
        }
    }

    /**
     * Closes the detail dialog if one is open; called from onResume.
     */
    private void tekRafMevcudKontrol() {
        if (tekRafKitaplikDialog != null) {
            tekRafKitaplikDialog.dismiss();
            tekRafKitaplikDialog = null;
        }
    }

    /**
     * Applies a new shelf order given one character per position: '0'..'9' give 0..9 and letters
     * from 'A' give 10 and up, since for 'A' the digit test yields 17, which is out of range, so
     * 'A' - 'A' + 10 = 10. The new order is then shown and saved.
     */
    void kitaplikTanzimSon(String kitaplikRafSirasi41) {
        for (int i = 0; i < kitaplikRafSirasi41.length(); i++)
            try {
                int rafInt = kitaplikRafSirasi41.charAt(i) - '0';
                if (rafInt < 0 || rafInt > 9)
                    rafInt = kitaplikRafSirasi41.charAt(i) - 'A' + 10;
                siralama[i] = rafInt;
            } catch (Exception e) {
                siralama[i] = i;
            }
        kitaplikNormaleGel();
    }

    /**
     * Toggles a shelf's body and swaps the arrow icon. isShown is false also when an ancestor is
     * hidden, so a shelf under a hidden parent is treated as closed.
     */
    private void rafKapatma(View v, ImageButton rafAcKapatButton) {
        if (v.isShown()) {
            v.setVisibility(View.GONE);
            rafAcKapatButton.setImageResource(R.drawable.vector_next_siyah);
        } else {
            v.setVisibility(View.VISIBLE);
            rafAcKapatButton.setImageResource(R.drawable.vector_expand_siyah);
        }
    }

    /**
     * Saves each shelf's open state by position and the recent-shelf flag, the same keys
     * onActivityCreated reads back.
     */
    public void onPause() {
        super.onPause();
        SharedPreferences.Editor mOkumaEditor = mOkumaSettings.edit();
        for (int i = 0; i < OkumaBaseActivity.RAFNO; i++)
            mOkumaEditor.putBoolean("kitaplikRaflar32" + i,
                    g_ll[i].mainRaf.getVisibility() == View.VISIBLE);
        mOkumaEditor.putBoolean("kitaplikEnSonKapali2",
                OkumaBaseActivity.enSonKapatildi);
        mOkumaEditor.apply();
    }

    @Override
    public void onResume() {
        super.onResume();
        tekRafMevcudKontrol();
    }

    /**
     * Refills only the shelves from index 6 of butunKitaplarF onward, the ones with the download
     * indicator.
     */
    void yabanciKitaplarRafOlustur() {
        for (int i = 6; i < statikler.butunKitaplarF.length; i++) {
            araRafOlustur(i);
        }
    }

    /**
     * Refills the fixed shelf (group 1). If the detail dialog is open it is dismissed and reopened
     * on the fixed shelf so it shows the new list.
     */
    void sabitRafOlustur() {
        String[] itemsRef = comm.kitapKNamesCek(1);
        int[] imgRef = comm.imagesCek(itemsRef);
        galleryDoldurInner(1, imgRef, itemsRef, false);
        if (tekRafKitaplikDialog != null) {//acik ise updateleyelim
            tekRafKitaplikDialog.dismiss();
            galleryTafsilatGoster(sabitGalleryNo());//yeniden acalim
        }
    }

    /**
     * Refills the program shelf (group 0).
     */
    void programRafOlustur() {
        String[] itemsRef = comm.kitapKNamesCek(0);
        int[] imgRef = comm.imagesCek(itemsRef);
        galleryDoldurInner(0, imgRef, itemsRef, false);
    }

    /**
     * Refills the recent shelf (group 2) with the download indicator on, then reopens it if it is
     * hidden, the user did not close it and the list is non-null.
     */
    private void enSonOkunanRafGuncelleInner() {
        int rvNo = 2;//raf no, rv deki no
        String[] itemsRef = comm.kitapKNamesCek(2);
        int[] imgRef = comm.imagesCek(itemsRef);
        galleryDoldurInner(rvNo, imgRef, itemsRef, true);
        int enSonOkunanGalleryNo = enSonOkunanGalleryNo();
        if (!g_ll[enSonOkunanGalleryNo].mainRaf.isShown() && !OkumaBaseActivity.enSonKapatildi && itemsRef != null) {
            g_ll[enSonOkunanGalleryNo].mainRaf.setVisibility(View.VISIBLE);
            g_ll[enSonOkunanGalleryNo].rafAcKapatButton.setImageResource(R.drawable.vector_expand_siyah);
        }
    }

    /**
     * Skips the refresh when the fragment has no activity attached, since the inner method needs
     * the Communicator and resources.
     */
    void enSonOkunanRafGuncelle() {
        if (getActivity() == null) return;
        enSonOkunanRafGuncelleInner();
    }

    /**
     * Calendar.DAY_OF_WEEK runs 1 to 7 starting at Sunday, mapped to gun_array indexes 0 to 6;
     * other values give an empty string.
     */
    private String dayIsmiDon(int dunNo) {
        Resources resources = fragmentActivity.getResources();
        String[] gunIsimleri = resources.getStringArray(R.array.gun_array);
        if (dunNo < 1 || dunNo > 7) return "";
        return gunIsimleri[dunNo - 1];
    }

    /**
     * Holds the views of one shelf row and the data last installed on it by galleryDoldurInner.
     */
    private class RafClass {
        View mainRaf;
        View araRaf;
        ImageButton rafAcKapatButton;
        TextView tv;
        RecyclerView rv;
        FloatingActionButton fab;
        int[] images;
        String[] names;
        boolean yabanciCheckVarMi;
        /**
         * Chooses between a horizontal row and a grid, both for the layout manager and for the
         * adapter's item layout.
         */
        boolean linearMi; //grid degil linearLayout horizontal

        RafClass(KitapSecFragment2 kitapSecFragment2, RecyclerView rv, boolean linearMi, FloatingActionButton fab,
                 int i) {
            this.rv = rv;
            this.linearMi = linearMi;
            this.fab = fab;
            // The tag "fab" plus the screen position lets onClick open the detail dialog for this
            // shelf.
            this.fab.setTag("fab" + i);
            this.fab.setOnClickListener(kitapSecFragment2);
            images = null;
            names = null;
            this.yabanciCheckVarMi = false;
        }
    }

    /**
     * Binds one shelf's names and images; galleryNo is a screen position and is compared with the
     * position helpers to pick the program, small-books or normal layout.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyHolder> {
        Context context;
        int galleryNo;
        LayoutInflater layoutInflater;
        String[] kitapNames;
        int[] kitapResims;
        /**
         * When true, normal cells show a download icon for books that hariciKitapExistMi reports
         * as missing.
         */
        boolean yabanciCheck;
        boolean linearMi; //grid degil linearLayout horizontal

        MyAdapter(Context context1, int galleryNo1, String[] kitapNames1, int[] kitapResims1,boolean yabanciCheck1,
                  boolean linearMi1) {
            context = context1;
            galleryNo = galleryNo1;
            layoutInflater = LayoutInflater.from(context1);
            kitapNames = kitapNames1;
            kitapResims = kitapResims1;
            yabanciCheck = yabanciCheck1;
            linearMi = linearMi1;
        }

        @NonNull
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View thumbviewHesap;
            // Linear mode inflates the plain item layouts.
            if (linearMi) {//linear layout screen
                if (galleryNo == programGalleryNo())
                    return new MyHolder(layoutInflater.inflate(R.layout.kitap_sec_grid_item_program,
                            parent, false));
                else if (galleryNo == kucukKitaplarGalleryNo())
                    return new MyHolder(layoutInflater.inflate(R.layout.kitap_sec_grid_item_kucuk,
                            parent, false));
                else
                    return new MyHolder(layoutInflater.inflate(R.layout.kitap_sec_grid_item,
                            parent, false));
            } else {
                // Grid mode adds shelf backgrounds and a fixed height: 180 dp, or 170 dp for small
                // books, e.g. 540 or 510 px at density 3.
                float density = getResources().getDisplayMetrics().density;
                if (galleryNo == programGalleryNo()) {
                    thumbviewHesap = layoutInflater.inflate(R.layout.kitap_sec_grid_item_program,
                            parent, false);
                    thumbviewHesap.setBackgroundResource(R.drawable.ip_gallery_raf7_k);
                    thumbviewHesap.findViewById(R.id.fl_kitap_sec_grid_program).setBackgroundResource(R.drawable.custom_bar_background);
                    thumbviewHesap.setLayoutParams(new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                            (int) (density * 180)));
                    return new MyHolder(thumbviewHesap);
                } else if (galleryNo == kucukKitaplarGalleryNo()) {
                    thumbviewHesap = layoutInflater.inflate(R.layout.kitap_sec_grid_item_kucuk, parent, false);
                    thumbviewHesap.setBackgroundResource(R.drawable.ip_gallery_raf8_k);
                    thumbviewHesap.findViewById(R.id.kitap_sec_grid_image_kucuk).setBackgroundResource(R.drawable.custom_bar_background);
                    thumbviewHesap.setLayoutParams(new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                            (int) (density * 170)));
                    return new MyHolder(thumbviewHesap);
                } else {
                    thumbviewHesap = layoutInflater.inflate(R.layout.kitap_sec_grid_item, parent, false);
                    thumbviewHesap.setBackgroundResource(R.drawable.ip_gallery_raf7_k);
                    thumbviewHesap.findViewById(R.id.fl_kitapSec).setBackgroundResource(R.drawable.custom_bar_background);
                    thumbviewHesap.setLayoutParams(new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                            (int) (density * 180)));
                    return new MyHolder(thumbviewHesap);
                }
            }
        }

        /**
         * Program shelf cells have three kinds: a null padding cell shown blank, a three-space
         * name shown as the add-program cell, and a real program name shown with progress.
         */
        public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
            if (galleryNo == programGalleryNo()) {
                if (kitapNames[position] == null) {
                    holder.text_prg.setText("");
                    holder.img_resim_prg_ust.setImageDrawable(null);
                    holder.img_resim_prg_enalt.setVisibility(View.INVISIBLE);
                    holder.img_resim_prg_alt.setVisibility(View.INVISIBLE);
                    holder.ll_prg_sayfaPanel.setVisibility(View.GONE);
                } else if (kitapNames[position].equals("   ")) {
                    holder.text_prg.setText(kitapNames[position]);
                    holder.img_resim_prg_ust.setImageResource(kitapResims[position]);
                    holder.ll_prg.setTag("ekle2");
                    holder.img_resim_prg_enalt.setVisibility(View.INVISIBLE);
                    holder.img_resim_prg_alt.setVisibility(View.INVISIBLE);
                    holder.ll_prg_sayfaPanel.setVisibility(View.GONE);
                    holder.ll_prg.setOnClickListener(KitapSecFragment2.this);
                } else {
                    String _programName = kitapNames[position];
                    holder.img_resim_prg_enalt.setVisibility(View.VISIBLE);
                    holder.img_resim_prg_alt.setVisibility(View.VISIBLE);
                    holder.ll_prg_sayfaPanel.setVisibility(View.VISIBLE);
                    holder.cb_prg.setVisibility(View.VISIBLE);
                    // Program state is reloaded for each bind. A finished repeating program is
                    // restarted and read again so the cell shows the new run.
                    PBilgiClass pbc = new PBilgiClass(getActivity(),
                            _programName);
                    if (pbc.programBitti && pbc._programTekrarla) {
                        pbc.programiYenidenBaslat();
                        pbc = new PBilgiClass(getActivity(), _programName);
                    }
                    holder.text_prg.setText(pbc._programAdi);
                    String dilimEn1_adi, dilimEn2_adi = null, dilimEn3_adi = null;
                    // Before the program is computed, the first up to three books of its list are
                    // shown and the checkbox is hidden.
                    if (pbc.programHesaplandi == false) {
                        holder.text_prg_sayfa.setText(R.string.kitap_sec_activity_6);
                        holder.cb_prg.setVisibility(View.GONE);
                        dilimEn1_adi = pbc.kitapListesiArray[0];
                        if (pbc.kitapListesiArray.length > 1)
                            dilimEn2_adi = pbc.kitapListesiArray[1];
                        if (pbc.kitapListesiArray.length > 2)
                            dilimEn3_adi = pbc.kitapListesiArray[2];
                    } else {
                        holder.text_prg.setOnClickListener(view ->
                                comm.programBilgiVer(_programName));
                        dilimEn1_adi = pbc.olmasiGerekenBasKitapName;
                        dilimEn2_adi = pbc.siradakiKitapName1;
                        dilimEn3_adi = pbc.siradakiKitapName2;
                        if (pbc.programBitti) {
                            holder.text_prg_sayfa.setText(R.string.kitap_sec_activity_7);
                            holder.cb_prg.setChecked(true);
                            holder.cb_prg.setEnabled(false);
                        } else {
                            holder.cb_prg.setEnabled(true);
                            // Page text: start and end in the same book gives "sf.start-end";
                            // current book equal to the end book gives the first page of the
                            // current book up to the end page and moves the covers on by one;
                            // otherwise "sf.start ...".
                            if (pbc.olmasiGerekenBasKitapName.equals(pbc.olmasiGerekenSonKitapName))
                                holder.text_prg_sayfa.setText(String.format(new Locale("Tr"), "sf.%d-%d",
                                        pbc.olmasiGerekenBasSayfaNo, pbc.olmasiGerekenSonSayfaNo));
                            else if (pbc.currentKitapName.equals(pbc.olmasiGerekenSonKitapName)) {
                                holder.text_prg_sayfa.setText(String.format(new Locale("Tr"), "sf.%d-%d",
                                        OkumaBaseActivity.butunKitaplarIlkSayfaVer(pbc.currentKitapName), pbc.olmasiGerekenSonSayfaNo));
                                dilimEn1_adi = pbc.currentKitapName;
                                dilimEn2_adi = pbc.siradakiKitapName2;
                                dilimEn3_adi = pbc.siradakiKitapName3;
                            } else
                                holder.text_prg_sayfa.setText(String.format(new Locale("Tr"), "sf.%d ...",
                                        pbc.olmasiGerekenBasSayfaNo));
                            holder.text_prg_sayfa.setOnClickListener(view ->
                                    comm.elleOkunduDegistir(kitapNames[position], holder.cb_prg, !holder.cb_prg.isChecked()));
                            // A CheckBox has already toggled itself when this runs, so it is
                            // flipped back and the requested new state is passed along with the
                            // box to elleOkunduDegistir.
                            holder.cb_prg.setOnClickListener(view -> {
                                holder.cb_prg.setChecked(!holder.cb_prg.isChecked());
                                comm.elleOkunduDegistir(kitapNames[position], holder.cb_prg, !holder.cb_prg.isChecked());
                            });
                            holder.cb_prg.setChecked(pbc._okundu);
                        }
                    }
                    // Up to three covers are stacked, the first book on top; its reading direction
                    // decides whether the offsets go on the right or the left side.
                    int dilimEn1_no = OkumaBaseActivity.kitapAdiNoDon(dilimEn1_adi);
                    int dilimEn1_resNo = OkumaBaseActivity.kitapResimCek(OkumaBaseActivity.groupNo, dilimEn1_no);
                    holder.img_resim_prg_ust.setImageResource(dilimEn1_resNo);
                    boolean sagdanSolaBul = OkumaBaseActivity.sagdanSolaBul(statikler.butunKitaplarF[OkumaBaseActivity.groupNo][dilimEn1_no]);
                    if (dilimEn2_adi != null) {
                        int dilimEn2_no = OkumaBaseActivity.kitapAdiNoDon(dilimEn2_adi);
                        int dilimEn2_resNo = OkumaBaseActivity.kitapResimCek(OkumaBaseActivity.groupNo, dilimEn2_no);
                        holder.img_resim_prg_alt.setImageResource(dilimEn2_resNo);
                        if (dilimEn3_adi != null) {
                            int dilimEn3_no = OkumaBaseActivity.kitapAdiNoDon(dilimEn3_adi);
                            int dilimEn3_resNo = OkumaBaseActivity.kitapResimCek(OkumaBaseActivity.groupNo, dilimEn3_no);
                            holder.img_resim_prg_enalt.setImageResource(dilimEn3_resNo);
                            if (sagdanSolaBul) {//sağdan sola:
                                // Offsets stagger the stack: the middle cover by one
                                // takip_kitap_pad_mesafe and the top by twice that.
                                holder.img_resim_prg_alt.setPadding(0, 0,
                                        getResources().getInteger(R.integer.takip_kitap_pad_mesafe), 0);
                                holder.img_resim_prg_ust.setPadding(0, 0,
                                        2 * getResources().getInteger(R.integer.takip_kitap_pad_mesafe), 0);
                            } else {//soldan sağa
                                holder.img_resim_prg_alt.setPadding(getResources().getInteger(R.integer.takip_kitap_pad_mesafe), 0, 0, 0);
                                holder.img_resim_prg_ust.setPadding(2 * getResources().getInteger(R.integer.takip_kitap_pad_mesafe), 0, 0, 0);
                            }
                        } else {
                            if (sagdanSolaBul)//sağdan sola:
                                holder.img_resim_prg_ust.setPadding(0, 0,
                                        getResources().getInteger(R.integer.takip_kitap_pad_mesafe), 0);
                            else//soldan sağa
                                holder.img_resim_prg_ust.setPadding(getResources().getInteger(R.integer.takip_kitap_pad_mesafe), 0, 0, 0);
                            holder.img_resim_prg_enalt.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        holder.img_resim_prg_enalt.setVisibility(View.INVISIBLE);
                        holder.img_resim_prg_alt.setVisibility(View.INVISIBLE);
                    }
                    holder.ll_prg.setOnClickListener(KitapSecFragment2.this);
                    holder.ll_prg.setOnLongClickListener(KitapSecFragment2.this);
                    // The tag "prg_" plus the name is what onClick and onLongClick parse back.
                    holder.ll_prg.setTag("prg_" + kitapNames[position]);
                }
            } else {
                // Small-books cells show a shortened name and image, tagged "<position>_<name>";
                // null padding cells are blanked.
                if (galleryNo == kucukKitaplarGalleryNo()) {
                    if (kitapNames[position] == null) {
                        holder.text_kucuk.setText("");
                        holder.img_resim_kucuk.setImageDrawable(null);
                    } else {
                        holder.text_kucuk.setText(statikler.kitapNameKisalt(kitapNames[position]));
                        holder.img_resim_kucuk.setImageResource(kitapResims[position]);
                        holder.ll_kucuk.setTag(galleryNo + "_" + kitapNames[position]);
                        holder.ll_kucuk.setOnClickListener(KitapSecFragment2.this);
                        holder.ll_kucuk.setOnLongClickListener(KitapSecFragment2.this);
                    }
                } else {
                    if (kitapNames[position] == null) {//bos raf
                        holder.text_normal.setText("");
                        holder.img_resim_normal.setImageDrawable(null);
                    } else {
                        holder.text_normal.setText(statikler.kitapNameKisalt(kitapNames[position]));
                        holder.img_resim_normal.setImageResource(kitapResims[position]);
                        // The download icon shows only when the book is not present, and only on
                        // shelves built with yabanciCheck true.
                        if (yabanciCheck)
                            holder.img_indir_normal.setVisibility(((OkumaBaseActivity) fragmentActivity).hariciKitapExistMi(kitapNames[position]) ? View.GONE : View.VISIBLE);
                        // A three-space name marks the add-favorite cell, tagged "ekle1" and given
                        // no long-click menu.
                        if (kitapNames[position].equals("   ")) {
                            holder.ll_normal.setTag("ekle1");
                        } else {
                            holder.ll_normal.setTag(galleryNo + "_" + kitapNames[position]);
                            holder.ll_normal.setOnLongClickListener(KitapSecFragment2.this);
                        }
                        holder.ll_normal.setOnClickListener(KitapSecFragment2.this);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // Counts null padding cells too, so grids fill whole rows.
            return kitapNames.length;
        }
    }

    /**
     * Looks up the views of all three item layouts; views missing from the inflated layout stay
     * null, and each bind branch touches only the views of its own layout.
     */
    private class MyHolder extends RecyclerView.ViewHolder {
        TextView text_normal, text_kucuk, text_prg, text_prg_sayfa;
        ImageView img_resim_normal, img_indir_normal, img_resim_kucuk, img_resim_prg_enalt, img_resim_prg_alt,
                img_resim_prg_ust;
        CheckBox cb_prg;
        LinearLayout ll_normal, ll_kucuk, ll_prg, ll_prg_sayfaPanel;

        MyHolder(View itemView) {
            super(itemView);
            text_normal = itemView.findViewById(R.id.kitap_sec_grid_isim);
            img_resim_normal = itemView.findViewById(R.id.kitap_sec_grid_image);
            img_indir_normal = itemView.findViewById(R.id.imv_kitapSecIndir);
            ll_normal = itemView.findViewById(R.id.ll_kitap_sec_grid_item);
            text_kucuk = itemView.findViewById(R.id.kitap_sec_grid_isim_kucuk);
            img_resim_kucuk = itemView.findViewById(R.id.kitap_sec_grid_image_kucuk);
            ll_kucuk = itemView.findViewById(R.id.ll_kitap_sec_grid_kucuk_item);
            text_prg = itemView.findViewById(R.id.kitap_sec_grid_isim_program);
            text_prg_sayfa = itemView.findViewById(R.id.tv_program_sayfa);
            img_resim_prg_enalt = itemView.findViewById(R.id.kitap_sec_grid_image_program_enalt);
            img_resim_prg_alt = itemView.findViewById(R.id.kitap_sec_grid_image_program_alt);
            img_resim_prg_ust = itemView.findViewById(R.id.kitap_sec_grid_image_program_ust);
            cb_prg = itemView.findViewById(R.id.cb_program_check);
            ll_prg = itemView.findViewById(R.id.ll_program_sec_ana_panel);
            ll_prg_sayfaPanel = itemView.findViewById(R.id.ll_program_grid_sayfa_panel);
        }
    }
}
