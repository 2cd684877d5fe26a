/*
 * Tests of the category List: rows are read through the adapter's own views and tapped through
 * performItemClick, and their lock rules are checked against seeded totalGuessed, coin and
 * paidCats values.
 */
package com.valrevo.markanytana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ListTest extends GameSetup
{
    static ListView listIn(List list)
    {
        return (ListView)list.findViewById(R.id.listView);
    }

    static String subtitle(ListView list, int row)
    {
        // getView builds a fresh row for the position; cur is the subtitle holding progress or
        // what the row still needs.
        return ((TextView)list.getAdapter().getView(row, null, list).findViewById(R.id.cur)).getText().toString();
    }

    static void tapRow(ListView list, int row)
    {
        list.performItemClick(null, row, row);
    }

    @Test
    public void listShowsCategoriesAndOpensTheOpenOnes()
    {
        set("image_2", 1);
        set("totalGuessed", 1);
        ListView list=listIn(Robolectric.setupActivity(List.class));
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("1 / 18", subtitle(list, 0));
        // Row 1 opens at 15 guesses and one is stored, so 15 - 1 = 14 remain.
        assertEquals("Açmak üçin ýene 14 soragy bilmeli", subtitle(list, 1));
        assertEquals("Açmak üçin 250 teňňe gerek", subtitle(list, 19));

        tapRow(list, 0);
        Intent grid=started();
        assertEquals(Grid.class.getName(), grid.getComponent().getClassName());
        assertEquals(0, grid.getIntExtra("cat", -1));
        tapRow(list, 1);
        // A locked row starts nothing and toasts the same text its subtitle shows.
        assertNull(started());
        assertEquals("Açmak üçin ýene 14 soragy bilmeli", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryOpensAtFifteenGuessesEach()
    {
        set("totalGuessed", 30);
        ListView list=listIn(Robolectric.setupActivity(List.class));
        // With 30 guesses row 2 (needing 2*15 = 30) is open, while row 3 still needs 45 - 30 = 15.
        assertEquals("0 / 18", subtitle(list, 2));
        assertEquals("Açmak üçin ýene 15 soragy bilmeli", subtitle(list, 3));
        tapRow(list, 2);
        assertEquals(2, started().getIntExtra("cat", -1));
    }

    @Test
    public void paidRowsBelowTheirPriceOfferCoins()
    {
        set("coin", 249);
        tapRow(listIn(Robolectric.setupActivity(List.class)), 16);
        assertEquals("BU DEREJE TÖLEGLI!", shadowOf(dialog()).getTitle());
        press(AlertDialog.BUTTON_POSITIVE);
        // One coin short of 250, the dialog's positive button sends the player to Coin and nothing
        // is bought.
        assertEquals(Coin.class.getName(), started().getComponent().getClassName());
        assertEquals(0, get("paidCats"));
    }

    @Test
    public void paidRowsOpenForTwoHundredFiftyCoins()
    {
        set("coin", 260);
        List screen=Robolectric.setupActivity(List.class);
        ListView list=listIn(screen);
        tapRow(list, 17);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(10, get("coin"));
        // Paying takes 250 of 260 coins, the label updates in place, and paidCats holds 1, not the
        // row tapped.
        assertEquals(1, get("paidCats"));
        assertEquals("10", ((TextView)screen.findViewById(R.id.coin)).getText().toString());

        tapRow(list, 17);
        assertEquals(17, started().getIntExtra("cat", -1));
        // A freshly built List shows row 16 as open after that single purchase.
        assertEquals("Açyk", subtitle(listIn(Robolectric.setupActivity(List.class)), 16));
    }
}
