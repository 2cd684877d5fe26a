/*
 * Runs one picture-guessing puzzle: it shows a picture chosen by imageID and builds answer cells
 * for a one- or two-word answer passed in the "ans" extra, with the first word in cells 0-7 and
 * the second in cells 8-15. Fourteen letter tiles hold the answer letters plus random fillers in a
 * shuffled order, which is stored per picture. letterClick copies a tile into the cell at
 * currentPos, answerClick clears a cell or reveals its letter, and findCurrentPos picks the next
 * empty cell or calls check once all are filled. Coins, solved flags, the shuffle, the solve count
 * and the sound setting all live in one SharedPreferences file reached only through
 * saveData/loadData and their String versions. Two paid helpers, each costing 5 coins, either
 * reveal one letter or remove up to three tiles that no empty cell needs.
 */
package com.valrevo.markanytana;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

/**
 * Activity whose click handlers all share the puzzle state kept in its fields; each public handler
 * receives the tapped View and works out its index by comparing view ids.
 */
public class Solve extends ActionBarActivity {
    MediaPlayer success;
    MediaPlayer lose;
    MediaPlayer click;
    MediaPlayer bombPlay;
    TextView letter1;
    TextView letter2;
    TextView letter3;
    TextView letter4;
    TextView letter5;
    TextView letter6;
    TextView letter7;
    TextView letter8;
    TextView letter9;
    TextView letter10;
    TextView letter11;
    TextView letter12;
    TextView letter13;
    TextView letter14;
    TextView letter15;
    TextView letter16;
    TextView answer1;
    TextView answer2;
    TextView answer3;
    TextView answer4;
    TextView answer5;
    TextView answer6;
    TextView answer7;
    TextView answer8;
    TextView answer9;
    TextView answer10;
    TextView answer11;
    TextView answer12;
    TextView answer13;
    TextView answer14;
    TextView answer15;
    TextView answer16;
    TextView coin;
    /**
     * Tiles are indexed 0-15, but only tiles 0-13 ever receive text; answer cells 0-7 belong to
     * the first word and 8-15 to the second.
     */
    TextView letter[];
    TextView answer[];
    SharedPreferences sPref;
    /**
     * Picture number taken from the intent; it also keys the stored entries "image_<id>" (1 once
     * solved) and "shuffled_<id>".
     */
    int imageID;
    ImageView solveImage;
    String ans;
    String ans1, ans2;
    /**
     * Praise messages; check shows one chosen at random after a correct answer.
     */
    String[] berekella;
    Vibrator vibrator;
    /**
     * Index in answer of the cell the next tapped tile fills, or -1 when there is no cell to fill.
     */
    Integer currentPos;
    /**
     * For each answer cell, the index of the tile that filled it, so clearing the cell can show
     * that tile again.
     */
    int[] reVisibleLetter;
    Random random;
    Animation shake;
    /**
     * Tiles the bomb helper has reserved for still-empty cells; it has one entry per text-bearing
     * tile 0-13.
     */
    boolean[] isUsed;
    String[] ansarr;
    /**
     * True while the reveal helper is armed; letterClick ignores tile taps and answerClick reveals
     * instead of clearing.
     */
    boolean openLetter;
    boolean bomb;
    Integer anslen2;
    /**
     * Word lengths; anslen2 is 0 for a one-word answer, which the cell loops rely on to skip the
     * second row.
     */
    Integer anslen1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solve);
        getSupportActionBar().hide();


        coin = (TextView) findViewById(R.id.coin);
        // A missing "coin" entry reads as 0.
        coin.setText("" + loadData("coin"));

        openLetter = false;
        bomb = false;
        Log.d("devtag", "Set coin count");

        solveImage = (ImageView) findViewById(R.id.solveImage);

        currentPos = 0;
        reVisibleLetter = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        isUsed = new boolean[]{false, false, false, false, false, false, false, false, false, false, false, false, false, false};

        berekella = new String[]{
                "WO MALADEES!", "BET!", "EDIL ÖZI!", "ÝITI!", "INE ZEHIN!",
                "BEREKELLA!", "DOGRY!", "ÝERI!", "TÜWELEME!", "GATY GOWY!", "Şeýle dowam et!", "Senden tamada şeýle!", "HÄLDEN ŞEÝDÄ!", "GOOOL!",
                "OPPA!",
                "Oppa Gangnam Style!",
                "URA! URA! URA!"
        };

        answer1 = (TextView) findViewById(R.id.answer1);
        answer2 = (TextView) findViewById(R.id.answer2);
        answer3 = (TextView) findViewById(R.id.answer3);
        answer4 = (TextView) findViewById(R.id.answer4);
        answer5 = (TextView) findViewById(R.id.answer5);
        answer6 = (TextView) findViewById(R.id.answer6);
        answer7 = (TextView) findViewById(R.id.answer7);
        answer8 = (TextView) findViewById(R.id.answer8);
        answer9 = (TextView) findViewById(R.id.answer9);
        answer10 = (TextView) findViewById(R.id.answer10);
        answer11 = (TextView) findViewById(R.id.answer11);
        answer12 = (TextView) findViewById(R.id.answer12);
        answer13 = (TextView) findViewById(R.id.answer13);
        answer14 = (TextView) findViewById(R.id.answer14);
        answer15 = (TextView) findViewById(R.id.answer15);
        answer16 = (TextView) findViewById(R.id.answer16);

        letter1 = (TextView) findViewById(R.id.letter1);
        letter2 = (TextView) findViewById(R.id.letter2);
        letter3 = (TextView) findViewById(R.id.letter3);
        letter4 = (TextView) findViewById(R.id.letter4);
        letter5 = (TextView) findViewById(R.id.letter5);
        letter6 = (TextView) findViewById(R.id.letter6);
        letter7 = (TextView) findViewById(R.id.letter7);
        letter8 = (TextView) findViewById(R.id.letter8);
        letter9 = (TextView) findViewById(R.id.letter9);
        letter10 = (TextView) findViewById(R.id.letter10);
        letter11 = (TextView) findViewById(R.id.letter11);
        letter12 = (TextView) findViewById(R.id.letter12);
        letter13 = (TextView) findViewById(R.id.letter13);
        letter14 = (TextView) findViewById(R.id.letter14);
        letter15 = (TextView) findViewById(R.id.letter15);
        letter16 = (TextView) findViewById(R.id.letter16);

        answer = new TextView[]{answer1, answer2, answer3, answer4, answer5, answer6, answer7, answer8, answer9, answer10, answer11, answer12, answer13, answer14, answer15, answer16};
        letter = new TextView[]{letter1, letter2, letter3, letter4, letter5, letter6, letter7, letter8, letter9, letter10, letter11, letter12, letter13, letter14, letter15, letter16};

        // The same asset font is applied to all 16 cells and all 16 tiles.
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/Liberation.ttf");
        for (int i = 0; i < 16; i++) {
            answer[i].setTypeface(myTypeface);
            letter[i].setTypeface(myTypeface);
        }
        Intent intent = getIntent();
        ans = intent.getStringExtra("ans");
        // Falls back to picture 1 when the extra is absent.
        imageID = intent.getIntExtra("imageID", 1);
        Log.d("devtag", "get extra data ans = ");
        // Splits on single whitespace characters, e.g. "GYZYL ALMA" gives ans1 "GYZYL" and ans2
        // "ALMA"; any third word is ignored.
        ansarr = ans.split("\\s");
        ans1 = ansarr[0];
        if (ansarr.length > 1) {
            ans2 = ansarr[1];
        } else {
            ans2 = "";
        }
        // Each row has 8 cells, so each word is expected to be at most 8 letters.
        anslen1 = ans1.length();
        anslen2 = ans2.length();
        // An already solved picture shows the full answer and hides every tile, leaving nothing to
        // tap.
        if (loadData("image_" + imageID) == 1) {

            // The picture is looked up by the drawable name "i" followed by the number.
            solveImage.setImageResource(getResources().getIdentifier("i" + imageID, "drawable", getPackageName()));
            for (int i = 0; i < anslen1; i++) {
                answer[i].setText(ans1.charAt(i) + "");
            }
            // Hides the first row's unused cells, e.g. a 5-letter word hides cells 5-7.
            for (int i = anslen1; i < 8; i++) {
                answer[i].setVisibility(View.GONE);
            }
            for (int i = 0; i < anslen2; i++) {
                answer[i + 8].setText(ans2.charAt(i) + "");
            }
            for (int i = anslen2 + 8; i < 16; i++) {
                answer[i].setVisibility(View.GONE);
            }
            for (int i = 0; i < 16; i++) {
                letter[i].setVisibility(View.GONE);
            }

        } else {
            // The vibrator is only fetched for an unsolved picture, the only state in which
            // check's wrong-answer path vibrates.
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);


            solveImage.setImageResource(getResources().getIdentifier("i" + imageID, "drawable", getPackageName()));
            Log.d("devtag", "ans1= " + ans1 + " ans2=" + ans2);
            // Hides the unused cells of both rows, e.g. lengths 5 and 4 hide cells 5-7 and 12-15.
            for (int i = anslen1; i < 8; i++) {
                answer[i].setVisibility(View.GONE);
            }
            for (int i = anslen2 + 8; i < 16; i++) {
                answer[i].setVisibility(View.GONE);
            }
            for (int i = 0; i < anslen1; i++) {
                answer[i].setText("");
            }
            for (int i = 8; i < 8 + anslen2; i++) {
                answer[i].setText("");
            }

            String letterSet = "ABÇDEÄFGHIZŽKLMNŇOÖPRSŞTUÜWYÝZ";
            String letterText = ans1 + ans2;
            String shuffledText = "";
            random = new Random();
            // Pads the answer letters up to 14 tiles with random letters from letterSet, e.g. 5+4
            // answer letters get 5 fillers.
            for (int i = anslen1 + anslen2; i < 14; i++) {
                int pos = random.nextInt(30);
                if (pos == 1) {
                    letterText += "A";
                } else {
                    letterText += letterSet.charAt(pos);
                }
            }

            // Shuffles by repeatedly removing a random character and appending it, so every order
            // of the 14 letters is equally likely.
            while (letterText.length() > 0) {
                int index = random.nextInt(letterText.length());
                char c = letterText.charAt(index);
                letterText = letterText.substring(0, index) + letterText.substring(index + 1);
                shuffledText = shuffledText + c;
            }
            // A shuffle is kept under "shuffled_<id>": this branch either saves the new one or
            // reuses the stored one, so tiles keep their positions when the picture is reopened.
            if (loadDataString("shuffled_" + imageID) == "") {
                saveDataString("shuffled_" + imageID, shuffledText);
            } else {
                shuffledText = loadDataString("shuffled_" + imageID);
            }
            // Tiles 14 and 15 receive no text here.
            for (int i = 0; i < 14; i++) {
                letter[i].setText(shuffledText.charAt(i) + "");
            }
        }

    }

    public void letterClick(View view) {
        // Taps are ignored while the reveal helper is armed or when no cell is current, e.g. after
        // the answer is full.
        if (!openLetter && currentPos != -1) {
            int id = view.getId();
            TextView textView = (TextView) findViewById(id);
            answer[currentPos].setText(textView.getText());
            // INVISIBLE rather than GONE keeps the row's layout from shifting when a tile leaves.
            textView.setVisibility(TextView.INVISIBLE);
            // Only tiles 1-14 are mapped, so a tap on tile 15 or 16 leaves the cell's earlier
            // mapping in place.
            if (id == R.id.letter1) reVisibleLetter[currentPos] = 0;
            else if (id == R.id.letter2) reVisibleLetter[currentPos] = 1;
            else if (id == R.id.letter3) reVisibleLetter[currentPos] = 2;
            else if (id == R.id.letter4) reVisibleLetter[currentPos] = 3;
            else if (id == R.id.letter5) reVisibleLetter[currentPos] = 4;
            else if (id == R.id.letter6) reVisibleLetter[currentPos] = 5;
            else if (id == R.id.letter7) reVisibleLetter[currentPos] = 6;
            else if (id == R.id.letter8) reVisibleLetter[currentPos] = 7;
            else if (id == R.id.letter9) reVisibleLetter[currentPos] = 8;
            else if (id == R.id.letter10) reVisibleLetter[currentPos] = 9;
            else if (id == R.id.letter11) reVisibleLetter[currentPos] = 10;
            else if (id == R.id.letter12) reVisibleLetter[currentPos] = 11;
            else if (id == R.id.letter13) reVisibleLetter[currentPos] = 12;
            else if (id == R.id.letter14) reVisibleLetter[currentPos] = 13;
            // The end of the first word moves on to the second word's first empty cell when there
            // is a second word. The end of the last word triggers the check, and the full answer
            // leaves no current cell (-1), so further tiles wait until a cell is cleared.
            if (currentPos == anslen1 - 1) {
                if (anslen2 == 0) {
                    currentPos = -1;
                    check();
                } else {
                    findCurrentPos();
                }

            } else if (anslen2 > 0 && currentPos == 8 + anslen2 - 1) {
                currentPos = -1;
                check();
            } else {
                // Any other cell moves on by scanning for the first empty one, which may lie
                // before currentPos if the player cleared it.
                findCurrentPos();
            }
        }


    }

    /**
     * Clearing a filled cell of an unsolved picture returns its tile to the row. In open-letter
     * mode an empty tapped cell gets its correct letter for 5 coins instead, and a filled one is
     * refused.
     */
    public void answerClick(View view) {

        Log.d("devtag", "Answer click");
        int id = view.getId();
        TextView textView = (TextView) findViewById(id);
        // Since && binds tighter than ||, this reads (cell has text and picture unsolved) or
        // reveal mode, so in reveal mode any cell passes and the empty check is redone below.
        if (textView.getText() != "" && loadData("image_" + imageID) != 1 || openLetter) {
            if (!openLetter) textView.setText("");
            int k = 0;
            // Maps the tapped cell's id to its index k in answer.
            if (id == R.id.answer1) k = 0;
            else if (id == R.id.answer2) k = 1;
            else if (id == R.id.answer3) k = 2;
            else if (id == R.id.answer4) k = 3;
            else if (id == R.id.answer5) k = 4;
            else if (id == R.id.answer6) k = 5;
            else if (id == R.id.answer7) k = 6;
            else if (id == R.id.answer8) k = 7;
            else if (id == R.id.answer9) k = 8;
            else if (id == R.id.answer10) k = 9;
            else if (id == R.id.answer11) k = 10;
            else if (id == R.id.answer12) k = 11;
            else if (id == R.id.answer13) k = 12;
            else if (id == R.id.answer14) k = 13;
            else if (id == R.id.answer15) k = 14;
            else if (id == R.id.answer16) k = 15;
            Log.d("devtag", "id = " + id + "   Detect k=" + k);
            if (openLetter) {
                if (textView.getText() != "") {
                    Toast.makeText(getApplicationContext(), "Boş ýeri saýlaň", Toast.LENGTH_SHORT).show();
                    openLetter = false;
                    return;
                }
                // Cells 0-7 take their letter from ans1 at k, and cells 8-15 from ans2 at k-8,
                // e.g. cell 10 shows ans2's third letter.
                if (k < 8) {
                    answer[k].setText("" + ans1.charAt(k));
                    // letterGone hides a tile carrying the revealed letter and records it, so
                    // clearing this cell later returns that tile.
                    reVisibleLetter[k] = letterGone("" + ans1.charAt(k));
                    Log.d("devtag", "" + ans1.charAt(k));
                } else {
                    answer[k].setText("" + ans2.charAt(k - 8));
                    reVisibleLetter[k] = letterGone("" + ans2.charAt(k - 8));
                    Log.d("devtag", "" + ans2.charAt(k - 8));
                }
                // The 5 coins are charged here, when a letter is actually revealed, not when the
                // helper is armed.
                int coinInt = loadData("coin");
                coinInt -= 5;
                saveData("coin", coinInt);
                Log.d("devtag", "Coin=" + coinInt);
                coin.setText("" + coinInt);
                openLetter = false;
                if (loadData("sound") == 1) {
                    // Each click sound gets its own player, which releases itself when playback
                    // ends.
                    click = MediaPlayer.create(getApplicationContext(), R.raw.click);
                    click.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    click.start();
                    Log.d("devtag", "Play music");
                }
            } else {
                // Returns the tile recorded when this cell was filled.
                letter[reVisibleLetter[k]].setVisibility(TextView.VISIBLE);
            }
            // Re-picking the current cell after a reveal can fill the last gap and so trigger
            // check.
            findCurrentPos();
        }
    }

    /**
     * Hides the first visible tile among 0-13 whose text equals s and returns its index. If no
     * visible tile matches, nothing is hidden and 0 is returned.
     */
    private int letterGone(String s) {
        Log.d("devtag", "Letter gone. s=" + s);
        for (int i = 0; i < 14; i++) {
            Log.d("devtag", letter[i].getText() + "_" + s);
            if (letter[i].getVisibility() == TextView.VISIBLE && s.equals(letter[i].getText())) {
                letter[i].setVisibility(TextView.INVISIBLE);
                Log.d("devtag", "letter gone i = " + i);

                return i;
            }
        }
        return 0;
    }

    /**
     * Scans the second row first and then the first row, so an empty first-row cell wins, e.g.
     * empty cells 2 and 9 give 2. When neither row has a gap, the answer is complete and is
     * checked.
     */
    private void findCurrentPos() {
        currentPos = -1;
        for (int i = 8; i < 8 + anslen2; i++) {
            if (answer[i].getText() == "") {
                currentPos = i;
                break;
            }
        }
        for (int i = 0; i < anslen1; i++) {
            if (answer[i].getText() == "") {
                currentPos = i;
                break;
            }
        }
        if (currentPos == -1) {
            check();
        }
    }

    /**
     * Joins the cells of both rows without a space and compares them with ans1 + ans2. A match
     * marks the picture solved, hides all tiles, shows praise and adds 1 coin and 1 to
     * totalGuessed; a mismatch plays the lose sound, vibrates for 500 ms and shows a toast,
     * leaving the cells for the player to fix.
     */
    private void check() {
        String checkStr = "";
        for (int i = 0; i < anslen1; i++) {
            checkStr += answer[i].getText();
        }
        for (int i = 8; i < 8 + anslen2; i++) {
            checkStr += answer[i].getText();
        }
        Log.d("devtag", "_" + checkStr + "_");
        Log.d("devtag", "_" + ans1 + ans2 + "_");

        if (checkStr.equals(ans1 + ans2)) {
            Log.d("devtag", "CORRECT imageID=" + imageID);
            // Saving the solved flag before the rewards means reopening the picture takes
            // onCreate's solved branch.
            saveData("image_" + imageID, 1);
            Log.d("devtag", "Saved as solved");
            for (int i = 0; i < 16; i++) {
                letter[i].setVisibility(View.GONE);
            }

            if (loadData("sound") == 1) {
                success = MediaPlayer.create(this, R.raw.success);
                success.start();
                Log.d("devtag", "Play music");
            }
            // random is the generator created in onCreate's unsolved branch.
            int berekellaID = random.nextInt(berekella.length);
            TextView berekellaTextView = (TextView) findViewById(R.id.berekella);
            berekellaTextView.setText(berekella[berekellaID]);
            Log.d("devtag", "Set berekella text");
            int coinInt = loadData("coin");
            coinInt++;
            saveData("coin", coinInt);
            coin.setText("" + coinInt);
            Log.d("devtag", "Give coin");
            int totalGuessed = loadData("totalGuessed");
            totalGuessed++;
            saveData("totalGuessed", totalGuessed);
            Log.d("devtag", "Icrase totalGuessed");

        } else {
            if (loadData("sound") == 1) {
                lose = MediaPlayer.create(this, R.raw.lose);
                lose.start();
            }
            vibrator.vibrate(500);
            Toast.makeText(getApplicationContext(), "ÝALŇYŞ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * All four storage helpers use the same private preferences file; commit writes synchronously
     * before returning.
     */
    void saveData(String name, int val) {
        sPref = getSharedPreferences("NameYetenokData", MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putInt(name, val);
        ed.commit();
    }

    int loadData(String name) {
        sPref = getSharedPreferences("NameYetenokData", MODE_PRIVATE);
        // Missing keys read as 0, so sound stays off until "sound" is stored as 1.
        return sPref.getInt(name, 0);
    }

    void saveDataString(String name, String val) {
        sPref = getSharedPreferences("NameYetenokData", MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putString(name, val);
        ed.commit();
    }

    String loadDataString(String name) {
        sPref = getSharedPreferences("NameYetenokData", MODE_PRIVATE);
        // Missing keys read as the empty string.
        return sPref.getString(name, "");
    }

    /**
     * A second press while armed disarms the helper. Otherwise a player with fewer than 5 coins is
     * offered the Coin screen, and everyone else is asked to confirm; confirming only arms the
     * helper, and the charge happens when a cell is tapped.
     */
    public void openLetterClick(View view) {
        if (openLetter) {
            Toast.makeText(getApplicationContext(), "\"1 harpy açmak\" kömekçi ýapyldy", Toast.LENGTH_SHORT).show();
            openLetter = false;
        } else {
            if (loadData("coin") < 5) {
                new AlertDialog.Builder(this)
                        .setTitle("Teňňe ýetenok")
                        .setMessage("Bu serişdäni ulanmak üçin sizde teňňe ýeterlik däl. Teňňe satyn almakçymy?")
                        .setPositiveButton("HAWA", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whitchButton) {
                                Intent coinIntent = new Intent(getApplicationContext(), Coin.class);
                                startActivity(coinIntent);
                            }
                        })
                        .setNegativeButton("ÝOK", null)
                        .show();
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("Ulanmakçymy")
                        .setMessage("Siz bahasy 5 teňňe bolan \"1 harpy açmak\" kömek serişdesini ulanmakçymy?")
                        .setPositiveButton("HAWA", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whitchButton) {
                                Toast.makeText(getApplicationContext(), "Açjak harpyňyzy saýlaň.\nKömekçini ýapmak üçin düwmä ýene bir gezek basyň.", Toast.LENGTH_LONG).show();
                                openLetter = true;
                            }
                        })
                        .setNegativeButton("ÝOK", null)
                        .show();
            }
        }
    }

    /**
     * Needs at least 5 coins; otherwise it offers the Coin screen. After confirmation it reserves
     * one tile for each empty cell's letter, collects the visible unreserved tiles and hides up to
     * three of them at random.
     */
    public void bombClick(View view) {
        if (loadData("coin") < 5) {
            new AlertDialog.Builder(this)
                    .setTitle("Teňňe ýetenok")
                    .setMessage("Bu serişdäni ulanmak üçin sizde teňňe ýeterlik däl. Teňňe satyn almakçymy?")
                    .setPositiveButton("HAWA", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whitchButton) {
                            Intent coinIntent = new Intent(getApplicationContext(), Coin.class);
                            startActivity(coinIntent);
                        }
                    })
                    .setNegativeButton("ÝOK", null)
                    .show();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("Ulanmakçymy")
                    .setMessage("Siz bahasy 5 teňňe bolan \"3 artykmaç harpy pozmak\" kömek serişdesini ulanmakçymy?")
                    .setPositiveButton("HAWA", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whitchButton) {
                            // Indices of the tiles that may be removed; bombSetLen counts them.
                            int[] bombSet = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                            int bombSetLen = 0;
                            Log.d("devtag", "initiate bombçliçk");
                            // letters still needed for empty answer cells are protected from removal
                            for (int i = 0; i < anslen1; i++) {
                                if (answer[i].getText() == "") {
                                    // findUsageOfAnswer skips tiles already reserved, so repeated
                                    // letters reserve separate tiles, e.g. two empty A cells
                                    // reserve two A tiles.
                                    isUsed[findUsageOfAnswer("" + ans1.charAt(i))] = true;
                                }
                            }
                            for (int i = 0; i < anslen2; i++) {
                                if (answer[i + 8].getText() == "") {
                                    isUsed[findUsageOfAnswer("" + ans2.charAt(i))] = true;
                                }
                            }
                            Log.d("devtag", "Detect used letters");
                            for (int i = 0; i < 14; i++) {
                                if (letter[i].getVisibility() == TextView.VISIBLE && !isUsed[i]) {
                                    bombSet[bombSetLen++] = i;
                                }
                            }
                            if (bombSetLen >= 1) {
                                Log.d("devtag", "Add unused letter to bombSet");
                                for (int g = 0; g < 3; g++) {
                                    // The picked index is dropped by shifting the later entries
                                    // left, so no tile can be picked twice.
                                    int index = random.nextInt(bombSetLen);
                                    letter[bombSet[index]].setVisibility(TextView.INVISIBLE);
                                    Log.d("devtag", "Letter "+bombSet[index]+" deleted");

                                    for (int i = index; i < bombSetLen; i++) {
                                        bombSet[i] = bombSet[i + 1];
                                    }
                                    bombSetLen--;
                                    // Stops early when candidates run out, e.g. two candidates
                                    // means two tiles removed.
                                    if (bombSetLen < 1) break;
                                }

                                // The 5-coin charge is the same whether one, two or three tiles
                                // were removed, and nothing is charged when there was no
                                // candidate.
                                int coinInt = loadData("coin");
                                coinInt -= 5;
                                saveData("coin", coinInt);
                                Log.d("devtag", "Coin=" + coinInt);
                                coin.setText("" + coinInt);
                                if (loadData("sound") == 1) {
                                    bombPlay = MediaPlayer.create(getApplicationContext(), R.raw.bomb);
                                    bombPlay.start();
                                    Log.d("devtag", "Play music");
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Artykmaç harp ýok", Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .setNegativeButton("ÝOK", null)
                    .show();
        }
    }

    /**
     * Returns the first tile among 0-13 that is visible, not yet reserved and shows s; when none
     * matches it returns 0, so tile 0 is the one reserved.
     */
    private int findUsageOfAnswer(String s) {
        for (int i = 0; i < 14; i++) {
            Log.d("devtag", letter[i].getText() + "_" + s);
            if (!isUsed[i] && letter[i].getVisibility() == TextView.VISIBLE && s.equals(letter[i].getText())) {
                return i;
            }
        }
        return 0;
    }

}
