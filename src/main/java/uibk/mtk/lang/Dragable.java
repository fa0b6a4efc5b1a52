package uibk.mtk.lang;

import java.awt.event.MouseEvent;

/**
 * A drawable object that the user can move with the mouse.
 */
public interface Dragable {

    /**
     * Moves the object to the mouse position of the drag event.
     */
    void drag(MouseEvent ev);

    /**
     * True when the pixel position (x, y) grabs the object.
     */
    boolean dragcontains(int x, int y);

    void enabledrag(boolean enable);

    boolean isDragEnabled();
}
