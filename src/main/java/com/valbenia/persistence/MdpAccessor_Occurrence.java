/*
 * Accessor specialization for a table record, adding the record's key, table, label and container.
 * It also adds create, modify and delete steps run inside a procedure, plus evaluation of
 * selection links. Each concrete subclass supports only the operations of its mode and throws for
 * the others.
 */
package com.valbenia.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RequestResult;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.util.Locale;

@EBXInternalAPI
abstract class MdpAccessor_Occurrence extends MdpAccessor
{

  protected MdpAccessor_Occurrence()
  {
    super();
  }
  
  protected abstract PrimaryKey getPrimaryKey();
  
  protected abstract AdaptationTable getTable();
  
  protected abstract String getLabel(Locale aLocale);

  /**
   * The dataset Adaptation that contains the record's table.
   */
  protected abstract Adaptation getTableContainer();

  /**
   * The record itself. It may be null when the record has not been created yet.
   */
  protected abstract Adaptation getAdaptation();
  
  
  protected abstract Adaptation doCreateRoot(ProcedureContext aProcedureContext) throws OperationException;

  protected abstract Adaptation doModify(ProcedureContext aProcedureContext) throws OperationException;
  
  protected abstract void doDelete(ProcedureContext aProcedureContext) throws OperationException;
  
  /**
   * Result of the selection link at the given path, or null when not applicable.
   */
  protected abstract RequestResult getSelectionResult(Path aPath);

}
