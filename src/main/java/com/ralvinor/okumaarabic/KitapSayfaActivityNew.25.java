package com.ralvinor.okumaarabic;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.LinesType;
import com.ralvinor.okumaarabic.genel.SayacClass;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm, View.OnClickListener, AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener,
        DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm, AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface, AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface, SayacClass.SayacInterface {

    SeslendirmeTakipClassNew takipClassNew;

    public class SampleView extends View {

        int[] pIndxInner = new int[1];

        public int screenW;

        int screenH;

        public int kaydirmaY;

        int ustYTemel = 0;

        LinesTypeListe lines2;

        int fileSize;
        byte[] buff;

        public String fileName;


        Bitmap bm;

        int atanSatirNo;

        Drawable bmDrawable;
        LinesTypeListe prevLines;

        /**
         * Returns an index that lies on a laid-out line start; an index past the end of buff falls
         * back to 0.
         */
        int duzgun_p_indx_bul(int pIndx) {
            int forP_Indx;

            if (pIndx >= buff.length) {
                forP_Indx = 0;
            } else {
                forP_Indx = pIndx;
            }

            // already at the start of a paragraph
            if (forP_Indx == 0 || (forP_Indx > 0 && enterMi(buff[forP_Indx - 1])))
                return forP_Indx;

            // 1- forP_Indx linesListine sığdırilir
            // 2- pIndxInner pIndx satırine göre duzenlenir
            pIndxInner[0] = forP_Indx;
            wordCekInner(pIndxInner, fileName, buff, tefekkurModu);
            int son_satir_p_indx = pIndxInner[0];

            // Scan back from forP_Indx to the nearest line-break byte, or to -1 when none comes
            // before it.
            while (forP_Indx >= 0 && !enterMi(buff[forP_Indx])) {
                forP_Indx--;
            }
            // Step past the break so the range starts at the first byte of the paragraph, unless
            // the scan never moved from the byte just before the wrapped end.
            if (forP_Indx != son_satir_p_indx - 1)
                forP_Indx++;
            if (forP_Indx < 0) forP_Indx = 0;

            LinesTypeListe linesD = new LinesTypeListe(this);
            doldur_yazi_inner(buff, forP_Indx, son_satir_p_indx, linesD, false, false, true, 0, fileName);
            int yeniPIndx = son_satir_p_indx;
            // When the paragraph lays out to no lines, the end index returned by wordCekInner is
            // used as the start instead.
            if (linesD.getSize() > 0) {
                yeniPIndx = linesD.getSonMadde().satirBasIndx;
            }
            return yeniPIndx;
        }

        /**
         * Lays out the whole paragraph that ends just before mevcutPIndx into linesD.
         */
        void prewLinesDoldur(LinesTypeListe linesD, int mevcutPIndx) {
            // Starts one byte before mevcutPIndx so the paragraph that ends there is found, not
            // the one that starts there.
            int forP_Indx = mevcutPIndx - 1;

            while (forP_Indx >= 0 && !enterMi(buff[forP_Indx])) {
                forP_Indx--;
            }
            if (forP_Indx != mevcutPIndx - 1)
                forP_Indx++;
            if (forP_Indx < 0) forP_Indx = 0;

            doldur_yazi_inner(buff, forP_Indx, mevcutPIndx, linesD, false, false, true, 0, fileName);
        }

        void doldur_yazi_prewNew_inner(LinesTypeListe prewLines, int mevcutPIndx) {
            int yTemel = ustYTemel;
            boolean ekranaSiger = true;
            LinesTypeListe linesD;
            int sonMaddeYukseklik = 0;
            // Builds the previous page upward, one paragraph per pass, until the next line would
            // go past screenH or leave a gap smaller than the shortest line seen.
            while (mevcutPIndx >= 0 && ekranaSiger) {
                linesD = new LinesTypeListe(this);

                prewLinesDoldur(linesD, mevcutPIndx);

                int yBoslugu = Integer.MAX_VALUE;
                int i = linesD.getSize() - 1;

                // Walks the paragraph's lines from the bottom up, so each accepted line is put in
                // front of those already in prewLines.
                while (ekranaSiger && i >= 0 && sonMaddeYukseklik < screenH) {
                    sonMaddeYukseklik = yTemel + linesD.getMadde(i).satirGenisligiSade;
                    yTemel += linesD.getMadde(i).satirGenisligi;
                    if (linesD.getMadde(i).satirGenisligi < yBoslugu) {
                        yBoslugu = linesD.getMadde(i).satirGenisligi;
                    }

                    if (sonMaddeYukseklik <= screenH) {
                        prewLines.addMadde(0, linesD.getMadde(i));
                        // Stop once the space still left is less than the shortest line height
                        // seen, since no more line can fit.
                        if (screenH - yTemel < yBoslugu) {
                            ekranaSiger = false;
                        }
                    } else {
                        ekranaSiger = false;
                    }
                    i--;
                }
                // Step to the byte just before the first line of this paragraph so the next pass
                // lays out the paragraph above it.
                mevcutPIndx = linesD.getMadde(0).satirBasIndx - 1;
            }

            linesTipleri(prewLines, true);
        }

        void samePage(boolean ilkAcilmada) {
            samePage(ilkAcilmada, false);
        }

        void samePage(boolean ilkAcilmada, boolean sagdanSolaBasla) {
            if (lines2 == null) {
                linesDoldur();
            }
            if (lines2.getSize() > 0) {
                doldur_yazi(lines2.getMadde(0).satirBasIndx, ilkAcilmada, false, sagdanSolaBasla);
            } else {
                doldur_yazi(0, false, false, sagdanSolaBasla);
            }
            sw_invalidate();
        }

        void samePageInnerIlkTamSatir() {
            if (lines2 == null) {
                linesDoldur();
            }
            if (lines2.getSize() > 0) {
                int lastSatir = 0;
                for (int i = 0; i < lines2.getSize(); i++) {
                    // Counts lines whose top is above the view after scrolling, so the page can
                    // restart at the first fully visible line.
                    if (ustYTemel + kaydirmaY + lines2.getMadde(i).lineUstY < 0) {
                        lastSatir = i + 1;
                    } else break;
                }
                // every line is above the top: move none of them
                if (lastSatir == lines2.getSize()) lastSatir = 0;

                if (lastSatir > 0) {
                    // Lines scrolled off the top go to prevLines, in order, so scrolling back can
                    // show them again.
                    if (prevLines == null) prevLinesTypeListeOlustur();
                    for (int i = 0; i < lastSatir; i++) {
                        prevLines.addMadde(lines2.getMadde(0));
                        lines2.removeMaddeSade(0);
                    }
                }
                doldur_yazi(lines2.getMadde(0).satirBasIndx, false, true, false);
            } else {
                doldur_yazi(0, false, false, false);
            }
            sw_invalidate();
        }

        boolean nextPageKaydirmali() {
            // In right-to-left books the forward gesture goes to the previous page, and the
            // backward gesture to the next.
            if (sagdanSola(fileName))
                return previousPageKaydirmali2();
            else
                return nextPageKaydirmali2();
        }

        void ciftParmakBmpDoldur() {
            // The bitmap is made again only when the screen height changes.
            if (bm == null) {
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            } else if (bm.getHeight() != screenH) {
                bm.recycle();
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            }

            // Requires lines2 to hold at least one line.
            int pIndx = lines2.getMadde(0).satirBasIndx;
            int sonrakiPIndx = lines2.getSonMadde().satirSonIndx + 1;

            // Lays out the current page again before it is drawn into the bitmap.
            doldur_yazi5(pIndx, sonrakiPIndx - 1, false, true, false);
            Canvas canvas = new Canvas(bm);
            canvasaBackGround(canvas);

            canvasaYazTmpSayfa(lines2, canvas, 0, fileName);
        }

        boolean nextPageKaydirmali2() {
            int pIndx = lines2.getMadde(0).satirBasIndx;
            int sonrakiPIndx = lines2.getSonMadde().satirSonIndx + 1;
            // At the end of the file there is no next page, and the bitmap and lines are left
            // unchanged.
            if (sonrakiPIndx >= fileSize) {
                return false;
            }

            if (bm == null) {
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            } else if (bm.getHeight() != screenH) {
                bm.recycle();
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            }

            // The current page is drawn into bm before lines2 is replaced, so the page-turn
            // animation has the old page as its picture.
            doldur_yazi5(pIndx, sonrakiPIndx - 1, false, true, false);
            Canvas canvas = new Canvas(bm);
            canvasaBackGround(canvas);

            canvasaYazTmpSayfa(lines2, canvas, 2, fileName);

            if (sayfaAnimasyonNo1 == 4)
                bmDrawable = new BitmapDrawable(getResources(), bm);

            // tam sayfalık yazıyı sayfaya doldur
            doldur_yazi(lines2.getSonMadde().satirSonIndx + 1, false, false, false);
            // Must run after the new page is laid out; it trims lines past a page mark.
            nextPageCut();
            sw_invalidate();

            return true;
        }

        boolean nextPageCurling() {
            if (sagdanSola(fileName))
                return prevPageCurling2();
            else
                return nextPageCurling2();
        }

        boolean nextPageCurling2() {
            int pIndx = lines2.getMadde(0).satirBasIndx;
            int sonrakiPIndx = lines2.getSonMadde().satirSonIndx + 1;
            if (sonrakiPIndx >= fileSize) {
                return false;
            }

            if (bm == null) {
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            } else if (bm.getHeight() != screenH) {
                bm.recycle();
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            }

            doldur_yazi5(pIndx, sonrakiPIndx - 1, false, true, false);
            Canvas canvas = new Canvas(bm);
            canvasaBackGround(canvas);

            canvasaYazTmpSayfa(lines2, canvas, 0, fileName);

            // tam sayfalık yazıyı sayfaya doldur
            doldur_yazi(lines2.getSonMadde().satirSonIndx + 1, false, false, false);
            nextPageCut();

            return true;
        }

        void nextPage() {
            if (sagdanSola(fileName))
                previousPage2();
            else
                nextPage2();
        }

        void nextPage2() {
            int sonrakiPIndx = lines2.getSonMadde().satirSonIndx + 1;
            if (sonrakiPIndx >= fileSize) {
                return;
            }
            doldur_yazi(sonrakiPIndx, false, false, false);
            nextPageCut();
            sw_invalidate();

        }

        void prevSayfaBasCut() {
            if (sayfaBasCutVar) {
                // The first page of the file is never trimmed.
                if (lines2.getMadde(0).satirBasIndx == 0) return;
                int cutSatirNo = -1;
                for (int i = lines2.getSize() - 1; i >= 0; i--) {
                    // The last line starting with "#" becomes the top of the page; the lines above
                    // it are dropped.
                    if (lines2.getMadde(i).lineTextStr.startsWith("#")) {
                        cutSatirNo = i;
                        break;
                    }
                }
                if (cutSatirNo >= 0) {
                    for (int i = 0; i < cutSatirNo; i++) {
                        lines2.removeMaddeRecyle(0);
                    }
                }
            }
        }

        void nextPageCut() {
            int cutSatirNo = -1;
            if (sayfaBasCutVar) {
                // Starts at 1 so a "#" heading on the first line does not cut the page to nothing;
                // the page ends just before the next heading.
                for (int i = 1; i < lines2.getSize(); i++) {
                    if (lines2.getMadde(i).lineTextStr.startsWith("#")) {
                        cutSatirNo = i - 1;
                        break;
                    }
                }
            } else {
                // Starts at 2 so a page-end mark can never leave fewer than three lines on the
                // page.
                for (int i = 2; i < lines2.getSize(); i++) {
                    if (lines2.getMadde(i).sayfaSonuIsaretiVar) {
                        cutSatirNo = i;
                        break;
                    }
                }
            }

            if (cutSatirNo >= 0) {
                for (int i = lines2.getSize() - 1; i > cutSatirNo; i--) {
                    lines2.removeMaddeRecyle(i);
                }
            }
        }

        boolean previousPageKaydirmali() {
            if (sagdanSola(fileName)) {
                return nextPageKaydirmali2();
            } else
                return previousPageKaydirmali2();
        }

        boolean previousPageKaydirmali2() {
            int pIndx = lines2.getMadde(0).satirBasIndx;
            // Both checks return false at the start of the file, since no page comes before it.
            if (pIndx < 0) return false;

            if (pIndx <= 0) {
                return false;
            }

            if (bm == null) {
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            } else if (bm.getHeight() != screenH) {
                bm.recycle();
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            }

            doldur_yazi5(pIndx, lines2.getSonMadde().satirSonIndx, false, true, false);
            Canvas canvas = new Canvas(bm);
            canvasaBackGround(canvas);

            canvasaYazTmpSayfa(lines2, canvas, 1, fileName);

            if (sayfaAnimasyonNo1 == 4)
                bmDrawable = new BitmapDrawable(getResources(), bm);

            doldur_yazi_prevNew(true, lines2.getMadde(0).satirBasIndx - 1);

            // Near the start of the file a short page is replaced by the first page laid out from
            // 0, so that page always begins at byte 0.
            if (lines2.getSize() == 0 || ((lines2.getSize() < 3) && lines2.getMadde(0).satirBasIndx <= 2)) {
                pIndxInner[0] = 0;
                ilkSayfaDoldur(false);
            } else {
                prevSayfaBasCut();
            }
            sw_invalidate();
            return true;
        }

        boolean prevPageCurling() {
            if (sagdanSola(fileName)) {
                return nextPageCurling2();
            } else
                return prevPageCurling2();
        }

        boolean prevPageCurling2() {
            int pIndx = lines2.getMadde(0).satirBasIndx;
            if (pIndx < 0) return false;

            if (pIndx <= 0) {
                return false;
            }

            if (bm == null) {
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            } else if (bm.getHeight() != screenH) {
                bm.recycle();
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            }
            int pIndx2 = lines2.getSonMadde().satirSonIndx;
            doldur_yazi5(pIndx, pIndx2, false, true, false);
            Canvas canvas = new Canvas(bm);
            canvasaBackGround(canvas);

            canvasaYazTmpSayfa(lines2, canvas, 0, fileName);

            doldur_yazi_prevNew(true, lines2.getMadde(0).satirBasIndx - 1);

            if (lines2.getSize() == 0 || ((lines2.getSize() < 3) && lines2.getMadde(0).satirBasIndx <= 2)) {
                pIndxInner[0] = 0;
                ilkSayfaDoldur(false);
            } else {
                prevSayfaBasCut();
            }
            return true;
        }

        void previousPage() {

            if (sagdanSola(fileName))
                nextPage2();
            else
                previousPage2();
        }

        void previousPage2() {
            int pIndx = lines2.getMadde(0).satirBasIndx;
            if (pIndx < 0) return;

            doldur_yazi_prevNew(true, pIndx - 1);

            if (lines2.getSize() == 0 || ((lines2.getSize() < 3) && lines2.getMadde(0).satirBasIndx <= 2)) {
                pIndxInner[0] = 0;
                ilkSayfaDoldur(false);
            } else {
                prevSayfaBasCut();
            }

            sw_invalidate();
        }

        void nextPageKaydir() {
            int sonrakiPIndx = lines2.getSonMadde().satirSonIndx + 1;
            if (sonrakiPIndx >= fileSize) {
                return;
            }
            // The previous page is laid out first when lines2 is empty.
            if (lines2.getSize() == 0) {
                previousPage();
            }

            if (bm == null) {
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            } else if (bm.getHeight() != screenH) {
                bm.recycle();
                bm = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
            }
            doldur_yazi(lines2.getMadde(0).satirBasIndx, false, true, false);
            Canvas canvas = new Canvas(bm);
            canvasaBackGround(canvas);

            canvasaYazTmpSayfa(lines2, canvas, 0, fileName);

            doldur_yazi(lines2.getSonMadde().satirSonIndx + 1, false, false, false);
        }


        int nextSatirKaydir(int kaydirmaY) {
            atanSatirNo = 0;
            if (lines2.getSize() == 0) return 0;

            // prevLines keeps about a fifth of a page, e.g. 12 lines give 12/5+1 = 3 lines kept.
            int maxLine = lines2.getSize() / 5 + 1;
            // At the end of the file only one line is moved up, and only while more than three
            // lines are left.
            if (lines2.getSonMadde().satirSonIndx + 1 >= fileSize) {
                if (lines2.getSize() > 3) {
                    int satirGenisligi = 0;
                    if (prevLines != null) {
                        prevLines.addMadde(lines2.getMadde(0));
                        int llSize = prevLines.getSize();

                        if (llSize > maxLine) {
                            while (prevLines.getSize() > maxLine) {
                                prevLines.removeMaddeRecyle(0);
                            }
                        }
                        satirGenisligi = lines2.getMadde(0).satirGenisligi;
                        kaydirmaY -= satirGenisligi;
                    }
                    lines2.removeMaddeSade(0);
                    atanSatirNo++;
                    for (LinesType m : lines2.lines) {
                        // Shifting the remaining lines up by the removed height keeps their y
                        // values relative to the new top line.
                        m.lineUstY = m.lineUstY - satirGenisligi;
                    }

                    return -kaydirmaY - satirGenisligi;
                } else {
                    return 0;
                }
            } else {
                int satirGenisligi;
                // Moves top lines into prevLines until the scroll offset is used up, always
                // leaving at least one line.
                do {
                    if (prevLines != null) {
                        prevLines.addMadde(lines2.getMadde(0));
                        int llSize = prevLines.getSize();

                        if (llSize > maxLine) {
                            while (prevLines.getSize() > maxLine) {
                                prevLines.removeMaddeRecyle(0);
                            }
                        }
                    }
                    lines2.removeMaddeSade(0);
                    atanSatirNo++;
                    satirGenisligi = lines2.getMadde(0).satirGenisligi;
                    kaydirmaY = kaydirmaY - satirGenisligi;
                } while (lines2.getSize() > 1 && kaydirmaY > 0);

                doldur_yazi(lines2.getMadde(0).satirBasIndx, false, true, false);
                // Negative remainder of the scroll, used as the new offset; 0 means it ended on a
                // line boundary.
                return -kaydirmaY - satirGenisligi;
            }
        }

        void previousSatir() {
            int pIndx = lines2.getMadde(0).satirBasIndx;
            if (pIndx <= 0) return;
            if (takipClassNew != null) {
                takipClassNew.sesTakibiYap = false;
            }

            doldur_yazi_prevNew(false, pIndx - 1);

            sw_invalidate();
        }

        int getYFromPIndx(int targetPI) {

            if (lines2 != null && lines2.getSize() != 0) {
                if (targetPI < lines2.getMadde(0).satirBasIndx) { //gri renkliler kismi

                    // When prevLines no longer ends right before the page, it is out of date and
                    // is started over.
                    if ((prevLines.getSize() > 0) && (prevLines.getSonMadde().satirSonIndx != lines2.getMadde(0).satirBasIndx - 1)) {
                        prevLinesTypeListeOlustur();
                    }

                    if (prevLines.getSize() == 0) {
                        prewLinesDoldur(prevLines, lines2.getMadde(0).satirBasIndx - 1);
                    }

                    int maxSatir = maxCharNoHesapla();

                    // Adds older paragraphs until the target is reached, the start of the file is
                    // reached, or about one page of bytes is held.
                    while ((prevLines.getMadde(0).satirBasIndx > 0)
                            && (prevLines.getMadde(0).satirBasIndx > targetPI)
                            && (prevLines.getSonMadde().satirSonIndx - prevLines.getMadde(0).satirBasIndx < maxSatir)) {
                        LinesTypeListe linesD = new LinesTypeListe(this);
                        prewLinesDoldur(linesD, prevLines.getMadde(0).satirBasIndx - 1);
                        prevLines.lines.addAll(0, linesD.lines);
                    }


                    if (prevLines.getMadde(0).satirBasIndx <= targetPI) {
                        int i = 0;
                        while (i < prevLines.getSize()) {
                            if (targetPI <= prevLines.getMadde(i).satirSonIndx)
                                break;
                            i++;
                        }
                        if (i < prevLines.getSize()) {
                            int kaydirmaY = 0;
                            for (int j = i; j < prevLines.getSize(); j++) {
                                kaydirmaY += prevLines.getMadde(j).satirGenisligi;
                            }
                            // Negative distance from the target line's top to the page top; 0
                            // means the target could not be placed.
                            return -kaydirmaY;
                        }
                    }


                } else {

                    // ekranda gozuken yazi linesliste de gozukmeli
                    // yoksa ekleyelim 2-3 sayfa kadar icinde yoksa 0 dönsün

                    LinesTypeListe tmpLines = new LinesTypeListe(this);
                    tmpLines.lines.addAll(lines2.lines);
                    int maxSatir = maxCharNoHesapla();

                    // A target past the page is looked up only within about one page of bytes
                    // after it.
                    if (targetPI > lines2.getSonMadde().satirSonIndx && targetPI - lines2.getSonMadde().satirSonIndx < maxSatir) {
                        LinesTypeListe linesD = new LinesTypeListe(this);
                        doldur_yazi_inner(buff, lines2.getSonMadde().satirSonIndx + 1, lines2.getSonMadde().satirSonIndx + maxSatir, linesD, false, false, true, 0, fileName);
                        // A target that is further away returns 0, so the caller lays out a new
                        // page from it.
                        if (linesD.getSonMadde().satirSonIndx < targetPI) {
                            return 0;
                        }
                        tmpLines.lines.addAll(linesD.lines);
                    }

                    int sonuc = 0;
                    for (LinesType tmpA : tmpLines.lines) {
                        if (targetPI >= tmpA.satirBasIndx && targetPI <= tmpA.satirSonIndx) {
                            return sonuc;
                        }
                        sonuc += tmpA.satirGenisligi;
                    }
                }
            }


            return 0;
        }

        void satiraGoreDisplayEtInner(int targetPI) {

            int yVal = getYFromPIndx(targetPI);
            // 0 also means the target is on the page's first line, which likewise starts a new
            // page from targetPI.
            if (yVal != 0) {
                flingerYapManuallyCalculate(-yVal);
            } else {
                doldur_yazi(targetPI, true, false, false);
                sw_invalidate();
            }
        }


    }
}
