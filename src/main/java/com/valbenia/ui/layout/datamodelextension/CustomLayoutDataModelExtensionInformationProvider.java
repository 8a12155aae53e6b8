/*
 * Writes the modeling view information for a table node as an embedded frame running the default
 * table layout configurator service. The frame height depends on the user's access permission on
 * the default layouts table of the extension dataset. A read-only user gets a single row height;
 * any other user gets extra room.
 */
package com.valbenia.ui.layout.datamodelextension;

import com.valbenia.modeling.extensions.DataModelExtensionInformationProvider;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ServiceKeyInternal;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIExtensionWebComponent;
import com.valbenia.ui.layout.persist.LayoutDefinitionPaths;

/**
 * CustomLayout Data Model Extension information provider
 * 
 */
public final class
            CustomLayoutDataModelExtensionInformationProvider
                  implements DataModelExtensionInformationProvider
{

  @Override
  public void addNodeInformation(
                             UIComponentWriter aWriter,
                             DataModelExtensionInformationProvider.ModelingContext aContext)
  {
    AccessPermission accessPermission = UIExtensionWebComponent.getAccessPermission(aWriter, 
                                            aContext.getExtensionContent()
                                              .getTable(LayoutDefinitionPaths._Root_DefaultLayouts.getPathInSchema()));
    UIExtensionWebComponent.writeFrame(aWriter,
                                       ServiceKeyInternal.DEFAULT_TABLE_LAYOUT_CONFIGURATOR,
                                       aContext,
                                       getFrameHeight(aWriter, accessPermission),
                                       false);
  }
  
  private static int getFrameHeight(UIComponentWriter aWriter, AccessPermission accessPermission)
  {
    int comboBoxHeight = UIExtensionWebComponent.CSS_CONSTANTS.getRowHeight(aWriter);
    if (accessPermission.isReadOnly())
    {
      return comboBoxHeight;
    }
    // Example: with a row height of 24, a read-only user gets 24, and any other user gets 24 + 65
    // + 28 = 117.
    return comboBoxHeight +
           65 +
           28;
  }
}
