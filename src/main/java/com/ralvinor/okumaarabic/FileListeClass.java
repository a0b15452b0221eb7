/*
 * Lets the user browse folders under the app's external files directory in a ListView, pick a note
 * file or a target folder, and create, rename, delete or move entries through dialogs.
 * Construction runs init, which fixes the root folder, restores the starting folder from the
 * OkumaPrefs preferences and fills the list. Every later navigation or change then refreshes the
 * list through listDoldur. The selection mode number decides whether files are listed and what the
 * action button does. It also decides which preference a choice is saved into before the hosting
 * context, which must implement DosyaSecCommunicator, is told. Moving a file opens DialogTasi,
 * which builds a second instance in mode 4 that lists folders only and reports the chosen target
 * folder.
 */
package com.ralvinor.okumaarabic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FileListeClass {

    private Context context;
    /**
     * currPath is the folder on screen; anaPath is the root, and the list hides the '..' entry
     * when the two paths are equal, so browsing never goes above it.
     */
    private File currPath, anaPath;
    /**
     * Last chosen path for each mode, read from preferences in init; tamamla writes all three back
     * together, so a choice in one mode keeps the other modes' saved values.
     */
    private String defDosyaName, aktarYer, hariciSdYer;
    private SharedPreferences shf;
    private int secimTipNo;
    private ListView lv;
    private boolean rootLocal;
    /**
     * Position of the last long-pressed row, read later by the menu's open entry and by the delete
     * confirmation; -1 until the first long press.
     */
    private int itemUzunPos = -1;

    private DosyaSecCommunicator dosyaSecCommunicator;
    private DialogTasi alertKlasorSecDialog;
    private FragmentManager fManager;
    /**
     * Names currently listed, folders first; an index here equals the adapter position, and the
     * duplicate checks for new or renamed names scan this array, so they see only what is listed.
     */
    private String[] notlarAnaList;

    private TextView tv_root;

    //dosya seçim tipleri: 0-Mütalaa default not dosya, 1-Akulaktar, 2-harici sd okutma

    public FileListeClass(FragmentManager fManager, Context context, ListView lv,
                   FloatingActionButton fabDosyaDialog, ImageButton imb_aktarOkuma, int secimTipNo, boolean rootLocal
            , TextView tv_root) {
        // The public constructor has no cancel button and no file to move, and it is the only
        // constructor that supplies a FragmentManager, which the move dialog needs.
        init(fManager, context, lv, fabDosyaDialog, imb_aktarOkuma, null, secimTipNo, rootLocal, tv_root, null);
    }

    /**
     * Used by DialogTasi: there is no FragmentManager and no add button, and fCurrent is the file
     * being moved.
     */
    private FileListeClass(Context context, ListView lv, ImageButton imb_aktarOkuma
            , ImageButton imb_cancelTama, int secimTipNo, boolean rootLocal, TextView tv_root
            , File fCurrrent) {
        init(null, context, lv, null, imb_aktarOkuma
                , imb_cancelTama, secimTipNo, rootLocal, tv_root, fCurrrent);
    }

    /**
     * Does nothing when no move dialog exists and none can be looked up because no FragmentManager
     * is held.
     */
    void dialogCancelEt() {
        // A move dialog opened before the screen was rebuilt is found by its tag.
        if (alertKlasorSecDialog == null && fManager != null)
            alertKlasorSecDialog = (DialogTasi) fManager.findFragmentByTag("notlar_kartta_folder_sec");
        if (alertKlasorSecDialog != null) {
            alertKlasorSecDialog.dismiss();
        }
    }

    // dialogFileMoveYap() alttaki metodu kullanır sıradan metottur
    void dialogFileMoveYap(File fName, File moveDir) {
        String fileFullName = fName.getName();
        // The target folder must be listable, since requireNonNull throws if list() returns null;
        // a file of the same name there stops the move with a message.
        if (checkNameDuplication(Objects.requireNonNull(moveDir.list()), fileFullName)) {
            Toast.makeText(context, "Hedef klasörde aynı isimde bir dosya var", Toast.LENGTH_SHORT).show();
        } else {
            dialogCancelEt();
            // renameTo moves within one file system only; on failure a message is shown and the
            // list stays as it was.
            if (fName.renameTo(new File(moveDir, fileFullName))) {
                Toast.makeText(context, "Dosya taşındı!", Toast.LENGTH_SHORT).show();
                // On success the list switches to the target folder, so the moved file is visible.
                init2(moveDir.getPath());
            } else {
                Toast.makeText(context, "Dosya taşınamadı!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows p_path after closing any move dialog; if that folder no longer exists, the current
     * folder stays and is only refreshed.
     */
    void init2(String p_path) {
        dialogCancelEt();
        File tmpPath = new File(p_path); // taşındığı yer mevcutsa ekranda o klasörü göster
        if (tmpPath.exists()) {
            currPath = tmpPath;
        }
        listDoldur();
    }


    /**
     * Order matters: the root must exist and currPath be set before the label is drawn, then the
     * saved start folder may replace currPath, and listDoldur runs last.
     */
    private void init(FragmentManager fManager, Context context, ListView lv,
                      FloatingActionButton fabDosyaDialog, ImageButton imb_aktarOkuma, ImageButton imb_cancelTama
            , int secimTipNo, boolean rootLocal, TextView tv_root, File fCurrent) {
        this.context = context;
        this.lv = lv;
        this.secimTipNo = secimTipNo;
        this.tv_root = tv_root;
        this.rootLocal = rootLocal;
        this.fManager = fManager;

        // The context must implement DosyaSecCommunicator, or this cast throws ClassCastException.
        dosyaSecCommunicator = (DosyaSecCommunicator) context;
        if (rootLocal) {
            // File drops the trailing slash, so the root path, and the prefix length
            // currPathNameCek cuts off, end without one.
            anaPath = new File(context.getExternalFilesDir(null).getPath() + "/RNurOkuma/");
        } else {
            anaPath = new File(context.getExternalFilesDir(null).getPath());
        }
        // mkdirs creates the root on first use; its result is ignored because it is false when the
        // folder already exists.
        anaPath.mkdirs();

        if (fabDosyaDialog != null) {
            // Modes 1 and 2 may only create folders; other modes first ask whether to make a
            // folder or a note.
            fabDosyaDialog.setOnClickListener(view -> {
                if (secimTipNo == 1 || secimTipNo == 2) { //Akulaktar veya harici sd zaten not veya dosya oluşturmasın
                    isimGirinDialog(false);
                } else {
                    folderNoteSecDialog(); // o haricinde not veya dosya yeni oluşturma soracak
                }
            });
        }

        // The confirm button is wired only for modes 1, 2 and 4 and hidden in every other mode, so
        // imb_aktarOkuma must not be null.
        if (secimTipNo == 1 || secimTipNo == 2 || secimTipNo == 4) { //Akulaktar veya harici sd
            imb_aktarOkuma.setOnClickListener(view -> {
                // The path is read when the button is pressed, so it is the folder on screen at
                // that moment.
                String p = currPath.getPath();
                if (secimTipNo == 4) {
                    // In the move dialog the choice goes to the two-argument callback with the
                    // file and the chosen folder, and no preference is saved.
                    dosyaSecCommunicator.secimTamamlandi(fCurrent, currPath);
                } else {
                    if (secimTipNo == 0) {
                        defDosyaName = p;
                    } else if (secimTipNo == 1) {
                        aktarYer = p;
                    } else if (secimTipNo == 2) {
                        hariciSdYer = p;
                    }
                    // For modes 1 and 2 the folder is stored in its field first, so tamamla saves
                    // it along with the others.
                    tamamla(p);
                }

            });
        } else
            imb_aktarOkuma.setVisibility(View.GONE);

        if (imb_cancelTama != null) {
            imb_cancelTama.setOnClickListener(view -> {
                // Only the DialogTasi instance has a cancel button; closing is left to the
                // communicator rather than done here.
                dosyaSecCommunicator.dialogCancelEt();
            });
        }

        // Start at the root; the branches below may move the start to a saved folder.
        currPath = new File(anaPath.getPath()); //root kartta ,sd kartta veya aletin bulunduğu kart

        tv_root.setText(currPathNameCek());

        shf = context.getSharedPreferences("OkumaPrefs", Context.MODE_PRIVATE);
        defDosyaName = shf.getString("defaultDosya", "");
        aktarYer = shf.getString("aktarYer", "");
        hariciSdYer = shf.getString("hariciYer", "");
        // Modes 0 and 3 open the folder holding the saved default note if that note still exists,
        // e.g. '/r/RNurOkuma/a/n.txt' gives '/r/RNurOkuma/a/'.
        if ((secimTipNo == 0 || secimTipNo == 3) && !defDosyaName.equals("")) {
            if ((new File(defDosyaName)).exists()) {
                int lastIndex = defDosyaName.lastIndexOf('/');
                String cPath = defDosyaName.substring(0, lastIndex + 1);
                currPath = new File(cPath);
            }
        } else if (secimTipNo == 1 && (!aktarYer.equals(""))) {
            File tmpPath = new File(aktarYer); //asıl hedef yerine getir başlangıçta eğer varsa
            if (tmpPath.exists()) {
                currPath = tmpPath;
            }
        } else if (secimTipNo == 2 && (hariciSdYer != null) && !hariciSdYer.equals("")) {
            File tmpPath = new File(hariciSdYer); //sd kartta bulunduğu klasöre getir başlangıçta eğer varsa
            if (tmpPath.exists()) {
                currPath = tmpPath;
            }
        } else if (secimTipNo == 4 && fCurrent != null) {
            currPath = anaPath;
        }
        listDoldur();
    }

    /**
     * Builds the label by cutting the root prefix off currPath: root '/r/RNurOkuma' and currPath
     * '/r/RNurOkuma/a' give '/a'; at the root the cut is empty and '/' is shown, or 'SdKart/' when
     * rootLocal is false, in which case 'SdKart' also prefixes a non-empty cut.
     */
    private String currPathNameCek() {
        String s = currPath.getPath().substring(anaPath.getPath().length());
        if (s.equals("")) {
            return rootLocal ? "/" : "SdKart/";
        } else
            return rootLocal ? s : "SdKart" + s;
    }

    /**
     * Rebuilds the whole list from disk for currPath; callers change currPath first, and each
     * create, rename, delete or move calls it to show the result.
     */
    public void listDoldur() {
        tv_root.setText(currPathNameCek());
        boolean[] isDirectory;
        String[] filesLocal = currPath.list(); //lokal döngüde kullanıldığından diğerlerine aktarılmıyor.
        List<String> myFolders = new ArrayList<>();
        List<String> myFiles = new ArrayList<>();

        File f = new File(currPath.getPath());
        if (!f.getPath().equals(anaPath.getPath())) { // eğer currentPath ana yol ise yani root ise .. gösterme
            myFolders.add("..");
        }

        // list() returns null when the folder can't be read or is not a folder; then only '..' is
        // shown, if present.
        if (filesLocal != null) {
            for (String filesLocal1 : filesLocal) {
                String vf = currPath + "/" + filesLocal1 + "/";
                // Each name is inserted at the index returned by
                // OkumaBaseActivity.listeSiraliEkleStr, keeping folders and files in two separate
                // lists.
                if (new File(vf).isDirectory()) {
                    int indeks = OkumaBaseActivity.listeSiraliEkleStr(myFolders, filesLocal1);
                    myFolders.add(indeks, filesLocal1);

                } else {
                    int indeks = OkumaBaseActivity.listeSiraliEkleStr(myFiles, filesLocal1);
                    myFiles.add(indeks, filesLocal1);
                }
            }
        }

        // ----------------- yeni klasör veya not seçim dialogı için --------------
        // klasör seçim tipi (aktarım ve harici SD için) +++++++
        if (secimTipNo == 1 || secimTipNo == 2 || secimTipNo == 4) {
            // Folder-selection modes list folders only, so a file can't be picked as a target.
            notlarAnaList = new String[myFolders.size()];
            isDirectory = new boolean[notlarAnaList.length];
            for (int i = 0; i < myFolders.size(); i++) {
                notlarAnaList[i] = myFolders.get(i);
                isDirectory[i] = true;
            }
        } else { // not seçim tipi ++++
            // Other modes list folders, then files; isDirectory runs parallel to the names and
            // picks each row's icon.
            notlarAnaList = new String[myFolders.size() + myFiles.size()];
            isDirectory = new boolean[notlarAnaList.length];
            for (int i = 0; i < myFolders.size(); i++) {
                notlarAnaList[i] = myFolders.get(i);
                isDirectory[i] = true;
            }
            for (int i = 0; i < myFiles.size(); i++) {
                notlarAnaList[i + myFolders.size()] = myFiles.get(i);
                isDirectory[i + myFolders.size()] = false;
            }
        }

        // The adapter is recreated on every refresh; it captures this isDirectory array and reads
        // the notlarAnaList field, which is replaced at the same time, so the two stay aligned.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_1, notlarAnaList) {

            @Override
            public View getView(final int position, View convertView,
                                ViewGroup parent) {
                final ViewHolder holder;
                // Rows are recycled: a new row is inflated and its views cached in a ViewHolder,
                // while a reused row takes them from its tag.
                if (convertView == null) {
                    LayoutInflater layoutInflater = (LayoutInflater) getContext().
                            getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = layoutInflater.inflate(R.layout.list_item_kartta_dosyalar, parent, false);

                    holder = new ViewHolder();
                    holder.tv_item_kartta = convertView.findViewById(R.id.tv_item_kartta);
                    holder.img_item_kartta = convertView.findViewById(R.id.img_item_kartta);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                String fileName = notlarAnaList[position];
                boolean isF = isDirectory[position];

                // '..' gets the up icon, other folders the folder icon, and files the note icon.
                int idr = isF ? (notlarAnaList[position].equals("..") ? R.drawable.vector_trending_up :
                        R.drawable.folder48) : R.drawable.notes_48;
                holder.img_item_kartta.setImageResource(idr);
                holder.tv_item_kartta.setText(fileName);

                // Listeners are set on every bind because a recycled row still holds the listeners
                // for its previous position.
                holder.tv_item_kartta.setOnClickListener((View.OnClickListener) view -> itemSec(position));
                holder.img_item_kartta.setOnClickListener((View.OnClickListener) view -> itemSec(position));

                // '..' has no long-press menu; its listeners are cleared so a recycled row doesn't
                // keep one from a real entry.
                if (!notlarAnaList[position].equals("..")) {
                    holder.tv_item_kartta.setOnLongClickListener(view -> {
                        itemUzunPos = position;
                        notlarAcDegisSilDialog(position);
                        return true;
                    });
                    holder.img_item_kartta.setOnLongClickListener(view -> {
                        itemUzunPos = position;
                        notlarAcDegisSilDialog(position);
                        return true;
                    });
                } else {
                    holder.tv_item_kartta.setOnLongClickListener(null);
                    holder.img_item_kartta.setOnLongClickListener(null);
                }
                return convertView;
            }

        };
        lv.setAdapter(adapter);
    }

    /**
     * Opens a note or enters a folder for the tapped row.
     */
    private void itemSec(int pos) {
        String notName = notlarAnaList[pos];
        // File drops the trailing slash, so this is currPath/name.
        File f = new File(currPath + "/" + notName + "/");
        if (f.isFile()) {   //klasör değilse burada not ekranına gidilecek öyle anla
            if (secimTipNo == 0) {   // default Not dosyası seçimi ve direk okuma
                defDosyaName = f.getPath();
                tamamla(defDosyaName);
            } else {    // edit, ctrlC+V, ctrlX+V gibi ama okuma (bu hep edit olacak)
                // Other modes open the note in NotYazActivity in reading mode without saving a
                // choice.
                Intent notIntent = new Intent(context, NotYazActivity.class);
                notIntent.putExtra("pathName", f.getPath());
                notIntent.putExtra("okumaModu", true);
                context.startActivity(notIntent);
            }
        } else {
            // Anything that is not a file, including '..' and a name no longer on disk, takes this
            // branch.
            String p = f.getPath();
            if (p.endsWith("/..")) { // .. üzerine tıklanırsa bir üst klasöre çık
                // Going up drops the last two segments: in '/r/a/b/..' the last slash is the one
                // before '..' and the previous one is before 'b', so the result is '/r/a'.
                int firstIndexSlash = p.lastIndexOf("/");
                String cPath = p.substring(0, p.lastIndexOf("/", firstIndexSlash - 1));
                f = new File(cPath);
                currPath = f;
            } else
                currPath = f;

            listDoldur();

        }
    }

    private void tamamla(String p) { // seçimi kaydet ve haber ver
        // All three saved paths are written, not just the current mode's, before the communicator
        // gets p; apply writes to disk in the background.
        SharedPreferences.Editor editor = shf.edit();
        editor.putString("defaultDosya", defDosyaName);
        editor.putString("aktarYer", aktarYer);
        editor.putString("hariciYer", hariciSdYer);
        editor.apply();
        dosyaSecCommunicator.secimTamamlandi(p);
    }


    private void folderNoteSecDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Index 1 of the yeni_klasor_dosya array asks for a note file; any other index asks for a
        // folder.
        builder.setItems(context.getResources().getStringArray(R.array.yeni_klasor_dosya), (dialogInterface, i) -> {
            isimGirinDialog(i == 1);
        });
        AlertDialog a = builder.create();
        a.show();
    }

    /**
     * With f true an empty note file is created in currPath, otherwise a folder.
     */
    private void isimGirinDialog(boolean f) {
        final View view = View.inflate(context, R.layout.alert_dialog_text_entry_notlar, null);
        final EditText isim = view.findViewById(R.id.username_edit2);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(f ? R.string.notlar_actitivty_4 : R.string.notlar_actitivty_3);
        builder.setView(view).setCancelable(true)
                .setPositiveButton(R.string.tamam, (dialog, which) -> {
                    // Line breaks become spaces and outer blanks are removed before the name is
                    // checked and used.
                    String yeniFileName = isim.getText().toString().replaceAll("\n", " ").trim();
                    if (checkNameDuplication(notlarAnaList, yeniFileName)) {
                        Toast.makeText(context, "Aynı isimde başka dosya var.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    File selectedFile = new File(currPath + "/" + yeniFileName + "/");
                    if (f) {
                        try {
                            // createNewFile returns false if something already exists at that
                            // path; then nothing is refreshed or opened.
                            if (selectedFile.createNewFile()) {
                                listDoldur();
                                if (secimTipNo == 0) { //dosya oluşturma ve direk seçim sadece 0 tipinde (primary not dizininde) gerçekleşecek
                                    defDosyaName = currPath.getPath() + "/" + yeniFileName; // defDosyaname iki dialogda kullanılıyor
                                    tamamla(selectedFile.getPath());
                                } else {    // edit, ctrlC+V, ctrlX+V gibi (writing mode)
                                    Intent notIntent = new Intent(context, NotYazActivity.class);
                                    notIntent.putExtra("metin", "");
                                    notIntent.putExtra("pathName", selectedFile.getPath());
                                    notIntent.putExtra("okumaModu", false);
                                    context.startActivity(notIntent);
                                }
                            }
                        } catch (IOException e) {
                            // An I/O error is only logged, and the dialog still closes.
                            e.printStackTrace();
                        }
                    } else if (selectedFile.mkdirs()) {
                        listDoldur();
                    }
                    dialog.cancel();
                })
                .setNegativeButton(R.string.iptal, (dialog, id) -> {
                    dialog.cancel();
                });
        AlertDialog alertDialog = builder.create();
        // Asks for the keyboard to show together with the dialog; getWindow is checked for null
        // first.
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        if (isim.requestFocus()) {
            InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
            inputMgr.showSoftInput(isim, 1);
        }
        alertDialog.show();
    }


    /**
     * Long-press menu: files get the array that includes move, folders the one without it; the
     * case numbers follow the order of those arrays.
     */
    private void notlarAcDegisSilDialog(int pos) {
        String notName = notlarAnaList[pos];
        File f = new File(currPath + "/" + notName + "/");
        int secilecekString = f.isFile() ? R.array.ac_isim_tasi_sil : R.array.ac_isim_sil;

        // hangi dizide bulunacağı hangi dizinin işin içinde olduğunu değiştiriyor.
        AlertDialog.Builder deleteDialog = new AlertDialog.Builder(context);
        deleteDialog.setCancelable(true)
                .setItems(secilecekString, (dialog, which) -> {
                    switch (which) {
                        case 0: // aç
                            // Open uses the stored long-press position, which equals pos for this
                            // menu.
                            itemSec(itemUzunPos);
                            break;
                        case 1: // isim değiştir
                            alertNotIsimDegisDialog(pos);
                            break;
                        case 2: //sil
                            // Delete asks for confirmation, with a title that depends on whether
                            // the entry is a file.
                            alertNotSilinsinMiDialog(f.isFile());
                            break;
                        case 3: //taşı
                            alertNotTasi(f);
                            break;
                    }
                });
        AlertDialog d = deleteDialog.create();
        d.show();
    }

    /**
     * Shows the move dialog under a fixed tag so dialogCancelEt can find it again after the
     * activity is recreated; it needs fManager, which only the public constructor sets.
     */
    private void alertNotTasi(File f) {
        alertKlasorSecDialog = DialogTasi.newInstance(f);
        // The fragment is retained so it survives configuration changes.
        alertKlasorSecDialog.setRetainInstance(true);
        alertKlasorSecDialog.show(fManager, "notlar_kartta_folder_sec");
    }

    /**
     * Deletes the entry at itemUzunPos after the user confirms.
     */
    private void alertNotSilinsinMiDialog(boolean dosya) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(dosya ? R.string.notlar_actitivty_7 : R.string.notlar_actitivty_77);
        builder.setIcon(R.drawable.vector_warning)
                .setCancelable(true)
                .setPositiveButton(R.string.evet, (dialog, id) -> {
                    String currNot = notlarAnaList[itemUzunPos];
                    // '..' is refused with a message even here, although its row offers no
                    // long-press menu.
                    if (currNot.equals("..")) {
                        Toast.makeText(this.context, R.string.notlar_actitivty_8, Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        File f = new File(currPath + "/" + currNot + "/");
                        if (f.isDirectory()) {
                            // Only empty folders are deleted, and a non-empty one is refused with
                            // a message; requireNonNull throws if the folder can't be listed.
                            if (Objects.requireNonNull(f.list()).length > 0) {
                                Toast.makeText(context, context.getResources().getString(R.string.notlar_actitivty_9),
                                        Toast.LENGTH_LONG).show();
                                dialog.cancel();
                                return;
                            }
                        }
                        // If delete fails, nothing is refreshed and no message is shown.
                        if (f.delete()) {
                            listDoldur();
                        }
                    }
                    dialog.cancel();
                })
                .setNegativeButton(R.string.hayir, (dialog, id) -> {
                    dialog.cancel();
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Exact, case-sensitive linear comparison: true on the first equal name, false for an empty
     * array.
     */
    private boolean checkNameDuplication(String[] allFileNames, String fileName) {
        for (String name : allFileNames) {
            if (name.equals(fileName)) return true;
        }
        return false;
    }

    /**
     * Renames the entry at pos inside currPath; the input is prefilled with the old name and fully
     * selected so typing replaces it.
     */
    private void alertNotIsimDegisDialog(int pos) {
        String oldFileName = notlarAnaList[pos];
        AlertDialog.Builder notIsimDegisDialog = new AlertDialog.Builder(context);
        notIsimDegisDialog.setTitle(R.string.notlar_actitivty_18);
        final EditText txtInput = new EditText(context);
        txtInput.setText(oldFileName);
        txtInput.selectAll();
        notIsimDegisDialog.setView(txtInput)
                .setCancelable(true)
                .setPositiveButton(R.string.tamam, (dialog, id) -> {
                    String yeniEditedName = txtInput.getText().toString();
                    // Empty and already listed names are refused; the early return skips cancel,
                    // but buttons set through the builder close the dialog anyway.
                    if (yeniEditedName.length() == 0) {
                        Toast.makeText(context, "İsim girilmemiş.", Toast.LENGTH_SHORT).show();
                        return;
                    }else if (checkNameDuplication(notlarAnaList, yeniEditedName)) {
                        Toast.makeText(context, "Aynı isimde başka dosya var.", Toast.LENGTH_SHORT).show();
                        return;
                    }else {
                        File oldFileFolder = new File(currPath + "/" + oldFileName + "/");
                        // The new name is used as typed, without trimming; on failure no message
                        // is shown and the list is not refreshed.
                        if (oldFileFolder.renameTo(new File(currPath, yeniEditedName))) {
                            Toast.makeText(context, "İsim değiştirildi.", Toast.LENGTH_SHORT).show();
                            listDoldur(); //dosyaların list edildiği yere geri dön
                        }
                    }
                    dialog.cancel();
                })
                .setNegativeButton(R.string.iptal, (dialog, id) -> {
                    dialog.cancel();
                });
        AlertDialog nAlertDialog = notIsimDegisDialog.create();
        if (nAlertDialog.getWindow() != null) {
            nAlertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        if (txtInput.requestFocus()) {
            InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.showSoftInput(txtInput, 1);
        }
        nAlertDialog.show();
    }


    /**
     * Dialog for picking the folder a file is moved to.
     */
    public static class DialogTasi extends DialogFragment {
        /**
         * Creates the dialog with the path of the file to move as its only argument.
         */
        public static DialogTasi newInstance(File f) {
            DialogTasi dialogFM = new DialogTasi();
            Bundle args = new Bundle();
            args.putString("fCurrent", f.getPath());
            dialogFM.setArguments(args);
            return dialogFM;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Uses the default dialog; its content comes from onCreateView.
            return super.onCreateDialog(savedInstanceState);
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View tasiDialogView = inflater.inflate(R.layout.notlar_kartta_tasi_fragment, container);
            final ImageButton imb_tamamSecim = tasiDialogView.findViewById(R.id.imb_tasiFileSystemOk);
            final ImageButton imb_cancelSecim = tasiDialogView.findViewById(R.id.imb_tasiFileSystemCancel);
            final ListView lv = tasiDialogView.findViewById(R.id.lv_tasiFileSystem);
            final TextView tv_root = tasiDialogView.findViewById(R.id.tv_tasiFileSystemRoot);

            // The object stays reachable only through the listeners it sets on these views, so it
            // does not need to be stored.
            // The file is in the arguments, so a restored process has it too, and the choice goes
            // to the activity the dialog is in now.
            File fCurrent = new File(requireArguments().getString("fCurrent"));
            // Mode 4 with rootLocal true lists folders only under the RNurOkuma root, and the
            // activity must implement DosyaSecCommunicator to receive the choice.
            new FileListeClass(requireActivity(), lv, imb_tamamSecim, imb_cancelSecim, 4, true, tv_root, fCurrent);
            return tasiDialogView;
        }
    }


    /**
     * Row views are cached in the row's tag so getView doesn't look them up again when the row is
     * reused.
     */
    static class ViewHolder {
        TextView tv_item_kartta;
        ImageView img_item_kartta;

        ViewHolder() {

        }
    }
}
