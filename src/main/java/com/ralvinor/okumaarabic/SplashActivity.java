/*
 * Entry screen that also creates and handles launcher shortcuts. Each create calls
 * dosyalariPrivateAlanaYedekle(2) and only prints any failure. If the launcher asks for a
 * shortcut, it opens ListExampleActivity for a result and returns a shortcut intent aimed back at
 * this class, carrying a positive islemNo. When that shortcut is launched, onResume routes
 * straight to the matching screen. On a plain start it plays a fade-in, or skips it when
 * acilisAnimasyonu is off, then opens KitapSecMainActivity and finishes.
 */
package com.ralvinor.okumaarabic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

public class SplashActivity extends OkumaBaseActivity implements SplashComm {

    /**
     * True while the launcher's create-shortcut request is in progress; onResume then waits for
     * the picker result.
     */
    boolean shortCutCagirildi = false;
    /**
     * True when launched from a shortcut made here, which is recognised by a positive islemNo
     * extra.
     */
    boolean shorcutKitapAcmaCagrildi = false;
    int shortcutIslemNo;
    int shortcutSeciliKitapGrupNo;
    int shortcutSeciliKitapNo;
    SharedPreferences mOkumaSettings;
    int INPUT_REQUEST = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // On KitKat and later, the splash draws under translucent status and navigation bars.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        Intent m_intent = getIntent();
        String action = m_intent.getAction();
        setContentView(R.layout.splash);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        ImageView iv = (ImageView) findViewById(R.id.ImageViewSplash);
        if (iv != null) {
            // A tap skips the splash. startAnimating replaces this listener when the fade runs.
            iv.setOnClickListener(v -> {
                enSonIslem();
                finish();
            });
        }
        // Missing extras default to 0, so a plain launch has islemNo 0 and takes the splash path.
        shortcutIslemNo = m_intent.getIntExtra("com.ralvinor.shorcut_islemNo", 0);
        shortcutSeciliKitapGrupNo = m_intent.getIntExtra("com.ralvinor.shorcut_grupNo", 0);
        shortcutSeciliKitapNo = m_intent.getIntExtra("com.ralvinor.shorcut_kitapNo", 0);
        shorcutKitapAcmaCagrildi = shortcutIslemNo > 0;

        mOkumaSettings = getSharedPreferences("OkumaPrefs", 0);

        try {
            dosyalariPrivateAlanaYedekle(2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both this flag and the picker are set before onResume runs, so the splash animation is
        // not started.
        if (Intent.ACTION_CREATE_SHORTCUT.equals(action)) {
            shortCutCagirildi = true;
            kisaYolSec();
        }
    }

    private void kisaYolSec() {
        Intent myIntent = new Intent(this, ListExampleActivity.class);
        startActivityForResult(myIntent, INPUT_REQUEST);
    }

    /**
     * Builds the shortcut result. Picker choices 0 to 5 become islemNo codes 10, 11, 12, 13, 50
     * and 14 in an ACTION_MAIN intent aimed at this class, and the group and book numbers are
     * always attached. For example, choice 5 with grup 1 and kitapNo 2 names the shortcut after
     * butunKitaplarK[1][2] and later opens that book through code 14. Any other choice leaves an
     * empty name, icon id 0 and no islemNo.
     */
    private void setupShortcut(int islemNo, int grup, int kitapNo) {
        String linePersonText = "";
        int dRawId = 0;
        Intent shortCutIntent = new Intent(Intent.ACTION_MAIN);
        shortCutIntent.setClassName(this, this.getClass().getName());
        shortCutIntent.putExtra("com.ralvinor.shorcut_grupNo", grup);
        shortCutIntent.putExtra("com.ralvinor.shorcut_kitapNo", kitapNo);

        switch (islemNo) {
            case 0: // lugat
                linePersonText = getString(R.string.drawer_lugat);
                dRawId = R.drawable.shorcut_lugat;
                shortCutIntent.putExtra("com.ralvinor.shorcut_islemNo", 10);
                break;
            case 1: // tarih cevir
                linePersonText = getString(R.string.drawer_tarih_cevir);
                dRawId = R.drawable.shorcut_tarih;
                shortCutIntent.putExtra("com.ralvinor.shorcut_islemNo", 11);
                break;
            case 2: // notlar
                linePersonText = getString(R.string.drawer_notlar);
                dRawId = R.drawable.shorcut_notes;
                shortCutIntent.putExtra("com.ralvinor.shorcut_islemNo", 12);
                break;
            case 3: // namaz saatleri
                linePersonText = getString(R.string.namaz_vakit_dialog_baslik);
                dRawId = R.drawable.shorcut_namaz;
                shortCutIntent.putExtra("com.ralvinor.shorcut_islemNo", 13);
                break;
            case 4: // kitap işaretleri
                linePersonText = getString(R.string.drawer_kisaretleri);
                dRawId = R.drawable.shortcut_kisaret;
                shortCutIntent.putExtra("com.ralvinor.shorcut_islemNo", 50);
                break;
            case 5: // kitap aç
                linePersonText = statikler.butunKitaplarK[grup][kitapNo];
                dRawId = kitapResimCek(grup, kitapNo);
                shortCutIntent.putExtra("com.ralvinor.shorcut_islemNo", 14);
                break;
        }
        final Intent finTent = new Intent();
        finTent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortCutIntent);
        finTent.putExtra(Intent.EXTRA_SHORTCUT_NAME, linePersonText);
        Intent.ShortcutIconResource shortcutIconResource = Intent.ShortcutIconResource.fromContext(this, dRawId);
        finTent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, shortcutIconResource);

