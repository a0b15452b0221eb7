package com.ralvinor.okumaarabic;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * Full-width summary of a reading program: period, elapsed and remaining time, pages, books,
 * adjustments and reminder time.
 */
public class ProgramBilgiDialog extends DialogFragment {
    PBilgiClass pBilgi;
    private SplashComm splashComm;

    Locale locale;
    FragmentActivity fragmentActivity;
    // Yeni bir ProgramBilgiDialog nesnesi oluştur, gelen programBilgisi verilerini ata
    public static ProgramBilgiDialog newInstance(PBilgiClass _pBilgi) {
        Bundle args = new Bundle();
        ProgramBilgiDialog programBilgiDialog = new ProgramBilgiDialog();
        // The program's name goes in the arguments, so a recreated fragment loads it again.
        args.putString("programName", _pBilgi.programName);
        programBilgiDialog.setArguments(args);
        programBilgiDialog.pBilgi = _pBilgi;
        return programBilgiDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null) {
            // Widened in onStart because the window exists only after the dialog is shown;
            // otherwise the layout stays wrap-content wide.
            Window dialogwindow = dialog.getWindow();
            if (dialogwindow != null)
                dialogwindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // splashComm is assigned in onCreateView, so a dismiss before the view is built would
        // throw.
        splashComm.dialogDismissed();
        super.onDismiss(dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // Inflating into container here relies on the DialogFragment passing a null container.
         View view = inflater.inflate(R.layout.program_bilgi, container);
         fragmentActivity = this.getActivity();
        if (pBilgi == null) pBilgi = new PBilgiClass(fragmentActivity, requireArguments().getString("programName"));
        // Program adını dialog'un başlığı olarak ekle
        Objects.requireNonNull(getDialog()).setTitle(pBilgi._programAdi);
        splashComm = (SplashComm) this.getActivity();
        // Locale TR
        locale = new Locale("TR");
        // Program türünü ekle
        TextView textViewPrg = view.findViewById(R.id.tv_bilgiProgramTuru);
        textViewPrg.setText(pBilgi.programAdiVer());
        // Program başlama tarihi ekle
        TextView textViewBTarihi = view.findViewById(R.id.tv_bilgiBaslamaTarihi);
        textViewBTarihi.setText(pBilgi._baslangicTarihi);
        // Toplam gün TextView'ı
        TextView tv_toplamGunYazi = view.findViewById(R.id.tv_bilgiToplamGunYazi);
        // Günlük sayfa TextView'ı
        TextView tv_gunlukSayfaYazi = view.findViewById(R.id.tv_prgBilgiGunlukSayfaYazi);
        // TableRow for Day/Month
        TableRow trow_day_month = view.findViewById(R.id.trow_bilgiPeriodSubPanel);
        // TextView to explain day/month selection
        TextView textViewProgramPeriod = view.findViewById(R.id.tv_bilgiProgramPeriod);
        // TextView to explain day.month selection
        TextView textViewPeriodSub = view.findViewById(R.id.tv_bilgiPeriodSub);
        // TextView to explain current reading place
        TextView tv_bugunkuKitapYazi = view.findViewById(R.id.tv_bilgiBugunkuKitapYazi);
        // Days or months or week
        String strDaysMonths;
        // Calendar for date operations
        Calendar cal;
        // _period is 0 for daily, 1 for weekly; any other value falls into the monthly branch.
        Date date;

        // Was the program day based? if so the this:
        if (pBilgi._period == 0) {
            // Toplam gün yaz
            tv_toplamGunYazi.setText(R.string.prg_toplamGun);
            // Günlük okuma tipini ekle (sayfa mı yoksa cüz-hizb mi?)
            tv_gunlukSayfaYazi.setText((pBilgi.programTuru == PBilgiClass.ProgramTuru.KURAN_CUZ_TAKIP) ? fragmentActivity.getString(R.string.prg_gunluk_cuz_hizb) :
                    fragmentActivity.getString(R.string.prg_gunluk_sayfa));
            // Hide day month subpanel
            trow_day_month.setVisibility(View.GONE);
            // Set gunlu program amac yazisi
            textViewProgramPeriod.setText(R.string.prg_gunluk);
            // Bugün okunacak yer sorusu ekle
            tv_bugunkuKitapYazi.setText(R.string.prg_bugun_okunacak_yer);
            // Daily
            strDaysMonths = fragmentActivity.getString(R.string.gun);
        // Was the program week based? if so the this:
        }
        else if (pBilgi._period == 1) {
            // Toplam gün yerine toplam hafta yaz
            tv_toplamGunYazi.setText(R.string.prg_toplam_hafta);
            // Günlük okuma tipini ekle (sayfa mı yoksa cüz-hizb mi?)
            tv_gunlukSayfaYazi.setText((pBilgi.programTuru == PBilgiClass.ProgramTuru.KURAN_CUZ_TAKIP) ? fragmentActivity.getString(R.string.prg_haftalik_cuz_hizb) :
                    fragmentActivity.getString(R.string.prg_haftalik_sayfa));
            // View ve TableRow
            trow_day_month.setVisibility(View.VISIBLE);
            // Set haftalik program amac yazisi
            textViewProgramPeriod.setText(R.string.prg_haftalik);
            // Get day of week
            long gMsec = PBilgiClass.baseTimeVerMsec() + pBilgi._baslangicTarihiGunBased * 86400000L; // Program first day milliseconds
            // The start day is stored as a day count from baseTimeVerMsec; e.g. day 10 adds
            // 864,000,000 ms.
            date = new java.util.Date(gMsec);
            cal = Calendar.getInstance();
            cal.setTime(date);
            // DAY_OF_WEEK runs 1 (Sunday) to 7, so minus one indexes gun_array from 0; the array
            // must hold seven names in Sunday-first order.
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
            // Get day name
            String []gun_array = getResources().getStringArray(R.array.gun_array);
            // Programın başladığı haftanın günü
            textViewPeriodSub.setText(gun_array[dayOfWeek]);
            // Bu hafta okunacak yer
            tv_bugunkuKitapYazi.setText(R.string.prg_buHafta_okunacak_yer);
            // haftalik weekly
            strDaysMonths = fragmentActivity.getString(R.string.hafta);
        // If not day based then month based
        }
        else {
            // Toplam gün yerine toplam ay yaz
            tv_toplamGunYazi.setText(R.string.prg_Toplam_ay);
            // Günlük okuma tipini ekle (sayfa mı yoksa cüz-hizb mi?)
            tv_gunlukSayfaYazi.setText((pBilgi.programTuru == PBilgiClass.ProgramTuru.KURAN_CUZ_TAKIP) ? fragmentActivity.getString(R.string.prg_aylik_cuz_hizb) :
                    fragmentActivity.getString(R.string.prg_aylik_sayfa));
            // View ve TableRow
            trow_day_month.setVisibility(View.VISIBLE);
            // Set aylik program amac yazisi
            textViewProgramPeriod.setText(R.string.prg_Aylik);
            // Get day number
            long gMsec = PBilgiClass.baseTimeVerMsec() + pBilgi._baslangicTarihiGunBased * 86400000L; // Program first day milliseconds
            date = new java.util.Date(gMsec);
            cal = Calendar.getInstance();
            cal.setTime(date);
            // Monthly programs repeat on the start day of the month, e.g. a start on the 15th
            // shows "15.".
            int day = cal.get(Calendar.DAY_OF_MONTH);
            // Programın başladığı ayın günü
            textViewPeriodSub.setText(String.format(locale,"%s %d. %s",fragmentActivity.getString(R.string.her_ayin), day, fragmentActivity.getString(R.string.gunu)));
            // Bu ay okunacak yer
            tv_bugunkuKitapYazi.setText(R.string.prg_buAy_okunacak_yer);
            // aylik monthly
            strDaysMonths = fragmentActivity.getString(R.string.ay);
        }

        // Geçen zamanı ekle
        int today = PBilgiClass.dateToGunBasedInt(Calendar.getInstance());

        // Negative when the program starts in the future; then no week or month conversion is done
        // and the negative day count is shown.
        int gecenZaman = today - pBilgi._baslangicTarihiGunBased;

        // Integer division counts only completed weeks, e.g. 20 days gives 2.
        if (pBilgi._period == 1 && gecenZaman >= 0) // weekly
            gecenZaman = gecenZaman / 7;
        else if (pBilgi._period == 2 && gecenZaman >= 0) { // monthly
            Calendar calRd = Calendar.getInstance();
            long gMsec = PBilgiClass.baseTimeVerMsec() + pBilgi._baslangicTarihiGunBased * 86400000L; // Program first day milliseconds
            date = new java.util.Date(gMsec);
            calRd.setTime(date);
            // Monthly elapsed time is computed from calendar dates rather than dividing days, so
            // month lengths are respected.
            gecenZaman = PBilgiClass.getMonthDifference(Calendar.getInstance(),calRd);
        }

        TextView tv_gecenSure = view.findViewById(R.id.tv_bilgiGecenSure);
        tv_gecenSure.setText(String.format(locale,"%d%s", (gecenZaman),strDaysMonths));

        // When the due range stays in one book it shows "start-end"; otherwise it shows the start
        // page to book end, then the next book's start to the end page.
        String bugunKitapClk = "";
        // Bugunkü kalınan yeri ekle
        if (pBilgi.olmasiGerekenBasKitapName.equals(pBilgi.olmasiGerekenSonKitapName))
            bugunKitapClk = pBilgi.olmasiGerekenBasKitapName + " (" + pBilgi.olmasiGerekenBasSayfaNo + "-" +
                            pBilgi.olmasiGerekenSonSayfaNo +
                            fragmentActivity.getString(R.string.arasi);
        else
            bugunKitapClk = pBilgi.olmasiGerekenBasKitapName + " (" + pBilgi.olmasiGerekenBasSayfaNo +
                            fragmentActivity.getString(R.string.kitabin_sonu) + pBilgi.olmasiGerekenSonKitapName + fragmentActivity.getString(R.string.kitabin_basi) +
                            pBilgi.olmasiGerekenSonSayfaNo + ")";

        TextView tv_bugunkuKitap = view.findViewById(R.id.tv_bilgiBugunkuKitap);
        tv_bugunkuKitap.setText(bugunKitapClk);

        // Şu anki yeri ekle
        TextView tv_kalinanYer = view.findViewById(R.id.tv_bilgiKalinanYer);
        tv_kalinanYer.setText(String.format(locale,"%s - %d",pBilgi.currentKitapName,pBilgi._currSayfaNo));

        // Okunan kitaplar
        TextView tv_okunanKitaplar = view.findViewById(R.id.tv_bilgiOkunanKitaplar);
        // Kalan kitaplar
        TextView tv_kalanKitaplar = view.findViewById(R.id.tv_bilgiKalanKitaplar);
        // Okunan kitaplar tabloyu
        TableRow tb_okunanKitaplar = view.findViewById(R.id.tb_okunanKitaplar);
        // Kalan kitaplar tablosu
        TableRow tb_kalanKitaplar = view.findViewById(R.id.tb_kalanKitaplar);
        // Şu ana kadar geçen sayfa sayısını ve kalan sayfa sayısını hesapla
        int gecenSayfaSayisi = pBilgi._currSayfaNo - OkumaBaseActivity.butunKitaplarIlkSayfaVer(pBilgi.currentKitapName);
        // Starts as the pages left in the current book; the loops below add whole earlier and
        // later books.
        int kalanSayfaSayisi = OkumaBaseActivity.butunKitaplarSonSayfaVer(pBilgi.currentKitapName) - pBilgi._currSayfaNo;

        StringBuilder sb;
        // With a single book the read and remaining rows are hidden, and the page counts cover
        // only the current book.
        if (pBilgi.kitapListesiArray.length > 1) { // Birden fazla kitap varsa okunan kitapları ile kalan kitap rows ı göster
            tb_okunanKitaplar.setVisibility(View.VISIBLE);
            tb_kalanKitaplar.setVisibility(View.VISIBLE);
            // Okunan kitapları yaz
            if (pBilgi._currKitapNo == 0)
                tv_okunanKitaplar.setText(R.string.prg_henuz_yok);
            // First book started
            else {
                sb = new StringBuilder();
                for (int i = 0; i < pBilgi._currKitapNo; i++) {
                    sb.append(pBilgi.kitapListesiArray[i]);
                    sb.append(", ");
                    gecenSayfaSayisi += OkumaBaseActivity.butunKitaplarToplamSayfaVer(pBilgi.kitapListesiArray[i]);
                }
                // Drops the trailing ", "; the loop always runs at least once here because
                // _currKitapNo is not 0.
                sb.delete(sb.length() - 2, sb.length());    // Son ikisi kaldır
                tv_okunanKitaplar.setText(sb.toString());
            }
            // Kalan kitapları ekle
            if (pBilgi._currKitapNo == pBilgi.kitapListesiArray.length - 1) // Son kitap
                tv_kalanKitaplar.setText(R.string.prg_kalmadi);
            else {
                sb = new StringBuilder();
                for (int i = pBilgi._currKitapNo + 1; i < pBilgi.kitapListesiArray.length; i++) {
                    sb.append(pBilgi.kitapListesiArray[i]);
                    sb.append(", ");
                    kalanSayfaSayisi += OkumaBaseActivity.butunKitaplarToplamSayfaVer(pBilgi.kitapListesiArray[i]);
                }
                sb.delete(sb.length() - 2, sb.length());    // Son ikisi kaldır
                tv_kalanKitaplar.setText(sb.toString());
            }
        }
        // Sadece bir kitap varsa okunanları göstermeye gerek yok
        else {
            tb_okunanKitaplar.setVisibility(View.GONE);
            tb_kalanKitaplar.setVisibility(View.GONE);
        }

        // get ukde or sahife word
        String sayfaUkde = (pBilgi.programTuru == PBilgiClass.ProgramTuru.CEVSEN_TAKIP) ? fragmentActivity.getString(R.string.ukde) : fragmentActivity.getString(R.string.sahife);
        // Şu ana kadar okunan sayfayı ekle
        if (pBilgi.programTuru == PBilgiClass.ProgramTuru.HHAKAIK_TAKIP) {
            TextView tv_okunanSayfa = view.findViewById(R.id.tv_bilgiOkunanSayfaSayisi);
            // For HHakaik the count is shifted by the starting page and the first data entry's
            // basSh.
            tv_okunanSayfa.setText(String.format(locale,"%d%s",gecenSayfaSayisi - pBilgi.baslamaSh + pBilgi.hHakaikProgramDatas[0].basSh, sayfaUkde));
        }
        else {
            TextView tv_okunanSayfa = view.findViewById(R.id.tv_bilgiOkunanSayfaSayisi);
            // _sayfaBasEkleme is subtracted so pages before the program's start point are not
            // counted as read.
            tv_okunanSayfa.setText(String.format(locale,"%d%s",gecenSayfaSayisi - pBilgi._sayfaBasEkleme, sayfaUkde));
        }

        // Şu ana kadar kalan sayfayı ekle
        TextView tv_kalanSayfa = view.findViewById(R.id.tv_bilgiKalanSayfaSayisi);
        tv_kalanSayfa.setText(String.format(locale,"%d%s",kalanSayfaSayisi, sayfaUkde));

        String gSayfaUkde = pBilgi.sayfaSayisi + sayfaUkde;

        // Burada HHakaik için sayfa sayısı yerine ortalama sayfa sayısına çeviriyoruz
        gSayfaUkde = (pBilgi.programTuru == PBilgiClass.ProgramTuru.HHAKAIK_TAKIP) ?
                     fragmentActivity.getString(R.string.ortalama) + pBilgi.toplamSayfa / (pBilgi.sayfaSayisi * 7) + fragmentActivity.getString(R.string.sahife)
                     : gSayfaUkde;
        // Bu aşamada günlük sayfayı güncelle eğer cüz-hizb programı ise
        if (pBilgi.programTuru == PBilgiClass.ProgramTuru.KURAN_CUZ_TAKIP) {
            // Four hizb make one cüz: 8 shows "2 cüz", 6 shows "6 hizb".
            gSayfaUkde = "" + ((pBilgi.sayfaSayisi % 4 == 0) ? pBilgi.sayfaSayisi/4 +
                         " cüz" : pBilgi.sayfaSayisi + " hizb");
        }

        // Günlük sayfa sayısı için, tv ye ekle
        TextView tv_gunluk_sayfa = view.findViewById(R.id.tv_bilgiGunlukSayfa);
        tv_gunluk_sayfa.setText(gSayfaUkde);

        // Şu ana kadar kalan zamanı ekle
        TextView tv_kalanZaman = view.findViewById(R.id.tv_bilgiKalanSure);
        // For weekly and monthly programs toplamGun holds weeks or months, matching gecenZaman's
        // unit.
        tv_kalanZaman.setText(String.format(locale,"%d%s",pBilgi.toplamGun - gecenZaman, strDaysMonths));

        // Bitiş tarihini ekle
        TextView textViewBtsTarihi = view.findViewById(R.id.tv_bilgiBitisTarihi);
        textViewBtsTarihi.setText(pBilgi.bitisTarihi);

        // Toplam sayfa sayısını ve toplam zamanı ekle
        ((TextView)view.findViewById(R.id.tv_bilgiToplamSayfa)).setText(String.format(locale,"%d%s",pBilgi.toplamSayfa, sayfaUkde));
        ((TextView)view.findViewById(R.id.tv_bilgiToplamGun)).setText(String.format(locale,"%d%s",pBilgi.toplamGun, strDaysMonths));
        // Başlangıç sahifesini ekle
        TextView tv_btsSh = view.findViewById(R.id.tv_bilgiBaslangicSahifesi);
        tv_btsSh.setText(String.format(locale,"%s - %d",pBilgi.baslamaKName,pBilgi.baslamaSh));

        // Günlük ikaz yazısını güncelle
        TextView tv_gunlukIkaz = view.findViewById(R.id.tv_bilgiGunlukIkaz);
        TextView tv_sayfaMudahele = view.findViewById(R.id.tv_bilgiSayfaMudahele);

        // Program mudahele miktari
        int sayfaMudahele = Math.abs(pBilgi._sayfaSonraEkleme);
        String sayfaOrCuz;
        if (pBilgi.programTuru == PBilgiClass.ProgramTuru.KURAN_CUZ_TAKIP) {
            // Müdahaleyi cüz ve hizb olarak yaz (bir cüz dört hizb)
            int cuzSayisi = sayfaMudahele / 4;
            int hizbSayisi = sayfaMudahele % 4;
            sayfaOrCuz = "" + ((cuzSayisi == 0) ? hizbSayisi + fragmentActivity.getString(R.string.hizb)
                    : (hizbSayisi == 0) ? cuzSayisi + fragmentActivity.getString(R.string.cuz)
                    : cuzSayisi + fragmentActivity.getString(R.string.cuz) + hizbSayisi + fragmentActivity.getString(R.string.hizb));
        }
        else
            sayfaOrCuz = sayfaMudahele + ((pBilgi.programTuru == PBilgiClass.ProgramTuru.HHAKAIK_TAKIP) ?
                    fragmentActivity.getString(R.string.gun) : sayfaUkde);
        // Eger mudahele yapilmamis ise
        if (pBilgi._sayfaSonraEkleme == 0)
            view.findViewById(R.id.tr_bilgiSayfaMudahele).setVisibility(View.GONE); // Satırı görünmez yap
        // Geri alınmış ise
        else if (pBilgi._sayfaSonraEkleme < 0) {
            tv_sayfaMudahele.setText(String.format("%s %s",sayfaOrCuz, fragmentActivity.getString(R.string.geri_alindi)));
        }
        // İleri alınmış ise
        else {
            tv_sayfaMudahele.setText(String.format("%s %s",sayfaOrCuz, fragmentActivity.getString(R.string.ileri_alindi)));
        }

        // _uyariGoster 0 ise ikaz saatini yaz
        if (pBilgi._uyariGoster == 0) {
            tv_gunlukIkaz.setText(String.format("%s %s:%s",fragmentActivity.getString(R.string.saat2), OkumaBaseActivity.sifirEkle(pBilgi._uyariSaat), OkumaBaseActivity.sifirEkle(pBilgi._uyariMin)));
        }
        else
            // İkaz yok
            tv_gunlukIkaz.setText(R.string.prg_ikaz_yok);

        return view;
    }
}
