package uibk.mtk.math.regression;

import java.util.Arrays;

import uibk.mtk.math.combinatorics.Permutations;

/**
 * Splits the R² of a regression into one share per form function: the gain in R² when the form
 * function enters the model, averaged over every order in which the form functions can enter.
 */
public class ErklaerungsAnteil {

	private final FormFunctionRegression regression;

	private double[] shares;

	/**
	 * @param regression
	 *            a regression after regress
	 */
	public ErklaerungsAnteil(FormFunctionRegression regression) {
		this.regression = regression;
	}

	/**
	 * Computes the shares.
	 */
	public void explain() {
		int k = regression.getNumberVars();
		// R² of every subset of the form functions (bit j-1 set = form function j), NaN = not yet
		double[] rsquare = new double[1 << k];
		Arrays.fill(rsquare, Double.NaN);
		rsquare[(1 << k) - 1] = regression.getrsquare();
		double[] sum = new double[k];
		long orders = 0;
		Permutations permutations = new Permutations(k);
		while (permutations.hasNext()) {
			int[] order = permutations.next();
			int subset = 0;
			double before = rsquare(subset, rsquare);
			for (int j : order) {
				subset |= 1 << (j - 1);
				double after = rsquare(subset, rsquare);
				sum[j - 1] += after - before;
				before = after;
			}
			orders++;
		}
		shares = new double[k];
		for (int j = 0; j < k; j++)
			shares[j] = sum[j] / orders;
	}

	/**
	 * R² of a subset, computed on first use.
	 */
	private double rsquare(int subset, double[] rsquare) {
		if (Double.isNaN(rsquare[subset])) {
			int[] columns = new int[Integer.bitCount(subset)];
			int c = 0;
			for (int j = 0; (1 << j) <= subset; j++)
				if ((subset & (1 << j)) != 0)
					columns[c++] = j + 1;
			rsquare[subset] = regression.rsquare(columns);
		}
		return rsquare[subset];
	}

	/**
	 * @return the share of each form function, then the unexplained part 1-R²; together 1
	 */
	public double[] getFullExplanation() {
		int k = shares.length;
		double[] full = new double[k + 1];
		System.arraycopy(shares, 0, full, 0, k);
		full[k] = 1 - regression.getrsquare();
		return full;
	}
}
