package com.dianping.easyutils.nosql;

import java.util.Set;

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
	 * Defaults: at most 200 active and 50 idle connections, a 3000 ms wait for a connection, and
	 * validation on borrow.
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
	 * When no pool exists yet, a pool to localhost is built from the current config.
	 */
	public Jedis getRedis(){
		if(pool==null)
			pool=new JedisPool(config, "localhost");
		return pool.getResource();
	}
	
	/**
	 * Each call borrows one connection and returns it after the command; when the command throws,
	 * the connection is handed back as broken.
	 */
	public String get(String key) {
		Jedis jedis = getRedis();
		try {
			String value = jedis.get(key);
			pool.returnResource(jedis);
			return value;
		} catch (RuntimeException e) {
			pool.returnBrokenResource(jedis);
			throw e;
		}
	}

	public String set(String key, String value) {
		Jedis jedis = getRedis();
		try {
			String ret = jedis.set(key, value);
			pool.returnResource(jedis);
			return ret;
		} catch (RuntimeException e) {
			pool.returnBrokenResource(jedis);
			throw e;
		}
	}
	

	public Long del(String keys) {
		Jedis jedis = getRedis();
		try {
			Long ret = jedis.del(keys);
			pool.returnResource(jedis);
			return ret;
		} catch (RuntimeException e) {
			pool.returnBrokenResource(jedis);
			throw e;
		}
	}
	
	public Long scard(String key) {
		Jedis jedis = getRedis();
		try {
			Long value = jedis.scard(key);
			pool.returnResource(jedis);
			return value;
		} catch (RuntimeException e) {
			pool.returnBrokenResource(jedis);
			throw e;
		}
	}
	
	public Set<String> smembers(String key) {
		Jedis jedis = getRedis();
		try {
			Set<String> values = jedis.smembers(key);
			pool.returnResource(jedis);
			return values;
		} catch (RuntimeException e) {
			pool.returnBrokenResource(jedis);
			throw e;
		}
	}
	
	public Long sadd(String key, String value) {
		Jedis jedis = getRedis();
		try {
			Long ret = jedis.sadd(key, value);
			pool.returnResource(jedis);
			return ret;
		} catch (RuntimeException e) {
			pool.returnBrokenResource(jedis);
			throw e;
		}
	}
	
	public Set<String> sinter(String key1, String key2) {
		Jedis jedis = getRedis();
		try {
			Set<String> ret = jedis.sinter(key1, key2);
			pool.returnResource(jedis);
			return ret;
		} catch (RuntimeException e) {
			pool.returnBrokenResource(jedis);
			throw e;
		}
	}
	
	public JedisPool getPool() {
		return pool;
	}

	public void setConfig(JedisPoolConfig config) {
		this.config = config;
	}
	
}
