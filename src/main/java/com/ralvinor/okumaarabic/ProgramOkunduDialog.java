/*
 * Tells the user the program has already been read for now and offers to open the last reading
 * place. The positive button passes the program name to the host activity as
 * ProgramDegisikCommunicator, and the negative button only closes. Any close reports
 * dialogDismissed through the reference set in onCreateDialog.
 */
package com.ralvinor.okumaarabic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

// Program okunmuşsa kalınan yerin açılıp açılmayacağını soran diyalog
public class ProgramOkunduDialog extends DialogFragment {
    private ProgramDegisikCommunicator programDegisikComm;
    // Program adı
    String programName;

    public static ProgramOkunduDialog newInstance(String _programAdi) {
        ProgramOkunduDialog prgOkunduDialog = new ProgramOkunduDialog();
        prgOkunduDialog.programName = _programAdi;
        return prgOkunduDialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        programDegisikComm.dialogDismissed();
        super.onDismiss(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Burada diyaloğumuz oluşturuluyor. Baslik ve iki buton koyuyoruz
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.prg_okunmus)
                .setPositiveButton(R.string.prg_kaldigim_yer, (dialog, id) -> {
                    // Activity'e ulaşıp son kalınan yeri açma emrini uygula
                    ProgramDegisikCommunicator Listener = (ProgramDegisikCommunicator) getActivity();
                    // A null activity skips the callback, but the dialog is still dismissed.
                    if (Listener != null)
                        Listener.prgDirekKalinanYeriAc(programName);
                    dismiss();
                })
                .setNegativeButton(R.string.tamam, (dialog, id) -> dismiss());

        // The host must implement ProgramDegisikCommunicator, or this cast throws
        // ClassCastException.
        programDegisikComm = (ProgramDegisikCommunicator) getActivity();
        return builder.create();
    }
}
