/*
 * Guice module built around a Spring ApplicationContext that it keeps from construction; configure
 * passes that context and the binder to SpringIntegration.bindAll, so Guice injection points can
 * receive the context's beans.
 */
package com.dianping.easyutils.guice;

import org.springframework.context.ApplicationContext;

import com.google.inject.AbstractModule;
import com.google.inject.spring.SpringIntegration;

/**
 * 将Spring上下文中的bean绑定到guice，每个bean以其名字作为@Named绑定
 */
public class ModuleForSpring extends AbstractModule {

	private ApplicationContext springContext;

	public ModuleForSpring(ApplicationContext springContext) {
		this.springContext = springContext;
	}

	@Override
	protected void configure() {
		SpringIntegration.bindAll(binder(), springContext);
	}
}
