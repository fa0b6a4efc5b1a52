package uibk.mtk.math.regression;

import uibk.mtk.lang.InputException;
import uibk.mtk.math.functions.ParsedFunction;
import uibk.mtk.parser.realparser.Expr;
import uibk.mtk.parser.realparser.Variable;

/**
 * Creates a FormFunctionRegression from the texts of the form functions.
 */
public class RegressionCreator {

	private RegressionCreator() {
	}

	/**
	 * @param formfunctions
	 *            the form functions, e.g. {"x1", "x1^2"}
	 * @param variables
	 *            the names of the variables they use, e.g. {"x1"}
	 * @return the regression on these form functions
	 * @throws InputException
	 *             if a form function does not parse; the message names it
	 */
	public static FormFunctionRegression create(String[] formfunctions, String[] variables)
			throws InputException {
		Variable[] vars = new Variable[variables.length];
		for (int i = 0; i < vars.length; i++)
			vars[i] = new Variable(variables[i]);
		Expr[] exprs = new Expr[formfunctions.length];
		for (int i = 0; i < exprs.length; i++)
			exprs[i] = new Expr(formfunctions[i], vars);
		return new FormFunctionRegression(new ParsedFunction(vars, exprs));
	}
}
