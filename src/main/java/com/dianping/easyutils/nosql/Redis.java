/*
 * Wraps a Jedis connection pool and offers a few string and set commands. Each command goes
 * through call, which borrows a connection from the pool, runs the command and hands the
 * connection back. A connection whose command throws is handed back as broken.
 */
package com.dianping.easyutils.nosql;

import java.util.Set;
import java.util.function.Function;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

public class Redis {
	
	/**
	 * Each Redis instance keeps its own pool.
	 */
	private JedisPool pool;
	
	private JedisPoolConfig config;
	
	public Redis(JedisPoolConfig config,String host) {
		this.config=config;
		pool=new JedisPool(config, host);
	}
	
	/**
	 * The default pool allows 200 active and 50 idle connections, lets a borrower wait up to 3000
	 * ms, and tests each connection when it is borrowed.
	 */
	public Redis(String host) {
		config=new JedisPoolConfig();
		config.setMaxActive(200);
		config.setMaxIdle(50);
		config.setMaxWait(3000);
		config.setTestOnBorrow(true);
		pool=new JedisPool(config, host);
	}
	
	/**
	 * Builds a pool on localhost from config only when no pool exists. A connection taken through
	 * this method directly must be returned to the pool by the caller.
	 */
	public Jedis getRedis(){
		if(pool==null)
			pool=new JedisPool(config, "localhost");
		return pool.getResource();
	}
	
	/**
	 * Borrows one connection, runs the command on it and returns it; when the command throws, the
	 * connection is handed back as broken.
	 */
	private <R> R call(Function<Jedis, R> command) {
		Jedis jedis = getRedis();
		try {
			R ret = command.apply(jedis);
			// The connection goes back as healthy only after apply succeeds, so one whose command
			// failed is never reused as healthy.
			pool.returnResource(jedis);
			return ret;
		} catch (RuntimeException e) {
			pool.returnBrokenResource(jedis);
			throw e;
		}
	}

	public String get(String key) {
		return call(jedis -> jedis.get(key));
	}

	public String set(String key, String value) {
		return call(jedis -> jedis.set(key, value));
	}
	

	public Long del(String keys) {
		return call(jedis -> jedis.del(keys));
	}
	
	public Long scard(String key) {
		return call(jedis -> jedis.scard(key));
	}
	
	public Set<String> smembers(String key) {
		return call(jedis -> jedis.smembers(key));
	}
	
	public Long sadd(String key, String value) {
		return call(jedis -> jedis.sadd(key, value));
	}
	
	public Set<String> sinter(String key1, String key2) {
		return call(jedis -> jedis.sinter(key1, key2));
	}
	
	public JedisPool getPool() {
		return pool;
	}

	/**
	 * Both constructors build the pool, so a config set here is read only if getRedis has to build
	 * a new pool.
	 */
	public void setConfig(JedisPoolConfig config) {
		this.config = config;
	}
	
}
