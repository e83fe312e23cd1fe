/*
 * Static helpers that build a new Guice injector on every call and then inject into or create an
 * instance. The injector is either empty, built from one given module, or built from a
 * ModuleForSpring wrapping a Spring context. Nothing is cached, so bindings and singletons are not
 * shared between calls.
 */
package com.dianping.easyutils.guice;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;

import org.springframework.context.ApplicationContext;

/**
 * guice的工具类，目前主要提加注功能
 */
@SuppressWarnings("rawtypes")
public class GuiceUtil 
{
	public static void injectMembers(Object instance)
	{
		Guice.createInjector().injectMembers(instance);
	}
	
	/**
	 * The cast to T is unchecked, so a wrong target type fails with ClassCastException where the
	 * caller assigns the result.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T get(Class<?> clazz)
	{
		Injector inj = Guice.createInjector();
		return (T)inj.getInstance(clazz);
	}
	
	@SuppressWarnings("unchecked")
	public static <T> T get(Class<?> clazz, Module module)
	{
		Injector inj = Guice.createInjector(module);
		return (T)inj.getInstance(clazz);
	}
	
	@SuppressWarnings("unchecked")
	public static <T> T get(Class<?> clazz,ApplicationContext springContext)
	{
		Injector inj = Guice.createInjector(new ModuleForSpring(springContext));
		return (T)inj.getInstance(clazz);
	}
}
