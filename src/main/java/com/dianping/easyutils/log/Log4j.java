/*
 * Changes log4j logger levels at runtime and can undo the changes. setLevel records each logger's
 * level before its first change in a static map. restoreAll puts those recorded levels back.
 */
package com.dianping.easyutils.log;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Log4j {
	final static Logger LOGGER = LoggerFactory.getLogger(Log4j.class);

	private static Map<org.apache.log4j.Logger, Level> levelMap = new HashMap<org.apache.log4j.Logger, Level>();

	public static org.apache.log4j.Logger getLogger(String path) {
		org.apache.log4j.Logger logger;
		// A null or empty path selects the root logger.
		if (path != null && !path.equals(""))
			logger = LogManager.getLogger(path);
		else
			logger = LogManager.getRootLogger();
		return logger;
	}

	public static void setLevel(String loggerName, String level) {
		org.apache.log4j.Logger logger = Log4j.getLogger(loggerName);
		if (logger == null) {
			LOGGER.error(String.format("获取package:'%s'的Logger失败", loggerName));
			return;
		}
		// Only the first change is recorded, so restoring goes back to the level before any
		// change, not to the previous one.
		if (!levelMap.containsKey(logger))
			levelMap.put(logger, logger.getLevel());
		
		LOGGER.info(String.format("将'%s'的Logger Level从%s改到%s", loggerName,
				logger.getLevel(), level));
		// A level name that is not recognised falls back to WARN, so "verbose" sets WARN.
		logger.setLevel(Level.toLevel(level, Level.WARN));
	}

	public static void setDebugLevle(String path) {
		setLevel(path, "DEBUG");
	}

	/**
	 * The map is not cleared, so later calls keep the levels recorded first.
	 */
	public static void restoreAll() {
		for (org.apache.log4j.Logger logger : levelMap.keySet()) {
			Level level = levelMap.get(logger);
			LOGGER.info(String.format("将Logger:'%s'的Logger Level从%s还原为%s",
					logger.getName(), logger.getLevel(), level));
			logger.setLevel(level);
		}
	}
}
