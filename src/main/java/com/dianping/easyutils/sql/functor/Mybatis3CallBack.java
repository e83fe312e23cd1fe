package com.dianping.easyutils.sql.functor;

import java.io.IOException;
import java.io.Reader;

import org.apache.ibatis.io.Resources;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Mybatis3CallBack<T> {

	final static Logger LOGGER = LoggerFactory.getLogger(Mybatis3CallBack.class);

	private static enum DDL {
		selectOne, selectList, selectPage, insert, update, delete
	}

	/**
	 * Each instance keeps its own.
	 */
	SqlSessionFactory sqlSessionFactory = null;

	public Mybatis3CallBack(String resource) {
		Reader reader = null;
		try {
			reader = Resources.getResourceAsReader(resource);
			SqlSessionFactoryBuilder builder = new SqlSessionFactoryBuilder();
			sqlSessionFactory = builder.build(reader);
		} catch (IOException e) {
			LOGGER.error("创建 iBATIS 数据工厂时出现错误!");
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * 执行回调
	 * 
	 * @param functor
	 *            回调接口
	 * @return 回调结果
	 */
	public T exec(Mybatis3Functor functor) {
		// Every call opens its own session, commits only if the callback returns normally, else
		// rolls back and rethrows, and always closes it.
		SqlSession session = sqlSessionFactory.openSession();
		T obj = null;
		try {
			obj = functor.callback(session);
			session.commit();
		} catch (Exception e) {
			// 事务回滚
			session.rollback();
			throw e;
		} finally {
			// 释放session
			session.close();
		}
		return obj;

	}

	public T selectOne(String statement, T obj) {
		return this.exec(new SelectOne<T>(statement, obj));
	}

	public T selectOne(T obj) {
		// Statement id is the runtime class name, a dot and "selectOne", e.g.
		// "com.x.User.selectOne"; a null obj throws before any session opens.
		return this.selectOne(obj.getClass().getName() + "." + DDL.selectOne, obj);
	}

	public T selectOne(String statement) {
		return this.exec(new SelectOne<T>(statement, null));
	}

}
