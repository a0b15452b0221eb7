package com.ralvinor.okumaarabic;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.BaseFontArray;
import com.ralvinor.okumaarabic.genel.PaintClass;
import com.ralvinor.okumaarabic.genel.SayacClass;
import com.ralvinor.okumaarabic.genel.TemaGrup;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm,
        View.OnClickListener, AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener,
        DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener,
        AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm,
        AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator,
        AlertIsaretlerDialog.AlertIsaretlerDialogInterface,AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface,SayacClass.SayacInterface {

    Typeface latinLivaNur;

    /**
     * Custom view that holds every Typeface, Paint and width array used to draw a page, grouped by
     * script: Latin, Arabic and Osmanlıca. The fields are rebuilt as a set by font_init.
     */
    public class SampleView extends View {

        int fontNo;
        int latinSize;      //latin metni ile ilgili değerler
        int hasiyeStyle, latinRGB, hasiyeRGB, latinStyle;
        int arabSize;      //arapça metni ile ilgili değerler
        int arabStyle, arabiFontNo, harekeRGB, arabRGB;
        int osmSize;      //osmanlıca metni ile ilgili değerler
        int osmanlicaFontNo2, osmArFarsStyle;
        Paint sayfaArasiPaint;
        Paint boyamaSolidPaint;
        Typeface times, timesItalic, timesBold, timesBoldItalic;
        Paint boyamaSeffafPaint;

        Context context;

        public String fileName;
        Typeface arapca;
        Typeface arapcaHareke;
        Typeface arapcaBold;
        Typeface arapcaBoldHareke;
        Typeface osmanFont;
        Typeface osmanBold;
        BaseFontArray latinBaseFont;
        BaseFontArray arabBaseFont;
        PaintClass esmaPaint;
        PaintClass harekePaintArNormal;
        PaintClass harekePaintArHasiye;
        float[] latinFont0, latinFont1, latinFont2, latinFont3, latinFont4, latinFont5, latinFont6, latinFont7, latinFont8;
        public PaintClass[] latinPaints = new PaintClass[10];
        float[] arabArray0, arabArray1, arabArray2, arabArray3, arabArray4, arabArray5, arabArray6;
        public PaintClass[] arabPaints = new PaintClass[7];
        float[] osmArray0, osmArray1, osmArray2, osmArray3, osmArray4, osmArray5, osmArray6;
        public PaintClass[] osmPaints = new PaintClass[7];
        PaintClass[] harekePaintOsm = new PaintClass[7];

        /**
         * Builds all typefaces first, then the Paints that use them, then attaches the width
         * arrays. Keep this order, because each PaintClass takes a typeface that must already be
         * assigned. fontNo, arabiFontNo, osmanlicaFontNo2, the sizes, styles, colours and fileName
         * must all be set before this runs.
         */
        void font_init() {
            AssetManager am = context.getAssets();
            // Only values 0 to 8 are handled. Any other fontNo leaves the four Latin typefaces as
            // they were, which is null on the first call.
            switch (fontNo) {
                case 0:
                    times = Typeface.createFromAsset(am, "fonts/TIMES.TTF");
                    timesItalic = Typeface.createFromAsset(am, "fonts/TIMESI.TTF");
                    timesBold = Typeface.createFromAsset(am, "fonts/TIMESBD.TTF");
                    timesBoldItalic = Typeface.createFromAsset(am, "fonts/TIMESBI.TTF");
                    break;
                case 1:
                    times = Typeface.SERIF;
                    timesBold = Typeface.create(times, Typeface.BOLD);
                    timesItalic = Typeface.create(times, Typeface.ITALIC);
                    timesBoldItalic = Typeface.create(times, Typeface.BOLD_ITALIC);
                    break;
                case 2:
                    times = Typeface.createFromAsset(am, "fonts/ARIAL.TTF");
                    timesItalic = Typeface.createFromAsset(am, "fonts/ARIALI.TTF");
                    timesBold = Typeface.createFromAsset(am, "fonts/ARIALBD.TTF");
                    timesBoldItalic = Typeface.createFromAsset(am, "fonts/ARIALBI.TTF");
                    break;
                case 3:
                    times = Typeface.createFromAsset(am, "fonts/verdana.ttf");
                    timesItalic = Typeface.createFromAsset(am, "fonts/verdanai.ttf");
                    timesBold = Typeface.createFromAsset(am, "fonts/verdanab.ttf");
                    timesBoldItalic = Typeface.createFromAsset(am, "fonts/verdanaz.ttf");
                    break;
                case 4:
                    times = Typeface.createFromAsset(am, "fonts/MTCORSVA.TTF");
                    timesItalic = Typeface.createFromAsset(am, "fonts/MTCORSVA.TTF");
                    timesBold = Typeface.createFromAsset(am, "fonts/MTCORSVA.TTF");
                    timesBoldItalic = Typeface.createFromAsset(am, "fonts/MTCORSVA.TTF");
                    break;
                case 5:
                    times = Typeface.createFromAsset(am, "fonts/souvenir2.ttf");
                    timesItalic = Typeface.createFromAsset(am, "fonts/souveniri2.ttf");
                    timesBold = Typeface.createFromAsset(am, "fonts/souvenirbd2.ttf");
                    timesBoldItalic = Typeface.createFromAsset(am, "fonts/souvenirbi2.ttf");
                    break;
                case 6:
                    times = Typeface.SANS_SERIF;
                    timesBold = Typeface.create(times, Typeface.BOLD);
                    timesItalic = Typeface.create(times, Typeface.ITALIC);
                    timesBoldItalic = Typeface.create(times, Typeface.BOLD_ITALIC);
                    break;
                case 7:
                    // Here bold and bold italic come from the condensed family while normal and
                    // italic come from the light family.
                    times = Typeface.create("sans-serif-light", Typeface.NORMAL);
                    timesBold = Typeface.create("sans-serif-condensed", Typeface.BOLD);
                    timesItalic = Typeface.create("sans-serif-light", Typeface.ITALIC);
                    timesBoldItalic = Typeface.create("sans-serif-condensed", Typeface.BOLD_ITALIC);
                    break;
                case 8:
                    times = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
                    timesBold = Typeface.create("sans-serif-condensed", Typeface.BOLD);
                    timesItalic = Typeface.create("sans-serif-condensed", Typeface.ITALIC);
                    timesBoldItalic = Typeface.create("sans-serif-condensed", Typeface.BOLD_ITALIC);
                    break;
            }
            latinLivaNur = Typeface.createFromAsset(am, "fonts/livanur.ttf");

//            Arabik fontlar
            switch (arabiFontNo) {
                case 0:
                    arapca = Typeface.createFromAsset(am, "fonts/nurAndroidHareke.ttf");
                    arapcaHareke = Typeface.createFromAsset(am, "fonts/nurAndroidHarekeBos.ttf");
                    // In the Latin theme a normal or italic Arabic style never needs a bold face,
                    // so the bold fields point to the regular typefaces and no extra asset is
                    // loaded.
                    if (OkumaBaseActivity.temaGrupNoAl(fileName) == TemaGrup.LATIN_TEMA) {
                        if (arabStyle == Typeface.NORMAL || arabStyle == Typeface.ITALIC) {
                            arapcaBold = arapca;
                            arapcaBoldHareke = arapcaHareke;
                        } else {
                            arapcaBold = Typeface.createFromAsset(am, "fonts/nurAndroidBHareke.ttf");
                            arapcaBoldHareke = Typeface.createFromAsset(am, "fonts/nurAndroidBHarekeBos.ttf");
                        }
                    } else {
                        arapcaBold = Typeface.createFromAsset(am, "fonts/nurAndroidBHareke.ttf");
                        arapcaBoldHareke = Typeface.createFromAsset(am, "fonts/nurAndroidBHarekeBos.ttf");
                    }
                    break;
                case 1:
                    arapca = Typeface.createFromAsset(am, "fonts/uthmanTahaAndroid.ttf");
                    arapcaHareke = Typeface.createFromAsset(am, "fonts/uthmanTahaAndroidBos.ttf");
                    if (OkumaBaseActivity.temaGrupNoAl(fileName) == TemaGrup.LATIN_TEMA) {
                        if (arabStyle == Typeface.NORMAL || arabStyle == Typeface.ITALIC) {
                            arapcaBold = arapca;
                            arapcaBoldHareke = arapcaHareke;
                        } else {
                            arapcaBold = Typeface.createFromAsset(am, "fonts/uthmanTahaAndroidBold.ttf");
                            arapcaBoldHareke = Typeface.createFromAsset(am, "fonts/uthmanTahaAndroidBoldBos.ttf");
                        }
                    } else {
                        arapcaBold = Typeface.createFromAsset(am, "fonts/uthmanTahaAndroidBold.ttf");
                        arapcaBoldHareke = Typeface.createFromAsset(am, "fonts/uthmanTahaAndroidBoldBos.ttf");
                    }
                    break;
                case 2:
                    arapca = Typeface.createFromAsset(am, "fonts/hamdullahAndroidHareke.ttf");
                    arapcaHareke = Typeface.createFromAsset(am, "fonts/hamdullahAndroidHarekeBos.ttf");
                    if (OkumaBaseActivity.temaGrupNoAl(fileName) == TemaGrup.LATIN_TEMA) {
                        if (arabStyle == Typeface.NORMAL || arabStyle == Typeface.ITALIC) {
                            arapcaBold = arapca;
                            arapcaBoldHareke = arapcaHareke;
                        } else {
                            // In this case the bold faces come from the uthmanTaha bold files, not
                            // from a hamdullah file.
                            arapcaBold = Typeface.createFromAsset(am, "fonts/uthmanTahaAndroidBold.ttf");
                            arapcaBoldHareke = Typeface.createFromAsset(am, "fonts/uthmanTahaAndroidBoldBos.ttf");
                        }
                    } else {
                        arapcaBold = Typeface.createFromAsset(am, "fonts/uthmanTahaAndroidBold.ttf");
                        arapcaBoldHareke = Typeface.createFromAsset(am, "fonts/uthmanTahaAndroidBoldBos.ttf");
                    }
                    break;
            }
//            Osmanlıca fontlar
            if (OkumaBaseActivity.kitapArabiFormatta(fileName)) {
                switch (osmanlicaFontNo2) {
                    case 0:
                        osmanFont = Typeface.createFromAsset(am, "fonts/nurAndroidHareke.ttf");
                        osmanBold = Typeface.createFromAsset(am, "fonts/nurAndroidBHareke.ttf");
                        break;
                    case 1:
                        osmanFont = Typeface.createFromAsset(am, "fonts/uthmanTahaAndroid.ttf");
                        osmanBold = Typeface.createFromAsset(am, "fonts/uthmanTahaAndroidBold.ttf");
                        break;
                    case 2:
                        osmanFont = Typeface.createFromAsset(am, "fonts/hamdullahAndroidHareke.ttf");
                        // In this case the bold face comes from the nur bold file.
                        osmanBold = Typeface.createFromAsset(am, "fonts/nurAndroidBHareke.ttf");
                        break;
                }
            }
            //ostefekkurname kitaplarında Osmanlıca font no sıfırlanır
            if (fileName.startsWith("ostefekkurname")) {
                osmanlicaFontNo2 = 0;
            }
            sayfaArasiPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            sayfaArasiPaint.setTypeface(styleAyarla(latinStyle, 0));
            sayfaArasiPaint.setColor(latinRGB);
            // An alpha of 100 out of 255 draws the page-separator text faded in the Latin colour.
            sayfaArasiPaint.setAlpha(100);
            //latinPaints[0] >>latin metni normal
            latinPaints[0] = new PaintClass(0, styleAyarla(latinStyle, 0), latinSize, latinRGB);
            //latinPaints[1] >>latin metni hasiye
            latinPaints[1] = new PaintClass(1, styleAyarla(hasiyeStyle, 0), latinSize, hasiyeRGB);
            //latinPaints[2] >>latin metni başlık
            latinPaints[2] = new PaintClass(2, (latinStyle <= 1) ? timesBold : timesBoldItalic, latinSize * 1.2F, latinRGB);
            //latinPaints[3] >>latin metni Türkçe algılama latin
            latinPaints[3] = new PaintClass(3, styleAyarla(latinStyle, 0), latinSize, latinRGB);
            //latinPaints[4] >>latin metni arka plan vb. latin
            latinPaints[4] = new PaintClass(4, styleAyarla(latinStyle, 0), latinSize, latinRGB);
            //latinPaints[5] >>latin bold font küçük harfler
            latinPaints[5] = new PaintClass(5, (kitaptaBoldVar) ? (latinStyle <= 1) ? timesBold : timesBoldItalic : styleAyarla(latinStyle, 0), latinSize, latinRGB);
            //latinPaints[8] >>latin italik font tümünü
            latinPaints[8] = new PaintClass(5, (kitaptaBoldVar) ? timesItalic : styleAyarla(latinStyle, 0), latinSize, latinRGB);
            //latinPaints[9] >>latin bold italik font tümünü
            latinPaints[9] = new PaintClass(5, (kitaptaBoldVar) ? timesBoldItalic : styleAyarla(latinStyle, 0), latinSize, latinRGB);
            //latinPaints[6] >>latin ortak metni
            latinPaints[6] = new PaintClass(6, (fileName.startsWith("ortak_") || fileName.startsWith("en") || fileName.startsWith("al")) ? styleAyarla(latinStyle, 0) : timesBold,
                    latinSize * ((fileName.startsWith("ortak_") || fileName.startsWith("en") || fileName.startsWith("al")) ? 1.5F : 1.0F), latinRGB);
            //latinPaints[7] >>livanur fontu, 2.5 kat boyutta
            latinPaints[7] = new PaintClass(7, latinLivaNur, latinSize * 2.5f, latinRGB);


//            Latin yazı fontArray leri
            //sadece latin okuma için fontarray oluşturmak yeterli
            if (OkumaBaseActivity.temaGrupNoAl(fileName) != TemaGrup.OSM_ARB_TEMA) {
                // Slots 0, 3 and 4 share one array reference, so a write through one is seen by
                // all three.
                latinFont0 = latinFont3 = latinFont4 = initFontArray(latinStyle);    //latin metni
                latinFont1 = initFontArray(hasiyeStyle);    //latin metni hasiye
                //başlık için bold font
                latinFont2 = initFontArray((latinStyle <= 1) ? Typeface.BOLD : Typeface.BOLD_ITALIC);

                latinFont5 = initFontArray((latinStyle <= 1) ? Typeface.BOLD : Typeface.BOLD_ITALIC);//harekeli latin bold font küçük harfler
                // Uses the same prefix test as latinPaints[6], so the widths match the typeface
                // chosen there.
                latinFont6 = initFontArray((fileName.startsWith("ortak_") || fileName.startsWith("en") || fileName.startsWith("al")) ? latinStyle : Typeface.BOLD);//ortak metni
                latinFont7 = initFontArray(Typeface.ITALIC);
                latinFont8 = initFontArray(Typeface.BOLD_ITALIC);
            } else {
                latinFont0 =latinFont1 = latinFont2 =latinFont3 = latinFont4 =latinFont5 = latinFont6 =latinFont7 = latinFont8 = null ;
            }

            //fontKapısı atandı
            latinPaints[0].fontArray = latinFont0;
            latinPaints[1].fontArray = latinFont1;
            latinPaints[2].fontArray = latinFont2;
            latinPaints[3].fontArray = latinFont3;
            latinPaints[4].fontArray = latinFont4;
            latinPaints[5].fontArray = latinFont5;
            latinPaints[6].fontArray = latinFont6;
            latinPaints[7].fontArray = null;
            latinPaints[8].fontArray = latinFont7;
            latinPaints[9].fontArray = latinFont8;

//            arabPaint
            //arabPaints[0] >>arap metni normal
            arabPaints[0] = new PaintClass(10, styleAyarla(arabStyle, 1), arabSize, arabRGB);
            //arabPaints[1] >>arap metni hasiye
            arabPaints[1] = new PaintClass(11, styleAyarla(hasiyeStyle, 1), arabSize, hasiyeRGB);
            //arabPaints[2] >>arap metni türkçe-latin algılama
            arabPaints[2] = new PaintClass(12, arapcaBold, arabSize, arabRGB);
            //arabPaints[3] >>arap metni bkg gibi-noktalı ve haritalardaki
            arabPaints[3] = new PaintClass(13, styleAyarla(arabStyle, 1), arabSize, arabRGB);
            //arabPaints[4] >>arap metni latin algılama gibi bkg arap farklı boyutlarda arap
            arabPaints[4] = new PaintClass(14, styleAyarla(arabStyle, 1), arabSize, arabRGB);
            //arabPaints[5] >>kalın arap
            arabPaints[5] = new PaintClass(15, arapcaBold, arabSize, arabRGB);
            //arabPaints[6] >>başlık kalın arap
            arabPaints[6] = new PaintClass(16, arapcaBold, arabSize, arabRGB);

            //harekePaintOsm[0] > latin boyutunda hareke
            harekePaintOsm[0] = new PaintClass(20, harekeTypeBul(latinStyle), latinSize, latinRGB);
            harekePaintOsm[1] = new PaintClass(21, harekeTypeBul(hasiyeStyle), osmSize, hasiyeRGB);
            harekePaintOsm[2] = new PaintClass(22, harekeTypeBul(latinStyle), osmSize, latinRGB);
            harekePaintOsm[3] = new PaintClass(23, harekeTypeBul(latinStyle), osmSize, latinRGB);
            harekePaintOsm[4] = new PaintClass(24, harekeTypeBul(latinStyle), osmSize, latinRGB);
            harekePaintOsm[5] = new PaintClass(25, harekeTypeBul(latinStyle), osmSize, latinRGB);
            harekePaintOsm[6] = new PaintClass(26, harekeTypeBul(latinStyle), osmSize, latinRGB);
            //harekePaintArNormal > harekeli arap metni
            harekePaintArNormal = new PaintClass(30, harekeTypeBulArab(arabStyle), arabSize, harekeRGB);
            //harekePaintArHasiye > arap metni hasiye harekesi
            harekePaintArHasiye = new PaintClass(30, harekeTypeBulArab(arabStyle), arabSize, hasiyeRGB);
            //esmaPaint  > arap fontu, latin rengiyle
            esmaPaint = new PaintClass(40, styleAyarla(arabStyle, 1), arabSize, latinRGB);

            //osmPaints[0] > osmanlıca metni normal
            osmPaints[0] = new PaintClass(50, styleAyarla(osmArFarsStyle, 2), osmSize, latinRGB);
            osmPaints[1] = new PaintClass(51, styleAyarla(hasiyeStyle, 2), osmSize, hasiyeRGB);
            osmPaints[2] = new PaintClass(52, osmanBold, osmSize, latinRGB);
            osmPaints[3] = new PaintClass(53, styleAyarla(osmArFarsStyle, 2), osmSize, latinRGB);
            osmPaints[4] = new PaintClass(54, styleAyarla(osmArFarsStyle, 2), osmSize, latinRGB);
            osmPaints[5] = new PaintClass(55, osmanBold, osmSize, latinRGB);
            osmPaints[6] = new PaintClass(56, osmanBold, osmSize, latinRGB);

            //            Arapça-Farsça-Osmanlıca yazı fontArray leri
            arabArray0 = arabArray3 = arabArray4 = initFontArrayArab(arabStyle);    //arap metni normali
            if (OkumaBaseActivity.temaGrupNoAl(fileName) == TemaGrup.OSM_ARB_TEMA) {
                arabArray1 = initFontArrayArab(hasiyeStyle);    //arap metni hasiye
                arabArray2 = arabArray5 = arabArray6 = initFontArrayArab(Typeface.BOLD);
            } else {
                // On this path arabArray1 and arabArray2 are not assigned, so they keep what an
                // earlier call left, which is null on the first call. The bold slots 5 and 6 reuse
                // the normal widths.
                arabArray5 = arabArray6 = arabArray0;
            }

            arabPaints[0].fontArray = arabArray0;
            arabPaints[1].fontArray = arabArray1;
            arabPaints[2].fontArray = arabArray2;
            arabPaints[3].fontArray = arabArray3;
            arabPaints[4].fontArray = arabArray4;
            arabPaints[5].fontArray = arabArray5;
            arabPaints[6].fontArray = arabArray6;

            // The hareke paints measure with the Arabic arrays slot for slot, not with the
            // Osmanlıca arrays.
            harekePaintOsm[0].fontArray = arabArray0;
            harekePaintOsm[1].fontArray = arabArray1;
            harekePaintOsm[2].fontArray = arabArray2;
            harekePaintOsm[3].fontArray = arabArray3;
            harekePaintOsm[4].fontArray = arabArray4;
            harekePaintOsm[5].fontArray = arabArray5;
            harekePaintOsm[6].fontArray = arabArray6;

            harekePaintArNormal.fontArray = arabArray0;
            // The hasiye hareke uses the normal Arabic widths, not arabArray1.
            harekePaintArHasiye.fontArray = arabArray0;
            esmaPaint.fontArray = arabArray0;

//            osmanlıca Paint Fontlar
            if (OkumaBaseActivity.temaGrupNoAl(fileName) == TemaGrup.OSM_ARB_TEMA) {
                osmArray0 = initOsmFontArray(osmArFarsStyle);    //osmanlıca metni
                osmArray1 = initOsmFontArray(hasiyeStyle);    //osmanlıca metni hasiye
                osmArray2 = initOsmFontArray(Typeface.BOLD);
                // osmArray5 shares osmArray2, but osmArray6 is a separate getArray call.
                osmArray3 = osmArray4 = osmArray0;
                osmArray5 = osmArray2;//Türkçe hareke bold
                osmArray6 = initOsmFontArray(Typeface.BOLD);//BaşlıkFont
            }
            osmPaints[0].fontArray = osmArray0;
            osmPaints[1].fontArray = osmArray1;
            osmPaints[2].fontArray = osmArray2;
            osmPaints[3].fontArray = osmArray3;
            osmPaints[4].fontArray = osmArray4;
            osmPaints[5].fontArray = osmArray5;
            osmPaints[6].fontArray = osmArray6;

//            boyamaSolidPaint, seçilen yeri boyamak için
            boyamaSolidPaint = new Paint();
            boyamaSolidPaint.setColor(renkBelirle3(false));
            boyamaSeffafPaint = new Paint();
            boyamaSeffafPaint.setColor(Color.YELLOW);
            // An alpha of 50 out of 255 gives a translucent yellow highlight.
            boyamaSeffafPaint.setAlpha(50);

            // Runs last, after every paint and width array is in place.
            prevLinesTypeListeOlustur();
        }

        /**
         * Returns the cached Latin width set. It is replaced only when the font number or
         * latinSize changes, so repeated calls with the same values return the same arrays. The
         * argument is a font number, not a style.
         */
        BaseFontArray initBaseArray(int idx) {
            if (latinBaseFont == null ||
                    latinBaseFont.fontNo != idx || latinBaseFont.fontSize != latinSize) {
                // A new set starts with four zero-filled arrays of 1212 entries each.
                latinBaseFont = new BaseFontArray(idx, latinSize);
                latinBaseFont.fontNormal = initFontArraySifirla();
                latinBaseFont.fontBold = initFontArraySifirla();
                latinBaseFont.fontItalic = initFontArraySifirla();
                latinBaseFont.fontBoldItalic = initFontArraySifirla();
            }
            return latinBaseFont;
        }

        float[] initFontArraySifirla() {
            float[] fontArray = new float[1212];
            for (int i = 0; i < fontArray.length; i++) {
                fontArray[i] = 0;
            }
            return fontArray;
        }

        /**
         * idx here is a Typeface style. The font number always comes from fontNo.
         */
        float[] initFontArray(int idx) {
            return initBaseArray(fontNo).getArray(idx);
        }

        /**
         * The Arabic width cache is keyed only on arabSize. Changing arabiFontNo at the same size
         * keeps the existing arrays.
         */
        BaseFontArray initArabBaseArray() {
            if (arabBaseFont == null ||
                    arabBaseFont.fontSize != arabSize) {
                arabBaseFont = new BaseFontArray(arabSize);
                arabBaseFont.fontNormal = initFontArrayArabSifirla();
                arabBaseFont.fontBold = initFontArrayArabSifirla();
                // Italic and bold italic are aliases of the normal and bold arrays, so Arabic text
                // has only two distinct width tables.
                arabBaseFont.fontItalic = arabBaseFont.fontNormal;
                arabBaseFont.fontBoldItalic = arabBaseFont.fontBold;
            }
            return arabBaseFont;
        }

        float[] initFontArrayArabSifirla() {
            // Each Arabic width table holds 510 entries, all starting at zero.
            float[] fontArray = new float[510];
            for (int i = 0; i < fontArray.length; i++) {
                fontArray[i] = 0;
            }
            return fontArray;
        }

        float[] initFontArrayArab(int idx) {
            return initArabBaseArray().getArray(idx);
        }
    }
}
