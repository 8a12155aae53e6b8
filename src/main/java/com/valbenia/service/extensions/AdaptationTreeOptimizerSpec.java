package com.valbenia.service.extensions;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.Session;

/**
 *  Class used for creating an iterator that optimizes the layout of a dataset and its local forks.
 *
 * @see Adaptation
 * @see AdaptationTreeOptimizerIterator
 *
 */

@EBXPublicAPI
public abstract class AdaptationTreeOptimizerSpec
{

  /**
   * Both fields are final and set once in the constructor. Every iterator created from this spec
   * targets the same dataset and scope.
   */
  private final Adaptation        adaptation;

  private final boolean           includeAllDescendants ;

  /**
   * Constructor used to specify which dataset is optimized.
   *
   * @param aDataSet the dataset specified
   * @param includeAllDescendants whether all descendants of the dataset are included
   * @throws IllegalArgumentException if the argument is null or is not a dataset
   */
  protected AdaptationTreeOptimizerSpec(Adaptation aDataSet, boolean includeAllDescendants)
  {
    // The null check comes first, so isSchemaInstance is never called on a null argument.
    if (aDataSet == null)
    {
      throw new IllegalArgumentException("The dataset specified cannot be null.");
    }
    if(!aDataSet.isSchemaInstance())
    {
      throw new IllegalArgumentException("The argument specified must be a dataset.");
    }
    // The dataset is stored only after both checks pass, so a constructed spec always holds a
    // non-null dataset.
    this.adaptation = aDataSet;
    this.includeAllDescendants = includeAllDescendants;
  }

  /**
   * Return the dataset specified at construction time.
   * @return the dataset specified at construction time.
   * */
  public Adaptation getAdaptation()
  {
    return this.adaptation;
  }

  /**
   * Return whether all descendants of the dataset are included.
   * @return whether all descendants of the dataset are included.
   * */
  public boolean isIncludeAllDescendants()
  {
    return this.includeAllDescendants;
  }

  /**
   * Create an iterator for the execution of the layout optimization for the dataset and its local forks.
   *
   *  @param aSession  the session used for the iteration
   *
   * @return the iterator to explore local tables in order to optimize
   */
  public abstract AdaptationTreeOptimizerIterator createOptimizerIterator(Session aSession);

}
