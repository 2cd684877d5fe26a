/*
 * Tests of Solve: an answer is spelled by tapping 14 letter tiles into answer cells, and the
 * openLetter and bomb helpers spend coins. The helpers here play as a player would: type clicks
 * tiles by letter, cells and tiles read the visible state back as strings, and openLetter confirms
 * the helper's dialog before picking a cell.
 */
package com.valrevo.markanytana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SolveTest extends GameSetup
{
    static Solve open(int imageID, String ans)
    {
        return Robolectric.buildActivity(Solve.class, new Intent().putExtra("imageID", imageID).putExtra("ans", ans)).setup().get();
    }

    static void type(Solve solve, String letters)
    {
        // For each letter the first visible tile showing it is clicked; a letter with no such tile
        // is skipped without failing.
        for(char c : letters.toCharArray())
            for(int i=0;i<14;i++)
                if(solve.letter[i].getVisibility()==View.VISIBLE && solve.letter[i].getText().toString().equals(""+c))
                {
                    solve.letter[i].performClick();
                    break;
                }
    }

    static void openLetter(Solve solve, int cell)
    {
        solve.findViewById(R.id.openLetter).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        // Only after the dialog is confirmed does a cell tap choose where the letter goes.
        solve.answer[cell].performClick();
    }

    static String cells(Solve solve)
    {
        String cells="";
        for(TextView cell : solve.answer)
            cells+=cell.getVisibility()==View.GONE ? "" : cell.getText()+"|";
        return cells;
    }

    static String tiles(Solve solve)
    {
        String tiles="";
        for(int i=0;i<14;i++)
            tiles+=solve.letter[i].getVisibility()==View.VISIBLE ? solve.letter[i].getText() : "";
        return tiles;
    }

    @Test
    public void rightAnswerSolvesThePictureForACoin()
    {
        set("coin", 10);
        Grid grid=Robolectric.setupActivity(Grid.class);
        // Without a cat extra, grid2 leads to picture 2, whose answer is DIROL.
        grid.findViewById(R.id.grid2).performClick();
        Intent picture=started();
        Solve solve=Robolectric.buildActivity(Solve.class, picture).setup().get();
        assertEquals(R.drawable.i2, shadowOf(solve.solveImage.getDrawable()).getCreatedFromResId());
        assertEquals("|||||", cells(solve));
        assertEquals(14, tiles(solve).length());

        type(solve, "DIROL");
        assertEquals(1, get("image_2"));
        // A right answer marks image_2, adds one coin (10 to 11), counts one guess and hides every
        // tile.
        assertEquals(11, get("coin"));
        assertEquals(1, get("totalGuessed"));
        assertFalse(((TextView)solve.findViewById(R.id.berekella)).getText().toString().isEmpty());
        assertEquals("", tiles(solve));

        Solve reopened=Robolectric.buildActivity(Solve.class, picture).setup().get();
        assertEquals("D|I|R|O|L|", cells(reopened));
        assertEquals("", tiles(reopened));
    }

    @Test
    public void wrongAnswerToastsAndVibrates()
    {
        Solve solve=open(2, "DIROL");
        type(solve, "LORID");
        assertEquals("ÝALŇYŞ", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(solve.getSystemService(Vibrator.class)).isVibrating());
        assertEquals(0, get("image_2"));
        assertEquals(0, get("totalGuessed"));
    }

    @Test
    public void firstWordsEndJumpsToTheSecondWord()
    {
        Solve solve=open(5, "TÄZE AÝ");
        type(solve, "TÄZEA");
        // The space gets no shown cell, so six cells appear and A, typed after E, lands in the
        // second word.
        assertEquals("T|Ä|Z|E|A||", cells(solve));
        type(solve, "Ý");
        assertEquals(1, get("image_5"));

        set("coin", 10);
        Solve opened=open(6, "PRESIDEN T");
        openLetter(opened, 8);
        // With the second word's letter already opened, typing the first word's eight letters
        // completes the answer.
        type(opened, "PRESIDEN");
        assertEquals(1, get("image_6"));
    }

    @Test
    public void fullWrongAnswerTakesNoTileUntilACellIsCleared()
    {
        Solve solve=open(2, "DIROL");
        type(solve, "LORID");
        int left=tiles(solve).length();
        type(solve, tiles(solve).substring(0, 1));
        assertEquals("L|O|R|I|D|", cells(solve));
        // With all five cells full, another tile tap changes nothing and the tile stays.
        assertEquals(left, tiles(solve).length());

        solve.answer[0].performClick();
        type(solve, "L");
        type(solve, tiles(solve).substring(0, 1));
        assertEquals("L|O|R|I|D|", cells(solve));
        assertEquals(left, tiles(solve).length());
    }

    @Test
    public void filledCellGivesItsTileBack()
    {
        Solve solve=open(2, "DIROL");
        String all=tiles(solve);
        type(solve, "DI");
        solve.answer[0].performClick();
        assertEquals("|I||||", cells(solve));
        // Two tiles were used and one came back, so one fewer than the start.
        assertEquals(all.length()-1, tiles(solve).length());
        type(solve, "D");
        // A typed letter fills the leftmost empty cell, here cell 0, not the one after I.
        assertEquals("D|I||||", cells(solve));
    }

    @Test
    public void reopenedPictureKeepsItsTileOrder()
    {
        String first=tiles(open(7, "ARAKESME"));
        // The tile order is stored per picture, so reopening lays out the same letters.
        assertEquals(first, tiles(open(7, "ARAKESME")));
    }

    @Test
    public void openLetterFillsThePickedCellForFiveCoins()
    {
        set("coin", 10);
        Solve solve=open(2, "DIROL");
        openLetter(solve, 2);
        assertEquals("||R|||", cells(solve));
        assertEquals(5, get("coin"));
        // The letter costs 5 coins (10 to 5) and uses up one tile.
        assertEquals(13, tiles(solve).length());

        solve.findViewById(R.id.openLetter).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        solve.findViewById(R.id.openLetter).performClick();
        assertEquals("\"1 harpy açmak\" kömekçi ýapyldy", ShadowToast.getTextOfLatestToast());
        // Pressing openLetter again while a pick is pending cancels the helper with a toast, so
        // this cell tap fills nothing and costs nothing.
        solve.answer[3].performClick();
        assertEquals("||R|||", cells(solve));
        assertEquals(5, get("coin"));
    }

    @Test
    public void openLetterRefusesAFilledCell()
    {
        set("coin", 10);
        Solve solve=open(2, "DIROL");
        type(solve, "L");
        openLetter(solve, 0);
        assertEquals("Boş ýeri saýlaň", ShadowToast.getTextOfLatestToast());
        assertEquals("L|||||", cells(solve));
        // A cell holding a letter, even a wrong one, is refused and the 13 tiles stay.
        assertEquals(13, tiles(solve).length());

        set("image_2", 1);
        Solve solved=open(2, "DIROL");
        openLetter(solved, 0);
        assertEquals("D|I|R|O|L|", cells(solved));
        assertEquals(10, get("coin"));
    }

    @Test
    public void openLetterTakesATileThatIsStillFree()
    {
        set("coin", 10);
        prefs().edit().putString("shuffled_2", "IIDROLABCEFGHK").commit();
        Solve solve=open(2, "DIROL");
        type(solve, "I");
        openLetter(solve, 1);
        assertEquals("I|I||||", cells(solve));
        assertEquals("DROLABCEFGHK", tiles(solve));
    }

    @Test
    public void helpersBelowFiveCoinsOfferCoins()
    {
        set("coin", 4);
        Solve solve=open(2, "DIROL");
        for(int helper : new int[]{R.id.openLetter, R.id.bomb})
        {
            solve.findViewById(helper).performClick();
            assertEquals("Teňňe ýetenok", shadowOf(dialog()).getTitle());
            press(AlertDialog.BUTTON_POSITIVE);
            assertEquals(Coin.class.getName(), started().getComponent().getClassName());
        }
        // With 4 coins each helper shows the shop dialog, whose positive button opens Coin without
        // spending.
        assertEquals(4, get("coin"));
    }

    @Test
    public void bombRemovesThreeLettersThatNoEmptyCellNeeds()
    {
        set("coin", 10);
        Solve solve=open(2, "DIROL");
        type(solve, "D");
        solve.findViewById(R.id.bomb).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        String left=tiles(solve);
        // 14 tiles, minus one for D and three for the bomb, leave 10, and each letter the empty
        // cells still need remains.
        assertEquals(10, left.length());
        for(char needed : "IROL".toCharArray())
            assertTrue(left, left.indexOf(needed)>=0);
        assertEquals(5, get("coin"));
    }

    @Test
    public void bombWithNoExtraLettersSaysSoForFree()
    {
        set("coin", 10);
        set("image_2", 1);
        Solve solve=open(2, "DIROL");
        solve.findViewById(R.id.bomb).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        // With every letter placed there is nothing to remove, so only a toast shows and the coins
        // stay at 10.
        assertEquals("Artykmaç harp ýok", ShadowToast.getTextOfLatestToast());
        assertEquals(10, get("coin"));
    }
}
