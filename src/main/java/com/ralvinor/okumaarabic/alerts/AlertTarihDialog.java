/*
 * Converts a year typed by the user between the hicri, rumi and miladi calendars and shows two
 * results under labels. The spinner position sets the input calendar: 0 reads a hicri year, 1 a
 * rumi year and 2 a miladi year. Every text change and spinner selection calls tarihHesapla again.
 * Miladi and hicri values come from statikler.tarihCevir, while rumi is shown as the miladi year
 * minus 584. The hosting activity must implement SplashComm, which is told when the dialog is
 * dismissed.
 */
package com.ralvinor.okumaarabic.alerts;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.ralvinor.okumaarabic.R;
import com.ralvinor.okumaarabic.SplashComm;
import com.ralvinor.okumaarabic.statikler;

public class AlertTarihDialog extends DialogFragment {
    private Context context;
    private EditText ed;
    private Spinner sp;
    /**
     * Spinner position selected when the view is built.
     */
    private int tip;
    /**
     * Text put into the edit box at start; an empty value also makes the soft keyboard open.
     */
    private String ilkDeger;
    private TextView firstBaslik,firstDeger,secondBaslik,secondDeger;
    /**
     * Assigned in onCreateView from the activity and used by onDismiss.
     */
    private SplashComm splashComm;
    public AlertTarihDialog() {
    }
    /**
     * The context is stored on the instance and is not saved, so a fragment recreated by the
     * system comes back with a null context and empty arguments; onCreateView then takes the
     * activity as context and an empty starting value.
     */
    public static AlertTarihDialog newInstance(Context context,int tip, String ilkDeger){
        AlertTarihDialog frag = new AlertTarihDialog();
        frag.context = context;
        frag.tip = tip;
        frag.ilkDeger = ilkDeger;
        return frag;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        // Tells the host activity the dialog is closing, before the fragment's own dismiss
        // handling runs.
        splashComm.dialogDismissed();
        super.onDismiss(dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.quick_tarih_cevirme_dialog, container);
        if (this.getDialog() != null) {
            this.getDialog().setTitle(getResources().getString(R.string.alert_tarih_dialog));
        }
        this.splashComm=(SplashComm)getActivity();
        // A null context means the fragment was rebuilt by the system rather than by newInstance.
        if (context == null) {
            context = getActivity();
            ilkDeger = "";
        }
        ed=(EditText)v.findViewById(R.id.EditTextCevrilecekTarih);
        // The watcher reads sp, which is assigned further down, so the text must not change until
        // the spinner has been found; setText is called only at the end for this reason.
        ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tarihHesapla(sp.getSelectedItemPosition());
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        sp = (Spinner) v.findViewById(R.id.spinnerTarihCevirmeTip);
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                tarihHesapla(pos);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {
            }
        });
        ArrayAdapter<CharSequence> aAdapter=ArrayAdapter.createFromResource(context,
                R.array.tarihler, android.R.layout.simple_spinner_item);
        aAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(aAdapter);
        // Restores the direction passed to newInstance.
        sp.setSelection(tip);

        firstBaslik=(TextView) v.findViewById(R.id.TextViewFirstBaslik);
        firstDeger=(TextView) v.findViewById(R.id.TextViewFirstDeger);
        secondBaslik=(TextView) v.findViewById(R.id.textViewSecondBaslik);
        secondDeger=(TextView) v.findViewById(R.id.textViewSecondDeger);

        // setText fires onTextChanged, which runs tarihHesapla and writes to the four text views,
        // so they have to be looked up before this line.
        ed.setText(ilkDeger);
        if (ilkDeger.equals("") && this.getDialog().getWindow() != null){
            this.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        return v;
    }

    /**
     * Each label gets " :" appended, so a label X is shown as "X :"; the values are set as given.
     */
    private void textViewlariDoldur(String firstBaslik,String firstDeger,String secondBaslik,String secondDeger){
        this.firstBaslik.setText(String.format("%s :",firstBaslik));
        this.firstDeger.setText(firstDeger);
        this.secondBaslik.setText(String.format("%s :",secondBaslik));
        this.secondDeger.setText(secondDeger);
    }

    /**
     * pos is the spinner position. Each case reads the edit text. Empty text clears both values
     * but keeps the labels that fit the direction. Text that is not a valid int, such as "12a" or
     * a number past the int range, shows a toast and leaves the previous values on screen.
     */
    private void tarihHesapla(int pos) {
        switch (pos) {
            case 0:// hicri-miladi
                try {
                    String str=ed.getText().toString();
                    // Checked before parsing so that clearing the box blanks the results instead
                    // of raising the error toast.
                    if (str.equals("")) {
                        textViewlariDoldur(getResources().getString(R.string.alert_tarih_dialog_miladi),"",
                                getResources().getString(R.string.alert_tarih_dialog_rumi),"");
                        return;
                    }
                    int hicri=Integer.parseInt(str);
                    int miladi=statikler.tarihCevir(hicri,statikler.TarihCevirType.HICRI_MILADI);
                    // Rumi is derived from the converted miladi year: a miladi result of 1900 is
                    // shown as rumi 1316.
                    textViewlariDoldur(getResources().getString(R.string.alert_tarih_dialog_miladi),String.valueOf(miladi),
                            getResources().getString(R.string.alert_tarih_dialog_rumi),String.valueOf(miladi-584));
                } catch (NumberFormatException ex) {
                    Toast.makeText(context,getResources().getString(R.string.alert_tarih_dialog_hata), Toast.LENGTH_LONG).show();
                }
                break;
            case 1:// rumi-miladi/hicri
                try {
                    String str=ed.getText().toString();
                    if (str.equals("")) {
                        textViewlariDoldur(getResources().getString(R.string.alert_tarih_dialog_miladi),"",
                                getResources().getString(R.string.alert_tarih_dialog_hicri),"");
                        return;
                    }
                    int rumi=Integer.parseInt(str);
                    // Both outputs are computed from the same rumi input, each in its own
                    // tarihCevir call.
                    int miladi=statikler.tarihCevir(rumi,statikler.TarihCevirType.RUMI_MILADI);
                    int hicri=statikler.tarihCevir(rumi,statikler.TarihCevirType.RUMI_HICRI);
                    textViewlariDoldur(getResources().getString(R.string.alert_tarih_dialog_miladi),String.valueOf(miladi),
                            getResources().getString(R.string.alert_tarih_dialog_hicri),String.valueOf(hicri));
                } catch (NumberFormatException ex) {
                    Toast.makeText(context,getResources().getString(R.string.alert_tarih_dialog_hata), Toast.LENGTH_LONG).show();
                }
                break;
            case 2:// miladi-hicri/rumi
                try {
                    String str=ed.getText().toString();
                    if (str.equals("")) {
                        textViewlariDoldur(getResources().getString(R.string.alert_tarih_dialog_hicri),"",
                                getResources().getString(R.string.alert_tarih_dialog_rumi),"");
                        return;
                    }
                    // Here the parsed value is the miladi year, despite the variable's name; the
                    // rumi output is that value minus 584, so 2000 gives 1416.
                    int rumi=Integer.parseInt(str);
                    int hicri=statikler.tarihCevir(rumi,statikler.TarihCevirType.MILADI_HICRI);
                    textViewlariDoldur(getResources().getString(R.string.alert_tarih_dialog_hicri),String.valueOf(hicri),
                            getResources().getString(R.string.alert_tarih_dialog_rumi),String.valueOf(rumi-584));
                } catch (NumberFormatException ex) {
                    Toast.makeText(context,getResources().getString(R.string.alert_tarih_dialog_hata), Toast.LENGTH_LONG).show();
                }
                break;
            // Positions beyond 2 leave the text views unchanged.
            default:
                break;
        }
    }
}
