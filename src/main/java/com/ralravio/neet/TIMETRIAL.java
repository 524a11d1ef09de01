/*
 * A timed multiple-choice quiz screen. It opens on a chooser layout, and one() or thirty() sets
 * the round length, switches to the quiz layout, hooks up the submit button, shows the first
 * question and starts the countdown. Each submit scores the checked option against the current
 * answer, then update() fetches a random question from DatabaseHandler2. When the countdown ends,
 * stat() passes the counters as string extras to TIMERANKDISPLAY and closes this screen. The
 * counters, key, t and timer are shared state across these calls.
 */
package com.ralravio.neet;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class TIMETRIAL extends Activity {
	protected static final String UD ="unattempted";
	protected static final String TYPE ="type";
	protected static final String WG ="wrong";
	protected static final String CT ="correct";
	protected static final String SE ="score";
	protected static final String AD ="attempted";
	/**
	 * Created only in timer(), so it exists only after a round has started; clicked records that
	 * for onBackPressed.
	 */
	CountDownTimer timer;
	Vibrator vib;
	private TextView tv,time;
	final DatabaseHandler2 db = new DatabaseHandler2(this);
	private RadioGroup rg;
	private Button bt;
	private RadioButton rb;
	int qn=0;
    /**
     * flag is set to 1 on both the scored and the unattempted path, so update() runs after every
     * submit; sec keeps the last whole-second value shown.
     */
    int flag,sec;
    boolean clicked=false;
	/**
	 * Round length in seconds, 60 or 30; it drives the countdown length and the TYPE extra.
	 */
	int t=0;
	int attempted=0,score=0,unattempted=0,correct=0,wrong=0;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	getActionBar().hide();
	setContentView(R.layout.activity_timetrialchoose);
	vib = (Vibrator)getSystemService(VIBRATOR_SERVICE);
	setupactionbar2();
}

	/**
	 * Answer text of the current question; fetch() replaces it and check() compares it to the
	 * chosen option's text.
	 */
	String key="b";
	public void addListenerOnButton() {
		 
		rg = (RadioGroup) findViewById(R.id.radioGroup);
		bt =  (Button) findViewById(R.id.button1);
	 
		bt.setOnClickListener(new View.OnClickListener() {
	 
		  @Override
		  public void onClick(View v) {
			  vib.vibrate(30);
		    // get selected radio button from radioGroup
		    int selectedId = rg.getCheckedRadioButtonId();
	 
		    // find the radiobutton by returned id
		    rb = (RadioButton) findViewById(selectedId);
		    
		    // With nothing checked the id is -1, findViewById returns null and getText throws, so
		    // the catch counts the question as unattempted.
		    try{
		    	check(rb.getText().toString(),selectedId);
		    	 flag=1;
		    }
		    catch(Exception e){
		    	unattempted++;flag=1;
		    }
		    if(flag==1)
		    update();
		  }
	
		});
	
	}
	public void fetch() {
		 tv =  (TextView)findViewById(R.id.questionnum);
		qn++;
		 tv.setText(Integer.toString(qn)+". ");
		 Question qu=db.getQuestion(random());
		 tv =  (TextView)findViewById(R.id.question);
		tv.setText(qu.getQuestion());
		 rb =  (RadioButton)findViewById(R.id.radioButton1);
		rb.setText(qu.getOpt1());
		 rb =  (RadioButton)findViewById(R.id.radioButton2);
		rb.setText(qu.getOpt2());
		 rb =  (RadioButton)findViewById(R.id.radioButton3);
		rb.setText(qu.getOpt3());
		 rb =  (RadioButton)findViewById(R.id.radioButton4);
		rb.setText(qu.getOpt4());
		// The attempted label is refreshed here, so it shows the count from before this question.
		key=qu.getAnswer();
		 tv =  (TextView)findViewById(R.id.attempt);
		tv.setText(Integer.toString(attempted));
	}
public int random(){
	// Picks an index from 0 to count-1, so questions can repeat.
	Random r = new Random();return r.nextInt((int) (db.getQuestionsCount()));
}
public void stat(){
	timer.cancel();
	Intent i = new Intent(this,TIMERANKDISPLAY.class);
	i.putExtra(AD, Integer.toString(attempted));
	i.putExtra(SE, Integer.toString(score));
	i.putExtra(UD, Integer.toString(unattempted));
	i.putExtra(CT, Integer.toString(correct));
	i.putExtra(WG, Integer.toString(wrong));
	// A 60-second round reports TYPE "2" and a 30-second round reports "1"; every extra is sent as
	// a string.
	if(t==60)i.putExtra(TYPE, Integer.toString(2));
	else i.putExtra(TYPE, Integer.toString(1));	
	startActivity(i);
	// Finishing after the launch keeps back navigation from returning to a stopped quiz.
	finish();
}
	// a correct answer scores 4, a wrong one costs 1
	public void check(String s, int id){
		// Only an exact, case-sensitive text match counts; for example 3 correct and 2 wrong give
		// 12 - 2 = 10.
		if(s.compareTo(key)==0){attempted++;correct++;score=score+4;}
		else {
			attempted++; wrong++;score--;
		}
	}
	public void update(){
		fetch();
		 // Clearing after the fetch means a submit with no new choice counts as unattempted.
		 rg.clearCheck();
	}
	public void one(View v){
		t=60;	vib.vibrate(30);
		// The quiz layout must be set first, because the following calls look up views that exist
		// only in it.
		setContentView(R.layout.activity_timetrial);
		setupactionbar(); 
		loadad(); 
		addListenerOnButton();
	fetch(); 
		timer();
		clicked=true;
	}
	public void thirty(View v){
		t=30;	vib.vibrate(30);
		setContentView(R.layout.activity_timetrial);
		setupactionbar(); 
loadad(); 
		addListenerOnButton();
	fetch();
		timer();
		clicked=true;
	}
	public void timer(){
		time =  (TextView)findViewById(R.id.time);
		// The extra 1000 ms lets the first tick show about t, since integer division truncates,
		// e.g. 30998 ms shows 30.
		timer = new CountDownTimer(t*1000+1000, 1000) {
		 
		     public void onTick(long millisUntilFinished) {
		    	 int s = (int) (millisUntilFinished/1000);
		        time.setText(""+s);
		        sec=s;
		     }
		 
		     public void onFinish() {
		        stat();
		     }
		  }.start();
	}
 
	@Override
	public void onBackPressed(){
		// Without the clicked check, leaving from the chooser would cancel a timer that was never
		// created.
		if(clicked)	timer.cancel();
		finish();
	}
	private void setupactionbar(){
		getActionBar().show();
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.abc_layout);
        getActionBar().setDisplayShowHomeEnabled(true);

		this.getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
	}
	/**
	 * Same as setupactionbar but with the chooser's custom bar layout.
	 */
	private void setupactionbar2(){
		getActionBar().show();
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
     getActionBar().setCustomView(R.layout.abs_layout);
	  getActionBar().setDisplayShowHomeEnabled(true);

		this.getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
	}
	 public void loadad(){

        final AdView adView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("TEST_DEVICE_ID")
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        adView.loadAd(adRequest);
        // The ad view becomes visible only once an ad has loaded.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
    }
}
