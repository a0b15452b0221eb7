package com.ralvinor.okumaarabic;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.appcompat.app.AppCompatActivity;
import com.ralvinor.okumaarabic.genel.AramaKelimeType;
import com.ralvinor.okumaarabic.genel.ListViewType;
import com.ralvinor.okumaarabic.genel.TeferruatKelimeYerleri;
import java.text.Collator;
import java.util.List;
import java.util.Locale;

public class OkumaBaseActivity extends AppCompatActivity {

    public static int groupNo = 0;
    List<TeferruatKelimeYerleri> aramaKelimeleriSearchSonuclar;
    AramaKelimeType[] aramaKelimeleriSearch;
    int foundSonIndx;

    /**
     * Returns the start index of the first match in fileStrArry between the two bounds, or -1 if
     * none is accepted. On a match foundSonIndx is left on the match's last byte, counting the
     * mark bytes skipped inside it; it is reset to 0 on every call.
     */
    public int arapca_first_search(byte [] fileStrArry, int[] buyuktenKucuge_offset, int hizliSearchİlkNo, int hizliSearchSonNo, AramaKelimeType aramaKelime, boolean searchContinue, boolean kelimeBasKontrol, boolean kelimeSonKontrol){

         int j,k;
       byte[] searchList = aramaKelime.ara_kelime1;
        byte[] searchList2 = aramaKelime.ara_kelime2;
          byte[] searchList_takke1 = aramaKelime.ara_kelime_takke1;
        byte[] searchList_takke2 = aramaKelime.ara_kelime_takke2;
        int naser_aramaList_len = aramaKelime.lenKelime;

        int retval = -1;
        boolean found_naser = false;
        foundSonIndx = 0;

        // Skip-ahead search over a byte buffer: j is the position of the candidate's last byte,
        // and after each try it advances by the shift table entry for the byte at j. The +128 maps
        // a signed byte (-128..127) to a table index 0..255, so buyuktenKucuge_offset must hold at
        // least 256 entries. The scan stops at the first accepted match or when j reaches
        // hizliSearchSonNo.
        for (j = hizliSearchİlkNo + naser_aramaList_len - 1; j < hizliSearchSonNo; j += buyuktenKucuge_offset[fileStrArry[j] + 128]) {
            if (found_naser) {
               break;
            }
            {
                k = naser_aramaList_len;
                int m = j;
                int extraP = 0;
                while (k >= 1) {
                    // Each position of the word may match any of four byte variants; one mismatch
                    // sets k to -1 so the loop ends and this candidate is dropped.
                    if (fileStrArry[m] != searchList[k - 1] &&
                            fileStrArry[m] != searchList2[k - 1] &&
                            fileStrArry[m] != searchList_takke1[k - 1] &&
                            fileStrArry[m] != searchList_takke2[k - 1]) {
                        k = -1;
                        continue;
                    }

                    // skip the mark bytes that sit between the letters
                    while (k > 1) {
                        // Only negative bytes can be skipped here, and only while a letter of the
                        // word is still left to the left, so marks before the first letter never
                        // join the match. -126 is skippable only when searchContinue is true.
                        if (fileStrArry[m - 1] < 0 &&
                                ((searchContinue &&
                                        fileStrArry[m - 1] == -126)
                                        || fileStrArry[m - 1] == -81
                                        || fileStrArry[m - 1] == -55
                                        || fileStrArry[m - 1] == -71
                                        || (fileStrArry[m - 1] != -35
                                        && fileStrArry[m - 1] != -51
                                        && fileStrArry[m - 1] >= -46))) {
                            m--;
                            extraP++;
                        }
                        else {
                         break;
                        }
                    }


                    // The pair -125 followed by -35 is skipped as a unit by stepping over the -35
                    // here; the m-- below then steps over the -125. The m > 1 test keeps m - 2
                    // inside the array.
                    if ((m > 1) &&
                            fileStrArry[m - 1] == -35 &&
                            fileStrArry[m - 2] == -125) {
                        m--;
                        extraP++;
                    }

                    m--;
                    k--;
                }

                // k reaches 0 only when every byte of the word matched. m then sits one before the
                // first matched byte, so the match starts at m + 1; m < 0 means the match begins
                // at index 0 and the word-start check is skipped.
                if (k == 0){
                    if(!kelimeBasKontrol || (m < 0) || kelimeBasiMi(fileStrArry, m)) {
                        retval = m + 1;
                        found_naser = true;
                        // Example: a 3-byte word matched from index 10 with one skipped mark gives
                        // m = 9 and foundSonIndx = 9 + 3 + 1 = 13.
                        foundSonIndx = m + naser_aramaList_len + extraP;
                    }
                }

                // A failed word-end check clears the match, so the outer loop keeps scanning from
                // the next shift.
                if (found_naser && kelimeSonKontrol){
                    if (!kelimeSonuMu(fileStrArry, foundSonIndx+1))
                    {retval=-1;
                    found_naser = false;}
                }


            }
        }

        return retval;
    }




