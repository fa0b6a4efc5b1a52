package uibk.mtk.math.functions;

import uibk.mtk.lang.Messages;
import uibk.mtk.lang.Settings;

/**
 * Function abstract default implementation
 */
public abstract class Function {
	static private final String BUNDLE_NAME = "uibk.mtk.math.functions.messages"; //$NON-NLS-1$

	protected int n, m;

	static final double SAFETYFACTOR = 1e3;

	private double[] temp;

	private double[] forwarddiff;

	private double[] backwarddiff;

	protected boolean checkdiff = true;

	/**
	 * @param n
	 *            dimension of x
	 * @param m
	 *            dimension of f(x)
	 */
	public Function(int n, int m) {
		this.m = m;
		this.n = n;
		this.temp = new double[n];
		this.forwarddiff = new double[m];
		this.backwarddiff = new double[m];

	}

	/**
	 * Gibt die anzahl der Variablen wieder
	 * 
	 * @return anzahl der x
	 */
	public int getNumberVars() {
		return n;
	}

	/**
	 * Gibt die anzahl des m dimensionalen Functionswerts wieder
	 * 
	 * @return anzahl der f(x)
	 */

	public int getNumberFunctions() {
		return m;
	}

	/**
	 * Gets the value for a point.
	 * 
	 * @param x
	 *            n dimensional variable
	 * @return m dimensional function value
	 */
	public abstract double[] getValue(double[] x);

	/**
	 * Estimation for the floating point error for the
	 * symmetric difference of the 1st derivation. machinprecision^1/3
	 * 
	 * @param x
	 * @return
	 */
	private double gethSymm1(double x) {
		double hsym = Math.pow(Settings.getMachinePrecision(), 1d / 3d);
		double s = Math.max(1, Math.abs(x));
		return hsym * s;

	}

	private double getHForBack1(double x) {
		double hback = Math.pow(Settings.getMachinePrecision(), 0.5d);
		double s = Math.max(1, Math.abs(x));
		return hback * s;
	}

	/**
	 * Estimation for the floating point error for the
	 * symmetric difference of the 2nd derivation. 4.Wurzel(machinprecision)
	 * 
	 * @param x
	 * @return
	 */
	private double gethSymm2(double x) {
		double hsym = Math.pow(Settings.getMachinePrecision(), 0.25);
		double s = Math.max(1, Math.abs(x));
		return hsym * s;

	}

	/**
	 * Step size for the 2nd derivation estimation
	 * 
	 * @param x
	 * @return
	 */
	private double getHForBack2(double x) {
		double hback = Math.pow(Settings.getMachinePrecision(), 1d / 3d);
		double s = Math.max(1, Math.abs(x));
		return hback * s;
	}

	/**
	 * gets the jacobian matrix at position x
	 * 
	 * @param x
	 * @return jacobian[m][n] with j(f1(x0)..f1(xn)f2(x0)....fm(x0)...fm(xn))
	 * @throws DerivationException
	 */
	public double[][] getJacobian(double[] x) throws DerivationException {
		if (x.length != n)
			throw new IllegalArgumentException(Messages.getString(
					BUNDLE_NAME, "Function.0")); //$NON-NLS-1$
		double[][] jacob = new double[m][n];
		System.arraycopy(x, 0, temp, 0, n);

		for (int j = 0; j < n; j++) {
			if (checkdiff)
				check_derivate1(j, x[j]);
			double t = x[j];
			double h = gethSymm1(t);
			temp[j] = t + h;
			// f(x+h)
			double[] forward = getValue(temp);
			temp[j] = t - h;
			// f(x-h)
			double[] backward = getValue(temp);
			temp[j] = t; // zuruecksezten
			for (int k = 0; k < m; k++) {
				jacob[k][j] = (forward[k] - backward[k]) / (2 * h);
				if (checkdiff && (Double.isInfinite(jacob[k][j]) || Double.isNaN(jacob[k][j])))
					throw new DerivationException(Messages.getString(
							BUNDLE_NAME, "Function.1")); //$NON-NLS-1$

			}
		}
		return jacob;

	}

