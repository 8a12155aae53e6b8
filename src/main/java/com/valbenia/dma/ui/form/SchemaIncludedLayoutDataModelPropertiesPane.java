/*
 * Writes the data model properties of an included schema. In a cloud VM only the category row
 * carrying the publication name widget is written. Otherwise it writes a category radio group
 * followed by two divs, one holding the publication name and one holding a bordered module and
 * path-in-module table. Each div's starting visibility comes from the stored category. Inline
 * JavaScript then swaps them on the client whenever the radio value changes, with no round trip.
 */
package com.valbenia.dma.ui.form;

import com.daldador.boot.VM;
import com.valbenia.dma.beans.DataModelPublicationMode;
import com.valbenia.dma.paths.MetaModel_All._Root_SchemasIncluded;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpSchemaIncluded;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormPane;
import com.valbenia.ui.form.UIFormPaneWriter;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.widget.UIRadioButtonGroup;

public final class SchemaIncludedLayoutDataModelPropertiesPane implements UIFormPane {

  /**
   * Both ids are repeated as literals inside the script in addJavascriptFunctions, so renaming one
   * here without the other stops the toggle from working.
   */
  private final static String DIV_ID_PUBLICATION = "publicationRow";
  private final static String DIV_ID_MODULE      = "moduleRow";
  
  /**
   * Context given at construction; its value context, not the one passed to writePane, supplies
   * the stored category.
   */
  private final UIFormContext parent;

  protected SchemaIncludedLayoutDataModelPropertiesPane(UIFormContext aParent)
  {
    this.parent = aParent;
  }

  @Override
  public void writePane(UIFormPaneWriter aWriter, UIFormContext aContext) {
    if(VM.isCloud())
      addPaneForSimpleMode(aWriter);
    else
      addPaneForAdvancedMode(aWriter, aContext);
  }

  private void addPaneForSimpleMode(UIFormPaneWriter aWriter) {
    // The row is opened on the category path, yet its only widget is the publication name.
    aWriter.startFormRow(_Root_SchemasIncluded._Category);
    aWriter.addWidget(_Root_SchemasIncluded._SchemaProperties_PublicationName);
    aWriter.endFormRow();
  }
  
  private void addPaneForAdvancedMode(UIFormPaneWriter aWriter, UIFormContext aContext) {
    ValueContext valueContext = this.parent.getValueContext();
    DmpSchemaIncluded schema = DmpFactory.newSchemaIncludedForRead(valueContext);
    // The stored category fixes which div is visible when the page first loads; later changes
    // happen only in the browser.
    DataModelPublicationMode dataModelCategory = schema.getDataModelCategory();

    
    aWriter.startTableFormRow();
    // Choose category
    aWriter.startFormRow(_Root_SchemasIncluded._Category);
    UIRadioButtonGroup dataModelCategoryRadioSpec = aWriter.newRadioButtonGroup(_Root_SchemasIncluded._Category);
    // The function name must match the one declared by addJavascriptFunctions.
    dataModelCategoryRadioSpec.setActionOnAfterValueChanged(JsFunctionCall.on("onDmaSwitchType"));
    aWriter.addWidget(dataModelCategoryRadioSpec);
    
    aWriter.add("<div");
    aWriter.addSafeAttribute("style", "display:table; margin-top: 5px;");
    aWriter.add(">");
      // Both divs are always written, so switching category in the browser never needs a reload;
      // only their visibility differs.
      displayEmbeddedSchema(aWriter, dataModelCategory);
      displaySchemaInModule(aWriter, aContext, valueContext, dataModelCategory);
    aWriter.add("</div>");

    aWriter.endFormRow();

    aWriter.endTableFormRow();
    // The script is emitted after the table closes, once per pane write.
    addJavascriptFunctions(aWriter);
  }

  private void displayEmbeddedSchema(UIFormPaneWriter aWriter, DataModelPublicationMode dataModelCategory) {
    aWriter.add("<div");
    aWriter.addSafeAttribute("id", DIV_ID_PUBLICATION);
    // A category that is not embedded gets display:none, for example a module category hides the
    // publication div.
    if (!dataModelCategory.isEmbedded())
      aWriter.addSafeAttribute("style", "display:none;");
    aWriter.add(">");
    aWriter.addWidget(_Root_SchemasIncluded._SchemaProperties_PublicationName);
    aWriter.add("</div>");   
  }

  private void displaySchemaInModule(UIFormPaneWriter aWriter, UIFormContext aContext, ValueContext valueContext, DataModelPublicationMode dataModelCategory ) {
    aWriter.add("<div");
    aWriter.addSafeAttribute("id", DIV_ID_MODULE);
    // Hidden unless the category is in a module; a category that is neither embedded nor in a
    // module hides both divs.
    if (!dataModelCategory.isInModule())
      aWriter.addSafeAttribute("style", "display:none;");
    aWriter.add(">");
    aWriter.startBorder(true,DMAMessages.get_DataModel_Model_Properties_Label());
      aWriter.startTableFormRow();

        UIFormRow moduleRow = aWriter.newFormRow(_Root_SchemasIncluded._SchemaProperties_Module);
        moduleRow.setIconDisplayed(false);
        // Only the asterisk is forced on; this line does not make the field required.
        moduleRow.setMandatoryIndicatorDisplayed(Boolean.TRUE);
        aWriter.addFormRow(moduleRow);

        UIFormRow pathInModuleRow = aWriter.newFormRow(_Root_SchemasIncluded._SchemaProperties_PathInModule);
        pathInModuleRow.setIconDisplayed(false);
        pathInModuleRow.setMandatoryIndicatorDisplayed(Boolean.TRUE);
        aWriter.addFormRow(pathInModuleRow);

      aWriter.endTableFormRow();
    aWriter.endBorder();
    aWriter.add("</div>");
  }


  private void addJavascriptFunctions(UIFormPaneWriter aWriter) {
    aWriter.addJS_cr("function onDmaSwitchType(category)");
    aWriter.addJS_cr("{");
    // Category 'E' shows the publication div and hides the module div; any other value does the
    // reverse.
    aWriter.addJS_cr("\tif (category == 'E')");
    aWriter.addJS_cr("\t{");
    // Setting display to an empty string clears the inline display:none written on the server,
    // letting the div show again.
    aWriter.addJS_cr("\t\t\tdocument.getElementById('publicationRow').style.display = '';");
    aWriter.addJS_cr("\t\tdocument.getElementById('moduleRow').style.display = 'none';");
    aWriter.addJS_cr("\t}");
    aWriter.addJS_cr("\telse");
    aWriter.addJS_cr("\t{");
    aWriter.addJS_cr("\t\tdocument.getElementById('publicationRow').style.display = 'none';");
    aWriter.addJS_cr("\t\tdocument.getElementById('moduleRow').style.display = '';");
    aWriter.addJS_cr("\t}");
    aWriter.addJS_cr("}");
  }
}
