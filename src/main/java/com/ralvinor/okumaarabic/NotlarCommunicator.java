/*
 * Callbacks that note lists use to pass a chosen note, or edited note text, to their hosting
 * activity.
 */
package com.ralvinor.okumaarabic;

import com.ralvinor.okumaarabic.genel.Notlar;

public interface NotlarCommunicator {
    void notSecildi(int docIndex, String fName, String kName, int isaretlenecekMaddeNo);
    void notSecildi(Notlar not);
    void notlariGuncelle(String notAlias, String notMetin, Notlar not);
}
