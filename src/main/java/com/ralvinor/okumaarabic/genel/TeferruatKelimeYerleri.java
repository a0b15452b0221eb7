/*
 * Holds a pair of integer offsets, offset and offsetSon, set by the constructor.
 */
package com.ralvinor.okumaarabic.genel;

public class TeferruatKelimeYerleri {
    public int offset;
    public int offsetSon;

    public TeferruatKelimeYerleri(int mOffset, int mOffsetSon) {
        offset = mOffset;
        offsetSon = mOffsetSon;
    }
}
