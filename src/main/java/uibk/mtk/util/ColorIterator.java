/*
 * Produces Color objects blended between two colours whose channels are stored as ints. Each
 * channel is weighted by t for col1 and 1 - t for col2, so t = 1 gives col1 and t = 0 gives col2;
 * at t = 0.25 with red 200 and 0, red becomes 50.
 */
package uibk.mtk.util;

import java.awt.Color;

/**
 * Iterates over colors interpolated between Color col1 and Color col2.
 */
public class ColorIterator extends ObjectIterator
{
	private int red1, green1, blue1, alpha1;
	private int red2;
	int green2;
	private int blue2, alpha2;

	public ColorIterator(Color col1, Color col2, int n)
	{
		super(n);

		this.red1 = col1.getRed();
		this.green1 = col1.getGreen();
		this.blue1 = col1.getBlue();
		this.alpha1 = col1.getAlpha();
		
		this.red2 = col2.getRed();
		this.green2 = col2.getGreen();
		this.blue2 = col2.getBlue();
        this.alpha2 = col2.getAlpha();
		
		// Writes n into the inherited field again after the super(n) call.
		this.n = n;
	}

	protected Object getObjectAt(double t)
	{
		// The cast truncates toward zero before % 256, so 127.9 becomes 127.
		int red   = (int)(this.red1*t + (1-t)*this.red2) % 256;
		int green = (int)(this.green1*t + (1-t)*this.green2) % 256;
		int blue  = (int)(this.blue1*t + (1-t)*this.blue2) % 256;
		int alpha = (int)(this.alpha1*t + (1-t)*this.alpha2) % 256;
		
		return new Color(red, green, blue, alpha) ;
	}
}
