/*
 * Shows the game's start menu as one custom view that paints every element as a fraction of the
 * screen size and maps taps back to matching fractional regions. onCreate records the display size
 * and loads the saved mode, the unlocked level per mode and the chosen level per mode into static
 * fields, then builds the view. On the first creation in the process it also fills Play's
 * high-score table and Options' sound flags from their own preference files. The view's onDraw
 * reads those statics on every frame and schedules the next frame itself. Its onTouchEvent changes
 * them, commits them to the "Pref0" file and starts the Options, Instructions, Play or table-game
 * screen, or the home screen.
 */
package com.tornevia.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Most state is static, so it outlives a single instance of the activity and stays readable from
 * the rest of the package through the fields and the getWidth/getHeight accessors.
 */
public class MainActivity extends Activity
{

	    /**
	     * Display size in pixels, captured in onCreate before the view is built; every rectangle,
	     * text position and text size in MainView is a fraction of these, e.g. on a 1080 x 1920
	     * screen the top bar ends at 0.08 * 1920 = 153.6 px. Both stay 0 until the first onCreate
	     * runs.
	     */
	    static int width, height;
	    /**
	     * Becomes true when Play is tapped, which switches the play box to gray with "Loading..."
	     * text; onCreate resets it to false for every new instance.
	     */
	    static boolean playVisible;
	    /**
	     * Starts true when the class loads and is cleared by the first onCreate; being static, it
	     * stays false for every later instance while the process lives.
	     */
	    static boolean newLaunch = true;
	    /**
	     * Name of the preference file holding modeKey, levelKeyN and choiceKeyN, where N is the
	     * mode digit 0 to 2.
	     */
	    public static final String PREFS = "Pref0";
	    /**
	     * mode indexes level and choice, which have three slots, so it must stay in 0..2 or onDraw
	     * throws on level[mode]; i and j are the loop counters used by onCreate.
	     */
	    static int mode,i,j;  // 0 - Paused, 1 - Classic, 2 - Rapid.
	    /**
	     * Chosen level index 0..7 for each mode, shown as the black dot and as label index + 1;
	     * onTouchEvent only moves it to a box at or below level[mode].
	     */
	    static int[] choice = new int[3];
	    /**
	     * Highest unlocked level index for each mode; boxes 0 through level[m] are painted green.
	     * This class only reads it from preferences and never raises it.
	     */
	    static int[] level = new int[3];
	    /**
	     * Handle on the "Pref0" file plus the one editor reused by every tap in onTouchEvent; both
	     * are set in onCreate before the view exists, so a tap never finds them null.
	     */
	    SharedPreferences settings;
	    SharedPreferences.Editor editor;
	    /**
	     * These handles on the Options and Play preference files are assigned only inside the
	     * newLaunch block of onCreate, so on later instances they stay null and only the static
	     * tables they filled remain.
	     */
	    SharedPreferences settingsMainOptions;
	    SharedPreferences.Editor editorMainOptions;
	    SharedPreferences settingsMainPlay;
	    SharedPreferences.Editor editorMainPlay;
	    /**
	     * An inner, non-static class, so its touch handler can call startActivity and finish and
	     * use the outer editor. Layout comes from the static fields rather than the view's own
	     * size; an unqualified getWidth() in here would call View's method, not
	     * MainActivity.getWidth().
	     */
	    class MainView extends View               // Menu screen, drawn in onDraw and handled in onTouchEvent
        {
	        private Paint darkGreenPaint = new Paint();
	        private Paint lightSalmonPaint;
	        /**
	         * Text sizes are fractions of the screen height: 0.07, 0.03, 0.04, 0.05 and 0.02 for
	         * blackPaint0 to blackPaint4, so on a 1920 px tall screen blackPaint0 draws 134.4 px
	         * text. Those five and bluePaint are centered on their x; redPaint and blackPaint keep
	         * the default left alignment.
	         */
	        private Paint blackPaint0, blackPaint1, blackPaint2,  //Most used paints
	 	        blackPaint3, blackPaint4, redPaint, blackPaint, bluePaint, silverPaint,
	 	        grayPaint, lightGreenPaint;
	 	            
