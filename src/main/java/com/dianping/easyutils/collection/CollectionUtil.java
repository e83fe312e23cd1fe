/*
 * Renders a collection with its own toString and adds a newline, so [a, b] becomes "[a, b]\n".
 */
package com.dianping.easyutils.collection;

import java.util.Collection;

/**
 * 集合工具类
 */
public class CollectionUtil
{
	/**
	 * 返回集合的toString结果，并在末尾追加换行
	 * @param coll
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	public static String toString(Collection coll)
	{
		// A null collection throws NullPointerException at coll.toString().
		StringBuffer sb = new StringBuffer(10).append(coll.toString()).append('\n');
		return sb.toString();
	}
}
