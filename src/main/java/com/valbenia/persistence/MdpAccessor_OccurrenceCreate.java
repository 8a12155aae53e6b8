/*
 * Accessor for a table record that does not exist yet. Values are staged in a
 * ValueContextForUpdate, and doCreateRoot inserts them as a new occurrence of that context's
 * table. Until then there is no Adaptation, so getAdaptation and getSelectionResult return null,
 * and modify or delete throw IllegalStateException. Creation and modification times are kept
 * locally, with the modification time refreshed on every setValue.
 */
package com.valbenia.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RequestResult;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

import java.util.Date;
import java.util.Locale;

@EBXInternalAPI
final class MdpAccessor_OccurrenceCreate extends MdpAccessor_Occurrence
{

  private final ValueContextForUpdate valueContext;
  /**
   * Local clock for staged edits; the stored record has no timestamps yet.
   */
  private Date lastTimeOfModification;
  private final Date timeOfCreation;

  protected MdpAccessor_OccurrenceCreate(ValueContextForUpdate record)
  {
    super();
    this.valueContext = record;
    // Two separate Date objects, so creation and last modification can differ by a millisecond at
    // construction.
    this.lastTimeOfModification = new Date();
    this.timeOfCreation = new Date();
  }
  
  /**
   * Inserts the staged values into the context's table. This accessor keeps no reference to the
   * created record.
   */
  @Override
  protected Adaptation doCreateRoot(ProcedureContext aProcedureContext) throws OperationException
  {
    return aProcedureContext.doCreateOccurrence(this.valueContext, getTable());
  }


  @Override
  protected PrimaryKey getPrimaryKey()
  {
    throw new UnsupportedOperationException("Not yet implemented.");
  }


  /**
   * Builds the label from current staged key values joined by " - ". For a two-field key whose
   * first value formats as A and whose second, at path P, is null, the result is "A - [P is null]
   * (Perhaps not final) !". The suffix warns that the key may still change.
   */
  @Override
  protected String getLabel(Locale aLocale)
  {
    StringBuilder sb = new StringBuilder();
    Path[] paths = this.valueContext.getAdaptationTable().getPrimaryKeySpec();
    for (int i = 0; i < paths.length; i++)
    {
      if(i>0)
      {
        sb.append(" - ");
      }
      Path aPath = paths[i];
      Object aValue = this.valueContext.getValue(aPath);
      if(aValue == null)
      {
        sb.append("[").append(aPath.format()).append(" is null]");
      }
      else
      {
        sb.append(this.valueContext.getNode(aPath).formatToXsString(aValue));
      }
    }
    sb.append(" (Perhaps not final) !");
    return sb.toString();
  }
  

  @Override
  protected AdaptationTable getTable()
  {
    return this.valueContext.getAdaptationTable();
  }


  /**
   * No stored record exists in create mode.
   */
  @Override
  protected Adaptation getAdaptation()
  {
    return null;
  }


  @Override
  protected Adaptation doModify(ProcedureContext procedureContext) throws OperationException
  {
    throw new IllegalStateException("This object is not in update mode.");
  }

  @Override
  protected void doDelete(ProcedureContext procedureContext) throws OperationException
  {
    throw new IllegalStateException("This object is not in delete mode.");
  }


  @Override
  protected Adaptation getTableContainer()
  {
    return getTable().getContainerAdaptation();
  }

  @Override
  protected Object getValue(Path aPath) throws PathAccessException
  {
    return this.valueContext.getValue(aPath);
  }

  /**
   * Each staged write also updates the local modification time.
   */
  @Override
  protected void setValue(Object aValue, Path aPath)
  {
    this.valueContext.setValue(aValue, aPath);
    this.lastTimeOfModification = new Date();
  }

  /**
   * Identified by table path, since there is no record reference before creation.
   */
  @Override
  protected String toStringId()
  {
    return "create:"+ getTable().getTablePath().format();
  }
  
  /* (non-Javadoc)
   * @see com.valbenia.persistence.MdpAccessor#getTimeOfLastModification()
   */
  @Override
  public Date getTimeOfLastModification()
  {
    return lastTimeOfModification;
  }
  
  /* (non-Javadoc)
   * @see com.valbenia.persistence.MdpAccessor#getTimeOfCreation()
   */
  @Override
  public Date getTimeOfCreation()
  {
    return timeOfCreation;
  }
  

  /**
   * Always null in create mode.
   */
  @Override
  public RequestResult getSelectionResult(Path aPath)
  {
    return null;
  }


}
