/*
 * A full-screen dialog that holds a file and folder list for picking a place, in a mode given by
 * secimTipNo. newInstance puts the mode and the rootLocal flag into the arguments. onCreateView
 * reads them back, sets the title and message from the mode, and shows the bottom panel only in
 * modes 1 and 2. It then passes the list, the new-folder button, OK and the root label to a
 * FileListeClass. The dialog itself only handles cancel.
 */
package com.ralvinor.okumaarabic.alerts;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralvinor.okumaarabic.FileListeClass;
import com.ralvinor.okumaarabic.R;

public class AlertDosyaKlasorSecDialog extends DialogFragment {

    public AlertDosyaKlasorSecDialog() {
        // Empty constructor required for DialogFragment
    }

    /**
     * Read from the arguments in onCreateView. Modes 0 and 3 share one title and message; every
     * other value gets the other pair.
     */
    private int secimTipNo;
    private boolean rootLocal;
    // Kept for the host, which hands it the move and the cancel of its move dialog.
    public FileListeClass fileListeClass;
    /**
     * The mode is kept in the arguments, so a dialog the system recreates has it too.
     */
    public static com.ralvinor.okumaarabic.alerts.AlertDosyaKlasorSecDialog newInstance(
            int secimTipNo, boolean rootLocal
            ) {
        AlertDosyaKlasorSecDialog frag = new AlertDosyaKlasorSecDialog();
        Bundle args = new Bundle();
        args.putInt("secimTipNo", secimTipNo);
        args.putBoolean("rootLocal", rootLocal);
        frag.setArguments(args);
        return frag;
    }

    /**
     * The size is set in onStart because the dialog window exists by then. MATCH_PARENT in both
     * directions makes the dialog fill the screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        View mainView = inflater.inflate(R.layout.notlar_kartta_fragment, container, false);
        // requireArguments throws if the fragment was created without going through newInstance.
        secimTipNo = requireArguments().getInt("secimTipNo");
        rootLocal = requireArguments().getBoolean("rootLocal");

        if(getDialog() != null) {
            getDialog().setTitle(getResources().getString(
                    (secimTipNo == 0 || secimTipNo == 3) ?
                            R.string.notlar_actitivty_14 : R.string.notlar_actitivty_15
                    )
            );
        }

        FloatingActionButton fabNewFolder = (FloatingActionButton)mainView.findViewById(R.id.fab_newFolderNote);
        ImageButton buttonIBOk = (ImageButton)mainView.findViewById(R.id.imb_fileSystemOk);
        ListView lvFileListe = (ListView)mainView.findViewById(R.id.lv_fileSystem);
        TextView tvFileRoot = (TextView)mainView.findViewById(R.id.tv_fileSystemRoot);
        TextView tvMesaj = (TextView)mainView.findViewById(R.id.tv_fileSystemMesaj);
        // The message follows the same mode rule as the title.
        tvMesaj.setText(
                (secimTipNo == 0 || secimTipNo == 3) ? R.string.notlar_actitivty_14 : R.string.notlar_actitivty_15
        );


        View buttonIBCancel = mainView.findViewById(R.id.imb_fileSystemCancel);

        buttonIBCancel.setOnClickListener(v -> dismiss());

        View altLinearLayout = mainView.findViewById(R.id.ll_fileSystemAltPanel);

        // The panel is shown only in modes 1 and 2; 0, 3 and any other value hide it.
        altLinearLayout.setVisibility((secimTipNo == 1 || secimTipNo == 2) ? View.VISIBLE : View.GONE);

        // The list reports to the activity the dialog is in now.
        fileListeClass = new FileListeClass(getParentFragmentManager(), requireActivity(), lvFileListe, fabNewFolder, buttonIBOk, secimTipNo, rootLocal, tvFileRoot);

        return mainView;
    }


}
