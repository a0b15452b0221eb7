/*
 * Shows the notes file browser. It looks up the list, the buttons and the root label in the
 * hosting activity's layout, hides the message view and the bottom panel, and hands the rest to
 * FileListeClass, which drives the browsing.
 */
package com.ralvinor.okumaarabic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class NotlarKarttaFragment extends Fragment {

    FragmentActivity fragmentActivity;
    FileListeClass fileListeClass;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.notlar_kartta_fragment, container, false);
        fragmentActivity = this.getActivity();

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These ids are searched in the activity's whole view hierarchy, not in the view returned
        // by onCreateView; a missing message or panel view would throw at setVisibility.
        FloatingActionButton fab = (FloatingActionButton) fragmentActivity.findViewById(R.id.fab_newFolderNote);
        ImageButton imb = (ImageButton) fragmentActivity.findViewById(R.id.imb_fileSystemOk);
        ListView lv = (ListView) fragmentActivity.findViewById(R.id.lv_fileSystem);
        TextView tvFSRoot = (TextView) fragmentActivity.findViewById(R.id.tv_fileSystemRoot);
        View tv = fragmentActivity.findViewById(R.id.tv_fileSystemMesaj);
        tv.setVisibility(View.GONE);
        View ll = fragmentActivity.findViewById(R.id.ll_fileSystemAltPanel);
        ll.setVisibility(View.GONE);

        fileListeClass = new FileListeClass(getParentFragmentManager(), fragmentActivity, lv, fab, imb, 3, true, tvFSRoot);
    }
}
