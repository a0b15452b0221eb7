/*
 * Shows two tabs in a ViewPager, one for notes kept in books and one for note files on the card,
 * and serves as the host that both fragments call back. Tab taps and page swipes are wired to each
 * other, so they stay in step. A chosen note goes back to the calling activity as a result and the
 * screen closes. Note edits and file-move answers are forwarded to whichever tab fragment is
 * currently present in the fragment manager.
 */
package com.ralvinor.okumaarabic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralvinor.okumaarabic.genel.Notlar;

import java.io.File;

/**
 * The notes screen: notes in books and note files on the card, in two tabs. A chosen book note is
 * returned with actType 19.
 */
public class NotlarNewActivity extends OkumaBaseActivity implements NotlarCommunicator, DosyaSecCommunicator {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notlar_new);
        TabLayout tabLayout = findViewById(R.id.tl_notlar_new);
        tabLayout.addTab(tabLayout.newTab().setText("Kitaplardaki Notlar"));
        tabLayout.addTab(tabLayout.newTab().setText("Karttaki Notlar"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        ViewPager vp = findViewById(R.id.vp_notlar_new);
        vp.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        // Each of these two listeners drives the other side, so a swipe selects the tab and a tab
        // tap moves the page.
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp));

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled, not only the up button.
        if (item.getItemId() == android.R.id.home) finish();
        return true;
    }

    @Override
    public void notSecildi(int docIndex, String fName, String kName, int isaretlenecekMaddeNo) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("actType", docIndex);
        returnIntent.putExtra("fName", fName);
        returnIntent.putExtra("kName", kName);
        returnIntent.putExtra("indxNo", isaretlenecekMaddeNo);
        // swNo is echoed from the starting intent, and is 1 when the caller gave none.
        returnIntent.putExtra("swNo", getIntent().getIntExtra("swNo", 1));
        // RESULT_OK followed by finish hands these extras to the caller's result callback.
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void notSecildi(Notlar not) {
    }

    @Override
    public void notlariGuncelle(String notAlias, String notMetin, Notlar not) {
        // Looked up in the manager, since a restored pager does not call getItem again.
        for (Fragment f : getSupportFragmentManager().getFragments())
            if (f instanceof NotlarKitaptaFragment) ((NotlarKitaptaFragment) f).notlariGuncelle(notAlias, notMetin, not);
    }

    @Override
    public void secimTamamlandi(String s) {
    }

    @Override
    public void secimTamamlandi(File f, File fpozisyon) {
        // Relies on the card tab's fragment being present, since kartta returns null otherwise.
        kartta().dialogFileMoveYap(f, fpozisyon);
    }

    @Override
    public void dialogCancelEt() {
        kartta().dialogCancelEt();
    }

    // The card tab's file list, which asked for the move.
    private FileListeClass kartta() {
        // The first card fragment found is the one used.
        for (Fragment f : getSupportFragmentManager().getFragments())
            if (f instanceof NotlarKarttaFragment) return ((NotlarKarttaFragment) f).fileListeClass;
        return null;
    }

    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Only position 1 gives the card tab; 0 and any other value give the book-notes tab.
            return position == 1 ? new NotlarKarttaFragment() : new NotlarKitaptaFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
