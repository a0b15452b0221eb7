package com.ralvinor.okumaarabic;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.appcompat.app.AppCompatActivity;
import com.ralvinor.okumaarabic.genel.AramaKelimeType;
import com.ralvinor.okumaarabic.genel.TeferruatKelimeYerleri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class OkumaBaseActivity extends AppCompatActivity
{
    public static int groupNo = 0;
    int indx;
    int foundSonIndx;
    int foundKelimeSira;
    AramaKelimeType[] aramaKelimeleriSearch;
    List<TeferruatKelimeYerleri> aramaKelimeleriSearchSonuclar;
    String[] veyaKelimeler;

    public int first_search(byte[] aranan_byte, int[] skip, int buffIndxBas, int buffIndxSon,
                            AramaKelimeType aramaKelimeTypeBaseLocal, boolean apostrofCoz,
                            int arama, boolean newlineVar, boolean eskiTechniqueBereketVar)
    {
        int i;
        int lenKelime;

        lenKelime = aramaKelimeTypeBaseLocal.lenKelime;

        byte[] ara_kelime1 = aramaKelimeTypeBaseLocal.ara_kelime1;
        byte[] ara_kelime2 = aramaKelimeTypeBaseLocal.ara_kelime2;
        byte[] ara_kelime_takke1 = aramaKelimeTypeBaseLocal.ara_kelime_takke1;
        byte[] ara_kelime_takke2 = aramaKelimeTypeBaseLocal.ara_kelime_takke2;
        byte[] ara_kelime_2takke1 = aramaKelimeTypeBaseLocal.ara_kelime_2takke1;
        byte[] ara_kelime_2takke2 = aramaKelimeTypeBaseLocal.ara_kelime_2takke2;

        boolean bulundu = false;

        int s = -1;
        int f = -1;

        // The window's right end starts lenKelime-1 past the start, and bytes are compared from
        // right to left. With buffIndxBas 10 and lenKelime 4, the first bytes compared are 13 down
        // to 10.
        i = buffIndxBas + lenKelime - 1;

        while( (i < buffIndxSon) && (!bulundu) )
        {
            int m = lenKelime;
            int j = i;
            int k = 0;
            while(m >= 1)
            {
                // By Java precedence, newlineVar only guards the first byte. The other listed
                // bytes are always skipped. A skipped byte moves j but not m, and k counts it so
                // the match end can be widened.
                if ( newlineVar && (aranan_byte[j] == (byte) 45) ||
                        (aranan_byte[j] == (byte) 34) || (aranan_byte[j] == (byte) 44) ||
                        (aranan_byte[j] == (byte) 59) || (aranan_byte[j] == (byte) 46) ||
                        (aranan_byte[j] == (byte) 63) || (aranan_byte[j] == (byte) 33) )
                {
                    j--;
                    k++;
                    continue;
                }

                // These bytes stand in for a space in the pattern. They use up one pattern
                // position as a match, so k does not grow.
                if ( ( ( aranan_byte[j] == (byte) 92) || ( aranan_byte[j] == (byte) 62) ||
                                ( aranan_byte[j] == (byte) 126 ) || ( aranan_byte[j] == (byte) 127 ) ) &&
                        ((byte)ara_kelime1[m-1] == (byte) 32) )
                {
                    j--;
                    m--;
                    continue;
                }

                if ( (aranan_byte[j] == ara_kelime1[m - 1])                 ||
                        (aranan_byte[j] == ara_kelime2[m - 1])               ||
                        (aranan_byte[j] == ara_kelime_takke1[m - 1])         ||
                        (aranan_byte[j] == ara_kelime_takke2[m - 1])         ||
                        (aranan_byte[j] == ara_kelime_2takke1[m - 1])        ||
                        (aranan_byte[j] == ara_kelime_2takke2[m - 1])        )
                {

                    j--;
                    m--;
                    continue;
                }
                else  if ( (m > 0) && (apostrofCoz == true) && ( aranan_byte[j] == (byte) '\'' ) )
                {
                    j--;
                    k++;
                    continue;
                }

                // Setting m to -1 ends the inner loop and marks a mismatch, so the m == 0 check
                // below fails.
                m=-1;
            }
            // Reaching m == 0 means every pattern byte matched. j is left one byte before the
            // match, or -1 at the buffer start.
            if (m == 0)
            {
                boolean kelimeBasi;
                if (eskiTechniqueBereketVar)
                {
                    // kelime satir basinda olmali
                    kelimeBasi = (j < 0) || (aranan_byte[j] == (byte) '\n');
                }
                else
                {
                    // yani baska harfin icinde olamaz
                    kelimeBasi = (j < 0) ||
                            ((aranan_byte[j] != (byte) '\'') && (aranan_byte[j] != (byte) '\"') && !char_mi(aranan_byte[j])) ||
                            (((aranan_byte[j] == (byte) '\'') || (aranan_byte[j] == (byte) '\"') || (aranan_byte[j] == (byte) '-')) &&
                                    !char_mi(aranan_byte[j - 1]));
                }

                if (kelimeBasi)
                {
                    s = j + 1;
                    // f is the last matched byte, including the k skipped bytes. A 4-byte word
                    // with one skipped apostrophe starting at 20 gives s 20 and f 24.
                    f = j + lenKelime + k;
                    bulundu = true;
                }

                if (bulundu)
                {
                    int sonIndx = j + lenKelime + k + 1;
                    boolean harfDevam = false;

                    // arama 1 rejects a match followed by a letter, or by an apostrophe and then a
                    // letter. arama 2 uses char_mi2 instead. sonIndx is not checked against the
                    // buffer end before it is read.
                    if ((lenKelime < aranan_byte.length) && (arama == 1))
                    {
                        harfDevam = char_mi(aranan_byte[sonIndx]) ||
                                ((aranan_byte[sonIndx] == (byte) '\'') && (sonIndx + 1 < aranan_byte.length) &&
                                        char_mi(aranan_byte[sonIndx + 1]));
                    }
                    if (!harfDevam && (arama == 2))
                        harfDevam = char_mi2(aranan_byte[sonIndx]);

                    // kelimenin devaminda harf varsa bulunmamis say
                    if (harfDevam)
                    {
                        // Clearing s but leaving f lets the outer loop keep scanning. foundSonIndx
                        // may then keep the end of a rejected hit if nothing later matches.
                        bulundu = false;
                        s = -1;
                    }
                }
            }
            // Boyer-Moore-Horspool style step: the shift comes from the byte at the window's right
            // end, offset by 128 so negative bytes index the 256-entry table. If the skip table
            // gives zero, the loop never advances.
            i += skip[aranan_byte[i] + 128];
        }

        // Callers read the match end from foundSonIndx. It is a side channel, so calls must not
        // interleave on the same instance.
        foundSonIndx = f;
        return s;
    }

    public int first_searchVeya(byte[] aranan_byte, int[] skip, int buffIndxBas, int buffIndxSon,
                            AramaKelimeType[] aramaKelimeTypeBaseLocal, boolean apostrofCoz,
                            boolean newlineVar)
    {

        int i;

        // The window length is the number of veyaKelimeler entries. Entry m-1 holds the bytes
        // allowed at position m-1 of the alternatives.
        int lenKelimeVeya = veyaKelimeler.length;

        int s = -1;
        int sira = 0;
        int f = -1;
        boolean bulundu = false;

        i = buffIndxBas + lenKelimeVeya - 1;

        while( (i < buffIndxSon) && (!bulundu) )
        {
            int m = lenKelimeVeya;
            int j = i;

            while(m >= 1)
            {
                // These bytes are skipped in the text without consuming a pattern position.
                if (aranan_byte[j] == (byte) 44
                      || aranan_byte[j] == (byte) 34 || aranan_byte[j] == (byte) 59)
                {
                    j--;
                    continue;
                }

                 int indxOf = veyaKelimeler[m - 1].indexOf((char) aranan_byte[j]);
                if (indxOf == -1)
                {
                    m=-1;
                    continue;
                }
                else
                {
                    // With apostrofCoz, an apostrophe just before a matched byte is stepped over
                    // along with it.
                    if ((j > 0) && (aranan_byte[j-1] == (byte) '\'') && (apostrofCoz ==true) )
                        j-=2;
                    else
                    j--;
                    m--;
                    continue;
                }
            }

            // A candidate prefix counts only at a word start: at the buffer start, or after a byte
            // that char_mi rejects.
            if ((m == 0) && ((j < 0) || (!char_mi(aranan_byte[j]))))
            {
                int t;
                // Alternatives are tried in array order, and the first full match wins. Its index
                // goes to foundKelimeSira.
                for (t=0; t < aramaKelimeTypeBaseLocal.length; t++)
                {
                    AramaKelimeType loopAramaKelimeType = aramaKelimeTypeBaseLocal[t];
                    m = 0;
                    boolean bulundu2 = true;
                    int ek = 0;
                    while ((m < loopAramaKelimeType.lenKelime) && (bulundu2))
                    {
                        // Each apostrophe met inside the word adds to ek. This shifts later
                        // comparisons right, and ek also widens the reported end.
                        if (( (aranan_byte[j+m+ek+1] == '\'') && (apostrofCoz ==true)))
                            ek++;

                        if (
                                (aranan_byte[j + m + ek + 1] == (byte) loopAramaKelimeType.ara_kelime1[m])                 ||
                                        (aranan_byte[j + m + ek + 1] == (byte) loopAramaKelimeType.ara_kelime2[m])               ||
                                        (aranan_byte[j + m +ek+ 1] == (byte) loopAramaKelimeType.ara_kelime_takke1[m])         ||
                                        (aranan_byte[j + m + ek + 1] == (byte) loopAramaKelimeType.ara_kelime_takke2[m])         ||
                                        (aranan_byte[j + m +ek+ 1] == (byte) loopAramaKelimeType.ara_kelime_2takke1[m])        ||
                                        (aranan_byte[j + m +ek+ 1] == (byte) loopAramaKelimeType.ara_kelime_2takke2[m]))
                        {
                            m++;
                        }
                        else
                        {
                            bulundu2 = false;
                        }
                    }

                    if (m == loopAramaKelimeType.lenKelime)
                    {
                        int sonIndx = j + loopAramaKelimeType.lenKelime + ek + 1;
                        // The trailing-letter check applies only with newlineVar. Otherwise any
                        // full match is accepted.
                        if ((!newlineVar) || (sonIndx >= aranan_byte.length) || (!char_mi(aranan_byte[sonIndx])))
                        {
                            s = j + 1;
                            f = j + loopAramaKelimeType.lenKelime + ek;
                            sira = t;
                            bulundu = true;
                            break;
                        }
                    }
                }
            }

            i += skip[aranan_byte[i] + 128];
        }

        foundSonIndx = f;
        foundKelimeSira = sira;
        return s;

    }

    /**
     * A paragraph start is two adjacent bytes: a space plus a space or '%'. geri looks at indx and
     * the byte before it; forward looks at indx and the byte after it.
     */
    boolean paragrafBasiMi(byte[] aranan_byte, int indx, boolean geri)
    {
        boolean paragrafBasiMi = false;
        int bs = aranan_byte.length;

        if (geri)
        {
            if ((indx >= 0) && (aranan_byte[indx] == (byte) ' '))
            {
                if (((indx - 1) >= 0) && (aranan_byte[indx - 1] == (byte) ' ' || aranan_byte[indx - 1] == (byte) '%'))
                    paragrafBasiMi = true;
            }
        }
        else
        {
            if ((indx < bs) && (aranan_byte[indx] == (byte) ' ' || aranan_byte[indx] == (byte) '%'))
            {
                if (((indx+ 1 < bs)) && (aranan_byte[indx+1] == (byte) ' '))
                    paragrafBasiMi = true;
            }
        }
        return paragrafBasiMi;
    }

    /**
     * Three modes, in priority order. newlineVar ends a range at a paragraph start or at '<' and
     * '>'. hariciRangeSonuVar (inside parentheses) ends it only at enterMi bytes. Otherwise it
     * ends at '!', '?', ':', a paragraph start, or a single '.'.
     */
    boolean rangeSonuMu(byte[] aranan_byte, int indx, boolean ileri, boolean hariciRangeSonuVar, boolean newlineVar)
    {
        boolean range_sonu = false;
        byte aranacak_byte = aranan_byte[indx];

        if (newlineVar)
        {
            range_sonu = paragrafBasiMi(aranan_byte, indx, !ileri);
            if (range_sonu || (aranacak_byte == (byte) '>') || (aranacak_byte == (byte) '<'))
            {
                range_sonu = true;
            }
        }
        else if (hariciRangeSonuVar)
        {
            range_sonu = enterMi(aranacak_byte);
        }
        else if (
                  (aranacak_byte == (byte) '!' )||
                  (aranacak_byte == (byte) '?' )||
                  (aranacak_byte == (byte) ':' )||
                  (paragrafBasiMi(aranan_byte, indx, !ileri) ) )
        {
            range_sonu = true;
        }
        else if(aranacak_byte == (byte) '.' )
        {
            if (ileri)
            {
                // A '.' next to another '.' does not end a range, so runs of dots stay inside the
                // sentence. indx+1 and indx-1 are not bounds checked.
                if (aranan_byte[indx + 1] != (byte) '.')
                    range_sonu = true;
            }
            else
            {
                if (aranan_byte[indx - 1] != (byte) '.')
                    range_sonu = true;
            }
        }

        return range_sonu;
    }

    /**
     * Only words not yet marked bulundu have their per-scan state cleared. Found words keep their
     * offsets.
     */
    private void grupKelimeSifirla(int loopTill)
    {
        for (int i = 0; i < loopTill; i++)
        {
            if (!aramaKelimeleriSearch[i].bulundu)
            {
                aramaKelimeleriSearch[i].kelimeIndx = 0;
                aramaKelimeleriSearch[i].extraChar = 0;
                aramaKelimeleriSearch[i].tmpBulundu = false;
            }
        }
    }

    public void initGrup()
    {
        int len = aramaKelimeleriSearch.length;

        // Index 0 is skipped here, so its flags survive initGrup. cleverSearch also matches from
        // index 1 and only checks index 0 through hepsiBulundu.
        for (int i = 1; i < len; i++)
        {
            aramaKelimeleriSearch[i].bulundu = false;
            aramaKelimeleriSearch[i].tmpBulundu = false;
            aramaKelimeleriSearch[i].extraChar = 0;
            aramaKelimeleriSearch[i].offSet = 0;
        }

        grupKelimeSifirla(len);
    }

    private boolean hepsiBulundu()
    {
        boolean hepsiBulundu=false;
        int i =0;
        for (; i < aramaKelimeleriSearch.length; i++)
        {
            if (! aramaKelimeleriSearch[i].bulundu)
                break;
        }
        if (i == aramaKelimeleriSearch.length)
            hepsiBulundu = true;

        return hepsiBulundu;
    }

    /**
     * If a word already sits at indx, this returns the first index past it, where the next search
     * resumes. It returns -1 when indx is free.
     */
    int indxBosMu(int indx)
    {
        int indxRet = -1;
        for (AramaKelimeType loopAramaKelimeleriSearch : aramaKelimeleriSearch)
            if (indx == loopAramaKelimeleriSearch.offSet)
            {
                indxRet = loopAramaKelimeleriSearch.offSet + loopAramaKelimeleriSearch.lenKelime + loopAramaKelimeleriSearch.extraChar + 1;
                break;
            }
        return indxRet;
    }

    boolean indxBosMuTeferruat(int indx)
    {
        for (int i = 0; i < aramaKelimeleriSearchSonuclar.size(); i++)
            if (indx == aramaKelimeleriSearchSonuclar.get(i).offset)
                return false;
        return true;
    }

    /**
     * Returns true when every group word lies inside one range around [baslagicIndx, bitisIndx].
     * On success, indx becomes the range start. foundSonIndx always becomes the range end.
     */
    boolean cleverSearch(byte[] aranan_byte, int baslagicIndx, int bitisIndx, boolean apostrofCoz, boolean tamKelime, boolean newlineVar, boolean teferruat)
    {
        // baslartan bitise kadar olan kelimeleri bul
        // range_sonuna kadar git, oradan itibaren baslangictan bitise kadar olan kelimeleri bul
        // range_basi olunca kucuk bir kontrolt yap, geri kalan kisimlarini arat

        int bs = aranan_byte.length;
        int i;
        int basiRange;
        int sonuRange=0;
        boolean susluIcinde = false;
        boolean hariciRangeSonuVar =false;

        // A single-word group has nothing else to match and counts as found.
        if (aramaKelimeleriSearch.length == 1)
            return  true;

        i = baslagicIndx-1;

        // asagidaki forlari kelime rangelarini ayarlamak icin kullaniyor

        // baslangici bulma
        while (i > 0)
        {
            if ((!susluIcinde) && rangeSonuMu(aranan_byte, i, false, hariciRangeSonuVar, newlineVar))
                break;

            // Scanning backward, ')' is met before its '(', so the parenthesis mode turns on at
            // ')' and off at '('. Braces nest one level; an unmatched '{' ends the range.
            if (aranan_byte[i] == (byte) ')' )
                hariciRangeSonuVar = true;

            if (aranan_byte[i] == (byte) '}' )
                susluIcinde = true;

            if (aranan_byte[i] == (byte) '(' )
                hariciRangeSonuVar = false;

            if (aranan_byte[i] == (byte) '{' )
            {
                if (susluIcinde)
                    susluIcinde = false;
                else
                    break;
            }

            i--;
        }

        if (i<0)
            i=0;

        basiRange = i;

        // A range that began on a line break is not treated as being inside parentheses for the
        // forward scan.
        if (enterMi(aranan_byte[i]))
        {
            hariciRangeSonuVar = false;
        }

        // sonu bulma
        susluIcinde = false;
        i = bitisIndx+1;

        while (i < bs)
        {
            if ((!susluIcinde) && rangeSonuMu(aranan_byte, i, true, hariciRangeSonuVar, newlineVar))
                break;

            if (aranan_byte[i] == (byte) '(' )
                hariciRangeSonuVar =true;

            if (aranan_byte[i] == (byte) '{' )
                susluIcinde =true;

            if (aranan_byte[i] == (byte) ')' )
                hariciRangeSonuVar =false;

            if (aranan_byte[i] == (byte) '}' )
            {
                if (susluIcinde)
                    susluIcinde = false;
                else
                    break;
            }

            i++;
        }

        if (i >= aranan_byte.length)
            i--;

        if (newlineVar)
        {
            // In newline mode, trailing tabs, angle brackets and line breaks are trimmed from the
            // range end.
            while ((aranan_byte[i] == (byte) '\t') || (aranan_byte[i] == (byte) '<') || (aranan_byte[i] == (byte) '>') ||
                    (enterMi(aranan_byte[i])))
                i--;

        }

        sonuRange = i;

        initGrup();

        int son = bs;
        boolean bulundu = true;
        int cbulundu=son;
        int hataliBulunan;

        // son is two past the range end, so first_search windows can reach the last byte.
        son = Math.min(son, i+2);

        // kelimeleri bulma
        for (int c = 1; c < aramaKelimeleriSearch.length; c++)
        {
            cbulundu = first_search(aranan_byte, aramaKelimeleriSearch[c].skip, basiRange, son, aramaKelimeleriSearch[c], apostrofCoz, tamKelime ? 1 : 0, false);

            // Each hit at an offset already taken by another group word is skipped, and the search
            // resumes just past that word. The same word is therefore not counted twice.
            while (cbulundu > -1)
            {
                hataliBulunan = indxBosMu(cbulundu);
                if (hataliBulunan < 0)
                    break;
                cbulundu = first_search(aranan_byte, aramaKelimeleriSearch[c].skip, hataliBulunan, son, aramaKelimeleriSearch[c], apostrofCoz, tamKelime ? 1 : 0, false);
            }

            if (cbulundu <= -1)
            {
                grupKelimeSifirla(aramaKelimeleriSearch.length);
                bulundu = false;
                break;
            }
            else
            {
                aramaKelimeleriSearch[c].offSet = cbulundu;
                // extraChar is the number of skipped bytes inside the hit. A 4-byte word spanning
                // offsets 10 to 14 gives 1.
                aramaKelimeleriSearch[c].extraChar = foundSonIndx -  cbulundu  - (aramaKelimeleriSearch[c].lenKelime) + 1;
                aramaKelimeleriSearch[c].bulundu = true;
            }
        }

        if (!hepsiBulundu())
        {
            bulundu = false;
            grupKelimeSifirla(aramaKelimeleriSearch.length);
        }
        else if (teferruat)
        {
            int s;
            // With teferruat, every occurrence of every group word in the range is collected once
            // per start offset. Each entry gets its start and its end plus one.
            aramaKelimeleriSearchSonuclar = new ArrayList<>();
            for (AramaKelimeType loopAramaKelimeleriSearch : aramaKelimeleriSearch)
            {
                int f;
                f =  first_search(aranan_byte, loopAramaKelimeleriSearch.skip, basiRange, son, loopAramaKelimeleriSearch, apostrofCoz, tamKelime ? 1 : 0, false);
                while (f >= 0)
                {
                        if (indxBosMuTeferruat(f))
                            aramaKelimeleriSearchSonuclar.add(new TeferruatKelimeYerleri(f, foundSonIndx+1));

                    // The next search starts two past the last match end. The window's right end
                    // also adds lenKelime-1.
                    s = foundSonIndx + 2;
                    f = first_search(aranan_byte, loopAramaKelimeleriSearch.skip, s, son, loopAramaKelimeleriSearch, apostrofCoz, tamKelime ? 1 : 0, false);
                }
            }
        }
        else
            aramaKelimeleriSearchSonuclar = null;

        foundSonIndx = sonuRange;
        if (bulundu)
            indx = basiRange;

        return bulundu;
    }

    /**
     * Reads the decimal digits from indx onward. It returns "0" if there are none, and its int can
     * overflow on long runs.
     */
    String sayfaToplam(byte[] teferruat_byte, int indx)
    {
        int sayfa_index = 0;

        while ((teferruat_byte[indx] >= (byte) '0') && (teferruat_byte[indx] <= (byte) '9'))
        {
            sayfa_index = sayfa_index * 10 + (teferruat_byte[indx] - '0');
            indx++;
        }

        return Integer.toString(sayfa_index);
    }

    /**
     * indx is clamped into the buffer, then the search goes back to the nearest '#'. The page
     * number follows that '#', or "0" if there is no '#'.
     */
    String sayfayiBul(byte[] teferruat_byte, int indx)
    {
        String sayfaRet;
        int bufBs = teferruat_byte.length;

        if (indx >= bufBs)
            indx = bufBs - 1;
        if (indx < 0)
            indx = 0;

        if (teferruat_byte[indx] == (byte) '#')
        {
            indx++;
            sayfaRet = sayfaToplam(teferruat_byte, indx);
        }
        else
        {
            while ((indx >= 0) && (teferruat_byte[indx] != (byte) '#'))
                indx--;
            if (indx >= 0)
            {
                indx++;
                sayfaRet = sayfaToplam(teferruat_byte, indx);
            }
            else
                sayfaRet = "0";
        }
        return sayfaRet;
    }

    /**
     * Twelve bytes at fixed fractions of bs are compared after XOR against passwd_byte. Any
     * mismatch ends the process. On success those bytes are overwritten with passwd_byte, so
     * running it twice on the same buffer compares different values.
     */
    static void sifreKontrol(byte[] teferruat_byte, int bs, int inc, byte[] passwd_byte)
    {
        if ((bXOR(teferruat_byte[(bs / 5) + inc], (0xAA)) != passwd_byte[0]) ||
                (bXOR(teferruat_byte[(bs / 5) + 1 + inc], (0xBB)) != passwd_byte[1]) ||
                (bXOR(teferruat_byte[(bs / 5) + 2 + inc], (0xCC)) != passwd_byte[2]) ||
                (bXOR(teferruat_byte[(bs / 5) * 2 + inc], (0xAA)) != passwd_byte[3]) ||
                (bXOR(teferruat_byte[(bs / 5) * 2 + 1 + inc], (0xBB)) != passwd_byte[4]) ||
                (bXOR(teferruat_byte[(bs / 5) * 2 + 2 + inc], (0xCC)) != passwd_byte[5]) ||
                (bXOR(teferruat_byte[(bs / 5) * 3 + inc], (0xAA)) != passwd_byte[6]) ||
                (bXOR(teferruat_byte[(bs / 5) * 3 + 1 + inc], (0xBB)) != passwd_byte[7]) ||
                (bXOR(teferruat_byte[(bs / 5) * 3 + 2 + inc], (0xCC)) != passwd_byte[8]) ||
                (bXOR(teferruat_byte[(bs / 5) * 4 + inc], (0xAA)) != passwd_byte[9]) ||
                (bXOR(teferruat_byte[(bs / 5) * 4 + 1 + inc], (0xBB)) != passwd_byte[10]) ||
                (bXOR(teferruat_byte[(bs / 5) * 4 + 2 + inc], (0xCC)) != passwd_byte[11]))
        {
            System.exit(0);
        }
        teferruat_byte[(bs / 5) + inc] = passwd_byte[0];
        teferruat_byte[(bs / 5) + 1 + inc] = passwd_byte[1];
        teferruat_byte[(bs / 5) + 2 + inc] = passwd_byte[2];
        teferruat_byte[(bs / 5) * 2 + inc] = passwd_byte[3];
        teferruat_byte[(bs / 5) * 2 + 1 + inc] = passwd_byte[4];
        teferruat_byte[(bs / 5) * 2 + 2 + inc] = passwd_byte[5];
        teferruat_byte[(bs / 5) * 3 + inc] = passwd_byte[6];
        teferruat_byte[(bs / 5) * 3 + 1 + inc] = passwd_byte[7];
        teferruat_byte[(bs / 5) * 3 + 2 + inc] = passwd_byte[8];
        teferruat_byte[(bs / 5) * 4 + inc] = passwd_byte[9];
        teferruat_byte[(bs / 5) * 4 + 1 + inc] = passwd_byte[10];
        teferruat_byte[(bs / 5) * 4 + 2 + inc] = passwd_byte[11];
    }

    boolean hariciKitapExistMi(String prefDosya)
    {
        boolean hariciDosyaExistMi = true;
        int kitapAdiNo = kitapAdiNoDon(prefDosya);
        String kitapPref = statikler.butunKitaplarF[groupNo][kitapAdiNo];

        // Groups 0 through 5 return true before any file check.
        if (groupNo <= 5)
            return true;

        // If getExternalFilesDir returns null, the paths start with "null" and the files are
        // reported missing.
        String externalFilesDir = null;
        File filesDir = this.getExternalFilesDir(null);
        if (filesDir != null)
            externalFilesDir = filesDir.getAbsolutePath() + "/";

        // Large books are split into 2 numbered parts, and very large ones into 3. All parts must
        // exist.
        if (statikler.dosyaBuyukMu(kitapPref))
        {
            hariciDosyaExistMi = new File(externalFilesDir + kitapPref + 1 + ".bnd").exists();
            hariciDosyaExistMi = hariciDosyaExistMi && new File(externalFilesDir + kitapPref + 2 + ".bnd").exists();

            if (statikler.dosyaCokBuyukMu(kitapPref))
                hariciDosyaExistMi = hariciDosyaExistMi && new File(externalFilesDir + kitapPref + 3 + ".bnd").exists();
        }
        else
        {
            hariciDosyaExistMi = new File(externalFilesDir + kitapPref + ".bnd").exists();
        }
        return hariciDosyaExistMi;
    }

    static byte[] hariciBuffDoldur(Context context, InputStream fis, String kitapPref, byte[] containerBuff, int indx)
    {
        AssetManager am = context.getAssets();
        InputStream is = null;
        try
        {
            is = am.open("books/" + kitapPref + ".prc");
            // available() is taken as the full asset size, and a single read is assumed to fill
            // the buffer.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer, 0, size);

            // dosyadan okudukimiz ile dosya icerisindeki uzunluklari bulmus oluyoruz
            int kaxbap[] = new int[size / 3];
            int kaxboq[] = new int[size / 3];
            int ect[] = new int[size / 3];

            int c, d, ipos;

            ipos = 0;
            for (c=0; c < kaxbap.length; c++)
            {
                // Each 3-byte record is a little-endian 16-bit index plus an unsigned length byte.
                // Bytes 0x34 0x01 0x05 give index 308 and length 5.
                d = ((buffer[ipos] < 0) ? 256+((int) buffer[ipos]) : (int) buffer[ipos]) + ((buffer[ipos+1] < 0) ? 256+((int) buffer[ipos+1]) : (int) buffer[ipos+1]) * 256;
                kaxbap[c] = d;
                ect[d] = buffer[ipos+2] < 0 ? 256+((int) buffer[ipos+2]) : (int) buffer[ipos+2];
                kaxboq[c] = ect[d];
                ipos += 3;
            }

            int[] eb = new int[kaxboq.length];
            eb[0] = 0;

            for (c = 1; c < kaxboq.length; c++)
            {
                // eb is a prefix sum of ect in index order. With lengths 5 and 3 at indices 0 and
                // 1, eb is 0, 5, 8.
                eb[c]= eb[c-1]+ect[c-1];
            }

            for (c = 0; c < eb.length; c++)
            {
                // Chunks are read from fis in record order and placed at their index's offset plus
                // indx. Each read is assumed to return the full length.
                fis.read(containerBuff, eb[kaxbap[c]]+indx, kaxboq[c]);
            }

        }
        catch (IOException e)
        {
            // On IOException the buffer is returned partly filled, with no signal to the caller.
            e.printStackTrace();
        }

        return containerBuff;
    }


}
