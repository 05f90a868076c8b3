/*
 * Activity for toggling seven sound flags and resetting saved progress, drawn and operated
 * entirely by the inner ViewOptions view rather than a layout. onCreate opens three preference
 * files (its own, Play's and MainActivity's), keeps an editor for each, and loads the flags into
 * the static sounds array. ViewOptions paints each flag as On or Off from that array. Its touch
 * handler either flips a flag and commits it at once, or overwrites Play's high scores and
 * MainActivity's levels and choices, both in memory and on disk. Hit tests reuse the same width
 * and height fractions as the drawing, so the two must change together.
 */
package com.tornevia.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

//************************************************************************************************
//								class Options
//*************************************************************************************************
public class Options extends Activity {
	/**
	 * Name of this activity's own preferences file, which holds the keys sound0 to sound6.
	 */
	public static String PREFS = "Pref2";
	
	/**
	 * Static screen size written by the ViewOptions constructor; both drawing and hit testing
	 * scale by it.
	 */
	static int width, height;	
	/**
	 * Static loop counters used only by the reset branch of the touch handler.
	 */
	static int i, j;		
	/**
	 * One flag per sound row: index k is shown on row k and stored under the key "sound" plus k.
	 * Being static, the array keeps its values across Options instances.
	 */
	static boolean[]sounds = new boolean[7];
	
	//---------------------------------------------------------------------
    //	Settings references for accessing parent activities 
    //	SharedPreferences via Pref0, Pref1 and Pref2 - options values
    //---------------------------------------------------------------------
    SharedPreferences.Editor editor, editorOptionsPlay, editorOptionsMain;
	/**
	 * Editors are created in onCreate and reused by the touch handler, where each write is
	 * followed by commit.
	 */
	SharedPreferences settingsOptionsPlay, settings, settingsOptionsMain;

	
	//---------------------------------------------------------------------
	//	Options on create
	//---------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Requires the program to run in full screen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must run before setContentView, so the title bar and full-screen
		// flags are set first.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The view is created before the flags are loaded below; the first draw happens only after
		// onCreate returns, by which time sounds is filled.
		ViewOptions m = new ViewOptions(this);
		setContentView(m);
		//Dim the system bars
		m.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

