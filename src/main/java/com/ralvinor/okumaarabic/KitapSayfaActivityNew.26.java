package com.ralvinor.okumaarabic;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.SayacClass;

public class KitapSayfaActivityNew extends OkumaBaseActivity
        implements SplashComm, SpeechComm,
        View.OnClickListener, AdapterView.OnItemSelectedListener,
        SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator,
        CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm,
        AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface, AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface,
        SayacClass.SayacInterface {
    LinearLayout mainLinearContainer;

    private SayacClass sayacClass;

    sonBasariliKitapType sonBasariliKitap;
    int ilkAcilis;
        public class SampleView extends View {
        public String fileName;
        byte[] buff;

        boolean kaydirmaSuruyor;
        public int kaydirmaY;
        int ilkSatir_y;
        int screenH;
        int[] pIndxInner = new int[1]; // oncelikli paragraf basını bulmak için
        LinesTypeListe lines2;//doldur_yazi_prewNew bu degiskene koyuyor
        int ustYTemel=0;
        String kName;


        void doldur_yazi_prevNew(boolean asil, int indx) {
            linesTypeListeOlustur();

            if(!asil) {
                // When the previous pass is not the real one, it starts at indx if two line breaks
                // end there, which keeps a blank line. Otherwise it starts one byte earlier.
                if (indx>0 && enterMi(buff[indx]) && enterMi(buff[indx - 1]))
                    doldur_yazi(indx, true, false, false);
                else
                    doldur_yazi(indx - 1, true, false, false);
                return;
            }
            doldur_yazi_prewNew_inner(lines2, indx);

            // If the first line starts at the buffer start or earlier, the page is redrawn from 0
            // instead of being recorded.
            if(lines2.getSize()>0 && lines2.getMadde(0).satirBasIndx<=0){
                doldur_yazi(0,false,false,false);
            }
            else if(lines2.getSize()>0) {
                String szIndxSt = sayfayiBulInner();

                KitapSayfaActivityNew.this.sayfaSetTitle(this);
                sonBasariliKitap.sonBasFileName = fileName;
                sonBasariliKitap.sonBaskName=kName;
                sonBasariliKitap.sonBasIndx = lines2.getMadde(0).satirBasIndx;
                ilkSatir_y = lines2.getMadde(0).satirGenisligi;
                // The top margin is added only while no scroll is in progress.
                if (!kaydirmaSuruyor) ilkSatir_y+=ustYTemel;

                // The counter is created once and then reused for later pages. The page string
                // must parse as an integer.
                if(sayacClass==null) sayacClass=new SayacClass(KitapSayfaActivityNew.this,fileName,mainLinearContainer,ilkAcilis);
                sayacClass.sayacPopupGoster(Integer.parseInt(szIndxSt));
            }
            else
                ilkSatir_y = 0;
        }

        String sonSayfaBul() {
            if (buff == null) return "";
            // Searches back from the last byte so the page number of the book's last page is
            // found.
            pIndxInner[0] = buff.length - 1;
            sayfaBasiniBul();
            String szIndx = sayfayiBul(buff, pIndxInner[0]);
            return szIndx;
        }

        void kaydirma_yap2(int kaydir_y) {
        // Once the offset reaches the height of the first line, that line is scrolled off and the
        // reading position is saved. Otherwise the offset only grows.
        if(Math.abs(kaydirmaY) >=ilkSatir_y)
            {
                nextSatirKaydir(0);
                sadeceAcikYeriKaydet(lines2.getMadde(0).satirBasIndx);
            }
            else
            {
                kaydirmaY -=kaydir_y;
                sw_invalidate();
            }
        }

        void kaydirma_yap3(int kaydir_y) {    //kaydirmaY ==0 ise sonraki sayfaya geç ve kaydet, değilse de kaydır değerini arttır
            // A scroll offset of a full screen or more wraps to 0, which forces a page turn on
            // this call.
            if(kaydirmaY >=screenH) kaydirmaY =0;
            if(kaydirmaY ==0)
            {
                nextPageKaydir();
                sadeceAcikYeriKaydet(lines2.getMadde(0).satirBasIndx);
                // Starts at 1 rather than 0 so the next call keeps scrolling instead of turning
                // the page again.
                kaydirmaY =(1);
                sw_invalidate();
            }
            else {
                kaydirmaY +=kaydir_y;
                sw_invalidate();
            }
        }

        /**
         * Like getFormatNo, but it only ends a format. Formats 5, 8 and 9 end when the next line
         * starts with '<', '{', '#', a space or 0x82.
         */
        int getFormatNoParagSonu(byte b,int formatNo){
            if (b == '>' || b == '}'|| b == (byte)0xCC || b == ((byte)0xCE)|| b == ((byte)0xC8))
                formatNo = 0;
            else if (formatNo == 6 && enterMi(b)) {
                formatNo = 0;
            }
            else if(formatNo == 5 || formatNo == 9 || formatNo == 8) {
                int p = pIndxInner[0];
                // '#' ile başlayan satır atlanır, sonraki satırın ilk karakterine bakılır
                if (p < buff.length && buff[p] == '#') {
                    while (!enterMi(buff[p])) p++;
                    // Steps past the line break so p points at the first byte of the next line.
                    p++;
                }
                if (p < buff.length && (buff[p] == '<' || buff[p] == '{' || buff[p] == '#' || buff[p] == ' ' || buff[p] == ((byte) 0x82)))
                    formatNo = 0;
            }
            return formatNo;
        }

        int getFormatNo(byte b,int formatNo){
                if (b == '>' || b == '}'|| b == (byte)0xCC || b == ((byte)0xCE)|| b == ((byte)0xC8)) formatNo = 0;
                else if (formatNo == 6 && enterMi(b)) formatNo = 0;//paragraf sonunda da sıfır oluyor
                else if (b == 0x5c || b == (byte)0xCA) formatNo = 5;
            else if (b == '~')formatNo = 9;
            else if (b == (char)0x7f)formatNo = 8;
            return formatNo;
        }

        Bitmap tarihceResimVerInner(int p,int i){
            // dosya adının önekine göre resim numarasına sabit bir kaydırma eklenir
            if (fileName.contains("isarat") || fileName.contains("ensigns")) p = 0;
            else if(fileName.startsWith("os")) p+=10000;
            else if(fileName.startsWith("ortak"))p+=20000;
            else if(fileName.startsWith("al"))p+=30000;
            else if(fileName.startsWith("ar"))p+=40000;
            else if(fileName.startsWith("en"))p+=50000;
            else if(fileName.startsWith("ru_"))p+=60000;

            Bitmap btmp=KitapSayfaActivityNew.this.tarihceResimCek(p);
            if(btmp==null) {
                while(i>=0 && !(buff[i]=='#')  && !(buff[i] == '@')) i--;
                // The marker picks the fallback image: p*10+1 after '#', p*10+2 after '@'. For
                // example p=10003 tries 100031 or 100032.
                if(buff[i]=='#')
                    btmp=KitapSayfaActivityNew.this.tarihceResimCek(p*10+1);
                else
                    btmp=KitapSayfaActivityNew.this.tarihceResimCek(p*10+2);
            }
            return btmp;
        }


        /**
         * Passes -1 as the extra argument of the full overload.
         */
        void doldur_yazi_inner(byte[] buffer, int pIndx, int buffLength, LinesTypeListe lines, boolean asil, boolean satirsonubuldumu, boolean newParagStartMi, int satirGenisligi, String szIndxSt){
            doldur_yazi_inner(buffer,  pIndx,  buffLength,  lines,  asil,  satirsonubuldumu,  newParagStartMi,satirGenisligi, szIndxSt,-1);
        }
    }
}
