/*
 * Turns an XML filter document into a spec tree of predicates, formulas and conditional
 * expressions. The string overload parses the text into a root element. The element overload then
 * dispatches on the element name: condition, formula, ifTrue and ifFalse each go to their own
 * builder, and any other name is read as a logical operator or, failing that, as an atomic
 * predicate operator. The condition, instruction and logical builders call back into the element
 * overload for their children, so nesting is handled by recursion, and structural errors are
 * reported as FilterException.
 */
package com.daldador.adaptation.xpath;

import com.daldador.adaptation.xpath.filters.FilterException;
import com.daldador.base.misc.EncodingUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.core.xml.stax.XmlFactory;
import com.daldador.org.jdom2.Element;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;

import java.io.InputStream;
import java.util.List;

/**
 * The class to read a filters from XML object.
 */
@Deprecated
final class XPsXMLDeserializerFromOldVersion {

   // XML tokens

   public static final String FILTER_TOKEN = "adaptationFilter";

   public static final String TYPE_TOKEN = "type";

   public static final String VALUE_TOKEN = "value";

   public static final String FORMULA_TOKEN = "formula";

   public static final String CONDITION_TOKEN = "condition";

   public static final String IFTRUE_TOKEN = "ifTrue";

   public static final String IFFALSE_TOKEN = "ifFalse";

   /**
    * Attribute and child names read on atomic predicate elements; the element name itself is the
    * operator token.
    */
   private static final String PARAMETERS_TOKEN = "parameters";

   private static final String SCHEMA_TYPE_TOKEN = "schematype";

   private static final String FIELD_TOKEN = "field";

   /**
    * Gets a filter from a String representation.
    * 
    * @param anXmlExpression  the String representation
    * @return a filter
    */
   public XPsSpec deserialize(String anXmlExpression) {
      return this.deserialize(getElement(anXmlExpression));
   }

   /**
    * Gets a spec from a XML object
    * 
    * @param anElement
    *           the XML object
    * 
    * @return the spec generated
    */
   private XPsSpec deserialize(Element anElement) {
      XPsSpec result = null;

      String xmlToken = anElement.getName();

      // Only this outermost wrapper is unwrapped: its first child becomes the spec element and any
      // further children are not read.
      if (FILTER_TOKEN.equals(xmlToken)) {
         // The root filter element wraps the actual spec element
         anElement = anElement.getChildren().get(0);
         xmlToken = anElement.getName();
      }

      // Conditional tokens are matched before the type attribute is read, so a type attribute on
      // these elements has no effect.
      if(CONDITION_TOKEN.equals(xmlToken)){
          return deserializeConditionalExpression(anElement);
      }else if (FORMULA_TOKEN.equals(xmlToken)){
          return deserializeFormulaSpec(anElement);
      }else if (IFTRUE_TOKEN.equals(xmlToken)){
          return deserializeInstructionSpec(anElement, true);
      }else if (IFFALSE_TOKEN.equals(xmlToken)){
          return deserializeInstructionSpec(anElement, false);
      }else{

          // A type attribute, when present, replaces the element name as the token looked up among
          // the logical operators; a null lookup result means the element is an atomic predicate.
          String type = anElement.getAttributeValue(TYPE_TOKEN);
          if (type == null) {
             type = xmlToken;
          }
          XPoLogical logicalOperator = XPoLogical.buildFromXMLTokenOrNull(type);
          if (logicalOperator == null) {
             result = getAtomicPredicateSpecFromXmlElement(anElement);
          } else {
             result = getLogicalPredicateSpecFromXmlElement(anElement, logicalOperator);
          }

      }
      
      return result;
   }

