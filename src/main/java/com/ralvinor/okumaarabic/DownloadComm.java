/*
 * Rescan callbacks: all rows, one row by index, or one by name.
 */
package com.ralvinor.okumaarabic;

public interface DownloadComm {
    void listeTesbit();
    boolean listeTesbit(int pos);
    boolean listeTesbit(String fName);
}
