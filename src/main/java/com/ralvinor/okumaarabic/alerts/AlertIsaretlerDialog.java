/*
 * Lists the host's entries for one row number, lugatSatirNo, and sends every action to the host
 * activity through AlertIsaretlerDialogInterface as a numeric code. The two top buttons send 0
 * then 1, or 2, and close the dialog. Each entry can be updated, opened or deleted through
 * function, which sends 5, 6 or 7. Deleting keeps the entry in deleted_item, rebuilds the list and
 * shows an undo bar whose button sends 3 with that entry. The adapter uses the host's list
 * directly, so changes the host makes to it appear each time adapterInit rebuilds the adapter.
 */
package com.ralvinor.okumaarabic.alerts;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.ralvinor.okumaarabic.R;
import com.ralvinor.okumaarabic.genel.ListViewType;

import java.util.List;

public class AlertIsaretlerDialog extends DialogFragment {

    private int lugatSatirNo;
    private List<ListViewType> f_tafsilatType;
    private ListView lv;
    private AlertIsaretlerDialogInterface alertIsaretlerDialogInterface;
    private LinearLayout ll;

    /**
     * The system rebuilds the fragment with this one after the process was restored. The host's
     * list and selection are not kept, so that dialog closes.
     */
    public AlertIsaretlerDialog() {
    }

    /**
     * Used by the host to open the dialog; both values are kept only in fields.
     */
    public AlertIsaretlerDialog(int lugatSatirNo, List<ListViewType> f_tafsilatType) {
        this.lugatSatirNo = lugatSatirNo;
        this.f_tafsilatType = f_tafsilatType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (f_tafsilatType == null) dismiss();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quick_isaretler_dialog, container);

        if(getDialog() != null) {
            getDialog().setTitle(getResources().getString(R.string.kitap_sayfa_actitivty_20));
            getDialog().setCanceledOnTouchOutside(true);
        }

        // The cast throws ClassCastException if the activity does not implement the interface, so
        // the host must implement it.
        alertIsaretlerDialogInterface = (AlertIsaretlerDialogInterface) getActivity();

        Button buttonIsaretlerDialogYeniIsaret = (Button) view.findViewById(R.id.buttonIsaretlerDialogYeniIsaret);
        buttonIsaretlerDialogYeniIsaret.setOnClickListener(v -> {
            // Codes 0 and 1 go to the host in this order, for the same row, before the dialog
            // closes.
            alertIsaretlerDialogInterface.alertIsaretlerDialogInterfaceAction(0 , lugatSatirNo, null);
            alertIsaretlerDialogInterface.alertIsaretlerDialogInterfaceAction(1 , lugatSatirNo, null);
            dismiss();
        });

        Button buttonIsaretlerDialogTumIsaretler = (Button) view.findViewById(R.id.buttonIsaretlerDialogTumIsaretler);
        buttonIsaretlerDialogTumIsaretler.setOnClickListener(v -> {
            alertIsaretlerDialogInterface.alertIsaretlerDialogInterfaceAction(2 , lugatSatirNo, null);
            dismiss();
        });

        ll = (LinearLayout) view.findViewById(R.id.ll_kisaretGeriAl);
        Button bt_kisaretGeriAl = (Button) view.findViewById(R.id.bt_kisaretGeriAl);
        lv = view.findViewById(R.id.listViewIsaretlerDialog);


        // The adapter is built here and again after each delete and each undo, so the list shows
        // the host's list as it stands at those points.
        adapterInit();

        bt_kisaretGeriAl.setOnClickListener(v -> {
            alertIsaretlerDialogInterface.alertIsaretlerDialogInterfaceAction(3 , lugatSatirNo, deleted_item);
            adapterInit();
            ll.setVisibility(View.GONE);
        });

        // Code 4 reaches the host each time the view is built, after the buttons and list are
        // ready.
        alertIsaretlerDialogInterface.alertIsaretlerDialogInterfaceAction(4 , lugatSatirNo, null);

