/*
 * Integration tests of the Redis wrapper against a live server, covering string and set commands,
 * the pool each instance keeps, and the return of connections after errors. All keys carry the
 * easyutils: prefix, and the tests whose counts matter delete their keys first.
 */
package com.dianping.easyutils.nosql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.exceptions.JedisDataException;

/**
 * Needs a Redis server on localhost:6379, as .ci/run starts it.
 */
public class RedisTest {

	@Test
	public void setGetAndDel() {
		Redis redis = new Redis("localhost");
		assertEquals("OK", redis.set("easyutils:key", "value"));
		assertEquals("value", redis.get("easyutils:key"));
		assertEquals(Long.valueOf(1), redis.del("easyutils:key"));
		assertNull(redis.get("easyutils:key"));
	}

	@Test
	public void setCommands() {
		Redis redis = new Redis("localhost");
		// Deleting both keys first keeps the sadd and scard counts independent of earlier runs.
		redis.del("easyutils:one");
		redis.del("easyutils:two");
		// sadd returns how many members were newly added, so 1 here.
		assertEquals(Long.valueOf(1), redis.sadd("easyutils:one", "a"));
		redis.sadd("easyutils:one", "b");
		redis.sadd("easyutils:two", "b");
		redis.sadd("easyutils:two", "c");
		assertEquals(Long.valueOf(2), redis.scard("easyutils:one"));
		assertEquals(new HashSet<String>(Arrays.asList("a", "b")), redis.smembers("easyutils:one"));
		assertEquals(Collections.singleton("b"), redis.sinter("easyutils:one", "easyutils:two"));
	}

	@Test
	public void keepsItsOwnPoolWhenAnotherRedisIsBuilt() {
		Redis redis = new Redis("localhost");
		redis.set("easyutils:own", "pool");
		// Building a second instance for a host that can never resolve must not replace the first
		// instance's pool, or the get below would fail.
		new Redis("nohost.invalid");
		assertEquals("pool", redis.get("easyutils:own"));
	}

	@Test
	public void handsTheConnectionBackWhenACommandFails() {
		JedisPoolConfig config = new JedisPoolConfig();
		// The pool holds one connection with a one-second wait, so the final scard times out if
		// the failed get does not hand its connection back.
		config.setMaxActive(1);
		config.setMaxWait(1000);
		Redis redis = new Redis(config, "localhost");
		redis.del("easyutils:set");
		redis.sadd("easyutils:set", "a");
		try {
			// GET on a set key draws a wrong-type error from the server, which surfaces as
			// JedisDataException.
			redis.get("easyutils:set");
			fail();
		} catch (JedisDataException expected) {
		}
		assertEquals(Long.valueOf(1), redis.scard("easyutils:set"));
	}
}