    /**
     * Returns the index where string should be inserted to keep list in ascending Turkish
     * collation order, or list.size() when it sorts after every item. Each item is compared by its
     * nickname, falling back to its name when the nickname is empty. Equal items put the new one
     * before them.
     */
    static int listeSiraliEkle(List<ListViewType> list, String string) {
         int in = 0;
        for (in = 0; in < list.size(); in++) {
            Locale locale = new Locale("tr", "TR");
            Collator collator = Collator.getInstance(locale);
            String bookListTx;
            if (list.get(in).isaretNickName.equals(""))
                bookListTx = list.get(in).isaretIsmi;
            else
                bookListTx = list.get(in).isaretNickName;
            // Both sides are lowercased with the Turkish locale first, so dotted and dotless i
            // fold the Turkish way before collation.
            if (collator.compare(string.toLowerCase(locale), bookListTx.toLowerCase(locale)) <= 0) {
                break;
            }
        }
        return in;
    }



    /**
     * Same insertion-point rule as listeSiraliEkle, for plain strings.
     */
    static int listeSiraliEkleStr(List<String> list, String string) {

   int in = 0;
                       for (in = 0; in < list.size(); in++) {
                            Locale locale = new Locale("tr", "TR");
                            Collator collator = Collator.getInstance(locale);
                            String bookListTx;
                          bookListTx = list.get(in);
                           if (collator.compare(string.toLowerCase(locale), bookListTx.toLowerCase(locale)) <= 0) {
                               break;
                           }
                        }

        return in;
    }

    /**
     * True when every char is below 0x060E, which also holds for an empty string.
     */
    boolean latinMiBul(String metin1)
    {
        int c =0;
        boolean tr = false;
        while (c < metin1.length()) {
            if (metin1.charAt(c) < 0x060E)
                c++;
            else
                break;
        }
        if (c == metin1.length())
            tr = true;
        return tr;
    }

    /**
     * True if any char falls in 0xC864..0xC86D other than 0xC86A.
     */
    boolean seddesizHarekeliMiBul(String metin1)
    {
        boolean tr = false;
        int c = 0;
        while (c < metin1.length()) {
            if (metin1.charAt(c) >= 0xC864 && metin1.charAt(c) < 0xC86E &&
             metin1.charAt(c) != 0xC86A)
                tr = true;
            c++;
        }

        return tr;
    }

    /**
     * True when the string is all digits, or when its first three chars are digits; an empty
     * string gives false. Both branches of the loop do the same thing.
     */
    boolean latinDigitMi(String metin1)
    {
        boolean tr = false;

        if (metin1.equals(""))
            return false;

        int c = 0;
        while (c < metin1.length()) {
            if (metin1.length() < 3 ) {
                if (Character.isDigit(metin1.charAt(c)))
                    c++;
                else
                break;
        }
            else
            {
                if (Character.isDigit(metin1.charAt(c)))
                    c++;
                else
                    break;
            }
        }
        if (c >= 3 || c == metin1.length())
            tr = true;
        return tr;
    }

