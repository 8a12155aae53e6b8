package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageWithDefault;
import com.valbenia.i18n.CompilationMessages;

import java.util.Locale;

/**
 * This class handles the facet fixing the maximum number of occurrences.
 */
public final class FacetMaxOccurs extends Facet {


  // ----------- constructors --------------

  /**
   * This constructor generates a maxOccurs facet.
   * 
   * @param aValidationMessage The message used in case of validation error
   */
  public FacetMaxOccurs(UserMessageWithDefault aValidationMessage) {
    super();

    // An explicit message set here takes the place of the default built in
    // getDefaultValidationMessage.
    this.facetValidation.setValidationMessage(aValidationMessage);
  }

  // ----------- public methods --------------
 
  @Override
  public void accept(FacetVisitor visitor) {
    visitor.visitFacetMaxOccurs(this);
  }
  
  @Override
  protected UserMessage getDefaultValidationMessage() {

    // There is no default message until a type is associated with the facet.
    if (this.associatedType == null) {
      return null;
    } 

    // The error severity is fixed here, and the second argument is always null.
    return  CompilationMessages.get_Type_Value_MaxOccurs_MoreThan(
    	  Severity.ERROR, null);
  }

  /**
   * Returns false.
   * 
   * @return false.
   */
  @Override
  public boolean isOSDExtension() {

    return false;
  }

  /**
   * Left empty, so the string form shows no bound. The limit lives on the associated type.
   */
  @Override
  protected void toStringDetail(OToString anOToString) {}

  @Override
  public String toDisplayString(Locale aLocale) {

    // The limit shown is read from the associated type, since this facet holds no value of its
    // own.
    if (this.associatedType != null) {
      return getDomName() + "=" + this.associatedType.getMaxOccurs(); //$NON-NLS-1$
    } 
    return getDomName();
  }

  /**
   * Returns true.
   * 
   * @return true.
   */
  @Override
  public boolean isFacetMaxOccurs() {

    return true;
  }

  @Override
  protected String getDomName() {
    return SchemaConstants.XSD_ATTR_MAX_OCCURS.getName();
  }
  
  @Override
  protected boolean isSameKind(Facet otherFacet) {
    // Only another maxOccurs facet counts as the same kind.
    return otherFacet.isFacetMaxOccurs();
  }
}
