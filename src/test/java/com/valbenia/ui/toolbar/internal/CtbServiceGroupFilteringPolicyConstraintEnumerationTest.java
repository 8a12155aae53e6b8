/*
 * Checks that displayOccurrence, given the flag string of SMART_FILTERING, a null second argument
 * and the English locale, returns that same string unchanged.
 */
package com.valbenia.ui.toolbar.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * The display of a stored filtering policy of a service group.
 */
class CtbServiceGroupFilteringPolicyConstraintEnumerationTest
{
  @Test
  void valueThatIsNoConstantNameIsShownAsStored() throws Exception
  {
    final String flag = CtbServiceGroupFilteringPolicy.SMART_FILTERING.getFlag();

    assertEquals(flag, new CtbServiceGroupFilteringPolicyConstraintEnumeration().displayOccurrence(flag, null, Locale.ENGLISH));
  }
}
