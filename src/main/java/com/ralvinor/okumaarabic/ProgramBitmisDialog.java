/*
 * Offers three list choices for a finished reading program and carries out the one picked. The
 * user can open the last reading place through the host, restart the program through PBilgiClass
 * and rebuild the shelf, or delete the program name from the space-separated list in shared
 * preferences. The host activity, cast to ProgramDegisikCommunicator in onCreateDialog, gets each
 * outcome and is told when the dialog closes. newInstance builds PBilgiClass at once, and
 * onCreateDialog builds it again from the stored name when the field is null.
 */
package com.ralvinor.okumaarabic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

// Program bitmişse Program yeniden mi başlatılsın, direk son kalınan yer mi açılsın, silinsin mi sorusunu soran dialog
public class ProgramBitmisDialog extends DialogFragment {
    private ProgramDegisikCommunicator prgDegisikComm;
    PBilgiClass pBilgi;
    String programName;
    Context context;

    public static ProgramBitmisDialog newInstance(@NonNull Context context, String _programName) {
        ProgramBitmisDialog prgBitmis = new ProgramBitmisDialog();
        prgBitmis.programName = _programName;
        prgBitmis.context = context;
        prgBitmis.pBilgi = new PBilgiClass(context, _programName);
        Bundle args = new Bundle();
        args.putString("programName", _programName);
        prgBitmis.setArguments(args);
        return prgBitmis;
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        prgDegisikComm.dialogDismissed();
        super.onDismiss(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After the fragment is recreated, the fields set in newInstance are null, so the name
        // comes back from the arguments and the context from the activity.
        if (pBilgi == null && getArguments() != null) {
            programName = getArguments().getString("programName");
            context = getActivity();
            pBilgi = new PBilgiClass(context, programName);
        }
        // Burada diyaloğumuz oluşturuluyor. Baslik ve seçenekler koyuyoruz
        // Diyalog için builder oluştur
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.prg_bitmis)
                .setItems(getResources().getStringArray(R.array.prg_bitmis), (dialog, item) -> {
                    // Direk son kalınan yer
                    if (item == 0) {
                        // Son kalınan yeri açması için activity ye emri gönder
                        prgDegisikComm.prgDirekKalinanYeriAc(programName);
                    }
                    // Program istatistiklerini sıfırlayarak okuma programını yeniden başlat
                    else if (item == 1) {
                        // Program istatistiklerini sıfırla
                        pBilgi.programiYenidenBaslat();
                        // The reset, field reload and place recalculation run in this order before
                        // the shelf is rebuilt and the program is shown with 0 as its second
                        // argument.
                        pBilgi.fieldDoldur();
                        // Okunacak yerleri yeniden hesapla
                        pBilgi.yerHesapla();
                        // Listeyi güncelle
                        prgDegisikComm.prgProgramRafOlustur();
                        // Yeni başlayan programı göster
                        prgDegisikComm.programSecildi(programName, 0);
                    }
                    // Programı sil
                    else if (item == 2) {
                        SharedPreferences prf2 = context.getSharedPreferences("GunlukProgramPrefs2", 0);
                        // All program names are kept as one space-joined string; for example, "A B
                        // C" splits into three names.
                        String[] array2 = prf2.getString("OkumaProgramKitaplar2", "").split(" ");

                        StringBuilder bitmisProgramlar = new StringBuilder();

                        // With a single stored name, clear() empties every key in
                        // GunlukProgramPrefs2, not only this list.
                        SharedPreferences.Editor editor2 = prf2.edit();
                        // Eğer tek program varsa tamamen temizle preff i
                        if (array2.length == 1)
                            editor2.clear();
                        else {
                            // Every entry not equal to programName is kept, so duplicates of it
                            // all go; for example, "A B C" with programName "B" builds "A C ",
                            // which trim turns into "A C".
                            for (int i = 0; i < array2.length; i++) {
                                if (!programName.equals(array2[i])) {
                                    bitmisProgramlar.append(array2[i]);
                                    bitmisProgramlar.append(" ");
                                }
                            }
                            editor2.putString("OkumaProgramKitaplar2", bitmisProgramlar.toString().trim());
                        }
                        editor2.apply();
                        // Listeyi güncelle
                        prgDegisikComm.prgProgramRafOlustur();
                    }
                    // dismiss runs after any item, including an index other than 0 to 2, and so
                    // triggers onDismiss and dialogDismissed.
                    dismiss();
                });

        // Set before the dialog is shown so that item clicks and onDismiss can reach the host; the
        // activity must implement ProgramDegisikCommunicator.
        prgDegisikComm = (ProgramDegisikCommunicator) getActivity();
        return builder.create();
    }
}
