/*
 * Script log severity levels, each mapped to the integer stored with a log entry.
 */
package com.valbenia.dsl.log;

public enum ScriptLogLevel {
	NONE(0),
	ERROR(1),
	WARN(2),
	INFO(3);

	private final Integer value;

	private ScriptLogLevel(final int value) {
		this.value = value;
	}

	public Integer getValue() {
		return this.value;
	}
}
