/*
 * Five constants that tag a line's script; LinesTypeListe centres any line tagged arab.
 */
package com.ralvinor.okumaarabic;

public enum LatArabOsm {
    latin, arab, osmanlica, tanimsiz, arab_osm_karisik
}
