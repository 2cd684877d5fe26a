/*
 * Builds the main menu of 20 quiz categories and decides which of them may be opened.
 * fill_activity reads the coin balance, the total number of solved pictures and the paid flag from
 * shared preferences, writes a progress or lock message for each category, binds the rows to the
 * list view through a SimpleAdapter and installs the click handler. Positions 0 to 15 unlock at 15
 * solved pictures per position, while 16 to 19 need a one-time payment of 250 coins, which is
 * recorded as "paidCats". Tapping an open category starts Grid with the position as its "cat"
 * extra, and running short of coins leads to Coin.
 */
package com.valrevo.markanytana;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class List extends ActionBarActivity
{
    SharedPreferences sPref; //Variable for shared preferences
    
    /**
     * titlesList, subTitlesList and imagesList are all indexed by the same position, so each must
     * hold at least this many entries.
     */
    int CATEGORY_COUNT=20; //Count of categories
    /**
     * Holds 0 until the 250-coin purchase stores 1; it is reloaded on every fill and on every
     * click.
     */
    int paidCats; //Is paid Categories
    //Titles and subtitles of categories
    String[] titlesList={"IÝMIT #1","OÝUNLAR WE PROGRAMMALAR","ULAG #1","TEHNOLOGIÝA #1","SPORT","ÖÝ","INTERNET #1","IÝMIT #2","ARAGATNAŞYK","ULAG  #2","IÝMIT  #3","TEHNOLOGIÝA #2","ULAGLAR #3","INTERNET #2","IÝMIT #4","TEHNOLOGIÝA #3","ŞEREKETLER","GÖZELLIK","EGIN-EŞIK","KINO WE TV"};
    /**
     * Rewritten on every fill_activity call and read later by the click handler as the lock
     * message for the toast.
     */
    String[] subTitlesList={"","","","","","","","","","","","","","","","","","","","",};
    //Images for categories from drawable
    int[] imagesList={R.drawable.t1, R.drawable.t19, R.drawable.t37, R.drawable.t70, R.drawable.t73, R.drawable.t92, R.drawable.t114, R.drawable.t139, R.drawable.t145, R.drawable.t168, R.drawable.t188, R.drawable.t218, R.drawable.t239, R.drawable.t260, R.drawable.t279, R.drawable.t295, R.drawable.t299, R.drawable.t319, R.drawable.t325, R.drawable.t344};
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        
        getSupportActionBar().hide(); //Hide action bar
        Log.d("gamelog", "Oncreate");

        fill_activity();
    }
    
    @Override
    public void onResume() //Resume activity
    {
        super.onResume(); //Resume activity

        // Rebuilds the whole list on every return, so coins, progress and purchases saved in other
        // activities are shown; at startup this runs right after the call in onCreate.
        fill_activity();
    }
    
    private void fill_activity()
    {
        // Declared final because the purchase dialog's listener writes the new balance into this
        // view.
        final TextView coin=(TextView)findViewById(R.id.coin); //Load and set coin count
        coin.setText(loadData("coin")+"");
        Log.d("gamelog", "Set coin count");

        paidCats=loadData("paidCats"); //Load is paid categories
        int totalGuessed=loadData("totalGuessed"); //Load count of guessed images
        for(int i=0;i<CATEGORY_COUNT;i++) //Setting category subtitles, like count of guessed images or price
        {
            // Category i needs i*15 solved pictures in total; for example, i=3 with 30 solved
            // leaves 45-30 = 15 to go, and category 0 needs none.
            int guessToUnlock=i*15-totalGuessed;
            if(guessToUnlock>0) //If you had not enough guessed images
                subTitlesList[i]="Açmak üçin ýene "+(guessToUnlock)+" soragy bilmeli";
            else
            {
                int catGuessed=0;
                // Scans the 18 global picture numbers of category i, for example 37 to 54 for i=2,
                // and counts only flags equal to 1.
                for(int j=i*18+1;j<i*18+19;j++)
                {
                    if(loadData("image_"+j)==1)
                        catGuessed++;
                }
                subTitlesList[i]=catGuessed+" / 18";
            }
            // For positions 16 to 19 the progress text is always replaced by the price or by the
            // open note, whatever the solved count is.
            if(i>=16)
            {
                if(paidCats==0)
                    subTitlesList[i]="Açmak üçin 250 teňňe gerek";
                else
                    subTitlesList[i]="Açyk";
            }
        }
        Log.d("gamelog", "Write subtitles");

        java.util.List<HashMap<String, String>> aList=new ArrayList<HashMap<String, String>>(); //Edtiting title, subtitle, and image to list view
        for(int i=0;i<CATEGORY_COUNT;i++)
        {
            HashMap<String, String>hm=new HashMap<String, String>();
            hm.put("txt",titlesList[i]);
            hm.put("cur",subTitlesList[i]);
            // The drawable id is stored as text; SimpleAdapter passes a numeric string bound to an
            // ImageView to setImageResource.
            hm.put("flag",Integer.toString(imagesList[i]));
            aList.add(hm);    
        }

        // from and to pair up by index, so "flag", "txt" and "cur" fill R.id.flag, R.id.txt and
        // R.id.cur in each row of listview_layout.
        String[] from={"flag","txt","cur"};
        int[] to={R.id.flag,R.id.txt,R.id.cur};

        SimpleAdapter adapter=new SimpleAdapter(getBaseContext(), aList, R.layout.listview_layout, from, to); //Create adapter for list view

       //Get listview and setonclick for it
        ListView listView=(ListView)findViewById(R.id.listView);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
                {
                    // The list position doubles as the category number that Grid reads; the intent
                    // is started only in the unlocked branches below.
                    Intent secondMenuIntent=new Intent(getApplicationContext(), Grid.class); //Create intent to second activity and put number category inside it
                    secondMenuIntent.putExtra("cat", position); 

                    paidCats=loadData("paidCats"); //Load paid categories state

                    if(position>=16) //If category must be paid, show dialog window
                    {
                        if(paidCats==0)
                        {
                            // With fewer than 250 coins the player is only offered the Coin
                            // screen, and nothing is deducted.
                            if(loadData("coin")<250)
                                {
                                    new AlertDialog.Builder(List.this) 
                                        .setTitle("BU DEREJE TÖLEGLI!")
                                        .setMessage("Soňky 4 derejäni açmak üçin 250 teňňe gerek. Sizde ýeterlik teňňe ýok.\nTeňňe satyn almakçymy?")
                                        .setPositiveButton("HAWA", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whitchButton) {
                                                Intent coin=new Intent(getApplicationContext(), Coin.class); //Transition to coin activity
                                                startActivity(coin);
                                            }
                                            })
                                        .setNegativeButton("ÝOK",null)
                                        .show();
                                }
                            else
                            {
                                new AlertDialog.Builder(List.this) 
                                    .setTitle("BU DEREJE TÖLEGLI!")
                                    .setMessage("Soňky 4 derejäniň bahasy 250 teňňe. Derejäni açmakçymy?")
                                    .setPositiveButton("HAWA", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whitchButton) {
                                             // The balance is read again when the player confirms,
                                             // so the deduction uses the value stored at that
                                             // moment; for example, 300 becomes 50.
                                             int coinInt=loadData("coin"); //Load coins count
                                                coinInt-=250; //Decrement it
                                                saveData("coin",coinInt); //Save number coins
                                                coin.setText(coinInt+""); //Set updated value in textview
                                                // Once 1 is stored, later taps on positions 16 to 19
                                                // go straight to Grid. This tap does not open the
                                                // category, and the subtitles keep their old text
                                                // until the list is filled again.
                                                saveData("paidCats", 1); //Then save PaidCategories
                                                Toast.makeText(getApplicationContext(),"GUTLAÝAS! Tölegli derejeler açyldy.",Toast.LENGTH_LONG).show();
                                        }
                                        })
                                .setNegativeButton("ÝOK",null)
                                .show(); 
                            }
                        }
                        else
                            startActivity(secondMenuIntent); //Go to grid activity
                    }
                    else 
                    {
                        // Uses the same threshold as the subtitle, so the toast shows how many
                        // pictures are still missing; for example, position 2 needs 30 solved
                        // pictures.
                        if(loadData("totalGuessed")>=position*15) //If enough images are guessed, start second activity
                            startActivity(secondMenuIntent);
                        else
                            Toast.makeText(getApplicationContext(),subTitlesList[position],Toast.LENGTH_SHORT).show(); //Else say what needed to unblock this category
                    }
                }
            });
    }
    
    /**
     * Writes one int to the shared "NameYetenokData" file and commits it synchronously.
     */
    void saveData(String name, int val) //Save data function
    {
        sPref = getSharedPreferences("NameYetenokData", MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putInt(name, val);
        ed.commit();
    }
    /**
     * Returns the stored int, or 0 when the key was never saved.
     */
    int loadData(String name) //Load data function
    {
        sPref = getSharedPreferences("NameYetenokData", MODE_PRIVATE);
        return sPref.getInt(name, 0);
    }
}
