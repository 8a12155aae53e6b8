/*
 * Exposes a map of variable names to string values as a read-only workflow data context. The map
 * is held, not copied, so later changes by its owner show through; undefined names read as null
 * and any write throws UnsupportedOperationException.
 */
package com.valbenia.workflow.impl.history;

import com.valbenia.workflow.DataContext;

import java.util.Iterator;
import java.util.Map;

final class WfiDataContextImpl implements DataContext {

	private final Map<String, String> variables;
	
	public WfiDataContextImpl(final Map<String, String> aVariables)
	{
		this.variables = aVariables;
	}
	
	@Override
	public Iterator<String> getVariableNames() {
		return this.variables.keySet().iterator();
	}

	@Override
	public boolean isVariableDefined(final String aVariableName) {
		return this.variables.containsKey(aVariableName);
	}

	@Override
	public String getVariableString(final String aVariableName) {
		return this.variables.get(aVariableName);
	}

	@Override
	public void setVariableString(final String aVariableName, final String aValue) {
		throw new UnsupportedOperationException();
	}
}