    /**
     * True if any char lies in 0xC768..0xC771; an empty string gives false.
     */
    boolean arabicDigitMi(String metin1)
    {
        boolean tr = false;

        if (metin1.equals(""))
            return false;

        int c = 0;
        while (c < metin1.length()) {
            if (metin1.charAt(c) >= 0xC768 &&
                    metin1.charAt(c) <= 0xC771)
                tr = true;
            c++;
        }
        return tr;

    }

    /**
     * Looks the name up, without a trailing ".and", in statikler.butunKitaplarF. Sets the static
     * groupNo to the row and returns the column. When nothing matches it returns 0 and leaves
     * groupNo unchanged, so callers get a stale group.
     */
    public static int fileNoDon(String FnBookName) {

        if (FnBookName.endsWith(".and"))  {
            int endI = FnBookName.indexOf(".and");
            FnBookName = FnBookName.substring(0, endI);
        }

        for (int i=0;i<statikler.butunKitaplarF.length;i++)
            for (int k=0;k<statikler.butunKitaplarF[i].length;k++)
            {
                if (statikler.butunKitaplarF[i][k].equals(FnBookName)) {
                    groupNo = i;
                    return k;
                }
            }

        return 0;
    }

    /**
     * Depends on kitapAdiNoDon setting groupNo before groupNo is read; swapping the two steps
     * would index with the previous group.
     */
    static int butunKitaplarIlkSayfaVer(String FnBookName) {

        int knd = kitapAdiNoDon(FnBookName);
        return butunKitaplarIlkSayfaVer(groupNo,knd);
    }

    static int butunKitaplarSonSayfaVer(String FnBookName) {

        int knd =  kitapAdiNoDon(FnBookName);
        return butunKitaplarSonSayfaVer(groupNo,knd);
    }

    static int butunKitaplarToplamSayfaVer(String FnBookName) {

        int knd =  kitapAdiNoDon(FnBookName);
        // Inclusive page count: first page 5 and last page 9 give 9 - 5 + 1 = 5.
        return butunKitaplarSonSayfaVer(groupNo,knd)-butunKitaplarIlkSayfaVer(groupNo,knd)+1;
    }


    static int butunKitaplarIlkSayfaVer(int dizi0,int dizi1) {
        return statikler.butunKitaplarIlkSayfa[dizi0][dizi1];
    }

    static int butunKitaplarSonSayfaVer(int dizi0, int dizi1) {
        return statikler.butunKitaplarSonSayfa[dizi0][dizi1];
    }




    /**
     * Same lookup as fileNoDon against butunKitaplarK, without stripping an extension. It sets
     * groupNo the same way and returns 0 with groupNo unchanged when not found.
     */
    static int kitapAdiNoDon(String FnBookName) {

        for (int i=0;i<statikler.butunKitaplarK.length;i++)
            for (int k=0;k<statikler.butunKitaplarK[i].length;k++)
            {
                if (statikler.butunKitaplarK[i][k].equals(FnBookName)) {
                    groupNo = i;
                    return k;
                }
            }

        return 0;
    }

    static int fileNameToResim(String FnBookName, boolean kapak) {

        // groupNo is reset first so an unmatched name falls back to group 0 and entry 0 rather
        // than keeping the last lookup's group.
        groupNo = 0;
        if (FnBookName.endsWith(".and")) {
            // Cuts at the first '.', not at ".and", so a name with an earlier dot is shortened
            // further than in fileNoDon.
            int endI = FnBookName.indexOf('.');
            FnBookName = FnBookName.substring(0, endI);
        }
        int no = fileNoDon(FnBookName);
        // Note that kapak true calls kitapResimCek and false calls kapakResimCek.
        if (kapak)
            return kitapResimCek(groupNo,no);
        else
            return kapakResimCek(groupNo,no);
    }

