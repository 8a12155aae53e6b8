/*
 * Unchecked exception that stops transition processing, with or without a wrapped cause. The
 * constants are message prefixes followed by a label, for example
 * WebProcessTransitionExceptionString followed by "Pane : <name>".
 */
package com.daldador.core.fsm;

import com.daldador.base.misc.EbxRuntimeException;

public final class RuleFatalException extends EbxRuntimeException {
	public static final String ServiceInvocationExceptionString = "service invocation failure >> ";
	public static final String WebProcessPaneInclusionExceptionString = "webProcess pane inclusion exception >> ";
	public static final String WebProcessTransitionExceptionString = "webProcess transition exception >> ";
	public static final String WebProcessGuardExceptionString = "webProcess guard exception >> ";

	public RuleFatalException(String msg) {
		super(msg);
	}

	public RuleFatalException(Throwable ex, String msg) {
		super(msg, ex);
	}
}
