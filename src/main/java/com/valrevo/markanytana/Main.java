/*
 * Runs the app's start screen: it hides a splash image after three seconds, caps the logo size on
 * short displays, seeds starting values on first launch and sends button taps to other screens.
 * All stored state is ints in one private preferences file, read and written only through loadData
 * and saveData, which read a missing key as 0. On each create and resume, read_sms scans the SMS
 * inbox for payment messages from two senders and adds coins for each match whose "sentSms"
 * counter is positive. It then stores a "gecirim" key for that message so it is not credited
 * twice.
 */
package com.valrevo.markanytana;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.ActionBarActivity;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

public class Main extends ActionBarActivity {
	ImageButton play;
	SharedPreferences sPref;

	Animation shake;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		getSupportActionBar().hide();
		final ImageView imageView = (ImageView) findViewById(R.id.splash);
		Handler handler = new Handler();
		// Fires on the main thread after 3000 ms; imageView is final so the anonymous Runnable can
		// capture it.
		handler.postDelayed(new Runnable() { public void run() { imageView.setVisibility(View.GONE); }}, 3000L);





		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int height = size.y;

		// The height comes from Display.getSize in pixels, so a taller screen with low pixel
		// height still gets the smaller logo limits.
		if (height < 800) {
			ImageView imageLogo = (ImageView) findViewById(R.id.imageLogo);

			imageLogo.setMaxWidth(200);
			imageLogo.setMaxHeight(150);




		}

