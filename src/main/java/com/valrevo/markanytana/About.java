package com.valrevo.markanytana;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/**
 * Screen that tells about the game. Opened from Main's about button and from the welcome dialog.
 */
public class About extends ActionBarActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        getSupportActionBar().hide(); //Hide action bar
    }
}
