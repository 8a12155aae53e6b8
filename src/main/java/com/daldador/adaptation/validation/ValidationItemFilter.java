/*
 * Base for record filters tied to a set of severities. The final accept method delegates to
 * accept_core, which subclasses implement, and they read the severity set given at construction
 * through getSeverities.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.base.text.Severity;

import java.util.Set;

public abstract class ValidationItemFilter implements AdaptationFilter{

	private final Set<Severity> severities;
	
	protected ValidationItemFilter(Set<Severity> severities) {
		this.severities = severities;
	}
	@Override
	public final boolean accept(Adaptation aRecord) {
		return accept_core(aRecord);
	}
	
	protected abstract boolean accept_core(Adaptation aRecord);
	
	protected final Set<Severity> getSeverities(){
		return severities;
	}
}
