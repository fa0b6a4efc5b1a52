package uibk.mtk.math.regression;

import java.text.MessageFormat;

import Jama.Matrix;
import Jama.QRDecomposition;
import uibk.mtk.lang.InputException;
import uibk.mtk.lang.Messages;
import uibk.mtk.lang.Settings;
import uibk.mtk.math.functions.Function;

/**
 * Least-squares regression y = b0 + b1*f1(x) + ... + bk*fk(x) on given form functions f1..fk of
 * the variables x.
 */
public class FormFunctionRegression {

	static final String BUNDLE_NAME = "uibk.mtk.math.regression.messages"; //$NON-NLS-1$

	/**
	 * A column whose distance from the span of the columns before it is at most this fraction of
	 * its own length counts as linearly dependent.
	 */
	private static final double RANKTOLERANCE = 1e6 * Settings.getMachinePrecision();

	/** the form functions: one value per form function */
	private final Function formfunctions;

	/** number k of form functions */
	private final int k;

	/** n x (k+1): column 0 = 1, column j = form function j */
	private Matrix datamatrix;

	/** results of the last regress */
	private double[] y, coefficients, schaetzwerte, residuen;

	private double ssy, sse;

	/** R^-1 of the QR decomposition of the data matrix */
	private Matrix rinverse;

	/**
	 * @param formfunctions
	 *            the form functions f1..fk as one function of the variables
	 */
	public FormFunctionRegression(Function formfunctions) {
		this.formfunctions = formfunctions;
		this.k = formfunctions.getNumberFunctions();
	}

	/**
	 * Builds the data matrix: column 0 = 1, column j = form function j at that row.
	 * 
	 * @param x
	 *            x[variable][row]
	 * @throws InputException
	 *             if a form function has no finite value at a row
	 */
	public void setDataMatrix(double[][] x) throws InputException {
		int nvars = formfunctions.getNumberVars();
		int n = x.length == 0 ? 0 : x[0].length;
		Matrix m = new Matrix(n, k + 1);
		double[] point = new double[nvars];
		for (int i = 0; i < n; i++) {
			for (int v = 0; v < nvars; v++)
				point[v] = x[v][i];
			double[] f = formfunctions.getValue(point);
			m.set(i, 0, 1);
			for (int j = 0; j < k; j++) {
				if (Double.isNaN(f[j]) || Double.isInfinite(f[j]))
					throw new InputException(MessageFormat.format(Messages.getString(BUNDLE_NAME,
							"FormFunctionRegression.0"), String.valueOf(j + 1), String.valueOf(i + 1))); //$NON-NLS-1$
				m.set(i, j + 1, f[j]);
			}
		}
		datamatrix = m;
	}

	/**
	 * @return the data matrix (n x (k+1)), column 0 = 1, column j = form function j
	 */
	public Matrix getDataMatrix() {
		return datamatrix;
	}

	/**
	 * Least-squares fit of y on the data matrix.
	 * 
	 * @param y
	 *            the dependent variable, one value per row of the data matrix
	 * @throws InputException
	 *             if there are fewer rows than coefficients or the columns are linearly dependent
	 */
	public void regress(double[] y) throws InputException {
		int n = datamatrix.getRowDimension();
		if (y.length != n)
			throw new IllegalArgumentException(Messages.getString(BUNDLE_NAME,
					"FormFunctionRegression.1")); //$NON-NLS-1$
		if (n < k + 1)
			throw new InputException(MessageFormat.format(Messages.getString(BUNDLE_NAME,
					"FormFunctionRegression.2"), String.valueOf(k + 1))); //$NON-NLS-1$
		QRDecomposition qr = new QRDecomposition(datamatrix);
		Matrix r = qr.getR();
		for (int j = 0; j <= k; j++) {
			double norm = datamatrix.getMatrix(0, n - 1, j, j).normF();
			if (Math.abs(r.get(j, j)) <= RANKTOLERANCE * norm)
				throw new InputException(Messages.getString(BUNDLE_NAME, "FormFunctionRegression.3")); //$NON-NLS-1$
		}

		this.y = y.clone();
		Matrix ymat = new Matrix(this.y, n);
		coefficients = qr.solve(ymat).getColumnPackedCopy();
		schaetzwerte = datamatrix.times(new Matrix(coefficients, k + 1)).getColumnPackedCopy();
		residuen = new double[n];
		sse = 0;
		for (int i = 0; i < n; i++) {
			residuen[i] = y[i] - schaetzwerte[i];
			sse += residuen[i] * residuen[i];
		}
		ssy = sumSquaresAroundMean(y);
		rinverse = r.inverse();
	}

	private static double sumSquaresAroundMean(double[] y) {
		double mean = 0;
		for (double v : y)
			mean += v;
		mean /= y.length;
		double s = 0;
		for (double v : y)
			s += (v - mean) * (v - mean);
		return s;
	}

