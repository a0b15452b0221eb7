/*
 * Shows a one-button alert telling the user that a reading program has not started yet. The
 * message is the start date from the arguments followed by a localized sentence. When the alert
 * closes, the hosting activity is told through SplashComm. The host reference is set only in
 * onCreateDialog, so onDismiss depends on onCreateDialog having run first.
 */
package com.ralvinor.okumaarabic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

public class ProgramBaslamadiDialog extends DialogFragment {
    PBilgiClass pBilgi;
    SplashComm comm;

    public static ProgramBaslamadiDialog newInstance(PBilgiClass pBilgi) {
        ProgramBaslamadiDialog programBaslamadi = new ProgramBaslamadiDialog();
        // The start date is also kept in arguments so it survives recreation of the fragment.
        programBaslamadi.pBilgi = pBilgi;
        Bundle args = new Bundle();
        args.putString("baslangicTarihi", pBilgi._baslangicTarihi);
        programBaslamadi.setArguments(args);
        return programBaslamadi;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // comm comes from casting the activity in onCreateDialog, so the host must implement
        // SplashComm or that cast throws ClassCastException.
        comm.dialogDismissed();
        super.onDismiss(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Burada diyaloğumuz oluşturuluyor. Baslik, mesaj, tamam butonu koyuyoruz
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The date is read from the arguments, not from pBilgi, so the message still builds after
        // the fragment is recreated and pBilgi is null.
        builder.setTitle(R.string.kitap_sec_activity_6)
                .setMessage(getArguments().getString("baslangicTarihi") + " " + getString(R.string.program_baslayacak_ins))
                .setPositiveButton(R.string.tamam, (dialog, which) -> dismiss());

        comm = (SplashComm) getActivity();
        return builder.create();
    }
}
