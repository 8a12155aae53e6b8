package com.valbenia.modeling.extensions;

/**
 * Advanced custom extension declaration.
 * 
 */
public abstract class DataModelExtensionDeclarationAdvanced implements DataModelExtensionDeclaration
{

  /**
   * Controls if an extension is activated.
   *
   * @param aContext
   *            the context of the activation operation. See {@link DataModelExtensionActivationContext#getRepository()} to have more
   *            information about what is being started.
   * @return <code>true</code> if the extension must be activated in the repository or <code>false</code> otherwise.
   */
  public boolean isActivated(DataModelExtensionActivationContext aContext)
  {
    // By default the extension is activated in every repository. Subclasses override this to
    // return false where it must stay off.
    return true;
  }
}
