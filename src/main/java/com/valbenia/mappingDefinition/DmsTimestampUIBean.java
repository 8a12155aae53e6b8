/*
 * Shows a numeric timestamp field as date-time text formatted by the current UI builder's
 * formatting policy. The table and edit modes reuse the same read-only rendering.
 */
package com.valbenia.mappingDefinition;

import com.daldador.base.schema.instance.SimpleContext;
import com.daldador.base.text.ODateTimeFormat;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIResponseContext;

import java.math.BigDecimal;
import java.sql.Date;

@EBXReflection
public final class DmsTimestampUIBean extends UIBeanEditor
{
  @Override
  public void addForDisplay(UIResponseContext aResponse) 
  {
    // The value is cast to BigDecimal and read as epoch milliseconds; longValue drops any
    // fraction, so 1500.9 becomes 1500.
    BigDecimal date =  (BigDecimal) aResponse.getValue();
    UIBuilder uiBuilder = UIContextBridge.getBuilder(aResponse);
    ODateTimeFormat dateFormat =  uiBuilder.getFormattingPolicy().getDateTimeFormat();
    aResponse.add(dateFormat.format(new Date(date.longValue()) ,SimpleContext.getVoidSingleton()));
  }

  @Override
  public void addForDisplayInTable(UIResponseContext aResponse) 
  {
    addForDisplay(aResponse);
  }

  @Override
  public void addForEdit(UIResponseContext aContext) 
  {
    // In edit mode only the formatted text is written, so no input control is produced.
    addForDisplay(aContext);
  }
  
}
