package com.dianping.lion.client;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Stand-in for the Lion configuration client: one instance for each address, whose properties
 * are the Java system properties, e.g. -DserviceName=host:port points a service at a host.
 */
public class ConfigCache {

	private static final ConcurrentMap<String, ConfigCache> INSTANCES = new ConcurrentHashMap<String, ConfigCache>();

	public static ConfigCache getInstance(String address) {
		INSTANCES.putIfAbsent(address, new ConfigCache());
		return INSTANCES.get(address);
	}

	public String getProperty(String key) {
		return System.getProperty(key);
	}
}
