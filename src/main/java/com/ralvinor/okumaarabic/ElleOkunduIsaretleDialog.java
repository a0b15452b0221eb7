package com.ralvinor.okumaarabic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

/**
 * Asks the user to confirm marking the given record as read or unread today by hand.
 */
public class ElleOkunduIsaretleDialog extends DialogFragment {

    Activity activity;
    PBilgiClass pBilgi;
    CheckBox cb;

    private boolean isaretleMi;

    /**
     * Fields are set directly rather than through arguments, so they are lost if the system
     * recreates the dialog.
     */
    public static ElleOkunduIsaretleDialog newInstance(Activity activity, PBilgiClass pBilgi, CheckBox cb, boolean isaretleMi) {
        ElleOkunduIsaretleDialog frag = new ElleOkunduIsaretleDialog();
        frag.activity = activity;
        frag.pBilgi = pBilgi;
        frag.cb = cb;
        frag.isaretleMi = isaretleMi;
        return frag;
    }

    private SplashComm splashComm;

    //-------------------------------------------------------------------
    // Popup kapatilinca UI update yapiyoruz
    @Override
    public void onDismiss(final DialogInterface dialog) {
        // splashComm is set in onCreateDialog; the activity passed to newInstance must implement
        // SplashComm.
        splashComm.dialogDismissed();
        super.onDismiss(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(isaretleMi ? activity.getString(R.string.elle_okundu_isaretle_bugun_okundu) : activity.getString(R.string.elle_okundu_isaretle_bugun_okunmadi));
        alertDialogBuilder.setMessage(isaretleMi ? activity.getString(R.string.elle_okundu_isaretle_son_kal_degis) : activity.getString(R.string.elle_okundu_isaretle_okunmamis_isaretle))
                .setPositiveButton(R.string.evet, (dialog, id) -> {
                    // The checkbox is optional; the record change in pBilgi happens either way.
                    if (cb != null)
                        cb.setChecked(isaretleMi);
                    pBilgi.okunduElleDegisti(isaretleMi);
                    dismiss();
                })
                .setNegativeButton(R.string.hayir, (dialog, id) -> dismiss());

        // Cast here rather than in onAttach, so a non-SplashComm activity fails when the dialog is
        // built.
        splashComm = (SplashComm) activity;
        return alertDialogBuilder.create();
    }
}
