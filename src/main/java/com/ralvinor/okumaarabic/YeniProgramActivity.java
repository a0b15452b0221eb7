/*
 * Builds the screen for creating a new reading program, or editing an existing one named by the
 * "programName" intent extra, and keeps all values in one PBilgiClass instance. Spinner, button
 * and dialog handlers write the user's choices into view texts and fields and then call
 * hesaplariGuncelle. That method runs degerleriHesapla to copy the values into pBilgi, calls
 * yerHesapla and shows the totals, today's position and the end date. Positions travel between
 * views as "book - page" strings, and sayfaDuzeltmeHesapla turns them back into linear offsets.
 * Saving goes through kaydet and yeniProgramYaz, which persist pBilgi, set or cancel the reminder
 * alarm and return the program name under "prgName".
 */
package com.ralvinor.okumaarabic;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ralvinor.okumaarabic.alerts.AlertProgramKitapTanzim;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements kitaplarDegisti and listItemSilindi, so the book arrangement dialog can hand back a
 * new list text and have its own lists refreshed.
 */
public class YeniProgramActivity extends OkumaBaseActivity implements ProgramCommunicator, DragDropComm {
    /**
     * Item ids for the two action bar entries added in onCreateOptionsMenu and handled in
     * onOptionsItemSelected.
     */
    private static final int MENU_OK = 5;
    private static final int MENU_CANCEL = 10;

	LinearLayout
			ll_main_panel,
			ll_tafsilat,
			ll_kitapListe,
			ll_kalanlarPanel,
			ll_period;

	LinearLayout ll_period_degisme_gunu;
	TextView tv_degismeGunu;

	PBilgiClass pBilgi;

	TextView
			tv_kitapListesi, 
			tv_toplamSayfaSayisi, 
			tv_toplamGunYazi,
			tv_bugunOkunmasiGereken,
			tv_tarih,
			tv_prgSayfaBaslangicBilgi,
			tv_prgBugunkuYerBilgi,
			tv_programTuru;
	
	Spinner 
			sp_sayfa,
			sp_period,
			sp_program_turu2,
			sp_programSonu,
			sp_program_sonlanma;

	Button
			tarihButton,
			isimButton,
			sayfaAyarButton,
			bugunkuSayfaAyarButton,
			bt_uyariSaatAyarla;
	
	SwitchCompat
			sw_widgetVar,
			sw_uyariVar;

	/**
	 * Start date as a day count added to PBilgiClass.baseTimeVerMsec (millis = days * 86,400,000 +
	 * base). The value 0 means no date is set yet, and hesaplariGuncelle then hides the results
	 * panel.
	 */
	int tarih_GunBased = 0;

