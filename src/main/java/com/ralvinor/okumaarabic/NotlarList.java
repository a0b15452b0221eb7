/*
 * Loads notes from one preferences file into memory, either all of them or only those of one book
 * file, and keeps that list and the preferences in step as notes are added, edited, deleted or
 * linked. Each note is stored as one string value under its unique name; degerYaz writes it and
 * the Notlar constructor parses it, and the note's links sit in a second entry. qNotMenuGoster
 * collects alias and text in a dialog and hands them to the host activity. Every lookup is a
 * linear scan of notlarList in load order.
 */
package com.ralvinor.okumaarabic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralvinor.okumaarabic.genel.LinkType;
import com.ralvinor.okumaarabic.genel.Notlar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * Book notes from the "OkumaKitapNotes" preferences, all of them or those of one file. A note's
 * links are kept in the same file under its key prefixed with LINK_ON, so backups carry them.
 */
public class NotlarList {

    private static final String LINK_ON = "=";
    ArrayList<Notlar> notlarList = new ArrayList<>();
    /**
     * A TreeSet, so book names come out sorted and without duplicates.
     */
    Collection<String> listKNames = new TreeSet<>();
    private SharedPreferences notPrefs;

    NotlarList(Context context, String fileName, KitapSayfaActivityNew.SampleView sw) {
        notPrefs = context.getSharedPreferences("OkumaKitapNotes", 0);
        for (Map.Entry<String, ?> e : notPrefs.getAll().entrySet()) {
            // Link entries share the file; they are read below as part of their note, not as notes
            // of their own.
            if (e.getKey().startsWith(LINK_ON)) continue;
            // Every non-link value is cast to String, so a value of any other type stored in this
            // file would throw here.
            Notlar not = new Notlar(e.getKey(), (String) e.getValue(), notPrefs.getString(LINK_ON + e.getKey(), null));
            // A null fileName keeps every note.
            if (fileName == null || fileName.equals(not.fName)) {
                notlarList.add(not);
                listKNames.add(not.kName);
            }
        }
    }

    int getSize() {
        return notlarList.size();
    }

    int notuIsimdenBul(String notUniqueName) {
        return notuIsimdenBul(notlarList, notUniqueName);
    }

    static int notuIsimdenBul(ArrayList<Notlar> liste, String notUniqueName) {
        // Returns the first index whose unique name matches, or -1 when none does.
        for (int i = 0; i < liste.size(); i++)
            if (liste.get(i).notUniqueName.equals(notUniqueName)) return i;
        return -1;
    }

    ArrayList<Notlar> filitreliNotlarListAl(String kName) {
        ArrayList<Notlar> liste = new ArrayList<>();
        // Keeps load order; a book name with no notes gives an empty list.
        for (Notlar not : notlarList)
            if (not.kName.equals(kName)) liste.add(not);
        return liste;
    }

    /**
     * The note whose start lies on the line, or which starts before the line and runs into it.
     */
    Notlar notAl(String fName, int satirBas, int satirSon) {
        for (Notlar not : notlarList) {
            // For a line from 100 to 150, a note starting at 120 matches, and so does one running
            // from 80 to 130. One from 80 ending at 100 does not, since its end must pass the
            // line's start. The first match in list order wins.
            if (not.fName.equals(fName) && ((not.kitapBoyamaBas >= satirBas && not.kitapBoyamaBas <= satirSon)
                    || (not.kitapBoyamaBas < satirBas && not.kitapBoyamaSon > satirBas)))
                return not;
        }
        return null;
    }

