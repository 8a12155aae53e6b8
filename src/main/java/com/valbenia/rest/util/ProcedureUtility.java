/*
 * Runs a procedure against the given dataspace and returns its result; IllegalArgumentException is
 * declared for unsuitable arguments.
 */
package com.valbenia.rest.util;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureResult;

@EBXPublicAPI
public interface ProcedureUtility {
	public ProcedureResult execute(Procedure aProcedure, AdaptationHome aDataSpace) throws IllegalArgumentException;
}
