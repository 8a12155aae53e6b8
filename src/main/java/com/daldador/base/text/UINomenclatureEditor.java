/*
 * Renders a nomenclature bean as an HTML table, the same in display and edit modes. addForDisplay
 * writes a heading and opens the table, then walks the items and hands each default or value item
 * to displayItem. displayItem writes one row and returns the flipped alternation flag, so
 * consecutive rows switch between table_cell_1 and table_cell_2.
 */
package com.daldador.base.text;

import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIResponseContext;

import java.util.Iterator;

@EBXReflection
public final class UINomenclatureEditor extends UIBeanEditor {
   public final boolean displayItem(NomenclatureItem<Object> anItem, int labelsQty, ValueContext valueContext, boolean alternate, UIResponseContext aResponse) {
      String formattedValue;
      // Value items are rendered by the display policy against the node at the value path; other
      // items use their value's toString.
      if (anItem.isValueItem()) {
         formattedValue = UIContextBridge.getDisplayPolicy(aResponse).displayOccurrence(valueContext.getNode(), anItem.getValue(), true, valueContext);
      } else {
         formattedValue = anItem.getValue().toString();
      }

      aResponse.add("<tr valign=\"top\">").add("<td class=\"").add(alternate ? "table_cell_2" : "table_cell_1").add("\" style=\"border-left: 0px; font-size: 7pt;\" width=\"40%\">").add(formattedValue).add("</td>");

      // One cell per label index from 0 to labelsQty-1, so with labelsQty 2 a row has three cells
      // including the value cell.
      for (int i = 0; i < labelsQty; ++i) {
         aResponse.add("<td class=\"").add(alternate ? "table_cell_2" : "table_cell_1").add("\"  style=\"font-size: 7pt;\">").add(anItem.getLabel(i)).add("</td>");
      }

      aResponse.add("</tr>");
      // The flipped flag drives the alternation: a row drawn with false uses table_cell_1 and
      // returns true, so the next row uses table_cell_2.
      return !alternate;
   }

   public void addForEdit(UIResponseContext aResponse) {
      // Edit mode shows the same table as display mode, with no editable input.
      this.addForDisplay(aResponse);
   }

   public final void addForDisplay(UIResponseContext aResponse) {
      Nomenclature<Object> nomenc = (Nomenclature)aResponse.getValue();
      Path valuePath = nomenc.getSelfToValuePath();
      // One value context, for the path from the bean to its value, is reused for every row.
      ValueContext valueContext = aResponse.getValueContext(valuePath);
      boolean alternate = false;
      aResponse.add(EbxMessages.get_Editor_Nomenclature_Label());
      aResponse.add("<br>&nbsp;");
      aResponse.add("<table border=0 cellpadding=2 cellspacing=2 width=\"100%\" style=\"border: 1px solid B3B3B3;\">");
      int labelsQty = nomenc.getLabelsSize();

      Iterator<NomenclatureItem<Object>> iter = nomenc.getItemsIterator();
      while (iter.hasNext()) {
         NomenclatureItem<Object> anItem = iter.next();
         // Items that are neither default nor value items get no row.
         if (anItem.isDefaultItem()) {
            alternate = this.displayItem(anItem, labelsQty, valueContext, alternate, aResponse);
         }

         if (anItem.isValueItem()) {
            alternate = this.displayItem(anItem, labelsQty, valueContext, alternate, aResponse);
         }
      }

      aResponse.add("</table>");
   }
}
