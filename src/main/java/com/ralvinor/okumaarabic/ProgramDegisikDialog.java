/*
 * Asks, for a program that has changed, whether to open the last place read or the place the
 * program's schedule gives. The choice and the program name go to the host activity as
 * ProgramDegisikCommunicator. The title and program name come from fields set in newInstance
 * rather than from an arguments bundle. Either button closes the dialog, and onDismiss then
 * reports dialogDismissed through the reference taken in onCreateDialog.
 */
package com.ralvinor.okumaarabic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

// Program değişmişse açılacak yeri soran diyalog
public class ProgramDegisikDialog extends DialogFragment {
    private ProgramDegisikCommunicator prgDegisikComm;
    // Program adı
    String programAdi;
    // Diyalog başlığı
    String mesaj;
    // Yeni bir program değişik dialog objesi oluşturur
    public static ProgramDegisikDialog newInstance(String _programAdi, String _mesaj) {
        ProgramDegisikDialog prgDegisikDialog = new ProgramDegisikDialog();
        prgDegisikDialog.programAdi = _programAdi;
        prgDegisikDialog.mesaj = _mesaj;
        return prgDegisikDialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        prgDegisikComm.dialogDismissed();
        super.onDismiss(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Burada diyaloğumuz oluşturuluyor. Baslik, mesaj ve iki buton koyuyoruz
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(mesaj)
                .setMessage(R.string.prg_acilacak_yer_sec)
                .setPositiveButton(R.string.prg_son_kalinan, (dialog, id) -> {
                    // Activity'e ulaşıp son kalınan yeri açma emrini uygula
                    ProgramDegisikCommunicator Listener = (ProgramDegisikCommunicator) getActivity();
                    // The activity is looked up again at click time and checked for null, so a
                    // detached fragment skips the callback but still dismisses.
                    if (Listener != null)
                        Listener.prgDirekKalinanYeriAc(programAdi);
                    dismiss();
                })
                .setNegativeButton(R.string.prg_programdaki, (dialog, id) -> {
                    // Activity'e ulaşıp programdaki yeri açma emrini uygula
                    ProgramDegisikCommunicator Listener = (ProgramDegisikCommunicator) getActivity();
                    if (Listener != null)
                        Listener.prgProgramdakiYeriAc(programAdi);
                    dismiss();
                });
        // This reference serves only onDismiss; the two buttons do their own lookup.
        prgDegisikComm = (ProgramDegisikCommunicator) getActivity();
        return builder.create();
    }
}
