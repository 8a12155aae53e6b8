/*
 * Renders the permissions extension's section for a schema node in the modeling UI. For nodes that
 * are not the data model root, a table or a terminal value, it writes one label-less row saying
 * the confidentiality service cannot be used there. For eligible nodes it embeds a frame of the
 * confidentiality configuration user service, sized from the row height. The frame is shrunk when
 * the user cannot write the configuration node that matches the node's kind.
 */
package com.valbenia.permissions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.i18n.permissions.PermissionsMessages;
import com.valbenia.modeling.extensions.DataModelExtensionInformationProvider;
import com.valbenia.permissions.internal.AcfDatasetPermissions;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIExtensionWebComponent;
import com.valbenia.ui.form.UIFormRow;

final class PermissionsExtensionInformationProvider
  implements DataModelExtensionInformationProvider
{
  /**
   * The same instance is returned by the modeling settings for every eligible node, so it holds no
   * per-node state.
   */
  static final PermissionsExtensionInformationProvider SINGLETON = new PermissionsExtensionInformationProvider();

  private PermissionsExtensionInformationProvider()
  {
    //to avoid multiple instances
  }

  @Override
  public void addNodeInformation(UIComponentWriter aWriter, ModelingContext aContext)
  {

    SchemaNode node = aContext.getNodeOrNull();

    if(node == null)
    {
      return;
    }

    //we display a warning message when the extension is not displayed on:
    // 1) on the data model root node
    // 2) on the table nodes
    // 3) on the terminal value nodes
    if(!((TNode)node.getParent()).isInstanceRootNode() &&
      !node.isTableNode() && !node.isTerminalValue())
    {
      aWriter.startTableFormRow();
      UIFormRow newFormRow = aWriter.newFormRow();
      newFormRow.setLabelDisplayed(false);
      aWriter.startFormRow(newFormRow);
      aWriter.add(PermissionsMessages.get_Permissions_Extension_Confidentiality_Service_Cannot_Be_Used_At_This_Level());
      aWriter.endFormRow();
      aWriter.endTableFormRow();
    }
    else
    {
      defineNodeInformation(aWriter, aContext);
    }
  }

  private void defineNodeInformation(UIComponentWriter aWriter, ModelingContext aContext)
  {
    Adaptation dataset = aContext.getExtensionContent().getContainer();

    // Permissions are looked up with the writer's session, which must be a SessionImpl for this
    // cast to succeed.
    AcfDatasetPermissions datasetPermissions = ((SessionImpl)aWriter.getSession()).getPermissionsManager()
      .getDatasetPermissions(dataset);

    // Base height is two rows: if getRowHeight returns 30, the frame is 60, or 32 once the label
    // is removed.
    int frameHeight = UIExtensionWebComponent.CSS_CONSTANTS.getRowHeight(aWriter) * 2;

    SchemaNode node = aContext.getNodeOrNull();
    if (node != null)
    {
      // Picks the configuration node for the node's kind in the same root, table, terminal order
      // as the eligibility check, so a terminal value maps to the per-node table.
      Path confidentialityConfigNodePath = null;
      if (((TNode)node.getParent()).isInstanceRootNode())
      {
        confidentialityConfigNodePath = PermissionsConfigurationManager.DATA_MODEL_DEFAULT_CONFIDENTIALITY;
      }
      else if (node.isTableNode())
      {
        confidentialityConfigNodePath = PermissionsConfigurationManager.TABLES_DEFAULT_CONFIDENTIALITY_TABLE;
      }
      else
      {
        confidentialityConfigNodePath = PermissionsConfigurationManager.NODES_CONFIDENTIALITY_TABLE;
      }

      // Any permission other than read-write, including read-only, removes the label height.
      if (!datasetPermissions.getNodePermission(dataset.getSchemaNode().getNode(confidentialityConfigNodePath))
        .isReadWrite())
      {
          frameHeight -= 28; //suppress the label
      }
    }

    UIExtensionWebComponent.writeFrame(aWriter, ConfidentialityConfigUserService.SERVICE_KEY, aContext, frameHeight, false);
  }
}
