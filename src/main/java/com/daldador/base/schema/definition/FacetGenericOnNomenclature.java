/*
 * Describes a nomenclature facet whose items are defined by a bean specification rather than held
 * as a fixed nomenclature. It keeps the inherited null raw nomenclature and exposes the
 * specification. The specification is used for the toString detail and the display text. It is an
 * extension with no XML Schema counterpart.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.UserMessages;

import java.util.Locale;

/**
 * Import the DYNAMIC definition of a nomenclature.
 */
public final class FacetGenericOnNomenclature extends FacetEnumOnNomenclature
{
  private final JavaBeanSpecification spec;

  public FacetGenericOnNomenclature(JavaBeanSpecification spec)
  {
    this.spec = spec;
  }

  @Override
  protected UserMessage getDefaultValidationMessage()
  {
    return UserMessages.get_Facet_Default();
  }

  @Override
  public void accept(FacetVisitor visitor)
  {
    visitor.visitFacetGenericOnNomenclature(this);
  }

  @Override
  protected void toStringDetail(OToString anOToString)
  {
    // A null specification leaves the detail empty.
    if (this.spec != null)
      anOToString.appendItem(this.spec.getBeanClassName());
  }

  @Override
  public String toDisplayString(Locale aLocale)
  {
    // The display text is the fixed prefix followed by the bean class name, for example
    // osd:constraintNomenclature p.Builder.
    return "osd:constraintNomenclature " + this.spec.getBeanClassName();
  }

  @Override
  public JavaBeanSpecification getJavaBeanSpecificationOrNull()
  {
    return this.spec;
  }

  @Override
  public boolean isOSDExtension()
  {
    return true;
  }

  @Override
  public boolean isXMLSchemaCompatible()
  {
    return false;
  }

  @Override
  protected String getDomName()
  {
    return "constraintNomenclature";
  }
}
