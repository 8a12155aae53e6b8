package com.daldador.adaptation;

/**
 * Encapsulates complex query generation.
 * 
 * <p>
 * Note that the spec should be registered and/or implemented in the simple table request and not only
 *  in the higher level request : {@link Request} API is not directly exposed to users,
 *  but {@link AdaptationTable} API is.
 */
public interface RequestExecutor
{
  /**
   * @return whether the result may be cached; {@code false} by default.
   */
  default boolean isCacheable()
  {
    // Results are not cacheable unless an implementation opts in.
    return false;
  }
  
  RequestResultImpl execute();
}