        // The launcher receives this result when onActivityResult finishes the activity.
        setResult(RESULT_OK, finTent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick makes a shortcut, and a missing islem extra defaults to 3. The
        // activity finishes either way; without a setResult call the launcher gets a cancelled
        // result.
        if (resultCode == RESULT_OK) {
            setupShortcut(data.getIntExtra("islem", 3),
                    data.getIntExtra("grupNo", 0),
                    data.getIntExtra("position", 0));
        }
        finish();
    }

    /**
     * Opens KitapSecMainActivity and forwards the three shortcut values. Writing
     * KitapListeSelectedNo3 back stores the default 2 when nothing was saved yet, and
     * splashCagirdi is set to true.
     */
    void enSonIslem() {
        // son baktığı kitabı al
        int kno = mOkumaSettings.getInt("KitapListeSelectedNo3", 2);

        SharedPreferences.Editor edit = mOkumaSettings.edit();
        edit.putInt("KitapListeSelectedNo3", kno);
        edit.putBoolean("splashCagirdi", true);

        edit.apply();
        Intent myIntent = new Intent(this, KitapSecMainActivity.class);
        myIntent.putExtra("shortcutIslemNo", shortcutIslemNo);
        myIntent.putExtra("shortcutSeciliKitapNo", shortcutSeciliKitapNo);
        myIntent.putExtra("shortcutSeciliKitapGrupNo", shortcutSeciliKitapGrupNo);
        startActivity(myIntent);
    }

