/*
 * Supplies the label and description for the permissions extension in the modeling UI, and decides
 * which nodes get the information provider. Nodes that pass isExtensionAvailableOnNode get the
 * shared PermissionsExtensionInformationProvider; other nodes get null. No event handler is
 * declared.
 */
package com.valbenia.permissions;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.permissions.PermissionsMessages;
import com.valbenia.modeling.extensions.DataModelExtensionEventHandler;
import com.valbenia.modeling.extensions.DataModelExtensionInformationProvider;
import com.valbenia.modeling.extensions.DataModelExtensionModelingSettings;
import com.valbenia.schema.SchemaNode;

final class PermissionsDataModelExtension_ModelingSettings
  implements DataModelExtensionModelingSettings
{
  @Override
  public UserMessage getLabel()
  {
    return PermissionsMessages.get_Permissions_Extension_Label();
  }

  @Override
  public UserMessage getDescription()
  {
    return PermissionsMessages.get_Permissions_Extension_Description();
  }

  @Override
  public DataModelExtensionInformationProvider getInformationProvider(DataModelExtensionInformationProvider.ModelingContext aContext)
  {
    // Returning null means nothing is shown for the node, for instance when the context carries no
    // node.
    if(isExtensionAvailableOnNode(aContext))
    {
      return PermissionsExtensionInformationProvider.SINGLETON;
    }
    return null;
  }

  /**
   * A node whose parent is the instance root counts as the data model root. Example: a group
   * nested below a top-level group fails all three checks and returns false.
   */
  private boolean isExtensionAvailableOnNode(DataModelExtensionInformationProvider.ModelingContext aContext)
  {
    SchemaNode node = aContext.getNodeOrNull();
    if(node == null)
    {
      return false;
    }

    //we only have to display the link of the Contextual Permissions service:
    // 1) on the data model root node
    // 2) on the table nodes
    // 3) on the terminal value nodes
    if(((TNode)node.getParent()).isInstanceRootNode())
    {
      return true;
    }

    if(node.isTableNode())
    {
      return true;
    }
    if(node.isTerminalValue())
    {
      return true;
    }

    return false;
  }

  @Override
  public DataModelExtensionEventHandler getEventHandler()
  {
    return null;
  }

}
