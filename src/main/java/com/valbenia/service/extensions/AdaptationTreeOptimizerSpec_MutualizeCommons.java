package com.valbenia.service.extensions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AtoHelper;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.Session;

/**
 * Used to specify that the client wants to run an optimizer for refactoring.
 *
 * The steps required to execute the this optimization are:
 * <ol>
 *   <li> Create an instance of AdaptationTreeOptimizerSpec_MutualizeCommons.
 *   <li> Create an iterator using {@link AdaptationTreeOptimizerSpec#createOptimizerIterator(Session)}.
 *   <li> For each tuple returned by the iterator call {@link AdaptationTreeOptimizerIterator#executeCurrent()} or {@link AdaptationTreeOptimizerIterator#executeAll()}.
 * </ol>
 *
 * @see AdaptationTreeOptimizerSpec_RemoveDuplicates
 * */

@EBXPublicAPI
public class AdaptationTreeOptimizerSpec_MutualizeCommons extends AdaptationTreeOptimizerSpec
{

  /**
   * Constructor used to specify which dataset is optimized.
   *
   * @param aDataSet the dataset specified
   * @param includeAllDescendants whether all descendants of the dataset are included
   */
  public AdaptationTreeOptimizerSpec_MutualizeCommons(Adaptation aDataSet, boolean includeAllDescendants)
  {
    // The base constructor rejects a null argument or one that is not a dataset.
    super(aDataSet, includeAllDescendants);

  }

  /**
   * Create an iterator for the execution of the refactoring optimization for the dataset and its local forks.
   *
   * @return the iterator to explore local tables in order to optimize
   */
  @Override
  public AdaptationTreeOptimizerIterator createOptimizerIterator(Session aSession)
  {
    // Each call builds a new refactoring iterator for the given session. The dataset and the
    // descendants flag come from construction.
    return AtoHelper.getInstance().createOptimizerForRefactoring(aSession, getAdaptation(), isIncludeAllDescendants()) ;
  }

}
