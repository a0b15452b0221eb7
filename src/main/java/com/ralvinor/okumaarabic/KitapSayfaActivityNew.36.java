package com.ralvinor.okumaarabic;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.SayacClass;
import java.util.ArrayList;
import java.util.List;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm, View.OnClickListener , AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator,
        CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm,
        SayfaPreviewDialog.SayfaPrevComm,
        AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator,
        AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface,
        DersNotData.DersNotDataInterface,
        SayacClass.SayacInterface {
    static boolean gunduzModu = true;
    public class SampleView extends View {
        boolean isCurlingAnim=false;
        int delta_y=0;
        int delta_x=0;
        public int screenW;
        int screenH;
        int now_x; // Current page curl X-position
        int now_y; // Current page curl Y-position
        Bitmap bm; // Bitmap that's used in the foreground
        Paint drawPaint;
        final Path myFgPath; // Path that is the main bit that gets curled
        final Path topMostPath;
        final float GOLGE_WIDTH;
        final float KAYDIR_W;
        int minW;//minimum Width for corners
        int curlIstikamet;

        void golgeAltKisim(Canvas canvas, PointF gpolyOrtaAltBas, PointF topKesimTestBas, PointF bottomCurveCtrlA, PointF yariCapAlt, PointF ctrlATestBas, PointF yariCap, PointF bottomCurveCtrlB, PointF ctrlAUstBas, PointF ctrlAOrtaBas, float kaydir, int curlIstikamet){
            List<Float> noktalar = new ArrayList<>();
            if (gpolyOrtaAltBas != null && topKesimTestBas.y < screenH) {
                noktalar.add(gpolyOrtaAltBas.x);
                noktalar.add(gpolyOrtaAltBas.y);
            }
            //alt egri, bottomCurveCtrlA ya yaklastigi surece
            float altFark = Float.MAX_VALUE;
            // Points are sampled along the lower curve only while they keep getting closer to
            // bottomCurveCtrlA in y. The first sample that is no closer stops the loop, so the
            // shadow ends near that control point.
            for (float t = 0.0f; t < 1.0f; t = (float) (t + 0.01)) {
                PointF pf = calcQuadraticBezier(t, topKesimTestBas, ctrlATestBas, yariCapAlt);
                // The comparison is negated so that a NaN distance also stops the loop.
                if (!(Math.abs(bottomCurveCtrlA.y - pf.y) < altFark)) {
                    break;
                }
                altFark = Math.abs(bottomCurveCtrlA.y - pf.y);
                noktalar.add(pf.x);
                noktalar.add(pf.y);
            }
            // When bottomCurveCtrlB is past the pinned edge, the shadow is ended on the line
            // through the two control points. The cut is placed GOLGE_WIDTH beyond that edge, so
            // the blurred strip is not clipped short.
            if ((curlIstikamet == 0 || curlIstikamet == 1) && bottomCurveCtrlB.y < 0) {
                noktalar.add((-GOLGE_WIDTH - bottomCurveCtrlA.y) * (bottomCurveCtrlA.x - bottomCurveCtrlB.x) / (bottomCurveCtrlA.y - bottomCurveCtrlB.y) + bottomCurveCtrlA.x);
                noktalar.add(-GOLGE_WIDTH);
            } else if ((curlIstikamet == 2 || curlIstikamet == 3) && bottomCurveCtrlB.y > screenH) {
                noktalar.add((screenH + GOLGE_WIDTH - bottomCurveCtrlA.y) * (bottomCurveCtrlA.x - bottomCurveCtrlB.x) / (bottomCurveCtrlA.y - bottomCurveCtrlB.y) + bottomCurveCtrlA.x);
                noktalar.add(screenH + GOLGE_WIDTH);
            } else {
                noktalar.add(bottomCurveCtrlB.x);
                noktalar.add(bottomCurveCtrlB.y);
                //ust egri, bottomCurveCtrlB yi gectikten sonra ekleniyor
                float ustFark = Float.MAX_VALUE;
                boolean gecti = false;
                // Points on the upper curve are skipped until the x-distance to bottomCurveCtrlB
                // stops shrinking. From there on every point is added, until the curve leaves the
                // screen horizontally or goes past -GOLGE_WIDTH vertically.
                for (float t = 0.0f; t < 1.0f; t = (float) (t + 0.01)) {
                    PointF pf = calcQuadraticBezier(t, yariCap, ctrlAOrtaBas, ctrlAUstBas);
                    if (gecti) {
                        noktalar.add(pf.x);
                        noktalar.add(pf.y);
                        if (pf.x >= screenW || pf.y <= -GOLGE_WIDTH) {
                            break;
                        }
                    } else if (Math.abs(bottomCurveCtrlB.x - pf.x) < ustFark) {
                        ustFark = Math.abs(bottomCurveCtrlB.x - pf.x);
                    } else {
                        noktalar.add(pf.x);
                        noktalar.add(pf.y);
                        gecti = true;
                    }
                }
            }
            float kaydirX = (curlIstikamet == 0 || curlIstikamet == 2) ? -kaydir : kaydir;
            float kaydirY = (curlIstikamet == 0 || curlIstikamet == 1) ? -kaydir : kaydir;
            float golgeX = (curlIstikamet == 0 || curlIstikamet == 2) ? GOLGE_WIDTH : -GOLGE_WIDTH;
            float golgeY = (curlIstikamet == 0 || curlIstikamet == 1) ? GOLGE_WIDTH : -GOLGE_WIDTH;
            // each point gives a pair of mesh vertices: the point and its shadow-offset copy
            float[] mesh = new float[noktalar.size() * 2];
            for (int k = 0; k < noktalar.size(); k += 2) {
                int j = k * 2;
                mesh[j] = noktalar.get(k) + kaydirX;
                mesh[j + 1] = noktalar.get(k + 1) + kaydirY;
                mesh[j + 2] = noktalar.get(k) + golgeX + kaydirX;
                mesh[j + 3] = noktalar.get(k + 1) + golgeY + kaydirY;
            }
            drawBmpMesh(canvas, mesh, 0);
        }

        Path edgePathOlustur(PointF ortaUstBas, PointF yariCap, PointF bottomCurveCtrlB, PointF ctrlAOrtaBas, PointF ctrlAUstBas, PointF bottomCurveCtrlA, PointF topKesimTestBas, PointF ctrlATestBas, PointF yariCapAlt, boolean testBasladi, int curlIstikamet){
            Path _myFgPath=new Path();

            // The path is newly created, so this rewind has no visible effect.
            _myFgPath.rewind();
            _myFgPath.moveTo(ortaUstBas.x, ortaUstBas.y);
            // When the half-radius point falls past the pinned horizontal edge, the outline is cut
            // where the edge crosses the two curve chords, instead of following the curves.
            if((curlIstikamet == 0 || curlIstikamet == 1) && yariCap.y < 0  || (curlIstikamet == 2 || curlIstikamet == 3) && yariCap.y > screenH ) {
                PointF p1 = new PointF();
                p1.y = (curlIstikamet == 0 || curlIstikamet == 1) ? 0 : screenH;
                p1.x = (p1.y - yariCap.y) * (yariCap.x - ortaUstBas.x) / (yariCap.y - ortaUstBas.y) + yariCap.x;

                _myFgPath.lineTo(p1.x, p1.y);

                PointF p2 = new PointF();
                p2.y = (curlIstikamet == 0 || curlIstikamet == 1) ? 0 : screenH;
                p2.x = (p2.y - bottomCurveCtrlB.y) * (bottomCurveCtrlB.x - bottomCurveCtrlA.x) / (bottomCurveCtrlB.y - bottomCurveCtrlA.y) + bottomCurveCtrlB.x;

                _myFgPath.lineTo(p2.x, p2.y);
                _myFgPath.lineTo(bottomCurveCtrlA.x, bottomCurveCtrlA.y);
            }else {
                _myFgPath.lineTo(yariCap.x, yariCap.y);
                //topCurve seklini hesapla
                int topCurveTestBasladi = 0;
                float ustFark = Float.MAX_VALUE;
                // The upper curve is traced until it crosses the pinned horizontal edge, or until
                // it stops getting closer to bottomCurveCtrlB in x.
                for (float t = 0.01f; t < 1.0f; t = (float) (t + 0.01)) {
                    PointF pf = calcQuadraticBezier(t, yariCap, ctrlAOrtaBas, ctrlAUstBas);
                    if ((curlIstikamet == 0 || curlIstikamet == 1) && pf.y <= 0 || (curlIstikamet == 2 || curlIstikamet == 3) && pf.y >= screenH) {
                        _myFgPath.lineTo(pf.x, pf.y);
                        topCurveTestBasladi = 1;
                        break;
                    }
                    _myFgPath.lineTo(pf.x, pf.y);
                    if (Math.abs(bottomCurveCtrlB.x - pf.x) < ustFark) {
                        ustFark = Math.abs(bottomCurveCtrlB.x - pf.x);
                    } else {
                        break;
                    }
                }
                if (topCurveTestBasladi == 1) {
                    // curve left the screen: continue along the screen edge
                    float kenarY = (curlIstikamet == 0 || curlIstikamet == 1) ? 0 : screenH;
                    _myFgPath.lineTo((kenarY - bottomCurveCtrlA.y) * (bottomCurveCtrlA.x - bottomCurveCtrlB.x) / (bottomCurveCtrlA.y - bottomCurveCtrlB.y) + bottomCurveCtrlA.x, kenarY);
                }
                _myFgPath.lineTo(bottomCurveCtrlA.x, bottomCurveCtrlA.y);
            }

            //altCurve seklini üret
            if(testBasladi) {
                int testBasladi1 = 0;
                float altFark = Float.MAX_VALUE;
                // The lower curve starts at t=0.1. Points are only drawn once the x-distance to
                // bottomCurveCtrlA has started growing, so just the part past that point is added.
                for (float t = 0.1f; t < 1.0f; t = (float) (t + 0.01)) {
                    PointF pf = calcQuadraticBezier(t, topKesimTestBas, ctrlATestBas, yariCapAlt);
                    if (testBasladi1 == 1) {
                        _myFgPath.lineTo(pf.x, pf.y);
                    } else {
                        if (Math.abs(bottomCurveCtrlA.x - pf.x) < altFark) {
                            altFark = Math.abs(bottomCurveCtrlA.x - pf.x);
                        } else {
                            testBasladi1 = 1;
                        }
                    }
                }
            }

            return  _myFgPath;
        }

        private void yeniCurlingDraw(Canvas canvas){
            // Hardware drawing of the curl is used only from API 18 on, and only when
            // pageCurlHwAcc is set. Otherwise the software-layer path is taken.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && pageCurlHwAcc){
                yeniCurlingDrawHWAcc(canvas);
            }else {
                yeniCurlingDrawSWLayer(canvas);
            }
        }
        private void yeniCurlingDrawHWAcc(Canvas canvas){
            // Draw background
            canvasaBackGround(canvas);
            canvasaKaliciYaz(canvas, 0);

            // directions 0 and 2 are pinned to the right edge, 0 and 1 to the bottom edge
            int pinX=curlIstikamet==0 || curlIstikamet==2 ? screenW : 0;
            int pinY=curlIstikamet==0 || curlIstikamet==1 ? screenH : 0;

            // s and g1 are the screen edges opposite the pin, that is 0 or the full width and
            // height.
            int s = Math.abs(screenW - pinX);
            int g1= Math.abs(screenH - pinY);
            int curlX=now_x + ( (curlIstikamet==0 || curlIstikamet==2) ? -delta_x : delta_x) ;
            int curlY=now_y + ( (curlIstikamet==0 || curlIstikamet==1) ? delta_y : -delta_y);

            // The curl point is kept at least 2*minW away from the top and bottom edges. After
            // that it is held in the half of the screen that holds the pin, so dikeyFark never
            // flips sign relative to the pinned corner.
            if(curlY<minW*2)
                curlY=minW*2;
            else if(curlY>screenH-minW*2)
                curlY=screenH-minW*2;//corner lerden uzaklaşılmasın diye
            if(pinY==0){
                curlY=Math.max(1, Math.min(screenH/2, curlY));
            }
            else
            {
                curlY=Math.max(screenH/2, Math.min(screenH-1, curlY));
            }

            int g=Math.max(1, Math.abs(curlX-pinX));
            int dikeyFark = curlY - pinY;
            int c = Math.max(1, Math.abs(dikeyFark));
            // Both sides are clamped to at least 1 before dividing, so these integer divisions
            // never divide by zero. Example: g=100, c=200 gives m3=(40000/100+100)/2=250, the
            // distance from the pin along the pinned edge to where the fold line crosses it.
            int m3=(c*c/g+g)/2;
            if(pinX!=0)
                m3=pinX-m3;
            if(m3<0||m3>screenW){
                // cut point off screen: recompute the curl x from the screen width
                float dy = pinY - curlY;
                // The curl point is moved so that its distance across the page equals screenW,
                // which pulls the fold crossing back onto the screen. The fold crossing is then
                // recomputed from the new curlX.
                curlX = Math.abs(s - (int) Math.sqrt(screenW * screenW - dy * dy));
                g=Math.max(1, Math.abs(curlX-pinX));
                c = Math.max(1, Math.abs(dikeyFark));
                m3=(c*c/g+g)/2;
                if(pinX!=0)
                    m3=pinX-m3;
            }
            // This mirrors m3 on the other axis: the distance from pinY to where the fold crosses
            // the vertical edge. Example: g=100, c=200 gives (10000/200+200)/2=125.
            int mi4=(g*g/c+c)/2;

            if(pinY!=0)
                mi4=pinY-mi4;

            // r and r2 are half the distances from the curl point to the two fold crossings. They
            // take a negative sign when the pin is at 0, so that offsets like m3 - r always point
            // away from the pin.
            float farkX = curlX - m3;float farkY = dikeyFark;float r=(float)Math.sqrt(farkX * farkX + farkY * farkY ) / 2.0f;//oklid
            if (pinX == 0)
                r=-r;
            float farkX2 = (curlX-pinX);float farkY2 = (curlY-mi4);float r2=(float)Math.sqrt(farkX2 * farkX2 + farkY2 * farkY2 ) / 2.0f;//oklid
            if (pinY == 0)
                r2=-r2;
            //final path i hazırla
            myFgPath.rewind();

            //------------- path oluşturuyor -------------------
            PointF ortaUstBas=new PointF(curlX,curlY);
            PointF yariCap=new PointF((curlX+pinX)/2, (curlY+mi4)/2);
            PointF ctrlAUstBas =new PointF(pinX,mi4 - r2);
            PointF ctrlAOrtaBas =new PointF(pinX,mi4); //ctrlA icin
            float altKesimX = m3 - r;

            PointF gpolyOrtaAltBas;
            // The extra corner point on the pinned edge is kept only while the lower cut stays
            // within one screen width of the pin.
            if(Math.abs(altKesimX - pinX) < screenW)
                gpolyOrtaAltBas = new PointF(s, pinY);
            else
                gpolyOrtaAltBas=null;
            PointF topKesimTestBas;
            PointF yariCapAlt;
            PointF ctrlATestBas;
            // Three cases follow. If the lower cut is on screen, it is used directly. If only m3
            // is on screen, the curve starts at the far edge. Otherwise there is no lower curve,
            // and its nulls must be checked before use.
            if(altKesimX>=0 && altKesimX<=screenW){
                topKesimTestBas = new PointF(altKesimX, pinY);
                yariCapAlt = new PointF((curlX+m3)/2, (curlY+pinY)/2);
                ctrlATestBas = new PointF(m3, pinY);
            }
            else if(m3>=0 && m3 <= screenW){
                topKesimTestBas = new PointF(s, pinY);
                yariCapAlt = new PointF((curlX+m3)/2, (curlY+pinY)/2);
                ctrlATestBas = new PointF(m3, pinY);
            }
            else{
                topKesimTestBas = new PointF(s, pinY);
                yariCapAlt = null;
                ctrlATestBas = null;
            }

            // This control point lies one eighth of the way from the fold point toward the curl
            // point, raised by r2/4.
            PointF bottomCurveCtrlB= new PointF((7*pinX + curlX ) /  8, (7*mi4 + curlY - 2*r2) / 8.0f);
            PointF bottomCurveCtrlA;
            boolean testBasladi;
            if(altKesimX>=0 && altKesimX<=screenW) {
                bottomCurveCtrlA = new PointF((7*m3+curlX - 2*r) / 8.0f, (7*pinY + curlY  ) /  8);
                testBasladi = true;
            }else if (m3 < 0 || m3 > screenW) {
                bottomCurveCtrlA = new PointF(s, pinY);
                testBasladi = false;
            } else {
                // bottom curve ends on screen: use its top point
                topMostPath.rewind();
                topMostPath.moveTo(s, pinY);
                topMostPath.quadTo(m3, pinY, (curlX+m3)/2, (curlY+pinY)/2);
                float[] tepe = new float[2];
                findTopPoint(topMostPath, tepe, m3, pinY);
                bottomCurveCtrlA = new PointF(tepe[0], tepe[1]);
                testBasladi = true;
            }
            // The underside shadow is drawn only when no curl animation is running.
            if(!isCurlingAnim)
                golgeAltKisim(canvas, gpolyOrtaAltBas, topKesimTestBas, bottomCurveCtrlA, yariCapAlt, ctrlATestBas, yariCap, bottomCurveCtrlB, ctrlAUstBas, ctrlAOrtaBas, KAYDIR_W, curlIstikamet);

            myFgPath.moveTo(ortaUstBas.x, ortaUstBas.y);
            myFgPath.lineTo(yariCap.x, yariCap.y);
            myFgPath.quadTo(ctrlAOrtaBas.x, ctrlAOrtaBas.y, ctrlAUstBas.x, ctrlAUstBas.y);
            // The pin corner is added only while the upper control point stays within one screen
            // height of it.
            if(Math.abs(ctrlAUstBas.y - pinY) < screenH )
                myFgPath.lineTo(pinX, g1);
            myFgPath.lineTo(s, g1);
            if(gpolyOrtaAltBas!=null)
                myFgPath.lineTo(gpolyOrtaAltBas.x, gpolyOrtaAltBas.y);
            myFgPath.lineTo(topKesimTestBas.x, topKesimTestBas.y);
            if(yariCapAlt!=null)
                myFgPath.quadTo(ctrlATestBas.x, ctrlATestBas.y, yariCapAlt.x, yariCapAlt.y);

            canvas.save();
            canvas.clipPath(myFgPath);
            canvas.drawBitmap(bm, 0, 0, drawPaint);
            golgeKoseBas(canvas, yariCapAlt, ortaUstBas, yariCap, curlIstikamet);
            canvas.restore();
            // The paint takes the page's corner pixel color, so the folded flap is filled with the
            // page background.
            drawPaint.setColor(bm.getPixel(0, 0));
            //ortaFgPath oluşturuldu sade haliyle
            Path ortaFgPath =edgePathOlustur(ortaUstBas, yariCap, bottomCurveCtrlB, ctrlAOrtaBas, ctrlAUstBas, bottomCurveCtrlA, topKesimTestBas, ctrlATestBas, yariCapAlt, testBasladi, curlIstikamet);
            canvas.drawPath(ortaFgPath, drawPaint);

            // mirror the page bitmap onto the curled back side
            float gx=(curlX+m3)/2.0f;
            float gy=(curlY+pinY)/2.0f;
            // When neither fold crossing is on screen, the mirror pivot falls back to the corner
            // opposite the pin.
            if((altKesimX<0 || altKesimX>screenW) && (m3<0 || m3>screenW)){
                gx=s;
                gy=pinY;
            }
            float q = gx - curlX;
            float w = gy - curlY;
            float e = (float)Math.sqrt(q * q + w * w);
            float bmpX = gx-e;
            double oran = w / e;
            // asin only covers -90..90 degrees. When the pivot is left of the curl point, the
            // angle is reflected to 180 minus that value.
            float aci = (float) Math.toDegrees(Math.asin(oran));
            if(gx<curlX)
                aci=(float) Math.toDegrees(Math.PI - Math.asin(oran));
            canvas.save();
            canvas.clipPath(ortaFgPath);

            if(curlIstikamet==0) {
                canvas.rotate(aci, gx, gy);
                // The mirror flip is done around the canvas center, after the rotation about the
                // pivot. Directions 1 and 3 add 180 degrees because they are pinned on the left.
                canvas.scale(-1, 1, canvas.getWidth() * .5f, canvas.getHeight() * .5f);
                canvas.drawBitmap(bm, -bmpX, gy - screenH, drawPaint);
            }
            else if(curlIstikamet==2) {
                canvas.rotate(aci, gx, gy);
                canvas.scale(-1, 1, canvas.getWidth() * .5f, canvas.getHeight() * .5f);
                canvas.drawBitmap(bm, -bmpX, gy, drawPaint);
            }
            else if(curlIstikamet==1) {
                canvas.rotate(aci + 180, gx, gy);
                canvas.scale(-1, 1, canvas.getWidth() * .5f, canvas.getHeight() * .5f);
                canvas.drawBitmap(bm, screenW-gx-e, gy - screenH, drawPaint);
            }
            else if(curlIstikamet==3) {
                canvas.rotate(aci + 180, gx, gy);
                canvas.scale(-1, 1, canvas.getWidth() * .5f, canvas.getHeight() * .5f);
                canvas.drawBitmap(bm, screenW-gx-e, gy, drawPaint);
            }

            // lighten the back side, more in day mode
            if(gunduzModu)
                canvas.drawARGB(160, 255, 255, 255);
            else
                canvas.drawARGB(60, 255, 255, 255);
            canvas.restore();

            //golge bas
            canvas.save();
            canvas.clipPath(ortaFgPath);
            golgeEdgeBas(canvas, KAYDIR_W, bottomCurveCtrlA, bottomCurveCtrlB, curlIstikamet);
            canvas.restore();
        }


    }



}
