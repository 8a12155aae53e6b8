package com.valbenia.service;

import com.valbenia.build.EBXPublicAPI;

/**
 * <p>Marker interface for defining a procedure that is read-only (does not perform any modification of the repository).</p>
 * 
 */
@EBXPublicAPI
public interface ReadOnlyProcedure extends Procedure {

}
