/*
 * Checks the static book catalog and helpers of statikler against the asset files under
 * src/main/assets/books. Each book's name and file name must map one to the other, be unique, have
 * a valid page range and have its data files present. It then compares the two Quran verse-count
 * tables through the two index files and checks whole-year conversions between the Hijri, Rumi and
 * Gregorian calendars. Last come the letter-case helpers, whose codes are turned back into
 * characters with textFuncs.toTurkce and compared with Java's Turkish locale. All paths are
 * relative, so the tests must run with the module directory as the working directory.
 */
package com.ralvinor.okumaarabic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class StatiklerTest {

    @Test
    public void katalogAramalariVeKitapDosyalari() {
        HashSet<String> adlar = new HashSet<>(), dosyalar = new HashSet<>();
        // The catalog is parallel jagged arrays indexed [group][book]: butunKitaplarK holds names,
        // butunKitaplarF file names, and the two page arrays have the same shape, so a shorter row
        // in any of them throws here.
        for (int g = 0; g < statikler.butunKitaplarK.length; g++)
            for (int i = 0; i < statikler.butunKitaplarK[g].length; i++) {
                String k = statikler.butunKitaplarK[g][i], f = statikler.butunKitaplarF[g][i];
                assertEquals(f, statikler.fileNameBul(k));
                // Set.add returns false on a repeat, so a name or file name used twice anywhere in
                // the catalog fails; because && short-circuits, a repeated name fails before its
                // file name is recorded.
                assertTrue(adlar.add(k) && dosyalar.add(f));
                assertTrue(statikler.butunKitaplarIlkSayfa[g][i] <= statikler.butunKitaplarSonSayfa[g][i]);
                String yol = "src/main/assets/books/" + f;
                // The file name is the assertion message, so a failure names the book whose F.txt
                // is absent.
                assertTrue(f, new File(yol + "F.txt").exists());
                if (g <= 5)
                    assertTrue(f, new File(yol + (statikler.dosyaBuyukMu(f) ? "1.and" : ".and")).exists());
                else
                    assertTrue(f, new File(yol + ".prc").exists());
            }
        assertEquals(10, statikler.butunKitaplarF.length);
        // An unknown name gives an empty string rather than null.
        assertEquals("", statikler.fileNameBul("yok"));
        assertEquals("Sample Book", statikler.kitapNameKisalt("Sample Book"));
        // The 22-character name is cut to its first 14 characters, "Bir Çok Uzun K", plus "..",
        // while the 11-character "Sample Book" is kept whole.
        assertEquals("Bir Çok Uzun K..", statikler.kitapNameKisalt("Bir Çok Uzun Kitap Adı"));
    }

    @Test
    public void ayetSayilariIkiFihristteAyni() throws Exception {
        List<String> sure = satirlar("kuranF.txt"), harf = satirlar("kuranF2.txt");
        assertEquals(115, harf.size());
        for (int i = 1; i < sure.size(); i++)
            assertEquals(statikler.ayetNoKuranSirali[i - 1], statikler.ayetNoHarfSirali[harf.indexOf(sure.get(i)) - 1]);
    }

    /**
     * Splits on CRLF only, so a file saved with bare LF comes back as one line; trim removes stray
     * spaces so names match across the two files.
     */
    static List<String> satirlar(String ad) throws Exception {
        List<String> l = new ArrayList<>();
        for (String s : new String(Files.readAllBytes(Paths.get("src/main/assets/books/" + ad)), "UTF-8").split("\r\n"))
            l.add(s.trim());
        return l;
    }

    @Test
    public void tarihCevirIkiYonde() {
        // Years convert as whole numbers, so a round trip need not return the start: 1445 Hijri
        // gives 2023, but 2024 gives 1445.
        assertEquals(2023, statikler.tarihCevir(1445, statikler.TarihCevirType.HICRI_MILADI));
        assertEquals(1445, statikler.tarihCevir(2024, statikler.TarihCevirType.MILADI_HICRI));
        // Rumi to Gregorian is 584 years in both directions here (1440 and 2024).
        assertEquals(1439, statikler.tarihCevir(1445, statikler.TarihCevirType.HICRI_RUMI));
        assertEquals(1445, statikler.tarihCevir(1440, statikler.TarihCevirType.RUMI_HICRI));
        assertEquals(2024, statikler.tarihCevir(1440, statikler.TarihCevirType.RUMI_MILADI));
        assertEquals(1440, statikler.tarihCevir(2024, statikler.TarihCevirType.MILADI_RUMI));
        // A year far from the present checks that Hijri to Gregorian is not a fixed offset: 1445
        // to 2023 is 578, while 1300 to 1882 is 582.
        assertEquals(1882, statikler.tarihCevir(1300, statikler.TarihCevirType.HICRI_MILADI));
    }

    @Test
    public void harfKodlariToTurkceIleUyusur() {
        // Turkish case rules map 'I' to 'ı' and 'i' to 'İ', which the default root rules would
        // not, so the expected characters need this locale.
        Locale tr = new Locale("tr");
        for (char c : "abcçdefgğhıijklmnoöprsştuüvyzâêîôûABCÇDEFGĞHIİJKLMNOÖPRSŞTUÜVYZÂÊÎÔÛ".toCharArray()) {
            String s = String.valueOf(c);
            assertEquals(s.toLowerCase(tr).charAt(0), textFuncs.toTurkce(statikler.toLower(c)));
            // With true the circumflex letters keep their mark when upper-cased; with false, 'â'
            // becomes plain 'A', as checked below.
            assertEquals(s.toUpperCase(tr).charAt(0), textFuncs.toTurkce(statikler.toUpper(c, true)));
        }
        // Digits, '#', space, newline and '.' must pass unchanged through all four helpers.
        for (char c : "09# \n.".toCharArray()) {
            assertEquals(c, statikler.toLower(c));
            assertEquals(c, statikler.toUpper(c, true));
            assertEquals(c, statikler.takkeToLower(c));
            assertEquals(c, statikler.takkeToUpperOzelA(c));
        }
        assertEquals('A', textFuncs.toTurkce(statikler.toUpper('â', false)));
        // The takke helpers change the circumflex as well as the case: takkeToLower adds it to 'A'
        // and 'ı' but removes it from 'â'.
        assertEquals('â', textFuncs.toTurkce(statikler.takkeToLower('A')));
        assertEquals('a', textFuncs.toTurkce(statikler.takkeToLower('â')));
        assertEquals('î', textFuncs.toTurkce(statikler.takkeToLower('ı')));
        assertEquals('Ğ', textFuncs.toTurkce(statikler.takkeToUpper('g')));
        assertEquals('İ', textFuncs.toTurkce(statikler.takkeToUpper('î')));
        assertEquals('â', textFuncs.toTurkce(statikler.takkeToLowerOzelA('â')));
        assertEquals('Ô', textFuncs.toTurkce(statikler.takkeToUpperOzelA('o')));
    }
}
