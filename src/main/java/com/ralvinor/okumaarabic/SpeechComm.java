/*
 * Single callback that passes a word to search to its implementer.
 */
package com.ralvinor.okumaarabic;

public interface SpeechComm {
        void speechAranacakKelime(String kelime);
}
