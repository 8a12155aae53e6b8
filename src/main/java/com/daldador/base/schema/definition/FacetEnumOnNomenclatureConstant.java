/*
 * Holds an enumeration facet whose values come from a nomenclature fixed at construction. Besides
 * visiting, equality, display and DOM naming, it marks itself as static. Being static lets it
 * intersect with another static enumeration: the intersection yields a new constant facet, or null
 * when the other side is not static.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CompilationMessages;

/**
 * Static nomenclature.
 */
public final class FacetEnumOnNomenclatureConstant extends FacetEnumOnNomenclature
{
  private final Nomenclature<?> rawNomenclature;

  protected FacetEnumOnNomenclatureConstant(Nomenclature<?> aNomenclature)
  {
    this.rawNomenclature = aNomenclature;
  }

  @Override
  public void accept(FacetVisitor visitor)
  {
    visitor.visitFacetEnumOnNomenclatureConstant(this);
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
    final FacetEnumOnNomenclatureConstant other = (FacetEnumOnNomenclatureConstant) x;
    if (this.rawNomenclature == null ? other.rawNomenclature != null : !this.rawNomenclature.equals(other.rawNomenclature))
    {
      return false;
    }
    return true;
  }

  @Override
  protected UserMessage getDefaultValidationMessage()
  {
    return CompilationMessages.get_FacetEnum_NomenclatureConstant_OccurrenceNotDefined(Severity.ERROR, "{0}");
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> Nomenclature<T> getRawNomenclature()
  {
    // Unchecked cast: the stored nomenclature is returned unchanged under whatever element type
    // the caller picks.
    return (Nomenclature<T>) this.rawNomenclature;
  }

  @Override
  protected FacetEnumeration createEnumerationComputingIntersection(FacetEnumeration otherFacet)
  {
    // A non-static other facet has no fixed values to compare, so null signals that the
    // intersection is not allowed.
    if (!otherFacet.isStaticEnumeration())
    {
      return null;
    }
    if (otherFacet.isEnumerationNomenclature())
    {
      // Both sides are nomenclatures: this keeps the items of this nomenclature whose value also
      // appears in the other, in this facet's order and with this facet's labels.
      return FacetEnumeration.createOnNomenclatureConstantsByComputingIntersection(this.getRawNomenclature(),
              ((FacetEnumOnNomenclatureConstant) otherFacet).getRawNomenclature());
    }
    // Otherwise the other facet is treated as a constant list, and true keeps this nomenclature's
    // items so the result stays a labelled nomenclature. For example, list [A, C] against items A
    // and B gives a nomenclature holding only A, in the list's order.
    return FacetEnumeration.createOnListsAndNomenclatureConstantsByComputingIntersection(
            ((FacetEnumOnListConstant) otherFacet).getRawValues(), this.getRawNomenclature(), true);
  }

  @Override
  protected void toStringDetail(OToString anOToString)
  {
    anOToString.appendItem(this.rawNomenclature);
  }

  @Override
  public boolean isOSDExtension()
  {
    return true;
  }

  @Override
  protected boolean isStaticEnumeration()
  {
    return true;
  }

  @Override
  protected String getDomName()
  {
    return "nomenclature";
  }
}
