package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageWithDefault;

import java.util.Locale;

/**
 * <p>
 * This class handles a facet fixing the minimum number of occurrences for
 * a node to 1.<br/>
 * It is displayed as follows :
 * <pre>
 * &lt;movie minOccurs ='1&gt; 
 * &lt;rating minOccurs ='1&gt; </pre>
 * </p>
 * Its default validation message is the mandatory error message of the
 * associated type.
 */
public final class FacetOnMandatoryField extends Facet {
	
	// ----------- constructors --------------
    /**
     * This constructor generates a minOccurs facet (to manage
     * fields whose values are mandatory). 
     * 
     * @param aMessage The message used in case of validation error
     */
    public FacetOnMandatoryField(UserMessageWithDefault aMessage) {
    	super();
	    // An explicit message set here replaces the type's mandatory error message as the default.
	    this.facetValidation.setValidationMessage(aMessage);
    }
	
	// ----------- public methods --------------
    @Override
    public void accept(FacetVisitor visitor) {
      visitor.visitFacetOnMandatoryField(this);
    }
	
	@Override
	protected UserMessage getDefaultValidationMessage() {
		// There is no default message until a type is associated with the facet.
		if (this.associatedType == null) {
			return null;
		}
		// The mandatory error message of the type is used, not an occurrence-count message.
		return this.associatedType.getMandatoryErrorMessage();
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

    @Override
	protected void toStringDetail(OToString anOToString) {
    }
	
	@Override
	public String toDisplayString(Locale aLocale) {
		// The value shown is always 1, whatever the associated type declares.
		return this.getDomName() + "=1"; //$NON-NLS-1$
	}
	
    /**
     * Returns true.
     * 
     * @return true.
     */
    @Override
  public boolean isFacetOnMandatoryField() {

      return true;
    }

	// ----------- protected methods --------------
    @Override
  protected String getDomName() {
        // It shares the minOccurs attribute name with FacetMinOccurs. isSameKind is what still
        // keeps the two apart.
        return SchemaConstants.XSD_ATTR_MIN_OCCURS.getName();
    }
    
    @Override
    protected boolean isSameKind(Facet otherFacet) {
      // Only another mandatory-field facet matches, never a FacetMinOccurs.
      return otherFacet.isFacetOnMandatoryField();
    }
  
}
