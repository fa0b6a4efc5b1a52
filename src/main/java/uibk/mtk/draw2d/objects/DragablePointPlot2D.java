/*
 * Lets the user drag the points of a point plot with the mouse. dragcontains finds the first point
 * within a pixel radius of the cursor and remembers that point and its list index. drag then moves
 * the remembered point to the cursor's mathematical coordinates, so a successful dragcontains has
 * to come before drag.
 */
package uibk.mtk.draw2d.objects;

import java.awt.event.MouseEvent;

import uibk.mtk.lang.Dragable;

public class DragablePointPlot2D extends PointPlot2D implements Dragable
{
	/**
	 * Minimum hit radius in pixels; dragcontains uses the larger of this and pointradius, so small
	 * points stay easy to grab.
	 */
	int containingradius = 5;
	private boolean dragenabled = true;
	private MathPoint2D dragingPoint = null;
	private int index = -1;

	public DragablePointPlot2D()
	{

	}

	public boolean isDragEnabled()
	{
		return dragenabled;
	}

	public void enabledrag(boolean enable)
	{
		this.dragenabled = enable;
	}

	public void drag(MouseEvent ev)
	{
		if (!dragenabled)
		{
			return;
		}

		// The stored point is the same object held in the plot's list, so moving it changes the
		// plot directly; limitsdirty makes the bounds get recomputed.
		dragingPoint.x = scene2d.pixelToX(ev.getX());
		dragingPoint.y = scene2d.pixelToY(ev.getY());
		limitsdirty = true;
	}

	public boolean dragcontains(int xm, int ym)
	{
		int xp;
		int yp;
		int r;

		if (pointradius < containingradius)
		{
			r = containingradius;
		} else
		{
			r = pointradius;
		}

		index = 0;
		for (Object p : points)
		{

			xp = scene2d.xToPixel(((MathPoint2D) p).x);
			yp = scene2d.yToPixel(((MathPoint2D) p).y);

			// Comparing squared distances avoids a square root; with r = 5, a point 3 px right and
			// 4 px down gives 25, which is not below 25, so it is not hit.
			if ((xm - xp) * (xm - xp) + (ym - yp) * (ym - yp) < r * r)
			{
				dragingPoint = (MathPoint2D) p;
				return true;
			}
			index++;
		}

		index = -1;
		dragingPoint = null;
		return false;
	}

	public int getIndex()
	{
		return index;
	}
}
