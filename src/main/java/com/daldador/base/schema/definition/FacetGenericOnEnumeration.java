/*
 * Describes an enumeration facet whose values come either from a bean specification or from a
 * constraint enumeration object supplied directly. The bean constructor leaves the constraint
 * null, and the other constructor sets the specification to null. Whichever source is set decides
 * the display text and toString detail. It is an extension not expressible in XML Schema.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.UserMessages;
import com.valbenia.schema.ConstraintEnumeration;

import java.util.Locale;

/**
 * Generic enumeration based on a bean specification or on an internal constraint enumeration.
 */
@EBXInternalAPI
public final class FacetGenericOnEnumeration extends FacetEnumOnList
{
  private final JavaBeanSpecification spec;

  /**
   * This field is not final and the bean constructor never sets it, so it is null whenever a
   * specification was given.
   */
  private ConstraintEnumeration<?> constraint;

  public FacetGenericOnEnumeration(JavaBeanSpecification spec)
  {
    this.spec = spec;
  }

  public FacetGenericOnEnumeration(ConstraintEnumeration<?> aConstraint)
  {
    this.spec = null;
    this.constraint = aConstraint;
  }

  @Override
  public void accept(FacetVisitor visitor)
  {
    visitor.visitFacetGenericOnEnumeration(this);
  }

  @Override
  protected void toStringDetail(OToString anOToString)
  {
    if (this.spec != null)
      anOToString.appendItem(this.spec.getBeanClassName());
  }

  @Override
  public String toDisplayString(Locale aLocale)
  {
    // Without a specification the text reads osd:constraintEnumeration internal.
    return "osd:constraintEnumeration " + (this.spec == null ? "internal" : this.spec.getBeanClassName());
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

  @SuppressWarnings("unchecked")
  public <T> ConstraintEnumeration<T> getConstraint()
  {
    return (ConstraintEnumeration<T>) this.constraint;
  }

  @Override
  protected UserMessage getDefaultValidationMessage()
  {
    return UserMessages.get_Facet_Default();
  }

  @Override
  protected String getDomName()
  {
    return "constraintEnumeration";
  }
}
