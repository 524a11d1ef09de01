/*
 * On launch, looks for a saved name to tell a new user from a returning one. A new user types a
 * name, which is saved with an answered count of zero. If the question table is empty, the layout
 * switches to a loading screen while a background task reads a bundled asset, parses its marked-up
 * questions into the database and then opens Main2. A returning user sees a welcome showing the
 * stored answered count and reaches Main2 with one tap. clickd serves both cases and relies on
 * mPrefs, which onCreate sets.
 */
package com.ralravio.neet;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public class Splash extends Activity {
	SharedPreferences mPrefs;
	/**
	 * Stays true until a saved name is found; clickd uses it to choose between saving a name and
	 * moving on.
	 */
	boolean first = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getActionBar().hide();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// noname is the default returned when no name is stored, so getting it back marks a first
		// launch.
		String name = mPrefs.getString("name", "noname");
		if (name.compareTo("noname") == 0)
			first = true;
		else
			first = false;
		if (!first) {
			EditText et = (EditText) findViewById(R.id.name);
			et.setVisibility(View.GONE);
			ImageButton send2Button = (ImageButton) findViewById(R.id.send2);
			send2Button.setVisibility(View.VISIBLE);
			ImageButton sendButton = (ImageButton) findViewById(R.id.send);
			sendButton.setVisibility(View.GONE);
			TextView welcomeText = (TextView) findViewById(R.id.stext);
			// If a name exists without an answered count, the welcome shows -1.
			int answered = mPrefs.getInt("answered", -1);
			welcomeText.setText("Welcome back " + name + ",\nYou answered "
					+ answered + " questions");
		}

	}

	public void checkdata() {
		DatabaseHandler2 db = new DatabaseHandler2(this);
		// Only an empty table starts the import; otherwise just a toast appears.
		if (db.getQuestionsCount() == 0) {
			Toast.makeText(this, "Creating database", Toast.LENGTH_SHORT)
					.show();
			setContentView(R.layout.activity_splashload);
			new Databasenow().execute();
		} else
			Toast.makeText(this, "Database exists", Toast.LENGTH_SHORT).show();

	}

	public void send() {
		startActivity(new Intent(this, Main2.class));
		finish();
	}

	public void clickd(View v) {
		if (first) {
			EditText et = (EditText) findViewById(R.id.name);
			String s = et.getText().toString();
			if (s.length() == 0)
				Toast.makeText(this, "Enter name", Toast.LENGTH_SHORT).show();
			else {
				SharedPreferences.Editor mEditor = mPrefs.edit();
				// Each put is committed on its own, writing synchronously before checkdata reads
				// the database.
				mEditor.putString("name", s).commit();
				mEditor.putInt("answered", 0).commit();
				checkdata();
			}
		} else {
			send();
		}
	}

	private class Databasenow extends AsyncTask<Void, Void, Void> {
		DatabaseHandler2 db;

		@Override
		protected void onPostExecute(Void result) {
			Toast.makeText(getApplicationContext(), "Done", Toast.LENGTH_SHORT)
					.show();
			super.onPostExecute(result);
			// onPostExecute runs on the main thread after doInBackground returns, so Main2 opens
			// only once every question has been stored.
			send();
		}

		@Override
		protected Void doInBackground(Void... params) {
			db = new DatabaseHandler2(getApplicationContext());
			// Existing rows are cleared first, so a reload never stores the questions twice.
			db.deleteAll();
			parse(read("out2.txt"));

			return null;
		}

		public String read(String asset) {
			InputStream is = null;
			int size = 0;
			byte[] buffer = null;
			try {
				is = getAssets().open(asset);

				// The buffer is sized by available() and filled by one read, and the bytes are
				// decoded with the platform default charset.
				size = is.available();

				buffer = new byte[size];
				is.read(buffer);
				is.close();
			} catch (IOException e) {
				e.printStackTrace();

			}
			return new String(buffer);
		}

		// Parses ^question^, #option# and ~answer~ tokens into questions
		public void parse(String s) {
			// The text null, not a null reference, marks an empty slot, and compareTo checks for
			// it.
			String ques = "null";
			String opt1 = "null", opt2 = "null", opt3 = "null", opt4 = "null", opt5 = "null";
			String ans = "null1";
			String token = "null1";
			int kind = -1;
			for (int i = 0; i < s.length(); i++) {
				token = "null1";
				kind = -1;
				if (s.charAt(i) == '^') {
					kind = 1;
					int st = i + 1;
					// Each delimiter opens a token that runs to the next matching character,
					// leaving i on the closing one so the outer loop's increment moves past it.
					for (i = i + 1; s.charAt(i) != '^'; i++)
						;
					token = s.substring(st, i);
				} else if (s.charAt(i) == '#') {
					kind = 2;
					int st = i + 1;
					for (i = i + 1; s.charAt(i) != '#'; i++)
						;
					token = s.substring(st, i);
				} else if (s.charAt(i) == '~') {
					kind = 3;
					int st = i + 1;
					for (i = i + 1; s.charAt(i) != '~'; i++)
						;
					token = s.substring(st, i);
				}

				if (kind == 1) {
					// A new question flushes the one being built. In ^Q1^#x##y#~y~^Q2^, reaching
					// Q2 stores Q1 with options x and y, the other three as null, and answer y.
					if (ques.compareTo("null") == 0)
						ques = token;
					else {
						store(ques, opt1, opt2, opt3, opt4, opt5, ans);
						opt1 = opt2 = opt3 = opt4 = opt5 = ans = "null";
						ques = token;
					}

				} else if (kind == 2) {
					// Options fill the first of five empty slots, and a sixth option in one record
					// is dropped.
					if (opt1.compareTo("null") == 0)
						opt1 = token;
					else if (opt2.compareTo("null") == 0)
						opt2 = token;
					else if (opt3.compareTo("null") == 0)
						opt3 = token;
					else if (opt4.compareTo("null") == 0)
						opt4 = token;
					else if (opt5.compareTo("null") == 0)
						opt5 = token;

				} else if (kind == 3)
					ans = token;

				// Reached only on a closing ^; if another ^ follows directly, the record as built
				// so far is stored at once.
				if (s.charAt(i) == '^' && s.charAt(i + 1) == '^')
					store(ques, opt1, opt2, opt3, opt4, opt5, ans);

			}
		}

		public void store(String q, String opt1, String opt2, String opt3,
				String opt4, String opt5, String ans) {
			db.addQuestion(new Question(q, opt1, opt2, opt3, opt4, opt5, ans));
		}

	}
}
