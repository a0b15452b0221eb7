package com.ralvinor.okumaarabic;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.BaseFontArray;
import com.ralvinor.okumaarabic.genel.SayacClass;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements
		SplashComm, SpeechComm, View.OnClickListener, AdapterView.OnItemSelectedListener,
		SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator,
		CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm,
		AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
		AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
		AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface,
		SayacClass.SayacInterface {

	SharedPreferences mOkumaSettings;

	public class SampleView extends View {

		public int now_y_lugat;
		int atanSatirNo;

		public String fileName;
		String kName;
		byte[] buff;
		int fileSize;
		LinesTypeListe lines2;
		LinesTypeListe prevLines;

        int pIndxInner[] = new int[1];
		int interSatir;
		BaseFontArray osmBaseFont;
		int osmanlicaFontNo2;
		int ilkSatir_y;
		int upDownIstikamet = 0;

        int now_y;
		int formatTaraInnerIndx;

		int elleAltUStIlkDeltaY;
		int elleAltUstIlkSatirNo;
		int duzeltme;
		int duzeltmeAyar;
		int osmSize = 0;

		int ustYTemel = 0;
		public int oncekiUstY;
		public int kaydirmaY;
		LugatBas lugatBas = new LugatBas();

		/**
		 * The cached font array is rebuilt only when the font number or osmSize changes. The
		 * italic arrays share the normal and bold arrays instead of holding copies.
		 */
		BaseFontArray initOsmBaseArray(int osmanlicaFontNo2) {
			if (osmBaseFont == null
					|| osmBaseFont.fontNo != osmanlicaFontNo2
					|| osmBaseFont.fontSize != osmSize) {
				osmBaseFont = new BaseFontArray(osmanlicaFontNo2, osmSize);
				osmBaseFont.fontNormal = initOsmFontArraySifirla();
				osmBaseFont.fontBold = initOsmFontArraySifirla();
				osmBaseFont.fontItalic = osmBaseFont.fontNormal;
				osmBaseFont.fontBoldItalic = osmBaseFont.fontBold;
			}
			return osmBaseFont;
		}

		/**
		 * Returns a zero-filled table of 2930 widths. Java already zero-fills new arrays, so the
		 * loop only restates that.
		 */
		float[] initOsmFontArraySifirla() {
			float[] fArray = new float[2930];
			for (int i2 = 0; i2 < 2930; i2++)
				fArray[i2] = 0;
			return fArray;
		}

		float[] initOsmFontArray(int style) {
			return initOsmBaseArray(osmanlicaFontNo2).getArray(style);
		}

		/**
		 * The file name, book name and page index are read from the "OkumaPrefs" preferences
		 * before the file is loaded and the page is filled from p_indx.
		 */
		void linesDoldur() {
			mOkumaSettings = getSharedPreferences("OkumaPrefs", 0);

			fileName = mOkumaSettings.getString("Filename", "");
			kName = mOkumaSettings.getString("kName", "");

			pIndxInner[0] = mOkumaSettings.getInt("p_indx", 0);

			KitapSayfaActivityNew.this.settingsleriAl2();
			f_connection_ac();

			doldur_yazi(pIndxInner[0], false, false,false);
		}

		/**
		 * buff is cleared first. If loading fails it stays null, and fileSize keeps its previous
		 * value.
		 */
		void f_connection_ac() {
			buff=null;
			byte[] buff1;

			buff1 = f_connection_ac_inner(getContext(), fileName);
			if (buff1 != null)
			{
				buff = buff1;
				fileSize = buff.length;
			}


		}

		/**
		 * Returns the index just past the requested number of line ends counted from sayfaBasIndx.
		 * Files starting with "kuran" count -68 bytes as line ends, or, when arabCopMu is set,
		 * stop at the first '&' (38). The result is capped at buff.length.
		 */
		int sayfadaEnterSay(int sayfaBasIndx, int enterSayisi,
				boolean arabCopMu) {
			int enterCounter = 0;
			int tempIndx;

			if (fileName.startsWith("kuran")) {
				if (!arabCopMu) {
					tempIndx = sayfaBasIndx;
					while (tempIndx < buff.length
							&& enterCounter < enterSayisi) {
						if (buff[tempIndx] == -68)
							enterCounter++;
						tempIndx++;
					}
				} else {
					tempIndx = sayfaBasIndx;
					while (tempIndx < buff.length && buff[tempIndx] != 38) {
						tempIndx++;
					}
				}
			} else {
				tempIndx = sayfaBasIndx;
				while (tempIndx < buff.length && enterCounter < enterSayisi) {
					if (enterMi(buff[tempIndx]))
						enterCounter++;
					tempIndx++;
				}
			}
			return tempIndx;
		}

		/**
		 * Records which line is under the touch point and the touch offset inside it. kaydirma_yap
		 * uses these to keep that line under the finger.
		 */
		void duzeltmeHesapla() {
			elleAltUstIlkSatirNo = y_pixelToLineNo(now_y);
			elleAltUStIlkDeltaY = now_y
					- (kaydirmaY + lines2.getMadde(elleAltUstIlkSatirNo).lineUstY);
			duzeltme = 0;
			duzeltmeAyar = 0;

		}

		/**
		 * kaymaY is the finger travel since the last reload. A negative value means the content
		 * moves up, so lines are pulled in below. A positive value pulls earlier lines in above.
		 * upDownIstikamet holds the last direction: 0 is none, 1 is up, 2 is down. On the first
		 * move, or a reversal, the line reload is forced.
		 */
		void kaydirma_yap(boolean testSol) {
			int sayfaY;
            int kaymaY = now_y - now_y_lugat - duzeltme;


            if (kaymaY < 0) {
                // An empty page, or a page of at most three lines that already reaches the file
                // end, cannot scroll further.
                if (lines2.getSize() == 0
                        || (lines2.getSize() <= 3 && lines2.getSonMadde().satirSonIndx + 1 >= fileSize))
                    return;

                kaymaY *= -1;
                if (upDownIstikamet == 0) {
                    atanSatirNo = 0;
                    if (kaymaY >= (ilkSatir_y - ustYTemel)) {

                        nextSatirKaydir(kaymaY - ilkSatir_y);
                    }
                    elleAltUstIlkSatirNo -= atanSatirNo;
                    now_y_lugat = now_y;
                    if (testSol) {
                        sayfaY = now_y - oncekiUstY
                                - lines2.getMadde(elleAltUstIlkSatirNo).lineUstY;
                        duzeltmeAyar = elleAltUStIlkDeltaY - sayfaY;
                    }
                } else if (upDownIstikamet == 2) {
                    nextSatirKaydir(kaymaY - ilkSatir_y);
                    elleAltUstIlkSatirNo -= atanSatirNo;
                    now_y_lugat = now_y;
                } else {
                    if (kaymaY >= (ilkSatir_y - ustYTemel)) {
                        nextSatirKaydir(kaymaY - ilkSatir_y);
                        elleAltUstIlkSatirNo -= atanSatirNo;
                        now_y_lugat = now_y;
                    }
                }

                kaydirmaY = now_y - now_y_lugat
                        + oncekiUstY;

                // When testSol is set, duzeltme is the drift between the stored offset under the
                // finger and the actual one. It is subtracted so the touched line does not jump.
                if (testSol) {

                    sayfaY = now_y;
                    sayfaY -= lines2.getMadde(elleAltUstIlkSatirNo).lineUstY;
                    sayfaY -= kaydirmaY;

                    duzeltme = elleAltUStIlkDeltaY - sayfaY - duzeltmeAyar;
                    kaydirmaY -= duzeltme;
                }
                upDownIstikamet = 1;
                sw_invalidate();
                return;

            } else if (kaymaY > 0) {
                if (upDownIstikamet == 0) {
                    getPrevLines(kaymaY - ilkSatir_y,
                            lines2.getMadde(0).satirBasIndx - 1);
                    elleAltUstIlkSatirNo += atanSatirNo;
                    now_y_lugat = now_y;
                    if (testSol) {
                        sayfaY = now_y + ilkSatir_y - ustYTemel - oncekiUstY
                                - lines2.getMadde(elleAltUstIlkSatirNo).lineUstY;
                        duzeltmeAyar = elleAltUStIlkDeltaY - sayfaY;
                    }
                } else if (upDownIstikamet == 1) {
                    getPrevLines(kaymaY - ilkSatir_y,
                            lines2.getMadde(0).satirBasIndx - 1);
                    elleAltUstIlkSatirNo += atanSatirNo;
                    now_y_lugat = now_y;
                } else {

                    // Earlier lines are fetched only if the page does not already start at byte 0.
                    if (kaymaY >= (ilkSatir_y - ustYTemel)) {
                        if (lines2.getMadde(0).satirBasIndx > 0) {
                            getPrevLines(kaymaY - ilkSatir_y, lines2
                                    .getMadde(0).satirBasIndx - 1);
                            elleAltUstIlkSatirNo += atanSatirNo;
                            now_y_lugat = now_y;
                        }
                    }
                }

                kaydirmaY = now_y
                        - now_y_lugat
                        - (ilkSatir_y)
                        + (ustYTemel)
                        + oncekiUstY;



                if (testSol) {
                    sayfaY = now_y;
                    sayfaY -= lines2.getMadde(elleAltUstIlkSatirNo).lineUstY;

                    sayfaY -= kaydirmaY;

                    duzeltme = elleAltUStIlkDeltaY - sayfaY - duzeltmeAyar;

                    kaydirmaY -= duzeltme;
                }
                upDownIstikamet = 2;
                sw_invalidate();
            } else
                kaydirmaY = oncekiUstY;

		}

		// Scans back from startIndx to the nearest format marker and returns its format code.
		int formatTara(int startIndx) {
			int i = startIndx;

			this.formatTaraInnerIndx = -1;

			// buff and fileSize must describe the same loaded file. On a mismatch the user is
			// warned and format 0 is returned, leaving formatTaraInnerIndx at -1.
			if (fileSize != buff.length) {
				Toast.makeText(KitapSayfaActivityNew.this.getApplicationContext(),
						R.string.format_tara_hata, Toast.LENGTH_LONG).show();
				return 0;
			}

			// Clamps the start so the backward scan never reads past the buffer. For example, with
			// fileSize 500 and startIndx 520, the scan starts at 499.
			if (startIndx >= fileSize)
				startIndx = fileSize - 1;
			i = startIndx;

			boolean firstTurn = true;

			// Walks backward to the nearest marker byte. Index 0 is never examined as a marker, so
			// a scan that reaches the start falls through with i == 0.
			while (i > 0 && firstTurn) {
				while (i > 0) {
					if (buff[i] == 10 || buff[i] == '#' || buff[i] == '{'
							|| buff[i] == '}' || buff[i] == '<'
							|| buff[i] == '>' || buff[i] == -56
							|| buff[i] == -57 || buff[i] == -50
							|| buff[i] == -51 || buff[i] == -49
							|| buff[i] == -48 || buff[i] == -47
							|| buff[i] == 29 || buff[i] == 30 || buff[i] == 31
							|| buff[i] == '|' || buff[i] == 92
							|| buff[i] == -54 || buff[i] == '~'
							|| buff[i] == 127)
						break;
					i--;
				}
				// A newline followed by a space (or '%') and a space counts as a plain paragraph
				// start. It returns format 0 unless the nearest preceding '#', '{' or '}' is an
				// opening '{'. Any other newline is stepped over and the outer scan resumes.
				if (buff[i] == 10) {
					if (i < (buff.length - 3)
							&& ((buff[i + 1] == 32) || buff[i + 1] == '%')
							&& buff[i + 2] == 32) {
						int j = i - 1;
						while (j > 0) {
							if (buff[j] == '#' || buff[j] == '{'
									|| buff[j] == '}')
								break;
							j--;
						}
						if (buff[j] != '{') {
							formatTaraInnerIndx = j;
							return 0;
						}
					}
					i--;
				} else
					break;
			}

			if (buff[i] == '{' || buff[i] == -57) {
				formatTaraInnerIndx = i;
				return 1;
			}

			if (buff[i] == '<' || buff[i] == -51) {
				formatTaraInnerIndx = i;
				return 2;
			}

			if (buff[i] == 29) {
				formatTaraInnerIndx = i;
				return 6;
			}

			if (buff[i] == -49) {
				formatTaraInnerIndx = i;
				return 5;
			}

			if (buff[i] == 30 || buff[i] == -48) {
				formatTaraInnerIndx = i;
				return 3;
			}

			if (buff[i] == 31) {
				formatTaraInnerIndx = i;
				return 4;
			}

			if (buff[i] == -47) {
				formatTaraInnerIndx = i;
				return 10;
			}

			if (buff[i] == '|') {
				formatTaraInnerIndx = i;
				return 7;
			}

			// Markers that can open a bold run are checked by examineForBold. It can downgrade
			// them to 0 if a paragraph start lies between the marker and the requested position.
			if (buff[i] == 92 || buff[i] == -54 || buff[i] == '~'
					|| buff[i] == 127) {
				formatTaraInnerIndx = i;
				int i_new = i + 1;
				return examineForBold(i_new, startIndx, buff[i]);
			}

			// A '#' line is followed by a line that begins with a space, which is treated as plain
			// text. Otherwise the scan keeps going back past further lines to find an enclosing
			// format marker.
			if (buff[i] == '#') {
				int i1 = i + 1;
				while (!enterMi(buff[i1]))
					i1++;
				i1++;

				if (buff[i1] == 32) {
					formatTaraInnerIndx = i1;
					return 0;
				}
				while (i > 0) {
					if (buff[i] == '{' || buff[i] == '}' || buff[i] == '<'
							|| buff[i] == '>' || buff[i] == -56
							|| buff[i] == -57 || buff[i] == -52
							|| buff[i] == -53 || buff[i] == -50
							|| buff[i] == -51 || buff[i] == -49
							|| buff[i] == -48 || buff[i] == -47
							|| buff[i] == 29 || buff[i] == 30 || buff[i] == 31
							|| buff[i] == 92 || buff[i] == -54
							|| buff[i] == '~' || buff[i] == 127)
						break;
					if (enterMi(buff[i])) {
						int j = i + 1;
						while (buff[j] == '#') {
							while (!enterMi(buff[j]))
								j++;
						}
						if (buff[j] == 32) {
							formatTaraInnerIndx = j;
							return 0;
						}
					}
					i--;
				}
				if (buff[i] == 92 || buff[i] == -54 || buff[i] == '~'
						|| buff[i] == 127) {
					formatTaraInnerIndx = i;
					int i_new = i + 1;
					return examineForBold(i_new, startIndx, buff[i]);
				}
			}
			formatTaraInnerIndx = i;
			return 0;
		}

		/**
		 * Only -53 as the nearest marker selects Arabic. Every other marker, or reaching index 0,
		 * falls back to osmanlica.
		 */
		LatArabOsm osmArabFormatTara(int startIndx) {
			int i = startIndx;

			if (i >= buff.length)
				i = buff.length - 1;

			while (i > 0) {
				if (buff[i] == '#' || buff[i] == '{' || buff[i] == '}'
						|| buff[i] == '<' || buff[i] == '>' || buff[i] == -56
						|| buff[i] == -57 || buff[i] == -52 || buff[i] == -53
						|| buff[i] == -50 || buff[i] == -51 || buff[i] == -49
						|| buff[i] == -48 || buff[i] == -47 || buff[i] == 29
						|| buff[i] == 30 || buff[i] == 31 || buff[i] == '|'
						|| buff[i] == 92 || buff[i] == -54 || buff[i] == '~'
						|| buff[i] == 127)
					break;
				i--;
			}
			if (buff[i] == -53) {
				return LatArabOsm.arab;
			}
			return LatArabOsm.osmanlica;
		}

		int examineForBold(int startIndx_b, int startIndx, byte b_getir) {
			int i = startIndx_b;


			// If the requested position itself is a paragraph start, meaning a space or -126
			// directly after an enter byte, the format ends there and the result is 0.
			if ((buff[startIndx] == 32 || buff[startIndx] == -126)
					&& enterMi(buff[startIndx - 1]))
				return 0;

			while (i < (startIndx - 1)) {
				if (enterMi(buff[i])) {
					if (buff[i + 1] == 32 || buff[i + 1] == -126)
						return 0;
				}
				i++;
			}

			// The result depends on which marker opened the run: '~' gives 9, 127 gives 8, and 92
			// or -54 give 5.
			if (b_getir == '~')
				return 9;
			else if (b_getir == 127)
				return 8;
			return 5;
		}

		/**
		 * Converts the scroll offset into whole lines moved to prevLines, so the page restarts at
		 * the first visible line. oncekiUstY keeps the leftover pixel offset.
		 */
		void elleSatirInit() {
			int sayfaY = Math.abs(kaydirmaY);

			prevLinesTypeListeOlustur();


			if (sayfaY > lines2.getMadde(0).satirGenisligi) {

				int temp2 = 0;
				int i = 0;
				while (i < lines2.getSize() && temp2 < sayfaY) {
					temp2 += lines2.getMadde(i).satirGenisligi;
					i++;
				}
				i--;
				oncekiUstY = temp2 - lines2.getMadde(i).satirGenisligi - sayfaY;

				for (int i2 = 0; i2 < i; i2++) {
					prevLines.addMadde(lines2.getMadde(0));
					lines2.removeMaddeSade(0);
				}

			} else
				oncekiUstY = kaydirmaY;
			doldur_yazi(lines2.getMadde(0).satirBasIndx, false, true,false);

		}

		/**
		 * Moves lines from prevLines to the top of lines2 until the requested height is covered.
		 * The prevLines cache is rebuilt if it no longer ends right before the first shown line.
		 * It returns the negative remainder when the file start was reached, otherwise 0.
		 * atanSatirNo counts the lines added.
		 */
		int getPrevLines(int kaydirmaY, int sayfaBitisIndx) {
			atanSatirNo = 0;

			if (prevLines == null
					|| (prevLines.getSize() > 0 && prevLines.getSonMadde().satirSonIndx != lines2
							.getMadde(0).satirBasIndx - 1))
				prevLinesTypeListeOlustur();

			if (prevLines.getSize() == 0)
				prewLinesDoldur(prevLines, sayfaBitisIndx);
			if (prevLines.getSize() == 0)
				return 0;

			do {
				lines2.addMadde(0,prevLines.getSonMadde());
				atanSatirNo++;

				prevLines.removeMaddeSade(prevLines.getSize() - 1);
				kaydirmaY -= lines2.getMadde(0).satirGenisligi;
				if (kaydirmaY > 0 && prevLines.getSize() == 0)
					prewLinesDoldur(prevLines, lines2.getMadde(0).satirBasIndx - 1);
			} while (kaydirmaY > 0 && prevLines.getSize() > 0);

			linesTipleri(lines2, true);

			sayfaSetTitle(this);

			ilkSatir_y = ustYTemel + lines2.getMadde(0).satirGenisligi;

			int kalanY = kaydirmaY + this.kaydirmaY;
			if (kalanY < 0)
				return kalanY;
			else
				return 0;
		}

		/**
		 * Returns " " when the word is empty or the line index is past the page.
		 */
		String lugatStringYap(String lugatWord, int lineIndex) {
            String lugatMetin=" ";

			if (lugatWord != null && lugatWord.length() > 0
					&& lineIndex < lines2.getSize())
				lugatMetin = lugatStringYapInner(fileName,lugatWord);
            return lugatMetin;
		}

		/**
		 * Finds the line containing pixel y and stores its top, bottom and index in lugatBas. The
		 * bottom excludes the inter-line gap. A y above the first line maps to line 0.
		 */
		int boyaSatirNoBul(float y) {
			int i = 0;
			int tempY = kaydirmaY + ustYTemel;
			int defaultIntervalDiff = satirArasiHesapla(interSatir);
			int satirNoInner = 0;

			lugatBas.lugat_boyama_y1 = tempY;

			while (tempY < y && satirNoInner < lines2.getSize()) {
				lugatBas.lugat_boyama_y1 = tempY;
				tempY += lines2.getMadde(satirNoInner).satirGenisligi;
				satirNoInner++;
			}

			if (satirNoInner > 0) {
				lugatBas.lugat_boyama_y2 = tempY - defaultIntervalDiff;
				satirNoInner = satirNoInner - 1;
				lugatBas.lugat_satir_no = satirNoInner;
				i = satirNoInner;
			} else {
				lugatBas.lugat_boyama_y2 = lines2.getMadde(0).satirGenisligiSade;
				i = 0;
				lugatBas.lugat_satir_no = i;
			}
			return i;
		}

		/**
		 * Returns the neighbouring word for right-to-left text: the next entry in the words list,
		 * or the first word of the previous line. Words touching a line end become empty. The
		 * characters are reversed for lookup.
		 */
		String osmOncekiKelimeAl() {
			int linesNo_kelime_no = lugatBas.lugat_kelime_no;

			String resultWord = "";
			if (linesNo_kelime_no < lines2.getMadde(lugatBas.lugat_satir_no).words
					.size() - 1) {
				resultWord = lines2.getMadde(lugatBas.lugat_satir_no).words
						.get(lugatBas.lugat_kelime_no + 1).trimmedWordText;
			} else if (lugatBas.lugat_satir_no > 0)
				resultWord = lines2.getMadde(lugatBas.lugat_satir_no - 1).words
						.get(0).trimmedWordText;

			if (ilkHarfEnterMi(resultWord) || sonHarfEnterMi(resultWord))
				resultWord = "";

			StringBuilder resultBuilder = new StringBuilder(resultWord);
			resultBuilder = resultBuilder.reverse();
			return resultBuilder.toString();
		}

		/**
		 * This is the mirror of osmOncekiKelimeAl. It takes the previous entry, or the last word
		 * of the following line, reversed.
		 */
		String osmSonrakiKelimeAl() {
			int linesNo_kelime_no = lugatBas.lugat_kelime_no;
			String resultWord = "";

			if (linesNo_kelime_no > 0
					&& lugatBas.lugat_kelime_no <= lines2.getMadde(
							lugatBas.lugat_satir_no).words.size()) {
				resultWord = lines2.getMadde(lugatBas.lugat_satir_no).words
						.get(lugatBas.lugat_kelime_no - 1).trimmedWordText;
			} else if (lugatBas.lugat_satir_no < lines2.getSize() - 1)
				resultWord = lines2
						.getMadde(lugatBas.lugat_satir_no + 1).words
						.get(lines2.getMadde(lugatBas.lugat_satir_no + 1).words
								.size() - 1).trimmedWordText;

			if (ilkHarfEnterMi(resultWord) || sonHarfEnterMi(resultWord))
				resultWord = "";

			StringBuilder resultBuilder = new StringBuilder(resultWord);
			resultBuilder = resultBuilder.reverse();
			return resultBuilder.toString();
		}

	}

}
