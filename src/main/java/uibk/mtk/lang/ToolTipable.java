package uibk.mtk.lang;

import java.awt.event.MouseEvent;

/**
 * A drawable object that shows a tooltip when the mouse rests on it.
 */
public interface ToolTipable {

    boolean isToolTipEnabled();

    void enableToolTip(boolean enabled);

    void setToolTipText(String tooltip);

    /**
     * True when the pixel position (x, y) lies on the object.
     */
    boolean tooltipcontains(int x, int y);

    String getToolTipText(MouseEvent ev);
}
