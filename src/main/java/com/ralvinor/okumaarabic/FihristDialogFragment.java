/*
 * Builds a collapsible tree list in a ListView from one of three sources: a book's contents file
 * read from assets, the reading history kept in SharedPreferences (grouped by day or by book
 * name), or a library of shelves and book groups filled by the hosting page activity. Every source
 * is turned into an array of lines whose leading whitespace sets the depth, and those lines become
 * the shared tree of nodes. Only nodes marked as shown are put into the adapter, each with a "+",
 * "-" or "_" prefix for collapsed, expanded or leaf. Tapping a row toggles a branch and rebuilds
 * the adapter. Tapping or long-pressing a leaf hands the chosen location, history entry or book to
 * the host through FihristComm. Arguments are read in onCreateView and the list is first built in
 * onActivityCreated, so the bundle must be set before the fragment is attached.
 */
package com.ralvinor.okumaarabic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ralvinor.okumaarabic.genel.GecmisType;

import java.io.IOException;
import java.io.InputStream;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class FihristDialogFragment extends Fragment{

    /**
     * Nodes in file order; "absolute" indexes below refer to this array, while list positions
     * count only nodes whose isShown is true.
     */
    TreeNode[] tree;
    Typeface arabic;
    private boolean gunduzMode;
    String fName, kName;
    private boolean yeriGoster;//başladığı noktaya gitsin veya göstersin mi?

    private AlertFihristDialog.FihristComm fihristComm;
    private Activity genelActivity;

    List<GecmisType> gecmisArrayList;
    /**
     * Rows of the history view in display order, one per tree node, so a tree index can be used
     * directly as an index here.
     */
    private List<String> gecmisMaddeler;

    /**
     * Selects the contents variant (0, 1 or 2) for books, and in history mode 1 groups by book
     * name while other values group by day.
     */
    int type;
    int kitapSecCode;//tree nin çağrıldığı yer
    private KitapSayfaActivityNew kitapSayfaActivityNew;

    View view;
    ListView lv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.single_list_view, container, false);
        // Missing arguments leave the fields at their defaults (0, false, null).
        Bundle bundle = this.getArguments();
         if(bundle!=null){
             type = bundle.getInt("type");
             yeriGoster = bundle.getBoolean("yeriGoster");
             kitapSecCode = bundle.getInt("kitapSecCode");
             fName = bundle.getString("fName");
             kName = bundle.getString("kName");
             gunduzMode = bundle.getBoolean("gunduzMode");
        }

        return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host is cast to KitapSayfaActivityNew only when its simple class name starts with
        // "KitapSayfa"; otherwise that field stays null and the library branch and initial
        // selection are skipped.
        if(getActivity()!=null) {
            genelActivity = getActivity();
            if(genelActivity.getClass().getSimpleName().startsWith("KitapSayfa")) {
                kitapSayfaActivityNew = (KitapSayfaActivityNew) getActivity();
            }
        }
        // The host must implement FihristComm, since every leaf action is sent through this
        // reference.
        fihristComm = (AlertFihristDialog.FihristComm) getActivity();

        lv = (ListView) view.findViewById(R.id.lv_simple);
        arabic = Typeface.createFromAsset(getActivity().getAssets(), "fonts/nurAndroidHareke.ttf");

        view.setBackgroundResource(gunduzMode ? R.color.beyaz_android : R.color.gri);              

        // The starting row is only computed when asked to show the current place and the host page
        // has lines loaded; otherwise the tree opens at index 0.
        int seciliIndex = 0;
        if(yeriGoster && kitapSayfaActivityNew !=null && kitapSayfaActivityNew.sw.lines2 != null){
            switch (type){
                // fihristSay gets the start index of the first shown line and a marker per type:
                // '%' for types 0 and 1 (the flag differs), '&' for type 2, matching
                // treeFihristtenYerAc for files whose names start with "kuran".
                case 0: seciliIndex = kitapSayfaActivityNew.sw.fihristSay(kitapSayfaActivityNew.sw.lines2.getMadde(0).satirBasIndx, '%', false); break;
                case 1: seciliIndex = kitapSayfaActivityNew.sw.fihristSay(kitapSayfaActivityNew.sw.lines2.getMadde(0).satirBasIndx, '%', true); break;
                case 2: seciliIndex = kitapSayfaActivityNew.sw.fihristSay(kitapSayfaActivityNew.sw.lines2.getMadde(0).satirBasIndx, '&', false); break;
            }
        }

        fihristListeyiDoldur(kitapSecCode, seciliIndex, type);
    }

    // *****************TREE İŞLEMLERİ*****************

    //Hierarchy tree data structure internals
    private class TreeNode {
        String itemName;
        boolean expanded, hasChild, isShown;
        int level;
        /**
         * The second argument is true for files whose names start with "os", and the third is true
         * only for a book's contents; depth comes from surrounding whitespace.
         */
        TreeNode(String s, boolean osm, boolean yanakGeri) {
            itemName = s;
            expanded = false; hasChild = false;
            int length = s.length(), lengthTrim = s.trim().length();
            // trim removes whitespace from both ends, so trailing spaces also add to the level;
            // e.g. "  Bab" has length 5 and trimmed length 3, giving level 2.
            int level_temp = length - lengthTrim;
            // Example: "  Bab" with both flags true gives level 2/2 = 1.
            if(osm && yanakGeri) level_temp = level_temp/2;//osmanlı fihristte boşluk sayısı yarıya bölünür
            level = level_temp;
            // Contents lists open with levels 0 and 1 visible, while history and library lists
            // open with only level 0 visible.
            if(yanakGeri) isShown = level<=1;
            else isShown = level<1;//level=0, 1.seviye
        }
    }

    /**
     * Converts a list position into a tree index by counting shown nodes; tree[0] is taken as
     * position 0 without being checked.
     */
    int treeGetAbsolutePos(int selectPosition){//sadece görünen maddelere göre sıra, gizli olanlar sayılmıyor
        int yuzdeyenSayi=0, idx=1;
        for ( ; idx < tree.length; idx++) {
            // Example with shown flags [T,F,T,T] and position 2: the count reaches 1 at index 2
            // and 2 at index 3, the loop ends, and index 3 is returned, the third shown node.
            if(selectPosition<=yuzdeyenSayi) return idx-1;
            if(tree[idx].isShown) yuzdeyenSayi++;//x-th viewable node
        }
        // A position past the last shown node falls back to the last tree index.
        return idx-1;
    }

    /**
     * Shows only direct children (level + 1) of the node; deeper descendants keep their own
     * isShown, so a branch collapsed earlier stays hidden until tapped.
     */
    void treeExpandNode(int idx) {//node idx index in tree
        // The subtree is the run of following nodes with a greater level; the first node at the
        // same or a lower level ends it.
        for (int i = idx+1; i < tree.length; i++) {
            if( tree[idx].level < tree[i].level) {
                if(tree[idx].level == tree[i].level-1) {
                    tree[i].isShown = true;
                }
            } else break;
        }
        tree[idx].expanded = true;
    }

    /**
     * Walks backwards to the nearest earlier node with a smaller level, which is the parent in
     * this indentation scheme.
     */
    int treeFindParent( int idx) {//node index in tree, to find its parent
        int j;
        for (j = idx - 1; j >= 0; j--) {
            if (tree[idx].level > tree[j].level) {
                return j;
            }
        }
        // Reached only when no earlier node is shallower, in which case the loop leaves j at -1.
        return j;
    }

