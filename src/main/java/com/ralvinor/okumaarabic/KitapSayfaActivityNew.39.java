package com.ralvinor.okumaarabic;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.SayacClass;
import com.ralvinor.okumaarabic.genel.TemaGrup;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm, View.OnClickListener,
        AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener,
        AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm, AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator,
        AlertIsaretlerDialog.AlertIsaretlerDialogInterface, AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface, AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
        DersNotData.DersNotDataInterface, SayacClass.SayacInterface {

    SharedPreferences mOkumaSettings;

    SeslendirmeTakipClassNew takipClassNew;

    Handler handler3 = new Handler();

    public class SampleView extends View {
        int latinSize;
        int arabSize;
        int osmSize;
        byte[] buff;
        public String fileName;
        int screenH;
        public int screenW;
        int now_x;
        int now_y;
        public int now_x_lugat;
        public int now_y_lugat;
        boolean isCurling = false;
        boolean sagdanSolaMove;
        boolean sagdanSolaIlk;

        boolean curlingSoldanSagaNow = true;
        boolean curlingSoldanSagaInit = true;

        int curlingOldX = 0;

        LinesTypeListe lines2;

        boolean altUstModu = false;


        LugatBas lugatBas = new LugatBas();

        final Runnable rn3;

        public boolean elleSayfaKaydirildi;

        /**
         * Writes the current sizes both to the activity fields and to preferences under the key
         * set for the file's theme group, so each group keeps its own sizes.
         */
        void fontBuyukluguKaydet() {
            SharedPreferences.Editor mSettings = mOkumaSettings.edit();
            TemaGrup grupNo = OkumaBaseActivity.temaGrupNoAl(fileName);
            if(grupNo == TemaGrup.LATIN_TEMA) {
                latinSize1 = latinSize;
                arabSize1 = arabSize;
                mSettings.putInt("latinSize", latinSize);
                mSettings.putInt("arabSize", arabSize);
            } else if(grupNo == TemaGrup.EVRAD_TEMA) {
                latinSize2 = latinSize;
                arabSize2 = arabSize;
                mSettings.putInt("latinSize2", latinSize);
                mSettings.putInt("arabSize2", arabSize);
            } else {
                osmSize1 = osmSize;
                arabSize3 = arabSize;
                // The third theme group keeps osmSize under the "latinSize3" key, so a reader of
                // that key gets the osm size back.
                mSettings.putInt("latinSize3", osmSize);
                mSettings.putInt("arabSize3", arabSize);
            }
            mSettings.apply();
        }

        int curlIstikamet;

        int mOldMovementx;

        void elleKaydirHareketTamamla(float mVelocityx) {
            // When the first shown line starts at byte 0 the text is already at its top, so no
            // fling is started and the scroll offset is cleared.
            if (lines2.getMadde(0).satirBasIndx != 0) {
                // Non-short-circuit OR: both sides always run. A fling starts unless the last line
                // ends at the buffer's final byte and at most three lines are shown; otherwise the
                // page is snapped back with no offset.
                if ((lines2.getSonMadde().satirSonIndx + 1 != buff.length) | (lines2.getSize() > 3)) {
                    scrollerForceFinished();
                    flingerStart((int) mVelocityx);
                } else {
                    kaydirmaY = 0;
                    samePage(false);
                    altUstModu = false;
                }
            } else {
                kaydirmaY = 0;
                samePage(false);
                altUstModu = false;
            }
        }

        /**
         * Fakes a touch near the bottom edge so key-driven page turns follow the same curl and
         * direction path as a swipe: 90% of the width for next, 10% for previous. With a width of
         * 1000, next gives now_x 900 and prev gives 100.
         */
        void tuslarlaGecisIcinInit(boolean nextPage) {
            if (nextPage == true)
                now_x = screenW * 9 / 10;
            else
                now_x = screenW / 10;
            now_y = screenH - 5;
            now_x_lugat = now_x;
            now_y_lugat = now_y;
            mOldMovementx = now_x;
            // Since now_y is always near the bottom here, curlIstikamet only comes out as 0 (right
            // half) or 1 (left half).
            if (now_x >= screenW / 2) {
                if (now_y >= screenH / 2)
                    curlIstikamet = 0;
                else
                    curlIstikamet = 2;
                curlingSoldanSagaNow = false;
                curlingSoldanSagaInit = false;
            } else {
                if (now_y >= screenH / 2)
                    curlIstikamet = 1;
                else
                    curlIstikamet = 3;
                curlingSoldanSagaNow = true;
                curlingSoldanSagaInit = true;
            }
            curlingOldX = now_x;
            if (now_x > (screenW >> 1)) {
                // The first-move direction flips relative to the file's reading direction on the
                // right half, so right-to-left files turn the other way.
                sagdanSolaIlk = !OkumaBaseActivity.sagdanSola(fileName);
                sagdanSolaMove = true;
            } else {
                sagdanSolaIlk = OkumaBaseActivity.sagdanSola(fileName);
                sagdanSolaMove = false;
            }
        }

        /**
         * Leaves line-scroll mode by refilling the page from a line start. A flingS of 0 picks the
         * line by drag distance, 1 keeps the first line, and any other value takes the second
         * line. This does nothing unless altUstModu is set.
         */
        void sayfaModunaGec(int flingS) {
            if (altUstModu) {
                if (flingS == 0){ //flingse buraya bakılacak
                    // With no fling, the page lands on the second line only if the drag passed two
                    // thirds of the first line's width; for example, a width of 30 needs an offset
                    // above 20.
                    if ((Math.abs(kaydirmaY)) > (lines2.getMadde(0).satirGenisligi * 2 / 3))
                        doldur_yazi(lines2.getMadde(1).satirBasIndx, false, false, false);
                    else
                        doldur_yazi(lines2.getMadde(0).satirBasIndx, false, false, false);
                } else if (flingS == 1) //flingse buraya bakılacak
                    doldur_yazi(lines2.getMadde(0).satirBasIndx, false, false, false);
                else //flingse buraya bakılacak
                    doldur_yazi(lines2.getMadde(1).satirBasIndx, false, false, false);
                kaydirmaY = 0;
                sw_invalidate();
                altUstModu = false;
            }
        }

        public int kaydirmaY;


        /**
         * Settles any line-scroll offset onto the first line before turning, and stops sound
         * tracking so it does not pull the page back.
         */
        void nextPageGecisYap() {
            int flingS = 1;
            sayfaModunaGec(flingS);
            if (takipClassNew != null)
                takipClassNew.sesTakibiYap = false;
            // Animation 1 and any value of 3 or more use the sliding turn, 2 uses curling, and all
            // other values switch the page with no animation.
            if ((sayfaAnimasyonNo1 == 1) || (sayfaAnimasyonNo1 >= 3)) {
                // A 2-pixel shift from now_x marks the motion as leftward for the slide. The
                // previous-page path subtracts the same amount.
                now_x_lugat = now_x + 2;
                sagdanSolaIlk = true;
                sagdanSolaMove = true;
                if (nextPageKaydirmali()) {
                    elleSayfaKaydirildi = true;
                    // The sound and the animation runnable start only when the slide really moved
                    // to another page.
                    sayfaSesiCikar();
                    handler3.post(rn3);
                }
                lugatBas.hepsiniSifirla();
            } else {
                if (sayfaAnimasyonNo1 == 2) {
                    curlingSoldanSagaNow = false;
                    curlingSoldanSagaInit = false;
                    if (nextPageCurling()){
                        isCurling = true;
                        rn4RunnableBaslat();
                    }
                    lugatBas.hepsiniSifirla();
                } else
                    nextPage();
            }
        }

        void prevPageGecisYap() {
            int flingS = 1;
            sayfaModunaGec(flingS);
            if (takipClassNew != null)
                takipClassNew.sesTakibiYap = false;
            if ((sayfaAnimasyonNo1 == 1) || (sayfaAnimasyonNo1 >= 3)) {
                now_x_lugat = now_x - 2;
                sagdanSolaIlk = false;
                sagdanSolaMove = false;
                if(previousPageKaydirmali()) {
                    elleSayfaKaydirildi = true;
                    sayfaSesiCikar();
                    handler3.post(rn3);
                }
                lugatBas.hepsiniSifirla();
            } else {
                if (sayfaAnimasyonNo1 == 2) {
                    curlingSoldanSagaNow = true;
                    curlingSoldanSagaInit = true;
                    if (prevPageCurling()) {
                        isCurling = true;
                        rn4RunnableBaslat();
                    }
                    lugatBas.hepsiniSifirla();
                } else
                    previousPage();
            }
        }

    }

}
