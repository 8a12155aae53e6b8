/*
 * Update-mode accessor over an updatable value context with no stored record behind it. Writes go
 * straight into the context, and its string id uses the primary key the parent computes from the
 * context. Modification, labels and selections are not provided here.
 */
package com.valbenia.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

import java.util.Locale;

@EBXInternalAPI
final class MdpAccessor_OccurrenceUpdate_OnValueContext extends MdpAccessor_Occurrence_OnValueContext
{
  protected MdpAccessor_OccurrenceUpdate_OnValueContext(final ValueContextForUpdate record)
  {
    super(record);
  }

  @SuppressWarnings("deprecation")
  @Override
  protected Adaptation doModify(final ProcedureContext aProcedureContext) throws OperationException
  {
    // The context cannot be written back through this accessor; only its values can be changed.
    throw new ShouldNotBeCalledException("Should not be called on a value context.");
  }

  @Override
  protected void setValue(final Object aValue, final Path aPath)
  {
    // Will accept all fields of the occurrence.

    ((ValueContextForUpdate) this.record).setValue(aValue, aPath);
  }

  @Override
  protected String toStringId()
  {
    // The key is recomputed from the context on each call, so the id follows any edit to key
    // fields.
    return "update:" + this.getPrimaryKey().format();
  }

  @Override
  protected String getLabel(final Locale aLocale)
  {
    // No label is provided on a value context.
    return null;
  }

  @Override
  protected RequestResult getSelectionResult(final Path aPath)
  {
    // No selection is provided on a value context.
    return null;
  }
}
