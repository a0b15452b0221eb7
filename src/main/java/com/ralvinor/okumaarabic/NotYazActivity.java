/*
 * Edits one note file as styled text in an EditText and writes it back as UTF-16 text followed,
 * when any styling exists, by a separator line and one comma-separated line per span. initDosya
 * reads the file and rebuilds the spans from that block. When text came with the launching intent,
 * initDosya appends it after a short delay, selects it and shows a popup for cutting it or
 * switching to another note. Menu items save, reload from disk, cycle paragraph alignment, export
 * plain text to a chosen folder, or open AlertFormatDialog, which changes either the
 * whole-document font settings kept in shared preferences or the spans over the current selection.
 * Home and back both go through bitir, which saves before finishing, and the nested dialogs change
 * ed2, shf and the format fields through the activity reference they hold.
 */
package com.ralvinor.okumaarabic;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telmevio.ColorPickerDialogFragment;
import com.telmevio.OnColorPickerSelect;
import com.ralvinor.okumaarabic.alerts.AlertDosyaKlasorSecDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class NotYazActivity extends OkumaBaseActivity implements DosyaSecCommunicator {
    /**
     * Static so AlertFormatDialog.onStart can size its window in dp without holding a context; it
     * is set in onCreate before any dialog can open.
     */
    static float metricsDensity;
    ScrollView sv_katib;
    EditText ed2;
    /**
     * Built once by geriAlPopup and reused on later calls; onPause dismisses it so it does not
     * stay on screen over a paused window.
     */
    PopupWindow geriAlPopupWindow;
    /**
     * Separator line between the note text and the span block; save writes it only when at least
     * one span line exists, and initDosya treats a file without it as plain text.
     */
    final String ARA_STR = "@-@-@-@-@-@-@-@-@-@\n";

    /**
     * Menu item ids shared by the options menu and the selection action mode; MENU_FORMAT is used
     * in both, and onOptionsItemSelected and StyleCallback dispatch on these values.
     */
    private static final int MENU_FORMAT = 1;
    private static final int MENU_AKTAR = 3;
    private static final int MENU_PARAG = 5;
    private static final int MENU_SAVE = 7;
    private static final int MENU_GERI_AL = 9;

    //format preferences
    int fontColor;
    /**
     * Whole-document colors, size and typeface, loaded by setFormat from preferences;
     * AlertFormatDialog also overwrites fontColor and arkaColor after a selection-only color
     * change, so later comparisons in that dialog use the new value.
     */
    int arkaColor;
    int fontSize;
    /**
     * 0 normal, 1 bold, 2 italic, 3 bold italic, matching the checkbox mapping in
     * AlertFormatDialog and the branches in setFormat.
     */
    int formatNo;
    SharedPreferences shf;

    /**
     * Last path segment of the note path; it becomes the action bar title, the export file name
     * and part of the popup label.
     */
    String dosyaName;
    File dosya;
    /**
     * Both pickers are shown under the same fragment tag; secimTamamlandi(String) tells them apart
     * by which of these two references is currently visible.
     */
    AlertDosyaKlasorSecDialog alertDosyaSecDialog;
    AlertDosyaKlasorSecDialog alertKlasorSecDialog;

    /**
     * Selection bounds taken when a selection action item is clicked, before the action mode can
     * clear the cursor.
     */
    int sel_start;
    int sel_end;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Must be set before any AlertFormatDialog starts, since its onStart multiplies by this
        // value; with density 2 the dialog is 600 px wide.
        metricsDensity = metrics.density;

        setContentView(R.layout.not_yaz_katib);
        ed2 = findViewById(R.id.ed_katib);

        sv_katib = findViewById(R.id.sv_katib);
        // Tapping the scroll area outside the text puts the cursor before the last character, so a
        // short note does not leave the user without a cursor.
        sv_katib.setOnClickListener(view -> {
            if (ed2.getText()!=null && ed2.getText().length()>0) {
                ed2.setSelection(ed2.getText().length()-1,ed2.getText().length()-1);
            }
        });

        if (getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(dosyaName);}
        // The callback adds the format item to the long-press selection menu, which opens
        // AlertFormatDialog for just the selected range.
        StyleCallback styleCallback = new StyleCallback();
        ed2.setCustomSelectionActionModeCallback(styleCallback);
        // When the screen is rebuilt the editor brings back its own text, so the note it showed is
        // opened and the passed text is not added again.
        if (savedInstanceState == null)
            initDosya(getIntent().getStringExtra("pathName"),getIntent().getStringExtra("metin"),true);
        else
            initDosya(savedInstanceState.getString("pathName"),null,true);

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current file path rather than the intent's, so after a file switch through the
        // picker the rebuilt screen opens the note that was showing.
        outState.putString("pathName", dosya.getPath());
    }

    void initDosya(String pathName, String metin, boolean goster) {
        // Takes everything after the last slash; for "/notes/sura.txt" the title becomes
        // "sura.txt", and a path without a slash is used whole.
        dosyaName = pathName.substring(pathName.lastIndexOf('/')+1);
        if (getSupportActionBar() != null) getSupportActionBar().setTitle(dosyaName);
        // shf must be assigned before setFormat, which reads all four format values from it.
        shf = getSharedPreferences("OkumaPrefs", 0);

        setFormat();
        // On a read error dosyaYazi stays null and the editor is cleared, so saving afterwards
        // writes an empty note over the file.
        dosya = new File(pathName);

        String dosyaYazi = null;
        try {
            FileInputStream fis = new FileInputStream(dosya);
            // The buffer is sized from available(), and a short read only shows a toast; decoding
            // continues with whatever bytes were filled.
            byte[] buffer = new byte[fis.available()];
            if (fis.read(buffer, 0, buffer.length) < buffer.length)
                Toast.makeText(this, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
            // Decoding as "utf-16" uses the byte-order mark written by save for the text part, and
            // the span block, written as UTF-16BE with no mark, decodes in the same byte order as
            // one continuous string.
            dosyaYazi = new String(buffer, "utf-16");
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (dosyaYazi != null) {
            // Everything before the separator is the note text; the span lines follow it, each
            // ending in a newline.
            int ayracInd = dosyaYazi.indexOf(ARA_STR);
            if (ayracInd >= 0) {
                ed2.setText(dosyaYazi.substring(0, ayracInd));
                // Span searches start after the separator, so span names that happen to appear in
                // the note text are not read as format lines.
                int formatInd = ayracInd + ARA_STR.length();
                //tipo düzenleme
                int typoInd;
                //AbsoluteSpan
                typoInd = dosyaYazi.indexOf("AbsoluteSpan", formatInd);
                // indexOf returns -1 when no further line exists; a found index is always past the
                // separator and so above zero.
                while (typoInd > 0) {
                    int nextLineInd = dosyaYazi.indexOf('\n', typoInd);
                    // A line such as "AbsoluteSpan,,0,0,5,12,14" splits into seven fields: field 4
                    // is the start (5), field 5 the end (12) and field 6 the size in dp (14).
                    String[] satirDizi = dosyaYazi.substring(typoInd, nextLineInd).split(",");
                    int basInd = Integer.parseInt(satirDizi[4]);
                    int lengInd = Integer.parseInt(satirDizi[5]);
                    // A size line with no seventh field falls back to the current document size.
                    int boyut = fontSize; //default değer
                    if (satirDizi.length > 6)
                        boyut = Integer.parseInt(satirDizi[6]);
                    // A span is applied only when 0 <= start < end and end lies at or before the
                    // separator, so spans reaching into the stored format block are not applied.
                    if (basInd >=0 && lengInd>0 && basInd<lengInd && lengInd <= ayracInd) {
                        // The true flag makes the size read as dp, matching how AbsoluteSizeSpan
                        // values are created elsewhere in this class.
                        ed2.getText().setSpan(new AbsoluteSizeSpan(boyut, true), basInd, lengInd, 0);
                    }
                    //sonraki typo
                    typoInd = dosyaYazi.indexOf("AbsoluteSpan", nextLineInd);
                }
                //Alignment Span
                typoInd = dosyaYazi.indexOf("AlignmentSpan", formatInd);
                while (typoInd > 0) {
                    int nextLineInd = dosyaYazi.indexOf('\n', typoInd);
                    String[] satirDizi = dosyaYazi.substring(typoInd, nextLineInd).split(",");
                    int basInd = Integer.parseInt(satirDizi[4]);
                    int lengInd = Integer.parseInt(satirDizi[5]);
                    // Stored codes are 0 normal, 1 opposite and any other value center, the
                    // inverse of the mapping in save.
                    int aVal = Integer.parseInt(satirDizi[6]);
                    Layout.Alignment alignVal;
                    if (aVal == 0) alignVal = Layout.Alignment.ALIGN_NORMAL;
                    else if (aVal == 1) alignVal = Layout.Alignment.ALIGN_OPPOSITE;
                    else alignVal = Layout.Alignment.ALIGN_CENTER;
                    if (basInd >=0 && lengInd>0 && basInd<lengInd&& lengInd <= ayracInd) {
                        ed2.getText().setSpan(new AlignmentSpan.Standard(alignVal), basInd, lengInd, 0);
                    }
                    //sonraki typo
                    typoInd = dosyaYazi.indexOf("AlignmentSpan", nextLineInd);
                }
                //StyleSpan
                typoInd = dosyaYazi.indexOf("StyleSpan", formatInd);
                while (typoInd > 0) {
                    int nextLineInd = dosyaYazi.indexOf('\n', typoInd);
                    String[] satirDizi = dosyaYazi.substring(typoInd, nextLineInd).split(",");
                    int basInd = Integer.parseInt(satirDizi[4]);
                    int lengInd = Integer.parseInt(satirDizi[5]);
                    // The stored value is the StyleSpan style, written by save from getStyle, so
                    // it is passed back unchanged.
                    int typoVal = Integer.parseInt(satirDizi[6]);
                    if (basInd >=0 && lengInd>0 && basInd<lengInd && lengInd <= ayracInd) {
                        ed2.getText().setSpan(new StyleSpan(typoVal), basInd, lengInd, 0);
                    }
                    //sonraki typo
                    typoInd = dosyaYazi.indexOf("StyleSpan", nextLineInd);
                }
                //UnderlineSpan
                typoInd = dosyaYazi.indexOf("UnderlineSpan", formatInd);
                while (typoInd > 0) {
                    int nextLineInd = dosyaYazi.indexOf('\n', typoInd);
                    String[] satirDizi = dosyaYazi.substring(typoInd, nextLineInd).split(",");
                    int basInd = Integer.parseInt(satirDizi[4]);
                    int lengInd = Integer.parseInt(satirDizi[5]);
                    if (basInd >=0 && lengInd>0 && basInd<lengInd && lengInd <= ayracInd) {
                        ed2.getText().setSpan(new UnderlineSpan(), basInd, lengInd, 0);
                    }
                    //sonraki typo
                    typoInd = dosyaYazi.indexOf("UnderlineSpan", nextLineInd);
                }
                //ForegroundColorSpan
                typoInd = dosyaYazi.indexOf("ForegroundColorSpan", formatInd);
                while (typoInd > 0) {
                    int nextLineInd = dosyaYazi.indexOf('\n', typoInd);
                    String[] satirDizi = dosyaYazi.substring(typoInd, nextLineInd).split(",");
                    int basInd = Integer.parseInt(satirDizi[4]);
                    int lengInd = Integer.parseInt(satirDizi[5]);
                    // The color is stored as a signed decimal int, so opaque colors appear as
                    // negative numbers and parse back to the same ARGB value.
                    int colorVal = Integer.parseInt(satirDizi[6]);
                    if (basInd >=0 && lengInd>0 && basInd<lengInd && lengInd <= ayracInd) {
                        ed2.getText().setSpan(new ForegroundColorSpan(colorVal), basInd, lengInd, 0);
                    }
                    //sonraki typo
                    typoInd = dosyaYazi.indexOf("ForegroundColorSpan", nextLineInd);
                }
                //BackgroundColorSpan
                typoInd = dosyaYazi.indexOf("BackgroundColorSpan", formatInd);
                while (typoInd > 0) {
                    int nextLineInd = dosyaYazi.indexOf('\n', typoInd);
                    // Background lines repeat the color in field 3 and field 6; only field 6 is
                    // read here.
                    String[] satirDizi = dosyaYazi.substring(typoInd, nextLineInd).split(",");
                    int basInd = Integer.parseInt(satirDizi[4]);
                    int lengInd = Integer.parseInt(satirDizi[5]);
                    int colorVal = Integer.parseInt(satirDizi[6]);
                    if (basInd >=0 && lengInd>0 && basInd<lengInd && lengInd <= ayracInd) {
                        ed2.getText().setSpan(new BackgroundColorSpan(colorVal), basInd, lengInd, 0);
                    }
                    //sonraki typo
                    typoInd = dosyaYazi.indexOf("BackgroundColorSpan", nextLineInd);
                }
            } else {
                // No separator means the file holds only text, as save writes when no span
                // qualified.
                ed2.setText(dosyaYazi);
            }
        } else ed2.setText("");
        if (goster) {
            // The 800 ms delay lets the editor finish layout before scrolling to the bottom,
            // appending and selecting the passed text.
            new Handler().postDelayed(() -> {
                // Only a non-empty passed text is appended; the alignment-cleanup watcher below is
                // still added either way.
                if (metin != null && !metin.equals("")) {
                    sv_katib.fullScroll(ScrollView.FOCUS_DOWN);
                    geriAlPopup(); //geri al uyarısı göster
                    int metinInd;
                    int metinUzn;
                    // The html flag comes from the launching intent, so HTML text passed as a
                    // string is turned into styled spans before being appended.
                    boolean html = getIntent().getBooleanExtra("html", false);
                    if (html) {
                        Spanned metinSpan = Html.fromHtml(metin);
                        ed2.append("\n\n");
                        ed2.append(metinSpan);
                        ed2.append("\n\n");
                        metinUzn = metinSpan.length();
                        // With 10 characters before the append and a 5-character text, the length
                        // becomes 19 and this gives 10, so the selection below starts at the first
                        // added blank line and covers the whole insertion.
                        metinInd = ed2.length() - metinUzn - 4; //-4 çünkü \n\n 2 tane kere
                    } else {
                        ed2.append("\n\n" + metin + "\n\n");
                        metinUzn = metin.length();
                        metinInd = ed2.length() - metinUzn - 4; //-4 çünkü \n\n 2 tane kere
                    }
                    // Read after the append so the selection end and the name search below include
                    // the new text.
                    int metinSonLen = ed2.length();
                    String tumMetin = ed2.getText().toString();
                    //sure adı: son '-' ve ardındaki rakam/boşluklar
                    int surAdiBasInd = tumMetin.lastIndexOf('-');
                    // From the last hyphen, spaces and digits are skipped; for "...\nBakara - 255"
                    // the end stops after "255".
                    int surAdiSonInd = surAdiBasInd + 1;
                    // Bounded by the text length, so a hyphen followed by digits up to the end of
                    // the text stops at the end.
                    while (surAdiSonInd < tumMetin.length() && (tumMetin.charAt(surAdiSonInd) == ' ' || (tumMetin.charAt(surAdiSonInd) >= '0' && tumMetin.charAt(surAdiSonInd) <= '9')))
                        surAdiSonInd++;
                    //adı başa \n karakterini bul
                    int adiBasSonrasi = surAdiBasInd - 1;
                    while (adiBasSonrasi >= 0 && tumMetin.charAt(adiBasSonrasi) != '\n') adiBasSonrasi--;
                    // Moves from the newline found before the hyphen to the first character of
                    // that line, so the span covers the whole line up to the trailing digits.
                    adiBasSonrasi++;

                    //sure adını küçült ve karşı tarafa hizala
                    if (!html) {
                        // Shrinks that line to 80% of the document size, truncated to an int (18
                        // gives 14), and aligns it to the opposite side; HTML input keeps its own
                        // formatting.
                        ed2.getText().setSpan(new AbsoluteSizeSpan((int) (fontSize * 0.8), true), adiBasSonrasi, surAdiSonInd, 0);
                        ed2.getText().setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), adiBasSonrasi, surAdiSonInd, 0);
                    }
                    //imlecini ayarla: eklenen metni seç
                    ed2.setSelection(metinInd, metinSonLen);
                }
                //textChangeListener ekle: alignment span sıfırsa sil
                TextWatcher textWatcher = new TextWatcher() {
                    // Set in beforeTextChanged when the change replaces or deletes at least one
                    // character, so pure insertions skip the span scan.
                    boolean gozle = false;
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // count is the number of old characters about to be replaced; above zero
                        // means something is removed.
                        gozle = count > 0;
                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Deleting text can shrink an alignment span to zero length; such spans
                        // are removed here so no empty alignment span is kept.
                        if (gozle) {
                            Editable ed = ed2.getText();
                            int totalLen = ed2.length();
                            AlignmentSpan[] alignmentSpans = ed.getSpans(0, totalLen, AlignmentSpan.class);
                            for (AlignmentSpan alignmentSpan : alignmentSpans) {
                                int spanStart = ed2.getText().getSpanStart(alignmentSpan);
                                int spanEnd = ed2.getText().getSpanEnd(alignmentSpan);
                                int spanLeng = (spanEnd - spanStart);
                                // Only spans whose start and end have met are dropped; spans with
                                // any remaining text are kept.
                                if (spanLeng < 1) {
                                    ed2.getText().removeSpan(alignmentSpan);
                                }
                            }
                        }
                    }
                };
                // Added each time initDosya runs with goster set, which happens on create and on a
                // file switch, not on the reload from the confirm dialog.
                ed2.addTextChangedListener(textWatcher);
            }, 800);
        }
    }//initDosya

    //format preferences
    void setFormat() {
        // Defaults when nothing is stored: opaque black text on opaque white, size 18 and normal
        // typeface.
        fontColor = shf.getInt("dosyaFontRenk", 0xFF000000);
        arkaColor = shf.getInt("dosyaArkaRenk", 0xFFFFFFFF);
        fontSize = shf.getInt("dosyaFontSize", 18);
        formatNo = shf.getInt("dosyaFormatNo", 0); //0: normal, 1: bold, 2: italic, 3: bolditalic
        //editor varsa color, size ve typo set edilir.
        ed2.setTextColor(fontColor);
        ed2.setBackgroundColor(arkaColor);
        // setTextSize takes scaled pixels, so the same number reads as a similar size to the
        // dp-based AbsoluteSizeSpan values.
        ed2.setTextSize(fontSize);
        // The scroll view is painted too, so the area below short text matches the editor
        // background.
        sv_katib.setBackgroundColor(arkaColor);
        // Any formatNo outside 1 to 3 falls through to the plain default typeface.
        if (formatNo == 1)
            ed2.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        else if (formatNo == 2)
            ed2.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
        else if (formatNo == 3)
            ed2.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
        else ed2.setTypeface(Typeface.DEFAULT);

    }

    @Override
    public void dialogCancelEt() {
        // Forwards to the file list of whichever dialog is shown under the shared picker tag.
        secici().dialogCancelEt();
    }

    @Override
    public void secimTamamlandi(File klasor, File dosya) {
        secici().dialogFileMoveYap(klasor, dosya);
    }

    // The file list of the picker that shows, which asked for the move.
    private FileListeClass secici() {
        // Every dialog here is shown with the tag "notlar_kartta_fragment", so this returns
        // whichever was added last under it and casts it to the picker type.
        return ((AlertDosyaKlasorSecDialog) getSupportFragmentManager().findFragmentByTag("notlar_kartta_fragment")).fileListeClass;
    }

    @Override
    public void secimTamamlandi(String yolStr) {
        // This branch is taken only while the folder picker shows, so picks from the file picker
        // open the note.
        if (alertKlasorSecDialog != null && alertKlasorSecDialog.isVisible()) {
            // Export writes only the plain text, without the span block, into the chosen folder.
            alertKlasorSecDialog.dismiss();

            try {
                // The name becomes dosyaName plus ".txt", so "sura.txt" exported to "/x" gives
                // "/x/sura.txt.txt"; an existing file of that name is overwritten.
                FileOutputStream fos = new FileOutputStream(yolStr + "/" + dosyaName + ".txt");
                fos.write(ed2.getText().toString().getBytes("utf-16"));
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Toast.makeText(this, getString(R.string.metin) + " (" + yolStr + "/" + dosyaName + ".txt) " +
                    getString(R.string.kulli_arama_neticeler_aktarildi), Toast.LENGTH_SHORT).show();

        } else if (alertDosyaSecDialog != null && alertDosyaSecDialog.isVisible()) {

            // The intent's text is passed again, so it is appended to the newly chosen note and
            // selected there, with the popup shown once more.
            initDosya(yolStr,getIntent().getStringExtra("metin"),true);
            Toast.makeText(this, getString(R.string.metin) + " (" + dosyaName + ") "+ getString(R.string.notlar_actitivty_17), Toast.LENGTH_SHORT).show();
            alertDosyaSecDialog.dismiss();
        }
    }

    //okum not gerial
    void geriAlPopup() {
        // A new view is inflated on each call, but only the first call's view is placed in the
        // popup.
        @SuppressLint("InflateParams") View popupView = View.inflate(getApplicationContext(), R.layout.not_yaz_gerial_popup,null);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        if (geriAlPopupWindow ==null) {
            // Width is the screen minus 20 dp and height is 45 dp; at density 2 on a 1080 px
            // screen that is 1040 by 90 px.
            geriAlPopupWindow = new PopupWindow(popupView, (int) (metrics.widthPixels - (20 * metrics.density)), (int) (45 * metrics.density));
            //boşluğa tıklayınca menüyü kapat
            geriAlPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, android.R.color.transparent)));
            // The transparent background together with outside-touchable lets a tap outside the
            // popup close it.
            geriAlPopupWindow.setOutsideTouchable(true);
            geriAlPopupWindow.setOnDismissListener(() -> geriAlPopupWindow.dismiss());
            //butonlar
            Button bt_dosyaDegistir = popupView.findViewById(R.id.bt_notyazDosyaDegistir);
            bt_dosyaDegistir.setOnClickListener(v -> {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // The picker is remembered in alertDosyaSecDialog so secimTamamlandi(String) can
                // tell a file pick from a folder pick.
                alertDosyaSecDialog = AlertDosyaKlasorSecDialog.newInstance(0, true);
                alertDosyaSecDialog.setRetainInstance(true);
                alertDosyaSecDialog.show(fragmentManager, "notlar_kartta_fragment");
                geriAlPopupWindow.dismiss();
            });
            Button bt_yeriDegistir = popupView.findViewById(R.id.bt_notYazYerDegistir);
            // Cuts the current selection, normally the text just appended, to the clipboard so it
            // can be pasted elsewhere.
            bt_yeriDegistir.setOnClickListener(v -> {
                //seçili metni panoya kes
                if (ed2.getSelectionStart() >= 0) {
                    // With no selection start and end are equal, so nothing is copied or deleted
                    // beyond an empty clip.
                    int selBas = ed2.getSelectionStart();
                    int selSon = ed2.getSelectionEnd();
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // The clip gets an empty label and a plain-text copy, so spans in the cut text
                    // are not carried.
                    ClipData clipData = ClipData.newPlainText("", ed2.getText().subSequence(selBas, selSon));
                    if (clipboard != null)
                        clipboard.setPrimaryClip(clipData);
                    // Deletion runs after the clipboard is set, so the text is already copied when
                    // it leaves the editor.
                    ed2.getText().delete(selBas, selSon);
                }
                geriAlPopupWindow.dismiss();
            });
            TextView tv_geriAl = popupView.findViewById(R.id.tv_notYazGeriAl);
            // The label is filled only when the popup is first built, so it keeps the file name
            // from that time.
            tv_geriAl.setText(String.format("%s \"%s\" %s",getString(R.string.notlar_actitivty_16),dosyaName, getString(R.string.notlar_actitivty_17)));
        }
        //show popup
        geriAlPopupWindow.showAtLocation(ed2, Gravity.NO_GRAVITY, (int) (10*metrics.density), (int) (metrics.heightPixels-(50*metrics.density)));

    }


    //***************** menu processes *******************************
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menu.add(int groupId, int itemId, int order, int titleRes)
        MenuItem menuItem_save = menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, R.string.text_entry_kaydet);
        // Save, paragraph and undo show as action bar icons; format and export stay in the
        // overflow menu.
        menuItem_save.setIcon(R.drawable.vector_save);
        menuItem_save.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        MenuItem menuItem_paragraf = menu.add(Menu.NONE, MENU_PARAG, Menu.NONE, R.string.paragraf);
        menuItem_paragraf.setIcon(R.drawable.vector_align_center);
        menuItem_paragraf.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        MenuItem menuItem_geri_al = menu.add(Menu.NONE, MENU_GERI_AL, Menu.NONE, R.string.dialog_yedekle_gerial);
        menuItem_geri_al.setIcon(R.drawable.vector_undo_white);
        menuItem_geri_al.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, MENU_FORMAT, Menu.NONE, R.string.bicim);
        menu.add(Menu.NONE, MENU_AKTAR, Menu.NONE, R.string.aktar);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the popup when the activity leaves the foreground.
        if (geriAlPopupWindow !=null)
            geriAlPopupWindow.dismiss();
    }

    /** Returns false, after telling the user, when the note could not be written. */
    boolean save() {
        // The same stream gets the text and then the span block, so both parts land in one file in
        // that order.
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(dosya);
            // Java's "utf-16" encoder writes a byte-order mark first, which initDosya relies on
            // when decoding.
            fos.write(ed2.getText().toString().getBytes("utf-16"));
            //typo düzenleme
            StringBuilder typoStr = new StringBuilder();
            //absoluteSize
            AbsoluteSizeSpan[] absoluteSizeSpans = ed2.getText().getSpans(0,ed2.length(), AbsoluteSizeSpan.class);
            // Every span of each kind is written as "Name,,0,0,start,end,value", the layout
            // initDosya parses by fields 4, 5 and 6.
            for (AbsoluteSizeSpan absoluteSizeSpan : absoluteSizeSpans) {
                int spanStart = ed2.getText().getSpanStart(absoluteSizeSpan);
                int spanEnd = ed2.getText().getSpanEnd(absoluteSizeSpan);
                int boyut = absoluteSizeSpan.getSize();
                // Only size spans longer than one character are written; one-character spans are
                // not stored.
                if ((spanEnd-spanStart)>1)
                    typoStr.append("AbsoluteSpan,,0,0,").append(spanStart).append(",").append(spanEnd).append(",").append(boyut).append("\n");
            }
            //alignment
            AlignmentSpan[] alignmentSpans = ed2.getText().getSpans(0,ed2.length(), AlignmentSpan.class);
            for (AlignmentSpan alignmentSpan : alignmentSpans) {
                int spanStart = ed2.getText().getSpanStart(alignmentSpan);
                int spanEnd = ed2.getText().getSpanEnd(alignmentSpan);
                int leng = spanEnd-spanStart;
                // Alignment spans are kept at any positive length, unlike the other kinds that
                // need more than one character.
                if (leng>0) {
                    Layout.Alignment alignInd = alignmentSpan.getAlignment();
                    // Starts at center so any alignment other than normal or opposite is stored as
                    // 2.
                    int intTypoNo = 2; // center: 2
                    if (alignInd == Layout.Alignment.ALIGN_NORMAL)
                        intTypoNo = 0; //normal: 0, sola
                    else if (alignInd == Layout.Alignment.ALIGN_OPPOSITE)
                        intTypoNo = 1; // opposite: 1, sağa
                    typoStr.append("AlignmentSpan,,0,0,").append(spanStart).append(",").append(spanEnd).append(",").append(intTypoNo).append("\n");
                }
            }
            //styleSpan (bold, italic, )
            StyleSpan[] styleSpans = ed2.getText().getSpans(0,ed2.length(), StyleSpan.class);
            // getStyle gives the Typeface constant, bold 1, italic 2, bold italic 3, written
            // directly as field 6.
            for (StyleSpan styleSpan : styleSpans) {
                int spanStart = ed2.getText().getSpanStart(styleSpan);
                int spanEnd = ed2.getText().getSpanEnd(styleSpan);
                int typoNo = styleSpan.getStyle();
                if ((spanEnd-spanStart)>1)
                    typoStr.append("StyleSpan,,0,0,").append(spanStart).append(",").append(spanEnd).append(",").append(typoNo).append("\n");
            }
            //UnderlineSpan
            UnderlineSpan[] underlineSpans = ed2.getText().getSpans(0,ed2.length(), UnderlineSpan.class);
            for (UnderlineSpan underlineSpan : underlineSpans) {
                int spanStart = ed2.getText().getSpanStart(underlineSpan);
                int spanEnd = ed2.getText().getSpanEnd(underlineSpan);
                // Underline lines have six fields; initDosya reads only the start and end for
                // them.
                if ((spanEnd-spanStart)>1)
                    typoStr.append("UnderlineSpan,,0,0,").append(spanStart).append(",").append(spanEnd).append("\n");
            }
            //ForegroundColorSpan
            ForegroundColorSpan[] foregroundColorSpans = ed2.getText().getSpans(0,ed2.length(), ForegroundColorSpan.class);
            for (ForegroundColorSpan colorSpan : foregroundColorSpans) {
                int spanStart = ed2.getText().getSpanStart(colorSpan);
                int spanEnd = ed2.getText().getSpanEnd(colorSpan);
                int colorVal = colorSpan.getForegroundColor();
                if ((spanEnd-spanStart)>1)
                    typoStr.append("ForegroundColorSpan,,0,0,").append(spanStart).append(",").append(spanEnd).append(",").append(colorVal).append("\n");
            }
            //BackgroundColorSpan
            BackgroundColorSpan[] backgroundColorSpans = ed2.getText().getSpans(0,ed2.length(), BackgroundColorSpan.class);
            for (BackgroundColorSpan backcolorSpan : backgroundColorSpans) {
                int spanStart = ed2.getText().getSpanStart(backcolorSpan);
                int spanEnd = ed2.getText().getSpanEnd(backcolorSpan);
                int colorVal = backcolorSpan.getBackgroundColor();
                // Background lines carry the color twice, in field 3 and field 6.
                if ((spanEnd-spanStart)>1)
                    typoStr.append("BackgroundColorSpan,,0,").append(colorVal).append(",").append(spanStart).append(",").append(spanEnd).append(",").append(colorVal)
                            .append("\n");
            }
            // UTF-16BE adds no second byte-order mark, so the block joins the text as one
            // continuous UTF-16 stream.
            if (typoStr.length() > 0)
                fos.write((ARA_STR + typoStr.toString()).getBytes("UTF-16BE"));
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the user sees a toast and false is returned; callers such as the confirm
            // dialog show the success toast only on true.
            Toast.makeText(this, R.string.kayit_yapilamadi, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    void bitir() {
        // The result is not checked, so the activity finishes even when writing failed.
        save(); //dosyaya yaz ve kapat
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle item selection
        if (item.getItemId() == android.R.id.home) {
            // The up arrow saves and closes, the same as the back key.
            bitir();
        } else if (item.getItemId() == MENU_PARAG) {
            // An empty editor has no paragraph to align.
            if (ed2.length() == 0)
                return true;
            // If the cursor is at the end, or on the newline that ends a paragraph, it steps back
            // one so the paragraph before is the one aligned.
            int selBasInd = ed2.getSelectionStart();
            //sondaysa \n de
            if ((selBasInd == ed2.length() && selBasInd > 0) || (selBasInd > 0 && selBasInd < ed2.length() && ed2.getText().charAt(selBasInd) == '\n'))
                selBasInd--;
            //paragraf başlangıcını bul
            while (selBasInd >= 0 && ed2.getText().charAt(selBasInd) != '\n')
                selBasInd--;
            //paragraf başlangıcında
            if (selBasInd < 0) //paragraf başı
                selBasInd = 0;
            else if (ed2.getText().charAt(selBasInd) == '\n') selBasInd++;
            //paragraf sonını bul
            int selSonInd = ed2.getSelectionEnd();
            // For "ab\ncd\nef" with the cursor at 4, the start walks back to the newline at 2 and
            // moves to 3, and the end walks to the newline at 5, so "cd" spans 3 to 5.
            while (selSonInd < ed2.length() && ed2.getText().charAt(selSonInd) != '\n')
                selSonInd++;
            // All alignment spans touching the paragraph are collected; the first decides the next
            // alignment.
            AlignmentSpan[] alignmentSpans = ed2.getText().getSpans(selBasInd, selSonInd, AlignmentSpan.class);
            Layout.Alignment alignVal;
            // A paragraph with no alignment span starts the cycle at center; otherwise it goes
            // normal, center, opposite and back to normal.
            if (alignmentSpans.length == 0)
                alignVal = Layout.Alignment.ALIGN_CENTER;
            else {
                Layout.Alignment firstVal = alignmentSpans[0].getAlignment();
                int firstBas = ed2.getText().getSpanStart(alignmentSpans[0]);
                int firstSon = ed2.getText().getSpanEnd(alignmentSpans[0]);
                //sıradakini seç
                if (firstVal == Layout.Alignment.ALIGN_NORMAL)
                    alignVal = Layout.Alignment.ALIGN_CENTER;
                else if (firstVal == Layout.Alignment.ALIGN_CENTER)
                    alignVal = Layout.Alignment.ALIGN_OPPOSITE;
                else alignVal = Layout.Alignment.ALIGN_NORMAL;
                //hepsini kaldır
                for (AlignmentSpan alignInd : alignmentSpans) ed2.getText().removeSpan(alignInd);
                //alignspan başından değişiyorsa
                if (firstBas < selBasInd)
                    ed2.getText().setSpan(new AlignmentSpan.Standard(firstVal), firstBas, selBasInd, 0);
                // Only the first span's parts outside the paragraph are restored with its old
                // alignment; other removed spans are not put back.
                if (firstSon > selSonInd)
                    ed2.getText().setSpan(new AlignmentSpan.Standard(firstVal), selSonInd, firstSon, 0);
            }
            // The new span runs from paragraph start to the newline, or to the end of the text.
            ed2.getText().setSpan(new AlignmentSpan.Standard(alignVal), selBasInd, selSonInd, 0);
        } else if (item.getItemId() == MENU_FORMAT) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // true selects whole-document mode, so the selection values 0 and 0 are not used.
            AlertFormatDialog newFragment = AlertFormatDialog.newInstance(this,true,0,0);
            newFragment.setRetainInstance(true);
            newFragment.show(fragmentManager, "AlertFormatDialog");
        } else if (item.getItemId() == MENU_AKTAR) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Kept in alertKlasorSecDialog so a pick from this dialog exports instead of opening a
            // note.
            alertKlasorSecDialog = AlertDosyaKlasorSecDialog.newInstance(1, false);
            alertKlasorSecDialog.setRetainInstance(true);
            alertKlasorSecDialog.show(fragmentManager, "notlar_kartta_fragment");
        } else if (item.getItemId() == MENU_SAVE) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Action 2 asks before saving; the confirm button calls save and shows a success
            // toast.
            EvetHayirDialog notSilFragment = EvetHayirDialog.newInstance(this,2);
            notSilFragment.setRetainInstance(true);
            notSilFragment.show(fragmentManager, "notlar_kartta_fragment");
        } else if (item.getItemId() == MENU_GERI_AL) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Action 1 asks before reloading the note from disk, which drops unsaved edits.
            EvetHayirDialog notSilFragment = EvetHayirDialog.newInstance(this,1);
            notSilFragment.setRetainInstance(true);
            notSilFragment.show(fragmentManager, "notlar_kartta_fragment");
        }
        return true;
    }

    //return spinner index number
    int fontSizeToInd(int boyut) {
        // The spinner shows widget_font_size, and this parallel int array gives each position its
        // numeric size.
        int[] boyutInd = getResources().getIntArray(R.array.widget_font_size_int);
        for (int i = 0; i < boyutInd.length; i++)
            if (boyutInd[i] == boyut) return i;
        // A size not in the list maps to the first spinner position.
        return 0;
    }

    //formatting customizing callback class
    // ************* CALLBACK STYLE set span long press ACTION MODE *********************/
    private class StyleCallback implements ActionMode.Callback {

        /**
         * The format item is added to the system text selection menu, and select-all is removed
         * from it.
         */
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Add the format menu item
            MenuItem actionFormat = menu.add(Menu.NONE, MENU_FORMAT, Menu.NONE, R.string.bicim);
            actionFormat.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            actionFormat.setIcon(R.drawable.vector_format_color);
            menu.removeItem(android.R.id.selectAll);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the system the menu needs no update when the action mode is
            // refreshed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
            // Stored on the activity before the dialog opens, because pressing a menu button can
            // clear the cursor.
            sel_start = ed2.getSelectionStart();
            sel_end = ed2.getSelectionEnd();
            // Note if an option is selected and the button is pressed there is
            // no cursor position.
            // So we need to extract the selection positions before processing further.

            if (item.getItemId() == MENU_FORMAT) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // The dialog gets the live selection bounds, and its OK handler changes spans only
                // inside them.
                AlertFormatDialog newFragment = AlertFormatDialog.newInstance(NotYazActivity.this, false, ed2.getSelectionStart(), ed2.getSelectionEnd());
                newFragment.setRetainInstance(true);
                newFragment.show(fragmentManager, "AlertFormatDialog");
                return true;
            }
            // Other items, such as copy or cut, are left for the system to handle.
            return false;
        }
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Don't need to do anything.
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Saves and finishes, then the default key handling still runs.
            bitir();
        }
        return super.onKeyDown(keyCode, event);
    }

    //***************** Alert Dialogs *******************************
    public static class EvetHayirDialog extends DialogFragment {
        /**
         * 1 reloads the note from disk, 2 saves it; the message text and the confirm action both
         * follow this value.
         */
        int action;
        /**
         * Held directly, so the confirm button calls back into this activity instance.
         */
        AppCompatActivity activity;
        public static EvetHayirDialog newInstance(AppCompatActivity activity, int action) {
            EvetHayirDialog f = new EvetHayirDialog();
            f.activity = activity;
            f.action = action; //1:gerial, 2:kaydet
            return f;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Create and show the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Both buttons dismiss the dialog; only the confirm button acts.
            builder
                    .setTitle(R.string.ikaz)
                    .setMessage((action==1) ? activity.getString(R.string.not_geri_alinsin):activity.getString(R.string.degisiklik_kayit_edilsin))
                    .setPositiveButton(R.string.tamam, (dialog, arg1) -> {
                        // Reloads the path from the launching intent with goster false, so the
                        // passed text is not appended again and no new watcher is added.
                        if (action==1)
                            ((NotYazActivity)activity).initDosya(activity.getIntent().getStringExtra("pathName"),activity.getIntent().getStringExtra("metin"),false);
                        else {
                            if (((NotYazActivity)activity).save())
                                Toast.makeText(activity, R.string.degisiklik_kaydedildi, Toast.LENGTH_SHORT).show();
                        }
                        dismiss();}
                    )
                    .setNegativeButton(R.string.vazgec, (dialog, arg1) -> dismiss());
            return builder.create();
        }
    }
    /**
     * Edits either the whole-document format, saved in preferences, or the spans over one
     * selection, depending on genelMi. init fills the controls from current values and records
     * them in the ilk fields, and the OK button compares the controls against those to change only
     * what the user altered. For a selection, each changed kind is replaced inside the range while
     * the first existing span of that kind is kept on its parts outside the range.
     */
    public static class AlertFormatDialog extends DialogFragment implements View.OnClickListener {
        CheckBox cb_koyu;
        CheckBox cb_italic;
        CheckBox cb_underLine;
        ImageButton imb_fontRenk;
        ImageButton imb_arkaRenk;
        Spinner sp_boyut;
        /**
         * true for whole-document mode, false when the dialog edits only the selection between
         * selBas and selSon.
         */
        boolean genelMi;
        int selBas;
        int selSon;
        /**
         * Bold, italic and underline state read from the first spans over the selection when the
         * dialog opened.
         */
        boolean ilk_koyuMu;
        boolean ilk_italicMi;
        boolean ilk_underlineMi;
        int ilkRenkNo;
        /**
         * Colors chosen through the picker, starting from the current ones; the OK handler
         * compares them with the opening colors.
         */
        int secilenFontRenkNo;
        int ilkArkaRenkNo;
        int secilenArkaRenkNo;
        int ilkBoyutNo;

        /**
         * Spinner index of the size at opening; a selection's size is changed only when the
         * spinner index differs from it.
         */
        int ilkRenkIndxNo;
        int ilkArkaRenkIndxNo;
        int ilkBoyutIndxNo;
        /**
         * Spans found over the selection at opening, kept so the OK handler removes and reshapes
         * exactly these.
         */
        AbsoluteSizeSpan[] absoluteSizeSpans;
        ForegroundColorSpan[] foregroundColorSpans;
        BackgroundColorSpan[] backgroundColorSpans;
        StyleSpan[] styleSpans;
        UnderlineSpan[] underlineSpans;
        NotYazActivity activity;

        /**
         * Values are set on fields rather than in arguments, so they live only as long as this
         * fragment instance.
         */
        public static AlertFormatDialog  newInstance(NotYazActivity activity, boolean tamami, int selBas, int selSon) {
            AlertFormatDialog frag = new AlertFormatDialog();
            frag.genelMi = tamami;
            frag.selBas = selBas;
            frag.selSon = selSon;
            frag.activity = activity;
            return frag;
        }
        /**
         * Called from onCreateView after the spinner adapter is set, so setSelection has items to
         * choose from.
         */
        private void init(boolean tamami, int selBas, int selSon) {
            genelMi = tamami;
            this.selBas = selBas;
            this.selSon = selSon;
            // Whole-document mode hides underline, since the document format stores only bold and
            // italic.
            if (tamami) {
                cb_underLine.setVisibility(View.GONE);
                // Maps formatNo back to the two checkboxes; any value other than 0, 1 or 2 checks
                // both.
                if (activity.formatNo == 0) {
                    cb_koyu.setChecked(false);
                    cb_italic.setChecked(false);
                } else if (activity.formatNo == 1) {
                    cb_koyu.setChecked(true);
                    cb_italic.setChecked(false);
                } else if (activity.formatNo == 2) {
                    cb_koyu.setChecked(false);
                    cb_italic.setChecked(true);
                } else {
                    cb_koyu.setChecked(true);
                    cb_italic.setChecked(true);
                }
                imb_fontRenk.setBackgroundColor(activity.fontColor);
                imb_arkaRenk.setBackgroundColor(activity.arkaColor);
                sp_boyut.setSelection(activity.fontSizeToInd(activity.fontSize));
                secilenFontRenkNo = activity.fontColor;
                secilenArkaRenkNo = activity.arkaColor;
            } else {
                cb_underLine.setVisibility(View.VISIBLE);
                //underline
                underlineSpans = activity.ed2.getText().getSpans(selBas,selSon, UnderlineSpan.class);
                if (underlineSpans.length>0)
                    ilk_underlineMi = true; // alta çizgi varmış
                else ilk_underlineMi = false;
                cb_underLine.setChecked(ilk_underlineMi); //alta çizgi
                //style
                styleSpans = activity.ed2.getText().getSpans(selBas,selSon, StyleSpan.class);
                ilk_koyuMu = false;
                ilk_italicMi = false;
                // Only the first style span is read; bold italic sets both flags.
                if (styleSpans.length>0) {
                    int styleSpan = styleSpans[0].getStyle();
                    if (styleSpan == Typeface.BOLD)
                        ilk_koyuMu = true; //koyuluymuş
                    else if (styleSpan == Typeface.ITALIC)
                        ilk_italicMi = true;
                    else if (styleSpan == Typeface.BOLD_ITALIC) {
                        ilk_koyuMu = true;
                        ilk_italicMi = true; //koyuluk ve italicmiş
                    }
                }
                cb_koyu.setChecked(ilk_koyuMu); //koyu
                cb_italic.setChecked(ilk_italicMi); //italik
                //font color
                foregroundColorSpans = activity.ed2.getText().getSpans(selBas,selSon, ForegroundColorSpan.class);
                // Without a color span the document font color is shown and used as the starting
                // value.
                if (foregroundColorSpans.length > 0) {
                    ilkRenkNo = foregroundColorSpans[0].getForegroundColor();
                    ilkRenkIndxNo = OkumaBaseActivity.colorToInd(ilkRenkNo);
                } else {
                    ilkRenkNo = activity.fontColor;
                    ilkRenkIndxNo = OkumaBaseActivity.colorToInd(activity.fontColor);
                }
                imb_fontRenk.setBackgroundColor(ilkRenkNo);
                secilenFontRenkNo = ilkRenkNo;
                //background color
                backgroundColorSpans = activity.ed2.getText().getSpans(selBas,selSon, BackgroundColorSpan.class);
                if (backgroundColorSpans.length > 0) {
                    ilkArkaRenkNo = backgroundColorSpans[0].getBackgroundColor();
                    ilkArkaRenkIndxNo = OkumaBaseActivity.colorToInd(ilkArkaRenkNo);
                } else {
                    ilkArkaRenkNo = activity.arkaColor;
                    ilkArkaRenkIndxNo = OkumaBaseActivity.colorToInd(activity.arkaColor);
                }
                imb_arkaRenk.setBackgroundColor(ilkArkaRenkNo);
                secilenArkaRenkNo = ilkArkaRenkNo;
                //boyut
                absoluteSizeSpans = activity.ed2.getText().getSpans(selBas,selSon, AbsoluteSizeSpan.class);
                // Without a size span the spinner starts at the document size.
                if (absoluteSizeSpans.length>0) {
                    ilkBoyutNo = absoluteSizeSpans[0].getSize();
                    ilkBoyutIndxNo = activity.fontSizeToInd(ilkBoyutNo);
                }else {
                    ilkBoyutNo = activity.fontSize;
                    ilkBoyutIndxNo = activity.fontSizeToInd(activity.fontSize);
                }
                sp_boyut.setSelection(ilkBoyutIndxNo);
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                // 300 dp wide using the density saved in onCreate; at density 3 that is 900 px,
                // with height fitted to content.
                int dialogWidth = (int)(300 * NotYazActivity.metricsDensity);
                int dialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setLayout(dialogWidth, dialogHeight);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflated into the dialog's container, which fills the dialog's content view.
            View rootView = inflater.inflate(R.layout.katib_format, container);

            cb_koyu = rootView.findViewById(R.id.cb_katibKoyu);
            cb_italic = rootView.findViewById(R.id.cb_katibItalic);
            cb_underLine = rootView.findViewById(R.id.cb_katibUnderline);

            imb_fontRenk = rootView.findViewById(R.id.imb_notYazYaziRenk);
            imb_fontRenk.setOnClickListener(this);
            imb_arkaRenk = rootView.findViewById(R.id.imb_notYazArkaRenk);
            imb_arkaRenk.setOnClickListener(this);

            sp_boyut = rootView.findViewById(R.id.sp_katibBoyut);
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                    activity,
                    R.array.widget_font_size,
                    R.layout.spinner_item
            );
            // Specify the layout to use when the list of choices appears
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            // Apply the adapter to the spinner
            sp_boyut.setAdapter(adapter);

            // Runs after every view and the adapter exist, since init writes to all of them.
            init(genelMi, selBas, selSon);
            getDialog().setTitle(R.string.bicim_ayarlar);
            //butonlar
            Button btOk = rootView.findViewById(R.id.bt_katibOK);
            btOk.setOnClickListener(view -> {
                // Whole-document changes go to preferences and are applied at once through
                // setFormat.
                if (genelMi) {
                    if (cb_koyu.isChecked()) {
                        if (cb_italic.isChecked())
                            activity.formatNo = 3;
                        else activity.formatNo = 1;
                    } else if (cb_italic.isChecked())
                        activity.formatNo = 2;
                    else activity.formatNo = 0;
                    activity.fontColor = secilenFontRenkNo;
                    activity.arkaColor = secilenArkaRenkNo;

                    // The spinner position indexes the parallel int array, so position 2 takes the
                    // third number in widget_font_size_int.
                    int[] boyutInd = getResources().getIntArray(R.array.widget_font_size_int);
                    activity.fontSize = boyutInd[sp_boyut.getSelectedItemPosition()];
                    SharedPreferences.Editor editor = activity.shf.edit();
                    editor.putInt("dosyaFontRenk", activity.fontColor);
                    editor.putInt("dosyaArkaRenk", activity.arkaColor);
                    editor.putInt("dosyaFontSize", activity.fontSize);
                    editor.putInt("dosyaFormatNo", activity.formatNo);//0: normal, 1: bold, 2: italic, 3: bolditalic
                    // apply writes in the background, and setFormat below uses the fields already
                    // updated in memory.
                    editor.apply();
                    activity.setFormat();
                } else {//tekbölge formatı
                    //underline
                    if (ilk_underlineMi != cb_underLine.isChecked()) {
                        // All underline spans in the range are removed; the first one's parts
                        // before and after the selection are re-added, so turning underline off
                        // leaves the rest of a longer underline intact.
                        if (underlineSpans.length > 0) {//varsa kaldır, seçim dışındaki kısımları koru
                            int spanStart = activity.ed2.getText().getSpanStart(underlineSpans[0]);
                            int spanEnd = activity.ed2.getText().getSpanEnd(underlineSpans[0]);
                            for (UnderlineSpan underlineSpan : underlineSpans)
                                activity.ed2.getText().removeSpan(underlineSpan);
                            if (spanStart < selBas)
                                activity.ed2.getText().setSpan(new UnderlineSpan(), spanStart, selBas, 1);
                            if (spanEnd > selSon)
                                activity.ed2.getText().setSpan(new UnderlineSpan(), selSon, spanEnd, 0);
                        } else
                            activity.ed2.getText().setSpan(new UnderlineSpan(), selBas, selSon, 0);
                    }
                    //bold-italic
                    if (ilk_koyuMu != cb_koyu.isChecked() || ilk_italicMi != cb_italic.isChecked()) {
                        // Style spans are reshaped the same way, keeping the first span's style
                        // outside the selection.
                        if (styleSpans.length>0) {//span sınırlarını değiştirmek gerekir ise
                            int spanStart = activity.ed2.getText().getSpanStart(styleSpans[0]);
                            int spanEnd = activity.ed2.getText().getSpanEnd(styleSpans[0]);
                            // Read before removal because the span values are needed after it is
                            // taken off.
                            int stilNo = styleSpans[0].getStyle();
                            for (StyleSpan styleSpan : styleSpans)
                                activity.ed2.getText().removeSpan(styleSpan);
                            if (spanStart < selBas)
                                activity.ed2.getText().setSpan(new StyleSpan(stilNo), spanStart, selBas, 1);
                            if (spanEnd > selSon)
                                activity.ed2.getText().setSpan(new StyleSpan(stilNo), selSon, spanEnd, 0);
                        }
                        //setSpan fonksiyonu çalıştır
                        // koyu
                        int typoInd = -1;
                        // Typeface constants: 3 bold italic, 2 italic, 1 bold; with neither box
                        // checked the index stays -1 and the selection is left with no style span.
                        if (cb_koyu.isChecked() && cb_italic.isChecked()) typoInd = 3;
                        else if (!cb_koyu.isChecked() && cb_italic.isChecked()) typoInd = 2;
                        else if (cb_koyu.isChecked()) typoInd = 1;
                        //typo index sıfır veya üstündeyse
                        if (typoInd >= 0)
                            activity.ed2.getText().setSpan(new StyleSpan(typoInd), selBas, selSon, 0);
                    }
                    //font color
                    if (ilkRenkNo != secilenFontRenkNo) {
                        // Color spans are removed and the first one's color is kept outside the
                        // selection before the new color is set.
                        if (foregroundColorSpans.length > 0) {//span sınırlarını değiştirmek gerekir ise
                            int spanStart = activity.ed2.getText().getSpanStart(foregroundColorSpans[0]);
                            int spanEnd = activity.ed2.getText().getSpanEnd(foregroundColorSpans[0]);
                            int colorNo = foregroundColorSpans[0].getForegroundColor();
                            for (ForegroundColorSpan colorSpan : foregroundColorSpans)
                                activity.ed2.getText().removeSpan(colorSpan);
                            if (spanStart < selBas)
                                activity.ed2.getText().setSpan(new ForegroundColorSpan(colorNo), spanStart, selBas, 1);
                            if (spanEnd > selSon)
                                activity.ed2.getText().setSpan(new ForegroundColorSpan(colorNo), selSon, spanEnd, 0);
                        }
                        // No span is added when the chosen color equals the document color, since
                        // the text already shows in that color.
                        if (secilenFontRenkNo != activity.fontColor)
                            activity.ed2.getText().setSpan(new ForegroundColorSpan(secilenFontRenkNo), selBas, selSon, 0);
                        // The document color field changes only in memory; it is not written to
                        // preferences, so the next setFormat call restores the stored color.
                        activity.fontColor = secilenFontRenkNo; // seçilen rengi genel yap
                    }
                    //arka renk
                    if (ilkArkaRenkNo != secilenArkaRenkNo) {
                        // Background spans follow the same removal and edge-restoring steps as the
                        // foreground color.
                        if (backgroundColorSpans.length > 0) {//span sınırlarını değiştirmek gerekir ise
                            int spanStart = activity.ed2.getText().getSpanStart(backgroundColorSpans[0]);
                            int spanEnd = activity.ed2.getText().getSpanEnd(backgroundColorSpans[0]);
                            int colorNo = backgroundColorSpans[0].getBackgroundColor();
                            for (BackgroundColorSpan colorSpan : backgroundColorSpans)
                                activity.ed2.getText().removeSpan(colorSpan);
                            if (spanStart < selBas)
                                activity.ed2.getText().setSpan(new BackgroundColorSpan(colorNo), spanStart, selBas, 1);
                            if (spanEnd > selSon)
                                activity.ed2.getText().setSpan(new BackgroundColorSpan(colorNo), selSon, spanEnd, 0);
                        }
                        // A background equal to the document background needs no span; the field
                        // is then updated in memory only.
                        if (secilenArkaRenkNo != activity.arkaColor)
                            activity.ed2.getText().setSpan(new BackgroundColorSpan(secilenArkaRenkNo), selBas, selSon, 0);
                        activity.arkaColor = secilenArkaRenkNo; // seçilen rengi genel yap
                    }
                    //boyut
                    if (ilkBoyutIndxNo != sp_boyut.getSelectedItemPosition()) {
                        // Size spans are reshaped like the others; the check above compares
                        // spinner indexes, not sizes.
                        if (absoluteSizeSpans.length > 0) {//span sınırlarını değiştirmek gerekir ise
                            int spanStart = activity.ed2.getText().getSpanStart(absoluteSizeSpans[0]);
                            int spanEnd = activity.ed2.getText().getSpanEnd(absoluteSizeSpans[0]);
                            int boyutNo = absoluteSizeSpans[0].getSize();
                            for (AbsoluteSizeSpan absoluteSizeSpan : absoluteSizeSpans)
                                activity.ed2.getText().removeSpan(absoluteSizeSpan);
                            if (spanStart < selBas)
                                activity.ed2.getText().setSpan(new AbsoluteSizeSpan(boyutNo, true), spanStart, selBas, 1);
                            if (spanEnd > selSon)
                                activity.ed2.getText().setSpan(new AbsoluteSizeSpan(boyutNo, true), selSon, spanEnd, 0);
                        }
                        // The shown spinner strings must parse as integers; a span is added only
                        // when that size differs from the document size.
                        if (Integer.parseInt(sp_boyut.getSelectedItem().toString())!= activity.fontSize) {
                            activity.ed2.getText().setSpan(new AbsoluteSizeSpan(Integer.parseInt(sp_boyut.getSelectedItem().toString()), true), selBas, selSon, 0);
                        }
                    }
                }
                // Closes in both modes once the changes are applied.
                dismiss();
            });

            Button btCancel = rootView.findViewById(R.id.bt_katibCancel);
            // Cancel discards control changes; nothing has been written to the editor before OK.
            btCancel.setOnClickListener(view -> dismiss());

            return rootView;
        }//fragment create

        @Override
        public void onClick(final View v) {

            // Only the two color buttons open the picker; this is the only click listener set by
            // this dialog.
            if (v.getId() == R.id.imb_notYazYaziRenk
                    || v.getId() == R.id.imb_notYazArkaRenk) {
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                // The picker starts at the color currently chosen for that button, not at the
                // color when the dialog opened.
                int initColor = 0;
                if (v.getId() == R.id.imb_notYazYaziRenk)
                    initColor = secilenFontRenkNo;
                else if (v.getId() == R.id.imb_notYazArkaRenk)
                    initColor = secilenArkaRenkNo;

                // Shown through the activity's fragment manager, so it appears over this dialog.
                ColorPickerDialogFragment fragment = ColorPickerDialogFragment.newInstance(initColor);
                // Picking only updates the chosen field and the button color; the editor changes
                // only when OK is pressed.
                fragment.setOnAmbilWarnaListener(new OnColorPickerSelect(){
                    @Override
                    public void onOk(ColorPickerDialogFragment dialog, int selColor) {
                        if (v.getId() == R.id.imb_notYazYaziRenk)
                            secilenFontRenkNo = selColor;
                        else if (v.getId() == R.id.imb_notYazArkaRenk)
                            secilenArkaRenkNo = selColor;
                        // The pressed button is repainted so the user sees the pending choice.
                        v.setBackgroundColor(selColor);
                    }
                    @Override
                    public void onCancel(ColorPickerDialogFragment dialog) {}
                });
                fragment.show(ft, "color_picker_dialog");
            }
        }
    } //format alert

}
