/*
 * Shows a dialog with a horizontal strip of half-size page thumbnails around the reader's current
 * page, drawn with the host activity's page renderer, and reports the page start index the user
 * picks back to the host. onCreateView casts getActivity() to both KitapSayfaActivityNew and
 * SayfaPrevComm, so the host must be both. itemClassesDoldurIlk fills the list first, and only
 * then does galleryDoldur attach the adapter. After that, the prev and next buttons and the two
 * end items grow the list one page at a time through basaYeniEkle and sonaYeniEkle. Every render
 * goes through the shared activity.sw state: its bm bitmap and its lines2 page lines.
 */
package com.ralvinor.okumaarabic;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SayfaPreviewDialog extends DialogFragment implements View.OnClickListener {

    String kitapAdi;
    String curr_kitapTitle;
    String curr_kitapFihrist;
    String curr_saat;
    String curr_namaz;
    boolean actionBarVarMi;
    /**
     * Start index of the page to open when the dialog closes. It is preset to the current page's
     * start, so closing without a pick sends the current page back to the host.
     */
    int secilenIndxNo;
    /**
     * Adapter position of the current page's item. It is 1 plus the number of earlier pages
     * inserted before it, and onBindViewHolder highlights this position.
     */
    int homePagePos;

    KitapSayfaActivityNew activity;
    SwipeRefreshLayout swipeRefreshLayout;
    ImageButton imb_prev;
    ImageButton imb_next;
    ImageButton imb_home;
    LinearLayoutManager ll_manager;
    RecyclerView rv;
    MyAdapter myAdapter;
    ItemClasses itemClasses2;
    SayfaPrevComm comm;

    /**
     * Callback the host implements; onDismiss calls it with secilenIndxNo whenever the dialog
     * closes.
     */
    interface SayfaPrevComm {
        void yeniSayfaAc(int indxNo);
    }

    /**
     * Sets the texts straight on the new fragment's fields; onCreateView later puts them into the
     * header views.
     */
    public static SayfaPreviewDialog newInstance(String kitapAdi, String curr_kitapTitle, String curr_kitapFihrist, String curr_saat, String curr_namaz, boolean actionBarVarMi) {
        SayfaPreviewDialog f = new SayfaPreviewDialog();
        f.kitapAdi = kitapAdi;
        f.curr_kitapTitle = curr_kitapTitle;
        f.curr_kitapFihrist = curr_kitapFihrist;
        f.curr_saat = curr_saat;
        f.curr_namaz = curr_namaz;
        f.actionBarVarMi = actionBarVarMi;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppNoActionBarTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sayfa_preview_dialog, container);
        getDialog().setTitle("");
        // Both casts throw ClassCastException if the host activity is not of these types.
        activity = (KitapSayfaActivityNew) getActivity();
        comm = (SayfaPrevComm) getActivity();

        View ll_ana = v.findViewById(R.id.ll_sayfaprev_ana);
        // Gives the strip the colour backDesenArkaRenkAl returns for the reader's current
        // backDesenNo.
        ll_ana.setBackgroundColor(activity.backDesenArkaRenkAl(activity.sw.backDesenNo));

        // Must exist before itemClassesDoldurIlk, which inserts pages between its two end items.
        itemClasses2 = new ItemClasses();

        rv = (RecyclerView) v.findViewById(R.id.re_sayfa_preview);
        ll_manager = new LinearLayoutManager(getActivity());
        ll_manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(ll_manager);

        imb_prev = (ImageButton) v.findViewById(R.id.imb_sayfaprev_prev);
        imb_prev.setOnClickListener(this);

        imb_next = (ImageButton) v.findViewById(R.id.imb_sayfaprev_next);
        imb_next.setOnClickListener(this);

        imb_home = (ImageButton) v.findViewById(R.id.imb_sayfaprev_home);
        imb_home.setOnClickListener(this);

        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_sayfaprev);
        // Pulling to refresh only shows a short toast; no pages are reloaded.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Toast.makeText(getActivity(), "refresh", Toast.LENGTH_SHORT).show();
            }
        });

        TextView tv_kname = (TextView) v.findViewById(R.id.tv_sayfaprev_kname);
        tv_kname.setText(curr_kitapTitle);

        TextView tv_fihrist_name = (TextView) v.findViewById(R.id.tv_sayfaprev_fihrist_name);
        tv_fihrist_name.setText(curr_kitapFihrist);

        TextView tv_saat = (TextView) v.findViewById(R.id.tv_sayfaprev_saat);
        tv_saat.setText(curr_saat);

        TextView tv_namaz = (TextView) v.findViewById(R.id.tv_sayfaprev_namaz);
        tv_namaz.setText(curr_namaz);

        // The pages are added before the adapter exists. galleryDoldur then wraps this same list,
        // so later inserts need notifyDataSetChanged.
        itemClassesDoldurIlk();
        galleryDoldur();
        return v;
    }

    /**
     * Caption for a thumbnail: the book name, a dash, then what sayfayiBul gives for the start
     * index indx.
     */
    String kitapTitleAl(int indx) {
        return kitapAdi + " - " + activity.sayfayiBul(activity.sw.buff, indx);
    }

    /**
     * Renders one page and inserts its thumbnail, or returns false without adding anything when
     * indx is out of range. Going backward (ilk) needs indx above 5, and going forward needs indx
     * below buff.length. The item's start and end indices are read from lines2 after the fill
     * call.
     */
    boolean itemEkle(boolean ilk, int indx) {
        if (ilk) {
            if (indx <= 5) return false;
            activity.sw.doldur_yazi_prevNew(true, indx);
        } else {
            if (indx >= activity.sw.buff.length) return false;
            activity.sw.doldur_yazi(indx, false, false, false);
        }

        // The full-screen RGB_565 bitmap is created once and reused for every render.
        if (activity.sw.bm == null) {
            activity.sw.bm = Bitmap.createBitmap(activity.sw.screenW, activity.sw.screenH, Bitmap.Config.RGB_565);
        }
        Canvas cv = new Canvas(activity.sw.bm);
        activity.sw.canvasaBackGround(cv);
        activity.sw.canvasaYazTmpSayfa(activity.sw.lines2, cv, 0, activity.sw.fileName);
        // createScaledBitmap makes a separate bitmap at half width and half height, so the next
        // render into bm leaves this thumbnail unchanged.
        Bitmap bitmap = Bitmap.createScaledBitmap(activity.sw.bm, activity.sw.screenW / 2, activity.sw.screenH / 2, true);
        ItemClass ic = new ItemClass(kitapTitleAl(activity.sw.lines2.getMadde(0).satirBasIndx), activity.sw.fihristAl(activity.sw.lines2.getMadde(0).satirBasIndx), new BitmapDrawable(getResources(), bitmap), activity.sw.lines2.getMadde(0).satirBasIndx, activity.sw.lines2.getSonMadde().satirSonIndx);
        if (ilk)
            itemClasses2.basaEkle(ic);
        else
            itemClasses2.sonaEkle(ic);
        return true;
    }


    /**
     * Builds the first strip: the current page, up to two pages before it and two pages after it.
     * Each step reads lines2 after itemEkle has refilled it. That is why the index after the
     * current page is saved before the backward steps, and why each backward step starts one
     * before the page just loaded. With both earlier pages present, the list becomes -10, p-2,
     * p-1, current, p+1, p+2, -20, and homePagePos ends at 3.
     */
    void itemClassesDoldurIlk() {
        secilenIndxNo = activity.sw.lines2.getMadde(0).satirBasIndx;
        homePagePos = 1;
        itemEkle(false, activity.sw.lines2.getMadde(0).satirBasIndx);
        int son_2_basIndx = activity.sw.lines2.getSonMadde().satirSonIndx + 1;
        // homePagePos moves only when a page was really inserted in front.
        if (itemEkle(true, activity.sw.lines2.getMadde(0).satirBasIndx - 1)) homePagePos++;
        if (itemEkle(true, activity.sw.lines2.getMadde(0).satirBasIndx - 1)) homePagePos++;
        itemEkle(false, son_2_basIndx);
        // Starts after the page the previous line loaded, so this is the second page after the
        // current one.
        itemEkle(false, activity.sw.lines2.getSonMadde().satirSonIndx + 1);
        homeSec();
    }

    /**
     * Brings the current page's item back into view, then after 200 ms shifts the strip by a
     * quarter screen width. The shift goes left when coming from later items and right when coming
     * from earlier ones. Nothing happens if the home item is already the first completely visible
     * one.
     */
    void homeSec() {
        int firstVisible = ll_manager.findFirstCompletelyVisibleItemPosition();
        if (firstVisible != homePagePos) {
            int extraKaydir = firstVisible > homePagePos ?  -activity.sw.screenW/4 : activity.sw.screenW/4;
            rv.smoothScrollToPosition(homePagePos);
            activity.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rv.scrollBy(extraKaydir,0);
                }
            },200);
        }
    }

    /**
     * Moves the strip half a screen width, the width the thumbnails are rendered at. Going back
     * while the start item at position 0 is first visible loads an earlier page instead. Going
     * forward loads a later page once the first visible item is within the last two positions.
     */
    void kaydir(boolean geri) {
        int firstVisible = ll_manager.findFirstCompletelyVisibleItemPosition();
        if (geri) {
            if (firstVisible == 0) {
                basaYeniEkle();
            } else {
                rv.smoothScrollBy(-activity.sw.screenW / 2, 0);
            }
        } else {
            if (firstVisible >= itemClasses2.itemClasses.size() - 2) {
                sonaYeniEkle();
            } else {
                rv.smoothScrollBy(activity.sw.screenW / 2, 0);
            }
        }

    }

    void galleryDoldur() {
        myAdapter = new MyAdapter(getActivity(), itemClasses2.itemClasses, 1);
        rv.setAdapter(myAdapter);
    }


    /**
     * Inserts the page before the earliest loaded one at position 1. This pushes the current page
     * one place right, so homePagePos grows by one.
     */
    void basaYeniEkle() {
        itemEkle(true, itemClasses2.basIndxAl() - 1);
        myAdapter.selectedPos--;
        myAdapter.notifyDataSetChanged();
        homePagePos++;
        rv.smoothScrollToPosition(0);
    }

    /**
     * Adds the page after the latest loaded one, just before the end item, then scrolls to the
     * end.
     */
    void sonaYeniEkle() {
        itemEkle(false, itemClasses2.sonIndxAl() + 1);
        myAdapter.selectedPos++;
        myAdapter.notifyDataSetChanged();
        rv.smoothScrollToPosition(myAdapter.getItemCount() - 1);
    }

    @Override
    public void onClick(View v) {
        if (v == imb_home) {
            homeSec();
        } else if (v == imb_prev) {
            kaydir(true);
        } else if (v == imb_next) {
            kaydir(false);
        } else if (v.getTag() != null) {
            // -10 ve -20: listenin başındaki ve sonundaki ekleme öğeleri
            int indx = Integer.parseInt(v.getTag().toString());
            if (indx == -10) {
                basaYeniEkle();
            } else if (indx == -20) {
                sonaYeniEkle();
            } else {
                // Any other tag is a page start index: it is stored and the dialog closes, and
                // onDismiss passes it to the host.
                secilenIndxNo = Integer.parseInt(v.getTag().toString());
                dismiss();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, so the host always receives a page index, even when nothing was
        // tapped.
        comm.yeniSayfaAc(secilenIndxNo);
    }

    /**
     * Holds the ItemClasses list itself, so inserts made by itemEkle show after
     * notifyDataSetChanged.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyHolder> {
        Context context;
        LayoutInflater layoutInflater;
        List<ItemClass> itemClasses;
        int selectedPos;

        MyAdapter(Context context, List<ItemClass> itemClasses, int selectedPos) {
            this.context = context;
            this.layoutInflater = LayoutInflater.from(context);
            this.itemClasses = itemClasses;
            this.selectedPos = selectedPos;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            view = layoutInflater.inflate(R.layout.sayfa_prev_item, parent, false);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            // Only the two end items have an empty caption, so their text view is hidden.
            holder.itemView.setSelected(selectedPos == position);
            if (itemClasses.get(position).kName.equals("")) {
                holder.text_kname.setVisibility(View.GONE);
            } else {
                holder.text_kname.setVisibility(View.VISIBLE);
                holder.text_kname.setText(itemClasses.get(position).kName);
            }
            holder.img_resim.setImageDrawable(itemClasses.get(position).bmp);
            // Because holders are recycled, every bind sets the frame colour: kirmizi_youtube for
            // the current page and transparent for all others.
            if (position == homePagePos) {
                holder.fl.setBackgroundResource(R.color.kirmizi_youtube);
            } else {
                holder.fl.setBackgroundResource(R.color.transparent);
            }
            // onClick reads this tag back: a page start index, or -10 or -20 for the end items.
            holder.itemView.setTag(itemClasses.get(position).basIndx);
            holder.itemView.setOnClickListener(SayfaPreviewDialog.this);
        }

        @Override
        public int getItemCount() {
            return itemClasses.size();
        }
    }

    private class MyHolder extends RecyclerView.ViewHolder {
        TextView text_kname;
        ImageView img_resim;
        View fl;

        MyHolder(View itemView) {
            super(itemView);
            text_kname = (TextView) itemView.findViewById(R.id.tv_sayfa_prev);
            img_resim = (ImageView) itemView.findViewById(R.id.imv_sayfa_prev);
            fl = itemView.findViewById(R.id.fl_sayfaprev_renk_cerceve);
        }
    }

    /**
     * Keeps the page items between two fixed end items: the -10 item at index 0 and the -20 item
     * at the last index. basaEkle and sonaEkle insert just inside them. basIndxAl and sonIndxAl
     * read the first and last real pages, which bound the range of pages already loaded.
     */
    private class ItemClasses {
        List<ItemClass> itemClasses;

        ItemClasses() {
            itemClasses = new ArrayList<>();
            itemClasses.add(new ItemClass("", "", (BitmapDrawable) ContextCompat.getDrawable(getActivity(), R.drawable.vector_prev), -10, 0));
            itemClasses.add(new ItemClass("", "", (BitmapDrawable) ContextCompat.getDrawable(getActivity(), R.drawable.vector_next), -20, 0));
        }

        void basaEkle(ItemClass ic) {
            itemClasses.add(1, ic);
        }

        void sonaEkle(ItemClass ic) {
            itemClasses.add(itemClasses.size() - 1, ic);
        }

        int basIndxAl() {
            return itemClasses.get(1).basIndx;
        }

        int sonIndxAl() {
            return itemClasses.get(itemClasses.size() - 2).sonIndx;
        }
    }

    /**
     * One strip entry: caption, fihristAl text, thumbnail, and the start and end text indices of
     * its page.
     */
    private class ItemClass {
        BitmapDrawable bmp;
        String kName;
        String fihristName;
        int basIndx;
        int sonIndx;

        ItemClass(String kName, String fihristName, BitmapDrawable bmp, int basIndx, int sonIndx) {
            this.bmp = bmp;
            this.kName = kName;
            this.fihristName = fihristName;
            this.basIndx = basIndx;
            this.sonIndx = sonIndx;
        }
    }
}
