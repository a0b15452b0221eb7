package com.ralvinor.okumaarabic;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.LineWordNo;
import com.ralvinor.okumaarabic.genel.Notlar;
import com.ralvinor.okumaarabic.genel.SayacClass;
import com.ralvinor.okumaarabic.genel.VurguType;
import com.ralvinor.okumaarabic.genel.WordType;
import java.util.ArrayList;
import java.util.List;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm,  View.OnClickListener, AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm, AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface, AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface, AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface, SayacClass.SayacInterface {

    SharedPreferences kitapBoyama;
    PopupWindow playMenuPopup;
    SampleView sw;
    YandexWebOku yandexWebOk;
    SampleView sw1;
    SampleView sw2;
    public byte[] bQuickLugat;

    public class SampleView extends View{
        int now_x;
        int now_y;

        int vurgu1_pIndx, vurgu2_pIndx;
        int cumleBasiSeslendir, cumleSonuSeslendir;
        int fileSize;
        int[] pIndxInner = new int[1];
        int swNo;
        byte[] buff;
        public String fileName;
        String kName;
        LugatBas lugatBas = new LugatBas();

        QLugatClass qLugatClass;
        NotlarList kitapNotlarList;
        LinesTypeListe lines2;

        /**
         * Words shorter than two characters only open the popup with an empty result. Latin
         * foreign-language books go to the web lookup; the rest are looked up in the quick
         * dictionary together with up to two following and two preceding words.
         */
        void lugataBakLatinKelime(String kelimeStr){
            if(kelimeStr.length() >= 2){
                if (latinYabanciDilMi(fileName)) {
                    qLugatClass.qLugatPopupGoster("", "", 1, true);
                    String langStr = langDon(fileName);
                    if(langStr!=null) {
                        if(yandexWebOk==null)
                            yandexWebOk = new YandexWebOku(KitapSayfaActivityNew.this, sw);
                        yandexWebOk.loadUrl(langStr, kelimeStr);
                    }
                }else{
                    String str = kelimeStr;
                    int tmpLugatSatirNo = lugatBas.lugat_satir_no;
                    int tmpLugatKelimeNo = lugatBas.lugat_kelime_no;
                    List<WordType> curWords = lines2.getMadde(lugatBas.lugat_satir_no).words;
                    // A next word is joined only when the current word ends in a letter and is not
                    // the last word of a line ending in a newline, so phrases never cross a
                    // paragraph break.
                    if((curWords.get(lugatBas.lugat_kelime_no).tabsizTrimmedWordText.length() > 0 && Character.isLetter(curWords.get(lugatBas.lugat_kelime_no).tabsizTrimmedWordText.charAt(curWords.get(lugatBas.lugat_kelime_no).tabsizTrimmedWordText.length()-1))
                    ) && !(lugatBas.lugat_kelime_no == (curWords.size()-1) && OkumaBaseActivity.sonHarfEnterMi(lines2.getMadde(lugatBas.lugat_satir_no).lineTextStr))){
                        if(curWords.size()>lugatBas.lugat_kelime_no+1){
                            str = kelimeStr + " " + lugatStringYap(curWords.get(lugatBas.lugat_kelime_no+1).tabsizTrimmedWordText, lugatBas.lugat_satir_no);
                            tmpLugatKelimeNo++;
                        }else{
                            if(lines2.getSize()>lugatBas.lugat_satir_no+1){
                                str = kelimeStr + " " + lugatStringYap(lines2.getMadde(lugatBas.lugat_satir_no+1).words.get(0).tabsizTrimmedWordText, lugatBas.lugat_satir_no+1);
                                tmpLugatSatirNo = lugatBas.lugat_satir_no+1;
                                tmpLugatKelimeNo = 0;
                            }
                        }
                        // The same test is repeated from the word just appended, adding at most a
                        // third word.
                        curWords = lines2.getMadde(tmpLugatSatirNo).words;
                        if((curWords.get(tmpLugatKelimeNo).tabsizTrimmedWordText.length() > 0 && Character.isLetter(curWords.get(tmpLugatKelimeNo).tabsizTrimmedWordText.charAt(curWords.get(tmpLugatKelimeNo).tabsizTrimmedWordText.length()-1)))
                                && !(tmpLugatKelimeNo == (curWords.size()-1) && OkumaBaseActivity.sonHarfEnterMi(lines2.getMadde(tmpLugatSatirNo).lineTextStr))){
                            if(curWords.size()>tmpLugatKelimeNo+1){
                                str += " " + lugatStringYap(curWords.get(tmpLugatKelimeNo+1).tabsizTrimmedWordText, tmpLugatSatirNo);
                            }else{
                                if(lines2.getSize()>tmpLugatSatirNo+1){
                                    str += " " + lugatStringYap(lines2.getMadde(tmpLugatSatirNo+1).words.get(0).tabsizTrimmedWordText, tmpLugatSatirNo+1);
                                }
                            }
                        }
                    }
                    if(str.length()<=0)
                        return;
                    // The single-word result is expected as "headword: meaning"; indexOf(':')
                    // below needs that colon, since a non-empty result without one makes substring
                    // throw.
                    String tekLugatStr = qLugatGoster(str, false);
                    if(!tekLugatStr.equals("")){
                        lugatBas.lugatBoyaSonSatirNo = lugatBas.lugat_satir_no;
                        String ilkKelime = tekLugatStr.substring(0, tekLugatStr.indexOf(':'));
                        // A multi-word headword extends the highlight end (x2, end index, end
                        // line) over as many following words as the headword has beyond the first.
                        if(ilkKelime.contains(" ")){
                            String[] mainKelimeler = ilkKelime.split(" ");
                            int satirNo = lugatBas.lugat_satir_no;
                            int kelImeNo = lugatBas.lugat_kelime_no + 1;
                            for(int k = 1; k < mainKelimeler.length; k++){
                                if(lines2.getMadde(satirNo).words.size()>kelImeNo){
                                    lugatBas.lugat_boyama_x2 = lines2.getMadde(satirNo).words.get(kelImeNo).draw_x + lines2.getMadde(satirNo).words.get(kelImeNo).wordTrimmedLen;
                                    lugatBas.lugatSonPindx = lines2.getMadde(satirNo).words.get(kelImeNo).p_indxSon;
                                    kelImeNo++;
                                }else{
                                    if(lines2.getSize()>satirNo){
                                        satirNo++;
                                        kelImeNo = 0;
                                        lugatBas.lugatBoyaSonSatirNo = satirNo;
                                        lugatBas.lugat_boyama_x2 = lines2.getMadde(satirNo).words.get(kelImeNo).draw_x + lines2.getMadde(satirNo).words.get(kelImeNo).wordTrimmedLen;
                                        lugatBas.lugat_boyama_y2 = lines2.getMadde(satirNo).satirGenisligiSade;
                                        lugatBas.lugatSonPindx = lines2.getMadde(satirNo).words.get(kelImeNo).p_indxSon;
                                        kelImeNo++;
                                    }else{
                                        lugatBas.lugatBoyaSonSatirNo = satirNo;
                                        lugatBas.lugat_boyama_x2 = lines2.getMadde(satirNo).words.get(lines2.getMadde(satirNo).words.size()-1).draw_x + lines2.getMadde(satirNo).words.get(lines2.getMadde(satirNo).words.size()-1).wordTrimmedLen;
                                        lugatBas.lugat_boyama_y2 = lines2.getMadde(satirNo).satirGenisligiSade;
                                        lugatBas.lugatSonPindx = lines2.getMadde(satirNo).getLastWord().p_indxSon;
                                        kelImeNo++;
                                        break;

                                    }
                                }
                            }

                        }
                    }
                    //ÖNCEKİ KELİMELERİ BUL-BAŞLANGIÇ
                    int satirNoBul = lugatBas.lugat_satir_no;
                    int kelImeNoBul = lugatBas.lugat_kelime_no;
                    List<WordType> wordsBul = null;
                    // Start of the backward search: the previous word on the same line, or the
                    // last word of the previous line if that line does not end in a newline.
                    if(kelImeNoBul>0){
                        wordsBul = lines2.getMadde(satirNoBul).words;
                        kelImeNoBul--;
                    }else{
                        if(satirNoBul>0){
                            satirNoBul--;

                            if(!OkumaBaseActivity.sonHarfEnterMi(lines2.getMadde(satirNoBul).lineTextStr)){
                                wordsBul = lines2.getMadde(satirNoBul).words;
                                kelImeNoBul = wordsBul.size()-1;
                            }
                        }
                    }

                    if(wordsBul!=null && (wordsBul.get(kelImeNoBul).tabsizTrimmedWordText.length() > 0 && Character.isLetter(wordsBul.get(kelImeNoBul).tabsizTrimmedWordText.charAt(wordsBul.get(kelImeNoBul).tabsizTrimmedWordText.length()-1)))){
                        // A leading non-letter character of the previous word is dropped before it
                        // is joined.
                        String preStr = Character.isLetter(wordsBul.get(kelImeNoBul).tabsizTrimmedWordText.charAt(0))?wordsBul.get(kelImeNoBul).tabsizTrimmedWordText:wordsBul.get(kelImeNoBul).tabsizTrimmedWordText.substring(1);
                        preStr = preStr+" "+ kelimeStr;
                        if(kelImeNoBul>0){
                            kelImeNoBul--;
                        }else{
                            if(satirNoBul>0){
                                satirNoBul--;
                                if(!OkumaBaseActivity.sonHarfEnterMi(lines2.getMadde(satirNoBul).lineTextStr)){
                                    wordsBul = lines2.getMadde(satirNoBul).words;
                                    kelImeNoBul = wordsBul.size()-1;
                                }else{
                                    wordsBul = null;
                                }
                            }else{
                                wordsBul = null;
                            }
                        }
                        // A second preceding word is added only when it also ends in a letter,
                        // giving at most two words before kelimeStr.
                        if(wordsBul!=null && (wordsBul.get(kelImeNoBul).tabsizTrimmedWordText.length() > 0 && Character.isLetter(wordsBul.get(kelImeNoBul).tabsizTrimmedWordText.charAt(wordsBul.get(kelImeNoBul).tabsizTrimmedWordText.length()-1)))){
                            preStr = (Character.isLetter(wordsBul.get(kelImeNoBul).tabsizTrimmedWordText.charAt(0))?wordsBul.get(kelImeNoBul).tabsizTrimmedWordText:wordsBul.get(kelImeNoBul).tabsizTrimmedWordText.substring(1)) + " " + preStr;
                        }
                        str = preStr;
                    }else{
                        str = kelimeStr;
                    }
                    //ÖNCEKİ KELİMELERİ BUL-BİTİŞ

                    String uzunStr1 = "";
                    if(str.contains(" ")){
                        // With three or more words the phrase is tried first, cut to two
                        // characters past its last space; on failure the first word is dropped.
                        if(str.indexOf(' ') != str.lastIndexOf(' ')){  //en az üç kelime varsa önce uzun hali aranıyor
                            String uzunStr = str.substring(0, Math.min(str.lastIndexOf(' ')+3, str.length()));
                            if(quickLugatDosyaAc(str.charAt(0))) {
                                uzunStr1 = quickLugatBul(uzunStr, false, true, false);
                                if(uzunStr1.length()==0){
                                    str = str.substring(str.indexOf(' ')+1);
                                }
                            }
                        }
                        if(uzunStr1.length()==0 && quickLugatDosyaAc(str.charAt(0))){
                            uzunStr1 = quickLugatBul(str, true, false, false);
                            int startPos = str.indexOf(' ');
                            // The phrase is shortened one character at a time until a match is
                            // found or only the first word and one character of the next remain.
                            while (str.length() > startPos+2 && uzunStr1.length()==0){
                                str = str.substring(0, str.length()-1);
                                uzunStr1 = quickLugatBul(str, true, true, false);
                            }
                        }
                    }

                    // For a multi-word match the highlight start moves back one word per extra
                    // word, crossing to earlier lines and stopping at the first line's start.
                    if(!uzunStr1.equals("") && str.contains(" ")){
                        String[] mainKelimeler = str.split(" ");
                        int satirNo = lugatBas.lugat_satir_no;
                        int kelImeNo = lugatBas.lugat_kelime_no -1;
                        for(int k = 1; k < mainKelimeler.length; k++){
                            if(kelImeNo>=0){
                                lugatBas.lugat_boyama_x1 = lines2.getMadde(satirNo).words.get(kelImeNo).draw_x;
                                lugatBas.lugatBasPindx = lines2.getMadde(satirNo).words.get(kelImeNo).p_indxBas;
                            }else{
                                if(satirNo>0){
                                    satirNo--;
                                    kelImeNo = lines2.getMadde(satirNo).words.size()-1;
                                    lugatBas.lugatBoyaBasSatirNo = satirNo;
                                    lugatBas.lugat_boyama_x1 = lines2.getMadde(satirNo).words.get(kelImeNo).draw_x;
                                    lugatBas.lugatBasPindx = lines2.getMadde(satirNo).words.get(kelImeNo).p_indxBas;
                                }else{
                                    lugatBas.lugatBoyaBasSatirNo = satirNo;
                                    lugatBas.lugat_boyama_x1 = lines2.getMadde(satirNo).basX;
                                    lugatBas.lugatBasPindx = lines2.getMadde(satirNo).words.get(0).p_indxBas;
                                    break;
                                }
                            }
                            kelImeNo--;
                        }

                    }
                    // The single-word meaning is shown above the phrase meaning.
                    if(tekLugatStr.length()>0){
                        uzunStr1 = tekLugatStr + "\n" + uzunStr1;
                    }
                    // The quick dictionary bytes are dropped after each lookup, so the next lookup
                    // has to load them again.
                    bQuickLugat = null;
                    System.gc();
                    qLugatClass.qLugatPopupGoster(kelimeStr, uzunStr1, 1, false);
                }
            }else
                qLugatClass.qLugatPopupGoster(kelimeStr, "", 1, false);
        }

        void notEkle(String notAlias, String notMetin, Notlar not) {
            // Create a note over the current selection, with page and index name taken from the
            // line of the looked-up word; a non-null note is updated in place.
            if (not == null) { //null ise yeni ekle
                Notlar kParca = new Notlar();
                kParca.kitapBoyamaBas = vurgu1_pIndx;
                kParca.kitapBoyamaSon = vurgu2_pIndx;
                kParca.fName = fileName;
                kParca.kName = kName;
                kParca.shNo = sayfayiBul(buff, lines2.getMadde(lugatBas.lugat_satir_no).satirBasIndx);
                kParca.fihristName = fihristAl(lines2.getMadde(lugatBas.lugat_satir_no).satirBasIndx);
                kitapNotlarList.yeniNotEkle(notAlias, notMetin, kParca);
            } else { //güncelle
                not.notAlias = notAlias;
                not.notMetin = notMetin;
                kitapNotlarList.eskiNotuGuncelle(not);
            }
            // Notes are reloaded and the page redrawn so the new or changed note shows at once.
            kitapNotlariCek();
            samePage(false, true);
            Toast.makeText(KitapSayfaActivityNew.this, getResources().getString(R.string.notlar_actitivty_12), Toast.LENGTH_LONG).show();
        }

        /**
         * Indexes of all page highlights whose inclusive range holds the position; overlapping
         * highlights give several indexes.
         */
        int[] basiliYerdekiVurguNoInner(int wrdMidPos){   //varsa diziyi yoksa null döndürür
            List<Integer> nums = new ArrayList<Integer>();
            int i = 0;
            for(VurguType okuVrgu : lines2.sayfaVurgulari){
                if(wrdMidPos >= okuVrgu.vurguBas && wrdMidPos <= okuVrgu.vurguSon){     //basıdığımız kelime vurgünün sınırında
                    nums.add(i);
                }
                i++;
            }
            if(nums.size()>0){
                int[] miniTest = new int[nums.size()];
                int pos = 0;
                for(int num : nums){
                    miniTest[pos] = num;
                    pos++;
                }
                return miniTest;
            }
            return null;
        }

        int[] basiliYerdekiVurguNo(){   //varsa diziyi yoksa null döndürür
            LineWordNo basiliWord = pixelsToLineWord(now_x, now_y);
            // The middle of the pressed word is used, so a word only partly inside a highlight
            // still matches it.
            int basiliWordMidPos = (basiliWord.wrd.p_indxSon + basiliWord.wrd.p_indxBas)/2;
            return basiliYerdekiVurguNoInner(basiliWordMidPos);
        }
        void vurguyuKaldir(){
            int vurguNolar[] = basiliYerdekiVurguNo();
            if(vurguNolar!=null){
                SharedPreferences.Editor editor = kitapBoyama.edit();
                // Only the first matching highlight is removed; its pref key is the file name, "@"
                // and the highlight's start index.
                editor.remove(fileName+"@"+lines2.sayfaVurgulari.get(vurguNolar[0]).vurguBas);
                editor.apply();
                boyamalariCek();
                samePage(false);
            }
            secimModuBitti();
        }

        /**
         * Without a selection the looked-up word alone is taken. With a selection, the script of
         * the first word decides which words are kept: Latin words as they are, other words
         * converted to Unicode.
         */
        boolean secimMetniniCek(StringBuilder secimStr){    //boş ise yada latin harfli
            boolean ilkgeciyor = true;
            if(vurgu1_pIndx<=0){
                if(lines2.getMadde(lugatBas.lugat_satir_no).words.size()>lugatBas.lugat_kelime_no){
                    String newMetin = lines2.getMadde(lugatBas.lugat_satir_no).words.get(lugatBas.lugat_kelime_no).trimmedWordText;
                    secimStr.append(newMetin);
                    return latinMiBul(newMetin);
                }
            }else if(vurgu2_pIndx>0){
                pIndxInner[0]= vurgu1_pIndx;
                // Reads words from vurgu1_pIndx until the end of the selection or file, stopping
                // early on an empty word.
                while (pIndxInner[0]<fileSize && pIndxInner[0]<vurgu2_pIndx){
                    WordType okutekKelime = wordCekInner(pIndxInner, fileName, buff, false);
                    if(okutekKelime.wordText.equals(""))
                        break;
                    String newMetin = okutekKelime.wordText;
                    if(secimStr.length()==0)
                        ilkgeciyor = latinMiBul(newMetin);
                    if(latinMiBul(newMetin)){
                        if(ilkgeciyor){
                            secimStr.append(newMetin);
                        }
                    }else{
                        if(!ilkgeciyor){
                            secimStr.append(textFuncs.nurFontToUnicode(newMetin));
                        }
                    }
                }
            }
            //uzun seçim ilk kelimelerle sınırlanıyor
            String[] ayETStr = secimStr.toString().split(" ");
            // Selections longer than seven words are cut to their first ten words, each followed
            // by a space.
            if(ayETStr.length>7){
                secimStr.delete(0, secimStr.length());
                for(int i=0; i<10 && i<ayETStr.length; i++){
                    secimStr.append(ayETStr[i]);
                    secimStr.append(" ");
                }
            }
            return ilkgeciyor;
        }



        /**
         * Returns the offset five bytes past the marker where the count of 0xBC bytes after the
         * index from fihristBul first equals kacinciAyet - 1, or 0 if the buffer ends first. With
         * kacinciAyet 1 the target count is 0, so the very first byte checked already matches and
         * i + 5 is returned.
         */
        int ayeteGit(int arananPos, boolean enBasaGit, char sureNo, int kacinciAyet) {
            int i = fihristBul(arananPos, sureNo, enBasaGit);
            //şimdi ayetleri bul

            int kacinciAyet_ = 0;
            while (i < buff.length) {
                if (buff[i] == (byte) 0xBC) {
                    kacinciAyet_++;
                }
                // Checked after incrementing, so the hit is the 0xBC byte that brought the count
                // to kacinciAyet - 1 (except for kacinciAyet 1, which matches before any marker).
                if (kacinciAyet_ == (kacinciAyet - 1)) {
                    return i + 5;
                }
                i++;
            }
            return 0;
        }

        /**
         * Counts 0xBC bytes in the half-open range (basPos, sonPos], scanning backwards; basPos
         * itself is never counted, and the result is 0 when sonPos <= basPos.
         */
        int aradakiAyetSayisi(int basPos, int sonPos) {
            int i = sonPos;
            int ayetSayaci = 0;
            while (i >= 0) {
                if (i <= basPos)
                    break;
                if (buff[i] == (byte) 0xBC) {
                    ayetSayaci++;
                }
                i--;
            }
            return ayetSayaci;
        }
        void seslendirmeBoyamaYerAyarla(int okunanPrimaryPos) {
            // Scroll the display to the spoken position when the play menu is open or the spoken
            // sentence runs outside this page's first and last line; otherwise only repaint for
            // sentence highlighting.
            if (!sesTakipYok && (playMenuPopup != null && playMenuPopup.isShowing() || cumleBasiSeslendir < lines2.getMadde(0).satirBasIndx || cumleSonuSeslendir > lines2.getSonMadde().satirSonIndx)) {
                satiraGoreDisplayEtInner(okunanPrimaryPos);
            } else if (sesTakipBoya) {  //cümle takibi
                sw_invalidate();
            }
        }
        //satırdaki ayet sonu işaretinin yerini döndürür, yoksa -1
        int satirdaAyetSonuIndBul(int satirBasIndx, int satirSonIndx) {
            if (buff == null)
                return -1;
            int exInd = satirBasIndx;
            while (exInd < satirSonIndx) {
                if (buff[exInd] == (byte) 0xBC)
                    break;
                exInd++;
            }
            while (exInd < satirSonIndx) {
                if (buff[exInd] == (byte) 0xBB)
                    break;
                exInd++;
            }
            if (exInd == satirSonIndx)
                return -1;
            if (buff[exInd] == (byte) 0xBB) {
                // A 0xBB two bytes before the line end counts as no marker, so -1 is returned for
                // it as well.
                if (exInd == satirSonIndx - 2)
                    return -1;
                else
                    return exInd;
            }
            return -1;
        }
        /**
         * Span in buffer bytes of whichever of the two views (this one or its pair) shows the
         * longer page, tripled. Example: spans 400 and 520 give 1560.
         */
        int maxCharNoHesapla() {
            int boyamaSinir = lines2.getSonMadde().satirSonIndx - lines2.getMadde(0).satirBasIndx;
            SampleView otherSw = swNo==1?sw2:sw1;
            if (otherSw != null && otherSw.lines2.getSonMadde().satirSonIndx - otherSw.lines2.getMadde(0).satirBasIndx > boyamaSinir) {
                boyamaSinir = otherSw.lines2.getSonMadde().satirSonIndx - otherSw.lines2.getMadde(0).satirBasIndx;
            }
            return boyamaSinir*3;

        }
    }
}
