/*
 * Holds the start and end x values of one hasiye span.
 */
package com.ralvinor.okumaarabic.genel;

public class HasiyeType {
    public int hasiyeBasX,hasiyeSonX;
    public HasiyeType(int hasiyeBasX,int hasiyeSonX){
        this.hasiyeBasX=hasiyeBasX;
        this.hasiyeSonX=hasiyeSonX;
    }
}
