/*
 * Detects a Jenkins build from its executor number and node name environment variables.
 */
package com.daldador.test;

import java.util.Objects;

public final class Jenkins {

	public static final class Environment {

		public static final String NODE_NAME_VARIABLE = "NODE_NAME";
		public static final String EXECUTOR_NUMBER_VARIABLE = "EXECUTOR_NUMBER";

		public static final String NODE_NAME_VALUE = System.getenv(NODE_NAME_VARIABLE);
		/**
		 * Read once at class initialization; null when unset.
		 */
		public static final String EXECUTOR_NUMBER_VALUE = System.getenv(EXECUTOR_NUMBER_VARIABLE);
	}

	public static boolean isRunningOnJenkins() {
		// Reads both variables on each call. Both must be set, though an empty value counts.
		return Objects.nonNull(System.getenv(Environment.EXECUTOR_NUMBER_VARIABLE)) //
				&& Objects.nonNull(System.getenv(Environment.NODE_NAME_VARIABLE));
	}
}
