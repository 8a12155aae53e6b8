package com.valbenia.instance;

/**
 * An internal accessor for {@link DefinitionMode#VIRTUAL}.
 */
public final class DefinitionModeBridge
{
  /**
   * Gives code outside the package access to the protected VIRTUAL mode.
   */
  public static final DefinitionMode getVirtualMode()
  {
    return DefinitionMode.VIRTUAL;
  }
}
