/*
 * Evaluates an array of parsed expressions as an m-valued function of n variables. The dimensions
 * passed to Function come from the two array lengths. Each getValue call first writes x into the
 * shared Variable objects and then evaluates every expression, so the inherited numeric
 * derivatives see each probe point in turn.
 */
package uibk.mtk.math.functions;

import uibk.mtk.lang.Messages;
import uibk.mtk.parser.realparser.Expr;
import uibk.mtk.parser.realparser.Variable;

/**
 * 
 * Function, based on parsed arithmetic expression.
 * 
 * 
 */
public class ParsedFunction extends Function

{
	final static private String BUNDLE_NAME = "uibk.mtk.math.functions.messages"; //$NON-NLS-1$

	Variable[] variables;
	Expr[] functions;

	/**
	 * Creates Function based on parsed arithmetic expression.
	 * 
	 * @param variables
	 * @param functions
	 */
	public ParsedFunction(Variable[] variables, Expr[] functions) {
		super(variables.length, functions.length);
		this.functions = functions;
		this.variables = variables;
	}

	@Override
	public double[] getValue(double[] x) {
		if (x == null || x.length != n)
			throw new IllegalArgumentException(Messages.getString(
					BUNDLE_NAME, "ParsedFunction.0")); //$NON-NLS-1$
		// Variables are bound by array position, so x[i] sets variables[i]. These must be set
		// before any expression is evaluated.
		for (int i = 0; i < n; i++)
			variables[i].setValue(x[i]);
		double[] y = new double[m];
		for (int i = 0; i < m; i++)
			y[i] = functions[i].value();
		return y;
	}

	@Override
	public String toString() {
		if (functions == null || functions.length == 0)
			return ""; //$NON-NLS-1$
		int n = functions.length;
		// A single expression prints as itself, while several print as a tuple such as (f1,f2).
		if (n == 1)
			return functions[0].toString();
		String str = "("; //$NON-NLS-1$
		for (int i = 0; i < n; i++) {
			str += functions[i].toString();
			if (i < n - 1)
				str += ","; //$NON-NLS-1$
		}
		str += ")"; //$NON-NLS-1$
		return str;

	}

}
