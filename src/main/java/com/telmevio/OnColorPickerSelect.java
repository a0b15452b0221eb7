/*
 * Callback for the color picker dialog's cancel and confirm results.
 */
package com.telmevio;

public interface OnColorPickerSelect {
    void onCancel(ColorPickerDialogFragment dialog);

    void onOk(ColorPickerDialogFragment dialog, int color);
}