	        /**
	         * Builds all paints once. It reads MainActivity.height, so it must run after onCreate
	         * has stored the display size, or every text size would be 0.
	         */
	        public MainView(Context context) 
	        {
	           super(context);
	            
	            // create darkGreen Paint
	            darkGreenPaint.setAntiAlias(true);
	            darkGreenPaint.setColor(Color.argb(255,255,0,50));  
	            // create lightSalmon Paint
	            lightSalmonPaint = new Paint();
	            lightSalmonPaint.setAntiAlias(true);
	            lightSalmonPaint.setColor(Color.argb(255,238,160,122));
	            
	        // create Paint black
	        blackPaint0 = new Paint();
	        blackPaint0.setAntiAlias(true);
	        blackPaint0.setColor(Color.BLACK);
	    	blackPaint0.setTextSize(0.07f * MainActivity.height);
	    	blackPaint0.setTextAlign(Paint.Align.CENTER);
	    	
	    	blackPaint1 = new Paint();
	        blackPaint1.setAntiAlias(true);
	        blackPaint1.setColor(Color.BLACK);
	    	blackPaint1.setTextSize(0.03f * MainActivity.height);
	    	blackPaint1.setTextAlign(Paint.Align.CENTER);
	    	
	    	
	    	blackPaint2= new Paint();
	        blackPaint2.setAntiAlias(true);
	        blackPaint2.setColor(Color.BLACK);
	        blackPaint2.setTextSize(0.04f * MainActivity.height);
	    	blackPaint2.setTextAlign(Paint.Align.CENTER);
	    	
	    	blackPaint3= new Paint();
	        blackPaint3.setAntiAlias(true);
	        blackPaint3.setColor(Color.BLACK);
	    	blackPaint3.setTextSize(0.05f * MainActivity.height);
	    	blackPaint3.setTextAlign(Paint.Align.CENTER);
	    	
	    	blackPaint4= new Paint();
	        blackPaint4.setAntiAlias(true);
	        blackPaint4.setColor(Color.BLACK);
	    	blackPaint4.setTextSize(0.02f * MainActivity.height);
	    	blackPaint4.setTextAlign(Paint.Align.CENTER);
	    	
	    	
	    	// create Paint red
	        redPaint = new Paint();
	        // Left-aligned, so a label drawn with it starts at its x instead of centering there;
	        // it also fills the background and the locked level boxes.
	        redPaint.setColor(Color.RED);
	        redPaint.setAntiAlias(true);
	        redPaint.setTextSize(0.04f * MainActivity.height);
	        
	        // create Paint black
	        blackPaint = new Paint();
	        blackPaint.setColor(Color.BLACK);
	        blackPaint.setAntiAlias(true);
	        blackPaint.setTextSize(0.03f * MainActivity.height);
	        
	        // create Paint blue
	        bluePaint = new Paint();
	        bluePaint.setColor(Color.BLUE);
	        bluePaint.setAntiAlias(true);
	    	bluePaint.setTextSize(0.08f * MainActivity.height);
	    	bluePaint.setTextAlign(Paint.Align.CENTER);
	    	
	        
	        // create Paint silver
	        silverPaint = new Paint();
	        silverPaint.setColor(Color.LTGRAY);
	        silverPaint.setAntiAlias(true);
	        
	        // create Paint gray
	        grayPaint = new Paint();
	        // Medium gray (170, 170, 170), darker than the LTGRAY silverPaint; it fills the Menu
	        // button and the play box while playVisible is true.
	        grayPaint.setARGB(255, 170, 170, 170);
	        grayPaint.setAntiAlias(true);
	        
	        // create Paint lightGreen
	        lightGreenPaint = new Paint();
	        // Green for the current mode box and the unlocked level boxes.
	        lightGreenPaint.setARGB(255, 0, 176, 0);
	        lightGreenPaint.setAntiAlias(true);
	        
	        
	        
	 	    
	        }  // end MainView method
	        
	        
	        /**
	         * Repaints the whole menu from the static state in painter's order: later drawRect and
	         * drawText calls cover earlier ones, so the red background goes down before the boxes
	         * and labels, and the green unlocked boxes go over the red locked ones. Nothing is
	         * cached between frames, so a change to mode, choice or playVisible appears on the
	         * next call.
	         */
	        @Override
	        protected void onDraw(Canvas canvas)    // onDraw method
	        {
	                                      
	        	// Draw top of screen black box
	        	canvas.drawRect(0, 0, MainActivity.width, MainActivity.height * .08f, blackPaint);
	        	
	        	// Draw Menu button
	        	canvas.drawRect(MainActivity.width * .02f, MainActivity.height * .015f, MainActivity.width * .32f, MainActivity.height * .065f, grayPaint);
	        	// Draw Options Button
	        	canvas.drawRect(MainActivity.width * .35f, MainActivity.height * .015f, MainActivity.width * .65f, MainActivity.height * .065f, silverPaint);
	        	// Draw Exit button
	        	canvas.drawRect(MainActivity.width * .68f, MainActivity.height * .015f, MainActivity.width * .98f, MainActivity.height * .065f, silverPaint);
	        	
	        	// Draw buttons text
	        	canvas.drawText("Menu", .09f * MainActivity.width, .053f * MainActivity.height, redPaint);
	        	// Each x here is where a label starts, because redPaint is left-aligned: on a 1080
	        	// px wide screen "Options" begins at 426.6 px inside the button spanning 378 to
	        	// 702 px.
	        	canvas.drawText("Options", .395f * MainActivity.width, .053f * MainActivity.height, redPaint);
	        	canvas.drawText("Exit", .776f * MainActivity.width, .053f * MainActivity.height, redPaint);
	        	
	        	
	        	  //drawRect(float left, float top, float right, float bottom, Paint paint)
	        	// Draw background rectangle below the top bar
	        	canvas.drawRect
	        	(0.0f * MainActivity.width, 0.08f * MainActivity.height,
	        	 1.0f * MainActivity.width, 1.0f * MainActivity.height, redPaint);
	        	
	        	// bluePaint is centered, so width / 2 puts the title in the middle; y is the text
	        	// baseline at 17% of the height.
	        	canvas.drawText("Tornevia Menu", MainActivity.width / 2.0f, MainActivity.height * .17f, bluePaint);
	        	
	        	//Draw Instructions Box
	        	canvas.drawRect
	        	( MainActivity.width * .05f, MainActivity.height * .21f,  
		        	  MainActivity.width * .95f, MainActivity.height * .28f, silverPaint);
	        	// Draw Instructions text
	        	canvas.drawText("Instructions", MainActivity.width / 2.0f, MainActivity.height * .27f, blackPaint0);
	        	
	        	
	        	//Draw Play Box
	        	if (!MainActivity.playVisible){
	        	// The play box and its label take one of two styles from playVisible: silver with
	        	// "Play" before a tap, gray with "Loading..." after it.
	        	canvas.drawRect
	        	( MainActivity.width * .05f, MainActivity.height * .72f,  
		        	  MainActivity.width * .95f, MainActivity.height * .82f, silverPaint);}
	        	if (MainActivity.playVisible){
		        	canvas.drawRect
		        	( MainActivity.width * .05f, MainActivity.height * .72f,  
			        	  MainActivity.width * .95f, MainActivity.height * .82f, grayPaint);}
	        	// Draw Play text
	        	if (!MainActivity.playVisible){
	        	canvas.drawText("Play", MainActivity.width / 2.0f, MainActivity.height * .79f, blackPaint0);}
	        	if (MainActivity.playVisible){
		        canvas.drawText("Loading...", MainActivity.width / 2.0f, MainActivity.height * .79f, blackPaint0);}
	        	
	        	
	        	//Draw Physical Game Box
	        	canvas.drawRect
	        	( MainActivity.width * .05f, MainActivity.height * .84f,  
	        	  MainActivity.width * .95f, MainActivity.height * .91f, silverPaint);
	        	// Draw Table Game Site text
	        	canvas.drawText("Table Game Site", MainActivity.width / 2.0f, MainActivity.height * .89f, blackPaint3);
	        	
	        	
	        	// Draw Level Selection Box Text
	        	canvas.drawText("Select Level - Among Green", MainActivity.width / 2.0f, MainActivity.height * .52f, blackPaint2);
	        	
	        	
	        	
	        	
	        	// Draw Play Mode Selection Box Text
	        	canvas.drawText("Set the Mode of Play", MainActivity.width / 2.0f, MainActivity.height * .35f, blackPaint2);
	        	
	        	// Draw Play Mode Selection Boxes
	        	//drawRect(float left, float top, float right, float bottom, Paint paint)
	        	//Draw Selected Mode Light Green Box
	        	if (MainActivity.mode == 0){
	        	// Each mode row has three boxes: the box for the current mode is green and the
	        	// other two silver, and for mode 0, 1 or 2 exactly one of the three groups of
	        	// tests matches.
	        	canvas.drawRect
	        	(MainActivity.width * .05f, 0.38f * MainActivity.height,
	        	  MainActivity.width * .35f, 0.45f * MainActivity.height, lightGreenPaint);}
	        	if (MainActivity.mode == 0){
		        	canvas.drawRect
		        	(MainActivity.width * .37f, 0.38f * MainActivity.height,
		        	  MainActivity.width * .65f, 0.45f * MainActivity.height, silverPaint);}
	        	if (MainActivity.mode == 0){
		        	canvas.drawRect
		        	(0.67f * MainActivity.width, 0.38f * MainActivity.height,
		        	  MainActivity.width * .95f, 0.45f * MainActivity.height, silverPaint);}
	        	
	        	// Same layout as the group above with the green box moved to the middle (Classic).
	        	if (MainActivity.mode == 1){
		        	canvas.drawRect
		        	(MainActivity.width * .05f, 0.38f * MainActivity.height,
		        	  MainActivity.width * .35f, 0.45f * MainActivity.height, silverPaint);}
		        if (MainActivity.mode == 1){
		        	canvas.drawRect
		        	(MainActivity.width * .37f, 0.38f * MainActivity.height,
		        	  MainActivity.width * .65f, 0.45f * MainActivity.height, lightGreenPaint);}
		        if (MainActivity.mode == 1){
		        canvas.drawRect
		        (0.67f * MainActivity.width, 0.38f * MainActivity.height,
		           MainActivity.width * .95f, 0.45f * MainActivity.height, silverPaint);}
		    	
		        // Same layout with the green box on the right (Rapid).
		        if (MainActivity.mode == 2){
		        	canvas.drawRect
		        	(MainActivity.width * .05f, 0.38f * MainActivity.height,
		        	  MainActivity.width * .35f, 0.45f * MainActivity.height, silverPaint);}
		        if (MainActivity.mode == 2){
		        	canvas.drawRect
		        	(MainActivity.width * .37f, 0.38f * MainActivity.height,
		        	  MainActivity.width * .65f, 0.45f * MainActivity.height, silverPaint);}
		        if (MainActivity.mode == 2){
		        	canvas.drawRect
		        	(0.67f * MainActivity.width, 0.38f * MainActivity.height,
		        	  MainActivity.width * .95f, 0.45f * MainActivity.height, lightGreenPaint);}
		    	
	        	
	        	  //Draw boxes for Level Selection
	        	//  Box shadow
	        	canvas.drawRect
	        	(MainActivity.width * .05f, 0.58f * MainActivity.height,
	        	  MainActivity.width * .95f, 0.68f * MainActivity.height, silverPaint);
	        	  // Draw selectors for each level choice;
	        	//0
	        	canvas.drawRect
	        	(MainActivity.width * .07f, 0.59f * MainActivity.height,
	        	 MainActivity.width * .16f, 0.67f * MainActivity.height, redPaint);
	        	//1
	        	canvas.drawRect
	        	(MainActivity.width * .18f, 0.59f * MainActivity.height,
	        	  MainActivity.width * .27f, 0.67f * MainActivity.height, redPaint);
	        	//2
	        	canvas.drawRect
	        	(MainActivity.width * .29f, 0.59f * MainActivity.height,
	        	  0.38f * MainActivity.width, 0.67f * MainActivity.height, redPaint);
	        	//3
	        	canvas.drawRect
	        	(MainActivity.width * .4f, 0.59f * MainActivity.height,
	        	  MainActivity.width * .49f, 0.67f * MainActivity.height, redPaint);
	        	//4
	        	canvas.drawRect
	        	(MainActivity.width * .51f, 0.59f * MainActivity.height,
	        	  MainActivity.width * .6f, 0.67f * MainActivity.height, redPaint);
	        	//5
	        	canvas.drawRect
	        	(MainActivity.width * .62f, 0.59f * MainActivity.height,
	        	  MainActivity.width * .71f, 0.67f * MainActivity.height, redPaint);
	        	//6
	        	canvas.drawRect
	        	(MainActivity.width * .73f, 0.59f * MainActivity.height,
	        	  MainActivity.width * .82f, 0.67f * MainActivity.height, redPaint);
	        	//7
	        	canvas.drawRect
	        	(MainActivity.width * .84f, 0.59f * MainActivity.height,
	        	  MainActivity.width * .93f, 0.67f * MainActivity.height, redPaint);
	        	
	        	
	        	  // Draw Selection boxes with available levels;
	        	//0
	        	 if (MainActivity.level[MainActivity.mode] >= 0){ 
	        		 // Every level box was first painted red; boxes 0 through level[mode] are now
	        		 // repainted green. For example, level[mode] = 3 turns the boxes labelled 1 to
	        		 // 4 green and leaves 5 to 8 red. Box 0 is green for any level[mode] that is
	        		 // not negative, including the stored default 0.
	        		 canvas.drawRect
	        	 	(MainActivity.width * .07f, 0.59f * MainActivity.height,
	        	 	 MainActivity.width * .16f, 0.67f * MainActivity.height, lightGreenPaint);}
	        	 //1
	        	 if (MainActivity.level[MainActivity.mode] >= 1){
	        		 canvas.drawRect
	        	 	(MainActivity.width * .18f, 0.59f * MainActivity.height,
	        	 	 MainActivity.width * .27f, 0.67f * MainActivity.height, lightGreenPaint);}
	        	 //2
	        	 if (MainActivity.level[MainActivity.mode] >= 2){
	        		 canvas.drawRect
	        	 	(MainActivity.width * .29f, 0.59f * MainActivity.height,
	        	 	 0.38f * MainActivity.width, 0.67f * MainActivity.height, lightGreenPaint);}
		        //3
	        	 if (MainActivity.level[MainActivity.mode] >= 3){
		        	 canvas.drawRect
		        	(MainActivity.width * .4f, 0.59f * MainActivity.height,
		        	  MainActivity.width * .49f, 0.67f * MainActivity.height, lightGreenPaint);}
	        	 //4
	        	 if (MainActivity.level[MainActivity.mode] >= 4){
		        	 canvas.drawRect
		        	(MainActivity.width * .51f, 0.59f * MainActivity.height,
		        	  MainActivity.width * .6f, 0.67f * MainActivity.height, lightGreenPaint);}
	        	 //5
	        	 if (MainActivity.level[MainActivity.mode] >= 5){
		        	 canvas.drawRect
		        	(MainActivity.width * .62f, 0.59f * MainActivity.height,
		        	  MainActivity.width * .71f, 0.67f * MainActivity.height, lightGreenPaint);}
	        	 //6
	        	 if (MainActivity.level[MainActivity.mode] >= 6){
		        	 canvas.drawRect
		        	(MainActivity.width * .73f, 0.59f * MainActivity.height,
		        	  MainActivity.width * .82f, 0.67f * MainActivity.height, lightGreenPaint);}
	        	 //7
	        	 
	        	 if (MainActivity.level[MainActivity.mode] >= 7){
		        	 // Box k spans 0.07 + 0.11k to 0.16 + 0.11k of the width, e.g. box 7 runs from
		        	 // 0.84 to 0.93.
		        	 canvas.drawRect
		        	(MainActivity.width * .84f, 0.59f * MainActivity.height,
		        	  MainActivity.width * .93f, 0.67f * MainActivity.height, lightGreenPaint);}
	        	 
	        	 // Document method logic drawCircle (float cx, float cy, float radius, Paint paint)
	        	 
	        	 // Draw circle at level of choice 
	        	 //0
	        	 if (MainActivity.choice[MainActivity.mode] == 0){  
	        		 // The dot marks choice[mode] near the top of its box. Its center x is 0.115 +
	        		 // 0.11k of the width, the box midpoint (k = 3 gives 0.445), and its radius is
	        		 // 1% of the height. A choice outside 0..7 draws no dot.
	        		 canvas.drawCircle
	        			(MainActivity.width * .115f, 0.605f * MainActivity.height,
	        			  0.01f * MainActivity.height, blackPaint);  // draw circle
	        	 }
	        	//1    
	        	 if (MainActivity.choice[MainActivity.mode] == 1){
	        		 canvas.drawCircle
	        			(MainActivity.width * .225f, 0.605f * MainActivity.height,
	        			  0.01f * MainActivity.height, blackPaint);  // draw circle
	        	 }
	        	//2    
	        	 if (MainActivity.choice[MainActivity.mode] == 2){ 
	        		 canvas.drawCircle
	        			(MainActivity.width * .335f, 0.605f * MainActivity.height,
	        			  0.01f * MainActivity.height, blackPaint);  // draw circle
	        	 }
	        	//3
	        	 if (MainActivity.choice[MainActivity.mode] == 3){
	        		 canvas.drawCircle
	        			(MainActivity.width * .445f, 0.605f * MainActivity.height,
	        			  0.01f * MainActivity.height, blackPaint);  // draw circle
	        	 }
	        	//4    
	        	 if (MainActivity.choice[MainActivity.mode] == 4){
	        		 canvas.drawCircle
	        			(MainActivity.width * .555f, 0.605f * MainActivity.height,
	        			  0.01f * MainActivity.height, blackPaint);  // draw circle
	        	 }
	        	//5    
	        	 if (MainActivity.choice[MainActivity.mode] == 5){
	        		 canvas.drawCircle
	        			(MainActivity.width * .665f, 0.605f * MainActivity.height,
	        			  0.01f * MainActivity.height, blackPaint);  // draw circle
	        	 }
	        	//6    
	        	 if (MainActivity.choice[MainActivity.mode] == 6){
	        		 canvas.drawCircle
	        			(MainActivity.width * .775f, 0.605f * MainActivity.height,
	        			  0.01f * MainActivity.height, blackPaint);  // draw circle
	        	 }
	        	//7    
	        	 if (MainActivity.choice[MainActivity.mode] == 7){
	        		 canvas.drawCircle
	        			(MainActivity.width * .885f, 0.605f * MainActivity.height,
	        			  0.01f * MainActivity.height, blackPaint);  // draw circle
	        	 }
	        	 
	        	
	        	
	        	// Draw difficulty text under select box
	        	canvas.drawText("Easier", .14f * MainActivity.width, MainActivity.height * .56f, blackPaint1);
	        	// The two hints sit over the ends of the level row, left box first.
	        	canvas.drawText("Harder", .84f * MainActivity.width, MainActivity.height * .56f, blackPaint1);
	        	
	        	
	        	// Draw play mode text
	        	// Method logic drawText (String text, float x, float y, Paint paint)
	        	canvas.drawText("Paused", MainActivity.width / 5.0f, MainActivity.height * .43f, blackPaint3);
	        	// blackPaint3 is centered, so each x is the midpoint of its mode box, e.g. Classic
	        	// at 0.51 for the box from 0.37 to 0.65 and Paused at 0.2 for 0.05 to 0.35.
	        	canvas.drawText("Classic", .51f * MainActivity.width, MainActivity.height * .43f, blackPaint3);
	        	canvas.drawText("Rapid", .81f * MainActivity.width, MainActivity.height * .43f, blackPaint3);
	        	
	        	// Draw numbers in boxes; Method logic drawText (String text, float x, float y, Paint paint)
	        	canvas.drawText("1", .115f * MainActivity.width, MainActivity.height * .66f, blackPaint3);
	        	// Labels show index + 1, so level index 0 reads "1"; they share the dot's x, so
	        	// each number sits centered below its dot.
	        	canvas.drawText("2", .225f * MainActivity.width, MainActivity.height * .66f, blackPaint3);
	        	canvas.drawText("3", .335f * MainActivity.width, MainActivity.height * .66f, blackPaint3);
	        	canvas.drawText("4", .445f * MainActivity.width, MainActivity.height * .66f, blackPaint3);
	        	canvas.drawText("5", .555f * MainActivity.width, MainActivity.height * .66f, blackPaint3);
	        	canvas.drawText("6", .665f * MainActivity.width, MainActivity.height * .66f, blackPaint3);
	        	canvas.drawText("7", .775f * MainActivity.width, MainActivity.height * .66f, blackPaint3);
	        	canvas.drawText("8", .885f * MainActivity.width, MainActivity.height * .66f, blackPaint3);
	        	
	       
	        	
	        	// Draw Trademark and Version text
	        	canvas.drawText("Tornevia Trademark - Example Studio", MainActivity.width / 2.0f, MainActivity.height * .945f, blackPaint4);
	        	canvas.drawText("Version 1.7, Copyright 2014", MainActivity.width / 2.0f, MainActivity.height * .98f, blackPaint1);
	        	
	        	
	        	// Requests another draw as soon as this one ends, so the menu redraws
	        	// continuously; this is why onTouchEvent never calls invalidate after changing
	        	// mode or choice.
	        	invalidate();

	        }// end of onDraw method
	        
