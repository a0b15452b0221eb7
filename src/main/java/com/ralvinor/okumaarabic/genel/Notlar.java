/*
 * Builds a note from encoded strings. The unique name gives an alias and a time string in two
 * orders, the '='-separated data string gives the remaining fields, and a third string lists
 * links.
 */
package com.ralvinor.okumaarabic.genel;

import java.util.ArrayList;
import java.util.List;

public class Notlar {
    public String notMetin;
    public String kName;
    public String shNo;
    public String fName;
    public String fihristName;
    public String notUniqueName;

    public String notTarihSirala;
    public String notTarihGoster;
    public int renkRGB;
    public int kitapBoyamaSon;
    public int kitapBoyamaBas;
    public boolean boyamaVarMi;
    public boolean altCizgi;
    public String notAlias;
    public List<LinkType> links = new ArrayList<>();

    private void baslangic() {
        renkRGB = 0;
        kitapBoyamaSon = 0;
        kitapBoyamaBas = 0;
        boyamaVarMi = true;
        altCizgi = false;
    }

    public Notlar() {
        baslangic();
    }

    /**
     * This constructor does not call baslangic, so boyamaVarMi stays false unless the data string
     * carries a colouring tail.
     */
    public Notlar(String tUniqueName, String aUniqueVeriStr, String tBaglantiStr) {
        notUniqueName = tUniqueName;

        int j = tUniqueName.indexOf('@');
        int k;
        // Runs only when '@' appears after position 0. The part before the next '@' must split
        // into three ':' fields, and the first two are zero-padded, so "7:1:9" shows as "07:01:9"
        // and sorts as "9:01:07".
        if (j > 0) {
            notAlias = tUniqueName.substring(0, j);
            j++;
            k = tUniqueName.indexOf('@', j);
            String tt;
            if (k > 0)
                tt = tUniqueName.substring(j, k);
            else
                tt = tUniqueName.substring(j);
            String[] zz = tt.split(":");
            if (zz[0].length() == 1)
                zz[0] = "0" + zz[0];
            if (zz[1].length() == 1)
                zz[1] = "0" + zz[1];
            notTarihGoster = zz[0] + ":" + zz[1] + ":" + zz[2];
            notTarihSirala = zz[2] + ":" + zz[1] + ":" + zz[0];
        }

        // Expects five '=' separators in order fName, kName, kitapBoyamaBas, shNo, fihristName; a
        // missing one makes substring throw.
        j = aUniqueVeriStr.indexOf('=');
        fName = aUniqueVeriStr.substring(0, j);

        k = j+1;
        j = aUniqueVeriStr.indexOf('=', k);
        kName = aUniqueVeriStr.substring(k, j);

        k = j+1;
        j = aUniqueVeriStr.indexOf('=', k);
        kitapBoyamaBas = Integer.parseInt(aUniqueVeriStr.substring(k, j));

        k=j+1;
        j = aUniqueVeriStr.indexOf('=', k);
        shNo = aUniqueVeriStr.substring(k, j);

        k=j+1;
        j = aUniqueVeriStr.indexOf('=', k);
        fihristName = aUniqueVeriStr.substring(k, j);

        k = j+1;
        // Without the "=_=_=_=" marker the rest is the note text. Otherwise the tail carries end,
        // colour, two flags, both time strings and an optional alias that replaces the earlier
        // one.
        j = aUniqueVeriStr.indexOf("=_=_=_=", k);
        if (j <= 0)
            notMetin = aUniqueVeriStr.substring(k);
        else {
            notMetin = aUniqueVeriStr.substring(k, j);
            j+=7;
            String[] kitapBoyamaSon_str = aUniqueVeriStr.substring(j).split("=");
            kitapBoyamaSon = Integer.parseInt(kitapBoyamaSon_str[0]);
            renkRGB = Integer.parseInt(kitapBoyamaSon_str[1]);
            boyamaVarMi = Boolean.parseBoolean(kitapBoyamaSon_str[2]);
            altCizgi = Boolean.parseBoolean(kitapBoyamaSon_str[3]);

            notTarihGoster= kitapBoyamaSon_str[4];
            notTarihSirala= kitapBoyamaSon_str[5];
            notAlias = (kitapBoyamaSon_str.length > 6 ? kitapBoyamaSon_str[6] : "");
        }

        if (tBaglantiStr != null) {
            // Parts alternate name and unique name, so an odd count throws.
            String[] z = tBaglantiStr.split("=_=_=");
            for (int i=0; i<z.length; i+=2)
                links.add(new LinkType(z[i],z[i+1]));
        }
    }
}
