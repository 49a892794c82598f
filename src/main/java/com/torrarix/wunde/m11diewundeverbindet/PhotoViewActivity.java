/*
 * Displays one drawable in an ImageView that fills the activity, with no layout file.
 */
package com.torrarix.wunde.m11diewundeverbindet;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows full screen the photo whose drawable id comes in the extra "drawableId".
 */
public class PhotoViewActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ImageView imageView= new ImageView(this);
        // Without the extra the resource id falls back to 0.
        imageView.setImageResource(getIntent().getIntExtra("drawableId", 0));
        setContentView(imageView);
    }
}
