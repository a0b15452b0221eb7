/*
 * Callbacks reporting a finished file choice, as a string or a file pair, or a cancellation.
 */
package com.ralvinor.okumaarabic;

import java.io.File;

public interface DosyaSecCommunicator {


    void secimTamamlandi(String s);
    void secimTamamlandi(File f,File fpozisyon);
    void dialogCancelEt();
}
