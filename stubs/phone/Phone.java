/*
 * Stand-in for the phone that hosts the game; the README's start command runs it. Under
 * Robolectric it registers the SMS inbox of SmsInbox, starts the launcher activity that the
 * manifest names, then reads one command a line from standard input and after each prints the
 * screen on top and what the app handed to the phone (an SMS sent, a call, a chooser, a vibration).
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Phone
{
    static final PrintStream out=new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
    static final String HELP="commands: tap <id> | row <position> | press <dialog button> | back | wait <seconds> | sms <from> <text> | launch";

    public static void main(String[] args)
    {
        Result result=JUnitCore.runClasses(Phone.class);
        for(Failure failure : result.getFailures())
            out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    final ArrayDeque<ActivityController<? extends Activity>> screens=new ArrayDeque<>();
    Application app;
    Toast toast;

    @Test
    public void run() throws Exception
    {
        app=RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Robolectric.buildContentProvider(SmsInbox.class).create("sms");
        out.println(HELP);
        launch();
        BufferedReader in=new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for(String line; (line=in.readLine())!=null; )
        {
            String[] words=line.trim().split("\\s+", 2);
            String arg=words.length>1 ? words[1] : "";
            out.println("> "+line.trim());
            try
            {
                switch(words[0])
                {
                    case "tap": top().findViewById(app.getResources().getIdentifier(arg, "id", app.getPackageName())).performClick(); break;
                    case "row": AdapterView<?> list=listIn(top().findViewById(android.R.id.content)); int p=Integer.parseInt(arg);
                        list.performItemClick(list.getAdapter().getView(p, null, list), p, p); break;
                    case "press": press(arg); break;
                    // back destroys the top screen directly, so the app's own back handling never
                    // runs, unlike a real back press, which goes through the activity.
                    case "back": screens.pop().pause().stop().destroy(); if(!screens.isEmpty()) screens.peek().restart().resume(); break;
                    case "wait": shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(arg))); break;
                    case "sms": ContentValues sms=new ContentValues(); String[] parts=arg.split(" ", 2);
                        sms.put("address", parts[0]); sms.put("body", parts.length>1 ? parts[1] : "");
                        app.getContentResolver().insert(Uri.parse("content://sms/inbox"), sms); break;
                    case "launch": while(!screens.isEmpty()) screens.pop().pause().stop().destroy(); launch(); continue;
                    default: out.println(HELP); continue;
                }
            }
            catch(RuntimeException e)
            {
                out.println("error: "+e);
            }
            settle();
        }
    }

    void launch() throws Exception
    {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
    }

    void start(Intent intent) throws Exception
    {
        if(!screens.isEmpty())
            screens.peek().pause().stop();
        screens.push(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
    }

    Activity top()
    {
        return screens.peek().get();
    }

    /** Runs what the main looper holds, starts the app's own screens, then prints what shows. */
    void settle() throws Exception
    {
        shadowOf(Looper.getMainLooper()).idle();
        for(Intent intent; (intent=shadowOf(app).getNextStartedActivity())!=null; )
        {
            if(intent.getComponent()!=null && app.getPackageName().equals(intent.getComponent().getPackageName()))
            {
                start(intent);
                shadowOf(Looper.getMainLooper()).idle();
            }
            else if(Intent.ACTION_CHOOSER.equals(intent.getAction()))
            {
                Intent shared=intent.getParcelableExtra(Intent.EXTRA_INTENT);
                out.println("phone: chooser \""+intent.getStringExtra(Intent.EXTRA_TITLE)+"\": "+shared.getStringExtra(Intent.EXTRA_TEXT));
            }
            else
                out.println("phone: "+intent.getAction()+" "+Uri.decode(String.valueOf(intent.getData())));
        }
        ShadowSmsManager smsManager=shadowOf(SmsManager.getDefault());
        if(smsManager.getLastSentTextMessageParams()!=null)
        {
            out.println("phone: SMS to "+smsManager.getLastSentTextMessageParams().getDestinationAddress()+": "+smsManager.getLastSentTextMessageParams().getText());
            // Robolectric's SMS shadow keeps only the last sent message, so if one command sends
            // several, only the last is printed, and none is delivered.
            smsManager.clearLastSentTextMessageParams();
        }
        Vibrator vibrator=app.getSystemService(Vibrator.class);
        if(shadowOf(vibrator).isVibrating())
        {
            out.println("phone: vibrates "+shadowOf(vibrator).getMilliseconds()+" ms");
            vibrator.cancel();
        }
        if(screens.isEmpty())
        {
            out.println("[home screen]");
            return;
        }
        out.println("["+top().getClass().getSimpleName()+"]");
        for(String shown : shown(top().findViewById(android.R.id.content)))
            out.println("  "+shown);
        AlertDialog dialog=ShadowAlertDialog.getLatestAlertDialog();
        if(dialog!=null && dialog.isShowing())
        {
            out.println("  dialog: "+shadowOf(dialog).getTitle()+" | "+shadowOf(dialog).getMessage().toString().replace("\n", " / "));
            for(int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE})
                if(dialog.getButton(which).getVisibility()==View.VISIBLE)
                    out.println("    button: "+dialog.getButton(which).getText());
        }
        if(ShadowToast.getLatestToast()!=toast)
        {
            toast=ShadowToast.getLatestToast();
            out.println("  toast: "+ShadowToast.getTextOfLatestToast().replace("\n", " / "));
        }
    }

    /** Each shown view with an id: its text, or its drawable's name and whether it is faded. */
    List<String> shown(View view)
    {
        List<String> lines=new ArrayList<>();
        if(view.getVisibility()!=View.VISIBLE)
            return lines;
        if(view instanceof AdapterView)
        {
            AdapterView<?> list=(AdapterView<?>)view;
            for(int i=0;i<list.getAdapter().getCount();i++)
                lines.add("row "+i+": "+String.join("  ", shown(list.getAdapter().getView(i, null, list))));
        }
        else if(view instanceof ViewGroup)
        {
            for(int i=0;i<((ViewGroup)view).getChildCount();i++)
                lines.addAll(shown(((ViewGroup)view).getChildAt(i)));
        }
        else if(view.getId()!=View.NO_ID)
        {
            String name=app.getResources().getResourceEntryName(view.getId())+": ";
            if(view instanceof TextView)
                lines.add(name+"\""+((TextView)view).getText().toString().replace("\n", " / ")+"\"");
            else if(view instanceof ImageView)
            {
                ImageView image=(ImageView)view;
                Drawable drawable=image.getDrawable();
                int res=drawable==null ? 0 : shadowOf(drawable).getCreatedFromResId();
                lines.add(name+(res==0 ? "(no picture)" : app.getResources().getResourceEntryName(res))
                        +(image.getImageAlpha()<255 || image.getColorFilter()!=null ? " (grey, faded)" : ""));
            }
        }
        return lines;
    }

    AdapterView<?> listIn(View view)
    {
        if(view instanceof AdapterView)
            return (AdapterView<?>)view;
        AdapterView<?> list=null;
        for(int i=0;list==null && view instanceof ViewGroup && i<((ViewGroup)view).getChildCount();i++)
            list=listIn(((ViewGroup)view).getChildAt(i));
        return list;
    }

    void press(String label)
    {
        AlertDialog dialog=ShadowAlertDialog.getLatestAlertDialog();
        for(int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE})
        {
            Button button=dialog.getButton(which);
            if(dialog.isShowing() && button.getText().toString().equals(label))
                button.performClick();
        }
    }
}
