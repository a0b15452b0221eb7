package com.ralvinor.okumaarabic;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.appcompat.app.AppCompatActivity;
import com.ralvinor.okumaarabic.genel.AramaKelimeType;
import com.ralvinor.okumaarabic.genel.Cumle;
import com.ralvinor.okumaarabic.genel.WordType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class OkumaBaseActivity extends AppCompatActivity {
    public static InputStream fis;
    LatArabOsm osmArabTakip;
    static byte wCh;

    static boolean tefekkurNoktaliVirgulVar;
    static boolean tefekkurIkiNoktaVar;
    static boolean tefekkurVirgulVar;
    static boolean tefekkurVeVar;

    static byte[] f_connection_ac_inner(Context c, String fileName) {
        byte[] buffer = null;

        try {
            AssetManager am = c.getAssets();
            File extDir = c.getExternalFilesDir(null);
            String ff=null;
            if(extDir!=null)
                ff = extDir.getAbsolutePath();
            boolean buyukMu = false;
            // ********** Çok büyük kitapları okuyabilmek için kitap dosyası parçalara bölünerek ayrı dosyalara yazılmış ve 3 ayrı dosya sırayla okunacak. *******************
            String fileNameDot = fileName.substring(0, fileName.indexOf('.'));
            // Large books are stored in numbered parts. For each part the "books/<name>N.and"
            // asset is tried first, and the external-files "<name>N.bnd" is used only if the asset
            // cannot be opened.
            if (statikler.dosyaBuyukMu(fileNameDot)) {
                // ilk dosyayı açma
                try {
                    fis = am.open("books/" + fileNameDot + "1.and");
                } catch (IOException e) {
                    fis = null;
                }

                // file-system, assets'den sonra bakılıyor.
                boolean ads1 = false, ads2 = false, ads3 = false;
                if (fis == null && ff != null) {
                    File dosya = new File(ff + "/" + fileNameDot + "1.bnd");
                    fis = new FileInputStream(dosya);
                    ads1 = true;
                }

                // The 12 bytes taken off are the 6-byte signature read before the payload and the
                // 6-byte signature read after it, so i1 is the payload length only.
                int i1 = fis != null ? fis.available() - 12 : 0; // başlangıç ve bitiş imzası için 12 byte çıkarılıyor
                // ikinci dosyayı açma
                // önce assets'e gizli kitap
                InputStream fis2;
                try {
                    fis2 = am.open("books/" + fileNameDot + "2.and");
                } catch (IOException e) {
                    fis2 = null;
                }

                if (fis2 == null && ff != null) {
                    File dosya = new File(ff + "/" + fileNameDot + "2.bnd");
                    fis2 = new FileInputStream(dosya);
                    ads2 = true;
                }

                int i2 = 0;
                if (fis2 != null)
                    i2 = fis2.available() - 12;

                // ************* 3. dosyayı açma veya boş geçme *******************
                InputStream fis3;
                // A third part is opened only for books that dosyaCokBuyukMu reports. Otherwise
                // fis3 stays null, i3 is 0, and the third read block is skipped.
                if (!statikler.dosyaCokBuyukMu(fileNameDot)) {
                    fis3 = null;
                }
                else {
                    // assets'e gizli kitap
                    try {
                        fis3 = am.open("books/" + fileNameDot + "3.and");
                    } catch (IOException e) {
                        e.printStackTrace();
                        fis3 = null;
                    }
                    if (fis3==null && ff != null) {
                        File dosya = new File(ff + "/" + fileNameDot + "3.bnd");
                        fis3 = new FileInputStream(dosya);
                        ads3 = true;
                    }
                }
                int i3 = 0;
                if (fis3 != null)
                    i3 = fis3.available() - 12;


                // ************* 3 dosyayı da tek buffer dizisinde toplama ************
                buffer = new byte[i1 + i2 + i3];

                // *********** birinci dosyayı okuma ***************
                byte[] sifreTmp =new byte[12];
                // The order matters: the first 6 signature bytes go into sifreTmp[0..5], then the
                // payload, then the trailing 6 into sifreTmp[6..11]. Reading them in any other
                // order would shift the payload by 6 bytes.
                fis.read(sifreTmp, 0, 6);
                if (ads1) {
                    // hariciBuffDoldur returns the buffer to keep using, so its result is
                    // reassigned rather than assumed to be the same array.
                    buffer = hariciBuffDoldur(c, fis, fileNameDot + "1", buffer, 0);
                }
                else {
                    fis.read(buffer, 0, i1);
                }
                fis.read(sifreTmp, 6, 6);
                // ***************** şifreli kitap mı kontrolü *******************************************
                sifreKontrol(buffer, i1, 0, sifreTmp);

                fis.close();
                // *********** ikinci dosyayı okuma ***************
                if (fis2 != null) {
                    fis2.read(sifreTmp, 0, 6);
                    if (ads2) {
                        buffer = hariciBuffDoldur(c, fis2, fileNameDot + "2", buffer, i1);
                    }
                    else {
                        fis2.read(buffer, i1, i2);
                    }
                    fis2.read(sifreTmp, 6, 6);
                    sifreKontrol(buffer, i2, i1, sifreTmp);
                    fis2.close();
                }

                // ************************* 3. dosya okuma *************************************
                if (fis3 != null) {
                    fis3.read(sifreTmp, 0, 6);
                    if (ads3) {
                        buffer = hariciBuffDoldur(c, fis3, fileNameDot + "3", buffer, i1 + i2);
                    }
                    else {
                        fis3.read(buffer, i1 + i2, i3);
                    }
                    fis3.read(sifreTmp, 6, 6);
                    sifreKontrol(buffer, i3, i1 + i2, sifreTmp);
                    fis3.close();
                }
            }
            else {
                // *********** büyük kitap değil ****************
                try {
                    fis = am.open("books/" + fileName);
                } catch (IOException e) {
                    fis = null;
                }
                if (fis == null) {
                    File dosya = new File(ff + "/" + fileNameDot + ".bnd");
                    fis = new FileInputStream(dosya);
                    buyukMu = true;
                }

                int i4 = fis.available() - 12; // baş-son imza için
                byte[] sifreTmp = new byte[12];
                fis.read(sifreTmp, 0, 6);
                buffer = new byte[i4];
                if (buyukMu) {
                    buffer = hariciBuffDoldur(c, fis, fileNameDot, buffer, 0);
                }
                else {
                    fis.read(buffer);
                }
                fis.read(sifreTmp, 6, 6);
                sifreKontrol(buffer, i4, 0, sifreTmp);
                fis.close();
            }
            // Cumle.init(3) runs only after a successful load; the catch path skips it.
            Cumle.init(3);
        }
        catch (IOException ioe) {
            buffer = null;
            fis = null;
        }
        return buffer;
    }

    /**
     * Pads to two digits, e.g. 7 gives "07" and 12 gives "12". A negative value also takes the "0"
     * prefix, so -3 gives "0-3".
     */
    static String sifirEkle(int i) {
        if (i>=10)
            return "" +i;
        else
            return "0" + i;
    }
    /**
     * p_indx is a one-element in/out cursor and is advanced past the returned byte. A negative
     * cursor is reset to 0. Past the end, 0 is returned and the cursor does not move, which ends
     * the word loops below because they need a nonzero byte.
     */
    static byte byteCek(int[] p_indx, byte[] satirlar) {
        if (p_indx[0]<0) p_indx[0]=0;
        if (p_indx[0] < satirlar.length)
            return satirlar[p_indx[0]++];
        else
            return 0;
    }

    WordType wordCekInner(int p_indxBas, String satir) {
        WordType kelimeEditTemp = new WordType();
        wCh = 0;
        kelimeEditTemp.p_indxBas = p_indxBas;
        kelimeEditTemp.p_indxSon = (int)p_indxBas;
        kelimeEditTemp.latinMi = true;
        kelimeEditTemp.wordTextEkle(satir);
        return kelimeEditTemp;
    }
    /**
     * Reads one word starting at p_indx[0] and leaves the cursor after its terminator. wCh is
     * static and reset on every call, so it only describes the most recent word.
     */
    WordType wordCekInner(int[] p_indx, String dilLatinMi, byte[] satirlar, boolean cumleKMu) {
        WordType kelimeEditTemp = new WordType();
        wCh = 0;
        kelimeEditTemp.p_indxBas = p_indx[0];
        StringBuilder sbHarfBuffer= new StringBuilder();
        byte gecici=byteCek(p_indx, satirlar);
        // A leading 0x25 byte becomes one space in the text and is then skipped.
        if (gecici==0x25) {
            sbHarfBuffer.append(" ");
            gecici=byteCek(p_indx, satirlar);
        }
        boolean boslukLatinMi;
        if (gecici== (byte) 0x20 || gecici== (byte) 0x82) {
            if (gecici== (byte) 0x20) boslukLatinMi = true;
            else boslukLatinMi = false;
            while (gecici== (byte) 0x20 || gecici== (byte) 0x82) {
                sbHarfBuffer.append(" ");
                gecici=byteCek(p_indx, satirlar);
            }
            wCh = 0;
            // boşluklardan sonra 0x5c gelirse kelime yalnız boşluklardan oluşur.
            if (gecici == 0x5c) {
                sbHarfBuffer.append(" ");
                wCh = gecici;
                // byteCek has already moved past the 0x5c, so the word's last index is one less
                // than the cursor.
                kelimeEditTemp.p_indxSon = p_indx[0] - 1; // loop un son çalışmasında indeks arttı. bir eksiğini hesaplamak gerek.
                kelimeEditTemp.latinMi = boslukLatinMi;
                if (boslukLatinMi)
                    kelimeEditTemp.wordTextEkle(sbHarfBuffer.toString());
                else
                    kelimeEditTemp.wordTextEkle(textFuncs.arabiShapedDon(sbHarfBuffer));
                return kelimeEditTemp;
            }
        }

        if (gecici> 0) {
            // eğer sonu 0x5c ya da 0x20 değilse ve enter de değilse ekle harfbuffer'a.
            while ((gecici> 0) && (gecici!=0x20) && !enterMi(gecici) && (gecici!=0x5c) && (gecici!=0x3e) && (gecici!=0x7e) && (gecici!=0x7f)) {
                if ((gecici==0x7b) || (gecici==0x7d) || (gecici==0x3c) || ((gecici>=0x1d) && (gecici<=0x1f)) || (gecici==0x7c))
                    wCh = gecici; // özel karakter wCh'de tutuluyor
                if (dilLatinMi.startsWith("ru")) {
                    sbHarfBuffer.append(textFuncs.toRussian(gecici));
                }
                else if (dilLatinMi.startsWith("al")) {
                    sbHarfBuffer.append(textFuncs.toAlmanca(gecici));
                }
                else if (dilLatinMi.startsWith("es")) {
                    sbHarfBuffer.append(textFuncs.toIspanyolca(gecici));
                }
                else if (dilLatinMi.startsWith("kz")) {
                    sbHarfBuffer.append(textFuncs.toKazak(gecici));
                }
                else if (dilLatinMi.startsWith("ki_")) {
                    sbHarfBuffer.append(textFuncs.toKazak(gecici));
                }
                else if (dilLatinMi.startsWith("tc_")) {
                    sbHarfBuffer.append(textFuncs.toTacik(gecici));
                }
                else if (dilLatinMi.startsWith("ozb_")) {
                    sbHarfBuffer.append(textFuncs.toTacik(gecici));
                }
                else if (dilLatinMi.startsWith("oz_lat_")) {
                    sbHarfBuffer.append(textFuncs.toLatOzbekce(gecici));
                }
                else if (dilLatinMi.startsWith("trk_")) {
                    sbHarfBuffer.append(textFuncs.toTurkmence(gecici));
                }
                else if (dilLatinMi.startsWith("hol_")) {
                    sbHarfBuffer.append(textFuncs.toHollandaca(gecici));
                }
                else if (dilLatinMi.startsWith("bos_")) {
                    sbHarfBuffer.append(textFuncs.toBosnakca(gecici));
                }
                else if (dilLatinMi.startsWith("yun_")) {
                    if (gecici==0x5f) {
                        sbHarfBuffer.append((char)0x200c);
                        gecici=byteCek(p_indx, satirlar);
                        sbHarfBuffer.append(textFuncs.toTurkce(gecici));
                    }
                    else
                        sbHarfBuffer.append(textFuncs.toYunanca(gecici));
                }
                else {
                    sbHarfBuffer.append(textFuncs.toTurkce(gecici));
                }
                gecici=byteCek(p_indx, satirlar);
                // ************************************************************************
                if (cumleKMu) {
                    if ((gecici==0x2e)||(gecici==0x3f)||(gecici==0x21)||(tefekkurVirgulVar&&(gecici==0x2c))||(tefekkurNoktaliVirgulVar&&(gecici==0x3b))||(tefekkurIkiNoktaVar&&(gecici==0x3a))) {
                        sbHarfBuffer.append(textFuncs.toTurkce(gecici));
                        gecici=byteCek(p_indx, satirlar);
                        // A space right after a sentence-ending mark is turned into 10 so the code
                        // below treats it as a line break and a new sentence starts.
                        if (gecici== (byte) 0x20) gecici=10; // space'ı enter gibi gösterince yeni cümleye başlayacak
                        else if ((gecici==92)||(gecici==126)||(gecici==127)) {
                            wCh = gecici;
                            gecici=10;
                        }
                    }
                }

                // *************************** NOKTA BİTTİ **********************
            }

            // ****************** BOŞLUK / RETURN *******************************
            if ((gecici == 0x20) && (p_indx[0] < satirlar.length) && (satirlar[p_indx[0]] == 0x0a)) {
                gecici = byteCek(p_indx, satirlar);
                sbHarfBuffer.append(' ');
            }
            if (gecici==0x0a) sbHarfBuffer.append("\n");
            if (gecici==0x0d) sbHarfBuffer.append("\r");
            if (gecici==0x20) {
                // With the Turkish locale, a word that lowercases to "ve" ends in a newline
                // instead of a space, but only in sentence mode with tefekkurVeVar set.
                if (sbHarfBuffer.toString().toLowerCase(new Locale("tr")).equals("ve") && cumleKMu && tefekkurVeVar)
                    sbHarfBuffer.append("\n");
                else
                    sbHarfBuffer.append(" ");
            }
            if ((gecici == 0x5c) || (gecici == 0x7e) || (gecici == 0x7f)) {
                sbHarfBuffer.append(" ");
                wCh = gecici;
            }

            if (gecici==0x3e) {
                if (cumleKMu) {
                    if (sbHarfBuffer.length()>0) {
                        char sbb=sbHarfBuffer.charAt(sbHarfBuffer.length()-1);
                        // Before 0x3e, a buffer ending in a sentence mark (comma, semicolon and
                        // colon only when their flags are set) gets a newline; anything else gets
                        // a space.
                        if ((sbb=='.')||(sbb=='?')||(sbb=='!')||(tefekkurVirgulVar)&&(sbb==',')||(tefekkurNoktaliVirgulVar)&&(sbb==';')||(tefekkurIkiNoktaVar)&&(sbb==':') )
                            sbHarfBuffer.append("\n");
                        else
                            sbHarfBuffer.append(" "); // 0x20
                    }
                    else
                        sbHarfBuffer.append(" ");
                }
                else
                    sbHarfBuffer.append(" "); // 0x20
                wCh = gecici;
                // The lookahead stops one byte short of the end, so a line break in the final byte
                // is not consumed here.
                if ((p_indx[0] < satirlar.length - 1) && (enterMi(satirlar[p_indx[0]]))) {
                    gecici = byteCek(p_indx, satirlar);
                    sbHarfBuffer.append(satirlar[p_indx[0] - 1] == 0x0a ? "\n" : "\r");
                }
            }
            // The cursor points past the terminator that was read, so the word's end index is one
            // less.
            kelimeEditTemp.p_indxSon = p_indx[0] - 1; // son okunan harfi almadan küçültüyoruz.
            kelimeEditTemp.latinMi = true;
            kelimeEditTemp.wordTextEkle(sbHarfBuffer.toString());
        }
        // latin değil
        else if (gecici< 0) {
            // In a book not in Arabic format, a run of exactly three spaces followed by a
            // non-Latin byte is returned as a Latin word. The cursor steps back one so the
            // non-Latin byte is read again by the next call.
            if (!kitapArabiFormatta(dilLatinMi) && sbHarfBuffer.toString().equals("   ")) {
                // Arapça formatta olmayan kitapta üç boşluk latin kelime sayılır; okunan bayt geri bırakılır.
                p_indx[0]--;
                kelimeEditTemp.p_indxSon = p_indx[0] - 1;
                kelimeEditTemp.latinMi = true;
                kelimeEditTemp.wordTextEkle(sbHarfBuffer.toString());
                return kelimeEditTemp;
            }

            if ((osmArabTakip!=LatArabOsm.latin) && gecici==(byte)203)
                osmArabTakip=LatArabOsm.arab;
            if ((gecici==(byte)199) || (gecici==(byte)203)) {
                wCh = gecici;
                sbHarfBuffer.append('¼');
                gecici = byteCek(p_indx, satirlar);
            }
            if ((gecici==(byte)205)||(gecici==(byte)207)||(gecici==(byte)208)||(gecici==(byte)209)) {
                wCh = gecici;
                sbHarfBuffer.append(' ');
                gecici=byteCek(p_indx, satirlar);
            }

            // This records whether a sentence or pause mark appeared anywhere in the word; the
            // comma, semicolon and colon marks count only when their flags are set.
            int tefekkurMarkSeen = 0;
            while ((gecici< 0) && (gecici!=(byte)130) && (gecici!=0x20) && !enterMi(gecici)
                    && (gecici!=(byte)202) && (gecici!=0x5c) && (gecici!=0x7e)
                    && (gecici!=0x7f)
                    && (gecici!=(byte)204) && (gecici!=(byte)203)
                    && (gecici!=(byte)200) && (gecici!=(byte)199)
                    && (gecici!=(byte)206) && (gecici!=(byte)205) && (gecici!=(byte)207) && (gecici!=(byte)208) && (gecici!=(byte)209)
                ) {
                // Bytes here are negative, so adding 256 gives the unsigned code, e.g. (byte)200 =
                // -56 becomes char 200.
                sbHarfBuffer.append((char)(gecici+256));

                if ((gecici==(byte)184)  //  ¸
                    || (gecici==(byte)176) //  °
                    || (gecici==(byte)180) //  ´
                    || (tefekkurVirgulVar&&(gecici==(byte)182)) //  ¶
                    || (tefekkurNoktaliVirgulVar&&(gecici==(byte)183)) //  ·
                    || (tefekkurIkiNoktaVar&&(gecici==(byte)181)) //  µ
                )
                    tefekkurMarkSeen = 1;
                gecici=byteCek(p_indx, satirlar);
            }

            if ((gecici==(byte)200)||(gecici==(byte)206))
                wCh = gecici;

            if ((gecici==(byte)200)||(gecici==(byte)204)) {
                sbHarfBuffer.append('»');
                gecici=byteCek(p_indx, satirlar);
            }
            if (gecici==(byte)206) {
                if (satirlar[p_indx[0]]==(byte)130 || enterMi(satirlar[p_indx[0]]) ) {
                    sbHarfBuffer.append('¯');
                    gecici=byteCek(p_indx, satirlar);
                    if (gecici==(byte)130 && satirlar[p_indx[0]] ==(byte)130) {
                        sbHarfBuffer.append(' ');
                        gecici=byteCek(p_indx, satirlar);
                    }
                }
                else
                    sbHarfBuffer.append(' ');
            }

            // cümle sonu işareti görüldüyse boşluk enter gibi değerlendirilir
            if (cumleKMu && ((tefekkurMarkSeen!=0) || sbHarfBuffer.toString().equals("\u009d")&&tefekkurVeVar)&&!(dilLatinMi.startsWith("hizb")))
            if ((gecici==0x20)||(gecici==(byte) 0x82)) gecici=0x0a;
            if (gecici==0x0a) {
                // For non-Latin words the separator is inserted at the front of the buffer, not
                // appended, before shaping.
                sbHarfBuffer.insert(0,"\n");
            }
            if (gecici==0x0d) {
                sbHarfBuffer.insert(0,"\r");
            }
            if ((gecici==0x20)||(gecici==(byte) 0x82)) {
                sbHarfBuffer.insert(0," ");
            }
            if (gecici==(byte)9) {
                sbHarfBuffer.append("\t");
            }
            if (gecici==0x5c || gecici==(byte)202 || gecici==0x7e || gecici==0x7f) {
                sbHarfBuffer.insert(0, " ");
                wCh = gecici;
            }
            kelimeEditTemp.p_indxSon = p_indx[0] - 1;
            kelimeEditTemp.latinMi = false;
            kelimeEditTemp.wordTextEkle(textFuncs.arabiShapedDon(sbHarfBuffer));
        }
        return kelimeEditTemp;

    }
    /**
     * Each pattern array must hold at least as many bytes as the kept characters of the word,
     * since j indexes them directly.
     */
    public void arapcaAramaPreProcessing(AramaKelimeType akt, int[] cagrilanBMH, boolean latinSizeMi, boolean latinMi, boolean unluHarfSilinsinMi, boolean kitapM) {
        String hamKelime = akt.getKelime();
        byte[] arapcaAramaKelime1 = akt.ara_kelime1;
        byte[] arapcaAramaKelime2 = akt.ara_kelime2;
        byte[] arapcaAramaKelimeTakke1 = akt.ara_kelime_takke1;
        byte[] arapcaAramaKelimeTakke2 = akt.ara_kelime_takke2;
        int j = 0;
        for (int i = 0; i < hamKelime.length(); i++) {
            // Characters 175 and 201 are always dropped from the pattern, 130 is dropped only when
            // latinSizeMi is set, and 210..222 only when latinMi is set. Dropped characters do not
            // count toward lenKelime.
            if (! (
                hamKelime.charAt(i) == (char)175
                || hamKelime.charAt(i) == ((char)201)
                || (hamKelime.charAt(i) == (char)130 && latinSizeMi)
                || (latinMi && (hamKelime.charAt(i) >= ((char)210) && hamKelime.charAt(i) <= ((char)222)))
                )
            ){
                // When vowel removal is on, each of 131, 164, 165 and 166 puts all four variants
                // into the four patterns, so any one of them matches at that position.
                if (unluHarfSilinsinMi && (hamKelime.charAt(i) == (char)131 || hamKelime.charAt(i) == (char)164 || hamKelime.charAt(i) == (char)165 || hamKelime.charAt(i) == (char)166)) {
                    arapcaAramaKelime1[j]=  ((byte) 0x83);
                    arapcaAramaKelime2[j]= ((byte) 0xa4);
                    arapcaAramaKelimeTakke1[j]=  ((byte) 0xa5);
                    arapcaAramaKelimeTakke2[j]=  ((byte) 0xa6);
                }
                else {
                    arapcaAramaKelime1[j]=  (byte) hamKelime.charAt(i);
                    // The second pattern swaps 158 and 159, so either form matches.
                    if (hamKelime.charAt(i) == (char)158)
                        arapcaAramaKelime2[j]=  (byte) (0x9f);
                    else if (hamKelime.charAt(i) == (char)159)
                        arapcaAramaKelime2[j]=  (byte) (0x9e);
                    else
                        arapcaAramaKelime2[j]=  (byte) hamKelime.charAt(i);
                    arapcaAramaKelimeTakke1[j]= (byte) hamKelime.charAt(i);
                    arapcaAramaKelimeTakke2[j]= (byte) hamKelime.charAt(i);
                }
                j++;
            }
        }
        akt.lenKelime=j;

        // Every byte's default shift is the pattern length j. The loop below stops before the last
        // position, as in Boyer-Moore-Horspool, so the last character keeps the full shift unless
        // it also appears earlier.
        for (int i = 0; i <256 ; i++) {
            cagrilanBMH[i] = j;
        }
        for (int i = 1; i < j; i++) {
            // Adding 128 maps a signed byte into 0..255, e.g. 0x83 = -125 gives index 3.
            cagrilanBMH[((int) arapcaAramaKelime1[i - 1]) + 128] = j - i;
            cagrilanBMH[((int) arapcaAramaKelime2[i - 1]) + 128] = j - i;
            cagrilanBMH[((int) arapcaAramaKelimeTakke1[i - 1]) + 128] = j - i;
            cagrilanBMH[((int) arapcaAramaKelimeTakke2[i - 1]) + 128] = j - i;
        }
        if (latinMi)
            for (byte i = -46; i < -15; i++) // -46 ile -16 arasındaki noktalama gibi harfleri pas geçer
                cagrilanBMH[i+128] = 1;
        if (latinSizeMi)
            cagrilanBMH[2] = 1; // 0x82 harfini pas geçer.
        // Index 47 is 0xaf (-81 + 128), 57 is 0xb9 and 73 is 0xc9. Shift 1 steps over these bytes
        // one at a time.
        cagrilanBMH[47] = 1; // 0xaf, 0xb9 ve 0xc9 baytları pas geçilir
        cagrilanBMH[57] = 1;
        cagrilanBMH[73] = 1;

        // aşağısı BMH skip tablosu için.
        for (int i = 0; i <256 ; i++)
            akt.skip[i] = j;
        // akt.skip is filled with exactly the same values as cagrilanBMH, so the two tables stay
        // identical.
        for (int i = 1; i < j; i++) {
            akt.skip[((int) arapcaAramaKelime1[i - 1]) + 128] = j - i;
            akt.skip[((int) arapcaAramaKelime2[i - 1]) + 128] = j - i;
            akt.skip[((int) arapcaAramaKelimeTakke1[i - 1]) + 128] = j - i;
            akt.skip[((int) arapcaAramaKelimeTakke2[i - 1]) + 128] = j - i;
        }
        if (latinMi)
            for (byte i = -46; i < -15; i++) // -46 ile -16 arasındaki noktalama gibi harfleri pas geçer
                akt.skip[i+128] = 1;
        if (latinSizeMi)
            akt.skip[2] = 1; // 0x82 harfini pas geçer.
        akt.skip[47] = 1; // 0xaf, 0xb9 ve 0xc9 baytları pas geçilir
        akt.skip[57] = 1;
        akt.skip[73] = 1;
        // Books use Cumle.init(1) and other sources use 3.
        Cumle.init(!kitapM ? 3 : 1);
    }


}
