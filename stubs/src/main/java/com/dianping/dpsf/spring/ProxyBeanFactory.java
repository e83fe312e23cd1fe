package com.dianping.dpsf.spring;

import com.dianping.dpsf.api.ProxyFactory;

/**
 * Stand-in for the RPC client's Spring factory: the proxy of ProxyFactory for an interface given
 * by class name, its hosts always looked up through Lion.
 */
public class ProxyBeanFactory {

	private String iface;

	private ProxyFactory<Object> proxyFactory = new ProxyFactory<Object>();

	public void setIface(String iface) {
		this.iface = iface;
	}

	public void setServiceName(String serviceName) {
		proxyFactory.setServiceName(serviceName);
	}

	public void setSerialize(String serialize) {
		proxyFactory.setSerialize(serialize);
	}

	public void setCallMethod(String callMethod) {
		proxyFactory.setCallMethod(callMethod);
	}

	public void setTimeout(int timeout) {
		proxyFactory.setTimeout(timeout);
	}

	public void init() throws Exception {
		proxyFactory.setIface(Class.forName(iface));
		proxyFactory.setUseLion(true);
		proxyFactory.init();
	}

	public Object getObject() {
		return proxyFactory.getProxy();
	}
}
