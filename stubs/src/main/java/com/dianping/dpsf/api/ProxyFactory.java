package com.dianping.dpsf.api;

import com.caucho.hessian.client.HessianProxyFactory;
import com.dianping.lion.EnvZooKeeperConfig;
import com.dianping.lion.client.ConfigCache;

/**
 * Stand-in for the RPC client: init() builds a Hessian proxy for the interface at
 * http://HOST/SERVICENAME, HOST being the first of the hosts ("host:port,host:port"), which with
 * the Lion lookup on come from ConfigCache for the service name. Serves hessian with sync calls.
 */
public class ProxyFactory<T> {

	private Class<?> iface;

	private String serviceName;

	private String hosts;

	private boolean useLion;

	private String serialize;

	private String callMethod;

	private int timeout;

	private T proxy;

	public void setIface(Class<?> iface) {
		this.iface = iface;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setHosts(String hosts) {
		this.hosts = hosts;
	}

	public void setUseLion(boolean useLion) {
		this.useLion = useLion;
	}

	public void setSerialize(String serialize) {
		this.serialize = serialize;
	}

	public void setCallMethod(String callMethod) {
		this.callMethod = callMethod;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	@SuppressWarnings("unchecked")
	public void init() throws Exception {
		if (!"hessian".equals(serialize) || !"sync".equals(callMethod))
			throw new UnsupportedOperationException("stand-in serves hessian with sync calls only");
		String address = useLion ? ConfigCache.getInstance(EnvZooKeeperConfig.getZKAddress())
				.getProperty(serviceName) : hosts;
		if (address == null)
			throw new IllegalStateException("no hosts for service " + serviceName);
		HessianProxyFactory factory = new HessianProxyFactory();
		factory.setConnectTimeout(timeout);
		factory.setReadTimeout(timeout);
		proxy = (T) factory.create(iface, "http://" + address.split(",")[0].trim() + "/" + serviceName,
				iface.getClassLoader());
	}

	public T getProxy() {
		return proxy;
	}
}
