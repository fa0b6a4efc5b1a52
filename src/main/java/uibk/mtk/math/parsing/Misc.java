package uibk.mtk.math.parsing;

import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small helpers for reading lists of expressions and the variables they use.
 */
public class Misc {

	private Misc() {
	}

	/**
	 * Splits the text at every occurrence of sep (taken literally); each piece is trimmed, empty
	 * pieces are kept. E.g. "x1, x1^2" and "," give {"x1", "x1^2"}.
	 * 
	 * @param text
	 * @param sep
	 * @return the trimmed pieces
	 */
	public static String[] split(String text, String sep) {
		String[] pieces = text.split(Pattern.quote(sep), -1);
		for (int i = 0; i < pieces.length; i++)
			pieces[i] = pieces[i].trim();
		return pieces;
	}

	/**
	 * Finds the indices of the variables varname+N in a list of expressions. A name counts only
	 * when it is not preceded by a letter or digit, e.g. "x1, 2*x3+x1, ax2" with "x" gives {1, 3}.
	 * 
	 * @param sep
	 *            separator of the expressions
	 * @param varname
	 *            name of the variables without index
	 * @param text
	 *            list of expressions
	 * @return the distinct indices in ascending order; empty if there are none
	 */
	public static int[] parseVarsIndices(String sep, String varname, String text) {
		Pattern pattern = Pattern.compile("(?<![\\p{L}\\p{Nd}])" + Pattern.quote(varname) //$NON-NLS-1$
				+ "(\\p{Digit}+)"); //$NON-NLS-1$
		TreeSet<Integer> indices = new TreeSet<Integer>();
		for (String piece : split(text, sep)) {
			Matcher m = pattern.matcher(piece);
			while (m.find()) {
				int index;
				try {
					index = Integer.parseInt(m.group(1));
				} catch (NumberFormatException e) {
					// too many digits: no table has such a column
					index = Integer.MAX_VALUE;
				}
				indices.add(index);
			}
		}
		int[] ret = new int[indices.size()];
		int i = 0;
		for (int index : indices)
			ret[i++] = index;
		return ret;
	}
}
