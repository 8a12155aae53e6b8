/*
 * Collects distinct import declarations and orders them for output. build sorts them and moves
 * java., javax. and org. imports to the front, in that order. Each of those groups is followed by
 * a null marker, which JavaClassGenerator prints as a blank line. All other imports come last.
 */
package com.daldador.tools;

import com.daldador.base.misc.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class JavaImports
{

  /**
   * A HashSet, so adding the same declaration twice keeps only one copy.
   */
  private Set<String> imports = new HashSet<>();

  public void addImport(final String anImportDeclaration)
  {
    this.imports.add(anImportDeclaration);
  }

  /** Will insert `null`value to introduce a new line after. */
  private static final List<String> PRIORITY_PACKAGES =
      Arrays.asList("java.", "javax.", "org.");

  private static boolean accept(final String anImportString,
      final String aStartsWithStringOrNull)
  {
    if (anImportString == null)
    {
      return false;
    }

    final boolean isStartsWith = (aStartsWithStringOrNull != null)
        && anImportString.startsWith(aStartsWithStringOrNull);

    // An empty prefix accepts every non-null import.
    return StringUtils.isEmpty(aStartsWithStringOrNull) || (isStartsWith);
  }

  private static List<String> removeStartsWith(final String aPackage,
      final List<String> aSortedList)
  {
    // Matches are removed from the given list through the iterator, so each later pass and the
    // final loop see only what remains.
    final Iterator<String> it = aSortedList.iterator();

    if (!it.hasNext())
    {
      return Collections.emptyList();
    }

    final List<String> result = new ArrayList<>();

    while (it.hasNext())
    {
      final String theImport = it.next();

      if (accept(theImport, aPackage))
      {
        it.remove();
        result.add(theImport);
      }
    }

    return result;
  }

  /**
   * Build java import list with non-standard java classes (com.daldador , ...)
   * come last.
   */
  public List<String> build()
  {
    final List<String> sortedList = new ArrayList<String>(this.imports);
    Collections.sort(sortedList);

    final List<String> result =
        new ArrayList<>(sortedList.size() + JavaImports.PRIORITY_PACKAGES.size());

    for (final String packageString : JavaImports.PRIORITY_PACKAGES)
    {
      // The trailing dot keeps java. from matching javax. imports. Example: {com.a.X,
      // java.util.List, org.b.Y} builds [java.util.List, null, org.b.Y, null, com.a.X].
      final List<String> ret = removeStartsWith(packageString, sortedList);

      if (!ret.isEmpty())
      {
        result.addAll(ret);
        result.add(null);
      }
    }

    for (final String theImport : sortedList)
    {
      result.add(theImport);
    }

    return result;
  }

}