    /**
     * Returns an index about k bytes before cmp_offset, clamped at 0, then moved back while the
     * bytes there are word characters that are neither line ends nor tabs (9). It never goes below
     * 0.
     */
    public int teferruatBasBul(byte[] strReadBuffer, int cmp_offset, int k)  {
         // k: how many bytes to go back from cmp_offset
         k = cmp_offset - 1 - k;
         if (k < 0) {
             k = 0;
         }
        // walk back to the beginning of the word
        if (k>0 && !enterMi(strReadBuffer[k]) && strReadBuffer[k] != 9 && char_mi3(strReadBuffer[k])) {

          while(k > 0 && (!enterMi(strReadBuffer[k]) && strReadBuffer[k] != 9 && char_mi3(strReadBuffer[k]))) {
              k--;
          }
      }

        return k;
    }

    /**
     * Returns an index 20 bytes after cmp_offset, moved forward past word characters. When
     * cmp_offset + 20 exceeds the buffer it starts from the last byte; the result can equal the
     * buffer length, which callers use only as an exclusive end.
     */
    private int teferruatSonBul(byte[] strReadBufferin, int cmp_offset)  {

        int tmpoff = cmp_offset+20;
       if (tmpoff > strReadBufferin.length) {
            tmpoff = strReadBufferin.length-1;
        }
        if (tmpoff < strReadBufferin.length && char_mi3(strReadBufferin[tmpoff])) {
            while (tmpoff < strReadBufferin.length && char_mi3(strReadBufferin[tmpoff])) {
                 tmpoff++;
            }
        }
        return tmpoff;
    }

    /**
     * Appends the decoded words from tmpoff up to tmpoffEnd to buf, then wraps every search hit in
     * <b><u>...</u></b>. With valTe the window widens to whole words around the hit. kacinciK[0]
     * is the shared read cursor that wordCekInner advances.
     */
    protected void teferruatliNetice(int[] kacinciK, byte[] strReadBufferin,
                                     String bestword, StringBuilder buf, int cmp_offset, int valSo, boolean valTe) {

        byte[] strReadBuffer;
        strReadBuffer = strReadBufferin;


        int tmpoff=cmp_offset+1;
        int tmpoffEnd=valSo+1;


        if (valTe) {
            tmpoff = teferruatBasBul (strReadBuffer, cmp_offset, 20);
            tmpoffEnd = teferruatSonBul(strReadBuffer, valSo);
        }
        String baa1 = "";

            kacinciK[0] = tmpoff;
            while (kacinciK[0] < tmpoffEnd) {
                WordType wr = wordCekInner(kacinciK, bestword, strReadBuffer, false);
                baa1 = wr.wordText;
                // An empty word ends the loop, so a bad position cannot spin forever.
                if (baa1.equals("")) {
                    break;
                }
                else if (latinMiBul(baa1))
                    buf.append(baa1);
                else {
                    String aa = textFuncs.nurFontToUnicode(baa1);
                    // A leading space or line break from the font conversion is moved after the
                    // word, so the text keeps the same length as the bytes; the tag positions
                    // below rely on that.
                    if (aa.startsWith(" ")) {
                        buf.append(aa.substring(1));
                        buf.append(" ");
                    }

                    else if (
                            ilkHarfEnterMi(aa)) {
                        buf.append(aa.substring(1));
                        buf.append("\n");
                    } else
                        buf.append(aa);
                }
            }

            // every earlier highlight before this one has shifted the text by 14 inserted chars
            int m;
            int sayi=0;
            // Tag positions are byte offsets minus tmpoff, shifted by 14 chars ("<b><u>" is 6 and
            // "</u></b>" is 8) for each earlier hit that lies at a smaller offset. The closing tag
            // adds 6 more for this hit's own opening tag. Example: a hit at offset 50 with tmpoff
            // 40 and one earlier hit before it opens at 10 + 14 = 24.
            if (aramaKelimeleriSearchSonuclar!=null) {
                for (int i = 0; i < aramaKelimeleriSearchSonuclar.size(); i++) {
                    sayi = 0;
                    for (int n = 0; n < i; n++)
                        if (aramaKelimeleriSearchSonuclar.get(i).offset > aramaKelimeleriSearchSonuclar.get(n).offset)
                            sayi++;
                        m = aramaKelimeleriSearchSonuclar.get(i).offset - tmpoff +sayi*14;
                    buf.insert(m, "<b><u>");
                    m = aramaKelimeleriSearchSonuclar.get(i).offsetSon - tmpoff +sayi*14+6;
                    buf.insert(m, "</u></b>");
                }
            }
            else {
                for (int i = 0; i < aramaKelimeleriSearch.length; i++) {
                    sayi = 0;
                    for (int n = 0; n < i; n++)
                        if (aramaKelimeleriSearch[i].offSet > aramaKelimeleriSearch[n].offSet)
                            sayi++;
                    m = aramaKelimeleriSearch[i].offSet - tmpoff + sayi * 14;
                    buf.insert(m, "<b><u>");
                    // The hit's end is offSet + lenKelime + extraChar, so skipped marks stay
                    // inside the tags.
                    m = aramaKelimeleriSearch[i].offSet + aramaKelimeleriSearch[i].lenKelime + aramaKelimeleriSearch[i].extraChar - tmpoff + sayi * 14 + 6;
                    buf.insert(m, "</u></b>");
                }
            }

    }

