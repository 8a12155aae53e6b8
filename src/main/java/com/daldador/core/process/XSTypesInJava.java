/*
 * Declares a single callback that is handed a TypeTreeFacade.
 */
package com.daldador.core.process;

import com.daldador.base.schema.definition.TypeTreeFacade;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public interface XSTypesInJava
{
  public void defineType_Domain(final TypeTreeFacade typeTree);
}
