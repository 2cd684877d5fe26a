package com.valrevo.markanytana;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Toast;

import java.util.Random;

/**
 * Screen for buying coin packs. Each pack button opens a confirmation dialog, and nothing is sent
 * or dialed until the user picks an operator there.
 */
public class Coin extends ActionBarActivity
{
    SharedPreferences sPref;
    Random r;
    /**
     * Initial recipient. The TMCELL handler always overwrites it before sending, so this value is
     * never used in a message.
     */
    String phn="99360000006 ";
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin);
        
        getSupportActionBar().hide(); //Hide action bar
    }
    /**
     * Maps the pressed button to a pack size. An id outside this chain leaves the count at 0, and
     * 0 is then sent and counted like any other size.
     */
    public void coinButtonClick(View view) //Onclick for coins, asks about buying coins by sending sms/ussd
    {
        int coinn=0; //Variable for count of coins

        int id=view.getId(); //Get Id of coin buttons and write count of coins
        if(id==R.id.coin1)
            coinn=1;
        else if(id==R.id.coin2)
            coinn=2;
        else if(id==R.id.coin3)
            coinn=3;
        else if(id==R.id.coin4)
            coinn=4;
        else if(id==R.id.coin5)
            coinn=5;
        else if(id==R.id.coin10)
            coinn=10;

        final int finalCoinn = coinn; //final needed for inner class
        new AlertDialog.Builder(this) //New dialog window asks operator name for sending sms/ussd
            .setTitle("Üns beriň!") 
            .setMessage("Siziň nomeriňizden saýlanan mukdarda pul geçiriler we teňňe beriler. Eger razy bolsaňyz pul geçirjek nomeriňizi saýlaň:\nTMCELL ýa-da MTS?")
            .setPositiveButton("TMCELL", new DialogInterface.OnClickListener() 
                {
                    public void onClick(DialogInterface dialog, int whitchButton) 
                    {
                        // nextInt(7) returns 0..6, so exactly one branch below runs and phn always
                        // ends up as one of the seven values.
                        r = new Random(); //Random generator, nedeed for get different telephone numbers
                        int rand=r.nextInt(7); //Random numbers
                        if(rand==0)
                            phn="99360000001 ";
                        else if(rand==1)
                            phn="99360000002 ";
                        else if(rand==2)
                            phn="99360000003 ";
                        else if(rand==3)
                            phn="99360000004 ";
                        else if(rand==4)
                            phn="99360000005 ";
                        else if(rand==5)
                            phn="99360000006 ";
                        else if(rand==6)
                            phn="99360000007 ";
                        
                        SmsManager sms=SmsManager.getDefault(); //Get SMS manager
                        // The body is phn, with its trailing space, followed directly by the
                        // count. For example "99360000003 " and 5 give "99360000003 5".
                        sms.sendTextMessage("0804", null, phn+finalCoinn, null, null); //Send sms to 0804 with phone number and count of coins
                        // One counter per pack size, for example "sentSms5". An absent key reads
                        // as 0, so the first send stores 1. The MTS branch uses the same key, so
                        // the counter covers both operators.
                        int sentSms=loadData("sentSms"+finalCoinn); //Load count of send sms by count of coins
                        sentSms++; //Increment count of send sms
                        saveData("sentSms"+finalCoinn, sentSms); //Save and send toast
                        Toast.makeText(getApplicationContext(),"Geçirim üçin SMS ugradyldy. \n" + phn,Toast.LENGTH_LONG).show();
                    }
            }
            )
            .setNeutralButton("MTS",new DialogInterface.OnClickListener() 
                {
                    public void onClick(DialogInterface dialog, int whitchButton) 
                    {
                        // '#' is percent-encoded because a raw '#' in a tel: URI starts a fragment
                        // and would cut the code short. Count 2 gives "*113%2360000008%232%23".
                        String ussd="*113"+Uri.encode("#")+"60000008"+Uri.encode("#")+finalCoinn+Uri.encode("#");
                        // ACTION_CALL dials directly, without showing the dialer, and needs the
                        // CALL_PHONE permission. The counter below goes up as soon as the call is
                        // started.
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussd))); //Send USSD by count of coins
                        int sentSms=loadData("sentSms"+finalCoinn); //The same as sms operation
                        sentSms++;
                        saveData("sentSms"+finalCoinn, sentSms);
                        Toast.makeText(getApplicationContext(),"Geçirim üçin USSD ugradyldy.",Toast.LENGTH_LONG).show();
                    }
                }
            )
            .setNegativeButton("YZA",null)
            .show();
    }
    /**
     * commit() writes synchronously to "NameYetenokData", the same file Grid and List use, so keys
     * are shared across all three.
     */
    void saveData(String name, int val) //Save data function
    {
        sPref = getSharedPreferences("NameYetenokData", MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putInt(name, val);
        ed.commit();
    }
    int loadData(String name) //Load data function
    {
        sPref = getSharedPreferences("NameYetenokData", MODE_PRIVATE);
        return sPref.getInt(name, 0);
    }
}
