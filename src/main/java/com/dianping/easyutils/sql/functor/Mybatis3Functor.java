/*
 * Work run by Mybatis3CallBack.exec on a session it commits or rolls back, then closes.
 */
package com.dianping.easyutils.sql.functor;

import org.apache.ibatis.session.SqlSession;

/**
 * Each call site picks the result type T, unchecked against what the session returns.
 */
public interface Mybatis3Functor {

	<T> T callback(SqlSession session);

}
