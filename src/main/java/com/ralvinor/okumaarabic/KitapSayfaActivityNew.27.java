package com.ralvinor.okumaarabic;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.LinesType;
import com.ralvinor.okumaarabic.genel.PaintClass;
import com.ralvinor.okumaarabic.genel.SayacClass;
import com.ralvinor.okumaarabic.genel.WordType;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm, View.OnClickListener,
        AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator,
        CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm,
        AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface,
        SayacClass.SayacInterface {
    static float metricsDensity;
    LinearLayout mainAramaAltPanel;
    LinearLayout mainLinearContainer;
    private SayacClass sayacClass;
    boolean ilkAcilisBarAyariVar = true;
    boolean aramaVar;
    boolean seslendirmeSecimVar;
    int osmLatSecimVarInt;
    boolean dipNotGizle;

    int ilkAcilis;

    sonBasariliKitapType sonBasariliKitap;

    public class SampleView extends View {
        int[] pIndxInner = new int[1];
        String kName;
        public String fileName;
        public int screenW;
        int screenH;
        public int leftX;
        public int rightX;
        int interSatir, interParag, formatTaraInnerIndx;
        byte[] buff;
        LinesTypeListe lines2;
        public PaintClass arabPaints[] = new PaintClass[7];
        public PaintClass osmPaints[] = new PaintClass[7];
        int ustYTemel = 0;
        boolean kaydirmaSuruyor;
        public int kaydirmaY;
        public boolean elleKaydirmaYapiliyor;
        int ilkSatir_y;
        int fileSize;
        boolean isSayfaTakipKaydirma;
        boolean isFling;
        boolean hasiyeAcKapaBasildi;

        void doldur_yazi_inner(byte[] kitapBuff, int kbasIndx, int fileSize, LinesTypeListe lines, boolean ustBosluk, boolean kontrolOnly, boolean isKaydirma, int kaydirmaY2, String fileName2, int paintType0) {
            int kaydirmaY;
            // With scroll type 0 and a scroll in progress, the top offset ustYTemel is ignored and
            // layout starts at y = 0.
            if (OkumaBaseActivity.kaydirmaTuru == 0 && kaydirmaSuruyor)
                kaydirmaY = 0;
            else
                kaydirmaY = ustYTemel;

            if (ustBosluk) {
                // ekranın altına taşan son satırları çıkar
                if (!kontrolOnly) {
                    // Trims trailing lines whose top edge falls below the screen, but always keeps
                    // at least one line so later getSonMadde calls have something to read.
                    while (lines2.getSize() > 1 &&
                            lines2.getSonMadde().lineUstY + kaydirmaY > screenH)
                        lines2.removeMaddeSade(lines2.getSize() - 1);
                }

                if (lines2.getSize() > 0) {
                    // Resumes reading right after the last kept line. When that line holds a
                    // single index (start == end), the same index is read again instead of
                    // skipping past it.
                    kbasIndx = lines2.getSonMadde().satirSonIndx + 1;
                    // son satır tek karakterliyse aynı indeksten devam et
                    if (kbasIndx > 0 && lines2.getSonMadde().satirBasIndx == lines2.getSonMadde().satirSonIndx)
                        kbasIndx--;
                }
            }

            // kbasIndx can arrive as -1, so the read position is clamped to 0.
            pIndxInner[0] = kbasIndx < 0 ? 0 : kbasIndx; //kbasIndx = -1 olabiliyor.

            if (paintType0 < 0)
                paintType0 = formatTara(pIndxInner[0]);

            osmArabTakip = LatArabOsm.latin;
            if (OkumaBaseActivity.kitapArabiFormatta(fileName2))
                osmArabTakip = osmArabFormatTara(pIndxInner[0]);

            int interSatir3 = satirArasiHesapla(interSatir);
            int interParag3 = paragArasiHesapla(interParag);
            LinesType lineType = new LinesType(
                    pIndxInner[0],
                    paintType0,
                    interSatir3,
                    interParag3);
            int totalInterLine = 0;
            int satHalIlk = 0, satHalIlk2 = 0;
            if (ustBosluk && lines2.getSize() > 0) {
                // The new lines go under the kept ones, so y starts below the last kept line's top
                // plus its height.
                kaydirmaY += lines2.getSonMadde().lineUstY + lines2.getSonMadde().satirGenisligi;
                satHalIlk = lines2.getMadde(0).satirGenisligi;
                if (lines2.getSize() > 1)
                    satHalIlk2 = lines2.getMadde(1).satirGenisligi;
                if (kontrolOnly)
                    totalInterLine = kaydirmaY2 + satHalIlk * 2 + satHalIlk2;
            }

            // A control-only pass stops early only on a negative screen height. A normal pass
            // stops once y is already past the screen.
            if (kontrolOnly) {
                if (screenH < 0)
                    return;
            } else if (kaydirmaY > screenH)
                return;

            // While scrolling, the height limit is lifted so lines keep being built past the
            // visible area.
            int screenH2 = isKaydirma ? Integer.MAX_VALUE : screenH;
            // A value of 2 lets a control-only pass overflow once: the first overflow sets it to 1
            // and the next one returns. A normal pass (0) returns on the first overflow.
            int taskMesaj = kontrolOnly ? 2 : 0;
            for (; pIndxInner[0] < fileSize; ) {
                WordType wordType = wordCekInner(pIndxInner, fileName, kitapBuff, tefekkurModu);
                int hasiyeBaslatKapatTaskSure = 0;

                if (wCh == 123 || wCh == -57 && (wordType.wordText.contains("\uC73B") || wordType.wordText.contains("\uC740"))) {
                    if (wordType.wordText.contains("[*]") || wordType.wordText.contains("\uC740\uC860\uC741")) {
                        boolean ilkAcilisYorumGizleTask = !aramaVar && mainAramaAltPanel.getVisibility() != View.VISIBLE && dipNotGizle;
                        if (ilkAcilisYorumGizleTask) {
                            if (wordType.wordText.contains("[*]"))
                                wordType.wordTextEkle(wordType.wordText.substring(0, wordType.wordText.length() - 1) + "}" + wordType.wordText.substring(wordType.wordText.length() - 1));
                            else
                                wordType.wordTextEkle("\uC85D" + wordType.wordText);
                            // Marks that the hidden span must be skipped up to its closing marker
                            // once this word is laid out.
                            hasiyeBaslatKapatTaskSure = 1;
                        }
                    } else {
                        boolean ilkAcilisMainSecim = OkumaBaseActivity.hasiyeGizle && osmLatSecimVarInt == 0 && aramaVar == false &&
                                seslendirmeSecimVar == false && mainAramaAltPanel.getVisibility() == View.GONE;
                        if (ilkAcilisMainSecim) {
                            if (OkumaBaseActivity.wCh == 123) {
                                wordType.wordTextEkle(wordType.wordText.substring(0, wordType.wordText.length() - 1) + "}" + wordType.wordText.substring(wordType.wordText.length() - 1));
                                hasiyeBaslatKapatTaskSure = 1;
                            } else if (OkumaBaseActivity.wCh == -57 && wordType.wordText.contains("\uC73B")) {
                                wordType.wordTextEkle("\uC85D" + wordType.wordText.trim());
                                hasiyeBaslatKapatTaskSure = 1;
                            }
                        }
                    }
                }

                if (wordType == null || wordType.wordText.equals(""))
                    return;

                // A word starting with two spaces, with wCh 0, resets to paint 0 unless paint 1 is
                // active. The other wCh values pick a fixed paint type.
                if (OkumaBaseActivity.wCh == 0 && wordType.wordText.startsWith("  ") && paintType0 != 1) {
                    lineType.paintType = (byte) (paintType0 = 0);
                }
                else if (OkumaBaseActivity.wCh == 123 || OkumaBaseActivity.wCh == -57) {
                    lineType.paintType = (byte) (paintType0 = 1);
                } else if (OkumaBaseActivity.wCh == '<' || OkumaBaseActivity.wCh == -51) {
                    lineType.paintType = (byte) (paintType0 = 2);
                } else if (OkumaBaseActivity.wCh == 29 || OkumaBaseActivity.wCh == -49) {
                    lineType.paintType = (byte) (paintType0 = 6);
                } else if (OkumaBaseActivity.wCh == '|') {
                    lineType.paintType = (byte) (paintType0 = 7);
                } else if (OkumaBaseActivity.wCh == 30 || OkumaBaseActivity.wCh == -48) {
                    lineType.paintType = (byte) (paintType0 = 3);
                } else if (OkumaBaseActivity.wCh == 31) {
                    lineType.paintType = (byte) (paintType0 = 4);
                } else if (OkumaBaseActivity.wCh == -47) {
                    lineType.paintType = (byte) (paintType0 = 10);
                }

                // Any word containing '#' is drawn with paint 0 whatever the current type is.
                wordType.paintNoAta(wordType.wordText.contains("#") ? 0 : paintType0);

                if (wordType.latinMi) {
                    wordType.latArabOsm = LatArabOsm.latin;
                    wordType.wordLenYerlestir(this);
                    if (wordType.trimmedWordText.equals("@")) {
                        int resimSayfaNo = Integer.parseInt(sayfayiBul(kitapBuff, wordType.p_indxBas));
                        // The image height is the smaller of half the screen and 200 × density.
                        // The density is cast to int first, so 2.75 becomes 2 and gives 400. With
                        // screenH = 1600 and density 3, the result is min(800, 600) = 600.
                        int imgHeightMax2 = ((screenH) / 2) >= (int) metricsDensity * 200 ? (int) metricsDensity * 200 : (screenH) / 2;
                        // The image word takes the full screen width, so it always sits on a line
                        // of its own.
                        wordType.wordLen = wordType.wordTrimmedLen = screenW;
                        lineType.wordEkle(wordType);
                        lineType.satirGenisligi = lineType.satirGenisligiSade = imgHeightMax2;
                        Bitmap bm = tarihceResimVerInner(resimSayfaNo, wordType.p_indxBas - 3);
                        // The width keeps the bitmap's aspect ratio at the capped height. A
                        // 300×200 bitmap at height 600 becomes 900×600.
                        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, (int) (1.0f * imgHeightMax2 * (bm.getWidth() * 1f / bm.getHeight())), imgHeightMax2, false);
                        lineType.satirBmp = resizedBitmap;
                        lineType.resimVar = true;
                    }
                    // When Arabic text is shown on separate lines and the current line is not
                    // Latin, that line is closed before this Latin word is placed.
                    if (OkumaBaseActivity.arabiAyriSatir && lineType.words.size() > 0 && lineType.latArabOsm != LatArabOsm.latin) {
                        // Overflow check used at every line close: the line must fit within the
                        // limit plus the allowance. The very first line is always accepted.
                        if (lines.getSize() >= 1 && lineType.satirGenisligiSade + kaydirmaY > screenH2 + totalInterLine)
                            if (taskMesaj == 2) taskMesaj = 1;
                            else return;
                        lines.addNewMadde(lineType);

                        // The first two closed line heights feed the control-only allowance. The
                        // second one counts only when it is the second line in the list.
                        if (satHalIlk == 0) {
                            satHalIlk = lineType.satirGenisligi;
                            if (kontrolOnly)
                                totalInterLine = kaydirmaY2 + satHalIlk * 2;
                        } else if (satHalIlk2 == 0 && lines.getSize() == 2) {
                            satHalIlk2 = lineType.satirGenisligi;
                            if (kontrolOnly)
                                totalInterLine += satHalIlk2;
                        }

                        kaydirmaY += lineType.satirGenisligi;
                        paintType0 = getFormatNoParagSonu(wCh, paintType0);
                        lineType = new LinesType(
                                lines.getSonMadde().satirSonIndx + 1,
                                paintType0,
                                interSatir3,
                                interParag3);
                    }
                    // An empty line always takes the word, even if the word is wider than the
                    // usable width, so one long word cannot stall the loop.
                    if (lineType.words.size() == 0 ||
                            lineType.totalLength + wordType.wordTrimmedLen < screenW - leftX - rightX) {
                        lineType.wordEkle(wordType);
                        paintType0 = getFormatNo(wCh, paintType0);
                    } else {
                        if (lines.getSize() >= 1 && lineType.satirGenisligiSade + kaydirmaY > screenH2 + totalInterLine)
                            if (taskMesaj == 2) taskMesaj = 1;
                            else return;
                        kaydirmaY += lineType.satirGenisligi;

                        lines.addNewMadde(lineType);
                        if (satHalIlk == 0) {
                            satHalIlk = lineType.satirGenisligi;
                            if (kontrolOnly)
                                totalInterLine = kaydirmaY2 + satHalIlk * 2;
                        } else if (satHalIlk2 == 0 && lines.getSize() == 2) {
                            satHalIlk2 = lineType.satirGenisligi;
                            if (kontrolOnly)
                                totalInterLine += satHalIlk2;
                        }
                        lineType = new LinesType(
                                lines.getSonMadde().satirSonIndx + 1,
                                paintType0,
                                interSatir3,
                                interParag3);
                        // The image word was already placed on the closed line, so it is not
                        // carried onto the new one.
                        if (!wordType.trimmedWordText.equals("@"))
                            lineType.wordEkle(wordType);
                        paintType0 = getFormatNo(wCh, paintType0);
                    }

                    // A word ending in a line break closes the line. Image words are excluded
                    // because their line was already handled.
                    if (OkumaBaseActivity.sonHarfEnterMi(wordType.wordText) && wordType.trimmedWordText.equals("@") == false) {
                        if (lines.getSize() >= 1 && lineType.satirGenisligiSade + kaydirmaY > screenH2 + totalInterLine)
                            if (taskMesaj == 2) taskMesaj = 1;
                            else return;
                        lines.addNewMadde(lineType);
                        if (satHalIlk == 0) {
                            satHalIlk = lineType.satirGenisligi;
                            if (kontrolOnly)
                                totalInterLine = kaydirmaY2 + satHalIlk * 2;
                        } else if (satHalIlk2 == 0 && lines.getSize() == 2) {
                            satHalIlk2 = lineType.satirGenisligi;
                            if (kontrolOnly)
                                totalInterLine += satHalIlk2;
                        }
                        paintType0 = getFormatNoParagSonu(wCh, paintType0);
                        kaydirmaY += lineType.satirGenisligi;
                        lineType = new LinesType(
                                lines.getSonMadde().satirSonIndx + 1,
                                paintType0,
                                interSatir3,
                                interParag3);
                    }

                }
                else {
                    // Once Osmanlı mode is active, every following non-Latin word uses the
                    // osmanlica setting and the Osmanlı paint set. A paint index outside that set
                    // falls back to 0.
                    if (osmArabTakip == LatArabOsm.osmanlica) {
                        wordType.wordTextEkle(textFuncs.nesihAyari(wordType.wordText, true));
                        wordType.latArabOsm = LatArabOsm.osmanlica;
                        if (wordType.paintNoReal >= osmPaints.length)
                            wordType.paintNoAta(0);
                    }
                    else {
                        // arabi formatlı kitapta bu işaretten sonrası osmanlıca
                        if (OkumaBaseActivity.kitapArabiFormatta(fileName) && wordType.wordText.contains("\uC85D"))
                            osmArabTakip = LatArabOsm.osmanlica;
                        wordType.wordTextEkle(textFuncs.nesihAyari(wordType.wordText, false));
                        wordType.latArabOsm = LatArabOsm.arab;
                        // Arabic words never use paint 1 or an index beyond arabPaints. Both fall
                        // back to 0.
                        if (wordType.paintNoReal >= arabPaints.length || wordType.paintNoReal == 1)
                            wordType.paintNoAta(0);
                    }

                    wordType.wordLenYerlestir(this);

                    // With separate lines enabled, a change between Arabic and Osmanlı closes the
                    // current line first.
                    if (OkumaBaseActivity.arabiAyriSatir && lineType.words.size() > 0 &&
                            ((wordType.latArabOsm == LatArabOsm.osmanlica && lineType.latArabOsm != LatArabOsm.osmanlica) ||
                                    (wordType.latArabOsm == LatArabOsm.arab && lineType.latArabOsm != LatArabOsm.arab))
                    ) {
                        if (lines.getSize() >= 1 && lineType.satirGenisligiSade + kaydirmaY > screenH2 + totalInterLine)
                            if (taskMesaj == 2) taskMesaj = 1;
                            else return;
                        lines.addNewMadde(lineType);

                        if (satHalIlk == 0) {
                            satHalIlk = lineType.satirGenisligi;
                            if (kontrolOnly)
                                totalInterLine = kaydirmaY2 + satHalIlk * 2;
                        } else if (satHalIlk2 == 0 && lines.getSize() == 2) {
                            satHalIlk2 = lineType.satirGenisligi;
                            if (kontrolOnly)
                                totalInterLine += satHalIlk2;
                        }
                        paintType0 = getFormatNoParagSonu(wCh, paintType0);
                        kaydirmaY += lineType.satirGenisligi;

                        lineType = new LinesType(
                                lines.getSonMadde().satirSonIndx + 1,
                                paintType0,
                                interSatir3,
                                interParag3);
                    }
                    if (lineType.totalLength + wordType.wordTrimmedLen < screenW - leftX - rightX) {
                        lineType.trimmedWordEkle(wordType);
                        paintType0 = getFormatNo(wCh, paintType0);
                    } else {
                        // An empty line takes an oversized word as it is, for the same reason as
                        // in the Latin branch.
                        if (lineType.words.size() == 0) {
                            lineType.wordEkle(wordType);
                            paintType0 = getFormatNo(wCh, paintType0);
                        } else {
                            if (lines.getSize() >= 1 && lineType.satirGenisligiSade + kaydirmaY > screenH2 + totalInterLine)
                                if (taskMesaj == 2) taskMesaj = 1;
                                else return;
                            kaydirmaY += lineType.satirGenisligi;

                            lines.addNewMadde(lineType);
                            if (satHalIlk == 0) {
                                satHalIlk = lineType.satirGenisligi;
                                if (kontrolOnly)
                                    totalInterLine = kaydirmaY2 + satHalIlk * 2;
                            } else if (satHalIlk2 == 0 && lines.getSize() == 2) {
                                satHalIlk2 = lineType.satirGenisligi;
                                if (kontrolOnly)
                                    totalInterLine += satHalIlk2;
                            }
                            lineType = new LinesType(
                                    lines.getSonMadde().satirSonIndx + 1,
                                    paintType0,
                                    interSatir3,
                                    interParag3);
                            lineType.wordEkle(wordType);
                            paintType0 = getFormatNo(wCh, paintType0);
                        }
                    }

                    if (OkumaBaseActivity.sonHarfEnterMi(wordType.wordText)) {
                        // The original break character is kept in the line text so that '\n' and
                        // '\r' stay distinguishable.
                        if (wordType.wordText.endsWith("\n"))
                            lineType.lineTextBuilder.append("\n");
                        else
                            lineType.lineTextBuilder.append("\r");

                        if (lines.getSize() >= 1 && lineType.satirGenisligiSade + kaydirmaY > screenH2 + totalInterLine)
                            if (taskMesaj == 2) taskMesaj = 1;
                            else return;
                        lines.addNewMadde(lineType);
                        if (satHalIlk == 0) {
                            satHalIlk = lineType.satirGenisligi;
                            if (kontrolOnly)
                                totalInterLine = kaydirmaY2 + satHalIlk * 2;
                        } else if (satHalIlk2 == 0 && lines.getSize() == 2) {
                            satHalIlk2 = lineType.satirGenisligi;
                            if (kontrolOnly)
                                totalInterLine += satHalIlk2;
                        }
                        paintType0 = getFormatNoParagSonu(wCh, paintType0);
                        kaydirmaY += lineType.satirGenisligi;
                        lineType = new LinesType(
                                lines.getSonMadde().satirSonIndx + 1,
                                paintType0,
                                interSatir3,
                                interParag3);
                    }
                }

                // gizlenen kısmın kapanış işaretinin sonrasına atla
                if (hasiyeBaslatKapatTaskSure == 1) {
                    // Skips the hidden span up to the first closing byte, then moves one past it.
                    // If no closing byte is found, the index ends past the buffer, which ends the
                    // loop.
                    int i = pIndxInner[0];
                    while (i < kitapBuff.length && kitapBuff[i] != '}' && kitapBuff[i] != -56)
                        i++;
                    pIndxInner[0] = i + 1;
                    // Text after a hidden span always restarts with paint 0.
                    paintType0 = 0;
                }
            }
            // Adds the unfinished last line when the text ends, so its words are not lost.
            if (lineType.words.size() > 0) {
                lines.addNewMadde(lineType);
            }
        }

        /**
         * No layout is done until a positive screen height is known.
         */
        void doldur_yazi(int indx, boolean ustBosluk, boolean isKontrolOnly, boolean isKaydirma) {
            if (screenH > 0) {
                doldur_yazi5(indx, fileSize, ustBosluk, isKontrolOnly, isKaydirma);
            }
        }

        void doldur_yazi5(int indx, int indx2, boolean ustBosluk, boolean isKontrolOnly, boolean isKaydirma) {
            if (screenH > 0) {
                if (OkumaBaseActivity.hasiyeGizle || dipNotGizle) {
                    formatTaraInnerIndx = -1;
                    // When notes or hashiye are being hidden and the start lies inside a paint-1
                    // span, the start moves to that span's opening index. The byte after the
                    // opening decides whether the span is a note or a hashiye.
                    if (formatTara(indx) == 1 && formatTaraInnerIndx > 0) {

                        boolean hasiyeBasladi = buff[formatTaraInnerIndx + 1] == '[' || buff[formatTaraInnerIndx + 1] == -6;
                        if ((hasiyeBasladi && dipNotGizle) || (hasiyeBasladi == false && OkumaBaseActivity.hasiyeGizle)) {
                            // After the toggle button is pressed, the start moves back 3 more
                            // bytes. The flag is cleared so this happens only once.
                            indx = formatTaraInnerIndx - (hasiyeAcKapaBasildi ? 3 : 0);
                            ustBosluk = true;
                            hasiyeAcKapaBasildi = false;
                        }
                    }
                }
                if (ustBosluk)
                    indx = duzgun_p_indx_bul(indx);

                // An out-of-range start, including a negative result of the adjustment above,
                // restarts the layout from the beginning of the file.
                if (indx < 0 || indx >= fileSize) indx = 0;
                // The current scroll offset is captured before it is reset, because the
                // control-only allowance needs the old value.
                int kaydirmaY2 = -kaydirmaY;
                if (isKaydirma == false)
                    kaydirmaY = 0;

                // A control-only pass appends to the existing list. Only a real layout starts a
                // new one.
                if (isKontrolOnly == false)
                    linesTypeListeOlustur();
                doldur_yazi_inner(
                        buff, indx, indx2,
                        lines2, isKontrolOnly, (kaydirmaTuru == 0 && kaydirmaSuruyor) || elleKaydirmaYapiliyor ||
                                isFling || isSayfaTakipKaydirma, false,
                        kaydirmaY2, fileName);
                linesTipleri(lines2, false);

                String yaziDetay = sayfayiBulInner();

                if (ilkAcilisBarAyariVar) {
                    sayfaSetTitle(this, "", "", "");
                    // On first open the title is blanked and then refilled 50 ms later. This
                    // happens only once because of the flag.
                    new Handler().postDelayed(() -> sayfaSetTitle(this), 50);
                    ilkAcilisBarAyariVar = false;
                } else
                    sayfaSetTitle(this);

                sonBasariliKitap.sonBasFileName = fileName;
                sonBasariliKitap.sonBaskName = kName;
                // Assumes the layout produced at least one line. The first line's start index is
                // stored as the last successful position.
                sonBasariliKitap.sonBasIndx = lines2.getMadde(0).satirBasIndx;

                this.ilkSatir_y = lines2.getMadde(0).satirGenisligi;
                // The top offset is added to the first line height only when no scroll is running.
                if (kaydirmaSuruyor == false)
                    this.ilkSatir_y += this.ustYTemel;

                // The counter is created once, on the first layout, and reused on later passes.
                if (sayacClass == null) {
                    sayacClass = new SayacClass(KitapSayfaActivityNew.this, fileName, KitapSayfaActivityNew.this.mainLinearContainer, ilkAcilis);
                }
                // sayfayiBulInner must return a numeric string, or parseInt throws.
                sayacClass.sayacPopupGoster(Integer.parseInt(yaziDetay));
            }
        }
    } // SampleView Class

}
