/*
 * Shows the installed audio sets in a multi-choice list, deletes the files of the rows the user
 * ticks after a yes/no dialog, and reports progress in a horizontal progress dialog.
 * listeAdapterDoldur fills the list and the parallel name lists, so it must run after
 * onActivityCreated, which binds silButton. A press copies the ticked rows into isChecked. SilFile
 * then walks that array on a background thread, while the stop flags are shared with the dialog
 * listeners on the UI thread. When the task ends, onPostExecute refreshes the free/total storage
 * label and posts its result code to handler5, which re-enables the button, refreshes the lists
 * through DownloadComm, shows a toast and clears the keep-screen-on flag.
 */
package com.ralvinor.okumaarabic;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.List;

//---------------------------------------------------------------------------------------------------------------------------------

public class DownloadSilFragment extends Fragment {

    private DownloadActivity parentActivity;             //Activitylerimi deklare ediyorum
    private DownloadComm downloadComm;

    /**
     * Built once in onActivityCreated and reused for every deletion run.
     */
    private ProgressDialog mProgressDialog;

    private ArrayAdapter<String> lv_adapt;              //Listviewda kullanılacak Adaptor arrayAdapter<String>
    /**
     * Folder names used to build paths and file filters, indexed like the rows of the list.
     */
    private List<String> silFList;
    /**
     * Labels shown in the progress message, indexed like the rows of the list.
     */
    private List<String> silKList;
    /**
     * Snapshot of the ticked rows taken at button press; the background task reads this instead of
     * the ListView.
     */
    private boolean[] isChecked;
    /**
     * Set by the dialog cancel listener or the negative button; the background loop checks it
     * before each entry and after each deleted file.
     */
    private boolean silmeyiDurdur;                      //Silmeye İptal Butonuna basıldıysa diye
    /**
     * True while doInBackground runs; the cancel listener only requests a stop when this is set.
     */
    private boolean silmeYapiliyor;

    ListView lv;

    /**
     * Last task started, kept so the negative button can cancel it.
     */
    private SilFile silFile = null;

