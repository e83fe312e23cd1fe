/*
 * Tests MybatisDAO over the setup in mybatis-config.xml. It covers the shorthand methods that take
 * only an entity, the methods that take a statement id, a second environment, and a DAO built
 * directly from a data source, type aliases and a mapper file. Each test first runs DeleteAll so
 * that rows from earlier tests do not count.
 */
package com.dianping.easyutils.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Map;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Before;
import org.junit.Test;

public class MybatisDAOTest {

	private MybatisDAO<Person> dao;

	@Before
	public void emptyTheTable() throws Exception {
		dao = new MybatisDAO<Person>("mybatis-config.xml");
		dao.delete("DeleteAll");
	}

	@Test
	public void statementsNamedAfterTheEntity() throws Exception {
		assertEquals(1, dao.insert(new Person(1, "ann")));
		dao.insert(new Person(2, "ann"));
		// Both rows are named ann, and the update of id 2 is expected to report exactly one
		// changed row.
		assertEquals(1, dao.update(new Person(2, "bob")));
		assertEquals("ann", dao.selectOne(new Person(1, null)).name);
		// After the update only row 2 is named bob, so one result is expected.
		assertEquals(1, dao.selectList(new Person(null, "bob")).size());
		assertEquals(1, dao.delete(new Person(1, null)));
		assertNull(dao.selectOne(new Person(1, null)));
	}

	@Test
	public void statementsById() throws Exception {
		dao.insert("InsertPerson", new Person(1, "ann"));
		dao.update("UpdatePerson", new Person(1, "bob"));
		assertEquals("bob", dao.selectOne("SelectOnePerson", new Person(1, null)).name);
		assertEquals(1, dao.selectList("SelectAll").size());
		// selectMap keys each result by its id property, so row 1 is found under Integer 1.
		Map<Integer, Person> byId = dao.selectMap("SelectAll", "id");
		assertEquals("bob", byId.get(1).name);
		assertEquals(1, dao.delete("DeletePerson", new Person(1, null)));
	}

	@Test
	public void environmentAndDataSource() throws Exception {
		dao.insert(new Person(1, "ann"));
		// The environment "other" is expected to reach a separate database, so it sees none of the
		// row just inserted.
		assertTrue(new MybatisDAO<Person>("mybatis-config.xml", "other").selectList("SelectAll").isEmpty());

		JdbcDataSource dataSource = new JdbcDataSource();
		// The test expects this URL to reach the same in-memory database the configuration uses,
		// because it reads back the row inserted through the first DAO.
		dataSource.setURL("jdbc:h2:mem:main");
		Map<String, Class<?>> aliases = Collections.<String, Class<?>> singletonMap("Person", Person.class);
		MybatisDAO<Person> fromDataSource = new MybatisDAO<Person>(dataSource, aliases, "Person.xml");
		assertEquals("ann", fromDataSource.selectOne("SelectOnePerson", new Person(1, null)).name);
	}
}
