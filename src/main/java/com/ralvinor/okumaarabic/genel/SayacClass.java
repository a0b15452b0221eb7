/*
 * Shows a floating tap counter over the reading screen for some sections of some files and keeps
 * its value. sayacPopupGoster maps a section number to a counter id and replaces the popup when
 * the id changes. A new popup gets a numbered button: each tap counts up to a per-id limit and
 * notifies the activity through SayacInterface, and a long press offers reset or undo. On dismiss,
 * the id and count are saved in shared preferences and restored the next time the same id is
 * shown.
 */
package com.ralvinor.okumaarabic.genel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvinor.okumaarabic.OkumaBaseActivity;
import com.ralvinor.okumaarabic.R;

import java.util.Locale;

public class SayacClass {
    private AppCompatActivity activity;
    private SayacInterface sayacInterface;
    private LinearLayout mainLinearContainer;
    private Vibrator vibrator;
    private String fileName;
    private int sayacIlk;
    private int ilk_yer_pIndx;
    private int ilkAcilis;
    private SharedPreferences sayacSettings;
    private Locale locale;

    public PopupWindow sayacPopup;


    /**
     * The activity must implement SayacInterface or the cast throws ClassCastException. Numbers
     * are formatted with a Turkish locale, which keeps ASCII digits that Integer.parseInt can read
     * back.
     */
    public SayacClass(AppCompatActivity aActivity, String aFileName, LinearLayout LLContainer, int aIlkAcilis) {
        activity = aActivity;
        fileName = aFileName;
        mainLinearContainer = LLContainer;
        ilkAcilis = aIlkAcilis;
        sayacSettings = activity.getSharedPreferences("SayacSettingsNew", Context.MODE_PRIVATE);
        vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        locale = new Locale("tr");
        sayacInterface = (SayacInterface) activity;
    }

    /**
     * Returns the counter id, where 0 means no counter. In "hizbulhakaik" files, sections up to 5
     * share id 5, 116, 120 and 134 keep their own numbers, and 135 joins 134. In "tesbihat" files
     * only 7 counts.
     */
    private int getSayacSira(int sno) {
        if (fileName.startsWith("hizbulhakaik")) {
            if (sno > 5 && sno != 116 && sno != 120 && sno != 134 && sno != 135)
                return 0;
            else if (sno == 135)
                return 134;
            else if (sno <= 5)
                return 5;
            else
                return sno;
        } else
        if (fileName.startsWith("tesbihat"))
            if (sno != 7)
                return 0;
            else
                return 7;
        else {
            return 0;
        }
    }

    /**
     * Before the second opening, the popup is shown after a 2000 ms delay on a Handler bound to
     * the calling thread's looper.
     */
    public void sayacPopupGoster(int sno) {
        if (ilkAcilis >= 2)
            sayacPopupGoster_inner(sno);
        else
            new Handler().postDelayed(() -> sayacPopupGoster_inner(sno), 2000);
    }

