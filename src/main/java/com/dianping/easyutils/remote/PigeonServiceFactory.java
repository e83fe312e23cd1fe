/*
 * Builds client proxies for remote services, with the service interface taken from getType()
 * inherited from TypeToken, so each subclass fixes T. The full getRemoteService sets up a
 * ProxyFactory, calls init and returns its proxy. Every other overload fills in defaults and
 * delegates to it: serialization "hessian", call method "sync", a timeout of 8000 and no hosts.
 */
package com.dianping.easyutils.remote;

import com.dianping.dpsf.api.ProxyFactory;
import com.dianping.easyutils.lang.TypeToken;
import com.dianping.lion.EnvZooKeeperConfig;
import com.dianping.lion.client.ConfigCache;

/**
 * 泛型具体子类
 * 
 * @param <T>
 */
public abstract class PigeonServiceFactory<T> extends TypeToken {

	public T getRemoteService(String serviceName, String serialize,
			String callMethod, int timeout, String hosts) throws Exception {

		ProxyFactory<T> proxyFactory = new ProxyFactory<T>();
		// Service addresses come from Lion by default. A non-null hosts string turns that lookup
		// off and uses the listed hosts instead.
		proxyFactory.setUseLion(true);
		// ConfigCache.getInstance is called with the ZooKeeper address before the factory is set
		// up, and its return value is not kept.
		ConfigCache.getInstance(EnvZooKeeperConfig
				.getZKAddress());
		proxyFactory.setIface(getType());
		proxyFactory.setServiceName(serviceName);
		if (hosts != null) {
			proxyFactory.setHosts(hosts);
			proxyFactory.setUseLion(false);
		}

		proxyFactory.setSerialize(serialize);
		proxyFactory.setCallMethod(callMethod);
		proxyFactory.setTimeout(timeout);
		// All settings are made before init, and getProxy is called only after init.
		proxyFactory.init();
		return proxyFactory.getProxy();
	}

	public T getRemoteService(String serviceName, String serialize,
			String callMethod, int timeout) throws Exception {
		return getRemoteService(serviceName, serialize, callMethod, timeout,
				null);
	}

	public T getRemoteService(String serviceName, String callMethod, int timeout)
			throws Exception {
		return getRemoteService(serviceName, "hessian", callMethod, timeout);
	}

	/**
	 * These methods end in By; they keep hessian and the 8000 timeout but let the caller choose
	 * the call method.
	 */
	public T getRemoteServiceBy(String serviceName, String callMethod)
			throws Exception {
		return getRemoteService(serviceName, "hessian", callMethod, 8000);
	}
	
	public T getRemoteServiceBy(String serviceName, String callMethod, String hosts)
			throws Exception {
		return getRemoteService(serviceName, "hessian", callMethod, 8000, hosts);
	}

	public T getRemoteService(String serviceName, int timeout) throws Exception {
		return getRemoteService(serviceName, "hessian", "sync", timeout);
	}



	public T getRemoteService(String serviceName, String hosts)
			throws Exception {
		return getRemoteService(serviceName, "hessian", "sync", 8000, hosts);
	}
	
	public T getRemoteService(String serviceName) throws Exception {
		return getRemoteService(serviceName, 8000);
	}
}