	/**
	 * prueft ob 2ste Ableitung nicht divergent ist
	 * 
	 * @param x
	 * @throws DerivationException
	 */
	private void check_derivate2(double x) throws DerivationException {
		double h = getHForBack2(x);
		double[] center = getValue(new double[] { x });
		double[] forward = getValue(new double[] { x + h });
		double[] backward = getValue(new double[] { x - h });
		double[] forward2 = getValue(new double[] { x + 2 * h });
		double[] backward2 = getValue(new double[] { x - 2 * h });
		double[] forward3 = getValue(new double[] { x + 3 * h });
		double[] backward3 = getValue(new double[] { x - 3 * h });
		for (int k = 0; k < m; k++) {
			double forwardDiff = (2 * center[k] - 5 * forward[k] + 4 * forward2[k] - forward3[k])
					/ (h * h);
			double backwardDiff = (2 * center[k] - 5 * backward[k] + 4 * backward2[k] - backward3[k])
					/ (h * h);
			double scale = Math.max(1, Math.max(Math.abs(forward[k]), Math
					.abs(backward[k])));
			double estimated_acurracy = Math.pow(h, 2.0d / 3.0d) * scale;
			if (Double.isInfinite(forwardDiff) || Double.isNaN(forwardDiff)
					|| Double.isInfinite(backwardDiff)
					|| Double.isNaN(backwardDiff)
					|| Math.abs(forwardDiff - backwardDiff) > SAFETYFACTOR
							* estimated_acurracy)
				throw new DerivationException(Messages.getString(
						BUNDLE_NAME, "Function.2")); //$NON-NLS-1$

		}

	}

	/**
	 * prueft, ob konsistente lage vorliegt, die 1nte
	 * Ableitung zu approximieren
	 * 
	 * @param j
	 *            the coordinate to probe
	 * @param t
	 * @throws DerivationException
	 */
	void check_derivate1(int j, double t) throws DerivationException {

			double h = getHForBack1(t);

			temp[j] = t + h;
			// f(x+h)
			double[] forward = getValue(temp);
			// f(x-h)
			temp[j] = t - h;
			double[] backward = getValue(temp);
			// f(x)
			temp[j] = t; // zuruecksezten
			double[] center = getValue(temp);

			for (int k = 0; k < m; k++) {
				forwarddiff[k] = (forward[k] - center[k]) / (h);
				backwarddiff[k] = (center[k] - backward[k]) / (h);
				double scale = Math.max(1, Math.max(Math.abs(forward[k]), Math
						.abs(backward[k])));
				double estimated_acurracy = Math.sqrt(h) * scale;
				if (Double.isInfinite(backward[k]) || Double.isNaN(backward[k])
						|| Double.isInfinite(forward[k])
						|| Double.isNaN(forward[k])
						|| Math.abs(forwarddiff[k] - backwarddiff[k]) > SAFETYFACTOR
								* estimated_acurracy)
					throw new DerivationException(Messages.getString(
							BUNDLE_NAME, "Function.3")); //$NON-NLS-1$

			}

	}

	/**
	 * Symmetric difference f(x+h)-2f(x)+f(x-h)/h^2
	 * 
	 * @param y
	 * @return 2ste ableitung an der stelle y
	 * @throws DerivationException
	 *             if divergent
	 */
	protected double[] getDerivation2(double[] y) throws DerivationException {
		if (n != 1)
			throw new IllegalArgumentException(Messages.getString(
					BUNDLE_NAME, "Function.4")); //$NON-NLS-1$
		if (y.length != 1)
			throw new IllegalArgumentException(Messages.getString(
					BUNDLE_NAME, "Function.5")); //$NON-NLS-1$
		double x = y[0];
		if (checkdiff)
			check_derivate2(x);

		double h = gethSymm2(x);
		double[] ret = new double[m];
		double[] center = getValue(y);
		double[] forward = getValue(new double[] { x + h });
		double[] backward = getValue(new double[] { x - h });
		for (int k = 0; k < m; k++) {
			ret[k] = (forward[k] - 2 * center[k] + backward[k]) / (h * h);

			if (checkdiff && (Double.isInfinite(ret[k]) || Double.isNaN(ret[k])))
				throw new DerivationException(Messages.getString(
						BUNDLE_NAME, "Function.6")); //$NON-NLS-1$

		}
		return ret;

	}

