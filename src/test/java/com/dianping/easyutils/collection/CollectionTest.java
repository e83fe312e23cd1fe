/*
 * Unit tests of two collection helpers: CollectionUtil.toString is expected to give the
 * collection's usual text plus a newline, and ExtMap.interSection to keep only the keys both maps
 * share.
 */
package com.dianping.easyutils.collection;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class CollectionTest {

	@Test
	public void toStringIsTheCollectionsTextAndANewline() {
		assertEquals("[a, b]\n", CollectionUtil.toString(Arrays.asList("a", "b")));
		assertEquals("[]\n", CollectionUtil.toString(new ArrayList<String>()));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void interSectionKeepsTheKeysOfBothWithThisMapsValues() {
		ExtMap mine = new ExtMap();
		mine.put("a", 1);
		mine.put("b", 2);
		ExtMap other = new ExtMap();
		other.put("b", 20);
		other.put("c", 30);
		Map<String, Integer> expected = new HashMap<String, Integer>();
		expected.put("b", 2);
		// Only "b" is in both maps, and its value is 2 from mine, not 20 from other, so the
		// receiver's values win.
		assertEquals(expected, mine.interSection(other));
	}
}
