/*
 * Mutable holder for a chute's origin point and two integer counts, numSBalls and loops, read and
 * written through plain getters and setters; initChute reuses an existing instance rather than
 * allocating a new one.
 */
package com.tornevia.a;

public final class Chute
{
	private int originX;
	private int originY;
	
	private	int numSBalls;
	private	int loops;
	
	public Chute (int oX, int oY, int nSB, int l)
	{
		originX = oX;
		originY = oY;
		
		numSBalls = nSB;
		loops = l;
   	}
	// Set the key parameters of an existing chute
	public static Chute initChute (int nSB, int l, Chute chute)
	{
		// Only the two counts change: the origin stays as it was, and the same object that was
		// passed in is returned.
		chute.setNumSBalls(nSB);
		chute.setLoops(l);
		
		// return the updated chute
		return chute;
	}


	public void setOriginX (int o)
	{
		originX = o;
	}
	public void setOriginY (int o)
	{
		originY = o;
	}
	public void setNumSBalls (int s)
	{
		numSBalls = s;
	}
	public void setLoops (int s)
	{
		loops = s;
	}


	public int getOriginX ()
	{
		return originX;
	}

	public int getOriginY ()
	{
		return originY;
	}
	
	public int getNumSBalls ()
	{
		return numSBalls;
	}
	
	public int getLoops ()
	{
		return loops;
	}
}
