package com.ralvinor.okumaarabic;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.SayacClass;
import com.ralvinor.okumaarabic.genel.TemaGrup;
import java.util.List;
import java.util.Locale;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements
		SplashComm, SpeechComm, View.OnClickListener, 
		AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator,
		CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm,
		AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface, AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface, AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface, SayacClass.SayacInterface {


	public static class DrawableVars {
		static Drawable kitap_mark, kitap_mark2, not_mark, prog_mark, prog_mark2, textSelectDrawable, golgeDrawable, ilkAcilisKitapResmi, closeDrawable1, sayfaYonIsaretiDrawableSag, sayfaYonIsaretiDrawableSol, sayfaYonIsaretiDrawableSagGece, sayfaYonIsaretiDrawableSolGece;
	}

	Locale locale;

	int noOfOpenedWindow = 1;

	Handler handler;
	Runnable rn_kaydirPopupDismiss;

	SampleView sw;

	SharedPreferences mOkumaSettings;

	static float metricsDensity;
	static boolean gunduzModu=true;

	LinearLayout mainLinearContainer;
	
	PopupWindow kaydirmaPopupWindow;

	PopupWindow secimPopupWindow;

	TextView kaydirmaCurrHizText;
	ImageButton kaydirmaDurBasla;
	ImageButton kaydirmaGizle;
	SeekBar kaydirmaHizAyar;
	int kaydirmaZaman, kaydirmaPixel;

	DersNotData dersNotClass;

	public class SampleView extends View {

		public String fileName;
		public int kaydirmaY;
		public int screenW;
		int screenH;
		Typeface times;
		Typeface timesBold;
		Typeface timesItalic;
		Typeface timesBoldItalic;
		Typeface arapca;
		Typeface arapcaBold;
		Typeface arapcaHareke;
		Typeface arapcaBoldHareke;
		Typeface osmanFont;
		Typeface osmanBold;
		final Runnable rn;
		LinesTypeListe lines2;
		int swNo, vurguSatirNo1, vurguSatirNo2, sonOkY, basOkY;
		int isaretNo, isaretNoEski;
		boolean kaydirmaSuruyor;
		List<View> secimPopupSecimIlkGrup, secimPopupSecimArray;
		Button bt_dersNotEkle, bt_secimVurgula, bt_secimAramaYap, bt_secimPopupVurguKaldir;



		void secimPopupGosterGizle (int menuNo) {
			if (menuNo==1) {
				secimPopupGosterGizleInner (secimPopupSecimIlkGrup, true);
				secimPopupGosterGizleInner (secimPopupSecimArray, false);
			}
			else if (menuNo==2) {
				secimPopupGosterGizleInner (secimPopupSecimIlkGrup, false);
				secimPopupGosterGizleInner (secimPopupSecimArray, true);
			}
			if (dersNotClass!=null) {
				bt_dersNotEkle.setVisibility(View.VISIBLE);
				dersNotClass.img_ekle_var.setVisibility(View.VISIBLE);
				dersNotClass.imbOncekiMehaz.setVisibility(View.GONE);
				dersNotClass.imbSonrakiMehaz.setVisibility(View.GONE);
				int height=(int)(60*metricsDensity);
				// With notes active, the note popup shrinks to a 60 dp square centered vertically
				// at x = deviceWidht.
				dersNotClass.dersNotPopup.update(deviceWidht,(deviceHeight-height)/2,height, height);
			} else bt_dersNotEkle.setVisibility(View.GONE);
		}

		void popupSecimMenuGoster (boolean popupMenuGoster) {

			secimPopupGosterGizle(popupMenuGoster? 1 : 2);

			int vurguRenk = mOkumaSettings.getInt("vurguRenkRGB4", 1);

			Bitmap metinMark = BitmapFactory.decodeResource(getResources(), gunduzModu ? R.drawable.highlight_metin_r : R.drawable.highlight_metin_r_beyaz).copy(Bitmap.Config.ARGB_8888, true);
			int[] allpixels = new int[metinMark.getHeight() * metinMark.getWidth()];
			// The decoded bitmap is copied as mutable ARGB_8888 because setPixels below needs a
			// mutable bitmap.
			metinMark.getPixels(allpixels, 0, metinMark.getWidth(), 0, 0, metinMark.getWidth(), metinMark.getHeight());


			// A stored value of 1 means no color has been chosen, so a computed default is used
			// instead.
			if (vurguRenk == 1){
				vurguRenk = renkBelirle3(false);
			}

			// kırmızı pikseller vurgu rengine boyanır
			for (int i=0;i<metinMark.getHeight() * metinMark.getWidth();i++) {
				int pix=allpixels[i];
				// Only the RGB part is compared, so pure red pixels are repainted at any alpha.
				// The replacement takes vurguRenk as a whole, including its own alpha.
				if ((pix & 0xFFFFFF)==0xFF0000) allpixels[i]=vurguRenk;
			}

			metinMark.setPixels(allpixels, 0, metinMark.getWidth(), 0, 0, metinMark.getWidth(), metinMark.getHeight());

			BitmapDrawable highlightDrawable = new BitmapDrawable(getResources(), metinMark);
			bt_secimVurgula.setCompoundDrawablesWithIntrinsicBounds(null, highlightDrawable, null,null);



			int[] secUstAsamaVurgulariNo = basiliYerdekiVurguNo();


			// The remove-highlight button shows when several highlights are under the press, or
			// when the single one is not a meal highlight. The index [0] is read only after the
			// null check.
			if (secUstAsamaVurgulariNo!=null && (secUstAsamaVurgulariNo.length>1 || !lines2.sayfaVurgulari.get(secUstAsamaVurgulariNo[0]).mealMi)) bt_secimPopupVurguKaldir.setVisibility(View.VISIBLE);
			else bt_secimPopupVurguKaldir.setVisibility(View.GONE);

			Drawable drSearch = ContextCompat.getDrawable(getApplicationContext(), gunduzModu ? R.drawable.vector_search : R.drawable.vector_searh_beyaz);

			bt_secimAramaYap.setCompoundDrawablesWithIntrinsicBounds(null, drSearch, null,null);
			bt_secimAramaYap.setText(R.string.dialog_qlugat_ara);

			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);


			// The icons are set first, so they are updated even when the popup window has not been
			// created.
			if (secimPopupWindow==null) return;

			int pc[] = new int[2];
			getLocationOnScreen(pc);
			int ssW = screenW;
			int ssH = screenH;


			int popupH = (int) getResources().getDimension(R.dimen.altpanelHeight);
			if (popupMenuGoster) {
				secimPopupWindow.setWidth(ssW);
				secimPopupWindow.showAtLocation(this, Gravity.NO_GRAVITY, 0, ssH + pc[1] - popupH);
			}

			else {
				int popupW = (int) (480 * metrics.density);
				if (popupW>ssW) popupW = ssW;
				int popupY;

				Log.d("aqw", "isaret:" + isaretNo + "  eskiIsaret:" + isaretNoEski + "  vurguSatirNo1:" + vurguSatirNo1 + "  vurguSatirNo2:" + vurguSatirNo2);

				// isaretNoEski of 1 or less anchors the popup at the start of the selection.
				// Larger values anchor it at the end.
				if (isaretNoEski<=1) {
					popupY = lines2.getMadde(vurguSatirNo1).lineUstY + kaydirmaY;
					// The popup goes 1.5 popup heights above the first selected line if it still
					// fits on screen. Otherwise it goes under the start marker, or under the end
					// marker when that would overlap it.
					if (popupY+pc[1] >= popupH * 3 / 2) {
						popupY = popupY - popupH * 3 / 2;
					} else {
						// son ok işaretiyle çakışma kontrolü
						int tmpY = basOkY + DrawableVars.textSelectDrawable.getIntrinsicHeight() + popupH / 2;
						if ((tmpY <= sonOkY && tmpY + popupH >= sonOkY) || (tmpY >= sonOkY && tmpY <= sonOkY + DrawableVars.textSelectDrawable.getIntrinsicHeight())) {
							popupY = sonOkY + DrawableVars.textSelectDrawable.getIntrinsicHeight() + popupH / 2;
						} else
							popupY = basOkY + DrawableVars.textSelectDrawable.getIntrinsicHeight() + popupH / 2;
					}
				} else {
					popupY = sonOkY + DrawableVars.textSelectDrawable.getIntrinsicHeight() + popupH / 2;
					// When the popup would run off the bottom under the end marker, it moves above
					// the last selected line. If that hits the start marker, it moves above the
					// first line instead.
					if (popupY + popupH > this.screenH) {
						popupY = lines2.getMadde(vurguSatirNo2).lineUstY + kaydirmaY - popupH * 3 / 2;
						// baş ok işaretiyle çakışma kontrolü
						if ((popupY <= basOkY && popupY + popupH >= basOkY) || (popupY >= basOkY && popupY <= basOkY + DrawableVars.textSelectDrawable.getIntrinsicHeight())) {
							popupY = lines2.getMadde(vurguSatirNo1).lineUstY + kaydirmaY - popupH * 3 / 2;
						}
					}
				}
				secimPopupWindow.setWidth(popupW);
				// The popup is centered horizontally. Its width is capped at 480 dp and at the
				// view width.
				secimPopupWindow.showAtLocation(this, Gravity.NO_GRAVITY, (ssW - popupW) / 2, popupY + pc[1]);
			}
		}

		void kaydirmaDialog (boolean duruldu) {
			// Returns early so a second tap does not stack another popup over a visible one.
			if (kaydirmaPopupWindow!=null && kaydirmaPopupWindow.isShowing()) return;
			// The slider panel is hidden while the scroll panel is open. The dismiss listener
			// shows it again.
			sliderPanelShowHideActual(false);

			int popupW = Math.min(mainLinearContainer.getWidth(), mainLinearContainer.getHeight());

			LayoutInflater inflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);

			View layout2 = inflater.inflate(gunduzModu ? R.layout.kaydirma_dialog : R.layout.kaydirma_dialog_gece, mainLinearContainer,
					false);

			kaydirmaPopupWindow = new PopupWindow(layout2, popupW, (int) (getResources().getDimension(R.dimen.altpanelKAydirmaHeight)));

	    	kaydirmaPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			kaydirmaPopupWindow.setOnDismissListener(() -> {
					sliderPanelShowHideActual(true);
			});

			ImageButton but2 = layout2
					.findViewById(R.id.imageButtonKaydirmaIptal);
			but2.setOnClickListener(KitapSayfaActivityNew.this);

			kaydirmaDurBasla = layout2
					.findViewById(R.id.imageButtonKaydirmaDevamDur);
			kaydirmaDurBasla.setOnClickListener(KitapSayfaActivityNew.this);

			kaydirmaGizle = layout2.findViewById(R.id.imageButtonGizle);
			kaydirmaGizle.setOnClickListener(KitapSayfaActivityNew.this);

			kaydirmaCurrHizText = layout2.findViewById(R.id.textViewKaydirmaPanelHiz);
			kaydirmaHizAyar = layout2.findViewById(R.id.seekBarKaydirmaHiz);
			kaydirmaHizAyar.setMax(100);

			kaydirmaHizAyar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Progress 0..100 maps to seekBarVal 1..201 (odd only). Below 100 the pixel
					// step drops by one every 20 units and the delay cycles 10..29 ms, e.g.
					// progress 30 gives 61, so 6-3=3 px every 61%20+10=11 ms. From 100 up the step
					// is 1 px and the delay grows, e.g. progress 60 gives 121, so 1 px every 31
					// ms.
					int seekBarVal = 2 * (int) (seekBar.getProgress() * 1) + 1;
					if (seekBarVal >= 100) {
						kaydirmaPixel = 1;
						kaydirmaZaman = seekBarVal - 100 + 10;
					} else {
						kaydirmaPixel = 6 - seekBarVal / 20;
						kaydirmaZaman = seekBarVal % 20 + 10;
					}
					// The shown number runs opposite to progress, so 100 means the fastest
					// setting.
					kaydirmaCurrHizText.setText(String.format(locale, "%d", 100 - progress));
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					// The auto-dismiss is cancelled while the user drags, so the panel stays open.
					handler.removeCallbacks(rn_kaydirPopupDismiss);
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// The auto-dismiss is re-armed for 10 s only while scrolling is running.
					if (kaydirmaSuruyor)
						handler.postDelayed(rn_kaydirPopupDismiss, 1000 * 10);
				}
			});

			// Inverts the seek-bar mapping to restore the saved speed, e.g. 3 px and 11 ms give
			// 20*3+11-10=61, halved to progress 30. Integer division loses the odd +1, so round
			// trips stay on the same progress.
			int prog=kaydirmaPixel>1 ? 20*(6-kaydirmaPixel)+kaydirmaZaman-10 : kaydirmaZaman+90;
			prog=(int) (prog/2.0f);
			kaydirmaHizAyar.setProgress(prog);
			int landsOffset=0;
			// In landscape the second view sits to the right of the first, so the popup is shifted
			// by one view width.
			if (getResources().getBoolean(R.bool.lands) && swNo==2) landsOffset=screenW;
	    	// Anchored to the bottom when this is the only or the second view. Otherwise it is
	    	// placed 48 dp below this view's height.
	    	if (noOfOpenedWindow == 1 || (noOfOpenedWindow == 2 && sw.swNo == 2))
				kaydirmaPopupWindow.showAtLocation(this,
						Gravity.BOTTOM, landsOffset+(screenW - popupW)/2, 0);
			else
				kaydirmaPopupWindow.showAtLocation(this,
						Gravity.NO_GRAVITY, landsOffset+(screenW - popupW)/2, (int) (screenH
								+ metricsDensity*48));

			// When scrolling is paused, the scroll runnable is removed and the play icon is shown.
			// The hide button is made invisible, not gone, so the layout keeps its size.
			if (duruldu) {
				kaydirmaSuruyor = false;
				handler.removeCallbacks(rn);

				kaydirmaDurBasla.setImageResource(gunduzModu ? R.drawable.vector_play : R.drawable.vector_play_beyaz);
				kaydirmaGizle.setVisibility(View.INVISIBLE);
				if (kaydirmaTuru == 1)
					samePage(false);
			} else {
				kaydirmaDurBasla.setImageResource(gunduzModu ? R.drawable.vector_pause : R.drawable.vector_pause_beyaz);
				kaydirmaGizle.setVisibility(View.VISIBLE);
			}
		}



		/**
		 * Maps a style (0 normal, 1 bold, 2 italic, 3 bold italic, 4 bold) and a text form (0
		 * Latin, 1 Arabic, 2 Ottoman) to a typeface. Arabic and Ottoman have no italic, so italic
		 * falls back to the regular or bold face. Unknown values fall back to the regular face of
		 * the form, and finally to times.
		 */
		Typeface styleAyarla (int stil, int textForm) {
			switch (stil) {
			case 0:
				switch (textForm) {
				case 0:
					return times;
				case 1:
					return arapca;
				case 2:
					return osmanFont;
				}
				break;
			case 1:
				switch (textForm) {
				case 0:
					return timesBold;
				case 1:
					return arapcaBold;
				case 2:
					return osmanBold;
				}
				break;
			case 2:
				switch (textForm) {
				case 0:
					return timesItalic;
				case 1:
					return arapca;
				case 2:
					return osmanFont;
				}
				break;
			case 3:
				switch (textForm) {
				case 0:
					return timesBoldItalic;
				case 1:
					return arapcaBold;
				case 2:
					return osmanBold;
				}
				break;
			case 4:
				switch (textForm) {
				case 0:
					return timesBold;
				case 1:
					return arapcaBold;
				case 2:
					return osmanBold;
				}
				break;
			}
			switch (textForm) {
			case 0:
				return times;
			case 1:
				return arapca;
			case 2:
				return osmanFont;
			}
			return times;
		}

		/**
		 * Styles 0 and 2 use the regular vowel-mark font. Every other style uses bold.
		 */
		Typeface harekeTypeBul (int stil) {
			return (stil==0 || stil==2) ? arapcaHareke : arapcaBoldHareke;
		}

		Typeface harekeTypeBulArab (int stil) {
			// Latin-theme files always use the regular vowel-mark font, whatever the style.
			if (OkumaBaseActivity.temaGrupNoAl(fileName)==TemaGrup.LATIN_TEMA) return arapcaHareke;
			else return (stil==0 || stil==2) ? arapcaHareke : arapcaBoldHareke;
		}

	}

}
