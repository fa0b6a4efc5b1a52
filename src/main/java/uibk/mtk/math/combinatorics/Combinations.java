/*
 * Yields every k-element subset of {1..n} in lexicographic order as ascending arrays of 1-based
 * values. The constructor starts at {1..k}, and each next() returns a copy before getnext advances
 * the shared indices array. For n=4 and k=2 the order is {1,2},{1,3},{1,4},{2,3},{2,4},{3,4}.
 */
package uibk.mtk.math.combinatorics;

import java.util.NoSuchElementException;

public class Combinations {
	private int[] indices;

	private int n, k;

	private boolean hasnext;

	private void getnext() {
		int i = k - 1;

		indices[i]++;

		// Slot i can hold at most n-k+i+1. Carries move left until a slot fits, and the slots
		// after it are then refilled consecutively. For example, {1,4} with n=4 carries to {2,3}.
		while (indices[i] > n - k + i + 1) {
			if (i >= 1)
				indices[--i]++;
			else if (indices[0] > n - k + 1) {
				hasnext = false;
				return;
			}
		}

		int current = indices[i];
		for (int j = i + 1; j < k; j++)
			indices[j] = ++current;
		i = k - 1;

	}

	public Combinations(int n, int k) {
		if (k > n || k <= 0 || n <= 0) {
			hasnext = false;
			return;
		}

		indices = new int[k];
		for (int j = 0; j < k; j++)
			indices[j] = j + 1;
		this.n = n;
		this.k = k;
		hasnext = true;
	}

	public boolean hasNext() {
		return hasnext;
	}

	public int[] next() {
		if (!hasnext)
			throw new NoSuchElementException(""); //$NON-NLS-1$
		int[] ret = indices.clone();
		if (hasnext)
			getnext();
		return ret;
	}

}
