/*
 * Holds a font number, a size and four float arrays, one for each typeface style. getArray chooses
 * among them with the Typeface style constants. The constructors never fill the arrays, so they
 * stay null until callers set them.
 */
package com.ralvinor.okumaarabic.genel;

import android.graphics.Typeface;

public class BaseFontArray {
    public int fontNo,fontSize;
    public float[] fontNormal,fontBold,fontItalic,fontBoldItalic;
    public BaseFontArray(int fontNo){
        this.fontNo = fontNo;
    }
    public BaseFontArray(int fontNo,int fontSizeP){
        this.fontNo = fontNo;this.fontSize=fontSizeP;
    }

    /**
     * For example, Typeface.BOLD (1) returns fontBold, while 0 or any value outside 1 to 3 returns
     * fontNormal.
     */
    public float[] getArray(int fontType){

        float[] retDeger;
        switch (fontType) {
            case Typeface.BOLD:// 1
                retDeger= fontBold;
                break;
            case Typeface.ITALIC:// 2
                retDeger=fontItalic;
                break;
            case Typeface.BOLD_ITALIC:// 3
                retDeger=fontBoldItalic;
                break;
            default:// normal
                retDeger=fontNormal;
                break;
        }
        return retDeger;
    }
}
