/*
 * Declares how a use facade is told that a pane resource is used.
 */
package com.daldador.base.repository;

import com.daldador.base.validation.OCompilationError;
import com.daldador.core.ui.PaneName;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public interface OResourceInternalUseInterface
{
	public void useResourceInternal(PaneName aPaneName) throws OCompilationError;
}
