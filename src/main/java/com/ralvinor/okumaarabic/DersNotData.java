/*
 * Keeps a side popup in which the user groups marked passages of the open book and jumps back to
 * them, storing everything in a private SharedPreferences file. With no group selected (name
 * empty) the rows are group names, kept as one "_@@@_"-joined string. Inside a group each row
 * holds a title, a note and the start and end offsets, joined by "_@@@_", with rows joined by
 * "_@@@@@_" and stored under the group's name as key. hesapla reloads the data array from storage
 * and dersNotPopupListeDoldur rebuilds the list after each edit, while opening an entry drives the
 * shared book view sw to switch book, highlight and scroll. Sorting, show/hide and file export are
 * handed to the host activity through DersNotDataInterface, and replacement rows come back through
 * tamamlandi.
 */
package com.ralvinor.okumaarabic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralvinor.okumaarabic.alerts.DersNotTanzimComm;

import java.util.Locale;

public class DersNotData implements View.OnClickListener, DersNotTanzimComm{
    /**
     * name is the selected group and also the preferences key of its notes; an empty name means
     * the popup is showing the group list. enSonSecilenName is the group marked with the radio
     * button and used as the default target when a passage is added.
     */
    String name, enSonSecilenName;
    SharedPreferences sh;
    /**
     * Rows of four columns: title, note, start offset and end offset inside a group. In the group
     * list only column 0 is filled and the rest stay null.
     */
    String[][] data;
    /**
     * Index of the highlighted entry and the base for previous/next stepping; -1 means none is
     * selected.
     */
    int selectedNo=-1;
    private AppCompatActivity activity;
    PopupWindow dersNotPopup;
    private View dersNotPopupWindow;
    KitapSayfaActivityNew.SampleView sw;
    boolean gunduzModu;
    LinearLayout mainLinearContainer;
    private ImageButton imb_listeyeDon, imb_siralama, imb_dosyayaYaz;
    private View cv_dersNotGenis, cv_dersNotDar;
    View img_ekle_var;
    private TextView tvDersNot,tvDersnotMesaj;
    private DersNotDataInterface dersNotDataInterface;
    private FloatingActionButton fab;
    ImageButton imbOncekiMehaz, imbSonrakiMehaz;
    /**
     * True while the popup is the wide list panel, false while it is narrowed to a button or bar.
     */
    boolean genisMi;

    DersNotData(AppCompatActivity activity_, KitapSayfaActivityNew.SampleView sw_, boolean ac_daralt, boolean gunduz, LinearLayout mainLinearContainer_) {

        activity=activity_;
        sw=sw_;
        gunduzModu =gunduz;
        mainLinearContainer =mainLinearContainer_;
        // The host activity must implement DersNotDataInterface, or this cast throws
        // ClassCastException.
        dersNotDataInterface = (DersNotDataInterface)activity_;

        sh = activity.getSharedPreferences("OkumaDersNotlar2", Context.MODE_PRIVATE);
        // The popup and its views must exist before dersNotPopupDaralt runs below, because that
        // method updates the popup and changes the visibility of its views.
        dersNotPopupGoster();

        genisMi = true;
        if (ac_daralt){
            dersNotPopupDaralt(false);
        }

    }

