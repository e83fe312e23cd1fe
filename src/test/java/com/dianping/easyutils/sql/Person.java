package com.dianping.easyutils.sql;

/**
 * The entity of the tests' mapper Person.xml.
 */
public class Person {
	public Integer id;

	public String name;

	/**
	 * The no-arg constructor lets MyBatis build result rows into Person objects.
	 */
	public Person() {
	}

	public Person(Integer id, String name) {
		this.id = id;
		this.name = name;
	}
}
