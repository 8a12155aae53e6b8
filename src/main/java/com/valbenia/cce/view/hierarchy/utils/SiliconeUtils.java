/*
 * Logs request plans to the file named by the SILICONE_PLAN_FILE system property, and times
 * hierarchy requests. log empties that file and returns a copy of the request bound to a logger
 * that appends every message, at any level, to the file; without the property nothing is written.
 * logStart must come before logEnd on the same instance, since logEnd measures from the start
 * field it sets.
 */
package com.valbenia.cce.view.hierarchy.utils;

import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.log.LogProducerConfig;
import com.daldador.adaptation.log.SimpleLogInterface;
import com.daldador.boot.VM;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.Clock;

public final class SiliconeUtils {
	private static final String PLAN_FILE = "SILICONE_PLAN_FILE";
	/**
	 * Millisecond timestamp from logStart; while still zero, logEnd measures from the epoch.
	 */
	private long start;

	public static boolean isSiliconeRequest() {
		return System.getProperty(PLAN_FILE) != null;
	}

	public static Request log(Request request) {
		resetPlanFile();

		return RequestBridge.cloneRequest(request, getQueryLogger());
	}

	public void logStart(String parent) {
		final Clock clock = Clock.systemUTC();
		VM.log.kernelInfo("Hierarchy Request start for " + parent);
		start = clock.millis();
	}

	public void logEnd(String parent) {
		final Clock clock = Clock.systemUTC();
		VM.log.kernelInfo("Hierarchy Request Duration for " + parent + " : " + (clock.millis() - start) + " ms");
	}

	private static void resetPlanFile() {
		final String file = System.getProperty(PLAN_FILE);
		if (file != null) {
			try {
				// Truncating first leaves only the latest logged request's plan in the file; I/O
				// errors are printed and ignored.
				Files.write(Paths.get(file), new byte[0], StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	private static LogProducerConfig getQueryLogger() {
		final SimpleLogInterface logger = new SiliconeRequestLogger();

		long durationThreshold = -1;
		long logAgainEvery = -1;
		boolean alwaysLog = true;
		final Clock clock = Clock.systemUTC();

		return new LogProducerConfig(clock, logger,
				VM.properties.getLogSettings().logRequestOptimizationThreshold(),
				durationThreshold, logAgainEvery, alwaysLog);
	}

	private static final class SiliconeRequestLogger implements SimpleLogInterface {

		@Override
		public void error(String message) {
			log(message);
		}

		@Override
		public void info(String message) {
			log(message);
		}

		@Override
		public void trace(String message) {
			log(message);
		}

		private void log(String message) {
			final String file = System.getProperty(PLAN_FILE);
			if (file != null) {
				try {
					Files.write(Paths.get(file), (message + System.lineSeparator()).getBytes(VM.ENCODING_CHARSET),
							StandardOpenOption.APPEND);
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}

		}

		/**
		 * Reporting trace and info as enabled lets messages at every level reach the file.
		 */
		@Override
		public boolean isTrace() {
			return true;
		}

		@Override
		public boolean isInfo() {
			return true;
		}

	}
}
