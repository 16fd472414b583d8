/*
 * Plays one looping sound for as long as the user holds a finger on a layout, and sets a second
 * layout's background on press and release. The "trimmer" extra picks one of six image and sound
 * pairs; any other value, and a missing extra (default 1), gives the first pair. A single
 * MediaPlayer built in onCreate serves each touch and is released in onDestroy along with the
 * shared banner ad. Back and the back image both return to Trimmer.
 */
package garbevik.carhorn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class IntroActivity extends Activity {
	LinearLayout normalLayout, mouseLayout;
	BitmapDrawable pressedBackground;
	BitmapDrawable normalBackground;
	/**
	 * onCreate overwrites this in every branch before the player is built.
	 */
	int soundResId = R.raw.s1;

	MediaPlayer mediaPlayer;
	Intent intent;
	int trimmerType;
	ImageView backButton;

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity, and then Trimmer is brought forward with
		// CLEAR_TOP.
		super.onBackPressed();
		Intent intent = new Intent(IntroActivity.this, Trimmer.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView adds content, which is why
		// this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		
		intent=getIntent();
		trimmerType=intent.getIntExtra("trimmer", 1);
		setContentView(R.layout.activity1);

		// The banner goes into adViewContainer_Banner; AdManager holds it in its static
		// bannerAdView, which onDestroy destroys.
		AdManager.showFacebookBanner(IntroActivity.this,
				(RelativeLayout) findViewById(R.id.adViewContainer_Banner));


		normalLayout=(LinearLayout)findViewById(R.id.normal);
		mouseLayout=(LinearLayout)findViewById(R.id.mouse);

		
		
		if (trimmerType==1) {
			normalBackground=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.drawable.ma1));
			// In each branch both drawables are decoded from the same resource, so the press swap
			// sets a separate drawable that shows the same picture.
			pressedBackground=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.drawable.ma1));
			soundResId=R.raw.s1;
		} else if(trimmerType==2) {
			normalBackground=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.drawable.mb1));
			pressedBackground=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.drawable.mb1));
			soundResId=R.raw.s2;
		} else if(trimmerType==3) {
			normalBackground=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.drawable.mc1));
			pressedBackground=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.drawable.mc1));
			soundResId=R.raw.s3;
		} else if(trimmerType==4) {
			normalBackground=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.drawable.md1));
			pressedBackground=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.drawable.md1));
			soundResId=R.raw.s4;
		} else if(trimmerType==5){
			normalBackground=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.drawable.me1));
			pressedBackground=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.drawable.me1));
			soundResId=R.raw.s5;
		} else if(trimmerType==6) {
			normalBackground=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.drawable.mf1));
			pressedBackground=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.drawable.mf1));
			soundResId=R.raw.s6;
		}
		else{
			normalBackground=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.drawable.ma1));
			pressedBackground=new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.drawable.ma1));
			soundResId=R.raw.s1;
		}

		

		// The mouse layout shows the normal drawable until the first touch.
		mouseLayout.setBackgroundDrawable(normalBackground);

		// The player is created once here, reused for every touch and released in onDestroy.
		mediaPlayer =MediaPlayer.create(this, soundResId);




		// Only the normal layout receives touches, and mode 1 is the value that makes a press swap
		// the background.
		normalLayout.setOnTouchListener(new TouchListener(1));

		backButton=(ImageView)findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(IntroActivity.this, Trimmer.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				
			}
		});


	}

	/**
	 * Mode decides whether ACTION_DOWN sets the pressed background; ACTION_UP always puts back the
	 * normal one.
	 */
	public class TouchListener implements View.OnTouchListener {
		int mode;

		public TouchListener(int mode) {
			this.mode = mode;
		}

		@Override
		@SuppressLint("ClickableViewAccessibility")
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				// Pausing and seeking to 0 restarts the sound from the start on each new press,
				// even while it is still playing; looping keeps it going while the finger stays
				// down.
				if(mediaPlayer.isPlaying()){
					mediaPlayer.pause();
				}
				mediaPlayer.seekTo(0);
				mediaPlayer.start();
				mediaPlayer.setLooping(true);
				if (mode == 1) {
					mouseLayout.setBackgroundDrawable(pressedBackground);
				}
				break;
				
			case MotionEvent.ACTION_UP:
				// Release only pauses, so the position is kept until the next press seeks back to
				// 0.
				if(mediaPlayer.isPlaying()){
					mediaPlayer.pause();
				}
				mouseLayout.setBackgroundDrawable(normalBackground);
				break;
			
			}
			// Returning true consumes ACTION_DOWN, so this view keeps getting the later events of
			// the gesture, including ACTION_UP.
			return true;
		}

	}

	@Override
	protected void onDestroy() {
		// The banner lives in a static field of AdManager and may not be set, hence the null
		// check.
		if (AdManager.bannerAdView!=null) {
			AdManager.bannerAdView.destroy();
		}
		// MediaPlayer.create returns null when it fails, so the player is released only if it
		// exists.
		if (mediaPlayer!=null) {
			mediaPlayer.release();
		}
		super.onDestroy();
	}
	

}
