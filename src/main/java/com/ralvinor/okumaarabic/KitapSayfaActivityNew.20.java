package com.ralvinor.okumaarabic;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.LineWordNo;
import com.ralvinor.okumaarabic.genel.SayacClass;
import java.util.ArrayList;
import java.util.List;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm,SpeechComm, View.OnClickListener, AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener , AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm , AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator,
        AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface, SayacClass.SayacInterface{
    LinearLayout mainLinearContainer;
    DersNotData dersNotClass;
    SharedPreferences kitapBoyama;
    PopupWindow secimPopupWindow;
    ImageButton[] imbsVurguRenkSec;
    int[] vurguRenks;
    Paint currVurguRengi;
    public boolean shortcutFinishKontrol;
    boolean secimModu;
    int latAramaType;
    SharedPreferences mOkumaSettings;
    int INPUT_REQUEST;
    static boolean gunduzModu=true;

    @SuppressLint("ResourceType")
    public class SampleView extends View {
        public String fileName;
        public int screenW;
        byte[] buff;
        public int kaydirmaY;
        int basOkY,sonOkY;
        String kName;
        QLugatClass qLugatClass;
        List<View> secimPopupSecimIlkGrup;
        List<View> secimPopupSecimArray;
        boolean vurguVar;
        Button bt_secimPopupVurguKaldir, bt_secimVurgula,bt_secimAramaYap,bt_dersNotEkle;
        PopupWindow vurguRenkSecPopupWindow;
        int vurgu1_pIndx,vurgu2_pIndx;
        int vurguX1,vurguX2,vurguSatirNo1,vurguSatirNo2;
        int vurguY1,vurguY2;
        boolean altUstModu=false;
        Context context;
        NotlarList kitapNotlarList;
        LinesTypeListe lines2;
        LugatBas lugatBas = new LugatBas();
        void vurguRenkSecDialog(){
            LayoutInflater inflater = (LayoutInflater) KitapSayfaActivityNew.this.getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.vurgu_sec_dialog, mainLinearContainer, false);
            // create the popup window
            DisplayMetrics metrics = new DisplayMetrics();

            int popup_width = 0;
            KitapSayfaActivityNew.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // A color picker that is already showing is closed before it is rebuilt, so only one
            // picker exists at a time.
            if(vurguRenkSecPopupWindow !=null && vurguRenkSecPopupWindow.isShowing()){

                vurguRenkSecPopupWindow.dismiss();
            }

            vurguRenkSecPopupWindow = new PopupWindow(layout);
            vurguRenkSecPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(KitapSayfaActivityNew.this.getApplicationContext(), android.R.color.transparent)));
            vurguRenkSecPopupWindow.setOutsideTouchable(true);
            vurguRenkSecPopupWindow.setFocusable(true);
            // Closing the picker hides the lesson-note add image and brings the slider panel back.
            vurguRenkSecPopupWindow.setOnDismissListener(() -> {
                vurguRenkSecPopupWindow.dismiss();

                if(dersNotClass!=null)
                    dersNotClass.img_ekle_var.setVisibility(View.GONE);
                sliderPanelShowHideActual(true);

            });
            vurguRenkSecPopupWindow.setAnimationStyle(R.style.fade_in_out_anim);

            // The same 480dp width is used here, clamped to screenW so the popup never extends
            // past the view.
            popup_width = (int)(480 * metrics.density);
            if(popup_width>screenW){
                popup_width=screenW;
            }
            vurguRenkSecPopupWindow.setWidth(popup_width);
            vurguRenkSecPopupWindow.setHeight((int) getResources().getDimension(R.dimen.altpanelHeight));


            imbsVurguRenkSec=new ImageButton[]{(ImageButton)layout.findViewById(R.id.imbVurguRenkSec1), (ImageButton)layout.findViewById(R.id.imbVurguRenkSec2),
                    (ImageButton)layout.findViewById(R.id.imbVurguRenkSec3), (ImageButton)layout.findViewById(R.id.imbVurguRenkSec4),
                    (ImageButton)layout.findViewById(R.id.imbVurguRenkSec5), (ImageButton)layout.findViewById(R.id.imbVurguRenkSec6),
                    (ImageButton)layout.findViewById(R.id.imbVurguRenkSec7)};

            int aktivRenkRGB=mOkumaSettings.getInt("vurguRenkRGB4",ContextCompat.getColor(KitapSayfaActivityNew.this, R.color.keep_sari));
            boolean altUstModuVar=mOkumaSettings.getBoolean("vurguAltCizgiVar2",false);
            // The color buttons and vurguRenks are matched by index, so vurguRenks needs at least
            // seven entries.
            for(int i=0;i<imbsVurguRenkSec.length;i++){
                imbsVurguRenkSec[i].setOnClickListener(KitapSayfaActivityNew.this);
                GradientDrawable gd=(GradientDrawable)imbsVurguRenkSec[i].getBackground();
                gd.setColor(vurguRenks[i]);
                // the active color gets a check mark
                imbsVurguRenkSec[i].setImageDrawable(vurguRenks[i]==aktivRenkRGB?ContextCompat.getDrawable(context,R.drawable.vector_accept_gri_kucuk):null);
            }

            ImageButton bt_ustAltGecur=layout.findViewById(R.id.imbVurguRenkSecUnderline);
            bt_ustAltGecur.setOnClickListener(KitapSayfaActivityNew.this);
            // The underline toggle shows a dark background only while underline mode is saved as
            // on.
            bt_ustAltGecur.setBackgroundDrawable(altUstModuVar?ContextCompat.getDrawable(SampleView.this.context,R.drawable.vector_koyu):null);

        }

        void popupVurguRenkSecMenuGoster(int locationX, int locationY){
            // The picker is built only on first use. Later calls reuse the same window, even after
            // it has been dismissed.
            if(vurguRenkSecPopupWindow==null){
                vurguRenkSecDialog();
            }
            vurguRenkSecPopupWindow.showAtLocation(this, Gravity.NO_GRAVITY, locationX, locationY);
        }
        void secimMenu(int secimKodu){
            vurguAyarla();
            String metin,mehaz;
            metin=kopyaMetniCek(vurgu1_pIndx,vurgu2_pIndx);
            String secilenMetin=metin;
            mehaz=kName+" - "+sayfayiBul(buff,vurgu1_pIndx);
            // The content-index line and the source line are appended after the selected text has
            // been saved in secilenMetin. The widget editor therefore gets only the bare text,
            // with the source passed separately.
            if(copyFihristVar){
                metin+="\n"+fihristAl(vurgu1_pIndx);
            }
            if(copyMehazVar ) {
                // A newline goes in before the source line only when the text does not already end
                // with one, so no blank line appears between them.
                metin += ((sonHarfEnterMi(metin) ? "" : "\n") + mehaz);
            }

            switch (secimKodu){
                case 1://kopyala btn
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("", metin);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                    }

                    secimModuBitti();
                    Toast.makeText(KitapSayfaActivityNew.this,getResources().getString(R.string.kopyalama_activity_2), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    //paylaş
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, metin);
                    sendIntent.setType("text/plain");
                    // shortcutFinishKontrol is cleared before another activity starts, so leaving
                    // this screen for the chooser or the editor does not count as a shortcut exit.
                    shortcutFinishKontrol =false;
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.widget_duzenle_actitivty_5)));
                    secimModuBitti();
                    break;
                case 4:
                    Intent intnt = new Intent(KitapSayfaActivityNew.this, WidgetDuzenleActivity.class);
                    intnt.putExtra("vecize",secilenMetin);
                    intnt.putExtra("mehaz",mehaz);
                    intnt.putExtra("mehazYeri", fileName+"___"+vurgu1_pIndx+"___"+vurgu2_pIndx);
                    shortcutFinishKontrol =false;
                    startActivityForResult(intnt, INPUT_REQUEST);
                    secimModuBitti();
                    break;
                case 8://ders notuna ekle btn
                    dersNotClass.dersNotPopupListeMaddeEkle(kName+"-"+sayfayiBul(buff,vurgu1_pIndx)+" "+fihristAl(vurgu1_pIndx),
                            String.valueOf(vurgu1_pIndx),String.valueOf(vurgu2_pIndx));
                    dersNotClass.dersNotPopupGenisle(true);
                    secimModuBitti();
                    break;
                case 100://vurgu btn
                    int aktivRenkRGB=mOkumaSettings.getInt("vurguRenkRGB4",ContextCompat.getColor(KitapSayfaActivityNew.this, R.color.keep_sari));
                    boolean altUstModuVar=mOkumaSettings.getBoolean("vurguAltCizgiVar2",false);
                    boolean vurguBoyamaVar=mOkumaSettings.getBoolean("vurguBoyamaVar",true);
                    SharedPreferences.Editor editor = kitapBoyama.edit();
                    // Each highlight is stored under the key fileName@startIndex, and the value
                    // holds the end index, color, underline flag and fill flag joined by '@'. A
                    // second highlight starting at the same index in the same file overwrites the
                    // first. Readers that split this value depend on the field order.
                    editor.putString(fileName+"@"+vurgu1_pIndx,vurgu2_pIndx+"@"+aktivRenkRGB+"@"+altUstModuVar+"@"+vurguBoyamaVar+"@@@@");
                    editor.apply();
                    // The stored highlights are reloaded before the page is redrawn, so the new
                    // highlight appears immediately.
                    boyamalariCek();
                    samePage(false,true);
                    int[] outLoc=new int[2];
                    // The color picker opens at the on-screen position of the selection popup's
                    // content, so it appears where that menu was. The selection popup must already
                    // exist at this point.
                    secimPopupWindow.getContentView().getLocationOnScreen(outLoc);
                    popupVurguRenkSecMenuGoster(outLoc[0],outLoc[1]);

                    secimModuBitti();
                    break;
                case 10://işaret btn
                    qIsaretlerDialogGoster(lugatBas.lugat_satir_no);
                    secimModuBitti();
                    break;

                case 11: //not ekle btn
                    // The page number for the note comes from the start index of the line tapped
                    // in the dictionary popup, not from the selection bounds.
                    kitapNotlarList.qNotMenuGoster(null,KitapSayfaActivityNew.this, mainLinearContainer,kName+"-"+sayfayiBul(buff,lines2.getMadde(lugatBas.lugat_satir_no).satirBasIndx));
                    secimModuBitti();

                    break;
                case 12: //ara btn
                    latAramaType = 2;
                    StringBuilder sonuc=new StringBuilder();
                    boolean normal=secimMetniniCek(sonuc);
                    if(normal){
                        metin=sonuc.toString().trim();
                    }
                    else{
                        // Non-plain selections are converted to the font's encoding and then
                        // reshaped before the search, so the query matches the book's stored
                        // Arabic text.
                        String xx=textFuncs.unicodeToNurFontStr(sonuc.toString().trim());
                        xx=textFuncs.arabiShapedByteDonArapcaArama(new StringBuilder(xx));

                        metin=xx;
                    }
                    int src=0;
                    // The search source is 0 when the selection is plain text. For non-plain text
                    // it is 2 when the file name starts with "os", and 1 otherwise.
                    if(!normal) {
                        if (fileName.startsWith("os"))
                            src = 2;
                        else
                            src = 1;
                    }
                    // In a file whose name starts with "os", the source still falls back to 1 when
                    // the tapped word is marked as Arabic.
                    if(src==2&&lines2.getMadde(lugatBas.lugat_satir_no).words.get(lugatBas.lugat_kelime_no).latArabOsm== LatArabOsm.arab)
                        src=1;
                    aramaEkraniniAc(metin,false,src,false);
                    secimModuBitti();
                    break;
                case 14: //dynamic btn
                    qLugatClass.dismissPopup();
                    popupSecimMenuGoster(false);
                    break;
                case 16: //vurgu kaldır btn
                    alertVurguKaldirilsinMiDialog();
                    break;
                case 200:case 201: case 202://ders notu kopyala
                    // The lesson-note copy always carries the source line. It is appended here
                    // only when the copy settings have not already added it above.
                    if(!copyMehazVar) {
                        metin += ((sonHarfEnterMi(metin) ? "" : "\n") + mehaz);
                    }
                    ClipboardManager mClipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
                    clip = ClipData.newPlainText("", metin);
                    if (mClipboard != null) {
                        mClipboard.setPrimaryClip(clip);
                    }
                    // Codes 200 to 202 become 0 to 2, so the offset selects the lesson-note copy
                    // variant. The click button sends 201 and the long-click sends 202.
                    dersNotuKopyala(metin,secimKodu-200);
                    secimModuBitti();
                    break;
            }

        }
        void isaretle(){
            int rgb=renkBelirle3(false);
            currVurguRengi=new Paint();
            currVurguRengi.setColor(rgb);
            LineWordNo lineWordBas=indxToLineWord(lugatBas.lugatBasPindx);
            LineWordNo lineWordSon=indxToLineWord(lugatBas.lugatSonPindx);

            // The selection bounds come from the dictionary popup's start and end indexes, which
            // are mapped to line and word positions for drawing.
            vurguX1=lineWordBas.wrd.draw_x;
            // The right edge is the start x of the last word plus its trimmed width, so the
            // highlight ends at the last glyph rather than in trailing space.
            vurguX2=lineWordSon.wrd.draw_x+lineWordSon.wrd.wordTrimmedLen;
            vurguY1=lineWordBas.satir.lineUstY;
            vurguY2=lineWordSon.satir.lineUstY;
            vurguSatirNo1=lineWordBas.lineNo;
            vurguSatirNo2=lineWordSon.lineNo;
            vurguVar=true;
            basOkY=lineWordBas.satir.lineUstY;
            sonOkY=lineWordSon.satir.lineUstY;

            // The view is redrawn before the popup is built, so the selection shows while the menu
            // inflates.
            sw_invalidate();
            secimModu=true;
            LayoutInflater inflater = (LayoutInflater) KitapSayfaActivityNew.this.getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View layout = inflater.inflate(gunduzModu?R.layout.sec_dialog:R.layout.sec_dialog_gece, mainLinearContainer, false);
            // create the popup window
            DisplayMetrics metrics = new DisplayMetrics();

            int popup_width = 0;
            KitapSayfaActivityNew.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // An open selection popup is dismissed before the new window replaces it; otherwise
            // the old window would stay on screen with no reference to close it.
            if(secimPopupWindow !=null && secimPopupWindow.isShowing()){

                secimPopupWindow.dismiss();
            }

            secimPopupWindow = new PopupWindow(layout);
            secimPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(KitapSayfaActivityNew.this.getApplicationContext(), android.R.color.transparent)));
            secimPopupWindow.setOutsideTouchable(true);
            secimPopupWindow.setOnDismissListener(() -> {

                if(dersNotClass!=null)
                    dersNotClass.img_ekle_var.setVisibility(View.GONE);
                // A scroll offset left at dismissal switches the view into altUstModu.
                if(kaydirmaY!=0){
                    altUstModu=true;
                }
                sliderPanelShowHideActual(true);

            });
            secimPopupWindow.setAnimationStyle(R.style.fade_in_out_anim);


            // There are two button groups: the tap-menu group in secimPopupSecimIlkGrup and the
            // range-selection group in secimPopupSecimArray. popupSecimMenuGoster presumably shows
            // one and hides the other. The lesson-note, search and note buttons are in neither
            // list, so they are never toggled.
            secimPopupSecimIlkGrup=new ArrayList<>();
            secimPopupSecimArray=new ArrayList<>();
            Button pppButon=layout.findViewById(R.id.bt_secimCopy);
            pppButon.setOnClickListener((v) -> {
                secimMenu(1);
            });
            secimPopupSecimArray.add(pppButon);


            bt_dersNotEkle=layout.findViewById(R.id.bt_secimEkle);
            bt_dersNotEkle.setOnClickListener((v) -> {
                secimMenu(8);
            });

            Button secimPaylasDugmesi=layout.findViewById(R.id.bt_secimPaylas);
            secimPaylasDugmesi.setOnClickListener((v) -> {
                secimMenu(3);
            });
            secimPopupSecimArray.add(secimPaylasDugmesi);

            pppButon=layout.findViewById(R.id.bt_secimWidget);
            pppButon.setOnClickListener((v) -> {
                secimMenu(4);
            });
            secimPopupSecimArray.add(pppButon);


            // A divider view is part of the range group, so it hides and shows together with those
            // buttons.
            secimPopupSecimArray.add(layout.findViewById(R.id.view_secimGrup));


            bt_secimAramaYap=layout.findViewById(R.id.buttonQLugatArama);
            bt_secimAramaYap.setOnClickListener((v) -> {
                secimMenu(12);
            });

            pppButon=layout.findViewById(R.id.buttonQLugatNewIsaret);
            pppButon.setOnClickListener((v) -> {
                secimMenu(10);
            });
            secimPopupSecimIlkGrup.add(pppButon);


            pppButon=layout.findViewById(R.id.buttonQLugatNotEkle);
            pppButon.setOnClickListener((v) -> {
                secimMenu(11);
            });

            pppButon=layout.findViewById(R.id.buttonQLugatSecim);
            pppButon.setOnClickListener((v) -> {
                secimMenu(14);
            });
            secimPopupSecimIlkGrup.add(pppButon);


            bt_secimPopupVurguKaldir=layout.findViewById(R.id.buttonQLugatVurguKaldir);
            bt_secimPopupVurguKaldir.setOnClickListener((v) -> {
                secimMenu(16);
            });
            secimPopupSecimIlkGrup.add(bt_secimPopupVurguKaldir);

            bt_secimVurgula=layout.findViewById(R.id.bt_secimVurgu);
            bt_secimVurgula.setOnClickListener((v) -> {
                secimMenu(100);
            });
            secimPopupSecimArray.add(bt_secimVurgula);

            Button btn_dersCopyAc=layout.findViewById(R.id.bt_dersCopyAc);
            btn_dersCopyAc.setOnClickListener((v) -> {
                secimMenu(201);
            });
            btn_dersCopyAc.setOnLongClickListener(view -> {
                secimMenu(202);
                return true;
            });
            secimPopupSecimArray.add(btn_dersCopyAc);
            // set width manually
            popup_width = (int)(480 * metrics.density);
            if(popup_width>screenW){
                popup_width=screenW;
            }
            secimPopupWindow.setWidth(popup_width);
            secimPopupWindow.setHeight((int) getResources().getDimension(R.dimen.altpanelHeight));

            // The bottom slider panel is hidden while the popup is shown. The dismiss listener
            // shows it again.
            sliderPanelShowHideActual(false);
            popupSecimMenuGoster(true);

        }



        /**
         * Sets every view in the list to VISIBLE or GONE. With GONE the hidden views take no
         * space, so the remaining buttons close up. An empty list does nothing.
         */
        void secimPopupGosterGizleInner(List<View> dizi,boolean goster){
            for (View view :  dizi)
            {
                if(goster)view.setVisibility(View.VISIBLE);
                else view.setVisibility(View.GONE);
            }
        }




    }
}
