package com.dianping.easyutils.lang;

import java.lang.reflect.ParameterizedType;

/**
 * 泛型类型令牌，具体子类的第一个类型参数即为其类型
 */
public abstract class TypeToken {

	/**
	 * Returns the class given as the first type argument of the concrete subclass, e.g.
	 * new PigeonServiceFactory&lt;Echo&gt;(){} gives Echo.class.
	 */
	public Class<?> getType() {
		// A raw subclass, or a subclass two levels down, has no ParameterizedType superclass and
		// throws ClassCastException.
		ParameterizedType superType = (ParameterizedType) getClass().getGenericSuperclass();
		return (Class<?>) superType.getActualTypeArguments()[0];
	}
}
