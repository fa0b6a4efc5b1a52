package uibk.mtk.parser.realparser;

import java.text.MessageFormat;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;
import uibk.mtk.lang.InputException;
import uibk.mtk.lang.Messages;

/**
 * A real arithmetic expression over given variables; parsing and evaluation are done by exp4j.
 */
public class Expr {

	static private final String BUNDLE_NAME = "uibk.mtk.parser.realparser.messages"; //$NON-NLS-1$

	private final String text;

	private final Variable[] variables;

	private final Expression expression;

	/**
	 * Parses the text.
	 * 
	 * @param text
	 *            the expression, e.g. "x1^2"
	 * @param variables
	 *            the variables the text may use
	 * @throws InputException
	 *             if the text does not parse; the message names the text
	 */
	public Expr(String text, Variable[] variables) throws InputException {
		this.text = text;
		this.variables = variables;
		String[] names = new String[variables.length];
		for (int i = 0; i < names.length; i++)
			names[i] = variables[i].getName();
		Expression e = null;
		try {
			e = new ExpressionBuilder(text).variables(names).build();
			if (!e.validate(false).isValid())
				e = null;
		} catch (RuntimeException ex) {
			e = null;
		}
		if (e == null)
			throw new InputException(MessageFormat.format(
					Messages.getString(BUNDLE_NAME, "Expr.0"), text)); //$NON-NLS-1$
		this.expression = e;
	}

	/**
	 * Evaluates the expression with the current values of the variables.
	 * 
	 * @return the value; NaN where the expression is not defined (e.g. a division by zero)
	 */
	public double value() {
		for (Variable v : variables)
			expression.setVariable(v.getName(), v.getValue());
		try {
			return expression.evaluate();
		} catch (ArithmeticException ex) {
			return Double.NaN;
		}
	}

	@Override
	public String toString() {
		return text;
	}
}
