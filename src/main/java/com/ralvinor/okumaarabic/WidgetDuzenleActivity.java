/*
 * Shows the entries saved under indexed keys in the "WidgetPrefs" preferences as an editable list.
 * The user can check, edit, delete, copy or send each entry, and the list is written back before
 * the screen closes. onCreate loads four parallel lists through vecizeleriAl and may add an entry
 * passed in the intent at the top. It then builds the list through adapterDuzenle, which is
 * rebuilt whenever the color, font size, alignment or contents change. Tapping a row stores its
 * position in itemUzunPos for secDialog and the edit result. Changes stay in memory until bitir
 * saves them, refreshes the widgets and finishes.
 */
package com.ralvinor.okumaarabic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Telephony;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class WidgetDuzenleActivity extends OkumaBaseActivity {
    View tv;
    ListView lView;
    String vecize;
    /**
     * Index of the row to scroll to on open, taken from the "stackSeciliSira" extra or else from
     * the saved "WidgetSira" value.
     */
    int seciliSira;
    ArrayAdapter<String> lv_adapt;
    SharedPreferences wPref;
    /**
     * vecizeler, mehazler, mehazYeri and checked are parallel lists: index i in each describes the
     * same row. Every add and remove in this class touches all four, so they keep the same length.
     */
    List<String> vecizeler;
    List<String> mehazler;
    List<String> mehazYeri;
    List<Boolean> checked;
    private static final int MENU_AKTAR = Menu.FIRST + 2;
    /**
     * Set just before the font spinner's selection is set in code, so the listener ignores that
     * first callback instead of saving and refreshing.
     */
    boolean fontSizeIlkSecim;
    Spinner fontSizeSpin;
    Spinner arkaRenk;
    int backColorNo;
    int fontSize;
    Typeface trado_nur;
    /**
     * Position of the row last clicked or long-clicked. The dialogs, vecizeSil and
     * onActivityResult all act on this index rather than taking one as an argument.
     */
    int itemUzunPos;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_duzenle);
        // All stored state lives in this private preferences file, which bitir rewrites and the
        // widgets are refreshed from.
        wPref = getSharedPreferences("WidgetPrefs", Context.MODE_PRIVATE);
        tv = findViewById(R.id.textViewVecizeler);
        vecizeleriAl();
        vecize = getIntent().getStringExtra("vecize");
        // A non-empty "vecize" extra becomes a new checked row at index 0, with its "mehaz" and
        // "mehazYeri" extras inserted at the same index so the parallel lists stay aligned.
        if (vecize != null && !vecize.equals("")) {
            vecizeler.add(0, vecize);
            mehazler.add(0, getIntent().getStringExtra("mehaz"));
            checked.add(0, true);
            mehazYeri.add(0, (getIntent().getStringExtra("mehazYeri")));
        }
        lView = findViewById(R.id.listViewWidgetDuzenle);
        lView.setItemsCanFocus(false);
        // Multiple-choice mode is set, but the checked state shown in each row comes from the
        // checked list through the row's own CheckBox.
        lView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //spinner başlangıç
        backColorNo = wPref.getInt("WidgetTextBackColorNo", 1);
        arkaRenk = findViewById(R.id.sp_widgetBackRenk);
        // The nine strings only give the adapter nine positions, and each position is drawn as a
        // color swatch. The chosen position is stored directly as "WidgetTextBackColorNo".
        KeepRenkAdapter adapter = new KeepRenkAdapter(
                this, R.layout.renkler_spinner_kare, new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8"},
                getLayoutInflater());
        arkaRenk.setAdapter(adapter);
        arkaRenk.setSelection(backColorNo);
        arkaRenk.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {


                // The selected position becomes the color number, and the list is rebuilt so every
                // card picks up the new background.
                backColorNo = position;
                wPref.edit().putInt("WidgetTextBackColorNo", backColorNo).apply();
                adapterDuzenle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        //spinner bitiş
        trado_nur = Typeface.createFromAsset(getAssets(), "fonts/TRADONUR.ttf");

        // The adapter must exist before the selection code below, since setSelection needs items
        // in the list view.
        adapterDuzenle();
        //daha önceki pozisyon tespiti başlangıç
        int gelenSira = getIntent().getIntExtra("stackSeciliSira", -1);
        if (gelenSira >= 0) seciliSira = gelenSira;
        else seciliSira = wPref.getInt("WidgetSira", 0);

        // The stored index is pushed one step further for every unchecked row in the whole list.
        // For example, seciliSira 2 with one unchecked row among five gives setSecim 3.
        int setSecim = seciliSira;

        for (int i = 0; i < checked.size(); i++) {
            if (!checked.get(i)) setSecim++;
        }
        // A newly added entry sits at index 0, so it is scrolled into view instead of the stored
        // position. The stored position is used only when it still falls inside the list.
        if (vecize != null && !vecize.equals("")) {
            lView.setSelection(0);
        } else if (setSecim < checked.size()) {
            lView.setSelection(setSecim);
        }
        //daha önceki pozisyon tespiti bitiş

        fontSize = wPref.getInt("WidgetTextSize4", getResources().getInteger(R.integer.widgetFontSize));
        fontSizeSpin = findViewById(R.id.sp_widgetFontBuyuklugu);
        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this,
                R.array.widget_font_size, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        fontSizeSpin.setAdapter(adapter1);
        // Each entry of the widget_font_size array is parsed as an integer size, both to save a
        // choice and to find the saved size's position.
        final String[] arr = getResources().getStringArray(R.array.widget_font_size);
        fontSizeSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // A user choice saves the size, refreshes the widgets and redraws the list. The
                // first callback after the code-driven setSelection only clears the flag.
                if (!fontSizeIlkSecim) {
                    fontSize = Integer.parseInt(arr[position]);
                    SharedPreferences.Editor editor = wPref.edit();
                    editor.putInt("WidgetTextSize4", fontSize);
                    editor.apply();
                    widgetGuncelle();
                    adapterDuzenle();
                } else fontSizeIlkSecim = false;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        // Looks for the saved size in the array. If it is found, the flag is raised and the
        // spinner is moved there; if it is not found, nothing is selected in code.
        int n = 0;
        while (n < arr.length && Integer.parseInt(arr[n]) != fontSize) {
            n++;
        }
        if (n < arr.length) {
            fontSizeIlkSecim = true;
            fontSizeSpin.setSelection(n);
        }
        //hizalama betiği
        ImageButton imageButton = findViewById(R.id.imb_vecizeAlignment);
        imageButton.setOnClickListener(v -> new AlertDialog.Builder(WidgetDuzenleActivity.this)
                .setTitle(R.string.hizalama)
                .setItems(R.array.sag_sol_orta, (dialog, which) -> {
                    SharedPreferences.Editor editor = wPref.edit();
                    // Dialog item 2 stores Gravity.RIGHT and item 1 stores Gravity.CENTER. Any
                    // other item stores Gravity.LEFT, which is also the default read by
                    // adapterDuzenle.
                    switch (which) {
                        case 2:
                            editor.putInt("widgetAlignment", Gravity.RIGHT);
                            break;
                        case 1:
                            editor.putInt("widgetAlignment", Gravity.CENTER);
                            break;
                        default:
                            editor.putInt("widgetAlignment", Gravity.LEFT);
                            break;
                    }
                    editor.apply();
                    widgetGuncelle();
                    adapterDuzenle();
                }).create().show());
    }

    /**
     * Pushes preference changes to the home-screen widgets. VecizeWidget's onUpdate is called
     * directly, and only when instances exist. StackWidgetProvider instances are told that their
     * stack_view data changed, so they reload.
     */
    void widgetGuncelle(){
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        ComponentName thisWidget = new ComponentName(getApplicationContext(), VecizeWidget.class);
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        if (allWidgetIds.length > 0) {
            VecizeWidget vw = new VecizeWidget();
            vw.onUpdate(getApplicationContext(), appWidgetManager, allWidgetIds);
        }
        ComponentName componentName = new ComponentName(getApplicationContext(), StackWidgetProvider.class);
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(componentName), R.id.stack_view);
    }


    /**
     * Replaces the list adapter with a new one built over vecizeler. Color, size and alignment are
     * read when each row is drawn. The first visible position is saved first and restored
     * afterwards, so rebuilding does not jump back to the top.
     */
    void adapterDuzenle() {
        int currentListPosition = lView.getFirstVisiblePosition();
        int align = wPref.getInt("widgetAlignment", Gravity.LEFT);
        lv_adapt = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, vecizeler) {
            @SuppressLint("CheckResult")
            @NonNull
            @Override
            public View getView(final int position, View convertView, @NonNull ViewGroup parent) {

                // Rows are recycled: a new row is inflated and its child views cached in a
                // ViewHolder only when convertView is null; otherwise the cached holder is reused.
                ViewHolder holder;
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.vecizeler_item, parent, false);
                    holder = new ViewHolder();
                    holder.ll_vecizeler_item = convertView.findViewById(R.id.ll_vecizeler_item);
                    holder.textViewVecizeMetin = convertView.findViewById(R.id.textViewVecizeMetin);
                    holder.textViewVecizeMehaz = convertView.findViewById(R.id.textViewVecizeMehaz);
                    holder.checkBoxVecize = convertView.findViewById(R.id.checkBoxVecize);
                    holder.cv = convertView.findViewById(R.id.cv_vecizeler_item);
                    convertView.setTag(holder);
                } else holder = (ViewHolder) convertView.getTag();
                // Both listeners are set again on every bind, because a recycled row may now show
                // a different position. A click and a long click both open the same action dialog.
                convertView.setOnLongClickListener(v -> {
                    itemUzunPos = position;
                    secDialog();
                    return true;
                });
                convertView.setOnClickListener(v -> {
                    itemUzunPos = position;
                    secDialog();
                });

                holder.cv.setCardBackgroundColor(ContextCompat.getColor(getContext(), OkumaBaseActivity.widgetBackColorDon(backColorNo)));
                String vecize = getItem(position);
                SpannableString ss = new SpannableString(vecize);
                // Arabic runs (and the spaces inside them) are drawn larger
                int j = 0;
                while (vecize != null && j < vecize.length()) {
                    if (vecize.charAt(j) > 1500) {
                        int k = j;
                        while (k < vecize.length() && (vecize.charAt(k) > 1500 || (vecize.charAt(k) == (' ')))) {
                            k++;
                        }
                        ss.setSpan(new RelativeSizeSpan(1.8f), j, k, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        j = k;
                    } else {
                        j++;
                    }
                }
                holder.textViewVecizeMetin.setTextSize(fontSize);
                holder.textViewVecizeMetin.setText(ss, TextView.BufferType.SPANNABLE);
                holder.textViewVecizeMetin.setTypeface(trado_nur);
                holder.textViewVecizeMetin.setTextColor(Color.BLACK);
                holder.textViewVecizeMetin.setGravity(align);

                // Integer arithmetic, so the secondary line is about three fifths of the main
                // size, rounded down: 20 gives 12 and 18 gives 10.
                holder.textViewVecizeMehaz.setTextSize(fontSize * 3 / 5);
                holder.textViewVecizeMehaz.setText(mehazler.get(position));
                holder.textViewVecizeMehaz.setTextColor(Color.BLACK);
                holder.checkBoxVecize.setChecked(checked.get(position));
                // A checkbox tap writes straight into the checked list at this row's position. It
                // reaches preferences only when bitir runs.
                holder.checkBoxVecize.setOnClickListener(v -> {
                    Boolean b = checked.set(position, holder.checkBoxVecize.isChecked());
                });
                return convertView;
            }
        };
        lView.setAdapter(lv_adapt);
        // The old first visible index is restored only if it still exists, for example not after a
        // delete removed the last rows.
        if (currentListPosition >= 0 && currentListPosition < lView.getCount()) {
            lView.setSelection(currentListPosition);
        }
        // The empty-state view is shown only when there are no rows.
        if (lv_adapt.isEmpty()) tv.setVisibility(View.VISIBLE);
        else tv.setVisibility(View.GONE);
    }

    /**
     * Asks for confirmation before deleting the row at itemUzunPos. Cancel just closes the dialog.
     */
    void yesNoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.vector_warning)
                .setTitle(getResources().getString(R.string.widget_duzenle_actitivty_1))
                .setPositiveButton(getResources().getString(R.string.tamam), (dialog, id) -> {
                    vecizeSil(itemUzunPos);
                    dialog.cancel();
                })
                .setNegativeButton(getResources().getString(R.string.iptal),
                        (dialog, id) -> dialog.cancel()).setCancelable(true);
        builder.create().show();
    }

    /**
     * Opens the per-row action list. The indices map as follows: 0 edit, 1 delete with
     * confirmation, 2 return the stored location, 3 copy, 4 SMS, 5 e-mail, 6 general share. Every
     * branch reads the row from itemUzunPos.
     */
    void secDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("")
                .setCancelable(true)
                .setItems(getResources().getStringArray(R.array.widget_duzenle_menu), (dialog, which) -> {
                    switch (which) {
                        case 2:
                            Intent returnIntent = new Intent();
                            // The location string holds three parts joined by "___": a file name
                            // and two integers. For example, "f___3___7" gives fName "f", pIndx1 3
                            // and pIndx2 7, which are returned to the caller before this screen
                            // finishes.
                            String vecizeMehazYeri = mehazYeri.get(itemUzunPos);
                            if (!vecizeMehazYeri.equals("")) {
                                String[] split = vecizeMehazYeri.split("___");
                                returnIntent.putExtra("fName", split[0]);
                                returnIntent.putExtra("pIndx1", Integer.parseInt(split[1]));
                                returnIntent.putExtra("pIndx2", Integer.parseInt(split[2]));
                                returnIntent.putExtra("actType", 8755);
                                setResult(Activity.RESULT_OK, returnIntent);
                                // This branch finishes without going through bitir, so any
                                // in-memory edits made on this screen are not saved.
                                finish();
                            } else
                                Toast.makeText(this, R.string.vecize_yeri_kaydedilmemis, Toast.LENGTH_SHORT).show();
                            break;
                        case 0: {
                            duzenle(itemUzunPos);
                            break;
                        }
                        case 1:
                            yesNoDialog();
                            break;
                        case 3:
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip;
                            if (clipboard != null) {
                                // When copyMehazVar is set, the secondary line is appended after a
                                // newline. The confirmation toast appears whether or not a
                                // clipboard service was obtained.
                                if (copyMehazVar)
                                    clip = ClipData.newPlainText("", vecizeler.get(itemUzunPos) + "\n" + mehazler.get(itemUzunPos));
                                else
                                    clip = ClipData.newPlainText("", vecizeler.get(itemUzunPos));
                                clipboard.setPrimaryClip(clip);
                            }
                            Toast.makeText(this, getResources().getString(R.string.widget_duzenle_actitivty_2), Toast.LENGTH_SHORT).show();
                            break;
                        case 4: //sms gönder
                            String smsBody;
                            if (copyMehazVar)
                                smsBody = vecizeler.get(itemUzunPos) + "\n" + mehazler.get(itemUzunPos);
                            else
                                smsBody = vecizeler.get(itemUzunPos);
                            // Circumflex vowels are always flattened to plain letters in the SMS
                            // text. The steps that follow apply the user's copy options in order:
                            // non-Latin runs, line breaks, punctuation, then Turkish letters.
                            smsBody = smsBody
                                    .replaceAll("â", "a")
                                    .replaceAll("Â", "A")
                                    .replaceAll("û", "u")
                                    .replaceAll("Û", "U")
                                    .replaceAll("Î", "I")
                                    .replaceAll("î", "i")
                                    .replaceAll("ê", "e")
                                    .replaceAll("Ê", "E");
                            // When copyArabicVar1 is off, each run of characters at or above 1000,
                            // together with spaces inside it, collapses into a single "$". For
                            // example, "ab XY cd" with X and Y at or above 1000 becomes "ab $cd".
                            if (!copyArabicVar1) {
                                StringBuilder smsBuilder = new StringBuilder();

                                int k = 0;
                                while (k < smsBody.length()) {
                                    char ch = smsBody.charAt(k);
                                    if (ch < 1000) {
                                        smsBuilder.append(smsBody.charAt(k));
                                        k++;
                                    } else {
                                        smsBuilder.append("$");
                                        while (k < smsBody.length() && ((smsBody.charAt(k)) >= 1000 || (smsBody.charAt(k)) == (' ')))
                                            k++;
                                    }
                                }
                                smsBody = smsBuilder.toString();
                            }
                            // With enterSecim1 off, line breaks become spaces, so the secondary
                            // line stays on the same line as the text.
                            if (!enterSecim1) {
                                smsBody = smsBody.replace('\n', ' ');
                            }
                            // With copyNoktalamaVar1 off, each listed punctuation mark is replaced
                            // by a space rather than deleted, so word gaps are kept.
                            if (!copyNoktalamaVar1) {
                                smsBody = smsBody.replace('.', ' ');
                                smsBody = smsBody.replace(',', ' ');
                                smsBody = smsBody.replace('(', ' ');
                                smsBody = smsBody.replace(':', ' ');
                                smsBody = smsBody.replace(';', ' ');
                                smsBody = smsBody.replace(')', ' ');
                                smsBody = smsBody.replace('!', ' ');
                                smsBody = smsBody.replace('?', ' ');
                            }
                            // kopyaSecim1 1 maps all twelve Turkish-specific letters to ASCII. A
                            // value of 2 maps only ğ, İ, ı and ş and their case pairs. Any other
                            // value leaves them as they are.
                            if (kopyaSecim1 == 1) {
                                smsBody = smsBody
                                        .replaceAll("ö", "o")
                                        .replaceAll("Ö", "O")
                                        .replaceAll("ç", "c")
                                        .replaceAll("Ç", "C")
                                        .replaceAll("ğ", "g")
                                        .replaceAll("Ğ", "G")
                                        .replaceAll("İ", "I")
                                        .replaceAll("ı", "i")
                                        .replaceAll("ş", "s")
                                        .replaceAll("Ş", "S")
                                        .replaceAll("ü", "u")
                                        .replaceAll("Ü", "U");
                            } else if (kopyaSecim1 == 2) {
                                smsBody = smsBody
                                        .replaceAll("ğ", "g")
                                        .replaceAll("Ğ", "G")
                                        .replaceAll("İ", "I")
                                        .replaceAll("ı", "i")
                                        .replaceAll("ş", "s")
                                        .replaceAll("Ş", "S");
                            }
                            // On API 19 and above, a plain-text send is aimed at the default SMS
                            // app when there is one. Otherwise the system lets the user choose an
                            // app.
                            if (Build.VERSION.SDK_INT >= 19) { // At least KitKat
                                String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(this.getApplicationContext());
                                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                sendIntent.setType("text/plain");
                                sendIntent.putExtra(Intent.EXTRA_TEXT, smsBody);
                                if (defaultSmsPackageName != null) {
                                    // Can be null in case that there is no default, then the user would be able to choose any app that supports this intent.
                                    sendIntent.setPackage(defaultSmsPackageName);
                                }
                                startActivity(sendIntent);
                            } else { // For early versions, do what worked for you before.
                                // Older releases use the SMS compose view with the "sms_body"
                                // extra. A failure to start it is shown as a toast.
                                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                                smsIntent.setType("vnd.android-dir/mms-sms");
                                smsIntent.putExtra("sms_body", smsBody);
                                try {
                                    startActivity(smsIntent);
                                } catch (Exception ex) {
                                    Toast.makeText(this, R.string.sms_desteklenmiyor, Toast.LENGTH_SHORT).show();
                                }
                            }

                            break;

                        // The e-mail body follows the same copyMehazVar rule as copying but none
                        // of the SMS filtering. The chooser is shown for the message/rfc822 type,
                        // and a missing handler produces a toast.
                        case 5://e-posta gönder
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("message/rfc822");
                            String emailBody;
                            if (copyMehazVar)
                                emailBody = vecizeler.get(itemUzunPos) + "\n" + mehazler.get(itemUzunPos);
                            else emailBody = vecizeler.get(itemUzunPos);
                            intent.putExtra(Intent.EXTRA_TEXT, emailBody);
                            try {
                                startActivity(Intent.createChooser(intent, getResources().getString(R.string.widget_duzenle_actitivty_3)));
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(this, getResources().getString(R.string.widget_duzenle_actitivty_4), Toast.LENGTH_LONG).show();
                            }
                            break;

                        // General share sends the text unfiltered, with the secondary line
                        // appended when copyMehazVar is set, through a plain-text chooser.
                        case 6: {//genel paylaşım
                            String vecize;
                            if (copyMehazVar)
                                vecize = vecizeler.get(itemUzunPos) + "\n" + mehazler.get(itemUzunPos);
                            else vecize = vecizeler.get(itemUzunPos);
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, vecize);
                            Intent chooser = Intent.createChooser(shareIntent,
                                    getResources().getString(R.string.widget_duzenle_actitivty_5));
                            startActivity(chooser);
                            break;
                        }

                    }
                });
        builder.create().show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds a single menu item that exports the whole list to a file through paylas.
        menu.add(0, MENU_AKTAR, 0, getString(R.string.kulli_arama_neticeler_dosyaya));
        return true;
    }

    /**
     * Opens KopyaMetinActivity with the row's text for editing. The result comes back to
     * onActivityResult under request code 1.
     */
    void duzenle(int index) {
        Intent intent = new Intent(WidgetDuzenleActivity.this, KopyaMetinActivity.class);
        intent.putExtra("metin", vecizeler.get(index));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK, the returned "metin" replaces the text at itemUzunPos, whatever the
        // request code. The row's secondary line, location and checked state are left unchanged.
        if (resultCode == RESULT_OK) {
            String duzenlenenVecize = data.getStringExtra("metin");
            vecizeler.set(itemUzunPos, duzenlenenVecize);
            adapterDuzenle();
        }
    }

    /**
     * Reads WidgetCount rows from keys suffixed with 0 to WidgetCount-1. A missing key becomes an
     * empty string, or false for the checked flag. A count of zero gives four empty lists.
     */
    void vecizeleriAl() {
        int widgetCount = wPref.getInt("WidgetCount", 0);
        vecizeler = new ArrayList<>();
        mehazler = new ArrayList<>();
        checked = new ArrayList<>();
        mehazYeri = new ArrayList<>();

        for (int i = 0; i < widgetCount; i++) {
            vecizeler.add(wPref.getString("WidgetVecize" + i, ""));
            mehazler.add(wPref.getString("WidgetMehaz" + i, ""));
            checked.add(wPref.getBoolean("WidgetChecked" + i, false));
            mehazYeri.add(wPref.getString("WidgetVecizeYeri" + i, ""));
        }
    }

    /**
     * Removes the same index from all four lists and redraws. The deletion is in memory only until
     * bitir rewrites the preferences.
     */
    void vecizeSil(int index) {
        vecizeler.remove(index);
        mehazler.remove(index);
        checked.remove(index);
        mehazYeri.remove(index);

        adapterDuzenle();
        Toast.makeText(this, getResources().getString(R.string.widget_duzenle_actitivty_6), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, so the Up button and the export item are fully handled here.
        if (item.getItemId() == android.R.id.home) bitir();
        else if (item.getItemId() == MENU_AKTAR) paylas();


        return true;
    }

    /**
     * Writes the list built by neticeMetniOlustur to "vecizeler.txt" in the app's external
     * Downloads directory, replacing any earlier file. It then shares the file through
     * FileProvider with read permission granted. Nothing happens when the list is empty.
     */
    void paylas() {
        String networkString = neticeMetniOlustur();
        if (networkString != null) {
            String sonucDosyaYolu = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/vecizeler.txt";

            try {
                FileOutputStream fos = new FileOutputStream(sonucDosyaYolu);
                // Java's UTF_16 encoding writes a byte-order mark followed by big-endian text, so
                // the receiving app gets an explicitly marked encoding.
                fos.write(networkString.getBytes(StandardCharsets.UTF_16));
                fos.close();
                File file = new File(sonucDosyaYolu);
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                String type = "text/plain";
                sendIntent.setType(type);
                Uri fileURI = FileProvider.getUriForFile(this, "com.ralvinor.okuma.provider", file);
                sendIntent.putExtra(Intent.EXTRA_STREAM, fileURI);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Widget dosyasını paylaş....");
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(sendIntent, "Widget Dosyasını Paylaş."));
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Returns null when either list is empty. Otherwise it returns one block per row: "* ", the
     * text, a newline and tab, the secondary line, then a blank line. The loop count comes from
     * the adapter, so it assumes the adapter is still built over these same lists.
     */
    String neticeMetniOlustur() {
        String metin = null;
        StringBuilder netGon;
        if (!vecizeler.isEmpty() && !mehazler.isEmpty()) {
            netGon = new StringBuilder();

            for (int i = 0; i < lv_adapt.getCount(); i++) {
                netGon.append("* ").append(vecizeler.get(i)).append("\n\t").append(mehazler.get(i)).append("\n").append("\n");
            }
            metin = netGon.toString();
        }
        return metin;
    }


    /**
     * Saves every row under its indexed keys, then WidgetSira and WidgetCount. WidgetCount is set
     * to the current row count, so leftover keys from deleted rows at higher indices are no longer
     * read by vecizeleriAl. It then refreshes both widget types and finishes.
     */
    void bitir() {
        int checkSayisi = 0;
        SharedPreferences.Editor wPrefEdit = wPref.edit();
        int widgetCount = lv_adapt.getCount();
        for (int i = 0; i < widgetCount; i++) {
            wPrefEdit.putString("WidgetVecize" + i, vecizeler.get(i));
            wPrefEdit.putString("WidgetMehaz" + i, mehazler.get(i));
            boolean chk = (checked.get(i));
            wPrefEdit.putBoolean("WidgetChecked" + i, chk);
            wPrefEdit.putString("WidgetVecizeYeri" + i, mehazYeri.get(i));
            if (chk) checkSayisi++;
        }
        wPrefEdit.apply();
        // The first visible row is saved as WidgetSira. onCreate adjusts this index for unchecked
        // rows when it restores it.
        int currentListPosition = lView.getFirstVisiblePosition();
        SharedPreferences.Editor editValues = wPref.edit();
        editValues.putInt("WidgetSira", currentListPosition);
        editValues.putInt("WidgetCount", widgetCount);
        editValues.apply();

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        ComponentName thisWidget = new ComponentName(getApplicationContext(), VecizeWidget.class);
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        if (allWidgetIds.length > 0) {
            VecizeWidget vw = new VecizeWidget();
            vw.onUpdate(getApplicationContext(), appWidgetManager, allWidgetIds);
            // The confirmation toast appears only when an entry arrived through the intent and at
            // least one row is checked. The message differs depending on whether any VecizeWidget
            // instance exists.
            if (checkSayisi > 0 && vecize != null && !vecize.equals(""))
                Toast.makeText(this, getResources().getString(R.string.widget_duzenle_actitivty_7), Toast.LENGTH_SHORT).show();
        } else {
            if (checkSayisi > 0 && vecize != null && !vecize.equals(""))
                Toast.makeText(this, getResources().getString(R.string.widget_duzenle_actitivty_8), Toast.LENGTH_SHORT).show();
        }
        ComponentName componentName = new ComponentName(getApplicationContext(), StackWidgetProvider.class);
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(componentName), R.id.stack_view);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back saves and finishes through bitir, and then the default key handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            bitir();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Caches a row's views so a recycled row skips repeated findViewById calls.
     */
    static class ViewHolder {
        LinearLayout ll_vecizeler_item;
        TextView textViewVecizeMetin, textViewVecizeMehaz;
        CheckBox checkBoxVecize;
        CardView cv;
    }


    /**
     * Spinner adapter that draws each position as a swatch of the color returned by
     * widgetBackColorDon for that position. The item strings are never displayed.
     */
    private class KeepRenkAdapter extends ArrayAdapter<String> {
        Context context;
        LayoutInflater inflater;

        KeepRenkAdapter(Context mContext, int textViewResourceId,
                        String[] objects, LayoutInflater li) {
            super(mContext, textViewResourceId, objects);
            context = mContext;
            inflater = li;
        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView,
                                    @NonNull ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView,
                            @NonNull ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * Used for both the closed spinner and its drop-down. A recycled view is reused and only
         * its background color is reset.
         */
        View getCustomView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = inflater.inflate(R.layout.renkler_spinner_kare,
                        parent, false);
            convertView.findViewById(R.id.view_renk)
                    .setBackgroundColor(ContextCompat.getColor(getContext(), OkumaBaseActivity.widgetBackColorDon(position)));
            return convertView;
        }
    }

}
