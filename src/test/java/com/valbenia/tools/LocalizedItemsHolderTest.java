/*
 * Checks that a holder of two locales returns the item for the requested locale, French, rather
 * than the first one set, English.
 */
package com.valbenia.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Locale;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

class LocalizedItemsHolderTest
{
  @Test
  void itemOfTheRequestedLocaleIsReturned()
  {
    // The identity function makes each item its own locale key.
    final LocalizedItemsHolder<Locale> holder = new LocalizedItemsHolder<>(Function.identity());
    holder.setItems(Arrays.asList(Locale.ENGLISH, Locale.FRENCH));
    assertEquals(Locale.FRENCH, holder.forLocale(Locale.FRENCH).get());
  }
}
