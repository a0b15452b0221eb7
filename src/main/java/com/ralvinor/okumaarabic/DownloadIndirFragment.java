/*
 * Lists downloadable audio book archives, lets the user tick books, and queues one DownloadManager
 * request for each zip part not yet on disk. The hosting DownloadActivity supplies the rows
 * through listeAdapterDoldur and later listeAdapterRefresh. It also holds downloadingFiles
 * (download IDs) and downloadingFilesSiraNo ("row-part" codes), two lists kept index-aligned by
 * every add and remove here. downloadBasla checks connectivity, may ask whether mobile data is
 * allowed, then downloadYap enqueues requests. The completion receiver drops finished IDs and
 * posts a notification once none remain, and onDestroy saves any pending pairs to preferences.
 */
package com.ralvinor.okumaarabic;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.List;

public class DownloadIndirFragment extends Fragment {

    private DownloadManager downloadManager;
    private DownloadComm downloadComm;
    private DownloadActivity parentActivity;
    /**
     * downList, downFList and downKList are parallel lists indexed by row position: shown text,
     * the file stem used for paths and URLs, and the name used in download titles.
     */
    private List<String> downList;
    private List<String> downFList;
    private List<String> downKList;
    private ArrayAdapter<String> lv_adapt;
    /**
     * One tick flag per row, sized in listeAdapterDoldur; the checkbox is always redrawn from this
     * array, so ticks survive scrolling.
     */
    private boolean[] isBookChecked;
    private ImageButton indirButton;
    /**
     * Reset to false at each start and set to true only by the dialog's positive button;
     * downloadYap reads it to choose the allowed network types.
     */
    private boolean mobileNetAllowed;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Saves only when there is at least one pending download and both lists have the same
        // length, so the two strings can be split back pair by pair.
        if (parentActivity.downloadingFiles != null && parentActivity.downloadingFiles.size() > 0
                && parentActivity.downloadingFilesSiraNo != null && parentActivity.downloadingFiles.size() == parentActivity.downloadingFilesSiraNo.size()) {
            StringBuilder sbdownloadingFiles = new StringBuilder();
            StringBuilder sbdownloadingFilesSiraNo = new StringBuilder();

            // Entries are joined with "____"; IDs 12 and 15 with codes "0-0" and "0-1" give
            // "12____15" and "0-0____0-1".
            for (int i = 0; i < parentActivity.downloadingFiles.size(); i++) {
                sbdownloadingFiles.append(parentActivity.downloadingFiles.get(i));
                sbdownloadingFiles.append("____");
                sbdownloadingFilesSiraNo.append(parentActivity.downloadingFilesSiraNo.get(i));
                sbdownloadingFilesSiraNo.append("____");

            }

            // Drops the trailing four-character separator; the size check above guarantees the
            // loop appended at least one.
            sbdownloadingFiles.delete(sbdownloadingFiles.length() - 4, sbdownloadingFiles.length());
            sbdownloadingFilesSiraNo.delete(sbdownloadingFilesSiraNo.length() - 4, sbdownloadingFilesSiraNo.length());

            SharedPreferences sharedPrefExit = parentActivity.getSharedPreferences("DownloadIndirPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editorExit = sharedPrefExit.edit();
            // Clearing first means only keys "1" and "2" from this save remain in the file.
            editorExit.clear();
            editorExit.putString("1", sbdownloadingFiles.toString());
            editorExit.putString("2", sbdownloadingFilesSiraNo.toString());
            editorExit.apply();
        }

        // Pairs with the registration in onActivityCreated; after this no completion broadcasts
        // reach the fragment.
        parentActivity.unregisterReceiver(onComplete);


    }


    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.download_f1, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be a DownloadActivity and, below, also a DownloadComm, or the casts throw.
        parentActivity = (DownloadActivity) getActivity();

        if (parentActivity != null) {
            downloadManager = (DownloadManager) parentActivity.getSystemService(Context.DOWNLOAD_SERVICE);

            // Receives every download completion on the device; onReceive ignores IDs not in
            // downloadingFiles.
            parentActivity.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            // The button is looked up in the activity's view hierarchy rather than in the
            // fragment's inflated view.
            indirButton = parentActivity.findViewById(R.id.ib_download);

            indirButton.setOnClickListener((v) -> {
                downloadBasla();
            });
        }

