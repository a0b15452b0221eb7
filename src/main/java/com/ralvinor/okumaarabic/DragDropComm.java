/*
 * Callback through which a host learns that a list item was removed.
 */
package com.ralvinor.okumaarabic;

public interface DragDropComm {
    void listItemSilindi();
}
