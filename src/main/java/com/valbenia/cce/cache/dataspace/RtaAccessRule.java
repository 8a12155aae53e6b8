package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RepositoryBridge;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.service.AccessRule;

/**
 * An access control rule for the fields of the {@link RtaRepositoryAdaptationPaths#_homes} table
 * presenter on DataspacesHome.
 */
abstract class RtaAccessRule implements AccessRule {

  /**
   * The result may be null, and callers of getHomeConcerned handle that.
   */
  private static DspDataspace getHomeConcerned(HomeKey homeKey, Repository repository) {
    return RepositoryBridge.getCfRepository(repository).lookupHome(homeKey);
  }

  /**
   * Util method to get the home concerned by an access rule execution
   *
   * @param record the record that triggers the access rule
   * @return the home to process, or null if the home key cannot be parsed
   */
  protected final DspDataspace getHomeConcerned(Adaptation record) {
    // A key that fails to parse yields null instead of throwing, so rules treat it like a missing
    // home.
    String homeId = record.getString(RtaRepositoryAdaptationPaths._homes_homeKeyPath);
    try {
      HomeKey homeKey = HomeKey.parse(homeId);
      return getHomeConcerned(homeKey, record.getHome().getRepository());
    } catch (IllegalArgumentException e) {
      return null;
    }
  }
}
