/*
 * Edits an existing stored record by pairing it with an updatable value context. Field reads and
 * writes go through the value context, while the key, label, timestamps and selections come from
 * the record. doModify then applies the edited context to the record inside a procedure context.
 * MdpAdapterToOccurrence.switchToUpdate builds it from a read accessor, and creation is refused.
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
import com.valbenia.service.ValueContextForUpdate;

import java.util.Date;
import java.util.Locale;

/**
 * SPI class to access or modify the content of a table or an occurrence in Update mode.
 * 
 */
@EBXInternalAPI
final class MdpAccessor_OccurrenceUpdate extends MdpAccessor_Occurrence
{

  private final ValueContextForUpdate valueContext;
  private final Adaptation record;

  protected MdpAccessor_OccurrenceUpdate(final ValueContextForUpdate valueContext,
      final Adaptation record)
  {
    // Both arguments are required, and a missing one fails here instead of on a later read or
    // write.
    if (valueContext == null || record == null)
    {
      throw new IllegalStateException();
    }

    this.valueContext = valueContext;
    this.record = record;
  }

  @Override
  protected Adaptation doModify(final ProcedureContext aProcedureContext) throws OperationException
  {
    // The edits collected through setValue sit in the value context until this call applies them
    // to the record and returns the resulting adaptation.
    return aProcedureContext.doModifyContent(this.record, this.valueContext);
  }

  @Override
  protected PrimaryKey getPrimaryKey()
  {
    return this.record.getOccurrencePrimaryKey();
  }

  @Override
  protected String getLabel(final Locale aLocale)
  {
    return this.record.getLabel(aLocale);
  }

  @Override
  protected AdaptationTable getTable()
  {
    // The table comes from the value context, not from the record, while getTableContainer goes
    // one step further to that table's container.
    return this.valueContext.getAdaptationTable();
  }

  @Override
  protected Adaptation getTableContainer()
  {
    return this.getTable().getContainerAdaptation();
  }

  @Override
  protected Adaptation getAdaptation()
  {
    return this.record;
  }

  @Override
  protected Object getValue(final Path aPath) throws PathAccessException
  {
    // Will return all fields of the occurrence.

    return this.valueContext.getValue(aPath);
  }

  @Override
  protected void setValue(final Object aValue, final Path aPath)
  {
    // Will accept all fields of the occurrence.

    this.valueContext.setValue(aValue, aPath);
  }

  @Override
  protected String toStringId()
  {
    return "create:" + this.record.toPublicReference();
  }

  @Override
  protected Adaptation doCreateRoot(final ProcedureContext procedureContext)
      throws OperationException
  {
    // An update accessor always wraps an existing record, so creation is rejected.
    throw new IllegalStateException("This object is not in create mode.");
  }

  @SuppressWarnings("deprecation")
  @Override
  protected void doDelete(final ProcedureContext procedureContext) throws OperationException
  {
    procedureContext.doDelete(this.record.getAdaptationName(), false);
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

  @Override
  protected RequestResult getSelectionResult(final Path aPath)
  {
    // A null path never reaches the schema lookup and so also ends in the PathAccessException
    // below.
    SchemaNode sn = null;
    if (aPath != null)
    {
      sn = this.record.getSchemaNode().getNode(aPath);
    }
    if (sn == null)
    {
      throw new PathAccessException("Invalid path: " + aPath);
    }
    // Only a select node yields a result, computed against this record; any other existing node
    // gives null.
    if (sn.isSelectNode())
    {
      return sn.getSelectionLink().getSelectionResult(this.record);
    }
    return null;
  }
}
