package uibk.mtk.parser.realparser;

/**
 * A named variable of a parsed expression together with its current value.
 */
public class Variable {

	private final String name;

	private double value;

	/**
	 * @param name
	 *            the name used in the expression text, e.g. "x1"
	 */
	public Variable(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return name;
	}
}
