package com.ralvinor.okumaarabic;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Scroller;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.BoyaAltCiz;
import com.ralvinor.okumaarabic.genel.CumleSec;
import com.ralvinor.okumaarabic.genel.LineWordNo;
import com.ralvinor.okumaarabic.genel.LinesType;
import com.ralvinor.okumaarabic.genel.SayacClass;
import java.io.IOException;

public class KitapSayfaActivityNew extends OkumaBaseActivity
        implements SplashComm,
        SpeechComm, View.OnClickListener,
        AdapterView.OnItemSelectedListener,
        SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator,
        CompoundButton.OnCheckedChangeListener,
        AlertFihristDialog.FihristComm,
        SayfaPreviewDialog.SayfaPrevComm,
        AlertKitaTabsSiralama.TabsSiralamaCom,
        NotlarCommunicator,
        AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
        DersNotData.DersNotDataInterface,
        SayacClass.SayacInterface
{

    boolean landsNavBarSagda;
    int ihtiyatActionNo;

    public static class DrawableVars {
        static Drawable closeDrawable1;
        static Drawable golgeDrawable;
        static Drawable ilkAcilisKitapResmi;
        static Drawable kitap_mark;
        static Drawable kitap_mark2;
        static Drawable not_mark;
        static Drawable prog_mark;
        static Drawable prog_mark2;
        static Drawable sayfaYonIsaretiDrawableSag;
        static Drawable sayfaYonIsaretiDrawableSagGece;
        static Drawable sayfaYonIsaretiDrawableSol;
        static Drawable sayfaYonIsaretiDrawableSolGece;
        static Drawable textSelectDrawable;
    }

    public class SampleView extends View

    {

        public int kaydirmaY;

        int kaydirmaYonu;
        // 1 geri (prev) kaydirma, 2 ileri (next) kaydirma

        int ilkSatir_y;
        int ustYTemel = 0;

        boolean altUstModu = false;
        int landScapeMode = 0; // 0 Tanımsız 1 Lands 2 Port

        int fileSize;
        int[] pIndxInner = new int[1];

        LinesTypeListe lines2;
        LinesTypeListe prevLines;

        boolean enSonSayfaModuMu;

        int minW;
        public int screenW;
        int screenH;
        Bitmap bm;
        QLugatClass qLugatClass;
        int[] gecisIndxPos, gecisIndxSira;
        public String fileName;
        byte[] buff;
        LugatBas lugatBas = new LugatBas();

        private int lastY;
        private Scroller scroller;
        boolean isFling;
        private int mCurlSpeedSlip;

        /**
         * Returns the entry whose half-open range [pos[i], pos[i+1]) holds pIndx. The last slot
         * only serves as an upper bound, so an index at or beyond it gives -1.
         */
        int gecis_pIndx_to_gecisSira(int pIndx) {
            for (int i = 0; i < gecisIndxPos.length - 1; i++) {
                if (pIndx >= gecisIndxPos[i] && pIndx < gecisIndxPos[i + 1]) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Linear search for an exact sira kodu; -1 when absent.
         */
        int gecis_siraKodu_to_gecisSira(int sK) {
            for (int i = 0; i < gecisIndxSira.length; i++) {
                if (sK == gecisIndxSira[i]) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Size of entry i in buffer bytes, from its start to the next entry's start, or to
         * fileSize - 1 for the last slot. For yabanciDilMi files, each '{' not followed by '('
         * starts a braced run whose bytes up to the '}' are subtracted, so those bytes do not
         * count toward the size.
         */
        public int gecisDeltaBolgeHesabi(int i) {
            int baslaIndx = gecisIndxPos[i];
            int sonIndx;
            if (i == gecisIndxPos.length - 1) {
                sonIndx = fileSize - 1;
            } else {
                sonIndx = gecisIndxPos[i + 1];
            }
            int delta = sonIndx - baslaIndx;
            if (yabanciDilMi(fileName)) {
                int j = baslaIndx;
                while (j < sonIndx - 1) {
                    if (buff[j] == '{' && buff[j + 1] != '(') {
                        // süslü parantez kapanana kadar devam et
                        int atlanan = 0;
                        // The inner scan may stop at sonIndx itself, one byte past the outer
                        // bound, when no '}' is found.
                        while (j <= sonIndx && buff[j] != '}') {
                            j++;
                            atlanan++;
                        }
                        delta -= atlanan;
                    } else {
                        j++;
                    }
                }
            }
            return delta;
        }


        public void f_gecisIndAc() {
            try {
                AssetManager assetManager = getAssets();
                String fileShortName;
                if (fileName.endsWith(".and")) {
                    fileShortName = fileName.substring(0, fileName.indexOf(".and"));
                } else {
                    fileShortName = fileName;
                }

                try {
                    // A book without an index asset leaves fis null and both gecis arrays
                    // untouched, so callers of the gecis lookups need them set from an earlier
                    // load.
                    fis = assetManager.open("gecisIndx/" + fileShortName + "GecisIndx.ind");
                } catch (IOException e) {
                    fis = null;
                    return;
                }

                // available() is taken as the whole asset length; if read returns fewer bytes a
                // message is shown but parsing still runs over the full length, on zeros for the
                // unread part.
                int available = fis.available();
                byte[] buff = new byte[available];
                int size = fis.read(buff);

                if (size < available) {
                    Toast.makeText(KitapSayfaActivityNew.this, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
                }

                // her kayit 5 byte: 3 byte pozisyon, 2 byte sira kodu
                gecisIndxSira = new int[available / 5 + 1];
                gecisIndxPos = new int[available / 5 + 1];

                int j = 0;

                for (int indx = 0; indx < available; indx += 5) {
                    // Each 5-byte record holds a 3-byte little-endian position; a negative byte is
                    // lifted by 256 to read it unsigned, e.g. bytes 0x10, 0x02, 0x01 give 16 +
                    // 2*256 + 1*65536 = 66064.
                    int position = (buff[indx] < 0 ? 256 + buff[indx] : buff[indx]) + (buff[indx + 1] < 0 ? 256 + buff[indx + 1]
                            : buff[indx + 1]) * 256 + (buff[indx + 2] < 0 ? 256 + buff[indx + 2]
                            : buff[indx + 2]) * 65536;
                    gecisIndxPos[j] = position;
                    // The last 2 bytes are a little-endian sira kodu, e.g. 0x05, 0x01 give 5 + 256
                    // = 261.
                    int no = (buff[indx + 3] < 0 ? 256 + buff[indx + 3]
                            : buff[indx + 3]) + (buff[indx + 4] < 0 ? 256 + buff[indx + 4]
                            : buff[indx + 4]) * 256;
                    gecisIndxSira[j] = no;
                    j++;
                }
                // A sentinel entry closes the table: sira one past the last record and position
                // fileSize, so gecis_pIndx_to_gecisSira can test every real entry against a
                // following upper bound. With an empty file j is 0 and j - 1 indexes out of range.
                gecisIndxSira[j] = gecisIndxSira[j - 1] + 1;
                gecisIndxPos[j] = fileSize;
                fis.close();

            } catch (IOException e) {
                fis = null;
                Toast.makeText(KitapSayfaActivityNew.this, "Indx Bulunamadı", Toast.LENGTH_LONG).show();
            }
        }


        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            screenW = w;
            screenH = h;

            minW = Math.min(h, w);
            // Size unit is one thirtieth of the short side, e.g. 1080x1920 gives 36.
            minW /= 30;
            // Slip step is a seventh of the smaller dimension, e.g. 1080x1920 gives 154.
            mCurlSpeedSlip = Math.min(w / 7, h / 7);

            super.onSizeChanged(w, h, oldw, oldh);


            // The first call only records orientation (1 lands, 2 port). Later, with the action
            // bar hidden and the nav bar on the right, a flip of the lands resource re-lays the
            // full screen and returns before the page is rebuilt.
            if (landScapeMode == 0) {
                landScapeMode = getResources().getBoolean(R.bool.lands) ? 1 : 2;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                    KitapSayfaActivityNew.this.getSupportActionBar() != null
                    && !KitapSayfaActivityNew.this.getSupportActionBar().isShowing()
                    && landsNavBarSagda &&
                    (
                            getResources().getBoolean(R.bool.lands) && landScapeMode == 2 ||
                                    !getResources().getBoolean(R.bool.lands) && landScapeMode == 1)) {

                landScapeMode = getResources().getBoolean(R.bool.lands) ? 1 : 2;
                landPortTamEkranAyarla();
                return;
            }

            // Keeps the first visible line's buffer index so the rebuilt page starts at the same
            // text after the resize.
            if (lines2 != null && lines2.getSize() > 0) pIndxInner[0] = lines2.getMadde(0).satirBasIndx;
            if (qLugatClass.popUpIsShowing()) {
                qLugatClass.dismissPopup();
                lugatBas.hepsiniSifirla();
            }
            // The bitmap is sized to the old view, so it is released here and recreated on the
            // next draw.
            if (bm != null) {
                bm.recycle();
                bm = null;
            }

            // prevLines ve lines2 temizlemek icin
            eskiLinesYokEt(prevLines);
            eskiLinesYokEt(lines2);
            System.gc();


            // Only an ihtiyatActionNo of 0 asks for the special first fill; it is then cleared to
            // -1 so later resizes do not repeat it.
            ilkSayfaDoldur(ihtiyatActionNo == 0);
            ihtiyatActionNo = -1;
        }


        /**
         * Starts a fixed-speed fling toward the side of yonSag, whose value then becomes the
         * scroller's final Y; a positive yonSag flings with negative velocity.
         */
        void flingerYapManuallyCalculate(int yonSag) {
            scrollerForceFinished();
            flingerStart(yonSag > 0 ? -5000 : 5000, yonSag);
        }

        void flingerStart(int velocityY) {
            flingerStart(velocityY, 0);
        }

        void flingerStart(int velocityY, int yonSag) {
            int max = 5 * Math.max(screenH, screenW);
            scroller = new Scroller(KitapSayfaActivityNew.this);
            // Travel is clamped to five screen lengths each way, e.g. 5 * 1920 = 9600.
            scroller.fling(0, 0, 0, velocityY, 0, 10, -max, max);
            if (yonSag != 0) {
                scroller.setFinalY(yonSag);
            }
            // A nonzero target marks the fling as a jump, so when it ends the page is aligned to
            // its first full line instead of entering alt/ust mode.
            enSonSayfaModuMu = yonSag != 0;
            lastY = 0;
            isFling = true;
            ViewCompat.postInvalidateOnAnimation(this);
        }

        void scrollerForceFinished() {
            if (scroller != null && !scroller.isFinished()) {
                scroller.forceFinished(true);
            }
        }

        @Override
        public void computeScroll() {
            super.computeScroll();
            if (isFling) {
                boolean isScrollRunning = scroller.computeScrollOffset();
                int currY = scroller.getCurrY();
                // The scroller reports absolute Y; only the change since the last frame is
                // applied, so each pixel of travel scrolls the text once.
                int disY = lastY - currY;
                if (scroller.isFinished()) {
                    isFling = false;
                    altUstModu = true;
                    if (enSonSayfaModuMu) {
                        altUstModu = false;
                        samePageInnerIlkTamSatir();
                    }
                    return;
                }
                if (disY != 0) {
                    lastY = currY;
                }
                flingYap(disY);
                if (isScrollRunning) {
                    ViewCompat.postInvalidateOnAnimation(this);
                } else {
                    isFling = false;
                }
            }
        }

        /**
         * Negative steps move back and set direction 1; zero and positive steps move forward and
         * set direction 2.
         */
        void flingYap(int y) {
            if (y < 0) {
                flingPrevs(y);
                sw_invalidate();
                kaydirmaYonu = 1;
            } else {
                flingNexts(y);
                sw_invalidate();
                kaydirmaYonu = 2;
            }
        }

        void flingPrevs(int y) {
            // While the shift stays within the current first line the offset is adjusted and the
            // page redrawn from the same start; otherwise earlier lines are loaded and the offset
            // comes back from getPrevLines.
            if (-kaydirmaY + y > 0) {
                kaydirmaY -= y;
                doldur_yazi(lines2.getMadde(0).satirBasIndx, false, true, true);
            } else
                kaydirmaY = getPrevLines(-y, lines2.getMadde(0).satirBasIndx - 1);

        }

        void flingNexts(int y) {
            int fark = y - kaydirmaY;
            // Past ilkSatir_y the first line is scrolled out, so the page advances by whole lines
            // and carries the remainder, shifted by ustYTemel, as the new offset.
            if (fark < ilkSatir_y) {
                kaydirmaY -= y;
                doldur_yazi(lines2.getMadde(0).satirBasIndx, false, true, true);
            } else {
                kaydirmaY = nextSatirKaydir(fark - ilkSatir_y + ustYTemel);
            }
        }

        void drawableBoya(Canvas canvas, LinesType lines, int y) {

            // Icons scale with the short side: marks are a quarter of it wide and a sixteenth
            // tall, the note icon a seventh square, and they sit on the right edge for
            // right-to-left books, the left edge otherwise.
            int part = Math.min(screenW, screenH);
            int y2 = (lines.lineUstY + y + lines.satirGenisligi / 2);

            if (lines.kitapIsaretVar) {

                if (DrawableVars.kitap_mark == null) {
                    DrawableVars.kitap_mark = ContextCompat.getDrawable(getApplicationContext(), R.drawable.vector_mark);
                    DrawableVars.kitap_mark2 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.vector_mark_ters);
                }

                if (OkumaBaseActivity.sagdanSola(fileName)) {
                    DrawableVars.kitap_mark2.setBounds(screenW - part / 4, y2 - part / 32,
                            screenW, y2 + part / 32);
                    DrawableVars.kitap_mark2.draw(canvas);
                } else {
                    DrawableVars.kitap_mark.setBounds(0, y2 - part / 32, part / 4, y2 + part / 32);
                    DrawableVars.kitap_mark.draw(canvas);
                }
            }

            // Not iconu

            if (lines.notVar) {
                if (DrawableVars.not_mark == null)
                    DrawableVars.not_mark = ContextCompat.getDrawable(getContext(), R.drawable.blog_post_edit);
                if (OkumaBaseActivity.sagdanSola(fileName)) {
                    DrawableVars.not_mark.setBounds(screenW - part / 7, y2 - part / 14,
                            screenW, y2 + part / 14);
                    DrawableVars.not_mark.draw(canvas);
                } else {
                    DrawableVars.not_mark.setBounds(0, y2 - part / 14, part / 7, y2 + part / 14);
                    DrawableVars.not_mark.draw(canvas);
                }

            }
            if (lines.programBasIsaretVar || lines.programSonIsaretVar) {

                if (DrawableVars.prog_mark == null) {
                    DrawableVars.prog_mark = ContextCompat.getDrawable(getContext(), R.drawable.vector_mark_sari);
                    DrawableVars.prog_mark2 = ContextCompat.getDrawable(getContext(), R.drawable.vector_mark_sari_ters);
                }

                // The program start mark of a right-to-left book and the end mark of a
                // left-to-right one share the reversed right-edge drawable.
                if (OkumaBaseActivity.sagdanSola(fileName) && lines.programBasIsaretVar
                        || !OkumaBaseActivity.sagdanSola(fileName) && lines.programSonIsaretVar) {
                    DrawableVars.prog_mark2.setBounds(screenW - part / 4, y2 - part / 32,
                            screenW, y2 + part / 32);
                    DrawableVars.prog_mark2.draw(canvas);
                } else {
                    DrawableVars.prog_mark.setBounds(0, y2 - part / 32, part / 4, y2 + part / 32);
                    DrawableVars.prog_mark.draw(canvas);
                }
            }

        }


        /**
         * Falls back to line 0 and word 0 when cursorPos lies in no line or word.
         */
        LineWordNo indxToLineWord(int cursorPos) {
            int lineNo = 0;
            LinesType tLines;
            for (int i = 0; i < lines2.getSize(); i++) {
                if (cursorPos >= lines2.getMadde(i).satirBasIndx && cursorPos <= lines2.getMadde(i).satirSonIndx) {
                    lineNo = i;
                    break;
                }
            }

            int wordNo = 0;
            if (lineNo < lines2.getSize()) {
                tLines = lines2.getMadde(lineNo);
                for (int i = 0; i < tLines.words.size(); i++) {
                    if (cursorPos >= tLines.words.get(i).p_indxBas && cursorPos <= tLines.words.get(i).p_indxSon) {
                        wordNo = i;
                        break;
                    }
                }
            }
            return new LineWordNo(lineNo, lines2.getMadde(lineNo), wordNo, lines2.getMadde(lineNo).words.get(wordNo));

        }

        LineWordNo lineNo_X_pixel_ToLineWord(int lineNo, float xPos) {
            int wordNo = 0;
            if (lineNo < lines2.getSize()) {
                LinesType tLines = lines2.getMadde(lineNo);
                // An x past the last word's start selects the last word; an x left of every word
                // keeps word 0.
                if (tLines.getLastWord() == null || !(xPos >= tLines.getLastWord().draw_x)) {
                    for (int i = 0; i < tLines.words.size() - 1; i++) {
                        if (xPos >= tLines.words.get(i).draw_x && xPos < tLines.words.get(i + 1).draw_x) {
                            wordNo = i;
                            break;
                        }
                    }
                } else {
                    wordNo = tLines.words.size() - 1;
                }
            } else lineNo = 0;
            return new LineWordNo(lineNo, lines2.getMadde(lineNo), wordNo, lines2.getMadde(lineNo).words.get(wordNo));

        }

        int y_pixelToLineNo(float y) {
            int lineNo = -1;
            // Converts screen Y to page Y by removing the scroll offset and top margin; a Y
            // outside every line maps to the last line.
            y -= (kaydirmaY + ustYTemel);
            for (int i = 0; i < lines2.getSize(); i++) {
                if (y >= lines2.getMadde(i).lineUstY &&
                        y <= lines2.getMadde(i).lineUstY + lines2.getMadde(i).satirGenisligi) {
                    lineNo = i;
                    break;
                }
            }
            if (lineNo == -1) lineNo = lines2.getSize() - 1;
            return lineNo;
        }

        LineWordNo pixelsToLineWord(float x, float y) {
            return lineNo_X_pixel_ToLineWord(y_pixelToLineNo(y), x);
        }

        void canvasRenklendirSecim(Canvas canvas_arg, CumleSec cumleSec, Paint tPaint, int brk_y, BoyaAltCiz _boyaAltCiz, boolean scrollGecisYapiliyorMu) {
            canvasRenklendirSecim(canvas_arg,
                    cumleSec.cumleBasiSec,
                    cumleSec.cumleSonuSec,
                    cumleSec.altDashedCizgi,
                    tPaint, brk_y, _boyaAltCiz, scrollGecisYapiliyorMu);
        }
    }
}
