package com.valbenia.service.extensions;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.OperationException;

/**
 * Iterator used for optimizing a tree of adaptations.
 *
 * @see AdaptationTreeOptimizerSpec
 */

@EBXPublicAPI
public interface AdaptationTreeOptimizerIterator
{
  /**
   * Returns <code>true</code> if the iteration has more elements.
   *
   * @return <code>true</code> if the iteration has more elements, <code>false</code> otherwise
   * */
  public boolean hasNext();

  /**
   * Returns the current element in the iteration.
   *
   * @see #nextAdaptation()
   * @see #executeCurrent()
   * @see #hasNext()
   *
   * @return the current element in the iteration
   * */
  public Adaptation currentAdaptation();

  /**
   * Moves to the next element in the iteration.
   *
   * @see #currentAdaptation()
   * @see #executeCurrent()
   *
   * @return the next adaptation
   * */
  public Adaptation nextAdaptation();

  /**
   * Executes the optimization for all the adaptations of the tree.
   *
   * @throws OperationException
   *           if the optimization fails
   */
  public void executeAll() throws OperationException;

  /**
   * Executes the optimization for the current element of the iteration.
   *
   * @see #currentAdaptation()
   * @see #nextAdaptation()
   *
   * @throws OperationException
   *           if the optimization fails
   *
   * @return the resulting adaptation
   * */
  public Adaptation executeCurrent() throws OperationException;

  /**
   * Returns <code>true</code> if the instance of {@link AdaptationTreeOptimizerIterator} has been created for a refactoring operation.
   *
   * @see AdaptationTreeOptimizerSpec_MutualizeCommons
   * @return <code>true</code> if the instance of {@link AdaptationTreeOptimizerIterator} has been created for a refactoring operation.
   * */
  public boolean isForRefactor();

  /**
   * Returns <code>true</code> if the instance of {@link AdaptationTreeOptimizerIterator} has been created for removing duplicates operation.
   *
   * @see AdaptationTreeOptimizerSpec_RemoveDuplicates
   * @return <code>true</code> if the instance of {@link AdaptationTreeOptimizerIterator} has been created for removing duplicates operation.
   * */
  public boolean isForHandleDuplicates();
}
