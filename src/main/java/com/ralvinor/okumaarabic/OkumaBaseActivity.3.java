package com.ralvinor.okumaarabic;

import androidx.appcompat.app.AppCompatActivity;
import com.ralvinor.okumaarabic.genel.AramaKelimeType;
import com.ralvinor.okumaarabic.genel.Cumle;
import com.ralvinor.okumaarabic.genel.TeferruatKelimeYerleri;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OkumaBaseActivity extends AppCompatActivity {

    AramaKelimeType[] aramaKelimeleriLugat;
    List<String> osmKelimeleriBul(String passedKelime, boolean isUserSearch) {
        List<String> kelimeler = new ArrayList<>();
        // Null or empty input gives an empty list, never null, so callers can always call size().
        if(passedKelime == null || passedKelime.length() == 0) // boþ kelime gelmiþ
            return kelimeler;

        int i;
        // ÖNCELÝKLE 'sayý' mý diye bakalým. Ýndis numarasý olarak arayacaðýz...
        if(passedKelime.charAt(0) >= '0' && passedKelime.charAt(0) <= '9') {
            StringBuilder indisAra = new StringBuilder();
            for(i = 0; i < passedKelime.length(); i++){
                indisAra.append("");
                // Each digit is shifted by the same offset, 189 - 48, so '0' (48) becomes char 189
                // and '3' (51) becomes char 192. The empty append adds nothing.
                indisAra.append((char) (passedKelime.charAt(i) + 189 - 48));
            }
            // The digits are built left to right and reversed before shaping, so the first typed
            // digit ends up last in the returned text.
            kelimeler.add(textFuncs.arabiShapedDon(indisAra.reverse()));
            return kelimeler;
        }
        // Daha bir çok þey yapýlabilir, ancak þimdilik sadece 've', ya da 'o' kelimesinin bulunmasý yeterli

        if(passedKelime.toLowerCase(new Locale("tr")).equals("ve")) {
            kelimeler.add(textFuncs.arabiShapedDon(new StringBuilder("" + ((char) 157))));
            return kelimeler;
        }
        // Any other single-letter word returns from here, empty if it is not one of the listed
        // letters. It never reaches the dictionary search.
        if(passedKelime.length() == 1) { // tek harfli kelime... sadece u veya o veya ü olabilir
            switch (passedKelime.charAt(0)) {
                case 'u':
                case '\u00fc':
                    kelimeler.add(textFuncs.arabiShapedDon(new StringBuilder("" + ((char) 157))));
                    break;
                case 'o':
                    kelimeler.add(textFuncs.arabiShapedDon(new StringBuilder("" + ((char) 131) + ((char) 157))));
                    break;
            }
            return kelimeler;
        }

        // The table covers 256 entries because aramaPreProcessing indexes it with a character
        // value plus 128.
        int[] skipTable = new int[256];

        aramaKelimeleriLugat = new AramaKelimeType[1];
        aramaKelimeleriLugat[0] = new AramaKelimeType();
        aramaKelimeleriLugat[0].setKelime(passedKelime);

        // A user search runs one loose pass and keeps every distinct hit, in the order found.
        if(isUserSearch) {
            aramaPreProcessing(aramaKelimeleriLugat[0], skipTable, true, true, false, true, false, true, true);
            List<String> bulunanlar = osmKelimeleriBulInner(skipTable, true, 0, false, true);
            if(bulunanlar.size() > 0) { // bulunan sonuçlarý listeye aktar...
                for(String temp: bulunanlar){
                    // contains() makes this O(n²), but it keeps duplicates out of the list.
                    if(!kelimeler.contains(temp))
                        kelimeler.add(temp);
                }
            }
        } else {
            // önce halihazýr kelimeye
            aramaPreProcessing(aramaKelimeleriLugat[0], skipTable, false, false, false, false, false, true, false);
            kelimeler = osmKelimeleriBulInner(skipTable, false, 2, false, false);
            // bulunamadý ise ve kelime sert sessiz harf ile bitiyor ise son harflerin karþýlýklarý ile tekrar ara
            if (kelimeler.size() == 0 && sonHarfSertSessizMi(passedKelime)) {
                aramaPreProcessing(aramaKelimeleriLugat[0], skipTable, false,  false, false, true, false, true, false);
                kelimeler = osmKelimeleriBulInner(skipTable, false, 2, false, false);
            }

            // eðer hala bulunamadý ise büyük/küçük harf-takke durumuna bakmadan ara
            if (kelimeler.size() == 0) {
                aramaPreProcessing(aramaKelimeleriLugat[0], skipTable, true, true, false, true, false, true, false);
                kelimeler = osmKelimeleriBulInner(skipTable, true, 2, false, false);
            }
            if (kelimeler.size() == 0) {
                // This pass repeats the previous setup with 0 instead of 2 as the third argument.
                // It only runs when the window-2 pass found nothing.
                aramaPreProcessing(aramaKelimeleriLugat[0], skipTable, true, true, false, true, false, true, false);
                kelimeler = osmKelimeleriBulInner(skipTable, true, 0, false, false);
            }
        }

        // son çare olarak kelimedeki '-' iþaretlerini temizleyip tekrar ara
        if(kelimeler.size() == 0){
            // Hyphens are removed only as a last resort. The stripped word must still have at
            // least two characters, otherwise the empty result stands.
            String kelime2 = passedKelime.replace("-","");
            if(kelime2.length() > 1) {
                // This overwrites the shared entry in aramaKelimeleriLugat, so after this call it
                // holds the hyphen-free word.
                aramaKelimeleriLugat[0].setKelime(kelime2);
                if (isUserSearch) {
                    aramaPreProcessing(aramaKelimeleriLugat[0], skipTable, true, true, false, true, false, true, false);
                    List<String> bulunanlar = osmKelimeleriBulInner(skipTable, true, 0, true, true);
                    if (bulunanlar.size() > 0) { // bulunan sonuçlarý listeye aktar...
                        for (String temp : bulunanlar) {
                            if (!kelimeler.contains(temp))
                                kelimeler.add(temp);
                        }
                    }
                } else {
                    aramaPreProcessing(aramaKelimeleriLugat[0], skipTable, false, false, false, true, false, true, false);
                    kelimeler = osmKelimeleriBulInner(skipTable, false, 2, true, false);
                    // eðer hala bulunamadý ise büyük/küçük harf-takke durumuna bakmadan ara
                    if (kelimeler.size() == 0) {
                        aramaPreProcessing(aramaKelimeleriLugat[0], skipTable, true, true, false, true, false, true, false);
                        kelimeler = osmKelimeleriBulInner(skipTable, true, 2, true, false);
                    }
                    if (kelimeler.size() == 0) {
                        aramaPreProcessing(aramaKelimeleriLugat[0], skipTable, true, true, false, true, false, true, false);
                        kelimeler = osmKelimeleriBulInner(skipTable, true, 0, true, false);
                    }
                }
            }
        }

        return kelimeler;
    }

    AramaKelimeType[] aramaKelimeleriSearch;
    List<TeferruatKelimeYerleri> aramaKelimeleriSearchSonuclar;
    /**
     * With dokum set, the whole phrase is one search term. Otherwise it is split on single spaces.
     */
    void akilliAramaSearch(String arkelime, boolean dokum) {
        int i, j;

        String xx_1;
        String[] x;

        List<String> arkelimeler = new ArrayList<>();


        // This is reset first, so when no term is two or more characters long the field stays null
        // instead of keeping the previous search.
        aramaKelimeleriSearch = null;

        if (dokum) {
            x = new String[1];
            x[0] = arkelime;
        } else
            x = arkelime.split(" ");

        // bu arkelime içinde noktalama iþareti olabilir. Ya da yine parantez ile baþlayabilir.
        // Hepsini kontrol et
        for (i = 0; i < x.length; i++) {
            xx_1 = x[i].trim();
            // One leading '-' or '(' is cut only from terms longer than one character, so a lone
            // "-" is not emptied.
            if (xx_1.length() > 1 && (xx_1.startsWith("-") || xx_1.startsWith("("))) // iki uzun olmalý. Yoksa ama ya da ......- gibi anlamsýz deðerieri de ateþliyor.
                xx_1 = xx_1.substring(1, xx_1.length() - 1);
            if (xx_1.length() > 1 && (xx_1.endsWith("-") || xx_1.endsWith(")"))) // iki uzun olmalý. Yoksa ama ya da ......- gibi anlamsýz deðerieri de ateþliyor.
                xx_1 = xx_1.substring(0, xx_1.length() - 1);
            // After trimming, terms shorter than two characters are dropped.
            if (xx_1.length() > 1) // iki uzun olmalý. Yoksa ama ya da ......- gibi anlamsýz deðerieri de ateþliyor.
                arkelimeler.add(xx_1);
        }

        if (arkelimeler.size() > 0) {

            aramaKelimeleriSearch = new AramaKelimeType[arkelimeler.size()];
            for (j = 0; j < arkelimeler.size(); j++) {
                aramaKelimeleriSearch[j] = new AramaKelimeType();
                aramaKelimeleriSearch[j].setKelime(arkelimeler.get(j));
                // orj_sira records the term's typed position, because aramaPreProcessing may
                // reorder the array by length.
                aramaKelimeleriSearch[j].orj_sira = j;
            }
        }
    }

String check_istimalHarfBul(String dizin) {

        int i = 0;
        // Leading non-letters are skipped, so only the first letter decides the result.
        while(i < dizin.length() && !harfMi(dizin.charAt(i))){ // ilk harfe kadar ilerle
            i++;
        }
        if( i < dizin.length()) {
            char ch = dizin.charAt(i);
            switch (ch) {
                case 'I':
                case 'i':
                case '\u00ce': // Î
                case '\u00ee': // î
                case '\u0130': // İ
                case '\u0131': // ı
                    return "i";
                case 'W':
                case 'w':
                    return "v";
                case '\u00c2': // Â
                case '\u00e2': // â
                    return "a";
                case '\u00c7': // Ç
                case '\u00e7': // ç
                    return "c";
                case '\u00ca': // Ê
                case '\u00ea': // ê
                    return "e";
                case '\u00d4': // Ô
                case '\u00d6': // Ö
                case '\u00f4': // ô
                case '\u00f6': // ö
                    return "o";
                case '\u00db': // Û
                case '\u00dc': // Ü
                case '\u00fb': // û
                case '\u00fc': // ü
                    return "u";
                case '\u011e': // Ğ
                case '\u011f': // ğ
                    return "g";
                case '\u015e': // Ş
                case '\u015f': // ş
                    return "s";
                default:
                    // The ranges leave out q, w and x; w is handled above. q, x and any character
                    // not listed fall through to "j".
                    if ((ch >= 'a' && ch <= 'p') ||
                            (ch >= 'r' && ch <= 'v') ||
                            (ch >= 'y' && ch <= 'z') ||
                            (ch >= 'A' && ch <= 'P') ||
                            (ch >= 'R' && ch <= 'V') ||
                            (ch >= 'Y' && ch <= 'Z') ){
                        return ""+Character.toLowerCase(ch);
                    }
                    break;
            }
        }
        // "j" is returned both when the string has no letter and when its first letter is not
        // mapped.
        return "j";
    }

    /**
     * This fills each term's comparison arrays and its own skip table. Index k advances only for
     * characters that are kept, so lenKelime can be smaller than the word length when apostrophes
     * are skipped.
     */
    private void preProcess(AramaKelimeType[] arkelimeler, boolean ozel_apostof, boolean dokus_harflerde, boolean zikla_ilk_harf,
                            boolean zikla_son_harf, boolean tum_harfleri_buyut, boolean uzun_mu_bakilsin) {

        int k, i;
        for (AramaKelimeType arkelime1 : arkelimeler) {
            k = 0;
            for (i = 0; i < arkelime1.getKelime().length(); i++) {
                // An apostrophe is dropped from every array at once, which keeps all the arrays
                // aligned by position.
                if (arkelime1.getKelime().charAt(i) == '\'' && ozel_apostof) continue; // apostrofu atla
                if (tum_harfleri_buyut)
                    arkelime1.ara_kelime1[k] = statikler.toUpper(arkelime1.getKelime().charAt(i), uzun_mu_bakilsin);
                else {
                    arkelime1.ara_kelime1[k] = statikler.toLower(arkelime1.getKelime().charAt(i));
                }
                arkelime1.ara_kelime2[k] = statikler.toUpper(arkelime1.getKelime().charAt(i), uzun_mu_bakilsin);
                if (dokus_harflerde) {
                    arkelime1.ara_kelime_takke1[k] = statikler.takkeToLower(arkelime1.getKelime().charAt(i));
                    arkelime1.ara_kelime_takke2[k] = statikler.takkeToUpper(arkelime1.getKelime().charAt(i));

                    arkelime1.ara_kelime_2takke1[k] = statikler.takkeToLowerOzelA(arkelime1.getKelime().charAt(i));
                    arkelime1.ara_kelime_2takke2[k] = statikler.takkeToUpperOzelA(arkelime1.getKelime().charAt(i));
                }
                else {
                    if (tum_harfleri_buyut) {
                        arkelime1.ara_kelime_takke1[k] = statikler.toUpper(arkelime1.getKelime().charAt(i), uzun_mu_bakilsin);
                        arkelime1.ara_kelime_2takke1[k] = statikler.toUpper(arkelime1.getKelime().charAt(i), uzun_mu_bakilsin);
                    } else {
                        arkelime1.ara_kelime_takke1[k] = statikler.toLower(arkelime1.getKelime().charAt(i));
                        arkelime1.ara_kelime_2takke1[k] = statikler.toLower(arkelime1.getKelime().charAt(i));
                    }
                    arkelime1.ara_kelime_takke2[k] = statikler.toUpper(arkelime1.getKelime().charAt(i), uzun_mu_bakilsin);
                    arkelime1.ara_kelime_2takke2[k] = statikler.toUpper(arkelime1.getKelime().charAt(i), uzun_mu_bakilsin);
                }
                k++;
            }
            arkelime1.lenKelime = k;
        }

        if (zikla_ilk_harf) {
            for (AramaKelimeType arkelime : arkelimeler) {
                // The loop stops one before lenKelime - 1, so words of length 2 or less are left
                // unchanged.
                for (i = 1; i < arkelime.lenKelime - 1; i++) // ilk ve son harfler oynamayacak
                {
                    // sert/yumuþak karþýlýðý da aransýn
                    switch (arkelime.ara_kelime1[i]) {
                        case 'b':
                            arkelime.ara_kelime_takke1[i] = 'p';
                            arkelime.ara_kelime_takke2[i] = 'P';
                            break;
                        case 'c':
                            // The alternates for c are stored as the codes 16 and 17, not as
                            // letters. The case 16 below maps back to 'c', so both directions
                            // match.
                            arkelime.ara_kelime_takke1[i] = 16;
                            arkelime.ara_kelime_takke2[i] = 17;
                            break;
                        case 'd':
                            arkelime.ara_kelime_takke1[i] = 't';
                            arkelime.ara_kelime_takke2[i] = 'T';
                            break;
                        case 16:
                            arkelime.ara_kelime_takke1[i] = 'c';
                            arkelime.ara_kelime_takke2[i] = 'C';
                            break;
                        case 'p':
                            arkelime.ara_kelime_takke1[i] = 'b';
                            arkelime.ara_kelime_takke2[i] = 'B';
                            break;
                        case 't':
                            arkelime.ara_kelime_takke1[i] = 'd';
                            arkelime.ara_kelime_takke2[i] = 'D';
                            break;
                    }
                }
            }
        }

        // The switch matches on ara_kelime2, the upper form, so it works whatever case the word
        // was typed in.
        if (zikla_son_harf) {
            for (AramaKelimeType arkelime : arkelimeler) {
                // This assumes lenKelime is at least 1. An empty term would index -1 here.
                i = arkelime.lenKelime - 1;
                switch (arkelime.ara_kelime2[i]) {
                    case 'B':
                        arkelime.ara_kelime_takke1[i] = 'p';
                        arkelime.ara_kelime_takke2[i] = 'P';
                        break;
                    case 'C':
                        arkelime.ara_kelime_takke1[i] = 16;
                        arkelime.ara_kelime_takke2[i] = 17;
                        break;
                    case 'D':
                        arkelime.ara_kelime_takke1[i] = 't';
                        arkelime.ara_kelime_takke2[i] = 'T';
                        break;
                    case 17:
                        arkelime.ara_kelime_takke1[i] = 'c';
                        arkelime.ara_kelime_takke2[i] = 'C';
                        break;
                    case 19:
                        arkelime.ara_kelime_takke1[i] = 'k';
                        arkelime.ara_kelime_takke2[i] = 'K';
                        break;
                    case 'K':
                        arkelime.ara_kelime_takke1[i] = 18;
                        arkelime.ara_kelime_takke2[i] = 19;
                        break;
                    case 'P':
                        arkelime.ara_kelime_takke1[i] = 'b';
                        arkelime.ara_kelime_takke2[i] = 'B';
                        break;
                    case 'T':
                        arkelime.ara_kelime_takke1[i] = 'd';
                        arkelime.ara_kelime_takke2[i] = 'D';
                        break;
                }
                i--;
                int ek = 0;
                if (arkelime.getKelime().startsWith("#"))
                    ek = -1; // baþtaki '#' harf sayýlmasýn
                // The second-to-last letter is changed only when its index is above 2. For "kitab"
                // (length 5) i is 3, so it changes. A leading '#' needs one more letter.
                if (i + ek > 2) // kýsa kelimelerde sondan ikinci harfi deðiþtirme...
                {
                    switch (arkelime.ara_kelime2[i]) {
                        case 'B':
                            arkelime.ara_kelime_takke1[i] = 'p';
                            arkelime.ara_kelime_takke2[i] = 'P';
                            break;
                        case 'C':
                            arkelime.ara_kelime_takke1[i] = 16;
                            arkelime.ara_kelime_takke2[i] = 17;
                            break;
                        case 'D':
                            arkelime.ara_kelime_takke1[i] = 't';
                            arkelime.ara_kelime_takke2[i] = 'T';
                            break;
                        case 17:
                            arkelime.ara_kelime_takke1[i] = 'c';
                            arkelime.ara_kelime_takke2[i] = 'C';
                            break;
                        case 19:
                            arkelime.ara_kelime_takke1[i] = 'k';
                            arkelime.ara_kelime_takke2[i] = 'K';
                            break;
                        case 'K':
                            arkelime.ara_kelime_takke1[i] = 18;
                            arkelime.ara_kelime_takke2[i] = 19;
                            break;
                        case 'P':
                            arkelime.ara_kelime_takke1[i] = 'b';
                            arkelime.ara_kelime_takke2[i] = 'B';
                            break;
                        case 'T':
                            arkelime.ara_kelime_takke1[i] = 'd';
                            arkelime.ara_kelime_takke2[i] = 'D';
                            break;
                    }
                }
            }
        }

        // Each term also gets its own Horspool-style skip table. Every entry starts at the full
        // length, then the characters before the last get lenKelime - i, and later positions
        // overwrite earlier ones. For "kala" that gives k=3, a=2, l=1.
        for (AramaKelimeType arkelime : arkelimeler) {
            // atlama tablosu
            for (i = 0; i < 256; i++)
                arkelime.skip[i] = (arkelime.lenKelime);

            for (i = 1; i < arkelime.lenKelime; i++)
            {
                // The +128 offset maps values -128..127 onto 0..255. A value outside that range
                // would go out of bounds.
                arkelime.skip[arkelime.ara_kelime1[i - 1] + 128] = arkelime.lenKelime - i;
                arkelime.skip[arkelime.ara_kelime2[i - 1] + 128] = arkelime.lenKelime - i;
                if (dokus_harflerde) {
                    arkelime.skip[arkelime.ara_kelime_takke1[i - 1] + 128] = arkelime.lenKelime - i;
                    arkelime.skip[arkelime.ara_kelime_takke2[i - 1] + 128] = arkelime.lenKelime - i;
                    arkelime.skip[arkelime.ara_kelime_2takke1[i - 1] + 128] = arkelime.lenKelime - i;
                    arkelime.skip[arkelime.ara_kelime_2takke2[i - 1] + 128] = arkelime.lenKelime - i;
                }
            }
            if (ozel_apostof)
                arkelime.skip['\''+128] = 1;

            // Punctuation gets a skip of 1 so that the search never jumps over a character that
            // may sit next to a match.
            arkelime.skip[','+128] = 1; // ,
            arkelime.skip['"'+128] = 1; // "
            arkelime.skip[';'+128] = 1; // ;
            arkelime.skip['.'+128] = 1; // .
            arkelime.skip[':'+128] = 1; // :
            arkelime.skip['?'+128] = 1; // ?

            arkelime.skip['!'+128] = 1; // !
            arkelime.skip['<'+128] = 1; // <
            arkelime.skip['>'+128] = 1; // >
        }
    }

    public void aramaPreProcessing(AramaKelimeType arkelime, int[] skipTable,
                                    boolean ozel_apostof, boolean dokus_harflerde, boolean zikla_ilk_harf,
                                    boolean zikla_son_harf, boolean tum_harfleri_buyut, boolean uzun_mu_bakilsin, boolean sirasiz) {
        AramaKelimeType[] arkelimeler = new AramaKelimeType[1];
        arkelimeler[0] = arkelime;
        aramaPreProcessing(arkelimeler, skipTable, ozel_apostof, dokus_harflerde, zikla_ilk_harf, zikla_son_harf, tum_harfleri_buyut, uzun_mu_bakilsin, sirasiz);
    }

    /**
     * This clears any earlier search results before it starts.
     */
    public void aramaPreProcessing(AramaKelimeType[] arkelimeler, int[] skipTable,
            boolean ozel_apostof, boolean dokus_harflerde, boolean zikla_ilk_harf,
                            boolean zikla_son_harf, boolean tum_harfleri_buyut, boolean uzun_mu_bakilsin, boolean sirasiz) {
        aramaKelimeleriSearchSonuclar = null;
        int i, j;
        // The sort compares lenKelime values that are already on the terms on entry, because
        // preProcess only sets them afterwards.
        if (!sirasiz) {
            // kelimeleri uzunluklarýna göre büyükten küçüðe sýrala
            AramaKelimeType tmp;
            for (i = 0; i < arkelimeler.length - 1; i++) {
                for (j = i + 1; j < arkelimeler.length; j++) {
                    // Unless sirasiz is set, the longest term is moved first, because the shared
                    // skip table below uses only arkelimeler[0].
                    if (arkelimeler[j].lenKelime > arkelimeler[i].lenKelime) {
                        tmp = arkelimeler[i];
                        arkelimeler[i] = arkelimeler[j];
                        arkelimeler[j] = tmp;
                    }
                }
            }
        }

        preProcess(arkelimeler, ozel_apostof, dokus_harflerde, zikla_ilk_harf, zikla_son_harf, tum_harfleri_buyut, uzun_mu_bakilsin);

        // atlama tablosu ilk kelimeye göre
        for (i = 0; i < 256; i++)
            skipTable[i]  = arkelimeler[0].lenKelime;

        for (i = 1; i < arkelimeler[0].lenKelime; i++)
        {
            skipTable[arkelimeler[0].ara_kelime1[i - 1] + 128] = arkelimeler[0].lenKelime - i;
            skipTable[arkelimeler[0].ara_kelime2[i - 1] + 128] = arkelimeler[0].lenKelime - i;
            if (dokus_harflerde) {
                skipTable[arkelimeler[0].ara_kelime_takke1[i - 1] + 128] = arkelimeler[0].lenKelime - i;
                skipTable[arkelimeler[0].ara_kelime_takke2[i - 1] + 128] = arkelimeler[0].lenKelime - i;
                skipTable[arkelimeler[0].ara_kelime_2takke1[i - 1] + 128] = arkelimeler[0].lenKelime - i;
                skipTable[arkelimeler[0].ara_kelime_2takke2[i - 1] + 128] = arkelimeler[0].lenKelime - i;
            }
        }

        if (ozel_apostof)
            skipTable['\''+128] = 1;

        skipTable[','+128] = 1; // ,
        skipTable['"'+128] = 1; // "
        skipTable[';'+128] = 1; // ;
        skipTable['.'+128] = 1; // .
        skipTable[':'+128] = 1; // :
        skipTable['?'+128] = 1; // ?

        skipTable['!'+128] = 1; // !
        skipTable['<'+128] = 1; // <
        skipTable['>'+128] = 1; // >
        // sirasiz leads to init(1), every other case to init(3).
        if (sirasiz)
            Cumle.init(1);
        else
            Cumle.init(3);
    }

    String[] veyaKelimeler;
    public void aramaPreProcessingVeya(AramaKelimeType[] arkelimeler, int[] skipTable,
                            boolean ozel_apostof, boolean dokus_harflerde, boolean zikla_ilk_harf,
                            boolean zikla_son_harf) {
        // Biz burada arkelime[0] lenKelime'nin en küçük olduðundan kendimizi emin etmek zorundayýz...
        int i;
        int k;
        AramaKelimeType tmp;
        int min, lenKelime;

        preProcess(arkelimeler, ozel_apostof, dokus_harflerde, zikla_ilk_harf, zikla_son_harf, false, true);

        // The shortest term is swapped to index 0. Shifts based on its length can never be longer
        // than any term, so no alternative is skipped.
        min = 0; lenKelime = arkelimeler[min].lenKelime;
        for (i = 1; i < arkelimeler.length; i++) {
            if (arkelimeler[i].lenKelime < lenKelime) {
                lenKelime = arkelimeler[i].lenKelime; min = i;
            }
        }
        if (min != 0) {
            tmp = arkelimeler[0];
            arkelimeler[0] = arkelimeler[min];
            arkelimeler[min] = tmp;
        }

        // atlama tablosu en kýsa kelimenin uzunluðuna göre
        for (i = 0; i < 256; i++)
            skipTable[i]  = lenKelime;

        AramaKelimeType arkelime;
        for (i = 1; i < lenKelime; i++)
        {
            for (k = 0; k < arkelimeler.length; k++) {
                arkelime = ((AramaKelimeType) arkelimeler[k]);
                // For each character the smallest shift over all terms is kept, so the shared
                // table is safe for every alternative.
                if (skipTable[arkelime.ara_kelime1[i - 1] + 128] > lenKelime - i)
                    skipTable[arkelime.ara_kelime1[i - 1] + 128] = lenKelime - i;

                if (skipTable[arkelime.ara_kelime2[i - 1] + 128] > lenKelime - i)
                    skipTable[arkelime.ara_kelime2[i - 1] + 128] = lenKelime - i;

                if (skipTable[arkelime.ara_kelime_takke1[i - 1] + 128] > lenKelime - i)
                    skipTable[arkelime.ara_kelime_takke1[i - 1] + 128] = lenKelime - i;

                if (skipTable[arkelime.ara_kelime_takke2[i - 1] + 128] > lenKelime - i)
                    skipTable[arkelime.ara_kelime_takke2[i - 1] + 128] = lenKelime - i;
            }
        }

        if (ozel_apostof)
            skipTable['\''+128] = 1;

        // Unlike the single-term table, only apostrophe, comma, double quote and semicolon are
        // forced to 1 here.
        skipTable[','+128] = 1; // ,
        skipTable['"'+128] = 1; // "
        skipTable[';'+128] = 1; // ;

        // Veya kelimelerini hazýrla ---
        veyaKelimeler = new String[lenKelime];

        for (i = 0; i < lenKelime; i++) {
            StringBuilder temp = new StringBuilder();
            for (k = 0; k < arkelimeler.length; k++) {
                arkelime = ((AramaKelimeType) arkelimeler[k]);
                temp.append("");
                temp.append(((char) arkelime.ara_kelime1[i]));
                temp.append(((char) arkelime.ara_kelime2[i]));
                temp.append(((char) arkelime.ara_kelime_takke1[i]));
                temp.append(((char) arkelime.ara_kelime_takke2[i]));
            }
            veyaKelimeler[i] = temp.toString();
        }

        Cumle.init(3);
    }

    public boolean char_mi2(byte c) {
        return char_mi(c) || c == '\'' || c == '"' || c == '-' || c >= 131;
    }

    public boolean char_mi3(byte c) {
        // The value is compared as a signed byte, so the unsigned range 131..255 is -125..-1.
        return char_mi(c) || c == '\'' || c == '"' || c == '-' || (c < 0 && c >= (byte)(256 - 131));
    }
    private boolean kelimeBasiMi(byte[] dizin, int ara_from) {
        // This moves left past bytes equal to 175 or in the 210..255 range, which are treated as
        // attached to the letter. Index 0 or less counts as the start of a word.
        while(ara_from >= 0 && dizin[ara_from] < 0 && ( dizin[ara_from] == (byte) 175 || dizin[ara_from] >= (byte)210))
            ara_from--;
        return (ara_from <= 0 || (dizin[ara_from] == (byte) 130 || dizin[ara_from] == (byte) 173 || dizin[ara_from] > (byte) 175));
    }

    private boolean kelimeSonuMu(byte[] dizin, int ara_from) {
        // This mirrors kelimeBasiMi going right. Reaching the end of the array counts as the end
        // of a word.
        while(ara_from < dizin.length && dizin[ara_from] < 0 && ( dizin[ara_from] == (byte) 175 || dizin[ara_from] >= (byte)210))
            ara_from++;
        return (ara_from >= dizin.length || (dizin[ara_from] == (byte) 130 || dizin[ara_from] == (byte) 173 || dizin[ara_from] > (byte) 175));
    }

    /**
     * This overload passes false as the last argument of the full first_search.
     */
    public int first_search(byte[] dizin, int[] skip, int ara_from, int len, AramaKelimeType arkelime,
                            boolean apostof, int skip_noktalama, boolean dokus_harfler) {
        return first_search(dizin,skip,ara_from,len,arkelime, apostof, skip_noktalama, dokus_harfler, false);
    }
}
