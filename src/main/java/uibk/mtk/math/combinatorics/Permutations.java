/*
 * Lists all permutations of 1..k in lexicographic order, starting from the identity. next()
 * returns a copy of data and then steps it with getNext. count is checked against fac = k!, so
 * exactly k! arrays are produced.
 */
package uibk.mtk.math.combinatorics;

import java.util.NoSuchElementException;

import uibk.mtk.lang.Messages;

public class Permutations {
	private long fac;

	private int[] data;

	private int size;

	private long count;

	static final String BUNDLE_NAME = "uibk.mtk.math.combinatorics.messages"; //$NON-NLS-1$

	/**
	 * k!=n!
	 * 
	 * @param k
	 */
	public Permutations(int k) {
		// The limit is 20 because 20! is the largest factorial that fits in a long, and fac must
		// not overflow.
		if (k > 20)
			throw new IllegalArgumentException(Messages.getString(
					BUNDLE_NAME, "Permutations.0")); //$NON-NLS-1$
		if (k < 1)
			throw new IllegalArgumentException(Messages.getString(
					BUNDLE_NAME, "Permutations.1")); //$NON-NLS-1$
		this.size = k;
		fac = factorial(k);
		this.count = 0;
		data = new int[k];
		for (int i = 0; i < k; i++)
			data[i] = i + 1;

	}

	/**
	 * Berechnet n!
	 * 
	 * @param n
	 * @return n!
	 */
	public static long factorial(int n) {
		long fac = 1;
		int nn = Math.abs(n);
		if (nn > 20)
			throw new IllegalArgumentException(Messages.getString(
					BUNDLE_NAME, "Permutations.2")); //$NON-NLS-1$
		// For n of 0 the loop is skipped and 1 is returned, matching 0! = 1.
		if (nn >= 1)
			for (int i = 1; i <= n; i++)
				fac *= i;
		else
			return 1;
		return fac;

	}

	/**
	 * 
	 * swaps i,jth element
	 * 
	 * @param i
	 * @param j
	 */
	private void swap(int i, int j) {
		int temp = data[i];
		data[i] = data[j];
		data[j] = temp;
	}

	/**
	 * Generates next.
	 */
	private void getNext() {

		// Knuth's algorithm for the next permutation.
		int i = size - 1;
		// Finds the rightmost position whose left neighbour is smaller. For [1,3,2] the pivot is
		// data[0]=1, the rightmost larger element is 2, the swap gives [2,3,1], and reversing the
		// suffix gives [2,1,3].
		while (data[i - 1] >= data[i])
			i--;
		int j = size;
		while (data[j - 1] <= data[i - 1])
			j--;
		swap(i - 1, j - 1);
		i++;
		j = size;
		while (i < j) {
			swap(i - 1, j - 1);
			i++;
			j--;
		}
	}

	public boolean hasNext() {
		if (count < fac)
			return true;
		return false;
	}

	public int[] next() {
		if (!hasNext())
			throw new NoSuchElementException(""); //$NON-NLS-1$
		// The first call returns the identity unchanged. Stopping at count == fac means getNext
		// never runs on the final descending array, where it has no pivot.
		if (count > 0)
			getNext();
		count++;
		return data.clone();
	}

}
