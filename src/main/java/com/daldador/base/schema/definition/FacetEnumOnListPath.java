/*
 * Describes an enumeration facet whose allowed values come from a list reached through a path,
 * rather than from a fixed list. Visitors reach it through accept. Equality adds a path comparison
 * to the inherited check, and the path also feeds the toString detail. A null path is accepted,
 * and two facets with null paths compare equal.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.OLayout;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.Path;

/**
 * "Path" enumeration: the values are given by a path.
 */
public final class FacetEnumOnListPath extends FacetEnumOnList
{
  private final Path pathToValues;

  protected FacetEnumOnListPath(Path aPath)
  {
    this.pathToValues = aPath;
  }

  @Override
  public void accept(FacetVisitor visitor)
  {
    visitor.visitFacetEnumOnListPath(this);
  }

  public Path getPathToValues()
  {
    return this.pathToValues;
  }

  @Override
  protected UserMessage getDefaultValidationMessage()
  {
    return CompilationMessages.get_FacetEnum_ListPath_Occurrence_OutOfList(Severity.ERROR, "{0}");
  }

  @Override
  public boolean equals(Object x)
  {
    if (x == this)
    {
      return true;
    }
    if (!(super.equals(x)))
    {
      return false;
    }
    final FacetEnumOnListPath other = (FacetEnumOnListPath) x;
    // Null-aware comparison: a null path matches only another null path, and a non-null path uses
    // Path.equals.
    if (this.pathToValues == null ? other.pathToValues != null : !this.pathToValues.equals(other.pathToValues))
    {
      return false;
    }
    return true;
  }

  @Override
  protected void toStringDetail(OToString anOToString)
  {
    anOToString.appendItem(this.pathToValues);
  }

  @Override
  public boolean isOSDExtension()
  {
    return true;
  }

  /**
   * Ignores this facet's path and returns the layout held by the given node itself.
   */
  public OLayout getLayoutForNode(TNode refNode)
  {
    return refNode.getLayout();
  }

  @Override
  protected String getDomName()
  {
    return "enumeration";
  }
}
