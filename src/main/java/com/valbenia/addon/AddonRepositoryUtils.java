package com.valbenia.addon;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeCreationSpecBridge;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;

/**
 * Provides utils operations with an EBX<sup>&reg;</sup> repository.
 */
@EBXAddonAPI
public final class AddonRepositoryUtils
{
  public static void reopenHome(
      final AdaptationHome aHome,
      final Session aSession) throws OperationException
  {
    // Reopens through the repository that owns aHome, so callers need no separate repository
    // reference.
    aHome.getRepository().reopenHome(aHome, aSession);
  }

  /**
   * Sets whether to start with empty content during creation of the subspace.
   *
   * @param aSpec
   *          description of the subspace to create.
   */
  public static void setStartWithEmptyContent(
      HomeCreationSpec aSpec)
  {
    // Always passes true; this method cannot clear the flag.
    HomeCreationSpecBridge.setStartWithEmptyContent(true, aSpec);
  }

}
