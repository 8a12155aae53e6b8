package com.valbenia.dma.datamodelextension;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.modeling.extensions.DataModelExtensionDeclaration;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.modeling.extensions.DataModelExtensionModelingSettings;

/**
 * Class used to store an extension, and display information about this extension (such as its
 * label, description and dataset).
 */
@EBXInternalAPI
public final class DmeExtensionHolder
{
  private final Adaptation extension;
  private final DataModelExtensionDeclaration declaration;

  /**
   * Neither argument is checked. getKey, getLabel, getDescription and getDeclaration rely on the
   * declaration, and the first three throw on a null one.
   */
  public DmeExtensionHolder(Adaptation anExtension, DataModelExtensionDeclaration aDeclaration)
  {
    this.extension = anExtension;
    this.declaration = aDeclaration;
  }

  /**
   * This function returns the EBX dataset representing this extension.
   *
   * @return the adaptation representing the extension dataset
   */
  public Adaptation getDataset()
  {
    return this.extension;
  }

  /**
   * Return the identifier of this extension.
   *
   * @return the extension identifier
   */
  public DataModelExtensionKey getKey()
  {
    return this.declaration.getExtensionKey();
  }

  /**
   * Returns null when the declaration has no modeling settings or no label, so callers must handle
   * null.
   */
  public UserMessage getLabel()
  {
    DataModelExtensionModelingSettings modelingSettings = this.declaration.getModelingSettings();
    if (modelingSettings == null)
    {
      return null;
    }

    return modelingSettings.getLabel();
  }

  /**
   * Returns null when the declaration has no modeling settings or no description.
   */
  public UserMessage getDescription()
  {
    DataModelExtensionModelingSettings modelingSettings = this.declaration.getModelingSettings();
    if (modelingSettings == null)
    {
      return null;
    }

    return modelingSettings.getDescription();
  }

  /**
   * Return the Java declaration of this extension.
   *
   * @return the extension declaration
   */
  public DataModelExtensionDeclaration getDeclaration()
  {
    return this.declaration;
  }
}
