package com.valbenia.search.clustering;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.lucene.clustering.canopy.CnyCanopyConsumer;
import com.valbenia.query.Tuple;

import java.util.function.BiConsumer;

/**
 * The interface of the callback for canopy processing. Note that the consumer must be thread-safe.
 * 
 */

@EBXAddonAPI
public interface ClusterConsumer<T> extends BiConsumer<Cluster<T>, DocIdList>
{
  
  /**
   * Get an instance of default clustering consumer
   * @param aRecordMatcher A predicate used to define when a new center is a duplicate of an already processed center
   * @return an instance of default clustering consumer
   */
  public static ClusterConsumer<Tuple> create(RecordMatcher<Tuple> aRecordMatcher)
  {
    // The built-in consumer, typed on Tuple only. The matcher decides whether a newly reached
    // center duplicates a center that was already processed.
    return new CnyCanopyConsumer(aRecordMatcher);
  }

}
