/*
 * Shows a page navigation dialog and reports each user action to the host activity through one
 * callback, alertSayfayaGitDialogInterfaceAction, which takes an option code and a page number.
 * Code 0 is sent while the view is built, and code 2 carries a page number typed into the text
 * field. Codes 3 and 4 come from the two step buttons and leave the dialog open. Codes 5 and 6
 * come from the ButtonEnBas and ButtonEnSon buttons and close it, and code 1 follows every
 * dismiss. Every code except 2 carries -1 as the page number. The host activity must implement
 * AlertSayfayaGitDialogInterface.
 */
package com.ralvinor.okumaarabic.alerts;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.ralvinor.okumaarabic.R;

public class AlertSayfayaGitDialog extends DialogFragment {

    public interface AlertSayfayaGitDialogInterface {
        /**
         * opsiyon is the action code and sayfaNo the page, which is -1 when the action has none.
         */
        void alertSayfayaGitDialogInterfaceAction(int opsiyon, int sayfaNo);
    }

    /**
     * Assigned from the activity in onCreateView and also used by onDismiss, so it is set only
     * once the view has been created.
     */
    private AlertSayfayaGitDialogInterface alertSayfayaGitDialogInterface;

    /**
     * The host is told of every dismiss, including after option
     * 2, 5 or 6 which dismiss explicitly, so it receives 1 right after them.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        alertSayfayaGitDialogInterface.alertSayfayaGitDialogInterfaceAction(1, -1);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quick_sayfayagit_dialog, container);
        if (getDialog() != null) {
            getDialog().setTitle(getResources().getString(R.string.kitap_sayfa_actitivty_18));
            // Tapping outside the dialog also dismisses it, which still sends code 1 through
            // onDismiss.
            getDialog().setCanceledOnTouchOutside(true);
        }
        alertSayfayaGitDialogInterface = (AlertSayfayaGitDialogInterface) getActivity();
        Button btSayfaGit = (Button) view.findViewById(R.id.ButtonSayfayaGit);
        btSayfaGit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                int sayfaNo;
                final EditText sayfaNoEdit = (EditText) view.findViewById(R.id.EditTextFihristSayfayaGit);
                try {
                    // Empty text or anything that is not an integer shows a toast and keeps the
                    // dialog open without reporting. Any parsed integer, including zero or a
                    // negative one, is passed on unchecked.
                    sayfaNo = Integer.parseInt(sayfaNoEdit.getText().toString());
                } catch (NumberFormatException e) {
                    Toast toast;
                    toast = Toast.makeText(getActivity(), getResources().getString(R.string.kitap_sayfa_actitivty_19), Toast.LENGTH_LONG);
                    toast.show();
                    return;
                }
                // Code 2 is reported before dismiss, so the host receives 2 and then 1.
                alertSayfayaGitDialogInterface.alertSayfayaGitDialogInterfaceAction(2, sayfaNo);
                dismiss();
            }

        });
        Button btSonrakiSayfa = (Button) view.findViewById(R.id.ButtonSonrakiKitapSayfa);
        btSonrakiSayfa.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The step buttons do not dismiss, so the user can press them again and again
                // while the dialog stays open.
                alertSayfayaGitDialogInterface.alertSayfayaGitDialogInterfaceAction(3, -1);
            }

        });
        Button btOncekiSayfa = (Button) view.findViewById(R.id.ButtonOncekiKitapSayfa);
        btOncekiSayfa.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                alertSayfayaGitDialogInterface.alertSayfayaGitDialogInterfaceAction(4, -1);
            }

        });
        Button btEnBas = (Button) view.findViewById(R.id.ButtonEnBas);
        btEnBas.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                alertSayfayaGitDialogInterface.alertSayfayaGitDialogInterfaceAction(5, -1);
                dismiss();
            }

        });
        Button btEnSon = (Button) view.findViewById(R.id.ButtonEnSon);
        btEnSon.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                alertSayfayaGitDialogInterface.alertSayfayaGitDialogInterfaceAction(6, -1);
                dismiss();
            }

        });
        final EditText sayfaNoEdit = (EditText) view.findViewById(R.id.EditTextFihristSayfayaGit);
        sayfaNoEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView arg0, int actionId, KeyEvent arg2) {
                // The keyboard's Go action works like the go button; other editor actions are
                // ignored.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    int sayfaNo;
                    try {
                        sayfaNo = Integer.parseInt(sayfaNoEdit.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast toast;
                        toast = Toast.makeText(getActivity(), getResources().getString(R.string.kitap_sayfa_actitivty_19), Toast.LENGTH_LONG);
                        toast.show();
                        return false;
                    }
                    alertSayfayaGitDialogInterface.alertSayfayaGitDialogInterfaceAction(2, sayfaNo);
                    dismiss();
                }
                // Returning false in every case means the editor action is never marked as
                // consumed.
                return false;
            }
        });
        // Code 0 is sent on each view creation, including after recreation.
        alertSayfayaGitDialogInterface.alertSayfayaGitDialogInterfaceAction(0, -1);
        if (getDialog().getWindow() != null) {
            // Asks for the soft keyboard to be shown when the dialog window opens, so a page
            // number can be typed at once.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        return view;
    }

}
