/*
 * Supplies the label, description and information provider for the custom layout extension in the
 * modeling view, and declares no event handler.
 */
package com.valbenia.ui.layout.datamodelextension;

import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.modeling.extensions.DataModelExtensionEventHandler;
import com.valbenia.modeling.extensions.DataModelExtensionInformationProvider;
import com.valbenia.modeling.extensions.DataModelExtensionModelingSettings;
import com.valbenia.schema.SchemaNode;

/**
 * CustomLayout Modeling Settings
 * 
 */
final class CustomLayoutModelingSettings
  implements DataModelExtensionModelingSettings
{
  CustomLayoutModelingSettings()
  {
    super();
  }

  @Override
  public UserMessage getLabel()
  {
    return UiMessages.get_CustomLayout_Label();
  }

  @Override
  public UserMessage getDescription()
  {
    return UiMessages.get_CustomLayout_Description();
  }

  @Override
  public DataModelExtensionInformationProvider getInformationProvider(DataModelExtensionInformationProvider.ModelingContext aContext)
  {
    SchemaNode node = aContext.getNodeOrNull();
    // An information provider is returned only for table nodes; a missing node or any non-table
    // node yields null.
    if (node != null && node.isTableNode())
    {
      // A new provider is created on each call; it has no fields, so it holds no state.
      return new CustomLayoutDataModelExtensionInformationProvider();
    }
    return null;
  }

  @Override
  public DataModelExtensionEventHandler getEventHandler()
  {
    return null;
  }

}
