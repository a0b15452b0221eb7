/*
 * Shows a dialog that lists the yerler strings. When one is tapped, it passes the speechIndexes
 * list and the tapped position to the hosting activity, then closes itself. Both lists are saved
 * into the instance-state bundle. When the system recreates the fragment through the no-argument
 * constructor, onCreate restores them before onCreateView builds the list. The hosting activity
 * must implement AlertSpeechKelimelerDialogInterface, because onCreateView casts it without a
 * check.
 */
package com.ralvinor.okumaarabic.alerts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.ralvinor.okumaarabic.R;

import java.util.ArrayList;
import java.util.List;

public class AlertSpeechKelimelerDialog extends DialogFragment{
    private AlertSpeechKelimelerDialogInterface alertSpeechKelimelerDialogInterface;
    /**
     * Rows shown in the list; restored from the bundle when the fragment is recreated.
     */
    private List<String> yerler;
    /**
     * Handed back whole with the tapped row position; this class never reads it by index.
     */
    private List<Integer> speechIndexes;
    private static final String KEY_YERLER = "yerler";
    private static final String KEY_SPEECH_INDEXES = "speechIndexes";

    public AlertSpeechKelimelerDialog (){
    }
    public AlertSpeechKelimelerDialog (List<String> yerler, List<Integer> speechIndexes){
        this.yerler=yerler;
        this.speechIndexes=speechIndexes;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            yerler = savedInstanceState.getStringArrayList(KEY_YERLER);
            speechIndexes = savedInstanceState.getIntegerArrayList(KEY_SPEECH_INDEXES);
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The bundle accepts only ArrayList, so any List is copied into one; a null list is stored
        // as null and comes back as null in onCreate.
        outState.putStringArrayList(KEY_YERLER, yerler == null ? null : new ArrayList<>(yerler));
        outState.putIntegerArrayList(KEY_SPEECH_INDEXES,
                speechIndexes == null ? null : new ArrayList<>(speechIndexes));
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // the activity is only available once the fragment is attached
        alertSpeechKelimelerDialogInterface=(AlertSpeechKelimelerDialogInterface) getActivity();
        View v = inflater.inflate(R.layout.alert_dialog_listview, container);
        if (this.getDialog() != null) {
            this.getDialog().setTitle(getResources().getString(R.string.kitap_sayfa_speech_yer_secin));
        }

        ListView lv = (ListView) v.findViewById(R.id.listViewAlertDialogListview);
        // Adapter rows come straight from yerler, so row position N is index N of that list.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                getActivity(), android.R.layout.simple_list_item_1, yerler);

        // The receiver gets the full speechIndexes list plus the row position and picks the entry
        // itself; dismiss runs only after the callback returns.
        lv.setOnItemClickListener((parent, view, position, id) -> {
            // ListView Clicked item index
            int itemPosition = position;
            alertSpeechKelimelerDialogInterface
                    .alertSpeechKelimelerDialogInterfaceAction(speechIndexes,itemPosition);
            this.dismiss();
        });
        lv.setAdapter(adapter);
        return v;
    }

    /**
     * Implemented by the hosting activity, which onCreateView casts to this type.
     */
    public interface AlertSpeechKelimelerDialogInterface{
        void alertSpeechKelimelerDialogInterfaceAction(List<Integer> speechIndexes,int position);
    }
}
