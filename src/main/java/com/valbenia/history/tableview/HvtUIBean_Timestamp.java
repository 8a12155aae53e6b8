package com.valbenia.history.tableview;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXReflection;
import com.valbenia.ui.UIResponseContext;

/**
 * 
 * @exclude Internal use.
 * 
 * Provides method to display on a table and on a response the value of the field *_info/timestamp of a row history.
 * 
 */
@EBXReflection
public final class HvtUIBean_Timestamp extends HvtUIBean
{
  @Override
  @SuppressWarnings("deprecation")
  public void addForDisplay(UIResponseContext aResponse)
  {
    TNode currentNode = (TNode) aResponse.getNode();
    String val = this.getDisplayValue(aResponse, currentNode);

    // The history flag, or an empty space in its place, is written before the value span, so the
    // value always follows the same leading element.
    this.buildHistoryFlagOrAddEmptySpace(aResponse);

    aResponse.add("<span>");
    aResponse.add(val);
    aResponse.add("</span>");

  }
  
  @Override
  public void addForDisplayInTable(UIResponseContext aResponse)
  {
      TNode currentNode = (TNode) aResponse.getNode();
      
      String color = this.getColorForTechnicalData(aResponse);
      // A null color leaves the cell background unchanged. In the table the value is written bare,
      // without the span used in the display view.
      if (color != null)
        aResponse.getTableCellStyleHandler().setBackgroundColor(color);
      
      aResponse.add(this.getDisplayValue(aResponse, currentNode));
  }

}
