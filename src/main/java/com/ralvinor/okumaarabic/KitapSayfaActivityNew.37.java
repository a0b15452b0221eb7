package com.ralvinor.okumaarabic;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.SayacClass;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm,
        SpeechComm, View.OnClickListener, AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener,
        DosyaSecCommunicator, CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm,
        SayfaPreviewDialog.SayfaPrevComm, AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface, AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface, SayacClass.SayacInterface {

    static boolean gunduzModu = true;
    int drawWidth; //sayfa kenarındaki tuşların boyama ölçüsü için kullanılıyor

    PopupWindow secimPopupWindow;
    public class SampleView extends View {
        int basmaBoyama_x1, basmaBoyama_x2, basmaBoyama_y1, basmaBoyama_y2; //hangi alan için boyama yapılacağını belirler.
        int minW; //curling'de dokunma noktasının üst ve alt kenara yaklaşma sınırı için kullanılıyor
        public int screenW; //ekranın genişliği
        int screenH; //ekranın yüksekliği
        LinesTypeListe lines2; //ekrandaki mevcut lines bunun içine atanıyor. İçerisinde satırlara ait bilgiler var.
        boolean isCurling=false, isCurlingAnim=false;
        int animasyonFirstSayfaBasIndx=-1;
        int now_x, now_y; //parmağın şu anki koordinatları
        int curlIstikamet;  //0: sağ-alt, 1: sol-alt, 2: sağ-üst, 3: sol-üst köşeden kıvırma
        boolean curlingSoldanSagaNow=true, curlingSoldanSagaInit=true; //kıvırmanın soldan sağa mı sağdan sola mı olduğunu gösteriyor.
        boolean basmaBoyamaVar;
        int delta_y=0, delta_x=0; //curling ekranında kıvrımın nereye kadar ulaşacağını belirlemek için x-y eksenlerindeki kaydırma farkları
        boolean enBasEnSon; //kitabın başında ya da sonunda sayfa çevrilemezse true olur
        public boolean elleSayfaKaydirildi; //sayfa kaydırmalı olarak çevrildiyse true olur
        Bitmap bm; //kitap sayfasının bitmap'i
        public int now_x_lugat; //sağa sola kaydırma ve lugat işlemleri için X koordinatı
        int mOldMovementx;
        boolean sagdanSolaIlk; //ileri sayfaya geçiliyorsa true, geri sayfaya geçiliyorsa false
        public int kaydirmaY; //sayfayı sadece üst ve alttan çekerken, kaydırılarak gelinen Y değeri
        boolean altUstModu=false; //sadece üst ve alttan sayfa kaydırırken true
        Paint drawPaint;
        private final Paint myEdgePaint;
        final Path myFgPath; //curlingde kıvrılan sayfanın dışında kalan alan
        final Path topMostPath;
        Path myQuadPath1, myQuadPath2; //curlingte kıvrımın eğik iki köşesini çizmek için
        Path sayfaGolgePath;  //curlingte kıvrılan sayfanın gölgesi için

        LugatBas lugatBas = new LugatBas();
        QLugatClass qLugatClass;
        private void yeniCurlingDrawSWLayer(Canvas canvas) {
            canvasaBackGround(canvas);  // Zemini çiz (kıvrımın altında kalacak arka plan)
            canvasaKaliciYaz(canvas, 0); // Kalıcı metni çiz (kıvrımın altında kalacak metin)

            // 1. Kıvrılan köşenin koordinatlarını belirle
            int dragX = curlIstikamet == 0 || curlIstikamet == 2 ? this.screenW : 0;
            int dragY = curlIstikamet == 0 || curlIstikamet == 1 ? this.screenH : 0;

            // 2. Kıvrılan köşenin karşısındaki köşe
            int currentTP = Math.abs(this.screenW - dragX);
            int currentTPV = Math.abs(this.screenH - dragY);

            // 3. Dokunma noktasını (Touch Point) hesapla
            int tpX = now_x + (curlIstikamet == 0 || curlIstikamet == 2 ? -delta_x : delta_x);
            int tpY = now_y + (curlIstikamet == 0 || curlIstikamet == 1 ? delta_y : -delta_y);
            // The touch point is kept at least 2*minW from the top and bottom edges. The next line
            // also keeps it in the half of the screen that holds the dragged corner, so farkY
            // never changes sign across the fold.
            int touchYlimit = minW * 2;
            if (tpY < touchYlimit) tpY = touchYlimit;
            else if (tpY > screenH - touchYlimit) tpY = screenH - touchYlimit;
            tpY = dragY == 0 ? Math.max(1, Math.min(screenH / 2, tpY)) : Math.max(screenH / 2, Math.min(screenH - 1, tpY));

            // 4. Dokunma noktasının köşeye uzaklığı
            int centerX = Math.max(1, Math.abs(tpX - dragX));
            int farkY = tpY - dragY;
            int centerY = Math.max(1, Math.abs(farkY));

            // Kıvrım çizgisinin kenarları kestiği noktaları hesapla
            int bX = (centerY * centerY / centerX + centerX) / 2;
            if (dragX != 0) bX = dragX - bX;
            // If the fold line would leave the page horizontally, tpX is pulled back so the touch
            // point lies at most screenW from the fixed side, which keeps the page from tearing
            // away from its spine. bX is then worked out again from the new centerX.
            if (bX < 0 || bX > screenW) {
                float yFarki = dragY - tpY;
                // yFarki is at most screenH/2 after the clamps above. The sqrt stays real only
                // while that is not larger than screenW.
                tpX = Math.abs(currentTP - (int) Math.sqrt(screenW * screenW - yFarki * yFarki));
                centerX = Math.max(1, Math.abs(tpX - dragX));
                centerY = Math.max(1, Math.abs(farkY));
                bX = (centerY * centerY / centerX + centerX) / 2;
                if (dragX != 0) bX = dragX - bX;
            }
            // Same intercept rule on the vertical edge: (dx²/dy + dy)/2, measured from dragY.
            int bY = (centerX * centerX / centerY + centerY) / 2;
            if (dragY != 0) bY = dragY - bY;
            float shadowCornerX = tpX - bX;
            float shadowCornerY = farkY;
            float shadowtpRadius = (float) Math.sqrt(shadowCornerX * shadowCornerX + shadowCornerY * shadowCornerY) / 2.0f;
            // These half-distances set how far the corner curves start before the edges. The sign
            // is flipped for corners on the left or top so that subtracting them always moves
            // toward the page interior.
            if (dragX == 0) shadowtpRadius *= (-1);
            float shadowShadowCornerX = tpX - dragX;
            float shadowShadowCornerY = tpY - bY;
            float shadowLRadius = (float) Math.sqrt(shadowShadowCornerX * shadowShadowCornerX + shadowShadowCornerY * shadowShadowCornerY) / 2.0f;
            if (dragY == 0) shadowLRadius *= (-1);

            // 5. Kıvrılan sayfanın dışında kalan alanın yolunu oluştur
            myEdgePaint.setStyle(Paint.Style.FILL);
            myEdgePaint.setShadowLayer(50, 0, 0, 0xC0000000);
            myFgPath.rewind();
            myFgPath.moveTo(tpX, tpY);
            float midX = (tpX + dragX) / 2;
            float midY = (tpY + bY) / 2;
            myFgPath.lineTo(midX, midY);
            float sideEndY = bY - shadowLRadius;
            myFgPath.quadTo(dragX, bY, dragX, sideEndY);

            // The fixed side is closed down to the opposite corner only when the curve end is
            // still on the page. Otherwise the path goes straight to the far corner.
            if (Math.abs(sideEndY - dragY) < screenH) {
                myFgPath.lineTo(dragX, currentTPV);
            }
            myFgPath.lineTo(currentTP, currentTPV);
            float bottomRightX = bX - shadowtpRadius;
            if (Math.abs(bottomRightX - dragX) < screenW) {
                myFgPath.lineTo(currentTP, dragY);
            }

            if (myQuadPath1 == null) {
                myQuadPath1 = new Path();
                myQuadPath2 = new Path();
            }

            // 6. Köşe Bezier eğrileri için yol (path) oluştur
            float cornerMidX = (tpX + bX) / 2;
            float cornerMidY = (tpY + dragY) / 2;
            // There are three cases for where the fold meets the dragged-corner edge. Either the
            // curve start is on the page, or only bX is on the page, or the fold misses that edge
            // and the path just goes to the far corner. The back-face and shadow paths below
            // repeat the same three cases, so they must stay in step.
            if (bottomRightX >= 0 && bottomRightX <= screenW) {
                myFgPath.lineTo(bottomRightX, dragY);
                myFgPath.quadTo(bX, dragY, cornerMidX, cornerMidY);
                myQuadPath1.rewind();
                myQuadPath1.moveTo(bottomRightX, dragY);
                myQuadPath1.quadTo(bX, dragY, cornerMidX, cornerMidY);
                canvas.drawPath(myQuadPath1, myEdgePaint);
            } else if (bX >= 0 && bX <= screenW) {
                myFgPath.lineTo(currentTP, dragY);
                myFgPath.quadTo(bX, dragY, cornerMidX, cornerMidY);
                myQuadPath1.rewind();
                myQuadPath1.moveTo(currentTP, dragY);
                myQuadPath1.quadTo(bX, dragY, cornerMidX, cornerMidY);
                canvas.drawPath(myQuadPath1, myEdgePaint);
            } else {
                myFgPath.lineTo(currentTP, dragY);
            }

            myQuadPath2.rewind();
            myQuadPath2.moveTo(midX, midY);
            myQuadPath2.quadTo(dragX, bY, dragX, sideEndY);
            canvas.drawPath(myQuadPath2, myEdgePaint);

            // Kıvrılan sayfanın dışında kalan alana sayfanın kendisini çiz
            canvas.save();
            canvas.clipPath(myFgPath);
            canvas.drawBitmap(bm, 0, 0, drawPaint);
            canvas.restore();

            // page color
            int color = bm.getPixel(0, 0);
            myEdgePaint.setColor(color);
            float[] now_pt = new float[2];
            Path path0 = new Path();

            // Kıvrılan sayfanın arka yüzünün yolu
            path0.rewind();
            path0.moveTo(tpX, tpY);
            path0.lineTo(midX, midY);
            // The back face ends 7/8 of the way from the touch point to the corner's edges, and
            // the shadow path starts at that same point.
            float curlEndX = (tpX + dragX * 7) / 8;
            float curlEndY = (tpY + bY * 7 - shadowLRadius * 2.0f) / 8.0f;
            path0.quadTo((dragX * 3 + tpX) / 4, (bY * 3 + tpY) / 4, curlEndX, curlEndY);
            if (bottomRightX >= 0 && bottomRightX <= screenW) {
                path0.lineTo((bX * 7 + tpX - shadowtpRadius * 2.0f) / 8.0f, (dragY * 7 + tpY) / 8);
                path0.quadTo((bX * 3 + tpX) / 4, (dragY * 3 + tpY) / 4, (tpX + bX) / 2, (tpY + dragY) / 2);
            } else if (bX >= 0 && bX <= screenW) {
                topMostPath.rewind();
                topMostPath.moveTo(currentTP, dragY);
                topMostPath.quadTo(bX, dragY, cornerMidX, cornerMidY);
                // When only bX is on the page, the back-face edge stops where the corner curve
                // comes closest to (bX, dragY). now_pt stays (0,0) if findTopPoint returns without
                // writing to it.
                findTopPoint(topMostPath, now_pt, bX, dragY);
                path0.lineTo(now_pt[0], now_pt[1]);
                path0.quadTo((bX * 3 + tpX) / 4, (dragY * 3 + tpY) / 4, cornerMidX, cornerMidY);
            } else {
                path0.lineTo(currentTP, dragY);
            }

            // During animation the back face is filled with drawPaint instead of the edge paint.
            // This skips the shadow layer set earlier.
            if (isCurlingAnim) {
                drawPaint.setColor(color);
                canvas.drawPath(path0, drawPaint);
            } else {
                canvas.drawPath(path0, myEdgePaint);
            }

            // Path shaded
            float shadowPartBottomRightX = (tpX + bX) / 2.0f;
            float shadowPartBottomRightY = (tpY + dragY) / 2.0f;
            if ((bottomRightX < 0 || bottomRightX > screenW) && (bX < 0 || bX > screenW)) {
                shadowPartBottomRightX = currentTP;
                shadowPartBottomRightY = dragY;
            }
            float dx = shadowPartBottomRightX - tpX;
            float dy = shadowPartBottomRightY - tpY;
            float dpath = (float) Math.sqrt((dx * dx) + (dy * dy));
            float shadowPartX = shadowPartBottomRightX - dpath;
            // dpath can be 0 if the touch point lands exactly on the corner-side point. sin is
            // then NaN.
            float sin = dy / dpath;
            float rotatePath = (float) Math.toDegrees(Math.asin(sin));
            // asin only gives -90..90 degrees, so the angle is mirrored when the fold point lies
            // left of the touch point.
            if (shadowPartBottomRightX < tpX) {
                rotatePath = (float) Math.toDegrees(Math.PI - Math.asin(sin));
            }

            // The mirrored bitmap is drawn inside the back face. It is rotated along the fold and
            // flipped horizontally about the canvas centre, and the y offset shifts for bottom
            // corners versus top corners.
            canvas.save();
            canvas.clipPath(path0);
            if (curlIstikamet == 0) {
                canvas.rotate(rotatePath, shadowPartBottomRightX, shadowPartBottomRightY);
                canvas.scale(-1.0f, 1.0f, canvas.getWidth() * 0.5f, canvas.getHeight() * 0.5f);
                canvas.drawBitmap(bm, -shadowPartX, shadowPartBottomRightY - screenH, drawPaint);
            } else if (curlIstikamet == 2) {
                canvas.rotate(rotatePath, shadowPartBottomRightX, shadowPartBottomRightY);
                canvas.scale(-1.0f, 1.0f, canvas.getWidth() * 0.5f, canvas.getHeight() * 0.5f);
                canvas.drawBitmap(bm, -shadowPartX, shadowPartBottomRightY, drawPaint);
            } else if (curlIstikamet == 1) {
                canvas.rotate(rotatePath + 180, shadowPartBottomRightX, shadowPartBottomRightY);
                canvas.scale(-1.0f, 1.0f, canvas.getWidth() * 0.5f, canvas.getHeight() * 0.5f);
                canvas.drawBitmap(bm, screenW - shadowPartBottomRightX - dpath, shadowPartBottomRightY - screenH, drawPaint);
            } else if (curlIstikamet == 3) {
                canvas.rotate(rotatePath + 180, shadowPartBottomRightX, shadowPartBottomRightY);
                canvas.scale(-1.0f, 1.0f, canvas.getWidth() * 0.5f, canvas.getHeight() * 0.5f);
                canvas.drawBitmap(bm, screenW - shadowPartBottomRightX - dpath, shadowPartBottomRightY, drawPaint);
            }
            // A white veil makes the back face look see-through. It is stronger in day mode (160)
            // than in night mode (60).
            if (gunduzModu)
                canvas.drawARGB(160, 255, 255, 255);
            else
                canvas.drawARGB(60, 255, 255, 255);
            canvas.restore();

            if (sayfaGolgePath == null)
                sayfaGolgePath = new Path();
            sayfaGolgePath.rewind();
            sayfaGolgePath.moveTo(curlEndX, curlEndY);
            if (bottomRightX >= 0 && bottomRightX <= screenW) {
                sayfaGolgePath.lineTo((tpX + bX * 7 - 2.0f * shadowtpRadius) / 8.0f, (tpY + dragY * 7) / 8);
            } else if (bX >= 0 && bX <= screenW) {
                sayfaGolgePath.lineTo(now_pt[0], now_pt[1]);
            } else {
                sayfaGolgePath.lineTo(currentTP, dragY);
            }
            sayfaGolgePath.lineTo(dragX, dragY);

            // The shadow is offset toward the inside of the page, left for right-side corners and
            // right for left-side corners.
            if (curlIstikamet == 0 || curlIstikamet == 2)
                myEdgePaint.setShadowLayer(30, -10, 0, 0xC0000000);
            else
                myEdgePaint.setShadowLayer(30, 10, 0, 0xC0000000);

            // This clip is not restored and stays in force for the rest of this canvas pass.
            canvas.clipPath(path0);
            canvas.drawPath(sayfaGolgePath, myEdgePaint);
        }

        // Yol üzerinde (x, y) noktasına yaklaşılan son noktayı bulur; yol boyunca hep yaklaşılıyorsa arr değişmez
        void findTopPoint(Path path, float[] arr, int x, int y) {
            PathMeasure pathMeasure = new PathMeasure(path, false);
            float pathLength = pathMeasure.getLength();
            float[] pos = new float[2];
            float[] tan = new float[2];
            float min = screenH, xq = 0, yq = 0;
            for (int i = 0; i < pathLength; i++) {
                pathMeasure.getPosTan(i, pos, tan);
                float cmin = (float) Math.sqrt((pos[0] - x) * (pos[0] - x) + (pos[1] - y) * (pos[1] - y));
                if (cmin < min) {
                    min = cmin;
                    xq = pos[0];
                    yq = pos[1];
                } else {
                    arr[0] = xq;
                    arr[1] = yq;
                    return;
                }
            }
        }

        /**
         * textRenk picks the area to highlight. Codes without a case still set basmaBoyamaVar and
         * invalidate, but they keep the previous rectangle.
         */
        void basmaBoyama(int textRenk) {
            basmaBoyamaVar = true;

            switch (textRenk) {
                case 3:
                    targetsSag();
                    break;
                case 60:
                    // "Satır Kaydı"
                    basmaBoyama_x1 = lines2.getMadde(lugatBas.lugat_satir_no).basX - 20;
                    basmaBoyama_x2 = screenW - lines2.getMadde(lugatBas.lugat_satir_no).basX + 20;
                    basmaBoyama_y1 = lugatBas.lugat_boyama_y1 - 10;
                    basmaBoyama_y2 = lugatBas.lugat_boyama_y2 + 10;
                    break;
                case 53:
                case 30:
                    // sol köşe
                    basmaBoyama_x1 = 0;
                    // The corner zones are a quarter of the shorter screen side wide. Example:
                    // 1080x1920 gives 270+5 = 275 px.
                    basmaBoyama_x2 = Math.min(screenH, screenW) / 4 + 5;
                    basmaBoyama_y1 = lugatBas.lugat_boyama_y1;
                    basmaBoyama_y2 = lugatBas.lugat_boyama_y2;
                    break;
                case 54:
                case 31:
                    // sağ köşe
                    basmaBoyama_x1 = (screenW - Math.min(screenH, screenW) / 4) + 5;
                    basmaBoyama_x2 = screenW;
                    basmaBoyama_y1 = lugatBas.lugat_boyama_y1;
                    basmaBoyama_y2 = lugatBas.lugat_boyama_y2;
                    break;
                case 32:
                    // satır hizasında, sol kenarda kare alan
                    int basmaHeight = Math.max(lugatBas.lugat_boyama_y2 - lugatBas.lugat_boyama_y1, screenH / 10);
                    basmaBoyama_x1 = 0;
                    basmaBoyama_x2 = basmaHeight;
                    basmaBoyama_y1 = (lugatBas.lugat_boyama_y1 + lugatBas.lugat_boyama_y2 - basmaHeight) / 2;
                    basmaBoyama_y2 = (lugatBas.lugat_boyama_y1 + lugatBas.lugat_boyama_y2 + basmaHeight) / 2;
                    break;
                case 33:
                    // satır hizasında, sağ kenarda kare alan
                    int basmaHeight2 = Math.max(lugatBas.lugat_boyama_y2 - lugatBas.lugat_boyama_y1, screenH / 10);
                    basmaBoyama_x1 = screenW - basmaHeight2;
                    basmaBoyama_x2 = screenW;
                    basmaBoyama_y1 = (lugatBas.lugat_boyama_y1 + lugatBas.lugat_boyama_y2 - basmaHeight2) / 2;
                    basmaBoyama_y2 = (lugatBas.lugat_boyama_y1 + lugatBas.lugat_boyama_y2 + basmaHeight2) / 2;
                    break;
                case 100:
                    // sol kenarda, dokunulan bölgenin hizasında
                    int staticY = bolgeFarkiBul();
                    basmaBoyama_x1 = 0;
                    basmaBoyama_x2 = KitapSayfaActivityNew.this.drawWidth * 6;
                    basmaBoyama_y1 = staticY;
                    basmaBoyama_y2 = staticY + KitapSayfaActivityNew.this.drawWidth * 6;
                    break;
                case 101:
                    // sağ kenarda, dokunulan bölgenin hizasında
                    int bolgeFark = bolgeFarkiBul();
                    basmaBoyama_x1 = screenW - KitapSayfaActivityNew.this.drawWidth * 6;
                    basmaBoyama_x2 = screenW;
                    basmaBoyama_y1 = bolgeFark;
                    basmaBoyama_y2 = bolgeFark + KitapSayfaActivityNew.this.drawWidth * 6;
                    break;
                default:
                    break;
            }

            sw_invalidate();
        }


        /**
         * The x bounds are given by the caller, and the vertical bounds are taken from the current
         * lugat highlight.
         */
        void basmaBoyama(int basmaBoyama_x1, int basmaBoyama_x2) {
            basmaBoyamaVar = true;
            this.basmaBoyama_x1 = basmaBoyama_x1;
            this.basmaBoyama_x2 = basmaBoyama_x2;

            this.basmaBoyama_y1 = lugatBas.lugat_boyama_y1;
            this.basmaBoyama_y2 = lugatBas.lugat_boyama_y2;
            sw_invalidate();
        }

        /**
         * This is called when a page turn starts. It clears lugat state, closes open popups and
         * stops sound tracking before choosing a turn style.
         */
        void sagSolKaydir() {
            lugataBasKaldirildi = true;
            lugatBas.hepsiniSifirla();
            if (qLugatClass.popUpIsShowing()) {
                qLugatClass.dismissPopup();
            }
            if (secimPopupWindow != null && secimPopupWindow.isShowing()) {
                secimPopupWindow.dismiss();
            }

            if (takipClassNew != null)
                takipClassNew.sesTakibiYap = false;

            // In top/bottom drag mode, the page restarts from the second line once the drag passes
            // 2/3 of the first line's width. Otherwise it goes back to the first line. The mode is
            // then switched off.
            if (altUstModu) {
                if (Math.abs(kaydirmaY) > ((lines2.getMadde(0).satirGenisligi * 2) / 3))
                    doldur_yazi(lines2.getMadde(1).satirBasIndx, false, false, false);
                else
                    doldur_yazi(lines2.getMadde(0).satirBasIndx, false, false, false);
                sw_invalidate();
                altUstModu = false;
            }

            // Pending rn2 callbacks are cancelled so they cannot run during the page change.
            handler2.removeCallbacks(rn2);
            animasyonFirstSayfaBasIndx = lines2.getMadde(0).satirBasIndx;
            
            // For animation style 2, right-side corners curl forward and left-side corners curl
            // back. If the book cannot turn further, only enBasEnSon is set.
            if(OkumaBaseActivity.sayfaAnimasyonNo1==2) {
                if (curlIstikamet == 0 || curlIstikamet == 2) {
                    curlingSoldanSagaNow = false;
                    curlingSoldanSagaInit = false;
                    if (nextPageCurling())
                        isCurling = true;
                    else
                        enBasEnSon = true;
                } else {
                    curlingSoldanSagaNow = true;
                    curlingSoldanSagaInit = true;
                    if (prevPageCurling())
                        isCurling = true;
                    else
                        enBasEnSon = true;
                }
            }
            else{
                // A finger moving left of its start means forward. now_x_lugat is moved 2 px past
                // the finger so the first move event already has a direction.
                if(now_x<now_x_lugat) {  //ilerisi için
                    now_x_lugat=now_x+2;
                    sagdanSolaIlk = true;
                    if (nextPageKaydirmali()) {
                        elleSayfaKaydirildi = true;
                    } else {
                        enBasEnSon = true;
                    }
                } else {                  //geri için
                    now_x_lugat=now_x-2;
                    sagdanSolaIlk = false;
                    if (previousPageKaydirmali()) {
                        elleSayfaKaydirildi = true;
                    } else {
                        enBasEnSon = true;
                    }
                }
                mOldMovementx = now_x_lugat;
            }
        }

    }

    SeslendirmeTakipClassNew takipClassNew;
    boolean lugataBasKaldirildi;
    Handler handler2;
    final Runnable rn2;
}