// ******************AĞAÇ**********************    
    private void fihristListeyiDoldur(int kitapSec, int seciliAideIndex, int type2) {
        int selectedAideIndex;
        boolean yanakGeri;
        String[] items;
        // kitapSec 100 means history mode; 0 means a book's contents; other values with a page
        // host mean the library.
        if(kitapSec ==100){//gecmisten gelindi
            SharedPreferences preferences = genelActivity.getSharedPreferences("GecmisListesi", Context.MODE_PRIVATE);
            Map<String, ?> preferencesMap = preferences.getAll();
            Set<String> keys = preferencesMap.keySet();
            Iterator iterator = keys.iterator();
            gecmisArrayList = new ArrayList<>();
            String val;
            while (iterator.hasNext()) {
                // Keys are times in milliseconds as text, and each value is split on '@' with its
                // second part parsed as an int, so a key or value in another shape throws here.
                String key = (String) iterator.next();
                long timeMilis = Long.parseLong(key);
                val = (String) preferencesMap.get(key);
                String[] vals = val.split("@");
                gecmisArrayList.add(new GecmisType(getContext(), timeMilis, Integer.parseInt(vals[1]), vals[0], vals[2]));
            }
            // Sorts oldest first; the comparator never returns 0, so equal times keep no defined
            // order.
            Collections.sort(gecmisArrayList, (p1, p2) -> p1.timeInMillis > p2.timeInMillis ? 1 : -1);//a positive integer-a.timeInMillis greater than b.timeInMillis!
            gecmisMaddeler = new ArrayList<>();
            int length;
            // Only the display is grouped by book; gecmisArrayList stays in time order, so the
            // "@j" indexes stay valid.
            if(type==1){//kitap adına göre gruplama, sadece görünüm! arkada tarih sıralaması devam
                for(GecmisType f: gecmisArrayList){
                    if(!gecmisMaddeler.contains(f.kName)){
                        gecmisMaddeler.add(f.kName);
                    }
                }
                Collator trCollator = Collator.getInstance(new Locale("TR"));
                // PRIMARY strength makes the Turkish collator ignore case and accent differences
                // when sorting book names.
                trCollator.setStrength(Collator.PRIMARY);
                Collections.sort(gecmisMaddeler, trCollator);
                for(int j=0;j<gecmisArrayList.size();j++){
                    int diff = gecmisMaddeler.indexOf(gecmisArrayList.get(j).kName);
                    // Each entry is inserted just after its header, so later (newer) entries push
                    // earlier ones down; e.g. two entries of book A give [A] then [A, @0] then [A,
                    // @1, @0], newest first.
                    gecmisMaddeler.add(diff + 1, "@" + j);
                }
                length = gecmisMaddeler.size();
                items = new String[length];
                selectedAideIndex = -1;
                for(int i=0; i < length; i++){
                    if(!gecmisMaddeler.get(i).startsWith("@")){
                        items[i] = gecmisMaddeler.get(i);
                        // When the current book's name is among the headers, its row becomes the
                        // one to expand and highlight.
                        if(gecmisMaddeler.get(i).equals(kName)){
                            selectedAideIndex = i;
                        }
                    }else{
                        int j = Integer.parseInt(gecmisMaddeler.get(i).substring(1));
                        // The leading tab gives entry rows one level of depth, so they nest under
                        // their header in the tree.
                        items[i] = "\tsh." + gecmisArrayList.get(j).fihrist + gecmisArrayList.get(j).gunAyYilSaatDakikaVer();
                    }
                }
            }else {//type 0, fihrist and other
                for (GecmisType f : gecmisArrayList) {//sadece günleri yazalım
                    if (!gecmisMaddeler.contains(f.gunuVer())) {
                        gecmisMaddeler.add(f.gunuVer());
                    }
                }
                // Sorts the day headers in descending string order, the reverse of compareTo.
                Collections.sort(gecmisMaddeler, ( p1,  p2) -> p1.compareTo(p2)<0 ?  1 : -1);
                // Same insertion as above, leaving each day's entries newest first under that day.
                for(int j=0;j<gecmisArrayList.size();j++){
                    int diff = gecmisMaddeler.indexOf(gecmisArrayList.get(j).gunuVer());
                    gecmisMaddeler.add(diff + 1, "@" + j);
                }
                length = gecmisMaddeler.size();
                items = new String[length];

                for(int i=0;i<length; i++){
                    String madde = gecmisMaddeler.get(i);
                    if(!madde.startsWith("@")){
                        int sonrakiIndex = madde.indexOf(':');
                        if(sonrakiIndex>0){//tarih ise, ':' ile ayrılmış parçaların sırası çevrilir
                            String gun = madde.substring(0, sonrakiIndex);
                            int ilkIndex = sonrakiIndex+1;
                            sonrakiIndex = madde.indexOf(':', ilkIndex);
                            String ay = madde.substring(ilkIndex, sonrakiIndex);
                            ilkIndex = sonrakiIndex+1;
                            sonrakiIndex = madde.indexOf(':', ilkIndex);
                            String yil = madde.substring(ilkIndex, sonrakiIndex);
                            // Reorders the first three ':'-separated parts; e.g. "a:b:c:rest"
                            // becomes "c:b:a rest".
                            items[i] = yil + ":" + ay + ":" + gun + " " + madde.substring(sonrakiIndex+1);
                        }else{
                            // A header of "00" is shown with the localized label for an unknown
                            // date.
                            if(madde.equals("00")){
                                items[i] = getResources().getString(R.string.belirsiz);//bu tarihsiz demek...
                            }else items[i] = madde;
                        }
                    }else {
                        int j = Integer.parseInt(madde.substring(1));
                        items[i] = "\t" + gecmisArrayList.get(j).kName + "-" + gecmisArrayList.get(j).fihrist.trim() + gecmisArrayList.get(j).saatDakikaVer();
                    }
                }
                // The first day header is opened only when it is the localized today label.
                if(length>0 && items[0].equals(getResources().getString(R.string.bugun))){
                    selectedAideIndex = 0;
                }else selectedAideIndex = -1;
            }
            // An empty history yields null, so no tree is built and the list keeps whatever
            // adapter it had.
            if(items.length==0) items = null;
            yanakGeri = false;
        }else{//fihrist
            // Library mode needs the page host, since kitapDoldur belongs to it; without that host
            // the code falls through to reading a contents file.
            if(kitapSec >0 && kitapSayfaActivityNew !=null){//kitaplık açıldı
                String okumaFihristKitapKodu;
                String[] okumaFihristKitaplar = null;
                String[] okumaFihristKitapAdlar = null;
                SharedPreferences preferencesOkuma = genelActivity.getSharedPreferences("OkumaSabitRaf3", Context.MODE_PRIVATE);
                okumaFihristKitapKodu = preferencesOkuma.getString("OkumaSabitKitaplar", "");
                if(okumaFihristKitapKodu!=null && !okumaFihristKitapKodu.equals("")) {
                    okumaFihristKitapAdlar = okumaFihristKitapKodu.split(" ");
                    okumaFihristKitaplar = new String[okumaFihristKitapAdlar.length];
                    // groupNo is reset before the loop and read after each fileNoDon call, so each
                    // lookup uses the group that call leaves there.
                    OkumaBaseActivity.groupNo = 0;
                    for (int i=0;i<okumaFihristKitapAdlar.length;i++){
                        int bulunanIndex = OkumaBaseActivity.fileNoDon(okumaFihristKitapAdlar[i]);
                        okumaFihristKitaplar[i] = statikler.butunKitaplarK[OkumaBaseActivity.groupNo][bulunanIndex];
                    }
                }
                String ustRafFihristKitapKodu;
                String[] ustRafFihristKitaplar = null;
                String[] ustRafKitaplar = null;
                SharedPreferences preferencesUstRaf = genelActivity.getSharedPreferences("OkumaUstRaf", Context.MODE_PRIVATE);
                ustRafFihristKitapKodu = preferencesUstRaf.getString("UstRafKitaplar", "");
                if(ustRafFihristKitapKodu!=null && !ustRafFihristKitapKodu.equals("")) {
                    ustRafKitaplar = ustRafFihristKitapKodu.split(" ");
                    ustRafFihristKitaplar = new String[ustRafKitaplar.length];
                    OkumaBaseActivity.groupNo = 0;
                    for (int i=0;i<ustRafKitaplar.length;i++){
                        int bulunanIndex = OkumaBaseActivity.fileNoDon(ustRafKitaplar[i]);
                        ustRafFihristKitaplar[i] = statikler.butunKitaplarK[OkumaBaseActivity.groupNo][bulunanIndex];
                    }
                }

                final String[] kitapGruplar = getResources().getStringArray(R.array.kitap_gruplar3);

                //yukarıdaki arraysize ya 0 döner veya kitapAdlar size döner
                int yeniBoyut=0;
                // The size counts every book in every group plus one slot per group header and one
                // per book on the two saved shelves.
                for(int j=0;j<statikler.butunKitaplarF.length;j++) yeniBoyut+=statikler.butunKitaplarF[j].length;
                items=new String[kitapGruplar.length + yeniBoyut + (okumaFihristKitapAdlar==null ? 0 : okumaFihristKitapAdlar.length) + (ustRafKitaplar==null ? 0 : ustRafKitaplar.length)];
                items[0] = kitapGruplar[0];
                // The arithmetic here treats kitapDoldur's return as the number of rows written
                // from the given start, so index becomes the next free slot; header 0 sits at slot
                // 0 and the reading shelf starts at 1.
                int index = kitapSayfaActivityNew.kitapDoldur(items, okumaFihristKitaplar, 1) + 1;
                int sonraki = index+1;
                items[index] = kitapGruplar[1];
                // Header 1 is placed at the free slot and the top shelf is filled right after it.
                index = sonraki + kitapSayfaActivityNew.kitapDoldur(items, ustRafFihristKitaplar, sonraki);

                for(int j=0;j<statikler.butunKitaplarF.length;j++){
                    sonraki = index+1;
                    items[index] = kitapGruplar[j+2];
                    // Each remaining group gets header j+2 followed by its books, so kitapGruplar
                    // must hold two more headers than there are groups.
                    index = kitapSayfaActivityNew.kitapDoldur(items, statikler.butunKitaplarK[j], sonraki) + sonraki;
                }

                yanakGeri = false;
                selectedAideIndex = -1;
            }else{
                String dosyaAdi = fName;
                // The meal file shares the contents of the plain Kuran file.
                if(dosyaAdi.equals("kuranmeal2.and"))dosyaAdi="kuran.and";
                // Files starting with "os" are decoded by the byte path below and their nodes get
                // halved levels.
                yanakGeri = dosyaAdi.startsWith("os");

                // Replaces the last four characters of the file name; e.g. "kuran.and" with type 1
                // becomes "kuranF2.txt", with type 2 "kuranC.txt", otherwise "kuranF.txt".
                String fihristFilePath = dosyaAdi.substring(0, dosyaAdi.length() - 4) + (type2==1 ? "F2.txt" : (type2==2 ? "C.txt" : "F.txt"));
                try {
                    InputStream fihristStream = genelActivity.getAssets().open("books/" + fihristFilePath);
                    // The buffer is sized from available() and filled by a single read.
                    int fihristSize = fihristStream.available();
                    byte[] fihristBuffer = new byte[fihristSize];
                    // When fewer bytes arrive a toast is shown, but parsing still continues with
                    // the buffer as filled.
                    if (fihristStream.read(fihristBuffer, 0, fihristSize) < fihristSize)
                        Toast.makeText(getActivity(), R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();
                    String fihrist;
                    if (yanakGeri) {//Osmanlı
                        StringBuilder satir = new StringBuilder(), fihrist2 = new StringBuilder();
                        // Byte 10 ends a line; each finished line is shaped and converted to
                        // Unicode, then joined with "\r\n" so both paths split the same way below.
                        for (int i = 0; i < fihristSize; i++) {
                            if (fihristBuffer[i] == 10) {
                                fihrist2.append(textFuncs.nurFontToUnicode(textFuncs.arabiShapedDon(satir)));
                                fihrist2.append("\r\n");
                                satir = new StringBuilder();
                            } else {
                                // Adding 256 to the signed byte maps bytes 0x80 to 0xFF onto chars
                                // 0x80 to 0xFF and bytes below 0x80 onto 0x100 to 0x17F, the input
                                // the shaping call receives.
                                satir.append((char) (fihristBuffer[i] + 256));
                            }
                        }
                        // The last line has no trailing byte 10, so it is flushed after the loop.
                        fihrist2.append(textFuncs.nurFontToUnicode(textFuncs.arabiShapedDon(satir)));
                        fihrist = fihrist2.toString();
                    } else fihrist = new String(fihristBuffer, "utf-8");

                    // Lines must be separated by "\r\n"; a file with bare "\n" would become one
                    // item.
                    items = fihrist.split("\r\n");
                    selectedAideIndex = -1;
                } catch (IOException e) {
                    e.printStackTrace();
                    // A missing asset leaves items null, so the list is not rebuilt.
                    items = null;
                    selectedAideIndex = -1;
                }
            }
        }

        if (items != null) {
            // Arguments: the Osmanlı flag, then whether this is a contents list, which sets the
            // initial visibility rule.
            tree = new TreeNode[items.length];
            for (int i = 0; i < items.length; i++) {
                tree[i] = new TreeNode(items[i], yanakGeri , kitapSec==0);
                // A node has children exactly when the next line is deeper.
                if (i > 0 && tree[i].level > tree[i - 1].level) {
                    tree[i - 1].hasChild = true;
                }
            }

            // In contents mode levels 0 and 1 are already shown, so only the expanded flag of the
            // first node needs setting for its "-" icon.
            if(kitapSec==0 && tree[0].hasChild) {//fihristin ilk maddesi açık gösterilsin
                tree[0].expanded = true;
                selectedAideIndex = seciliAideIndex;
            }else if(kitapSec==100 && selectedAideIndex >=0){//geçmişten gelmişse
                // History mode opens the matched book header and uses its index as the highlight.
                treeExpandNode(selectedAideIndex);//selectedAideIndex yukarıda gecmisMaddeler'den belirlendi
            }else selectedAideIndex = seciliAideIndex;

            // Auto expand all parents
            boolean m1 = tree[selectedAideIndex].isShown;
            // If the target node is hidden, each ancestor is expanded in turn up to the first one
            // that was already shown, which makes the target visible.
            int j = selectedAideIndex;
            while(j>0 && !m1) {
                int l = treeFindParent(j);
                j = l;
                m1 = tree[j].isShown;
                treeExpandNode(j);//node idx index in tree
            }
            // Converts the target tree index into its list position by counting shown nodes before
            // it.
            int count = 0;
            for (int i = 0; i < tree.length; i++) {
                if (i >= selectedAideIndex) break;
                if (tree[i].isShown) count++;//x-th viewable node
            }

            // Right-to-left rows are used only for contents of files starting with "os", "ar" or
            // "fr", a wider set than the Osmanlı decoding above.
            fihristAdaptDoldur(count, (kitapSec==0 && (fName.startsWith("os")||fName.startsWith("ar")||fName.startsWith("fr"))), kitapSec);
        }
    }

    /**
     * m1 is the list position to highlight and scroll to; the previous scroll state is captured
     * before the adapter is replaced.
     */
    private void fihristAdaptDoldur(final int m1, boolean yanakGeri, int kitapSec) {
        final int first = lv.getFirstVisiblePosition();
        final int last = lv.getLastVisiblePosition();
        String item1=null;
        // The first row of the old adapter is kept to tell whether the rebuild is the same list or
        // a new one.
        if(lv.getCount()>0) {
            item1 = lv.getItemAtPosition(0).toString();
        }

        // Each row strips its one-character prefix and derives its depth from the whitespace that
        // follows, then lays itself out by that depth.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(genelActivity, android.R.layout.simple_list_item_1){
            @Override public View getView(int position, View convertView, ViewGroup parent) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View satirView;
                if(!yanakGeri) {
                    satirView = inflater.inflate(R.layout.fihrist_back_item, parent, false);
                    satirView.findViewById(R.id.ll_fihrsit_back_item_ana_panel).setBackgroundResource(gunduzMode ?
                            R.drawable.custom_bar_background : R.drawable.custom_bar_background5_siyah);
                    TextView textView = satirView.findViewById(R.id.textViewFihristItem);
                    textView.setTextColor(ContextCompat.getColor(genelActivity, (gunduzMode ? R.color.gri : R.color.beyaz_android)));
                    ImageView imageView = satirView.findViewById(R.id.imageViewFihrist);
                    String item = getItem(position);
                    String itemTrim = item.substring(1).trim();
                    // Example: "_  Bab" gives itemTrim "Bab" and level (6 - 1) - 3 = 2, so the row
                    // is padded 100 pixels.
                    int level = (item.length() - 1) - itemTrim.length();
                    satirView.setPadding(level * 50, 2, 2, 2);
                    ImageButton imageButton = satirView.findViewById(R.id.imb_fihristGit);
                    LinearLayout linearLayout = satirView.findViewById(R.id.ll_fihristGit);
                    linearLayout.setOnClickListener((View v) -> {
                        // In history and library, top-level leaves do nothing on tap; only
                        // branches, nested rows and contents rows react.
                        if(kitapSec==0 || level>0 || item.startsWith("+") || item.startsWith("-"))//(+-) ise listeyi açar
                            treeSecItem(position, kitapSec);
                    });
                    linearLayout.setOnLongClickListener((View v) -> {
                        // Long press opens the place in contents mode; in the library it opens the
                        // book at a nested row, dispatched by kitapSecCode as in treeSecItem.
                        if(kitapSec==0) treeFihristtenYerAc(treeGetAbsolutePos(position));
                        else if(kitapSec!=100 && level>0){//(+-) ise bir şey yapmaz
                            String kName = tree[treeGetAbsolutePos(position)].itemName.trim();
                            if(kitapSayfaActivityNew.hariciKitapExistMi(kName)) {
                                if (kitapSecCode == 1) {//cokluEkran
                                    fihristComm.cokluEkran_treeFihristtenYerAc(kName);
                                } else if (kitapSecCode == 2 || kitapSecCode == 10) {//cokluEkran altsayfa //yeniKitap
                                    fihristComm.treeFihristtenYeniKitapAc(kName);
                                }
                            }
                        }
                        // Returning false leaves the long press unconsumed.
                        return false;
                    });

                    if(kitapSec==100){//geçmişten gelirse
                        // History headers are shown larger than their entries.
                        textView.setTextSize((int)(level==0 ? 20: 15));//*_*sadece geçmişe has...
                    }

                    // Collapsed branches show an arrow and no jump button; expanded ones get the
                    // jump button only in contents mode.
                    if (item.startsWith("+")) {//yok mu?
                        imageView.setImageResource(R.drawable.vector_not_expand_ok);
                        imageButton.setVisibility(View.GONE);
                    }else if(item.startsWith("-")) {//var mı?
                        imageView.setImageResource(R.drawable.expand_ok);
                        if(kitapSec==0) {
                            imageButton.setOnClickListener((View v) -> treeFihristtenYerAc(treeGetAbsolutePos(position)));
                        }else imageButton.setVisibility(View.GONE);
                    }else {//yaprak mı?
                        imageView.setImageDrawable(null);
                        imageButton.setVisibility(View.GONE);
                    }
                    // The target row is drawn bold and red.
                    if(position==m1){//bu konuya gelecek
                        textView.setTypeface(Typeface.DEFAULT_BOLD);
                        textView.setTextColor(Color.RED);
                    }
                    textView.setText(itemTrim);
                } else{
                    satirView = inflater.inflate(R.layout.fihrist_back_item_osm, parent, false);
                    TextView textView = satirView.findViewById(R.id.textViewFihristItem);
                    textView.setTypeface(arabic);
                    textView.setTextSize(30);
                    textView.setTextColor(ContextCompat.getColor(genelActivity, (gunduzMode ? R.color.gri : R.color.beyaz_android)));

                    ImageView imageView = satirView.findViewById(R.id.imageViewFihrist);
                    String item = getItem(position);
                    String itemTrim = item.substring(1).trim();
                    int level = (item.length() - 1) - itemTrim.length();
                    // Right-to-left rows pad on the right by depth instead of the left.
                    satirView.setPadding(2, 2, level * 50, 2);
                    ImageButton imageButton = satirView.findViewById(R.id.imb_fihristGitOsm);
                    LinearLayout linearLayout = satirView.findViewById(R.id.ll_fihristGitOsm);
                    // Here every tap goes to treeSecItem and every long press opens the place,
                    // with no check on mode or depth.
                    linearLayout.setOnClickListener((View v) -> treeSecItem(position, kitapSec));
                    linearLayout.setOnLongClickListener((View v) -> {
                        int m = treeGetAbsolutePos(position);
                        treeFihristtenYerAc(m);
                        return false;
                    });
                    if (item.startsWith("+")) {//yok mu?
                        imageView.setImageResource(R.drawable.vector_not_expand_left);
                        imageButton.setVisibility(View.GONE);
                    }else if(item.startsWith("-")) {//var mı?
                        imageView.setImageResource(R.drawable.expand_ok);
                        if(kitapSec==0) {
                            imageButton.setOnClickListener((View v) -> {
                                int m = treeGetAbsolutePos(position);
                                treeFihristtenYerAc(m);
                            });
                        }else imageButton.setVisibility(View.GONE);
                    }else {//yaprak mı?
                        imageView.setImageDrawable(null);
                        imageButton.setVisibility(View.GONE);
                    }
                    if(position==m1){//bu konuya gelecek
                        textView.setTextColor(Color.RED);
                    }
                    textView.setText(itemTrim);
                }
                return satirView;
            }
        };
        // Only shown nodes enter the adapter, so list positions and tree indexes differ whenever
        // something is hidden.
        for(int i=0; i< tree.length; i++)
            if(tree[i].isShown) {
                if( tree[i].hasChild) {
                    if( tree[i].expanded)
                        adapter.add("-" + tree[i].itemName);
                    else adapter.add("+" + tree[i].itemName);
                } else adapter.add("_" + tree[i].itemName);
            }
        lv.setAdapter(adapter);
        
        // Scrolls to two rows above the target when possible; e.g. m1 = 10 gives 8, m1 = 2 gives
        // 1, and m1 of 0 or 1 stays as is.
        int solAltta = m1;
        if(m1>2) solAltta = m1 - 2;
        else if(m1>1) solAltta = m1 - 1;
        // When the first row is unchanged, as after an expand or collapse, a target already on
        // screen keeps the old first visible row so the list does not jump.
        if(item1 !=null &&  lv.getItemAtPosition(0).toString().equals(item1)){
            if(solAltta >= first && solAltta <=last){//görüntüde olduğu için
                lv.setSelection((first>0 ? first : solAltta));
            }else{
                lv.setSelection(solAltta);
            }            
        }else{//genişle.. ve güncelle
            lv.setSelection(solAltta);
        }
        
    }

    void gecmisYerAc(int pos){
        // pos is a tree index, which matches gecmisMaddeler row for row; header rows are ignored.
        if(pos<gecmisMaddeler.size()) {
            String madde = gecmisMaddeler.get(pos);
            if(madde.startsWith("@")) {
                int j = Integer.parseInt(madde.substring(1));
                // The "@j" row is mapped back to its history entry, whose file name and index
                // number go to the host.
                fihristComm.gecmisYerAc(gecmisArrayList.get(j).fName, gecmisArrayList.get(j).indNo);
            }
        }
    }

    private void treeSecItem(int position, int kitapSec) {
        // The list position is turned into a tree index before any node flag is read or changed.
        int m = treeGetAbsolutePos(position);
        if (tree[m].hasChild) {
            if (tree[m].expanded) {
                // Collapsing hides the whole subtree and clears every expanded flag in it, so
                // reopening shows only direct children again.
                for (int i = m + 1; i < tree.length; i++) {
                    if (tree[m].level < tree[i].level) {
                        tree[i].isShown = false;
                        tree[i].expanded = false;
                    } else break;
                }
                tree[m].expanded = false;
            } else {
                treeExpandNode(m);//node idx index in tree
            }
            // The tapped position is passed as the highlight, so the toggled row stays marked and
            // in view.
            fihristAdaptDoldur(position, (kitapSec==0 && (fName.startsWith("os")||fName.startsWith("ar")||fName.startsWith("fr"))), kitapSec);
        }else if(kitapSec==0) {//aşağı satıra gelebilir, yönlendirecek
            treeFihristtenYerAc(m);
        }else if(kitapSec==100) {//aşağı satıra gelebilir, yönlendirecek
            gecmisYerAc(m);
        } else {//p not expandable//bir kitaba dokunuldu ise
            // Library leaf: the row text without whitespace is used as the book name.
            String kName = tree[m].itemName.trim();//baştaki/sondaki boşlukları siliyor
            if (kitapSayfaActivityNew.hariciKitapExistMi(kName)) {
                // Code 1 opens the book through the multi-screen call; codes 2 and 10 open it as a
                // new book, and any other code does nothing.
                if (kitapSecCode == 1) {//cokluEkran
                    fihristComm.cokluEkran_treeFihristtenYerAc(kName);
                } else if (kitapSecCode == 2 || kitapSecCode == 10) {//Çoklu ekranda alt sayfa
                    fihristComm.treeFihristtenYeniKitapAc(kName);
                }
            }else{
                // A book that hariciKitapExistMi does not find only produces a toast.
                Toast.makeText(getActivity(), R.string.kitap_yok, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * m is a tree index; for files starting with "kuran", type 1 sets the flag and type 2 selects
     * '&', while every other case sends '%' with the flag off.
     */
    void treeFihristtenYerAc(int m) {
        boolean b2 = (fName.startsWith("kuran")?(type==1): false);
        char c = (fName.startsWith("kuran") && type==2)? '&' : '%';
        fihristComm.treeFihristtenYerAc(m, c, b2, type);
    }
    // *****************BİTTİ****************
}
