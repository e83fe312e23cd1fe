/*
 * A static counterpart of PigeonServiceFactory that names the service interface by class name
 * rather than by a type parameter. It returns an untyped proxy from a ProxyBeanFactory. The
 * overloads default serialization to "hessian", the call method to "sync" and the timeout to 8000,
 * and there is no hosts option.
 */
package com.dianping.easyutils.remote;

import com.dianping.dpsf.spring.ProxyBeanFactory;
import com.dianping.lion.EnvZooKeeperConfig;
import com.dianping.lion.client.ConfigCache;

public class PigeonServiceForClassFactory {
	
	public static Object getRemoteService(String className, String serviceName, String serialize,
			String callMethod, int timeout) throws Exception {

		// Throws ClassNotFoundException before any setup when the named class cannot be loaded.
		Class<?> clazz = Class.forName(className);
		ProxyBeanFactory proxyFactory = new ProxyBeanFactory();
		ConfigCache.getInstance(EnvZooKeeperConfig
				.getZKAddress());
		// The interface is passed by name, so the caller must cast the Object it gets back.
		proxyFactory.setIface(className);
		proxyFactory.setServiceName(serviceName);

		proxyFactory.setSerialize(serialize);
		proxyFactory.setCallMethod(callMethod);
		proxyFactory.setTimeout(timeout);
		proxyFactory.init();
		return proxyFactory.getObject();
	}

	public static Object getRemoteService(String className, String serviceName,
			String callMethod, int timeout) throws Exception {
		return getRemoteService(className, serviceName, "hessian", callMethod, timeout);
	}
	
	public static Object getRemoteService(String className, String serviceName, String callMethod)
			throws Exception {
		return getRemoteService(className, serviceName, "hessian", callMethod, 8000);
	}
	
	public static Object getRemoteService(String className, String serviceName, int timeout)
			throws Exception {
		return getRemoteService(className, serviceName, "hessian", "sync", timeout);
	}
	
	public static Object getRemoteService(String className, String serviceName)
			throws Exception {
		return getRemoteService(className, serviceName, 8000);
	}
	
}