	/**
	 * R² of the fit of y on the constant and the given form functions only (for
	 * ErklaerungsAnteil); the columns must be linearly independent.
	 * 
	 * @param columns
	 *            form function numbers 1..k
	 */
	double rsquare(int[] columns) {
		if (columns.length == 0)
			return 0;
		int n = datamatrix.getRowDimension();
		int[] cols = new int[columns.length + 1];
		cols[0] = 0;
		System.arraycopy(columns, 0, cols, 1, columns.length);
		Matrix sub = datamatrix.getMatrix(0, n - 1, cols);
		Matrix ymat = new Matrix(y, n);
		Matrix b = new QRDecomposition(sub).solve(ymat);
		Matrix e = ymat.minus(sub.times(b));
		double s = 0;
		for (int i = 0; i < n; i++)
			s += e.get(i, 0) * e.get(i, 0);
		return (ssy - s) / ssy;
	}

	/**
	 * @return the number k of form functions
	 */
	public int getNumberVars() {
		return k;
	}

	/**
	 * @return the number n of data rows
	 */
	public int getNumberDataSets() {
		return datamatrix.getRowDimension();
	}

	/**
	 * @return b0..bk, the constant first
	 */
	public double[] getCoefficients() {
		return coefficients;
	}

	/**
	 * @return the fitted values
	 */
	public double[] getSchaetzwerte() {
		return schaetzwerte;
	}

	/**
	 * @return y minus the fitted values
	 */
	public double[] getResiduen() {
		return residuen;
	}

	/**
	 * @return sum of (y - mean y)²
	 */
	public double getSSY() {
		return ssy;
	}

	/**
	 * @return sum of the squared residuals
	 */
	public double getSSE() {
		return sse;
	}

	/**
	 * @return SSY - SSE
	 */
	public double getSSR() {
		return ssy - sse;
	}

	/**
	 * @return SSR / SSY
	 */
	public double getrsquare() {
		return getSSR() / ssy;
	}

	/**
	 * @return n-k-1
	 * @throws InputException
	 *             if it is less than 1
	 */
	private int getDegreesOfFreedom() throws InputException {
		int df = getNumberDataSets() - k - 1;
		if (df < 1)
			throw new InputException(MessageFormat.format(Messages.getString(BUNDLE_NAME,
					"FormFunctionRegression.5"), String.valueOf(k + 2))); //$NON-NLS-1$
		return df;
	}

	/**
	 * @return the standard error of the regression, sqrt(SSE/(n-k-1))
	 * @throws InputException
	 *             if n-k-1 &lt; 1
	 */
	public double getStandadError() throws InputException {
		return Math.sqrt(sse / getDegreesOfFreedom());
	}

	/**
	 * @return the standard errors of b0..bk, sqrt(s² diag((X^T X)^-1))
	 * @throws InputException
	 *             if n-k-1 &lt; 1
	 */
	public double[] getStandadErrorKoeff() throws InputException {
		double s2 = sse / getDegreesOfFreedom();
		// (X^T X)^-1 = R^-1 R^-T
		double[] se = new double[k + 1];
		for (int j = 0; j <= k; j++) {
			double d = 0;
			for (int l = 0; l <= k; l++)
				d += rinverse.get(j, l) * rinverse.get(j, l);
			se[j] = Math.sqrt(s2 * d);
		}
		return se;
	}

	/**
	 * @return F = (SSR/k) / (SSE/(n-k-1)) with k and n-k-1 degrees of freedom
	 * @throws InputException
	 *             if n-k-1 &lt; 1
	 */
	public FStatisik getFstatistik() throws InputException {
		int df = getDegreesOfFreedom();
		return new FStatisik((getSSR() / k) / (sse / df), k, df);
	}

	/**
	 * @return t_j = b_j / se_j for b0..bk with n-k-1 degrees of freedom
	 * @throws InputException
	 *             if n-k-1 &lt; 1
	 */
	public TStatisik[] getTstatistik() throws InputException {
		int df = getDegreesOfFreedom();
		double[] se = getStandadErrorKoeff();
		TStatisik[] t = new TStatisik[k + 1];
		for (int j = 0; j <= k; j++)
			t[j] = new TStatisik(coefficients[j] / se[j], df);
		return t;
	}

	/**
	 * @return the function of the variables b0 + b1*f1(x) + ... + bk*fk(x) with the current
	 *         coefficients
	 */
	public Function getPredictionFunction() {
		final double[] b = coefficients.clone();
		return new Function(formfunctions.getNumberVars(), 1) {
			@Override
			public double[] getValue(double[] x) {
				double[] f = formfunctions.getValue(x);
				double v = b[0];
				for (int j = 0; j < k; j++)
					v += b[j + 1] * f[j];
				return new double[] { v };
			}
		};
	}
}
