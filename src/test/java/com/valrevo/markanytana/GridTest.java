/*
 * Checks Grid for category 2 with one guessed picture: the coin label, how guessed and unguessed
 * cells are drawn, and that tapping a cell opens Solve with that picture's id and answer.
 */
package com.valrevo.markanytana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GridTest extends GameSetup
{
    @Test
    public void gridShowsTheCategoryPicturesAndOpensSolve()
    {
        set("coin", 7);
        set("image_38", 1);
        Grid grid=Robolectric.buildActivity(Grid.class, new Intent().putExtra("cat", 2)).setup().get();
        assertEquals("7", ((TextView)grid.findViewById(R.id.coin)).getText().toString());

        ImageButton guessed=(ImageButton)grid.findViewById(R.id.grid2);
        ImageButton open=(ImageButton)grid.findViewById(R.id.grid3);
        // Both cases fit id = cat*18 + cell: 2*18 + 2 = 38 for grid2, 39 for grid3.
        assertEquals(R.drawable.t38, shadowOf(guessed.getDrawable()).getCreatedFromResId());
        assertNull(guessed.getColorFilter());
        assertEquals(255, guessed.getImageAlpha());
        assertEquals(R.drawable.t39, shadowOf(open.getDrawable()).getCreatedFromResId());
        // An unguessed picture gets a colour filter and alpha 150 of 255; a guessed one keeps
        // neither.
        assertNotNull(open.getColorFilter());
        assertEquals(150, open.getImageAlpha());

        open.performClick();
        Intent solve=started();
        assertEquals(Solve.class.getName(), solve.getComponent().getClassName());
        assertEquals(39, solve.getIntExtra("imageID", 0));
        assertEquals("TOTAL", solve.getStringExtra("ans"));
    }
}
