/*
 * Callbacks for changing an ordering, overall or within one rafNo.
 */
package com.ralvinor.okumaarabic;

public interface KitaplikTanzimComm {
    void kitaplikSiralamaDegistir(final String tarihOlsun);
    void kitaplikRafIciSiralamaDegistir(String[] kitaplar, final int rafNo);
}