    /**
     * Reloads data from preferences for the current mode and sets the header buttons to match. An
     * empty stored value still yields one row with an empty title, so data[0] always exists and
     * later code can test data[0][0] for emptiness.
     */
    void hesapla(){

        name = sh.getString("OkumaDersSeciliName", "");
        enSonSecilenName = sh.getString("OkumaDersEnSonSeciliName", "");
        // Group list mode: the only source is the joined group-name list.
        if (name == null || name.equals("")) {

            String mehazList = sh.getString("OkumaDersAnaList", "");
            if (mehazList != null && !mehazList.equals("")){
                String[] rows = mehazList.split("_@@@_");
                data = new String[rows.length][4];
                for (int i = 0; i < rows.length; i++) {
                    data[i][0] = rows[i];
                }
            } else {
                data = new String[1][4];
                data[0][0] = "";
            }

            imb_listeyeDon.setVisibility(View.GONE);
            fab.show();
            tvDersNot.setText(R.string.gruplar);
            // The hint asks the user to pick a group when some exist, otherwise to create one.
            tvDersnotMesaj.setText(mehazList != null && !mehazList.equals("") ? "<" + activity.getString(R.string.bir_grup_seci_olusturun) + ">" : "<" + activity.getString(R.string.yeni_grup_olusturun) + ">");
            imb_dosyayaYaz.setVisibility(View.GONE);

        } else {

            // Group mode: entries are split by the five-@ separator first and then into fields, so
            // the two separators must not be confused.
            String notlar = sh.getString(name, "");
            String[] rows = null;
            if (notlar != null && !notlar.equals("")) {
                rows = notlar.split("_@@@@@_");
            }

            // A group whose notes were all deleted is stored as an empty string and shows as one
            // blank row, which keeps the export button hidden.
            if (rows ==null || rows[0].equals("")) {
                data = new String[1][4];
                for (int i=0; i<data[0].length; i++){
                    data[0][i] = "";
                }
            } else {
                data = new String[rows.length][4];
                for (int i = 0; i < rows.length; i++) {
                    String[] cols = rows[i].split("_@@@_");
                    // Copies only as many fields as the stored row has; missing trailing fields
                    // stay null.
                    System.arraycopy(cols, 0, data[i], 0, cols.length);
                }
            }

            imb_listeyeDon.setVisibility(View.VISIBLE);
              fab.hide();
            tvDersNot.setText(name);
            tvDersnotMesaj.setText(R.string.drs_topla_mesaj1);
            imb_dosyayaYaz.setVisibility(data[0][0].equals("") ? View.GONE : View.VISIBLE);
        }

        // Sorting is offered only when there are at least two rows.
        imb_siralama.setVisibility(data.length>1? View.VISIBLE:View.GONE);
    }

