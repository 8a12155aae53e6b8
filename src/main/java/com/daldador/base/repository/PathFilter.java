package com.daldador.base.repository;

/**
 *  Filter on resource paths.
 */
public interface PathFilter {
  /**
   * Returns true to keep the path when collecting resources.
   */
  public boolean acceptResource(String aResourcePath);
}
