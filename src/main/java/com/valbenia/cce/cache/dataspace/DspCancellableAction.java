/*
 * A single action that may throw OperationException, usable as a lambda.
 */
package com.valbenia.cce.cache.dataspace;

import com.valbenia.service.OperationException;

@FunctionalInterface
public interface DspCancellableAction {

	void execute() throws OperationException;
}