	        /**
	         * Acts only on ACTION_DOWN, testing the touch point against fixed fractions of the
	         * screen with strict comparisons, so a point exactly on a boundary matches nothing. No
	         * two regions overlap, so one touch triggers at most one action even though every test
	         * runs without else. Returning true claims the whole gesture, so its later events keep
	         * arriving here.
	         */
	        @Override
	        public boolean onTouchEvent(MotionEvent event) 
	        {
	        	int eventaction = event.getAction(); 
	        	int X = (int)event.getX(); 
	        	int Y = (int)event.getY();  
	        	 switch (eventaction ) 
	        	 { 	 
	        		 	case MotionEvent.ACTION_DOWN: 
	        		 		 
	        		 	 // touch to Options area;
	        		 		if (X > (0.35f * MainActivity.width) && X < (0.65f * MainActivity.width) && 
	        		 			Y > (0.01f * MainActivity.height) && Y < (0.08f * MainActivity.height) ) 
	        		 			
	        		 		{Intent intentOptions = new Intent(MainActivity.this, Options.class);
	        		 		 
							// startActivity and finish() only schedule the switch, so this call
							// goes on running the remaining tests; none of them can match, because
							// no other region overlaps this one.
							startActivity(intentOptions);
							
	        			   // finish() takes the menu off the back stack; if the menu is shown
	        			   // again it is a new instance, whose onCreate rereads Pref0 but skips
	        			   // the newLaunch block.
	        			   finish(); 
	        		 		}
	        		 		
	        		 		
	        		 	// touch to exit area;
	        		 		if (X > (0.69f * MainActivity.width) && X < (0.99f * MainActivity.width) && 
	        		 			Y > (0.01f * MainActivity.height) && Y < (0.08f * MainActivity.height) ) 
	        		 			
	        		 		{
	        		 		
	        		 			
	        		 			 // Exit does not end the process: it brings the home screen to the
	        		 			 // front in a new task and finishes this activity, so static
	        		 			 // fields such as newLaunch and the loaded high scores keep their
	        		 			 // values while the process lives.
	        		 			 Intent startHome = new Intent(Intent.ACTION_MAIN);
	        				        startHome.addCategory(Intent.CATEGORY_HOME);
	        				        startHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        				        startActivity(startHome);
	        			   finish(); 
	        		 		};
	        		 		
	        		
	        		 	// touch to Instructions area;
			        	 if (X > MainActivity.width * .05f && Y > MainActivity.height * .20f && 
			        		 X < MainActivity.width * .95f && Y < MainActivity.height * .29f )	
			           	{
			  	  		
			           		Intent intentInstructions = new Intent(MainActivity.this, Instructions.class);
			           		 
			  				// Started without finish(), so the menu stays beneath Instructions in
			  				// the task.
			  				startActivity(intentInstructions);
			  			
			           	};
			           	// touch to Play area;
	        		 		if (X > MainActivity.width * .05f && Y > MainActivity.height * .74f && 
	        		 			X < MainActivity.width * .95f && Y < MainActivity.height * .82f)	
	        		 		{	 
	        		 			
	        		 			// Set before startActivity so any frame drawn before finish()
	        		 			// takes effect shows the gray "Loading..." box; this hit area
	        		 			// spans 0.74 to 0.82 of the height.
	        		 			MainActivity.playVisible = true;
	        		 			Intent intentPlay = new Intent(MainActivity.this, Play.class);
	        				      
	        					startActivity(intentPlay);
	        					
	        					finish();
	        					
	        		 		};
	        		 		// touch to Physical Game Site area;
		        		 		if (X > MainActivity.width * .05f && Y > MainActivity.height * .84f && 
		        		 			X < MainActivity.width * .95f && Y < MainActivity.height * .91f)	
		        		 		{	 
		        		 		
		        		 			Intent intentPhysicalGame = new Intent(MainActivity.this, PhysicalGame.class);
		        				      
		        					// Also started without finish(), leaving the menu in place
		        					// under it.
		        					startActivity(intentPhysicalGame);
		        					
		        					
		        					
		        		 		};
	        		 		
	        		 // touch to Paused mode area;
	        		 		if (X > MainActivity.width * .05f && Y > .38f * MainActivity.height &&
	        		 			X < MainActivity.width * .35f && Y < 0.45f * MainActivity.height)	
	        		 		{	 
	        		 			
	        		 			// A mode tap stores the new value under modeKey. commit() writes
	        		 			// the file synchronously on this UI thread, so the value is on
	        		 			// disk before the handler returns; onCreate reads it back with
	        		 			// default 1.
	        		 			MainActivity.mode = 0;
	    	        		 	 editor.putInt("modeKey", MainActivity.mode); // Storing integer
	    	        		 	 editor.commit();
	        		 		};
	        		 		
	        		// touch to Classic mode area;
	        		 		if (X > MainActivity.width * .37f && Y > .38f * MainActivity.height &&
	        		 			X < MainActivity.width * .65f && Y < 0.45f * MainActivity.height)	
	        		 		{	 
	        		 			
	        		 			// Same as Paused, storing 1 for the middle box.
	        		 			MainActivity.mode = 1;
	    	        		 	 editor.putInt("modeKey", MainActivity.mode); // Storing integer
	    	        		 	 editor.commit();
	        		 		};
	        		 		
        		// touch to Rapid mode area;
	        		 		if (X > MainActivity.width * .67f && Y > .38f * MainActivity.height &&
	        		 			X < MainActivity.width * .95f && Y < 0.45f * MainActivity.height)	
	        		 		{	 
	        		 			
	        		 			// Same again, storing 2 for the right-hand box.
	        		 			MainActivity.mode = 2;
	        		 			editor.putInt("modeKey", MainActivity.mode); 
		    	        		 	 editor.commit();
	        		 		};	 

	        		// touch to Level selector area: 0 - 7;
	        		 		
	        		// 0	 
	        		 		if (X > MainActivity.width * .06f && Y > .58f * MainActivity.height &&
	        		 			X < MainActivity.width * .17f && Y < .68f * MainActivity.height )	
	        		 		{	 
	        		 		
	        		 		 // A level box takes the choice only if that index is unlocked for the
	        		 		 // current mode, i.e. level[mode] >= k; otherwise the old choice
	        		 		 // stays. The choice is written under choiceKey plus the mode digit
	        		 		 // either way ("choiceKey2" in mode 2), so a tap on a locked box just
	        		 		 // rewrites the unchanged value.
	        		 		 if (MainActivity.level[MainActivity.mode] >= 0){
	        		 			MainActivity.choice[MainActivity.mode] = 0;}
	        		 		 
        		 			editor.putInt("choiceKey" + Integer.toString(MainActivity.mode), MainActivity.choice[MainActivity.mode]);
    	        		 	 editor.commit();
	        		 		
	        		 		};
	        		 		
	        		// 1 	 
	        		 		if (X > MainActivity.width * .17f && Y > .58f * MainActivity.height &&
	        		 			X < MainActivity.width * .28f && Y < .68f * MainActivity.height )	
	        		 		{	 
	        		 			
	    	        		 	 	 // The level hit areas are 0.11 wide and sit edge to edge at
	    	        		 	 	 // 0.06, 0.17, 0.28 and so on up to 0.94, a little wider than
	    	        		 	 	 // the drawn boxes, so a tap in the gap between two boxes
	    	        		 	 	 // still selects one of them.
	    	        		 	 	 if (MainActivity.level[MainActivity.mode] >= 1){
		        		 			MainActivity.choice[MainActivity.mode] = 1;}
		        		 		   
	        		 			editor.putInt("choiceKey" + Integer.toString(MainActivity.mode), MainActivity.choice[MainActivity.mode]);
		    	        		
	    	        		 	 editor.commit();
	        		 			};
	        		 		
	        		
	        		// 2 	 
	        		 		if (X > MainActivity.width * .28f && Y > .58f * MainActivity.height &&
	        		 			X < MainActivity.width * .39f && Y < .68f * MainActivity.height )	
	        		 		{	 
	        		 			
	    	        		 	 	 if (MainActivity.level[MainActivity.mode] >= 2){
		        		 			MainActivity.choice[MainActivity.mode] = 2;}
		        		 		   
	        		 			editor.putInt("choiceKey" + Integer.toString(MainActivity.mode), MainActivity.choice[MainActivity.mode]);
		    	        		
	    	        		 	 editor.commit();
	        		 			};
	        		 		
	        		// 3 	 
	        		 		if (X > MainActivity.width * .39f && Y > .58f * MainActivity.height &&
	        		 			X < MainActivity.width * .5f && Y < .68f * MainActivity.height )	
	        		 		{	 
	        		 			
	    	        		 	 	 if (MainActivity.level[MainActivity.mode] >= 3){
		        		 			MainActivity.choice[MainActivity.mode] = 3;}
		        		 		   
	        		 			editor.putInt("choiceKey" + Integer.toString(MainActivity.mode), MainActivity.choice[MainActivity.mode]);
		    	        		
	    	        		 	 editor.commit();
	        		 			};
	        		
			        // 4 	 
			        		if (X > MainActivity.width * .5f && Y > .58f * MainActivity.height &&
			        			X < MainActivity.width * .61f && Y < .68f * MainActivity.height)   
			        		{	 
			        			
			    	        		// Example: in Classic with level[1] = 3, a tap at x = 0.55 *
			    	        		// width falls in this area, the test 3 >= 4 fails, and
			    	        		// choice[1] keeps its value.
			    	        		if (MainActivity.level[MainActivity.mode] >= 4){
				        		 	MainActivity.choice[MainActivity.mode] = 4;}
				        		   
			        			editor.putInt("choiceKey" + Integer.toString(MainActivity.mode), MainActivity.choice[MainActivity.mode]);
				        		
			    	        		 editor.commit();
			        		};
			        		
			        		
			        // 5 	 
			        		if (X > MainActivity.width * .61f && Y > .58f * MainActivity.height &&
			        			X < MainActivity.width * .72f && Y < .68f * MainActivity.height)   
			        		{	 
			        			
			    	        		 	 	 if (MainActivity.level[MainActivity.mode] >= 5){
				        		 			MainActivity.choice[MainActivity.mode] = 5;}
				        		 		   
			        			editor.putInt("choiceKey" + Integer.toString(MainActivity.mode), MainActivity.choice[MainActivity.mode]);
				        		
			    	        		 	 editor.commit();
			        			};
			        			
			        			
			        		// 6 	 
			        		if (X > MainActivity.width * .72f && Y > .58f * MainActivity.height &&
			        			X < MainActivity.width * .83f && Y < .68f * MainActivity.height)   
			        		{	 
			        			
			    	        		 	 	 if (MainActivity.level[MainActivity.mode] >= 6){
				        		 			MainActivity.choice[MainActivity.mode] = 6;}
				        		 		   
			        			editor.putInt("choiceKey" + Integer.toString(MainActivity.mode), MainActivity.choice[MainActivity.mode]);
				        		
			    	        		 	 editor.commit();
			        			};	
			        			
			        	// 7 	 
			        		if (X > MainActivity.width * .83f && Y > .58f * MainActivity.height &&
			        			X < MainActivity.width * .94f && Y < .68f * MainActivity.height)   
			        		{	 
			        			
			    	        		 	 	 if (MainActivity.level[MainActivity.mode] >= 7){
				        		 			MainActivity.choice[MainActivity.mode] = 7;}
				        		 		   
			        			editor.putInt("choiceKey" + Integer.toString(MainActivity.mode), MainActivity.choice[MainActivity.mode]);
				        		
			    	        		 	 editor.commit();
			        			};
			        			

			        	
	        		    break;
	        		    
        		    	// Lifting the finger does nothing; every action fires on touch down.
        		    	case MotionEvent.ACTION_UP:
        		    	break; 
	        	 
        		    }   
	        	 return true; 
	        	      
	        	    }
	        } // end of MainView
	    
