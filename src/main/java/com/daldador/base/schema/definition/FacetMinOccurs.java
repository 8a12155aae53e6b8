package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageWithDefault;
import com.valbenia.i18n.CompilationMessages;

import java.util.Locale;

/**
 * This class handles the facet fixing the minimum number of occurrences.
 */
public final class FacetMinOccurs extends Facet {

  // ----------- constructors --------------
  /**
   * This constructor generates a minOccurs facet.
   * 
   * @param aValidationMessage The message used in case of validation error
   */
  public FacetMinOccurs(UserMessageWithDefault aValidationMessage) {
    super();

    // An explicit message set here takes the place of the default built in
    // getDefaultValidationMessage.
    this.facetValidation.setValidationMessage(aValidationMessage);
  }

  // ----------- public methods --------------
  @Override
  public void accept(FacetVisitor visitor) {
    visitor.visitFacetMinOccurs(this);
  }
  
  @Override
  protected UserMessage getDefaultValidationMessage() {

    // There is no default message until a type is associated with the facet.
    if (this.associatedType == null) {
      return null;
    } 

    // The error severity is fixed here, and the second argument is always null.
    return  CompilationMessages.get_Type_Value_MinOccurs_LessThan(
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

  /**
   * Returns true.
   * 
   * @return true.
   */
  @Override
  public boolean isFacetMinOccurs() {

    return true;
  }

  @Override
  public String toDisplayString(Locale aLocale) {

    // The minimum shown is read from the associated type. Without one, only the attribute name is
    // returned.
    if (this.associatedType != null) {
      return getDomName() + "=" + this.associatedType.getMinOccurs(); //$NON-NLS-1$
    } 
    return getDomName();
  }

  // ----------- protected methods --------------
  @Override
  protected String getDomName() {
    return SchemaConstants.XSD_ATTR_MIN_OCCURS.getName();
  }
  
  @Override
  protected boolean isSameKind(Facet otherFacet) {
    // Only another minOccurs facet counts as the same kind. This holds even though
    // FacetOnMandatoryField uses the same attribute name.
    return otherFacet.isFacetMinOccurs();
  }
}
