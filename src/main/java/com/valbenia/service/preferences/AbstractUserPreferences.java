/*
 * Gives user-preference subclasses the home dataspace, looked up once from the repository at
 * construction, and reads the preferences dataset's adaptation from that home on each call.
 */
package com.valbenia.service.preferences;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfRepository;
import com.valbenia.cce.cache.dataspace.DspDataspace;

/**
 * Base class for user preferences.
 * <p>
 * {@link UserPreferencesHomeSpec}
 * 
 */
abstract class AbstractUserPreferences
{
  protected final DspDataspace home;

  protected AbstractUserPreferences(CfRepository aRepository)
  {
    this.home = aRepository.lookupHome(UserPreferencesHomeSpec.BRANCH);
  }

  protected final CfContent getPreferencesAdaptation()
  {
    return this.home.lookupDataset(UserPreferencesHomeSpec.INSTANCE).getAdaptation();
  }
}