    /**
     * Same text build as the other overload, but marks only the hit at kelimeIndx, so no shift for
     * other tags is needed.
     */
    protected void teferruatliNetice(int[] kacinciK, byte[] strReadBufferin,
                                     String bestword, StringBuilder buf, int cmp_offset, int valSo, boolean valTe, int kelimeIndx) {

        byte[] strReadBuffer;
        strReadBuffer = strReadBufferin;


        int tmpoff=cmp_offset+1;
         int tmpoffEnd=valSo+1;


        if (valTe) {
            tmpoff = teferruatBasBul(strReadBuffer, cmp_offset, 20);
            tmpoffEnd = teferruatSonBul(strReadBuffer, valSo);
        }
        String baa1 = "";
        kacinciK[0] = tmpoff;
        while (kacinciK[0] < tmpoffEnd) {
            WordType wr = wordCekInner(kacinciK, bestword, strReadBuffer, false);
            baa1 = wr.wordText;
            if (baa1.equals("")) {
                break;
            }
            else if (latinMiBul(baa1))
                buf.append(baa1);
            else {
                String aa =
                        textFuncs.nurFontToUnicode(baa1);
                if (aa.startsWith(" ")) {
                    buf.append(aa.substring(1));
                    buf.append(" ");
                }

                else if (
                        ilkHarfEnterMi(aa)) {
                    buf.append(aa.substring(1));
                    buf.append("\n");
                } else
                    buf.append(aa);
            }
        }



        int m = aramaKelimeleriSearch[kelimeIndx].offSet - tmpoff;
        buf.insert(m, "<b><u>");
        m = aramaKelimeleriSearch[kelimeIndx].offSet + aramaKelimeleriSearch[kelimeIndx].lenKelime + aramaKelimeleriSearch[kelimeIndx].extraChar - tmpoff + 6;
        buf.insert(m, "</u></b>");
    }



