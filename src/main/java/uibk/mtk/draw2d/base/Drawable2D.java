package uibk.mtk.draw2d.base;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.image.BufferedImage;

/**
 * A figure that a MathPanel2D draws in the coordinates of its Scene2D.
 */
public abstract class Drawable2D {

	/**
	 * The panel this object was added to, and that panel's scene; both null until then.
	 */
	protected MathPanel2D panel;
	protected Scene2D scene2d;

	protected Color color = Color.black;
	protected Stroke stroke = new BasicStroke(1f);

	private boolean visible = true;

	/**
	 * Binds the object to a panel and its scene; null unbinds it.
	 */
	public void setMathPanel2D(MathPanel2D panel) {
		this.panel = panel;
		scene2d = panel == null ? null : panel.getScene2d();
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public void setStroke(Stroke stroke) {
		this.stroke = stroke;
	}

	/**
	 * Only visible objects are painted. Objects are visible by default.
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * Draws the object with g2, which paints into framebuffer.
	 */
	public abstract void draw(BufferedImage framebuffer, Graphics2D g2);
}
