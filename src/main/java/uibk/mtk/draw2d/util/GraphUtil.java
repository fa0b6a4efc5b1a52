package uibk.mtk.draw2d.util;

import java.util.Iterator;
import java.util.Vector;

import uibk.mtk.draw2d.objects.Graph2D;
import uibk.mtk.geom.geom2d.Punkt2D;
import uibk.mtk.geom.geom3d.Punkt3D;
import uibk.mtk.lang.Messages;
import uibk.mtk.math.SingularityChecker;
import uibk.mtk.math.functions.Function1D;
import uibk.mtk.math.functions.ParametricCurve2D;
import uibk.mtk.math.functions.ParametricCurve3D;
import uibk.mtk.util.IntervalIterator;

/**
 * Zeichenfunktionen. Achtung: Alle werden als Polygone approximiert!!!
 */
public final class GraphUtil {
	private static final String BUNDLE_NAME = "uibk.mtk.draw2d.util.messages"; //$NON-NLS-1$

	private GraphUtil() {
		super();
	}

	/**
	 * Fuer Parametrische Funktion
	 * 
	 * @param curve2d
	 * @param paramstart
	 * @param paramend
	 * @param n
	 *            Anzahl der Polygonseiten
	 * @return Vector of Punkt2D
	 * @throws Exception
	 *             bei divergenz
	 */
	public static Vector compute(ParametricCurve2D curve2d, double paramstart,
			double paramend, int n) throws Exception {
		Vector points = new Vector();
		IntervalIterator it = new IntervalIterator(paramstart, paramend, n);

		while (it.hasNext()) {
			double t = it.nextdouble();
			Punkt2D p = curve2d.calcPoint(t);
			if (!p.isReal())
				throw new Exception(Messages.getString(
						BUNDLE_NAME, "GraphUtil.0")); //$NON-NLS-1$
			points.add(p);
		}

		return points;

	}

	/**
	 * Fuer Parametrische Funktion
	 * 
	 * @param curve3d
	 * @param paramstart
	 * @param paramend
	 * @param n
	 *            Anzahl der Polygonseiten
	 * @return Vector of Punkt3D
	 * @throws Exception
	 *             bei divergenz
	 */
	public static Vector compute(ParametricCurve3D curve3d, double paramstart,
			double paramend, int n) throws Exception {
		Vector points = new Vector();
		IntervalIterator it = new IntervalIterator(paramstart, paramend, n);

		while (it.hasNext()) {
			double t = it.nextdouble();
			Punkt3D p = curve3d.calcPoint(t);
			if (!p.isReal())
				throw new Exception(Messages.getString(
						BUNDLE_NAME, "GraphUtil.0")); //$NON-NLS-1$
			points.add(p);
		}

		return points;

	}

	/**
	 * @param function
	 *            Funktion
	 * @param xstart
	 *            startetetpunkt
	 * @param xend
	 *            Endpunkt
	 * @param n
	 *            anzahl Seiten
	 * @return Vector of Punkt2D
	 * @throws Exception
	 *             falls die funktion bei x undefiniert ist
	 */
	public static Vector compute(Function1D function, double xstart,
			double xend, int n) throws Exception {

		Vector points = new Vector();
		IntervalIterator it = new IntervalIterator(xstart, xend, n);

		while (it.hasNext()) {
			double t = it.nextdouble();
			double y = function.getValue(t);
			if (Double.isNaN(y) || Double.isInfinite(y))
				throw new Exception(Messages.getString(
						BUNDLE_NAME, "GraphUtil.0")); //$NON-NLS-1$
			points.add(new Punkt2D(t, y));
		}

		return points;

	}

	/**
	 * Erkennt Singularitaeten
	 * 
	 * @param function
	 * @param xstart
	 * @param xend
	 * @param n
	 */
	public static Vector computewithsing(Function1D function, double xstart,
			double xend, int n) {
		Vector points = new Vector();
		double min = Double.MAX_VALUE;
		double max = -Double.MAX_VALUE;
		IntervalIterator it1 = new IntervalIterator(xstart, xend, n);
		while (it1.hasNext()) {
			double t = it1.nextdouble();
			double y = function.getValue(t);
			if (y > max)
				max = y;
			if (y < min)
				min = y;
		}
		SingularityChecker sing = new SingularityChecker(min, max);
		IntervalIterator it = new IntervalIterator(xstart, xend, n);
		double last = 0;
		while (it.hasNext()) {
			double t = it.nextdouble();
			boolean s = false;
			if (it.getPos() > 1)
				s = sing.hasSingularity(function, last, t);
			else
				s = sing.hasSingularity(function, t, t);

			if (s)
				points.add(null);
			else {
				double y = function.getValue(t);
				points.add(new Punkt2D(t, y));
			}
			last = t;
		}

		return points;

	}

	public static Vector convertPointsToGraphs(Vector v) {
		Vector graphs = new Vector();
		Iterator it = v.iterator();
		Graph2D g = new Graph2D();
		while (it.hasNext()) {
			Punkt2D p = (Punkt2D) it.next();
			if (p == null) {
				if (g.getNumberPoints() > 0)
					graphs.add(g);
				g = new Graph2D();
			} else
				g.addPoint(p);
		}
		if (g.getNumberPoints() > 0)
			graphs.add(g);
		return graphs;
	}

}
