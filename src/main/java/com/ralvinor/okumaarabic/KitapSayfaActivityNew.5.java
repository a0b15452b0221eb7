package com.ralvinor.okumaarabic;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.google.android.material.tabs.TabLayout;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.AramaKelimeType;
import com.ralvinor.okumaarabic.genel.Cumle;
import com.ralvinor.okumaarabic.genel.CumleSec;
import com.ralvinor.okumaarabic.genel.SayacClass;
import com.ralvinor.okumaarabic.genel.SayfaGecisClass;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm, View.OnClickListener,
										AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator,
									    CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm,
										AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
										AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface, AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
										DersNotData.DersNotDataInterface, SayacClass.SayacInterface {
	SharedPreferences mOkumaSettings;
	TeferruatKelimeYerlerAdvanced mKelimeResult;
	Handler sycnKelimeHandler;
	Runnable rn_synchKelime;



	// iki sayfanın birde beraber gösterilmesi istekler için
	int noOfOpenedWindow = 1;
	boolean windowsSynchMi = false;

	SampleView sw;
	SampleView sw1,sw2;


	public byte[] bQuickLugat;
	int qlugatFileSize;
	Locale locale;
	List<SayfaGecisClass> sayfaGecisList;

	boolean secimModu;
	boolean kulliMi;
	boolean aramaVar;
	int osmLatSecimVarInt;

	TabLayout cokluKitapTabLayout;
	PopupWindow secimPopupWindow;
	boolean aramaSpinnerInit;
	Spinner arananKitaplarSpinner;
	TextView arananYerSayisiTextView;
	ImageButton imbMenuButton;
	ImageButton aramaButtonGeri;

	ToggleButton multiSayfaTogButton;
	LinearLayout mainAramaAltPanel;
	View mainAramaAltPanelCizgi;


	void synchKelimeEnBas(){
		if (sycnKelimeHandler==null){
			sycnKelimeHandler = new Handler();
		}
		// Removing the pending run before posting again means a burst of calls runs rn_synchKelime
		// once, 2000 ms after the last call.
		sycnKelimeHandler.removeCallbacks(rn_synchKelime);
		sycnKelimeHandler.postDelayed(rn_synchKelime, 2000);
	}
	void yeniTabdaKitabaGec(SampleView swv){
		swv.cumleSec = new CumleSec(Cumle.cumleBasiSearch, Cumle.cumleSonuSearch, true);
		swv.linesTipleri(swv.lines2, false);
		windowsSynchMi = true;
		imb_aktifSayfaWinSynchHazirla();
		// -1 marks "not in sayfaGecisList yet"; the loop keeps the last entry whose kName matches.
		swv.sayfaGecisListeSiraNo = -1;
		for (int i = 0; i < sayfaGecisList.size(); i++){
			if (sayfaGecisList.get(i).kName.equals(swv.kName)) swv.sayfaGecisListeSiraNo = i;
		}
		if (swv.sayfaGecisListeSiraNo == -1) {
			sayfaGecisList.add(new SayfaGecisClass(swv.cumleSec.cumleBasiSec, swv.kName, swv.fileName));
			swv.sayfaGecisListeSiraNo = sayfaGecisList.size() - 1;
			// A tab is added only once the layout already has more than one tab, and it goes
			// before the last tab, so the last tab keeps its place.
			if (cokluKitapTabLayout.getTabCount() > 1) {
				cokluKitapTabLayout.addTab(cokluKitapTabLayout.newTab().setText(sayfaGecisList.get(sayfaGecisList.size() - 1).gorunenKName), cokluKitapTabLayout.getTabCount() - 1);
				tabLayoutSetOnLongClick();
			}
		}
		else sayfaGecisList.get(swv.sayfaGecisListeSiraNo).pIndx = swv.cumleSec.cumleBasiSec;
	}

	boolean birebirMatch(int indx2,int indx2Son,int indx1,int indx1Son,byte[] bPencere){
		// aramadaki kelimeyle birebir karşılaştır
		int indxByte=indx2Son;

		indx2--;
		indx1--;
		while (indx2>=0 && (harekeMi(sw.buff[indx2]))) indx2--;
		while (indx1>=0 && (harekeMi(bPencere[indx1]))) indx1--;
		while (indx2>=0 && indx1>=0 && sw.buff[indx2]==bPencere[indx1]){
			indx2--;
			indx1--;
			while (indx2>=0 && (harekeMi(sw.buff[indx2]))) indx2--;
			while (indx1>=0 && (harekeMi(bPencere[indx1]))) indx1--;
		}
		while (indx1>=0 && (harekeMi(bPencere[indx1]))) indx1--;
		// The left side counts as a full match only if bPencere ran out at its start or the walk
		// stopped on an enter byte.
		if (indx1<0 || enterMi(bPencere[indx1])){

			indx2++;
			while (indx2<sw.buff.length && (sw.buff[indx2]>0 || (sw.buff[indx2]>-80 && sw.buff[indx2]<-56))) indx2++;
			// bulunan yerden sonra bak
			indx1 = indx1Son + 1;
			while (indxByte<sw.buff.length && (harekeMi(sw.buff[indxByte]))) indxByte++;
			while (indx1<bPencere.length && (harekeMi(bPencere[indx1]))) indx1++;
			while (indxByte<sw.buff.length && indx1<bPencere.length && sw.buff[indxByte]==bPencere[indx1]){
				indxByte++;
				indx1++;
				while (indxByte<sw.buff.length && (harekeMi(sw.buff[indxByte]))) indxByte++;
				while (indx1<bPencere.length && (harekeMi(bPencere[indx1]))) indx1++;
			}
			while (indx1<bPencere.length && (harekeMi(bPencere[indx1]))) indx1++;
			// 9: tab karakteri
			if (indx1>=bPencere.length || bPencere[indx1]==9){
				// Both right-side indexes stop one past the last matched byte, so stepping back
				// one leaves foundSonIndxOsm on the last matched byte of bPencere.
				indx1--;
				indxByte--;
				// indx1 sonunda geriye bak
				while (indxByte>=0 && (sw.buff[indx2]>0 || (sw.buff[indx2]>-80 && sw.buff[indx2]<-56))) indxByte--;
				// bulunan kelimeleri kaydet
				foundSonIndxOsm =  indx1;
				return true;
			}
		}
		return false;
	}

	String qLugatKelimeyiAl(final byte[] bQuickLugat,int indxBasla,boolean trkDesc){
		// indx byte reference type
		int indx=indxBasla;
		boolean devam=true;
		String kOrig,kPuru;
		boolean tRead=trkDesc;
		StringBuilder sb = new StringBuilder();
		// Reading goes through sw.pIndxInner so wordCekInner can move the shared cursor forward
		// word by word.
		sw.pIndxInner[0] = indx;
		while (sw.pIndxInner[0] < bQuickLugat.length && devam) {
			// 123: '{'
			if (bQuickLugat[sw.pIndxInner[0]] == 123) break;
			if (tRead) {
				String tmp = wordCekInner(sw.pIndxInner,sw.fileName, bQuickLugat,false).wordText;
				// In trkDesc mode words are read with sw.fileName until one ends in ':'; after
				// that the "trk_turkmen" name is used.
				if (tmp.trim().endsWith(":")){
					tRead=false;
				}
				kOrig = tmp;
			}else{
				kOrig = wordCekInner(sw.pIndxInner,trkDesc?"trk_turkmen": sw.fileName, bQuickLugat,false).wordText;
			}
			// An empty word means the data has run out, which ends the entry.
			if (kOrig.equals("")) break;
			if (latinMiBul(kOrig)) sb.append(kOrig);
			else {
				String fontU = textFuncs.nurFontToUnicode(kOrig);
				if (fontU.startsWith(" ")) fontU = fontU.substring(1);
				sb.append(fontU).append(" ");
			}
			// teferruat varsa sonuna kader gitmiyoruz
			if (ilkHarfEnterMi(kOrig) || sonHarfEnterMi(kOrig)) devam = false;
		}
		kPuru = sb.toString();
		return kPuru;
	}
	boolean quickLugatDosyaAc(char ilkHarf){

		// Files whose names start with "en" use the englugat assets; all others use qlugat. The
		// two branches differ only in path, extension and the flag given to istimalHarfBul.
		if (sw.fileName.startsWith("en")){
			String sIstimal = textFuncs.istimalHarfBul(ilkHarf,false);
			try {
				AssetManager assetManager = getAssets();

				try {
					fis = assetManager.open("englugat/englugat" + sIstimal + ".lge");
				} catch (IOException e) {
					fis = null;
				}
				if (fis != null) {
					// The whole asset is read in one go, sized by available(); a short read only
					// shows a toast and keeps the partly filled buffer.
					qlugatFileSize = fis.available();

					bQuickLugat = new byte[qlugatFileSize];

					// Read the entire asset into the buffer.
					if (fis.read(bQuickLugat, 0, qlugatFileSize) < qlugatFileSize){
						Toast.makeText(this,R.string.namaz_vakit_no_dosya,Toast.LENGTH_SHORT).show();
					}
					fis.close();

				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		else{
			String sIstimal = textFuncs.istimalHarfBul(ilkHarf,true);
			try {
				AssetManager assetManager = getAssets();

				try {
					fis = assetManager.open("qlugat/qLugat" + sIstimal + ".lgq");
				} catch (IOException e) {
					fis = null;
				}
				if (fis != null) {
					qlugatFileSize = fis.available();

					bQuickLugat = new byte[qlugatFileSize];

					// Read the entire asset into the buffer.
					if (fis.read(bQuickLugat, 0, qlugatFileSize) < qlugatFileSize){
						Toast.makeText(this,R.string.namaz_vakit_no_dosya,Toast.LENGTH_SHORT).show();
					}
					fis.close();

				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}


		// If the asset is missing, fis is null and bQuickLugat keeps its data from an earlier
		// letter.
		return fis != null;
	}

	String quickLugatBul(String kelime,boolean tektekKelime,boolean normalFont,boolean trkDesc){
		String lugatIfade=null;
		aramaKelimeleriLugat = new AramaKelimeType[1];
		aramaKelimeleriLugat[0] = new AramaKelimeType();
		// Entries are stored as "#word:", so a trailing ':' finds only the whole headword, not a
		// prefix of a longer one.
		if (tektekKelime) aramaKelimeleriLugat[0].setKelime("#"+kelime +":");
		else aramaKelimeleriLugat[0].setKelime("#"+kelime);
		// With normalFont set, a search that passes true in the sixth argument is tried first; the
		// plain search below is the fallback.
		if (normalFont){
			aramaPreProcessing(aramaKelimeleriLugat[0],skipLugat,false,false,false,false,true, !sw.fileName.startsWith("en"),true);
			int ind = first_search(bQuickLugat,skipLugat,0,qlugatFileSize,aramaKelimeleriLugat[0],false,0,false);
			if (ind>=0) {
				// pIndx sonucu : kelimenin bittiği yer
				return qLugatKelimeyiAl(bQuickLugat,ind+1,trkDesc);

			}
		}
		aramaPreProcessing(aramaKelimeleriLugat[0],skipLugat,false,false,false,normalFont,true, !sw.fileName.startsWith("en"),true);
		int ind = first_search(bQuickLugat,skipLugat,0,qlugatFileSize,aramaKelimeleriLugat[0],false,0,false);
		if (ind>=0) {
			lugatIfade = qLugatKelimeyiAl(bQuickLugat,ind+1,trkDesc);
		}
		return lugatIfade==null? "":lugatIfade;
	}
	String arabLatinTarih(String tarihLatin){
		char harf;
		StringBuilder ifade = new StringBuilder();
		for (int i=0;i<tarihLatin.length();i++){
			// Maps the characters 51048..51057 to the digits '0'..'9' and drops everything else.
			// For example 51050 becomes 51050-51048+48 = 50, which is '2'. The result is reversed.
			if (tarihLatin.charAt(i)>=51048 && tarihLatin.charAt(i)<=51057){
				harf = (char) (tarihLatin.charAt(i)-51048+48);
				ifade.append(harf);
			}
		}
		return ifade.reverse().toString();
	}
	void aramaBarSpinnerDegisti(int selection){
		if (selection>=0) {
			KulliAramaVars.kulliKitapSira = selection;
			KulliAramaVars.kulliTeferruatSira = 0;
			String arananKitap = KulliAramaVars.kulliSonuclari[KulliAramaVars.kulliKitapSira];
			int index = arananKitap.indexOf('(');
			// Each spinner entry has the form "name(count)"; an entry with no '(' makes substring
			// throw.
			String secilenKitap = arananKitap.substring(0, index);
			// aranan bir yer bulundu
			String fileName;
			String kName;
			kName = secilenKitap;
			fileName = statikler.fileNameBul(kName) + ".and";

			sw.yeniKitapAc(fileName, kName, false,true);
			// A nonzero first byte in ara_kelime1 picks the Latin search; otherwise the Arabic
			// search runs.
			if (aramaKelimeleriSearch[0].ara_kelime1[0] > 0) {
				sw.aramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);
			} else {
				sw.arapcaAramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);
			}
			aramaYerSayisiniTazele(false);
		}

	}
	void aramaYerSayisiniTazele(boolean spinnerYenile){
		if (spinnerYenile) arananKitaplarSpinner.setSelection(KulliAramaVars.kulliKitapSira);

		String arananKitap ;
		if (KulliAramaVars.kulliSonuclari!=null) {
			arananKitap = KulliAramaVars.kulliSonuclari[KulliAramaVars.kulliKitapSira];
			// Takes the count between '(' and the final character, so "Book(12)" with sira 0 shows
			// "1/12".
			String sayi = arananKitap.substring(arananKitap.indexOf('(') + 1, arananKitap.length() - 1);
			arananYerSayisiTextView.setText(String.format(new Locale("TR"), "%d/%s", (KulliAramaVars.kulliTeferruatSira + 1), sayi));
		}

	}
	void aramaVarGoster(boolean goster){
		aramaVarGoster(goster,true);
	}

	void aramaPanelShowHide(boolean goster){

		if (goster){
			imbMenuButton.setVisibility(View.GONE);
			mainAramaAltPanel.setVisibility(View.VISIBLE);
			mainAramaAltPanelCizgi.setVisibility(View.VISIBLE);
			sliderPanelShowHideActual(false);
		}else{
			mainAramaAltPanel.setVisibility(View.GONE);
			mainAramaAltPanelCizgi.setVisibility(View.GONE);
			imbMenuButton.setVisibility(View.VISIBLE);
			sliderPanelShowHideActual(true);
		}

	}
	void aramaVarGoster(boolean goster,boolean imbAramaGeriGoster){
		if (goster) {
			if (mainAramaAltPanel.getVisibility() != View.VISIBLE) {
				aramaPanelShowHide(true);
				aramaVar = true;

				// Set before setAdapter and setSelection so the first onItemSelected, fired by
				// that setup, is skipped and does not reload the book.
				aramaSpinnerInit = true;
				aramaButtonGeri.setVisibility(imbAramaGeriGoster?View.VISIBLE:View.GONE);
				// spinner listesini doldur
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,R.layout.spinner_item,KulliAramaVars.kulliSonuclari);
				dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
				arananKitaplarSpinner.setAdapter(dataAdapter);
				// ilk index
				arananKitaplarSpinner.setSelection(KulliAramaVars.kulliKitapSira);
				arananKitaplarSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
						if (aramaSpinnerInit) {
							aramaSpinnerInit = false;
						} else {
							aramaBarSpinnerDegisti(position);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> adapterView) {
						aramaBarSpinnerDegisti(-1);
					}
				});
				aramaYerSayisiniTazele(false);
			}
		}
		else {
			// When hiding, the search state is cleared only if the panel was not already gone.
			if (mainAramaAltPanel.getVisibility() != View.GONE){
				kulliMi = false;
				aramaVar = false;
				aramaKelimeleriSearch= null;
				mKelimeResult = null;
				aramaKelimeleriSearchSonuclar = null;
				aramaPanelShowHide(false);
			}
		}
	}

	String qLugatGoster(String kelime,boolean preferredFontCalisacak) {
		String uMetni = "";

		if (quickLugatDosyaAc(kelime.charAt(0))) uMetni = qLugatGoster_inner(kelime,false,preferredFontCalisacak);
		return uMetni;
	}
	String qLugatGoster_inner(String kelime,boolean trkDesc,boolean preferredFont) {
		String uMetni;
		String kisminKelime = kelime;

		// With two or more spaces, the phrase is cut to at most 4 characters past the last space,
		// and that phrase is tried before the last word is dropped.
		if (kisminKelime.contains(" ") && kisminKelime.indexOf(' ')!=kisminKelime.lastIndexOf(' ')){
			int enSonBosluk = kisminKelime.lastIndexOf(' ')+4; // içinde arasın
			if (enSonBosluk>=kisminKelime.length()) enSonBosluk = kisminKelime.length();
			kisminKelime = kisminKelime.substring(0,enSonBosluk);

			// önce 3 harfliye bak
			uMetni = quickLugatBul(kisminKelime,false,true,trkDesc);
			if (uMetni.length()>0) return uMetni;

			kisminKelime = kisminKelime.substring(0,kisminKelime.lastIndexOf(' '));
		}
		if (kisminKelime.contains(" ")) {
			uMetni = quickLugatBul(kisminKelime,true,false,trkDesc);
			int indx = kisminKelime.indexOf(' ');
			// Drops one letter at a time while more than two characters are left after the first
			// space.
			while (kisminKelime.length()> indx+2 && uMetni.length()==0){
				kisminKelime = kisminKelime.substring(0,kisminKelime.length()-1);
				uMetni = quickLugatBul(kisminKelime,true,true,trkDesc);
			}
			if (uMetni.length()>0 || preferredFont) return uMetni;
			kisminKelime = kisminKelime.substring(0, kisminKelime.lastIndexOf(' '));
		}
		uMetni = quickLugatBul(kisminKelime,true,false,trkDesc);
		// Words shorter than 3 characters get only the exact-headword lookup.
		if (uMetni.length()>0 || kisminKelime.length()<3) return uMetni;
		uMetni = quickLugatBul(kisminKelime,true,true,trkDesc);
		if (uMetni.length()>0 ) return uMetni;
		// kelime tireyle bitiyorsa ...
		int indx = kisminKelime.indexOf('-');
		// A '-' in the last three characters is cut off along with everything after it. With no
		// '-', indexOf gives -1, so this runs only for words of 2 or fewer characters, and those
		// have already returned above.
		if (indx>=kisminKelime.length()-3){
			kisminKelime = kisminKelime.substring(0,indx);
			uMetni = quickLugatBul(kisminKelime,true,true,trkDesc);
			if (uMetni.length()>0) return uMetni;
		}
		// English plural "ies" is tried as singular "y", for example "cities" becomes "city".
		if (sw.fileName.startsWith("en") && kisminKelime.toLowerCase(new Locale("en")).endsWith("ies")) {
			uMetni = quickLugatBul(kisminKelime.substring(0, kisminKelime.length() - 3) + "y", true, false,trkDesc);
		}
		// Drops trailing letters one at a time, stopping at 4 characters, until a hit is found.
		while (kisminKelime.length()>4 && uMetni.length()==0){
			kisminKelime = kisminKelime.substring(0,kisminKelime.length()-1); // son harf
			uMetni = quickLugatBul(kisminKelime,true,true,trkDesc);
		}
		// For non-English books, a 4-letter leftover is tried as a 3-letter stem, unless that stem
		// appears in qlugat3harfler.txt.
		if (!sw.fileName.startsWith("en") && uMetni.length()<=0 && kisminKelime.length()==4 ){
			String kisminKelime1 = kisminKelime.substring(0,3);
			AssetManager assetManager = getAssets();
			InputStream bgmstream;
			String str=null;
			// qlugat3harfler.txt
			try {
				bgmstream = assetManager.open("qlugat/qlugat3harfler.txt");
				int qlugatFileSize = bgmstream.available();

				byte[] bQuickLugat = new byte[qlugatFileSize];

				// Read the entire asset into a local byte buffer.
				if (bgmstream.read(bQuickLugat, 0, qlugatFileSize)<qlugatFileSize){
					Toast.makeText(this,R.string.namaz_vakit_no_dosya,Toast.LENGTH_SHORT).show();
				}
				// The list asset is decoded as UTF-16.
				str = new String(bQuickLugat,"utf-16");
				bgmstream.close();

			} catch (IOException ex) {
				ex.printStackTrace();
			}
			kisminKelime1 = kisminKelime1.toUpperCase(locale);
			if (str!=null) {
				if (!str.contains(kisminKelime1)) {
					uMetni = quickLugatBul(kisminKelime1, true, true,trkDesc);
				}
			}
		}
		return uMetni;
	}

	void osmFontSecildi(){
		osmSecildi = true;
		SharedPreferences.Editor editor = mOkumaSettings.edit();
		editor.putBoolean("osmanlicaSecildi", osmSecildi);
		editor.putInt("fontNo523", sw.osmanlicaFontNo2);
		editor.apply();
		sw.uygunSettingsleriAssignEt();
		sw.font_init();
		sw.samePage(true);
	}

	void secimModuBitti(){
		secimModuBitti(true);
	}

	void secimModuBitti(boolean secimiSifirla){
		if (secimPopupWindow!=null) secimPopupWindow.dismiss();
		if (sw1.qLugatClass.popUpIsShowing()) sw1.qLugatClass.dismissPopup();
		secimModu = false;
		sw1.vurguVar = false;
		sw1.vurguCancelBasildi = false;
		sw1.butonaBasildi = false;
		if (secimiSifirla){
			osmLatSecimVarInt = 0;
			aramaKelimeleriLugat = null;
			sw1.cumleSec = new CumleSec();
			sw1.lugatBas.hepsiniSifirla();
		}
		sw1.sw_invalidate();
		if (noOfOpenedWindow==2 && sw2.lines2.getSize()>0){
			sw2.vurguVar = false;
			sw2.vurguCancelBasildi = false;
			sw2.butonaBasildi = false;
			if (sw2.qLugatClass.popUpIsShowing()) sw2.qLugatClass.dismissPopup();
			if (secimiSifirla){
				sw2.cumleSec = new CumleSec();
				sw2.lugatBas.hepsiniSifirla();
			}
			sw2.sw_invalidate();
		}
		geceModu();
		sliderPanelShowHideActual(true);
	}

	void oncekiKitabaGeriDon(){
		Toast.makeText(this,getResources().getString(R.string.kitap_sayfa_onceki_no_kelime),Toast.LENGTH_SHORT).show();
		String fileName;
		// "os" önekiyle Osmanlıca ve karşılığı arasında geçiş
		if (sw.fileName.startsWith("os")) fileName = sw.fileName.substring(2);
		else fileName = "os" + sw.fileName;
		int fileNo = fileNoDon(fileName);
		String kName = statikler.butunKitaplarK[groupNo][fileNo];
		sw.yeniKitapAc(fileName, kName, false,true);
		multiSayfaTogButton.setVisibility(View.VISIBLE);
	}

	String tarihiCek(String tarih){
		StringBuilder ifade = new StringBuilder();
		// Collects only the leading digits and stops at the first non-digit; for example "1325 h"
		// gives "1325", and a string with no leading digit gives "".
		for (int i=0;i<tarih.length() && tarih.charAt(i)>='0' && tarih.charAt(i)<='9';i++){
			ifade.append(tarih.charAt(i));
		}
		return ifade.toString();
	}

}
