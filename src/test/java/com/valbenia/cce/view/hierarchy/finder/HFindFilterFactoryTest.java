/*
 * Builds the label contains filter for a level with two label fields. Reflection proxies stand in
 * for the configuration, hierarchy, level and schema nodes. The test checks that the predicate
 * joins one case-insensitive contains test per field with "or".
 */
package com.valbenia.cce.view.hierarchy.finder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import com.valbenia.hierarchy.Configuration;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

/**
 * The contains filter built on the label fields of a level.
 */
class HFindFilterFactoryTest
{
  @Test
  void containsSearchesEveryLabelField()
  {
    final Configuration configuration = proxy(Configuration.class, "getLocale", Locale.ENGLISH);
    final Hierarchy hierarchy = proxy(Hierarchy.class, "getConfiguration", configuration);
    // The level proxy answers only the two methods the filter reads. Any other call returns null.
    final DimensionLevel level = (DimensionLevel) Proxy.newProxyInstance(DimensionLevel.class.getClassLoader(),
      new Class<?>[] { DimensionLevel.class }, (p, method, args) -> {
        switch (method.getName())
        {
        case "getLabelFieldNodes":
          return Arrays.asList(proxy(SchemaNode.class, "getPathInAdaptation", Path.parse("/a")),
            proxy(SchemaNode.class, "getPathInAdaptation", Path.parse("/b")));
        case "getExpressionCriterionOrDefault":
          return Collections.singletonList("x");
        default:
          return null;
        }
      });

    final String predicate = HFindFilterFactory.buildAsContainsBehaviour(hierarchy).buildFindFilterOnLabel("x", level)
      .getPredicateExpression();

    // Fields /a and /b give osd:label(a) and osd:label(b), in the order the label field list gives
    // them.
    assertEquals("osd:contains-case-insensitive(osd:label(a),'x') or osd:contains-case-insensitive(osd:label(b),'x')",
      predicate);
  }

  /**
   * Creates a proxy whose one named method returns the given result and whose other methods return
   * null. A call to another method with a primitive return type would throw NullPointerException.
   */
  private static <T> T proxy(Class<T> type, String methodName, Object result)
  {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
      (p, method, args) -> methodName.equals(method.getName()) ? result : null));
  }
}
