/*
 * Keeps two static search markers shared across the app, both starting at -10. init resets both
 * only for argument 2 or 3; any other value leaves them unchanged.
 */
package com.ralvinor.okumaarabic.genel;

public class Cumle {
    public static int cumleBasiSearch = -10, cumleSonuSearch = -10;

    public static void init(int init) {
        if (init == 2) {
            cumleBasiSearch = -10;
            cumleSonuSearch = -10;
        }
        if (init == 3) {
            cumleBasiSearch = -10;
            cumleSonuSearch = -10;
        }
    }
}
