package com.valbenia.modeling.extensions;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;

/**
 * Defines settings attached to a {@link DataModelExtension}.
 */
@EBXAddonAPI
public interface DataModelExtensionModelingSettings
{
  /**
   * Represents a behavior to apply to dataspaces which have data model extensions dataset in error during the compilation process.
   */
  @EBXAddonAPI
  public static enum PublicationPolicy 
  {
    /** 
     * Forbid data-model publications to include dataspaces with extensions dataset in error.
     * This value is the default.
     */
    BLOCK_ERRORS,
    /** Allow data-model publications to include dataspaces with extensions dataset in error. */
    ALLOW_ERRORS;
  }
  
  /**
   * Retrieve the data model extension label exposed in user interfaces.
   *
   * @return the label of this data model extension
   */
  UserMessage getLabel();

  /**
   * Retrieve the data model extension description exposed in user interfaces.
   *
   * @return the description of the data model extension
   */
  UserMessage getDescription();

  /**
   * Retrieve the data model extension side information panel associated to a given {@link SchemaNode}.
   *
   * @param aContext
   *            the context in which you want the side information panel for this data model extension
   * @return the data model extension side information panel
   */
  DataModelExtensionInformationProvider getInformationProvider(
      DataModelExtensionInformationProvider.ModelingContext aContext);

  /**
   * Retrieve an event handler to receive notifications for schema nodes operations in Modeling UI (schema creation, editing, etc.)
   * 
   * @return an event handler to react to operations performed on node operations in Modeling UI or {@code null} 
   *         if no event handler must be attached to the data model extension
   */
  DataModelExtensionEventHandler getEventHandler();
  
  /**
   * The data-model publication policy for this data model extension.
   */
  default PublicationPolicy getDataModelPublicationPolicy()
  {
    // Implementations that do not override this block data-model publication for dataspaces whose
    // extension dataset is in error. They must return ALLOW_ERRORS to let such dataspaces be
    // included.
    return PublicationPolicy.BLOCK_ERRORS;
  }
}
