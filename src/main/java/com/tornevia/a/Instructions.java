/*
 * Activity that shows the instruction layout and sizes its two text views in proportion to the
 * square root of the screen height stored on MainActivity, so the text shrinks more gently than
 * the screen does.
 */
package com.tornevia.a;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.widget.TextView;

//***************************************************************************
//								class Instructions
//***************************************************************************
public class Instructions extends Activity {
    
	TextView  textView21;
	TextView  textView22;
	
   	int textSize;

    ActivityManager activityManager;
    int width;
	Canvas canvas;
	Bitmap image33;
	Context context;
    
    @Override public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
 		setContentView(R.layout.instructionxml);
 		
		textView22 = findViewById(R.id.textView22);
		// Square-root scaling against a 1920 reference: a height of 1920 gives 36, and a height of
		// 480 gives 36*sqrt(0.25) = 18. The int cast truncates, and setTextSize treats the value
		// as scaled pixels.
		textSize=(int)(36.0*Math.sqrt(MainActivity.height)/Math.sqrt(1920));
		textView22.setTextSize(textSize);
		
		textView21 = findViewById(R.id.textView21);
		textSize=(int)(36.0*Math.sqrt(MainActivity.height)/Math.sqrt(1920));
		textView21.setTextSize(textSize);
    }
}
