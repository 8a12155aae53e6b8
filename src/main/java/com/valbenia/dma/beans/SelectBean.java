/*
 * Configures a select OSD: an xpath, an optional container adaptation URI, an optional predicate
 * constraint, and minimum and maximum occurrence bounds that may each carry an error message.
 * createFromFunction fills a new bean from an existing SncCfSelectFunction through two private
 * extractors. Each extractor takes an error message straight from the function when it is a
 * UserMessageLocalized. Otherwise it builds one from a JavaBeanSpecification using the source
 * schema's compiler. Accessors normalize values: a negative minimum becomes 0, a blank maximum
 * becomes "unbounded", and a blank constraint is reported as null.
 */
package com.valbenia.dma.beans;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.text.UserMessageLocalized;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.association.SncCfSelectFunction;
import com.valbenia.dma.persistence.DmpModel;

/**
 * The Java bean to configure the value of a select OSD.
 *
 */
@EBXReflection
public final class SelectBean
{
  /*
   * Select value (xpath)
   */

  private FacetBean          constraint ;           // Predicate definition
  /**
   * equalsToSelect dereferences this field without a check, so it must be non-null before beans
   * are compared.
   */
  private String             xpath ;                // Pattern (Xpath)
  private String             containerAdaptation ;  // Container adaptation URI
  /**
   * These defaults stay in place when the source function does not ask for min or max validation.
   */
  private int                minOccurs=0 ;
  private String             maxOccurs="unbounded" ;

  private ValidationMessageBean minOccursErrorMessage; 
  private ValidationMessageBean maxOccursErrorMessage; 
  
  /**
   * A constraint whose value is null or whitespace only is reported as absent. The stored object
   * itself is left unchanged.
   */
  public FacetBean getConstraint() 
   { 
    if(constraint == null)
      return null ;
    String constraintValue = constraint.getValue() ;
    if(constraintValue == null || constraintValue.trim().length() == 0)
      return null ;
    return constraint ; 
   }
  public String getMaxOccurs() { return maxOccurs; }
  /**
   * Negative values are reported as 0.
   */
  public int getMinOccurs() 
   {
    if(minOccurs < 0)
      return 0 ;
    return minOccurs ; 
   }
  public String getXpath() { return xpath; }

  /**
   * Simple setters for technical usage
   */
  public void setConstraint(FacetBean constraint)
   { this.constraint = constraint; }

  /**
   * Null, empty and whitespace-only input all become "unbounded". Other values are stored
   * untrimmed, so " 5" is kept as " 5".
   */
  public void setMaxOccurs(String maxOccurs) 
   { 
    if(maxOccurs == null || maxOccurs.trim().equals(""))
      this.maxOccurs = "unbounded" ;
    else
      this.maxOccurs = maxOccurs ; 
   }
  public void setMinOccurs(int minOccurs)
   { 
    if(minOccurs < 0)
      this.minOccurs = 0 ;
    else
      this.minOccurs = minOccurs; 
   }

  public void setXpath(String xpath) 
   { this.xpath = xpath; }
  
  public String getContainerAdaptation() 
   { 
    return containerAdaptation; 
   }
  public void setContainerAdaptation(String containerAdaptation) 
   { this.containerAdaptation = containerAdaptation; }

  public ValidationMessageBean getMinOccursErrorMessage()
   { return minOccursErrorMessage; }
  public void setMinOccursErrorMessage(ValidationMessageBean minOccursErrorMessage)
   { this.minOccursErrorMessage = minOccursErrorMessage; }

  public ValidationMessageBean getMaxOccursErrorMessage()
   { return maxOccursErrorMessage; }
  public void setMaxOccursErrorMessage(ValidationMessageBean maxOccursErrorMessage)
   { this.maxOccursErrorMessage = maxOccursErrorMessage; }

  
  /**
   * Helper method to create the appropriate bean from an existing OSD object.
   * @param select - the instance of {@link SncCfSelectFunction} to represent.
   * @return the converted selector. 
   */
  public static SelectBean createFromFunction(SncCfSelectFunction select, DmpModel model, Schema sourceSchema)
   {
     // The xpath is always copied. Constraint and cardinality are extracted only when the function
     // defines or validates them.
     final SelectBean bean = new SelectBean() ;
     
     bean.setXpath(select.getXpath()) ;
     if(select.getContainerReference() != null)
        bean.setContainerAdaptation(select.getContainerReference().getStringName());
     
     if(select.getConstraintPredicateExpression() != null)
       bean.extractOsdSelectConstraint(select, model, sourceSchema) ;
     
     // Each bound is extracted only when the function validates it. Otherwise the default stays: 0
     // for the minimum, "unbounded" for the maximum.
     if(select.shallValidateMaxOccurs())
       bean.extractOsdSelectCardinality(select, model, false, sourceSchema) ;
     
     if(select.shallValidateMinOccurs())
       bean.extractOsdSelectCardinality(select, model, true, sourceSchema) ;
     
     return bean ;
   }
  