    private void sayacPopupGoster_inner(int sno) {
        // Turning the global switch off hides any open counter.
        if (!OkumaBaseActivity.sayacGoster) {
            if (sayacPopup != null) sayacPopup.dismiss();
            return;
        }
        int sayacSira = getSayacSira(sno);
        if (sayacSira > 0) {
            // A different id closes the old popup. Its dismiss listener saves it and clears
            // sayacPopup, so a fresh popup is built below, while the same id leaves the open popup
            // untouched.
            if (sayacPopup != null && sayacIlk != sayacSira)
                sayacPopup.dismiss();
        } else {
            if (sayacPopup != null)
                sayacPopup.dismiss();
            return;
        }
        if (sayacPopup == null) {                           // İlk defa
            sayacIlk = sayacSira;
            // The paragraph index is fetched once per popup and reused by every tap.
            ilk_yer_pIndx = sayacInterface.sayacInterfaceIlkPindxTesbit(sayacSira);
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.sayac_popup, mainLinearContainer, false);
            sayacPopup = new PopupWindow(layout, (int) activity.getResources().getDimension(R.dimen.sayac_width), (int) activity.getResources().getDimension(R.dimen.sayac_width));
            sayacPopup.setBackgroundDrawable(null);
            Button button = (Button) layout.findViewById(R.id.bt_sayac);
            button.setTextColor(Color.BLACK);
            // The saved count is restored only when the saved id matches; key suffix "1" holds the
            // id and "2" the count.
            if (sayacSettings.getInt("SayacSettingsNew" + fileName + "1", 0) == sayacIlk)
                button.setText(String.format(locale, "%d", sayacSettings.getInt("SayacSettingsNew" + fileName + "2", 1)));
            button.setOnClickListener(arg0 -> {
                int sayac = Integer.parseInt(button.getText().toString());
                int sayacMaks;
                // Limits are 19 for id 134, 100 for 5, 33 for 7 and 3 for any other id.
                if (sayacIlk == 134)
                    sayacMaks = 19;
                else if (sayacIlk == 5)
                    sayacMaks = 100;
                else if (sayacIlk == 7)
                    sayacMaks = 33;
                else
                    sayacMaks = 3;
                // Past the limit the count stays, turns red and vibrates for a second. With limit
                // 33, "32" becomes "33" with a 400 ms buzz, and the next tap turns red.
                if (sayac + 1 > sayacMaks) {
                    button.setTextColor(Color.RED);
                    vibrator.vibrate(1000);
                    Toast.makeText(activity, activity.getString(R.string.allah_kabul_etsin), Toast.LENGTH_SHORT).show();
                } else {
                    button.setText(String.format(locale, "%d", Integer.parseInt(button.getText().toString()) + 1));
                    // Only limits above 10 get the longer buzz on reaching the limit, so id 116
                    // reaching 3 buzzes 40 ms.
                    if (sayac + 1 == sayacMaks && sayacMaks > 10)
                        vibrator.vibrate(400);
                    else
                        vibrator.vibrate(40);
                    if (ilk_yer_pIndx >= 0)
                        sayacInterface.sayacInterfaceAction(ilk_yer_pIndx);
                }
            });
            button.setOnLongClickListener(arg0 -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setTitle("")
                        .setItems(R.array.sifirla_bir_geri_al, (dialog, secim) -> {
                            // Item 0 resets to 1, and any other item steps back by one but never
                            // below 1.
                            if (secim == 0) {
                                button.setTextColor(Color.BLACK);
                                button.setText("1");
                                Toast.makeText(activity, activity.getString(R.string.sayac_sifirlandi), Toast.LENGTH_SHORT).show();
                            } else {
                                int sayac = Integer.parseInt(button.getText().toString());
                                if (sayac > 1) {
                                    button.setTextColor(Color.BLACK);
                                    button.setText(String.format(locale, "%d", sayac - 1));
                                    Toast.makeText(activity, activity.getString(R.string.sayac_geri_alindi), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(activity, activity.getString(R.string.sayac_zaten_basta), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                builder.show();
                // Returning true consumes the long press so it is not also counted as a tap.
                return true;
            });
            sayacPopup.setOnDismissListener(() -> {
                sayacPopup = null;
                SharedPreferences.Editor editor = sayacSettings.edit();
                editor.putInt("SayacSettingsNew" + fileName + "1", sayacIlk);
                editor.putInt("SayacSettingsNew" + fileName + "2", Integer.parseInt(button.getText().toString()));
                // apply writes the preferences asynchronously.
                editor.apply();
            });
            try {
                sayacPopup.setOutsideTouchable(false);
                sayacPopup.setAnimationStyle(R.style.ders_not_popup_anim);
                int sayacWidth = (int) activity.getResources().getDimension(R.dimen.sayac_width);
                // Top-start gravity with x equal to screen width minus popup width puts the
                // counter at the right edge, halfway down.
                sayacPopup.showAtLocation(mainLinearContainer, Gravity.TOP | Gravity.START, OkumaBaseActivity.deviceWidht - sayacWidth, OkumaBaseActivity.deviceHeight / 2);
            } catch (Exception e) {
                // Showing can throw if the container's window is not ready, and the error is only
                // printed.
                e.printStackTrace();
            }
        }
    }

    /**
     * Implemented by the host activity: one call maps a counter id to a paragraph index, and the
     * other runs on each counted tap with that index.
     */
    public interface SayacInterface {
        void sayacInterfaceAction(int ilk_yer_pIndx);
        int sayacInterfaceIlkPindxTesbit(int sayacIlkNumaraSira);
    }
}
