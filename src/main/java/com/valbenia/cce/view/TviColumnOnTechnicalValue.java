/*
 * Column for a fixed set of record metadata fields chosen by a header key rather than a schema
 * node, so it passes no node or parent to the base class. getValueForRow reads the field from the
 * row's record and formatValue turns that value into text, so both handle the same keys. Any other
 * key fails with IllegalArgumentException. The index locates this column in its view and is used
 * for the inheritance marker.
 */
package com.valbenia.cce.view;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationValue;
import com.daldador.base.misc.UUID;
import com.daldador.base.schema.definition.XsFormats;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.service.UserReference;
import com.valbenia.view.Column;
import com.valbenia.view.Row;

import java.util.Date;
import java.util.List;

final class TviColumnOnTechnicalValue
extends TviColumn
{

  private final String headerField;
  private final TviTabularView container;
  /**
   * Position in the view; the inheritance key inspects the column right after it.
   */
  private final int index;

  protected TviColumnOnTechnicalValue(String headerField, TviTabularView container, int index)
  {
    super(null, container, null);
    this.headerField = headerField;
    this.container = container;
    this.index = index;
  }

  @Override
  public String getHeaderLabel()
  {
    return headerField;
  }


  @Override 
  public boolean isOnTechnicalValue()
  {
    return true;
  }

  @Override 
  public Object getValueForRow(Row aRow)
  {
    Adaptation aRecord = getRecord(aRow);
    if (headerField == "x:uuid")
    {
      return AdaptationBridge.toCfContent(aRecord).getUUID();
    }
    if (headerField == "x:creator")
    {
      return AdaptationBridge.toCfContent(aRecord).getCreator();
    }
    if (headerField == "x:lastUser")
    {
      return aRecord.getLastUser();
    }
    if (headerField == "x:lastTime")
    {
      return aRecord.getTimeOfLastModification();
    }
    if (headerField == "x:creationTime")
    {
      return aRecord.getTimeOfCreation();
    }
    if (headerField == "x:defMode")
    {
      return aRecord.getOccurrenceDefinitionMode();
    }
    // An occulting record reports that mode. Otherwise the next column's raw value, read without
    // resolution, decides the result: the inherit marker if the field inherits, or empty text if
    // it is defined locally.
    if (headerField == "x:inh")
    {
      if (aRecord.getOccurrenceDefinitionMode().isOcculting())
      {
        return DefinitionMode.DEFINE_OCCULT.format();
      }
      Column nextColumn = this.container.getNextColumn(this.index);
      // A next column that is missing or lies under a terminal value is skipped, and the call
      // falls through to the exception below.
      if (nextColumn != null && !nextColumn.getSchemaNode().isTerminalValueDescendant())
      {
        final Object nextField = aRecord.getValueWithoutResolution(nextColumn.getSchemaNode().getPathInAdaptation());
        final boolean isInheritingField = AdaptationValue.INHERIT_VALUE.equals(nextField);
        if (isInheritingField)
        {
          return DefinitionMode.INHERIT.format();
        }
        return "";
      }
    }
    throw new IllegalArgumentException("The column headder field is invalid: " + headerField);
  }

  public String formatValue(Object value)
  {
    if (headerField == "x:uuid")
    {
      return ((UUID)value).format();
    }
    if (headerField == "x:creator")
    {
      // Creator and last user may be absent, and then they format to empty text.
      return value != null ? ((UserReference)value).format(): "";
    }
    if (headerField == "x:lastUser")
    {
      return value != null ? ((UserReference)value).format(): "";
    }
    if (headerField == "x:lastTime")
    {
      return XsFormats.SINGLETON.formatDateTime((Date)value);
    }
    if (headerField == "x:creationTime")
    {
      return XsFormats.SINGLETON.formatDateTime((Date)value);
    }
    if (headerField == "x:defMode")
    {
      return ((DefinitionMode)value).format();
    }
    if (headerField == "x:inh")
    {
      // The inheritance value is already text built by getValueForRow.
      return ((String) value);
    }
    throw new IllegalArgumentException("The column headder field is invalid: " + headerField);
  }

  @Override public Adaptation getLinkedRecord(Row aRow)
  {
    throw new UnsupportedOperationException("This method can be apply only on table reference column or on its parts.");
  }

  @Override public List<Adaptation> getLinkedRecords(Row aRow)
  {
    throw new UnsupportedOperationException("This method can be apply only on table reference column or on its parts.");
  }

}
