/*
 * Holds a start and end range plus a dashed-underline flag; the no-argument constructor creates an
 * empty range with both ends at -1.
 */
package com.ralvinor.okumaarabic.genel;

public class CumleSec {
    public int cumleBasiSec, cumleSonuSec;
    public boolean altDashedCizgi;

    public CumleSec() {
        cumleBasiSec = -1;
        cumleSonuSec=-1;
        altDashedCizgi=false;
    }

    public CumleSec(int cumleBasiSec, int cumleSonuSec, boolean altDashedCizgi) {
        this.cumleBasiSec = cumleBasiSec;
        this.cumleSonuSec = cumleSonuSec;
        this.altDashedCizgi = altDashedCizgi;
    }
    /**
     * Requires a start of zero or more and an end above zero, so a (0, 0) range counts as no
     * selection.
     */
    public boolean secimVar(){
        return cumleBasiSec >= 0 &&cumleSonuSec>0;
    }
}
