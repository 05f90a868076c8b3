/*
 * Mutable record of one ball: integer position, integer velocity, a state character and a bounce
 * flag, each with a plain getter and setter. initPBall returns a given ball to rest at the origin
 * with a chosen state, reusing the object instead of building a new one.
 */
package com.tornevia.a;

public final class PBall
{
	private int pBallX;
	private int pBallY;
	
	private int pBallVX;
	private int pBallVY;

	private char pState;
	private boolean pBounce;
	// Constructor requires 6 inputs
	public PBall (int x, int y, int Vx, int Vy, char p, boolean b)
	{
		pBallX = x;
		pBallY = y;
		
		pBallVX = Vx;
		pBallVY = Vy;
		
		pState = p;
		
		pBounce = b;
   	}
	// Reset position, velocity and bounce of a ball and set its state
	public static PBall initPBall (char pStart, PBall pBall)
	{
		// Position and velocity go to zero and bounce is cleared; only the state comes from the
		// caller, and the same reference is returned.
		pBall.setPBallX(0);
		pBall.setPBallY(0);
		
		pBall.setPBallVX(0);
		pBall.setPBallVY(0);
		
		pBall.setPBallChar(pStart);
		pBall.setPBallBounce(false);

		return pBall;
	}


	public void setPBallX (int x)
	{
		pBallX = x;
	}
	public void setPBallY (int y)
	{
		pBallY = y;
	}
	public void setPBallVX (int Vx)
	{
		pBallVX = Vx;
	}
	public void setPBallVY (int Vy)
	{
		pBallVY = Vy;
	}
	public void setPBallChar (char p)
	{
		pState = p;
	}
	public void setPBallBounce (boolean b)
	{
		pBounce = b;
	}



	public int getPBallX ()
	{
		return pBallX;
	}

	public int getPBallY ()
	{
		return pBallY;
	}
	
	public int getPBallVX ()
	{
		return pBallVX;
	}
	
	public int getPBallVY ()
	{
		return pBallVY;
	}

	public char getPBallChar ()
	{
		return pState;
	}

	public boolean getPBallBounce ()
	{
		return pBounce;
	}
}