    /**
     * Steps selectedNo within 0..data.length-1 and opens that entry. From -1, "previous" only
     * shows the first-item toast, while "next" opens row 0.
     */
    private void yerAcMaddeSecOncekiSonraki(boolean mehazGeri) {
        if (mehazGeri) {
            if (selectedNo >0){
                selectedNo--;
                yerAcMaddeSec(selectedNo);
            } else {
                Toast.makeText(activity, activity.getString(R.string.ilk_mehaz), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (selectedNo < data.length-1){
                selectedNo++;
                yerAcMaddeSec(selectedNo);
            } else {
                Toast.makeText(activity, activity.getString(R.string.son_mehaz), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens entry i in the book view. The title must contain a "-" before the book name ends,
     * because the book name is cut at that dash.
     */
    private void yerAcMaddeSec(int i){
        String dersBaslik = data[i][0];

        //sayfa belirtilmişse parantezden önceki son "-", belirtilmemişse sondaki "-" kullanılacak
        int sayfaBelirtildimi = dersBaslik.indexOf("(");
        // With a "(" the dash closest before it is used, else the last dash. For example, in "Book
        // - 3 (p.7)" the "(" is at 9 and the dash before it is at 5, giving "Book".
        String kitapAdi = dersBaslik.substring(0, ((sayfaBelirtildimi>0 ? dersBaslik.lastIndexOf("-", sayfaBelirtildimi) : dersBaslik.lastIndexOf("-")) ) ).trim();

        // The book is reopened only when it differs from the one shown, and it is opened at the
        // entry's start offset.
        if (!kitapAdi.equals(sw.kName)) {
            int kitapAdiNo = OkumaBaseActivity.kitapAdiNoDon(kitapAdi);
            String kDosya = statikler.butunKitaplarF[OkumaBaseActivity.groupNo][kitapAdiNo] + ".and";
            sw.yeniKitapAc( kDosya, kitapAdi, true, true, false, Integer.parseInt( data[i][2]));
        }
        // Highlights the stored range from column 2 to column 3. Both columns must hold integers,
        // or parseInt throws.
        sw.kitapVurgularList.vurguEkle(new Vurgular(Integer.parseInt(data[i][2]), Integer.parseInt(data[i][3]), sw.latinRGB, true,  false));
        // Text is drawn from 20 characters before the start, clamped at 0. For example, a start of
        // 150 draws from 130, and a start of 10 draws from 0.
        int yaziStart = Integer.parseInt(data[i][2]) - 20;
        if (yaziStart < 0) yaziStart = 0;
        sw.doldur_yazi(yaziStart, true, false, false);
        sw.sw_invalidate();
    }

    /**
     * Row tap: in the group list it enters the group, inside a group it opens the passage. Blank
     * placeholder rows do nothing.
     */
    private void yerAc(int i){
        String dersBaslik = data[i][0];
        if (dersBaslik.length()>0){
            if (name .equals("")){
                SharedPreferences.Editor  editor = sh.edit();
                editor.putString("OkumaDersSeciliName", dersBaslik);
                editor.putString("OkumaDersEnSonSeciliName", dersBaslik);
                editor.apply();
                // The group is saved as selected before the popup is rebuilt, so hesapla in the
                // rebuild loads that group's entries.
                dersNotPopupGoster();
                selectedNo=-1;
            } else {
                yerAcMaddeSec(i);
                // After jumping, the popup shrinks to the bottom bar with previous/next buttons.
                dersNotPopupDaralt(true);
                selectedNo=i;
            }
        }
    }

    /**
     * Builds a new popup from the day or night layout, replacing any one already shown, and wires
     * every button to onClick. Width is half the screen and height is the full screen.
     */
    void dersNotPopupGoster() {

        LayoutInflater layoutInflater  = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dersNotPopupWindow = layoutInflater.inflate(gunduzModu ? R.layout.dersnot_popup2 : R.layout.dersnot_popup_gece,  mainLinearContainer, false);

        if (dersNotPopup!=null) dersNotPopup.dismiss();

        // The new popup starts wide; callers such as the constructor shrink it afterwards if
        // needed.
        dersNotPopup = new PopupWindow(dersNotPopupWindow, OkumaBaseActivity.deviceWidht /2, OkumaBaseActivity.deviceHeight);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        dersNotPopup.setBackgroundDrawable(colorDrawable);

        fab = dersNotPopupWindow.findViewById(R.id.fab_dersnot_popup);
        fab.setOnClickListener(this);

        cv_dersNotGenis = dersNotPopupWindow.findViewById(R.id.cv_dersnot_genis);
        cv_dersNotDar = dersNotPopupWindow.findViewById(R.id.cv_dersnot_dar);
        img_ekle_var = dersNotPopupWindow.findViewById(R.id.img_dersnot_ekle_var);

        imb_listeyeDon = dersNotPopupWindow.findViewById(R.id.imb_dersnot_listeye_don);
        imb_listeyeDon.setOnClickListener(this);

        imb_siralama = dersNotPopupWindow.findViewById(R.id.imb_dersnot_siralama);
        imb_siralama.setOnClickListener(this);

        imb_dosyayaYaz = dersNotPopupWindow.findViewById(R.id.imb_dersnot_save);
        imb_dosyayaYaz.setOnClickListener(this);

        tvDersNot = dersNotPopupWindow.findViewById(R.id.tv_dersnot_baslik);
        tvDersnotMesaj = dersNotPopupWindow.findViewById(R.id.tv_dersnot_mesaj);

        imbOncekiMehaz = dersNotPopupWindow.findViewById(R.id.imb_dersnot_onceki_mehaz);
        imbOncekiMehaz.setOnClickListener(this);

        imbSonrakiMehaz= dersNotPopupWindow.findViewById(R.id.imb_dersnot_sonraki_mehaz);
        imbSonrakiMehaz.setOnClickListener(this);

        // The list is filled after all header views are bound, because hesapla changes their
        // visibility.
        dersNotPopupListeDoldur();
        dersNotPopup.setOutsideTouchable(false);
        dersNotPopup.setAnimationStyle(R.style.ders_not_popup_anim);
        dersNotPopup.showAtLocation(mainLinearContainer, Gravity.START | Gravity.TOP,  OkumaBaseActivity.deviceWidht,0);
        ImageButton imbShow = (ImageButton) (dersNotPopupWindow.findViewById(R.id.imb_dersnot_show_gizle));
        imbShow.setOnClickListener(this);
        ImageButton imbGeri = (ImageButton) (dersNotPopupWindow.findViewById(R.id.imb_dersnot_popup_kapat));
        imbGeri.setOnClickListener(this);

    }

    /**
     * Text input dialog. tip 0 adds a group, 1 adds a note to a row, 2 edits a row's note, and 3
     * renames a group; no is the row index used by tips 1 to 3.
     */
    private void isimYazDialog( int tip, final int no) {
        LayoutInflater layoutInflater  = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View editViewView = layoutInflater.inflate(R.layout.edit_view, mainLinearContainer, false);
        final EditText ed = editViewView.findViewById(R.id.ed_edit_view2);
        if (tip==1 || tip ==2) {
            ed.setText(data[no][1]);
        } else if (tip==3){
            ed.setText(data[no][0]);
        }
        ed.selectAll();

        String hint = activity.getString(R.string.not_ekle_isim_gir);
        String title =  activity.getString(R.string.not_ekle_isim_gir);
        String bos =   activity.getString(R.string.not_ekle_isim_gir);
        switch (tip) {
            case 0: //grup ekle
                title = activity.getString(R.string.alert_dialog_isaret_yeni_grup);
                break;
            case 1: //maddeye not ekle
                hint =  activity.getString(R.string.not_yaz);
                title =  activity.getString(R.string.not_yaz);
                bos =  activity.getString(R.string.not_yazilmadi);
                break;
            case 2: //maddedeki not
                hint =  activity.getString(R.string.not_yaz);
                title =  activity.getString(R.string.notu_duzenle);
                bos =  activity.getString(R.string.not_yazilmadi);
                break;
            case 3: //grup ismini değiştir
                hint = activity.getString(R.string.alert_dialog_text_entry_notlar_baslik);
                title = activity.getString(R.string.grup_adini_degistirin);
                bos = activity.getString(R.string.isim_yazilmadi);

                break;
        }
        ed.setHint(hint);

        final String isimYazilmadi=bos;
        AlertDialog dialog = (new AlertDialog.Builder(activity))
                .setView(editViewView)
                .setTitle( title)
                .setPositiveButton( R.string.tamam, (which, whichButton) -> {
                    String dersAdi =   ed.getText().toString().trim();
                    // Notes may be saved empty, but a group name may not; an empty name only shows
                    // the toast for that dialog type.
                    if (tip==1 || tip ==2 || dersAdi.length()!=0) {
                        //notlar boş olabilir, baş harfi büyütme yalnızca dolu metinde
                        String buyukAdi = dersAdi.length() > 0 ? dersAdi.toUpperCase(new Locale("TR")).charAt(0) + dersAdi.substring(1) : dersAdi;
                        switch (tip) {
                            case 0:
                                listeyeDersEkle(buyukAdi);
                                break;
                            case 1:
                            case 2:
                                maddeyeNotEkle(no, dersAdi);
                                break;
                            case 3:
                                listDersAdiDegisti(no, buyukAdi);
                                break;
                        }
                    } else {
                        Toast.makeText(activity, isimYazilmadi, Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(R.string.vazgec, null)
                .create();

        // Asking for a visible keyboard on the window together with requestFocus and showSoftInput
        // below opens the keyboard as soon as the dialog appears.
        if (dialog.getWindow() != null){
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        //klavye açılıyor
        if (ed.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(ed, InputMethodManager.SHOW_IMPLICIT);
        }
        dialog.show();
    }

    void dersNotPopupGenisle(){
        dersNotPopupGenisle(false);
    }

    /**
     * Restores the wide panel at the right-hand x position. When enSonSecilen is true the list
     * scrolls to and marks the last row and shows its note button.
     */
    void dersNotPopupGenisle(boolean enSonSecilen){
        dersNotPopupListeDoldur(enSonSecilen);
        dersNotPopup.update(OkumaBaseActivity.deviceWidht, 0, OkumaBaseActivity.deviceWidht /2, OkumaBaseActivity.deviceHeight);
        genisMi = true;
        cv_dersNotGenis.setVisibility(View.VISIBLE);
        cv_dersNotDar.setVisibility(View.GONE);
        // The add-group button is shown only in the group list.
        if (name.equals("")){
            fab.show();
        } else {
            fab.hide();
        }
    }

    /**
     * The parameter activity hides the field of the same name here. True makes a bar three units
     * wide at the bottom with previous/next buttons; false makes a single unit square at
     * mid-height without them.
     */
    void dersNotPopupDaralt(boolean activity){

        // One unit is 60dp in pixels. For example, at density 2 this gives h = 120, and on a
        // 1920-pixel-high screen the bar's top is at 1800 and the square's top at 900.
        int h  = (int) (KitapSayfaActivityNew.metricsDensity * 60);
        if (activity){
            dersNotPopup.update(OkumaBaseActivity.deviceWidht, OkumaBaseActivity.deviceHeight - h, h * 3, h);
        } else {
            dersNotPopup.update(OkumaBaseActivity.deviceWidht,  (OkumaBaseActivity.deviceHeight - h)/2, h, h);
        }
        genisMi = false;
        cv_dersNotGenis.setVisibility(View.GONE);
        cv_dersNotDar.setVisibility(View.VISIBLE);
        fab.hide();
        img_ekle_var.setVisibility(View.GONE);
        imbSonrakiMehaz.setVisibility(activity ? View.VISIBLE : View.GONE);
        imbOncekiMehaz.setVisibility(!activity ? View.GONE : View.VISIBLE);

    }

    /**
     * Long-press "edit": inside a group it edits the note, in the group list it renames the group.
     */
    private void maddeDuzenle(int no) {
        if (!name .equals("")) {
            isimYazDialog(2, no);  //not düzenleme
        } else {
            isimYazDialog(3, no); //maddeyi düzenleme
        }
    }


    /**
     * Sets the note of row no and rewrites the group's whole stored string from data, in the same
     * format that hesapla parses.
     */
    private void maddeyeNotEkle(int no, String dersAdi) {
                  data[no][1] = dersAdi;
                  String veriData;
                  StringBuilder sb = new StringBuilder();
                  SharedPreferences.Editor editor = sh.edit();
                  for (String[] aData : data) {
                      if (sb.length() > 0) {
                          sb.append("_@@@@@_");
                      }
                      sb.append(aData[0]);
                      sb.append("_@@@_").append(aData[1]);
                      sb.append("_@@@_").append(aData[2]);
                      sb.append("_@@@_").append(aData[3]);
                  }
                  veriData = sb.toString();
                  editor.putString(name, veriData);
                  editor.apply();
                  Toast.makeText(activity, "Yeni mehaz eklendi", Toast.LENGTH_SHORT).show();
                  dersNotPopupListeDoldur();
    }

    /**
     * Adds a passage from start to finish under the given title to the current group. When the
     * group list is showing, a target group is chosen first.
     */
    void dersNotPopupListeMaddeEkle(String isim, String start, String finish){

        if (name.equals("")) {
            // No groups exist yet: "<Grup1>" is created and selected, so the entry always has a
            // key to go under.
            if (data[0][0].equals("")) {
                listeyeDersEkle("<Grup1>");
                SharedPreferences.Editor editor = sh.edit();
                editor.putString("OkumaDersSeciliName", "<Grup1>");
                editor.putString("OkumaDersEnSonSeciliName", "<Grup1>");
                editor.apply();
                name = "<Grup1>";
                enSonSecilenName = "<Grup1>";
            } else {
                boolean bulundu=false;
                // Otherwise the radio-marked group is used if it is still listed, else the first
                // group.
                if (!enSonSecilenName.equals("")){
                    for (String[] aData : data) {
                        if (aData[0].equals(enSonSecilenName)) {
                            bulundu = true;
                            break;
                        }
                    }
                }
                if (bulundu) {
                    SharedPreferences.Editor editor = sh.edit();
                    editor.putString("OkumaDersSeciliName", enSonSecilenName);
                    editor.apply();
                    name = enSonSecilenName;
                } else {
                    SharedPreferences.Editor editor = sh.edit();
                    editor.putString("OkumaDersSeciliName", data[0][0]);
                    editor.putString("OkumaDersEnSonSeciliName", data[0][0]);
                    editor.apply();
                    name = data[0][0];
                    enSonSecilenName = data[0][0];
                }
            }
        }
        // The description is a text excerpt of the range taken from the book view, followed by
        // "...".
        String desc = sw.kopyaMetniCek(Integer.parseInt(start), Integer.parseInt(finish), 3) + "..." ;
        String notlar = sh.getString(name, "");
        SharedPreferences.Editor editor = sh.edit();
        // The new entry is appended as the last row of the group's string; an empty group gets no
        // leading separator.
        if (notlar == null || notlar.equals("")) {
            editor.putString(name, isim + "_@@@_" + desc  + "_@@@_" + start + "_@@@_" + finish);
        } else {
            editor.putString(name, notlar + "_@@@@@_" + isim + "_@@@_" + desc  + "_@@@_" + start + "_@@@_" + finish);
        }
        editor.apply();
        // Highlights are reloaded, then the new range is added and the page redrawn so it appears
        // at once.
        sw.boyamalariCek();
        sw.kitapVurgularList.vurguEkle(new Vurgular(Integer.parseInt(start), Integer.parseInt(finish), sw.latinRGB, true, false));
        sw.samePage(false, true);
        selectedNo=-1;
    }

    /**
     * Appends a group name to the main list and marks it in the radio list. The name also becomes
     * the key of its notes, which are created empty when first written.
     */
    private void listeyeDersEkle(String dersAdi) {
        String anaList = sh.getString("OkumaDersAnaList", "");
        SharedPreferences.Editor editor = sh.edit();
        if (anaList == null || anaList.equals("")) {
            editor.putString("OkumaDersAnaList", dersAdi);
        } else  {
            editor.putString("OkumaDersAnaList", anaList + "_@@@_" + dersAdi);
        }
        editor.putString("OkumaDersEnSonSeciliName", dersAdi);
        editor.apply();
        dersNotPopupListeDoldur();
    }

    /**
     * Renames group no: the main list is rebuilt from data with the new name, and the notes are
     * moved from the old key to the new one.
     */
    private void listDersAdiDegisti(int no, String yeniIsim) {
        String eskiIsim = data[no][0];
        String notlar = sh.getString(eskiIsim, "");
        data[no][0] = yeniIsim;
        StringBuilder sb = new StringBuilder();
        for (String[] aData : data) {
            if (sb.length() > 0) sb.append("_@@@_");
            sb.append(aData[0]);
        }
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("OkumaDersAnaList", sb.toString());
        editor.remove(eskiIsim);
        editor.putString(yeniIsim, notlar);
        // The radio mark follows the renamed group only if it pointed to the old name.
        if (enSonSecilenName.equals(eskiIsim)) {
            editor.putString("OkumaDersEnSonSeciliName", yeniIsim);
        }
        editor.apply();

        dersNotPopupListeDoldur();
    }

    /**
     * Removes row no from the current mode's stored string and rebuilds the list.
     */
    private void dersNotPopupListeMaddeSil(int no) {
        StringBuilder sb = new StringBuilder();
        SharedPreferences.Editor editor = sh.edit();
        if (!name.equals("")) {
            for (int j = 0; j < data.length; j++) {
                if (j != no) {
                    if (sb.length() > 0) {
                        sb.append("_@@@@@_");
                    }
                    sb.append(data[j][0]).append("_@@@_").append(data[j][1]).append("_@@@_").append(data[j][2]).append("_@@@_").append(data[j][3]);
                }
            }
            editor.putString(name, sb.toString());
        } else {
            // Deleting the radio-marked group moves the mark to the first group, or to the second
            // one when the first is being deleted, or clears it when none remain.
            if (data[no][0].equals(enSonSecilenName)) {
                if (no>0) {
                    editor.putString("OkumaDersEnSonSeciliName", data[0][0]);
                } else {
                    if (data.length > 1) {
                        editor.putString("OkumaDersEnSonSeciliName", data[1][0]);
                    } else {
                        editor.putString("OkumaDersEnSonSeciliName", "");

                    }
                }
            }

            for (int j = 0; j < data.length; j++) {
                if (j != no) {
                    if (sb.length() > 0) {
                        sb.append("_@@@_");
                    }
                    sb.append(data[j][0]);
                }
            }
            editor.putString("OkumaDersAnaList", sb.toString());
            // The deleted group's notes key is removed as well, so its entries are dropped with
            // it.
            editor.remove(data[no][0]);
        }
        editor.apply();
        selectedNo=-1;
        dersNotPopupListeDoldur();
    }

    private void dersNotPopupListeDoldur() {
        dersNotPopupListeDoldur(false);

    }
    /**
     * Does nothing until the popup view exists. It reloads data and sets a fresh adapter; genisle
     * makes the last row selected so a newly added entry is scrolled to and highlighted.
     */
    private void dersNotPopupListeDoldur(boolean genisle) {
        if (dersNotPopupWindow != null) {
            hesapla();
            ListView lvNot = dersNotPopupWindow.findViewById(R.id.lv_ders_not_ekle);
            // The array is left empty because it only sets the adapter's row count; getView reads
            // the text from data by position.
            String[] item = new String[data.length];

            DersNotListAdapter ka = new DersNotListAdapter(activity, android.R.layout.simple_list_item_1, item, genisle);
            lvNot.setAdapter(ka);
            if (genisle){
                selectedNo = data.length -1;
            }

            if (selectedNo>=0){
                // The scroll is posted so that it runs after the ListView has applied the new
                // adapter.
                lvNot.post(() -> lvNot.smoothScrollToPosition(selectedNo));
            }
        }
    }

    interface DersNotDataInterface{
        /**
         * Action numbers sent to the host activity; onClick uses these same three numbers.
         */
        void dersNotDataInterfaceAction(int actionNo); //0: göster/gizle  1: sıralama  2: dosyaya yaz
    }

    /**
     * List adapter for both modes. enSonSelected marks that the last row should show the note
     * button, used after an entry has just been added.
     */
    class DersNotListAdapter extends ArrayAdapter<String> {
        boolean enSonSelected;

        DersNotListAdapter(AppCompatActivity activity, int resource, String[] item, boolean enSonSelected) {
            super(activity, resource, item);
            this.enSonSelected= enSonSelected;
        }

        public View getView(final int pos, View convertView, ViewGroup parent) {

            KitapSayfaActivityNew.DersNotViewHolder holder;

            // Rows are reused through a view holder stored as the tag, so each branch below sets
            // every view state it relies on.
            if (convertView==null)  {
                LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView =  vi.inflate(gunduzModu ? R.layout.ders_not_item : R.layout.ders_not_item_gece , parent, false);
                holder = new KitapSayfaActivityNew.DersNotViewHolder();
                holder.tv_mehaz = convertView.findViewById(R.id.tv_dersNotMehaz);
                holder.tv_teferruat  = convertView.findViewById(R.id.tv_dersNotTeferruat);
                holder.ll_dersnot = convertView.findViewById(R.id.ll_dersnot_item);
                holder.imb = convertView.findViewById(R.id.imb_dersnotitem);
                holder.rb = convertView.findViewById(R.id.rb_dersnot_item);
                convertView.setTag(holder);
            } else {
                holder = (KitapSayfaActivityNew.DersNotViewHolder) convertView.getTag();
            }

            String harfAdi = data[pos][0];
            // Group list row: large name, with a radio button checked for the group in
            // enSonSecilenName. Tapping the radio enters the group like tapping the row.
            if (name.equals("")) {
                holder.tv_mehaz.setText(harfAdi);
                holder.tv_mehaz.setTextSize(20);
                holder.tv_teferruat.setVisibility(View.GONE);
                holder.rb.setVisibility(harfAdi.equals("") ? View.GONE : View.VISIBLE);
                holder.rb.setChecked(harfAdi.equals(enSonSecilenName));
                holder.rb.setOnClickListener(view -> yerAc(pos));
            } else {
                int sayfaBoslukIndex = harfAdi.indexOf('(');
                 holder.tv_mehaz.setTextSize(14);
                 // Inside a group, the part of the title from "(" onward is drawn at 80% size. For
                 // example, in "Book - 3 (p.7)" the text from index 9 is smaller.
                 if (sayfaBoslukIndex>0){
                     SpannableString s = new SpannableString(harfAdi);
                     RelativeSizeSpan sizeSpan = new RelativeSizeSpan( 0.80f);
                     s.setSpan(sizeSpan, sayfaBoslukIndex, harfAdi.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                     holder.tv_mehaz.setText(s, TextView.BufferType.SPANNABLE);
                 } else {
                     holder.tv_mehaz.setText(harfAdi);
                 }

                holder.tv_teferruat.setVisibility(View.VISIBLE);
                holder.tv_teferruat.setText(data[pos][1]);
                holder.rb.setVisibility(View.GONE);

                if (enSonSelected && pos==data.length-1){ //en son ekleme için düzenleme imb'si
                    holder.imb.setVisibility(View.VISIBLE);
                    holder.imb.setOnClickListener(view -> isimYazDialog(1, pos));
                }

                // The row equal to selectedNo is drawn in red on a highlighted background; all
                // others use the normal colors.
                if  (selectedNo==pos){
                    holder.tv_mehaz.setTextColor(ContextCompat.getColor(activity, R.color.kirmizi_youtube));
                    holder.ll_dersnot.setBackgroundResource(gunduzModu ? R.color.gri80_rengi : R.color.beyaz_trans3);
                } else {
                    holder.tv_mehaz.setTextColor(ContextCompat.getColor(activity, gunduzModu ? R.color.siyah : R.color.beyaz_android));
                     holder.ll_dersnot.setBackgroundResource(R.drawable.custom_bar_background);
                }

            }

            // Blank placeholder rows get no listeners. Returning true from the long press consumes
            // it, so the row tap does not also fire.
            if (!data[pos][0].equals("")) {
                holder.ll_dersnot.setOnClickListener(view -> yerAc(pos));
                holder.ll_dersnot.setOnLongClickListener(view -> {

                    new AlertDialog.Builder(activity)
                            .setItems(activity.getResources().getStringArray(name.equals("") ? R.array.ac : R.array.git_sil_duzenle), (dialog, which) -> {
                                switch (which) {
                                    case 0:  //ana listede gruba, grup içinde mehaza git
                                        yerAc(pos);
                                        break;
                                    case 1: //notu sil
                                        dersNotPopupListeMaddeSil(pos);
                                        break;
                                    case 2: //maddeyi düzenle
                                        maddeDuzenle(pos);
                                        break;
                                }
                            }).show();
                    return true;
                });
            }
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Going back to the list clears the selected group before rebuilding the popup, so
            // hesapla loads the group list.
            case R.id.imb_dersnot_listeye_don: //listeye dön
                SharedPreferences.Editor editor = sh.edit();
                editor.putString("OkumaDersSeciliName", "");
                editor.apply();
                dersNotPopupGoster();
                break;
            case R.id.fab_dersnot_popup: //grup ekleme
                // The row index 0 is not used for tip 0.
                isimYazDialog(0, 0);
                break;
            case R.id.imb_dersnot_siralama: //sıralama
                dersNotDataInterface.dersNotDataInterfaceAction(1);
                break;
            case R.id.imb_dersnot_show_gizle: //göster/gizle
                dersNotDataInterface.dersNotDataInterfaceAction(0);
                break;
             case R.id.imb_dersnot_save: //dosyaya yaz
                dersNotDataInterface.dersNotDataInterfaceAction(2);
                break;
            case R.id.imb_dersnot_onceki_mehaz: //önceki mehaz
                yerAcMaddeSecOncekiSonraki(true);
                break;
            case R.id.imb_dersnot_sonraki_mehaz: //sonraki mehaz
                yerAcMaddeSecOncekiSonraki(false);
                break;
            case R.id.imb_dersnot_popup_kapat: //kapat
              dersNotKapat();
                break;
        }
    }

    /**
     * Closing dismisses the popup and reloads and redraws the page's highlights.
     */
    void dersNotKapat(){
        dersNotPopup.dismiss();
        sw.boyamalariCek();
        sw.samePage(false);
    }

    @Override
    public void tamamlandi(String[][] data) {
        //listenerdan geliyor.
          if (data != null){
            this.data = data;
            String veriData;
            StringBuilder sb = new StringBuilder();

            SharedPreferences.Editor editor = sh.edit();
            // Inside a group the full four-field rows are saved under the group's key; in the
            // group list only the names are saved to the main list.
            if (!name.equals("")) {
                for (String[] aData : data) {
                    if (sb.length() > 0) {
                        sb.append("_@@@@@_");
                    }
                    sb.append(aData[0]);
                    sb.append("_@@@_").append(aData[1]);
                    sb.append("_@@@_").append(aData[2]);
                    sb.append("_@@@_").append(aData[3]);
                }
                veriData = sb.toString();
                editor.putString(name, veriData);
            } else {
                for (String[] aData : data) {
                    if (sb.length() > 0) {
                        sb.append("_@@@_");
                    }
                    sb.append(aData[0]);
                }
                veriData = sb.toString();
                editor.putString("OkumaDersAnaList", veriData);
            }
            editor.apply();

            // The list is rebuilt from what was just saved, since hesapla reloads data from
            // preferences.
            dersNotPopupListeDoldur();

        }


    }



}
