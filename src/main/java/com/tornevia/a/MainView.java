/*
 * Custom view that paints the main menu: a red backdrop over the top 92% of the screen, three
 * silver buttons, and labels for the speed, competition and mode choices. Every coordinate and
 * most text sizes are fractions of the screen width and height, which the constructor reads once
 * from MainActivity into static fields that onDraw uses. The paints are built in the constructor
 * and held statically, so each new MainView rebuilds them for all instances. onDraw only draws,
 * and the class defines no touch handling.
 */
package com.tornevia.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

//**********************************************************************
//								class MainView
//**********************************************************************

public class MainView extends View {
 
	/**
	 * Static, so every MainView shares one set of paints; each constructor call replaces them, and
	 * a draw uses those from the latest construction.
	 */
	private static  Paint redPaint, silverPaint;
	private static  Paint darkGreenPaint, lightSalmonPaint;
	private static  Paint blackPaint, blackPaint1, blackPaint2, blackPaint3;
	private static  Paint blackPaint4, blackPaint5;
	private static  Paint cyanPaint;
	
	/**
	 * Screen size in pixels as returned by MainActivity when the latest MainView was built; every
	 * rectangle and text position in onDraw is a fraction of these.
	 */
	private static int height;
	private static int width;

 	public MainView(Context context) {
		super(context);
		
		height = MainActivity.getHeight();
		width = MainActivity.getWidth();
		// prn writes to standard output, which Android routes to the log, so this line only helps
		// check the measured screen size.
		prn("MainView: width = " + width + "   height = " + height);
		//constants
		final float size1 = 0.07f; // fraction of height
		final float size2 = 0.03f; // fraction of height
		final float size3 = 0.04f; // fraction of height
		final float size4 = 0.05f; // fraction of height
		final float size5 = 0.02f; // fraction of height
		final float size6 = 0.025f; // fraction of height
		

		redPaint = new Paint();
		redPaint.setAntiAlias(true);
		redPaint.setColor(Color.RED);
		// With the default fill style, the stroke width does not change the filled rectangles this
		// paint draws.
		redPaint.setStrokeWidth(5);
		
		silverPaint = new Paint();
		silverPaint.setAntiAlias(true);
		silverPaint.setColor(Color.argb(255, 192, 192, 192));
		silverPaint.setStrokeWidth(5);
		
		darkGreenPaint = new Paint();
		darkGreenPaint.setAntiAlias(true);
		darkGreenPaint.setColor(Color.argb(255, 255, 0, 50));

		
		lightSalmonPaint = new Paint();
		lightSalmonPaint.setAntiAlias(true);
		lightSalmonPaint.setColor(Color.argb(255, 238, 160, 122));
		
		cyanPaint = new Paint();
		cyanPaint.setAntiAlias(true);
		cyanPaint.setColor(Color.CYAN);
		// Scales linearly with height against a 1920 reference: 1920 gives 90 pixels, and 960
		// gives 45.
		cyanPaint.setTextSize(90*height/1920.0f);

		blackPaint = new Paint();
		blackPaint.setAntiAlias(true);
		blackPaint.setColor(Color.BLACK);
		blackPaint.setTextSize(size1*height);
		// Center alignment makes the x passed to drawText the middle of the text, which is why
		// onDraw centers captions by passing width/2.
		blackPaint.setTextAlign(Paint.Align.CENTER);
		
		blackPaint1 = new Paint();
		blackPaint1.setAntiAlias(true);
		blackPaint1.setColor(Color.BLACK);
		blackPaint1.setTextSize(size2*height);
		blackPaint1.setTextAlign(Paint.Align.CENTER);
		
		blackPaint2 = new Paint();
		blackPaint2.setAntiAlias(true);
		blackPaint2.setColor(Color.BLACK);
		blackPaint2.setTextSize(size3*height);
		blackPaint2.setTextAlign(Paint.Align.CENTER);
		
		blackPaint3 = new Paint();
		blackPaint3.setAntiAlias(true);
		blackPaint3.setColor(Color.BLACK);
		blackPaint3.setTextSize(size4*height);
		blackPaint3.setTextAlign(Paint.Align.CENTER);
		
		blackPaint4 = new Paint();
		blackPaint4.setAntiAlias(true);
		blackPaint4.setColor(Color.BLACK);
		blackPaint4.setTextSize(size5*height);
		blackPaint4.setTextAlign(Paint.Align.CENTER);
		
		blackPaint5 = new Paint();
		blackPaint5.setAntiAlias(true);
		blackPaint5.setColor(Color.BLACK);
		blackPaint5.setTextSize(size6*height);
		blackPaint5.setTextAlign(Paint.Align.CENTER);
		
		cyanPaint.setTextAlign(Paint.Align.CENTER);
		
		redPaint.setTextAlign(Paint.Align.CENTER);
		redPaint.setTextSize(90*height/1920.0f);

	}
	//---------------------------------------------------------------------
	//                                 onDraw
	//---------------------------------------------------------------------
 	protected void onDraw(Canvas canvas) {
		
		// Draw filled rectangle (menu frame and background area)
		canvas.drawRect(0, 0, width*1.0f, height*0.92f, redPaint);
		// Draw silver rectangle (for menu item Instructions)
		canvas.drawRect(width*0.05f, height*0.03f, 
				 width*0.95f, height*0.13f, silverPaint);
		// Draw silver rectangle (for menu item Play)
		canvas.drawRect(width*0.05f, height*0.62f, 
						width*0.95f, height*0.72f, silverPaint);
		// Draw silver rectangle (for menu item Table Game Site)
		canvas.drawRect(width*0.05f, height*0.74f, 
						width*0.95f, height*0.84f, silverPaint);
		// draw menu text relative to height and width of screen
		canvas.drawText("Instructions", width/2.0f, height*0.10f, blackPaint);
		// Each label's y is its baseline, placed inside its silver button: the Play button spans
		// 0.62 to 0.72 of the height, and its text sits at 0.69.
		canvas.drawText("Play", width/2.0f, height*0.69f, blackPaint);
		canvas.drawText("Table Game Site", width/2.0f, height*0.81f, blackPaint);
		// Section headings sit between the Instructions and Play buttons, at 0.18, 0.24, 0.37 and
		// 0.50 of the height, using smaller paints than the button captions.
		canvas.drawText("Choose Playing Options", width/2.0f, height*0.18f, blackPaint1);
		canvas.drawText("Set the Target Speed", width/2.0f, height*0.24f, blackPaint2);
		canvas.drawText("Set the Competition", width/2.0f, height*0.37f, blackPaint2);
		canvas.drawText("Set the Mode of Play", width/2.0f, height*0.50f, blackPaint2);
		// Three-column rows put their centers at one fifth, one half and four fifths of the width,
		// so on a 1080-pixel screen the x values are 216, 540 and 864.
		canvas.drawText("Slow", width/5.0f, height*0.30f, blackPaint3);
		canvas.drawText("Medium", width/2.0f, height*0.30f, blackPaint3);
		canvas.drawText("Fast", 4.0f*width/5.0f, height*0.30f, blackPaint3);
		canvas.drawText("Easy", width/5.0f, height*0.43f, blackPaint3);
		canvas.drawText("Medium", width/2.0f, height*0.43f, blackPaint3);
		canvas.drawText("Hard", 4.0f*width/5.0f, height*0.43f, blackPaint3);
		canvas.drawText("One", width/5.0f, height*0.56f, blackPaint3);
		canvas.drawText("1/sec", width/2.0f, height*0.56f, blackPaint3);
		canvas.drawText("5/sec", 4.0f*width/5.0f, height*0.56f, blackPaint3);
		// Footer lines use the two smallest black paints and stay above 0.92 of the height, where
		// the red backdrop ends.
		canvas.drawText("Rollerpin Trademark - Sample Studio", width/2.0f, height*0.87f, blackPaint4);
		canvas.drawText("Version 1.0, Copyright 2014", width/2.0f, height*0.90f, blackPaint5);
	}
	//---------------------------------------------------------------------
	//                                 prn
	//---------------------------------------------------------------------
	void prn(String s) {
		System.out.println(s);
   	}
}
