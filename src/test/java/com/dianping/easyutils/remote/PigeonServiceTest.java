/*
 * Runs the remote-service factories end to end against a local HTTP server that answers through a
 * Hessian skeleton for Echo. The server starts once for the class on a free port. Its address is
 * passed directly as hosts and also published as a system property, which the lookup-based
 * factories read. Each test expects "echo:" followed by its argument.
 */
package com.dianping.easyutils.remote;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.caucho.hessian.server.HessianSkeleton;
import com.sun.net.httpserver.HttpServer;

public class PigeonServiceTest {

	public interface Echo {
		String echo(String text);
	}

	private static HttpServer server;

	private static String hosts;

	@BeforeClass
	public static void serveEcho() throws IOException {
		final HessianSkeleton skeleton = new HessianSkeleton(new Echo() {
			public String echo(String text) {
				return "echo:" + text;
			}
		}, Echo.class);
		// Port 0 lets the system pick a free port, which is read back below to form hosts; a
		// backlog of 0 means the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// A length of 0 asks for a chunked response of any length, which the skeleton writes
			// before close.
			exchange.sendResponseHeaders(200, 0);
			try {
				skeleton.invoke(exchange.getRequestBody(), exchange.getResponseBody());
			} catch (Exception e) {
				// An HttpHandler may throw only IOException, so any other failure from the
				// skeleton is wrapped.
				throw new IOException(e);
			}
			exchange.close();
		});
		server.start();
		hosts = "127.0.0.1:" + server.getAddress().getPort();
		// the Lion lookup of the stand-in reads the service's hosts from this property
		System.setProperty("echoService", hosts);
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	@Test
	public void callsTheServiceAtTheGivenHosts() throws Exception {
		// The empty braces make an anonymous subclass, so Echo stays recorded as the superclass's
		// type argument and can be read by reflection.
		Echo echo = new PigeonServiceFactory<Echo>() {
		}.getRemoteService("echoService", hosts);
		assertEquals("echo:hi", echo.echo("hi"));
	}

	@Test
	public void callsTheServiceFoundThroughLion() throws Exception {
		Echo echo = new PigeonServiceFactory<Echo>() {
		}.getRemoteService("echoService");
		assertEquals("echo:hi", echo.echo("hi"));
	}

	@Test
	public void callsTheServiceByClassName() throws Exception {
		// The interface is given only as a class name, and its hosts come from the property set on
		// echoService.
		Echo echo = (Echo) PigeonServiceForClassFactory.getRemoteService(Echo.class.getName(), "echoService");
		assertEquals("echo:hi", echo.echo("hi"));
	}

	@Test(expected = ClassNotFoundException.class)
	public void anUnknownClassNameFails() throws Exception {
		PigeonServiceForClassFactory.getRemoteService("com.dianping.easyutils.remote.NoSuchService", "echoService");
	}
}
