package com.tornevia.a;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

//***************************************************************************
//								class PhysicalGame
//***************************************************************************
public class PhysicalGame extends Activity {
    
	WebView webView;
    
    @Override public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
 		setContentView(R.layout.physicalxml);
 		
	 	// The layout must contain a WebView with the id webkit, or webView is null and loadUrl
	 	// fails.
	 	webView = findViewById(R.id.webkit);
	 	
	 	// This page is loaded over the network when the activity is created.
	 	webView.loadUrl("http://www.tablegame.example");
    }
 }
