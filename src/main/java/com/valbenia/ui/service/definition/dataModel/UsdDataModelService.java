/*
 * Marks a user service defined on a data model, which exposes the schema it belongs to.
 */
package com.valbenia.ui.service.definition.dataModel;

import com.daldador.base.schema.definition.Schema;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.service.definition.UsdService;

@EBXInternalAPI
public interface UsdDataModelService extends UsdService
{
  public Schema getSchema();
}