		// Уведомление при первом запуске игры
		if (loadData("notFirstRun") == 0) {


			saveData("notFirstRun", 1); // Теперь переменная notFirstRun = 1, это значит что приложение уже запускалось

			saveData("coin", 25); // Даем игроку 25 монет
			saveData("totalGuessed", 0);
			saveData("sound", 1); // Тогда звук нам нужен и ставим переменной sound = 1
			// The dialog shows only on the first run, because notFirstRun has just been saved as 1
			// and later launches read 1 instead of the default 0.
			new AlertDialog.Builder(this)
			.setTitle("HOŞ GELDIŇIZ!")
			.setMessage("Oýun barada maglumat okamakçymy?")
			.setPositiveButton("HAWA", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whitchButton) {
					Intent aboutIntent = new Intent(getApplicationContext(), About.class);
					startActivity(aboutIntent);
				}})
					.setNegativeButton("ÝOK", null).show();
		}

		// onResume also runs right after onCreate, so a fresh launch scans the inbox twice; the
		// stored "gecirim" keys stop the second scan from crediting the same message again.
		read_sms();
	}

	public void onResume() {
		super.onResume();
		read_sms();
	}

	private void read_sms() {
		Uri mSmsQueryUri = Uri.parse("content://sms/inbox");
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(mSmsQueryUri, null, null, null, null);
			// moveToFirst returns false on an empty inbox, so the loop body never runs.
			boolean hasData = cursor.moveToFirst();
			while (hasData) {
				String address = cursor.getString(cursor.getColumnIndexOrThrow("address"));
				String body = cursor.getString(cursor.getColumnIndexOrThrow("body"));

				// Words are split on runs of whitespace. The first sender uses words 0 and 1 as
				// the message key and word 4 as the amount; the second uses word 0 as the amount
				// and word 9 as the key.
				final String[] splitted = body.split("\\s+");
				if(address.equals("0801")) {
					// The body must contain one of seven fixed numbers, and its key must not
					// already be stored as 1.
					if((body.contains("99360000001") || body.contains("99360000002") || body.contains("99360000003") || body.contains("99360000004") || body.contains("99360000005") || body.contains("99360000006") || body.contains("99360000007")) && loadData("gecirim"+splitted[0]+splitted[1])==0) {
						int coin = loadData("coin");
						float prz = Float.parseFloat(splitted[4]);

						int finalcoin = 0;
						int finalcoinn = 0;
						// Amounts are compared exactly: 1→100 coins and tier 1, 2→250/2, 3→450/3,
						// 4→700/4, 5→1000/5, 10→5000/10. Amounts strictly between 5 and 10 give
						// 3000 and amounts above 10 give 10000, both with tier 0. Any other
						// amount, e.g. 0.5, gives 0 coins at tier 0.
						if(prz==1f) {
							finalcoin = 100;
							finalcoinn = 1;


						}else if(prz==2f) {finalcoin = 250;
						finalcoinn = 2;
						}else if(prz==3f) {finalcoin = 450;
						finalcoinn = 3;
						}else if(prz==4f) {finalcoin = 700;
						finalcoinn = 4;
						}else if(prz==5.0f) {finalcoin = 1000;
						finalcoinn = 5;
						}else if(prz==10.0f) {finalcoin = 5000;
						finalcoinn = 10;
						}else if(prz>5.0f && prz<10.0f) {finalcoin = 3000;}
						else if(prz>10.0f) {finalcoin = 10000;}

						coin = coin + finalcoin;
						// Coins are added only if the "sentSms"+tier counter is positive. For
						// example, amount 2 with sentSms2 = 1 adds 250, drops sentSms2 to 0 and
						// marks the message; another amount-2 message is not credited while the
						// counter stays 0.
						int sent = loadData("sentSms"+finalcoinn);
						if(sent>0) {
							saveData("sentSms"+finalcoinn, sent-1);
							saveData("coin", coin);
							saveData("gecirim"+splitted[0]+splitted[1], 1);
							Toast.makeText(getApplicationContext(), "GUTLAÝAS!!!\nTöleg kabul edildi we "+finalcoin+" teňňe goşuldy.", Toast.LENGTH_LONG).show();
						}
					}
				}else if (address.equals("MoneyTransf")) {
					int coin;
					if(body.contains("60000000") && loadData("gecirim"+splitted[9])==0) {
						coin = loadData("coin");
						float prz = Float.parseFloat(splitted[0]);

						int finalcoin = 0;
						int finalcoinn = 0;
						if(prz==1f) {
							finalcoin = 100;
							finalcoinn = 1;


						}else if(prz==2f) {finalcoin = 250;
						finalcoinn = 2;
						}else if(prz==3f) {finalcoin = 450;
						finalcoinn = 3;
						}else if(prz==4f) {finalcoin = 700;
						finalcoinn = 4;
						}else if(prz==5.0f) {finalcoin = 1000;
						finalcoinn = 5;
						}else if(prz==10.0f) {finalcoin = 5000;
						finalcoinn = 10;
						}else if(prz>5.0f && prz<10.0f) {finalcoin = 3000;}
						else if(prz>10.0f) {finalcoin = 10000;}

						coin = coin + finalcoin;
						int sent = loadData("sentSms"+finalcoinn);
						if(sent>0) {
							saveData("sentSms"+finalcoinn, sent-1);
							saveData("coin", coin);
							Toast.makeText(getApplicationContext(), "GUTLAÝAS!!!\nTöleg kabul edildi we "+finalcoin+" teňňe goşuldy.", Toast.LENGTH_LONG).show();
							saveData("gecirim"+splitted[9], 1);
						}
					}
				}
				hasData = cursor.moveToNext();

			}
		} catch (Exception e) {

		} finally {
			// The cursor stays null if the query itself throws, hence the check before closing.
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	public void oynamakButtonClick(View view) {
		Intent secondMenuIntent = new Intent(getApplicationContext(), List.class);
		startActivity(secondMenuIntent);
	}

	public void buyCoinClick(View view) {
		Intent buyCoinActivity = new Intent(getApplicationContext(), Coin.class);
		startActivity(buyCoinActivity);
	}

	public void soundButtonClick(View view) {
		ImageButton soundButton = (ImageButton) findViewById(R.id.soundButton);
		// A stored 1 means sound is on; turning it off vibrates for 500 ms, while turning it on
		// plays the click sound.
		if (loadData("sound") == 1) {
			Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(500); // Вибрируем
			saveData("sound", 0);
			Toast.makeText(getApplicationContext(),
					"Ses öçürildi",
					Toast.LENGTH_SHORT).show();
			soundButton.setImageResource(R.drawable.soundoff);
		} else {
			MediaPlayer click = MediaPlayer.create(getApplicationContext(),
					R.raw.click);
			// Each tap creates a new MediaPlayer, and this listener releases it once playback
			// ends.
			click.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			click.start();
			// Теперь звука нет, и мы включаем его. Ставим переменной sound = 1
			saveData("sound", 1);
			// Уведомляем об этом юзера
			Toast.makeText(getApplicationContext(), "Ses açyldy",
					Toast.LENGTH_SHORT).show();
			soundButton.setImageResource(R.drawable.soundon);
		}
	}

	public void shareButtonClick(View view) {
		String appPackageName = getPackageName();
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Näme ýetenok?");
		sharingIntent.putExtra(
				Intent.EXTRA_TEXT,
				"Android üçin täze türkmençe oýun çykypdyr, gaty gyzykly eken. Almak üçin:http://play.google.com/store/apps/details?id="
						+ appPackageName);
		startActivity(Intent.createChooser(sharingIntent,
				"Dostlaryň bilen paýlaş:"));
	}

	public void aboutButtonClick(View view) {
		Intent aboutActivity = new Intent(getApplicationContext(), About.class);
		startActivity(aboutActivity);
	}

	void saveData(String name, int val) {
		// commit writes synchronously, so a loadData call right after returns the new value.
		sPref = getSharedPreferences("NameYetenokData", MODE_PRIVATE);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putInt(name, val);
		ed.commit();
	}

	int loadData(String name) {
		sPref = getSharedPreferences("NameYetenokData", MODE_PRIVATE);
		// A missing key reads as 0, which is what the first-run check and the "sentSms" and
		// "gecirim" lookups depend on.
		return sPref.getInt(name, 0);
	}
}
