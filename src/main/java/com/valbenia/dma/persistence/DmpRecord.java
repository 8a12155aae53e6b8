/*
 * Base for wrappers around one record of a meta-model table. The subclass passes its table path to
 * the constructor, and the final methods delegate to that adapter: saving changes, switching to
 * update mode, creating the record, or reaching the home, the data model and the underlying
 * Adaptation.
 */
package com.valbenia.dma.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Session;

@EBXInternalAPI
abstract class DmpRecord extends MdpEntityOnOccurrence
{
  protected DmpRecord(Path tablePath)
  {
    super(tablePath);
  }

  public final void commitUpdates(ProcedureContext aContext) throws OperationException
  {
    mdpAdapter().doModify(aContext); // save
  }

  public final void switchToUpdateMode(Session aSession) throws OperationException
  {
    mdpAdapter().switchToUpdate(aSession);
  }

  public final Adaptation createRecord(ProcedureContext context) throws OperationException
  {
    return mdpAdapter().doCreateRoot(context);
  }

  public final AdaptationHome getHome()
  {
    return mdpAdapter().getTableContainer().getHome();
  }

  public final DmpModel getDataModel()
  {
    // Each call builds a new read wrapper for the data model from the container of this record's
    // table.
    return DmpFactory.newModelForRead(mdpAdapter().getTableContainer());
  }
  
  public final Adaptation getRecord()
  {
    return mdpAdapter().getAdaptation();
  }
}
