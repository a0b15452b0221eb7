/*
 * Horizontal placement modes that LinesTypeListe applies to each line.
 */
package com.ralvinor.okumaarabic.genel;

public enum TextIndent {
    LEFT,
    CENTER,
    RIGHT,
    JUSTIFY
}
