/*
 * Shows one category of the picture quiz as a grid of 18 buttons and opens the answering screen
 * for the picture that was tapped. The category number arrives as the "cat" extra. Picture n of
 * category c has the global number c*18+n, which names both its drawable "t<number>" and its
 * stored flag "image_<number>". Pictures whose flag is 0, including ones never saved, are drawn
 * grey and half transparent, and the rest are drawn in full color. onCreate builds the buttons and
 * the filter that onResume reuses to repaint, and gridClick sends the global number and its answer
 * from a fixed table to Solve.
 */
package com.valrevo.markanytana;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class Grid extends ActionBarActivity
{
    SharedPreferences sPref; //Variable for shared preferences

    /**
     * Built once in onCreate with saturation 0, so every color maps to a grey of the same
     * brightness; one instance is shared by all 18 buttons.
     */
    ColorMatrixColorFilter filter; //Filter for making an image grey
    /**
     * Zero-based category index; it stays 0 when the starting intent has no "cat" extra, and every
     * global picture number is offset by cat*18.
     */
    int cat=0; //Number of category
    /**
     * Index i holds the button with id grid<i+1>; both loops rely on exactly 18 entries in this
     * order.
     */
    ImageButton[] imageButtons; //Getting image buttons in activity
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        
        getSupportActionBar().hide(); //Hide action bar

        TextView coin=(TextView)findViewById(R.id.coin); //Get coin number text view
        // loadData gives 0 for a key that was never saved, so a new player sees 0; adding the
        // empty string turns the int into text for setText.
        coin.setText(loadData("coin")+""); //Load coin number
        Log.d("gamelog", "Set coin count");

        imageButtons=new ImageButton[]{(ImageButton)findViewById(R.id.grid1),(ImageButton)findViewById(R.id.grid2),(ImageButton)findViewById(R.id.grid3),(ImageButton)findViewById(R.id.grid4),(ImageButton)findViewById(R.id.grid5),(ImageButton)findViewById(R.id.grid6),(ImageButton)findViewById(R.id.grid7),(ImageButton)findViewById(R.id.grid8),(ImageButton)findViewById(R.id.grid9),(ImageButton)findViewById(R.id.grid10),(ImageButton)findViewById(R.id.grid11),(ImageButton)findViewById(R.id.grid12),(ImageButton)findViewById(R.id.grid13),(ImageButton)findViewById(R.id.grid14),(ImageButton)findViewById(R.id.grid15),(ImageButton)findViewById(R.id.grid16),(ImageButton)findViewById(R.id.grid17),(ImageButton)findViewById(R.id.grid18)}; //Get all image buttons

        Intent intent=getIntent(); //Get Number of selected category from previous intent
        cat=intent.getIntExtra("cat", 0); //Get Number of selected category from previous intent

        ColorMatrix matrix=new ColorMatrix(); //Making matrix for grey filter for images
        matrix.setSaturation(0); //Setting saturation to zero
        filter=new ColorMatrixColorFilter(matrix); //Getting it to filter from matrix

        for (int i=0;i<18;i++) //Filling all of the question  images by numbers and setting alpha
        {
            // The drawable is looked up by name at run time; for example, cat=2 and i=4 give the
            // global number 41, so the image named t41 is used.
            imageButtons[i].setImageResource(getResources().getIdentifier("t"+(cat*18+(i+1)), "drawable", getPackageName())); //Make image 
            // Only a stored 0 counts as unsolved; any other stored value shows the picture in
            // color.
            if(loadData("image_"+(cat*18+(i+1)))==0) //If this image is not guessed it should became grey
            {
                imageButtons[i].setColorFilter(filter); //Setting color filter
                // setAlpha(int) takes 0 to 255, so 150 leaves the greyed picture about 59% opaque.
                imageButtons[i].setAlpha(150); //Setting alpha
            }
            else
            {
                imageButtons[i].clearColorFilter(); //Clear the filter
                imageButtons[i].setAlpha(255);//Maximum alpha
            }
        }
    }

    /**
     * Runs after onCreate and again each time the activity comes back to the front, so the coin
     * count and picture states saved while another activity was on top are shown; it reuses
     * imageButtons and filter, which onCreate has already set by then.
     */
    @Override
    public void onResume() //Resume this activity
    {
        super.onResume(); //Resume this activity

        TextView coin=(TextView)findViewById(R.id.coin); //Load and set coin count
        coin.setText(loadData("coin")+"");
        Log.d("gamelog", "Set coin count");

        for (int i=0;i<18;i++) //Make images grey if it needed - same as in onCreate
        {
            imageButtons[i].setImageResource(getResources().getIdentifier("t"+(cat*18+(i+1)), "drawable", getPackageName()));
            if(loadData("image_"+(cat*18+(i+1)))==0)
            {
                imageButtons[i].setColorFilter(filter);
                imageButtons[i].setAlpha(150);
            }
            else
            {
                // Clearing the filter and resetting alpha are needed on this pass because a button
                // greyed earlier keeps its filter and alpha until they are changed.
                imageButtons[i].clearColorFilter();
                imageButtons[i].setAlpha(255);
            }
        }
    }

    public void gridClick(View view) //Onclick event for grid item
    {
        int id=view.getId();
        int imageID=0; //ImageID on what we pressed
        // Maps the tapped button to its global picture number; for example, grid7 in category 1
        // gives 7+1*18 = 25.
        if(id==R.id.grid1)
            imageID=1+cat*18;
        else if(id==R.id.grid2)
            imageID=2+cat*18;
        else if(id==R.id.grid3)
            imageID=3+cat*18;
        else if(id==R.id.grid4)
            imageID=4+cat*18;
        else if(id==R.id.grid5)
            imageID=5+cat*18;
        else if(id==R.id.grid6)
            imageID=6+cat*18;
        else if(id==R.id.grid7)
            imageID=7+cat*18;
        else if(id==R.id.grid8)
            imageID=8+cat*18;
        else if(id==R.id.grid9)
            imageID=9+cat*18;
        else if(id==R.id.grid10)
            imageID=10+cat*18;
        else if(id==R.id.grid11)
            imageID=11+cat*18;
        else if(id==R.id.grid12)
            imageID=12+cat*18;
        else if(id==R.id.grid13)
            imageID=13+cat*18;
        else if(id==R.id.grid14)
            imageID=14+cat*18;
        else if(id==R.id.grid15)
            imageID=15+cat*18;
        else if(id==R.id.grid16)
            imageID=16+cat*18;
        else if(id==R.id.grid17)
            imageID=17+cat*18;
        else if(id==R.id.grid18)
            imageID=18+cat*18;

        // Answers are listed in global picture order, so entry imageID-1 belongs to picture
        // imageID; for example, picture 25 reads index 24. Each string is passed on exactly as
        // written, spaces included.
        final String[] answers={"ELIN","DIROL","HASAR","JOŞ","TÄZE AÝ","PRESIDEN T","ARAKESME","COCACOLA","8 ÝAP","РОЛЛТОН","LIPTON","SALKYN","SPRITE","HOŞWAGT","SABAH","PEPSI","BORJOMI","DANONE","4SURAT 1SÖZ","ADOBE","ESET","ORACLE","NVIDIA","ANGRY BIRDS","NÄME ÝETENOK","MS OFFICE","FLASH","KASPERSK Y","PHOTOSHO P","UBUNTU","XBOX","WINAMP","CALLOFDU TY","EXCEL","GTA","MINECRAF T","BMW","TOYOTA","TOTAL","FERRARI","AUDI","BRIDGEST ONE","OPEL","SKODA","TOYO TIRES","MERCEDES","VOLVO","TESLA","MOBIL1","VOLKSWAG EN","NISSAN","LEXUS","FORD","HYUNDAI","HP","APPLE","BEKO","SONY","KODAK","TEFAL","VAIO","WIFI","CASIO","VISA","IBM","EPSON","DURACELL","ACER","BLURAY","ANDROID","FUJITSU","ATI","AZIADA 2017","CHELSEA","REAL MADRID","UEFA","AJAX","MU","BUNDES LIGA","NHL","ARSENAL","EVERLAST","ROMA","LIGA BBVA","JUVENTUS","MILAN","BARCLAYS","BAYERN","LIVERPOO L","DORTMUND","COLGATE","PAMPERS","ARIEL","AIR WICK","TIDE","TIMOTEI","ALWAYS","GILLETTE","OB","OLD SPICE","ORALB","COMPACT","HENKEL","MR PROPER","VANISH","DOVE","CALGON","HUGGIES","LINE","APP STORE","FIREFOX","SKYPE","GOOGLE PLAY","ERTIR","YOUTUBE","ICQ","WIKIPEDI A","GOOGLE PLUS","FACEBOOK","GMAIL","GOOGLE","CHROME","WHATSAPP","TWITTER","EVERNOTE","YAHOO","BONAQUA","SNICKERS","7GEN","ONA","BARS","TIC TAC","WHISKAS","ROSHEN","REDBULL","ORBIT","MILKA","KFC","KINDER","TWIX","NESTEA","BIŞEN","HEINEKEN","ABSOLUT VODKA","THÝ","BOEING","MTS","CISCO","AEROFLOT","FLY DUBAI","TMCELL","EMIRATES","VODAFONE","HUAWEI","MEGAFON","D-LINK","AIRBUS","DHL","TURKCELL","AIR FRANCE","QATAR AIRWAYS","S7 AIRLINES","CASTROL","HONDA","SUZUKI","JEEP","RENAULT","MICHELIN","MINI","INFINITI","LUKOIL","MAN","IVECO","YOKOHAMA","LAND ROVER","CATERPIL LAR","BENTLEY","PEUGEOT","KIA","F1","GERBER","MIRINDA","SKITTLES","NUTELLA","PRINGLES","ОЛЕЙНА","ЩЕДРОЕ ЛЕТО","SABA","KIT KAT","TCHIBO","MARLBORO","AMSTEL","BURGER KING","ДОБРЫЙ","MARS","CARLSBER G","TROPICAN A","KNORR","ASUS","SEGA","SIEMENS","WALKMAN","NOKIA","SHARP","TP-LINK","CANON","LG","DELL","MASTER CARD","HTC","PANASONI C","SAMSUNG","NASA","KONICA","XPERIA","BLACKBER RY","FIAT","ROLLS ROYCE","SUBARU","SCANIA","DUCATI","KYB","ASTON MARTIN","AMG","JOHN DEERE","ACURA","CHRYSLER","CORVETTE","LAMBORGH INI","ALFA ROMEO","DAF","JCB","SMART","TRIANGLE","EBAY","EXPLORER","ANONYMOU S","GOOGLE DRIVE","SAGLYK","GROUPON","WORDPRES S","SAFARI","DROPBOX","BING","AMAZON","FLICKR","FLIPBOAR D","IMDB","VIMEO","INSTAGRA M","JQUERY","OPERA","CHUPA CHUPS","LAYS","MAGNUM","MANDMS","MCDONALD S","EÇIL","HALLS","HEINZ","HEKIM","GÜNEŞLI","CORNETTO","MILLER","NESCAFE","NESQUIK","NESTLE","PEDIGREE","SCHWEPPE S","SUBWAY","TISSOT","LENOVO","ROWENTA","EXXON","BIC","INDESIT","MOTOROLA","NIKON","ROLEX","SUN","KINGSTON","PAYPAL","BRAUN","XEROX","AMD","SANYO","PHILIPS","WHIRPOOL","MICROSOF T","EA SPORTS","IKEA","UNESCO","GAZPROM","NATO","BP","CIA","ABB","LEGO","PETRONAS","BAYER","ALLIANZ","SHELL","UNICEF","FBI","GAMELOFT","HARVARD","AXE","DIOR","PANTENE","LOREAL","GUCCI","NIVEA","REXONA","AVON","CHANEL","KENZO","PALMOLIV E","SWAROVSK I","UNILEVER","BIOBLAS","GARNIER","HUGO BOSS","ORIFLAME","WELLA","LACOSTE","LEVIS","NIKE","LOUIS VITTON","UMBRO","VERSACE","PIERRE CARDIN","PUMA","CALVIN KLEIN","GIORGIO ARMANI","TOMMY HILFIGER","ZARA","CHANEL","ADIDAS","COLUMBIA","GUCCI","KAPPA","REEBOK","МАТЧ","ТНТ","MARVEL","ALTYN ASYR","ANIMAL PLANET","ПЕРВЫЙ КАНАЛ","UNIVERSA L","ТВ3","DISCOVER Y","DOLBY","ПЯТНИЦА","MTV","РОССИЯ1","RUTV","WARNER BROS","BBC","DREAM WORKS","СТС"};

        Intent i=new Intent(getApplicationContext(), Solve.class); //Create intent for new activity
        i.putExtra("imageID", imageID); //Put into it chosen imageID and answer for this imageID
        i.putExtra("ans", answers[imageID-1]);
        startActivity(i); //Go to new activity
    }
    /**
     * Writes one int into the "NameYetenokData" preferences file, which the other activities also
     * use; commit() writes synchronously before it returns.
     */
    void saveData(String name, int val) //Save data function
    {
        sPref = getSharedPreferences("NameYetenokData", MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putInt(name, val);
        ed.commit();
    }
    
    /**
     * Reads one int from the same preferences file and returns 0 when the key was never saved.
     */
    int loadData(String name) //Load data function
    {
        sPref = getSharedPreferences("NameYetenokData", MODE_PRIVATE);
        return sPref.getInt(name, 0);
    }
}
