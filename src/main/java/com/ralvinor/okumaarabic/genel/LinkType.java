/*
 * Holds one link as two strings, a name and a note unique name, stored as given.
 */
package com.ralvinor.okumaarabic.genel;

public class LinkType {
    public String baglantiName;
    public String baglantiNoteUniqueName;

    public LinkType(String mBaglantiName, String mBaglantiNoteUniqueName) {
        baglantiName = mBaglantiName;
        baglantiNoteUniqueName = mBaglantiNoteUniqueName;
    }
}
