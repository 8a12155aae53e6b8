/*
 * Supplies one shared filter that accepts every resource path.
 */
package com.daldador.base.repository;

/**
 * A filter accepting every path.
 */
final public class PathFilterAlwaysTrue implements PathFilter {

  /**
   * The filter is stateless, so this single instance serves every caller.
   */
  public final static PathFilter SINGLETON = new PathFilterAlwaysTrue();

  @Override
  public boolean acceptResource(String aResourcePath) {
    return true;
  }
}
