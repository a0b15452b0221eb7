package com.ralvinor.okumaarabic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import androidx.core.content.ContextCompat;
import com.ralvinor.okumaarabic.alerts.AlertIsaretlerDialog;
import com.ralvinor.okumaarabic.alerts.AlertKitaTabsSiralama;
import com.ralvinor.okumaarabic.alerts.AlertSayfayaGitDialog;
import com.ralvinor.okumaarabic.alerts.AlertSpeechKelimelerDialog;
import com.ralvinor.okumaarabic.genel.SayacClass;

public class KitapSayfaActivityNew extends OkumaBaseActivity implements SplashComm, SpeechComm, View.OnClickListener,
        AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, DosyaSecCommunicator,
        CompoundButton.OnCheckedChangeListener, AlertFihristDialog.FihristComm, SayfaPreviewDialog.SayfaPrevComm,
        AlertKitaTabsSiralama.TabsSiralamaCom, NotlarCommunicator, AlertIsaretlerDialog.AlertIsaretlerDialogInterface,
        AlertSayfayaGitDialog.AlertSayfayaGitDialogInterface,
        AlertSpeechKelimelerDialog.AlertSpeechKelimelerDialogInterface, DersNotData.DersNotDataInterface,
        SayacClass.SayacInterface {
    public static class DrawableVars {
        static Drawable sayfaYonIsaretiDrawableSol;
        static Drawable sayfaYonIsaretiDrawableSag;
        static Drawable sayfaYonIsaretiDrawableSolGece;
        static Drawable sayfaYonIsaretiDrawableSagGece;
        static Drawable golgeDrawable;
        static Drawable not_mark;
        static Drawable textSelectDrawable;
        static Drawable kitap_mark;
        static Drawable kitap_mark2;
        static Drawable prog_mark;
        static Drawable prog_mark2;
        static Drawable ilkAcilisKitapResmi;
        static Drawable closeDrawable1;
    }

    static boolean gunduzModu = true;
    static float metricsDensity;

    int ilkAcilis; // =1 açıldı
    int ilkAnimasyonAlpha;
    Handler handler3 = new Handler();
    final Runnable rn_ilkAnimasyon;

    public class SampleView extends View {

        public String fileName;
        public int now_x_lugat;
        public int kaydirmaY;
        public boolean elleKaydirmaYapiliyor;
        public boolean elleSayfaKaydirildi;
        public int screenW;
        int screenH;
        boolean isFling;
        boolean altUstModu = false;
        boolean sayfaSonHareket;
        boolean ciftParmak;
        boolean kaydirmaSuruyor;
        float scaleFact;
        boolean isCurling = false;
        Drawable bmDrawable;
        int now_x;
        final float GOLGE_WIDTH;
        Paint drawPaint;
        boolean vurguVar;
        Bitmap bm_shadow1, bm_shadow2;
        Bitmap bm;

        @Override
        protected void onDraw(Canvas canvas) {
            // First frame: the book image is drawn as a centered square, and the fade-in runnable
            // is started. ilkAcilis is set to 1 before posting, so this branch runs only once.
            if (ilkAcilis == 0) {
                ilkAcilis = 1;
                DrawableVars.ilkAcilisKitapResmi = ContextCompat.getDrawable(getApplicationContext(), fileNameToResim(fileName, false));
                int minPoint = Math.min(screenH, screenW);
                // The square uses the shorter screen side and is centered along the longer one.
                if (minPoint == screenW) {
                    DrawableVars.ilkAcilisKitapResmi.setBounds(0, (screenH - minPoint) / 2, minPoint, (screenH + minPoint) / 2);
                } else {
                    DrawableVars.ilkAcilisKitapResmi.setBounds((screenW - minPoint) / 2, 0, (screenW + minPoint) / 2, minPoint);
                }
                DrawableVars.ilkAcilisKitapResmi.setAlpha(ilkAnimasyonAlpha);
                canvas.drawColor(Color.WHITE);
                DrawableVars.ilkAcilisKitapResmi.draw(canvas);
                handler3.postDelayed(rn_ilkAnimasyon, 100);
            } else if (ilkAcilis == 1) {
                canvas.drawColor(Color.WHITE);
                DrawableVars.ilkAcilisKitapResmi.draw(canvas);
            } else if (ciftParmak) {
                if (bm == null) return;
                canvasaBackGround(canvas);
                // Pinch zoom scales around the top-center point, so the page stays anchored at the
                // top.
                canvas.scale(scaleFact, scaleFact, screenW / 2, 0);
                if (drawPaint == null) drawPaint = new Paint();
                canvas.drawBitmap(bm, 0, 0, drawPaint);
            } else if (isCurling) {

                if (bm == null) return;
                canvas.drawColor(Color.WHITE);

                if (drawPaint == null) {
                    drawPaint = new Paint();
                    drawPaint.setAntiAlias(false);
                }
                yeniCurlingDraw(canvas);
            } else if (kaydirmaSuruyor && (kaydirmaTuru == 1)) {

                if (bm == null) return;

                canvas.drawBitmap(bm, 0, 0, null);
                canvas.save();

                // Vertical scroll mode: the region above kaydirmaY is redrawn with the new content
                // over the old bitmap, and a shadow strip 30 dp tall is drawn at the boundary.
                canvas.clipRect(0, 0, screenW, kaydirmaY);
                canvasaBackGround(canvas);
                canvasaKaliciYaz(canvas, 0);
                canvas.restore();

                DrawableVars.golgeDrawable.setBounds(0, kaydirmaY, screenW, (int) (kaydirmaY + 30 * metricsDensity));
                DrawableVars.golgeDrawable.draw(canvas);
            } else {
                canvasaBackGround(canvas);
                // In animation mode 3 the incoming page is drawn next to the dragged one. It sits
                // one screen width to the left or right, depending on the drag direction.
                if (elleSayfaKaydirildi && (sayfaAnimasyonNo1 == 3)) {
                    if ((now_x - now_x_lugat) > 0) {
                        canvasaKaliciYaz(canvas, now_x - now_x_lugat - screenW);
                    } else {
                        canvasaKaliciYaz(canvas, screenW + now_x - now_x_lugat);
                    }
                } else {
                    canvasaKaliciYaz(canvas, 0);
                }
                // sayfa duruyorsa alt köşeye sayfa yönü işaretini çiz
                if ((sayfadaYonIsaretiVar) && !altUstModu && !kaydirmaSuruyor && !elleKaydirmaYapiliyor && !elleSayfaKaydirildi && !isFling && !sayfaSonHareket && !vurguVar) {
                    Drawable yonThumbDrawable;
                    // The direction marker is 6 units wide and 10 units tall, with a unit of 1/60
                    // of the shorter side. For example, on a 1080 px side it is 108 x 180 px.
                    int sizeYon = Math.min(screenH, screenW) / 60;
                    if (sagdanSola(fileName)) {
                        yonThumbDrawable = gunduzModu ? DrawableVars.sayfaYonIsaretiDrawableSol : DrawableVars.sayfaYonIsaretiDrawableSolGece;
                        if (yonThumbDrawable == null) {
                            yonThumbDrawable = gunduzModu ? getResources().getDrawable(R.drawable.kenarlik5_ters) : getResources().getDrawable(R.drawable.kenarlik5_ters_beyaz);
                        }
                        if (yonThumbDrawable != null) {
                            yonThumbDrawable.setBounds(0, screenH - sizeYon * 10, sizeYon * 6, screenH);
                            yonThumbDrawable.draw(canvas);
                        }
                    } else {
                        yonThumbDrawable = gunduzModu ? DrawableVars.sayfaYonIsaretiDrawableSag : DrawableVars.sayfaYonIsaretiDrawableSagGece;
                        if (yonThumbDrawable == null) {
                            yonThumbDrawable = gunduzModu ? getResources().getDrawable(R.drawable.kenarlik5) : getResources().getDrawable(R.drawable.kenarlik5_beyaz);
                        }
                        if (yonThumbDrawable != null) {
                            yonThumbDrawable.setBounds(screenW - sizeYon * 6, screenH - sizeYon * 10, screenW, screenH);
                            yonThumbDrawable.draw(canvas);

                        }

                    }

                }
                if (elleSayfaKaydirildi) {
                    if (bm == null) return;
                    // Animation mode 4 fades the dragged page as it moves. Alpha drops linearly
                    // from 255 to 55 at a full-width drag.
                    if (!(sayfaAnimasyonNo1 == 4) || (bmDrawable == null)) {
                        canvas.drawBitmap(bm, now_x - now_x_lugat, 0, null);
                    } else {
                        bmDrawable.setAlpha(255 - Math.abs(((now_x - now_x_lugat) * 200) / screenW));
                        bmDrawable.setBounds(now_x - now_x_lugat, 0, (now_x - now_x_lugat) + screenW, screenH);
                        bmDrawable.draw(canvas);
                    }
                }
            }

        }

        void drawBmpMesh(Canvas canvas, float[] verts, int tur) {

            int[] colors = null;

            int meshWidth = 1;

            final int vertsLength = verts.length;

            // verts holds (meshWidth+1) points per row, 2 floats each, so 4 floats per row. For
            // example, 8 floats gives meshHeight 1 and 12 floats gives meshHeight 2.
            int meshHeight = (vertsLength / 4) - 1;

            if (tur == 0) {
                // Shadow bitmaps are decoded lazily on first use and then kept for reuse on later
                // frames.
                if (bm_shadow1 == null)
                    bm_shadow1 = BitmapFactory.decodeResource(getResources(), R.drawable.golge3);

                canvas.drawBitmapMesh(bm_shadow1, meshWidth, meshHeight, verts, 0, colors, 0, null);
            } else {
                if (bm_shadow2 == null)
                    bm_shadow2 = BitmapFactory.decodeResource(getResources(), R.drawable.golge4);

                canvas.drawBitmapMesh(bm_shadow2, meshWidth, meshHeight, verts, 0, colors, 0, null);
            }
        }

        void golgeEdgeBas(Canvas canvas, float pageCurlRadius, PointF bezierStart1, PointF bezierControl1, int side) {
            float x0, x1, xControl, y0, y1, yControl;
            float f1, f2;
            float kayma = 0;
            if ((side == 0) || (side == 1)) { // bottom
                yControl = screenH;
            } else { // top
                yControl = 0;
            }
            // Where the curl edge line crosses the top or bottom border, found from the line
            // through bezierStart1 and bezierControl1. A horizontal edge would divide by zero
            // here.
            xControl = (yControl - bezierStart1.y) * (bezierStart1.x - bezierControl1.x) / (bezierStart1.y - bezierControl1.y) + bezierStart1.x;
            if ((side == 0) || (side == 2)) { // right
                x0 = screenW;
                f1 = pageCurlRadius;
            } else { // left
                x0 = 0;
                f1 = -pageCurlRadius;
            }
            // Where the same line crosses the left or right border. This divides by zero if the
            // edge is vertical.
            y0 = (bezierStart1.y - bezierControl1.y) * (x0 - bezierStart1.x) / (bezierStart1.x - bezierControl1.x) + bezierStart1.y;
            if ((side == 0) || (side == 1)) { // bottom
                f2 = pageCurlRadius;
            } else {
                f2 = -pageCurlRadius;
            }

            // The edge angle converts the perpendicular shadow width into horizontal (x3) and
            // vertical (y3) offsets. For a 45 degree edge both are about 1.414 * GOLGE_WIDTH.
            double d = (Math.atan((bezierStart1.y - bezierControl1.y) / (bezierStart1.x - bezierControl1.x)));
            float y3 = Math.abs((float) (GOLGE_WIDTH / (Math.sin(d))));
            float x3 = Math.abs((float) (GOLGE_WIDTH / (Math.cos(d))));

            if ((side == 0) || (side == 2)) {// right
                y3 = -y3;
            }
            if ((side == 0) || (side == 1)) {// bottom
                x3 = -x3;
            }

            // kenar ekran dışına fazla taşarsa gölge genişliğinde kes
            if (((side == 0) || (side == 1)) && (y0 < -GOLGE_WIDTH)) {
                y0 = -GOLGE_WIDTH;
                x0 = (-GOLGE_WIDTH - bezierControl1.y) * (bezierControl1.x - bezierStart1.x) / (bezierControl1.y - bezierStart1.y) + bezierControl1.x;
                kayma = y3;
                x3 = 0;
            } else if (((side == 2) || (side == 3)) && (y0 > screenH + GOLGE_WIDTH)) {
                y0 = screenH + GOLGE_WIDTH;
                x0 = (screenH + GOLGE_WIDTH - bezierControl1.y) * (bezierControl1.x - bezierStart1.x) / (bezierControl1.y - bezierStart1.y) + bezierControl1.x;
                kayma = y3;
                x3 = 0;
            }
            // Four vertices give a 1x1 mesh, meaning two rows of two points, which drawBmpMesh
            // infers from the array length.
            float[] v = new float[8];
            v[0] = x1 = xControl + f1;
            v[1] = y1 = yControl + f2;
            v[2] = x1 + y3;
            v[3] = y1;

            v[4] = x0 + f1;
            v[5] = y0 + f2;
            v[6] = v[4] + kayma;
            v[7] = v[5] + x3;

            drawBmpMesh(canvas, v, 0);

        }

        void golgeKoseBas(Canvas canvas, PointF bezierStart, PointF bezierControl, PointF bezierEnd, int side) {
            float[] v1 = new float[12];
            // A horizontal or vertical edge would make the slopes below divide by zero, so the
            // mesh is built from axis-aligned coordinates instead.
            if (((bezierControl.x == bezierStart.x) || (bezierControl.y == bezierEnd.y))) { // rectangle
                float f1, f2, f3, f4;
                if ((side == 0) || (side == 2)) {
                    f1 = -GOLGE_WIDTH;
                    f2 = screenW;
                } else {
                    f1 = (GOLGE_WIDTH);
                    f2 = 0;
                }
                if ((side == 0) || (side == 1)) {
                    f3 = (screenH);
                    f4 = (-GOLGE_WIDTH);
                } else {
                    f3 = (0);
                    f4 = (GOLGE_WIDTH);
                }
                v1[0] = bezierControl.x;
                v1[1] = f3;
                v1[2] = bezierControl.x + f1;
                v1[3] = f3;
                v1[4] = bezierControl.x;
                v1[5] = bezierControl.y;
                v1[6] = bezierControl.x + f1;
                v1[7] = bezierControl.y + f4;
                v1[8] = f2;
                v1[9] = bezierControl.y;
                v1[10] = f2;
                v1[11] = bezierControl.y + f4;
            } else {
                // birinci kenar, gölge genişliği kadar kaydırılmış
                double d1 = Math.atan((bezierControl.x - bezierStart.x) / (bezierStart.y - bezierControl.y));
                // Offsetting a line perpendicularly by GOLGE_WIDTH moves it horizontally by
                // GOLGE_WIDTH / cos(angle). For example, at 60 degrees a 10 px shadow shifts x by
                // 20 px.
                float x1Kayma = Math.abs((float) (GOLGE_WIDTH / Math.cos(d1)));
                if ((side == 0) || (side == 2)) {// right
                    x1Kayma = -x1Kayma;
                }
                float x1 = bezierStart.x + x1Kayma;
                float y1 = bezierStart.y;
                float x2 = bezierControl.x + x1Kayma;
                float y2 = bezierControl.y;

                // ikinci kenar, gölge genişliği kadar kaydırılmış
                double d3 = Math.atan((bezierEnd.y - bezierControl.y) / (bezierEnd.x - bezierControl.x));
                // For the second edge, y3 is the vertical offset and x3 the horizontal one needed
                // for a GOLGE_WIDTH-wide strip. Their signs are flipped toward the page interior
                // for each side.
                float y3 = Math.abs((float) (GOLGE_WIDTH / Math.sin(d3)));
                float x3 = Math.abs((float) (GOLGE_WIDTH / Math.cos(d3)));
                if ((side == 0) || (side == 2)) {// right
                    y3 = -y3;
                }
                if ((side == 0) || (side == 1)) {// bottom
                    x3 = -x3;
                }
                float x4 = bezierEnd.x;
                float y4 = bezierEnd.y + x3;
                float x5 = bezierControl.x;
                float y5 = bezierControl.y + x3;

                // kaydırılmış iki kenarın kesiştiği köşe
                float dy12 = y2 - y1;
                float dx12 = x2 - x1;
                float dx54 = x5 - x4;
                float f11 = dy12 * dx54;
                float f12 = (y5 - y4) * dx12;
                // Intersection of the two offset edges: line (x1,y1)-(x2,y2) and line
                // (x4,y4)-(x5,y5). The denominator f11 - f12 is zero when the edges are parallel,
                // and the rectangle branch above catches the axis-aligned case before this point.
                float polyX3 = (f11 * x2 - x5 * f12 + dx54 * dx12 * (y5 - y2)) / (f11 - f12);
                // polyY3 comes from the first offset edge's slope, so dx12 must be non-zero. A
                // vertical first edge means bezierControl.x == bezierStart.x, and that case takes
                // the rectangle branch.
                float polyY3 = dy12 * (polyX3 - x2) / dx12 + y2;

                // The first edge is extended to GOLGE_WIDTH beyond the top or bottom screen
                // border, so the shadow strip fully covers the visible part.
                float f1 = (side == 0 || side == 1) ? screenH + GOLGE_WIDTH : -GOLGE_WIDTH;
                float f2 = (f1 - bezierStart.y) * (bezierStart.x - bezierControl.x) / (bezierStart.y - bezierControl.y) + bezierStart.x;
                float f3 = (side == 0 || side == 2) ? screenW + GOLGE_WIDTH : -GOLGE_WIDTH;
                float f5 = (bezierEnd.y - bezierControl.y) * (f3 - bezierEnd.x) / (bezierEnd.x - bezierControl.x) + bezierEnd.y;
                float kayma = 0;

                // kenar ekran dışına fazla taşarsa gölge genişliğinde kes
                if (((side == 0) || (side == 1)) && (f5 < -GOLGE_WIDTH)) {
                    f5 = -GOLGE_WIDTH;
                    f3 = (f5 - bezierEnd.y) * (bezierEnd.x - bezierControl.x) / (bezierEnd.y - bezierControl.y) + bezierEnd.x;
                    kayma = y3;
                    x3 = 0;
                } else if (((side == 2) || (side == 3)) && (f5 > screenH + GOLGE_WIDTH)) {
                    f5 = screenH + GOLGE_WIDTH;
                    f3 = (f5 - bezierEnd.y) * (bezierEnd.x - bezierControl.x) / (bezierEnd.y - bezierControl.y) + bezierEnd.x;
                    kayma = y3;
                    x3 = 0;
                }

                // Six vertices form a 1x2 mesh: start edge, shared corner, and far edge. The inner
                // column of each row is shifted by the shadow offset.
                v1[0] = f2;
                v1[1] = f1;
                v1[2] = f2 + x1Kayma;
                v1[3] = f1;

                v1[4] = bezierControl.x;
                v1[5] = bezierControl.y;
                v1[6] = polyX3;
                v1[7] = polyY3;
                v1[8] = f3;
                v1[9] = f5;
                v1[10] = f3 + kayma;
                v1[11] = f5 + x3;
            }
            drawBmpMesh(canvas, v1, 1);
        }

        /**
         * Standard quadratic Bezier: (1-t)^2*P0 + 2t(1-t)*P1 + t^2*P2. A null control or end point
         * is treated as (0,0), but startPt must not be null.
         */
        PointF calcQuadraticBezier(float t, PointF startPt, PointF controlPt, PointF endPt) {
            if (controlPt == null) controlPt = new PointF(0, 0);
            if (endPt == null) endPt = new PointF(0, 0);
            float tt = 1 - t;

            float t2arti_x = t * t;
            float t2arti_y = t * t;

            return new PointF(tt * tt * startPt.x + 2 * t * tt * controlPt.x + t2arti_x * endPt.x,
                    tt * tt * startPt.y + 2 * t * tt * controlPt.y + t2arti_y * endPt.y);
        }

    }

}