  private void extractOsdSelectConstraint(SncCfSelectFunction select, DmpModel model, Schema sourceSchema)
   {
     //Extract existing constraint (expression)
     final FacetBean selectConstraint = new FacetBean() ;
     selectConstraint.setValue(select.getConstraintPredicateExpression()); 
  
     //Extract and store specific error message
     UserMessageLocalized constraintPredicateErrorMessage = select.getConstraintPredicateErrorMessage();
     // Message lookup order: first the function's direct message, then a bean instantiated from
     // the message specification. The instantiated bean is cast to UserMessageLocalized.
     if(constraintPredicateErrorMessage == null)
     { //Retrieve user message from JavaBeanSpecification
       final JavaBeanSpecification messageSpec=select.getConstraintPredicateValidationMessageSpec();
       if(messageSpec!=null)
         constraintPredicateErrorMessage=(UserMessageLocalized)messageSpec.createBeanAndInitializeIt(sourceSchema.getSchemaCompiler()); 

       // Even when no message is found, the constraint expression is still stored, just without an
       // error message.
       if(constraintPredicateErrorMessage==null)
       { // No error messages found : simply EXIT
         setConstraint(selectConstraint) ;
         return ;
       }
     }
     final ValidationMessageBean messageBean = ValidationMessageBean.createFromUserMessage(constraintPredicateErrorMessage);
     selectConstraint.setErrorMessage(messageBean);
     setConstraint(selectConstraint) ;
   }
  
  private void extractOsdSelectCardinality(SncCfSelectFunction selectFunction, 
                                           DmpModel model, 
                                           boolean isMinOccurs, 
                                           Schema sourceSchema)
   {
     UserMessageLocalized cardinalityValidationMessages = null ;
     JavaBeanSpecification messageSpec;
     
     if(isMinOccurs)
      {
       // The value goes through the setter, so a negative minimum from the function is stored as
       // 0.
       setMinOccurs(selectFunction.getMinOccurs()) ;
       
       // A direct message is used only if it is a UserMessageLocalized. Any other type falls
       // through to the specification lookup below.
       if(selectFunction.getMinOccursValidationMessage()!=null && selectFunction.getMinOccursValidationMessage() instanceof UserMessageLocalized)
         cardinalityValidationMessages = (UserMessageLocalized)selectFunction.getMinOccursValidationMessage();
       messageSpec=selectFunction.getMinOccursErrorMessageSpec();
      }
     else
      {
       // A negative maximum means no upper limit. For example, -1 becomes "unbounded" and 3
       // becomes "3".
       if(selectFunction.getMaxOccurs() < 0)
        setMaxOccurs("unbounded") ;
       else
        setMaxOccurs(String.valueOf(selectFunction.getMaxOccurs())) ;

       if(selectFunction.getMaxOccursValidationMessage()!=null && selectFunction.getMaxOccursValidationMessage() instanceof UserMessageLocalized)
         cardinalityValidationMessages = (UserMessageLocalized)selectFunction.getMaxOccursValidationMessage();
       messageSpec=selectFunction.getMaxOccursErrorMessageSpec();
      }
     
     // When neither a direct message nor a specification yields one, the bound stays set but gets
     // no error message.
     if(cardinalityValidationMessages == null)
      {
       if(messageSpec!=null)
        cardinalityValidationMessages = (UserMessageLocalized) messageSpec.createBeanAndInitializeIt(sourceSchema.getSchemaCompiler());
        
       if(cardinalityValidationMessages == null)
        {
        return ;
       }
      }
     
     // isMinOccurs decides whether the converted message goes to the min or the max error message
     // field.
     final ValidationMessageBean customLabel  = ValidationMessageBean.createFromUserMessage(cardinalityValidationMessages) ;
     if(isMinOccurs)
      { setMinOccursErrorMessage(customLabel) ; }
     else
      { setMaxOccursErrorMessage(customLabel) ; }
   }

  /**
   * The xpath and minOccurs are always compared. The other fields are compared only when they are
   * non-null on this bean, so a null field here matches any value on the other bean.
   */
  public boolean equalsToSelect(SelectBean otherSelector)
   {
    if(otherSelector == null)
      return false ;
    if(! xpath.equals(otherSelector.getXpath()))
      return false ;
    
    if(containerAdaptation != null && !containerAdaptation.equals(otherSelector.containerAdaptation ))
      return false ;

    if(constraint != null && !constraint.equalsToProperty(otherSelector.constraint))
      return false ;
    if(maxOccurs != null && !maxOccurs.equals(otherSelector.maxOccurs))
      return false ;
    if(maxOccursErrorMessage != null && ! maxOccursErrorMessage.equalsToMessage(otherSelector.maxOccursErrorMessage))
      return false ;
    if(minOccurs != otherSelector.minOccurs)
      return false ;
    if(minOccursErrorMessage != null && !minOccursErrorMessage.equalsToMessage(otherSelector.minOccursErrorMessage))
      return false ;

    return true ;
   }
}