        return view;
    }

    /**
     * Holds the most recently deleted entry. A second delete replaces it, so undo hands back only
     * the latest one.
     */
    private ListViewType deleted_item;
    /**
     * Maps a menu index to a host code. Index 0 sends 5 and index 1 sends 6, and both close the
     * dialog; index 2 sends 7 and keeps the dialog open. Any other index does nothing.
     */
    private void function(int i, ListViewType f_tafsilatType) {
        switch (i){
            case 0:
                alertIsaretlerDialogInterface.alertIsaretlerDialogInterfaceAction(5 , lugatSatirNo, f_tafsilatType);
                dismiss();
                break;
            case 1:
                alertIsaretlerDialogInterface.alertIsaretlerDialogInterfaceAction(6 , lugatSatirNo, f_tafsilatType);
                dismiss();
                break;
            case 2:
                // Remember the removed item so it can be restored with the undo button
                alertIsaretlerDialogInterface.alertIsaretlerDialogInterfaceAction(7 , lugatSatirNo, f_tafsilatType);
                deleted_item = f_tafsilatType;
                adapterInit();
                ll.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
                ll.setAnimation(anim);
                break;
        }

    }

    private void adapterInit() {
        // Each call creates a new adapter over the same list and sets it on the ListView.
        ArrayAdapter<ListViewType> adapter1 = new ArrayAdapter<ListViewType>(getContext(), R.layout.kisaret_madde_item, f_tafsilatType) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // A recycled row view keeps its child views in its tag, so findViewById runs only
                // once for each row view.
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.kisaret_madde_item, parent, false);
                    holder = new ViewHolder();

                    holder.tv_kisaretMadde = (TextView) convertView.findViewById(R.id.tv_kisaretMadde);
                    holder.imb_kisaretMaddeUpdate = (ImageButton) convertView.findViewById(R.id.imb_kisaretMaddeUpdate);
                    holder.imb_kisaretMaddeGit = (ImageButton) convertView.findViewById(R.id.imb_kisaretMaddeGit);
                    holder.imb_kisaretMaddeSil = (ImageButton) convertView.findViewById(R.id.imb_kisaretMaddeSil);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                ListViewType item = getItem(position);
                if (item != null) {
                    holder.tv_kisaretMadde.setPadding(5, 20, 5, 20);
                    holder.tv_kisaretMadde.setBackgroundResource(R.drawable.custom_bar_background3);
                    holder.tv_kisaretMadde.setTextColor(ContextCompat.getColor(getContext(), R.color.kirmizi_youtube));

                    // The name is shown only when the nickname is empty and the name does not
                    // start with an underscore; otherwise the nickname is shown, even if it is
                    // empty. Example: name "_x" with nickname "" gives " (tarih)".
                    if(item.isaretNickName.equals("") && !item.isaretIsmi.startsWith("_") )
                        holder.tv_kisaretMadde.setText(String.format("%s (%s)", item.isaretIsmi , item.tarih));
                    else
                        holder.tv_kisaretMadde.setText(String.format("%s (%s)", item.isaretNickName, item.tarih));
                    // Tapping the text opens a menu, and the chosen index goes to function, so the
                    // menu and the three buttons share one path.
                    holder.tv_kisaretMadde.setOnClickListener(view -> {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                        alertDialog.setCancelable(true)
                                .setItems(getResources().getStringArray(R.array.degistir_git_sil), (dialogInterface, i1) -> {
                                    function(i1, item);
                                });
                        final AlertDialog alert = alertDialog.create();
                        alert.show();
                    });
                    holder.imb_kisaretMaddeUpdate.setImageResource(R.drawable.vector_refresh_kucuk);
                    // Update and go close the dialog; delete leaves it open so the undo bar can be
                    // used.
                    holder.imb_kisaretMaddeUpdate.setOnClickListener(view -> {
                        function(0, item);
                        dismiss();
                        });
                    holder.imb_kisaretMaddeGit.setOnClickListener(view -> {
                        function(1, item);
                        dismiss();
                        });
                    holder.imb_kisaretMaddeSil.setOnClickListener(view -> {
                        function(2, item);
                        });
                }
                return convertView;
    }
        };

         lv.setAdapter(adapter1);

    }

    static class ViewHolder {
        TextView tv_kisaretMadde;
        ImageButton imb_kisaretMaddeUpdate;
        ImageButton imb_kisaretMaddeGit;
        ImageButton imb_kisaretMaddeSil;
    }

    /**
     * Implemented by the host activity. isaretAction is the code 0 to 7 chosen by the dialog, and
     * f_tafsilatType is the entry concerned, or null for codes 0, 1, 2 and 4.
     */
    public interface AlertIsaretlerDialogInterface {
        void alertIsaretlerDialogInterfaceAction(int isaretAction, int lugatSatirNo, ListViewType f_tafsilatType);
    }
}