        downloadComm = (DownloadComm) getActivity();

        // With downloads still pending from before, the button starts disabled; listeAdapterDoldur
        // enables it again when it runs.
        if (parentActivity.downloadingFiles.size() > 0) {
            indirButton.setEnabled(false);
        }

        if (downloadComm != null)
            downloadComm.listeTesbit();

    }


    /**
     * Must run after onActivityCreated, since it uses parentActivity and indirButton. A fresh
     * array clears all ticks each time a new list is installed.
     */
    void listeAdapterDoldur(List<String> downListTemp, List<String> downFListTemp, List<String> downKListTemp) {

        downFList = downFListTemp;
        downKList = downKListTemp;
        downList = downListTemp;

        isBookChecked = new boolean[downFListTemp.size()];

        indirButton.setEnabled(true);

        ListView lv = parentActivity.findViewById(R.id.listViewDownloadBooks);

        lv_adapt = new ArrayAdapter<String>(parentActivity, R.layout.text_view_download, downList) {

            @NonNull
            @Override
            public View getView(final int position, View convertView, @NonNull ViewGroup parent) {

                // Rows are only reused for the same position
                if (convertView == null || (int) convertView.getTag() != position) {
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.text_view_download, parent, false);
                    // The tag records the position a row was built for, which is what the reuse
                    // test above compares against.
                    convertView.setTag(Integer.valueOf(position));
                }

                TextView tv = convertView.findViewById(R.id.tv_down_back_item);
                CheckBox cb = convertView.findViewById(R.id.cb_down_back_item);
                // Debug output for row 1 only.
                if ((int) convertView.getTag() == 1)
                    System.out.println("get view: position : 1");

                ProgressBar pb = convertView.findViewById(R.id.pb_down_back_item);
                LinearLayout lLyt = convertView.findViewById(R.id.ll_down_back_panel);
                ImageButton imgBtnCancel = convertView.findViewById(R.id.imb_down_back_cancel);


                tv.setText(downList.get(position));

                // A "__" stem marks a heading row: grey background, larger text, no left indent;
                // other rows get the indent dimension.
                if (downFList.get(position).equals("__")) {
                    lLyt.setPadding(5, 5, 5, 5);
                    convertView.setBackgroundResource(R.color.gri80_rengi);
                    tv.setTextSize(17.0f);
                } else {
                    convertView.setBackgroundResource(R.color.beyaz_android);
                    lLyt.setPadding(getResources().getDimensionPixelSize(R.dimen.download_back_item_left), 5, 5, 5);
                    tv.setTextSize(15.0f);
                }

                // Only stems longer than three characters are selectable books; shorter ones show
                // no checkbox, and an empty stem is greyed.
                if (downFList.get(position).length() > 3) {
                    tv.setTextColor(getResources().getColor(R.color.siyah));
                    // A book is shown as downloading if any code in the shared list starts with
                    // its row number, e.g. "4-2" marks row 4; it then gets a progress bar and a
                    // cancel button instead of a checkbox.
                    if (parentActivity.downloadingFilesSiraNo != null && parentActivity.downloadingFilesSiraNo.size() > 0 &&
                            kitapDownloadListesindeMi(position, parentActivity.downloadingFilesSiraNo)) {
                        cb.setVisibility(View.INVISIBLE);
                        pb.setVisibility(View.VISIBLE);
                        imgBtnCancel.setVisibility(View.VISIBLE);
                        // A reused view still carries the listener from its last bind for this
                        // same position, so this call may also clear isBookChecked for the
                        // downloading book.
                        cb.setChecked(false);
                    } else {
                        cb.setVisibility(View.VISIBLE);
                        pb.setVisibility(View.GONE);
                        imgBtnCancel.setVisibility(View.GONE);
                        cb.setChecked(isBookChecked[position]);
                    }


                } else {
                    cb.setVisibility(View.INVISIBLE);
                    pb.setVisibility(View.GONE);
                    imgBtnCancel.setVisibility(View.GONE);
                    if (downFList.get(position).equals(""))
                        tv.setTextColor(getResources().getColor(R.color.gri_AA));
                    else
                        tv.setTextColor(getResources().getColor(R.color.siyah));

                }
                // Ticks are stored by position; downloadaDevam counts them and downloadYap reads
                // them.
                cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    isBookChecked[position] = isChecked;

                    if (position == 1) {
                        System.out.println("on checked: position : 1");
                    }

                });

                imgBtnCancel.setOnClickListener(view -> cancelDownload(position));
                return convertView;
            }

        };

        lv.setAdapter(lv_adapt);

        TextView tv = parentActivity.findViewById(R.id.tv_download_f1);

        if (lv_adapt.isEmpty()) {
            tv.setText(R.string.butun_sesler_yuklu);
            indirButton.setVisibility(View.INVISIBLE);
        } else {
            tv.setText(R.string.indirilebilir_ses_listesi);
            indirButton.setVisibility(View.VISIBLE);
        }

    }


    /**
     * f_sesIndAc loads the book's page data so parcaSayisi counts that book's parts; each
     * "position-i" code found is removed from both shared lists at the same index before its
     * download is removed.
     */
    private void cancelDownload(int position) {
        parentActivity.f_sesIndAc(downFList.get(position));
        // A last page of 345 gives 4 parts, codes "pos-0" to "pos-3".
        int sonLoop = parcaSayisi();

        DownloadManager mDM = (DownloadManager) parentActivity.getSystemService(Context.DOWNLOAD_SERVICE);

        for (int i = 0; i < sonLoop; i++) {
            String findDSN = position + "-" + i;
            // Parts that already finished or were never queued because the file existed give -1
            // and are skipped.
            int DFSInd = parentActivity.downloadingFilesSiraNo.indexOf(findDSN);
            if (DFSInd >= 0) {
                // The ID is read before the removals, which shift later entries.
                long mDPinmE = parentActivity.downloadingFiles.get(DFSInd);
                parentActivity.downloadingFiles.remove(DFSInd);
                parentActivity.downloadingFilesSiraNo.remove(DFSInd);
                mDM.remove(mDPinmE);
            }
        }

        if (downloadComm != null)
            downloadComm.listeTesbit(position);

        // The button is re-enabled only while the list view is still in the activity.
        if (parentActivity.findViewById(R.id.listViewDownloadBooks) != null && indirButton != null)
            indirButton.setEnabled(true);

    }


    /**
     * isBookChecked is not resized here, so the new lists must have no more rows than the array
     * built by listeAdapterDoldur.
     */
    void listeAdapterRefresh(List<String> downListTemp, List<String> downFListTemp, List<String> downKListTemp) {
        downFList = downFListTemp;
        downKList = downKListTemp;
        downList = downListTemp;
        lv_adapt.notifyDataSetChanged();
    }


    private final BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {

            String message;

            // A broadcast without the extra gives -1, which matches no stored ID.
            long refinmE = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            int indefs = parentActivity.downloadingFiles.indexOf(refinmE);

            if (indefs >= 0) {
                parentActivity.downloadingFiles.remove(indefs);
                // The code is read at the same index as the ID before either is removed, keeping
                // the two lists aligned.
                String siraNo = parentActivity.downloadingFilesSiraNo.get(indefs);
                parentActivity.downloadingFilesSiraNo.remove(indefs);

                // The host's answer for this part decides the message; only the answer for the
                // last completion is shown, because the notification waits until the list is
                // empty.
                boolean downlist = downloadComm != null && downloadComm.listeTesbit(siraNo);

                // The notification is posted once, when the last pending download finishes.
                if (parentActivity.downloadingFiles.isEmpty()) {
                    Log.e("INSIDE", "" + refinmE);

                    NotificationManager mNotificationManager;

                    NotificationCompat.Builder mBuilder = null;

                    mNotificationManager = (NotificationManager) parentActivity.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Android 8.0 and later require a channel; creating one with an existing ID
                    // does not add a second channel.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        int importance = NotificationManager.IMPORTANCE_HIGH;
                        NotificationChannel notificationChannel = new NotificationChannel("risale_channel_id_download", getString(R.string.app_name), importance);
                        notificationChannel.setDescription(getString(R.string.rnur_sesleri_indir));
                        notificationChannel.enableLights(true);
                        notificationChannel.setLightColor(Color.RED);
                        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                        notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                        notificationChannel.enableVibration(true);
                        if (mNotificationManager != null) {
                            mNotificationManager.createNotificationChannel(notificationChannel);
                        }

                    }

                    message = downlist ? getString(R.string.sesler_tamamlandi) : getString(R.string.sesler_tamamlanmadi);

                    mBuilder = new NotificationCompat.Builder(parentActivity, "risale_channel_id_download")
                            .setSmallIcon(R.drawable.vector_download_beyaz)
                            .setContentTitle(getString(R.string.rnur_sesleri_indir))
                            .setContentText(message)
                            .setWhen(System.currentTimeMillis());

                    if (mNotificationManager != null) {
                        // The fixed ID makes each new summary replace the previous one.
                        mNotificationManager.notify(455, mBuilder.build());
                    }

                    // The receiver can fire after the fragment detaches, so the activity is
                    // checked before showing the toast or touching views.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                    if (getActivity() != null && getActivity().findViewById(R.id.listViewDownloadBooks) != null
                            && indirButton != null) {
                        indirButton.setEnabled(true);
                    }


                }


            }
        }
    };


    /**
     * On Android 6.0 and later, Wi-Fi, Ethernet and Bluetooth transports all count; older versions
     * accept only TYPE_WIFI. No active network gives false.
     */
    private boolean isInternetConnectionWifi(Context context) {
        boolean connected = false;
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        int sdkVer = android.os.Build.VERSION.SDK_INT;
        if (sdkVer >= Build.VERSION_CODES.M) {
            Network nw = connMgr.getActiveNetwork();
            if (nw == null) return false;
            NetworkCapabilities actNw =
                    connMgr.getNetworkCapabilities(nw);
            connected = actNw != null && (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    || actNw.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
        } else {
            NetworkInfo networkInfo = connMgr != null ? connMgr.getActiveNetworkInfo() : null;

            if (networkInfo != null) {
                connected = (networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
            }
        }

        return connected;

    }


    /**
     * Without any connection only a toast is shown. On a non-Wi-Fi connection the dialog decides
     * whether to go on with mobile data. Otherwise requests stay Wi-Fi only.
     */
    private void downloadBasla() {

        if (!OkumaBaseActivity.isInternetConnectionActive(parentActivity)) {
            Toast.makeText(getActivity(), R.string.internet_kapali, Toast.LENGTH_SHORT).show();
        } else {
            mobileNetAllowed = false;
            if (!isInternetConnectionWifi(parentActivity)) {
                Toast.makeText(getActivity(), R.string.kablosuz_kapali, Toast.LENGTH_SHORT).show();
                alertYesNoDialog();
            } else {
                downloadaDevam();
            }
        }

    }

    /**
     * With no ticks the user is told so; otherwise the button is disabled before queuing so a
     * second tap cannot enqueue the same parts twice.
     */
    private void downloadaDevam() {

        int sayi = 0;
        for (boolean bok : isBookChecked) {
            if (bok) sayi += 1;
        }

        if (sayi == 0) {

            Toast.makeText(getActivity(), R.string.hicbir_kitap_secilmedi, Toast.LENGTH_SHORT).show();
        } else {
            indirButton.setEnabled(false);
            downloadYap();

        }

    }

    /**
     * The radio group picks the base URL from OkumaPrefs, falling back to built-in defaults; if
     * neither button is checked, the second server is used.
     */
    private String getUrlName(String fnameInp) {

        RadioGroup radioGroup = parentActivity.findViewById(R.id.rgDownloadLinkSec);
        if (radioGroup.getCheckedRadioButtonId() == R.id.rbLink1) {
            return parentActivity.getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE).getString("sesIndirSunucu1", "https://cdn.files.example/") + fnameInp;
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.rbLink2) {
            return parentActivity.getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE).getString("sesIndirSunucu2", "https://archive.org/download/sample_zip/") + fnameInp;
        } else
            return parentActivity.getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE).getString("sesIndirSunucu2", "https://archive.org/download/sample_zip/") + fnameInp;

    }

    /**
     * Parts of the book f_sesIndAc last opened: its last page number / 100 + 1, skipping up to two
     * trailing zero entries to find that page.
     */
    private int parcaSayisi() {
        int sonInd = parentActivity.sesKitapSahifeNo.length - 1;
        if (parentActivity.sesKitapSahifeNo[sonInd] == 0) {
            sonInd--;
            if (parentActivity.sesKitapSahifeNo[sonInd] == 0) {
                sonInd--;
            }
        }
        // Integer division groups pages by hundreds: last pages 1200 and 1299 both give 13 parts.
        return parentActivity.sesKitapSahifeNo[sonInd] / 100 + 1;
    }

    /**
     * For each ticked row, each part whose zip is missing is queued, and its ID and "row-part"
     * code are recorded.
     */
    private void downloadYap() {

        int jmax;
        String fName;

        for (int i = 0; i < isBookChecked.length; i++) {
            if (isBookChecked[i]) {
                parentActivity.f_sesIndAc(downFList.get(i));
                // For example, a last page of 1250 gives 13 zips, numbered 0 to 12.
                jmax = parcaSayisi();

                String sDosyaDizini = parentActivity.sesAnaPathStr + downFList.get(i) + "/";
                File extRnursePath = parentActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                // getExternalFilesDir returns null when storage is unavailable; the method then
                // returns at once without the start toast or list refresh.
                if (extRnursePath == null) {
                    Toast.makeText(getActivity(), "İndirme yapılamadı. Kartta 'Download' klasörü açılamadı.", Toast.LENGTH_LONG).show();
                    return;
                }

                String newDPath = extRnursePath.getPath();

                // Stems starting with "ortak_" always have a single part, number 0.
                if (downFList.get(i).startsWith("ortak_")) jmax = 1;
                for (int j = 0; j < jmax; j++) {

                    fName = downFList.get(i) + j + ".zip";

                    // Existence is checked in the book's audio folder, not in the download
                    // destination.
                    if (!(new File(sDosyaDizini + fName)).exists()) {

                        String urlName = getUrlName(fName);
                        Log.d("aaab", "Download Path: " + urlName);

                        Uri downloadUri = Uri.parse(urlName);

                        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

                        // Mobile data is allowed only after the dialog's consent; roaming is never
                        // allowed.
                        request.setAllowedNetworkTypes(
                                mobileNetAllowed ?
                                        DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE :
                                        DownloadManager.Request.NETWORK_WIFI)
                                .setAllowedOverRoaming(false)
                                .setTitle(downKList.get(i) + " " + getString(R.string.ses_dosyasi) + " " + (j + 1))
                                .setDescription(fName + " " + getString(R.string.indiriliyor))
                                .setDestinationUri(Uri.fromFile(new File(newDPath + "/download" + fName)));
                        // The ID and its code are appended together, so the same index in both
                        // lists refers to the same request.
                        parentActivity.downloadingFiles.add(downloadManager.enqueue(request));
                        String sKod = "" +
                                i + "-" +
                                j;
                        parentActivity.downloadingFilesSiraNo.add(sKod);

                        indirButton.setEnabled(false);
                    }


                }
            }
        }

        // Shown even when every part already existed and nothing was queued.
        Toast.makeText(getActivity(), R.string.indirme_basladi, Toast.LENGTH_LONG).show();

        // Redraws rows so queued books switch to the progress bar.
        lv_adapt.notifyDataSetChanged();

    }

    private boolean kitapDownloadListesindeMi(int pos, List<String> myList) {

        boolean bulundu = false;

        for (String st : myList) {
            // Only the row part before "-" is compared: "12-3" matches position 12 but not 1.
            if (Integer.parseInt(st.split("-")[0]) == pos) {
                bulundu = true;
                break;
            }
        }

        return bulundu;

    }

    /**
     * "Continue" allows mobile data and proceeds with the tick check and queuing; "Cancel" only
     * closes, leaving mobileNetAllowed false.
     */
    private void alertYesNoDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.wifi_kapali);

        builder.setIcon(R.drawable.vector_warning)
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.devamEt), (dialog, id) ->
                {
                    mobileNetAllowed = true;
                    downloadaDevam();
                    dialog.cancel();
                })

                .setNegativeButton(getResources().getString(R.string.iptal), (dialog, id) -> dialog.cancel());

        AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }


}
