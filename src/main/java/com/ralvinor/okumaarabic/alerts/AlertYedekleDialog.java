/*
 * Backs up and restores the app's SharedPreferences groups and the files under the RNurOkuma
 * folder, from a dialog fragment with local-storage and Google Drive buttons. A local backup turns
 * nine preference sections into text lines of the form key__ value, then zips them together with
 * the folder contents; the Drive backup uploads that same zip after sign-in. A restore reads one
 * of three sources: the zip (local, or first downloaded from Drive), an older single-string Drive
 * file, or older per-section files. It writes only the sections the user ticks in a checkbox
 * dialog. Drive calls are asynchronous, so sign-in, file lookup, upload and download chain through
 * success listeners, sharing gDriveReadWrite and the cached file ids. After a successful restore
 * the host activity is notified through YedeklemeInterface and the dialog closes.
 */
package com.ralvinor.okumaarabic.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.ralvinor.okumaarabic.DriveServiceHelper;
import com.ralvinor.okumaarabic.OkumaBaseActivity;
import com.ralvinor.okumaarabic.R;
import com.ralvinor.okumaarabic.StackWidgetProvider;
import com.ralvinor.okumaarabic.VecizeWidget;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class AlertYedekleDialog extends DialogFragment {

    private LinearLayout ll_container;
    /**
     * Restore choices from the checkbox dialog, indexed by checkbox rather than by section. Index
     * 1 is marks (section 2), index 2 is the quote widget (section 3) and index 3 is the book-end
     * widget (section 1); the other indexes match their section. It is filled only when the
     * checkbox dialog is confirmed.
     */
    private boolean[] cb_geriAlSecili;
    private YedeklemeInterface yedeklemeInterface;
    private Activity activity;
    /**
     * Whether zip entries that are not preference sections are extracted back into the RNurOkuma
     * folder during a zip restore.
     */
    private boolean cb_geriAlKarttakiNotlar;
    /**
     * Backup file names read from string resources in onCreateView; they stay null until the view
     * has been created.
     */
    private String BACKUP_FILE_NAME_ZIP, BACKUP_FILE_NAME_GDRIVE_ESKI;
    private final int GDRIVE_READ=10, GDRIVE_WRITE=20;
    /**
     * Set by gDriveYedekle or gDriveGeriAl before the asynchronous sign-in and file query, so
     * fileIdBulInner knows whether to upload or download once the query returns.
     */
    private int gDriveReadWrite;
    private TextView tvSDSonTaih;
    private ImageButton imbOK;
    private ProgressBar pb;
    private final static int REQUEST_CODE_SIGN_IN = 1;
    /**
     * Null until a sign-in succeeds; once set, later Drive buttons skip the sign-in screen and go
     * straight to the file query.
     */
    private DriveServiceHelper mDriveServiceHelper=null;
    /**
     * Drive ids of the zip backup and of the older single-string backup, found by fileIdBul; the
     * zip id stays cached for later operations in this dialog instance.
     */
    private String mOpenFileIdZip, mOpenFileIdEski;
    /**
     * Prefix of the per-section text entries inside the zip; unzipFiles recognises section entries
     * by this prefix.
     */
    private final static String PREFS_YEDEK="PrefYedek";
    /**
     * Text-format separators: MADDE_STR (three characters) splits a key from its value on each
     * line, and SPLT_STR1 splits entries in the older Drive format. keyValueKontrol removes both
     * from values before they are written.
     */
    private final String SPLT_STR1="-_-_-", MADDE_STR="__ ";
    /**
     * Root of every backup path: the app-specific external files directory, or null when that
     * storage is unavailable.
     */
    private String anaPath;

    public interface YedeklemeInterface {

        /**
         * Called after a restore finishes, just before the dialog dismisses itself, so the host
         * can react to the restored data.
         */
        void yedeklemeAction();
    }

    /**
     * Empty constructor; it leaves activity and anaPath unset, and only newInstance fills them.
     */
    public AlertYedekleDialog() {}

    /**
     * Stores the activity and its external files path on the new fragment; every file path in this
     * class is built from anaPath.
     */
    public static AlertYedekleDialog newInstance(Activity _activity) {
        AlertYedekleDialog alertYedekleDialog = new AlertYedekleDialog();
        alertYedekleDialog.activity =   _activity;
        File publicDocumentsDir = _activity.getExternalFilesDir(null);
        if (publicDocumentsDir!=null)
            alertYedekleDialog.anaPath= publicDocumentsDir.getPath();
        return alertYedekleDialog;
    }

    /**
     * Marks the pending Drive operation as an upload, then either starts sign-in or goes straight
     * to the file query. Both routes reach fileIdBul, which decides between creating a file and
     * overwriting one.
     */
    private void gDriveYedekle() {
        gizleGoster(false);
        gDriveReadWrite=GDRIVE_WRITE;
        if (mDriveServiceHelper==null)
            requestSignIn();
        else {
            fileIdBul();
        }
    }

    /**
     * Same entry point as gDriveYedekle but with GDRIVE_READ, so the file query ends in a zip
     * download or a read of the older backup.
     */
    private void gDriveGeriAl() {
        gizleGoster(false);
        gDriveReadWrite=GDRIVE_READ;
        if (mDriveServiceHelper==null)
            requestSignIn();
        else {
            fileIdBul();
        }
    }

    /**
     * Asks only for the email and the drive.file scope, which covers files this app created
     * itself; the query in fileIdBul therefore lists those files.
     */
    private void requestSignIn() {
        Log.d("zzz", "Requesting sign-in");
        GoogleSignInOptions signInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                        .build();
        GoogleSignInClient client = GoogleSignIn.getClient(activity, signInOptions);
        // The result of the sign-in Intent is handled in onActivityResult.
        startActivityForResult(client.getSignInIntent(), REQUEST_CODE_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful sign-in result that carries data continues the Drive flow; any other
        // request code or result does nothing here.
        switch (requestCode) {
            case REQUEST_CODE_SIGN_IN:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    handleSignInResult(data);
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a Drive client for the signed-in account, keeps it in mDriveServiceHelper, and
     * resumes the pending operation by calling fileIdBul. A sign-in failure is only logged.
     */
    private void handleSignInResult(Intent result) {
        GoogleSignIn.getSignedInAccountFromIntent(result)
                .addOnSuccessListener(googleAccount -> {
                    Log.d("zzz", "Signed in as " + googleAccount.getEmail());

                    // Use the authenticated account to sign in to the Drive service.
                    GoogleAccountCredential credential =
                            GoogleAccountCredential.usingOAuth2(
                                    getContext(), Collections.singleton(DriveScopes.DRIVE_FILE));
                    credential.setSelectedAccount(googleAccount.getAccount());
                    Drive googleDriveService =
                            new Drive.Builder(
                                    AndroidHttp.newCompatibleTransport(),
                                    new GsonFactory(),
                                    credential)
                                    .setApplicationName("Drive API Migration")
                                    .build();

                    // The DriveServiceHelper wraps the Drive REST calls.
                    mDriveServiceHelper = new DriveServiceHelper(googleDriveService);
                    fileIdBul();
                })
                .addOnFailureListener(exception -> Log.e("zzz", "Unable to sign in.", exception));
    }

    /**
     * Creates a Drive file with the zip name and caches its id so later uploads in this dialog
     * reuse it. It then uploads the local zip into that file.
     */
    private void createFile() {
        if (mDriveServiceHelper != null) {
            Log.d("zzz", "Creating a file.");

            mDriveServiceHelper.createFile(BACKUP_FILE_NAME_ZIP)
                    .addOnSuccessListener(fileId -> {
                        mOpenFileIdZip=fileId;
                        saveFile(fileId);
                    })
                    .addOnFailureListener(exception ->
                    {
                        Log.e("zzz", "Couldn't create file.", exception);
                        showMessage("Dosya Oluşturulamadı.");
                    });
        }
    }

    /**
     * Downloads the Drive zip over the local backup zip, then opens the checkbox dialog in mode 2
     * to restore from that file.
     */
    private void downloadFile(final String fileId) {
        if (mDriveServiceHelper != null) {
            Log.d("zzz", "Reading file " + fileId);

            // Same local path that sdKartaYedekle writes, so the download replaces any local
            // backup.
            File file= new File(anaPath +
                    getResources().getString(R.string.yedekleme_klasor),
                    BACKUP_FILE_NAME_ZIP);

            mDriveServiceHelper.downloadFile(file, fileId)
                    .addOnSuccessListener(downloadResponse -> {
                        geriAlSonDialog(2, null);
                    }).addOnFailureListener(exception -> {
                        Log.e("zzz", "Couldn't read file.", exception);
                        showMessage("Dosya okunamadı!");
                    });


        }
    }

    /**
     * Reads the older backup as one string. Its second part is the content that
     * dropbox_gDrive_danGeriAl parses once the user picks sections in mode 1.
     */
    private void readFileEski(final String fileId) {
        if (mDriveServiceHelper != null) {
            Log.d("zzz", "Reading file " + fileId);
            mDriveServiceHelper.readFileEski(fileId)
                    .addOnSuccessListener(nameAndContent -> {
                        String ulastirilmNamazList = nameAndContent.second;
                        if (ulastirilmNamazList != null)
                            geriAlSonDialog(1, ulastirilmNamazList);
                        else
                            showMessage("Geri Alma Başarısız oldu!");
                    })
                    .addOnFailureListener(exception ->
                            Log.e("zzz", "Couldn't read file.", exception));
        }
    }

    /**
     * Uploads the local zip, which sdKartaYedekle(true) writes before calling gDriveYedekle. The
     * whole file is read into one byte array sized by its length.
     */
    private void saveFile(final String fileId) {
        if (mDriveServiceHelper != null && fileId != null ) {
            File file = new File(anaPath +
                    getResources().getString(R.string.yedekleme_klasor),
                    BACKUP_FILE_NAME_ZIP);

            if (!file.exists()) {
                showMessage("Yedekleme dosyası bulunamadı.");
                return;
            }
            int size = (int) file.length();
            byte[] bytes = new byte[size];
            try {
                InputStream in = new FileInputStream(file);
                in.read(bytes,0, size); // read the content in byte
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            mDriveServiceHelper.saveFile(fileId, BACKUP_FILE_NAME_ZIP, bytes)
                    .addOnSuccessListener(
                            nameAndContent -> showMessage("Yedekleme başarılı")
                    )
                    .addOnFailureListener(exception ->  {
                        Log.e("zzz", "Unable to save file via REST.", exception);
                        showMessage("Yedekleme başarısız oldu.");
                    });
        }
    }

    /**
     * Dispatches on the pending mode. A write overwrites the known zip or creates a new one. A
     * read prefers the zip and falls back to the older string backup. gizleGoster(true) runs right
     * after the Drive task is started, before its listeners fire.
     */
    private void fileIdBulInner() {
        Log.d("zzz", "file id= ");
        if (gDriveReadWrite==GDRIVE_WRITE) {
            if (mOpenFileIdZip!=null)
                saveFile(mOpenFileIdZip);
            else
                createFile();
        }
        else if (gDriveReadWrite==GDRIVE_READ) {
            if (mOpenFileIdZip!=null)
                downloadFile(mOpenFileIdZip);
            else if (mOpenFileIdEski!=null)
                readFileEski(mOpenFileIdEski);
            else {
                showMessage("Yedek Dosyası Bulunamadı!");
            }
        }
        gizleGoster(true);
    }

    /**
     * Lists the app's Drive files and picks ids by name. When uploading with no cached zip id,
     * every existing file with the zip name is deleted, so createFile leaves a single copy. When
     * restoring, the zip with the greatest modified time wins: files modified at values 1000 and
     * 2000 leave the id of the second. The first file carrying the older backup name is kept as a
     * fallback.
     */
    private void fileIdBul() {
        if (mDriveServiceHelper != null) {
            Log.d("zzz", "Querying for ");

            mDriveServiceHelper.queryFiles()
                    .addOnSuccessListener(fileList -> {
                    // Reset on each query so a fallback id from an earlier query is not reused.
                    mOpenFileIdEski=null;
                    DateTime dtMestOkuZip=null;
                    String fileIdMestOkuZip=null;
                    long seconds=0;
                    for (com.google.api.services.drive.model.File file : fileList.getFiles()) {
                        // The mOpenFileIdZip null check means a zip id cached earlier in this
                        // dialog skips both the deletion and the newest-file search.
                        if (file.getName().equals(BACKUP_FILE_NAME_ZIP) && mOpenFileIdZip == null) {
                            if (gDriveReadWrite==GDRIVE_WRITE)
                                mDriveServiceHelper.deleteFolderFile(file.getId());
                            else
                            {
                                dtMestOkuZip = file.getModifiedTime();
                                // Modified times are compared by their millisecond value; a file
                                // without a modified time is never chosen.
                                if (dtMestOkuZip!=null && dtMestOkuZip.getValue()>seconds) {
                                    seconds = dtMestOkuZip.getValue();
                                    fileIdMestOkuZip=file.getId();
                                }
                            }
                        }
                        if (file.getName().equals(BACKUP_FILE_NAME_GDRIVE_ESKI) && mOpenFileIdEski == null)
                            mOpenFileIdEski = file.getId();
                    }
                    // The cached id is replaced only when a match was found, so an earlier id
                    // survives a query that finds no zip.
                    if (fileIdMestOkuZip!=null)
                        mOpenFileIdZip = fileIdMestOkuZip;
                    fileIdBulInner();
                    });
        }
    }

    private void showMessage(String message) {
        Toast.makeText(getContext(),message, Toast.LENGTH_LONG).show();
    }

    /**
     * Resolves a string resource through the activity and shows it as a long toast.
     */
    private void showMessage(int message) {
        showMessage(activity.getResources().getString(message));
    }

    /**
     * Replaces every occurrence of the two format separators in a value with a space, so a stored
     * value cannot break a line or an entry when read back. The loop repeats because one pass can
     * create a new match: "____ " becomes "__ " after the first pass and " " after the second.
     * Neither separator contains regex metacharacters, so replaceAll matches them literally.
     */
    private String keyValueKontrol(String metin) {
        if (metin.contains(SPLT_STR1)) {
            while (metin.contains(SPLT_STR1)) {
                metin = metin.replaceAll(SPLT_STR1, " ");
            }
        }
        if (metin.contains(MADDE_STR)) {
            while (metin.contains(MADDE_STR)) {
                metin = metin.replaceAll(MADDE_STR, " ");
            }
        }
        return metin;
    }

    /**
     * Serializes one SharedPreferences file as lines of key__ value joined by newlines, trimmed at
     * both ends. txtincr is the section number: 0 keeps OkumaPrefs keys not ending in .and, 1
     * keeps those ending in .and, and 2 to 8 keep all keys. Values become text through toString,
     * so their type is lost and restore has to choose it again. Null and empty values are skipped.
     */
    private String yazilacakString(String prefName, int txtincr) {
        StringBuilder stringBuilder=new StringBuilder();
        SharedPreferences preferences=activity.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        Map<String,?> keys = preferences.getAll();
        for(Map.Entry<String,?> entry : keys.entrySet()){
            if (entry.getValue() != null) {
                String key = entry.getKey();
                if ((txtincr == 0 && !key.endsWith(".and")) || (txtincr == 1 && key.endsWith(".and")) || (txtincr >= 2)) {
                    String value = keyValueKontrol(entry.getValue().toString());
                    if (value.equals(""))
                        continue;
                    // These sections' values can hold line breaks, so they become carriage returns
                    // to keep each entry on one line. Restore splits on newline and turns carriage
                    // returns back for section 4, section 8 and the quote keys of section 3.
                    if (txtincr == 2 || txtincr == 3 || txtincr == 4 || txtincr == 8)
                        value = value.replaceAll("\n", "\r");
                    stringBuilder.append(entry.getKey());
                    stringBuilder.append(MADDE_STR);
                    stringBuilder.append(value);
                    stringBuilder.append("\n");
                }
            }
        }
        return stringBuilder.toString().trim();
    }

    /**
     * Adds every file under dir to the zip, naming entries by their path relative to the starting
     * folder. Subfolders get an entry ending in / and are walked recursively, so a folder a
     * holding b.txt yields the entries a/ and a/b.txt. A folder that can't be listed adds nothing,
     * and an IOException ends the walk with only a stack trace.
     */
    private static void zipSubDirectory(String basePath, File dir, ZipOutputStream zip) {
        try {
            byte[] buffer = new byte[4096];
            File[] files = dir.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                if (!file.isDirectory()) {
                    // if it's a file store it
                    FileInputStream fi = new FileInputStream(file);
                    ZipEntry entry = new ZipEntry(basePath + file.getName());
                    zip.putNextEntry(entry);
                    int read = 0;
                    while ((read = fi.read(buffer)) > 0) {
                        zip.write(buffer, 0, read);
                    }
                    zip.closeEntry();
                    fi.close();
                } else {
                    // if it's a folder, recall this method
                    String path = basePath + file.getName() + '/';
                    ZipEntry entry = new ZipEntry(path);
                    zip.putNextEntry(entry);
                    zipSubDirectory(path, file, zip);
                    zip.closeEntry();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes each non-empty section as an entry PrefYedek<j>.txt in UTF-8. Empty sections get no
     * entry, so a restore finds nothing for them. unzipFiles reads the single-digit j back from
     * the entry name.
     */
    private static void stringsAsZipFile(ZipOutputStream zip, String[] data) throws IOException {
        for (int j=0; j<data.length; j++)
        {
            if (data[j].length()>0) {
                ZipEntry entry = new ZipEntry(PREFS_YEDEK + j + ".txt");
                zip.putNextEntry(entry);
                byte[] valBytes = data[j].getBytes(StandardCharsets.UTF_8);
                zip.write(valBytes, 0, valBytes.length);
            }
        }
    }

    /**
     * true shows the OK button and hides the progress bar; false does the opposite while work
     * runs.
     */
    private void gizleGoster(boolean value) {
        if (value) {
            imbOK.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
        }
        else {
            imbOK.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the local backup zip, then either chains into the Drive upload or offers to share the
     * file. Sections are numbered by their position in prefNames. OkumaPrefs appears twice because
     * yazilacakString splits it by the .and key suffix into sections 0 and 1.
     */
    private void sdKartaYedekle(boolean cloudYedek) {
        gizleGoster(false);
        File dir= new File(anaPath + getResources().getString(R.string.yedekleme_klasor));
        if (!dir.exists())
            dir.mkdir();
        File file = new File(dir, BACKUP_FILE_NAME_ZIP);
        String[] prefNames = {"OkumaPrefs", "OkumaPrefs", "OkumaIsarets4", "WidgetPrefs", "OkumaKitapNotes", "OkumaKitapBoyama", "OkumaSabitRaf3", "GunlukProgramPrefs2", "OkumaDersNotlar2"};
        String[] stringDataYazilacak=new String[9];
        for (int i=0; i<9; i++) {
            stringDataYazilacak[i]=yazilacakString(prefNames[i],i);
            prefNames[i]=prefNames[i]+i;
        }
        try {
            // The zip is overwritten on each backup; preference sections are written first, then
            // the whole RNurOkuma folder.
            ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            stringsAsZipFile(zos, stringDataYazilacak);
            File directory = new File(anaPath+"/RNurOkuma/");
            zipSubDirectory("", directory, zos);
            zos.close();

            // After the zip is written, the older per-section RNurOkumaPreferences files in the
            // backup folder are deleted, so the zip is the only local backup left.
            FilenameFilter jpgFileFilter = (dir1, name) -> name.startsWith("RNurOkumaPreferences");
            File[] filesEski = dir.listFiles(jpgFileFilter);

            if (filesEski.length>0)
                for(File fileEsk : filesEski)
                    fileEsk.delete();
            // Refreshes the last-backup text and shows the OK button again.
            enSonYedeklemeYaz();
            if (cloudYedek) {
                //SDKArttaYedekleme dosyaları oluşturulduğundan, GDriveye yedekleme yapılabilir.
                gDriveYedekle();
            }
            else {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(getContext());
                builderSingle.setMessage("-Yaptığınız değişiklikler \"RNurOkumaYedek_Ar.zip\" dosyasına yedeklendi." )
                        .setNeutralButton("Paylaş",
                                (dialog1, which) -> {
                                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                    sendIntent.setType("application/zip");
                                    // The content URI from the FileProvider and the
                                    // read-permission flag let the receiving app open the zip.
                                    Uri uri = FileProvider.getUriForFile(activity, "com.ralvinor.okuma.provider", file);
                                    sendIntent.putExtra(Intent.EXTRA_STREAM, uri);

                                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Yedekleme dosyasını paylaş...");
                                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivity(Intent.createChooser(sendIntent, "Yedekleme Dosyasını Paylaş."));
                                });
                builderSingle.setPositiveButton(R.string.tamam, null);
                final AlertDialog alert12 = builderSingle.create();
                alert12.show();

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Restores from local storage: from the zip if it exists, otherwise from the older
     * RNurOkumaPreferences files. It relies on the checkbox choices, which geriAlSonDialog sets
     * before calling it.
     */
    private void sdKarttanGeriAlAll() {
        boolean basarili=false;
        gizleGoster(false);
        File dir= new File(anaPath + getResources().getString(R.string.yedekleme_klasor));
        if (!dir.exists()) {
            showMessage(R.string.yedekle_actitivty_2);
            return;
        }
        if (ziptenGeriAl()) {
            // unzipFiles reports the result of the zip restore itself.
            gizleGoster(true);
            return;
        }
        else if (SDkarttanGeriAlEskiler())
            basarili=true;
        gizleGoster(true);
        if (basarili) {
            yedeklemeAlmaBitti();
        } else
            showMessage("Geri Alma Başarısız oldu!");
    }

    /**
     * Returns false only when no local zip exists. Otherwise it unzips into the RNurOkuma folder
     * and returns true, and unzipFiles reports the outcome itself.
     */
    private boolean ziptenGeriAl() {
        String path=anaPath+getResources().getString(R.string.yedekleme_klasor) + BACKUP_FILE_NAME_ZIP;
        File file = new File(path);
        if (!file.exists())
            return false;
        unzipFiles(file, anaPath+"/RNurOkuma/");
        return true;
    }

    /**
     * Walks the zip once. PrefYedek entries are read whole as UTF-8 text, split into lines and
     * restored into the preference file for their section if that section was ticked. Any other
     * entry is written under unzipLocation only when the card-notes box was ticked. An exception
     * shows a failure message and skips yedeklemeAlmaBitti, so the dialog stays open, but sections
     * restored before the error remain written.
     */
    private void unzipFiles(File file, final String unzipLocation) {
        byte[] buffer = new byte[8192];
        try {
            // Ensures a trailing separator, so entry names can be appended directly and the prefix
            // check below compares whole folder names.
            final String targetDirPath = unzipLocation.endsWith(File.separator) ? unzipLocation : unzipLocation + File.separator;
            final File targetDir = new File(targetDirPath);
            if (!targetDir.isDirectory()) {
                targetDir.mkdirs();
            }
            // try-with-resources closes the zip stream on every path, including when an exception
            // is thrown.
            try (final ZipInputStream zipInput = new ZipInputStream(new BufferedInputStream(new FileInputStream(file), buffer.length))) {
                ZipEntry zipEntry;
                while ((zipEntry = zipInput.getNextEntry()) != null) {
                    final String zipEntryName = zipEntry.getName();
                    // Section entries go back into preferences and are never written to disk.
                    if (zipEntryName.startsWith("PrefYedek")) {
                        StringBuilder content = new StringBuilder();
                        int length;
                        while ((length = zipInput.read(buffer, 0, buffer.length)) != -1) {
                            String octects = new String(buffer, 0, length, StandardCharsets.UTF_8);
                            content.append(octects);
                        }
                        zipInput.closeEntry();
                        // Takes the character just before ".txt" and subtracts 48, the code of
                        // '0'; for PrefYedek3.txt this gives 3. It works only for single-digit
                        // section numbers, which 0 to 8 are.
                        int j = zipEntryName.charAt(zipEntry.getName().length() -5) -48;
                        String[] data=content.toString().split("\n");
                        // Maps the section number to its preference file and to the checkbox that
                        // controls it; sections 1, 2 and 3 use checkboxes 3, 1 and 2.
                        switch (j) {
                            case 0: //ayarlar
                                if (cb_geriAlSecili[0])
                                    geriAlDuzenleKaydet("OkumaPrefs", 0, data);
                                break;
                            case 1: //kitapsonu widget
                                if (cb_geriAlSecili[3])
                                    geriAlDuzenleKaydet("OkumaPrefs", 1, data);
                                break;
                            case 2: //isaret
                                if (cb_geriAlSecili[1])
                                    geriAlDuzenleKaydet("OkumaIsarets4", 2, data);
                                break;
                            case 3: //vecize widget
                                if (cb_geriAlSecili[2])
                                    geriAlDuzenleKaydet("WidgetPrefs", 3, data);
                                break;
                            case 4: //notlar
                                if (cb_geriAlSecili[4])
                                    geriAlDuzenleKaydet("OkumaKitapNotes", 4, data);
                                break;
                            case 5: //vurgular
                                if (cb_geriAlSecili[5])
                                    geriAlDuzenleKaydet("OkumaKitapBoyama", 5, data);
                                break;
                            case 6: //sabitkitap
                                if (cb_geriAlSecili[6])
                                    geriAlDuzenleKaydet("OkumaSabitRaf3", 6, data);
                                break;
                            case 7: //programlar
                                if (cb_geriAlSecili[7])
                                    geriAlDuzenleKaydet("GunlukProgramPrefs2", 7, data);
                                break;
                            case 8: //toplanmış metinler
                                if (cb_geriAlSecili[8])
                                    geriAlDuzenleKaydet("OkumaDersNotlar2", 8, data);
                                break;
                        }
                    } else if (cb_geriAlKarttakiNotlar){
                        // Entry names are relative paths as zipSubDirectory wrote them, so they
                        // rebuild the same tree under the target folder.
                        final String fileToUnzipPath = targetDirPath + zipEntry.getName();
                        final File fileToUnzip = new File(fileToUnzipPath);
                        // skip entries that would land outside the target folder
                        if (!fileToUnzip.getCanonicalPath().startsWith(targetDir.getCanonicalPath() + File.separator)) {
                            continue;
                        }
                        // Directory entries only create folders; file entries also create any
                        // missing parent folders first.
                        if (zipEntry.isDirectory()) {
                            if (!fileToUnzip.isDirectory()) {
                                fileToUnzip.mkdirs();
                            }
                        } else {
                            final File parentFolder = fileToUnzip.getParentFile();
                            if (parentFolder != null && !parentFolder.isDirectory()) {
                                parentFolder.mkdirs();
                            }

                            // Opening with append false overwrites an existing file of the same
                            // name.
                            try (final FileOutputStream outputStream = new FileOutputStream(fileToUnzip, false);
                                 final BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream, buffer.length)) {
                                int length;
                                while ((length = zipInput.read(buffer, 0, buffer.length)) != -1) {
                                    bufferedOutputStream.write(buffer, 0, length);
                                }
                                zipInput.closeEntry();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("zzz", "Unzip exception", e);
            showMessage("Geri Alma Başarısız oldu!");
            return;
        }

        yedeklemeAlmaBitti();
    }

    /**
     * Parses the older Drive format: one string holding sections in a fixed order, each introduced
     * by its preference name, with entries split by SPLT_STR1. Each marker's position ends the
     * previous section. Adding the marker's length skips past the name; OkumaIsarets4 has 13
     * characters, hence +13. The first 11 characters are skipped as the opening marker. Markers up
     * to OkumaSabitRaf3 must be present in this order; the last two sections are optional.
     */
    private void dropbox_gDrive_danGeriAl(String ulastirilmNamazList) {
        // The second marker, searched from index 11, marks where the settings section ends.
        int oName1=ulastirilmNamazList.indexOf("OkumaPrefs1",11);
        if (cb_geriAlSecili[0]) {
            String ayarlarPref=ulastirilmNamazList.substring(11,oName1);
            geriAlDuzenleKaydet("OkumaPrefs", 0, ayarlarPref.split(SPLT_STR1));
        }

        oName1=oName1+11;
        int oName2=ulastirilmNamazList.indexOf("OkumaIsarets4",oName1);

        if (cb_geriAlSecili[3]) {
            String sonYerPref=ulastirilmNamazList.substring(oName1,oName2);
            geriAlDuzenleKaydet("OkumaPrefs", 1, sonYerPref.split(SPLT_STR1));
        }
        oName2=oName2+13;
        oName1=ulastirilmNamazList.indexOf("WidgetPrefs",oName2);

        if (cb_geriAlSecili[1]) {
            String isaretPref=ulastirilmNamazList.substring(oName2,oName1);
            geriAlDuzenleKaydet("OkumaIsarets4", 2, isaretPref.split(SPLT_STR1));
        }
        oName1=oName1+11;
        oName2=ulastirilmNamazList.indexOf("OkumaKitapNotes",oName1);

        if (cb_geriAlSecili[2]) {
            // The quote and notes sections turn every _-_-_ back into a newline before the entries
            // are split.
            String vecizePref=ulastirilmNamazList.substring(oName1,oName2).replaceAll("_-_-_", "\n");
            geriAlDuzenleKaydet("WidgetPrefs", 3, vecizePref.split(SPLT_STR1));
        }
        oName2=oName2+15;
        oName1=ulastirilmNamazList.indexOf("OkumaKitapBoyama",oName2);

        if (cb_geriAlSecili[4]) {
            String notlarPref=ulastirilmNamazList.substring(oName2 ,oName1).replaceAll("_-_-_", "\n");
            geriAlDuzenleKaydet("OkumaKitapNotes", 4, notlarPref.split(SPLT_STR1));
        }
        oName1=oName1+16;
        oName2=ulastirilmNamazList.indexOf("OkumaSabitRaf3",oName1);

        if (cb_geriAlSecili[5]) {
            String vurgularPref=ulastirilmNamazList.substring(oName1, oName2);
            geriAlDuzenleKaydet("OkumaKitapBoyama", 5, vurgularPref.split(SPLT_STR1));
        }
        oName2=oName2+14;
        oName1=ulastirilmNamazList.indexOf("GunlukProgramPrefs2",oName2);
        // Without a program section, the fixed-books section runs to the end of the string.
        int sabitKitapSon = oName1<0 ? ulastirilmNamazList.length() : oName1;
        if (cb_geriAlSecili[6]) {
            String sabitKitapPref =ulastirilmNamazList.substring(oName2 ,sabitKitapSon);
            geriAlDuzenleKaydet("OkumaSabitRaf3", 6, sabitKitapPref.split(SPLT_STR1));
        }
        // older backups may end before the program and text sections
        if (oName1>=0) {
            oName1=oName1+19;
            oName2=ulastirilmNamazList.indexOf("OkumaDersNotlar2",oName1);
            // Likewise, without a text section the program section runs to the end.
            int programlarSon = oName2<0 ? ulastirilmNamazList.length() : oName2;
            if (cb_geriAlSecili[7]) {
                String programlarPref =ulastirilmNamazList.substring(oName1 ,programlarSon);
                geriAlDuzenleKaydet("GunlukProgramPrefs2", 7, programlarPref.split(SPLT_STR1));
            }
            if (oName2>=0) {
                oName2=oName2+16;
                oName1=ulastirilmNamazList.length();
                if (cb_geriAlSecili[8]) {
                    String metinlerPref =ulastirilmNamazList.substring(oName2 ,oName1);
                    geriAlDuzenleKaydet("OkumaDersNotlar2", 8, metinlerPref.split(SPLT_STR1));
                }
            }
        }

        yedeklemeAlmaBitti();
    }

    /**
     * Tells the host that data changed and closes this dialog; every restore that reports success
     * ends here.
     */
    private void yedeklemeAlmaBitti() {
        yedeklemeInterface.yedeklemeAction();
        dismiss();
    }



    /**
     * Restores from the older backup, which is one file RNurOkumaPreferences<j> per section in the
     * backup folder. Returns false only when no such file exists. A ticked section whose file is
     * missing gets null from prefSDFileMaddeleriAl, and geriAlDuzenleKaydet then shows that
     * section's not-found message.
     */
    private boolean SDkarttanGeriAlEskiler() {
        File dir = new File(anaPath + getResources().getString(R.string.yedekleme_klasor));

        FilenameFilter jpgFileFilter = (dir1, name) -> name.startsWith("RNurOkumaPreferences");
        File[] files = dir.listFiles(jpgFileFilter);
        if (files.length==0)
            return false;
        if (cb_geriAlSecili[0])
            geriAlDuzenleKaydet("OkumaPrefs", 0, prefSDFileMaddeleriAl(dir, 0));
        if (cb_geriAlSecili[3])
            geriAlDuzenleKaydet("OkumaPrefs", 1, prefSDFileMaddeleriAl(dir, 1));
        if (cb_geriAlSecili[1])
            geriAlDuzenleKaydet("OkumaIsarets4", 2, prefSDFileMaddeleriAl(dir, 2));
        if (cb_geriAlSecili[2])
            geriAlDuzenleKaydet("WidgetPrefs", 3, prefSDFileMaddeleriAl(dir, 3));
        if (cb_geriAlSecili[4])
            geriAlDuzenleKaydet("OkumaKitapNotes", 4, prefSDFileMaddeleriAl(dir, 4));
        if (cb_geriAlSecili[5])
            geriAlDuzenleKaydet("OkumaKitapBoyama", 5, prefSDFileMaddeleriAl(dir, 5));
        if (cb_geriAlSecili[6])
            geriAlDuzenleKaydet("OkumaSabitRaf3", 6, prefSDFileMaddeleriAl(dir, 6));
        if (cb_geriAlSecili[7])
            geriAlDuzenleKaydet("GunlukProgramPrefs2", 7, prefSDFileMaddeleriAl(dir, 7));
        if (cb_geriAlSecili[8])
            geriAlDuzenleKaydet("OkumaDersNotlar2", 8, prefSDFileMaddeleriAl(dir, 8));

        return true;
    }

    /**
     * Shows the checkbox dialog that chooses which sections to restore, then runs the restore for
     * the given mode. Mode 0 restores from local storage, mode 2 from the zip just downloaded from
     * Drive, and mode 1 from the older Drive string. The choices are read only when OK is pressed,
     * so cb_geriAlSecili is filled before any restore method reads it; cancelling restores
     * nothing.
     */
    private void geriAlSonDialog(int mod, String ulastirilmNamazList) {
        final View viewSE = LayoutInflater.from(getContext()).inflate(R.layout.yedekle_ayarlar, ll_container, false);
        // Recreated each time the dialog opens, so no choice carries over from an earlier dialog;
        // indexes 0 to 8 are used.
        cb_geriAlSecili = new boolean[10];

        AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.ayarlar_hangi_yedekler);
        builder.setView(viewSE).setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.tamam), (dialog, which) -> {

                    cb_geriAlSecili[0] = ((CheckBox) viewSE.findViewById(R.id.checkBoxAyarYedek)).isChecked();
                    cb_geriAlSecili[1] = ((CheckBox) viewSE.findViewById(R.id.checkBoxIsaretYedek)).isChecked();
                    cb_geriAlSecili[2] = ((CheckBox) viewSE.findViewById(R.id.checkBoxVecizeYedek)).isChecked();
                    cb_geriAlSecili[3] = ((CheckBox) viewSE.findViewById(R.id.checkBoxKitabSonYedek)).isChecked();
                    cb_geriAlSecili[4] = ((CheckBox) viewSE.findViewById(R.id.checkBoxNotlarYedek)).isChecked();
                    cb_geriAlSecili[5] = ((CheckBox) viewSE.findViewById(R.id.checkBoxVurgularYedek)).isChecked();
                    cb_geriAlSecili[6] = ((CheckBox) viewSE.findViewById(R.id.checkBoxSabitKitaplarYedek)).isChecked();
                    cb_geriAlSecili[7] = ((CheckBox) viewSE.findViewById(R.id.checkBoxProgrmalarYedek)).isChecked();
                    cb_geriAlSecili[8] = ((CheckBox) viewSE.findViewById(R.id.checkBoxMehazToplaYedek)).isChecked();
                    cb_geriAlKarttakiNotlar = ((CheckBox) viewSE.findViewById(R.id.cb_yedekKarttakiNotlar)).isChecked();
                    // Mode 2 calls ziptenGeriAl directly, because the download has already
                    // replaced the local zip.
                    if (mod == 0)
                        sdKarttanGeriAlAll();
                    else if (mod == 2)
                        ziptenGeriAl();
                    else if (ulastirilmNamazList != null)
                        dropbox_gDrive_danGeriAl(ulastirilmNamazList);
                    dialog.cancel();
                } ).setNegativeButton(getResources().getString(R.string.vazgec), (dialog, which) -> {
            dialog.cancel();
        });
        AlertDialog alert=builder.create();
        alert.show();
    }


    /**
     * Reads one older per-section file whole and splits it into lines. Returns null for a missing
     * or empty file or a read error, which geriAlDuzenleKaydet treats as a missing section. A
     * short read only shows a message; the bytes read so far are still used.
     */
    private String[] prefSDFileMaddeleriAl(File dirYedek, int j)  {
        String[] data=null;
        File file = new File(dirYedek,"RNurOkumaPreferences"+j);
        if (file.exists()) {
            FileInputStream is;
            try {
                is = new FileInputStream(file);
                int size = is.available();
                byte[] buffer = new byte[size];
                int readed_lenth = is.read(buffer, 0, size);
                if (readed_lenth < size) {
                    showMessage(R.string.namaz_vakit_no_dosya);
                }
                String str = new String(buffer);
                is.close();
                if (str.equals("")) {
                    return null;
                }
                data = str.split("\n");
            } catch (Exception e) {
                return null;
            }

        }
        return data;
    }

    /**
     * Writes restored key__ value lines into the named preference file, choosing a type per
     * section because the text lost it. A line like fontSize__ 18 gives key fontSize and value 18,
     * the +3 skipping the separator; in section 0 that becomes an int. Lines shorter than 3
     * characters or without the separator are skipped. Keys missing from the backup keep their
     * current values, since nothing is cleared first.
     */
    private void geriAlDuzenleKaydet(String nameOnlyXML, int j, String[] data) {
        boolean widget = false;
        if (data != null)
        {
            SharedPreferences gunSuresiPre = activity.getSharedPreferences(nameOnlyXML, Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = gunSuresiPre.edit();

            for (String data1 : data) {
                if (data1.length() >= 3 && data1.contains(MADDE_STR)) {
                    String key = data1.substring(0, data1.indexOf(MADDE_STR));
                    String val = data1.substring(data1.indexOf(MADDE_STR) + 3);

                    if (j == 0) {
                        // In section 0, true or false become booleans, a fixed list of keys stay
                        // strings, and anything else is tried as an int.
                        if (val.equals("true") || val.equals("false"))
                            prefsEditor.putBoolean(key, Boolean.parseBoolean(val));
                        else if (key.equals("Filename") || key.equals("kName") || key.equals("kitaplikRafSirasi41") ||
                                key.equals("kisaretGrups2") || key.equals("sorguKodu4") || key.equals("kopyaSecimStr") ||
                                key.equals("defaultDosya"))
                            prefsEditor.putString(key, val);
                        else
                            try {
                                // A section-0 value that is not a whole number falls back to a
                                // string.
                                prefsEditor.putInt(key, Integer.parseInt(val));
                            }catch (Exception e) {
                                prefsEditor.putString(key, val);
                            }

                    }
                    else if  (j==1)
                        prefsEditor.putLong(key,Long.parseLong(val));
                    else if  (j==2)
                        prefsEditor.putString(key,val);
                    else if  (j==3) {
                        // Widget booleans and numbers are typed by value; quote and source texts
                        // keep their text and regain their line breaks.
                        if (val.equals("true") || val.equals("false"))
                            prefsEditor.putBoolean(key, Boolean.parseBoolean(val));
                        else if (key.startsWith("WidgetVecize") || key.startsWith("WidgetMehaz"))
                            prefsEditor.putString(key, val.replaceAll("\r","\n"));
                        else
                            prefsEditor.putInt(key,Integer.parseInt(val));
                        // Records that widget settings changed, so the widgets are refreshed after
                        // the loop.
                        widget = true;
                    }
                    else if  (j==4)
                        prefsEditor.putString(key, val.replaceAll("\r","\n"));
                    else if  (j==5)
                        prefsEditor.putString(key,val);
                    else if  (j==6)
                        prefsEditor.putString(key,val);
                    else if  (j==7)
                        prefsEditor.putString(key,val);
                    else if  (j==8)
                        prefsEditor.putString(key, val.replaceAll("\r","\n"));

                    // Commits after every entry, writing synchronously each time.
                    prefsEditor.commit();
                }
            }
        } else
        {
            // A null section means its backup part was missing or unreadable, so each section
            // shows its own not-found message.
            if (j == 0)
                showMessage(R.string.yedekle_actitivty_4);
            else if (j == 1)
                showMessage(R.string.yedekle_actitivty_5);
            else if (j == 2)
                showMessage(R.string.yedekle_actitivty_6);
            else if (j == 3)
                showMessage(R.string.yedekle_actitivty_7);
            else if (j == 4)
                showMessage(R.string.yedekle_actitivty_8);
            else if (j == 5)
                showMessage(R.string.yedekle_actitivty_9);
            else if (j == 6)
                showMessage(R.string.yedekle_actitivty_11);
            else if (j == 7)
                showMessage(R.string.yedekle_actitivty_12);
            else if (j == 8)
                showMessage(R.string.yedekle_actitivty_12);
        }

        // After widget settings are restored, redraws the quote widgets by calling their onUpdate
        // directly, and tells the stack widgets that their list data changed.
        if (widget)
        {
            //Vecize ve Stack widget'larını güncelle
            Context mContext =getContext();
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(mContext);
            int[] ids = widgetManager.getAppWidgetIds(new ComponentName(activity, VecizeWidget.class));
            // VecizeWidget's update runs only when at least one instance of it is placed.
            if (ids.length>0) {
                VecizeWidget myWidget = new VecizeWidget();
                myWidget.onUpdate(mContext, widgetManager, ids);
            }
            int[] idsYala = widgetManager.getAppWidgetIds(new ComponentName(activity, StackWidgetProvider.class));
            widgetManager.notifyAppWidgetViewDataChanged(idsYala, R.id.stack_view);
        }
    }


    /**
     * Inflates the dialog, loads the backup file names, takes the host activity as the callback
     * and wires the buttons. The host activity must implement YedeklemeInterface or the cast
     * fails. The Drive backup button first writes the local zip and only then uploads it; both
     * Drive buttons check the connection before starting.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.yedekle_dialog, container);
        if(getDialog() != null)
            getDialog().setTitle(getResources().getString(R.string.alert_yedekle_dialog));

        BACKUP_FILE_NAME_ZIP=getResources().getString(R.string.ayarlar_yedek_filename_zip);
        BACKUP_FILE_NAME_GDRIVE_ESKI=getResources().getString(R.string.ayarlar_yedek_filename_eski);
        yedeklemeInterface = (YedeklemeInterface) getActivity();
        View btsdKartaYedekle = view.findViewById(R.id.bt_sdKartaYedekle);
        btsdKartaYedekle.setOnClickListener(v -> sdKartaYedekle(false));
        View btsdKarttanGeriAl = view.findViewById(R.id.bt_sdKarttanGeriAl);
        btsdKarttanGeriAl.setOnClickListener(v -> geriAlSonDialog(0,null));

        ll_container = view.findViewById(R.id.ll_yedekle);

        View btGDriveYedekle = view.findViewById(R.id.bt_gDriveYedekle);
        btGDriveYedekle.setOnClickListener(v -> {
            if (OkumaBaseActivity.isInternetConnectionActive(activity))
                sdKartaYedekle(true);
            else
                showMessage("İnternet kapalı!");
        });
        View btGDrivedanGeriAl = view.findViewById(R.id.bt_gDrivedanGeriAl);
        btGDrivedanGeriAl.setOnClickListener(v -> {
            if (OkumaBaseActivity.isInternetConnectionActive(activity))
                gDriveGeriAl();
            else
                showMessage("İnternet kapalı!");
        });

        imbOK = view.findViewById(R.id.imb_yedekleOK);
        imbOK.setOnClickListener(v -> dismiss());

        pb = view.findViewById(R.id.pb_yedekleme);

        tvSDSonTaih=view.findViewById(R.id.tv_yedeklemeSonSdYedekleme);

        enSonYedeklemeYaz();
        return view;
    }

    /**
     * Shows the backup zip's last-modified time as dd/MM/yyyy HH:mm in a Turkish locale. When
     * there is no zip it reports either that only older per-section files exist or that nothing
     * was found. It also shows the OK button, ending any progress state.
     */
    private void enSonYedeklemeYaz() {
        String str;
        File dirYedek = new File(anaPath+getString(R.string.rnurokuma_yedek_klasor));
        if (dirYedek.exists()) {
            File fileYedek = new File(anaPath+getString(R.string.rnurokuma_yedek_klasor), BACKUP_FILE_NAME_ZIP);
            if (fileYedek.exists()) {
                Date finalTarihSD = new Date(fileYedek.lastModified());
                str = "En son yedekleme: " + new SimpleDateFormat("dd/MM/yyyy HH:mm", new Locale("tr")).format(finalTarihSD);
            } else {
                FilenameFilter jpgFileFilter = (dir1, name) -> name.startsWith("RNurOkumaPreferences");
                File[] files = dirYedek.listFiles(jpgFileFilter);
                if (files.length>0)
                    str="Eski Yedekleme dosyaları var.";
                else
                    str = "Yedekleme dosyası bulunamadı!";
            }
        } else
            str = "Yedekleme dosyası bulunamadı!";
        tvSDSonTaih.setText(str);
        gizleGoster(true);
    }
}
