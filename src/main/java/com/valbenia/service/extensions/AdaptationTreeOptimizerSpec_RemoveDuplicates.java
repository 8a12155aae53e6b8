package com.valbenia.service.extensions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AtoHelper;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.Session;

/**
 * Used to specify that the client wants to run an optimizer for removing duplicates.
 *
 * The steps required to execute the this optimization are:
 * <ol>
 *   <li> Create an instance of AdaptationTreeOptimizerSpec_RemoveDuplicates.
 *   <li> Create an iterator using {@link AdaptationTreeOptimizerSpec#createOptimizerIterator(Session)}.
 *   <li> For each tuple returned by the iterator call {@link AdaptationTreeOptimizerIterator#executeCurrent()} or {@link AdaptationTreeOptimizerIterator#executeAll()}.
 * </ol>
 *
 *@see AdaptationTreeOptimizerSpec_MutualizeCommons
 * */

@EBXPublicAPI
public class AdaptationTreeOptimizerSpec_RemoveDuplicates extends AdaptationTreeOptimizerSpec
{


  /**
   * Constructor used to specify which dataset is optimized.
   *
   * @param aDataSet the dataset specified
   * @param includeAllDescendants whether all descendants of the dataset are included
   */
  public AdaptationTreeOptimizerSpec_RemoveDuplicates(Adaptation aDataSet, boolean includeAllDescendants)
  {
    // The base constructor rejects a null argument or one that is not a dataset.
    super(aDataSet, includeAllDescendants);
  }

  /**
   * Create an iterator for the removal of duplicates in the dataset and its local forks.
   *
   * @return the iterator to explore local tables in order to optimize
   */
  @Override
  public AdaptationTreeOptimizerIterator createOptimizerIterator(Session aSession)
  {
    // Each call builds a new duplicate-removal iterator for the given session. The dataset and the
    // descendants flag come from construction.
    return AtoHelper.getInstance().createOptimizerForRemovingDuplicates(aSession, getAdaptation(), isIncludeAllDescendants()) ;
  }

}
