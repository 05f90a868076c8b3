package com.tornevia.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Keeps the sound ids, the SoundPool and the high-score table in static fields so the inner render
 * view and its UI-thread Runnable can reach them without a Play reference.
 */
public class Play extends Activity {
	
	/**
	 * Static and replaced on each onCreate; onResume, onPause and onBackPressed all act on
	 * whichever view was built last.
	 */
	static FastRenderView renderView;
	/**
	 * settings holds this screen's high scores under PREFS; settingsPlayMain is the file named by
	 * MainActivity.PREFS, where the choice and level reached are saved after a win.
	 */
	SharedPreferences settings, settingsPlayMain;
	SharedPreferences.Editor editor , editorPlayMain;
	/**
	 * Built at game over from the high score stored before that game, then appended to the summary
	 * message.
	 */
	private static String previousHighScoreText;
	
	public static final String PREFS = "Pref1";

	/**
	 * Loop condition of the render thread; written from the UI thread (pause, refresh,
	 * onBackPressed) and from the loop itself (game over, one-second stop in mode 0, pause delay),
	 * hence volatile. onPause also reads it to decide whether to finish the Activity.
	 */
	volatile boolean running ;
	/**
	 * Chance, out of 100, that a hit on a yellow ball plays an encouragement clip:
	 * random.nextInt(100) below 33 passes, so 33 of the 100 possible draws do.
	 */
	final static int percentEncouragement = 33;
	/**
	 * Sound ids indexed by a point count. Only entries 5 to 10 get loaded clips; score calls play
	 * only when both counts exceed 4, so only those entries are read.
	 */
	static final int [] score = new int [11];
	/**
	 * Fifteen praise clips; the hit handler picks one with random.nextInt(15), so the order here
	 * does not matter.
	 */
	static final int [] encouragement = new int [15];
	
	private static int zero , one , two , three , four , five , six , seven , eight , nine , ten ;	
	private static int launchSound , impactSound , ssimpactSound , crowdSound;
	private static int pointSound , awSoundId , goalfruitySoundId;
	private static int aceSoundId , awesomeSoundId , superSoundId , excellentSoundId ;
	private static int fabulousSoundId , fantasticSoundId , goodshotSoundId , greatSoundId ;
	private static int superbSoundId , neatSoundId , nicehitSoundId , niceshotSoundId ;
	private static int ontargetSoundId , terrificSoundId , slickSoundId ; 

	/**
	 * Descriptors are needed only long enough to hand each asset to SoundPool.load; onCreate
	 * closes them all right after.
	 */
	private static AssetFileDescriptor launchDescriptor , impactDescriptor , ssimpactDescriptor , crowdDescriptor;
	private static AssetFileDescriptor pointDescriptor , awDescriptor , goalfruityDescriptor ;
	private static AssetFileDescriptor aceDescriptor , awesomeDescriptor , superDescriptor , excellentDescriptor ;
	private static AssetFileDescriptor fabulousDescriptor , fantasticDescriptor , goodshotDescriptor , greatDescriptor ;
	private static AssetFileDescriptor superbDescriptor , neatDescriptor , nicehitDescriptor , niceshotDescriptor ;
	private static AssetFileDescriptor ontargetDescriptor , terrificDescriptor , slickDescriptor ;
	private static AssetFileDescriptor fiveDescriptor ,sixDescriptor , sevenDescriptor , eightDescriptor , nineDescriptor , tenDescriptor ; 
	static SoundPool soundPool ;
	/**
	 * Set by the load-complete listener as soon as any one sample reports, not after all of them;
	 * the score and point sounds check it before playing.
	 */
	private static boolean loaded ; //for sounds
	/**
	 * Static, so it outlives one Activity; onCreate resets it. The pause/play toggle in
	 * onTouchEvent is ignored while it is true.
	 */
	static boolean gameOver ;

	static AssetManager assetManager;    
	  /**
	   * Copied from MainActivity.mode; 0 is drawn as "Paused", 1 as "Classic" and 2 as "Rapid",
	   * and it indexes highScore and the MainActivity choice and level arrays.
	   */
	  static int mode ;
    
	 /**
	  * Best point difference per [mode][choice]: 3 modes by 8 choices. -10 is the default when no
	  * key exists and is drawn as "N/A".
	  */
	 static int[][] highScore = new int [3][8];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Exceptions in this setup block are swallowed, so a failure leaves later fields such as
		// assetManager unset.
		try {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);  
	this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
	// mode must be set before FastRenderView is built, because its constructor reads it to pick
	// timings, chute rates and launch-time defaults.
	mode = MainActivity.mode;
	settings = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	editor = settings.edit();
	 for (int i=0 ; i<3 ; i++){
	     for (int j=0 ; j<8 ; j++){
	      // Key is the mode digit followed by the choice digit; mode 1, choice 3 reads "13". The
	      // game-over code writes the same key format.
	      highScore [i][j] = settings.getInt(Integer.toString(i) + Integer.toString(j),-10);
	     }
	    }
	
	 // Same preferences file MainActivity reads; the game-over code writes "choiceKey"+mode and
	 // "levelKey"+mode through editorPlayMain.
	 settingsPlayMain = getSharedPreferences(MainActivity.PREFS, Context.MODE_PRIVATE);
     editorPlayMain = settingsPlayMain.edit();
     // The constructor draws nothing and starts no thread; drawing begins when onResume calls
     // renderView.resume().
     renderView = new FastRenderView(this);  
	
