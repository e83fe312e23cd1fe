/*
 * Tests that Shell.execute returns true only for a zero exit status, and false for a non-zero exit
 * or for a program that cannot start.
 */
package com.dianping.easyutils.lang;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ShellTest {

	@Test
	public void executeTellsWhetherTheCommandExitedZero() {
		assertTrue(Shell.execute("true"));
		assertFalse(Shell.execute("false"));
		assertFalse(Shell.execute("no-such-program-of-easyutils"));
	}

	@Test(timeout = 10000)
	public void executeEndsWhenTheCommandWritesMoreThanAPipeHolds() {
		// A megabyte of output is more than a pipe buffer holds, and the timeout fails the test if
		// the call hangs.
		assertTrue(Shell.execute("head -c 1000000 /dev/zero"));
	}
}
