package com.ralvinor.okumaarabic;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.fragment.app.FragmentManager;

import com.ralvinor.okumaarabic.alerts.AlertTarihDialog;

public class DialogActivity extends OkumaBaseActivity implements SplashComm {

    /**
     * Shows one dialog fragment chosen from the launching intent, and finishes itself when that
     * dialog reports through SplashComm that it was dismissed. The intent action overrides the
     * ActionNo extra: the NAMAZ action gives 2, the TARIH action gives 1, and otherwise the extra
     * is used, with 0 as the default.
     */
    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        int ActionNo = getIntent().getIntExtra("ActionNo", 0);
        String action = getIntent().getAction();
        if (action != null && action.equals("android.intent.action.NAMAZ")) ActionNo=2;
        else if (action != null && action.equals("android.intent.action.TARIH")) ActionNo=1;
        FragmentManager fm;
        switch (ActionNo) {
            // Case 0 and any unlisted value show no dialog here.
            case 0 :
                break;
            case 1 :
                fm = getSupportFragmentManager();
                AlertTarihDialog fragment = AlertTarihDialog.newInstance(this, 0, "");
                fragment.setRetainInstance(true);
                fragment.show(fm, "quick_tarih_cevirme_dialog");
                break;
            case 2 :
                // Screen density is read from the default display and passed to the prayer-time
                // dialog along with a NamazVakitlerClass built from this activity.
                DisplayMetrics metrics = new DisplayMetrics();
                Display display = getWindowManager().getDefaultDisplay();
                display.getMetrics(metrics);
                NamazVakitlerClass nvc=new NamazVakitlerClass(this);
                FragmentManager fmN = getSupportFragmentManager();
                AlertNamazVakitDialog f = AlertNamazVakitDialog.newInstance(this, nvc, metrics.density);
                f.setRetainInstance(false);
                f.show(fmN, "namaz_dialog");
                break;
        }
    }
    @Override
    public void dialogDismissed() {
        finish();
    }
}
