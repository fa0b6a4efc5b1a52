package uibk.mtk.math.regression;

import org.apache.commons.math3.special.Beta;

/**
 * The F statistic of a regression with its p-value (upper tail of the F distribution).
 */
public class FStatisik {

	private final double value;

	private final int df1, df2;

	/**
	 * @param value
	 *            the F value
	 * @param df1
	 *            degrees of freedom of the numerator
	 * @param df2
	 *            degrees of freedom of the denominator
	 */
	public FStatisik(double value, int df1, int df2) {
		this.value = value;
		this.df1 = df1;
		this.df2 = df2;
	}

	public double getValue() {
		return value;
	}

	/**
	 * @return P(F' &gt;= F) for F' F-distributed with (df1, df2) degrees of freedom
	 */
	public double getpValue() {
		// the upper tail of the F distribution as a regularized incomplete beta function, which
		// stays accurate for tiny p-values (1 - cdf would lose them)
		return Beta.regularizedBeta(df2 / (df2 + df1 * value), df2 / 2d, df1 / 2d);
	}
}
