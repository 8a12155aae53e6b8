/*
 * Unchecked exception carrying only a message, for failures raised by test code.
 */
package com.daldador.test;

public final class ExceptionForTests extends RuntimeException {

	public ExceptionForTests(String message) {
		super(message);
	}
}
