/*
 * A menu screen where each public handler starts one quiz activity and leaves the menu beneath it
 * on the back stack. The handlers take a View so that a layout's android:onClick can name them.
 */
package com.ralravio.neet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The menu that Splash opens: the practice test, the rapid round and the time trial.
 */
public class Main2 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main2);
	}

	public void practice(View v) {
		startActivity(new Intent(this, PRACTICE.class));
	}

	public void rapid(View v) {
		startActivity(new Intent(this, RAPID.class));
	}

	public void timetrial(View v) {
		startActivity(new Intent(this, TIMETRIAL.class));
	}
}
