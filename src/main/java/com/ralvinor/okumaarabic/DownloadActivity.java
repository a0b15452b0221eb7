/*
 * Manages download files under a RNurSesler folder on internal or secondary app storage, and fills
 * the lists shown by a two-page pager of download and delete fragments. onCreate restores
 * DownloadManager ids that are still running, picks the storage from saved settings and asks for
 * write permission. izinVarsaDevamEt then sets the folder and the pager. listeTesbit() scans each
 * entry of downFNames on a worker thread through listeDoldur and mevcutSesOrani, and a main-thread
 * handler then pushes the parallel row lists to the fragments. Expected counts per group come from
 * asset index files, which f_sesIndEnterNo and f_sesIndAc read into shared arrays.
 */
package com.ralvinor.okumaarabic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

public class DownloadActivity extends OkumaBaseActivity implements DownloadComm {
    SharedPreferences mOkumaSettings;
    RadioButton rdDahili, rdHarici;
    /**
     * Root folder path, ending in /RNurSesler/. It stays null until anaPathTesbit runs, and the
     * rdDahili listener checks this so it does not scan before permission is settled.
     */
    public String sesAnaPathStr=null;
    File anaDirectoryReadWrite;
    public String hariciPath ;
    TabLayout tabLayout;
    ViewPager vp;
    ViewPagerAdapter viewPagerAdapter;
    DownloadIndirFragment downloadIndirFragment;
    DownloadSilFragment downloadSilFragment;
    public String dahiliPath;
    int sdKartNo=0;//0-dahili(internal), 1-harici(eksternal); ikisinde de "/RNurSesler" klasorune konacak
    final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL=2;
    final String PREFS="DownloadIndirPrefs",AYRAC="____";
    /**
     * Parallel lists: DownloadManager ids still running, and for each one the row-group key in the
     * form row-group (for example 4-2) that sesDosyasiDownloadListesindeYokMu matches against.
     */
    List<Long> downloadingFiles=new ArrayList<Long>();
    List<String> downloadingFilesSiraNo=new ArrayList<String>();
    final Runnable rn2 = this::listeDoldur;
    private ProgressDialog pd;
    /**
     * Row lists for the download page, kept at the same length and index: display text, file name
     * and label. Header rows hold "__" as file name, and fully present entries hold empty names.
     */
    List<String> downBooksHepsiList, downBooksHepsiFNamesList,downBooksHepsiKNamesList;
    /**
     * Same three-list layout for the delete page, holding only entries with some files present.
     */
    List<String> downSilList, downSilFNamesList,downSilKNamesList;
    static String LOG_STR="aab_okuma_download";
    /**
     * Filled by f_sesIndAc with one entry per 6-byte index record, then read by f_sesIndEnterNo.
     */
    int[] sesKitapSahifeNo, sesKitapSiraNo;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_main);
        tabLayout =  findViewById(R.id.download_tab_layout);
        vp =  findViewById(R.id.vp_dowload_main);
        if(getSupportActionBar()!=null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TabLayout.Tab tabIndir = tabLayout.newTab().setText(R.string.ses_indir);
        TabLayout.Tab tabSil = tabLayout.newTab().setText(R.string.sesleri_sil);
        tabLayout.addTab(tabIndir);
        tabLayout.addTab(tabSil);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mOkumaSettings=getSharedPreferences("OkumaPrefs",MODE_PRIVATE);
        sdKartNo= mOkumaSettings.getInt("sdKartNo",0);
        File dir=getExternalFilesDir(null);
        if(dir!=null)
            dahiliPath=dir.getPath();
        hariciPath=null;
        rdDahili= findViewById(R.id.radioDahiliSD);
        // Unchecking rdDahili selects secondary storage (sdKartNo 1), then resets the folder and
        // rescans all rows.
        rdDahili.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(sesAnaPathStr!=null){
            if(isChecked) sdKartNo=0;
            else sdKartNo=1;
            anaPathTesbit(sdKartNo);
            listeTesbit();}
        });
        rdHarici = findViewById(R.id.radioHariciSD);
        StringBuffer sb;
        // The first button's prefix depends on whether primary external storage is removable. Free
        // and total space of dahiliPath follow it.
        sb =(Environment.isExternalStorageRemovable()) ? new StringBuffer(getString(R.string.harici_sd)) : new StringBuffer(getString(R.string.dahili_sd));
        sb.append(statikler.FreeMemory(dahiliPath)).append("/").append(getString(R.string.toplam)).append(statikler.TotalMemory(dahiliPath)).append(")");
        rdDahili.setText(sb.toString());
        File[] dahiliHariciSDler=getExternalFilesDirs(null);
        // Index 1 of getExternalFilesDirs is the secondary volume. It may be null when that volume
        // is not mounted, and then the second button is hidden.
        if(dahiliHariciSDler.length>1 && dahiliHariciSDler[1]!=null) {
            hariciPath=dahiliHariciSDler[1].getAbsolutePath();
            sb = new StringBuffer(getString(R.string.harici_sd)).append(statikler.FreeMemory(hariciPath)).append("/").append(getString(R.string.toplam)).append(statikler.TotalMemory(hariciPath)).append(")");
            rdHarici.setText(sb.toString());
        }
        else { rdHarici.setVisibility(View.GONE); sdKartNo=0; }
        // Checking a button here fires rdDahili's listener, which does nothing yet because
        // sesAnaPathStr is still null.
        if(sdKartNo ==1 && rdHarici.getVisibility()!=View.GONE) rdHarici.setChecked(true);
        else rdDahili.setChecked(true);
        Log.d(LOG_STR,"2. dahiliPath: "+dahiliPath);
        //eger daha onceden bu activity secili iken ekrandan butona basarak cikilmis ise, download halen devam ediyorsa,
        // bu bilgiler sharedPref de saklandı. Onlari cek.
        SharedPreferences mDownloadIndir= getSharedPreferences(PREFS,MODE_PRIVATE);
        String tmp1= mDownloadIndir.getString("1",null);
        String tmp2=mDownloadIndir.getString("2",null);
        if(tmp1!=null && tmp2!=null) {
            String[] downloadingFilesStr;
            String[] downloadingFilesSiraNoStr;
            downloadingFilesStr=tmp1.split(AYRAC);
            downloadingFilesSiraNoStr=tmp2.split(AYRAC);
            // Both saved strings must split to the same count so that ids and keys pair by index.
            // A mismatch drops all of them.
            if (downloadingFilesStr.length > 0 && (downloadingFilesStr.length == downloadingFilesSiraNoStr.length)) {
                List<Long> tmpList1 = new ArrayList<>();
                List<String> tmpList2 = new ArrayList<>();
                DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Query myDownloadQuery = new DownloadManager.Query();
                if (downloadManager != null) {
                    for (int i = 0; i < downloadingFilesStr.length; i++) {
                        long k = Long.parseLong(downloadingFilesStr[i]);
                        myDownloadQuery.setFilterById(k);
                        Cursor cursor = downloadManager.query(myDownloadQuery);
                        if (cursor.moveToFirst()) {
                            int statusInt = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                            // Only ids that DownloadManager still reports as running or pending
                            // are kept. Finished, failed or unknown ids are dropped.
                            if (statusInt == DownloadManager.STATUS_RUNNING || statusInt == DownloadManager.STATUS_PENDING) {
                                tmpList1.add(k);
                                tmpList2.add(downloadingFilesSiraNoStr[i]);
                            }
                            cursor.close();
                        }
                    }
                }
                downloadingFiles = tmpList1;
                downloadingFilesSiraNo = tmpList2;
            }
        }
        // Saved values are cleared even when restoring failed, so each saved set is read at most
        // once.
        SharedPreferences.Editor e2 = mDownloadIndir.edit();
        e2.clear();
        e2.apply();
        //permission kontrolu
        if(Build.VERSION.SDK_INT>=23){
            if(ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED){
                if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.izin_talebi)
                            .setMessage(R.string.izin_talebi_sesleri_indir)
                            .setPositiveButton(R.string.izin_ver, (dialog, which) -> ActivityCompat.requestPermissions(DownloadActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL))
                            .setNegativeButton(R.string.reddet, (dialog, which) -> Toast.makeText(DownloadActivity.this,R.string.izin_talebi_izin_yok,Toast.LENGTH_LONG).show())
                            .show();
                }
                else{
                    ActivityCompat.requestPermissions(DownloadActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL);
                }
            }
            else
                izinVarsaDevamEt();
        }
        else
            izinVarsaDevamEt();
    }

    /**
     * Runs only once write access is settled. If permission is refused it is never called, and the
     * pager stays without an adapter.
     */
    void izinVarsaDevamEt(){
        Log.d(LOG_STR, "3. dahiliPath: " + dahiliPath);
        anaPathTesbit(sdKartNo);
        viewPagerAdapter= new ViewPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(viewPagerAdapter);
        // Pager swipes move the selected tab, and the listener below moves the pager on tab taps,
        // keeping the two in step.
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vp.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL:
                // An empty result array, as from an interrupted request, is treated as refusal.
                if(grantResults.length>0&&grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    izinVarsaDevamEt();
                }
                else{
                    Toast.makeText(DownloadActivity.this, R.string.izin_talebi_izin_yok,Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * i 0 picks dahiliPath and any other value picks hariciPath. The path always ends in a slash
     * so callers can append folder names directly, for example /x becomes /x/RNurSesler/.
     */
    void anaPathTesbit(int i) {
        if(i==0)//dahili
            sesAnaPathStr=dahiliPath+"/RNurSesler/";
        else
            sesAnaPathStr=hariciPath+"/RNurSesler/";
        anaDirectoryReadWrite = new File(sesAnaPathStr);
        makeDirectoryIfNecessary(anaDirectoryReadWrite);
    }

    void makeDirectoryIfNecessary(File dirName) {
        if(!dirName.exists()){
            // mkdir creates only the last folder level, so the storage path above it must already
            // exist. A false result is only logged.
            boolean m = dirName.mkdir();
            System.out.println(m);
            Log.d(LOG_STR,"5. makeDirectoryIfNecessary: "+m);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Hides the root and each entry folder from media scanners whenever the screen leaves the
        // foreground, then saves the storage choice for the next onCreate.
        sesDosyalariniGizle();

        SharedPreferences.Editor e=mOkumaSettings.edit();
        e.putInt("sdKartNo",sdKartNo);
        e.apply();
    }

    /**
     * str must end with a slash, since the file name is appended directly. An existing file is
     * left as is, and a create failure is only printed.
     */
    void klasordeGizle(String str){
        //kayit yeri .nomedia dosyasi oluştursun-yoksa-media galeri uygulamaları tarar
        File file=new File(str+".nomedia");
        if(!file.exists())
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
    }
    void sesDosyalariniGizle(){
        klasordeGizle(sesAnaPathStr);
        // Header entries named "__" have no folder and are skipped.
        for (String fName : downFNames) {
            if (!fName.equals("__"))
                klasordeGizle(sesAnaPathStr + fName + "/");
        }
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item){
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every item, so the selection counts as handled even for items other
        // than home.
        return true;
    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {
        ViewPagerAdapter(FragmentManager fm) {
            // Only the visible fragment reaches resumed state. Fragment references are set when
            // the adapter hands out each page, and they stay null until then.
            super(fm,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }
        @Override
        public Fragment getItem(int pos) {
            // Position 0 is the download page, and any other position is the delete page.
            if(pos==0)//indir
            {
                downloadIndirFragment = new DownloadIndirFragment();
                return downloadIndirFragment;
            }
            else  //sil
            {
                downloadSilFragment = new DownloadSilFragment();
                return downloadSilFragment;
            }

        }
        // After the screen is rebuilt the pager takes back its pages without getItem, so the
        // references are also taken from the pages it hands out.
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int pos) {
            Object f = super.instantiateItem(container, pos);
            if (pos == 0) downloadIndirFragment = (DownloadIndirFragment) f;
            else downloadSilFragment = (DownloadSilFragment) f;
            return f;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }


    @Override
    public void listeTesbit() {
        // The modal, non-cancelable dialog stays up until the handler dismisses it after
        // listeDoldur finishes on the worker thread.
        pd = ProgressDialog.show(this, getString(R.string.ses_kontrol), getString(R.string.ses_dosyalari_taraniyor), true, false);
        Thread thread = new Thread(rn2);
        thread.start();
    }


    @Override
    public boolean listeTesbit(String fName) {
        // The row is the number before the first dash, so a name starting 3- gives row 3. A name
        // without a leading number throws NumberFormatException.
        int pos = Integer.parseInt(fName.split("-")[0]);
        return listeTesbit(pos);
    }

    /**
     * Rescans one row and patches the cached lists in place instead of running a full listeDoldur.
     * It returns true only when the entry is 100% present.
     */
    @Override
    public boolean listeTesbit(int pos) {
        boolean downloadTamam=false;
        // pos is a row of the download list, which leaves out books without an index asset, so
        // the name index moves past each of them up to that row.
        int listPos = pos;
        // Example: with downFNames A (no index), B, C, row 1 passes A so pos becomes 2. B and C
        // have indexes, so the loop stops and gives C, the second listed row.
        for (int j = 0; j <= pos; j++)
            if (!downFNames[j].equals("__") && f_sesIndEnterNo(downFNames[j]) == null) pos++;
        String fName = downFNames[pos];
        List<Integer> enterNoList = f_sesIndEnterNo(fName);
        if (enterNoList!=null) {
            File dosya = new File(sesAnaPathStr + fName + "/");
            int yuklendiMi = mevcutSesOrani(pos,listPos,dosya);
            // Same text format as listeDoldur: label and size, then, when any file is present, "
            // %60 " and the yuklu text for 60, in place of the closing parenthesis.
            String tmp = downKNames[pos] + " (" + sesSizes[pos] + "Mb" + (yuklendiMi > 0 ? " %" + yuklendiMi +" "+getResources().getString(R.string.yuklu) : ")");
            downBooksHepsiList.set(listPos,tmp);
            // Fully present rows lose their file and label names, as they do in listeDoldur.
            if(yuklendiMi==100){
                downBooksHepsiFNamesList.set(listPos,"");
                downBooksHepsiKNamesList.set(listPos,"");
            }
            if (yuklendiMi>0) {
                // The delete page only gains rows here. An entry that is already there just gets
                // its text updated.
                int posSil = downSilFNamesList.indexOf(fName);
                if (posSil<0) {
                    downSilList.add(tmp);
                    downSilFNamesList.add(fName);
                    downSilKNamesList.add(downKNames[pos]);
                }
                else
                    downSilList.set(posSil, tmp);
            }
            // The download page is refreshed whenever it exists, and the delete page only while it
            // is visible.
            if(downloadIndirFragment !=null)
                downloadIndirFragment.listeAdapterRefresh(downBooksHepsiList,downBooksHepsiFNamesList,downBooksHepsiKNamesList);
            if(downloadSilFragment !=null && downloadSilFragment.isVisible())
                downloadSilFragment.listeAdapterDoldur(downSilList, downSilFNamesList,downSilKNamesList);
            if(yuklendiMi==100) downloadTamam=true;
        }
        return downloadTamam;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (downloadIndirFragment != null)
                downloadIndirFragment.listeAdapterDoldur(downBooksHepsiList,downBooksHepsiFNamesList,downBooksHepsiKNamesList);
            if(downloadSilFragment !=null && downloadSilFragment.isVisible())
                downloadSilFragment.listeAdapterDoldur(downSilList, downSilFNamesList,downSilKNamesList);
            // pd is set by listeTesbit() before the worker starts, so it exists when the message
            // arrives.
            pd.dismiss();
            return true;
        }
    });

    /**
     * Runs on the worker thread. It rebuilds all six lists from scratch, with one row per header
     * and per entry that has an index asset, then posts to the handler.
     */
    void listeDoldur() {
        downBooksHepsiList=new ArrayList<>();
        downBooksHepsiFNamesList=new ArrayList<>();
        downBooksHepsiKNamesList=new ArrayList<>();
        downSilList=new ArrayList<>();
        downSilFNamesList=new ArrayList<String>();
        downSilKNamesList=new ArrayList<String>();
        for (int i = 0; i< downFNames.length; i++) {
            String fName = downFNames[i];
            // Header rows carry their label as text, "__" as file name and an empty label name.
            if(fName.equals("__"))
            {
                downBooksHepsiList.add(downKNames[i]);
                downBooksHepsiFNamesList.add(fName);
                downBooksHepsiKNamesList.add("");
            }
            else {
                File f = new File(sesAnaPathStr + fName + "/");
                // Creates each entry folder so that listFiles in mevcutSesOrani gets a directory.
                if (!f.exists()) f.mkdir();
                // The current size of downBooksHepsiList is the row this entry is about to take,
                // which is the row half of the pending download keys.
                int yuklendiMi = mevcutSesOrani(i,downBooksHepsiList.size(),f);
                // A result of -1 means there is no index asset, and the entry gets no row at all.
                if (yuklendiMi >=0) {
                    String tmp = downKNames[i] + " (" + sesSizes[i] + "Mb" + (yuklendiMi > 0 ? " %" + yuklendiMi +" "+getResources().getString(R.string.yuklu) : ")");
                    downBooksHepsiList.add(tmp);
                    if (yuklendiMi<100){
                        downBooksHepsiFNamesList.add(fName);
                        downBooksHepsiKNamesList.add(downKNames[i]);}
                    else{
                        downBooksHepsiFNamesList.add("");
                        downBooksHepsiKNamesList.add("");   }
                    if (yuklendiMi>0) {
                        downSilList.add(tmp);
                        downSilFNamesList.add(fName);
                        downSilKNamesList.add(downKNames[i]);
                    }
                }
            }
        }
        handler.sendEmptyMessage(0);
    }


    /**
     * Builds the key j1-j2, for example row 4 and group 2 give 4-2. Returns true when no tracked
     * running download has that key.
     */
    boolean sesDosyasiDownloadListesindeYokMu(int j1, int j2){
        String krs=j1+"-"+j2;
        for( String s:downloadingFilesSiraNo)
            if(s.equals(krs)) return false;
        return true;
    }
    /**
     * Only checks that the file opens as a zip. A file that fails to open is deleted and reported
     * as not valid.
     */
    boolean zipKontrol(File file){
        boolean valid=false;
        if(file.exists()){
            try{
                ZipFile zipFile = new ZipFile(file);
                final int count = zipFile.size();
                Log.d("aabbc","size="+count);
                valid=true;
            }catch (Exception e){ e.printStackTrace();
                file.delete();
                Log.d("aabbc","zip silindi.");    }
        }
        return valid;
    }
    /**
     * Moves a finished download from the app's Downloads folder into hedefYol, but only when no
     * tracked download is running. If the move fails while secondary storage is checked, it
     * renames the file into the same relative folder under dahiliPath.
     */
    void downNameDegistir(String hedefYol, String hedefDosyaAdi){
            if(downloadingFiles!= null && downloadingFiles.size()!=0)//dowload devam ediyor ise uğraşmaya gerek yok.
            {Log.d("abc",hedefDosyaAdi+"  download devam ediyor. Not renamed."); return;}
            File downDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if(downDir==null) return;
            String downLoadPathStr=downDir.getPath();
            // Looks for the name download plus the target name, for example downloadabc0.zip for
            // target abc0.zip.
            File dsy=new File(downLoadPathStr + "/" + "download" + hedefDosyaAdi);
            if(!dsy.exists()) return;
            boolean ok = true;
            try {
                moveFile(dsy, new File(hedefYol + hedefDosyaAdi));
            }catch (IOException e){
                e.printStackTrace();
                ok = false;
            }
            if(!ok){//tasima basarisiz ve harici secili ise, dosyayi dahili yoldaki ayni klasore tasi
                RadioButton rbSD = findViewById(R.id.radioHariciSD);// harici ise.
                if(rbSD.isChecked()){
                        // Keeps the part of the target path from /RNurSesler on, for example
                        // /RNurSesler/abc/, and places the file under that folder in internal
                        // storage.
                        String fName=hedefYol.substring(hedefYol.indexOf("/RNurSesler"));
                        ok = dsy.renameTo(new File(dahiliPath + fName + hedefDosyaAdi));
                }
            }
            Log.d("abc",hedefDosyaAdi+"  renamed. Sonuc: "+ok);

    }
    //indirilmis ses dosyalarinin yuzdesini verir, ses indeksi yoksa -1
    int mevcutSesOrani(int pos, int satir, File anaDir){
        // Example: group counts [2, 2, 1] total 5. If groups 0 and 2 have valid zips and group 1
        // has none of its files, 3 of 5 gives 60.
        String hedefDosyaAdi=downFNames[pos];

        List<Integer> enterSayListesi=f_sesIndEnterNo(hedefDosyaAdi);
        if (enterSayListesi==null)return -1;
        int mevcIndirilmis=0,mevcTmp, topSes=0;
        for( int s=0; s<enterSayListesi.size(); s++) {
            //indirme listesinde bekleyen zip dosyalari indirilmis sayilmaz.
                String destFName;
                // Moves any finished download for this group into the folder first, so the checks
                // below see it.
                downNameDegistir(anaDir.getAbsolutePath()+"/", hedefDosyaAdi + s + ".zip");
                File zipDosya = new File(anaDir.getAbsolutePath()+"/"+hedefDosyaAdi + s + ".zip");
                // A group counts as complete when its zip is present, is not still downloading and
                // opens as a zip. Otherwise its loose files are counted one by one.
                if (zipDosya.exists() && sesDosyasiDownloadListesindeYokMu(satir,s) && zipKontrol(zipDosya))
                    mevcTmp=enterSayListesi.get(s);
                else {
                    // Files are matched by a prefix from sesDosyasiBaslik plus the group number
                    // (or 9 for ortak_ names) and by the extension that sesDosyasiExtensionVer
                    // gives.
                    destFName = OkumaBaseActivity.sesDosyasiBaslik(hedefDosyaAdi) + ((hedefDosyaAdi.startsWith("ortak_")) ? "9" : s + "");
                    File[] files3 = anaDir.listFiles(new DirFilter(destFName, sesDosyasiExtensionVer(hedefDosyaAdi)));
                    mevcTmp = files3 != null ? files3.length : 0;
                }
                mevcIndirilmis = mevcIndirilmis + mevcTmp;
                topSes = topSes + enterSayListesi.get(s);
        }
        // topSes can be 0 when every group counted 0 or fewer records; the share is then taken
        // as 0.
        int sonuc=topSes>0 ? mevcIndirilmis*100/topSes : 0;
        // Integer division can round a small share down to 0. It is raised to 1 so that a partly
        // present entry still shows as present, for example 3 of 400 gives 1.
        return (sonuc==0&& mevcIndirilmis>0) ? 1:sonuc;
    }

    /**
     * Returns expected record counts per group of 100 pages, or null when the entry has no index
     * asset. kuranbicer and kurantemel names use kuran, and sozler_h_vakfi uses sozler. Other
     * sozler names are checked under their own asset name, read from the sozler index and counted
     * only up to page 690.
     */
    List<Integer> f_sesIndEnterNo(String hedefDosyaAdi) {
        AssetManager am;
        if(hedefDosyaAdi.startsWith("kuranbicer") || hedefDosyaAdi.startsWith("kurantemel"))
            hedefDosyaAdi="kuran";
        boolean sozlerDigerMi=false;
        if(hedefDosyaAdi.startsWith("sozler")) {
            if(!hedefDosyaAdi.startsWith("sozler_h_vakfi"))
                sozlerDigerMi=true;
            else hedefDosyaAdi = "sozler";
        }
        if(hedefDosyaAdi.startsWith("mesnevi")) hedefDosyaAdi="mesnevi";
        try {
            am = getAssets();
            try {
                // Opened only to test that the asset exists. It is closed at once and read again
                // by f_sesIndAc.
                fis = am.open("sesIndx/" + hedefDosyaAdi + "SesIndx.ind");
            } catch (IOException e) {
                fis=null;
                return null;
            }
            fis.close();
            List<Integer> enterSayi = new ArrayList<>();
            f_sesIndAc(hedefDosyaAdi);
            if(!hedefDosyaAdi.startsWith("ortak_")) {
                //her 100 sahifelik grup icin kayit sayisi; 1 veya daha az kayitli grup 0 sayilir
                int kelimeBoslukGrubNo = 1;
                int m = 0;
                // Example: pages 5, 20, 150, 160, 310 give [2, 2, 1]. 150 closes the first group
                // and 310 the second, and the last count is added without the 0 rule. The group
                // number rises by only one per crossing record.
                for (int i : sesKitapSahifeNo) {
                    if ((i < (kelimeBoslukGrubNo) * 100)) {
                        if(sozlerDigerMi && i>690)
                            break;
                        m++;
                    }
                    else {
                        if (m <= 1) m = 0;
                        enterSayi.add(m);
                        // The record that crosses the boundary is the first one of the next group.
                        m=1;
                        kelimeBoslukGrubNo++;
                    }
                }
                enterSayi.add(m);
            }
            else{
                // ortak_ entries form a single group that counts records on page 900 or above.
                int m=0;
                for(int i:sesKitapSahifeNo)
                    if(i>=900) m++;
                enterSayi.add(m);
            }
            return enterSayi;
        } catch (IOException e) {
            fis=null;
            Toast.makeText(this,"Indx Bulunamadı",Toast.LENGTH_LONG).show();
            return null;
        }
    }

    /**
     * Reads the whole asset into memory and splits it into 6-byte records. Bytes 3 and 4 form an
     * unsigned little-endian page number and byte 5 a signed value, while bytes 0 to 2 are not
     * read.
     */
    public void f_sesIndAc(String hedefDosyaAdi) {
        AssetManager am;
        // Any kuran, sozler or mesnevi prefix maps to one shared index, so every name in a family
        // fills the same arrays.
        if(hedefDosyaAdi.startsWith("kuran")) hedefDosyaAdi="kuran";
        else if(hedefDosyaAdi.startsWith("sozler")) hedefDosyaAdi="sozler";
        else if(hedefDosyaAdi.startsWith("mesnevi")) hedefDosyaAdi="mesnevi";
        try {
            am = getAssets();
            try {
                fis = am.open("sesIndx/" + hedefDosyaAdi + "SesIndx.ind");
            } catch (IOException e) {
                fis=null;
                return;
            }
            // available() is taken as the full asset length. A shorter read only shows a toast,
            // and parsing goes on over the buffer.
            int size = fis.available();
            byte[] buffer = new byte[size];
            int sayac = fis.read(buffer);
            if (sayac< size) Toast.makeText(this,"Dosya eksik",Toast.LENGTH_SHORT).show();
            sesKitapSahifeNo =new int[size/6];
            sesKitapSiraNo=new int[size/6];
            int i=0,j=0;
            while(i<size){ //i=0,6,12, indeks adimi
                // Example: bytes 44 and 1 give 44 + 1*256 = 300, and a byte read as -1 counts as
                // 255.
                sesKitapSahifeNo[j]=((buffer[i+3] >= 0 ? buffer[i+3] : 256 + buffer[i+3])) +
                        ((buffer[i+4] >= 0 ? buffer[i+4] : 256 + buffer[i+4])) * 256;//negatif byte degerleri 256 eklenerek isaretsiz yapilir
                sesKitapSiraNo[j]=buffer[i+5];
                i=i+6; j++; //i=6,12,18..
            }
            fis.close();
        } catch (IOException e) {
            fis=null;
            Toast.makeText(this,"Indx Bulunamadı",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Accepts files whose name has the given prefix and suffix. The four-argument form accepts a
     * match on either pair.
     */
    static class DirFilter implements FileFilter{
        String bas1,bas2,son1,son2;
        DirFilter(String baslangic, String extension){
            this.bas1=baslangic;
            this.bas2=null;
            this.son1=extension;
            this.son2=null;
        }
        DirFilter(String baslangic1, String baslangic2, String son1, String son2){
            this.bas1=baslangic1; this.bas2=baslangic2;
            this.son1=son1; this.son2=son2;
        }
        @Override
        public boolean accept (File pathname){
            if(son2 == null){
                return pathname.getName().startsWith(bas1) && pathname.getName().endsWith(son1);
            }
            else
                return (pathname.getName().startsWith(bas1) && pathname.getName().endsWith(son1)) ||
                        (pathname.getName().startsWith(bas2) && pathname.getName().endsWith(son2));
        }
    }
}
