/*
 * Tests Mybatis3CallBack, which runs a Mybatis3Functor with an SqlSession through exec and also
 * offers selectOne shortcuts. The tests expect exec to commit when the callback returns, and to
 * roll back and rethrow when it throws. They also expect one instance to keep its configuration
 * after another is built from a different file.
 */
package com.dianping.easyutils.sql.functor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.apache.ibatis.session.SqlSession;
import org.junit.Before;
import org.junit.Test;

import com.dianping.easyutils.sql.Person;

public class Mybatis3CallBackTest {

	private static final String SELECT_ONE = "com.dianping.easyutils.sql.Person.selectOne";

	private Mybatis3CallBack<Object> callBack;

	@Before
	public void emptyTheTable() {
		callBack = new Mybatis3CallBack<Object>("mybatis-config.xml");
		callBack.exec(new Mybatis3Functor() {
			public <T> T callback(SqlSession session) {
				session.delete("DeleteAll");
				return null;
			}
		});
	}

	/**
	 * Runs the insert inside a single exec call; with fail set, the exception comes after the
	 * insert, so only a rollback keeps the row out.
	 */
	private Object insert(final Person person, final boolean fail) {
		return callBack.exec(new Mybatis3Functor() {
			@SuppressWarnings("unchecked")
			public <T> T callback(SqlSession session) {
				session.insert("InsertPerson", person);
				if (fail)
					throw new IllegalStateException("fails after the insert");
				// The generic return type needs this unchecked cast, and exec passes the value
				// back so the caller can compare the name.
				return (T) person.name;
			}
		});
	}

	@Test
	public void execCommitsWhenTheCallbackReturnsAndRollsBackWhenItThrows() {
		assertEquals("ann", insert(new Person(1, "ann"), false));
		try {
			insert(new Person(2, "bob"), true);
			fail();
		} catch (IllegalStateException expected) {
		}
		assertEquals("ann", ((Person) callBack.selectOne(SELECT_ONE, new Person(1, null))).name);
		// Bob's row is absent, which shows that his insert was rolled back and not committed.
		assertNull(callBack.selectOne(SELECT_ONE, new Person(2, null)));
	}

	@Test
	public void selectOneByStatementAndByObject() {
		insert(new Person(1, "ann"), false);
		// The result is compared as an Object with Integer 1, so the count must come back as an
		// Integer.
		assertEquals(1, callBack.selectOne("Count"));
		// This shortcut takes only the parameter object, here a Person with just id 1 set.
		assertEquals("ann", ((Person) callBack.selectOne(new Person(1, null))).name);
	}

	@Test
	public void keepsItsOwnConfigurationWhenAnotherIsBuilt() {
		insert(new Person(1, "ann"), false);
		// Building a second instance from another file must leave the first one's configuration
		// alone, so Count still sees the row.
		new Mybatis3CallBack<Object>("mybatis-second.xml");
		assertEquals(1, callBack.selectOne("Count"));
	}
}
