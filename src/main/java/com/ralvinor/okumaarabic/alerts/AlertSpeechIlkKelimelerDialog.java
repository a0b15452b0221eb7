/*
 * Shows a list of words in a dialog. When one is tapped, the word is passed to the host activity
 * through SpeechComm and the dialog closes. The words come from newInstance, or from the saved
 * state when the fragment is recreated, and each is shown as one plain text row.
 */
package com.ralvinor.okumaarabic.alerts;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.ralvinor.okumaarabic.R;
import com.ralvinor.okumaarabic.SpeechComm;

import java.util.ArrayList;
import java.util.List;

public class AlertSpeechIlkKelimelerDialog extends DialogFragment {

    private List<String> kelimeler;

    /**
     * kelimeler is kept in the saved state, so a recreated fragment lists it again.
     */
    public static AlertSpeechIlkKelimelerDialog newInstance(List<String> kelimeler) {
        AlertSpeechIlkKelimelerDialog dialog = new AlertSpeechIlkKelimelerDialog();
        dialog.kelimeler = kelimeler;
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is copied into an ArrayList because the bundle stores only that type, whatever
        // List the caller passed.
        outState.putStringArrayList("kelimeler", new ArrayList<>(kelimeler));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alert_dialog_listview, container);
        if (getDialog() != null) {
            getDialog().setTitle(getResources().getString(R.string.kitap_sayfa_speech_bulunan_kelimeler));
        }

        // A null field means the fragment was recreated without the factory, so the words are read
        // back from the saved state under the same key.
        if (kelimeler == null) kelimeler = savedInstanceState.getStringArrayList("kelimeler");
        ListView lv = (ListView) view.findViewById(R.id.listViewAlertDialogListview);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, kelimeler);
        lv.setOnItemClickListener((adapterView, view1, i, l) -> {
            SpeechComm speechComm = (SpeechComm) getActivity();
            // The null check skips the callback when the fragment is no longer attached to an
            // activity.
            if (speechComm != null) {
                // The row position indexes kelimeler directly, since the adapter was built over
                // that same list.
                speechComm.speechAranacakKelime(kelimeler.get(i));
            }
            dismiss();
        });
        lv.setAdapter(arrayAdapter);
        return view;
    }
}
