/*
 * Plots a list of points, each held as its own MathPoint2D, optionally joined by lines or drawn as
 * columns down to y = 0. Points created through the array setPoints or addPoint get the current
 * radius, colour and panel copied in when they are made, while setPoints(Vector) takes the given
 * list as it is. Any change to the list sets limitsdirty, so the bounding box gets recomputed
 * through recalcLimits. Tooltip hit tests are passed on to each point's pixel test.
 */
package uibk.mtk.draw2d.objects;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import uibk.mtk.draw2d.base.Drawable2D;
import uibk.mtk.draw2d.base.MathPanel2D;
import uibk.mtk.geom.geom2d.CoordinateRect2D;
import uibk.mtk.geom.geom2d.Punkt2D;
import uibk.mtk.lang.ToolTipable;

public class PointPlot2D extends Graph2D implements ToolTipable
{
  boolean connectpoints = false;
  boolean columns = false;
  protected Color linecolor;
  protected int pointradius;
  protected boolean tooltipenabled;
  protected Stroke strokecolumns;
  
  public void connectPoints(boolean enable)
  {
    this.connectpoints = enable;
  }
  
  /**
   * Enabling columns forces pointradius to 0. This only affects points added afterwards, because
   * addMathPoint copies the radius.
   */
  public void columns(boolean enable)
  {
    this.columns = enable;
    if(enable) this.pointradius = 0;
  }
  
  public void setPointRadius(int pointradius)
  {
    this.pointradius = pointradius;
  }
  
  public void setLineColor(Color linecolor)
  {
    this.linecolor = linecolor;
  }
  
	/**
	 * Existing points are recoloured too, because each point keeps the colour it was given when it
	 * was added.
	 */
	@Override
	public void setColor(Color pointcolor)
	{
		super.setColor(pointcolor);
		for (int i = 0; i < points.size(); i++)
		{
			((MathPoint2D) points.elementAt(i)).setColor(pointcolor);
		}
	}

	
	/**
	 * Returns true as soon as any point is under the mouse.
	 */
	public boolean tooltipcontains(int x, int y)
	{
		MathPoint2D p;
		int ct;
		
		ct = points.size();
		for(int i=0;i<ct;i++)
		{
			p = (MathPoint2D)points.elementAt(i);
			if(p.tooltipcontains(x, y)) return true;
		}
			
		return false;
	}
	
	
	/**
	 * Returns the first point in list order that is under the mouse, formatted as (x,y), ignoring
	 * any tooltip text stored in the point; returns null when no point is hit.
	 */
	public String getToolTipText(MouseEvent ev)
	{
		MathPoint2D p;

		int size = points.size();

		for (int i = 0; i < size; i++)
		{
			p = (MathPoint2D) points.elementAt(i);

			if(p.tooltipcontains(ev.getX(), ev.getY()))
			{
				return "("+p.getX()+","+p.getY()+")";
			}
		}

		return null;
	}
	
	
	/**
	 * With this call the object can store its tooltiptext. 
	 * @param tooltip The tooltiptext to store
	 */
	public void setToolTipText(String tooltip)
	{
		return;
	}
	
	/**
	 * Method for enabling tooltips for objects implementing this interface.
	 * @param enabled Enabled tooltips if true, otherwise they are disabled
	 */
	public void enableToolTip(boolean enabled)
	{
		this.tooltipenabled = enabled;
	}

	public boolean isToolTipEnabled()
	{
    	return this.tooltipenabled;
	}
	  
	
  
  /**
   * The panel is passed to every existing point; points added later receive it in addMathPoint.
   */
  public void setMathPanel2D(MathPanel2D panel)
  {
    super.setMathPanel2D(panel);
    int ct;
    
    ct = points.size();
    for(int i=0;i<ct;i++)
    {
      ((Drawable2D)points.elementAt(i)).setMathPanel2D(panel);
    }
  }
  
  public PointPlot2D()
  {
    this.linecolor = Color.blue;
    this.color = Color.red;
    this.pointradius = 2;
    this.stroke = new BasicStroke(1.f);
    this.strokecolumns = new BasicStroke(4.f);
    this.tooltipenabled = true;
  }

  /**
   * Replaces all points. y needs at least x.length entries, and extra y values are ignored. The
   * returned value is the plot's own list.
   */
  public Vector setPoints(double[] x, double[] y)
  {
    points.clear();
    for(int i=0;i<x.length;i++)
    {
      this.addMathPoint(x[i],y[i]);
    }
    limitsdirty = true;
    return points;
    
  }
  
