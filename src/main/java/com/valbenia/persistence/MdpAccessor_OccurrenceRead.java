/*
 * Read accessor over an existing table record Adaptation. Values, key, label, table, container and
 * timestamps all come from that record. setValue, doModify and doCreateRoot throw
 * IllegalStateException. Deletion is still allowed through the procedure context, and selection
 * links are evaluated against the record.
 */
package com.valbenia.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RequestResult;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.util.Date;
import java.util.Locale;

@EBXInternalAPI
final class MdpAccessor_OccurrenceRead extends MdpAccessor_Occurrence
{

  private final Adaptation record;
  
  protected MdpAccessor_OccurrenceRead(Adaptation record)
  {
    super();
    // A null record is rejected up front, so every delegate call below can dereference it.
    if(record == null){ throw new IllegalStateException(); }
    this.record = record;
  }

  @Override
  protected Adaptation doCreateRoot(ProcedureContext aProcedureContext)
  {
    throw new IllegalStateException("This object is not in update mode.");
  }
  
  
  /**
   * Deletes by the record's adaptation name, so a read accessor can still remove its record within
   * a procedure.
   */
  @Override
  protected void doDelete(ProcedureContext aProcedureContext) throws OperationException
  {
    aProcedureContext.doDelete(record.getAdaptationName(), false);
  }

  @Override
  protected PrimaryKey getPrimaryKey()
  {
    return this.record.getOccurrencePrimaryKey();
  }

  @Override
  protected String getLabel(Locale aLocale)
  {
    return this.record.getLabel(aLocale);
  }

  @Override
  protected AdaptationTable getTable()
  {
    return this.record.getContainerTable();
  }
  
  /**
   * Unlike the create accessor, which goes through the table, this asks the record directly for
   * its container.
   */
  @Override
  protected Adaptation getTableContainer()
  {
    return this.record.getContainer();
  }
  
  @Override
  protected Object getValue(Path aPath) throws PathAccessException
  {
    return this.record.get(aPath);
  }

  @Override
  protected void setValue(Object aValue, Path aPath)
  {
    throw new IllegalStateException("This object is not in update mode.");
  }
  
  @Override
  protected String toStringId()
  {
    return "read:" + record.toPublicReference();
  }

  @Override
  protected Adaptation doModify(ProcedureContext procedureContext) throws OperationException
  {
    throw new IllegalStateException("This object is not in update mode.");
  }

  @Override
  protected Adaptation getAdaptation()
  {
    return this.record;
  }
  

  @Override
  public Date getTimeOfLastModification()
  {
    return this.record.getTimeOfLastModification();
  }
  
  
  @Override
  public Date getTimeOfCreation()
  {
    return this.record.getTimeOfCreation();
  }
  

  /**
   * A null path or a path that is not in the record's schema throws PathAccessException. A node
   * without a selection link gives null. Otherwise the link is evaluated with this record as its
   * starting point.
   */
  @Override
  protected RequestResult getSelectionResult(Path aPath)
  {
    SchemaNode sn = null;
    if(aPath != null){
      sn = this.record.getSchemaNode().getNode(aPath);
    }
    if(sn == null)
      throw new PathAccessException("Invalid path: " + aPath);
    if(!sn.isSelectNode())
      return null;
    return sn.getSelectionLink().getSelectionResult(this.record);
  }
  

}
