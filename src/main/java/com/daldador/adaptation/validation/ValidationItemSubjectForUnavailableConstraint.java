/*
 * Report-item subject for a constraint that could not be used, identified by a node path and a
 * constraint key string. Its toString names both.
 */
package com.daldador.adaptation.validation;

import com.valbenia.schema.Path;
import com.valbenia.service.ValidationReportItemSubject;

public final class ValidationItemSubjectForUnavailableConstraint implements ValidationReportItemSubject {

	private Path nodePath;
	private Object constraintFk;
	
	public ValidationItemSubjectForUnavailableConstraint(Path nodePath, String constraintFk) {
		this.nodePath = nodePath;
		this.constraintFk = constraintFk;
	}

	@Override
	public String toString() {
		// Calls nodePath.format(), so nodePath must be non-null here. A null constraint key prints
		// as "null".
		return "Unavailable constraint: [ node: "+nodePath.format()+", constraint key: "+constraintFk+" ]";
	}
}
