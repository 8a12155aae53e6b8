package com.valbenia.modeling.extensions;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UIComponentWriter;

/**
 * Interface to define extensions attached to a {@link SchemaNode} side information panel.
 */
@EBXAddonAPI
public interface DataModelExtensionInformationProvider
{
 
  /**
   * Write information in the schema node side information panel for this extension.
   * 
   * @param aWriter
   *            the current writer which allows to produce information displayed in schema node information panel.
   * @param aContext a context to retrieve information related to the data model extension
   */
  void addNodeInformation(UIComponentWriter aWriter, ModelingContext aContext);
  
  /**
   * Retrieve information related to the data model extension
   */
  @EBXAddonAPI
  public interface ModelingContext {

    /**
     * Retrieve the path of the schema node which is being displayed in the side information panel.
     * @return the target schema node path
     */
    Path getNodePath();

    /**
     * Retrieve the current schema node or {@code null} if the node cannot be found.
     * @return the {@link SchemaNode} corresponding to the target path in the side information panel 
     */
    SchemaNode getNodeOrNull();
    
    /**
     * Retrieve the content of the data model extension managed by the data model extension API
     * 
     * @return the content of the data model extension
     */
    Adaptation getExtensionContent();
  }
}
