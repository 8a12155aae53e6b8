/*
 * Holds the blocksCommit setting of a facet validation as a string, with copy, comparison and
 * emptiness checks.
 */
package com.valbenia.dma.beans;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;

@EBXReflection
public final class FacetValidationPolicy
{
  private String blocksCommit;

  public String getBlocksCommit()
  {
    return this.blocksCommit;
  }

  public void setBlocksCommit(String blocksCommit)
  {
    this.blocksCommit=blocksCommit;
  }

  public FacetValidationPolicy copyFacetValidation()
  {
    FacetValidationPolicy copy=new FacetValidationPolicy();
    copy.setBlocksCommit(this.blocksCommit);
    return copy;
  }

  /**
   * An empty blocksCommit on this side only matches an empty one on the other side; otherwise the
   * strings must be equal. Null input gives false.
   */
  public boolean equalsToFacetValidation(FacetValidationPolicy other)
  {
    if (other==null) return false;

    if (StringUtils.isEmpty(this.blocksCommit))
    {
      return (StringUtils.isEmpty(other.blocksCommit));
    }

    return this.blocksCommit.equals(other.blocksCommit);
  }

  /**
   * True only when blocksCommit is non-empty, which means the policy sets something.
   */
  public boolean hasValidationProperties()
  {
    return StringUtils.isNotEmpty(blocksCommit);
  }

}
