package com.dianping.lion;

/**
 * Stand-in for the Lion configuration client: the configuration server's address, from the
 * system property lion.zkaddress (default localhost:2181). Nothing connects to it.
 */
public class EnvZooKeeperConfig {

	public static String getZKAddress() {
		return System.getProperty("lion.zkaddress", "localhost:2181");
	}
}