    /**
     * Maps a comment number to its picture. Several numbers share one drawable; unknown numbers
     * give null, which callers must handle.
     */
    Bitmap tarihceResimCek(int commentNo) {

        switch(commentNo) {
            case 0:
                return BitmapFactory.decodeResource(getResources(), R.drawable.iii);
            case 20145:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r112);


            case 112:
            case 10149:
            case 40188:
            case 31032:
            case 60113:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r112);
            case 214:
            case 10277:
            case 60215:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r214);
            case 116:
            case 10155:
            case 20126:
            case 31033:
            case 60116:
            case 201142:
            case 401482:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r116);
            case 117:
            case 10156:
            case 60117:
            case 201141:
            case 401481:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r117);
            case 118:
            case 10157:
            case 60118:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r118);
            case 125:
            case 10165:
            case 31034:
            case 40138:
            case 60125:
            case 20105:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r125);
            case 148:
            case 10195:
            case 20146:
            case 40189:
            case 60149:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r148);
            case 153:
            case 10202:
            case 31035:
            case 20200:
            case 40263:
            case 60155:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r153);
            case 167:
            case 10219:
            case 60167:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r167);
            case 170:
            case 10222:
            case 60170:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r170);
            case 171:
            case 10223:
            case 60171:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r171);
            case 281:
            case 10363:
            case 20273:
            case 40363:
            case 60283:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r281);
            case 321:
            case 10415:
            case 20390:
            case 60325:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r321);
            case 322:
            case 10416:
            case 20391:
            case 60326:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r322);
            case 454:
            case 10579:
            case 60459:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r454);
            case 552:
            case 10711:
            case 60557:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r552);
            case 569:
            case 10728:
            case 60575:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r569);
            case 20537:
            case 40679:
            case 31037:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r569_2);
            case 31036:
            return BitmapFactory.decodeResource(getResources(), R.drawable.r569_1);
            case 6721:
            case 108661:
            case 606791:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r672_1);
            case 6722:
            case 108662:
            case 606792:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r672_2);
            case 650:
            case 10838:
            case 20641:
            case 40819:
            case 60658:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r650);
            case 20678:
            return BitmapFactory.decodeResource(getResources(), R.drawable.r_msabir);
            case 677:
            case 10873:
            case 60685:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r677);
            case 679:
            case 10874:
            case 60686:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r679);
            case 683:
            case 10878:
            case 60691:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r683);
            case 40852:
            case 684:
            case 10879:
            case 20667:
            case 60692:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r684);
            case 706:
            case 31038:
            case 10908:
            case 60713:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r706);
            case 709:
            case 31039:
            case 10911:
            case 60716:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r709);
            case 50:
            case 60050:
            case 10067:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r50);
            case 714:
            case 20677:
            case 40867:
            case 10917:
            case 60721:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r714);
            case 723:
            case 10930:
            case 20689:
            case 40882:
            case 60730:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r723);
            case 724:
            case 10931:
            case 20688:
            case 40883:
            case 60731:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r724);
            case 739:
            case 10952:
            case 20704:
            case 60747:
            case 40902:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r739);
            case 1061:
            case 101421:
            case 601071:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r106_1);
            case 1062:
            case 101422:
            case 601072:
                return BitmapFactory.decodeResource(getResources(), R.drawable.r106_2);
            default:
                return null;
        }
    }

    /**
     * Maps a background option 0..31 to a drawable; any other value gives null.
     */
    Bitmap backDesenBitmapResourceAl(int backOptionVal) {

        switch(backOptionVal) {
            case 0:
                   return BitmapFactory.decodeResource(getResources(), R.drawable.back01a);
            case 1:
                return BitmapFactory.decodeResource(getResources(), R.drawable.nurris_back);
            case 2:
                return BitmapFactory.decodeResource(getResources(), R.drawable.naguba_back);
            case 3:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back3);
            case 4:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back4);
            case 5:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back5);
            case 6:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back6);
            case 7:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back7);
            case 8:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back8);
            case 9:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back9);
            case 10:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back11);
            case 11:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back2);
            case 12:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_1);
            case 13:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_2);
            case 14:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_3);
            case 15:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_4);
            case 16:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_5);
            case 17:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_6);
            case 18:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_7);
            case 19:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_8);
            case 20:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_9);
            case 21:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_10);
            case 22:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_11);
            case 23:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_12);
            case 24:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_13);
            case 25:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_14);
            case 26:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_15);
            case 27:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_16);
            case 28:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_17);
            case 29:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_18);
            case 30:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_19);
            case 31:
                return BitmapFactory.decodeResource(getResources(), R.drawable.back100_20);
            default:
                return null;
        }

    }

}
