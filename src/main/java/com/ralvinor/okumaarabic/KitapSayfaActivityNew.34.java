package com.ralvinor.okumaarabic;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import androidx.core.content.ContextCompat;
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
import com.ralvinor.okumaarabic.genel.TeferruatKelimeYerleri;
import com.ralvinor.okumaarabic.genel.VurguType;
import com.ralvinor.okumaarabic.genel.WordType;

public class KitapSayfaActivityNew  extends OkumaBaseActivity implements SplashComm, SpeechComm
        , View.OnClickListener
        ,  AdapterView.OnItemSelectedListener
        , SeekBar.OnSeekBarChangeListener
        , DosyaSecCommunicator
        , CompoundButton.OnCheckedChangeListener
        , AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm , AlertKitaTabsSiralama.TabsSiralamaCom
        , NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface, AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface
        , AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface , DersNotData.DersNotDataInterface, SayacClass.SayacInterface {

    /**
     * 0 means no selection mode. The close icon and the sentence painting both depend on a value
     * above 0.
     */
    int osmLatSecimVarInt = 0; //1: seçim kelime kelime boyanır, 2: seçim aralık olarak boyanır

    int drawWidth; //kapatma simgesinin boyut birimi
    boolean closeDrawVar=false;

    float metricsXDpi;
    boolean seslendirmeSecimVar;

    TeferruatKelimeYerlerAdvanced mKelimeResult;  //Kelime bulma sonucu

    /**
     * These drawables are static and shared by all instances. Some are loaded lazily on first use.
     */
    public static class DrawableVars
    {
        static Drawable textSelectDrawable;  //Seçimin uçlarının altında çizilen tutamaç

        static Drawable closeDrawable1; //Seçim varken çizilen kapatma simgesi
        static Drawable not_mark;
        static Drawable kitap_mark, kitap_mark2;
        static Drawable prog_mark, prog_mark2;
        static Drawable sayfaYonIsaretiDrawableSag;
        static Drawable sayfaYonIsaretiDrawableSagGece;
        static Drawable sayfaYonIsaretiDrawableSol;
        static Drawable sayfaYonIsaretiDrawableSolGece;
        static Drawable ilkAcilisKitapResmi;
        static Drawable golgeDrawable;
    }


    public class SampleView extends View
    {
        public int kaydirmaY;
        boolean kaydirmaSuruyor;
        boolean basmaBoyamaVar;

        int
                basmaBoyama_x1
                ,basmaBoyama_x2
                ,basmaBoyama_y1
                ,basmaBoyama_y2
                ;
        boolean vurguVar;
        int vurguSatirNo1;
        int vurguSatirNo2;
        int vurgu1_pIndx;
        int vurgu2_pIndx;
        int vurguX1;
        int vurguX2;
        int screenH;
        public int screenW;
        Paint boyamaSolidPaint;
        Paint boyamaSeffafPaint;
        public String fileName;
        int canvasNowY;
        int now_y;
        int cumleBasiSeslendir;
        int cumleSonuSeslendir;
        CumleSec cumleSec = new CumleSec();
        LugatBas lugatBas = new LugatBas();


        public PaintClass []latinPaints = new PaintClass[10];

        LinesTypeListe lines2;


        int basOkX;
        int basOkY;
        int sonOkX;
        int sonOkY;
        int ustYTemel = 0;

        void canvasaKaliciYaz(Canvas canvas, int centerText_xVal2)
        {
            // The press highlight is drawn for one frame only. The flag is cleared here, so the
            // next invalidate no longer shows it.
            if (basmaBoyamaVar)
            {
                RectF rectf = new RectF(basmaBoyama_x1, basmaBoyama_y1, basmaBoyama_x2, basmaBoyama_y2);
                canvas.drawRoundRect(rectf, 20, 20, boyamaSolidPaint);
                basmaBoyamaVar = false;
            }


            // With no lines, only the press highlight above can appear; every later step reads
            // lines2 entries.
            if (lines2 == null || lines2.getSize() <= 0)
                return;


            int siraliUstYKaydirmaY = ustYTemel + kaydirmaY;
            // While scrolling, only one offset applies: kaydirmaY alone when kaydirmaTuru is 0,
            // otherwise ustYTemel alone. When not scrolling, the two are added, so every
            // highlight, line and handle below uses the same Y offset.
            int siraliUstYKaydirmaYToplu = kaydirmaSuruyor ?
                                                kaydirmaTuru == 0 ? kaydirmaY : ustYTemel
                                                : siraliUstYKaydirmaY;

            // The drawing order matters: highlights first, then the text lines, then the selection
            // handles. This puts text above the colour and the handles above the text.
            if (
                     lines2.sayfaVurgulari.size() > 0 )
            {

                for (VurguType mVurguType: lines2.sayfaVurgulari)
                {
                    Paint mPaint = new Paint();
                    // A vurguRGB of 1 is treated as "no own colour", so the current theme colour
                    // from renkBelirle3 is used instead.
                    if (mVurguType.vurguRGB != 1 )
                    {
                        mPaint.setColor(mVurguType.vurguRGB);
                    }
                    else
                    {
                        mPaint.setColor(renkBelirle3(false));
                    }
                    canvasRenklendirSecim(canvas, mVurguType.vurguBas, mVurguType.vurguSon, false, mPaint, siraliUstYKaydirmaYToplu, mVurguType.boyaAltCiz,
                            mVurguType.dersNotMu);

                }
            }


            //seçim tutamaçlarının yeri ve seçimin boyanması
            boolean vur1satirvar = true;
            boolean vur2satirvar = true;
            if (vurguVar)
            {
                // A selection end can lie on a row outside this page. That handle is then not
                // drawn, its Y stays 0, and its p_indx keeps its previous value.
                vur1satirvar = (vurguSatirNo1 >= 0 && vurguSatirNo1 < lines2.getSize());
                vur2satirvar = (vurguSatirNo2 >= 0 && vurguSatirNo2 < lines2.getSize());

                basOkX = vurguX1;
                sonOkX = vurguX2;

                basOkY = 0;
                if (vur1satirvar)
                {
                    int satirGenisligiSade = lines2.getMadde(vurguSatirNo1).satirGenisligiSade;
                    // The handle sits three quarters of the line height below the line top. For
                    // example, a line top of 100, a height of 40 and an offset of 0 give 130.
                    basOkY = lines2.lines.get(vurguSatirNo1).lineUstY + satirGenisligiSade * 3 / 4 + siraliUstYKaydirmaYToplu;
                    vurgu1_pIndx = lineNo_X_pixel_ToLineWord(vurguSatirNo1, vurguX1).wrd.p_indxBas;
                }

                sonOkY = 0;
                if (vur2satirvar)
                {
                    int satirGenisligiSade = lines2.getMadde(vurguSatirNo2).satirGenisligiSade;
                    sonOkY = lines2.lines.get(vurguSatirNo2).lineUstY + satirGenisligiSade * 3 / 4 + siraliUstYKaydirmaYToplu;
                    vurgu2_pIndx = lineNo_X_pixel_ToLineWord(vurguSatirNo2, vurguX2).wrd.p_indxSon;
                }

                // The selection is painted before the text loop, so the glyphs stay readable over
                // the solid colour.
                canvasRenklendirSecim(canvas, vurgu1_pIndx, vurgu2_pIndx, false, boyamaSolidPaint, siraliUstYKaydirmaYToplu, BoyaAltCiz.SADECE_BOYA, false);
            }

            if (lugatBas.lugatiBoya)
            {
                canvasRenklendirKelimeler(canvas, lugatBas.lugatBasPindx, lugatBas.lugatSonPindx, false, boyamaSeffafPaint, siraliUstYKaydirmaYToplu, false, false );
            }

            if (osmLatSecimVarInt == 1 && cumleSec.secimVar())
                {
                    canvasRenklendirKelimeler(canvas, cumleSec, boyamaSeffafPaint, siraliUstYKaydirmaYToplu, false, false);
                }

            if (osmLatSecimVarInt==2 && cumleSec.secimVar())
            {
                canvasRenklendirSecim(canvas, cumleSec, boyamaSeffafPaint, siraliUstYKaydirmaYToplu, BoyaAltCiz.SADECE_BOYA, false);
            }

            if (mKelimeResult != null)  //Kelime kelime bulma sonucu
            {
                Paint mPaint = new Paint();
                mPaint.setColor(renkBelirle3(false));

                int x3,x4;

                // x3 and x4 are the first and last text offsets of this page. Only results inside
                // that range are painted.
                x3 = lines2.getMadde(0).satirBasIndx;
                        x4 = lines2.getSonMadde().satirSonIndx;

                int i = 0;
                // Skips results that start before the page. The second loop stops at the first
                // result past x4, so this relies on results being ordered by offset.
                for (; i<mKelimeResult.results.size(); i++) {
                    if (mKelimeResult.offsetVer(i) >= x3) {
                        break;
                    }
                }

                for (; i<mKelimeResult.results.size() && mKelimeResult.offsetVer(i) <= x4; i++) {
                    // The selected result gets a second pass in red, with the last flag set, on
                    // top of the normal colour.
                    if (mKelimeResult.seciliNo == i)
                    {
                        mPaint.setColor(renkBelirle3(false));
                        canvasRenklendirKelimeler(canvas, mKelimeResult.offsetVer(i), mKelimeResult.offsetSonVer(i), false, mPaint, siraliUstYKaydirmaYToplu, true, false);
                        mPaint.setColor(Color.RED);
                        canvasRenklendirKelimeler(canvas, mKelimeResult.offsetVer(i), mKelimeResult.offsetSonVer(i), false, mPaint, siraliUstYKaydirmaYToplu, true, true);
                    }
                    else
                    {
                        mPaint.setColor(renkBelirle3(false));
                        canvasRenklendirKelimeler(canvas, mKelimeResult.offsetVer(i), mKelimeResult.offsetSonVer(i), false, mPaint, siraliUstYKaydirmaYToplu, true, false);
                    }
                }
            }


            if (aramaKelimeleriSearchSonuclar != null)
            {
                Paint mPaint = new Paint();

                int x1,x2;
                int liLineMadde = lines2.getMadde(0).satirBasIndx, liLineMaddeSon = lines2.getSonMadde().satirSonIndx;


                for (TeferruatKelimeYerleri mKelimeYeri : aramaKelimeleriSearchSonuclar)
                {

                    // A search hit is painted only when it lies wholly inside the page. A hit that
                    // crosses the page start or end is skipped.
                    if (mKelimeYeri.offset >= liLineMadde && mKelimeYeri.offsetSon <= liLineMaddeSon) {

                        x1 = mKelimeYeri.offset;
                        x2 = mKelimeYeri.offsetSon;

                        mPaint.setColor(Color.YELLOW);
                        canvasRenklendirKelimeler(canvas, x1, x2, false, mPaint, siraliUstYKaydirmaYToplu, true, false);

                        mPaint.setColor(Color.RED);
                        canvasRenklendirKelimeler(canvas, x1, x2, false, mPaint, siraliUstYKaydirmaYToplu, true, true);
                    }
                }
            }


            if (seslendirmeSecimVar) {
                if (cumleBasiSeslendir >= 0) {
                    canvasRenklendirSecim(canvas, cumleBasiSeslendir, cumleSonuSeslendir, false, boyamaSeffafPaint, siraliUstYKaydirmaYToplu, BoyaAltCiz.SADECE_BOYA, false);
                }
            }


            if (osmLatSecimVarInt > 0 && closeDrawVar) {
                // The icon is loaded once and kept in the shared static field with reduced alpha.
                // Later frames reuse it.
                if (DrawableVars.closeDrawable1 == null) {
                    DrawableVars.closeDrawable1 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.vector_cancel);
                    if (DrawableVars.closeDrawable1 != null)
                        DrawableVars.closeDrawable1.setAlpha(150);
                }

                // The icon size unit is one eighteenth of the shorter screen side. For example, on
                // 1080x1920 the unit is 60, so the icon spans x 780..1020 and y 1260..1500, a
                // square 4 units wide.
                drawWidth = Math.min(screenW, screenH) / 18;
                DrawableVars.closeDrawable1.setBounds(screenW -drawWidth* 5, screenH -drawWidth* 11, screenW -drawWidth, screenH -drawWidth* 7);
                DrawableVars.closeDrawable1.draw(canvas);


            }


            // Keeps the Y value that belonged to this frame.
            canvasNowY = now_y;
            for (LinesType mLine : lines2.lines) {
                drawableBoya(canvas, mLine, siraliUstYKaydirmaYToplu);
                if (mLine.satirBmp != null) {
                    if (mLine.resimVar) {
                        // Image lines carry their own basX, added to the centering offset. Text
                        // bitmaps use only the centering offset.
                        canvas.drawBitmap(mLine.satirBmp, mLine.basX + centerText_xVal2, mLine.lineUstY + siraliUstYKaydirmaYToplu, null);
                    } else {
                        canvas.drawBitmap(mLine.satirBmp, centerText_xVal2, mLine.lineUstY + siraliUstYKaydirmaYToplu, null);
                    }
                } else {
                    // Lines without a prepared bitmap are drawn from their words directly.
                    canvasaYazSatirInner(canvas, mLine, fileName, mLine.lineUstY + siraliUstYKaydirmaYToplu);
                }
            }


            if (vurguVar)
            {
                // The handle height is 5 mm converted to pixels through the horizontal dpi. For
                // example, 254 dpi gives 50 px.
                int vurgu_alt_ok_height = Math.round(metricsXDpi * 5 / 25.4f);
                if (vur1satirvar)
                {
                    DrawableVars.textSelectDrawable.setBounds(basOkX - vurgu_alt_ok_height / 2, basOkY,
                            basOkX + vurgu_alt_ok_height / 2, basOkY+ vurgu_alt_ok_height);
                    DrawableVars.textSelectDrawable.draw(canvas);
                }

                if (vur2satirvar)
                {
                    DrawableVars.textSelectDrawable.setBounds(sonOkX - vurgu_alt_ok_height / 2, sonOkY,
                            sonOkX + vurgu_alt_ok_height / 2, vurgu_alt_ok_height + sonOkY);
                    DrawableVars.textSelectDrawable.draw(canvas);
                }
            }

        }


        // Seçim oklarının ekrandaki üçte birlik bölgelerine göre kaydırma farkı
        int bolgeFarkiBul()
        {
            // Returns 0, one third or two thirds of the screen height. For example, with H=1800: a
            // start above 600 and an end at or below 1200 gives 600. A start above 600 and an end
            // above 1200 gives 1200. Both ends in the middle third also gives 1200. Anything else
            // gives 0.
            int bolge = 0;
            if (basOkY < screenH / 3)
            {
                if (sonOkY >= screenH * 2 / 3)
                    bolge = 1;
                else
                    bolge = 2;
            }
            else if (basOkY < screenH * 2 / 3 && sonOkY < screenH * 2 / 3)
            {
                bolge = 2;
            }
            return bolge * screenH / 3;
        }


        // Seçimin uçlarını kelime sınırlarına oturtur
        void vurguAyarla()
        {
            // Nothing to adjust when neither end is on a page row.
            if (vurguSatirNo1 < 0 && vurguSatirNo2 < 0)
                return;

            // When both ends are on one line and both words are Arabic, the ends snap to the word
            // edges in one step and the method returns.
            if (vurguSatirNo1 == vurguSatirNo2)
            {
                LineWordNo basKelime = lineNo_X_pixel_ToLineWord(vurguSatirNo1, vurguX1);
                LineWordNo sonKelime = lineNo_X_pixel_ToLineWord(vurguSatirNo2, vurguX2);
                if (!basKelime.wrd.latinMi && !sonKelime.wrd.latinMi)
                {
                    boolean latinYok = true;
                    for (int j = basKelime.wordNo + 1; j < basKelime.wordNo; j++)
                    {
                        if (basKelime.satir.words.get(j).latinMi)
                            latinYok = false;
                    }
                    if (latinYok)
                    {
                        vurguX1 = basKelime.wrd.draw_x;
                        vurgu2_pIndx = basKelime.wrd.p_indxSon;
                        vurguX2 = sonKelime.wrd.draw_x + sonKelime.wrd.wordTrimmedLen;
                        vurgu1_pIndx = sonKelime.wrd.p_indxBas;
                        sw_invalidate();
                        return;
                    }
                }
            }

            // Each end is adjusted only when its row index is inside lines2. An end on another
            // page keeps its values.
            if (vurguSatirNo1 >= 0 && vurguSatirNo1 < lines2.getSize())
            {
                WordType wrd = lineNo_X_pixel_ToLineWord(vurguSatirNo1, vurguX1).wrd;
                // Arabic runs right to left, so a start handle on an Arabic word moves to its
                // right edge (draw_x plus the trimmed length). A Latin word keeps its left edge.
                vurguX1 = wrd.latinMi ? wrd.draw_x : wrd.draw_x + wrd.wordTrimmedLen;
                vurgu1_pIndx = wrd.p_indxBas;
            }

            if (vurguSatirNo2 >= 0 && vurguSatirNo2 < lines2.getSize())
            {
                WordType wrd = lineNo_X_pixel_ToLineWord(vurguSatirNo2, vurguX2).wrd;
                // This mirrors the start rule: the end handle goes to the right edge of a Latin
                // word and the left edge of an Arabic one.
                vurguX2 = wrd.latinMi ? wrd.draw_x + wrd.wordTrimmedLen : wrd.draw_x;
                vurgu2_pIndx = wrd.p_indxSon;
            }

            sw_invalidate();
        }


        void canvasaYazTmpSayfa(LinesTypeListe lines2, Canvas canvas, int lineXNo, String sayfaAd)
        {

            // The temporary page is drawn with the base offset only, without the scroll amount,
            // because it is not the page being scrolled.
            int siraliUstYKaydirma = ustYTemel;



            // Unlike the live page, every highlight here uses its stored colour, so a value of 1
            // is not replaced by the theme colour.
            if (lines2.sayfaVurgulari != null) {



                for (VurguType mVurguType: lines2.sayfaVurgulari)
                {
                    Paint mPaint = new Paint();
                    mPaint.setColor(mVurguType.vurguRGB);
                    canvasRenklendirSecim(canvas, mVurguType.vurguBas, mVurguType.vurguSon, false, mPaint, siraliUstYKaydirma, mVurguType.boyaAltCiz, mVurguType.dersNotMu);
                }


            }


            if (seslendirmeSecimVar)
            {
                if (cumleBasiSeslendir >= 0) {
                    canvasRenklendirSecim(canvas, cumleBasiSeslendir, cumleSonuSeslendir, false, boyamaSeffafPaint, siraliUstYKaydirma, BoyaAltCiz.SADECE_BOYA, false);
                }


            }


            for (LinesType mLine : lines2.lines)
            {
                drawableBoya(canvas, mLine, siraliUstYKaydirma);
                if (mLine.satirBmp != null)
                {
                    if (mLine.resimVar) {
                        // No centering offset is added here: text bitmaps start at x 0 and images
                        // at their basX.
                        canvas.drawBitmap(mLine.satirBmp, mLine.basX, mLine.lineUstY + siraliUstYKaydirma, null);
                    } else {
                        canvas.drawBitmap(mLine.satirBmp, 0, mLine.lineUstY + siraliUstYKaydirma, null);
                    }
                }
                else
                {
                    canvasaYazSatirInner(canvas, mLine, sayfaAd, mLine.lineUstY + siraliUstYKaydirma);
                }


            }


            // From lineXNo 1 onward, a two-pixel vertical border is drawn at both screen edges to
            // separate the pages.
            if (lineXNo >= 1 ) {
                canvas.drawLine(0, 0, 0, screenH, latinPaints[0].paint);
                canvas.drawLine(1, 0, 1, screenH, latinPaints[0].paint);
                canvas.drawLine(screenW, 0, screenW, screenH, latinPaints[0].paint);
                canvas.drawLine(screenW-1, 0, screenW-1, screenH, latinPaints[0].paint);
            }

        }
    }

}
