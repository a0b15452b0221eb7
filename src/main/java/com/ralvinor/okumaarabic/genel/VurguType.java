/*
 * Holds one highlight's range, list number, colour and kind flags.
 */
package com.ralvinor.okumaarabic.genel;

public class VurguType {
    public int vurguBas;
    public int vurguSon;
    public int vurguListeNo;
    public int vurguRGB;
    public BoyaAltCiz boyaAltCiz;
    public boolean mealMi;
    public boolean notMu;
    public boolean dersNotMu;

    /**
     * Both flags give HER_IKISDE and fill alone gives SADECE_BOYA. No fill gives SADECE_ALT_CIZ
     * even when altCizVar is false.
     */
    public void boyaAltCizAta(boolean boyaVar, boolean altCizVar) {
        if (boyaVar) {
            if (altCizVar)
                boyaAltCiz = BoyaAltCiz.HER_IKISDE;
            else
                boyaAltCiz = BoyaAltCiz.SADECE_BOYA;
        } else {
            boyaAltCiz = BoyaAltCiz.SADECE_ALT_CIZ;
        }
    }
}
