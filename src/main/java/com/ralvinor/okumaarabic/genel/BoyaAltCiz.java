/*
 * Three modes: SADECE_BOYA, SADECE_ALT_CIZ and HER_IKISDE.
 */
package com.ralvinor.okumaarabic.genel;

public enum BoyaAltCiz {
    SADECE_BOYA,
    SADECE_ALT_CIZ,
    HER_IKISDE;
}