    //---------------------------------------------------------------------------------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.download_f2, container, false);
    }

    //---------------------------------------------------------------------------------------------------------------------------
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both fields hold the same host activity; the casts throw ClassCastException unless it is
        // a DownloadActivity that also implements DownloadComm.
        parentActivity = (DownloadActivity) getActivity();          // Activitylerimi initialize ediyorum
        downloadComm = (DownloadComm) getActivity();

        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getString(R.string.silme_basladi));
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setMax(100);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Cancelling the dialog only raises the flag, so deletion stops at the loop's next check
        // rather than immediately.
        mProgressDialog.setOnCancelListener(dialogInterface -> {
            if (silmeYapiliyor) {
                silmeyiDurdur = true;
            }
        });

        // Looked up in the activity layout, not the fragment's own view.
        silButton = parentActivity.findViewById(R.id.ib_download_sil);
        silButton.setOnClickListener((view) -> silmeyeBasla());
    }

    //---------------------------------------------------------------------------------------------------------------------------
    // Listedeki yuklu kitaplar listesini adaptera dolduruyor
    // Liste bossa uyari veriyor, butonu gizliyor
    void listeAdapterDoldur(List<String> fileList,
                            List<String> silFList,
                            List<String> silKList) {
        this.silFList = silFList;
        this.silKList = silKList;
        silButton.setEnabled(true);
        try {
            // Failures here are only printed, so the method goes on to the empty-list check.
            lv = parentActivity.findViewById(R.id.listViewDownloadBooksYuklu);
            lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            // Row positions must match silFList and silKList, because the task uses the row index
            // to look up both.
            lv_adapt = new ArrayAdapter<>(parentActivity, android.R.layout.simple_list_item_multiple_choice, fileList);
            lv.setAdapter(lv_adapt);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        TextView tv_sil = parentActivity.findViewById(R.id.tv_download_f2);
        // With nothing installed the button is hidden, so no deletion can be started.
        if (lv_adapt.isEmpty()) {
            tv_sil.setText(R.string.hicbir_ses_yuklu_degil);
            silButton.setVisibility(View.INVISIBLE);
        } else {
            tv_sil.setText(R.string.silinebilir_ses_listesi);
            silButton.setVisibility(View.VISIBLE);
        }

    }

    //---------------------------------------------------------------------------------------------------------------------------
    private ImageButton silButton;

    private void silmeyeBasla() {
        int secilenSayisi = 0;                  //Silinecekleri diziye yazdırıyorum
        // Rebuilt on every press, sized to the current row count.
        isChecked = new boolean[lv.getCount()];
        for (int ii = 0; ii < lv.getCount(); ii++) {
            if (lv.isItemChecked(ii)) {
                isChecked[ii] = true;
                secilenSayisi++;
            } else {
                isChecked[ii] = false;
            }
        }
        // With no rows ticked only a toast is shown and no dialog opens.
        if (secilenSayisi == 0) {
            Toast.makeText(getActivity(), R.string.hicbir_kitap_secilmedi, Toast.LENGTH_SHORT).show();
            return;
        }
        alertYesNoDialog();
    }

    //---------------------------------------------------------------------------------------------------------------------------
    private void alertYesNoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.secili_sesler_silinsin_mi);
        builder.setIcon(R.drawable.vector_warning)
                .setCancelable(true)
                .setPositiveButton(this.getResources().getString(R.string.evet),
                        (dialogInterface, i) -> {
                            // Disabled until handler5 receives the result, so a second run cannot
                            // start over the first. The screen is kept on during deletion; handler5
                            // clears the flag when the task ends.
                            silButton.setEnabled(false);
                            mProgressDialog.show();
                            silFile = new SilFile();
                            silFile.execute("");
                            if (getActivity() != null) {
                                // Guarded because the fragment may already be detached when the
                                // button is tapped.
                                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            }
                            dialogInterface.cancel();
                        })
                .setNegativeButton(this.getResources().getString(R.string.vazgec),
                        (dialogInterface, i) -> {
                            // The task resets silmeyiDurdur when it starts, so setting it here
                            // does not block the next run; cancel has no effect on a task that has
                            // already finished.
                            silmeyiDurdur = true;
                            silmeYapiliyor = false;
                            if (silFile != null) {
                                silFile.cancel(true);
                            }
                            dialogInterface.cancel();
                        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    //---------------------------------------------------------------------------------------------------------------------------
    // Sil butonuna basıldıgında calisan AsyncTask
    // Secili seslerin dosyalarini siliyor
    private class SilFile extends AsyncTask<String, Integer, String> {
        /**
         * Result code sent to handler5 as msg.what: 0 means finished, 2 means stopped by the user,
         * -2 means an exception; any nonzero value shows the failure toast.
         */
        int hataVar = 0;        // Donus degeri icin kullanacagız

        protected String doInBackground(String... param) {
            try {
                // Resetting both flags at the start keeps a stop request from an earlier run from
                // ending this one.
                silmeYapiliyor = true;
                silmeyiDurdur = false;
                for (int jj = 0; jj < isChecked.length; jj++) {
                    if (isChecked[jj]) {
                        if (silmeyiDurdur) {
                            hataVar = 2;
                            return null;
                        }
                        // Resets the bar to 0 and passes row jj so the message names the entry
                        // being deleted.
                        publishProgress(0, jj);
                        File fContentFile = new File(parentActivity.sesAnaPathStr + silFList.get(jj) + "/");
                        String sesFileStart = OkumaBaseActivity.sesDosyasiBaslik(silFList.get(jj));
                        String sesFileEnd = OkumaBaseActivity.sesDosyasiExtensionVer(silFList.get(jj));
                        // First tries the filter that includes the zip name; if nothing matches,
                        // lists again with the two-argument filter.
                        File[] contents = fContentFile.listFiles(new DownloadActivity.DirFilter(sesFileStart, silFList.get(jj), sesFileEnd, "zip"));
                        // listFiles returns null for a missing folder, so this check throws and
                        // the catch reports -2.
                        if (contents.length == 0) {
                            fContentFile = new File(parentActivity.sesAnaPathStr + silFList.get(jj) + "/");
                            contents = fContentFile.listFiles(new DownloadActivity.DirFilter(sesFileStart, sesFileEnd));
                        }
                        if (contents.length > 0) {
                            for (int i = 0; i < contents.length; i++) {
                                contents[i].delete();
                                // Percent counts files done before this one: with 4 files the
                                // reports are 0, 25, 50 and 75.
                                publishProgress((int) ((i * 1.0f / contents.length) * 100), jj);
                                if (silmeyiDurdur) {
                                    hataVar = 2;
                                    return null;
                                }
                            }
                        }
                    }
                }
            } catch (Exception hata) {
                // Any exception ends the whole loop, so the remaining ticked entries are left
                // untouched.
                hataVar = -2;
                silmeYapiliyor = false;
            }
            return null;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // Reset so a code from a previous run of this object is not reported again.
            hataVar = 0;
            mProgressDialog.show();
        }

        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // The screen may have been left or turned while the task runs.
            if (!isAdded()) return;
            // progress[1] is the row index into silKList and progress[0] is the percentage.
            mProgressDialog.setMessage(silKList.get(progress[1]) + " " + DownloadSilFragment.this.getString(R.string.siliniyor));
            mProgressDialog.setProgress(progress[0]);
        }

        protected void onPostExecute(String strBuild) {

            // handler5 is nulled in onDestroy, so a task finishing after the fragment is destroyed
            // skips the UI reset, and once detached the labels too.
            if (handler5 != null)
                handler5.sendEmptyMessage(hataVar);
            if (!isAdded()) return;

            // Only the label of the selected storage radio button is rebuilt, as prefix, free
            // size, "/", total label, total size and ")".
            if (parentActivity.rdDahili.isChecked()) {
                StringBuilder strSize = new StringBuilder();
                if (Environment.isExternalStorageRemovable())
                    strSize.append(getString(R.string.harici_sd));
                else
                    strSize.append(getString(R.string.dahili_sd));
                strSize.append(statikler.FreeMemory(parentActivity.dahiliPath)).append("/").append(getString(R.string.toplam));
                strSize.append(statikler.TotalMemory(parentActivity.dahiliPath)).append(")");
                parentActivity.rdDahili.setText(strSize.toString());
            } else
                parentActivity.rdHarici.setText(String.format(getString(R.string.harici_sd) + "%s/" + getString(R.string.toplam) + "%s)", statikler.FreeMemory(parentActivity.hariciPath), statikler.TotalMemory(parentActivity.hariciPath)));
        }
    }

    //---------------------------------------------------------------------------------------------------------------------------
    // Silme bitince arayuzu guncelliyor
    //---------------------------------------------------------------------------------------------------------------------------
    private Handler handler5 = new Handler(new Handler.Callback() {
        // Refreshes the list and button only while the activity still shows the download list
        // view.
        public boolean handleMessage(Message msg) {
            if (parentActivity.findViewById(R.id.listViewDownloadBooks) != null) {
                silButton.setEnabled(true);
                downloadComm.listeTesbit();
            }
            if (mProgressDialog != null) {
                mProgressDialog.cancel();
                // Only code 0 gives the completion toast; 2 and -2 give the longer failure toast.
                if (msg.what == 0) {
                    Toast.makeText(getActivity(), getString(R.string.silme_tamamlandi), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.silme_yapilamadi), Toast.LENGTH_LONG).show();
                }
            }
            // Runs for every result, ending the keep-screen-on state set when deletion began.
            parentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            return true;
        }
    });

    //---------------------------------------------------------------------------------------------------------------------------
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets onPostExecute tell that the fragment is gone and skip the UI reset.
        handler5 = null;
    }

    //---------------------------------------------------------------------------------------------------------------------------

}
