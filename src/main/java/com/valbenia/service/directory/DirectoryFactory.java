package com.valbenia.service.directory;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXPublicAPI;

/**
 * Abstract {@link Directory} factory.
 */
@EBXPublicAPI
public abstract class DirectoryFactory
{
  /**
   * Create a new directory for the given home.
   * @param aHome The home.
   * @return The new directory.
   * @throws Exception Exception if the creation fails.
   */
  public abstract Directory createDirectory(AdaptationHome aHome)
          throws Exception;
  
}