   /**
    * Gets the XML Element from the filter String representation
    * 
    * @param aStringRepresentation
    *           the String representation
    * 
    * @return the XML Element which describes a adaptation filter
    *
    * @throws FilterException if it can't be parsed
    */
   private static Element getElement(String aStringRepresentation) throws FilterException {
      Element element;
      // The stream is closed by try-with-resources; any exception from conversion or XML parsing,
      // checked or not, is rethrown as a FilterException that keeps only its message.
      try (InputStream inputStream = EncodingUtils.stringToByteArrayInputStream(aStringRepresentation)) {
         element = XmlFactory.newDocument(inputStream).getRootElement();
      } catch (Exception anEx) {
         throw new FilterException("Error occurs when deserializing a filter: " + anEx.getMessage());
      }
      return element;
   }

   /**
    * Gets a predicate from XML object
    * 
    * @param aPredicateElement
    *           the adaptation filter XML element
    * 
    * @return the predicate
    */
   private static XPsPredicateSpec getAtomicPredicateSpecFromXmlElement(Element aPredicateElement) {

      // Extract parts of the XML String representation
      String xmlToken = aPredicateElement.getName();
      String schematype = aPredicateElement.getAttributeValue(SCHEMA_TYPE_TOKEN);
      String parameters = aPredicateElement.getAttributeValue(PARAMETERS_TOKEN);
      Element fieldElement = aPredicateElement.getChild(FIELD_TOKEN);
      Element valueElement = aPredicateElement.getChild(VALUE_TOKEN);      
      Element formulaElement = aPredicateElement.getChild(FORMULA_TOKEN);
      
      // The field child is mandatory, because its text is parsed as the path of the criterion just
      // below.
      if (fieldElement == null) {
         throw new FilterException(
               "Error occurs when deserializing a filter: The XML document does not contain a filter");
      }

      // translate parts to Java objects
      Path criterionPath = Path.parse(fieldElement.getValue());
      SchemaTypeName schemaTypeName;
      // Without a schematype attribute the criterion is typed as xs:string, and that type also
      // takes part in the operator lookup below.
      if (schematype == null) {
         schemaTypeName = SchemaTypeName.XS_STRING;
      } else {
         schemaTypeName = XsFormats.SINGLETON.getSchemaTypeName(schematype);
      }
      // The parameters attribute may be null here; the negated code-only flag is passed both to
      // the left part and to the literal right part built at the end.
      XPathEnhancedParameters enhancedParameters = new XPathEnhancedParameters(parameters);
      XPsPathSpec leftPart = XPsPredicateSpecBuilder.buildLeftPart(criterionPath, schemaTypeName,
            !enhancedParameters.isCodeOnly());

      // check parameters value consistency
      // Note on null value : valueElement.getValue() is "" when
      // value is an empty node
      if (!xmlToken.equals(XPoAtomic.IS_NULL.xmlToken) && valueElement == null && formulaElement  == null) {
         
         throw new FilterException("Error occurs when deserializing a filter: "
               + "The predicate does not contain neither a value nor a formula.");
      }

      XPoAtomic operator = XPoAtomic.buildFromXMLToken(schemaTypeName, xmlToken);

      // Operators without a right part return at once, so a value, formula or string parameters on
      // the element are not read.
      if (operator.isNoRightPartOperator()) {
         return new XPsAtomicPredicateSpec(leftPart,operator,null,null);
      } else if (operator.isString()) {
         final XPoAtomic operatorBeforeCaseHandling = operator;
         // check if the parameter is set
         if (enhancedParameters.isParameterSet("caseSensitive")) {
            // When caseSensitive is set, its boolean value selects the backward-compatible case
            // variant of the string operator.
            operator = ((XPoString) operator).getBackwardCompatibilityXPoString(enhancedParameters
                  .getBooleanParameterValue("caseSensitive"));
         }
         // wholeWord applies when the operator before the caseSensitive step is exactly
         // STRING_CONTAINS; the case variant chosen by that step decides the whole-word operator.
         if (enhancedParameters.isParameterSet("wholeWord")
               && operatorBeforeCaseHandling == XPoAtomic.STRING_CONTAINS) {
            // If caseSensitive was not set, this reads the case sensitivity that STRING_CONTAINS
            // itself reports.
            if (operator.isCaseSensitive()) {
               operator = XPoAtomic.STRING_CONTAINS_WHOLE_WORD;
            } else {
               operator = XPoAtomic.STRING_CONTAINS_WHOLE_WORD_CASE_INSENSITIVE;
            }
         }
      }

      // A formula child takes precedence over a value child when both are present.
      if(formulaElement != null){
    	  return XPsPredicateSpecBuilder.buildAtomicPredicateSpecForFormulaRightPart(leftPart, operator, formulaElement.getValue());
      }

      // Given the earlier check, the literal stays null only for an IS_NULL element with no value
      // child; an empty value node gives an empty string instead.
      String literalExpression = null;
      if (valueElement != null) {
    	  literalExpression = valueElement.getValue();
      }
      
      final XPsPredicateSpec atomicPredicateSpecForLiteralRightPart =  XPsPredicateSpecBuilder.buildAtomicPredicateSpecForLiteralRightPart(leftPart, operator, literalExpression,!enhancedParameters.isCodeOnly());
     return atomicPredicateSpecForLiteralRightPart;
   }
   
