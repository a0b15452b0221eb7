package com.ralvinor.okumaarabic;

/**
 * Interface to communicate program selection dialog and KitapListesi class
 * Must implement kitaplarDegisti
 */
public interface ProgramCommunicator {
    /**
     * Called with the new book list after it changes.
     */
    void kitaplarDegisti(String kitapListesi_);
}
