/*
 * Robolectric tests of the coin shop: each opens Coin, taps a pack button, answers its dialog,
 * then checks what the app handed to the phone and the sentSms counter it stores for that pack
 * size.
 */
package com.valrevo.markanytana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.telephony.SmsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSmsManager;

public class CoinTest extends GameSetup
{
    @Test
    public void tmcellSendsThePackBySms()
    {
        Robolectric.setupActivity(Coin.class).findViewById(R.id.coin5).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        ShadowSmsManager.TextSmsParams sms=shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("0804", sms.getDestinationAddress());
        // The text must be one of seven numbers that differ only in the last digit, then a space
        // and the pack size 5; the message is passed so a mismatch shows it.
        assertTrue(sms.getText(), sms.getText().matches("9936000000[1-7] 5"));
        assertEquals(1, get("sentSms5"));
    }

    @Test
    public void mtsDialsTheUssdCodeAndYzaCancels()
    {
        Coin coin=Robolectric.setupActivity(Coin.class);
        coin.findViewById(R.id.coin10).performClick();
        press(AlertDialog.BUTTON_NEUTRAL);
        Intent call=started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The neutral button dials a USSD code ending in the pack size 10 and still counts as a
        // pending purchase.
        assertEquals("*113#60000008#10#", call.getData().getSchemeSpecificPart());
        assertEquals(1, get("sentSms10"));

        coin.findViewById(R.id.coin1).performClick();
        press(AlertDialog.BUTTON_NEGATIVE);
        // The negative button starts nothing and leaves sentSms1 at its default 0.
        assertNull(started());
        assertEquals(0, get("sentSms1"));
    }
}
