/*
 * A two-argument predicate built by BaseBiPredicate.compose that passes each argument through its
 * own mapper and tests the mapped pair with the owning predicate.
 */
package com.valbenia.java8.util.function;

import com.valbenia.persistence.MdpEntityOnOccurrence;

class ComposedBiPredicate extends BaseBiPredicate {

  final OnfFunction param0Mapper;
  final OnfFunction param1Mapper;
  final BaseBiPredicate owner;

  ComposedBiPredicate(BaseBiPredicate owner, OnfFunction param0Mapper, OnfFunction param1Mapper) {
    this.owner = owner;
    this.param0Mapper = param0Mapper;
    this.param1Mapper = param1Mapper;
    // updates the shared flow counters
    if (MdpEntityOnOccurrence.flowCounter != 0) {
      BaseFunction.flowCounter++;
    }
  }

  @Override
  public boolean test(Object param0, Object param1) {
    // The counter is read before owner.test runs, so its value on entry, not after the call,
    // decides whether MdpEntityOnOccurrence.flowCounter is incremented.
    int counter = BaseFunction.flowCounter;
    boolean result = owner.test(param0Mapper.apply(param0), param1Mapper.apply(param1));
    if (counter != 0) {
      MdpEntityOnOccurrence.flowCounter++;
    }
    return result;
  }
}
