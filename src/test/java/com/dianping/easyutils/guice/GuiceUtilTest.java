/*
 * Tests GuiceUtil's helpers: get builds an object from a Spring context or from a Guice module,
 * and injectMembers fills an object that already exists. NamedPart needs a binding named "part",
 * while Whole takes Part unqualified.
 */
package com.dianping.easyutils.guice;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.springframework.context.support.StaticApplicationContext;

import com.google.inject.Inject;
import com.google.inject.Module;
import com.google.inject.name.Named;
import com.google.inject.name.Names;

public class GuiceUtilTest {

	public static class Part {
	}

	public static class NamedPart {
		@Inject
		@Named("part")
		Part part;
	}

	public static class Whole {
		@Inject
		Part part;
	}

	@Test
	public void getBindsTheBeansOfASpringContext() {
		StaticApplicationContext springContext = new StaticApplicationContext();
		springContext.registerSingleton("part", Part.class);
		springContext.refresh();
		NamedPart named = GuiceUtil.get(NamedPart.class, springContext);
		// assertSame shows that the injected Part is the Spring singleton itself, not a new
		// instance made by Guice.
		assertSame(springContext.getBean("part"), named.part);
	}

	@Test
	public void getTakesABindingFromTheModule() {
		final Part part = new Part();
		// Module has a single configure(Binder) method, so this lambda binds the one Part instance
		// under the name "part".
		Module module = binder -> binder.bind(Part.class).annotatedWith(Names.named("part")).toInstance(part);
		NamedPart named = GuiceUtil.get(NamedPart.class, module);
		assertSame(part, named.part);
	}

	@Test
	public void injectMembersFillsAJustInTimeBinding() {
		Whole whole = new Whole();
		// No binding is given here; Part has a no-argument constructor, so Guice can create it
		// just in time for the unqualified field.
		GuiceUtil.injectMembers(whole);
		assertNotNull(whole.part);
	}
}
