/*
 * Launched from a widget row tap, this activity shows a waiting layout and acts on the actionNo
 * extra: 300 offers to mark the program as read, 200 opens the program, 100 shows program info,
 * and any other value does nothing. Every path builds a PBilgiClass from the program name and
 * shows ProgramBaslamadiDialog when the program has not been computed. Opening a book ends in
 * raftanKitapAcInner, which starts KitapSayfaActivityNew and finishes this activity. The
 * SplashComm and ProgramDegisikCommunicator callbacks re-enter these flows, and dialogDismissed
 * refreshes the widget list and finishes.
 */
package com.ralvinor.okumaarabic;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

public class ProgramWidgetSecildiActivity extends AppCompatActivity implements SplashComm,ProgramDegisikCommunicator
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bekleyiniz);
        setTitle(getString(R.string.aciliyor));
        int actionNo = getIntent().getIntExtra("actionNo", -1);
        String prgName = getIntent().getStringExtra("prgName");

        // With the default of -1, or any unmatched value, no dialog is shown and the activity
        // stays on the waiting layout.
        switch (actionNo)
        {
            case 300:
                okunduIsaretle(prgName); break;

            case 200:
                programAc(prgName);
                break;

            case 100:
                programBilgiVer(prgName);
                break;

            default:
                break;
        }

    }

    /**
     * The not-started dialog is retained across configuration changes and the info dialog is not;
     * both are shown only after the PBilgiClass state has been checked.
     */
    void programBilgiVer(String prgName)
    {
        PBilgiClass prgBil = new PBilgiClass(getBaseContext(),prgName);
        if(!prgBil.programHesaplandi)
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            ProgramBaslamadiDialog alertdd = ProgramBaslamadiDialog.newInstance(prgBil);
            alertdd.setRetainInstance(true);
            alertdd.show(fragmentManager, "prgram_baslamadi");
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        ProgramBilgiDialog alertdd = ProgramBilgiDialog.newInstance(prgBil);

        alertdd.setRetainInstance(false);
        alertdd.show(fragmentManager, "program_dialog");
    }
    /**
     * Resumes at the stored reading position, using the program's current book index, page number
     * and enter count.
     */
    public void direkKalinanYeriAc(PBilgiClass prgBilClass) {
        direkKalinanYeriAc(prgBilClass,
                prgBilClass._currKitap_pIndx,
                prgBilClass._currSayfaNo,
                prgBilClass._currSayfaEnterSay);
    }
    /**
     * Opens the current book of the program at the given page, passing along the program's start
     * and end page bounds that fall inside that book, with action number 5.
     */
    public void direkKalinanYeriAc(PBilgiClass prgBilClass, int indNo, int gitSayfaNo, int gitSayfaNoEnterSay)
    {


        String kName = prgBilClass.currentKitapName;
        // The static group number is shared with OkumaBaseActivity. It is set to 0 before the
        // lookup, and the same index picks the row of butunKitaplarF.
        OkumaBaseActivity.groupNo = 0;
        int kNo = OkumaBaseActivity.kitapAdiNoDon(kName);
        String fName = statikler.butunKitaplarF[OkumaBaseActivity.groupNo][kNo];


        int shBas = -1;
        int shBasEnterSay = 0;
        int shSon = -1;
        int shSonEnterSay = 0;

        // Before launching, the program's book number is updated to the current book and written
        // through verileriYazInner.
        prgBilClass.listedekiKitapNoyuGuncelle(prgBilClass.currentKitapName);
        prgBilClass.verileriYazInner();

        // Bounds stay at -1 for a book they do not belong to. For example, if the current book is
        // the start book but not the end book, shBas is the start page and shSon stays -1, which
        // is passed on as the string "-1".
        if (kName.equals(prgBilClass.olmasiGerekenBasKitapName)) {
            shBas = prgBilClass.olmasiGerekenBasSayfaNo;
            shBasEnterSay = prgBilClass.olmasiGerekenBasSayfaNoEnterSay;
            if (kName.equals(prgBilClass.olmasiGerekenSonKitapName)) {
                shSon = prgBilClass.olmasiGerekenSonSayfaNo;
                shSonEnterSay = prgBilClass.olmasiGerekenSonSayfaNoEnterSay;
            }
        } else if (kName.equals(prgBilClass.olmasiGerekenSonKitapName)) {
            shSon = prgBilClass.olmasiGerekenSonSayfaNo;
            shSonEnterSay = prgBilClass.olmasiGerekenSonSayfaNoEnterSay;
        }
        raftanKitapAcInner(fName, kName,5, shBas + "", shBasEnterSay, prgBilClass.programName,
        indNo, shSon + "", shSonEnterSay, gitSayfaNo + "", gitSayfaNoEnterSay);
    }
    /**
     * Packs the book file name, with ".and" appended, together with the page bounds (as strings),
     * their enter counts, the index and the action into an intent for KitapSayfaActivityNew. It
     * also records the action number and kulliMi=false in the SayfaListedenCagrildiKontrol
     * preferences.
     */
    void raftanKitapAcInner(String fName, String kName,int actionNo,String shBasStr, int shBasStrEnterSayisi,
                            String programAdi,int indNo,
                            String shSonStr, int shSonStrEnterSayisi,
                            String islemShString,int islemShStringEnterSayisi)
    {
        Intent intent;
        String yeniKitapStr = fName;
        intent = new Intent(this, KitapSayfaActivityNew.class);
        intent.putExtra("kulliMi",false);
        intent.putExtra("indNo",indNo);
        yeniKitapStr += ".and";
        intent.putExtra("fName", yeniKitapStr);
        intent.putExtra("kName", kName);
        intent.putExtra("gidilecekShNo",islemShString);
        intent.putExtra("gidilecekShNoEnterSayisi",islemShStringEnterSayisi);
        intent.putExtra("shBasStr",shBasStr);
        intent.putExtra("shBasStrEnterSayisi",shBasStrEnterSayisi);
        intent.putExtra("shSonStr",shSonStr);
        intent.putExtra("shSonStrEnterSayisi",shSonStrEnterSayisi);

        intent.putExtra("actionNo",actionNo);
        intent.putExtra("programAdi",programAdi);

        // apply writes to disk in the background, but the new values are already visible to
        // readers in the same process when the next activity starts.
        SharedPreferences sharEdisplayKapat = getSharedPreferences("SayfaListedenCagrildiKontrol",MODE_PRIVATE);
        SharedPreferences.Editor _prefs2Edit = null;
        _prefs2Edit = sharEdisplayKapat.edit();
        _prefs2Edit.putInt("OkumaListeKontrolActionNo",actionNo);
        _prefs2Edit.putBoolean("OkumaListeKontrolKulliMi",false);
        _prefs2Edit.apply();

        intent.putExtra("shortcutCagirdi",true);

        // The activity finishes after the launch, so the book screen replaces it instead of
        // sitting on top of it.
        startActivity(intent);
        this.finish();
    }
    /**
     * Checks are made in order: not computed, then finished, then already read; each shows its own
     * dialog and stops. Only a program that passes all three goes to programSecildi with action 0,
     * which leads to kitapAc.
     */
    void programAc (String prgName)
    {
        PBilgiClass prgBil = new PBilgiClass(getBaseContext(),prgName);
        if(!prgBil.programHesaplandi)
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            ProgramBaslamadiDialog alertdd = ProgramBaslamadiDialog.newInstance(prgBil);
            alertdd.setRetainInstance(true);
            alertdd.show(fragmentManager, "prgram_baslamadi");
            return;
        }
        if(prgBil.programBitti)
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            ProgramBitmisDialog alertdd = ProgramBitmisDialog.newInstance(getBaseContext(), prgName);
            alertdd.setRetainInstance(true);
            alertdd.show(fragmentManager, "alert_dialog_listview");
            return;
        }
        if(prgBil._okundu)
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            ProgramOkunduDialog alertdd = ProgramOkunduDialog.newInstance(prgName);
            alertdd.setRetainInstance(true);
            alertdd.show(fragmentManager, "alert_dialog_listview");
            return;
        }
        programSecildi(prgName,0);
    }
    /**
     * Decides whether the stored reading position lies inside the program's target page range. It
     * opens that position directly, opens the program's own position, or shows
     * ProgramDegisikDialog with a back or forward message. The current range on screen runs from
     * _currSayfaNo to _currSayfaNoEkranSonu.
     */
    void kitapAc (String prgName)
    {
        PBilgiClass prgBil = new PBilgiClass(getBaseContext(),prgName);
        if(!prgBil.programHesaplandi)
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            ProgramBaslamadiDialog alertdd = ProgramBaslamadiDialog.newInstance(prgBil);
            alertdd.setRetainInstance(true);
            alertdd.show(fragmentManager, "prgram_baslamadi");
            return;
        }

        // Target range inside a single book.
        if (prgBil.olmasiGerekenBasKitapName.equals(prgBil.olmasiGerekenSonKitapName))
        {
            if (prgBil.currentKitapName.equals(prgBil.olmasiGerekenBasKitapName))
            {
                // For example, with a target of pages 10 to 20: a screen showing 12 to 15 opens
                // directly; a screen ending at 8 gets the back message; a screen starting at 25
                // gets the forward message.
                if (prgBil._currSayfaNoEkranSonu >= prgBil.olmasiGerekenBasSayfaNo
                    &&
                    prgBil._currSayfaNo <= prgBil.olmasiGerekenSonSayfaNo) //Doğru kitapta
                {
                    direkKalinanYeriAc(prgBil);
                }
                else {
                    if (prgBil._currSayfaNoEkranSonu < prgBil.olmasiGerekenBasSayfaNo) {
                        ProgramDegisikDialog programDegisikDialog
                                = ProgramDegisikDialog.newInstance(prgName,getString(R.string.kitap_sec_son_kalinan_geri));
                        programDegisikDialog.show(getSupportFragmentManager(), "alert");
                    } else {
                        ProgramDegisikDialog programDegisikDialog
                                = ProgramDegisikDialog.newInstance(prgName,getString(R.string.kitap_sec_son_kalinan_ileri));
                        programDegisikDialog.show(getSupportFragmentManager(), "alert");

                    }
                }
            }
            else if (prgBil.currentKitapName.equals(prgBil.oncekiKitapName))
            {
                if (prgBil._currSayfaNoEkranSonu < OkumaBaseActivity.butunKitaplarSonSayfaVer(prgBil.oncekiKitapName))
                {
                    ProgramDegisikDialog programDegisikDialog
                            = ProgramDegisikDialog.newInstance(prgName,getString(R.string.kitap_sec_son_kalinan_geri));
                    programDegisikDialog.show(getSupportFragmentManager(), "alert");
                }
                else    //Buraya gelmesinin tek ihtimali geriye doğru kalındı oncekine dönülecek
                {
                    if (prgBil.olmasiGerekenBasSayfaNo
                       == OkumaBaseActivity.butunKitaplarIlkSayfaVer(prgBil.olmasiGerekenBasKitapName))
                    {
                            programdakiYeriAc(prgBil, prgBil.olmasiGerekenBasKitapName);
                    }
                    else {
                        ProgramDegisikDialog programDegisikDialog
                                = ProgramDegisikDialog.newInstance(prgName, getString(R.string.kitap_sec_son_kalinan_geri));
                        programDegisikDialog.show(getSupportFragmentManager(), "alert");
                    }
                }
            }
            else
            {
                // Any other book gets the back message.
                ProgramDegisikDialog programDegisikDialog
                        = ProgramDegisikDialog.newInstance(prgName,getString(R.string.kitap_sec_son_kalinan_geri));
                programDegisikDialog.show(getSupportFragmentManager(), "alert");
            }
        }
        else  //İki farklı kitap arasi olma durumunda
        {
            // çıkılan ve girilen kitaplardan biri değilse zaten geri dön seçeneği çıkacak
            if (!prgBil.currentKitapName.equals(prgBil.olmasiGerekenBasKitapName)
                    && !prgBil.currentKitapName.equals(prgBil.olmasiGerekenSonKitapName))
            {
                ProgramDegisikDialog programDegisikDialog
                        = ProgramDegisikDialog.newInstance(prgName,getString(R.string.kitap_sec_son_kalinan_geri));
                programDegisikDialog.show(getSupportFragmentManager(), "alert");
            }
            else //çıkılan ve girilen kitaplararsından biri
            {
                // Target range spans two books, and the reader is in the start book. Reaching that
                // book's last page jumps to the program position in the end book; otherwise
                // reaching the target start opens directly, and anything earlier gets the back
                // message.
                if (prgBil.currentKitapName.equals(prgBil.olmasiGerekenBasKitapName))
                {
                    if (prgBil._currSayfaNoEkranSonu >= OkumaBaseActivity.butunKitaplarSonSayfaVer(prgBil.currentKitapName))
                    {
                    programdakiYeriAc(prgBil,prgBil.olmasiGerekenSonKitapName);
                    } else if (prgBil._currSayfaNoEkranSonu >= prgBil.olmasiGerekenBasSayfaNo) {
                        direkKalinanYeriAc(prgBil);
                    } else {
                        ProgramDegisikDialog programDegisikDialog
                                = ProgramDegisikDialog.newInstance(prgName, getString(R.string.kitap_sec_son_kalinan_geri));
                        programDegisikDialog.show(getSupportFragmentManager(), "alert");
                    }
                }
                else if (prgBil._currSayfaNo <= prgBil.olmasiGerekenSonSayfaNo)
                {
                        // In the end book, a screen that starts at or before the target end opens
                        // directly; anything later gets the forward message.
                        direkKalinanYeriAc(prgBil);
                }
                else {
                    ProgramDegisikDialog programDegisikDialog
                            = ProgramDegisikDialog.newInstance(prgName, getString(R.string.kitap_sec_son_kalinan_ileri));
                    programDegisikDialog.show(getSupportFragmentManager(), "alert");
                }
            }
        }
    }

    void okunduIsaretle(String prgName)
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        PBilgiClass prgBil = new PBilgiClass(getBaseContext(),prgName);
        // The opposite of the program's current read flag is passed as the state the dialog
        // offers.
        ElleOkunduIsaretleDialog alertdd = ElleOkunduIsaretleDialog.newInstance(this,prgBil,null,!prgBil._okundu);
        alertdd.setRetainInstance(false);
        alertdd.show(fragmentManager, "program_dialog");
    }
    /**
     * Rebuilds PBilgiClass from the key so the resume uses the stored state, not any copy held by
     * a dialog.
     */
    @Override
    public void prgDirekKalinanYeriAc(String currentTS)
    {
        PBilgiClass prgBil = new PBilgiClass(getBaseContext(),currentTS);
        direkKalinanYeriAc(prgBil);
    }
    /**
     * Returns without doing anything in this activity.
     */
    @Override
    public void prgProgramRafOlustur() {
        return;
    }

    @Override
    public void prgProgramdakiYeriAc(String prgName) {
        PBilgiClass prgBil = new PBilgiClass(getBaseContext(),prgName);
        programdakiYeriAc(prgBil,prgBil.olmasiGerekenBasKitapName);
    }

    /**
     * Re-checks that the program has been computed, then refreshes the list data of every
     * ProgramVecizeWidget before opening anything. Action 1 resumes directly, 2 opens the program
     * position in the start book, and any other value, including the 0 from programAc, goes
     * through kitapAc.
     */
    @Override
    public void programSecildi(String name, int action)
    {
        PBilgiClass prgBil = new PBilgiClass(getBaseContext(),name);
        if(!prgBil.programHesaplandi)
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            ProgramBaslamadiDialog alertdd = ProgramBaslamadiDialog.newInstance(prgBil);
            alertdd.setRetainInstance(true);
            alertdd.show(fragmentManager, "prgram_baslamadi");
            return;
        }
        Context context = getBaseContext();
        AppWidgetManager appWidgetManager = AppWidgetManager
                .getInstance(context);
        ComponentName thisWidget = new ComponentName(context,
                ProgramVecizeWidget.class);
        // R.id.lv_program_widget sadece list_view umuzu içeren widget ı yeniliyor.
        appWidgetManager.notifyAppWidgetViewDataChanged(
                appWidgetManager.getAppWidgetIds(thisWidget),
                R.id.lv_program_widget);

        if (action == 1)
        {
            direkKalinanYeriAc(prgBil);
        }
        else if (action == 2)
        {
            programdakiYeriAc(prgBil,prgBil.olmasiGerekenBasKitapName);
        }
        else //Açılacak
        {
            kitapAc(name);
        }
    }
    /**
     * Refreshes the widgets' list data and ends the activity when a dialog closes without opening
     * a book.
     */
    @Override
    public void dialogDismissed()
    {
        Context context = getApplicationContext();
        AppWidgetManager appWidgetManager = AppWidgetManager
                .getInstance(context);
        ComponentName thisWidget = new ComponentName(context,
                ProgramVecizeWidget.class);
        // R.id.lv_program_widget sadece list_view umuzu içeren widget ı yeniliyor.
        appWidgetManager.notifyAppWidgetViewDataChanged(
                appWidgetManager.getAppWidgetIds(thisWidget),
                R.id.lv_program_widget);
        finish();

    }
    /**
     * Opens the given book at the program's own start, with action 6 and index -1. The page to go
     * to is the start bound, so it is "-1" when kName is not the start book.
     */
    void programdakiYeriAc(PBilgiClass prgBil,String kName)
    {
        int shBas = -1;
        int shSon = -1;
        int shBasEnterSayisi= 0;
        int shSonEnterSayisi= 0;
        OkumaBaseActivity.groupNo = 0;
        int kNo = OkumaBaseActivity.kitapAdiNoDon(kName);
        String fName = statikler.butunKitaplarF[OkumaBaseActivity.groupNo][kNo];


        prgBil.listedekiKitapNoyuGuncelle(kName);
        prgBil.verileriYazInner();

        // These two checks are independent, so a book that is both the start book and the end book
        // receives both bounds.
        if (kName.equals(prgBil.olmasiGerekenBasKitapName)) {
            shBas = prgBil.olmasiGerekenBasSayfaNo;
            shBasEnterSayisi = prgBil.olmasiGerekenBasSayfaNoEnterSay;
        }
        if (kName.equals(prgBil.olmasiGerekenSonKitapName)) {
            shSon = prgBil.olmasiGerekenSonSayfaNo;
            shSonEnterSayisi = prgBil.olmasiGerekenSonSayfaNoEnterSay;
        }
            String islemShString   = shBas + "";
            int    islemShStringEnterSayisi = shBasEnterSayisi;
            raftanKitapAcInner(fName, kName,6, shBas + "", shBasEnterSayisi,
                    prgBil.programName, -1,
                    shSon + "", shSonEnterSayisi, islemShString,islemShStringEnterSayisi);
    }
}
