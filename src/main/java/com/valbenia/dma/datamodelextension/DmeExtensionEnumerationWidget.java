/*
 * Draws the extension enumeration as a one-column radio button group and attaches each extension's
 * description to its option. The options come from the node's enumeration list for the current
 * value context, so they follow whatever values the enumeration constraint returns. A value gets
 * no UI specification when it cannot be parsed or has no declaration, no modeling settings or no
 * description.
 */
package com.valbenia.dma.datamodelextension;

import com.daldador.base.text.UserMessage;
import com.valbenia.instance.ValueContext;
import com.valbenia.modeling.extensions.DataModelExtensionDeclaration;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.modeling.extensions.DataModelExtensionModelingSettings;
import com.valbenia.modeling.extensions.DataModelExtensionsManager;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.form.internal.MdwAtomicWithEnumerationWithSpecificities;
import com.valbenia.ui.form.internal.MdwRadioButtonGroup;
import com.valbenia.ui.form.widget.UISimpleCustomWidget;
import com.valbenia.ui.form.widget.WidgetDisplayContext;
import com.valbenia.ui.form.widget.WidgetFactoryContext;
import com.valbenia.ui.form.widget.WidgetWriter;

import java.util.List;

public final class DmeExtensionEnumerationWidget extends UISimpleCustomWidget
{
  public DmeExtensionEnumerationWidget(WidgetFactoryContext aContext)
  {
    super(aContext);
  }

  @Override
  public void write(WidgetWriter aWriter, WidgetDisplayContext aContext)
  {
    // retrieve the enumeration list
    final ValueContext valueContext = aContext.getValueContext();
    final SchemaNode node = aContext.getNode();
    // The list is computed for this value context, so it reflects the data model being edited when
    // the form is drawn.
    final List<String> availableExtensions = node.getEnumerationList(valueContext);

    // create a radio button and write each of the extensions
    final MdwRadioButtonGroup extensionWidget = (MdwRadioButtonGroup)aWriter.newRadioButtonGroup(Path.SELF);
    for (String rawKey : availableExtensions)
    {
      // parse the key
      DataModelExtensionKey key = null;
      try
      {
        key = DataModelExtensionKey.parse(rawKey);
      }
      catch (Exception e)
      {
        // A value that fails to parse is skipped, and the remaining values are still processed.
        continue;
      }

      // retrieve the declaration
      final DataModelExtensionDeclaration extension = DataModelExtensionsManager.SINGLETON.getExtension(key);
      if (extension == null)
      {
        continue;
      }

      // create the specification for the radio button, and add the extension.
      final MdwAtomicWithEnumerationWithSpecificities.UISpecificity specificity = new MdwAtomicWithEnumerationWithSpecificities.UISpecificity();

      // set description if the modeling settings have a description
      final DataModelExtensionModelingSettings modelingSettings = extension.getModelingSettings();
      if (modelingSettings == null)
      {
        continue;
      }

      final UserMessage description = modelingSettings.getDescription();
      if (description == null)
      {
        continue;
      }

      // The description message is shown with this CSS class next to the option whose raw key it
      // is registered under.
      specificity.setMessage(description);
      specificity.setCssClassForMessage("ebx_ValueND");

      // add the extension.
      extensionWidget.defineUISpec(rawKey, specificity);
    }

    // simply includes the widget to the writer.
    extensionWidget.setColumnsNumber(1);
    // The column count of one is set before the group is added to the writer, so each option
    // appears on its own line.
    aWriter.addWidget(extensionWidget);
  }
}
