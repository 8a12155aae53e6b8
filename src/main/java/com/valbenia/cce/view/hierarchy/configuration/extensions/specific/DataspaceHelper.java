/*
 * Resolves records of the technical dataspaces table to their dataspace homes, and builds the
 * predicate string used to select dataspaces from that table. A record's home key field is parsed
 * and looked up in the repository of the record's own home. The predicate always requires open
 * dataspaces and adds conditions for snapshots and for validation dataspaces.
 */
package com.valbenia.cce.view.hierarchy.configuration.extensions.specific;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.validation.PvrFeatureSwitches;
import com.valbenia.cce.cache.dataspace.RtaRepositoryAdaptationPaths;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;

public final class DataspaceHelper
{
  private static final Path DATASPACE_KEY_PATH = RtaRepositoryAdaptationPaths._homes_homeKeyPath;
  
  /**
   * Checks if the specified table is the technical dataspaces table.
   */
  public static boolean isTechnicalDataspaceTable(Path aTablePath)
  {
    return RtaRepositoryAdaptationPaths._homesPath.equals(aTablePath);
  }
  
  /**
   * Returns null for a null record; otherwise the result is whatever the repository's lookup gives
   * for the parsed key.
   */
  public static AdaptationHome getDataspaceFromRecord(Adaptation aRecord)
  {
    if(aRecord != null)
    {
      HomeKey homeKey = HomeKey.parse(aRecord.getString(DATASPACE_KEY_PATH));
      Repository repository = aRecord.getHome().getRepository();
      return repository.lookupHome(homeKey);
   }
  
    return null;
  }
  
  /**
   * Conditions are joined with " and ". For example, excludeSnapshots true with the switch on
   * gives "closed=false and starts-with(./homeKey,'B')".
   */
  public static String getDataspacePredicate(boolean excludeSnapshots)
  {  
    String predicate = "closed=false"; //$NON-NLS-1$
    if (excludeSnapshots) // no snapshots (only home keys starting with 'B')
      predicate = predicate + " and starts-with(./homeKey,'B')"; //$NON-NLS-1$
   
    // With the switch off, validation dataspaces are excluded, and a null usedByValidation counts
    // as not used by validation.
    if(!PvrFeatureSwitches.SHOW_VALIDATION_DATASPACES_TO_ADMINISTRATOR())
      predicate = predicate + " and ( usedByValidation=false or osd:is-null(usedByValidation) )"; //$NON-NLS-1$
    
    return predicate;
  }
}
