package com.daldador.adaptation;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.RepositoryAccessException;

/**
 * The result of a {@link Request} in the form of an ordered list of records.
 * 
 * <p>
 * <b>Warning:</b>
 * <br>
 * <i>Do not call any method after {@link #close()}.</i>
 *
 */
@EBXPublicAPI
public interface RequestResult 
extends Iterable<Adaptation>, AutoCloseable
{
  /**
   * @return The next record in the result, or {@code null} if there are no more record.
   * @throws RepositoryAccessException {@link RepositoryAccessException.RecordNotFound}
   */
  public Adaptation nextAdaptation()
  throws RepositoryAccessException;
  
  /**
   * Closes the result when needed.
   * 
   * <p>
   * Doing so should free resources held by long running requests.
   * 
   * <p>
   * When not closed, a {@link RequestResult} may prevent closing of several things, including
   *  the {@link Request}.
   * 
   * @throws RepositoryAccessException {@link RepositoryAccessException.SessionAlreadyClosed}
   */
  @Override
  public void close() 
  throws RepositoryAccessException;
  
  /**
   * Is the given record in this result? Depending on request {@code isSkipFilter()} method,
   *  the specified record may be taken into account or not (see also {@link Request#isSkipFilter()}).
   * <br>
   * On table which use the Trash concept for their {@hidden Hierarchy template} node, records placed
   *  in the Trash are never in a simple result (deleted records never are), but may be in a hierarchy result,
   *  thus in such a context this method can return {@code true}.
   * 
   * @param aAdaptation
   * @return {@code true} if the provided record is contained in this result.
   *
   * @throws RepositoryAccessException {@link RepositoryAccessException.SessionAlreadyClosed}
   */
  public boolean contains(Adaptation aAdaptation)
  throws RepositoryAccessException;
  
  /**
   * @return the associated request.
   * @throws RepositoryAccessException {@link RepositoryAccessException.SessionAlreadyClosed}
   */
  public Request getRequest();
  
  /**
   * @return the associated table.
   * @throws RepositoryAccessException {@link RepositoryAccessException.SessionAlreadyClosed}
   */
  public AdaptationTable getTable();
  
  /**
   * isEmpty.
   * 
   * @return true if result is empty.
   * @throws RepositoryAccessException {@link RepositoryAccessException.SessionAlreadyClosed}
   */
  public boolean isEmpty()
  throws RepositoryAccessException; 
  
  /**
   * isSizeGreaterOrEqual.
   * 
   * @param n
   * @return true if result size is greater or equal to 'n' without computing full size.
   * @throws RepositoryAccessException {@link RepositoryAccessException.SessionAlreadyClosed}
   */
  public boolean isSizeGreaterOrEqual(int n)
  throws RepositoryAccessException;
      
  /**
   * isSizeEqual.
   * 
   * @param n
   * @return true if result size is equal to 'n' without computing full size.
   * @throws RepositoryAccessException {@link RepositoryAccessException.SessionAlreadyClosed}
   */
  public boolean isSizeEqual(int n); 
  
  /**
   * Size.
   * 
   * @return result size.
   * @throws RepositoryAccessException {@link RepositoryAccessException.SessionAlreadyClosed}
   */
  public int getSize()
  throws RepositoryAccessException;
  
  /**
   * Is the data of this result probably obsolete?
   * 
   * <p>
   * This method prioritizes {@code false negative} over {@code false positive} when there
   *  is a choice.
   * 
   * @return {@code true} if data of this result is likely to be obsolete
   *
   * @throws RepositoryAccessException {@link RepositoryAccessException.SessionAlreadyClosed}
   */
  public boolean isObsolete(); 
  
  /**
   * Forces the refresh of this result.
   * 
   * @throws IncompatibleChangeError if the request has been modified in such a
   *  way that it can be executed only by creating a new {@link RequestResult} object.
   * @throws RepositoryAccessException
   * 
   * @deprecated "Refresh" operation may be weird in certain contexts (not in a transaction,
   *  or after a {@link TransactionalTable#close()} call,
   *  etc,...) and is inefficiently redundant with new {@link RequestResult} creation from a
   *  {@link Request}.
   */
  @Deprecated
  public void refresh()
  throws IncompatibleChangeError, RepositoryAccessException;

  /**
   * If this result data is probably obsolete, forces and returns the refresh of this result.
   * 
   * @return {@code true} only if a refresh occurred
   * 
   * @throws IncompatibleChangeError if the request has been modified in such a
   *  way that it can be executed only by creating a new {@link RequestResult} object.
   * @throws RepositoryAccessException
   * 
   * @deprecated "Refresh" operation may be weird in certain contexts (not in a transaction,
   *  or after a {@link TransactionalTable#close()} call,
   *  etc,...) and is inefficiently redundant with new {@link RequestResult} creation from a
   *  {@link Request}.
   */
  @Deprecated
  public boolean refreshIfNeeded()
  throws IncompatibleChangeError, RepositoryAccessException;
}