   private static boolean isFormula(Element aChildElement){
       return aChildElement.getName().equals(FORMULA_TOKEN);
   }
   
   private static boolean isConditionalExpression(Element aChildElement){
       return aChildElement.getName().equals(CONDITION_TOKEN);
   }
   
   /**
    * The formula is the element's whole text content; empty text is rejected rather than producing
    * an empty formula spec.
    */
   private static XPsFormulaSpec deserializeFormulaSpec(Element anElement){
        final String rawFormula = anElement.getValue();
        if (StringUtils.isEmpty(rawFormula)) {
            throw new FilterException("Error occurs when deserializing a filter: formula element has not predicate.");
        }
        return new XPsFormulaSpec(rawFormula);
   }
   
    /**
     * Builds an ifTrue/ifFalse instruction whose single child is either a formula or a conditional expression.
     */
   private XPsInstructionSpec deserializeInstructionSpec(Element anElement, boolean isMatch){
       XPsInstructionSpec instructionSpec = XPsConditionalSpecBuilder.buildInstructionSpec(isMatch);
       List<Element> children = anElement.getChildren();
       if (children.isEmpty())  {
           throw new FilterException("Error occurs when deserializing a filter: a conditional instruction must contain a formula or a condition.");
       }
       if (children.size() > 1)  {
            throw new FilterException("Error occurs when deserializing a filter: a conditional instruction must contain only one formula or a condition.");
       }        
       Element childElement = children.get(0);
       // A child named neither formula nor condition leaves this null and is rejected just below.
       XPsSpec child = null;
       if(isFormula(childElement)) {
           child = deserializeFormulaSpec(childElement);
       }
       if(isConditionalExpression(childElement)) {
           child = deserializeConditionalExpression(childElement);
       }
       if(child == null) {
           throw new FilterException("Error occurs when deserializing a filter: a conditional instruction must contain a formula or a condition.");
       }
       instructionSpec.addChild(child);
       return instructionSpec;
   }
   
   private XPsPredicateSpec deserializeConditionPredicateSpec(Element anElement){
        // The first child of a condition must deserialize to a predicate spec for this cast to
        // succeed.
        return (XPsPredicateSpec)this.deserialize(anElement);
   }    
   
