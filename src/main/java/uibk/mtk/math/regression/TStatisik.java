package uibk.mtk.math.regression;

import org.apache.commons.math3.distribution.TDistribution;

/**
 * The t statistic of a regression coefficient with its two-sided p-value.
 */
public class TStatisik {

	private final double value;

	private final int df;

	/**
	 * @param value
	 *            the t value
	 * @param df
	 *            degrees of freedom
	 */
	public TStatisik(double value, int df) {
		this.value = value;
		this.df = df;
	}

	public double getValue() {
		return value;
	}

	/**
	 * @return P(|T| &gt;= |t|) for T t-distributed with df degrees of freedom
	 */
	public double getpValue() {
		return 2 * new TDistribution(null, df).cumulativeProbability(-Math.abs(value));
	}
}
