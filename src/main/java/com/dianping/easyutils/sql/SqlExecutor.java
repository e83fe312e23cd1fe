package com.dianping.easyutils.sql;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;
import org.springframework.jdbc.object.SqlFunction;

/**
 * 执行一些特殊的SQL，需要用到一些非通用的方法才能实现而不方便定义在映射文件中的SQL
 * 使用前必须先初始化DataSource，以下是两种常用的初始化方法:
 * <li>1、构造器：new SqlExecutor(dataSource)</li>
 * <li>2、setter:  sqlExecutor.setDataSource(dataSource)</li>
 * <p>
 * 
 */
public class SqlExecutor {
	private static final Logger LOGGER = LoggerFactory
			.getLogger(SqlExecutor.class);

	private DataSource dataSource;

	public SqlExecutor() {
	}

	/**
	 * 初始化的同时设置数据源
	 * 
	 * @param dataSource
	 */
	public SqlExecutor(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * 执行SQL并忽略任何返回结果
	 * 
	 * @param sql
	 */
	public void execute(String sql) {
		// Builds a new template on every call from the current data source, so the data source
		// must be set first.
		JdbcTemplate jt = new JdbcTemplate(dataSource);
		jt.execute(sql);
		LOGGER.debug(sql);
	}

	/**
	 * 执行带参数的SQL
	 * 
	 * @param sql
	 * @param args
	 * @return
	 */
	public int update(String sql, Object... args) {
		SimpleJdbcTemplate sjt = new SimpleJdbcTemplate(dataSource);
		LOGGER.debug(sql);
		// Positional arguments fill the ? placeholders in order; returns the number of affected
		// rows.
		return sjt.update(sql, args);
	}

	/**
	 * 获取单个结果集的标量
	 * 
	 * @param sql
	 * @return
	 */
	public Object sqlFunction(String sql) {
		// The query must return a single row with a single column, whose value is returned as it is.
		SqlFunction sf = new SqlFunction(dataSource, sql);
		sf.compile();
		return sf.runGeneric();
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}
}
