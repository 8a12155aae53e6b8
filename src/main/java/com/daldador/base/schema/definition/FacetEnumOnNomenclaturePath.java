/*
 * Describes an enumeration facet whose nomenclature is reached through a path rather than supplied
 * directly. The constructor rejects a null path, which lets equals compare paths without a null
 * check. The path also feeds the toString detail and is exposed through its getter.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.Path;

/**
 * Nomenclature path.
 */
public final class FacetEnumOnNomenclaturePath extends FacetEnumOnNomenclature
{
  private final Path pathToNomenclature;

  protected FacetEnumOnNomenclaturePath(Path aPath)
  {
    // Failing at creation keeps every later use of the path, including equals, free of null
    // handling.
    if (aPath == null)
    {
      throw new PreconditionFailure("aPath cannot be null");
    }
    this.pathToNomenclature = aPath;
  }

  @Override
  public void accept(FacetVisitor visitor)
  {
    visitor.visitFacetEnumOnNomenclaturePath(this);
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
    final FacetEnumOnNomenclaturePath other = (FacetEnumOnNomenclaturePath) x;
    if (!this.pathToNomenclature.equals(other.pathToNomenclature))
    {
      return false;
    }
    return true;
  }

  @Override
  protected UserMessage getDefaultValidationMessage()
  {
    return CompilationMessages.get_FacetEnum_NomenclaturePath_OccurrenceNotDefined(Severity.ERROR, "{0}");
  }

  @Override
  protected void toStringDetail(OToString anOToString)
  {
    anOToString.appendItem(this.pathToNomenclature);
  }

  public Path getPathToNomenclature()
  {
    return this.pathToNomenclature;
  }

  @Override
  public boolean isOSDExtension()
  {
    return true;
  }

  @Override
  protected String getDomName()
  {
    // Uses the same DOM name as the constant nomenclature facet, so the two are told apart only by
    // their class.
    return "nomenclature";
  }
}
