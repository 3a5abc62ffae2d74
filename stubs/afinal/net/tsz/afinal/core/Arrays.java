// Stand-in for afinal's Arrays helper: a fixed-size list view of an array.
package net.tsz.afinal.core;

import java.util.List;

public class Arrays {

	@SafeVarargs
	public static <T> List<T> asList(T... array) {
		return java.util.Arrays.asList(array);
	}
}
