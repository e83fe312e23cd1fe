/*
 * Checks SqlExecutor on an in-memory H2 database: DDL through execute, a parameterized insert
 * through update, and single-value queries through sqlFunction.
 */
package com.dianping.easyutils.sql;

import static org.junit.Assert.assertEquals;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Test;

public class SqlExecutorTest {

	@Test
	public void executeUpdateAndSqlFunction() {
		JdbcDataSource dataSource = new JdbcDataSource();
		dataSource.setURL("jdbc:h2:mem:executor;DB_CLOSE_DELAY=-1");
		SqlExecutor executor = new SqlExecutor(dataSource);
		executor.execute("CREATE TABLE tag (name VARCHAR(20))");
		assertEquals(1, executor.update("INSERT INTO tag (name) VALUES (?)", "a"));
		executor.update("INSERT INTO tag (name) VALUES (?)", "b");
		// The expected values are the JDBC objects; H2 gives COUNT(*) as a Long, hence 2L rather
		// than 2.
		assertEquals(2L, executor.sqlFunction("SELECT COUNT(*) FROM tag"));
		assertEquals("b", executor.sqlFunction("SELECT MAX(name) FROM tag"));
	}
}
