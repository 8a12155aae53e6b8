/*
 * Checks that the HPaginationByValues constructor reorders the given list in place, moving a null
 * value from the front to the end.
 */
package com.valbenia.cce.view.hierarchy.navigation.pagination;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.valbenia.cce.view.hierarchy.navigation.HMemberValue;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.MemberValue;

/**
 * The order of the values paged by HPaginationByValues.
 */
class HPaginationByValuesTest
{
  @Test
  void leadingNullValueIsMovedToTheEnd()
  {
    final Hierarchy hierarchy = (Hierarchy) Proxy.newProxyInstance(Hierarchy.class.getClassLoader(),
      new Class<?>[] { Hierarchy.class }, (proxy, method, args) -> "getPageSize".equals(method.getName()) ? 10 : null);
    final MemberValue a = new HMemberValue("a", "a", null, "", false);
    // The list is mutable, because the constructor rearranges the list it receives and the
    // assertion reads that same list.
    final List<MemberValue> values = new ArrayList<>(Arrays.asList(HMemberValue.nullValue(), a));

    new HPaginationByValues(null, null, values, hierarchy);

    assertEquals(Arrays.asList(a, HMemberValue.nullValue()), values);
  }
}
