/*
 * Starts the app by adding an offline page fragment to the activity's content view, built from an
 * HTML string resource and three drawable ids, on first creation only.
 */
package com.torrarix.wunde.m11diewundeverbindet;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.torrarix.wunde.m11diewundeverbindet.offlinepage.OfflinePageFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Launcher: shows one offline page, its HTML and its photos.
 */
public class MainActivity extends FragmentActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the page itself
        if (savedInstanceState == null)
        {
            // List order becomes page order in the photo pager, so photo1 is page 0.
            ArrayList<Integer> photos= new ArrayList<>(Arrays.asList(R.drawable.photo1, R.drawable.photo2, R.drawable.photo3));
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, OfflinePageFragment.newInstance(getString(R.string.offline_page_html), photos))
                    .commit();
        }
    }
}