    /**
     * Edits the given note, or a new one when it is null (mehaz, e.g. "kName-page", is then the
     * suggested alias). OK hands alias and text to the host's NotlarCommunicator.
     */
    void qNotMenuGoster(final Notlar not, final Context ctx, ViewGroup parent, String mehaz) {
        LinearLayout ll = new LinearLayout(ctx);
        ll.setOrientation(LinearLayout.VERTICAL);
        final EditText etAlias = new EditText(ctx);
        etAlias.setHint("Not İsmi");
        final EditText etMetin = new EditText(ctx);
        etMetin.setHint("Not");
        etMetin.setMinLines(3);
        ll.addView(etAlias);
        ll.addView(etMetin);
        // An existing note fills both fields; a new note gets only mehaz as its alias, if one is
        // given.
        if (not != null) {
            etAlias.setText(not.notAlias);
            etMetin.setText(not.notMetin);
        } else if (mehaz != null)
            etAlias.setText(mehaz);
        // ctx must implement NotlarCommunicator, or the cast on OK throws. not is passed back
        // unchanged, so it is null for a new note.
        new AlertDialog.Builder(ctx)
                .setView(ll)
                .setPositiveButton(R.string.tamam, (dialog, which) ->
                        ((NotlarCommunicator) ctx).notlariGuncelle(etAlias.getText().toString(), etMetin.getText().toString(), not))
                .setNegativeButton(R.string.vazgec, (dialog, which) -> dialog.cancel())
                .create().show();
    }

    void yeniNotEkle(String notAlias, String notMetin, Notlar kParca) {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the +1.
        int gun = c.get(Calendar.DAY_OF_MONTH), ay = c.get(Calendar.MONTH) + 1, yil = c.get(Calendar.YEAR);
        kParca.notAlias = notAlias;
        kParca.notMetin = notMetin;
        // Day and month are padded to two digits, so the year-first sort string orders notes by
        // time when compared as text.
        kParca.notTarihGoster = String.format(Locale.US, "%02d:%02d:%d", gun, ay, yil);
        kParca.notTarihSirala = String.format(Locale.US, "%d:%02d:%02d", yil, ay, gun);
        // The milliseconds keep two notes with the same alias on the same day apart; the key's
        // alias drops '@' and '=', which would break the parsing of the key.
        kParca.notUniqueName = notAlias.replaceAll("[@=]", "") + "@" + gun + ":" + ay + ":" + yil + "@" + c.getTimeInMillis();
        // Only alias, text, dates and key are filled here; the other fields that degerYaz writes
        // must already be set by the caller.
        notPrefs.edit().putString(kParca.notUniqueName, degerYaz(kParca)).apply();
        notlarList.add(kParca);
        listKNames.add(kParca.kName);
    }

    /**
     * The key stays as it was, so links to the note survive a change of its alias.
     */
    void eskiNotuGuncelle(Notlar not) {
        // Writes the note's current fields under its unchanged key; notlarList is not touched.
        notPrefs.edit().putString(not.notUniqueName, degerYaz(not)).apply();
    }

    void eskiNotuSil(String notUniqueName) {
        // The link entry is removed with the note, so no links are left behind for a deleted key.
        notPrefs.edit().remove(notUniqueName).remove(LINK_ON + notUniqueName).apply();
        int i = notuIsimdenBul(notUniqueName);
        // Only the first match is removed; a name not in this list is cleared from the preferences
        // only.
        if (i >= 0) notlarList.remove(i);
    }

    void notunLinkleriniGuncelle(String notUniqueName, LinkType link) {
        String links = notPrefs.getString(LINK_ON + notUniqueName, null);
        // Each link appends its name and target joined by the separator, and links are joined the
        // same way, giving one flat alternating string. With no entry, (A, X) gives "A=_=_=X";
        // adding (B, Y) then gives "A=_=_=X=_=_=B=_=_=Y".
        links = (links == null ? "" : links + "=_=_=") + link.baglantiName + "=_=_=" + link.baglantiNoteUniqueName;
        notPrefs.edit().putString(LINK_ON + notUniqueName, links).apply();
    }

    // The value format read by the Notlar(String, String, String) constructor; the alias, its last
    // field, drops '=' as the key does, since the reader splits on it.
    private String degerYaz(Notlar n) {
        // The field order is fName, kName, start, shNo, fihristName and text, then, after the
        // longer separator, end, colour, paint flag, underline, both dates and alias. Changing
        // this order breaks the reading of notes already stored.
        return n.fName + "=" + n.kName + "=" + n.kitapBoyamaBas + "=" + n.shNo + "=" + n.fihristName + "=" + n.notMetin
                + "=_=_=_=" + n.kitapBoyamaSon + "=" + n.renkRGB + "=" + n.boyamaVarMi + "=" + n.altCizgi + "="
                + n.notTarihGoster + "=" + n.notTarihSirala + "=" + n.notAlias.replace("=", "");
    }
}
