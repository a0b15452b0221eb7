package com.ralvinor.okumaarabic;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralvinor.okumaarabic.alerts.AlertDersNotTanzim;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertNotlarAcDialog;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.LinkType;
import com.ralvinor.okumaarabic.genel.ListViewType;
import com.ralvinor.okumaarabic.genel.Notlar;
import com.ralvinor.okumaarabic.genel.SayacClass;
import java.util.List;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm, View.OnClickListener, AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm, AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface, AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface, AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface, SayacClass.SayacInterface{

    SampleView sw;

    static float metricsDensity;

    int osmLatSecimVarInt;

    int sayfaModu;
    Notlar seciliNotlar;
    PopupWindow secimPopupWindow;
    DersNotData dersNotClass;
    AlertNotlarAcDialog alertNotlarAcDialog;

    @Override
    public int sayacInterfaceIlkPindxTesbit(int sayacTipi) {
        // Type 7 never searches and always reports "not found" (-1).
        if (sayacTipi == 7) {
            return -1;
        }
        akilliAramaSearch("#" + sayacTipi + "\n", true);
        aramaPreProcessing(aramaKelimeleriSearch, skipSearch, false, false, false, false, false, true, false);

        int firstAraBuff = first_search(sw.buff, skipSearch, 0, sw.fileSize, aramaKelimeleriSearch[0], false, 0, false);

        // Cleared right after the lookup so the marker search does not show as an active search
        // highlight.
        aramaKelimeleriSearch = null;

        if (firstAraBuff != -1) {
            // skip the matched line and the line after it
            for (firstAraBuff = firstAraBuff + 8; sw.buff[firstAraBuff] != '\n'; firstAraBuff++) {
            }
            // Skips the line that follows the matched marker line; after the increment below, the
            // index points at the first byte of the next line.
            for (firstAraBuff = firstAraBuff + 1; sw.buff[firstAraBuff] != '\n'; firstAraBuff++) {
            }
            firstAraBuff++;
            // Type 134 skips one extra line, so its returned start lies one line further down than
            // for other types.
            if (sayacTipi == 134) {
                for (; sw.buff[firstAraBuff] != '\n'; firstAraBuff++) {
                }
                firstAraBuff++;
            }
            return firstAraBuff;
        }
        return -1;
    }

    @Override
    public void sayacInterfaceAction(int pIndx) {
        sw.doldur_yazi(pIndx, false, false, false);
        sw.invalidate();
    }

    boolean seslendirmeVarMi(String dosyaAdi) {
        return dosyaAdi.startsWith("ar") && !dosyaAdi.startsWith("ar_h");
    }

    @Override
    public void alertIsaretlerDialogInterfaceAction(int islemKodu, int pIndx, ListViewType lType) {
        switch (islemKodu) {
            case 0:
                sw.lugatBas.lugat_satir_no = pIndx;
                break;
            case 1:
                geriAlPopup(0, null, 0, sw.yeniIsaretKaydet(), 0, null);
                break;
            case 2:
                kitapIsaretleriniAc("", sw.lines2.getMadde(pIndx).satirBasIndx, 1);
                break;
            case 3:
                kitapIsaretiniDegistir2((lType.isaretIsmi + "@" + lType.tarih),
                        lType.indxNo, lType.grupAdi, lType.isaretNickName);
                break;
            case 4:
                // Same reset as case 0 of alertSayfayaGitDialogInterfaceAction: ends search
                // display and selection and returns to the normal page mode.
                aramaVarGoster(false);
                osmLatSecimVarInt = 0;
                aramaKelimeleriLugat = null;
                aramaKelimeleriSearch = null;
                sayfaModu = 0;
                sw.sw_invalidate();
                break;
            case 5:
                String oldKName = (lType.isaretIsmi + "@" + lType.tarih);
                String kName = kitapIsaretiniDegistir2(oldKName, sw.lines2.getMadde(pIndx).satirBasIndx,
                        lType.grupAdi, lType.isaretNickName);
                // shNo and the fourth field of the entry returned for the moved bookmark must both
                // be numeric, or parseInt throws here.
                int satir1 = Integer.parseInt(lType.shNo);
                int satir2 = Integer.parseInt(isaretEntrySplit(kName)[3]);
                int geriAl;
                // Undo distance is only positive when the bookmark moved forward from a page above
                // 0; e.g. page 12 to page 15 gives 3, while moving back or starting at 0 gives 0.
                if (satir1 > 0 && satir2 > satir1) {
                    geriAl = (satir2 - satir1);
                } else {
                    geriAl = 0;
                }
                geriAlPopup(2, lType, 0, lType.isaretIsmi, geriAl, kName);
                break;
            case 6:
                // Captures the current page start before jumping, so the undo popup can return to
                // it.
                int sboyutu = sw.lines2.getMadde(0).satirBasIndx;
                sw.doldur_yazi(lType.indxNo, false, false, false);
                sw.sw_invalidate();
                geriAlPopup(1, lType, sboyutu, lType.isaretIsmi, 0, null);
                break;
            case 7:
                kitapIsaretiniSil(lType.isaretIsmi + "@" + lType.tarih);
                break;
        }
    }

    @Override
    public void notSecildi(Notlar notlar2) {
        alertNotlarAcDialog.dismiss();

        final AlertDialog.Builder builder = new AlertDialog.Builder(
                this);
        builder.setTitle("Bağlantı İsmi:");

        final EditText input = new EditText(this);

        // With no selected note the field starts empty, but the OK handler still dereferences
        // seciliNotlar, so a note must be selected beforehand.
        if (seciliNotlar != null) {
            // An empty alias falls back to "bookname-pageNo" for the suggested link name.
            String newStr = seciliNotlar.notAlias.equals("") ? seciliNotlar.kName + "-" + seciliNotlar.shNo : seciliNotlar.notAlias;

            newStr += "<->";

            String notStr = notlar2.notAlias.equals("") ? notlar2.kName + "-" + notlar2.shNo : notlar2.notAlias;

            newStr += notStr;

            input.setText(newStr);
            input.selectAll();
        }

        builder.setView(input);

        builder.setPositiveButton(R.string.tamam, (dialog, which) -> {
            Toast.makeText(KitapSayfaActivityNew.this, input.getText().toString(), Toast.LENGTH_SHORT)
                    .show();
            NotlarList notlarList = new NotlarList(KitapSayfaActivityNew.this, null, sw);
            // The link is written on both notes, each pointing at the other, so the pair stays
            // navigable both ways.
            notlarList.notunLinkleriniGuncelle(seciliNotlar.notUniqueName, new LinkType(input.getText().toString(), notlar2.notUniqueName));
            notlarList.notunLinkleriniGuncelle(notlar2.notUniqueName, new LinkType(input.getText().toString(), seciliNotlar.notUniqueName));
            sw.kitapNotlariCek();
            notMetinPopupGoster(seciliNotlar.notUniqueName);
            dialog.cancel();
        });
        builder.setNegativeButton(R.string.vazgec, (dialog, which) -> dialog.cancel());

        final AlertDialog alert = builder.create();
        // getWindow may be null before the dialog is shown, hence the check; the keyboard opens
        // straight away for typing.
        if (alert.getWindow() != null){
            alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        alert.show();

    }

    @Override
    public void alertSpeechKelimelerDialogInterfaceAction(List<Integer> removedEntries, int itemPosition) {
        sw.kelimeBul(removedEntries.get(itemPosition), 0, true, false, false, false, false);
        // A single result entry labelled with the book name and hit count lets the shared search
        // navigator step through the speech word hits.
        KulliAramaVars.kulliSonuclari = new String[]{sw.kName + "(" + removedEntries.size() + ")"};
        KulliAramaVars.kulliKitapSira = 0;
        KulliAramaVars.kulliTeferruatSira = itemPosition;
        sw.aramaGoster(true, false, 20);
    }

    @Override
    public void dersNotDataInterfaceAction(int islem) {
        if (islem == 0) {  //gizle-göster
            // 60 dp converted to pixels; e.g. density 2.0 gives 120 px as the collapsed/expanded
            // threshold.
            int x = (int) (metricsDensity * 60);
            if (dersNotClass.dersNotPopup.getHeight() > x) {
                dersNotClass.dersNotPopupDaralt(false);
            } else {
                // When expanding while text is selected, the selection is added as a new entry
                // (label, start index, end index) and selection mode then ends.
                if (secimPopupWindow != null && sw.vurguVar) {
                    dersNotClass.dersNotPopupListeMaddeEkle(sw.kName + "-" + sayfayiBul(sw.buff, sw.vurgu1_pIndx) + " " + sw.fihristAl(sw.vurgu1_pIndx), String.valueOf(sw.vurgu1_pIndx), String.valueOf(sw.vurgu2_pIndx));
                    dersNotClass.dersNotPopupGenisle(true);
                    secimModuBitti();
                } else {
                    dersNotClass.dersNotPopupGenisle();
                }
            }
        } else if (islem == 1) { //düzenle
            // The editor opens only when there is more than one entry.
            if (dersNotClass.data.length > 1) {
                AlertDersNotTanzim.newInstance(dersNotClass, dersNotClass.data).show(getSupportFragmentManager(), "");
                dersNotClass.selectedNo = -1;
            }
        } else if (islem == 2) { //kopyala

            StringBuilder sBuilder = new StringBuilder();

            byte[] metinBytes = null;
            // A one-element array so kopyaMetniCekHarici can carry its counter across all entries.
            int[] kopyaSiraMatris = {0};
            String dKitapAdi = "";

            String onceki_kitap = "";
            for (String[] listeMadde : dersNotClass.data) {
                sBuilder.append(listeMadde[0]);
                sBuilder.append("\n");

                sBuilder.append(listeMadde[1]);
                sBuilder.append("\n");

                // Fields 2 and 3 are the start and end byte indices stored when the entry was
                // added.
                int sn1 = Integer.parseInt(listeMadde[2]);
                int sn2 = Integer.parseInt(listeMadde[3]);

                // The entry label is split at the last "-" before any "(" so a book name that
                // itself contains "-" stays whole; e.g. "Kitap-Adi-12 (Bab)" yields "Kitap-Adi".
                int satirbasi = listeMadde[0].indexOf("(");
                int satirbasi2;
                if (satirbasi > 0) {
                    satirbasi2 = listeMadde[0].lastIndexOf("-", satirbasi);
                } else {
                    satirbasi2 = listeMadde[0].lastIndexOf("-");
                }
                // A label with no "-" makes lastIndexOf return -1, and substring then throws.
                String kitapIsmi = listeMadde[0].substring(0, satirbasi2).trim();
                // The book file is loaded only when the book changes, so consecutive entries from
                // one book reuse the same bytes.
                if (!kitapIsmi.equals(onceki_kitap)) {
                    int indxNo = kitapAdiNoDon(kitapIsmi);
                    dKitapAdi = statikler.butunKitaplarF[groupNo][indxNo] + ".and";
                    metinBytes = f_connection_ac_inner(sw.getContext(), dKitapAdi);
                } else {
                    kitapIsmi = onceki_kitap;
                }

                // Entries whose book file could not be read are left without body text and without
                // a separator line.
                if (metinBytes != null) {
                    sBuilder.append(kopyaMetniCekHarici(sn1, sn2, metinBytes, kopyaSiraMatris, dKitapAdi, metinBytes.length, Integer.MAX_VALUE));
                    sBuilder.append("----------");
                    sBuilder.append("\n");
                }

                onceki_kitap = kitapIsmi;

            }

            dersNotuKopyala(sBuilder.toString(), 0);

        }

    }

    @Override
    public void notlariGuncelle(String kName, String shNo, Notlar notlar) {
        sw.notlariSayfadaGuncelle(kName, shNo, notlar);
    }

    @Override
    public void alertSayfayaGitDialogInterfaceAction(int islem, int shNotemp) {
        switch (islem) {
            case 0:
                aramaVarGoster(false);
                osmLatSecimVarInt = 0;
                aramaKelimeleriLugat = null;
                aramaKelimeleriSearch = null;
                sayfaModu = 0;
                sw.sw_invalidate();
                break;
            case 1:
                geceModu(); //gece-gündüz
                break;
            case 2:
                sw.sayfayaGit(0, shNotemp, true);
                geceModu();
                break;
            case 3:
                // Modes 4 and 3 need the current page number, which must parse as an integer.
                sw.sayfayaGit(4, Integer.parseInt(sw.sayfayiBulInner()), false);
                break;
            case 4:
                sw.sayfayaGit(3, Integer.parseInt(sw.sayfayiBulInner()), false);
                break;
            case 5:
                sw.sayfayaGit(1, 0, false);
                geceModu();
                break;
            case 6:
                sw.sayfayaGit(2, 0, false);
                geceModu();
                break;
        }
    }


}
