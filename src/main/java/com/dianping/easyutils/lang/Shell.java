package com.dianping.easyutils.lang;

import java.io.IOException;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Shell {

	private final static Logger LOGGER = LoggerFactory.getLogger(Shell.class);

	/**
	 * Returns true only when the process exits with status zero; the call blocks until the command
	 * ends.
	 */
	public static boolean execute(String command) {

		Runtime rt = Runtime.getRuntime();
		try {
			Process p = rt.exec(command);
			// The command gets no input; its output and errors are read and dropped, so a full pipe
			// cannot stop it.
			p.getOutputStream().close();
			discard(p.getInputStream());
			discard(p.getErrorStream());
			if (p.waitFor() == 0) {
				return true;
			} else {
				return false;
			}
		} catch (IOException e) {
			LOGGER.error("没有找到检测脚本");
			return false;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			LOGGER.error(command, e);
			return false;
		}
	}

	/**
	 * Reads the stream to its end in a thread of its own, then closes it.
	 */
	private static void discard(final InputStream in) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				byte[] buffer = new byte[4096];
				try {
					while (in.read(buffer) != -1)
						;
					in.close();
				} catch (IOException e) {
					// What the command writes is dropped anyway.
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}
}