	/**
	 * Calculates h^(2/3) for the step size of the first derivation
	 * @param x
	 * @return
	 */
	protected double getEstimatedErrorFirstDeriv(double x) {
		double h = gethSymm1(x);
		return Math.pow(h, 2d / 3d);
	}

	protected double getEstimatedErrorSecondDeriv(double x) {
		double h = gethSymm2(x);
		return Math.pow(h, 2d / 3d);
	}

	/**
	 * Richtungsableitung, Berechnet die Ableitung in eine Bestimmte richtung
	 * f'(x,h)=(f(x+t*h)-f(x-t*h))/(2*h)
	 * 
	 * @param x
	 * @param dir
	 *            richtungsvektor
	 * @return first derivate in direction dir point x
	 * @throws DerivationException
	 */
	public double[] directionalDerivate(double[] x, double[] dir)
			throws DerivationException {
		if (x.length != n)
			throw new IllegalArgumentException(Messages.getString(
					BUNDLE_NAME, "Function.7")); //$NON-NLS-1$
		double[] v = dir.clone();
		// Normalisieren
		double sum = 0;
		for (int i = 0; i < n; i++)
			sum += v[i] * v[i];
		sum = Math.sqrt(sum);
		for (int i = 0; i < n; i++)
			v[i] /= sum;
		if (checkdiff)
			check_directional(x, v);
		double h = gethSymm1(x[0]);
		double[] ftemp = new double[n];
		double[] btemp = new double[n];
		for (int i = 0; i < n; i++) {
			ftemp[i] = x[i] + h * v[i];
			btemp[i] = x[i] - h * v[i];
		}
		double[] forward = getValue(ftemp);

		double[] backward = getValue(btemp);

		double[] deriv = new double[m];
		for (int k = 0; k < m; k++) {
			deriv[k] = (forward[k] - backward[k]) / (2 * h);
			// Wertebereich pruefen
			if (checkdiff
					&& (Double.isInfinite(deriv[k]) || Double.isNaN(deriv[k])))
				throw new DerivationException(Messages.getString(
						BUNDLE_NAME, "Function.8")); //$NON-NLS-1$

		}

		return deriv;

	}

	/**
	 * prueft positionsabhaengig ob das verfahren konvergiert bzw. konsistent
	 * ist
	 * 
	 * @param x
	 * @param v
	 */
	private void check_directional(double[] x, double[] v)
			throws DerivationException {
		double h = getHForBack1(x[0]);
		double[] ftemp = new double[n];
		double[] btemp = new double[n];
		for (int i = 0; i < n; i++) {
			ftemp[i] = x[i] + h * v[i];
			btemp[i] = x[i] - h * v[i];
		}
		// f(x+h)
		double[] forward = getValue(ftemp);
		double[] center = getValue(x);
		// f(x-h)
		double[] backward = getValue(btemp);
		for (int k = 0; k < m; k++) {
			forwarddiff[k] = (forward[k] - center[k]) / (h);
			backwarddiff[k] = (center[k] - backward[k]) / (h);
			double estimated_acuuracy = Math.sqrt(h);
			if (Double.isInfinite(backward[k]) || Double.isNaN(backward[k])
					|| Double.isInfinite(forward[k])
					|| Double.isNaN(forward[k])
					|| Math.abs(forwarddiff[k] - backwarddiff[k]) > SAFETYFACTOR
							* estimated_acuuracy)
				throw new DerivationException(Messages.getString(
						BUNDLE_NAME, "Function.9")); //$NON-NLS-1$

		}

	}

}
