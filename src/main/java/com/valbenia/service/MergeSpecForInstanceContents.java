package com.valbenia.service;

import com.valbenia.build.EBXPublicAPI;

/**
 *
 * A specification to determine which parts of a dataset content to merge to another one.
 * A dataset content may contain its header, instances rights and values.
 *
 * <br>By default, every part is merged.
 *
 */
@EBXPublicAPI
public final class MergeSpecForInstanceContents
{

  /**
   * All three parts default to true. setAllContentsForInstanceReference relies on this default.
   */
  private boolean includeHeader = true;

  private boolean includeRights = true;

  private boolean includeValues = true;

  /**
   * Indicates if the merge must include the instance header information.
   *
   * <br>Default value is <code>true</code>.
   * @return <code>true</code> if header must be merged, <code>false</code> otherwise.
   */
  public boolean isIncludeHeader()
  {
    return this.includeHeader;
  }

  /**
   * Indicates if the merge must include the instance header information.
   *
   * <br>Default value is <code>true</code>.
   * @param aIncludeHeader <code>true</code> if header must be merged, <code>false</code> otherwise.
   */
  public void setIncludeHeader(boolean aIncludeHeader)
  {
    this.includeHeader = aIncludeHeader;
  }

  /**
   * Indicates if the merge must include the rights information.
   *
   * <br>Default value is <code>true</code>.
   *
   * @return <code>true</code> if rights must be merged, <code>false</code> otherwise.
   */
  public boolean isIncludeRights()
  {
    return this.includeRights;
  }

  /**
   * Indicates if the merge must include the rights information.
   *
   * <br>Default value is <code>true</code>.
   *
   * @param aIncludeRights <code>true</code> if rights must be merged, <code>false</code> otherwise.
   */
  public void setIncludeRights(boolean aIncludeRights)
  {
    this.includeRights = aIncludeRights;
  }

  /**
   * Indicates if the merge must include all the values.
   *
   * <br>Default value is <code>true</code>.
   * @return <code>true</code> if values must be merged, <code>false</code> otherwise.
   */
  public boolean isIncludeValues()
  {
    return this.includeValues;
  }

  /**
   * Indicates if the merge must include all the values.
   *
   * <br>Default value is <code>true</code>.
   *
   * @param aIncludeValues <code>true</code> if values must be included, <code>false</code> otherwise.
   */
  public void setIncludeValues(boolean aIncludeValues)
  {
    this.includeValues = aIncludeValues;
  }

  /**
   *
   * @return <code>true</code> if either rights, either values, either header should be included
   */
  public boolean isIncludeSomeContent()
  {
    // Non-short-circuit | evaluates all three getters; the result equals ||. Example: header
    // false, rights false, values true gives true. Only all three false gives false.
    return this.isIncludeValues() | this.isIncludeHeader() | this.isIncludeRights();
  }

}
