package com.daldador.adaptation.validation.differences;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfDatasetKey;
import com.daldador.adaptation.validation.ValidationScope;
import com.valbenia.instance.HomeKey;

/**
 * Dataset of a dataspace<br/>
 * Can be considered as a pointer on a dataset
 */
public interface PvrTaskSubject {

	/**
	 * 
	 * Identifier of the persistence containing the value<br/>
	 */
	HomeKey getDataspaceKey();

	/**
	 * Null is a valid return, so callers must check it.
	 */
	AdaptationReference getDatasetNameOrNull();

	/**
	 * Text for log and debug output only.
	 */
	String getCompiledObjectStringForLog();

	/**
	 * Gives the dataset key associated to the given scope.
	 * 
	 * @param aScope Validation scope.
	 * @return A cfDatasetKey.
	 */
	public CfDatasetKey resolve(ValidationScope aScope);

}
