package com.ralvinor.okumaarabic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.brivator.SlidingUpPanelLayout;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.SayacClass;
import com.ralvinor.okumaarabic.genel.TeferruatKelimeYerleri;
import java.util.ArrayList;
import java.util.List;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm, View.OnClickListener,
        AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator,
        CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm,
        AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface,
        SayacClass.SayacInterface {
    Button bt_sliderMenuTamEkran;
    Button bt_sliderMenuTefekkur;
    Button bt_sliderMenuGeceGunduz;
    Button bt_sliderMenuSeslendir;
    private SlidingUpPanelLayout mLayout;
    SampleView sw;
    static boolean gunduzModu = true;
    DersNotData dersNotClass;
    /**
     * Keeps the start and end offset of each standalone word search hit; seciliNo is the selected
     * hit, starting at the first one.
     */
    private class TeferruatKelimeYerlerAdvanced{
        List<TeferruatKelimeYerleri> results = new ArrayList<>();
        int seciliNo = 0;
        TeferruatKelimeYerlerAdvanced(){}
        void mustakilKelimeSearchResultEkle(int pOffset, int pOffsetSon) {
            results.add(new TeferruatKelimeYerleri(pOffset, pOffsetSon));
        }
        int offsetVer(int index){
            return results.get(index).offset;
        }
        int offsetSonVer(int index){
            return results.get(index).offsetSon;
        }
    }
    LinearLayout mainLinearContainer;
    /**
     * Quick menu of the sliding panel. actionArray maps a button slot to an action number, and
     * noOfHits counts uses of each action, plus 100000 when the user pins it to a slot.
     */
    private class QMenuClass implements View.OnClickListener, View.OnLongClickListener{
        int[] actionArray;
        int[] noOfHits;
        int[] imgIdsGunduz;
        String []ilkCommnds;
        ImageButton[] imgButtons;

        void sliderMenuSettings(){
            float hTotal = getResources().getDimension(R.dimen.slider_menu_h_total);
            // The usable height leaves out the status bar unless full screen is on.
            float hScrTotal = deviceHeight - ( tamEkran ? 0 : barHeight);
            // When the whole menu fits on screen, the anchor is a fixed 14% of the panel;
            // otherwise it is the first part's height over the usable height. Example: a 300px
            // first part on a 1500px screen gives an anchor of 0.2.
            if(hTotal < hScrTotal){
                mLayout.setAnchorPoint(0.14f, 1);
            } else {
                float panelIlkPartHeight = getResources().getDimension(R.dimen.slider_menu_ilk_part_h);
                float anchoPointVal = (panelIlkPartHeight*1.0f)/hScrTotal;
                mLayout.setAnchorPoint(anchoPointVal, 1);
            }
        }
        boolean menuKullanildiMi() {
            for (int no : actionArray) {
                // Hits grow in steps of 10, so 10 or more means the action on a quick button was
                // used at least once; action 0 never gains hits from a button press.
                if (noOfHits[no] >= 10) {
                    return true;
                }
            }
            return false;
        }
        void cancelSliderHandler(){
            // Pending panel callbacks are dropped and the anchor goes back to 14%, so a delayed
            // anchor change cannot run after a button press.
            if(mLayout.handler != null) {
                mLayout.handler.removeCallbacksAndMessages(null);
                mLayout.setAnchorPoint(0.14f, 1);
            }
        }
        void qMenuButonaBasildi(int selTag){
            boolean close = true;
            // Action 0 is the empty slot that opens the shortcut chooser, so it never gains hits.
            if(actionArray[selTag] >0){
                noOfHits[actionArray[selTag]] = noOfHits[actionArray[selTag]] + 10;
            }
            switch (actionArray[selTag]){
                case 0:
                    kisaYolSecDialog(selTag);
                    break;
                case 1:
                    tamEkranYap();
                    break;
                case 2:
                    tefeffurAcKapa();
                    break;
                case 3:
                    geceGunduz();
                    geceModu();
                    break;
                case 4:
                    // Making a new DersNotData does the work here; the reference is also kept in
                    // dersNotClass.
                    dersNotClass = new DersNotData(KitapSayfaActivityNew.this, sw, false, gunduzModu, mainLinearContainer);
                    break;
                case 5:
                    KulliAramaVars.aramaKitaptaMiYapildi = true;
                    close = false;
                    aramaEkraniniAc("", false, 0, false);
                    break;
                case 6:
                    qLugatSayfayaGitDialogGoster();
                    break;
                case 7:
                    qLugatFihristMenuDialogGoster(true, false, 0, false, false);
                    break;
                case 8:
                    qLugatFihristMenuDialogGoster(false, false, 2, false, false);
                    break;
                case 9:
                    close = false;
                    // Opens bookmarks from the start index of the first line on the page.
                    kitapIsaretleriniAc("", sw.lines2.getMadde(0).satirBasIndx, 1);
                    break;
                case 10:
                    sw.kaydirmaBasla();
                    break;
                case 11:
                    seslendir();
                    break;
                case 12:
                    close = false;
                    ekranSettingsleriniKaydet();
                    ekranAyarMenuGoster();
                    break;
                case 13:
                    qLugatGecmisMenuDialogGoster();
                    break;
                case 14:
                    notlariAc(null);
                    close = false;
                    break;
                case 15:
                    close = false;
                    break;
                case 16:
                    tarihGoster();
                    break;
            }
            // Pressing an empty slot only opens the chooser and leaves the panel as it is.
            if(actionArray[selTag] != 0) {
                cancelSliderHandler();
                // Actions that open another screen or dialog collapse the panel without the scroll
                // animation.
                if (close)
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                else
                    mLayout.setPanelStateWithoutScroll(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        }
        void geceGunduzAyari(){
            int bgColor, txtColor;
            int[] rossucesIslemciId;
            int altUstBarBgRScr;
            if(gunduzModu) {
                bgColor = R.color.beyaz_android_trans;
                txtColor = getResources().getColor(R.color.gri_android);
                // Both modes use the same icon set; only the colors change.
                rossucesIslemciId = imgIdsGunduz;
                vw_sliderCizgi.setBackgroundResource(R.color.gri_acik_solid);

            } else {
                txtColor = getResources().getColor(R.color.beyaz_android_trans);
                rossucesIslemciId = imgIdsGunduz;
                vw_sliderCizgi.setBackgroundResource(R.color.gri80_solid);
                bgColor = R.color.siyah_appcompat_dark_actionbar_trans;
            }
            // The bottom part and the top bar share the background color of the current mode.
            altUstBarBgRScr = bgColor;
            if(mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED)
                slidingMenuHideCollapse.setImageResource(R.drawable.vector_expand2);
            else
                slidingMenuHideCollapse.setImageResource(R.drawable.vector_collapse2);

            vw_sliderMenuAltParca.setBackgroundResource(altUstBarBgRScr);
            vw_sliderMenuUstBar.setBackgroundResource(altUstBarBgRScr);
            butonlariDuzenle();

            bt_sliderMenuTamEkran.setCompoundDrawablesWithIntrinsicBounds(0, rossucesIslemciId[1], 0, 0);
            bt_sliderMenuTamEkran.setTextColor(txtColor);
            bt_sliderMenuTefekkur.setCompoundDrawablesWithIntrinsicBounds(0, rossucesIslemciId[2], 0, 0);
            bt_sliderMenuTefekkur.setTextColor(txtColor);
            bt_sliderMenuGeceGunduz.setCompoundDrawablesWithIntrinsicBounds(0, rossucesIslemciId[3], 0, 0);
            bt_sliderMenuGeceGunduz.setTextColor(txtColor);
            Button btEkran = findViewById(R.id.bt_sliding_mehaz_topla);
            btEkran.setCompoundDrawablesWithIntrinsicBounds(0, rossucesIslemciId[4], 0, 0);
            btEkran.setTextColor(txtColor);
            btEkran = findViewById(R.id.bt_sliding_arama);
            btEkran.setCompoundDrawablesWithIntrinsicBounds(0, rossucesIslemciId[5], 0, 0);
            btEkran.setTextColor(txtColor);
            btEkran = findViewById(R.id.bt_sliding_sayfagit);
            btEkran.setCompoundDrawablesWithIntrinsicBounds(0, rossucesIslemciId[6], 0, 0);
            btEkran.setTextColor(txtColor);
            btEkran = findViewById(R.id.bt_sliding_fihrist);
            btEkran.setCompoundDrawablesWithIntrinsicBounds(0, rossucesIslemciId[7], 0, 0);
            btEkran.setTextColor(txtColor);
            btEkran = findViewById(R.id.bt_sliding_kitap_ac);
            btEkran.setCompoundDrawablesWithIntrinsicBounds(0, rossucesIslemciId[8], 0, 0);
            btEkran.setTextColor(txtColor);
            btEkran = findViewById(R.id.bt_sliding_kisaretler);
            btEkran.setCompoundDrawablesWithIntrinsicBounds(0, rossucesIslemciId[9], 0, 0);
            btEkran.setTextColor(txtColor);
            btEkran = findViewById(R.id.bt_sliding_kaydir);
            btEkran.setCompoundDrawablesWithIntrinsicBounds(0, rossucesIslemciId[10], 0, 0);
            btEkran.setTextColor(txtColor);
            bt_sliderMenuSeslendir.setCompoundDrawablesWithIntrinsicBounds(0, rossucesIslemciId[11], 0, 0);
            bt_sliderMenuSeslendir.setTextColor(txtColor);
            btEkran = findViewById(R.id.bt_sliding_ayarlar);
            btEkran.setCompoundDrawablesWithIntrinsicBounds(0, rossucesIslemciId[12], 0, 0);
            btEkran.setTextColor(txtColor);
            btEkran = findViewById(R.id.bt_sliding_gecmis);
            btEkran.setCompoundDrawablesWithIntrinsicBounds(0, rossucesIslemciId[13], 0, 0);
            btEkran.setTextColor(txtColor);
            btEkran = findViewById(R.id.bt_sliding_notlar);
            btEkran.setCompoundDrawablesWithIntrinsicBounds(0, rossucesIslemciId[14], 0, 0);
            btEkran.setTextColor(txtColor);
            btEkran = findViewById(R.id.bt_sliding_tarihcevir);
            // Index 15 is skipped because that action has no button of its own in the slider menu.
            btEkran.setCompoundDrawablesWithIntrinsicBounds(0, rossucesIslemciId[16], 0, 0);
            btEkran.setTextColor(txtColor);
        }
        // Puts the given action on a quick button, replacing the least used one;
        // actions chosen by the user carry +100000 hits and are not replaced.
        void butonlariGuncelle(int imgId){
            // Each use adds 10 hits, so a single use already reaches the threshold checked by
            // menuKullanildiMi.
            noOfHits[imgId] = noOfHits[imgId] + 10;
            for(int no : actionArray){
                if(no == imgId)
                    return;
            }
            // The scan starts at 100001 so any action not pinned by the user (below 100000 hits)
            // can win; ties go to the later slot because of <=. If every slot is pinned, the last
            // one is still picked.
            int minNo = 100001;
            int minIndx = -1;
            for(int i =0; i<actionArray.length; i++){
                if(minNo > 0 && noOfHits[actionArray[i]] <= minNo) {
                    minNo = noOfHits[actionArray[i]];
                    minIndx = i;
                }
            }
            // When the weakest slot has hits, later unpinned actions shift one slot left past
            // pinned ones and the new action goes to the last unpinned slot, so less used entries
            // drift toward the end. A slot with zero hits is overwritten in place.
            if(minIndx >= 0) {
                if (minNo != 0) {
                    int last = minIndx;
                    while (minIndx < (actionArray.length - 1)) {
                        int next = minIndx + 1;
                        while (next < actionArray.length && noOfHits[actionArray[next]] >= 100000)
                            next++;
                        if (next < actionArray.length) {
                            actionArray[minIndx] = actionArray[next];
                            last = next;
                        }
                        minIndx = next;
                    }
                    actionArray[last] = imgId;
                } else
                    actionArray[minIndx] = imgId;
                butonlariDuzenle();
            }
        }
        void butonlariDuzenle(){
            for(int i =0; i< actionArray.length ; i++ ){
                imgButtons[i].setImageResource(imgIdsGunduz[actionArray[i]]);
            }
        }
        @Override
        public void onClick(View view) {
            // A press that ends a drag of the panel is ignored, so dragging does not fire the
            // quick action.
            if(draggingYapildi)
                return;
            qMenuButonaBasildi(Integer.parseInt(view.getTag().toString()));
        }
        @Override
        public boolean onLongClick(View view) {
            kisaYolSecDialog(Integer.parseInt(view.getTag().toString()));
            // Returning false lets the normal click also run after the long press.
            return false;
        }
        void initButtons() {
            // Saved as pairs: "hits,buttonNo" for each action
            String strr = getSharedPreferences("OkumaQMenu22", MODE_PRIVATE).getString("OkumaQMenu22", null);
            if(strr != null){
                String[] strrS = strr.split(",");
                // Every action reads two entries, hits then slot number, so action i uses entries
                // 2i and 2i+1. A stored string with fewer pairs than noOfHits.length throws
                // ArrayIndexOutOfBoundsException.
                for(int i =0, kk=0; i<noOfHits.length; i++, kk+=2){
                    noOfHits[i] = Integer.parseInt(strrS[kk]);
                    int yerNo = Integer.parseInt(strrS[kk+1]);
                    // A slot of -1 marks an action that is not on any button.
                    if(yerNo>=0 && yerNo<actionArray.length)
                        actionArray[yerNo] = i;
                }
            } else {
                // First run: only slot 0 holds action 3, the rest stay empty (0). The 6 hits stay
                // below 10, so menuKullanildiMi still returns false.
                actionArray[0] = 3;
                actionArray[1] = 0;
                actionArray[2] = 0;
                actionArray[3] = 0;
                actionArray[4] = 0;
                noOfHits[actionArray[0]] = 6;
            }
            butonlariDuzenle();
        }
        int assignedButtonNoVer(int image) {
            for(int i =0; i< actionArray.length ; i++ ){
                if(actionArray[i] == image)
                    return i;
            }
            return -1;
        }
        void actionArrayiKaydet(){
            SharedPreferences.Editor editor = getSharedPreferences("OkumaQMenu22", MODE_PRIVATE).edit();
            StringBuilder result = new StringBuilder();
            // Writes the format initButtons reads: hits and slot for each action, with -1 for
            // actions not on a button. The leading comma is dropped by substring(1).
            for(int i =0; i< noOfHits.length ; i++ ){
                result.append(",");
                result.append(Integer.toString(noOfHits[i]));
                result.append(",");
                result.append(Integer.toString(assignedButtonNoVer(i)));
            }
            editor.putString("OkumaQMenu22", result.substring(1));
            editor.apply();
        }
        ArrayAdapter<ResimliListClass> resimliListAdapterVer(){
            List<ResimliListClass> resimliArrayList = new ArrayList<>();
            // List position equals the action number, because kisaYolSecDialog stores the chosen
            // position straight into actionArray.
            for(int i =0; i<ilkCommnds.length; i++){
                resimliArrayList.add(new ResimliListClass(imgIdsGunduz[i], ilkCommnds[i]));
            }
            return new ArrayAdapter<ResimliListClass>(KitapSayfaActivityNew.this, android.R.layout.simple_list_item_1, resimliArrayList){
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ResimViewHolder resimViewHolder;
                    if (convertView == null) {
                        resimViewHolder = new ResimViewHolder();
                        LayoutInflater inflater1 = (LayoutInflater) getContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        convertView = inflater1.inflate(
                                R.layout.resimli_text_list_item,
                                parent, false);
                        resimViewHolder.resimli_item_isim = convertView.findViewById(R.id.resimli_item_isim);
                        resimViewHolder.resimli_item_ikon = convertView.findViewById(R.id.resimli_item_ikon);
                        convertView.setTag(resimViewHolder);
                    } else
                        resimViewHolder = (ResimViewHolder) convertView.getTag();
                    resimViewHolder.resimli_item_isim.setText(resimliArrayList.get(position).listName);
                    resimViewHolder.resimli_item_ikon.setImageResource(resimliArrayList.get(position).ikonId);
                    // CENTER shows each icon at its own size without scaling.
                    resimViewHolder.resimli_item_ikon.setScaleType(ImageView.ScaleType.CENTER);
                    return convertView;
                }
            };
        }
        void kisaYolSecDialog(int selTag){
            final AlertDialog.Builder builder = new AlertDialog.Builder(KitapSayfaActivityNew.this);
            View layout = View.inflate(KitapSayfaActivityNew.this, R.layout.alert_dialog_listview, null);
            final ListView listView = (ListView) layout.findViewById(R.id.listViewAlertDialogListview);
            listView.setAdapter(resimliListAdapterVer());
            builder.setView(layout).setTitle(R.string.kisayol_sec).setCancelable(true).setNegativeButton(R.string.vazgec, null);
            final AlertDialog faaliyetlerDialog = builder.create();
            AdapterView.OnItemClickListener mMessageClickedHandler = (parent, v, position, id) -> {
                // The action leaving the slot loses its user pin of 100000, and the new one gains
                // it unless it is action 0, the empty slot. Example: 30 hits become 100030 once
                // chosen and fall back to 30 when replaced.
                if (noOfHits[actionArray[selTag]] >= 100000)
                    noOfHits[actionArray[selTag]] -= 100000;
                if (position > 0)
                    noOfHits[position] += 100000;
                actionArray[selTag] = position;
                butonlariDuzenle();
                Toast.makeText(KitapSayfaActivityNew.this, "Kısa Yol '" + ilkCommnds[position] + "' olarak seçildi.", Toast.LENGTH_SHORT).show();
                faaliyetlerDialog.cancel();
            };
            listView.setOnItemClickListener(mMessageClickedHandler);
            faaliyetlerDialog.show();
        }
    }
    int barHeight;
    ImageView slidingMenuHideCollapse;
    View vw_sliderMenuAltParca, vw_sliderMenuUstBar, vw_sliderCizgi;
    Handler handler;
    private class sonBasariliKitapType {
        public int sonBasIndx;
        public String sonBasFileName;
        public String sonBaskName;
        sonBasariliKitapType(int sonBasIndx, String sonBasFileName, String sonBaskName) {
            this.sonBasIndx = sonBasIndx;
            this.sonBasFileName = sonBasFileName;
            this.sonBaskName = sonBaskName;
        }
    }

    public static class DrawableVars{
        static Drawable ilkAcilisKitapResmi;
        static Drawable kitap_mark, kitap_mark2, prog_mark, prog_mark2, not_mark, closeDrawable1;
        static Drawable golgeDrawable;
        static Drawable sayfaYonIsaretiDrawableSol, sayfaYonIsaretiDrawableSolGece, sayfaYonIsaretiDrawableSag, sayfaYonIsaretiDrawableSagGece;
        static Drawable textSelectDrawable;
    }
}
