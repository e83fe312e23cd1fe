/*
 * Checks Log4j.setLevel and restoreAll against the live log4j hierarchy, so it saves the root
 * level first and relies on restoreAll to leave later tests unaffected.
 */
package com.dianping.easyutils.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.junit.Test;

public class Log4jTest {

	@Test
	public void setLevelChangesLevelsAndRestoreAllPutsBackTheFirst() {
		Level rootLevel = LogManager.getRootLogger().getLevel();
		Log4j.setLevel("a.b", "DEBUG");
		assertEquals(Level.DEBUG, LogManager.getLogger("a.b").getLevel());
		Log4j.setLevel("a.b", "ERROR");
		assertEquals(Level.ERROR, LogManager.getLogger("a.b").getLevel());
		// An unknown level name is expected to give WARN rather than keep the earlier ERROR.
		Log4j.setLevel("a.b", "NOT-A-LEVEL");
		assertEquals(Level.WARN, LogManager.getLogger("a.b").getLevel());
		// A null and an empty logger name are both expected to address the root logger.
		Log4j.setLevel(null, "INFO");
		assertEquals(Level.INFO, LogManager.getRootLogger().getLevel());
		Log4j.setLevel("", "ERROR");
		assertEquals(Level.ERROR, LogManager.getRootLogger().getLevel());
		Log4j.setDebugLevle("c.d");
		assertEquals(Level.DEBUG, LogManager.getLogger("c.d").getLevel());

		// Loggers that had no level of their own read null again, and the root gets back
		// rootLevel, the value from before the first change, even though it was set twice.
		Log4j.restoreAll();
		assertNull(LogManager.getLogger("a.b").getLevel());
		assertNull(LogManager.getLogger("c.d").getLevel());
		assertEquals(rootLevel, LogManager.getRootLogger().getLevel());
	}
}
