/*
 * Example program that creates a names table in an in-memory H2 database, inserts each
 * command-line argument as one row through SqlExecutor and prints the row count.
 */
package com.dianping.easyutils.example;

import org.h2.jdbcx.JdbcDataSource;

import com.dianping.easyutils.sql.SqlExecutor;

/**
 * 示例：将命令行上的名字写入内存中的H2数据库，并打印其条数
 */
public class CountNames {

	public static void main(String[] args) {
		JdbcDataSource dataSource = new JdbcDataSource();
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so the table
		// from one statement is still there for the next.
		dataSource.setURL("jdbc:h2:mem:example;DB_CLOSE_DELAY=-1");
		SqlExecutor executor = new SqlExecutor(dataSource);
		executor.execute("CREATE TABLE names (name VARCHAR(100))");
		for (String name : args)
			executor.update("INSERT INTO names (name) VALUES (?)", name);
		System.out.println(executor.sqlFunction("SELECT COUNT(*) FROM names"));
	}
}
