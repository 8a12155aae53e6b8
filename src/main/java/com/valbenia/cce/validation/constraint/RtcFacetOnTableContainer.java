package com.valbenia.cce.validation.constraint;

/**
 * Table container constraint that exposes the facet it wraps.
 */
public interface RtcFacetOnTableContainer extends RtcConstraintOnTableContainer
{
  /**
   * @return The {@link RtcFacet} held by this container.
   */
  RtcFacet getRtcFacet();
}
