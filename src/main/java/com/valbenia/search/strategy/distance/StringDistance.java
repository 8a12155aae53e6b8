package com.valbenia.search.strategy.distance;

/**
 * Interface to implement relative distance measurement between 2 strings
 */
public interface StringDistance
{
  /**
   * A value above getThreshold makes the document match; the searched string can be null.
   */
  float getDistance(String aQueryString, String aSearchedString);
  
  float getThreshold();
}