    /**
     * Plays fade_in on the splash image and moves on once it ends.
     */
    private void startAnimating() {
        final ImageView iv = (ImageView) findViewById(R.id.ImageViewSplash);
        if (iv != null) {
            final Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            iv.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    enSonIslem();
                    finish();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
            iv.setOnClickListener(v -> {
                // The listener is removed before clearAnimation so that the end callback cannot
                // also run enSonIslem and open the main screen a second time.
                animation.setAnimationListener(null);
                iv.clearAnimation();
                enSonIslem();
                finish();
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ImageView iv = (ImageView) findViewById(R.id.ImageViewSplash);
        if (iv != null) iv.clearAnimation();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Checked before the shortcut codes: this action opens KitapSecMainActivity with code 50,
        // the same code a bookmarks shortcut carries.
        String action = getIntent().getAction();
        if (action != null && action.equals("android.intent.action.KISARETLER")) {
            // The library starts the bookmarks for a result, so the one chosen opens.
            Intent intent = new Intent(this, KitapSecMainActivity.class);
            intent.putExtra("shortcutIslemNo", 50);// son kisarete basınca
            startActivity(intent);
            finish();
            return;
        }

        // With only shortCutCagirildi set, this block does nothing and the flow continues in
        // onActivityResult.
        if (shortCutCagirildi || shorcutKitapAcmaCagrildi) {
            if (shorcutKitapAcmaCagrildi) {
                // Codes 11 and 13 open DialogActivity with ActionNo 1 or 2. Codes 10, 12 and 50
                // are forwarded to KitapSecMainActivity, and 14 opens a book directly.
                switch (shortcutIslemNo) {
                    case 11: // tarih cevir
                        Intent m_intent = new Intent(this, DialogActivity.class);
                        m_intent.putExtra("ActionNo", 1);
                        startActivity(m_intent);
                        finish();
                        break;
                    case 13: // namaz saatleri

                        Intent m_intentSaat = new Intent(this, DialogActivity.class);
                        m_intentSaat.putExtra("ActionNo", 2);
                        startActivity(m_intentSaat);
                        finish();
                        break;
                    case 10: // lugat: the library opens the search screen
                    case 12: // notlar: the library starts them for a result and opens the note chosen
                    case 50: // kitap işaretleri
                        Intent dialogIntent = new Intent(this, KitapSecMainActivity.class);
                        dialogIntent.putExtra("shortcutIslemNo", shortcutIslemNo);
                        startActivity(dialogIntent);
                        finish();
                        break;
                    case 14: // kitap aç
                        if (shortcutSeciliKitapNo >= 0) {
                            String kitapAdi = statikler.butunKitaplarK[shortcutSeciliKitapGrupNo][shortcutSeciliKitapNo];
                            // The book opens only if hariciKitapExistMi finds it; otherwise a
                            // toast names it. The activity finishes in both cases.
                            if (hariciKitapExistMi(kitapAdi)) {
                                Intent intent = new Intent(this, KitapSayfaActivityNew.class);
                                intent.putExtra("kulliMi", false);
                                intent.putExtra("indNo", -1);
                                intent.putExtra("fName", statikler.butunKitaplarF[shortcutSeciliKitapGrupNo][shortcutSeciliKitapNo] + ".and");
                                intent.putExtra("kName", kitapAdi);
                                intent.putExtra("gidilecekShNo", "");
                                intent.putExtra("gidilecekShNoEnterSayisi", 0);
                                intent.putExtra("shBasStr", "");
                                intent.putExtra("shBasStrEnterSayisi", 0);
                                intent.putExtra("shSonStr", "@null");
                                intent.putExtra("shSonStrEnterSayisi", 0);
                                intent.putExtra("actionNo", 4); // shortcuttan geldi
                                intent.putExtra("programAdi", "@null");
                                intent.putExtra("shortcutCagirdi", true);
                                // Before the reader starts, SayfaListedenCagrildiKontrol is set to
                                // action 4 and kulliMi false, matching the extras sent in the
                                // intent.
                                SharedPreferences preferences = getSharedPreferences("SayfaListedenCagrildiKontrol", Context.MODE_PRIVATE);
                                SharedPreferences.Editor edit = preferences.edit();
                                edit.putInt("OkumaListeKontrolActionNo", 4);
                                edit.putBoolean("OkumaListeKontrolKulliMi", false);
                                edit.apply();
                                startActivity(intent);
                            } else
                                Toast.makeText(this, kitapAdi + " mevcud değil", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                        break;
                }
            }
        } else {
            // The opening animation is on unless the setting was saved as false.
            ilkAnimasyonVar = mOkumaSettings.getBoolean("acilisAnimasyonu", true);
            if (ilkAnimasyonVar) startAnimating();
            else {
                enSonIslem();
                finish();
            }
        }
    }

    @Override
    public void dialogDismissed() {
        finish();
    }
}
