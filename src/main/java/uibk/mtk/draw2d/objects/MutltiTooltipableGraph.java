package uibk.mtk.draw2d.objects;

import java.awt.event.MouseEvent;

import uibk.mtk.lang.ToolTipable;

public class MutltiTooltipableGraph extends MultiGraph2D implements ToolTipable
{
	boolean tooltipenabled = true;

	public boolean isToolTipEnabled()
	{
    	return tooltipenabled;
	}
	
	/**
	 * Method for enabling tooltips for objects implementing this interface.
	 * @param b Enabled tooltips if true, otherwise they are disabled
	 */
	public void enableToolTip(boolean b)
	{
		tooltipenabled = b;
	}
	
	/**
	 * With this call the object can store its tooltiptext. 
	 * @param tooltip The tooltiptext to store
	 */
	public void setToolTipText(String tooltip)
	{
		// Ignored, because the text always comes from the contained graphs.
		return;
	}

	/**
	 * The function returns true, if the tooltip is shown by the given coordinates.
	 * @return true, when the coordinates are upon the thing which get it's tooltip. 
	 */
	public boolean tooltipcontains(int x, int y)
	{
		// Always reports a hit. Whether a tooltip shows is decided by getToolTipText returning
		// null or not.
		return true;
	}
	
	/**
	 * The function returns the tooltiptext 
	 * @return the tooltiptext to show
	 */
	public String getToolTipText(MouseEvent ev)
	{
		// Each element of graphs is cast to GraphSequence. The first non-null text in list order
		// wins.
		for (int i = 0; i < graphs.size(); i++)
		{
			String tooltip = ((GraphSequence) graphs.elementAt(i)).getToolTipText(ev);
			if (tooltip != null)
			{
				return tooltip;
			}
		}
		return null;
	}

}