   private XPsConditionalExpressionSpec deserializeConditionalExpression(Element anElement){
       XPsConditionalExpressionSpec conditionalExpressionSpec = XPsConditionalSpecBuilder.buildConditionalExpressionSpec();
       // Exactly three children are required, in the order predicate, ifTrue, ifFalse; any other
       // count or order falls through to the exception at the end.
       if(!anElement.getChildren().isEmpty() && (anElement.getChildren().size() == 3)){
           List<Element> elements =  anElement.getChildren();
           Element ep =  elements.get(0);
           Element ei1 =  elements.get(1);
           Element ei2 =  elements.get(2);
           if((anElement.getName().equals(CONDITION_TOKEN)) && (ei1.getName().equals(IFTRUE_TOKEN)) && (ei2.getName().equals(IFFALSE_TOKEN))){
               // Children are deserialized in document order, so an error in the predicate is
               // reported before any error in either instruction.
               XPsPredicateSpec predicateSPec = deserializeConditionPredicateSpec(ep);
               XPsConditionalSpec ifTrueSPec = deserializeInstructionSpec(ei1, true);
               XPsConditionalSpec ifFalseSPec = deserializeInstructionSpec(ei2, false);
               if(predicateSPec == null){
                  throw new FilterException("Error occurs when deserializing a filter: a condition  must contain a filter.");                   
               }else if(ifTrueSPec == null){
                   throw new FilterException("Error occurs when deserializing a filter: a condition  must contain an '"+IFTRUE_TOKEN+"' instruction.");                   
               }else if(ifFalseSPec == null){
                   throw new FilterException("Error occurs when deserializing a filter: a condition  must contain an '"+IFFALSE_TOKEN+"' instruction.");                   
               }else{
                   // Clearing first leaves the spec with exactly these three children in this
                   // order, which is the layout the compiled conditional expression reads by
                   // index.
                   conditionalExpressionSpec.getChildren().clear();
                   conditionalExpressionSpec.addChild(predicateSPec);
                   conditionalExpressionSpec.addChild(ifTrueSPec);
                   conditionalExpressionSpec.addChild(ifFalseSPec);
                   return conditionalExpressionSpec;
               }
           }
       }
       throw new FilterException("Error occurs when deserializing a filter: a condition must contain a filter and conditional instructions.");
   }


   /**
    * Gets a logical predicate from XML object.
    * 
    * @param aPredicateElement
    *           the adaptation aPredicateElement XML element
    * @param aLogicalOperator
    *           the logical operator
    * 
    * @return the predicate
    */
   public XPsPredicateSpec getLogicalPredicateSpecFromXmlElement(Element aPredicateElement,
         XPoLogical aLogicalOperator) {
      XPsPredicateSpec  spec;
      
      // AND maps to L_AND, and any other logical operator except NOT maps to L_OR.
      if (aLogicalOperator != XPoLogical.NOT) {
         if (aLogicalOperator ==     XPoLogical.AND){
            spec = new XPsLogicalPredicateSpec(XPsLogicalPredicateSpec.L_AND);
         }else{
             spec = new XPsLogicalPredicateSpec(
                   XPsLogicalPredicateSpec.L_OR);         
         }

      } else {
         // Not operator spec is the union of one or two nodes (NOT AND/OR is in the same node)
         
         
         // get the child predicate, the XML String only contains an unique child in the structure
         final Element childElement = aPredicateElement.getChildren().get(0);
         String type = childElement.getName();

         // If the first child is not a logical operator, the NOT element's own children become the
         // operands of a NOTAND; for example a NOT element wrapping one atomic predicate gives
         // NOTAND over that single predicate.
         XPoLogical logicalOperator = XPoLogical.buildFromXMLTokenOrNull(type);
         if (logicalOperator == null) {
            spec = new XPsLogicalPredicateSpec(XPsLogicalPredicateSpec.NOTAND);
         } else {
            // The wrapped logical element is consumed here: its children, not the element itself,
            // become the operands, so NOT over AND gives NOTAND and NOT over any other logical
            // operator gives NOTOR.
            aPredicateElement = childElement;
            if (logicalOperator == XPoLogical.AND) {
               spec = new XPsLogicalPredicateSpec(XPsLogicalPredicateSpec.NOTAND);
            } else {
               spec = new XPsLogicalPredicateSpec(XPsLogicalPredicateSpec.NOTOR);
            }
         }
      }
      
      // Each child is deserialized recursively, so operands can be atomic predicates, nested
      // logical predicates or any other element the element overload accepts.
      aPredicateElement.getChildren().forEach(element->{
          if(element == null){
            throw new FilterException(
                  "Error occurs when deserializing a filter: The XML document does not contain a filter");              
          }
          spec.addChild(deserialize(element));
      });
      return spec;

   }


}
