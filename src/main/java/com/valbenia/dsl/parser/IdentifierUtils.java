/*
 * Checks names against reserved path keys: one method rejects the formatted forms of the relative
 * parent and current keys as identifiers, the other turns a path step into an AspectKey unless it
 * is reserved.
 */
package com.valbenia.dsl.parser;

import com.daldador.base.schema.path.AspectKey;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class IdentifierUtils
{
  /**
   * Built once from the formatted forms of the two relative keys, so identifiers are compared
   * against exactly that text.
   */
  private static final Set<String> forbiddenIdentifiers =
    Collections.unmodifiableSet(
      new HashSet<>(Arrays.asList(AspectKey.RELATIVE_PARENT.format(),
                                  AspectKey.RELATIVE_CURRENT.format())));

  public static boolean isValidIdentifier(String anIdentifier)
  {
    // Every other string passes, so this checks nothing but those two forms.
    return !forbiddenIdentifiers.contains(anIdentifier);
  }

  public static AspectKey parseStepOrNull(String aStep)
  {
    AspectKey key = AspectKey.forName(aStep);
    // A reserved key yields null, which callers must test for.
    if(key.isReserved())
    {
      return null;
    }
    return key;
  }
}
