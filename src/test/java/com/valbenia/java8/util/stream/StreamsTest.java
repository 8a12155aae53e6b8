/*
 * Checks that flat-mapping a one-element stream into a stream over a RequestResult keeps every
 * record of the result, in order. The records and the result are dynamic proxies: records compare
 * by identity, and the result hands out records from an iterator through nextAdaptation.
 */
package com.valbenia.java8.util.stream;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RequestResult;
import com.valbenia.java8.util.function.BaseFunction;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

class StreamsTest
{
  /**
   * Each call gives a distinct fake whose equals is identity, so the two records in the list are
   * different values.
   */
  private static Adaptation record()
  {
    return (Adaptation) Proxy.newProxyInstance(Adaptation.class.getClassLoader(),
        new Class<?>[] { Adaptation.class },
        (proxy, method, args) -> "equals".equals(method.getName()) ? proxy == args[0] : null);
  }

  /** A request result whose nextAdaptation gives the records in turn, then null. */
  private static RequestResult resultOf(final List<Adaptation> records)
  {
    // The iterator is shared by every call on the result, so the records can be read through only
    // once.
    final Iterator<Adaptation> it = records.iterator();
    // After the last record, and for any method other than nextAdaptation, null is returned.
    return (RequestResult) Proxy.newProxyInstance(RequestResult.class.getClassLoader(),
        new Class<?>[] { RequestResult.class },
        (proxy, method, args) -> "nextAdaptation".equals(method.getName()) && it.hasNext() ? it.next() : null);
  }

  @Test
  void flatMapOverARequestResultKeepsEveryRecord()
  {
    final List<Adaptation> records = Arrays.asList(record(), record());
    final List<Adaptation> collected = Streams.of("table")
        .flatMap(new BaseFunction<String, OnfStream<Adaptation>>()
        {
          @Override
          public OnfStream<Adaptation> apply(String table)
          {
            return Streams.of(resultOf(records));
          }
        })
        .collect(OnfCollectors.<Adaptation> toList());
    // List equality compares element by element with the identity equals, so count and order must
    // both match.
    assertEquals(records, collected);
  }
}