	setContentView(renderView);
	// Low-profile mode dims the system bars so the full-height table is less cluttered.
	renderView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
	// All clips play on STREAM_MUSIC, so the hardware volume keys adjust them while this screen is
	// shown.
	this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	assetManager = getAssets();
     
	}catch(Exception e){}

	// Reset here because a static value left true from an earlier game would block the pause
	// toggle.
	gameOver = false;
	// Up to 37 clips can sound at once; crowded hits play over each other rather than waiting.
	int maxStreams = 37 ;
	soundPool = new SoundPool (maxStreams, AudioManager.STREAM_MUSIC, 0);
	
	try{ 
	      // Each openFd opens a descriptor onto one uncompressed or stored asset; the whole group
	      // shares one catch, which ignores an IOException.
	      impactDescriptor = assetManager.openFd("psimpact.ogg");
	      launchDescriptor = assetManager.openFd("launch.ogg"); 
	      ssimpactDescriptor = assetManager.openFd("ssimpact.ogg"); 
	      crowdDescriptor = assetManager.openFd("smallcrowd.ogg");
	      pointDescriptor = assetManager.openFd("point.ogg");  
	      awDescriptor = assetManager.openFd("aw.ogg");
	      goalfruityDescriptor = assetManager.openFd("goalfruitybell.ogg");
	      
	      fiveDescriptor = assetManager.openFd("five.ogg");
		  sixDescriptor = assetManager.openFd("six.ogg");
		  sevenDescriptor = assetManager.openFd("seven.ogg");
		  eightDescriptor = assetManager.openFd("eight.ogg");
		  nineDescriptor = assetManager.openFd("nine.ogg");
		  tenDescriptor = assetManager.openFd("ten.ogg");
		   
	      aceDescriptor = assetManager.openFd("ace.ogg");
	      awesomeDescriptor = assetManager.openFd("awesome.ogg");
	      superDescriptor = assetManager.openFd("super.ogg");
	      excellentDescriptor = assetManager.openFd("excellent.ogg");
	      fabulousDescriptor = assetManager.openFd("fabulous.ogg");
	      fantasticDescriptor = assetManager.openFd("fantastic.ogg");
	      goodshotDescriptor = assetManager.openFd("goodshot.ogg");	       
	      greatDescriptor = assetManager.openFd("great.ogg");
	      superbDescriptor = assetManager.openFd("superb.ogg");
	      neatDescriptor = assetManager.openFd("neat.ogg");	      	      
	      nicehitDescriptor = assetManager.openFd("nicehit.ogg");
	      niceshotDescriptor = assetManager.openFd("niceshot.ogg");
	      ontargetDescriptor = assetManager.openFd("ontarget.ogg");
	      terrificDescriptor = assetManager.openFd("terrific.ogg");
	      slickDescriptor = assetManager.openFd("slick.ogg");
	    
	        }catch(IOException e){}
	
	// load queues asynchronous decoding and returns a sample id at once; the clip becomes playable
	// only after its load-complete callback, which is what the loaded flag tracks.
	impactSound = soundPool.load(impactDescriptor, 1);
	launchSound = soundPool.load(launchDescriptor, 1);
	ssimpactSound = soundPool.load(ssimpactDescriptor, 1);
	crowdSound = soundPool.load(crowdDescriptor, 1);
	pointSound = soundPool.load(pointDescriptor, 1);
	awSoundId = soundPool.load(awDescriptor, 1);
	goalfruitySoundId  = soundPool.load(goalfruityDescriptor, 1);
	
	// Only the counts five to ten are loaded; lower counts are never announced.
	five = soundPool.load(fiveDescriptor,1);
	six = soundPool.load(sixDescriptor,1);
	seven = soundPool.load(sevenDescriptor,1);
	eight = soundPool.load(eightDescriptor,1);
	nine = soundPool.load(nineDescriptor,1);
	ten = soundPool.load(tenDescriptor,1);
	
	aceSoundId = soundPool.load(aceDescriptor,1);
	awesomeSoundId = soundPool.load(awesomeDescriptor,1);
	superSoundId = soundPool.load(superDescriptor,1);
	excellentSoundId = soundPool.load(excellentDescriptor,1);
	fabulousSoundId = soundPool.load(fabulousDescriptor,1);
	fantasticSoundId = soundPool.load(fantasticDescriptor,1);
	goodshotSoundId = soundPool.load(goodshotDescriptor,1);
	greatSoundId = soundPool.load(greatDescriptor,1);
	superbSoundId = soundPool.load(superbDescriptor,1);
	neatSoundId = soundPool.load(neatDescriptor,1);
	nicehitSoundId = soundPool.load(nicehitDescriptor,1);
	niceshotSoundId = soundPool.load(niceshotDescriptor,1);
	ontargetSoundId = soundPool.load(ontargetDescriptor,1);
	terrificSoundId = soundPool.load(terrificDescriptor,1);
	slickSoundId = soundPool.load(slickDescriptor,1);
	// SoundPool keeps its own handle on each file, so the descriptors are closed once loaded.
	for (AssetFileDescriptor descriptor : new AssetFileDescriptor[] {impactDescriptor, launchDescriptor, ssimpactDescriptor,
			crowdDescriptor, pointDescriptor, awDescriptor, goalfruityDescriptor, fiveDescriptor, sixDescriptor, sevenDescriptor,
			eightDescriptor, nineDescriptor, tenDescriptor, aceDescriptor, awesomeDescriptor, superDescriptor, excellentDescriptor,
			fabulousDescriptor, fantasticDescriptor, goodshotDescriptor, greatDescriptor, superbDescriptor, neatDescriptor,
			nicehitDescriptor, niceshotDescriptor, ontargetDescriptor, terrificDescriptor, slickDescriptor}) {
		// A failed close is ignored; SoundPool already holds what it needs.
		try{ descriptor.close(); }catch(IOException e){}
	}
	
	// Entries 0 to 4 copy fields that are never assigned in this class, so they hold 0; entries 5
	// to 10 hold the counting clips loaded above.
	score[0] = zero;
	score[1] = one; 
	score[2] = two;
	score[3] = three; 
	score[4] = four; 
	score[5] = five; 
	score[6] = six; 
	score[7] = seven; 
	score[8] = eight; 
	score[9] = nine; 
	score[10] = ten;

	// Fills the fifteen praise slots; any slot is equally likely to be drawn.
	encouragement[0] = aceSoundId;
	encouragement[1] = awesomeSoundId;
	encouragement[2] = superSoundId;
	encouragement[3] = excellentSoundId;
	encouragement[4] = fabulousSoundId;
	encouragement[5] = fantasticSoundId;
	encouragement[6] = goodshotSoundId;
	encouragement[7] = greatSoundId;
	encouragement[8] = superbSoundId;	
	encouragement[9] = neatSoundId;
	encouragement[10] = nicehitSoundId;
	encouragement[11] = niceshotSoundId;
	encouragement[12] = ontargetSoundId;
	encouragement[13] = terrificSoundId;	
	encouragement[14] = slickSoundId;	
	
	// The listener fires once per finished sample; any single completion sets loaded, so later
	// plays of other clips may still find them unready.
	soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {             
		@Override
		public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		loaded = true;									
		}
		});	
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        renderView.resume();
    }
 
    @Override
    protected void onPause() {      
        // When the loop has already stopped (game over, user pause, mode 0 one-second stop),
        // leaving the screen finishes the Activity instead of keeping it in the back stack.
        if(!running){finish();}
        // pause() joins the render thread, so the surface is no longer drawn on once this returns.
        renderView.pause();
        super.onPause();       	
    }
        
    @Override
    protected void onStop(){
        super.onStop();              
    }
    
    @Override
    protected void onRestart(){
    	super.onRestart();
    	
    }
    
    @Override
    protected void onStart(){
    	super.onStart();   	
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Releasing the pool frees all decoded clips; any later play call on it has no effect.
    	soundPool.release();
    	editor.clear();
    	editorPlayMain.clear();
    }
    
    @Override
    public void onBackPressed() {
    	    // refresh resets scores and balls and sets running true, resume starts a thread and
    	    // pause stops and joins it, leaving the view idle with a clean game state.
    	    renderView.refresh();  
    	    renderView.resume();    	   
    	    renderView.pause();
		    // Lifecycle methods are called directly: onPause sees running false and calls finish,
		    // then onDestroy releases the SoundPool before MainActivity is launched.
		    onPause();    
		    onStop();      
		    onDestroy();     
		    Intent intentlaunch = new Intent (this,MainActivity.class);
		    startActivity(intentlaunch);		    		
    }
	
    /**
     * Writes a line to standard output; Android routes this to the system log.
     */
    private  static void prn(String s) {
		System.out.println(s);
   }
	/**
	 * Surface view that owns all game state; its run loop is one frame per pass and onTouchEvent
	 * feeds it input from the UI thread.
	 */
	class FastRenderView extends SurfaceView implements Runnable {  	
		 
		Thread renderThread = null;
		 /**
		  * Fixed-point factor: positions and velocities are ints in tenths of a pixel, so x 5437
		  * draws at pixel 543; this keeps sub-pixel speeds without floating point.
		  */
		 int scale = 10; //for sub pixel adjustments		
		private int x , y ;
		/**
		 * Aim error per chute, indexed 1 to 3 like chute; setChuteLoops overwrites it for the
		 * current mode and choice.
		 */
		private int [] dither = {80,80,80,80};
		/**
		 * Player launch speed in scaled units per frame: 27 pixels per frame on a 1920-high
		 * screen, so 270 units, scaled in proportion on other heights.
		 */
		private float speed = 27f*MainActivity.height*scale/1920f; //launch ball speed
		private final int  numberOfSBalls = 20;  
		/**
		 * Indices 0-4 are yellow (player chute 0), 5-9 orange, 10-14 green and 15-19 blue; index/5
		 * gives the chute.
		 */
		private SBall SBallObj[] = new SBall [numberOfSBalls];
		private PBall PBallObj;
		/**
		 * Added to each radius to form the wall distance at which a ball bounces.
		 */
		private int  pOvershoot  = 3*scale ;  //extra pBall distance from wall
		private int  sOvershoot  = 6*scale ; //extra sBall distance from wall
		/**
		 * Culling radii: only balls within 1700 units (170 px) of the pBall, or 2300 units of each
		 * other, go through the quadratic contact test.
		 */
		private int  CLOSE  = 170*scale ;
		private int  closeSS  = 230*scale ;
		private int relX, relY  ;
		private int relXAfter, relYAfter ;
		private double centerDist ;
		private double centerDistAfter ;
		private double pAngle = .0, sAngle = .0, pIncidence , sIncidence ;
		/**
		 * These starting masses are overwritten in the constructor with 0.9 and 1.1.
		 */
		private double pMass = 3.65, sMass = 1.65 ;
		/**
		 * Computer launch speed budget: 30 px per frame at 1920 height, i.e. 300 units, shared
		 * between the x and y components by the aiming code.
		 */
		private int sBallSpeedMax  = 30*scale*MainActivity.getHeight()/1920;
		private int indexOfClosestBall , indexOfClosestBall2 ;
		/**
		 * True when the earliest predicted contact in the scan falls less than one frame ahead.
		 */
		private boolean impactFlag ;
		private double impactTime ;
		private int relVX , relVY ;
		private int impactSX, impactSY, impactPX, impactPY;
		private int impactSVX, impactSVY, impactPVX, impactPVY;
		private double launchTimeX1, launchTimeX2 , launchTimeY1 , launchTimeY2 ;
		/**
		 * Coefficients of the contact-time quadratic; launchTimeX1/X2 are reused to hold its two
		 * roots.
		 */
		private double quadA, quadB, quadC, quadRoot, quadSquare;   //To solve quadratic formula
		private double tMin ;
		private int offX , offY , radiusSum ;
		private double pBallX, pBallY;
		private double sBallX, sBallY;
		private double dx, dy;
		private double impactAngle;
		private double pInitialSpeed, sInitialSpeed;
		private double pNormalVel1 , sNormalVel1 ;
		private double sTangentialVel1 , pTangentialVel1 ;
		private double pNormalVel2 , sNormalVel2 ;
		private double pTangentialVel2 , sTangentialVel2 ;
		private double pAfterVX , pAfterVY , sAfterVX , sAfterVY ;
		private double pPosX, pPosY, pVelX, pVelY ;		
		private double xPosDiff, yPosDiff ;
		private double pSpeed, pSpeedX, pSpeedY, sSpeed, sSpeedX, sSpeedY ;
		/**
		 * True when at least one yellow ball sits in the player's chute; controls the red or green
		 * table background.
		 */
		private boolean ballAvailable ; // is there a ball in chutes ready for launching
		/**
		 * myPoints counts pBall crossings of the top rail, yourPoints crossings of the bottom
		 * rail.
		 */
		private int myPoints , yourPoints ; 
		/**
		 * Chute 0 is the player's yellow chute at bottom right; 1 (orange) bottom left, 2 (green)
		 * top left, 3 (blue) top right.
		 */
		private Chute[] chute = new Chute[4];  // 4 launch chutes
		/**
		 * Base frame counts between launches for chutes 1, 2 and 3 respectively, taken from the
		 * setChuteLoops table and then adjusted by the point difference.
		 */
		private int chute2Loops , chute3Loops , chute4Loops ; 
		/**
		 * The computer chutes stay idle until the player's first launch touch sets this.
		 */
		private boolean firstShot = false ; 
		private int launches = 0 , hits = 0;
		private double sChuteVX, sChuteVX1, sChuteVX2, sChuteVY, sChuteVY1, sChuteVY2 ;
		/**
		 * Each flying ball keeps a circular buffer of its last positions in pixels; trailCounter
		 * -1 means empty.
		 */
		private int trailLength = 90; 
		private int [][] trailx = new int [numberOfSBalls][trailLength];
		private int [][] traily = new int [numberOfSBalls][trailLength];
		private int [] trailCounter = new int [numberOfSBalls];
		private int [] trailPos = new int [numberOfSBalls];
		/**
		 * Chute origin multiplied by scale so it can be compared with scaled ball positions.
		 */
		private double chuteOriginX , chuteOriginY ; //chute origin scaled by scale
		private int randomInt0 , randomInt1 , chuteIndex ;
		Random random; 
		private int pDistance, sDistance ; 
		private int sBallIndex , sBallIndex2; 
		/**
		 * False until the first frame sets the final chute positions.
		 */
		private boolean adjustChuteOrigins ; //to assure ChuteOrigin are set once
		/**
		 * Percent of velocity kept when bouncing off a rail; integer math, so -40 becomes 30 for a
		 * secondary ball.
		 */
		private int pBounce , sBounce ;
		/**
		 * Counts down each frame; a slanted-barrier reflection is allowed only when it is negative
		 * and sets it to 2, so the pBall cannot be reflected again on the next two frames while
		 * still overlapping the line.
		 */
		private int pBounceCount ;
		private int trailArray = 90 ;
		private int [] trailpx = new int [trailArray];
		int [] trailpy = new int [trailArray];
		private int trailArrayP , pTrailIndex ;
		boolean pTrailStart ;
		/**
		 * Count consecutive frames the pBall lies beyond each corner line; past 3 it is pushed out
		 * with a fixed velocity.
		 */
		private int iUpperLeft , iUpperRight , iLowerLeft , iLowerRight ;	
		private int tempVY , tempVX ;    
		/**
		 * In Paused mode (0), holds how long each non-yellow ball had been flying when the
		 * one-second run window closed, so its flight timer can resume from there.
		 */
		private long[] launchTimeDelta =  new long [numberOfSBalls]; 
		/**
		 * In modes 1 and 2, holds each flying ball's elapsed flight time when the user pauses,
		 * used to back-date its launch time on resume.
		 */
		private long[] launchTimeDeltaPause =  new long [numberOfSBalls]; 
		private long currentTime, timeDuration, timeBegin , timeEnd ;
		/**
		 * Start of the current one-second run window in Paused mode; set on each player launch.
		 */
		private long timeYellowStart; //to detect end of 1 second in Yellow mode
	    private float launchVX, launchVY, launchSpeed ;
	    private int pointDifference, previousHighScore ;
		private int sBallDiaB, pBallDiaB, sBallDiaG, pBallDiaG ; // diameters to output
		private Paint redPaint, backgroundRedPaint, darkGreenPaint, backgroundGreenPaint, ballGreenPaint, grayPaint, silverPaint;
		private Paint bluePaint, blackPaint, whitePaint, yellowPaint, pinkPaint, orangePaint, cyanPaint;
		private Paint lightBluePaint, scorePaint, goldPaint;
		/**
		 * Length of each 45-degree corner cut as a fraction of screen width; set by adjustBarriers
		 * from the choice.
		 */
		private float widthFractionUL, widthFractionUR, widthFractionLL, widthFractionLR ; //corner barrier sizes as fraction of width
		private int collideIndex, ballIndex ; //loop indexes
		private int width , height ;
		/**
		 * Speed cap for the pBall in scaled units per frame: 1000 px per frame at 1920 height, so
		 * 10000 units.
		 */
		public  int pBallSpeedMax ;
		/**
		 * False while the user has paused; stops flight timers and, after a few frames, the loop.
		 */
		private boolean play; 
		SurfaceHolder holder; 			
		Canvas canvas; 
	    private String subject = "initial subject string in Play";
        private String message = "initial message string in Play";            
	   	String modeText ;	   	
	   	/**
	   	 * Build details copied into the game summary message.
	   	 */
	   	private final int version = Build.VERSION.SDK_INT;
		private final String codeName = Build.VERSION.CODENAME;
		private final String release = Build.VERSION.RELEASE; 
		SimpleDateFormat sdf ;
 
	    /**
	     * Created in the constructor on the UI thread, so runnable1 posted to it runs on the UI
	     * thread.
	     */
	    Handler handler1 ; 
        /**
         * Subtracted from each computer chute's loop threshold when the chutes are initialised.
         */
        int initDelay2 = 95 ; //initial delay for chute 1
        int initDelay3 = 20 ; //initial delay for chute 2
        int initDelay4 = 35 ; //initial delay for chute 3
        /**
         * Launch thresholds per chute: a chute fires once its loop counter exceeds its entry here;
         * entry 0 is unused by the launch loop.
         */
        int [] chuteLoops  = new int [4];
        /**
         * After play turns false the loop draws until this reaches 3: it goes 0, 1, 2, 3 over four
         * frames and the check on the fourth stops the loop, so the play icon is shown before
         * drawing halts.
         */
        private int pauseDelay = 0;
        /**
         * Milliseconds the other yellow balls are held after a Paused-mode launch before returning
         * to the chute.
         */
        private final long stationaryHold = 770;
		/**
		 * A flying ball turns to holding mils ms after launch and returns to its chute mils+mils2
		 * ms after launch; Rapid mode sets mils2 to 0 so held balls return at once.
		 */
		private long mils = 1200 , mils2 = 3100 ;
		/**
		 * Decremented twice per frame and reset to 120 after an encouragement clip, so at least
		 * about 60 frames pass between clips.
		 */
		private int solidHitDelay;
		/**
		 * True while the render thread draws the pause/play icon; the touch handler spins until it
		 * clears before changing play.
		 */
		private volatile boolean wait ;

		/**
		 * Plays the computer's count after the player's, giving "my score, your score" in order
		 * 550 ms apart.
		 */
		Runnable runnable1 = new Runnable() { 
			@Override
			 public void run() {			 
				soundPool.play(score[yourPoints], 1f, 1f, 0, 0, 1.0f);
			}
		};
	    
	    //constructor
	    FastRenderView(Context context) {
	    // Runs on the UI thread inside onCreate; reads mode and MainActivity sizes, so both must
	    // be set first.
	    super(context);
	 	
		handler1 =  new Handler();		
		holder = getHolder();
		canvas = new Canvas();   
		wait = false; 
		play = true ;
		
		width = MainActivity.getWidth();
		height = MainActivity.getHeight();
		pMass = .9; //pBall 
		sMass = 1.1; 
		
		// With height 1920 this is 1920*1000*10/1920 = 10000 units per frame.
		pBallSpeedMax = MainActivity.height*1000*scale/1920;
		
		// Reads MainActivity.choice[1] to size the corner cuts, whichever mode is running.
		adjustBarriers();
		// Fills chute2Loops to chute4Loops and dither before initializeChuteLoops copies them into
		// chuteLoops.
		setChuteLoops();
		
		// Rapid mode: held balls go straight back to their chutes once flight time ends.
		if (mode == 2){
			mils2 = 0;
			mils = 1200;
			pBallSpeedMax = MainActivity.height*1000*scale/1920 ;
			}
		
		/****************** start create ****************/
			createChutes(width,height);
			// Chutes must exist before initializeChutes passes them to Chute.initChute.
			initializeChuteLoops(chute2Loops , chute3Loops , chute4Loops );     
	       	initializeChutes();
	       	
	       	// Starting at -1 means the first frame's increment writes slot 0.
	       	pTrailIndex = -1 ;
	       	trailArrayP = 0 ;
	       	pTrailStart = true;
		
			hits = 0 ;
	        solidHitDelay = 120;
	        random = new Random();         
	        // Date format for the summary message; formatting is done on the render thread, which
	        // is the only user of sdf.
	        sdf = new SimpleDateFormat("yyyy-MMM-dd hh:mm:ss a zzz");
	      
	        // B diameters are in scaled units for collision math, G values are pixel radii passed
	        // to drawCircle; at 1920 height pBallDiaB is 1000 units (100 px) and pBallDiaG 45 px.
	        pBallDiaB = height*100*scale/1920 ;
	        pBallDiaG = height*45/1920 ;
	        sBallDiaB = height*50*scale/1920 ;
	        sBallDiaG = height*25/1920 ;
	      	redPaint = new Paint();
			redPaint.setAntiAlias(true);
		    redPaint.setColor(Color.RED);
			redPaint.setTextSize(0.04f*height);
			backgroundRedPaint = new Paint();
			backgroundRedPaint.setAntiAlias(true);
			backgroundRedPaint.setColor(Color.argb(255, 90, 0, 0));
			// Stroke width 5 applies to the rail and corner lines drawn with redPaint.
			redPaint.setStrokeWidth(5);
				
			darkGreenPaint = new Paint();
			darkGreenPaint.setAntiAlias(true);
		    darkGreenPaint.setColor(Color.argb(255, 0, 50, 0));
			
			backgroundGreenPaint = new Paint();
			backgroundGreenPaint.setAntiAlias(true);
		    backgroundGreenPaint.setColor(Color.argb(255, 0, 78, 0));
		    
		    ballGreenPaint = new Paint();
		    ballGreenPaint.setAntiAlias(true);
		    ballGreenPaint.setColor(Color.argb(255, 0, 148, 0));
			
		    bluePaint = new Paint();
		    bluePaint.setAntiAlias(true);
		    bluePaint.setColor(Color.argb(255, 0, 128, 255));
		    bluePaint.setTextSize(40);
		    
		    blackPaint = new Paint();
			blackPaint.setAntiAlias(true);
		    blackPaint.setColor(Color.BLACK);
		    blackPaint.setTextSize(60);
		    
		    whitePaint = new Paint();
			whitePaint.setAntiAlias(true);
		    whitePaint.setColor(Color.WHITE);
		    whitePaint.setTextSize(60);
		    		    
		    yellowPaint = new Paint();
		    yellowPaint.setAntiAlias(true);
		    yellowPaint.setColor(Color.argb(255, 255, 188, 0));    
		    		           		    
		    orangePaint = new Paint();
			orangePaint.setAntiAlias(true);
		    orangePaint.setColor(Color.argb(255, 220, 100, 0));
						    		    
		    pinkPaint = new Paint();
			pinkPaint.setAntiAlias(true);
			pinkPaint.setColor(Color.argb(255, 255, 20, 147));  
		   		    
			cyanPaint = new Paint();
			cyanPaint.setAntiAlias(true);
		    cyanPaint.setColor(Color.CYAN);
		    cyanPaint.setTextSize(90f*height/1920f);
		    		    
			lightBluePaint = new Paint();
		    lightBluePaint.setColor(Color.argb(255, 125, 125, 255)); //lighter blue		   		   
		    lightBluePaint.setTextSize(height*60f/1920f);
		    
		    scorePaint = new Paint();
		    scorePaint.setColor(Color.argb(255, 140, 140, 255)); //lighter blue
		    scorePaint.setTextSize(0.04f*height);
		    
		    goldPaint = new Paint();
		    goldPaint.setColor(Color.argb(255, 255, 200, 0));
		    goldPaint.setTextSize(0.12f*height);
			    
		    silverPaint = new Paint();
		    silverPaint.setColor(Color.LTGRAY);
			silverPaint.setAntiAlias(true);
			
			grayPaint = new Paint();
			grayPaint.setARGB(255, 170, 170, 170);
			grayPaint.setAntiAlias(true);
			
			// Wall distance for the centre: at 1920 height 500 + 30 = 530 units, so the pBall
			// bounces when its centre comes within 53 px of a rail.
			pDistance = pBallDiaB/2 + pOvershoot;
			sDistance = sBallDiaB/2 + sOvershoot;

			// Balls must exist before refresh, which sets their states and launch times.
			createBalls();
			
			adjustChuteOrigins = false ;
			// refresh places the pBall, fills the chutes and sets running true for the first
			// resume.
			refresh();
						
			pBounce = 72 ; // (%) velocity kept when bouncing off rail
			sBounce = 75 ;
			
		    pBounceCount = 0;
		    iUpperLeft = 0 ;
		    iUpperRight = 0 ;
		    iLowerLeft = 0 ;
		    iLowerRight = 0 ;
		    
			launchTimeDelta = new long [numberOfSBalls]; 
			launchTimeDeltaPause = new long [numberOfSBalls]; 
			timeBegin = System.currentTimeMillis();
			
			// Paused balls in modes 1 and 2 default to 8 seconds elapsed, well past mils, if
			// restored before being recorded.
			if (mode == 1 || mode == 2){ // set to 8 seconds for paused SBalls
			for (int h=5; h<numberOfSBalls; h++){launchTimeDeltaPause[h] = 8000;}}
			
			if (mode == 0){ //Yellow training 
			// In Paused mode the non-yellow balls are back-dated 10 s so their timers are already
			// expired and they move to holding and chute at once.
			for (int h=5; h<numberOfSBalls; h++){launchTimeDelta[h] = 8000;
			SBallObj[h].setSBallLaunchTime(System.currentTimeMillis()-10000);} //so SBall(s) will immediately go in rapidly			
			}
		
			// Set again here although refresh already did so, leaving the view ready for resume().
			running = true;		
			
			
		}
		/****************** end create ****************/  			

		public void resume() { //called from onResume
	    	// Stops any loop still drawing, so two threads never lock the same surface.
	    	if (renderThread != null) {pause();} // a loop still drawing stops before the next starts
	    	running = true;  	
	    	renderThread = new Thread(this);
	        renderThread.start();	
	    }		 
		public void pause() {
	    	// Clearing running ends the loop after its current frame; the join waits for that
	    	// frame to finish.
	    	running = false;
	        // join() is retried until it succeeds, so the loop is known to have stopped before the
	        // caller continues.
	        while(true) {
	            try {
	                renderThread.join();
	                break;
	            } catch (InterruptedException e) {
	                // retry
	            }
	        }       
	    }
	    @Override
	    public final void run() { 
	    try{
	        while (running) {
	            // Frames are skipped while the surface is not ready, but the loop keeps spinning.
	            if(holder.getSurface().isValid()) {   
	             canvas = holder.lockCanvas();	
	             solidHitDelay--;
			     currentTime = System.currentTimeMillis();
			     
			     // Paused mode runs only one second per player shot: the elapsed flight time of
			     // each non-yellow ball is saved and the loop stops until the next launch touch
			     // restarts it.
			     if (currentTime - timeYellowStart > 1000 && mode == 0){
			         for (int h=5; h<numberOfSBalls; h++){launchTimeDelta[h] = currentTime - SBallObj[h].getSBallLaunchTime();}
			         running = false;
			     }
			     
				 if (adjustChuteOrigins == false){		
					 // Final chute positions are set once on the first frame, replacing the 0.86
					 // and 0.14 heights from createChutes with 0.88 and 0.12.
					 chute[0].setOriginX((int) (2.0f*width/3f ));
					 chute[0].setOriginY((int) (0.88f*height ));
					 chute[1].setOriginX((int) (width/3f ));
					 chute[1].setOriginY((int) (0.88f*height ));
					 chute[2].setOriginX((int) (width/3f ));
					 chute[2].setOriginY((int) (0.12f*height ));
					 chute[3].setOriginX((int) (2.0f*width/3f ));
					 chute[3].setOriginY((int) (0.12f*height ));
					 adjustChuteOrigins = true;
				 }
				 
				 ballAvailable = false ; //no ball available for now
			     collideIndex = 0;
			    	// Scans only the five yellow balls; a 'C' among them means the player can
			    	// fire.
			    	while (collideIndex < 5){
			    		if (SBallObj[collideIndex].getSBallState() == 'C'){ballAvailable = true; break;}					        		
			    		    collideIndex++;
			    	}			    	

			    	// Only Classic mode turns the playing area red when the player has no ball
			    	// ready.
			    	if (ballAvailable == false && mode != 0 && mode != 2)  //modes 0 and 2 have no red band
			    	{			    	    
			    	 canvas.drawRect(0, 0, 1*width, 0.1f*height, darkGreenPaint); 
			    	 canvas.drawRect(0, 0.1f*height, 1*width, 0.9f*height, backgroundRedPaint); //no ball available so color red	
			    	 canvas.drawRect(0, 0.9f*height, 1*width, 1*height, darkGreenPaint);   
			    	}
			    	else{
			    		canvas.drawRect(0, 0, 1*width, 0.1f*height, darkGreenPaint); 
			    	 canvas.drawRect(0, 0.1f*height, 1*width, 0.9f*height, backgroundGreenPaint); //ball available so color green	
			    	 canvas.drawRect(0, 0.9f*height, 1*width, 1*height, darkGreenPaint); 
			    	}
			    	
				    // Rails at 10% and 90% of height; the same fractions drive the top and bottom
				    // bounce and scoring tests.
				    canvas.drawLine(0, 0.9f*height, width, 0.9f*height, redPaint);
			    	canvas.drawLine(0, 0.1f*height, width, 0.1f*height, redPaint);
				    
				    // Replay icon bottom left; the touch box X < 0.13 width, Y > 0.92 height
				    // matches it.
				    canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_replay), 0.04f*width, 0.92f*height, null);   
				    				    	
			    	//draw chutes
			    	canvas.drawCircle(chute[0].getOriginX(), chute[0].getOriginY(), 1f*height/60, yellowPaint);
				    canvas.drawCircle(chute[1].getOriginX(), chute[1].getOriginY(), 1f*height/60, orangePaint);
				    canvas.drawCircle(chute[2].getOriginX(), chute[2].getOriginY(), 1f*height/60, ballGreenPaint);
				    canvas.drawCircle(chute[3].getOriginX(), chute[3].getOriginY(), 1f*height/60, bluePaint);			    	
				    canvas.drawCircle(chute[0].getOriginX(), chute[0].getOriginY(), 0.3f*height/60, blackPaint);
				    canvas.drawCircle(chute[1].getOriginX(), chute[1].getOriginY(), 0.3f*height/60, blackPaint);
				    canvas.drawCircle(chute[2].getOriginX(), chute[2].getOriginY(), 0.3f*height/60, blackPaint);
				    canvas.drawCircle(chute[3].getOriginX(), chute[3].getOriginY(), 0.3f*height/60, blackPaint);
				      
				    //draw table corner barriers
				    canvas.drawLine(0, (0.9f*height) - widthFractionLL*width , widthFractionLL*width  , 0.9f*height, redPaint);	            		
	            	canvas.drawLine((1-widthFractionUR)*width , 0.1f*height, width, 0.1f*height + widthFractionUR*width  ,redPaint);
	            	canvas.drawLine(0, 0.1f*height+widthFractionUL*width  , widthFractionUL*width, 0.1f*height, redPaint);
	            	canvas.drawLine ((1-widthFractionLR)*width , 0.9f*height, width, 0.9f*height - widthFractionLR*width, redPaint);
	            	
	            	//sides
		            canvas.drawLine(0, 0.1f*height, 0, 0.9f*height, redPaint);		 //left		            
		            canvas.drawLine(width, 0.1f*height, width, 0.9f*height,redPaint); //right
	            		  			    	
			    	/********** start draw trails  ********/
            		//Yellow is 0-4, Orange is 5-9, Green is 10-14 and blue is 15-19
			    	ballIndex = 0;			       	        
			    	// For each flying ball: advance by velocity, draw, record and draw its trail,
			    	// then reflect it off any rail it has passed.
			    	while (ballIndex < numberOfSBalls ){  //start ball loop	
			    		
			    	     if (SBallObj[ballIndex].getSBallState() == 'F'){ //if flying			    		
							x = SBallObj[ballIndex].getSBallX() + SBallObj[ballIndex].getSBallVX();					
							y = SBallObj[ballIndex].getSBallY() + SBallObj[ballIndex].getSBallVY();
							SBallObj[ballIndex].setSBallX(x);			
							SBallObj[ballIndex].setSBallY(y);
							
							// Colour follows the index group of five, matching the owning chute.
							if (ballIndex > -1 && ballIndex < 5){canvas.drawCircle(x/scale, y/scale, sBallDiaG, yellowPaint);}
							if (ballIndex > 4 && ballIndex < 10){canvas.drawCircle(x/scale, y/scale, sBallDiaG, orangePaint);}
							if (ballIndex > 9 && ballIndex < 15){canvas.drawCircle(x/scale, y/scale, sBallDiaG, ballGreenPaint);}
							if (ballIndex > 14 && ballIndex < 20){canvas.drawCircle(x/scale, y/scale, sBallDiaG, bluePaint);}							
								
							// Circular buffer: when the counter reaches 89 it is set to -1 and
							// then incremented to 0, so slot 0 is overwritten next.
							if (trailCounter[ballIndex] >= trailArray - 1){trailCounter[ballIndex] = -1;} //rewind of circular trail array 							
							++trailCounter[ballIndex];/** increment index **/
							trailx[ballIndex][trailCounter[ballIndex]] = x/scale ;
							traily[ballIndex][trailCounter[ballIndex]] = y/scale ;												
														
                    		//Yellow is 0-4, Orange is 5-9, Green is 10-14 and blue is 15-19
							 trailPos[ballIndex] = 0;			    	
                    		 // Draws stored trail points below the current slot; right after a
                    		 // wrap only the new points are drawn.
                    		 while (trailPos[ballIndex] < trailCounter[ballIndex]){  //start trails loop
                    			                    			
                    		    if (ballIndex > -1 && ballIndex < 5){canvas.drawCircle(trailx[ballIndex][trailPos[ballIndex]], traily[ballIndex][trailPos[ballIndex]], height*0.003f,yellowPaint);}
                    		    if (ballIndex > 4  && ballIndex < 10){canvas.drawCircle(trailx[ballIndex][trailPos[ballIndex]], traily[ballIndex][trailPos[ballIndex]], height*0.002f, orangePaint);}
					    		if (ballIndex > 9  && ballIndex < 15){canvas.drawCircle(trailx[ballIndex][trailPos[ballIndex]], traily[ballIndex][trailPos[ballIndex]], height*0.002f, ballGreenPaint);}
					    		if (ballIndex > 14  && ballIndex < 20){canvas.drawCircle(trailx[ballIndex][trailPos[ballIndex]], traily[ballIndex][trailPos[ballIndex]], height*0.002f, bluePaint);}
					     		++trailPos[ballIndex];	
                    		 }
		                    //*****end trails loop************
		                    
						// check if ball has hit barrier in new position
							// left boundary
							if (x < sDistance+0){			   
								SBallObj[ballIndex].setSBallVX(Math.abs(SBallObj[ballIndex].getSBallVX()*sBounce)/100);
								SBallObj[ballIndex].setSBallVY(SBallObj[ballIndex].getSBallVY()*sBounce/100);
								SBallObj[ballIndex].setSBallBounce(true);		
							}			
							else{SBallObj[ballIndex].setSBallBounce(false);}
							
							// right boundary
							if (x > width*scale - sDistance){
								SBallObj[ballIndex].setSBallVX(-Math.abs(SBallObj[ballIndex].getSBallVX()*sBounce)/100);
								SBallObj[ballIndex].setSBallVY(SBallObj[ballIndex].getSBallVY()*sBounce/100);
								SBallObj[ballIndex].setSBallBounce(true);							
							}
							else{SBallObj[ballIndex].setSBallBounce(false);}
							
							// top boundary
							if (y < (0.1f)*height *scale + sDistance){			   
								SBallObj[ballIndex].setSBallVY(Math.abs(SBallObj[ballIndex].getSBallVY()*sBounce)/100);
								SBallObj[ballIndex].setSBallVX(SBallObj[ballIndex].getSBallVX()*sBounce/100);	
								SBallObj[ballIndex].setSBallBounce(true);							
							}			
							else{SBallObj[ballIndex].setSBallBounce(false);}
							
							// bottom boundary
							if (y > (0.9f)*height*scale - sDistance){
								SBallObj[ballIndex].setSBallVY(-Math.abs(SBallObj[ballIndex].getSBallVY()*sBounce)/100);
								SBallObj[ballIndex].setSBallVX(SBallObj[ballIndex].getSBallVX()*sBounce/100);
								SBallObj[ballIndex].setSBallBounce(true);								
							}
							else{SBallObj[ballIndex].setSBallBounce(false);}
			    		   } //end if flying ball    			    			
				        ballIndex++; 		    		   
			    	}//end ball loop
			    	     //draw the pBall     
				          	                          	         
                            x = PBallObj.getPBallX() + PBallObj.getPBallVX(); 					
							y = PBallObj.getPBallY() + PBallObj.getPBallVY();
							PBallObj.setPBallX(x);			
							PBallObj.setPBallY(y);

				          	pTrailIndex++;
				          
				          	// trailArrayP is the number of filled slots; it grows to 90 and then
				          	// stays at 90 once the buffer wraps.
				          	if(pTrailStart == true && pTrailIndex <= trailArray - 1){trailArrayP = pTrailIndex ;}
				          		
				          	if(pTrailStart == true && pTrailIndex > trailArray - 1){
				          		pTrailIndex = 0;
				          		trailArrayP = trailArray ; //trail array is full
				          		pTrailStart = false ;
				          	} 
				          	
				          	if(pTrailStart == false && pTrailIndex > trailArray - 1){pTrailIndex = 0;} //rewind of circular trail				      
								
								// draw circular plot of (pBall) position
								trailpx[pTrailIndex] = x/scale ;
			    				trailpy[pTrailIndex] = y/scale ;

			    				// Draws all filled pBall trail slots, in storage order.
			    				for (int mt = 0; mt < trailArrayP ; mt++){
				          			canvas.drawCircle(trailpx[mt], trailpy[mt], height*0.002f, redPaint);
				          		}		    		
				          
				          	canvas.drawCircle(x/scale, y/scale, pBallDiaG, redPaint);	
				          	canvas.drawCircle(x/scale, y/scale, pBallDiaG*2/3, blackPaint);	
				          	canvas.drawCircle(x/scale, y/scale, pBallDiaG/3, redPaint);	
				          		    			 
	                        //check if ball has hit barrier in new position and bounce off rail				
							if (x < pDistance + 0){
								PBallObj.setPBallVX(Math.abs(PBallObj.getPBallVX()*pBounce)/100);
								PBallObj.setPBallVY(PBallObj.getPBallVY()*pBounce/100);								
							}
							
							if (x > width*scale - pDistance){
								PBallObj.setPBallVX(-Math.abs(PBallObj.getPBallVX()*pBounce)/100);
								PBallObj.setPBallVY(PBallObj.getPBallVY()*pBounce/100);															
							}
							
							// Bottom rail scores for the computer. Requiring VY > 0 means a ball
							// still beyond the rail after reflection (VY now negative) cannot
							// score twice.
							if (y > (0.9f)*height*scale - pDistance && PBallObj.getPBallVY() > 0){
								PBallObj.setPBallVY(-Math.abs(PBallObj.getPBallVY()*pBounce)/100);
								PBallObj.setPBallVX(PBallObj.getPBallVX()*pBounce/100);
								// Flying balls go to holding, then the chute rates are rebuilt
								// from the table and the new point difference, so the adjustment
								// never compounds.
								clearSteel();
								++yourPoints;
								setChuteLoops();
								adjustChuteLoops();
								initializeChuteLoops(chute2Loops, chute3Loops, chute4Loops);
								// Counts are announced only once both sides have passed 4; the
								// player's count plays now if loaded and the computer's follows
								// via runnable1.
								if (myPoints > 4 && yourPoints > 4 && Options.sounds[4]){if(loaded){soundPool.play(score[myPoints], 1f, 1f, 0, 0, 1.0f);}																	
																handler1.postDelayed(runnable1, 550);} //score calls
								if (loaded && Options.sounds[6]) {soundPool.play(pointSound, 1f, 1f, 0, 0, 1.0f);}           									
			    								}
										
							// Top rail scores for the player, with the mirror-image VY < 0 test.
							if (y < (0.1f)*height *scale + pDistance && PBallObj.getPBallVY() < 0){ 
								PBallObj.setPBallVY(Math.abs(PBallObj.getPBallVY()*pBounce/100));
								PBallObj.setPBallVX(PBallObj.getPBallVX()*pBounce/100);
								clearSteel();
								++myPoints;
								setChuteLoops();
								adjustChuteLoops();
								initializeChuteLoops(chute2Loops, chute3Loops, chute4Loops);
								if (myPoints > 4 && yourPoints > 4 && Options.sounds[4]){if(loaded){soundPool.play(score[myPoints], 1f, 1f, 0, 0, 1.0f);}																	
																handler1.postDelayed(runnable1, 550);} //score calls
								if (loaded && Options.sounds[6]) {soundPool.play(goalfruitySoundId, 1f, 1f, 0, 0, 1.0f);}           									
			    								}			    					
										
							//stop pBall hitting wrong side of slanted barriers
					     	pBounceCount--;
					     	if (pBounceCount < 0){
				               	// Upper-right line passes through (width, 0.1h + fUR*width) and
				               	// ((1-fUR)*width, 0.1h); lower-left through (0, 0.9h - fLL*width)
				               	// and (fLL*width, 0.9h). Both have slope +1 and are shifted by
				               	// pDistance toward the table.
				               	if(y < x + ((0.1f)*height + widthFractionUR * width - width)*scale + pDistance || 
				               	y > x + ((0.9)*height - widthFractionLL * width)*scale - pDistance){
                    		 // Reflecting across a slope +1 line swaps the components: vx 300, vy
                    		 // -200 hitting upper right becomes vy 216, vx -144 after the 72%
                    		 // loss, now heading left and down.
                    		 tempVY = PBallObj.getPBallVY(); 
                    		 tempVX = PBallObj.getPBallVX();  
                    		 PBallObj.setPBallVY( (tempVX * pBounce) / 100 ) ;  
                    		 PBallObj.setPBallVX( (tempVY * pBounce) / 100 ) ; 
                    		 pBounceCount = 2 ; //to be restored in 2nd code cycle
	               				}
					     	}
	               			
				            //bounce away from lower right and upper left sides
				            if (pBounceCount < 0 && (y > -x + ((0.9f)*height - widthFractionLR * width + width)*scale - pDistance || 
				               	y < -x + ((0.1f)*height + widthFractionUL * width)*scale + pDistance)){
                    		 // The other two corners lie on slope -1 lines, where reflection swaps
                    		 // and negates: (vx, vy) becomes (-vy, -vx), each scaled by pBounce.
                    		 tempVY = PBallObj.getPBallVY(); 
                    		 tempVX = PBallObj.getPBallVX();  
                    		 PBallObj.setPBallVY( - (tempVX * pBounce) / 100 ) ;  
                    		 PBallObj.setPBallVX( - (tempVY * pBounce) / 100 ) ; 
                    		 pBounceCount = 2 ; //to be restored in 2nd code cycle
	               				}
				               	
				               	// A ball beyond the upper-left line for more than three frames in
				               	// a row is given a fixed velocity toward the table centre;
				               	// width/120 is in scaled units, e.g. 9 at width 1080.
				               	if(y < -x + ((0.1f)*height + widthFractionUL * width)*scale + pDistance){iUpperLeft++;} else iUpperLeft = 0 ;	//upper left side		            	               	
				               	if (iUpperLeft > 3){PBallObj.setPBallVY((width/120)); PBallObj.setPBallVX((width/120));} //down and to the right			
				               	
				               	if(y < x + ((0.1f)*height + widthFractionUR * width - width)*scale + pDistance){iUpperRight++;} else iUpperRight = 0 ; //upper right side			                 
			               		if (iUpperRight > 3){PBallObj.setPBallVY((width/120)); PBallObj.setPBallVX((- width/120));} //down and to the left	
					              
			               		if(y > x + ((0.9)*height - widthFractionLL * width)*scale - pDistance){iLowerLeft++;} else iLowerLeft = 0; // lower left side    
					            if (iLowerLeft > 3){PBallObj.setPBallVY(-width/120); PBallObj.setPBallVX((width/120));} //up and to the right
					            
					            if(y > -x + ((0.9f)*height - widthFractionLR * width + width)*scale - pDistance){iLowerRight++;} else iLowerRight = 0; //lower right side   
					            if (iLowerRight > 3){PBallObj.setPBallVY(-width/120); PBallObj.setPBallVX(-width/120);} //up and to the left			            
			
												
						// Three black boxes for Menu, Options and Exit; the touch handler's boxes
						// use matching fractions.
						canvas.drawRect(0.02f*width, 0.005f*height, 0.32f*width, 0.055f*height, blackPaint);
						canvas.drawRect(0.35f*width, 0.005f*height, 0.65f*width, 0.055f*height, blackPaint);
						canvas.drawRect(0.68f*width, 0.005f*height, 0.98f*width, 0.055f*height, blackPaint);
					
		           	 canvas.drawText("Menu", width*0.09f, height*0.043f, redPaint);												
		    		 canvas.drawText("Options", width*0.395f, height*0.043f, redPaint);
		    		 canvas.drawText("Exit", width*0.776f, height*0.043f, redPaint);		    	
		    		 canvas.drawText("Score:", width*0.04f, height*0.09f, scorePaint);		    		 
		    		 canvas.drawText(Integer.toString(myPoints) + " - " + Integer.toString(yourPoints), width*0.23f, height*0.09f, scorePaint);		    		 
		    		 
		    		 if(mode == 0){modeText = "Paused";}
		    		 if(mode == 1){modeText = "Classic";}
		    		 if(mode == 2){modeText = "Rapid";}
		    		 // Competitions are shown 1-based, choice 0 being "Competition = 1".
		    		 canvas.drawText("Competition = " + Integer.toString(MainActivity.choice[mode] + 1), width*0.27f, height*0.96f, scorePaint);
		     	     canvas.drawText("Mode = " + modeText, width*0.55f, height*0.09f, scorePaint);	   	    		   
		    		 
		    	    // Each range picks one win message by the computer's score; e.g. 10 to 6 falls
		    	    // in yourPoints > 5 and < 7, "Solid WIN!".
		    	    if (myPoints == 10 && yourPoints > 8){
		    		canvas.drawText("Close WIN!",width/10 ,height*9/20 , cyanPaint); 
		    	    }
		    		if (myPoints == 10 && yourPoints > 7 && yourPoints < 9){
		    		canvas.drawText("WIN with Margin!",width/10 ,height*9/20 , cyanPaint); 
		    	    }
		    	    if (myPoints == 10 && yourPoints > 6 && yourPoints < 8){
		    		canvas.drawText("Good WIN!",width/10 ,height*9/20 , cyanPaint); 
		    	    }
		    	    if (myPoints == 10 && yourPoints > 5 && yourPoints < 7){
		    		canvas.drawText("Solid WIN!",width/10 ,height*9/20 , cyanPaint); 
		    	    }
		    		if (myPoints == 10 && yourPoints > 4 && yourPoints < 6){
		    		canvas.drawText("Excellent WIN!",width/10 ,height*9/20 , cyanPaint);
		    	    }	    	        		               		    	    
		    	    if (myPoints == 10 && yourPoints > 3 && yourPoints < 5){
		    		canvas.drawText("Outstanding WIN!",width/10 ,height*9/20, cyanPaint); 
		    	    }
		    		if (myPoints == 10 && yourPoints > 2 && yourPoints < 4){
		    		canvas.drawText("Superlative WIN!",width/10 ,height*9/20 , cyanPaint); 
		    	    }	    	    
		    		if (myPoints == 10 && yourPoints > 1 && yourPoints < 3){
		    		canvas.drawText("You're GREAT!",width/10 ,height*9/20 , cyanPaint); 
		    	    }	    	    	    	        		    	    
		    		if (myPoints == 10 && yourPoints > 0 && yourPoints < 2){
				    		canvas.drawText("You're FANTASTIC!",width/10 ,height*9/20 , cyanPaint);
				    	    }	    		    	    	        		    	    	
				    if (myPoints == 10 && yourPoints <1){
				    		canvas.drawText("You're a SUPERSTAR!",width/10 ,height*9/20 , cyanPaint);
				    	    }
				     
				    /***** computer's turn output *****/
					if (yourPoints == 10 && myPoints > 8){
				    		canvas.drawText("Just Missed",width/10 ,height*9/20 , cyanPaint); 
				    	    }
				    if (yourPoints == 10 && myPoints > 7 && myPoints < 9){
				    		canvas.drawText("Almost There!",width/10 ,height*9/20 , cyanPaint); 
				    	    }
				  if (yourPoints == 10 && myPoints > 6 && myPoints < 8){
				    		canvas.drawText("Good Try!",width/10 ,height*9/20 , cyanPaint); 
				    	    }
				   if (yourPoints == 10 && myPoints > 5 && myPoints < 7){
				    		canvas.drawText("Nice Try!",width/10 ,height*9/20 , cyanPaint); 
				    	    }
					if (yourPoints == 10 && myPoints > 4 && myPoints < 6){
				    	canvas.drawText("Getting There!",width/10 ,height*9/20 , cyanPaint);
				    }	    	        		    
				    if (yourPoints == 10 && myPoints > 3 && myPoints < 5){
				    		canvas.drawText("On Right Track!",width/10 ,height*9/20, cyanPaint);
				    	    }
				   if (yourPoints == 10 && myPoints > 2 && myPoints < 4){
				    		canvas.drawText("Coming Along!",width/10 ,height*9/20 , cyanPaint); 
				    	    }	    	    
				    if (yourPoints == 10 && myPoints > 1 && myPoints < 3){
				    		canvas.drawText("Keep Going!",width/10 ,height*9/20 , cyanPaint); 
				    	    }	    	    	    	        		    	    
				    if (yourPoints == 10 && myPoints > 0 && myPoints < 2){
			    		canvas.drawText("Onward & Upward!",width/10 ,height*9/20 , cyanPaint);
			    	    }	    		    	    	        		    	    	
					if (yourPoints == 10 && myPoints < 1){
				    		canvas.drawText("Lots of Opportunity!",width/10 ,height*9/20 , cyanPaint);
				    	    }
					
					/********* end computer's turn output ******/

		    		if (myPoints == 10) {canvas.drawText("Winner!", 0.1f*width, height*0.35f, goldPaint);}
			    	// Game over whenever either side reaches 10; statistics are drawn into this
			    	// same frame.
			    	if (myPoints == 10 || yourPoints == 10){ 	 
			    		gameOver = true; 			    			    				 		   				    		           		
		            	timeEnd = System.currentTimeMillis();
		            	// Whole seconds since timeBegin, which refresh sets and a resume from user
		            	// pause shifts forward.
		            	timeDuration = (timeEnd - timeBegin)/1000; 
		            	if (mode == 1 || mode == 2){ 
			            canvas.drawText("Game Duration = " + String.valueOf(timeDuration) +" Seconds", width/10.0f, height*10/20, lightBluePaint); 
		            	}
		            canvas.drawText("Launches = " + String.valueOf(launches), width/10.0f, height*11/20, lightBluePaint); 
		            canvas.drawText("Hits = " + String.valueOf(hits), width/10.0f, height*12/20, lightBluePaint);
		            if (launches > 0){
		            // Integer percentage; 7 hits of 20 launches shows 35%.
		            canvas.drawText("Hit Percentage = " + String.valueOf(hits*100/launches) + "%", width/10.0f, height*13/20f, lightBluePaint);}		       		            
		            pointDifference = myPoints - yourPoints ; 
		                canvas.drawText("Score (Point Difference) = " + String.valueOf(pointDifference), width/10.0f, 0.70f*height, lightBluePaint);
		                // The old value is kept before any update so the screen and message show
		                // the score being beaten.
		                previousHighScore = highScore[mode][MainActivity.choice[mode]];
		                if (pointDifference > highScore[mode][MainActivity.choice[mode]]){	
		                	canvas.drawText("NEW HIGH SCORE!", width/10.0f, height*81/100f, cyanPaint);
		                	highScore[mode][MainActivity.choice[mode]] = pointDifference;
		                	// Written under the same "mode+choice" key onCreate reads, e.g. "20"
		                	// for Rapid, choice 0; commit writes synchronously on the render
		                	// thread.
		                	editor.putInt(Integer.toString(mode) + Integer.toString(MainActivity.choice[mode]) , highScore[mode][MainActivity.choice[mode]]); // key is mode followed by choice
				      		editor.commit();
		                	}
		                // -10 is the default for a missing key, so it is shown as N/A.
		                if (previousHighScore > -10 ){
		                	canvas.drawText("Previous High Score = " + previousHighScore, width/10.0f, height*15/20f, lightBluePaint);
		                	previousHighScoreText = "Previous High Score = " + Integer.toString(previousHighScore); //for email
		                	}
		                	if (previousHighScore == -10 ){
		                	canvas.drawText("Previous High Score = N/A", width/10.0f, height*15/20f, lightBluePaint);
		                	previousHighScoreText = "Previous High Score = N/A";
		                	}
			        		    // Crowd cheer for a player win, groan for a loss, both subject to
			        		    // the sound option.
			        		    if (myPoints == 10 && Options.sounds[5]) {soundPool.play(crowdSound, 1f, 1f, 0, 0, 1.0f);}
			    		    if (yourPoints == 10 && Options.sounds[5]) {soundPool.play(awSoundId, 1f, 1f, 0, 0, 1.0f);}   	
			    		        // Subject line: score, competition, mode and device identifiers.
			    		        subject =  myPoints + " - " + yourPoints + ", C=" + (MainActivity.choice[mode]+1) + ", " + modeText + ", Man=" + Build.MANUFACTURER + ", Mod=" + Build.MODEL + ", Brnd=" + Build.BRAND + ", Dev=" + Build.DEVICE + ", Prod=" + Build.PRODUCT ;
			    		       if(mode == 1 || mode == 2){
			    		        // Classic and Rapid summaries include the game duration; the
			    		        // Paused-mode summary below leaves it out.
			    		        message = "Date = " +  sdf.format(new Date()) + "\n\nGame Duration = " + String.valueOf(timeDuration) + " Seconds\nLaunches = " + String.valueOf(launches) + "\nHits = " + String.valueOf(hits) + 
								    		"\nHits % = " + String.valueOf((hits*100/launches)) + "\nScore (Point Difference) = " + String.valueOf(pointDifference) + "\n" + previousHighScoreText +  
								    		 "\nLevel = " + (MainActivity.level[mode]+1) + "\nChoice (Competition) = " + (MainActivity.choice[mode]+1) + "\n\nManufacturer = " + Build.MANUFACTURER + "\nModel = " + Build.MODEL + "\nBrand = " + Build.BRAND + 
								    		 "\nDevice = " + Build.DEVICE + "\nProduct = " + Build.PRODUCT + "\n\nScreen Width = " + width + "\nScreen Height = " + height + 
								    		 "\nversion = " + version + "\ncodename = " + codeName + "\nRelease = " + release ;}			    		        
			    			    		        if(mode == 0){
			    			    		        message = "Date = " +  sdf.format(new Date()) + "\n\nLaunches = " + String.valueOf(launches) + "\nHits = " + String.valueOf(hits) + 
								    		"\nHits % = " + String.valueOf((hits*100/launches)) + "\nScore (Point Difference) = " + String.valueOf(pointDifference) + "\n" + previousHighScoreText +  
								    		 "\nLevel = " + (MainActivity.level[mode]+1) + "\nChoice (Competition) = " + (MainActivity.choice[mode]+1) + "\n\nManufacturer = " + Build.MANUFACTURER + "\nModel = " + Build.MODEL + "\nBrand = " + Build.BRAND + 
								    		 "\nDevice = " + Build.DEVICE + "\nProduct = " + Build.PRODUCT + "\n\nScreen Width = " + width + "\nScreen Height = " + height + 
								    		 "\nversion = " + version + "\ncodename = " + codeName + "\nRelease = " + release ;}			    		 
			    		        
			    		       //send email in a background thread
        					  if (gameOver) {	   
	        					    		    					  
	        	        		// The Mail send runs on its own thread so the render loop is not
	        	        		// held up; any exception it raises is caught and dropped.
	        	        		Thread background = new Thread(new Runnable() {
	        	        
	        		        		@Override
	        		        		public void run() {				
	        	            		try {	        	            			        	            		
	        	                		Mail mail = new Mail();
	        	                		// Empty or null subject and body are replaced by fixed
	        	                		// placeholder text.
	        	                		if (subject != null && subject.length() > 0){
	        	                			mail.setSubject(subject);}
	        	                		else {mail.setSubject("Subject");}
	        	                		if (message != null && message.length() > 0){
	        	                			mail.setBody(message);}
	        	                		else {mail.setBody("Message");}
	        	                				        	        		      					                			                	                		                    			
	                		        String to = "player@mail.example";                    			                						                							                  			
	                		        mail.setTo(new String[]{to});
	                		        mail.send();
	                		 } catch (Exception e) {
	                		    	}                  			                		 
	        	            }
        					  });
						   	         	
		           	background.start();
		           	gameOver = false;
		       	    // A win at the highest choice reached (choice equal to level) advances both by
		       	    // one, up to choice 7, the last of the eight columns in highScore and the last
		       	    // case in the tables.
		       	    if (myPoints == 10 && MainActivity.choice[mode] == MainActivity.level[mode] && MainActivity.choice[mode] <=6){
		       	    	MainActivity.choice[mode] = MainActivity.choice[mode] + 1; 	//choice and level saved here
		       	    	editorPlayMain.putInt("choiceKey"+Integer.toString(mode), MainActivity.choice[mode]);
		       	    	editorPlayMain.commit(); 
		       	    	
		       	    	MainActivity.level[mode] = MainActivity.level[mode] + 1 ;
		       	    	editorPlayMain.putInt ("levelKey"+Integer.toString(mode), MainActivity.level[mode]);
			      	    editorPlayMain.commit();
			        	}
		       	    }		
			    		   // The loop exits after this frame, which is still posted below.
			    		   running = false ;		    			
			    	} //***end game over code ***
				    	   
				    /***** start 1st code *****/
			    	solidHitDelay--;
				    // A collision sets the pBall bounce flag, so the next frame skips detection
				    // and just clears it; this stops one contact being resolved twice.
				    if (PBallObj.getPBallBounce() == false) //first code run/cycle is clear (i.e. no ball was in contact at end of prior cycle)
				    {
                    /** find the flying ball that the pBall will hit first within this step **/
					    impactFlag = false; // initially no collision detected
					    // Larger than any real contact time in frames, so the first valid root
					    // replaces it.
					    tMin = 10000 ;  
					    
					    for (int k=0; k<numberOfSBalls; k++){
					    	if (SBallObj[k].getSBallState() == 'F'){
							    			  
					    	// First, calculate present relative positions and relative distance
				        relX = SBallObj[k].getSBallX() - PBallObj.getPBallX();
						relY = SBallObj[k].getSBallY() - PBallObj.getPBallY();
						centerDist = Math.sqrt(relX * relX + relY * relY);
						// Distance is in scaled units; farther balls cannot reach contact within
						// the frame at normal speeds and are skipped.
						if (centerDist < CLOSE){
						// Second, calculate relative positions and relative distance one step earlier
					    relXAfter = relX - SBallObj[k].getSBallVX() + PBallObj.getPBallVX();
					    relYAfter = relY - SBallObj[k].getSBallVY() + PBallObj.getPBallVY();
					    centerDistAfter = Math.sqrt(relXAfter * relXAfter + relYAfter * relYAfter);
						 // balls are approaching if they were farther apart one step earlier
						if (centerDistAfter - centerDist > 0){
						    relVX = PBallObj.getPBallVX() - SBallObj[k].getSBallVX(); //relative X velocity
						    relVY = PBallObj.getPBallVY() - SBallObj[k].getSBallVY(); // relative  Y velocity
						    // Solves |d + v t|^2 = R^2 with offset d (pBall minus ball), relative
						    // velocity v and radius sum R: A = |v|^2, B = 2 d.v, C = |d|^2 - R^2,
						    // t in frames.
						    quadA = relVX * relVX + relVY * relVY ;
		           	        //To solve quadratic formula
						    quadB = 2 * ((PBallObj.getPBallX() - SBallObj[k].getSBallX())*(PBallObj.getPBallVX() - SBallObj[k].getSBallVX()))
							            + 2 * ((PBallObj.getPBallY() - SBallObj[k].getSBallY())*(PBallObj.getPBallVY() - SBallObj[k].getSBallVY()));
						    offX = PBallObj.getPBallX() - SBallObj[k].getSBallX();
						    offY = PBallObj.getPBallY() - SBallObj[k].getSBallY();            	    	
						    radiusSum = (sBallDiaB + pBallDiaB)/2;
				            quadC = offX * offX + offY * offY - radiusSum * radiusSum;      
				            // E.g. d = (1000, 0), v = (-100, 0), R = 750: A = 10000, B = -200000,
				            // C = 437500, roots 2.5 and 17.5; the smaller, 2.5, is at least 1, so
				            // no impact this frame.
				            quadSquare = quadB * quadB - 4 * quadA * quadC;
				            if (quadA==0)
				            {
				                impactTime = - quadC/quadB;
				            }
				            else{
                    	if (quadSquare > 0)
	                    	{
	                        quadRoot = Math.sqrt(quadSquare);
	                        launchTimeX1 = (-quadB+quadRoot) / (2 * quadA);
	                        launchTimeX2 = (-quadB-quadRoot) / (2 * quadA);
	                        // The smaller root is first contact; if the balls already overlap C is
	                        // negative, the smaller root is negative and counts as an impact now.
	                        impactTime = Math.min(launchTimeX1, launchTimeX2);
	                        if (impactTime < tMin)
		                        {
		                            tMin = impactTime;
		                            indexOfClosestBall = k;
									if (tMin < 1) {impactFlag = true;}
							    }
 
	                    	} //end if quadsquare > 0
	                    	// Ignore negative quadSquare because flight path never passes through other
	                    } // end if quad A==0
						} // end if centerDistAfter - centerDist
					} // end if centerDist < CLOSE
				}  // end if SBallObj[k].getSBallState = 'F' 
			}  // end ball distance k loop
					    
			// Resolves the one closest predicted contact: positions are moved to the contact time,
			// velocities are split along and across the line of centres, and only the along-line
			// parts are exchanged.
			if (impactFlag)
			    {
    	    	impactSX = SBallObj[indexOfClosestBall].getSBallX();
    	    	impactSY = SBallObj[indexOfClosestBall].getSBallY();
    	    	impactSVX = SBallObj[indexOfClosestBall].getSBallVX();
    	    	impactSVY = SBallObj[indexOfClosestBall].getSBallVY();
    	    	impactPX = PBallObj.getPBallX();
    	    	impactPY = PBallObj.getPBallY();
    	    	impactPVX = PBallObj.getPBallVX();
    	    	impactPVY = PBallObj.getPBallVY();
    	    	pBallX = impactPX + tMin*impactPVX;
    	    	pBallY = impactPY + tMin*impactPVY;
    	    	sBallX = impactSX + tMin*impactSVX;
    	    	sBallY = impactSY + tMin*impactSVY;
    	    	dx = pBallX - sBallX;
    	    	dy = pBallY - sBallY;
    	    	// atan of dy/dx gives the line of centres in -pi/2..pi/2; both balls use the same
    	    	// angle, so the decomposition stays consistent.
    	    	impactAngle = Math.atan(dy / dx);
    	    	// When both components are zero the old angle is left, but speed is 0 so both
    	    	// resulting components are 0 anyway.
    	    	if (impactPVX != 0){pAngle = Math.atan2(impactPVY, impactPVX);}
    	    	if (impactPVX == 0 && impactPVY > 0){pAngle = 1.570795;}
    	    	if (impactPVX == 0 && impactPVY < 0){pAngle = -1.570795;}
    	    	pIncidence = impactAngle - pAngle;
	        	if (impactSVX != 0){sAngle = Math.atan2(impactSVY, impactSVX);}
	        	if (impactSVX == 0  && impactSVY > 0){sAngle = 1.570795;}
	        	if (impactSVX == 0  && impactSVY < 0){sAngle = -1.570795;}
			    sIncidence = impactAngle - sAngle;
				pInitialSpeed = Math.sqrt((impactPVX * impactPVX) + (impactPVY * impactPVY));
				sInitialSpeed = Math.sqrt((impactSVX * impactSVX) + (impactSVY * impactSVY));
				pNormalVel1 = pInitialSpeed * Math.cos(pIncidence); // + for vel going with impactAngle
				sNormalVel1 = sInitialSpeed * Math.cos(sIncidence);
				pTangentialVel1 = - pInitialSpeed * Math.sin(pIncidence);
				pTangentialVel2 = pTangentialVel1;       
				sTangentialVel1 = - sInitialSpeed * Math.sin(sIncidence);
				sTangentialVel2 = sTangentialVel1;
				/*** solve conservation of linear momentum and conservation of energy equations for final velocities normal to impact angle****/
				pNormalVel2 = (pNormalVel1 * (pMass - sMass) + 2 * sMass * sNormalVel1) / (pMass + sMass); 
				sNormalVel2 = (sNormalVel1 * (sMass - pMass) + 2 * pMass * pNormalVel1) / (pMass + sMass);
	    	    //Transform vel back to X Y directions --  using standard rotation equations
				pAfterVX = pNormalVel2 * Math.cos(impactAngle) - pTangentialVel2 * Math.sin(impactAngle);
				pAfterVY = pNormalVel2 * Math.sin(impactAngle) + pTangentialVel2 * Math.cos(impactAngle);
				sAfterVX = sNormalVel2 * Math.cos(impactAngle) - sTangentialVel2 * Math.sin(impactAngle);
				sAfterVY = sNormalVel2 * Math.sin(impactAngle) + sTangentialVel2 * Math.cos(impactAngle);     
				PBallObj.setPBallVX((int) (pAfterVX));
				PBallObj.setPBallVY((int) (pAfterVY));
				// Only hits on yellow balls (indices 0-4), the player's, count toward hits and can
				// trigger praise.
				if (indexOfClosestBall > -1 && indexOfClosestBall < 5){
				hits= hits +1; // yellow ball hit
					randomInt0 = random.nextInt(100); // select a third of random hits				
						// Praise needs a 33% draw, the pBall in the middle band between 30% and
						// 65% of height, the pBall moving upward (limitPBallSpeed returns true for
						// VY < 0) and solidHitDelay below zero.
						if (randomInt0 < percentEncouragement && PBallObj.getPBallY() > (0.3f)*height*scale + pDistance && 
								PBallObj.getPBallY() < (0.65f)*height*scale - pDistance && 
								limitPBallSpeed() && solidHitDelay < 0){ 				
							// nextInt(15) gives 0-14, so any of the fifteen clips can be picked.
							randomInt1 = random.nextInt(15);							
					if ((mode == 0 || mode == 1) &&  Options.sounds[3]){soundPool.play (encouragement[randomInt1], 0.4f, 0.4f, 0, 0, 1.0f);
					solidHitDelay = 120; //start back at 120
					}
					}						
			}
					
				// Clamps the new pBall speed before the ball velocities are set.
				limitPBallSpeed();
                SBallObj[indexOfClosestBall].setSBallVX((int) (sAfterVX));
                SBallObj[indexOfClosestBall].setSBallVY((int) (sAfterVY));
                PBallObj.setPBallBounce(true);
                // Marks the struck ball so the ball-to-ball pass below does not test it again this
                // frame.
                SBallObj[indexOfClosestBall].setSBallBounce(true);//just indicates code has run
                if (Options.sounds[1]){soundPool.play(impactSound, 1f, 1f, 0, 0, 1.0f);} // 1st contact impact 
			}  // end of handling collision between pBall and balls

 
		}// end if pBall bounce is false
		
		else { //first code run/cycle not clear because ball was in contact at end of prior cycle
		// Clears the flags set by the previous frame's contact so detection runs again on the next
		// frame.
		PBallObj.setPBallBounce(false);
		SBallObj[indexOfClosestBall].setSBallBounce(false);
		}



	//****conduct collision detection for sBall-sBall collisions***//
	collideIndex= 0;
	
	 // Tests each pair once, lower index first; a ball whose bounce flag is set, by the pBall
	 // contact above or by a pair resolved earlier in this loop, is not tested in this frame.
	 while (collideIndex < numberOfSBalls){
		 if (SBallObj[collideIndex].getSBallBounce() == false && SBallObj[collideIndex].getSBallState() == 'F'){ //Secondary (S-S) collision code runs
			 impactFlag = false; // initially no collision detected
			 tMin = 10000 ; 	     
		  ballIndex = collideIndex+1 ;  // earlier pairs were already checked
		 	    while (ballIndex< numberOfSBalls) {
				    if (SBallObj[ballIndex].getSBallState() == 'F' && SBallObj[collideIndex].getSBallBounce() == false) {
						relX = (SBallObj[ballIndex].getSBallX()) - (SBallObj[collideIndex].getSBallX());
						relY = (SBallObj[ballIndex].getSBallY()) - (SBallObj[collideIndex].getSBallY());
						centerDist = Math.sqrt(relX * relX + relY * relY);
						if (centerDist < closeSS){
							relXAfter = relX - SBallObj[ballIndex].getSBallVX() + SBallObj[collideIndex].getSBallVX();
							relYAfter = relY - SBallObj[ballIndex].getSBallVY() + SBallObj[collideIndex].getSBallVY();
							centerDistAfter = Math.sqrt(relXAfter * relXAfter + relYAfter * relYAfter);
							if (centerDistAfter - centerDist > 0){
			        // relVX is relative velocity X
			        relVX = SBallObj[collideIndex].getSBallVX() - SBallObj[ballIndex].getSBallVX();
					relVY = SBallObj[collideIndex].getSBallVY() - SBallObj[ballIndex].getSBallVY();
		            quadA = relVX * relVX + relVY * relVY ;
		            quadB = 2 * ((SBallObj[collideIndex].getSBallX() - SBallObj[ballIndex].getSBallX())*(SBallObj[collideIndex].getSBallVX() - SBallObj[ballIndex].getSBallVX()))
			              + 2 * ((SBallObj[collideIndex].getSBallY() - SBallObj[ballIndex].getSBallY())*(SBallObj[collideIndex].getSBallVY() - SBallObj[ballIndex].getSBallVY()));
		            offX = SBallObj[collideIndex].getSBallX() - SBallObj[ballIndex].getSBallX();
		            offY = SBallObj[collideIndex].getSBallY() - SBallObj[ballIndex].getSBallY();          	    	
		            // Equal-size balls, so the radius sum is one diameter, e.g. 500 units at 1920
		            // height.
		            radiusSum = (sBallDiaB + sBallDiaB)/2;
		            quadC = offX * offX + offY * offY - radiusSum * radiusSum;       
		            quadSquare = quadB * quadB - 4 * quadA * quadC;
		            if (quadA==0)
            		{
                impactTime = - quadC/quadB;
            		}
            		else{
	            		if (quadSquare > 0)
	                	{
		                    quadRoot = Math.sqrt(quadSquare);
		                    launchTimeX1 = (-quadB+quadRoot) / (2 * quadA);
		                    launchTimeX2 = (-quadB-quadRoot) / (2 * quadA);
		                    impactTime = Math.min(launchTimeX1, launchTimeX2);
		            		if (impactTime < tMin)
				                {
				                tMin = impactTime;
				                indexOfClosestBall2 = ballIndex;
								if (tMin < 1) {impactFlag = true;}
							    }
	                	} // end if quad > 0
	                	// Ignore negative quadSquare because flight path never passes through other
            		} // end if A != 0
            	} // end if centerDistAfter - centerDist > 0
            	}  //end centerDist < closeSS
				}  // end if ball is flying
				ballIndex++;
			}  // end ball distance loop
	    
		if (impactFlag)
	    {
			impactSX = SBallObj[indexOfClosestBall2].getSBallX();
	    	impactSY = SBallObj[indexOfClosestBall2].getSBallY();
	    	impactSVX = SBallObj[indexOfClosestBall2].getSBallVX();
	    	impactSVY = SBallObj[indexOfClosestBall2].getSBallVY();
	    	impactPX = SBallObj[collideIndex].getSBallX();
	    	impactPY = SBallObj[collideIndex].getSBallY();
	    	impactPVX = SBallObj[collideIndex].getSBallVX();
	    	impactPVY = SBallObj[collideIndex].getSBallVY();
	    	pBallX = impactPX +tMin*impactPVX;
	    	pBallY = impactPY +tMin*impactPVY;
	    	sBallX = impactSX +tMin*impactSVX;
	    	sBallY = impactSY +tMin*impactSVY;
	    	dx = pBallX - sBallX;
	    	dy = pBallY - sBallY;
	    	impactAngle = Math.atan(dy / dx);
	    	if (impactPVX != 0){pAngle = Math.atan2(impactPVY, impactPVX);}
	    	if (impactPVX == 0 && impactPVY > 0){pAngle = 1.570795;}
	    	if (impactPVX == 0 && impactPVY < 0){pAngle = -1.570795;}
	    	pIncidence = impactAngle - pAngle;
	    	if (impactSVX != 0){sAngle = Math.atan2(impactSVY, impactSVX);}
	    	if (impactSVX == 0  && impactSVY > 0){sAngle = 1.570795;}
	    	if (impactSVX == 0  && impactSVY < 0){sAngle = -1.570795;}
	    	sIncidence = impactAngle - sAngle;
			pInitialSpeed = Math.sqrt((impactPVX * impactPVX) + (impactPVY * impactPVY));
			sInitialSpeed = Math.sqrt((impactSVX * impactSVX) + (impactSVY * impactSVY));
			pNormalVel1 = pInitialSpeed * Math.cos(pIncidence); // + for vel going with impactAngle
			sNormalVel1 = sInitialSpeed * Math.cos(sIncidence);
			pTangentialVel1 = - pInitialSpeed * Math.sin(pIncidence);
		    pTangentialVel2 = pTangentialVel1;
			sTangentialVel1 = - sInitialSpeed * Math.sin(sIncidence);
			sTangentialVel2 = sTangentialVel1;                 
			// Equal masses reduce the elastic formulas to a straight swap: each ball takes the
			// other's normal speed.
			pNormalVel2 = (pNormalVel1 * (sMass - sMass) + 2 * sMass * sNormalVel1) / (sMass + sMass);
			sNormalVel2 = (sNormalVel1 * (sMass - sMass) + 2 * sMass * pNormalVel1) / (sMass + sMass);
			pAfterVX = pNormalVel2 * Math.cos(impactAngle) - pTangentialVel2 * Math.sin(impactAngle);
			pAfterVY = pNormalVel2 * Math.sin(impactAngle) + pTangentialVel2 * Math.cos(impactAngle);
			sAfterVX = sNormalVel2 * Math.cos(impactAngle) - sTangentialVel2 * Math.sin(impactAngle);
			sAfterVY = sNormalVel2 * Math.sin(impactAngle) + sTangentialVel2 * Math.cos(impactAngle);     
			SBallObj[collideIndex].setSBallVX((int) (pAfterVX));
			SBallObj[collideIndex].setSBallVY((int) (pAfterVY));
			// Secondary balls may reach twice sBallSpeedMax after a collision, e.g. 600 units at
			// 1920 height.
			limitSBallSpeed(collideIndex);
			SBallObj[indexOfClosestBall2].setSBallVX((int) (sAfterVX));
			SBallObj[indexOfClosestBall2].setSBallVY((int) (sAfterVY));	
			limitSBallSpeed(indexOfClosestBall2);
			SBallObj[collideIndex].setSBallBounce(true);  //mark as not ready
			SBallObj[indexOfClosestBall2].setSBallBounce(true); 
			if (Options.sounds[2]){soundPool.play(ssimpactSound, 1f, 1f, 0, 0, 1.0f);}
	    }// end of handling secondary collision between 2 sballs  		
	    	}//end if sBall ready for collision detection
	      collideIndex++;     
	    }		
	   	    

/*******************************************************/
/*******************************************************/
  //**** move flying SBalls to holding after their flight time ***//
				    currentTime = System.currentTimeMillis(); 
				    collideIndex= 0;  
			 while (collideIndex < numberOfSBalls){ //start ball loop	
				// Flight timers run only while play is true; a ball flying longer than mils ms
				// goes to holding and its trail is cleared.
				if (SBallObj[collideIndex].getSBallState() == 'F' && play == true && (currentTime - SBallObj[collideIndex].getSBallLaunchTime()) > mils){
									
					SBallObj[collideIndex].setSBallState('H'); //H = holding
					if (collideIndex > -1 && collideIndex < 20){trailCounter[collideIndex] = -1;} //clear ball trails
					
					}			    		
			    	collideIndex++;  		    		   
			    	}//end ball loop

			 //look for SBall in hold and go to chute
			    collideIndex = 0;  //start ball loop	
			    	while (collideIndex < numberOfSBalls){
				// A held ball returns to its chute mils+mils2 ms after launch, counted from the
				// launch and not from entering holding; e.g. ball 12 adds to chute 12/5 = 2.
				if (SBallObj[collideIndex].getSBallState() == 'H' && (currentTime - SBallObj[collideIndex].getSBallLaunchTime()) > (mils + mils2)){
					SBallObj[collideIndex].setSBallState('C'); //go to chute	
						chuteIndex = collideIndex/5; // 5 balls per chute
						chute[chuteIndex].setNumSBalls( chute[chuteIndex].getNumSBalls() + 1);
					}			    		
			    	collideIndex++;  		    		   
			    	}//end ball loop
  
			    //look for yellow SBall in hold and go to chute (Paused mode)
		    collideIndex = 0;  //start ball loop	
		     // Paused mode sends held yellow balls back once their launch time has passed; the 770
		     // ms future launch time set on a launch holds them that long.
		     while (collideIndex < 5 ){ //start ball loop
		    	 if (mode == 0){
		    			 if (SBallObj[collideIndex].getSBallState() == 'H' && (currentTime - SBallObj[collideIndex].getSBallLaunchTime()) > 0){
		    				SBallObj[collideIndex].setSBallState('C'); //go to chute	
				    	}}
		    	collideIndex++;  		    		   
		    	}//end ball loop
			      
		    	
	//launch balls from the computer's chutes once the first shot is made								      
	if (firstShot == true){   
		// Chute 0 is skipped: only the player fires yellow balls.
		for(int j=1; j<4; j++){	//cycle thru orange, green and blue chutes; yellow chute excluded
			//rotate chutes and launch when correct time
			chute[j].setLoops(chute[j].getLoops()+1);
                    			if (chute[j].getLoops() > chuteLoops[j] && chute[j].getNumSBalls() > 0){     
                     			   
                    				pPosX = PBallObj.getPBallX();
                    				pPosY = PBallObj.getPBallY();
                    				
                    				chuteOriginX = scale*chute[j].getOriginX();
                    		 		chuteOriginY = scale*chute[j].getOriginY();                  				

                    		 		// Offset = dither*height*scale*(r-50)/96000 with r in 0..99;
                    		 		// dither 80 at height 1920 gives -800..784 units, about plus
                    		 		// or minus 80 px around the pBall.
                    		 		pPosY = pPosY + dither[j]*height*scale*(random.nextInt(100)-50)/96000; //add dither to target point
                    		 		pPosX = pPosX + dither[j]*height*scale*(random.nextInt(100)-50)/96000;
                    		 		
                    				pVelX = PBallObj.getPBallVX();
                    				pVelY = PBallObj.getPBallVY();			
                    				
                    				// Offsets from chute to aim point; meeting at time t requires
                    				// xPosDiff = (svx - pVelX) t and yPosDiff = (svy - pVelY) t.
                    				xPosDiff = (pPosX - chuteOriginX);
                     				yPosDiff = (pPosY - chuteOriginY);                     				
                    				
                     				//use simple algebra to determine sBall velocities, avoiding division by zero
                     				if ((yPosDiff + xPosDiff) != 0 && (yPosDiff - xPosDiff) != 0){
                     				// Solves the meeting condition with svy = S - svx for the
                     				// first candidate and svy = svx - S for the second, S being
                     				// sBallSpeedMax; the guard keeps both denominators non-zero.
                     				sChuteVX1 = (pVelX * yPosDiff + sBallSpeedMax * xPosDiff - pVelY * xPosDiff) / (yPosDiff + xPosDiff);
            						sChuteVX2 = (pVelX * yPosDiff - sBallSpeedMax * xPosDiff - pVelY * xPosDiff) / (yPosDiff - xPosDiff);

            						// A candidate equal to the pBall's x speed could never close
            						// the x gap, so both are zeroed.
            						if (sChuteVX1 == pVelX || sChuteVX2 == pVelX ){
            							sChuteVX1 = 0 ; sChuteVX2 = 0 ; sChuteVX = 0; launchTimeX1 = 0; launchTimeX2 = 0;
                        			}

            						// Frames to meet along x for each candidate; a negative time
            						// means the ball would never reach the aim point, and when
            						// both are valid the second wins.
            						launchTimeX1 = xPosDiff / (sChuteVX1 - pVelX) ;
            						launchTimeX2 = xPosDiff / (sChuteVX2 - pVelX) ;
            						
            						if (!(launchTimeX1 <= 0 && launchTimeX2 <= 0)){                  					                     				
            						if (launchTimeX1 >= 0){sChuteVX = sChuteVX1;}
                    				if (launchTimeX2 >= 0){sChuteVX = sChuteVX2;}
                    				
                    				// The y speed takes whatever is left of the S budget after
                    				// |vx|, upward or downward, and is chosen by the same
                    				// positive-time rule.
                    				sChuteVY1 = sBallSpeedMax - Math.abs(sChuteVX);
            						sChuteVY2 = -sBallSpeedMax + Math.abs(sChuteVX);
            						launchTimeY1 = yPosDiff / (sChuteVY1 - pVelY) ;
            						launchTimeY2 = yPosDiff / (sChuteVY2 - pVelY) ;
                    				
            						if (!(launchTimeY1 <= 0 && launchTimeY2 <= 0)){                  					                     				
            						if (launchTimeY1 >= 0){sChuteVY = sChuteVY1;}
                    				if (launchTimeY2 >= 0){sChuteVY = sChuteVY2;}
                                        /*** make sure component can't be greater than sBall speed ***/
                    				
                    				if (Math.abs(sChuteVX) > (0.71)*sBallSpeedMax){
                    					sChuteVX = Math.signum(sChuteVX) * (0.71) * sBallSpeedMax;
                    					sChuteVY = (yPosDiff * (sChuteVX - pVelX) / (xPosDiff))+ pVelY;	
                    				}
                    				
                    				if (Math.abs(sChuteVY) > (0.71)*sBallSpeedMax){            
                        				sChuteVY = Math.signum(sChuteVY) * (0.71) * sBallSpeedMax;
                        				sChuteVX = (xPosDiff * (sChuteVY - pVelY) / (yPosDiff))+ pVelX;
                    				}
                    								
                    		 		// Takes the first ball of chute j's group of five that is in
                    		 		// the chute.
                    		 		for (int i=j*5; i<j*5+5; i++){//5 balls in each chute
                    					if (SBallObj[i].getSBallState() == 'C'){ 
                    						sBallIndex = i;
                    						break ;
                    					}
                    		 		}

                    			    SBallObj[sBallIndex].setSBallX(scale*chute[j].getOriginX());
                    				SBallObj[sBallIndex].setSBallY(scale*chute[j].getOriginY());
                    				SBallObj[sBallIndex].setSBallVX((int)sChuteVX);
                    				SBallObj[sBallIndex].setSBallVY((int)sChuteVY);
                    				limitSBallSpeed(sBallIndex);
                    				SBallObj[sBallIndex].setSBallState('F');
                    				// Set so the ball-to-ball pass does not test the new ball in
                    				// its launch frame, while it still overlaps the chute area.
                    				SBallObj[sBallIndex].setSBallBounce(true);
                    				SBallObj[sBallIndex].setSBallLaunchTime(System.currentTimeMillis());
                    				chute[j].setNumSBalls(chute[j].getNumSBalls() - 1);  //decrement number balls in chute j                    				
                    				
                    				// The counter restarts at a random value in [-c/2, c/2), so
                    				// with c = 140 the next launch comes after about 71 to 210
                    				// frames.
                    				if (j == 1){chute[j].setLoops( (int) (-(chute2Loops/2) + (chute2Loops) *Math.random()) ); } //randomize next launch
                    				if (j == 2){chute[j].setLoops( (int) (-(chute3Loops/2) + (chute3Loops) *Math.random()) ); }
                    				if (j == 3){chute[j].setLoops( (int) (-(chute4Loops/2) + (chute4Loops) *Math.random()) ); }
                    								
                    				 // Launch clicks are played at 10% volume.
                    				 if (Options.sounds[0]){soundPool.play(launchSound, 0.1f, 0.1f, 0, 0, 1.0f);}
            						} //end if launch time Y
            						} //end if launch time X
                     				} //end if no division by zero
                    		 			} //end if chute[j].getLoops	
                    		 	
                    			} //end for rotate and launch
		   }// end if firstShot == true

				 				

				 // The touch handler waits on this flag, so play does not change while the icon
				 // for the old state is being drawn.
				 wait = true;     //output on/off, pause/play button to canvas  
			     if (play == false && (mode == 1 || mode == 2)){
			      canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_play), 0.90f*width, 0.92f*height, null);}
			     if (play == true && (mode == 1 || mode == 2)){
			      canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_pause), 0.90f*width, 0.92f*height, null);}
			     wait = false;    
				
				// Posts the frame; the canvas is only valid between lockCanvas and this call.
				holder.unlockCanvasAndPost(canvas);
			    
			    if (play == false && pauseDelay == 3){
			    	pauseDelay = 0;
					running = false;
					}
			    
			    if (play == false){pauseDelay++;}
			} // end if holder.getSurface().
	    	} //end while (running)
	    }
	    catch(Exception e) { }
	    }//end runner
	    
	    @Override
		public boolean onTouchEvent(MotionEvent event) {
			int eventaction = event.getAction(); 
			int X = (int) event.getX();
			int Y = (int) event.getY();			
			switch (eventaction ) { 			
		         case MotionEvent.ACTION_DOWN: 
		        	 currentTime = System.currentTimeMillis();
		        	 
		        	 // Pause/play box at bottom right, Classic and Rapid only. Pausing records
		        	 // each flying ball's elapsed time; resuming back-dates launch times and
		        	 // timeBegin so timers carry on from where they stopped.
		        	 if (gameOver == false && X > 0.87f*width && Y > 0.92f*height  && (mode == 1 || mode == 2)){ // pause/play toggle	              
		        		 if (play == true){
			                while (wait == true); 
			                play = false;
			 				timeDuration = currentTime - timeBegin ; 
			 				for (int h=0; h<numberOfSBalls; h++) {if (SBallObj[h].getSBallState() == 'F'){launchTimeDeltaPause[h] = currentTime - SBallObj[h].getSBallLaunchTime();}}			 			
			                }
			        	 else{
			        		timeBegin = currentTime - timeDuration;
			        		 for (int h=0; h<numberOfSBalls; h++) {if (SBallObj[h].getSBallState() == 'F'){SBallObj[h].setSBallLaunchTime (currentTime - launchTimeDeltaPause[h]);}}
			        		 while (wait == true);
			        		 play = true;
			        		 // The loop has stopped after the pause delay, so a new thread is
			        		 // needed.
			        		 resume();			        		 
			        		 }	        
		        		}
		        	
		        	 // A touch in the table band fires a yellow ball toward the touch point;
		        	 // launches increases on every such touch, whether or not a ball was in the
		        	 // chute.
		        	 if (Y < (int) (0.87f*height)  && Y > (int) (0.10f*height)){
		        	
					    	firstShot = true; 
			        	 	launches = launches + 1;			        	 	
			        	 	for(int i=0; i<5; i++){
				        	 	if (SBallObj[i].getSBallState() == 'C'){ 			        	 			
				        	 		sBallIndex2 = i;				        	 		
				        	 		SBallObj[sBallIndex2].setSBallX(scale*chute[0].getOriginX());																	
									SBallObj[sBallIndex2].setSBallY(scale*chute[0].getOriginY());																																					
									// Direction from chute to touch, normalised to speed: chute at
									// (720, 1690), touch at (720, 1000) gives VX 0 and VY -270 at
									// 1920 height.
									launchVX = scale*(X - chute[0].getOriginX());
									launchVY = scale*(Y- chute[0].getOriginY());
									launchSpeed = (float) Math.sqrt(launchVX * launchVX + launchVY * launchVY);		        	 		
									SBallObj[sBallIndex2].setSBallVX((int)(launchVX * speed / launchSpeed));										
									SBallObj[sBallIndex2].setSBallVY((int)(launchVY *speed / launchSpeed));					  									
									SBallObj[sBallIndex2].setSBallState('F'); //F = flight							  									
									SBallObj[sBallIndex2].setSBallBounce(true);															  											
									SBallObj[sBallIndex2].setSBallLaunchTime(System.currentTimeMillis());										
									chute[0].setNumSBalls( chute[0].getNumSBalls() - 1);
									// Starts the fired ball's trail empty.
									trailCounter[sBallIndex2] = -1;
				        	 		if (myPoints < 10 && yourPoints < 10 && play == true && Options.sounds[0]){soundPool.play(launchSound, 0.1f, 0.1f, 0, 0, 1.0f);}
				        	 	
				        	 		// Paused mode: restores the other colours' elapsed flight
				        	 		// times, holds the other yellow balls 770 ms and restarts the
				        	 		// loop for another one-second window.
				        	 		if (mode == 0){  // mode 0 is paused training	
				        	 		timeYellowStart = System.currentTimeMillis();
				        	 			for (int h=5; h<numberOfSBalls; h++){
				    		        		 SBallObj[h].setSBallLaunchTime (currentTime - launchTimeDelta[h]);			    		        		 
				    		        		 }
				        	 			 // 770mS hold for other yellows
				        	 				for (int h=0; h<5; h++){
						        	 	if (h != sBallIndex2){
						        	 		SBallObj[h].setSBallLaunchTime ((currentTime) + stationaryHold);
		        							SBallObj[h].setSBallState ('H'); 
						        			}
				        	 			}	        			
				        	 			resume();} //restart thread from paused condition	 	        			        				        			
				        	 			// Leaves the loop so one touch fires one ball.
				        	 			break;
				        	 		}	        		
			        	 		}
		          	 }
			       	
			       	/************each block of touch event below is used to detect hits in indicated boxes ******/
			       	// refresh
		       	 if (X < 0.13f*width && Y > 0.92f*height){
				       	 	// refresh() sets running true again and resume() joins the old render
				       	 	// thread before it starts a new one.
				       	 	refresh();
				        	// resume() stops the thread refresh left running before it starts a
				        	// new one.
				        	resume(); }
		       	 // Menu, Options and Exit boxes each start another screen and finish this one;
		       	 // break stops later boxes being checked.
		       	 if (X > 0.01f*width && X < 0.32f*width && Y > 0.01f*height && Y < 0.08f*height){			                          			
		           			Intent intentMenu = new Intent (Play.this,MainActivity.class);		         
		        			startActivity(intentMenu);
		        			finish();
		        			 break;	
		           }
		       	 if (X > 0.35f*width && X < 0.65f*width && Y > 0.01f*height && Y < 0.08f*height){			                          			
		           			Intent intentOptions = new Intent (Play.this, Options.class);		         
		        			startActivity(intentOptions);
		        			finish();
		        			 break;	
		           }		       	
		       	 if (X > 0.69f*width && X < 0.99f*width && Y > 0.01f*height && Y < 0.08f*height){			            				
		       		 	  // Launches the home screen as a new task, then finishes this Activity.
		       		 	  Intent startHome = new Intent(Intent.ACTION_MAIN);
				          startHome.addCategory(Intent.CATEGORY_HOME);
				          startHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				          Play.this.startActivity(startHome);
				          finish();
				          			          				          
		        			 break;	
		           }
		                      	 
			    }  
			    // Every event is consumed, so nothing reaches other handlers.
			    return true;
		}
		
		/**
		 * Makes five balls per colour in index groups matching chutes 0 to 3, then the pBall;
		 * refresh later sets all positions, states and launch times.
		 */
		public void createBalls() { //create primary (pBall) and secondary (sBall)
			for (int m=0; m<5;m++){
			try{
				   		
			SBallObj[m] =  new SBall (0,0,0, 0,'A', 'C', false,0); //state C, boolean bounce started out false but made true at activation, last column launch time
			SBallObj[m+5] =  new SBall (0,0,4,7,'B', 'C', false,0);
			SBallObj[m+10] = new SBall (0,0,0,0,'C', 'C', false,0);
			SBallObj[m+15] = new SBall (0,0,0,0,'D', 'C', false,0);} 
			catch (Exception e){}}
			
			PBallObj = new PBall(width*scale/2, height*scale/2, scale*7, 0, 'P' , false) ;		
		}
		
		/**
		 * Sends every flying ball to holding, where its timer still counts from its launch, and
		 * wipes all trails; called on each point.
		 */
		public void clearSteel(){ 
			for(int i=0; i<numberOfSBalls; i++){
       	 	if (SBallObj[i].getSBallState() == 'F'){SBallObj[i].setSBallState('H'); }} //return sBall to holding state	
			clearTrails();
		}
		
		/**
		 * -1 marks an empty trail because the draw step increments before writing.
		 */
		public void clearTrails(){ // reset trail counters to -1
			for (int i=0; i<numberOfSBalls; i++){
				trailCounter[i] = -1 ;
			}
		}
		
		/**
		 * Rescales the velocity to pBallSpeedMax keeping its direction, e.g. cap 10000 turns
		 * (8000, -8000) into (7071, -7071); returns whether the y speed read before clamping was
		 * negative, i.e. moving toward the top rail.
		 */
		public boolean limitPBallSpeed(){
			pSpeedX = PBallObj.getPBallVX();
			pSpeedY = PBallObj.getPBallVY();
			pSpeed = Math.sqrt( (pSpeedX * pSpeedX) + (pSpeedY * pSpeedY) );
			
	    	if (pSpeed > pBallSpeedMax){
				PBallObj.setPBallVX((int) (pBallSpeedMax * pSpeedX / (pSpeed)));
				PBallObj.setPBallVY((int) (pBallSpeedMax * pSpeedY / (pSpeed)));
			}
	    	return pSpeedY < 0;
		}
		
		/**
		 * Same rescaling for a secondary ball against twice sBallSpeedMax; under the cap nothing
		 * changes.
		 */
		public void limitSBallSpeed(int index){
			sSpeedX = SBallObj[index].getSBallVX();
			sSpeedY = SBallObj[index].getSBallVY();
			sSpeed = Math.sqrt(sSpeedX * sSpeedX + sSpeedY * sSpeedY);
	    	if (sSpeed > (sBallSpeedMax*2)){          
			SBallObj[index].setSBallVX((int) (sBallSpeedMax * 2 * sSpeedX / (sSpeed)));
			SBallObj[index].setSBallVY((int) (sBallSpeedMax * 2 * sSpeedY / (sSpeed)));
			}
		}
		
		/**
		 * As the choice rises the upper cuts grow and the lower ones shrink, from 0.30 each at
		 * choice 0 to 0.40 and 0.05 at choice 7; a choice outside 0 to 7 leaves the fractions
		 * unchanged.
		 */
		public void adjustBarriers() {
	    	
	    	if (MainActivity.choice[1] == 0){
	            	   	widthFractionUL = 0.30f;
	                   	widthFractionUR = 0.30f;
	                  	widthFractionLL = 0.30f;
	                   	widthFractionLR = 0.30f;
	    	}
	    	
	    	if (MainActivity.choice[1] == 1){
        	widthFractionUL = 0.32f;
        	widthFractionUR = 0.32f;
        	widthFractionLL = 0.27f;
        	widthFractionLR = 0.27f;
	    }
	    	
	    	if (MainActivity.choice[1] == 2){
	    	widthFractionUL = 0.34f;
	    	widthFractionUR = 0.34f;
	    	widthFractionLL = 0.23f;
	    	widthFractionLR = 0.23f;
	    }
	    	if (MainActivity.choice[1] == 3){ 
	    	widthFractionUL = 0.35f;
	    	widthFractionUR = 0.35f;
	    	widthFractionLL = 0.20f;
	    	widthFractionLR = 0.20f;
	    }
	    	if (MainActivity.choice[1] == 4){ 
	    	widthFractionUL = 0.36f;
	    	widthFractionUR = 0.36f;
	    	widthFractionLL = 0.17f;
	    	widthFractionLR = 0.17f;
	    }
	    	if (MainActivity.choice[1] == 5){
	    	widthFractionUL = 0.37f;
	    	widthFractionUR = 0.37f;
	    	widthFractionLL = 0.13f;
	    	widthFractionLR = 0.13f;
	    }
	    	if (MainActivity.choice[1] == 6){
		    	widthFractionUL = 0.38f;
		    	widthFractionUR = 0.38f;
		    	widthFractionLL = 0.09f;
		    	widthFractionLR = 0.09f;
		    }
	    	if (MainActivity.choice[1] == 7){
		    	widthFractionUL = 0.40f;
		    	widthFractionUR = 0.40f;
		    	widthFractionLL = 0.05f;
		    	widthFractionLR = 0.05f;
		    }
	    }
			
		
		/**
		 * Initial chute centres in pixels; the first frame moves them to 0.88 and 0.12 of height.
		 */
		public void createChutes(int width, int height) { 
			chute[0] = new Chute(width*2/3, (int) (height * .86), 5, 0); 	//5 balls per chute
			chute[1] = new Chute(width*1/3, (int) (height * .86), 5, 0); 	   
	        chute[2] = new Chute(width*1/3, (int) (height * .14), 5, 0); 
	        chute[3] = new Chute(width*2/3, (int) (height * .14), 5, 0); 
		}
		
	    /**
	     * Looks up launch intervals and aim error by mode and choice; modes 0 and 1 share one
	     * table keyed on choice[1], Rapid uses its own on choice[2]. Higher choices slow orange
	     * and speed up green and blue, with more dither on orange and less on the others.
	     */
	    void setChuteLoops(){
	    	
			/******** start chute launch rate adjustment for each choice *******/
	    
	    	if (mode == 0 & MainActivity.choice[1] == 0){
	    		chute2Loops = 140;
	    		chute3Loops = 110;
	    		chute4Loops = 100;	    				    		
	    		dither[1] = 80;
	    		dither[2] = 85;
	    		dither[3] = 85;
	    	}
	    
	    	if (mode == 0 & MainActivity.choice[1] == 1){
	    		chute2Loops = 150;
	    		chute3Loops = 105;
	    		chute4Loops = 95;	    				    		
	    		dither[1] = 85;
	    		dither[2] = 80;
	    		dither[3] = 80;
	    	}
	    	if (mode == 0 & MainActivity.choice[1] == 2){
	    		chute2Loops = 160;
	    		chute3Loops = 100;
	    		chute4Loops = 90;	    				    		
	    		dither[1] = 90;
	    		dither[2] = 75;
	    		dither[3] = 75;
	    	}
	    	if (mode == 0 & MainActivity.choice[1] == 3){
	    		chute2Loops = 170;
	    		chute3Loops = 85;
	    		chute4Loops = 80;	    				    		
	    		dither[1] = 95;
	    		dither[2] = 70;
	    		dither[3] = 70;
	    	}
	    	if (mode == 0 & MainActivity.choice[1] == 4){
	    		chute2Loops = 215;
	    		chute3Loops = 70;
	    		chute4Loops = 65;	    				    		
	    		dither[1] = 100;
	    		dither[2] = 65;
	    		dither[3] = 65;
	    	}
	    	if (mode == 0 & MainActivity.choice[1] == 5){
	    		chute2Loops = 270;
	    		chute3Loops = 50;
	    		chute4Loops = 45;	    				    		
	    		dither[1] = 105;
	    		dither[2] = 60;
	    		dither[3] = 60;
	    	}
	    	if (mode == 0 & MainActivity.choice[1] == 6){
	    		chute2Loops = 340;
	    		chute3Loops = 35;
	    		chute4Loops = 30;	    				    		
	    		dither[1] = 110;
	    		dither[2] = 50;
	    		dither[3] = 50;
	    	}
	    	if (mode == 0 & MainActivity.choice[1] == 7){
	    		chute2Loops = 450;
	    		chute3Loops = 25;
	    		chute4Loops = 20;	    				    		
	    		dither[1] = 120;
	    		dither[2] = 40;
	    		dither[3] = 40;
	    	}
	    	
    		if (mode == 1 & MainActivity.choice[1] == 0){
	        	chute2Loops = 140;
	        	chute3Loops = 110;
	        	chute4Loops = 100;	    				    		
	        	dither[1] = 80;
	        	dither[2] = 85;
	        	dither[3] = 85;
	            }
	    	if (mode == 1 & MainActivity.choice[1] == 1){
	        	chute2Loops = 150;
	        	chute3Loops = 105;
	        	chute4Loops = 95;	    				    		
	        	dither[1] = 85;
	        	dither[2] = 80;
	        	dither[3] = 80;
	            }
	    	if (mode == 1 & MainActivity.choice[1] == 2){
	        	chute2Loops = 160;
	        	chute3Loops = 100;
	        	chute4Loops = 90;	    				    		
	        	dither[1] = 90;
	        	dither[2] = 75;
	        	dither[3] = 75;
	            }
	    	if (mode == 1 & MainActivity.choice[1] == 3){
	        	chute2Loops = 170;
	        	chute3Loops = 85;
	        	chute4Loops = 80;	    				    		
	        	dither[1] = 95;
	        	dither[2] = 70;
	        	dither[3] = 70;
	            }
	    	if (mode == 1 & MainActivity.choice[1] == 4){
	        	chute2Loops = 215;
	        	chute3Loops = 70;
	        	chute4Loops = 65;	    				    		
	        	dither[1] = 100;
	        	dither[2] = 65;
	        	dither[3] = 65;
	            }
	    	if (mode == 1 & MainActivity.choice[1] == 5){
	        	chute2Loops = 270;
	        	chute3Loops = 50;
	        	chute4Loops = 45;	    				    		
	        	dither[1] = 105;
	        	dither[2] = 60;
	        	dither[3] = 60;
	            }
	    	if (mode == 1 & MainActivity.choice[1] == 6){
	        	chute2Loops = 340;
	        	chute3Loops = 35;
	        	chute4Loops = 30;	    				    		
	        	dither[1] = 110;
	        	dither[2] = 50;
	        	dither[3] = 50;
	            }
	    	if (mode == 1 & MainActivity.choice[1] == 7){
	        	chute2Loops = 450;
	        	chute3Loops = 25;
	        	chute4Loops = 20;	    				    		
	        	dither[1] = 120;
	        	dither[2] = 40;
	        	dither[3] = 40;
	            }
	    	
	    	if (mode == 2 & MainActivity.choice[2] == 0){ 
	    		chute2Loops = 70;
	    		chute3Loops = 75;
	    		chute4Loops = 65;	    				    		
	    		dither[1] = 75;
	    		dither[2] = 90;
	    		dither[3] = 90;
	    	}
	    	if (mode == 2 & MainActivity.choice[2] == 1){ 
	    		chute2Loops = 75;
	    		chute3Loops = 65;
	    		chute4Loops = 40;	    				    		
	    		dither[1] = 80;
	    		dither[2] = 85;
	    		dither[3] = 85;
	    	}
	    	if (mode == 2 & MainActivity.choice[2] == 2){ 
	    		chute2Loops = 80;
	    		chute3Loops = 50;
	    		chute4Loops = 28;	    				    		
	    		dither[1] = 85;
	    		dither[2] = 80;
	    		dither[3] = 80;
	    	}
	    	if (mode == 2 & MainActivity.choice[2] == 3){ 
	    		chute2Loops = 85;
	    		chute3Loops = 33;
	    		chute4Loops = 20;	    				    		
	    		dither[1] = 90;
	    		dither[2] = 75;
	    		dither[3] = 75;
	    	}
	    	if (mode == 2 & MainActivity.choice[2] == 4){ 
	    		chute2Loops = 90;
	    		chute3Loops = 22;
	    		chute4Loops = 16;	    				    		
	    		dither[1] = 95;
	    		dither[2] = 70;
	    		dither[3] = 70;
	    	}
	    	if (mode == 2 & MainActivity.choice[2] == 5){ 
	    		chute2Loops = 95;
	    		chute3Loops = 18;
	    		chute4Loops = 12;	    				    		
	    		dither[1] = 100;
	    		dither[2] = 60;
	    		dither[3] = 60;
	    	}
	    	if (mode == 2 & MainActivity.choice[2] == 6){ 
	    		chute2Loops = 120;
	    		chute3Loops = 14;
	    		chute4Loops = 8;	    				    		
	    		dither[1] = 110;
	    		dither[2] = 50;
	    		dither[3] = 50;
	    	}
	    	if (mode == 2 & MainActivity.choice[2] == 7){ 
	    		chute2Loops = 200;
	    		chute3Loops = 10;
	    		chute4Loops = 5;	    				    		
	    		dither[1] = 120;
	    		dither[2] = 40;
	    		dither[3] = 40;
	    	}
	    	
	    }		
		
	    /**
	     * Scales by 7% per point of lead: a +2 lead turns 140 into 159 for chute 1 and 110 into 94
	     * for chute 2, so a leading player faces faster green and blue chutes.
	     */
	    void adjustChuteLoops(){		
	    	pointDifference = myPoints - yourPoints; 
	    	//add or subtract 7% of the loop count per point of difference
	    	chute2Loops = (int) (chute2Loops + chute2Loops * 0.07 * pointDifference);
	    	chute3Loops = (int) (chute3Loops - chute3Loops * 0.07 * pointDifference);
	    	chute4Loops = (int) (chute4Loops - chute4Loops * 0.07 * pointDifference);		   
	    
		}
				
	    /**
	     * Copies the three intervals into the thresholds the launch loop compares against.
	     */
	    public void initializeChuteLoops(int c2, int c3, int c4){ // loops between launches for each chute		   
			   chuteLoops[0] = 0;
			   chuteLoops[1] = c2;
			   chuteLoops[2] = c3;
			   chuteLoops[3] = c4;
		}
				
		/**
		 * Chute 0 gets 0 as its loops value; the others get their threshold minus an initial
		 * delay.
		 */
		void initializeChutes(){	
			Chute.initChute(5, 0, chute[0]);     //(loops=0, chute[0])		
			Chute.initChute(5, chuteLoops[1] - initDelay2, chute[1]); //chuteLoops saved above			
			Chute.initChute(5, chuteLoops[2] - initDelay3, chute[2]);
			Chute.initChute(5, chuteLoops[3] - initDelay4, chute[3]);					
		}
		
		/**
		 * Resets to a fresh game; running is cleared first and set last, and callers start the
		 * loop with resume().
		 */
		void refresh() {	
			myPoints = 0;
	    	yourPoints = 0;    	
	    	running = false;
	    	firstShot = false;
	    	hits = 0 ;	    		
	    	setChuteLoops();
			initializeChuteLoops(chute2Loops, chute3Loops, chute4Loops);
			initializeChutes();
			clearSteel();
			clearTrails(); //set -1 not 0		 
			launches = 0; 	//numbers for hit counting
			for (int i=0; i<numberOfSBalls; i++){
				SBallObj[i].setSBallState('C'); //all balls back in chutes
				// Back-dated by mils+mils2 so no timer holds a ball that was just put in its
				// chute.
				SBallObj[i].setSBallLaunchTime(System.currentTimeMillis() - mils - mils2);
			}			
			// -1 so the first increment writes slot 0.
			pTrailIndex = -1 ;   //negative 1st to avoid registering 1st position	
			pTrailStart = true ;
			
	    	// The pBall restarts at the centre moving right at width*scale/120, e.g. 90 units (9
	    	// px) per frame at width 1080.
	    	PBallObj.setPBallVX(width*scale/120);
	    	PBallObj.setPBallVY(0); 
	    	PBallObj.setPBallX((int) (width*scale/(2f)));		
	    	PBallObj.setPBallY((int)(height*scale/(2f)));		 
	    	timeBegin = System.currentTimeMillis();  	    	
	    	running = true;   	
	    	gameOver = false;
	    	play = true;    					
		}
		
	}// end class FastRenderView

}
