package com.ralvinor.okumaarabic;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;
import com.brivator.SlidingUpPanelLayout;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.CumleSec;
import com.ralvinor.okumaarabic.genel.LineWordNo;
import com.ralvinor.okumaarabic.genel.LinesType;
import com.ralvinor.okumaarabic.genel.Notlar;
import com.ralvinor.okumaarabic.genel.SayacClass;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm, View.OnClickListener, AdapterView.OnItemSelectedListener,
        SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator,
        CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm,
        AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator,
        AlertIsaretlerDialog.AlertIsaretlerDialogInterface, AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
        DersNotData.DersNotDataInterface, SayacClass.SayacInterface {

    static float metricsDensity;

    SeslendirmeTakipClassNew takipClassNew;
    DersNotData dersNotClass;

    Handler handler3 = new Handler();

    boolean dipNotGizle;
    int sayfaModu;
    boolean closeDrawVar;
    SampleView sw1, sw2;
    boolean lugataBasildi, lugataBasKaldirildi;
    Handler handler2;
    final Runnable rn2;


    int ilkAcilis;

    int doubleTapTimeOut;
    int touchSlop, maxFlingSpeed;

    PopupWindow secimPopupWindow;

    boolean secimModu;
    int osmLatSecimVarInt;
    boolean landsNavBarSagda;
    private SlidingUpPanelLayout mLayout;
    PBilgiClass pBilgi;

    int drawWidth;
    LinearLayout mainLinearContainer;
    ImageView slidingMenuHideCollapse;


    /**
     * One page of the book, drawn and driven by touch. Each instance keeps its own text buffer,
     * line list, font sizes and gesture state, and swNo tells the two views sw1 and sw2 apart.
     */
    public class SampleView extends View {
        public String fileName;

        int arabSize, osmSize, latinSize;


        public int screenW, first_y;
        int screenH;
        int minW;

        int now_x, now_y, mOldMovementx;
        public int now_y_lugat, now_x_lugat;

        LinesTypeListe lines2;
        byte[] buff;
        int formatTaraInnerIndx;
        NotlarList kitapNotlarList;
        VurgularList kitapVurgularList;
        boolean isFling, flingerStopped;
        long gecenTime;

        float first_down_x, first_down_y;

        double ilkDist, oldDist, latinArabScale;
        float scaleFact;

        VelocityTracker vt;


        int isaretNo, isaretNoEski, vurguX1, vurguY1, vurguX2, vurguY2,
                okPixelFarki, basOkX, basOkY, sonOkX, sonOkY, vurguSatirNo1, vurguSatirNo2;

        int vurgu1_pIndx, vurgu2_pIndx;
        int swNo;

        boolean sagdanSolaIlk;
        boolean sagdanSolaMove;

        boolean ciftParmak, ciftParmakKilidi, ucuncuParmak;

        boolean isCurling = false, vurguVar = false, butonaBasildi;
        boolean touchLock = false;
        boolean curlingSoldanSagaNow = true, curlingSoldanSagaInit = true;
        int curlingOldX = 0;
        int curlIstikamet;

        int delta_y = 0, delta_x = 0;
        boolean altUstModu = false;
        CumleSec cumleSec = new CumleSec();
        QLugatClass qLugatClass;
        LugatBas lugatBas = new LugatBas();
        int upDownIstikamet = 0;


        Handler doubleHandler = new Handler();
        boolean doubleTapYapildi = false, hasiyeAcKapaBasildi;

        private long lugatLastClick;    // For multiple click prevention

        boolean kaydirmaSuruyor, enBasEnSon, lugatKelimeBoyamaVar;
        int butonaBasildiSatirNo;

        final Runnable rn3;

        int kaydirmaYonu;
        public int kaydirmaY;
        public boolean elleKaydirmaYapiliyor, elleSayfaKaydirildi;

        boolean speakIptalEdildi;

        /**
         * Marks a pressed button and cancels any pending or running dictionary lookup so the same
         * touch does not also pick a word.
         */
        void butonaBasildiTrueYap() {
            butonaBasildi = true;
            lugataBasKaldirildi = true;
            lugatBas.hepsiniSifirla();
            handler2.removeCallbacks(rn2);
        }

        /**
         * Gives each selection end a line number. It is -1 above the first shown line and
         * lines2.getSize() below the last, so ends off the page still sort correctly against
         * visible lines.
         */
        void oklarinSatirNoBul() {

            if (vurgu1_pIndx < lines2.getMadde(0).satirBasIndx) {
                vurguSatirNo1 = -1;
            } else if (vurgu1_pIndx > lines2.getSonMadde().satirSonIndx) {
                vurguSatirNo1 = lines2.getSize();
            } else {
                vurguSatirNo1 = indxToLineWord(vurgu1_pIndx).lineNo;
            }

            if (vurgu2_pIndx < lines2.getMadde(0).satirBasIndx) {
                vurguSatirNo2 = -1;
            } else if (vurgu2_pIndx > lines2.getSonMadde().satirSonIndx) {
                vurguSatirNo2 = lines2.getSize();
            } else {
                vurguSatirNo2 = indxToLineWord(vurgu2_pIndx).lineNo;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            Log.d("aabbcc", "kaydirmaY" + kaydirmaY);

            // Touches are ignored until the first openings are done (ilkAcilis reaches 2) and
            // while touchLock is set. Returning false lets the parent handle them.
            if (ilkAcilis < 2 || touchLock) {
                return false;
            }
            // A lesson-note popup taller than 60 dp takes this touch. It shrinks only if a group
            // is chosen or there is at most one data entry. Otherwise the user is asked to pick a
            // group.
            int dersNotEsik = (int) (60 * metricsDensity);
            if (dersNotClass != null && dersNotClass.dersNotPopup != null && dersNotClass.dersNotPopup.isShowing() && (dersNotClass.dersNotPopup.getHeight() > dersNotEsik)) {
                if (!dersNotClass.enSonSecilenName.equals("") || dersNotClass.data.length <= 1) {
                    dersNotClass.dersNotPopupDaralt(false);
                } else {
                    Toast.makeText(KitapSayfaActivityNew.this, getString(R.string.bir_grup_secin), Toast.LENGTH_SHORT).show();
                }
                return false;
            }
            // In selection mode with no highlight yet, any touch ends the selection and nothing
            // else.
            if (secimModu && !vurguVar) {
                KitapSayfaActivityNew.this.secimModuBitti();
                return false;
            }

            final int action = ev.getAction();

            now_x = (int) ev.getX();
            now_y = (int) ev.getY();
            // touches outside the page finish any running scroll and are not consumed
            if ((now_y < 0 || now_y > screenH) || (now_x < 0 || now_x > screenW)) {
                lugatBas.hepsiniSifirla();
                // A move that leaves the page ends a manual scroll with its current fling speed,
                // or completes a page slide or curl. Otherwise the gesture would be left half
                // done.
                if (action == MotionEvent.ACTION_MOVE) {
                    if (!isCurling && !elleSayfaKaydirildi) {
                        if (elleKaydirmaYapiliyor) {
                            elleKaydirmaYapiliyor = false;
                            lugatBas.hepsiniSifirla();

                            if (vt == null) {
                                vt = VelocityTracker.obtain();
                            }
                            vt.addMovement(ev);
                            vt.computeCurrentVelocity(1000, maxFlingSpeed);
                            // Direction code for the scroll end: upDownIstikamet 1 maps to 2, any
                            // other value maps to 1.
                            kaydirmaYonu = upDownIstikamet == 1 ? 2 : 1;
                            elleKaydirHareketTamamla(vt.getYVelocity());
                            vt.recycle();
                            vt = null;
                        }
                    } else {
                        KitapSayfaActivityNew.this.sayfaSesiCikar();
                        if (isCurling) {
                            rn4RunnableBaslat();
                        } else {
                            handler3.post(rn3);
                        }
                    }
                }
                lugataBasKaldirildi = true;
                handler2.removeCallbacks(rn2);
                gecenTime = 0;
                return false;
            }
            if (Build.VERSION.SDK_INT >= 19) {
                // && binds tighter than ||, so this reads as now_y < 10 || (now_y > screenH - 10
                // && ...). The top 10 px are always ignored while the action bar is hidden, so the
                // edge swipe is not taken as a page touch. The bottom 10 px are ignored too,
                // except in landscape with the navigation bar on the right.
                if (getSupportActionBar() != null && !getSupportActionBar().isShowing() && (now_y < 10 || now_y > screenH - 10 && (!getResources().getBoolean(R.bool.lands) || (getResources().getBoolean(R.bool.lands) && !landsNavBarSagda)))) {
                    return false;
                }
            }
            if (kaydirmaSuruyor) {
                kaydirmaDialog(true);
                return false;
            }
            // Button size unit, one eighteenth of the short side. For 1080x1920 this is 60 px.
            drawWidth = Math.min(screenW, screenH) / 18;

            // A second finger down starts a pinch. In line mode it instead returns to page mode
            // and locks out two-finger handling until the next up.
            if (!vurguVar && !butonaBasildi &&
                    (action & MotionEvent.ACTION_MASK) ==
                            MotionEvent.ACTION_POINTER_DOWN) {
                KitapSayfaActivityNew.this.aktifSayfaSec(swNo);
                if (!elleSayfaKaydirildi && !isCurling && !elleKaydirmaYapiliyor) {
                    if (altUstModu) {
                        sayfaModunaGec(0);
                        handler2.removeCallbacks(rn2);

                        ciftParmakKilidi = true;
                        return true;
                    } else {
                        if (ev.getPointerCount() == 2) {
                            // Finger distance is the larger of the vertical and horizontal gaps,
                            // not the straight-line distance.
                            ilkDist = oldDist = Math.max(Math.abs(ev.getY(0) - ev.getY(1)), Math.abs(ev.getX(0) - ev.getX(1)));
                            // Fixed at pinch start so both font sizes keep this ratio after
                            // scaling.
                            latinArabScale = (float) this.arabSize / this.latinSize;

                            ciftParmakBmpDoldur();
                            lugataBasKaldirildi = true;
                            lugatBas.hepsiniSifirla();
                            handler2.removeCallbacks(rn2);

                            ciftParmak = true;
                        }
                    }
                }

                return true;
            }

            if (action == MotionEvent.ACTION_DOWN) {

                if (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED ||
                        mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
                    butonaBasildi = false;
                    first_down_x = -1;
                    first_down_y = -1;
                    KitapSayfaActivityNew.this.aktifSayfaSec(swNo);

                    // After a two-finger switch out of line mode, touches are swallowed until the
                    // up clears the lock.
                    if (ciftParmakKilidi) {
                        return true;
                    }
                    if (vurguVar) {

                        int neyeTutuldu = Math.min(screenW, screenH) / 15;

                        // Handle hit boxes. With a 1080 px short side, neyeTutuldu = 1080 / 15 =
                        // 72, so a handle catches x within ±77 px of its point and y from 5 px
                        // above to 72 * 14 / 7 + 5 = 149 px below.
                        if ((now_x >= basOkX - neyeTutuldu - 5) && (now_x <= basOkX + neyeTutuldu + 5) && (now_y >= basOkY - 5) && (now_y <= basOkY + neyeTutuldu * 14 / 7 + 5)) {
                            isaretNo = 1;
                            // Keeps the finger's offset from the handle point so the handle does
                            // not jump under the finger when dragging starts. Every move subtracts
                            // this offset.
                            okPixelFarki = now_y - basOkY;
                        } else if ((now_x >= sonOkX - neyeTutuldu - 5) && (now_x <= sonOkX + neyeTutuldu + 5) && (now_y >= sonOkY - 5) && (now_y <= sonOkY + neyeTutuldu * 14 / 7 + 5)) {
                            isaretNo = 2;
                            okPixelFarki = now_y - sonOkY;
                        } else {
                            isaretNo = 0;
                        }
                        // Touching in selection mode closes any open dictionary popup. A touch
                        // away from both handles starts a new long-press lookup.
                        if (qLugatClass.popUpIsShowing()) {
                            qLugatClass.dismissPopup();
                        }
                        if (isaretNo == 0) {
                            handler2.removeCallbacks(rn2);
                            lugataBasildi = true;
                            lugataBasKaldirildi = false;
                            lugatBas.hepsiniSifirla();
                            handler2.post(rn2);
                        }
                        return true;
                    }

                    enBasEnSon = false;

                    // Double tap: a second down within the timeout, in the middle third
                    // horizontally and above the bottom quarter, goes full screen and cancels the
                    // pending single-tap action. Downs under 50 ms apart are dropped as bounce.
                    // gecenTime is not reset here.
                    long gecenSure = (ev.getEventTime() - gecenTime);
                    if (gecenSure <= doubleTapTimeOut && (now_x >= screenW / 3 && now_x <= screenW * 2 / 3) && (now_y < screenH * 3 / 4)) {
                        if (gecenSure >= 50) {
                            doubleHandler.removeCallbacks(rnDoubleTouch);

                            doubleTapYapildi = true;
                            KitapSayfaActivityNew.this.tamEkranYap();
                        }
                        return false;
                    } else {
                        doubleTapYapildi = false;
                    }
                    gecenTime = ev.getEventTime();
                    // Stored relative to the scroll offset so later moves measure from the
                    // content, not the screen.
                    first_y = (int) (ev.getY() - kaydirmaY);

                    lugataBasildi = true;
                    lugataBasKaldirildi = false;
                    now_x_lugat = now_x;
                    now_y_lugat = now_y;
                    mOldMovementx = now_x;

                    if (vt == null) {
                        vt = VelocityTracker.obtain();
                    } else {
                        vt.clear();
                    }
                    vt.addMovement(ev);

                    if (now_x >= screenW / 2) {
                        // Curl corner by quadrant: right-top 2, right-bottom 0, left-top 3,
                        // left-bottom 1.
                        curlIstikamet = now_y < screenH / 2 ? 2 : 0;
                        curlingSoldanSagaInit = curlingSoldanSagaNow = false;
                    } else {
                        curlIstikamet = now_y < screenH / 2 ? 3 : 1;
                        curlingSoldanSagaInit = curlingSoldanSagaNow = true;
                    }

                    curlingOldX = now_x;
                    // Within minW * 5 of the top or bottom edge the curl starts flat. Elsewhere it
                    // is offset by the distance to the nearer edge minus minW * 2.
                    if (now_y >= screenH - (minW * 5) || now_y <= minW * 5) {
                        delta_y = 0;
                        delta_x = 0;
                    } else {
                        delta_x = (minW * 2);
                        delta_y = (now_y < screenH / 2) ? now_y - minW * 2 : (screenH - now_y) - (minW * 2);
                    }
                    if (mOldMovementx > screenW >> 1) {
                        // On the right half the direction flag is inverted, so it depends on both
                        // the touch side and the book's writing direction.
                        sagdanSolaIlk = !sagdanSola(fileName);
                        sagdanSolaMove = true;
                    } else {
                        sagdanSolaIlk = sagdanSola(fileName);
                        sagdanSolaMove = false;
                    }

                    handler2.removeCallbacks(rn2);
                    if (!isFling) {
                        // The lookup runnable is posted at most once per 300 ms, and never while a
                        // fling is running.
                        if (System.currentTimeMillis() - lugatLastClick > 300) {
                            lugatLastClick = System.currentTimeMillis();
                            handler2.post(rn2);
                        }
                    }

                    // stop the fling if it is not finished yet
                    flingerStopped = false;
                    if (isFling) {
                        scrollerForceFinished();
                        flingerStopped = true;
                    }

                    if (osmLatSecimVarInt > 0 && closeDrawVar) {
                        // Close button of the Ottoman/Latin selection, in the bottom-right. With a
                        // 60 px unit it is 360 px wide, between 720 and 360 px above the bottom.
                        if (now_x > screenW - drawWidth * 6 && now_y > screenH - drawWidth * 12 && now_y < screenH - drawWidth * 6) {
                            basmaBoyama(3);
                            butonaBasildiTrueYap();
                            return true;
                        }

                    } else if (sayfaModu == 1 || sayfaModu == 2) {

                        // Close button in the top-right corner, a square six units wide, in page
                        // modes 1 and 2.
                        if (now_x > screenW - drawWidth * 6 && now_y < drawWidth * 6) {
                            basmaBoyama(6);
                            butonaBasildiTrueYap();
                            return true;


                        }
                    } else if (now_x <= Math.min(screenW, screenH) / 4 + 5 && lines2.getMadde(boyaSatirNoBul(now_y)).kitapIsaretVar && !sagdanSola(fileName)) {
                        basmaBoyama(30);
                        butonaBasildiTrueYap();
                        butonaBasildiSatirNo = boyaSatirNoBul(now_y);
                        sayfaModu = 3;
                        return true;
                    } else if (lines2.getMadde(boyaSatirNoBul(now_y)).resimVar && now_x > screenW / 5 && now_x < screenW * 4 / 5) {
                        basmaBoyama(60);
                        butonaBasildiTrueYap();
                        butonaBasildiSatirNo = boyaSatirNoBul(now_y);
                        sayfaModu = 3;
                        return true;
                    } else if (now_x >= screenW - (Math.min(screenW, screenH) / 4) + 5 && lines2.getMadde(boyaSatirNoBul(now_y)).kitapIsaretVar && sagdanSola(fileName)) {
                        basmaBoyama(31);
                        butonaBasildiTrueYap();
                        butonaBasildiSatirNo = boyaSatirNoBul(now_y);
                        sayfaModu = 3;
                        return true;
                    } else if (now_x <= Math.min(screenW, screenH) / 4 + 5 && lines2.getMadde(boyaSatirNoBul(now_y)).notVar && !sagdanSola(fileName)) {
                        basmaBoyama(32);
                        butonaBasildiTrueYap();
                        butonaBasildiSatirNo = boyaSatirNoBul(now_y);
                        sayfaModu = 3;
                        return true;
                    } else if (now_x >= screenW - (Math.min(screenW, screenH) / 4) + 5 && lines2.getMadde(boyaSatirNoBul(now_y)).notVar && sagdanSola(fileName)) {
                        basmaBoyama(33);
                        butonaBasildiTrueYap();
                        butonaBasildiSatirNo = boyaSatirNoBul(now_y);
                        sayfaModu = 3;
                        return true;
                    } else if (now_x <= Math.min(screenW, screenH) / 4 + 5 && (lines2.getMadde(boyaSatirNoBul(now_y)).programBasIsaretVar && !sagdanSola(fileName) || lines2.getMadde(boyaSatirNoBul(now_y)).programSonIsaretVar && sagdanSola(fileName))) {
                        basmaBoyama(53);
                        butonaBasildiTrueYap();
                        butonaBasildiSatirNo = boyaSatirNoBul(now_y);
                        sayfaModu = 3;
                        return true;
                    } else if (now_x >= screenW - (Math.min(screenW, screenH) / 4) + 5 && (lines2.getMadde(boyaSatirNoBul(now_y)).programBasIsaretVar && sagdanSola(fileName) || lines2.getMadde(boyaSatirNoBul(now_y)).programSonIsaretVar && !sagdanSola(fileName))) {
                        basmaBoyama(54);
                        butonaBasildiTrueYap();
                        butonaBasildiSatirNo = boyaSatirNoBul(now_y);
                        sayfaModu = 3;
                        return true;
                    } else if (lines2.getMadde(boyaSatirNoBul(now_y)).hasiyeVar) {
                        butonaBasildiSatirNo = boyaSatirNoBul(now_y);

                        LinesType lines = lines2.getMadde(butonaBasildiSatirNo);
                        for (int i = 0; i < lines.hasiyelerBasSon.size(); i++) {
                            if (now_x >= lines.hasiyelerBasSon.get(i).hasiyeBasX && now_x <= lines.hasiyelerBasSon.get(i).hasiyeSonX) {
                                basmaBoyama(lines.hasiyelerBasSon.get(i).hasiyeBasX, lines.hasiyelerBasSon.get(i).hasiyeSonX);
                                butonaBasildi = true;
                                sayfaModu = 133;

                                return true;
                            }
                        }
                    }

                }

            } else if (action == MotionEvent.ACTION_MOVE) {

                if (ciftParmakKilidi) {
                    return true;
                } else if (secimPopupWindow != null && secimPopupWindow.isShowing() && secimPopupWindow.getContentView().findViewById(R.id.bt_secimPaylas).getVisibility() == View.GONE) {
                    return true;
                } else if (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED ||
                        mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {

                    if (!butonaBasildi && vurguVar) {
                        int satirNo = y_pixelToLineNo(now_y - okPixelFarki);
                        boolean kaydirmaVar = false;

                        if (isaretNo == 1) {
                            // Dragging the start handle past the end one swaps their roles, so
                            // handle 1 always marks the earlier position in the text and handle 2
                            // the later one.
                            if (satirNo > vurguSatirNo2 || (satirNo == vurguSatirNo2 && now_x > vurguX2)) {
                                isaretNo = 2;
                                vurguX1 = vurguX2;
                                vurguY1 = vurguY2;
                                vurguSatirNo1 = vurguSatirNo2;

                                vurguX2 = now_x;
                                vurguY2 = now_y - okPixelFarki;
                                vurguSatirNo2 = satirNo;
                                kaydirmaVar = true;
                                sw_invalidate();
                            }
                        } else if (isaretNo == 2) {
                            // Same swap the other way: the end handle dragged before the start
                            // handle becomes the start.
                            if (satirNo < vurguSatirNo1 || (satirNo == vurguSatirNo1 && now_x < vurguX1)) {
                                isaretNo = 1;
                                vurguX2 = vurguX1;
                                vurguY2 = vurguY1;
                                vurguSatirNo2 = vurguSatirNo1;

                                vurguX1 = now_x;
                                vurguY1 = now_y - okPixelFarki;
                                vurguSatirNo1 = satirNo;
                                kaydirmaVar = true;
                                sw_invalidate();
                            }
                        }
                        // Runs after any swap, so the handle now held follows the finger and its
                        // line number is worked out from the corrected point.
                        if (isaretNo == 1) {

                            vurguX1 = now_x;
                            vurguY1 = now_y - okPixelFarki;
                            vurguSatirNo1 = pixelsToLineWord(vurguX1, vurguY1).lineNo;
                            kaydirmaVar = true;
                            sw_invalidate();
                        } else if (isaretNo == 2) {
                            vurguX2 = now_x;
                            vurguY2 = now_y - okPixelFarki;
                            vurguSatirNo2 = pixelsToLineWord(vurguX2, vurguY2).lineNo;
                            kaydirmaVar = true;
                            sw_invalidate();
                        }
                        if (kaydirmaVar) {
                            return true;
                        }
                        if (!qLugatClass.popUpIsShowing()) {
                            // With no dictionary popup open, a vertical drag during selection
                            // scrolls the page and then refreshes the handle line numbers.
                            if (!elleSayfaKaydirildi && elleKaydirmaYapiliyor) {
                                kaydirma_yap(false);
                                oklarinSatirNoBul();
                            } else if (first_down_y == -1) {
                                first_down_y = ev.getY();
                            } else if (Math.abs(first_down_y - ev.getY()) > touchSlop) {

                                altUstKaydir();

                            }
                            return true;
                        }

                    }
                    if (touchLock) {
                        return true;
                    }

                    if (speakIptalEdildi) {
                        return true;
                    }


                    // Once a long press has marked a dictionary word, later moves are ignored.
                    if (lugatBas.lugatBoyaBasSatirNo >= 0 && (ev.getEventTime() - gecenTime) >= KitapSayfaActivityNew.this.uzunBasisSureVer()) {
                        return true;
                    }

                    // A page slide in progress only records the drag direction and redraws.
                    if (elleSayfaKaydirildi) {
                        if (now_x < mOldMovementx) {
                            sagdanSolaMove = true;
                        } else {
                            sagdanSolaMove = false;
                        }
                        mOldMovementx = now_x;

                        sw_invalidate();
                        return true;
                    }

                    if (ciftParmak) {
                        if (ev.getPointerCount() > 1) {

                            float mesafe = Math.max(Math.abs(ev.getY(0) - ev.getY(1)), Math.abs(ev.getX(0) - ev.getX(1)));
                            if (mesafe > 10 && Math.abs(mesafe - oldDist) > 10) {
                                // The scale uses oldDist from the previous step, not mesafe, so it
                                // lags one step behind the fingers. The 10 px thresholds skip
                                // redraws on jitter. Factors outside 0.2 to 5 are not drawn and do
                                // not move oldDist.
                                scaleFact = (float) (oldDist / ilkDist);
                                if (scaleFact <= 5 && scaleFact >= 0.2) {
                                    sw_invalidate();
                                    oldDist = mesafe;
                                }
                            }
                            if (ev.getPointerCount() > 2) {
                                ucuncuParmak = true;
                            }
                        }
                        return true;
                    }
                    if (isCurling) {
                        if (now_x > curlingOldX) {
                            curlingSoldanSagaNow = true;
                        } else {
                            curlingSoldanSagaNow = false;
                        }
                        curlingOldX = now_x;

                        mOldMovementx = now_x;

                        sw_invalidate_curling();
                        return true;
                    }

                    if (this.vt == null) {
                        this.vt = VelocityTracker.obtain();
                    }
                    this.vt.addMovement(ev);


                    if (!elleSayfaKaydirildi && elleKaydirmaYapiliyor) {
                        kaydirma_yap(true);
                        return true;
                    }
                    if (first_down_x == -1) {
                        first_down_x = ev.getX();
                        first_down_y = ev.getY();
                        return false;
                    } else {
                        float diffX = Math.abs(first_down_x - ev.getX());
                        float diffY = Math.abs(first_down_y - ev.getY());

                        // In line mode a vertical drag needs only three quarters of the touch slop
                        // to start scrolling.
                        if (altUstModu && diffY > touchSlop * 3 / 4) {
                            altUstKaydir();
                            if (butonaBasildi) {
                                butonaBasildi = false;
                                sayfaModu = 0;
                                sw_invalidate();
                            }
                            return false;
                        } else if (!altUstModu && (diffY > touchSlop || diffX > touchSlop)) {

                            boolean kaydirIste = false;

                            // Direction lock. One axis must move three times more than the other.
                            // If neither does, after 250 ms from the touch the larger axis wins.
                            // Before then the gesture stays undecided.
                            if (diffY > diffX * 3) {
                                altUstKaydir();
                                kaydirIste = true;
                            } else if (diffX > diffY * 3) {
                                sagSolKaydir();
                                kaydirIste = true;
                            } else {
                                long gecenSure = ev.getEventTime() - gecenTime;
                                if (gecenSure > 250) {
                                    if (diffY > diffX) {
                                        altUstKaydir();
                                    } else {
                                        sagSolKaydir();
                                    }
                                    kaydirIste = true;
                                }
                            }
                            if (kaydirIste) {
                                if (butonaBasildi) {
                                    butonaBasildi = false;
                                    sayfaModu = 0;
                                    sw_invalidate();
                                }
                                return false;
                            }
                        }
                    }

                } else {
                    handler2.removeCallbacks(rn2);
                    return true;
                }
            }
            if (action == MotionEvent.ACTION_UP) {
                handler2.removeCallbacks(rn2);
                if (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    // With the panel anchored, a tap in the middle third near its top edge acts as
                    // the hide button.
                    if ((now_x >= screenW / 3 && now_x <= screenW * 2 / 3) && (now_y >= screenH - getResources().getDimension(R.dimen.slider_menu_ilk_part_h2) - getResources().getDimension(R.dimen.slider_menu_transp_area_h) * 2)) {
                        slidingMenuHideCollapse.performClick();
                        return true;
                    }
                }

                // Any other open panel state is collapsed by the tap and nothing else happens.
                if (mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN && mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    return true;
                }

                if (ciftParmakKilidi) {
                    ciftParmakKilidi = false;
                    return true;
                }
                if (vurguVar) {
                    // isaretNoEski keeps which handle was released for the code run by the popup.
                    isaretNoEski = isaretNo;
                    if (isaretNo != 0) {
                        vurguAyarla();
                        isaretNo = 0;
                        popupSecimMenuGoster(false);
                    } else if (elleKaydirmaYapiliyor) {
                        elleKaydirmaYapiliyor = false;
                        lugatBas.hepsiniSifirla();

                        kaydirmaYonu = upDownIstikamet == 1 ? 2 : 1;

                        popupSecimMenuGoster(false);
                    } else if (!qLugatClass.bosStringDurumunuVer() && !qLugatClass.popUpIsShowing()) {
                        KitapSayfaActivityNew.this.secimModuBitti();
                        gecenTime = 0;
                        return true;
                    }
                    gecenTime = 0;
                    return true;
                }

                if (ciftParmak) {
                    // pinching in with three fingers opens the page preview
                    if (ucuncuParmak && scaleFact <= 0.5) {
                        KitapSayfaActivityNew.this.sayfaPreviewAc();
                        ucuncuParmak = false;
                        return true;
                    }
                    // For books not in Arabic format, the Latin size is scaled and the Arabic size
                    // follows the ratio taken at pinch start. For example, Latin 20 with factor
                    // 1.5 gives 30, and a ratio of 1.2 gives Arabic 36. Otherwise the Arabic and
                    // Ottoman sizes are scaled and the Latin size is derived from them.
                    if (!kitapArabiFormatta(fileName) && !fileName.startsWith("kuran") && !fileName.startsWith("cevsen") && !fileName.startsWith("hizbul")) {
                        latinSize = (int) (latinSize * scaleFact);
                        arabSize = (int) Math.round((latinSize * latinArabScale));
                    } else {
                        arabSize = (int) (arabSize * scaleFact);
                        osmSize = (int) (osmSize * scaleFact);
                        latinSize = (int) Math.round((arabSize / latinArabScale));
                    }
                    // Limits are density scaled and applied after the derivation, so clamping one
                    // size can break the ratio between the sizes.
                    int max_arab_size = (int) (getResources().getInteger(R.integer.max_arab_size) * metricsDensity);
                    int max_lat_size = (int) (getResources().getInteger(R.integer.max_lat_size) * metricsDensity);
                    int min_arab_size = (int) (getResources().getInteger(R.integer.min_arab_size) * metricsDensity);
                    int min_lat_size = (int) (getResources().getInteger(R.integer.min_lat_size) * metricsDensity);

                    if (arabSize > max_arab_size) {
                        arabSize = max_arab_size;
                    }
                    if (osmSize > max_arab_size) {
                        osmSize = max_arab_size;
                    }
                    if (latinSize > max_lat_size) {
                        latinSize = max_lat_size;
                    }

                    if (arabSize < min_arab_size) {
                        arabSize = min_arab_size;
                    }
                    if (osmSize < min_arab_size) {
                        osmSize = min_arab_size;
                    }
                    if (latinSize < min_lat_size) {
                        latinSize = min_lat_size;
                    }
                    font_init();
                    fontBuyukluguKaydet();
                    samePage(true);
                    gecenTime = 0;
                    SampleView sw;
                    // The other page view gets the same sizes. sw2 is used when this view is 1 or
                    // 0, sw1 when it is 2, and nothing happens if the second view does not exist.
                    if (swNo <= 1 && sw2 != null) {
                        sw = sw2;

                    } else if (swNo == 2) {
                        sw = sw1;

                    } else {
                        sw = null;
                    }
                    if (sw != null) {
                        sw.uygunSettingsleriAssignEt();
                        sw.font_init();
                        sw.samePage(true);
                    }


                    ciftParmak = false;
                    ucuncuParmak = false;
                    return true;
                }

                if (speakIptalEdildi) {
                    speakIptalEdildi = false;
                    gecenTime = 0;
                    return true;
                }

                if (enBasEnSon) {
                    enBasEnSon = false;
                    gecenTime = 0;
                    return true;
                }


                if (elleKaydirmaYapiliyor) {
                    elleKaydirmaYapiliyor = false;
                    lugatBas.hepsiniSifirla();

                    if (vt == null) {
                        vt = VelocityTracker.obtain();
                    }
                    vt.addMovement(ev);
                    vt.computeCurrentVelocity(1000, maxFlingSpeed);
                    kaydirmaYonu = upDownIstikamet == 1 ? 2 : 1;
                    elleKaydirHareketTamamla(vt.getYVelocity());
                    vt.recycle();
                    vt = null;
                    gecenTime = 0;
                    return true;
                }

                if (vt != null) {
                    vt.recycle();
                    vt = null;
                }

                if (elleSayfaKaydirildi) {
                    lugatBas.hepsiniSifirla();
                    KitapSayfaActivityNew.this.sayfaSesiCikar();
                    handler3.post(rn3);
                    gecenTime = 0;
                    return true;

                }


                if (isCurling) {
                    lugatBas.hepsiniSifirla();
                    rn4RunnableBaslat();
                    gecenTime = 0;
                    return true;
                }
                lugataBasKaldirildi = true;
                handler2.removeCallbacks(rn2);

                // Ends a long press. A marked word stays marked, and a long press past the time
                // limit clears the marking.
                if (lugatBas.lugatBoyaBasSatirNo >= 0) {

                    if (lugatKelimeBoyamaVar) {
                        lugatKelimeBoyamaVar = false;
                        gecenTime = 0;
                        return true;
                    } else if ((ev.getEventTime() - gecenTime) >= KitapSayfaActivityNew.this.uzunBasisSureVer()) {
                        lugatBas.hepsiniSifirla();
                        sayfaModu = 0;

                        gecenTime = 0;
                        return true;
                    }
                }

                // The close button clears search and dictionary words and highlights in both
                // views. A running player or TTS service is asked to broadcast again so it can
                // refresh its state.
                if (osmLatSecimVarInt > 0 && butonaBasildi) {
                    butonaBasildi = false;
                    if (now_x > screenW - drawWidth * 6 && now_y > screenH - drawWidth * 12 && now_y < screenH - drawWidth * 6) {
                        osmLatSecimVarInt = 0;
                        aramaKelimeleriSearch = null;
                        aramaKelimeleriLugat = null;
                        cumleSec = new CumleSec();
                        if (ForegroundService.IS_SERVICE_RUNNING && ForegroundService.IS_MEDIA_PLAYING) {
                            Intent startIntent = new Intent(KitapSayfaActivityNew.this, ForegroundService.class);
                            startIntent.setAction("com.ralvinor.okumaarabic.foregroundservice.action.broadcastver");
                            KitapSayfaActivityNew.this.startForegroundServiceCompat(startIntent);
                        } else if (TtsForegroundService.IS_TTS_SERVICE_RUNNING && TtsForegroundService.IS_TTS_PLAYING) {
                            Intent startIntnet = new Intent(KitapSayfaActivityNew.this, TtsForegroundService.class);
                            startIntnet.setAction("com.ralvinor.okumaarabic.ttsforegroundservice.action.broadcastver");
                            KitapSayfaActivityNew.this.startForegroundServiceCompat(startIntnet);
                        }
                        if (kitapVurgularList != null) {
                            kitapVurgularList.deleteMealler();
                        }
                        samePage(false);
                        gecenTime = 0;
                        SampleView sw;
                        if (swNo == 1) {
                            sw = sw2;
                        } else {
                            sw = sw1;
                        }
                        if (sw != null) {
                            sw.cumleSec = new CumleSec();
                            if (sw.kitapVurgularList != null) {
                                sw.kitapVurgularList.deleteMealler();
                            }
                            sw.samePage(false);
                        }

                        return true;
                    }

                } else if (sayfaModu > 0 && butonaBasildi) {

                    butonaBasildi = false;
                    // A marker word toggles directly by its text. Otherwise formatTara finds the
                    // enclosing format, and the byte after its start selects footnotes or side
                    // notes.
                    if (sayfaModu == 133) {
                        sayfaModu = 0;
                        LineWordNo lineWordNo = pixelsToLineWord(now_x, now_y);

                        // toggles either the footnotes or the side notes
                        if (lineWordNo.wrd.wordText.contains("{") || lineWordNo.wrd.wordText.contains("\uc85f")) {

                            if (lineWordNo.wrd.wordText.contains("[*]") || lineWordNo.wrd.wordText.contains("\uc740\uc860\uc741")) {
                                dipNotGizle = !dipNotGizle;
                            } else {
                                hasiyeGizle = !hasiyeGizle;
                            }

                        } else {
                            int hasiyeMi = formatTara(lineWordNo.wrd.p_indxBas);


                            if (hasiyeMi == 1 && formatTaraInnerIndx > 0) {
                                if (buff[formatTaraInnerIndx + 1] == '[' || buff[formatTaraInnerIndx + 1] == (byte) 0xFA) {
                                    dipNotGizle = !dipNotGizle;
                                } else {
                                    hasiyeGizle = !hasiyeGizle;
                                }
                                hasiyeAcKapaBasildi = true;
                            }
                        }
                        samePage(false);
                        if (sw2 != null) {
                            if (swNo <= 1) {
                                sw2.samePage(false);
                            } else {
                                sw1.samePage(false);
                            }
                        }
                        return true;
                    }

                    // A tap on the corner close button only leaves the mode.
                    if (sayfaModu <= 2 && now_x > screenW - drawWidth * 6 && now_y < drawWidth * 6) {
                        sayfaModu = 0;
                        sw_invalidate();
                        gecenTime = 0;
                        return true;
                    }
                    if (sayfaModu != 1) {
                        butonaBasildi = false;
                        if (lines2.getMadde(butonaBasildiSatirNo).kitapIsaretVar) {
                            KitapSayfaActivityNew.this.dialogTextEntryShow(isaretIsminiAl(lines2.getMadde(butonaBasildiSatirNo).satirBasIndx, lines2.getMadde(butonaBasildiSatirNo).satirSonIndx), false);
                        } else if (lines2.getMadde(butonaBasildiSatirNo).notVar) {
                            Notlar notlar = kitapNotlarList.notAl(fileName, lines2.getMadde(butonaBasildiSatirNo).satirBasIndx, lines2.getMadde(butonaBasildiSatirNo).satirSonIndx);
                            KitapSayfaActivityNew.this.notMetinPopupGoster(notlar, (int) ev.getRawX(), (int) ev.getRawY());
                        } else if (lines2.getMadde(butonaBasildiSatirNo).resimVar) {
                            int resim = Integer.parseInt(KitapSayfaActivityNew.this.sayfayiBul(buff, lines2.getMadde(butonaBasildiSatirNo).satirBasIndx));
                            final View customLayout = LayoutInflater.from(KitapSayfaActivityNew.this).inflate(R.layout.img_view, mainLinearContainer, false);
                            ((ImageView) customLayout.findViewById(R.id.imv_resimGoster)).setImageBitmap(tarihceResimVerInner(resim, lines2.getMadde(butonaBasildiSatirNo).satirBasIndx - 3));

                            final AlertDialog b = new AlertDialog.Builder(KitapSayfaActivityNew.this).setView(customLayout).create();

                            if (b.getWindow() != null) {
                                b.getWindow().setBackgroundDrawableResource(R.color.transparent);
                            }

                            b.show();

                        } else {
                            String metin = pBilgi._programAdi;
                            if (lines2.getMadde(butonaBasildiSatirNo).programBasIsaretVar) {
                                metin += KitapSayfaActivityNew.this.getString(R.string.prg_baslangic_notasi);
                            } else {
                                metin += KitapSayfaActivityNew.this.getString(R.string.prg_bitis_noktasi);
                            }


                            new AlertDialog.Builder(KitapSayfaActivityNew.this)
                                    .setTitle("")
                                    .setMessage(metin)
                                    .show();
                        }
                        sayfaModu = 0;
                        sw_invalidate();
                    }

                    gecenTime = 0;
                    return true;
                }
                // A tap that stopped a fling does nothing more.
                if (flingerStopped) {
                    doubleTapYapildi = false;

                    return true;
                }
                if (altUstModu) {
                    sayfaModunaGec(0);
                    if (ForegroundService.IS_SERVICE_RUNNING && ForegroundService.IS_MEDIA_PLAYING) {
                        KitapSayfaActivityNew.this.playMenuGoster();
                    } else {
                        if ((TtsForegroundService.IS_TTS_SERVICE_RUNNING && TtsForegroundService.IS_TTS_PLAYING)) {
                            KitapSayfaActivityNew.this.ttsPlayMenuGoster();
                        }
                    }
                } else if (now_x < screenW * 7 / 10 && now_x > screenW * 3 / 10) {
                    if (now_y < screenH / 4) {
                        sayfaModunaGec(2);
                        gecenTime = 0;
                        if (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED ||
                                mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
                            previousSatir();

                        } else {
                            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        }
                    } else if (now_y >= screenH * 2 / 3) {
                        doubleHandler.post(rnDoubleTouch);
                    } else {
                        doubleHandler.postDelayed(rnDoubleTouch, doubleTapTimeOut + 15);
                    }
                } else if (mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED &&
                        mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN) {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                } else if (sayfaDokununcaDegissin) {
                    if (now_x >= screenW * 7 / 10) {
                        nextPageGecisYap();
                    } else if (now_x <= screenW * 3 / 10) {
                        prevPageGecisYap();
                    }
                }
            }
            return true;
        }


        /**
         * Starts a manual vertical scroll. It cancels lookup and its popup and turns off audio
         * follow so playback no longer moves the page. The correction must be computed before the
         * line state is set up.
         */
        void altUstKaydir() {
            lugataBasKaldirildi = true;
            lugatBas.hepsiniSifirla();
            handler2.removeCallbacks(rn2);
            if (qLugatClass.popUpIsShowing()) {
                qLugatClass.dismissPopup();
            }
            elleKaydirmaYapiliyor = true;
            now_y_lugat = now_y;
            upDownIstikamet = 0;
            if (takipClassNew != null) {
                takipClassNew.sesTakibiYap = false;
            }
            duzeltmeHesapla();
            elleSatirInit();
        }

    }

}