  private void addMathPoint(double x, double y)
  {
    MathPoint2D mp = new MathPoint2D(x,y);
    mp.setMathPanel2D(panel);
    mp.setRadius(this.pointradius);
    mp.setColor(this.color);
    this.points.add(mp);
  }
  
  public void draw(BufferedImage framebuffer, Graphics2D g2)
  {
    
    // An empty plot draws nothing, which also keeps the access to the last point below from
    // failing.
    if(points==null || points.size()==0) return;
    MathPoint2D start;
    MathPoint2D end;
    MathPoint2D point;
    Drawable2D d;
    
    int size = points.size();
    
    for (int i = 0; i < size; i++)
    {
      d = (Drawable2D) points.elementAt(i);
      
      if(!d.isVisible()) continue;
      
      // The segment and column starting at a point are drawn only if that point is visible, so
      // hiding a point also hides its outgoing line and its column.
      if (i < size - 1)
       {
    	  start = (MathPoint2D) points.elementAt(i);
          end = (MathPoint2D) points.elementAt(i + 1);

          g2.setColor(this.linecolor);
          g2.setStroke(this.stroke);
          if(this.connectpoints) g2.drawLine(scene2d.xToPixel(start.getX()), scene2d.yToPixel(start.getY()), scene2d.xToPixel(end.getX()), scene2d.yToPixel(end.getY()));
          if(this.columns)
          {
	          // Columns keep the line colour set above but switch to the thicker column stroke.
	          g2.setStroke(this.strokecolumns);
	          g2.drawLine(scene2d.xToPixel(start.getX()), scene2d.yToPixel(start.getY()), scene2d.xToPixel(start.getX()), scene2d.yToPixel(0.0));
          }
      }
      d.draw(framebuffer, g2);
    }
    
    // The loop draws columns only for points that have a successor, so the last point's column is
    // added here.
    point = (MathPoint2D)points.elementAt(size - 1);

    if(this.columns && point.isVisible())
    {
	      g2.setStroke(this.strokecolumns);
	      g2.drawLine(scene2d.xToPixel(point.getX()), scene2d.yToPixel(point.getY()), scene2d.xToPixel(point.getX()), scene2d.yToPixel(0.0));
    }    
  }
  
  public void setPoints(Vector points)
  {
    this.points = points;
    limitsdirty = true;
  }

  
  public void addPoint(Punkt2D p)
  {
    this.addMathPoint(p.x, p.y);
    limitsdirty = true;
  }
  
  public void addPoint(double x, double y)
  {
    this.addMathPoint(x, y);
    limitsdirty = true;
  }
  
  protected void recalcLimits()
  {
    // An empty or missing list falls back to the square from -1 to 1, because getLimits would
    // return infinite bounds when there are no points.
    if(points != null && points.size() > 0)
      limits = getLimits(points);
    else
      limits = new CoordinateRect2D(-1.0,1.0,-1.0,1.0);

  }
  
  
  /**
   * Four passes find the extreme x and y values, skipping null entries; e.g. points (1,5) and
   * (-2,3) give x from -2 to 1 and y from 3 to 5.
   */
  public static CoordinateRect2D getLimits(Vector points)
  {
    double maximumx = Double.NEGATIVE_INFINITY,
           maximumy = Double.NEGATIVE_INFINITY,
           minimumx = Double.POSITIVE_INFINITY,
           minimumy = Double.POSITIVE_INFINITY;

    for (int i = 0; i < points.size(); i++)    
    {
      if ((points.elementAt(i)!=null) && (((MathPoint2D)points.elementAt(i)).x > maximumx))
      {
        maximumx = ((MathPoint2D)points.elementAt(i)).x;
      }
    }

    for (int i = 0; i < points.size(); i++)    
    {
      if ((points.elementAt(i)!=null) && (((MathPoint2D)points.elementAt(i)).y > maximumy))
      {
        maximumy = ((MathPoint2D)points.elementAt(i)).y;
      }
    }
    
    for (int i = 0; i < points.size(); i++)    
    {
      if ((points.elementAt(i)!=null) && (((MathPoint2D)points.elementAt(i)).x < minimumx))
      {
        minimumx = ((MathPoint2D)points.elementAt(i)).x;
      }
    }

    for (int i = 0; i < points.size(); i++)    
    {
      if ((points.elementAt(i)!=null) && (((MathPoint2D)points.elementAt(i)).y < minimumy))
      {
        minimumy = ((MathPoint2D)points.elementAt(i)).y;
      }
    }

    return new CoordinateRect2D(minimumx,maximumx,minimumy,maximumy);
  }
}
