/*
 * A single point held in mathematical coordinates and drawn as a filled disc with a pixel radius,
 * with an optional caption beside it. It converts coordinates to pixels through the scene on every
 * draw and hit test, so panning or zooming needs no update here. The tooltip shows the stored
 * text, or the coordinates if no text is set.
 */
package uibk.mtk.draw2d.objects;

import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import uibk.mtk.draw2d.base.Drawable2D;
import uibk.mtk.geom.geom2d.Punkt2D;
import uibk.mtk.lang.ToolTipable;

public class MathPoint2D extends Drawable2D implements ToolTipable
{
    protected double x, y; //mathematische Koordinaten
    protected int radius; //PixelRadius
    protected boolean tooltipenabled;
    protected String toolTip, caption;

	public MathPoint2D()
	{
    	radius = 1;
    	tooltipenabled= false;
    	toolTip = null;
    	caption = null;
	}
    
    public MathPoint2D(double x, double y)
    {
    	radius = 1;
    	tooltipenabled= false;
    	toolTip = null;
    	caption = null;
    	
        this.x=x;
        this.y=y;
    }
    
    public double getX()
    {
    	return this.x;
    }
    
    public double getY()
    {
    	return this.y;
    }
    
    public void setX(double x)
    {
    	this.x = x;
    }
    
    public void setY(double y)
    {
    	this.y = y;
    }
    
    public void setCoordinates(double x, double y)
    {
        this.x=x;
        this.y=y;
    }
    
    public void setToolTipText(String tooltip)
    {
    	this.toolTip = tooltip;
    }
    
    public void setTitel(String caption)
    {
    	this.caption = caption;
    }
    
    public String getTitel()
    {
    	return caption;
    }

    public void setCoordinates(Punkt2D p)
    {
      this.x = p.x;
      this.y = p.y;
    }
    
    public boolean isToolTipEnabled()
    {
    	return tooltipenabled;
    }
    
	public void enableToolTip(boolean b)
	{
		this.tooltipenabled = b;
		
	}

	public void setRadius(int radius)
	{
		this.radius = radius;
	}
	
	public int getRadius()
	{
		return this.radius;
	}
	
	/**
	 * The hit test is done in pixels: the mouse must lie within radius pixels of the projected
	 * point, boundary included. With radius 1 this means only the centre and its four direct
	 * neighbours.
	 */
	public boolean tooltipcontains(int xm, int ym)
	{
		int xp = scene2d.xToPixel(this.x);
		int yp = scene2d.yToPixel(this.y);

    	if ((xm-xp)*(xm-xp) + (ym-yp)*(ym-yp) > this.radius*this.radius)
        {
        	return false;
        }

        return true;
	}

    public Punkt2D getPunkt2D()
    {
      return new Punkt2D(this.x,this.y);
    }

	
	public String getToolTipText(MouseEvent ev)
	{
		if(toolTip==null)
			{
			return "("+this.x+","+this.y+")";
			}
		else return this.toolTip;
	}
	
	
    public void draw(BufferedImage framebuffer, Graphics2D g2)
    {
    	g2.setColor(color);
        // The oval's box starts radius pixels left of and above the centre and is 2*radius+1 wide,
        // so the disc is centred on the projected pixel; radius 2 gives a 5 px disc.
        g2.fillOval(scene2d.xToPixel(x) - radius, scene2d.yToPixel(y) - radius, 2 * radius + 1, 2 * radius + 1);
        
		if(this.caption !=null && this.caption !="")
		{
			// The caption is shifted down and right by the disc's diameter so it does not cover
			// the point.
			g2.drawString(this.caption, scene2d.xToPixel(x) + 2*radius+1, scene2d.yToPixel(y) + 2*radius+1);
		}
    }
}