	/**
	 * True once an existing program is loaded. Many methods then read the type from
	 * pBilgi.programTuru, because the type spinner never gets an adapter while editing.
	 */
	boolean eskiProgram = false;
	/**
	 * False only for loaded programs. The type spinner listener sets it back to true after each
	 * selection.
	 */
	boolean kitapListeOtomatikDoldur = true;  
	/**
	 * Offset and page-count index as loaded. yeniProgramYaz resets the reading position only when
	 * the offset now differs, and the page-count listener refills an HHAKAIK list only when the
	 * index differs.
	 */
	int eski_sayfaSonraEkleme;
	int eski_sayfaSayisiIndx;
	/**
	 * Placeholder list text meaning no books are chosen. Saving, the results guard and the back
	 * dialog all compare tv_kitapListesi against it.
	 */
	String KITAP_SEC;
	String programName;
	/**
	 * Kept in a field so listItemSilindi can refresh the dialog while it is showing.
	 */
	AlertProgramKitapTanzim tanzimDialog;

	
	final int DAYS_LEN = 28;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.program_duzenle2);

		KITAP_SEC = getString(R.string.kitap_secin);

		programName = getIntent().getStringExtra("programName");

		// A program name means editing: pBilgi is loaded for that name and automatic list filling
		// is switched off.
		if (programName != null) {
			pBilgi = new PBilgiClass (getBaseContext(),programName);
			eskiProgram = true;
			kitapListeOtomatikDoldur = false;
		}else{
			pBilgi = new PBilgiClass (getBaseContext());
		}

		ActionBar actionBar = getSupportActionBar();
		if(actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		}
		
		ll_main_panel = (LinearLayout) findViewById(R.id.ll_favori_program_sec44);
		ll_tafsilat = (LinearLayout) findViewById(R.id.ll_programTafsilat);
		ll_kitapListe = (LinearLayout) findViewById(R.id.ll_kitapListe);
		ll_kalanlarPanel = (LinearLayout) findViewById(R.id.ll_programKalanPanel);
		
		tv_kitapListesi = (TextView) findViewById(R.id.tv_kitapListesi);
		tv_toplamSayfaSayisi = (TextView) findViewById(R.id.tv_toplamSayfaSayisi);
		tv_prgSayfaBaslangicBilgi = (TextView) findViewById(R.id.tv_prgSayfaAyarBilgi);
		tv_prgBugunkuYerBilgi = (TextView) findViewById(R.id.tv_prgBugunkuYerBilgi);
		tv_bugunOkunmasiGereken = (TextView) findViewById(R.id.tv_program_bugunOkunmasiGereken);
		tv_toplamGunYazi = (TextView) findViewById(R.id.tv_programToplamGunYazi);
		
		bt_uyariSaatAyarla = (Button) findViewById(R.id.bt_prgUyariSaat);
		bt_uyariSaatAyarla.setOnClickListener(v -> timePickerShow());
		
		sw_widgetVar = (SwitchCompat) findViewById(R.id.sw_prgWidgetVar);
				
		sw_uyariVar = (SwitchCompat) findViewById(R.id.sw_prgUyariVar);
		// The alarm time button is only usable while the reminder switch is on.
		sw_uyariVar.setOnCheckedChangeListener((compoundButton, b) -> bt_uyariSaatAyarla.setEnabled(b));
		
		sp_sayfa = (Spinner) findViewById(R.id.sp_sayfaSayisi);
		
		ll_period_degisme_gunu = (LinearLayout) findViewById(R.id.ll_programPeriodSub);
		ll_period = (LinearLayout) findViewById(R.id.ll_programPeriod);
		 
		tv_degismeGunu = (TextView) findViewById(R.id.tv_degismeGunu);

		sp_period = (Spinner) findViewById(R.id.sp_period);

		ArrayAdapter period_adapter = ArrayAdapter.createFromResource(this,R.array.period_array, R.layout.spinner_item);
		period_adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		
		sp_period.setAdapter(period_adapter);
		// Position 0 counts in days and hides the change-day row. Position 1 counts in weeks and
		// shows the weekday of the start date. Any other position counts in months and shows the
		// start date's day of month.
		sp_period.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if(position == 0){
					ll_period_degisme_gunu.setVisibility(View.GONE);
					tv_toplamGunYazi.setText(R.string.prg_toplamGun);
					tv_bugunOkunmasiGereken.setText(R.string.prg_bugun_okunacak_yer);
					// New programs switch the reminder on for daily plans and off for the others.
					// Loaded programs keep their stored setting.
					if(!eskiProgram){
						sw_uyariVar.setChecked(true);
					} 
				}else {
					ll_period_degisme_gunu.setVisibility(View.VISIBLE);
					if(!eskiProgram) sw_uyariVar.setChecked(false);
					if(position == 1) {
						tv_toplamGunYazi.setText(R.string.prg_toplam_hafta);
						tv_bugunOkunmasiGereken.setText(R.string.prg_buHafta_okunacak_yer);

						// Turns the day count back into a date. The long literal keeps the product
						// out of int range; for example, 30,000 days times 86,400,000 ms is about
						// 2.6e12.
						long millis = tarih_GunBased*(24*60*60*1000L) + PBilgiClass.baseTimeVerMsec();

						Date date = new Date(millis);
						Calendar cal = Calendar.getInstance();
						cal.setTime(date);
						// DAY_OF_WEEK runs from 1 for Sunday, so subtracting 1 gives a zero-based
						// index into gun_array; Wednesday (4) reads entry 3.
						int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK)-1;

						tv_degismeGunu.setText(getResources().getStringArray(R.array.gun_array)[dayOfWeek]);
					}else { //ay
						tv_toplamGunYazi.setText(R.string.prg_Toplam_ay);
						tv_bugunOkunmasiGereken.setText(R.string.prg_buAy_okunacak_yer);

						long millis = tarih_GunBased*(24*60*60*1000L) + PBilgiClass.baseTimeVerMsec();

						Date date = new Date(millis);
						Calendar cal = Calendar.getInstance();
						cal.setTime(date);
						int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
						tv_degismeGunu.setText(String.format(new Locale("TR"),"%s %d. %s", getString(R.string.her_ayin), dayOfMonth, getString(R.string.gunu)));
					}
				}
				// Recalculates because the period changes how elapsed time is counted in
				// degerleriHesapla.
				hesaplariGuncelle();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		
		sp_programSonu = (Spinner) findViewById(R.id.sp_programSonu);

		ArrayAdapter adapter = ArrayAdapter.createFromResource(this,R.array.program_sonu, R.layout.spinner_item);
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		
		sp_programSonu.setAdapter(adapter);

		sp_program_sonlanma = (Spinner) findViewById(R.id.sp_program_sonu_ayar);
		adapter = ArrayAdapter.createFromResource(this,R.array.program_sonlanma, R.layout.spinner_item);
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		sp_program_sonlanma.setAdapter(adapter);

		// The termination spinner is only enabled while the start lies past the list's first page
		// (_sayfaBasEkleme > 0). hesaplariGuncelle keeps this rule up to date after every
		// recalculation.
		sp_program_sonlanma.setSelection(pBilgi._sonlamaYeri);
			sp_program_sonlanma.setEnabled(pBilgi._sayfaBasEkleme>0);
		
		isimButton = (Button) findViewById(R.id.bt_progr_duzenle_isim_gir);
		isimButton.setOnClickListener(v -> dialogISimGirin());

        tarihButton = (Button) findViewById(R.id.bt_baslamaTarihi);

		sayfaAyarButton = (Button) findViewById(R.id.bt_prgSayfaAyar);

		// Flag 1 edits the program start and flag 2 edits today's reading position. Both dialogs
		// offer only the books currently shown in tv_kitapListesi.
		sayfaAyarButton.setOnClickListener(v -> sayfaSayisiAyar(tv_kitapListesi.getText().toString(),1));

		bugunkuSayfaAyarButton = (Button) findViewById(R.id.bt_prgBugunkuYerAyar);

		bugunkuSayfaAyarButton.setOnClickListener(v -> sayfaSayisiAyar(tv_kitapListesi.getText().toString(),2));

		tv_programTuru = (TextView) findViewById(R.id.tv_programTuru);
		tv_tarih = (TextView) findViewById(R.id.tv_baslamaTarihi);

		sp_program_turu2 = (Spinner) findViewById(R.id.sp_program_turu);

		// Editing branch: type, start date and period are fixed, so their controls are hidden or
		// disabled. Name, page count, end option, switches, alarm time and today's position stay
		// editable.
		if (eskiProgram) {
			setTitle(getString(R.string.program_duzenle));

			tafsilatBarGoster(false);

			if(actionBar != null) actionBar.setDisplayShowHomeEnabled(true);

			// Books are stored joined by '_' and shown joined by ', '. kaydet compares the shown
			// text against this same conversion to detect list changes.
			String karisikKitapListe = pBilgi._kitapListesiStr.replaceAll("_", ", ");
			eski_sayfaSayisiIndx = pBilgi._sayfaSayisiIndx;
			sp_program_turu2.setVisibility(View.GONE);
			tv_programTuru.setText(pBilgi.programAdiVer());
			// End spinner position 0 means the program repeats; yeniProgramYaz writes it back as
			// position == 0.
			sp_programSonu.setSelection(pBilgi._programTekrarla ? 0 : 1);
			tarih_GunBased = pBilgi._baslangicTarihiGunBased;
			// HHAKAIK programs have no period, so both period rows are hidden.
			if(pBilgi.programTuru == PBilgiClass.ProgramTuru.HHAKAIK_TAKIP){
				ll_period.setVisibility(View.GONE);
				ll_period_degisme_gunu.setVisibility(View.GONE);
			}else{
				// Setting the stored period also fires the period listener, which recalculates
				// once the spinner reports the selection.
				sp_period.setSelection(pBilgi._period);

				long millis = tarih_GunBased*(24*60*60*1000L) + PBilgiClass.baseTimeVerMsec();

				Date date = new Date(millis);
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);

				if(pBilgi._period == 1) { //Haftada bir
					int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK)-1;
					tv_degismeGunu.setText(getResources().getStringArray(R.array.gun_array)[dayOfWeek]);
				}else{ //ayda bir
					int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
					tv_degismeGunu.setText(String.format(new Locale("TR"),"%s %d. %s", getString(R.string.her_ayin), dayOfMonth, getString(R.string.gunu)));
				}

				sp_period.setEnabled(false);
			}
			// Restores the stored page-count index. The call also installs the listener that
			// recalculates when the index changes.
			adapterSayfaSayisiHazirla(pBilgi._sayfaSayisiIndx);

			final TextView tv_programDuzenle_sayfaSayisi = (TextView) findViewById(R.id.tv_program_duzenle_sayfaSayisi);
			
			if (tv_programDuzenle_sayfaSayisi != null) {
				tv_programDuzenle_sayfaSayisi.setText(
                        pBilgi.programTuru == PBilgiClass.ProgramTuru.HHAKAIK_TAKIP ? getString(R.string.prg_okuma_suresi) : getString(pBilgi.programTuru == PBilgiClass.ProgramTuru.KURAN_CUZ_TAKIP ? R.string.prg_hizb_sayisi : R.string.prg_sahife_sayisi));
			}

			isimButton.setText(pBilgi._programAdi);
			String tarih = pBilgi._baslangicTarihi;
			tv_tarih.setText(tarih);
			tarihButton.setVisibility(View.GONE);
			
			eski_sayfaSonraEkleme = pBilgi._sayfaSonraEkleme;
			
			// Stored flags use 0 for on and 1 for off, hence the comparison with 0. yeniProgramYaz
			// writes them back the same way.
			sw_widgetVar.setChecked(pBilgi._widgetGoster == 0);
			
			sw_uyariVar.setChecked(pBilgi._uyariGoster == 0);
			
			// The start position becomes read-only text. Today's position is shown on its button
			// instead, so it can be moved through sayfaSayisiAyar with flag 2.
			tv_prgSayfaBaslangicBilgi.setVisibility(View.VISIBLE);
			sayfaAyarButton.setVisibility(View.GONE);
			tv_prgSayfaBaslangicBilgi.setText(String.format(new Locale("TR"), "%s - %d", pBilgi.baslamaKName, pBilgi.baslamaSh));
			
			tv_prgBugunkuYerBilgi.setVisibility(View.GONE);
			bugunkuSayfaAyarButton.setVisibility(View.VISIBLE);

			// Today's position comes from the values pBilgi computed when it was loaded, in the
			// same "book - page" form the parsers expect.
			String bugunkuBaslamaYeri = pBilgi.olmasiGerekenBasKitapName + " - " + pBilgi.olmasiGerekenBasSayfaNo;
			bugunkuSayfaAyarButton.setText(bugunkuBaslamaYeri);
			tv_prgBugunkuYerBilgi.setText(bugunkuBaslamaYeri);

			// When editing either kulliyat type, the list row is hidden.
			if(pBilgi.programTuru == PBilgiClass.ProgramTuru.KULLIYAT_TAKIP || pBilgi.programTuru == PBilgiClass.ProgramTuru.OSM_KULLIYAT_TAKIP){
				ll_kitapListe.setVisibility(View.GONE);
			}

			kitaplarLinkEkle(karisikKitapListe);
			// Alarm time is written as "H:M" text. timePickerShow and yeniProgramYaz parse it back
			// by splitting at ':'.
			bt_uyariSaatAyarla.setText(String.format("%s:%s", sifirEkle(pBilgi._uyariSaat), sifirEkle(pBilgi._uyariMin)));
		} else {
            String [] programList = getResources().getStringArray(R.array.program_tipi);

			setTitle(getString(R.string.yeni_program));

			if(actionBar != null) actionBar.setDisplayShowHomeEnabled(true);
			
			// getCount hides the last array entry from the dropdown. setSelection(getCount())
			// below still points the spinner at that hidden entry, which acts as the prompt shown
			// before a type is chosen.
			ArrayAdapter 
			programTurleri_adapter = new ArrayAdapter<CharSequence>(getBaseContext(),R.layout.spinner_item, programList) {
				@Override
				public int getCount() {
					int count = super.getCount();
					return count > 0 ? count - 1 : count;
				}
			};
			
			programTurleri_adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
			
			sp_program_turu2.setAdapter(programTurleri_adapter);

			sp_program_turu2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// Each choice clears any loaded HHAKAIK segment data. It opens the name dialog
					// while the name is still the "- -" placeholder, and then sets defaults for
					// the chosen type.
					PBilgiClass.ProgramTuru programTuru = getProgramTuruCodeFrom_sp();

					if (programTuru == PBilgiClass.ProgramTuru.SEC) {
						ll_tafsilat.setVisibility(View.GONE);
					} else {
						pBilgi.hHakaikProgramDatas = null;
						boolean anaKitap = programTuru == PBilgiClass.ProgramTuru.KULLIYAT_TAKIP || programTuru == PBilgiClass.ProgramTuru.OSM_KULLIYAT_TAKIP;

						tafsilatBarGoster(true);
						if(isimButton.getText().toString().startsWith("- -"))
						{
							dialogISimGirin();
						}
						
						if (anaKitap) {
							ll_kitapListe.setVisibility(View.VISIBLE);
						} else {
							ll_kitapListe.setVisibility(View.GONE);
						}
						
						if(kitapListeOtomatikDoldur) {
							// Kulliyat programs default to the second end option, which means not
							// repeating. All other types default to position 0, which repeats.
							sp_programSonu.setSelection((anaKitap) ? 1 : 0);

							

							if(programTuru == PBilgiClass.ProgramTuru.HHAKAIK_TAKIP){
								final TextView tv_programDuzenle_sayfaSayisi = (TextView) findViewById(R.id.tv_program_duzenle_sayfaSayisi);
								if(tv_programDuzenle_sayfaSayisi != null) {
									tv_programDuzenle_sayfaSayisi.setText(R.string.prg_okuma_suresi);
								}
								// Default page-count indexes: 2 for HHAKAIK, 3 for cüz and the
								// remaining single-book types, 9 for Quran pages and 19 for
								// kulliyat. adapterSayfaSayisiHazirla ignores an index that the
								// chosen array is too short for.
								adapterSayfaSayisiHazirla(2);
								ll_period.setVisibility(View.GONE);
								ll_period_degisme_gunu.setVisibility(View.GONE);
							}else{
								ll_period.setVisibility(View.VISIBLE);
								sp_period.setSelection(0);
								if (programTuru == PBilgiClass.ProgramTuru.KURAN_CUZ_TAKIP) {
									final TextView tv_programDuzenle_sayfaSayisi = (TextView) findViewById(R.id.tv_program_duzenle_sayfaSayisi);
									if(tv_programDuzenle_sayfaSayisi != null) {
										tv_programDuzenle_sayfaSayisi.setText(R.string.prg_hizb_sayisi);
									}
									adapterSayfaSayisiHazirla(3);
								} else {
									final TextView tv_programDuzenle_sayfaSayisi = (TextView) findViewById(R.id.tv_program_duzenle_sayfaSayisi);
									if(tv_programDuzenle_sayfaSayisi != null) {
										tv_programDuzenle_sayfaSayisi.setText(R.string.prg_sahife_sayisi);
									}
									if (anaKitap) {
										adapterSayfaSayisiHazirla(19);
									} else if(programTuru == PBilgiClass.ProgramTuru.KURAN_SAYFA_TAKIP) {
										adapterSayfaSayisiHazirla(9);
									} else {
										adapterSayfaSayisiHazirla(3);
									}
								}
								// For kulliyat the period was reset to 0 above and is now locked
								// there.
								sp_period.setEnabled(!anaKitap);
							}
							// Leads to kitaplarDegisti, which resets every position text to the
							// first page of the first book and recalculates.
							kitapListesiDoldur(programTuru);

							//Tarihi otomatik koyalım. bugünü
							Calendar cal = Calendar.getInstance();

							// The start date goes back to today on every type change.
							tarih_GunBased = PBilgiClass.dateToGunBasedInt(cal);

							SimpleDateFormat tarihFormat = new SimpleDateFormat("dd:MM:yyyy", new Locale("TR"));
							String tarih = tarihFormat.format(cal.getTime());
							tarihButton.setText(tarih);
						}
						kitapListeOtomatikDoldur = true;
						hesaplariGuncelle();
					}
					// Rebuilds the action bar, so OK and cancel appear only once a real type is
					// selected.
					supportInvalidateOptionsMenu();
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> parent) {}
			});

			// Opens the type dropdown automatically 500 ms after creation.
			Handler handler = new Handler();
			handler.postDelayed(() -> sp_program_turu2.performClick(),500);
			
			tv_tarih.setVisibility(View.GONE);
			tv_programTuru.setVisibility(View.GONE);
			tv_prgSayfaBaslangicBilgi.setVisibility(View.GONE);
			sayfaAyarButton.setVisibility(View.VISIBLE);
			bugunkuSayfaAyarButton.setVisibility(View.GONE);
			tv_prgBugunkuYerBilgi.setVisibility(View.VISIBLE);
			
			// Selects the hidden last entry. Unless its text matches a type string,
			// getProgramTuruCodeFrom_sp maps it to SEC and the details panel stays hidden.
			sp_program_turu2.setSelection(programTurleri_adapter.getCount());   //en son show hint
			adapterSayfaSayisiHazirla(9);

			//Tarihi otomatik koyalım. Bugün
			Calendar cal = Calendar.getInstance();

			tarih_GunBased = PBilgiClass.dateToGunBasedInt(cal);

			SimpleDateFormat tarihFormat = new SimpleDateFormat("dd:MM:yyyy",new Locale("TR"));

			String tarih = tarihFormat.format(cal.getTime());

			tarihButton.setText(tarih);
			
			tarihButton.setOnClickListener(v -> datePickerShow());
			
			// The initial alarm text comes from a resource and must be in the "H:M" form that
			// timePickerShow and yeniProgramYaz parse.
			bt_uyariSaatAyarla.setText(R.string.prg_18);
            sp_period.setEnabled(true);
            sp_period.setSelection(pBilgi._period);
		}
	}
	
	/**
	 * Maps the selected text back to a type by comparing it with each type's string resource;
	 * unmatched text, including the prompt entry, gives SEC. With no adapter, getSelectedItem
	 * returns null, so this must not run on the editing screen.
	 */
	private PBilgiClass.ProgramTuru getProgramTuruCodeFrom_sp(){
		String programTuru = sp_program_turu2.getSelectedItem().toString();

		if(programTuru.equals(getResources().getString(R.string.takip_kulliyat_takip))) return PBilgiClass.ProgramTuru.KULLIYAT_TAKIP;
		if(programTuru.equals(getResources().getString(R.string.takip_osm_kulliyat_takip))) return PBilgiClass.ProgramTuru.OSM_KULLIYAT_TAKIP;
		if(programTuru.equals(getResources().getString(R.string.takip_hatim_sayfa))) return PBilgiClass.ProgramTuru.KURAN_SAYFA_TAKIP;
		if(programTuru.equals(getResources().getString(R.string.takip_hatim_cuz))) return PBilgiClass.ProgramTuru.KURAN_CUZ_TAKIP;
		if(programTuru.equals(getResources().getString(R.string.takip_cevsen))) return PBilgiClass.ProgramTuru.CEVSEN_TAKIP;
		if(programTuru.equals(getResources().getString(R.string.takip_hhakaik))) return PBilgiClass.ProgramTuru.HHAKAIK_TAKIP;
		if(programTuru.equals(getResources().getString(R.string.takip_hkuran))) return PBilgiClass.ProgramTuru.HKURAN_TAKIP;
		if(programTuru.equals(getResources().getString(R.string.takip_celcelutiye))) return PBilgiClass.ProgramTuru.CELCELUTIYE_TAKIP;
		if(programTuru.equals(getResources().getString(R.string.takip_tefekkurname))) return PBilgiClass.ProgramTuru.TEFEKKURNAME_TAKIP;
		return PBilgiClass.ProgramTuru.SEC;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// With no type chosen the menu is cleared and nothing can be saved. The type listener's
		// supportInvalidateOptionsMenu call rebuilds it.
		PBilgiClass.ProgramTuru programTuru = (eskiProgram) ? pBilgi.programTuru : getProgramTuruCodeFrom_sp();
		
		if (programTuru == PBilgiClass.ProgramTuru.SEC) {
			menu.clear();
		} else {
			MenuItem
			mi = menu.add(0, MENU_OK, 0, R.string.tamam);
			mi.setIcon(R.drawable.vector_accept);
			mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			
			mi = menu.add(0, MENU_CANCEL, 0, R.string.iptal);
			mi.setIcon(R.drawable.vector_cancel_white);
			mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		return true;
	}
	
	/**
	 * Shows the details panel. The fade-in is used when a type is picked, but not when an existing
	 * program opens.
	 */
	void tafsilatBarGoster(boolean animasyon) {
		ll_tafsilat.setVisibility(View.VISIBLE);
		if(animasyon) {
			Animation animation = AnimationUtils.loadAnimation(getBaseContext(), android.R.anim.fade_in);
			ll_tafsilat.setAnimation(animation);
		}
	}
	
	/**
	 * Fills the page spinner of the position dialog for kitabName and preselects secKitap_Sh.
	 * HHAKAIK and cüz programs list segment start pages from hHakaikProgramDatas. Other types list
	 * every page from the book's first to its last page.
	 */
	void shSpinnerDoldur(String kitabName, Spinner sp_prgAyarSh, int secKitap_Sh){
		
		int basSh = pBilgi.baslamaSh,
			sonSh;

		ArrayAdapter<String> sh_Adapter;

		if(pBilgi.programTuru == PBilgiClass.ProgramTuru.HHAKAIK_TAKIP || pBilgi.programTuru == PBilgiClass.ProgramTuru.KURAN_CUZ_TAKIP){
			int spinnerCurrIndex = 0;

			// The page-count label starts with a number followed by a space. That number becomes
			// sayfaSayisi before the segments are loaded, because their boundaries depend on it.
			String currentSelection = this.getResources().getStringArray(PBilgiClass.sayfaSayisiArrayResourceVer(pBilgi.programTuru))[sp_sayfa.getSelectedItemPosition()];

			int r = currentSelection.indexOf(' ');

			pBilgi.sayfaSayisi = Integer.parseInt(currentSelection.substring(0, r));

			pBilgi.hhakaikDataCek(pBilgi.programTuru == PBilgiClass.ProgramTuru.HHAKAIK_TAKIP);

			int curruntSelectionIndex = 0;

			// When editing, segments before the one containing the stored start page are left out.
			// Spinner index 0 then corresponds to segment curruntSelectionIndex, and the preselect
			// index is shifted by the same amount.
			if(eskiProgram){
				for(int i = 0; i < pBilgi.hHakaikProgramDatas.length; i++) {
					if (basSh >= pBilgi.hHakaikProgramDatas[i].basSh && basSh <= pBilgi.hHakaikProgramDatas[i].sonSh) {
						curruntSelectionIndex = i;
						break;
					}
				}
			}

			sh_Adapter = new ArrayAdapter<String>(getBaseContext(),R.layout.spinner_item);

			for(int i = curruntSelectionIndex; i < pBilgi.hHakaikProgramDatas.length; i++){
				int sh = pBilgi.hHakaikProgramDatas[i].basSh;
				if(sh == secKitap_Sh) spinnerCurrIndex = i-curruntSelectionIndex;
				if(pBilgi.programTuru == PBilgiClass.ProgramTuru.HHAKAIK_TAKIP) {
					sh_Adapter.add(sh + ".sh");
				}else{ //kuran cüz takip
					// Four hizbs make one cüz, so segment index 5 gives cüz 2, hizb 2.
					int cuz = (i/4)+1;
					int hizb = (i%4)+1;
					sh_Adapter.add(sh + ".sh" + ((hizb == 0) ? " " + cuz + ".cüz" : " " + cuz + ".cüz " + hizb + ".hizb"));
				}
			}

			sh_Adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
			sp_prgAyarSh.setAdapter(sh_Adapter);
			sp_prgAyarSh.setSelection(spinnerCurrIndex);

		}else{
			// When editing the program's starting book, pages before the stored start page are not
			// offered.
			if (eskiProgram) {
				if (kitabName.equals(pBilgi.baslamaKName)) {
					basSh = pBilgi.baslamaSh;
				} else {
					basSh = butunKitaplarIlkSayfaVer(kitabName);
				}
			} else {
				basSh = butunKitaplarIlkSayfaVer(kitabName);
			}

			sonSh = butunKitaplarSonSayfaVer(kitabName);

			String sh;
			// Cevşen positions are counted in ukde, every other type in pages. The suffix is cut
			// off again at the first '.' when read back.
			if(pBilgi.programTuru == PBilgiClass.ProgramTuru.CEVSEN_TAKIP){
				sh = ".ukde";
			}else sh = ".sh";
			sh_Adapter = new ArrayAdapter<>(getBaseContext(), R.layout.spinner_item);

			for(int i=basSh; i<=sonSh; i++){
				sh_Adapter.add(i+sh);
			}
			// Index of the wanted page in a list starting at basSh; for example, pages 3..40 with
			// secKitap_Sh 10 give index 7. An index past the end falls back to 0.
			int position = secKitap_Sh - (basSh);

			if(position >= sh_Adapter.getCount()) position = 0;

			sh_Adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
			sp_prgAyarSh.setAdapter(sh_Adapter);
			sp_prgAyarSh.setSelection(position);
		}	
	}
	
	/**
	 * Shows the book-and-page dialog. The chosen position is written back as "book - page" into
	 * the matching button and text view, and sayfaDuzeltmeHesapla later parses that text.
	 */
	void sayfaSayisiAyar(String kitapListesi, int flag) {
		String [] kitapDizi;
		
		LayoutInflater li = LayoutInflater.from(this);
		View view = li.inflate(R.layout.alert_dialog_prg_sayfa_ayer, ll_main_panel, false);
		final Spinner sp_prgAyarKitap, sp_prgAyarSh;
		
		sp_prgAyarKitap = (Spinner) view.findViewById(R.id.sp_currKitapAdi);
		sp_prgAyarSh = (Spinner) view.findViewById(R.id.sp_currrentSh);
		
		TextView tv_prg_alert_sayfaAyarFark = (TextView) view.findViewById(R.id.tv_prg_alert_sayfaAyarFark);
		
		if(flag == 2) {
			kitapDizi = bugunkuSayfaAyarButton.getText().toString().split(" - ");
			// Zeroes the user offset for a moment, so yerHesapla yields the plain scheduled
			// position for the dialog. The offset is then restored and recomputed, so pBilgi keeps
			// reflecting the real position.
			int sayfaSonraEkleme = pBilgi._sayfaSonraEkleme;

			pBilgi._sayfaSonraEkleme = 0;
			pBilgi.yerHesapla();
			TextView tv_prg_alert_okunmasiGerekenYer = (TextView) view.findViewById(R.id.tv_prg_alert_okunmasiGerekenYer);
			tv_prg_alert_okunmasiGerekenYer.setText(String.format(new Locale("TR"), "%s - %d", pBilgi.olmasiGerekenBasKitapName, pBilgi.olmasiGerekenBasSayfaNo));
			yerDegisikligiText(sayfaSonraEkleme, tv_prg_alert_sayfaAyarFark);

			pBilgi._sayfaSonraEkleme = sayfaSonraEkleme;
			pBilgi.yerHesapla();

		}else {
			kitapDizi = sayfaAyarButton.getText().toString().split(" - ");
			view.findViewById(R.id.ll_prgSayfaAyarAltpanel).setVisibility(View.GONE);
			view.findViewById(R.id.tv_prg_alert_sayfaAyarFark).setVisibility(View.GONE);
		}

		// With no books chosen, the dialog is built but never shown.
		if(kitapListesi.equals(KITAP_SEC)) return;
		
		String [] kitap_array =  kitapListesi.split(", "); 
		List<String> diziList = new ArrayList<String>();
		
		Collections.addAll(diziList, kitap_array);

		int kitapIndx = 0;

		while(kitapIndx < diziList.size() && !kitapDizi[0].equals(diziList.get(kitapIndx))) kitapIndx++;
		
		if(kitapIndx >= diziList.size()) kitapIndx = 0;
		
		ArrayAdapter<String> 
		kitapAdi_Adapter = new ArrayAdapter<String>(getBaseContext(),R.layout.spinner_item, diziList);

		kitapAdi_Adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		sp_prgAyarKitap.setAdapter(kitapAdi_Adapter);

		final int kitapIndx2 = kitapIndx;
		final String[] finalKitapDizi = kitapDizi;
		sp_prgAyarKitap.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Only the book named in the button gets its page preselected from the button
				// text; other books pass 0.
				if(position == kitapIndx2) shSpinnerDoldur((String) parent.getItemAtPosition(position), sp_prgAyarSh, Integer.parseInt(finalKitapDizi[1]));
				else shSpinnerDoldur((String) parent.getItemAtPosition(position), sp_prgAyarSh , 0);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});

		sp_prgAyarKitap.setSelection(kitapIndx);

		sp_prgAyarSh.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
				String kitapAdi, shStr;

				kitapAdi = sp_prgAyarKitap.getSelectedItem().toString();
				shStr = sp_prgAyarSh.getItemAtPosition(position).toString();
				// Drops the suffix so only the number is left: "12.sh" and "12.sh 3.cüz 2.hizb"
				// both become "12".
				shStr = shStr.substring(0, (shStr.indexOf('.')));

				// Difference in linear offsets between the chosen position and the scheduled one
				// shown in the dialog. A positive value means ahead and a negative value means
				// behind.
				int hesaplanSh = sayfaDuzeltmeHesapla(kitapAdi + " - " + shStr);
				int onErtelenmis = sayfaDuzeltmeHesapla((TextView) view.findViewById(R.id.tv_prg_alert_okunmasiGerekenYer));
				int currentFark = hesaplanSh-onErtelenmis;

				yerDegisikligiText(currentFark,tv_prg_alert_sayfaAyarFark);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.prg_okunacak_yer_degis);
		builder.setView(view)
		.setCancelable(true)
		.setPositiveButton(getResources().getString(R.string.tamam),
			(dialog, which) -> {
				String kitapAdi, shStr;

				kitapAdi = sp_prgAyarKitap.getSelectedItem().toString();
				shStr = sp_prgAyarSh.getSelectedItem().toString();
				shStr = shStr.substring(0, (shStr.indexOf('.')));

				// Flag 1 writes the start texts and flag 2 writes today's texts. hesaplariGuncelle
				// then reads them straight back.
				if (flag == 1) {
					sayfaAyarButton.setText(String.format("%s - %s", kitapAdi, shStr));
					tv_prgSayfaBaslangicBilgi.setText(String.format("%s - %s", kitapAdi, shStr));
				} else {
					tv_prgBugunkuYerBilgi.setText(String.format("%s - %s", kitapAdi, shStr));
					bugunkuSayfaAyarButton.setText(String.format("%s - %s", kitapAdi, shStr));
				}
				hesaplariGuncelle();

				dialog.cancel();
			})
		.setNegativeButton(getResources().getString(R.string.iptal),
			(dialog, which) -> dialog.cancel());

		AlertDialog alertDialog = builder.create();
		if(alertDialog.getWindow() != null) alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		
		alertDialog.show();
	}
	
	/**
	 * Formats the offset as an absolute count in the program's unit: days for HHAKAIK, ukde for
	 * Cevşen, pages otherwise. Cüz programs use 4 hizbs per cüz, so -6 reads "1 cüz 2 hizb". The
	 * sign picks the "moved back" or "moved forward" text, and 0 has its own message.
	 */
	void yerDegisikligiText(int currentFark, TextView tv_prg_alert_sayfaAyarFark){
		String sayfaText = Math.abs(currentFark) + getString(R.string.sahife);

		if(pBilgi.programTuru == PBilgiClass.ProgramTuru.HHAKAIK_TAKIP) sayfaText = Math.abs(currentFark) + getString(R.string.gun);
		else if(pBilgi.programTuru == PBilgiClass.ProgramTuru.CEVSEN_TAKIP) sayfaText = Math.abs(currentFark) + getString(R.string.ukde);
		else if(pBilgi.programTuru == PBilgiClass.ProgramTuru.KURAN_CUZ_TAKIP){
			int cuz = Math.abs(currentFark) / 4;
			int hizb = Math.abs(currentFark) % 4;

			sayfaText = (cuz == 0) ? hizb + " hizb" : (hizb == 0) ? cuz + " cüz" : cuz + " cüz " + hizb + " hizb";
		}

		if(currentFark == 0){
			tv_prg_alert_sayfaAyarFark.setText(R.string.prg_yer_degisikligi_yapilmadi);
		}
		else
		if(currentFark < 0){
			tv_prg_alert_sayfaAyarFark.setText(String.format("%s %s",sayfaText,getString(R.string.geri_alindi)));
		}
		else {
			tv_prg_alert_sayfaAyarFark.setText(String.format("%s  %s",sayfaText,getString(R.string.ileri_alindi)));
		}
	}
	
	/**
	 * Installs the page-count adapter for the current type, together with its listener; each call
	 * replaces the previous listener. indx is applied only when the array has that many entries,
	 * otherwise the spinner keeps its first item.
	 */
	void adapterSayfaSayisiHazirla(int indx){
		PBilgiClass.ProgramTuru programTuru = (eskiProgram) ? pBilgi.programTuru : getProgramTuruCodeFrom_sp();
		
		ArrayAdapter<CharSequence> sp_sayfa_adapter = ArrayAdapter.createFromResource(this,PBilgiClass.sayfaSayisiArrayResourceVer(programTuru), R.layout.spinner_item);

		sp_sayfa_adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

		sp_sayfa.setAdapter(sp_sayfa_adapter);

		//indeks adapter içinde kalıyorsa seçilir
		if(indx < sp_sayfa_adapter.getCount()) sp_sayfa.setSelection(indx);
		
		// programTuru is captured when the adapter is built, so this listener keeps using that
		// type until the next call.
		sp_sayfa.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				hesaplariGuncelle();
				//Eski program ve sayfa sayısı değişmemişse, başka birşey yapmaya gerek yok
				if(programTuru == PBilgiClass.ProgramTuru.HHAKAIK_TAKIP) {
					// HHAKAIK segments depend on the page count, so the list is refilled for new
					// programs and whenever an edited program's index differs from the loaded one.
					if (!eskiProgram || (eski_sayfaSayisiIndx != position)) {
						kitapListesiDoldur(programTuru);
					}
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
	}
	
	/**
	 * Asks for the program name. A name still starting with the "- -" placeholder opens an empty
	 * field. A blank entry shows a toast and leaves the button text unchanged.
	 */
	void dialogISimGirin(){
		LayoutInflater factory = LayoutInflater.from(this);
		final View view = factory.inflate(R.layout.alert_dialog_text_entry_program,ll_main_panel,false);

		final EditText edit = (EditText) view.findViewById(R.id.username_edit2);
		
		String strTemp = isimButton.getText().toString();
		
		edit.setText((strTemp.startsWith("- -")) ? "" : strTemp);
		edit.selectAll();

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.prg_isim_gir)
		.setIcon(R.drawable.vector_warning)
		.setView(view)
		.setCancelable(true)
		.setPositiveButton(getResources().getString(R.string.tamam),
			(dialog, which) -> {
				String strTemp1 = edit.getText().toString().trim();
				
				if(strTemp1.length() > 0) {
					isimButton.setText(strTemp1);
					dialog.cancel();
				}else{
					Toast toast = Toast.makeText(getBaseContext(), R.string.prg_isim_yok, Toast.LENGTH_LONG);
					toast.show();
				}
			})
		.setNegativeButton(getResources().getString(R.string.iptal),
			(dialog, which) -> dialog.cancel());

		AlertDialog alertDialog = builder.create();
		if(alertDialog.getWindow() != null) alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		
		// Requesting focus, calling showSoftInput and setting SOFT_INPUT_STATE_VISIBLE together
		// bring the keyboard up with the dialog.
		if(edit.requestFocus()) {
			InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

			imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
		}
		alertDialog.show();
	}

	/**
	 * Picks the first book list for a type. Kulliyat types start with the KITAP_SEC placeholder.
	 * The others get one fixed entry from statikler.kurCevIlmKName: index 0 for both Quran types,
	 * 1 for Cevşen and 2 for HHAKAIK. Any other type leaves the list as it is.
	 */
	void kitapListesiDoldur(PBilgiClass.ProgramTuru programTuru){
		
		if(programTuru == PBilgiClass.ProgramTuru.KULLIYAT_TAKIP || programTuru == PBilgiClass.ProgramTuru.OSM_KULLIYAT_TAKIP) {
			kitaplarDegisti(KITAP_SEC);
		}
		else if(programTuru == PBilgiClass.ProgramTuru.KURAN_SAYFA_TAKIP || programTuru == PBilgiClass.ProgramTuru.KURAN_CUZ_TAKIP) {
			kitaplarDegisti(statikler.kurCevIlmKName[0]);
		} else if(programTuru == PBilgiClass.ProgramTuru.CEVSEN_TAKIP) {
			kitaplarDegisti(statikler.kurCevIlmKName[1]);
		} else if(programTuru == PBilgiClass.ProgramTuru.HHAKAIK_TAKIP) {
			kitaplarDegisti(statikler.kurCevIlmKName[2]);
		}
	}
	
	/**
	 * Opens the arrangement dialog with the current list text and type. It is kept in
	 * tanzimDialog, which lets listItemSilindi reach it.
	 */
	void linkAc(){
		FragmentManager fm = getSupportFragmentManager();
		PBilgiClass.ProgramTuru programTuru = (eskiProgram) ? pBilgi.programTuru : getProgramTuruCodeFrom_sp();

		tanzimDialog = AlertProgramKitapTanzim.newInstance(getBaseContext(), tv_kitapListesi.getText().toString(), programTuru);
		tanzimDialog.setRetainInstance(true);
		tanzimDialog.show(fm, "alert_tanzimDialog");
	}
	
	/**
	 * Saves and closes. Editing always finishes. New programs must pass three checks in order: a
	 * type, a name not starting with "- - -" and a real book list. The first failing check is
	 * shown as a toast and the screen stays open.
	 */
	void kaydet(){
		 
		String yazilamamaNedeni = "";
		
		
		if(eskiProgram) {
			// Passes true when page count, start date and list are unchanged; yeniProgramYaz then
			// resets the reading position only if the offset moved.
			if((sp_sayfa.getSelectedItemPosition() == pBilgi._sayfaSayisiIndx) &&
			   (tarih_GunBased == pBilgi._baslangicTarihiGunBased) &&
			   tv_kitapListesi.getText().toString().equals(pBilgi._kitapListesiStr.replaceAll("_", ", "))
			){
				yeniProgramYaz(true);
			}else {
			
				yeniProgramYaz(false);
			}
			finish();
		} else {  //Yeni program  create
			
			if(getProgramTuruCodeFrom_sp() == PBilgiClass.ProgramTuru.SEC){
					yazilamamaNedeni = getString(R.string.prg_no_tur);
			} else if(isimButton.getText().toString().startsWith("- - -")) {
					yazilamamaNedeni = getString(R.string.prg_no_isim);
			} else if(tv_kitapListesi.getText().length() <= 0 || tv_kitapListesi.getText().toString().equals(KITAP_SEC)) {
				yazilamamaNedeni = getString(R.string.prg_no_kitaps);
			} else {
				yeniProgramYaz(false);
			}
			
			if(!yazilamamaNedeni.equals("")) {
					Toast toast = Toast.makeText(this, yazilamamaNedeni, Toast.LENGTH_SHORT);
					toast.show();   
			} else finish();
		}
		
}
	
	/**
	 * Copies the screen state into pBilgi and persists it. With the flag false, the current
	 * reading position is reset to the computed start. With the flag true, it is reset only when
	 * _sayfaSonraEkleme differs from the value loaded at start.
	 */
	void yeniProgramYaz(boolean spline_sonu_haric_sadece_tarih_sayfa_degismis){
        String karisikKitapListe = tv_kitapListesi.getText().toString();
         String []Kitaplar = karisikKitapListe.split(", ");

         StringBuilder sb = new StringBuilder();
         for(String s : Kitaplar){
        	 sb.append(s);
        	 sb.append("_");
         }
         // split always yields at least one element, so the builder ends with exactly one trailing
         // '_' for this call to remove; "A, B" becomes "A_B".
         sb.deleteCharAt(sb.length()-1); 
         
        pBilgi._programAdi =isimButton.getText().toString();
        pBilgi._kitapListesiStr = sb.toString();

        pBilgi._baslangicTarihiGunBased = this.tarih_GunBased;
        pBilgi._sayfaSayisiIndx = sp_sayfa.getSelectedItemPosition();
        // Start offset comes from the start text, counted from the first page of the first listed
        // book.
        pBilgi._sayfaBasEkleme = sayfaDuzeltmeHesapla(tv_prgSayfaBaslangicBilgi);

        pBilgi._programTekrarla = sp_programSonu.getSelectedItemPosition() == 0;

        // Switches are stored inverted: checked becomes 0 and unchecked becomes 1.
        pBilgi._widgetGoster = (!sw_widgetVar.isChecked()) ? 1 : 0;
        pBilgi._uyariGoster = (!sw_uyariVar.isChecked()) ? 1 : 0;

		 String uyariSaat = bt_uyariSaatAyarla.getText().toString();
		 String [] saatDizi = uyariSaat.split(":");

		 // Parses "H:M" from the button text. Any other form would throw here.
		 pBilgi._uyariSaat = Integer.parseInt(saatDizi[0]);
		 pBilgi._uyariMin = Integer.parseInt(saatDizi[1]);

         pBilgi._sonlamaYeri = sp_program_sonlanma.getSelectedItemPosition();

        if(!spline_sonu_haric_sadece_tarih_sayfa_degismis)
        {
        	pBilgi._programTuru = getProgramTuruCodeFrom_sp().getVal();
        	pBilgi._baslangicTarihi = tarihButton.getText().toString();

			// Zeroes the user offset, so the stored position is the plain scheduled one for the
			// start date.
			pBilgi._sayfaSonraEkleme = 0;
        	pBilgi.yerHesapla();

        	// The position fields take the computed start, the index fields get -1, and the read
        	// mark is cleared for the start day.
        	pBilgi._currKitapNo = pBilgi.currentKitapIndx;
        	pBilgi._currSayfaNo = pBilgi.olmasiGerekenBasSayfaNo;
        	pBilgi._currKitap_pIndx = -1;
        	pBilgi._currSayfaNoEkranSonu = pBilgi.olmasiGerekenBasSayfaNo;
        	pBilgi._currKitap_pIndxEkranSonu = -1;
        	pBilgi._okundu = false;
        	pBilgi._okundu_isaretlendi_gunBased = tarih_GunBased;
            pBilgi._currSayfaEnterSay = pBilgi.olmasiGerekenBasSayfaNoEnterSay;

        	pBilgi._period = sp_period.getSelectedItemPosition();
		}
        else
        {

        	// Uses the offset that degerleriHesapla derived from today's position text.
        	pBilgi.yerHesapla();

			if(eski_sayfaSonraEkleme != pBilgi._sayfaSonraEkleme)
			{
				pBilgi._currKitapNo = pBilgi.currentKitapIndx;
				pBilgi._currSayfaNo = pBilgi.olmasiGerekenBasSayfaNo;
				pBilgi._currKitap_pIndx = -1;
				pBilgi._currSayfaNoEkranSonu = pBilgi.olmasiGerekenBasSayfaNo;
				pBilgi._currKitap_pIndxEkranSonu = -1;
				pBilgi._okundu = false;
				pBilgi._okundu_isaretlendi_gunBased = tarih_GunBased;
                pBilgi._currSayfaEnterSay = pBilgi.olmasiGerekenBasSayfaNoEnterSay;
			}
       }
       Intent data = new Intent();

      // A new program gets a generated name: "prg@" followed by the current time in milliseconds.
      // The name is also returned to the caller.
      String programName = this.programName;
      if((programName != null) && (!(programName.equals("")))) data.putExtra("prgName", this.programName);
      else {
		  programName = "prg@" + System.currentTimeMillis();
		  data.putExtra("prgName", programName);
	  }
      pBilgi.programName = programName;

      pBilgi.verileriYazInner();

		// A reminder set to on (0) schedules the alarm. When it is off, the alarm is cancelled
		// only for an existing program.
		if(pBilgi._uyariGoster == 0) {
			PollReceiver.alarmKur(this, programName);
		}else{
			if(pBilgi._uyariGoster == 1 && eskiProgram)
				PollReceiver.cancelAlarm(this, this.programName);
		}

      setResult(RESULT_OK, data);
	}  // yeniProgramYaz   

	/**
	 * Moves screen values into pBilgi and calls yerHesapla. New programs take the start offset,
	 * type and period from the screen. Edited programs instead derive _sayfaSonraEkleme as today's
	 * position offset minus the position the schedule expects after the elapsed periods.
	 */
	void degerleriHesapla() {
		String karisikKitapListe = tv_kitapListesi.getText().toString();
		String [] Kitaplar = karisikKitapListe.split(", ");
		StringBuilder sb = new StringBuilder();

		for(String s : Kitaplar){
			sb.append(s);
			sb.append("_");
		}
		sb.deleteCharAt(sb.length()-1);

		pBilgi._kitapListesiStr = sb.toString();

		pBilgi._sayfaSayisiIndx = sp_sayfa.getSelectedItemPosition();
		pBilgi._baslangicTarihiGunBased = this.tarih_GunBased;

		if(!eskiProgram) {
			pBilgi._sayfaBasEkleme = sayfaDuzeltmeHesapla(tv_prgSayfaBaslangicBilgi);
			pBilgi._programTuru = getProgramTuruCodeFrom_sp().getVal();
			pBilgi._period = sp_period.getSelectedItemPosition();
		}
		else{
			int elapsedDays = PBilgiClass.dateToGunBasedInt(Calendar.getInstance()) - pBilgi._baslangicTarihiGunBased;
			int elapsedPeriod;

			// Elapsed periods are whole weeks for weekly programs (20 days gives 2), calendar
			// months for monthly ones and days otherwise. A weekly program at day 0 or earlier
			// falls through to the day count.
			if(pBilgi._period == 1 && elapsedDays > 0) elapsedPeriod = elapsedDays / 7;
			else if(pBilgi._period == 2 && elapsedDays >= 0) {
				Calendar cal = Calendar.getInstance();

				long millis = pBilgi._baslangicTarihiGunBased*(24*60*60*1000L) + PBilgiClass.baseTimeVerMsec();

				Date date = new Date(millis);
				cal.setTime(date);

				elapsedPeriod = PBilgiClass.getMonthDifference(Calendar.getInstance(),cal);
			} else elapsedPeriod = elapsedDays;

			// A negative count, meaning today is before the start date, leaves the stored offset
			// untouched.
			if(elapsedPeriod >= 0) {
				int basPoint = sayfaDuzeltmeHesapla(tv_prgBugunkuYerBilgi);

				if(pBilgi.programTuru == PBilgiClass.ProgramTuru.HHAKAIK_TAKIP) { //hhakaik
					// HHAKAIK counts one segment per period. Segment 12 after 10 periods, with a
					// start offset of 0, gives +2.
					pBilgi._sayfaSonraEkleme = basPoint - (elapsedPeriod) - pBilgi._sayfaBasEkleme;         //  sayim gunu bazında oluyor
				} else if(pBilgi.programTuru == PBilgiClass.ProgramTuru.KURAN_CUZ_TAKIP) {
					pBilgi._sayfaSonraEkleme = basPoint - ((elapsedPeriod)*pBilgi.sayfaSayisi) - pBilgi._sayfaBasEkleme;         //  sayim cüz bazında oluyor
				} else {
					// Example: 5 pages per period, 3 periods and a start offset of 10 expect
					// offset 25, so a today position at offset 30 gives +5.
					int olmasi_gerekenSayfa = (elapsedPeriod)*pBilgi.sayfaSayisi + pBilgi._sayfaBasEkleme;
					pBilgi._sayfaSonraEkleme = basPoint - olmasi_gerekenSayfa;
				}
			}
		}
		pBilgi.yerHesapla();
	} // degerleriHesapla	 

	int sayfaDuzeltmeHesapla(TextView tv_kitapSh)
  {
      String curSayfa = tv_kitapSh.getText().toString();
    return sayfaDuzeltmeHesapla(curSayfa);
  }

	/**
	 * Turns "book - page" into a linear offset; text without " - " gives 0. HHAKAIK and cüz
	 * programs return the index of the segment starting at that page, or 0 if none does. Other
	 * types count from the book's first page plus all pages of the books listed before it. With
	 * list "A, B", B starting at page 1 and A having 100 pages, "B - 15" gives 14 + 100 = 114.
	 */
	int sayfaDuzeltmeHesapla(String curSayfa) {
		if(!curSayfa.contains(" - ")) return 0;

		String [] kitapAdiSh = curSayfa.split(" - ");
		
		String kitapAdi = kitapAdiSh[0];
		int kitapSh = Integer.parseInt(kitapAdiSh[1]);

		PBilgiClass.ProgramTuru programTuru = (eskiProgram) ? pBilgi.programTuru : getProgramTuruCodeFrom_sp();

		if(programTuru == PBilgiClass.ProgramTuru.HHAKAIK_TAKIP || programTuru == PBilgiClass.ProgramTuru.KURAN_CUZ_TAKIP) {

			// Reloads the segments for the current page count first, so the indexes match what the
			// page spinner shows.
			String currentSelection = this.getResources().getStringArray(PBilgiClass.sayfaSayisiArrayResourceVer(programTuru))[sp_sayfa.getSelectedItemPosition()];

			int r = currentSelection.indexOf(' ');

			pBilgi.sayfaSayisi = Integer.parseInt(currentSelection.substring(0, r));

			pBilgi.hhakaikDataCek(programTuru == PBilgiClass.ProgramTuru.HHAKAIK_TAKIP);

			int secKitapSh = kitapSh;

			for (int i = 0; i < pBilgi.hHakaikProgramDatas.length; i++) {
				if (pBilgi.hHakaikProgramDatas[i].basSh == secKitapSh) return i;
			}
			return 0;
		} else {

			String karisikKitapListe = tv_kitapListesi.getText().toString();

			String[] diziKitapListesi = karisikKitapListe.split(", ");

			int vToplamSayfa = kitapSh - butunKitaplarIlkSayfaVer(kitapAdi); //Seçilen kitabın ilk sayfasına göre fark
			// If kitapAdi is missing from a multi-book list, the page counts of all listed books
			// are added.
			if (diziKitapListesi.length > 1) {
				//listede seçilen kitaba kadar olan bütün kitapların sayfaları toplanır
				int kitapNo = 0;

				while ((kitapNo < diziKitapListesi.length) && (!diziKitapListesi[kitapNo].equals(kitapAdi))) {
					vToplamSayfa += butunKitaplarToplamSayfaVer(diziKitapListesi[kitapNo]);
					kitapNo++;
				}
			}
			return vToplamSayfa;
		}

	}
	
	/**
	 * Recalculates and refreshes the results panel. It returns early and hides the panel while any
	 * input is missing: no list or only the placeholder, no page-count adapter, or no date.
	 */
	void hesaplariGuncelle (){
			
		if(tv_kitapListesi == null || tv_kitapListesi.getText().toString().equals(KITAP_SEC) || sp_sayfa == null || sp_sayfa.getAdapter() == null || tv_kitapListesi.getText().toString().equals("") || tarih_GunBased == 0){
			ll_kalanlarPanel.setVisibility(View.GONE);
			return;
		}
		ll_kalanlarPanel.setVisibility(View.VISIBLE);
		
		degerleriHesapla();
		tv_toplamSayfaSayisi.setText(String.format(new Locale("TR"),"%d",pBilgi.toplamSayfa));
		
		final TextView tv_toplamGun = (TextView) findViewById(R.id.tv_toplamGun);
		if(tv_toplamGun != null){
			tv_toplamGun.setText(String.format(new Locale("TR"), "%d", pBilgi.toplamGun));
		}
		
		// If pBilgi reports the program as not calculated, the else branch shows the "not started"
		// text in place of today's position.
		if(pBilgi.programHesaplandi) {
			if(!eskiProgram) {
				TextView tv_bitisTarihi = (TextView) findViewById(R.id.tv_bitisTarihi);
				if (tv_bitisTarihi != null) {
					tv_bitisTarihi.setText(pBilgi.bitisTarihi);
				}
				tv_prgBugunkuYerBilgi.setText(String.format("%s - %s", pBilgi.olmasiGerekenBasKitapName, pBilgi.olmasiGerekenBasSayfaNo));
				bugunkuSayfaAyarButton.setText(String.format("%s - %s", pBilgi.olmasiGerekenBasKitapName, pBilgi.olmasiGerekenBasSayfaNo));
			}
			else
			{
				tv_prgBugunkuYerBilgi.setVisibility(View.GONE);
				bugunkuSayfaAyarButton.setVisibility(View.VISIBLE);

				// With no offset the plain end date is shown. HHAKAIK offsets are shown in days.
				// Other types show pages, ukde or cüz/hizb, followed by how far the end date
				// moved.
				if (pBilgi._sayfaSonraEkleme == 0) {
					TextView tv_bitisTarihi = (TextView) findViewById(R.id.tv_bitisTarihi);
					if (tv_bitisTarihi != null) {
						tv_bitisTarihi.setText(pBilgi.bitisTarihi);
					}
				} else if(pBilgi.programTuru == PBilgiClass.ProgramTuru.HHAKAIK_TAKIP) {
					if (pBilgi._sayfaSonraEkleme < 0) {
						TextView tv_bitisTarihi = (TextView) findViewById(R.id.tv_bitisTarihi);
						if (tv_bitisTarihi != null)
							tv_bitisTarihi.setText(String.format(new Locale("TR"), "%s (%d %s)", pBilgi.bitisTarihi, -pBilgi._sayfaSonraEkleme, getString(R.string.prg_gun_geri)));
					} else {
						TextView tv_bitisTarihi = (TextView) findViewById(R.id.tv_bitisTarihi);
						if (tv_bitisTarihi != null)
							tv_bitisTarihi.setText(String.format(new Locale("TR"), "%s (%d %s)", pBilgi.bitisTarihi, pBilgi._sayfaSonraEkleme, getString(R.string.prg_gun_ileri)));
					}
				}else { //Eski program ve sayfa bilgisi
					String gunStr = getString(R.string.gun);

					// The end-date shift is counted in the program's period unit: days, weeks for
					// period 1 or months for period 2.
					if(pBilgi._period == 1) gunStr = getString(R.string.hafta);
					else if(pBilgi._period == 2) gunStr = getString(R.string.ay);

					String farkStr = ")";
					if(pBilgi.bitisTarihiFark > 0){
						farkStr = " Bitiş " + pBilgi.bitisTarihiFark + gunStr + getString(R.string.prg_ileri_gitti);
					}else if(pBilgi.bitisTarihiFark < 0){
						farkStr = " Bitiş " + (-pBilgi.bitisTarihiFark) + gunStr + getString(R.string.prg_geri_geldi);
					}

					int sonraEkle = Math.abs(pBilgi._sayfaSonraEkleme);

					String sayfaText;
					if(pBilgi.programTuru == PBilgiClass.ProgramTuru.KURAN_CUZ_TAKIP){
						int cuz = sonraEkle / 4;
						int hizb = sonraEkle % 4;

						// Four hizbs make one cüz, so an offset of 9 reads "2 cüz 1 hizb".
						sayfaText = (cuz == 0) ? hizb + " hizb" : (hizb == 0) ? cuz + " cüz" : cuz + " cüz " + hizb + " hizb";
					}else
						sayfaText = sonraEkle + getString((pBilgi.programTuru == PBilgiClass.ProgramTuru.CEVSEN_TAKIP) ? R.string.ukde : R.string.sahife);

					sayfaText = " (" + sayfaText;

					if (pBilgi._sayfaSonraEkleme > 0) {
						TextView tv_bitisTarihi = (TextView) findViewById(R.id.tv_bitisTarihi);
						if (tv_bitisTarihi != null) tv_bitisTarihi.setText(String.format("%s%s %s%s", pBilgi.bitisTarihi, sayfaText, getString(R.string.prg_ileri_alinmis), farkStr));
					} else
						if (pBilgi._sayfaSonraEkleme < 0) {
							TextView tv_bitisTarihi = (TextView) findViewById(R.id.tv_bitisTarihi);
							if (tv_bitisTarihi != null) {
								tv_bitisTarihi.setText(String.format("%s%s %s%s", pBilgi.bitisTarihi, sayfaText, getString(R.string.prg_geri_alinmis), farkStr));
							}
						}
				}
			}
			// Keeps the termination spinner rule set up in onCreate, and resets it to the first
			// option whenever the start offset returns to 0.
			sp_program_sonlanma.setEnabled(pBilgi._sayfaBasEkleme>0);
			if(pBilgi._sayfaBasEkleme == 0) sp_program_sonlanma.setSelection(0);
		} else {
			tv_prgBugunkuYerBilgi.setVisibility(View.VISIBLE);
			tv_prgBugunkuYerBilgi.setText(R.string.prg_program_baslamamis);
			bugunkuSayfaAyarButton.setVisibility(View.GONE);
			TextView tv_bitisTarihi = (TextView) findViewById(R.id.tv_bitisTarihi);
			if(tv_bitisTarihi != null){
				tv_bitisTarihi.setText(pBilgi.bitisTarihi);
			}
		}
	}
	
	/**
	 * Opens a 24-hour time picker at the time parsed from the button. The chosen time comes back
	 * through timeSetListener.
	 */
	void timePickerShow(){
		String uyariSaat = bt_uyariSaatAyarla.getText().toString();
		String [] saatDizi = uyariSaat.split(":");
		
		int saat = Integer.parseInt(saatDizi[0]);
		int dakika = Integer.parseInt(saatDizi[1]);
		
		new TimePickerDialog(this,timeSetListener,saat,dakika, true).show();
	}
	
	/**
	 * Opens the date picker on the date that tarih_GunBased currently encodes, converted the same
	 * way as in the period listener.
	 */
	void datePickerShow(){

		long millis = tarih_GunBased*(24*60*60*1000L) + PBilgiClass.baseTimeVerMsec();

		Date date = new Date(millis);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		int day = cal.get(Calendar.DAY_OF_MONTH);
		int month = cal.get(Calendar.MONTH);
		int year = cal.get(Calendar.YEAR);

		new DatePickerDialog(this, dateSetListener, year, month, day).show();
	}
	
	private TimePickerDialog.OnTimeSetListener timeSetListener =new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			bt_uyariSaatAyarla.setText(String.format("%s:%s", sifirEkle(hourOfDay), sifirEkle(minute)));
		}
	};

	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
			int theDay = view.getDayOfMonth();
			int theMonth = view.getMonth()+1;             //Ayı 1 arttırma sebebi getMonth AY-1 olarak veriyor
			int theYear = view.getYear();

			Calendar cal = Calendar.getInstance();
			//aylık periodda gün 28'i geçemez
			cal.set(theYear,theMonth-1,(sp_period.getSelectedItemPosition() == 2 && theDay > 28) ? 28 : theDay);

			// In monthly mode a picked 31st becomes the 28th before the day count is taken.
			tarih_GunBased = PBilgiClass.dateToGunBasedInt(cal);

			SimpleDateFormat tarihFormat	=new SimpleDateFormat("dd:MM:yyyy",new Locale("TR"));
			String	tarih = tarihFormat.format(cal.getTime());

			tarihButton.setText(tarih);

			// Refreshes the change-day text for the new date in the same way as the period spinner
			// listener.
			if(sp_period.getSelectedItemPosition() == 1){
				int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK)-1;
				tv_degismeGunu.setText(getResources().getStringArray(R.array.gun_array)[dayOfWeek]);
			}else{
				int dayOfMonth2 = cal.get(Calendar.DAY_OF_MONTH);
				tv_degismeGunu.setText(String.format(new Locale("TR"),"%s %d. %s", getString(R.string.her_ayin), dayOfMonth2, getString(R.string.gunu)));
			}

			hesaplariGuncelle();
		}
	};
	
	
	/**
	 * OK goes through kaydet, which keeps the screen open when validation fails. Cancel sets
	 * RESULT_CANCELED before finishing, while home finishes without setting a result here.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		 switch (item.getItemId()) {
         case MENU_OK:
             kaydet();
             return true;

       case MENU_CANCEL:
    	   	setResult(RESULT_CANCELED);
    	   	finish();
		 	break;
		  case android.R.id.home:
				finish();
				break;
		}
		return false;
	}
	
	/**
	 * Makes the whole list text one clickable span that opens the arrangement dialog.
	 * LinkMovementMethod is needed for the span to receive clicks.
	 */
	public void kitaplarLinkEkle(String str) {
		SpannableString spanableText = new SpannableString(str);
		ClickableSpan clickableSpan = new ClickableSpan() {
	        @Override
	        public void onClick(View textView) {
	           linkAc();
	        }
	    };
	    spanableText.setSpan(clickableSpan, 0, spanableText.length(), 0);
	    
	    tv_kitapListesi.setMovementMethod(LinkMovementMethod.getInstance());
	    tv_kitapListesi.setText(spanableText, TextView.BufferType.SPANNABLE);
	}
	
	/**
	 * Receives a new list text and shows it as a link. It resets both position buttons and both
	 * position texts to the first page of the first book; for example, "A - 1" if A starts at page
	 * 1. The placeholder hides the results panel.
	 */
	@Override
	public void kitaplarDegisti(String programString) {
		kitaplarLinkEkle(programString);

		String kitapListesi = tv_kitapListesi.getText().toString();
		String firstKitapName = kitapListesi.split(", ")[0];
		int sayfa = butunKitaplarIlkSayfaVer(firstKitapName);
		String siginakYeri = firstKitapName + " - " + sayfa;
		sayfaAyarButton.setText(siginakYeri);
		tv_prgSayfaBaslangicBilgi.setText(siginakYeri);
		bugunkuSayfaAyarButton.setText(siginakYeri);
		tv_prgBugunkuYerBilgi.setText(siginakYeri);
		
		if(programString.equals(KITAP_SEC))  ll_kalanlarPanel.setVisibility(View.GONE);
		else
		ll_kalanlarPanel.setVisibility(View.VISIBLE);

		hesaplariGuncelle();
	}
	
	/**
	 * Refreshes the arrangement dialog's lists only while the dialog is visible.
	 */
	@Override
	public void listItemSilindi() {
		if(tanzimDialog != null && tanzimDialog.isVisible()) tanzimDialog.listeleriTanzimEt();
	}
	
	/**
	 * The back key is consumed and replaced by the save-or-exit dialog.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	FragmentManager fm = getSupportFragmentManager();
        	AlertCikDialog dialog = AlertCikDialog.newInstance(this);
        	dialog.setRetainInstance(true);
        	dialog.show(fm, "alert_dialog_yes_no");
        	return true;
        }
    	return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * Save-or-exit prompt for the back key. Without books it offers to leave or to stay and
	 * correct the list. Otherwise it offers to save through kaydet or to leave without saving. The
	 * activity field is assigned only in newInstance.
	 */
	public static class AlertCikDialog extends DialogFragment{

		
		YeniProgramActivity activity;
		
		public static AlertCikDialog newInstance(YeniProgramActivity activity){
			AlertCikDialog frag = new AlertCikDialog();
			frag.activity = activity;
			return frag;
		}
		
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			
			// The negative button here has an empty handler, so it only closes the dialog and the
			// user stays on the screen.
			if((activity.tv_kitapListesi.getText().length() == 0) || (activity.tv_kitapListesi.getText().toString().equals(activity.KITAP_SEC))){
				builder.setTitle(R.string.prg_no_kitaps2)
				.setPositiveButton(R.string.tamam,
					(dialog, which) -> activity.finish())
				.setNegativeButton(R.string.duzelt,
					 (dialog, which) -> {});
			}else{
				builder.setTitle(R.string.prg_kaydedilsinmi)
				.setPositiveButton(R.string.text_entry_kaydet, 
					(dialog, whichButton) ->
							activity.kaydet())
				.setNegativeButton(R.string.cik,
					(dialog, whichButton) ->
							activity.finish());
			}
			
            return builder.create();
        }
	}
}
