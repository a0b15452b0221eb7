/*
 * Shows a dialog with a single cancel button. When the dialog is dismissed in any way, it also
 * removes the fragment tagged fr_notlarSec from the activity's fragment manager.
 */
package com.ralvinor.okumaarabic.alerts;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralvinor.okumaarabic.R;

public class AlertNotlarAcDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alert_dialog_notes_sec, container);
        if (getDialog() != null) {
            getDialog().setTitle(R.string.not_sec);
        }
        Button btVazgec = (Button) view.findViewById(R.id.bt_alertNotVazgec);
        btVazgec.setOnClickListener(view1 -> dismiss());
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The activity is checked because the dialog can be dismissed after it is detached, when
        // there is no manager to clean up.
        if (getActivity() != null) {
            FragmentManager manager = getActivity().getSupportFragmentManager();
            Fragment frag = manager.findFragmentByTag("fr_notlarSec");
            if (frag != null) {
                manager.beginTransaction().remove(frag).commit();
            }
        }
    }
}
