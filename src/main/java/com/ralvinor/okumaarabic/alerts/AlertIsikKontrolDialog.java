/*
 * Shows a titled warning dialog whose single button only closes it, setting the title only when
 * the fragment is shown as a dialog.
 */
package com.ralvinor.okumaarabic.alerts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.ralvinor.okumaarabic.R;

public class AlertIsikKontrolDialog extends DialogFragment {

    public AlertIsikKontrolDialog() {
        // Empty constructor required for DialogFragment
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alert_dialog_isik_kontrol3, container);

        if(getDialog() != null) {
            getDialog().setTitle(getResources().getString(R.string.min_isik_ikaz));
        }

        Button button = (Button) view.findViewById(R.id.buttonAlertDialogIsikKontrolEvet3);
        button.setOnClickListener(v -> dismiss());

        return view;
    }

}
