/*
 * Pairs two strings as one item; both fields remain writable after construction.
 */
package com.ralvinor.okumaarabic;

class WidgetItem {
    String text1, text2;

    WidgetItem(String text1, String text2) {
        this.text1 = text1;
        this.text2 = text2;
    }
}
