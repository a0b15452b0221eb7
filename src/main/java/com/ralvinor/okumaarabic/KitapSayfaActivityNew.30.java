package com.ralvinor.okumaarabic;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.AramaKelimeType;
import com.ralvinor.okumaarabic.genel.SayacClass;
import com.ralvinor.okumaarabic.genel.TeferruatKelimeYerleri;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm,
        View.OnClickListener, AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener,
        DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm,
        AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface, AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
        DersNotData.DersNotDataInterface, SayacClass.SayacInterface
{


    boolean arabiAramaTamKelime = false;

    TeferruatKelimeYerlerAdvanced mKelimeResult;

    private class TeferruatKelimeYerlerAdvanced {

        List<TeferruatKelimeYerleri> results = new ArrayList<>();
        int seciliNo = 0;
        TeferruatKelimeYerlerAdvanced()
        {
        }

        void mustakilKelimeSearchResultEkle(int iOffset, int iOffsetSon)
        {
            results.add(new TeferruatKelimeYerleri(iOffset, iOffsetSon));
        }

        int offsetVer(int iIndx)
        {
            return results.get(iIndx).offset;
        }
        int offsetSonVer(int iIndx)
        {
            return results.get(iIndx).offsetSon;
        }
    }

    public class SampleView extends View {

        byte[] buff;
        int fileSize;

        void mustakilResultsDoldur(boolean kesmeChecked, boolean tamKelimeChecked)
        {
            mKelimeResult = new TeferruatKelimeYerlerAdvanced();
            // foundSonIndx is shared state written by first_search; it is reset so a stale end
            // from an earlier search is not reused.
            foundSonIndx = -1;

            if (aramaKelimeleriSearch.length == 1)
            {
                int[] skip = aramaKelimeleriSearch[0].skip;
                int iTemp = first_search(buff, skip, 0, buff.length, aramaKelimeleriSearch[0], kesmeChecked, tamKelimeChecked ? 1 : 0, false);
                while (iTemp > -1) {
                    // A stored match covers offset to foundSonIndx inclusive, so the end is kept
                    // exclusive; e.g. a match at 10 with foundSonIndx 14 is stored as (10, 15).
                    mKelimeResult.mustakilKelimeSearchResultEkle(iTemp, foundSonIndx + 1);

                    // The next search starts one past the last matched byte, so matches never
                    // overlap and the loop always moves forward; it ends when first_search returns
                    // -1.
                    iTemp = first_search(buff, skip, foundSonIndx + 1, buff.length, aramaKelimeleriSearch[0], kesmeChecked, tamKelimeChecked ? 1 : 0, false);
                }
            }
            else {

                for (AramaKelimeType aKt : aramaKelimeleriSearch) {
                    int[] skip = aKt.skip;
                    int iTemp = first_search(buff, skip, 0, buff.length, aKt, kesmeChecked, tamKelimeChecked ? 1 : 0, false);
                    while (iTemp > -1) {
                        mKelimeResult.mustakilKelimeSearchResultEkle(iTemp, foundSonIndx + 1);

                        iTemp = first_search(buff, skip, foundSonIndx + 1, buff.length, aKt, kesmeChecked, tamKelimeChecked ? 1 : 0, false);
                    }
                }
                // results of several words are ordered by their offset
                Collections.sort(mKelimeResult.results, (yerleri, t1) -> {
                    if(yerleri.offset == t1.offset)
                        return 0;
                    else if (yerleri.offset > t1.offset)
                        return 1;
                    else
                        return -1;
                });
            }
        }

        /**
         * Only the first search word is used here; further entries in aramaKelimeleriSearch are
         * ignored for Arabic searches.
         */
        void mustakilResultsDoldurArapca(boolean boslukChecked, boolean bosluktaBaslamaliChecked, boolean tamKelimeChecked)
        {
            mKelimeResult = new TeferruatKelimeYerlerAdvanced();
            foundSonIndx = -1;

            int iTemp = arapca_first_search(buff, aramaKelimeleriSearch[0].skip, 0, buff.length, aramaKelimeleriSearch[0], boslukChecked, bosluktaBaslamaliChecked, tamKelimeChecked);
            while (iTemp > -1) {
                mKelimeResult.mustakilKelimeSearchResultEkle(iTemp, foundSonIndx + 1);

                iTemp = arapca_first_search(buff, aramaKelimeleriSearch[0].skip, foundSonIndx + 1, buff.length, aramaKelimeleriSearch[0], boslukChecked, bosluktaBaslamaliChecked, tamKelimeChecked);
            }
        }

        boolean kelimeBul(int position, int indx, boolean kesmeChecked, boolean tamKelimeChecked, boolean ozelArama, boolean veyaArama, boolean mustakilResultsKullan)
        {
            return kelimeBul(position, fileSize, indx, kesmeChecked, tamKelimeChecked, ozelArama, veyaArama, mustakilResultsKullan);
        }

        /**
         * Returns true when at least iIndx+1 matches are found in the range, counting from zero;
         * with mustakilResultsKullan the cached result list is used instead and seciliNo is set to
         * the chosen match.
         */
        boolean kelimeBul(final int startingAdress, final int endingAdress, final int iIndx, final boolean kesmeChecked1, final boolean tamKelimeChecked1, final boolean ozelArama, final boolean veyaArama, final boolean mustakilResultsKullan)
        {
            KulliAramaVars.kesmeChecked1 = kesmeChecked1;
            KulliAramaVars.tamKelimeChecked1 = tamKelimeChecked1;

            foundKelimeSira = 0;

            foundSonIndx = -1;
            // Several words without "or" search mode: each hit of the first word counts only if
            // cleverSearch accepts the other words around it.
            if ((aramaKelimeleriSearch.length > 1) && (!veyaArama)) {
                // When the range ends before the buffer end, every hit in the range is counted and
                // iIndx is ignored; otherwise counting stops once the iIndx-th accepted hit is
                // reached.
                if (endingAdress < buff.length) {
                    int kacKere = 0;
                    int iTemp = -1;
                    int pozisyon = startingAdress;
                    do {
                        iTemp = first_search(buff, skipSearch, pozisyon, endingAdress, aramaKelimeleriSearch[0], kesmeChecked1, tamKelimeChecked1 ? 1 : 0, false);
                        if (iTemp > -1) {
                            aramaKelimeleriSearch[0].offSet = iTemp;
                            // extraChar is the number of bytes matched beyond the word's own
                            // length, e.g. a hit at 10 ending at 15 for a 5-byte word gives
                            // 15-10-5+1 = 1.
                            aramaKelimeleriSearch[0].extraChar = foundSonIndx - iTemp - aramaKelimeleriSearch[0].lenKelime + 1;
                            aramaKelimeleriSearch[0].bulundu = true;
                            if (cleverSearch(buff, iTemp, foundSonIndx, kesmeChecked1, tamKelimeChecked1, ozelArama, mustakilResultsKullan))
                                kacKere++;
                        }
                        // The loop ends when first_search leaves foundSonIndx at -1 or 0, so that
                        // value must mark "no more matches".
                        pozisyon = foundSonIndx;
                    } while (pozisyon > 0);

                    return kacKere > 0;
                } else {
                    int kacKere = 0;
                    int iTemp = -1;
                    int pozisyon = startingAdress;
                    do {
                        iTemp = first_search(buff, skipSearch, pozisyon, endingAdress, aramaKelimeleriSearch[0], kesmeChecked1, tamKelimeChecked1 ? 1 : 0, false);
                        if (iTemp > -1) {
                            aramaKelimeleriSearch[0].offSet = iTemp;
                            aramaKelimeleriSearch[0].extraChar = foundSonIndx - iTemp - aramaKelimeleriSearch[0].lenKelime + 1;
                            aramaKelimeleriSearch[0].bulundu = true;
                            if (cleverSearch(buff, iTemp, foundSonIndx, kesmeChecked1, tamKelimeChecked1, ozelArama, mustakilResultsKullan))
                                kacKere++;
                        }
                        pozisyon = foundSonIndx;
                    } while ((kacKere <= iIndx) && (pozisyon > 0));

                    return kacKere > iIndx;

                }
            } else {
                if (mustakilResultsKullan) {

                    // The cached result list is built once and reused until mKelimeResult is
                    // cleared, so later calls with other check boxes still see the first search's
                    // results.
                    if(mKelimeResult == null)
                        mustakilResultsDoldur(kesmeChecked1, tamKelimeChecked1);

                    if (mKelimeResult.results.size() == 0) return false;
                    // The range is rejected when it lies wholly after the last match or before the
                    // first; the list is sorted by offset, so the ends bound all matches.
                    if (startingAdress > mKelimeResult.offsetVer(mKelimeResult.results.size() - 1)) {
                        return false;
                    }
                    if (endingAdress < mKelimeResult.offsetVer(0)) {
                        return false;
                    }

                    mKelimeResult.seciliNo = 0;
                    // A positive iIndx selects the match by number directly; it is not checked
                    // against the list size here.
                    if (iIndx > 0) {
                        mKelimeResult.seciliNo = iIndx;
                    } else if (startingAdress > 0) {
                        int iii = 0;
                        // Selects the first match at or after startingAdress; if none is found
                        // seciliNo stays 0.
                        while ((iii < mKelimeResult.results.size()) && (startingAdress > mKelimeResult.offsetVer(iii)))
                            iii++;
                        if (iii < mKelimeResult.results.size())
                            mKelimeResult.seciliNo = iii;

                    } else if (endingAdress < buff.length) {
                        // With no start given, selects the last match at or before endingAdress,
                        // walking back from the end.
                        int iii = mKelimeResult.results.size() - 1;
                        while ((iii >= 0) && (endingAdress < mKelimeResult.offsetVer(iii))) {
                            iii--;
                        }
                        if (iii >= 0)
                            mKelimeResult.seciliNo = iii;
                    }
                    return true;
                } else {
                    int kacKere = 0;
                    if (!veyaArama) {
                        int iTemp = -1;
                        int pozisyon = startingAdress;
                        do {
                            iTemp = first_search(buff, skipSearch, pozisyon, endingAdress, aramaKelimeleriSearch[0], kesmeChecked1, tamKelimeChecked1 ? 1 : 0, false);
                            if (iTemp > -1) {
                                aramaKelimeleriSearch[0].offSet = iTemp;
                                aramaKelimeleriSearch[0].extraChar = foundSonIndx - iTemp - aramaKelimeleriSearch[0].lenKelime + 1;
                                aramaKelimeleriSearch[0].bulundu = true;
                                if (cleverSearch(buff, iTemp, foundSonIndx, kesmeChecked1, tamKelimeChecked1, ozelArama, false))
                                    kacKere++;
                            }
                            pozisyon = foundSonIndx;
                        } while ((kacKere <= iIndx) && (pozisyon > 0));
                    } else {
                        int iTemp = -1;
                        int pozisyon = startingAdress;
                        do {
                            // In "or" mode any of the words may match; foundKelimeSira tells which
                            // one, and its offset is recorded.
                            iTemp = first_searchVeya(buff, skipSearch, pozisyon, endingAdress, aramaKelimeleriSearch, kesmeChecked1, tamKelimeChecked1);
                            if (iTemp > -1) {
                                aramaKelimeleriSearch[foundKelimeSira].offSet = iTemp;
                                aramaKelimeleriSearch[foundKelimeSira].extraChar = foundSonIndx - iTemp - aramaKelimeleriSearch[foundKelimeSira].lenKelime + 1;
                                kacKere++;
                            }
                            // Unlike the other loops this resumes one past the match end, so
                            // pozisyon stays positive even when foundSonIndx is 0, and the loop
                            // relies on kacKere or foundSonIndx being -1 to stop.
                            pozisyon = foundSonIndx + 1;
                        } while ((kacKere <= iIndx) && (pozisyon > 0));
                    }
                    // indx is left holding the offset of the last word found, even when the
                    // requested count was not reached.
                    indx = aramaKelimeleriSearch[foundKelimeSira].offSet;

                    return kacKere > iIndx;
                }
            }
        }


        /**
         * Finds the first word in the range, first requiring it to start at a word start, then
         * without that rule, and picks the hit whose relative position best matches orantemp (0 =
         * range start, 1 = range end).
         */
        boolean latToOsmKelimeAra(AramaKelimeType[] aKelimeleri, int[] skipTbl, int iBindx, int iEindx, float orantemp) {
            List<Integer> iOffsetleri = new ArrayList();
            int indx = iBindx;
            do {
                foundSonIndx = -1;
                indx = arapca_first_search(buff, skipTbl, indx, iEindx, aKelimeleri[0], false, true, true);
                // A hit at offset 0 is treated as not found, because 0 is also the stop value of
                // this loop.
                if (indx > 0) {
                    iOffsetleri.add(indx);
                    indx = foundSonIndx;
                }
            } while ((indx > 0) && (foundSonIndx <= iEindx));

            if (iOffsetleri.size() == 0) {
                //bulunamadi
                foundSonIndx = -1;

                indx = iBindx;
                do {
                    foundSonIndx = -1;
                    indx = arapca_first_search(buff, skipTbl, indx, iEindx, aKelimeleri[0], false, false, true);
                    if (indx > 0) {
                        iOffsetleri.add(indx);
                        indx = foundSonIndx;
                    }
                } while ((indx > 0) && (foundSonIndx <= iEindx));
            }
            if (iOffsetleri.size() == 0) {
                return false;
            }
            if (iOffsetleri.size() == 1) {
                boolean bulunanlar = arapcaKelimeBul(aKelimeleri, skipTbl, iBindx, iEindx, 0, false, false, true, false);
                return bulunanlar;
            } else {
                // picks the occurrence whose relative position is closest to orantemp
                int minIndex = -1;
                // The first difference is always 1 or less, so the first hit is taken at least.
                float orantempMin = 1f;
                int ii = 0;
                do {
                    float value = iOffsetleri.get(ii);
                    // Offsets are relative to the range, e.g. a hit at 150 in 100..300 gives
                    // (150-100)/200 = 0.25.
                    float oran = (value - iBindx) / (iEindx - iBindx);
                    float oranFark = Math.abs(oran - orantemp);
                    // Offsets grow along the list, so once the difference starts rising the
                    // closest hit has already been passed.
                    if (oranFark > orantempMin) {
                        //found. doesn't need checking further
                        break;
                    } else {
                        minIndex = ii;
                        orantempMin = oranFark;
                    }

                    ii++;
                } while (ii < iOffsetleri.size());
                // minIndex is passed as the match number, so the search counts that many hits
                // again from iBindx, now with the word-start rule on.
                boolean bulunanlar = arapcaKelimeBul(aKelimeleri, skipTbl, iBindx, iEindx, minIndex, false, true, true, false);
                return bulunanlar;
            }
        }

        boolean arapcaKelimeBul(int position, int indx, boolean boslukChecked1, boolean bosluktaBaslamaliChecked1, boolean tamKelimeChecked1, boolean mustakilResultsKullan) {

            return arapcaKelimeBul(aramaKelimeleriSearch, skipSearch, position, fileSize, indx, boslukChecked1, bosluktaBaslamaliChecked1, tamKelimeChecked1, mustakilResultsKullan);
        }

        /**
         * Same selection rules as kelimeBul, but for the Arabic search with its space and
         * word-start options; only aKelimeleri[0] is searched.
         */
        boolean arapcaKelimeBul(AramaKelimeType[] aKelimeleri, int[] skipTbl, int position, int endPosition, int indx, boolean boslukChecked1, boolean bosluktaBaslamaliChecked1, boolean tamKelimeChecked1, boolean mustakilResultsKullan) {

            KulliAramaVars.boslukChecked1 = boslukChecked1;
            KulliAramaVars.kelimeBasChecked1 = bosluktaBaslamaliChecked1;
            arabiAramaTamKelime = tamKelimeChecked1;


            foundSonIndx = -1;
            if (mustakilResultsKullan) {

                if(mKelimeResult == null)
                    mustakilResultsDoldurArapca(boslukChecked1, bosluktaBaslamaliChecked1, tamKelimeChecked1);

                if (mKelimeResult.results.size() == 0) return false;
                if (position > mKelimeResult.offsetVer(mKelimeResult.results.size() - 1)) {
                    return false;
                }
                if (endPosition < mKelimeResult.offsetVer(0)) {
                    return false;
                }

                mKelimeResult.seciliNo = 0;
                if (indx > 0) {
                    mKelimeResult.seciliNo = indx;
                } else if (position > 0) {
                    int iii = 0;
                    while ((iii < mKelimeResult.results.size()) && (position > mKelimeResult.offsetVer(iii)))
                        iii++;
                    if (iii < mKelimeResult.results.size())
                        mKelimeResult.seciliNo = iii;

                } else if (endPosition < buff.length) {
                    int iii = mKelimeResult.results.size() - 1;
                    while ((iii >= 0) && (endPosition < mKelimeResult.offsetVer(iii))) {
                        iii--;
                    }
                    if (iii >= 0)
                        mKelimeResult.seciliNo = iii;
                }
                return true;
            } else {
                {
                    int kacKere = 0;
                    int iTemp = -1;
                    int pozisyon = position;
                    do {
                        iTemp = arapca_first_search(buff, skipTbl, pozisyon, endPosition, aKelimeleri[0], boslukChecked1, bosluktaBaslamaliChecked1, tamKelimeChecked1);
                        if (iTemp > -1) {
                            aKelimeleri[0].offSet = iTemp;
                            aKelimeleri[0].extraChar = foundSonIndx - iTemp - aKelimeleri[0].lenKelime + 1;
                            aKelimeleri[0].bulundu = true;
                            kacKere++;
                        }
                        pozisyon = foundSonIndx;
                    } while ((kacKere <= indx) && (pozisyon > 0));
                    // Sets the activity's indx field, not the parameter of the same name, which
                    // shadows it here.
                    KitapSayfaActivityNew.this.indx = aKelimeleri[foundKelimeSira].offSet;

                    return kacKere > indx;
                }
            }
        }
        void aramaGoster(boolean araKnesmeksn, int foundKelimeSira)
        {
            aramaGoster(araKnesmeksn, true, foundKelimeSira);
        }
    }
}
