package com.valbenia.service;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.valbenia.build.EBXPublicAPI;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * Before performing a merge of a data space to its parent data space through
 * {@link ProcedureContext#doMergeToParent(MergeSpecForHome)},
 * this class indicates which dataset to merge and the parts of their content to merge.
 *
 */
@EBXPublicAPI
public final class MergeSpecForHome
{

  /**
   * Key is the dataset name. A dataset with no entry contributes no content to the merge.
   */
  private final AdaptationHome homeToMerge;
  private final Map<AdaptationName, MergeSpecForInstanceContents> instancesContents;

  /**
   * @param homeToMerge The home to merge with its parent.
   */
  public MergeSpecForHome(AdaptationHome homeToMerge)
  {
    this.instancesContents = new HashMap<>();
    this.homeToMerge = homeToMerge;
  }

  /**
   * @param aDataSetReference The data set from which to get the contents specification.
   * @return Contents of the data set to merge.
   */
  public MergeSpecForInstanceContents getSpecForInstanceReference(AdaptationName aDataSetReference)
  {
    // For an unregistered dataset this returns a fresh all-off spec, whose isIncludeSomeContent is
    // false. That spec is not stored, so changing it does not affect the map.
    MergeSpecForInstanceContents spec = this.instancesContents.get(aDataSetReference);
    if (spec == null)
    {
      // No registered spec: none of the dataset content is merged
      spec = new MergeSpecForInstanceContents();
      spec.setIncludeHeader(false);
      spec.setIncludeRights(false);
      spec.setIncludeValues(false);
    }
    return spec;
  }

  /**
   * @param aDataSetReference The data set identifier of the instance.
   * @param aSpec The instance contents specification.
   */
  public void setContentsForInstanceReference(AdaptationName aDataSetReference,
      MergeSpecForInstanceContents aSpec)
  {
    // A null spec is stored as null, which getSpecForInstanceReference then treats like an absent
    // entry.
    this.instancesContents.put(aDataSetReference, aSpec);
  }

  public void setAllContentsForInstanceReference(AdaptationName aDataSetReference)
  {
    // Relies on MergeSpecForInstanceContents defaulting all three parts to true.
    this.instancesContents.put(aDataSetReference, new MergeSpecForInstanceContents());
  }

  public boolean isEmpty()
  {
    // Counts registered datasets, including ones registered with every part turned off.
    return this.instancesContents.isEmpty();
  }

  /**
   * @return The home to merge with its parent.
   */
  public AdaptationHome getHomeToMerge()
  {
    return this.homeToMerge;
  }

}
