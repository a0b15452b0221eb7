package com.ralvinor.okumaarabic;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.AramaKelimeType;
import com.ralvinor.okumaarabic.genel.Cumle;
import com.ralvinor.okumaarabic.genel.CumleSec;
import com.ralvinor.okumaarabic.genel.PaintClass;
import com.ralvinor.okumaarabic.genel.SayacClass;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class KitapSayfaActivityNew extends OkumaBaseActivity
		implements
        SplashComm,
        SpeechComm,
        View.OnClickListener,
        AdapterView.OnItemSelectedListener,
        SeekBar.OnSeekBarChangeListener,
        DosyaSecCommunicator,
        CompoundButton.OnCheckedChangeListener,
        AlertFihristDialog.FihristComm,
        SayfaPreviewDialog.SayfaPrevComm,
	AlertKitaTabsSiralama.TabsSiralamaCom,
        NotlarCommunicator,
		AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
		AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
		AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
		DersNotData.DersNotDataInterface,
		SayacClass.SayacInterface {


	String programAdi;
	PBilgiClass pBilgi;

	TeferruatKelimeYerlerAdvanced mKelimeResult;

	boolean arabiAramaTamKelime,aramaVar;

	MealIndx[] mealIndexes;
	
	SharedPreferences mOkumaSettings;

	boolean aramaSpinnerInit;
	SampleView sw1;
	PopupWindow kaydirmaPopupWindow;

	Handler handler3 = new Handler();

	boolean kitaptaArandi;
	
	Handler handler;

	public class SampleView extends View {

	    public int screenW;
	    int screenH;
	    public String fileName;
	    String kName;
	    byte[] buff;
	    int fileSize;
		int[] sesKitapSahifeNo;
		int[] sesKitapSiraNo;
		int[] sesKitapYerIndx;

		public PaintClass[] latinPaints = new PaintClass[10];
		public PaintClass[] arabPaints = new PaintClass[7];
		public PaintClass[] osmPaints = new PaintClass[7];
		int backDesenNo;
	    Bitmap backBitmap;

		
		int[] pIndxInner = new int[1];
		LinesTypeListe lines2;
		CumleSec cumleSec = new CumleSec();
		int[] kuranDosyaSesIndx;
		List<String> fihristNames;
		List<Integer> fihristIndexes;
		final Runnable rn;
		final Runnable rn4;
	    boolean kaydirmaSuruyor;

	    int mCurlSpeedCurl;
	    Context context;

		int renkBelirle3(boolean rColor) {
			if (rColor) {
				switch (temaGrupNoAl(fileName)) {
					case EVRAD_TEMA:
						return arabPaints[0].paint.getColor();
					case OSM_ARB_TEMA:
						return osmPaints[0].paint.getColor();
					default:
						return latinPaints[0].paint.getColor();
				}
			}
			return Color.argb(150,255, 255, 0);
		}


		void yeniKitapAc(String filename, String kitapAdi, boolean kontrolSonraKaydet, boolean sayfayaAc, boolean flanVar, int sayfaArama) {
			if (flanVar) sayfaGecisListesiGuncelle();
			// Reopening the same file is skipped unless a specific page (sayfaArama >= 0) is
			// requested.
			if (fileName.equals(filename) && sayfaArama < 0) {
				return;
			}

			if (kontrolSonraKaydet)
				acikKitabiKaydet();

		// Data belonging to the previous book is cleared before f_connection_ac so that nothing
		// stale survives into the new book.
		pBilgi = null;
		programAdi		= null;
			mKelimeResult = null;
			fihristNames = null;
			mealIndexes = null;
			sesKitapSiraNo = null;
			sesKitapSahifeNo = null;
			sesKitapYerIndx = null;
			kuranDosyaSesIndx = null;

			fileName = filename;
			f_connection_ac();
		kName			= kitapAdi;

			
			// Settings must be assigned before font_init and backDesenAl, because both depend on
			// them.
			uygunSettingsleriAssignEt();

			font_init();

			backBitmap = backDesenAl(backDesenNo);


			kitapIsaretleriCek();
			kitapNotlariCek();
			boyamalariCek();
			
			if (sayfayaAc) {
		        if(sayfaArama>=0){
		        	doldur_yazi(sayfaArama, true, false, false);
		        }
		        else if (mOkumaSettings.contains(fileName)) {
					int counter = (int)mOkumaSettings.getLong(fileName, 0);
		        	doldur_yazi(counter, true,false,false);
		        }
		        else {
		        	doldur_yazi(0, false, false, false);
		        }
		        sw_invalidate();
			}

		}

		/**
		 * Lighter reopening path: it keeps pBilgi, programAdi and the ses arrays, but resets
		 * cumleSec, and it records the opened position in pIndxInner[0].
		 */
		void basamaklaSonrasiYeniKitapAc(String filename, String kitapAdi, int sayfaArama) {
		mKelimeResult = null;

			fihristNames = null;
			mealIndexes = null;

			fileName = filename;

			f_connection_ac();
		kName = kitapAdi;
			cumleSec = new CumleSec();
			sesKitapYerIndx = null;

			kitapIsaretleriCek();
			kitapNotlariCek();
			boyamalariCek();

			uygunSettingsleriAssignEt();


			font_init();


			int counter;
			if(sayfaArama>=0){
				doldur_yazi(sayfaArama, true,false,false);
				counter = sayfaArama;
			}
			else if (mOkumaSettings.contains(fileName)) {
				counter = (int)mOkumaSettings.getLong(fileName, 0);

				doldur_yazi(counter, true,false,false);
			}
			else {
				doldur_yazi(0, false, false, false);
				counter = 0;
			}

			pIndxInner[0] = counter;
			sw_invalidate();
		}




		int fihristBul(int listeSira, char ayrilanKarakter, boolean mobi) {

			int kalbur = 0, temp=0;
			// Only '%' looks up the fihrist lists; any other separator is located by counting
			// occurrences of that byte in buff.
			if (ayrilanKarakter == '%') {

				// In mobi mode the listeSira-th line of the kuranF2.txt asset, with ")" appended,
				// is matched as a suffix against fihristNames and the matching entry's index is
				// returned.
				if (mobi) {

					try {
						InputStream is = context.getAssets().open("books/kuranF2.txt");

						int size = is.available();

						// Read the entire asset into a local byte buffer.
						byte[] buffer = new byte[size];
						// A short read only shows a toast; the partially filled buffer is still
						// decoded and searched.
						if (is.read(buffer, 0, size) < size)
							Toast.makeText(context, R.string.namaz_vakit_no_dosya,
								Toast.LENGTH_SHORT).show();

						// Convert the buffer into a string.
						String bilgi3 = null;
						bilgi3 = new String(buffer, "utf-8");

						// Lines are split on "\r\n", so the asset must use CRLF line endings; a
						// listeSira past the last line throws ArrayIndexOutOfBoundsException.
						bilgi3 = bilgi3.split("\r\n")[listeSira].trim() + ")";

						for (int i = 0; i < fihristNames.size(); i++) {
							if (fihristNames.get(i).endsWith(bilgi3)) {
								return fihristIndexes.get(i);
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}

				} else
					if (listeSira < fihristIndexes.size())
					return fihristIndexes.get(listeSira);
			}


			else {
				// Stops just after the (listeSira+1)-th separator byte, or at fileSize if there
				// are fewer. For example, with listeSira 1 and separators at offsets 10 and 25,
				// the result is 26.
				while(true) {
					if (temp > listeSira || kalbur >= fileSize)	break;

					if (buff[kalbur] == ayrilanKarakter)	temp++;

					kalbur++;
				}
			}

			// Also reached when the '%' lookup finds nothing, and in that case it returns 0.
			return kalbur;
		}

		void rn4RunnableBaslat() {

			// The per-step page-curl distance shrinks as sayfaCevirmeHiz grows. For example, a
			// 720x1280 screen with speed 6 gives min(72, 128) = 72.
			mCurlSpeedCurl = Math.min(sw1.screenW / (OkumaBaseActivity.sayfaCevirmeHiz+4), sw1.screenH / (OkumaBaseActivity.sayfaCevirmeHiz+4));
			sayfaSesiCikar();

			handler3.post(rn4);
		}
		
	    void sayfayaGit(int sgSayfaNo, int t, boolean xyz) {	    	
        switch(sgSayfaNo){
		case 0:
		if (xyz) gecmisKaydetNew();
		int mmm=0, yt=1;


		// Reads the decimal number that starts at buff[1] and ends at the first line end. For
		// example, the bytes "1","2" give mmm = 12. Any non-digit byte before the line end
		// corrupts the value.
		while (true) {
			if (OkumaBaseActivity.enterMi(buff[yt])) break;

			mmm = mmm*10 + (buff[yt++]-48);
		}


		// Targets at or below the number in the header open the start of the book; otherwise the
		// "#t" page marker is searched for.
		if (t<=mmm) {
							doldur_yazi(0,false,false,false);
							sw_invalidate();
						}
						else {
							
							akilliAramaSearch("#"+t+"\n", true);
							aramaPreProcessing(aramaKelimeleriSearch,skipSearch,false,false,false,false,false,true,false);
							
							int first_search = first_search(buff, skipSearch, 0, fileSize, aramaKelimeleriSearch[0], false, 0, false);

							if (first_search != -1) {
								doldur_yazi(first_search,false,false,false);
								// Clearing the search words here keeps this page jump from being
								// treated as an active text search.
								aramaKelimeleriSearch = null;
								sw_invalidate();
								Toast.makeText(context, t+getResources().getString(R.string.kitap_sayfa_actitivty_23), Toast.LENGTH_SHORT).show();
								
							}
							else Toast.makeText(context, getResources().getString(R.string.kitap_sayfa_actitivty_22), Toast.LENGTH_SHORT).show();				
						}
					break;
		
		case 1:
			gecmisKaydetNew();			

				doldur_yazi(0, false, false,false);
				sw_invalidate();
			break;
			
					case 2:
			gecmisKaydetNew();			

			doldur_yazi_prevNew(true, fileSize-1);
				sw_invalidate();
			break;
		
			
		
		
		case 3:
			
			// Starts one byte before the first visible line and walks back to the nearest '#' page
			// marker, or to 0.
			int indx = lines2.getMadde(0).satirBasIndx-1;
			
			while (true) {
				if (indx <= 0 || buff[indx] == '#') break;
				indx--;
			}
			// indx can only be -1 when satirBasIndx was 0; this clamps it to the start of the
			// buffer.
			if (indx<0) indx=0;
			doldur_yazi(indx, false, false,false);
				sw_invalidate();
			break;
		
		case 4:
			// Starts one byte after the last visible line and walks forward to the next '#'. If
			// none is found, the last page is shown backwards from fileSize-1.
			int yeniSayfa = lines2.getMadde(0).satirSonIndx+1;
			while (true) {
				if (yeniSayfa >= fileSize || buff[yeniSayfa] == '#') break;
				yeniSayfa++;
			}			

			
			if (yeniSayfa >= fileSize) doldur_yazi_prevNew(true, fileSize-1);
			else doldur_yazi(yeniSayfa, false, false,false);				

				sw_invalidate();
			break;
				
		
			
			
			
		}
	    }
	    
	    void kaydirmaSonIptal() {

	    	kaydirmaSuruyor = false;

	    	handler.removeCallbacks(rn);
	    	
	    	// The keep-screen-on flag is released only at awakeLevel 2; other levels manage it
	    	// elsewhere.
	    	if (OkumaBaseActivity.awakeLevel==2) getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	        
	        kaydirmaPopupWindow.dismiss();
			samePage(false);
	    }



	    /**
	     * Finds the next hit in the current book. On a miss during a multi-book search it moves to
	     * the next listed book; otherwise it wraps to the start with a toast.
	     */
	    void sonrakiniGoster() {
			boolean normalGec=true;
	    	aramaVar = true;
			
			// A positive first byte in ara_kelime1 selects the plain-word search; otherwise the
			// Arabic matcher is used.
			if (aramaKelimeleriSearch[0].ara_kelime1[0] > 0) {

				if (kelimeBul(Cumle.cumleSonuSearch+2, 0, KulliAramaVars.kesmeChecked1, KulliAramaVars.tamKelimeChecked1, KulliAramaVars.paragrafAramaVar1, KulliAramaVars.herhangiBirKelime1,true)) {
					aramaGoster(true,20);
					if (KulliAramaVars.kulliSonuclari != null)
						KulliAramaVars.kulliTeferruatSira++;
					normalGec=false;
				}
					
				else if (!kitaptaArandi &&  KulliAramaVars.kulliSonuclari != null && KulliAramaVars.kulliKitapSira < KulliAramaVars.kulliSonuclari.length-1) {
					KulliAramaVars.kulliKitapSira++;
					KulliAramaVars.kulliTeferruatSira=0;

					String kName = KulliAramaVars.kulliSonuclari[KulliAramaVars.kulliKitapSira];
					// Result entries have the form "name(count)"; the name is the text before '('.
					// An entry without '(' throws.
					kName = kName.substring(0, kName.indexOf('('));
					KitapSayfaActivityNew.this.yeniKitapAc(statikler.fileNameBul(kName)+".and", kName, false, true);

					aramaSpinnerInit = true;

					aramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);
				}

				else {
				Toast.makeText(context, getResources().getString(R.string.kulli_arama_actitivty_10), Toast.LENGTH_SHORT).show();
					kelimeBul(Cumle.cumleBasiSearch, 0, KulliAramaVars.kesmeChecked1, KulliAramaVars.tamKelimeChecked1, KulliAramaVars.paragrafAramaVar1, KulliAramaVars.herhangiBirKelime1,true);
					aramaGoster(true,20);
					normalGec=false;
				}
				}
			
			else {

		if (arapcaKelimeBul(Cumle.cumleSonuSearch+2, 0, KulliAramaVars.boslukChecked1, KulliAramaVars.kelimeBasChecked1,arabiAramaTamKelime, true)) {

				    aramaGoster(true,20);
                    if (KulliAramaVars.kulliSonuclari != null)
                        KulliAramaVars.kulliTeferruatSira++;
                    normalGec=false;
                }

				else if (!kitaptaArandi &&  KulliAramaVars.kulliSonuclari != null && KulliAramaVars.kulliKitapSira < KulliAramaVars.kulliSonuclari.length-1) {
					KulliAramaVars.kulliKitapSira++;
					KulliAramaVars.kulliTeferruatSira=0;

					String kName = KulliAramaVars.kulliSonuclari[KulliAramaVars.kulliKitapSira];
					kName = kName.substring(0, kName.indexOf('('));
					KitapSayfaActivityNew.this.yeniKitapAc(statikler.fileNameBul(kName)+".and", kName, false, true);

					aramaSpinnerInit = true;

					arapcaAramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);
				}

				else {
					Toast.makeText(context, getResources().getString(R.string.kulli_arama_actitivty_10), Toast.LENGTH_SHORT).show();
					arapcaKelimeBul(Cumle.cumleBasiSearch, 0, KulliAramaVars.boslukChecked1, KulliAramaVars.kelimeBasChecked1,arabiAramaTamKelime, true);
					aramaGoster(true,20);
					normalGec=false;
				}
					
			}
			
			aramaYerSayisiniTazele(normalGec);
			
		}
	    
	    /**
	     * Mirror of sonrakiniGoster. Going back into an earlier book restores kulliTeferruatSira
	     * to count-1 so that the last hit there is shown.
	     */
	    void oncekiniGoster() {
			boolean normalGec=true;
	    	aramaVar = true;
			
			if (aramaKelimeleriSearch[0].ara_kelime1[0] > 0) {

				if (kelimeBul(0, Cumle.cumleBasiSearch-2, 0, KulliAramaVars.kesmeChecked1, KulliAramaVars.tamKelimeChecked1, KulliAramaVars.paragrafAramaVar1, KulliAramaVars.herhangiBirKelime1,true)) {
					aramaGoster(true,20);
					if (KulliAramaVars.kulliSonuclari != null)
						KulliAramaVars.kulliTeferruatSira--;
					normalGec=false;
				}
				else if (KulliAramaVars.kulliSonuclari != null  && KulliAramaVars.kulliKitapSira > 0) {
					KulliAramaVars.kulliKitapSira--;

					String teferruat = KulliAramaVars.kulliSonuclari[KulliAramaVars.kulliKitapSira];
					teferruat = teferruat.substring(teferruat.indexOf('(')+1, teferruat.indexOf(')'));

					String kName = KulliAramaVars.kulliSonuclari[KulliAramaVars.kulliKitapSira];
					kName = kName.substring(0, kName.indexOf('('));
					String dosyaAdi = statikler.fileNameBul(kName)+".and";
					// parseInt throws if the text between the parentheses is not a number.
					KulliAramaVars.kulliTeferruatSira = Integer.parseInt(teferruat)-1;
					KitapSayfaActivityNew.this.yeniKitapAc(dosyaAdi, kName, false, true);

					aramaSpinnerInit = true;

					aramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);
				}
				else {
					Toast.makeText(context, getResources().getString(R.string.kulli_arama_actitivty_10), Toast.LENGTH_SHORT).show();
					kelimeBul(Cumle.cumleBasiSearch, 0, KulliAramaVars.kesmeChecked1, KulliAramaVars.tamKelimeChecked1, KulliAramaVars.paragrafAramaVar1, KulliAramaVars.herhangiBirKelime1,true);
					aramaGoster(true,20);
					normalGec=false;
				}
				}
			else {
				
				if (arapcaKelimeBul(aramaKelimeleriSearch,aramaKelimeleriSearch[0].skip, 0, Cumle.cumleBasiSearch-2, 0,KulliAramaVars.boslukChecked1,KulliAramaVars.kelimeBasChecked1,arabiAramaTamKelime,true)) {
					aramaGoster(true,20);
					if (KulliAramaVars.kulliSonuclari != null)
						KulliAramaVars.kulliTeferruatSira--;
					normalGec=false;
				}
				else if (KulliAramaVars.kulliSonuclari != null  && KulliAramaVars.kulliKitapSira > 0) {
					KulliAramaVars.kulliKitapSira--;

					String teferruat = KulliAramaVars.kulliSonuclari[KulliAramaVars.kulliKitapSira];
					teferruat = teferruat.substring(teferruat.indexOf('(')+1, teferruat.indexOf(')'));

					String kName = KulliAramaVars.kulliSonuclari[KulliAramaVars.kulliKitapSira];
					kName = kName.substring(0, kName.indexOf('('));
					String dosyaAdi = statikler.fileNameBul(kName)+".and";
					KulliAramaVars.kulliTeferruatSira = Integer.parseInt(teferruat)-1;
					KitapSayfaActivityNew.this.yeniKitapAc(dosyaAdi, kName, false, true);

					aramaSpinnerInit = true;

					arapcaAramaBasla(KulliAramaVars.kulliAramaKelime, KulliAramaVars.kulliTeferruatSira);
				}
				else {
					Toast.makeText(context, getResources().getString(R.string.kulli_arama_actitivty_10), Toast.LENGTH_SHORT).show();
					// Unlike the forward wrap, this call passes false as the last argument.
					arapcaKelimeBul(Cumle.cumleBasiSearch, 0, KulliAramaVars.boslukChecked1, KulliAramaVars.kelimeBasChecked1,arabiAramaTamKelime, false);
					aramaGoster(true,20);
					normalGec=false;
				}
			}
			
			aramaYerSayisiniTazele(normalGec);
		}
		

		
		/**
		 * Collects every match of the first search word between arandiIndx and k, then picks the
		 * one whose relative position in that range best fits percent.
		 */
		boolean osmToLatKelimeBul(AramaKelimeType[] arananKelimeler, int skip[], int arandiIndx, int k, float percent) {
			
			List<Integer> bulunanlar =  new ArrayList<Integer>();
			int aramaIndx = arandiIndx;
			
			do {
				foundSonIndx = -1;

				aramaIndx = first_search(buff, skip, aramaIndx, k, arananKelimeler[0], true,1, false);
				// A match exactly at offset 0 counts as a miss and also ends the loop.
				if (aramaIndx > 0) {
					bulunanlar.add(aramaIndx);
					aramaIndx = foundSonIndx;
				}
			}

			while (aramaIndx > 0 && foundSonIndx <= k);
			
			if (bulunanlar.size()==0) return false;

			else if (bulunanlar.size()==1) return kelimeBul(arandiIndx, k, 0, true, true, false, false, false);

			float h = k-arandiIndx;
			
			float fark = 1,yeniFark;
			int hangiIndx=0;
			
			// aralik icindeki oranı percent'e yakin olan bulunani sec
			while (true) {
				// Keeps advancing while the distance from percent does not grow. The loop assumes
				// the distances fall and then rise, so it stops at the first increase. For
				// example, with a range of 100, hits at 10, 45 and 80, and percent 0.5, the
				// distances are 0.4, 0.05 and 0.3, so the loop stops at the third hit and returns
				// index 1.
				yeniFark = Math.abs((bulunanlar.get(hangiIndx)-arandiIndx)/h - percent);

				if (!(yeniFark > fark)) {
					hangiIndx++;
					if (hangiIndx < bulunanlar.size()) {
						fark = yeniFark;
						continue;
					}
				}

				// hangiIndx has already moved one past the chosen hit, so the index passed is
				// hangiIndx-1.
				return kelimeBul(arandiIndx, k, hangiIndx-1, true, true, false, false, false);
			}
		}
		
	}

}
