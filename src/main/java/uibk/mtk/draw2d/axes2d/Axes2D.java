package uibk.mtk.draw2d.axes2d;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import uibk.mtk.draw2d.base.Drawable2D;
import uibk.mtk.text.Formatter;

/**
 * The x and y axes of the scene with ticks and numbers at round steps (1, 2 or 5 times a power of
 * ten) and a caption at the end of each axis. An axis lies at 0 when 0 is in the other axis'
 * range, else at the bottom or left edge. Numbers stand below the x axis and left of the y axis;
 * where they would leave the panel, the axes ask the scene for space.
 */
public class Axes2D extends Drawable2D {

	private static final int TICK = 4;
	private static final int GAP = 6;

	/**
	 * Smallest distance in pixels between two ticks, and the free space between two numbers.
	 */
	private static final int MINTICKDISTANCE = 30;
	private static final int NUMBERSPACE = 12;

	private String captionx = "";
	private String captiony = "";

	public void setCaptionXAxis(String caption) {
		captionx = caption;
	}

	public void setCaptionYAxis(String caption) {
		captiony = caption;
	}

	public void draw(BufferedImage framebuffer, Graphics2D g2) {
		g2.setColor(color);
		g2.setStroke(stroke);
		FontMetrics fm = g2.getFontMetrics();

		double xmin = scene2d.getXmin(), xmax = scene2d.getXmax();
		double ymin = scene2d.getYmin(), ymax = scene2d.getYmax();
		double xaxis = (ymin <= 0d && ymax >= 0d) ? 0d : ymin; // y of the x axis
		double yaxis = (xmin <= 0d && xmax >= 0d) ? 0d : xmin; // x of the y axis
		int left = scene2d.xToPixel(xmin), right = scene2d.xToPixel(xmax);
		int top = scene2d.yToPixel(ymax), bottom = scene2d.yToPixel(ymin);
		int ax = scene2d.xToPixel(yaxis), ay = scene2d.yToPixel(xaxis);

		g2.drawLine(left, ay, right, ay);
		g2.drawLine(ax, top, ax, bottom);

		// x axis: a number at the crossing would be cut by the y axis unless the x axis is at the
		// bottom.
		double step = xStep(fm, xmin, xmax, right - left);
		if (step > 0d) {
			int places = places(step);
			for (double v : ticks(xmin, xmax, step)) {
				int px = scene2d.xToPixel(v);
				g2.drawLine(px, ay - TICK, px, ay + TICK);
				if (ay != bottom && Math.abs(v - yaxis) < step * 1e-6)
					continue;
				String s = format(v, places);
				drawText(g2, fm, s, px - fm.stringWidth(s) / 2, ay + GAP + fm.getAscent());
			}
		}

		// y axis: likewise a number at the crossing would be cut by the x axis.
		step = yStep(fm, ymin, ymax, bottom - top);
		if (step > 0d) {
			int places = places(step);
			for (double v : ticks(ymin, ymax, step)) {
				int py = scene2d.yToPixel(v);
				g2.drawLine(ax - TICK, py, ax + TICK, py);
				if (ax != left && Math.abs(v - xaxis) < step * 1e-6)
					continue;
				String s = format(v, places);
				drawText(g2, fm, s, ax - GAP - fm.stringWidth(s),
						py + (fm.getAscent() - fm.getDescent()) / 2);
			}
		}

		// Captions on the side away from the numbers: above the right end of the x axis, right of
		// the top end of the y axis.
		if (captionx != null && !captionx.isEmpty())
			drawText(g2, fm, captionx, right - fm.stringWidth(captionx), ay - GAP - fm.getDescent());
		if (captiony != null && !captiony.isEmpty())
			drawText(g2, fm, captiony, ax + GAP, top + fm.getAscent());
	}

	/**
	 * Draws s with its baseline starting at (x, y) and asks the scene for space where the text
	 * would come closer to the panel's border than the scene's edge.
	 */
	private void drawText(Graphics2D g2, FontMetrics fm, String s, int x, int y) {
		g2.drawString(s, x, y);
		scene2d.requestSpaceLeft(x);
		scene2d.requestSpaceRight(x + fm.stringWidth(s));
		scene2d.requestSpaceTop(y - fm.getAscent());
		scene2d.requestSpaceBottom(y + fm.getDescent());
	}

	/**
	 * The x step: round, at least MINTICKDISTANCE pixels, and wide enough that the numbers do not
	 * touch. 0 when the range cannot be divided.
	 */
	private double xStep(FontMetrics fm, double min, double max, int pixels) {
		double step = roundStep((max - min) * MINTICKDISTANCE / pixels);
		for (int i = 0; i < 10 && step > 0d; i++) {
			int places = places(step);
			int widest = Math.max(fm.stringWidth(format(min, places)),
					fm.stringWidth(format(max, places)));
			double needed = (max - min) * (widest + NUMBERSPACE) / pixels;
			if (step >= needed)
				break;
			step = roundStep(needed);
		}
		return step;
	}

	/**
	 * The y step: round, and at least twice the text height in pixels.
	 */
	private double yStep(FontMetrics fm, double min, double max, int pixels) {
		return roundStep((max - min) * Math.max(MINTICKDISTANCE, 2 * fm.getHeight()) / pixels);
	}

	/**
	 * The smallest value 1, 2 or 5 times a power of ten that is at least min; 0 when min is not a
	 * positive finite number.
	 */
	private static double roundStep(double min) {
		if (!(min > 0d) || Double.isInfinite(min))
			return 0d;
		double power = Math.pow(10d, Math.floor(Math.log10(min)));
		for (double m : new double[] { 1d, 2d, 5d }) {
			if (m * power >= min * (1d - 1e-9))
				return m * power;
		}
		return 10d * power;
	}

	/**
	 * The multiples of step from min to max (at most 1000, against ranges too small for double
	 * precision).
	 */
	private static double[] ticks(double min, double max, double step) {
		double first = Math.ceil(min / step - 1e-9);
		double n = Math.floor(max / step + 1e-9) - first + 1;
		double[] ticks = new double[(int) Math.max(0d, Math.min(1000d, n))];
		for (int i = 0; i < ticks.length; i++)
			ticks[i] = (first + i) * step;
		return ticks;
	}

	/**
	 * Decimal places that show every multiple of step exactly, e.g. 1 for 0.5 and 0 for 20.
	 */
	private static int places(double step) {
		return Math.max(0, (int) -Math.floor(Math.log10(step) + 1e-9));
	}

	private static String format(double v, int places) {
		String s = new Formatter().formatplaces(v, places);
		// avoid "-0" for values that are 0 up to rounding
		return s.matches("-0(\\.0*)?") ? s.substring(1) : s;
	}
}