	    /**
	     * Order matters here: window features are set before setContentView, the display size and
	     * saved preferences are loaded before MainView is built, and the other screens' tables are
	     * filled once per process behind newLaunch.
	     */
	    @Override
	    protected void onCreate(Bundle savedInstanceState) // onCreate method
	    {
	        super.onCreate(savedInstanceState);  // call superclass onCreate
	    
	        
	        // request fullscreen
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        // requestWindowFeature must come before setContentView, which Android enforces with an
	        // exception; with FLAG_FULLSCREEN the title and status bars are hidden so the view
	        // covers the display.
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	        WindowManager.LayoutParams.FLAG_FULLSCREEN);
	         
	        // initialize playVisible
	        MainActivity.playVisible = false;  
	        
	        
	        // Get the screen size
	        Display display = getWindowManager().getDefaultDisplay();
	        Point size = new Point();
	        // Display.getSize gives the display size in pixels available to the app, and this
	        // result drives every layout fraction in MainView.
	        display.getSize(size);
	        MainActivity.width = size.x;
	        MainActivity.height = size.y;
	        
	        // Get stored values for current mode, levels and choices.
	        settings = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		 	 // The one editor kept for the view's taps; onCreate itself only reads from the file.
		 	 editor = settings.edit();
	        
		 	// With no saved mode the menu opens in mode 1. Levels and choices default to index 0,
		 	// so on a first run only box 1 is green and it carries the dot.
		 	MainActivity.mode = settings.getInt("modeKey", 1);  // get modeKey
		 	