		//---------------------------------------------------------------------
		//  Initiate Settings objects
		//  Launch current settings values
		//---------------------------------------------------------------------
		settingsOptionsPlay = getSharedPreferences(Play.PREFS, Context.MODE_PRIVATE);
		// Editors for Play's and MainActivity's files let the reset button overwrite their saved
		// scores, levels and choices directly.
		editorOptionsPlay = settingsOptionsPlay.edit();
		settingsOptionsMain = getSharedPreferences(MainActivity.PREFS, Context.MODE_PRIVATE);
		editorOptionsMain = settingsOptionsMain.edit();
		settings = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		editor = settings.edit();
		//---------------------------------------------------------------------
		//  Launch current sound values
		//---------------------------------------------------------------------
		sounds[0] = settings.getBoolean("sound0",true);
		// Each missing key defaults to true, so on a first run all seven sounds read as on.
		sounds[1] = settings.getBoolean("sound1",true);
		sounds[2] = settings.getBoolean("sound2",true);
		sounds[3] = settings.getBoolean("sound3",true);
		sounds[4] = settings.getBoolean("sound4",true);
		sounds[5] = settings.getBoolean("sound5",true);
		sounds[6] = settings.getBoolean("sound6",true);
	}
	//---------------------------------------------------------------------
	//	Options on stop  
	//---------------------------------------------------------------------
	@Override
	protected void onStop() {
		// Nothing is saved here; each change was already committed by the touch handler when it
		// was made.
		super.onStop();
		
	}
	//---------------------------------------------------------------------
    //                                 prn
    //---------------------------------------------------------------------
	private static void prn(String s) {
    	System.out.println(s);
    }
	//         getSound(s)
	//---------------------------------------------------------------------
	boolean getSound(int s) {
		// There is no range check, so an s outside 0 to 6 throws ArrayIndexOutOfBoundsException.
		return sounds[s];
	}
	
	//---------------------------------------------------------------------------------------------
	//                                       class ViewOptions				
	//---------------------------------------------------------------------------------------------
	class ViewOptions extends View {

		private Paint redPaint, blackPaint, silverPaint, grayPaint;
		
		public ViewOptions(Context context) {
			super(context);
			//---------------------------------------------------------------------
			//  Specify Painter attributes
			//---------------------------------------------------------------------

			width = MainActivity.getWidth();
			// Assigns the outer class's static width and height, so the hit tests use the same
			// values as drawing.
			height = MainActivity.getHeight();		
			redPaint = new Paint();
			redPaint.setColor(Color.RED);
			redPaint.setAntiAlias(true);
			//text size = 0.04 of height
			redPaint.setTextSize(0.04f*height);
			blackPaint = new Paint();
			blackPaint.setColor(Color.BLACK);
			blackPaint.setAntiAlias(true);
			//text size = 0.03 of height
			blackPaint.setTextSize(0.03f*height);
			silverPaint = new Paint();
			silverPaint.setColor(Color.LTGRAY);
			silverPaint.setAntiAlias(true);
			grayPaint = new Paint();
			grayPaint.setARGB(255, 170, 170, 170);
			grayPaint.setAntiAlias(true);
		}
		//---------------------------------------------------------------------------------------------
		//                                       onDraw				
		//---------------------------------------------------------------------------------------------
		protected void onDraw(Canvas canvas) {
			
			//  Draw option menu frame with menu items sized
			//	relative to height and width
			canvas.drawRect(0.0f,0.0f,width*1.0f,0.08f*height,blackPaint);
			// The top bar takes 8% of the height, and each tab box spans 30% of the width, close
			// to the touch bands tested for Menu and Exit.
			canvas.drawRect(0.02f*width,0.015f*height,0.32f*width,0.065f*height,silverPaint);
			canvas.drawRect(0.35f*width,0.015f*height,0.65f*width,0.065f*height,grayPaint);
			canvas.drawRect(0.68f*width,0.015f*height,0.98f*width,0.065f*height,silverPaint);
		 	canvas.drawText("Menu", 0.090f*width, 0.053f*height, redPaint);
		 	canvas.drawText("Options", 0.395f*width, 0.053f*height, redPaint);
		 	canvas.drawText("Exit", 0.776f*width, 0.053f*height, redPaint);
			canvas.drawRect(0.0f,0.08f*height,width*1.0f,height*1.0f,redPaint);
			canvas.drawText("Sound Options", 0.03f*width, 0.140f*height, blackPaint);
			canvas.drawText("Score Options", 0.03f*width, 0.850f*height, blackPaint);
			//   Draw all option labels and toggle rectangles
			canvas.drawText("Launch of Balls --------------------", width*0.07f, 0.230f*height, blackPaint);
		 	canvas.drawText("Collisions with Target Ball ---", width*0.07f, 0.320f*height, blackPaint);
		 	canvas.drawText("Collisions between Steel Balls", width*0.07f, 0.410f*height, blackPaint);
		 	canvas.drawText("Encouragements - Hit Target", width*0.07f, 0.500f*height, blackPaint);
		 	canvas.drawText("Score after 5 Points Each ----", width*0.07f, 0.590f*height, blackPaint);
		 	canvas.drawText("End of Game Sounds ------------", width*0.07f, 0.680f*height, blackPaint);
		  	canvas.drawText("Points Scored -----------------------", width*0.07f, 0.770f*height, blackPaint);
			// The reset box spans 0.10 to 0.90 of the width and 0.88 to 0.95 of the height, the
			// same bounds the touch handler tests.
			canvas.drawRect(0.1f*width,0.88f*height,0.90f*width,0.95f*height,grayPaint);
		  	canvas.drawText("Reset All Levels and High Scores", 0.17f*width, 0.92f*height, blackPaint);
			canvas.drawRect(0.76f*width,0.2f*height,0.96f*width,0.24f*height,grayPaint);
			canvas.drawRect(0.76f*width,0.29f*height,0.96f*width,0.33f*height,grayPaint);
			canvas.drawRect(0.76f*width,0.38f*height,0.96f*width,0.42f*height,grayPaint);
			canvas.drawRect(0.76f*width,0.47f*height,0.96f*width,0.51f*height,grayPaint);
			canvas.drawRect(0.76f*width,0.56f*height,0.96f*width,0.6f*height,grayPaint);
			canvas.drawRect(0.76f*width,0.65f*height,0.96f*width,0.69f*height,grayPaint);
			canvas.drawRect(0.76f*width,0.74f*height,0.96f*width,0.78f*height,grayPaint);
			//---------------------------------------------------------------------------------------------
			//  Mark settings option changes
			//---------------------------------------------------------------------------------------------
			if(sounds[0] == true)
				canvas.drawText("On", 0.82f*width, 0.230f*height, blackPaint);
			// Of each pair of tests, exactly one matches, so each row draws either On or Off at
			// 0.82 of the width.
			if(sounds[0] == false)
				canvas.drawText("Off", 0.82f*width, 0.230f*height, blackPaint);
			 
			if(sounds[1] == true)
				canvas.drawText("On", 0.82f*width, 0.320f*height, blackPaint);
			if(sounds[1] == false)
				canvas.drawText("Off", 0.82f*width, 0.320f*height, blackPaint);

			if(sounds[2] == true)
				canvas.drawText("On", 0.82f*width, 0.410f*height, blackPaint);
			if(sounds[2] == false)
				canvas.drawText("Off", 0.82f*width, 0.410f*height, blackPaint);

			if(sounds[3] == true)
				canvas.drawText("On", 0.82f*width, 0.50f*height, blackPaint);
			if(sounds[3] == false)
				canvas.drawText("Off", 0.82f*width, 0.50f*height, blackPaint);

			if(sounds[4] == true)
				canvas.drawText("On", 0.82f*width, 0.590f*height, blackPaint);
			if(sounds[4] == false)
				canvas.drawText("Off", 0.82f*width, 0.590f*height, blackPaint);

			if(sounds[5] == true)
				canvas.drawText("On", 0.82f*width, 0.680f*height, blackPaint);
			if(sounds[5] == false)
				canvas.drawText("Off", 0.82f*width, 0.680f*height, blackPaint);

			if(sounds[6] == true)
				canvas.drawText("On", 0.82f*width, 0.770f*height, blackPaint);
			if(sounds[6] == false)
				canvas.drawText("Off", 0.82f*width, 0.770f*height, blackPaint);
			// Calling invalidate from onDraw schedules another draw, so the view redraws
			// continuously; the touch handler never invalidates, and this loop is what displays a
			// toggled flag.
			invalidate();
		}

		//---------------------------------------------------------------------
		//	.onTouchEvent
		//---------------------------------------------------------------------
		@Override 
		public boolean onTouchEvent (MotionEvent event) { 

			// getAction is compared whole, so only the first finger going down matches
			// ACTION_DOWN; every other action skips the switch but still returns true.
			final int eventaction = event.getAction();
			final int X = (int)event.getX();
			final int Y = (int)event.getY();

			switch (eventaction ) { 

			case MotionEvent.ACTION_DOWN:
				// Touch Menu bar to return to main menu
				if((X > 0.010f*width) && (X < 0.320f*width) && 
				   (Y > 0.010f*height) && (Y < 0.080f*height)) { 
					// Calling finish after startActivity removes Options from the back stack. The
					// later ifs still run for this touch, but none of their bands overlaps this
					// one.
					Intent intentMenu = new Intent(Options.this, MainActivity.class); 
					startActivity(intentMenu ); 
 					finish();
				}
				//---------------------------------------------------------------------
				//  Touch exit button to go to the home screen and close options
				//---------------------------------------------------------------------
				if((X > 0.690f*width) && (X < 0.990f*width) && 
				   (Y > 0.010f*height) && (Y < 0.080f*height)) {
					// A home intent with NEW_TASK brings up the launcher, and finish then closes
					// Options.
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();
				}
				//---------------------------------------------------------------------------------------------
				// Touch Option selections to set sound options
				//---------------------------------------------------------------------------------------------  
 				if((X > width*0.75f)&&(Y > 0.19f*height)&&(X < width*0.97f)&&(Y < 0.25f*height)) { 
					if(sounds[0] == false) {  // toggle in false position
						sounds[0] = true;
					}
					else
						sounds[0] = false;
					editor.putBoolean("sound0",sounds[0]);
					// commit writes synchronously, so the new flag is stored before the handler
					// continues.
					editor.commit();
				}
 				if((X > width*0.75f)&&(Y > 0.28f*height)&&(X < width*0.97f)&&(Y < 0.34f*height)) { 
					if(sounds[1] == false) {  // toggle in false position
						sounds[1] = true;
					}
					else
						sounds[1] = false;
					editor.putBoolean("sound1",sounds[1]);
					editor.commit();
				}
 				if((X > width*0.75f)&&(Y > 0.37f*height)&&(X < width*0.97f)&&(Y < 0.43f*height)) { 
					if(sounds[2] == false) {  // toggle in false position
						sounds[2] = true;
					}
					else
						sounds[2] = false;
					editor.putBoolean("sound2",sounds[2]);
					editor.commit();
				}
				if((X > width*0.75f)&&(Y > 0.46f*height)&&(X < width*0.97f)&&(Y < 0.52f*height)) { 
					if(sounds[3] == false) {  // toggle in false position
						sounds[3] = true;
					}
					else
						sounds[3] = false;
					editor.putBoolean("sound3",sounds[3]);
					editor.commit();
				}
				if((X > width*0.75f)&&(Y > 0.55f*height)&&(X < width*0.97f)&&(Y < 0.61f*height)) { 
					if(sounds[4] == false) {  // toggle in false position
						sounds[4] = true;
					}
					else
						sounds[4] = false;
					editor.putBoolean("sound4",sounds[4]);
					editor.commit();
				}
				if((X > width*0.75f)&&(Y > 0.64f*height)&&(X < width*0.97f)&&(Y < 0.70f*height)) { 
					if(sounds[5] == false) {  // toggle in false position
						sounds[5] = true;
					}
					else
						sounds[5] = false;
					editor.putBoolean("sound5",sounds[5]);
					editor.commit();
				}
				if((X > width*0.75f)&&(Y > 0.73f*height)&&(X < width*0.97f)&&(Y < 0.79f*height)) { 
					if(sounds[6] == false) {  // toggle in false position
						sounds[6] = true;
					}
					else
						sounds[6] = false;
					editor.putBoolean("sound6",sounds[6]);
					editor.commit();
				}
				//---------------------------------------------------------------------------------------------
				//                             reset all levels and high scores
				//---------------------------------------------------------------------------------------------  
				if((X > width*0.1f)&&(Y > 0.88f*height)&&(X < width*0.90f)&&(Y < 0.95f*height)) {  
					//---------------------------------------------------------------------
					//  reset high scores
					//---------------------------------------------------------------------  
					for(i = 0; i < 3; i ++) {
						// Play's high score table is walked as 3 by 8, with each entry set to -10
						// and stored under a key of i then j, so entry [2][7] becomes "27". Both
						// indexes stay single digits, so no two keys collide.
						for(j = 0; j < 8; j ++) {
							Play.highScore[i][j] = -10;
							editorOptionsPlay.putInt(Integer.toString(i) + Integer.toString(j), 
													 Play.highScore[i][j]);
							editorOptionsPlay.commit();
						}
					}
					//---------------------------------------------------------------------
					//  reset levels and choices
					//---------------------------------------------------------------------  
					for(i = 0; i < 3; i ++) {
						// Both the in-memory arrays and the stored keys levelKey0 to levelKey2 and
						// choiceKey0 to choiceKey2 are set to 1, matching whichever source
						// MainActivity reads.
						MainActivity.choice[i] = 1;
						MainActivity.level[i] = 1;
						editorOptionsMain.putInt("levelKey" + 
												Integer.toString(i), MainActivity.level[i]);
						editorOptionsMain.commit();
						
						editorOptionsMain.putInt("choiceKey" + 
								 				Integer.toString(i), MainActivity.choice[i]);
						editorOptionsMain.commit();
	 				}
					//---------------------------------------------------------------------
					//  Exit
					//---------------------------------------------------------------------  
					Intent intentMenu = new Intent(Options.this, MainActivity.class); 
					// After a reset, the main menu is reopened and Options is closed, as with the
					// Menu tab.
					startActivity(intentMenu ); 
					finish();
				}
				break;
			}			
			// Returning true for every action claims the whole gesture, so this view keeps
			// receiving its events.
			return true; 
		 }
	}
}
