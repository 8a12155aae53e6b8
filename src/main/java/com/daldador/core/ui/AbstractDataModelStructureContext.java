/*
 * Abstract structure context of a data model: exposes the parent record, whether an element is
 * being inserted, and a minimal-use schema.
 */
package com.daldador.core.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.definition.Schema;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public abstract class AbstractDataModelStructureContext {

  public AbstractDataModelStructureContext() {}

  public abstract Adaptation getParentRecord();

  public abstract boolean isInsertingElement();

  public abstract Schema getSchemaForMinimalUse();
}
