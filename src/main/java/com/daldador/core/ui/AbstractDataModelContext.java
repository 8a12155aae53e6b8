/*
 * Abstract contract for a data model context: it exposes structure and toolbar sub-contexts, a
 * schema for minimal use and a root context, and registers either a given or the current data
 * model.
 */
package com.daldador.core.ui;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.schema.definition.Schema;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public abstract class AbstractDataModelContext {

  public AbstractDataModelContext() {}

  public abstract AbstractDataModelStructureContext getDataModelStructureContext();

  public abstract AbstractDataModelToolbarContext getDataModelToolbarContext();

  public abstract void registerDataModelInCurrentContext(AdaptationReference dataModelReference);

  public abstract void registerCurrentDataModelInCurrentContext();

  public abstract Schema getSchemaForMinimalUse();

  public abstract AbstractDataModelContext getRootDataModelContext();
}
