/*
 * Tests of Main, the launcher screen: first-run setup and welcome dialog, splash, the about, sound
 * and share buttons, and crediting coins from payment SMS. Payment tests seed messages through the
 * SmsInbox provider registered before each test, set notFirstRun so no first-run grant or welcome
 * interferes, and set a sentSms counter to mark a pending purchase of that pack size.
 */
package com.valrevo.markanytana;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import phone.SmsInbox;

public class MainTest extends GameSetup
{
    @Before
    public void smsInbox()
    {
        Robolectric.buildContentProvider(SmsInbox.class).create("sms");
    }

    @Test
    public void firstRunStoresCoinsAndWelcomesThenLaterRunsAskNothing()
    {
        Main main=Robolectric.setupActivity(Main.class);
        assertEquals(25, get("coin"));
        assertEquals(1, get("sound"));
        assertEquals("HOŞ GELDIŇIZ!", shadowOf(dialog()).getTitle());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(About.class.getName(), started().getComponent().getClassName());

        // The splash is hidden on a delay, so the looper must advance three seconds before it is
        // GONE.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, main.findViewById(R.id.splash).getVisibility());

        AlertDialog welcome=dialog();
        Robolectric.setupActivity(Main.class);
        // A second launch shows no new dialog, since the latest one is still the first welcome,
        // and grants no second 25 coins.
        assertEquals(welcome, dialog());
        assertEquals(25, get("coin"));
    }

    @Test
    public void aboutButtonOpensTheAboutScreen()
    {
        Main main=Robolectric.setupActivity(Main.class);
        main.findViewById(R.id.buttonAbout).performClick();
        Intent about=started();
        assertEquals(About.class.getName(), about.getComponent().getClassName());
        TextView text=(TextView)Robolectric.buildActivity(About.class, about).setup().get().findViewById(R.id.about);
        assertTrue(text.getText().toString().contains("5 teňňe"));
    }

    @Test
    public void soundButtonSwitchesSoundOffAndOn()
    {
        Main main=Robolectric.setupActivity(Main.class);
        main.findViewById(R.id.soundButton).performClick();
        assertEquals(0, get("sound"));
        assertEquals("Ses öçürildi", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(main.getSystemService(Vibrator.class)).isVibrating());
        main.findViewById(R.id.soundButton).performClick();
        assertEquals(1, get("sound"));
        assertEquals("Ses açyldy", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheStoreLink()
    {
        Robolectric.setupActivity(Main.class).findViewById(R.id.buttonShare).performClick();
        Intent chooser=started();
        assertEquals("Dostlaryň bilen paýlaş:", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent shared=chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps the shared intent in EXTRA_INTENT; its text ends with the store page
        // for the game's package.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.valrevo.markanytana"));
    }

    static void sms(String from, String body)
    {
        ContentValues values=new ContentValues();
        values.put("address", from);
        values.put("body", body);
        // The message is stored with address and body columns, which is what the game reads back
        // when it queries the inbox.
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
    }

    @Test
    public void tmcellPaymentSmsCreditsOncePerTransfer()
    {
        set("notFirstRun", 1);
        set("sentSms5", 1);
        sms("0801", "12.12.2026 10:15 99360000003 nomere 5 manat");
        ActivityController<Main> main=Robolectric.buildActivity(Main.class).setup();
        // A 5 pack credits 1000 coins and the pending counter drops from 1 to 0.
        assertEquals(1000, get("coin"));
        assertEquals(0, get("sentSms5"));

        set("sentSms5", 1);
        main.pause().resume();
        // Resuming reads the inbox again, but this message is already counted, so even with a
        // purchase pending again the coins stay 1000.
        assertEquals(1000, get("coin"));
    }

    @Test
    public void paymentAmountsFollowTheTable()
    {
        set("notFirstRun", 1);
        int[][] packs={{1, 100}, {2, 250}, {3, 450}, {4, 700}, {10, 5000}};
        int coins=0;
        for(int[] pack : packs)
        {
            set("sentSms"+pack[0], 1);
            // The minute differs for each message, so each is a separate transfer: 100 + 250 + 450
            // + 700 + 5000 = 6500 coins.
            sms("0801", "12.12.2026 10:"+pack[0]+" 99360000001 nomere "+pack[0]+" manat");
            coins+=pack[1];
        }
        Robolectric.setupActivity(Main.class);
        assertEquals(coins, get("coin"));
    }

    @Test
    public void paymentWithoutPendingPurchaseCreditsNothing()
    {
        set("notFirstRun", 1);
        sms("0801", "12.12.2026 10:15 99360000003 nomere 5 manat");
        Robolectric.setupActivity(Main.class);
        // With sentSms5 at 0 the payment credits nothing, and the 0 also shows notFirstRun skipped
        // the 25-coin grant.
        assertEquals(0, get("coin"));
    }

    @Test
    public void mtsPaymentSmsCreditsOncePerTransfer()
    {
        set("notFirstRun", 1);
        set("sentSms2", 2);
        // This sender's messages put the amount first and end with a transfer number.
        sms("MoneyTransf", "2 TMT 99360000000 nomere geçirildi. Geçirim 12.12.2026 10:15 belgisi: 778899");
        ActivityController<Main> main=Robolectric.buildActivity(Main.class).setup();
        main.pause().resume();
        assertEquals(250, get("coin"));
        // Two pending purchases and one transfer give 250 coins once, even after a resume, and the
        // counter only falls from 2 to 1.
        assertEquals(1, get("sentSms2"));
    }
}
