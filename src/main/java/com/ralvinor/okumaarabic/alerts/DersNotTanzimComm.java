/*
 * Callback through which finished work hands back a two-dimensional string table.
 */
package com.ralvinor.okumaarabic.alerts;

public interface DersNotTanzimComm {
    void tamamlandi(String[][] hTablo);
}