		 	for (i = 0; i < 3; i++){
		 	// Keys run from "levelKey0" to "levelKey2" and from "choiceKey0" to "choiceKey2"; the
		 	// choice keys match what onTouchEvent writes.
		 	MainActivity.level[i] = settings.getInt("levelKey" + Integer.toString(i), 0);
		 	MainActivity.choice[i] = settings.getInt("choiceKey" + Integer.toString(i), 0);}
		 
	        // Built only after width and height are set, because the constructor derives every
	        // text size from height; at height 0 all text would be drawn at size 0.
	        MainView view = new MainView(this);    // Instantiate MainView
	        setContentView(view);   // set view as content view			
	        // Low profile dims the on-screen navigation controls while the menu is showing.
	        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);  // low profile navigation bar
	        
	        // Runs once per process. Because newLaunch is static, a later instance finds it false
	        // and leaves the values that Play and Options now hold in their static tables as they
	        // are, instead of reloading them from disk.
	        if (newLaunch){
	        	newLaunch = false;
	        
	        	
	        // Access the stored values of high scores for all levels for all modes.
	        settingsMainPlay = getSharedPreferences(Play.PREFS, Context.MODE_PRIVATE);
		 	 editorMainPlay = settingsMainPlay.edit();
		 	// Restore the high Scores
		 	
		 	for (i = 0; i < 3; i++){
	        		for (j = 0; j < 8; j++){
	        			// High scores are keyed by the mode digit followed by the level digit, so
	        			// mode 2, level 5 is "25". Both fit in one digit (i < 3, j < 8), so the 24
	        			// keys are distinct; a missing entry reads as -10.
	        			Play.highScore[i][j] = settingsMainPlay.getInt(Integer.toString(i) + Integer.toString(j), -10);
	        		}
	        		}
	        
	      //Access the stored boolean values for the setting of all sound effects.
	        settingsMainOptions = getSharedPreferences(Options.PREFS, Context.MODE_PRIVATE);
		 	 editorMainOptions = settingsMainOptions.edit();
	        
		 	 for (i = 0; i < 7; i++){
		 	// Seven flags with keys "sound0" to "sound6", each true unless stored otherwise.
		 	Options.sounds[i] = settingsMainOptions.getBoolean("sound" + Integer.toString(i), true);
		 	 }

	    } // End of if (newLaunch)
	        
	        
	} // end method onCreate
	    
	/**
	 * The lifecycle overrides only forward to Activity; nothing needs saving here because the
	 * menu's state lives in static fields and in Pref0, which each tap commits at once.
	 */
	@Override    
    protected void onResume() // onResume method
    {
       super.onResume();  // call superclass onResume
       
       
    } // end method onResume

	@Override
    protected void onPause() // onPause method
    {
       super.onPause();  // call superclass onPause
       
       
    } // end method onPause
    
	@Override
    protected void onStop() // onStop method
    {
       super.onStop();  // call superclass onStop
       
       
    } // end method onStop
    
	@Override
    protected void onRestart() // onRestart method
    {
       super.onRestart();  // call superclass onRestart
       
       
    } // end method onRestart
    
	@Override
    protected void onStart() // onStart method
    {
       super.onStart();  // call superclass onStart
       
       
    } // end method onStart
    
	/**
	 * Nothing is released: the paints belong to the view and every preference write was already
	 * committed.
	 */
	@Override
    protected void onDestroy() // onDestroy method
    {
       super.onDestroy();  // call superclass onDestroy
       
       
    } // end method onDestroy
    
    
    /**
     * Writes a line to standard output, which Android routes to the log under the tag System.out.
     */
    void prn(String s){
		 System.out.println(s); }
		 
	 /**
	  * Static accessors for the size stored in onCreate; they return 0 before the first onCreate.
	  */
	 static int getWidth(){
		 return MainActivity.width; }
	 static int getHeight(){
		 return MainActivity.height; }
	 
	 /**
	  * Back does not call super, so the menu is not finished: the home screen comes to the front
	  * in a new task, and this activity stays in its own task with its state.
	  */
	 @Override
	 public void onBackPressed() {
	     Intent startHome = new Intent(Intent.ACTION_MAIN);
	        startHome.addCategory(Intent.CATEGORY_HOME);
	        startHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(startHome);
	 }
} // End of Main class
