/*
 * Holds one ball's mutable state: integer position and velocity, two one-character codes, a bounce
 * flag and a launch time, set whole by the constructor or reset in place by initSBall and then
 * changed through setters.
 */
package com.tornevia.a;

public final class SBall 
{
	/**
	 * Stored as ints, so callers round any fractional motion.
	 */
	private int  sBallX, sBallY, sBallVX, sBallVY;
	private char sChute, sState;
	private boolean sBounce;
	private long   sLaunchTime;
	
	public SBall(int bX, int bY, int vBX, int vBY, char ch, char s, boolean b, long l)
	{
		sBallX     = bX;
		sBallY     = bY;
		sBallVX    = vBX;
		sBallVY    = vBY;
		sChute     = ch;
		sState     = s;
		sBounce    = b;
		sLaunchTime= l;
	}

	/**
	 * Reuses the passed ball instead of allocating: zeroes position, velocity and launch time,
	 * clears bounce, keeps only the given codes, and returns the same object; a null ball throws
	 * NullPointerException.
	 */
	public static SBall initSBall (char ch, char s, SBall ball)
	{
		ball.setSBallX         (0);
		ball.setSBallY         (0);
		ball.setSBallVX        (0);
		ball.setSBallVY        (0);
		ball.setSBallChute     (ch);
		ball.setSBallState     (s);
		ball.setSBallBounce    (false);
		ball.setSBallLaunchTime(0);
		return ball;
	}

	public void setSBallX          (int bX){sBallX      = bX ;}
	public void setSBallY          (int bY){sBallY      = bY ;}
	public void setSBallVX         (int vX){sBallVX     = vX ;}
	public void setSBallVY         (int vY){sBallVY     = vY ;}
	public void setSBallChute      (char c){sChute      = c  ;}
	public void setSBallState      (char c){sState      = c  ;}
	public void setSBallBounce     (boolean b){sBounce  = b  ;}
	public void setSBallLaunchTime (long  t){sLaunchTime= t  ;}
	public int getSBallX           (){return sBallX     ;}
	public int getSBallY           (){return sBallY     ;}
	public int getSBallVX          (){return sBallVX    ;}
	public int getSBallVY          (){return sBallVY    ;}
	public char getSBallChute      (){return sChute     ;}
	public char getSBallState      (){return sState     ;}
	public boolean getSBallBounce  (){return sBounce    ;}
	public long getSBallLaunchTime (){return sLaunchTime;}
}
