package com.dianping.easyutils.lang;

import java.io.IOException;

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
			if (p.waitFor() == 0) {
				return true;
			} else {
				return false;
			}
		} catch (IOException e) {
			LOGGER.error("没有找到检测脚本");
			return false;
		} catch (InterruptedException e) {
			LOGGER.error(e.getStackTrace().toString());
			return false;
		}
	}
}
