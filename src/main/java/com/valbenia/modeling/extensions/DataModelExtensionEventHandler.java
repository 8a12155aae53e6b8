package com.valbenia.modeling.extensions;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

/**
 * Interface to define custom handlers to react to operations performed in UI.
 *
 */
@EBXAddonAPI
public interface DataModelExtensionEventHandler
{

  /**
   * An event handler invoked when an element is created.
   *
   * @param aContext the context of the event handler.
   * @throws OperationException in case of any issue while processing the event.
   */
  void handleCreateElement(CreateElementContext aContext) throws OperationException;

  /**
   * An event handler invoked when an element is deleted.
   *
   * @param aContext
   *            the context of the event handler (i.e. data, {@link SchemaNode}, etc.)
   * @throws OperationException in case of any issue while processing the event.
   */
  void handleDeleteElement(DeleteElementContext aContext) throws OperationException;
  
  /**
   * Event context, which gives access to useful information about the event
   * such as the target node, the EBX procedure context etc.
   */
  @EBXAddonAPI
  public interface EventHandlerContext
  {
    /**
     * Retrieve the current event handler target schema node path.
     * @return the path on which the event is operating
     */
    Path getNodePath();
    
    /**
     * Retrieve the current event handler target schema node or {@code null} if the node cannot be found
     * @return the {@link SchemaNode} corresponding to the target path of the event if it can be found in the schema
     */
    SchemaNode getNodeOrNull();
    
    /**
     * Retrieve the current {@link ProcedureContext} in which the event is operating
     * @return the current {@link ProcedureContext}
     */
    ProcedureContext getProcedureContext();
    
    /**
     * Retrieve the metadata associated with the event.
     * @return the metadata of the event
     */
    Adaptation getMetadata();
  }
  
  /**
   * Delete node event context
   */
  @EBXAddonAPI
  public interface DeleteElementContext extends EventHandlerContext
  {
    
  }
  
  /**
   * Create node event context
   */
  @EBXAddonAPI
  public interface CreateElementContext extends EventHandlerContext
  {
    
  }
}
