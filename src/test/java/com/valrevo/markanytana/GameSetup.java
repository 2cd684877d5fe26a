/*
 * Base for the game's Robolectric tests: every test seeds and reads the same private preferences
 * file the game uses, and follows screens and dialogs through Robolectric's shadows.
 */
package com.valrevo.markanytana;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What the tests share: sounds the host can play, the game's stored values, started screens, dialogs. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameSetup
{
    @Before
    public void soundOn()
    {
        // Robolectric's media player rejects a source it has no info for; this gives every source
        // 100 ms of length and no preparation delay so the game's sounds can play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        set("sound", 1);
    }

    static SharedPreferences prefs()
    {
        return RuntimeEnvironment.getApplication().getSharedPreferences("NameYetenokData", Context.MODE_PRIVATE);
    }

    static int get(String key)
    {
        return prefs().getInt(key, 0);
    }

    static void set(String key, int value)
    {
        // commit writes synchronously, so the value is stored before the activity under test reads
        // it.
        prefs().edit().putInt(key, value).commit();
    }

    static Intent started()
    {
        // Each call takes the next started intent off the queue, so a later call sees only later
        // starts and gives null when there are none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static AlertDialog dialog()
    {
        // Idling first lets a dialog the activity posted actually show; the result may still be an
        // older dialog if none is newer.
        shadowOf(getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void press(int button)
    {
        dialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }
}
