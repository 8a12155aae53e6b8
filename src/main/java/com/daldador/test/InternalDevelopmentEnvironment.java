/*
 * Keeps the previous test folder inside the internal development environment and deletes it
 * everywhere else.
 */
package com.daldador.test;

import com.daldador.boot.VM;

public abstract class InternalDevelopmentEnvironment extends LocalDevEnvironment {

	@Override
	protected boolean mustDeletePreviousTestFolder() {
		if (VM.dev.isInternalDevelopmentEnvironment()) {
			return false;
		}
		return true;
	}
}
