/*
 * Read-only table record accessor built on a ValueContext, with most behaviour inherited from
 * MdpAccessor_Occurrence_OnValueContext. This class refuses setValue and doModify with
 * IllegalStateException and returns null for the label and for any selection result.
 */
package com.valbenia.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RequestResult;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.util.Locale;

@EBXInternalAPI
final class MdpAccessor_OccurrenceRead_OnValueContext extends
		MdpAccessor_Occurrence_OnValueContext
{
  

	/**
	 * The ValueContext is handed to the superclass, which holds it.
	 */
	protected MdpAccessor_OccurrenceRead_OnValueContext(ValueContext record)
	{
		super(record);
	}

	@Override
	protected void setValue(Object aValue, Path aPath)
	{
		throw new IllegalStateException("This object is not in update mode.");
	}

	/**
	 * The identifier is built from the inherited getPrimaryKey() and uses the same "read:" prefix
	 * as the other readers.
	 */
	@Override
	protected String toStringId()
	{
	  return "read:" + getPrimaryKey().format();
	}

	@Override
	protected Adaptation doModify(ProcedureContext procedureContext)
			throws OperationException
	{
		throw new IllegalStateException("This object is not in update mode.");
	}

  /**
   * No label is computed here; callers receive null.
   */
  @Override
  protected String getLabel(Locale aLocale)
  {
    return null;
  }

  /**
   * Selection links are not evaluated for this accessor.
   */
  @Override
  protected RequestResult getSelectionResult(Path aPath)
  {
    return null;
  }

}
