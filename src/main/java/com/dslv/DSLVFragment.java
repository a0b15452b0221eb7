/*
 * Hosts a DragSortListView whose rows show a string list that can be dragged into a new order and,
 * when enabled, removed. The public flags are read once in onCreateView to set up the
 * DragSortController. The adapter is built in onViewCreated over the same list object that the
 * drop and remove listeners edit in place, so each edit only needs notifyDataSetChanged. The list,
 * removeMode and removeEnabled are saved with the instance state and restored in onCreate, before
 * the view is built.
 */
package com.dslv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.ListFragment;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.ralvinor.okumaarabic.DragDropComm;
import com.ralvinor.okumaarabic.R;

import java.util.ArrayList;

/**
 * Drag-to-reorder list of strings over DragSortListView, after the library's demo fragment.
 */
public class DSLVFragment extends ListFragment {

    /**
     * Only removeMode and removeEnabled are saved, so the other three flags return to these
     * defaults when the fragment is recreated. None of the flags reaches the controller if it is
     * changed after the view exists.
     */
    public int removeMode = DragSortController.FLING_REMOVE;
    public boolean removeEnabled = false;
    public int dragStartMode = DragSortController.ON_DOWN;
    public boolean sortEnabled = true;
    public boolean dragEnabled = true;

    // backs the adapter: drop and remove change it by position, so equal names stay apart
    private ArrayList<String> list = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static DSLVFragment newInstance(int headers, int footers) {
        return new DSLVFragment();
    }

    /** Only stores the list; setListAdapter() (also run when the view is created) shows it. */
    public void setListAdapter(ArrayList<String> list) {
        // The adapter keeps pointing at the previous list until setListAdapter() runs again, so
        // once the view exists, call that after replacing the list.
        this.list = list;
    }

    public void setListAdapter() {
        // The click-remove row layout is used only when removal is on and the mode is
        // CLICK_REMOVE; every other case uses the plain row.
        int item = removeEnabled && removeMode == DragSortController.CLICK_REMOVE ? R.layout.dslv_item_sil : R.layout.dslv_item;
        // ArrayAdapter works on this list object itself, which is why the listeners below can edit
        // list directly and then only notify.
        adapter = new ArrayAdapter<>(requireContext(), item, R.id.text, list);
        setListAdapter(adapter);
    }

    public ArrayAdapter<String> getAdapter() {
        return adapter;
    }

    public void listAdapterEnSonSelect() {
        // Needs the adapter, so it may be called only after onViewCreated has run.
        getListView().setSelection(adapter.getCount() - 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the dialogs read the list back on OK, so it outlives the system recreating the fragment
        if (savedInstanceState != null) {
            // Restored here, before onCreateView reads removeMode and removeEnabled.
            list = savedInstanceState.getStringArrayList("list");
            removeMode = savedInstanceState.getInt("removeMode");
            removeEnabled = savedInstanceState.getBoolean("removeEnabled");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("list", list);
        outState.putInt("removeMode", removeMode);
        outState.putBoolean("removeEnabled", removeEnabled);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DragSortListView dslv = new DragSortListView(requireContext(), null);
        dslv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        DragSortController controller = new DragSortController(dslv);
        controller.setDragHandleId(R.id.drag_handle);
        controller.setClickRemoveId(R.id.click_remove);
        controller.setRemoveEnabled(removeEnabled);
        controller.setSortEnabled(sortEnabled);
        controller.setDragInitMode(dragStartMode);
        controller.setRemoveMode(removeMode);
        // the dragged row is drawn on a half transparent grey instead of the default black
        controller.setBackgroundColor(0x80808080);
        dslv.setFloatViewManager(controller);
        dslv.setOnTouchListener(controller);
        dslv.setDragEnabled(dragEnabled);
        dslv.setDropListener((from, to) -> {
            // from and to are positions, and to counts in the list after the removal: moving from
            // 0 to 2 in [a,b,c] gives [b,c] and then [b,c,a].
            list.add(to, list.remove(from));
            adapter.notifyDataSetChanged();
        });
        dslv.setRemoveListener(which -> {
            list.remove(which);
            adapter.notifyDataSetChanged();
            // The host is told only if it implements DragDropComm; otherwise the row is removed
            // without notice.
            if (getActivity() instanceof DragDropComm) ((DragDropComm) getActivity()).listItemSilindi();
        });
        return dslv;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the adapter is created over whatever list was set or
        // restored by then.
        setListAdapter();
    }
}
