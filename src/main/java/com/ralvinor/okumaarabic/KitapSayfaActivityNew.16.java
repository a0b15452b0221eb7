package com.ralvinor.okumaarabic;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.google.android.material.tabs.TabLayout;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.SayacClass;
import com.ralvinor.okumaarabic.genel.SayfaGecisClass;
import com.ralvinor.okumaarabic.genel.TemaGrup;
import java.util.List;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm, View.OnClickListener,
		AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator,
		CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm,
		AlertKitaTabsSiralama.TabsSiralamaCom,
		NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface, AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
		AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
		DersNotData.DersNotDataInterface, SayacClass.SayacInterface
{

	List<SayfaGecisClass> sayfaGecisList;
	Runnable rn_kaydirPopupDismiss;

	SampleView sw, sw1, sw2;  // sw: aktif gösterilen SampleView
	int noOfOpenedWindow = 1;
	int sayfaModu;		// 4: speech
	QMenuClass qMenuClass;
	static boolean gunduzModu = true;
	String programAdi;
	Button b_frame1Close;
	Button bt_sliderMenuGeceGunduz, bt_sliderMenuTefekkur;
	LinearLayout ll_actionBarNormaParca, ll_frameMain2, cokluKitapTabPanel,
			ll_frame1TitleBar, ll_frame2TitleBar, ll_aktifSayfaTitleBarPanel;
	ImageButton imb_aktifSayfaChange;
	ToggleButton multiSayfaTogButton;
	FrameLayout mainFrame2, multiKitapAraCizgi;			// ikinci ekranı koyalım
	ImageButton kaydirmaDurBasla;
	ImageButton kaydirmaGizle;
	ImageButton imbMenuButton;
	TabLayout cokluKitapTabLayout;

	Handler handler;



	// Gece / gündüz modu
	void geceGunduz()
    {
		gunduzModu = !gunduzModu;
		bt_sliderMenuGeceGunduz.setTypeface(gunduzModu ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);

		// eski değerleri de kaydet
		TemaGrup temaGrup = temaGrupNoAl(sw.fileName);

		// Stores the current sizes under this book's theme group so each group keeps its own sizes
		// when the mode changes.
		if (temaGrup == TemaGrup.LATIN_TEMA)
		{
			latinSize1 = sw.latinSize; arabSize1 = sw.arabSize;
		}
		else if (temaGrup == TemaGrup.EVRAD_TEMA)
		{
			latinSize2 = sw.latinSize; arabSize2 = sw.arabSize;
		}
		else
		{
			// The stored osm size is 1.5 times the Latin size in integer math: latinSize 20 gives
			// 30, and 15 gives 22.
			osmSize1 = 3 * sw.latinSize / 2; arabSize3 = sw.arabSize;
		}
		// System UI flags exist only from API 14; from API 16 the layout-fullscreen flag is added.
		// Night mode also dims the bars with low profile.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			if (gunduzModu)
			{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					sw.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
				else sw.setSystemUiVisibility(View.STATUS_BAR_VISIBLE);
			}
			else
			{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					sw.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
							View.SYSTEM_UI_FLAG_LOW_PROFILE);
				else sw.setSystemUiVisibility(View.STATUS_BAR_HIDDEN);
			}
		}

		// renkleri de değiştir
		sw1.uygunSettingsleriAssignEt();
		sw1.font_init();
		sw1.backBitmap = sw1.backDesenAl(sw1.backDesenNo);
		sw1.samePage(true);
		if (sw2 != null)
		{
			sw2.uygunSettingsleriAssignEt();
			sw2.font_init();
			sw2.backBitmap = sw2.backDesenAl(sw2.backDesenNo);
			sw2.samePage(true);
		}
		if (qMenuClass != null) qMenuClass.geceGunduzAyari();

    }

	void seslendir()
	{
		if (seslendirmeVarMi(sw.fileName))
			startStopSes2();
		else if (latinYabanciDilMi(sw.fileName))
		{
			ttsInit();
			// Mode 4 is speech; the redraw shows the page in that mode.
			sayfaModu = 4;
			sw.sw_invalidate();
		}
		else
			Toast.makeText(this, R.string.kitap_sec_activity_8, Toast.LENGTH_SHORT).show();
	}

	// Tefekkür
	void tefeffurAcKapa()
    {
		tefekkurModu = !tefekkurModu;
		if (tefekkurModu)
		{
			bt_sliderMenuTefekkur.setTypeface(Typeface.DEFAULT_BOLD);
		}
		else bt_sliderMenuTefekkur.setTypeface(Typeface.DEFAULT);

		// Both windows redraw before geceModu so the new tefekkür state is used.
		sw1.samePage(false);
		if (sw2 != null) sw2.samePage(false);
		geceModu();

		if (tefekkurModu)
			geriAlPopup(5, null, 0, null, 0, null );
		else Toast.makeText(this, R.string.tefekkur_kaldirildi, Toast.LENGTH_SHORT).show();
	}

	void kaydirmaPauseResume()
	{
		if (sw.kaydirmaSuruyor)		// otom. kaydırma yapılıyorsa
		{
			sw.kaydirmaSuruyor = false;
			// Removing the pending runnable stops scrolling at once; the flag alone would only
			// stop it after the next step.
			handler.removeCallbacks(sw.rn);
			kaydirmaDurBasla.setImageResource(gunduzModu ? R.drawable.vector_play : R.drawable.vector_play_beyaz);
			kaydirmaGizle.setVisibility(View.INVISIBLE);
			if (kaydirmaTuru == 1) sw.samePage(false);
			handler.removeCallbacks(rn_kaydirPopupDismiss);
		}
		else
		{
			sw.kaydirmaSuruyor = true;
			// A negative kaydirmaY in scroll type 1 is treated as a restart: it goes back to zero
			// and refills from the first line's start index.
			if ((kaydirmaTuru == 1) && (sw.kaydirmaY < 0))		// yeniden başlatıyorsa
			{
				sw.elleKaydirmaYapiliyor = false;
				sw.kaydirmaY = 0;
				sw.doldur_yazi(sw.lines2.getMadde(0).satirBasIndx, false, false, false);
			}
			handler.post(sw.rn);
			kaydirmaDurBasla.setImageResource(gunduzModu ? R.drawable.vector_pause : R.drawable.vector_pause_beyaz);
			kaydirmaGizle.setVisibility(View.VISIBLE);
			// Removing first keeps a single pending dismiss, so it fires 2500 ms after the latest
			// resume.
			handler.removeCallbacks(rn_kaydirPopupDismiss);
			handler.postDelayed(rn_kaydirPopupDismiss, 2500);
		}
	}

	void ciftEkranOlustur(int sayfaGecisListeSiraNo)
	{
		imbMenuButton.setVisibility(View.VISIBLE);
		noOfOpenedWindow = 2;
		sw1.sayfaGecisListeSiraNo = sayfaGecisListeSiraNo;
		// ekranları oluştur
		int sayfaGecisListeSiraNo2 = -1;			// 2. ekranın tab no'su
		// The first active tab other than the given one becomes window 2. If none is found, the
		// index stays -1 and sayfaGecisList.get(-1) throws.
		for (int i = 0; i < sayfaGecisList.size(); i ++)
		{
			if ((sayfaGecisList.get(i).aktifMi) && (i != sayfaGecisListeSiraNo))
			{
				sayfaGecisListeSiraNo2 = i;
				break;
			}
		}
		// The second SampleView is created once and reused on later calls.
		if (sw2 == null)
		{
			sw2 = sampleViewOlustur();
			mainFrame2.removeAllViews();
			mainFrame2.addView(sw2);
		}
		sw2.sayfaGecisListeSiraNo = sayfaGecisListeSiraNo2;
		sw2.basamaklaSonrasiYeniKitapAc(sayfaGecisList.get(sayfaGecisListeSiraNo2).fName,
				sayfaGecisList.get(sayfaGecisListeSiraNo2).kName, sayfaGecisList.get(sayfaGecisListeSiraNo2).pIndx);
		sw2.uygunSettingsleriAssignEt();
		sw2.font_init();
		sw2.backBitmap = sw2.backDesenAl(sw2.backDesenNo);
		// frame title bar'ları görünür yap
		ll_frame1TitleBar.setVisibility(View.VISIBLE);
		ll_frame2TitleBar.setVisibility(View.VISIBLE);
		multiKitapAraCizgi.setVisibility(View.VISIBLE);
		ll_frameMain2.setVisibility(View.VISIBLE);
		ll_aktifSayfaTitleBarPanel.setVisibility(View.VISIBLE);
		ll_actionBarNormaParca.setVisibility(View.GONE);		// görünmesin
		multiSayfaTogButton.setVisibility(View.GONE);			// görünmesin
		cokluKitapTabPanel.setVisibility(View.GONE);
		multiSayfaTogButton.setChecked(false);

		// SAHTE ( program sekmesi) tabı için window1'i gösterme işini bunun yerine yap
		if (sayfaGecisList.get(sw2.sayfaGecisListeSiraNo).programSekmesiMi)
		{
			// pencerelerdeki kitapların yerlerini değiştirelim
			String tmpFileName = sw1.fileName; String tmpKName = sw1.kName; int tmpPIndx = sw1.pIndxInner[0];
			// Both indexes are saved before the reloads, because basamaklaSonrasiYeniKitapAc may
			// change the view's state.
			int s2SayfaGecisListeSiraNo = sw2.sayfaGecisListeSiraNo;
			int s1SayfaGecisListeSiraNo = sw1.sayfaGecisListeSiraNo;
			sw1.basamaklaSonrasiYeniKitapAc(sw2.fileName, sw2.kName, sw2.pIndxInner[0]);
			sw1.sayfaGecisListeSiraNo = 0;
			// If the program tab is already at index 0, the list entry is left as it is and only
			// the flag is set again.
			if (s2SayfaGecisListeSiraNo != 0)
			{
				sayfaGecisList.set(0, new SayfaGecisClass(sw1.pIndxInner[0], sw2.kName, sw2.fileName));
			}
			sayfaGecisList.get(0).programSekmesiMi = true;

			sw2.basamaklaSonrasiYeniKitapAc(tmpFileName, tmpKName, tmpPIndx);
			if (s2SayfaGecisListeSiraNo != 0)
			{
				sw2.sayfaGecisListeSiraNo = s2SayfaGecisListeSiraNo;
				sayfaGecisList.set(s2SayfaGecisListeSiraNo, new SayfaGecisClass(tmpPIndx, tmpKName, tmpFileName));
				sayfaGecisList.get(s2SayfaGecisListeSiraNo).programSekmesiMi = false;
			}
			else sw2.sayfaGecisListeSiraNo = s1SayfaGecisListeSiraNo;

			sw = sw1;
			// The active-window switch button is hidden so the program tab stays in window 1.
			imb_aktifSayfaChange.setVisibility(View.INVISIBLE);			// burası değiştirmesin.
			imb_aktifSayfaWinSynchHazirla();
			b_frame1Close.setVisibility(View.GONE);

		}
		else
		{
			imb_aktifSayfaChange.setVisibility(programAdi == null ? View.VISIBLE : View.INVISIBLE);
			imb_aktifSayfaWinSynchHazirla();
			b_frame1Close.setVisibility(programAdi != null ? View.INVISIBLE : View.VISIBLE);
		}

		// This runs last so the active-window selection sees the final sw1/sw2 contents and
		// visibility.
		aktifSayfaSec(1);		// sonuna koydum
	}

	void secondKitapSec()
	{
		final int sayfaGecisListeSiraNo = cokluKitapTabLayout.getSelectedTabPosition();
		// Lists every tab except the selected one, so it has one entry fewer than sayfaGecisList.
		// With tabs 0..3 and tab 1 selected, the dialog shows 0, 2, 3.
		String[] kitapListesi = new String[sayfaGecisList.size() - 1];
		for (int i = 0, j = 0; i < kitapListesi.length; i ++, j ++)
		{
			// Skips the selected tab; it is checked before each read so later indexes shift by
			// one.
			if (j == sayfaGecisListeSiraNo) j ++;
			kitapListesi[i] = sayfaGecisList.get(j).gorunenKName;
 		}
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setTitle(R.string.ikinci_kitabi_sec)
				.setCancelable(true)
				.setItems(kitapListesi, (dialog, position) ->
				{
					// Only the two chosen tabs stay active, so the search in ciftEkranOlustur
					// finds exactly the second one.
					for (SayfaGecisClass sayfaGecisClass : sayfaGecisList)
					{
						sayfaGecisClass.aktifMi = false;
					}
					sayfaGecisList.get(sayfaGecisListeSiraNo).aktifMi = true;
					// Maps the dialog position back to a list index: with tab 1 selected, position
					// 1 means list index 2.
					if (position >= sayfaGecisListeSiraNo) position ++;
					sayfaGecisList.get(position).aktifMi = true;
					ciftEkranOlustur(sayfaGecisListeSiraNo);
					dialog.dismiss();
				});
		alertbox.create().show();
	}

}
