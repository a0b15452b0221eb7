/*
 * Three theme groups, each with a fixed integer returned by getVal.
 */
package com.ralvinor.okumaarabic.genel;

public enum TemaGrup {
    LATIN_TEMA(0),
    EVRAD_TEMA(1),
    OSM_ARB_TEMA(2),
    ;

    private int val;
    TemaGrup(int aVal) {
        val = aVal;
    }

    public int getVal() { return val; }
}
