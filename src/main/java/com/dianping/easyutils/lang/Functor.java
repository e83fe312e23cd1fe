/*
 * A one-method callback whose argument and result types are chosen per call.
 */
package com.dianping.easyutils.lang;

public interface Functor {

	public <ReturnType, ArgType> ReturnType callback(ArgType arg);
}
