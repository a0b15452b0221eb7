package com.ralvinor.okumaarabic;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.HasiyeType;
import com.ralvinor.okumaarabic.genel.LinesType;
import com.ralvinor.okumaarabic.genel.ListViewType;
import com.ralvinor.okumaarabic.genel.Notlar;
import com.ralvinor.okumaarabic.genel.SayacClass;
import com.ralvinor.okumaarabic.genel.VurguType;
import com.ralvinor.okumaarabic.genel.WordType;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class KitapSayfaActivityNew extends OkumaBaseActivity
        implements SplashComm, SpeechComm, View.OnClickListener, AdapterView.OnItemSelectedListener,
        SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm,
        SayfaPreviewDialog.SayfaPrevComm, AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator,
        AlertIsaretlerDialog.AlertIsaretlerDialogInterface, AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface, SayacClass.SayacInterface {

    String programAdi;
    int programBugunBasIndx;
    int programBugunSonIndx;
    Handler handler;

    public static class DrawableVars {
        static Drawable kitap_mark;
        static Drawable kitap_mark2;
        static Drawable prog_mark;
        static Drawable prog_mark2;
        static Drawable not_mark;
        static Drawable ilkAcilisKitapResmi;
        static Drawable closeDrawable1;
        static Drawable textSelectDrawable;
        static Drawable sayfaYonIsaretiDrawableSol;
        static Drawable sayfaYonIsaretiDrawableSag;
        static Drawable sayfaYonIsaretiDrawableSolGece;
        static Drawable sayfaYonIsaretiDrawableSagGece;
        static Drawable golgeDrawable;
    }

    public class SampleView extends View{
        byte[] buff;
        LinesTypeListe lines2;
        public int kaydirmaY =0;
        public String fileName;
        int screenH;
        int fileSize;
        int[] pIndxInner= new int[1];
        VurgularList kitapVurgularList;
        NotlarList kitapNotlarList;
        List<String> fihristNames;
        boolean kaydirmaSuruyor;
        List<Integer> fihristIndexes;
        List<ListViewType> f_tafsilatType;
        Context context;

        final Runnable rn;

        void notSayfaSatirNoBul(LinesTypeListe lines2, int satirNo) {
            for (int k2 = 0; k2 < lines2.getSize(); k2++) {
                if(satirNo >= lines2.getMadde(k2).satirBasIndx
                    && satirNo <= lines2.getMadde(k2).satirSonIndx){
                    lines2.getMadde(k2).notVar=true;
                    break;
                }
            }
        }

        void linesTipleri(LinesTypeListe lines2, boolean sayfaSinir) {
            if (lines2.getSize() == 0) return;
            int oncekiSatirZ = 0, oncekiSatirNo = 0, yuksekligiAsanSatirNo = lines2.getSize() - 1;
            pIndxInner[0] = lines2.getMadde(0).satirBasIndx;
            lines2.getMadde(0).lineUstY=0;
            // Layout stops once the cumulative top of a line passes sinirY: one screen height plus
            // twice the first line's height, the second line's height and the absolute scroll
            // offset. Example: screenH 1000, first line 40, second 40, kaydirmaY -30 gives
            // 1000+80+40+30 = 1150.
            int sinirY = screenH + lines2.getMadde(0).satirGenisligi*2 + Math.abs(kaydirmaY);
            if(lines2.getSize()>1){
                sinirY+=lines2.getMadde(1).satirGenisligi;
            }
            // Each line's top is the sum of the heights of all lines before it, so line k sits at
            // the total height of lines 0..k-1.
            for (int k1 = 1; k1 < lines2.getSize(); k1++) {
                lines2.getMadde(k1).lineUstY=oncekiSatirZ + lines2.getMadde(k1-1).satirGenisligi;
                oncekiSatirZ += lines2.getMadde(k1-1).satirGenisligi;
                // With sayfaSinir, the last kept line is the one before the line whose top first
                // exceeds the limit; without it every line is kept and laid out.
                if(sayfaSinir && oncekiSatirZ > sinirY){
                    yuksekligiAsanSatirNo=oncekiSatirNo;
                    break;
                }
                oncekiSatirNo = k1;
            }
            // Lines past the cut are removed from the end backwards so earlier indexes stay valid
            // while removing.
            if(yuksekligiAsanSatirNo <lines2.getSize()-1){
                for(int k4=lines2.getSize()-1;k4>yuksekligiAsanSatirNo;k4--){
                    lines2.removeMaddeRecyle(k4);
                }
            }
            // Highlights and notes must be gathered before the note-marker pass below, which reads
            // lines2.sayfaVurgulari.
            sayfadakiVurgulariNotlariEkle(lines2);
            for (VurguType vt : lines2.sayfaVurgulari) {
                if(vt.notMu){
                    // A note that starts before the page and runs into it marks the first line; a
                    // note that starts on the page marks the line containing its start.
                    if(vt.vurguBas <=lines2.getMadde(0).satirBasIndx
                            && vt.vurguSon >lines2.getMadde(0).satirBasIndx) {
                        lines2.getMadde(0).notVar=true;
                    }
                    else if(vt.vurguBas >=lines2.getMadde(0).satirBasIndx
                            && vt.vurguBas < lines2.getSonMadde().satirSonIndx){
                        notSayfaSatirNoBul(lines2, vt.vurguBas);
                    }
                }
            }
            for (LinesType linesType : lines2.lines) {
                linesType.kitapIsaretVar=isaretVarMi(linesType.satirBasIndx,linesType.satirSonIndx);
                // Footnote spans are only collected for lines holding one of these bracket
                // characters; hasiyeVar then follows from whether any span was added.
                if(linesType.lineTextStr.contains("{")
                        || linesType.lineTextStr.contains("\uc85f")
                        || linesType.lineTextStr.contains("}")
                        || linesType.lineTextStr.contains("\uc85d") ){
                    for(WordType wt:linesType.words){
                        if(wt.hasiyeBasSonWordLen>0){
                            // The span runs horizontally from the word's draw position over
                            // hasiyeBasSonWordLen.
                            HasiyeType yeniHasiye=new HasiyeType(wt.draw_x,wt.draw_x+wt.hasiyeBasSonWordLen);
                            linesType.hasiyelerBasSon.add(yeniHasiye);
                        }
                    }
                }
                linesType.hasiyeVar=linesType.hasiyelerBasSon.size()>0;
                // Program marks are reset on every pass so stale flags from a recycled line never
                // survive; they are only set when a program is active.
                linesType.programBasIsaretVar=false;
                linesType.programSonIsaretVar=false;
                if(programAdi!=null){
                    if(programBugunBasIndx>=linesType.satirBasIndx
                                &&programBugunBasIndx<=linesType.satirSonIndx){
                        linesType.programBasIsaretVar=true;
                    }
                    if(programBugunSonIndx>=linesType.satirBasIndx
                            &&programBugunSonIndx<=linesType.satirSonIndx){
                        linesType.programSonIsaretVar=true;
                    }
                }
            }
        }

        String fihristAl(){
            return fihristAl(lines2.getMadde(0).satirBasIndx);
        }
        /**
         * Returns the index entry in effect at satirBasIndx: the last entry whose start index is
         * not past it. Returns "" when the index has at most one entry.
         */
        String fihristAl(int satirBasIndx){
            if(fihristNames==null) fihristIndxOlustur();
            if(fihristNames.size()<=1)return "";
            int k6 = 1;
            // fihristIndexes is scanned from 1 because entry 0 is the empty name added for the
            // first line of the index file; the loop leaves k6 one past the matching entry.
            for(k6=1;k6< fihristIndexes.size() &&
                    fihristIndexes.get(k6)<=satirBasIndx;k6++){}
            String cuz=fihristNames.get(k6-1);
            if(fileName.startsWith("kuran")&&k6<fihristNames.size()){
                int cuzNo=0,hizbNo=0;
                // For Quran files the position is taken from the page's first line, skipping 10
                // bytes when it begins with a '#' or '%' marker.
                satirBasIndx=lines2.getMadde(0).satirBasIndx
                        +(buff[lines2.getMadde(0).satirBasIndx]=='#'
                        || buff[lines2.getMadde(0).satirBasIndx]=='%' ? 10:0);
                // Counts every '&' from that position back to the start of the buffer.
                for(int m=satirBasIndx;m>=0;m--){
                    if(buff[m]=='&'){
                        hizbNo++;
                    }
                }
                // The count minus 2 is split into groups of four. Example: 11 marks gives 9, cüz
                // 9/4+1 = 3 and hizb 9%4+1 = 2. Counts below 2 fall back to 1 and 1.
                hizbNo-=2;
                cuzNo=hizbNo/4+1;
                hizbNo%=4;
                hizbNo++;
                if(hizbNo<=0){
                    hizbNo=1;cuzNo=1;
                }
                cuz+=" ("+cuzNo+". Cüz-"+hizbNo+". Hizb"+")";
            }
            return cuz;
        }

        void fihristIndxOlustur() {
            InputStream ins;
            // The second meal file shares the plain Quran index; the index file name swaps the
            // 4-character extension for "F.txt".
            String fihristDosyaAdi = fileName.equals("kuranmeal2.and")?
                    "kuran.and":fileName;
            fihristDosyaAdi=fihristDosyaAdi.substring(0,fihristDosyaAdi.length()-4)+"F.txt";
            byte[] buffer = null;
            try {
            ins =context.getAssets().open("books/"+fihristDosyaAdi);
                // available() is taken as the full asset size; a short read only shows a toast,
                // and parsing continues on the partly filled buffer.
                int size = ins.available();
                buffer=new byte[size];
                int read=ins.read(buffer, 0, size);
                if(read<size){
                    Toast.makeText(context, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
                }
                String fihristText;
                // Files starting with "os" hold single-byte text: each byte is shifted by 256 into
                // a char, then each line is unshaped and mapped from the font encoding to Unicode.
                if(fileName.startsWith("os")){
                    StringBuilder osStr=new StringBuilder();
                    StringBuilder osOrjStr=new StringBuilder();
                    for(int k=0;k<size;k++){
                        if(buffer[k]=='\n'){
                            osOrjStr.append(textFuncs.nurFontToUnicode(textFuncs.arabiShapedDon(osStr)));
                            osOrjStr.append("\r\n");
                            osStr=new StringBuilder();
                            continue;
                        }
                        osStr.append((char)(buffer[k]+256));
                    }
                    fihristText = osOrjStr.append(textFuncs.nurFontToUnicode(textFuncs.arabiShapedDon(osStr))).toString();
                }else {
                    fihristText = new String(buffer, "utf-8");
                }
                ins.close();
                // Lines are split on CRLF only; the first line always maps to an empty name so
                // names line up with fihristIndexes, which starts at 0.
                String lines[] = fihristText.split("\r\n");
                int k4=0;
                fihristNames = new ArrayList<String>();
                if(!fileName.startsWith("os")) {
                    for (k4 = 0; k4 < lines.length; k4++) {
                        if (k4 == 0) {
                            fihristNames.add("");
                            continue;
                        }
                        // Deeper tab levels are tested first, since a line with five tabs also
                        // starts with one tab. Each name joins the nearest earlier headings of the
                        // shallower levels.
                        if (lines[k4].startsWith("\t\t\t\t\t")) {
                            fihristNames.add("("
                                    + oncekiniFihristVer(lines, k4, "\t")
                                    + "/"
                                    + oncekiniFihristVer(lines, k4, "\t\t")
                                    + "/"
                                    + oncekiniFihristVer(lines, k4, "\t\t\t")
                                    + "/"
                                    + oncekiniFihristVer(lines, k4, "\t\t\t\t")
                                  + "/"+lines[k4].trim()+")");
                            continue;
                        }
                        if (lines[k4].startsWith("\t\t\t\t")) {
                            fihristNames.add("("
                                    + oncekiniFihristVer(lines, k4, "\t")
                                    + "/"
                                    + oncekiniFihristVer(lines, k4, "\t\t")
                                    + "/"
                                    + oncekiniFihristVer(lines, k4, "\t\t\t")
                                    + "/"+lines[k4].trim()+")");
                            continue;
                        }
                        if (lines[k4].startsWith("\t\t\t")) {
                            fihristNames.add("("
                                    + oncekiniFihristVer(lines, k4, "\t")
                                    + "/"
                                    + oncekiniFihristVer(lines, k4, "\t\t")
                                    + "/"
                                    + lines[k4].trim()+")");
                            continue;
                        }
                        if (lines[k4].startsWith("\t\t")) {
                            fihristNames.add("("
                                    + oncekiniFihristVer(lines, k4, "\t")
                                    + "/"+lines[k4].trim()+")");
                            continue;
                        }
                        if (lines[k4].startsWith("\t")) {
                            fihristNames.add("(" + lines[k4].trim() + ")");
                        }
                    }
                }else{
                    for (k4 = 0; k4 < lines.length; k4++) {
                        if (k4 == 0) {
                            fihristNames.add("");
                            continue;
                        }
                        // The "os" index uses two spaces per level instead of one tab, checked
                        // from deepest to shallowest for the same reason.
                        if (lines[k4].startsWith("          ")) {
                            fihristNames.add("("
                                    + oncekiniFihristVerBosluklu(lines, k4, "  ")
                                    + "/"
                                    + oncekiniFihristVerBosluklu(lines, k4, "    ")
                                    + "/"
                                    + oncekiniFihristVerBosluklu(lines, k4, "      ")
                                    + "/"
                                    + oncekiniFihristVerBosluklu(lines, k4, "        ")
                                    + "/"+lines[k4].trim()+")");
                            continue;
                        }
                        if (lines[k4].startsWith("        ")) {
                            fihristNames.add("("
                                    + oncekiniFihristVerBosluklu(lines, k4, "  ")
                                    + "/"
                                    + oncekiniFihristVerBosluklu(lines, k4, "    ")
                                    + "/"
                                    + oncekiniFihristVerBosluklu(lines, k4, "      ")
                                    + "/"+lines[k4].trim()+")");
                            continue;
                        }
                        if (lines[k4].startsWith("      ")) {
                            fihristNames.add("("
                                    + oncekiniFihristVerBosluklu(lines, k4, "  ")
                                    + "/"
                                    + oncekiniFihristVerBosluklu(lines, k4, "    ")
                                    + "/"+lines[k4].trim()+")");
                            continue;
                        }
                        if (lines[k4].startsWith("    ")) {
                            fihristNames.add("("
                                    + oncekiniFihristVerBosluklu(lines, k4, "  ")
                                    + "/"+lines[k4].trim()+")");
                            continue;
                        }
                        if (lines[k4].startsWith("  ")) {
                            fihristNames.add("(" + lines[k4].trim() + ")");
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            fihristIndexes=new ArrayList<Integer>();
            int k3=0;
            // Each '%' in the book marks an index entry; its position is moved back to the nearby
            // '#' page start so it matches line start indexes.
            for(k3=0;k3<fileSize;k3++){
                if(buff[k3]=='%'){
                    // '%' işaretinden önceki '#' sayfa başı aranır
                    if(k3<=10){
                        fihristIndexes.add(0);
                        continue;
                    }
                    // The '#' is looked for 5, 4, 3 and then 6 bytes back, in that order; if none
                    // is found the '%' position itself is used.
                    if(buff[k3-5]=='#'){
                        fihristIndexes.add(k3-5);
                        continue;
                    }
                    if(buff[k3-4]=='#'){
                        fihristIndexes.add(k3-4);
                        continue;
                    }
                    if(buff[k3-3]=='#'){
                        fihristIndexes.add(k3-3);
                        continue;
                    }
                    if(buff[k3-6]=='#'){
                        fihristIndexes.add(k3-6);
                        continue;
                    }
                    fihristIndexes.add(k3);
                }
            }
            // A count mismatch between names and markers only shows a warning; the lists are still
            // used, so names can be misaligned.
            if(fihristNames.size()!=fihristIndexes.size()){
                Toast.makeText(context, getResources().getString(R.string.kitap_sayfa_actitivty_21), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * True if any bookmark index falls within the inclusive range kBasIndx..kSonIndx.
         */
        boolean isaretVarMi(int kBasIndx, int kSonIndx) {
            boolean varMi=false;
            for(int k1=0;k1<f_tafsilatType.size();k1++){
                if(f_tafsilatType.get(k1).indxNo>=kBasIndx
                        &&f_tafsilatType.get(k1).indxNo<=kSonIndx){
                    varMi=true;
                    break;
                }
            }
            return varMi;
        }


        void sayfadakiVurgulariNotlariEkle(LinesTypeListe lines2) {
            for (int k=0;k<kitapVurgularList.getSize();k++){
                Vurgular vgr1=kitapVurgularList.vurguAl(k);
                int kVurguBas=vgr1.kitapBoyamaBas;
                int kVurguSon=vgr1.kitapBoyamaSon;
                int kSayfaBas=lines2.getMadde(0).satirBasIndx;
                int kSayfaSon=lines2.getSonMadde().satirSonIndx;
                // A highlight belongs to the page if it starts before the page and ends past the
                // page start, or if it starts within the page.
                if((kVurguBas < kSayfaBas && kVurguSon > kSayfaBas) || (
                        kVurguBas >=kSayfaBas
                                && kVurguBas < kSayfaSon)
                ){
                    boolean ekliVar=false;
                    for (VurguType oVurgu:lines2.sayfaVurgulari){
                        // Highlights are matched by start and end so a page that is laid out again
                        // does not get duplicates. A note with the same range as a highlight is
                        // skipped too.
                        if(oVurgu.vurguBas==kVurguBas && oVurgu.vurguSon == kVurguSon){
                            ekliVar=true;
                            break;
                        }
                    }
                    if(!ekliVar) {
                        VurguType sayfaVurgu = new VurguType();
                        sayfaVurgu.vurguBas = vgr1.kitapBoyamaBas;
                        sayfaVurgu.vurguSon = vgr1.kitapBoyamaSon;
                        sayfaVurgu.vurguRGB = vgr1.renkRGB;
                        sayfaVurgu.boyaAltCizAta(vgr1.boyamaVarMi, vgr1.altCizgi);
                        sayfaVurgu.dersNotMu= vgr1.dersNotuMu;
                        sayfaVurgu.mealMi=vgr1.mealMi;
                        // vurguListeNo keeps the position in the source list so the page entry can
                        // be traced back to the highlight or note.
                        sayfaVurgu.vurguListeNo=k;
                        sayfaVurgu.notMu=false;
                        lines2.sayfaVurgulari.add(sayfaVurgu);
                    }
                }
            }
            for (int k2 = 0; k2 < kitapNotlarList.getSize(); k2++) {
                Notlar vgr1 = kitapNotlarList.notlarList.get(k2);
                int kVurguBas = vgr1.kitapBoyamaBas;
                int kVurguSon = vgr1.kitapBoyamaSon;
                int kSayfaBas = lines2.getMadde(0).satirBasIndx;
                int kSayfaSon = lines2.getSonMadde().satirSonIndx;
                if ((kVurguBas < kSayfaBas && kVurguSon > kSayfaBas) || (
                        kVurguBas >= kSayfaBas
                                && kVurguBas < kSayfaSon)
                        ) {
                    boolean ekliVar = false;
                    for (VurguType oVurgu : lines2.sayfaVurgulari) {
                        if (oVurgu.vurguBas == kVurguBas && oVurgu.vurguSon == kVurguSon) {
                            ekliVar = true;
                            break;
                        }
                    }
                    if (!ekliVar) {
                        VurguType sayfaVurgu = new VurguType();
                        sayfaVurgu.vurguBas = vgr1.kitapBoyamaBas;
                        sayfaVurgu.vurguSon = vgr1.kitapBoyamaSon;
                        sayfaVurgu.vurguRGB = vgr1.renkRGB;
                        sayfaVurgu.boyaAltCizAta(vgr1.boyamaVarMi, vgr1.altCizgi);
                        sayfaVurgu.dersNotMu=false;
                        sayfaVurgu.mealMi=false;
                        sayfaVurgu.notMu = true;
                        sayfaVurgu.vurguListeNo = k2;
                        lines2.sayfaVurgulari.add(sayfaVurgu);
                    }
                }
            }
        }

        void sayfaBasiniBul() {
            // '#' sayfa başı işaretine kadar geri gider
            while (pIndxInner[0] >= 0 && buff[pIndxInner[0]] != '#') {
                pIndxInner[0]--;
            }
        }

        int fihristSay(int indx, char isaret, boolean kuranMi) {
            // The search reaches 10 bytes past a '#' page start, or 4 bytes otherwise, so a marker
            // just after the start is counted.
            int aramaSonu = buff[indx]=='#' ? indx+10 : indx+4;
            if(isaret=='%'){
                int k6;
                for(k6=1;k6< fihristIndexes.size() &&
                        fihristIndexes.get(k6)<=aramaSonu;k6++){}
                // For '%' the result is the index entry number. For Quran files it is instead the
                // first line of kuranF2.txt, after line 0, whose trimmed text appears in the entry
                // name, or 0 if none matches.
                if(!kuranMi) return k6-1;
                String fihristAdi=fihristNames.get(k6-1);
                try {
                    InputStream ins=context.getAssets().open("books/kuranF2.txt");
                    int size = ins.available();
                    byte[] buffer=new byte[size];
                    if(ins.read(buffer, 0, size)<size){
                        Toast.makeText(context, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
                    }
                    String satirlar[] = new String(buffer, "utf-8").split("\r\n");
                    for(int k=1;k<satirlar.length;k++){
                        if(fihristAdi.contains(satirlar[k].trim())){
                            return k;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return 0;
            }
            int k=0, isaretSayisi=0;
            // For other markers it counts occurrences before aramaSonu, also counting a '&' at the
            // start of the next line when the scan stops on '#'. The result is one less than the
            // count, and never below 0.
            for(;k<buff.length && k<aramaSonu;k++){
                if(buff[k]==isaret){
                    isaretSayisi++;
                }
            }
            // sayfa başında ise bir sonraki satırın başındaki '&' da sayılır
            if(k<buff.length && buff[k]=='#'){
                int m=k+1;
                while(m<buff.length && !OkumaBaseActivity.enterMi(buff[m])){
                    m++;
                }
                // Skips the line break; the '&' is accepted at either of the next two bytes, which
                // covers a two-byte line ending.
                m++;
                if(m<buff.length && buff[m]=='&'){
                    isaretSayisi++;
                }else if(m+1<buff.length && buff[m+1]=='&'){
                    isaretSayisi++;
                }
            }
            return isaretSayisi>0 ? isaretSayisi-1 : 0;
        }

        String kopyaMetniCek(int basIndx, int ekAlan) {
            // Integer.MAX_VALUE means no limit on the number of characters read.
            return kopyaMetniCek(basIndx, ekAlan,Integer.MAX_VALUE);
        }
        String kopyaMetniCek(int basIndx, int ekAlan, int okunacakKarakterSayisi) {
            return kopyaMetniCekHarici(basIndx, ekAlan,buff, pIndxInner, fileName, fileSize,okunacakKarakterSayisi);
        }

        void kaydirmaBasla(){

            // The screen is only kept on during scrolling when awakeLevel is 2.
            if (awakeLevel == 2) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            kaydirmaSuruyor = true;
            if(kaydirmaTuru==0){
                samePage(false);
            }
            // The horizontal shadow is loaded once and kept in a static field for scroll mode 1.
            if(kaydirmaTuru==1 &&DrawableVars.golgeDrawable==null){
                DrawableVars.golgeDrawable = ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.golge_yatay);
            }

            // Scrolling starts by posting rn to the handler.
            handler.post(rn);
        }

        void yeniKitapAc(String newFileName, String bookName, boolean kaldir, boolean kAraEsasKitapOku){
            KitapSayfaActivityNew.this.yeniKitapAc(newFileName, bookName, kaldir, kAraEsasKitapOku, false, -1);
        }

    }

}
