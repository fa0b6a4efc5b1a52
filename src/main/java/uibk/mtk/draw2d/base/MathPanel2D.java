package uibk.mtk.draw2d.base;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import uibk.mtk.lang.Dragable;
import uibk.mtk.lang.ToolTipable;

/**
 * A panel that paints Drawable2D objects in the coordinates of its Scene2D, lets the user drag
 * Dragable objects, shows the tooltips of ToolTipable objects and reports messages to the user.
 */
public class MathPanel2D extends JPanel {

	/**
	 * Painting repeats at most this often while drawables still request space.
	 */
	private static final int MAXPASSES = 5;

	private final Scene2D scene2d = new Scene2D(this);
	private final Vector<Drawable2D> drawables = new Vector<Drawable2D>();
	private final Vector<ActionListener> draglisteners = new Vector<ActionListener>();

	/**
	 * The object grabbed by the last press, null when none.
	 */
	private Dragable dragged = null;

	private final MouseAdapter mouse = new MouseAdapter() {
		@Override
		public void mousePressed(MouseEvent ev) {
			dragged = findDragable(ev.getX(), ev.getY());
		}

		@Override
		public void mouseDragged(MouseEvent ev) {
			if (dragged == null)
				return;
			dragged.drag(ev);
			repaint();
			ActionEvent action = new ActionEvent(MathPanel2D.this, ActionEvent.ACTION_PERFORMED,
					"drag");
			for (ActionListener l : new Vector<ActionListener>(draglisteners))
				l.actionPerformed(action);
		}

		@Override
		public void mouseReleased(MouseEvent ev) {
			dragged = null;
		}
	};

	public MathPanel2D() {
		setBackground(Color.white);
	}

	public Scene2D getScene2d() {
		return scene2d;
	}

	/**
	 * Adds d on top of the objects added before and binds it to this panel.
	 */
	public void add(Drawable2D d) {
		drawables.add(d);
		d.setMathPanel2D(this);
	}

	/**
	 * Turns dragging with the mouse on or off. Calling it again with true keeps one listener.
	 */
	public void setListenForDragAndDrop(boolean listen) {
		removeMouseListener(mouse);
		removeMouseMotionListener(mouse);
		dragged = null;
		if (listen) {
			addMouseListener(mouse);
			addMouseMotionListener(mouse);
		}
	}

	/**
	 * l receives an ActionEvent with command "drag" after each drag step.
	 */
	public void addDragListener(ActionListener l) {
		draglisteners.add(l);
	}

	public void removeAllDragListener() {
		draglisteners.clear();
	}

	/**
	 * The topmost visible, drag-enabled Dragable that the pixel position grabs, or null.
	 */
	private Dragable findDragable(int x, int y) {
		for (int i = drawables.size() - 1; i >= 0; i--) {
			Drawable2D d = drawables.elementAt(i);
			if (d.isVisible() && d instanceof Dragable) {
				Dragable dr = (Dragable) d;
				if (dr.isDragEnabled() && dr.dragcontains(x, y))
					return dr;
			}
		}
		return null;
	}

	/**
	 * The text of the topmost visible, tooltip-enabled ToolTipable under the mouse, or null.
	 */
	@Override
	public String getToolTipText(MouseEvent ev) {
		for (int i = drawables.size() - 1; i >= 0; i--) {
			Drawable2D d = drawables.elementAt(i);
			if (d.isVisible() && d instanceof ToolTipable) {
				ToolTipable t = (ToolTipable) d;
				if (t.isToolTipEnabled() && t.tooltipcontains(ev.getX(), ev.getY()))
					return t.getToolTipText(ev);
			}
		}
		return null;
	}

	/**
	 * Paints the visible objects on white. While they request space through the scene (e.g. axis
	 * numbers that would leave the panel), the scene's insets grow and everything is painted again.
	 */
	@Override
	protected void paintComponent(Graphics g) {
		int width = getWidth(), height = getHeight();
		if (width <= 0 || height <= 0)
			return;
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		scene2d.resetInsets();
		int pass = 0;
		do {
			scene2d.prepareScene();
			paintDrawables(image);
		} while (++pass < MAXPASSES && scene2d.processRequests());
		g.drawImage(image, 0, 0, null);
	}

	private void paintDrawables(BufferedImage image) {
		Graphics2D g2 = image.createGraphics();
		g2.setColor(Color.white);
		g2.fillRect(0, 0, image.getWidth(), image.getHeight());
		g2.setFont(getFont());
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		for (Drawable2D d : drawables) {
			if (d.isVisible())
				d.draw(image, g2);
		}
		g2.dispose();
	}

	/**
	 * Shows an error dialog over parent, or writes the status line when parent is null.
	 */
	public void reportError(String message, Component parent) {
		if (parent == null)
			report(message);
		else
			showDialog(message, parent, JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Reports the exception's message, or the exception itself when it has no message.
	 */
	public void reportError(Exception e, Component parent) {
		String message = e.getMessage();
		reportError(message == null ? e.toString() : message, parent);
	}

	/**
	 * Shows an information dialog over parent, or writes the status line when parent is null.
	 */
	public void reportSuccess(String message, Component parent) {
		if (parent == null)
			report(message);
		else
			showDialog(message, parent, JOptionPane.INFORMATION_MESSAGE);
	}

	public void reportError(String message) {
		report(message);
	}

	public void reportSuccess(String message) {
		report(message);
	}

	/**
	 * Writes the text into the status line of the applet that holds this panel, if there is one.
	 */
	@SuppressWarnings("removal")
	public void report(String message) {
		Applet applet = (Applet) SwingUtilities.getAncestorOfClass(Applet.class, this);
		if (applet != null)
			applet.showStatus(message);
	}

	private static void showDialog(String message, Component parent, int type) {
		String title = UIManager.getString("OptionPane.messageDialogTitle", parent.getLocale());
		JOptionPane.showMessageDialog(parent, message, title, type);
	}
}
