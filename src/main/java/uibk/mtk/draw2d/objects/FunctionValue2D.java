/*
 * Marks the value of a one-dimensional function at a chosen x with three parts: a point on the
 * axis, a point on the graph at (x, f(x)), and a line joining them. setPos, or a horizontal drag,
 * moves both points together and recomputes the graph point from the function, so setFunction must
 * be called before either. setMathPanel2D, draw and setColor are passed on to all three parts.
 */
package uibk.mtk.draw2d.objects;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import uibk.mtk.draw2d.base.Drawable2D;
import uibk.mtk.draw2d.base.MathPanel2D;
import uibk.mtk.lang.Dragable;
import uibk.mtk.math.functions.Function1D;

public class FunctionValue2D extends Drawable2D implements Dragable
{
	protected boolean dragenabled = false;
	
	protected DragablePoint2D pointAxis = new DragablePoint2D();
	protected DragablePoint2D pointGraph = new DragablePoint2D();
	protected MathLine2D line = new MathLine2D();
	protected Function1D function;


	/**
	 * Each of the three parts draws through its own scene, so each one needs the panel and not
	 * just this object.
	 */
	public void setMathPanel2D(MathPanel2D panel)
	{
		super.setMathPanel2D(panel);
		pointAxis.setMathPanel2D(panel);
		pointGraph.setMathPanel2D(panel);
		line.setMathPanel2D(panel);
	}
	
	
	@Override
	public void draw(BufferedImage framebuffer, Graphics2D g2)
	{
		pointAxis.draw(framebuffer, g2);
		pointGraph.draw(framebuffer, g2);
		line.draw(framebuffer, g2);
	}
	
	public void setPos(double x)
	{
		pointAxis.x = x;
		pointGraph.x = x;
		pointGraph.setY(function.getValue(x));
        
        line.setPoints(pointAxis, pointGraph);
	}
	
	public void setFunction(Function1D function)
	{
		this.function = function;
	}
	
	public double getPos()
	{
		return pointAxis.x;
	}
	
	public void setColor(Color color)
	{
		pointAxis.setColor(color);
        pointGraph.setColor(color);
        line.setColor(color);
	}
	
	public FunctionValue2D()
	{
		pointAxis.setRadius(2);
		pointGraph.setRadius(2);
        
        pointAxis.setContainingRadius(15);
        pointGraph.setContainingRadius(15);
	}
	
	public void setStroke(Stroke stroke)
	{
		line.setStroke(stroke);
	}
	
	
	/**
	 * A hit on either point counts, using the 15 px containing radius set in the constructor.
	 */
	public boolean dragcontains(int x, int y)
	{
    	if(pointAxis.dragcontains(x, y) || pointGraph.dragcontains(x, y))
    	{
    		return true;
    	}
    	else
    	{
    		return false;
    	}
	}

	public void enabledrag(boolean enable)
	{
		this.dragenabled = enable;
	}

	public boolean isDragEnabled()
	{
		return dragenabled;
	}


	public void drag(MouseEvent ev)
	{
		if (!dragenabled)
		{
			return;
		}

		double x = scene2d.pixelToX(ev.getX());
		
		// Only the horizontal mouse position is used; positions outside the visible x range are
		// ignored, so the marker stays on screen.
		if(x > scene2d.getXmax() || x < scene2d.getXmin())
		return;

		pointAxis.x = x;
		// The axis point is pinned to y = 0, so dragging the graph point moves the whole marker
		// sideways instead of lifting it.
		pointAxis.y = 0.0;
		
		pointGraph.x = pointAxis.x;
		pointGraph.setY(function.getValue(pointAxis.x));
        
        line.setPoints(pointAxis, pointGraph);
	}
}
