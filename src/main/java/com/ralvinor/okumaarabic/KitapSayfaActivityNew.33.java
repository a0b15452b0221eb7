package com.ralvinor.okumaarabic;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import androidx.core.content.res.ResourcesCompat;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.BoyaAltCiz;
import com.ralvinor.okumaarabic.genel.CumleSec;
import com.ralvinor.okumaarabic.genel.LineWordNo;
import com.ralvinor.okumaarabic.genel.LinesType;
import com.ralvinor.okumaarabic.genel.PaintClass;
import com.ralvinor.okumaarabic.genel.SayacClass;
import com.ralvinor.okumaarabic.genel.WordType;
import java.util.List;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm, View.OnClickListener, AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener,
        DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm, AlertKitaTabsSiralama.TabsSiralamaCom,
 NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface, AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface, AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
        DersNotData.DersNotDataInterface, SayacClass.SayacInterface {
    static float metricsDensity;
    boolean sayfaArasiCizgi=false;//sayfalar arasina cizgi cekilsin mi
    boolean sayfaNoGizle=false;


    public class SampleView extends View {
        public int screenW;
        public PaintClass[] latinPaints=new PaintClass[10];

        public PaintClass[] osmPaints=new PaintClass[7];
        Paint boyamaSeffafPaint;


        PaintClass harekePaintArHasiye;
        PaintClass harekePaintArNormal;

        Paint sayfaArasiPaint;
        PaintClass esmaPaint;

        PaintClass[] harekePaintOsm=new PaintClass[7];
        LinesTypeListe lines2;

        //secili araligi boyar, altini cizer, istenirse altina noktali cizgi ceker
        void canvasRenklendirSecim(Canvas canvas, int cumleBasiSec, int cumleSonuSec, boolean altDashedCizgi, Paint paint, int boyayUstX, BoyaAltCiz boyaAltCiz, boolean seffaf){
            Point pBas=new Point(); Point pSon=new Point();
            // A range that ends before the first visible line or starts after the last one draws
            // nothing; otherwise both ends are clamped to the visible lines before they are turned
            // into line and word positions.
            if (cumleSonuSec<lines2.getMadde(0).satirBasIndx || cumleBasiSec>lines2.getSonMadde().satirSonIndx) return;
            LineWordNo lwBas=indxToLineWord(cumleBasiSec>=lines2.getMadde(0).satirBasIndx?cumleBasiSec:lines2.getMadde(0).satirBasIndx);//satir-word x,y, cizilecek cerceve icin
            LineWordNo lwSon=indxToLineWord(cumleSonuSec<=lines2.getSonMadde().satirSonIndx?cumleSonuSec:lines2.getSonMadde().satirSonIndx);
            // A selection on one line with no Latin word in it is drawn as a single rectangle
            // between the two end words, whichever of them is further left, because right-to-left
            // words can make the last word lie left of the first.
            if (lwBas.lineNo==lwSon.lineNo && !lwBas.wrd.latinMi && !lwSon.wrd.latinMi){
                    boolean bitisikYazim=true;
                    for (int j=lwBas.wordNo+1; j<lwSon.wordNo; j++) {
                        if (lwBas.satir.words.get(j).latinMi) bitisikYazim=false;
                    }
                    // Any Latin word between the two ends breaks this shortcut and the
                    // word-by-word loop below is used instead.
                    if (bitisikYazim){//kelimelerin arasında latin kelime varsa tek dikdortgen yetmez, asagidaki for dan geçmeli.
                        int startBas = lwBas.wrd.draw_x;
                        int startSon = lwSon.wrd.draw_x;
                        pBas.set(startBas < startSon ? startBas : startSon, lwBas.satir.lineUstY);
                        pSon.set(startBas < startSon ? startSon + lwSon.wrd.wordTrimmedLen : startBas + lwBas.wrd.wordTrimmedLen, lwBas.satir.lineUstY + lwBas.satir.satirGenisligiSade);
                        // The underline sits at the plain line height below the line top, moved
                        // down by boyayUstX like the fill.
                        int ycizgi = lwBas.satir.lineUstY + pSon.y + boyayUstX;
                        if (seffaf)  canvas.drawRect(pBas.x, pBas.y + boyayUstX, pSon.x, pSon.y + boyayUstX, boyamaSeffafPaint); else {
                        if (boyaAltCiz == BoyaAltCiz.HER_IKISDE || boyaAltCiz == BoyaAltCiz.SADECE_BOYA)
                            canvas.drawRect(pBas.x, pBas.y + boyayUstX, pSon.x, pSon.y + boyayUstX, paint);//satir boyaniyor
                        if (boyaAltCiz == BoyaAltCiz.HER_IKISDE || boyaAltCiz == BoyaAltCiz.SADECE_ALT_CIZ)
                            canvas.drawRect(pBas.x, ycizgi - metricsDensity, pSon.x, ycizgi, sayfaArasiPaint);
                        }
                        return;
                    }
            }//satir basi ayni, lineNo ayni
            for (int i=lwBas.lineNo; i<=lwSon.lineNo; i++){
                // Lines strictly between the first and last are filled across their whole trimmed
                // width with the full line height.
                if (i!=lwBas.lineNo && i!=lwSon.lineNo){//aradaki satırlar boyanıyor...
                    pBas.set(lines2.getMadde(i).basX, lines2.getMadde(i).lineUstY);
                    pSon.set(lines2.getMadde(i).basX+lines2.getMadde(i).totalTrimmedLength, lines2.getMadde(i).lineUstY+lines2.getMadde(i).satirGenisligi);
                    int ycizgi=lines2.getMadde(i).lineUstY+lines2.getMadde(i).satirGenisligiSade + boyayUstX;
                    if (seffaf)  canvas.drawRect(pBas.x, pBas.y + boyayUstX, pSon.x, pSon.y + boyayUstX, boyamaSeffafPaint);else
                            if (!lines2.getMadde(i).lineTextStr.contains("#")){//sayfa notu satırları boyanmıyor
                                if (boyaAltCiz == BoyaAltCiz.HER_IKISDE || boyaAltCiz == BoyaAltCiz.SADECE_BOYA)
                                    canvas.drawRect(pBas.x, pBas.y + boyayUstX, pSon.x, pSon.y + boyayUstX, paint);
                                if (boyaAltCiz == BoyaAltCiz.HER_IKISDE || boyaAltCiz == BoyaAltCiz.SADECE_ALT_CIZ){
                                    canvas.drawRect(pBas.x, ycizgi-metricsDensity, pSon.x, ycizgi, sayfaArasiPaint);
                                }
                                if (altDashedCizgi) {
                                    Drawable drawableSettings = ResourcesCompat.getDrawable(getResources(), R.drawable.dashed_line, null);
                                    if (drawableSettings != null) {
                                        // The dashed line drawable is a band 6 density units high,
                                        // centred on the bottom edge of the box; at density 2 it
                                        // spans 6 px above to 6 px below.
                                        int top=(int)(pSon.y-(3*metricsDensity)+boyayUstX);
                                        int bottom=(int)(pSon.y+(3*metricsDensity)+boyayUstX);
                                        drawableSettings.setBounds(pBas.x, top, pSon.x, bottom);
                                        drawableSettings.draw(canvas);
                                    }
                                }
                            }
                    // Middle lines are finished; the per-word logic below is for the first and
                    // last lines only.
                    continue;
                }
                LinesType satir=lines2.getMadde(i);
                for (int x=0; x<satir.words.size(); x++){
                    WordType wr=satir.words.get(x);
                    if (wr.p_indxBas >=cumleBasiSec && wr.p_indxBas <= cumleSonuSec) { //kelime secili aralikta basliyor
                        // On the last selected line only the plain line height is used, so the
                        // fill does not reach into the spacing below it.
                        int yson=satir.lineUstY+(i==lwSon.lineNo?satir.satirGenisligiSade:satir.satirGenisligi);
                        pBas.set(wr.draw_x, satir.lineUstY);
                        if (x<(satir.words.size()-1) && satir.words.get(x+1).p_indxBas>=cumleBasiSec && satir.words.get(x+1).p_indxBas<=cumleSonuSec)
                            pSon.set(satir.words.get(x+1).draw_x,yson);else
                            pSon.set(wr.draw_x + wr.wordTrimmedLen, yson); //kelimenin sonu
                        int ycizgi=satir.lineUstY+satir.satirGenisligiSade + boyayUstX;
                        if (seffaf)  canvas.drawRect(pBas.x, pBas.y + boyayUstX, pSon.x, pSon.y + boyayUstX, boyamaSeffafPaint);else {
                                    if (!wr.wordText.contains("#")) {
                                        if (boyaAltCiz == BoyaAltCiz.HER_IKISDE || boyaAltCiz == BoyaAltCiz.SADECE_BOYA)
                                            canvas.drawRect(pBas.x, pBas.y + boyayUstX, pSon.x, pSon.y + boyayUstX, paint);
                                        if (boyaAltCiz == BoyaAltCiz.HER_IKISDE || boyaAltCiz == BoyaAltCiz.SADECE_ALT_CIZ)
                                            canvas.drawRect(pBas.x, ycizgi-metricsDensity, pSon.x, ycizgi, sayfaArasiPaint);
                                        if (altDashedCizgi) {
                                            Drawable drawableSettings = ResourcesCompat.getDrawable(getResources(), R.drawable.dashed_line, null);
                                            if (drawableSettings != null) {
                                                int top=(int)(pSon.y-(3*metricsDensity)+boyayUstX);
                                                int bottom=(int)(pSon.y+(3*metricsDensity)+boyayUstX);
                                                drawableSettings.setBounds(pBas.x, top, pSon.x, bottom);
                                                drawableSettings.draw(canvas);
                                            }
                                        }
                                    }
                            }
                    }
                }
            }
        }

        /**
         * Convenience form that takes the range and the dashed-line flag from a CumleSec.
         */
        void canvasRenklendirKelimeler(Canvas canvas, final CumleSec cumleSec, Paint paint, int boyayUstX, boolean yuvarlatilmis, boolean sadeceCerceve){
            canvasRenklendirKelimeler(canvas, cumleSec.cumleBasiSec, cumleSec.cumleSonuSec, cumleSec.altDashedCizgi, paint, boyayUstX,yuvarlatilmis,sadeceCerceve);
        }
        //secili araligi kelime icindeki harf konumlarina gore boyar
        void canvasRenklendirKelimeler(Canvas canvas, int p_indxBas, int p_indxSon, boolean altDashedCizgi, Paint paint, int boyayUstX, boolean yuvarlatilmis, boolean sadeceCerceve){
            // Same visibility test as the selection painter: the range must overlap the indexes of
            // the visible lines.
            if (p_indxSon<lines2.getMadde(0).satirBasIndx || p_indxBas>lines2.getSonMadde().satirSonIndx) return;
            Point pBas=new Point(); Point pSon=new Point();
            // The style is set on the caller's paint object and stays set after this method
            // returns.
            if (sadeceCerceve) paint.setStyle(Paint.Style.STROKE);else paint.setStyle(Paint.Style.FILL);
            LineWordNo lwBas=indxToLineWord(p_indxBas>=lines2.getMadde(0).satirBasIndx?p_indxBas:lines2.getMadde(0).satirBasIndx);//satir-word x,y, cizilecek cerceve icin
            LineWordNo lwSon=indxToLineWord(p_indxSon<=lines2.getSonMadde().satirSonIndx?p_indxSon:lines2.getSonMadde().satirSonIndx);
            for (int i=lwBas.lineNo; i<=lwSon.lineNo; i++){
                if (i!=lwBas.lineNo && i!=lwSon.lineNo){
                    pBas.set(lines2.getMadde(i).basX, lines2.getMadde(i).lineUstY);
                    pSon.set(lines2.getMadde(i).basX+lines2.getMadde(i).totalTrimmedLength, lines2.getMadde(i).lineUstY+lines2.getMadde(i).satirGenisligi);
                    if (yuvarlatilmis) canvas.drawRoundRect(new RectF(pBas.x, pBas.y + boyayUstX, pSon.x, pSon.y + boyayUstX), 5, 5, paint); else {canvas.drawRect(pBas.x, pBas.y + boyayUstX, pSon.x, pSon.y + boyayUstX, paint);}
                    continue;
                }
                LinesType satir=lines2.getMadde(i);
                for (int x=0; x<satir.words.size(); x++){
                    WordType wr=satir.words.get(x);
                    // A word is handled here only if the selection's first or last index falls
                    // inside it; words fully inside the range on a first or last line are reached
                    // through the next-word check below.
                    if (p_indxBas >= wr.p_indxBas && p_indxBas < wr.p_indxSon || p_indxSon > wr.p_indxBas && p_indxSon<=wr.p_indxSon) {//secimin basi ya da sonu bu kelimede
                        int yson=satir.lineUstY+(i==lwSon.lineNo?satir.satirGenisligiSade:satir.satirGenisligi);
                        // Latin text is left to right, so the start offset is the width of the
                        // characters before the selection start, measured with the size of the
                        // first Latin paint.
                        if (wr.latinMi){
                            if (p_indxBas<=wr.p_indxBas) pBas.set(wr.draw_x, satir.lineUstY);else {
                                int mesafe= WordType.textMeasureNew(wr.wordText, 0, p_indxBas -wr.p_indxBas,wr.paintClass, (int) latinPaints[0].paint.getTextSize());
                                pBas.set(wr.draw_x+mesafe, satir.lineUstY);
                            }
                            if (p_indxSon>=wr.p_indxSon) {
                                // If the next word also starts inside the range, the box runs to
                                // that word's draw_x so the gap between the two words is covered
                                // too; otherwise it stops at the trimmed end of this word.
                                if (x < (satir.words.size() - 1) && satir.words.get(x + 1).p_indxBas >= p_indxBas && satir.words.get(x + 1).p_indxBas <= p_indxSon)
                                    pSon.set(satir.words.get(x + 1).draw_x, yson); else {
                                    pSon.set(wr.draw_x + wr.wordTrimmedLen, yson); //kelimenin sonu
                                }
                            }else {//secim kelime icinde bitiyor
                                int mesafe= WordType.textMeasureNew(wr.wordText, 0, p_indxSon -wr.p_indxBas,wr.paintClass, (int) latinPaints[0].paint.getTextSize());
                                pSon.set(wr.draw_x+mesafe, yson);
                            }
                        }else {//arapca sagdan sola olcuyor
                                // A selection that begins at or before this word covers it up to
                                // its end, or up to the next selected word.
                                if (p_indxBas<=wr.p_indxBas){
                                    if (x<(satir.words.size()-1) && satir.words.get(x+1).p_indxBas>=p_indxBas && satir.words.get(x+1).p_indxBas<=p_indxSon){
                                        pSon.set(satir.words.get(x+1).draw_x,yson);
                                    }else {
                                        pSon.set(wr.draw_x + wr.wordTrimmedLen, yson); //kelimenin sonu
                                    }
                                }else {
                                    // Arabic is measured from the right, so the end point of the
                                    // box is the word start plus the width of the text from the
                                    // selection start to the word's end (wr.p_indxSon - p_indxBas
                                    // characters).
                                    int mesafe=WordType.textMeasureNewArab(wr.trimmedWordText, 0, wr.p_indxSon-p_indxBas, wr.paintClass, false, (int) osmPaints[0].paint.getTextSize());
                                    pSon.set(wr.draw_x+mesafe,yson);
                                }
                                if (p_indxSon>=wr.p_indxSon){
                                    pBas.set(wr.draw_x, satir.lineUstY);
                                }else {
                                    // The start point is pushed right by the width of the part
                                    // after the selection end, so only the selected middle of a
                                    // right-to-left word is covered.
                                    int mesafe=WordType.textMeasureNewArab(wr.trimmedWordText, 0, wr.p_indxSon-p_indxSon, wr.paintClass, false, (int) osmPaints[0].paint.getTextSize());
                                    pBas.set(wr.draw_x+mesafe, satir.lineUstY);
                                }
                            }
                        if (yuvarlatilmis) canvas.drawRoundRect(new RectF(pBas.x, pBas.y + boyayUstX, pSon.x, pSon.y + boyayUstX), 5, 5, paint);else {canvas.drawRect(pBas.x, pBas.y + boyayUstX, pSon.x, pSon.y + boyayUstX, paint);}
                        if (altDashedCizgi) {
                            Drawable drawableSettings = ResourcesCompat.getDrawable(this.getResources(), R.drawable.dashed_line, null);
                            if (drawableSettings != null) {
                                int top=(int)(pSon.y-(3*metricsDensity)+boyayUstX);
                                int bottom=(int)(pSon.y+(3*metricsDensity)+boyayUstX);
                                drawableSettings.setBounds(pBas.x, top, pSon.x, bottom);
                                drawableSettings.draw(canvas);
                            }
                        }
                    }
                }
            }
        }

        //bosluklarla ayrilmis parcalardan ikinci (ve dorduncu varsa ucuncu) parcayi esmaPaint ile yazar
        void esmaYaz(Canvas canvas, WordType wrd, float cizY, String s){
            // Parts are split on single spaces; the first part and, for three parts, the third are
            // drawn with the word's own paint, and the rest with esmaPaint. For "a b c d" a and d
            // use the word's paint, b and c use esmaPaint.
            String[] dizi=s.split(" ");
            float cizX=wrd.draw_x;
            canvas.drawText(dizi[0], cizX, cizY, wrd.paintClass.paint);//text, baslangic x,y
            // Each step moves x by the width of the part plus one space, measured with the word's
            // paint even for parts drawn with esmaPaint.
            cizX+=WordType.arabTextMeasure2(dizi[0]+" ", wrd.paintClass, false, 0);//boyutu öğrendik
            canvas.drawText(dizi[1], cizX, cizY, esmaPaint.paint);
            if (dizi.length==3) {
                cizX+=WordType.arabTextMeasure2(dizi[1]+" ", wrd.paintClass, false, 0);
                canvas.drawText(dizi[2], cizX, cizY, wrd.paintClass.paint);
            }else
            if (dizi.length>3) {
                cizX+=WordType.arabTextMeasure2(dizi[1]+" ", wrd.paintClass, false, 0);
                canvas.drawText(dizi[2], cizX, cizY, esmaPaint.paint);
                cizX+=WordType.arabTextMeasure2(dizi[2]+" ", wrd.paintClass, false, 0);
                canvas.drawText(dizi[3], cizX, cizY, wrd.paintClass.paint);
            }
        }

        //ayet baslangic-bitis isaretleri arasindaki metni esmaPaint ile yazar
        void ayetleriRenklendir(Canvas canvas, WordType wrd, float cizY){
            String metin=wrd.arabiHarekesizTrimmedWordText;
            int indx1=metin.indexOf('\uc85d');
            float cizX=wrd.draw_x;
            int indx0=0;

            // Each pass draws the text before a start mark with the word's paint and then the text
            // from that mark through the next end mark with esmaPaint, then searches for the next
            // start mark after it.
            while (indx1>=0){
                String parca0=metin.substring(indx0, indx1);
                canvas.drawText(parca0, cizX, cizY, wrd.paintClass.paint);
                cizX+=WordType.arabTextMeasure2(parca0,wrd.paintClass,false,0);

                // The end index is one past the end mark, so the end mark is drawn in the
                // highlighted part.
                indx0=metin.indexOf('\uc85f', indx1+1)+1;
                String parca1=metin.substring(indx1, indx0);
                canvas.drawText(parca1, cizX, cizY, esmaPaint.paint);
                cizX+=WordType.arabTextMeasure2(parca1,esmaPaint, false, 0);
                indx1=metin.indexOf('\uc85d',indx0);
            }
            // Whatever follows the last highlighted part is drawn in the word's normal paint.
            if (indx0<metin.length()) canvas.drawText(metin.substring(indx0), cizX, cizY, wrd.paintClass.paint);
        }

        void canvasaYazSatirInner(Canvas canvas, LinesType satir, String fileName, int boyayUstX){
            for (WordType wrd:satir.words){
                if (wrd.latinMi) {
                    // When page numbers are hidden, Latin words on lines starting with '#' are
                    // skipped.
                    if (sayfaNoGizle && satir.lineTextStr.startsWith("#")) {}else {
                        // A line scale other than 1 is applied to the shared paint only for this
                        // draw and reset to 1 after, so other words using the same paint are not
                        // stretched.
                        if (satir.scaleX != 1) {
                            wrd.paintClass.paint.setTextScaleX(satir.scaleX);
                            canvas.drawText(wrd.trimmedWordText, wrd.draw_x, wrd.ustY + boyayUstX + wrd.paintClass.ascent, wrd.paintClass.paint);
                            wrd.paintClass.paint.setTextScaleX(1);
                        } else {
                            canvas.drawText(wrd.trimmedWordText, wrd.draw_x, wrd.ustY + boyayUstX + wrd.paintClass.ascent, wrd.paintClass.paint);
                        }
                    }
                }else
                if (wrd.latArabOsm==LatArabOsm.osmanlica) {
                    canvas.drawText(wrd.trimmedWordText, wrd.draw_x, wrd.ustY + boyayUstX + wrd.paintClass.ascent, wrd.paintClass.paint);
                } else {
                    //once harekeler, sonra harekesiz metin ustune yaziliyor
                    PaintClass pntClass=wrd.latArabOsm==LatArabOsm.arab?(wrd.paintNoVer()==1?harekePaintArHasiye:harekePaintArNormal):harekePaintOsm[satir.paintType];
                    canvas.drawText(wrd.trimmedWordText, wrd.draw_x, wrd.ustY + boyayUstX + wrd.paintClass.ascent, pntClass.paint);
                    // Only the Quran files colour verse parts, and only when the word has an end
                    // mark in it.
                    if ((fileName.equals("kuran.and") || fileName.startsWith("hizbkuran")) && wrd.arabiHarekesizTrimmedWordText.contains("\uc85f")){
                        ayetleriRenklendir(canvas, wrd, wrd.ustY + boyayUstX + wrd.paintClass.ascent);
                    }else
                    if ((fileName.startsWith("tesbihat") || fileName.startsWith("hizbulhakaik")) && wrd.arabiHarekesizTrimmedWordText.contains("\uc73a")){
                        // Both marks are turned into spaces so that esmaYaz can split the text
                        // into its coloured and plain parts.
                        String mtn=wrd.arabiHarekesizTrimmedWordText.replaceAll("\uc73a", " ").replaceAll("\uc73b", " ");
                        esmaYaz(canvas, wrd, wrd.ustY + boyayUstX + wrd.paintClass.ascent, mtn);
                    }else
                        canvas.drawText(wrd.arabiHarekesizTrimmedWordText, wrd.draw_x, wrd.ustY + boyayUstX + wrd.paintClass.ascent, wrd.paintClass.paint);
                }
                if (sayfaArasiCizgi) {
                    if (wrd.wordText.contains("#")){
                        // For page note words only those starting with '#' draw the page separator
                        // at the top of the page.
                        if (wrd.wordText.startsWith("#")) canvas.drawLine(0, boyayUstX, screenW, boyayUstX, sayfaArasiPaint);
                    }else {
                        if (sayfaNoGizle1) {
                            canvas.drawLine(0, boyayUstX, screenW, boyayUstX, sayfaArasiPaint);
                        }
                    }
                }
                if (wrd.hasiyeBasSonWordLen>0) {
                    // The hasiye underline is drawn once per density unit, one pixel higher each
                    // time, so its thickness grows with density; at density 1 or less nothing is
                    // drawn.
                    for (int i=0; i<metricsDensity; i++) {
                        if (metricsDensity>1) canvas.drawLine(wrd.draw_x, wrd.ustY+ boyayUstX + wrd.paintClass.paint.getFontSpacing()-2f-i,
                                wrd.draw_x + wrd.hasiyeBasSonWordLen, wrd.ustY + boyayUstX + wrd.paintClass.paint.getFontSpacing()-2f-i, wrd.paintClass.paint);
                    }
                }
            }
            // The line separator is drawn at the plain line height below boyayUstX, the top offset
            // of the page.
            if (satirArasiCizgi) canvas.drawLine(0, satir.satirGenisligiSade+ boyayUstX, screenW, satir.satirGenisligiSade+ boyayUstX, sayfaArasiPaint);
        }//satirarasi
    }
}
