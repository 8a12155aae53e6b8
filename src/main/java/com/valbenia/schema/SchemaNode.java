package com.valbenia.schema;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.InvalidPrimaryKeyException;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.text.ConversionException;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.businessObjects.BusinessObjectModel;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.schema.info.SchemaFacet;
import com.valbenia.schema.info.SchemaFacetBoundaryMaxExclusive;
import com.valbenia.schema.info.SchemaFacetBoundaryMaxInclusive;
import com.valbenia.schema.info.SchemaFacetBoundaryMinExclusive;
import com.valbenia.schema.info.SchemaFacetBoundaryMinInclusive;
import com.valbenia.schema.info.SchemaFacetEnumeration;
import com.valbenia.schema.info.SchemaFacetExcludeSegment;
import com.valbenia.schema.info.SchemaFacetExcludeValue;
import com.valbenia.schema.info.SchemaFacetFractionDigits;
import com.valbenia.schema.info.SchemaFacetLength;
import com.valbenia.schema.info.SchemaFacetMaxLength;
import com.valbenia.schema.info.SchemaFacetMinLength;
import com.valbenia.schema.info.SchemaFacetOResource;
import com.valbenia.schema.info.SchemaFacetOnMandatoryField;
import com.valbenia.schema.info.SchemaFacetPattern;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.schema.info.SchemaFacetTotalDigits;
import com.valbenia.schema.info.SchemaInheritanceProperties;
import com.valbenia.schema.info.SchemaLinkedField;
import com.valbenia.schema.info.SchemaNodeDefaultView;
import com.valbenia.schema.info.SchemaNodeInformation;
import com.valbenia.schema.info.SelectionLink;
import com.valbenia.schema.info.UniquenessConstraint;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationship;
import com.valbenia.schema.relationships.SchemaNodeRelationships;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.Session;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
This object gives information about a "node" within the schema hierarchy,
as declared in the XML Schema document.
*/
@EBXPublicAPI
public interface SchemaNode
{
  /**
  Returns the minimum number of occurrences for this <code>SchemaNode</code>.
  */
  public int getMinOccurs();


  /**
  Returns the maximum number of occurrences for this <code>SchemaNode</code>.
  */
  public int getMaxOccurs();


/**
Let you know if the mandatory constraint checks are performed on null input for this <code>SchemaNode</code>.
*/
public boolean isCheckNullInput();


  /**
  Returns the <code>Path</code> of this <code>SchemaNode</code> within an adaptation.
  */
  public Path getPathInAdaptation();




/** Returns the <code>Path</code> in the schema corresponding to
this <code>SchemaNode</code>.
*/
  public Path getPathInSchema();





/**
Let you know if the <code>SchemaNode</code> describes a complex node.
*/
  public boolean isComplex();



/**
Compares two values according to their type for this <code>SchemaNode</code>.
*/
  public boolean isValueEqual(Object aValue1,Object aValue2);


/**
Compares two values according to their type for this <code>SchemaNode</code>.
*/
  public boolean isValueLessOrEqualTo(Object aValue1,Object aValue2);


/**
Compares two values according to their type for this <code>SchemaNode</code>.
*/
  public boolean isValueStrictlyLessThan(Object aValue1,Object aValue2);


/**
Let you know if the <code>SchemaNode</code> is terminal.
*/
  public boolean isTerminalValue();


/**
Let you know if the <code>SchemaNode</code> is a descendant of a terminal node.
*/
  public boolean isTerminalValueDescendant();


/**
Let you know if the <code>SchemaNode</code> describes a terminal field whose value is computed.
*/
  public boolean isTerminalValueComputed();


  /**
  Let you know if the <code>SchemaNode</code> is an auto-increment field.
  */
  public boolean isAutoIncrement();

  /**
  Let you know if the <code>SchemaNode</code> is a selection node.
  */
  public boolean isSelectNode();


  /**
  Returns the corresponding selection link.
  */
  public SelectionLink getSelectionLink();


  /**
  Let you know if the <code>SchemaNode</code> is an association node.
  */
  public boolean isAssociationNode();

  /**
  Returns the corresponding association link.
  */
  public AssociationLink getAssociationLink();


  /**
  Let you know if the <code>SchemaNode</code> is a linked field.
  */
  public boolean isLinkedNode();


  /**
  Returns the linked field definition of this <code>SchemaNode</code>.
  */
  public SchemaLinkedField getSchemaLinkedField();



  /**
  Returns the explicit relationship declaration for this <code>SchemaNode</code>.
  */
  public SchemaNodeExplicitRelationship getRelationship();



  /**
  Returns the relationships of this <code>SchemaNode</code>, in the context of a particular adaptation.

  @param anAdaptation
    The adaptation giving the context
  @param aSession
    The user session
  */
  public SchemaNodeRelationships getRelationships(Adaptation anAdaptation,Session aSession);



  /**
  Returns the relationships of this <code>SchemaNode</code>, in the context of a particular adaptation.

@param anAdaptation
  The adaptation giving the context
@param aSession
  The user session
@param aCheckUserPermissions
  Whether the permissions of the user are taken into account
*/
public SchemaNodeRelationships getRelationships(Adaptation anAdaptation,Session aSession, boolean aCheckUserPermissions);



  /**
  Returns the relationships of this <code>SchemaNode</code>, without adaptation context.
  */
  public SchemaNodeRelationships getRelationships();




  /**
  Returns the business object model of this <code>SchemaNode</code>,
  in the context of a particular adaptation.
  */
  public BusinessObjectModel getBusinessObjectModel(Adaptation anAdaptation,Session aSession);



  /**
  Returns the business object model of this <code>SchemaNode</code>,
  without adaptation context.
  */
  public BusinessObjectModel getBusinessObjectModel();




  /**
  Returns the table node associated to this <code>SchemaNode</code>.
  */
  public SchemaNode getTableNode();


  /**
  Let you know if this <code>SchemaNode</code> is a table node.
  */
  public boolean isTableNode();


  /** Returns the nodes of the primary key
of the table associated to this node.
  */
  public SchemaNode[] getTablePrimaryKeyNodes();


  /**
  Returns an array containing the value(s) constituting the primary
key given as a string.
  */
  public Object[] getTablePrimaryKeyValues(String aPrimaryKeyString)
    throws InvalidPrimaryKeyException, IllegalArgumentException;


  /**
  Returns an array containing the value(s) constituting the given primary
key.
  */
  public Object[] getTablePrimaryKeyValues(PrimaryKey aPrimaryKey)
    throws InvalidPrimaryKeyException, IllegalArgumentException;




  /**
  Returns the entity name of the table associated to this <code>SchemaNode</code>.
  */
  public String getTableEntityName();


  /**
  Returns the root node of a table occurrence.
  */
  public SchemaNode getTableOccurrenceRootNode();



  /**
  Let you know if this <code>SchemaNode</code> is a table occurrence node.
  */
  public boolean isTableOccurrenceNode();




  /**
  Let you know if history is disabled for this <code>SchemaNode</code>.
  */
  public boolean isHistoryDisabled();



  /**
  Returns the access mode defined for this <code>SchemaNode</code>.
*/
  public AccessPermission getAccessMode();



/**
Returns the category of a data field.
*/
  public String getCategory();




/**
Returns a new occurrence for this <code>SchemaNode</code>.
@see #getDefaultValue()
*/
  public Object createNewOccurrence();


/**
Returns the default value of this <code>SchemaNode</code>.
@see #createNewOccurrence()
*/
  public Object getDefaultValue();


/**
Returns the label of the schema element in a given language.
*/
  public String getLabel(Locale aLocale);


/**
Returns the description of the schema element in a given language.
*/
  public String getDescription(Locale aLocale);


/**
Returns the label of the schema element for the user session.
*/
public String getLabel(Session aSession);


/**
Returns the description of the schema element for the user session.
*/
public String getDescription(Session aSession);


/**
Returns the user message used for the mandatory constraint.
*/
public UserMessage getMandatoryUserMessage();


  /**
  Returns the <code>SchemaNode</code> parent of this <code>SchemaNode</code>.
  */
  public SchemaNode getParent();


  /**
  Returns the <code>SchemaNode</code> at a path relative to this <code>SchemaNode</code>.
  */
  public SchemaNode getNode(Path aPath);


/**
Returns the <code>SchemaNode</code> at a path relative to this <code>SchemaNode</code>.

@throws PathAccessException if the path cannot be accessed
 */
  public SchemaNode getNode(Path aPath,boolean aMayNotExistsInBackdoor,boolean aCheckUserPermissions) throws PathAccessException;


  /**
  Returns the direct children of this <code>SchemaNode</code>.
  */
  public SchemaNode[] getNodeChildren();


  /**
  Returns the direct children of this <code>SchemaNode</code>.
  */
  public SchemaNode[] getNodeChildren(boolean anIncludeVirtualFields);


/**
Returns true if an ancestor of this <code>SchemaNode</code> is multi-occurrenced.
*/
  public boolean isAncestorMultiOccurrenced();


  /**
  Returns true if this <code>SchemaNode</code> or one of its ancestors is multi-occurrenced.
  */
  public boolean isAncestorOrSelfMultiOccurrenced();


/**
Returns the location of the schema that defines this node.
*/
public SchemaLocation getSchemaLocation();


/**
Returns the default locale of the schema.
@deprecated
*/
@Deprecated
public Locale getSchemaDefaultLocale();


/**
Returns the locales of the schema.

@deprecated
*/
@Deprecated
public List<Locale> getSchemaLocales();


 /**
  Returns the name of the datatype of this node.
  */
public SchemaTypeName getXsTypeName();


/**
Returns the formatted string representation of an occurrence,
according to the datatype for this <code>SchemaNode</code>.
*/
  public String displayOccurrence(
    Object anOccurrence,
    boolean anIsDisplayContent,
    ValueContext aValueContext,
    Locale aLocale);


/**
Converts the value to its XML Schema lexical form, according to the
datatype for this <code>SchemaNode</code>.
*/
  public String formatToXsString(Object anOccurrence);


/**
Converts a value expressed in its XML Schema lexical form into a Java object
according to the datatype for this SchemaNode.
*/
  public Object parseXsString(String aXsString) throws ConversionException;


/**
Gets the Java class of an occurrence of this <code>SchemaNode</code>.
*/
  public Class<?> getOccurrencesJavaClass();


/**
Returns the Java bean class corresponding to this node.
*/
  public Class<?> getJavaBeanClass();


/**
Reads the value of this node from the given object.
*/
  public Object executeRead(Object anInstanceOccurrence);


/**
Writes the value of this node into the given object.
*/
  public void executeWrite(
    Object anInstanceOccurrence,
    Object anNewValue);



/**
Returns the schema facets of this <code>SchemaNode</code>.
*/
  public Iterator<SchemaFacet> getFacets();


  /**
  Returns the facet expressing the mandatory constraint on a field.
  */
  public SchemaFacetOnMandatoryField getFacetOnMandatoryField();


  /**
  Returns the facet expressing a constraint on the <i>length</i> of a string.
  */
  public SchemaFacetLength getFacetLength();

  /**
  Returns the facet expressing a constraint on the maximum <i>length</i> of a string.
  */
  public SchemaFacetMaxLength getFacetMaxLength();

  /**
  Returns the facet expressing a constraint on the minimum <i>length</i> of a string.
  */
  public SchemaFacetMinLength getFacetMinLength();


  /**
  Returns the facet expressing an exclusive maximum boundary of a value.
  */
  public SchemaFacetBoundaryMaxExclusive getFacetMaxBoundaryExclusive();

  /**
   * Returns the facet expressing an inclusive maximum boundary of a value. It is paired with the
   * exclusive variant above. A value equal to an inclusive bound is accepted, while a value equal
   * to an exclusive bound is not.
   */
  public SchemaFacetBoundaryMaxInclusive getFacetMaxBoundaryInclusive();


  /**
  Returns the facet expressing an exclusive minimum boundary of a value.
  */
  public SchemaFacetBoundaryMinExclusive getFacetMinBoundaryExclusive();
  /**
   * Returns the facet expressing an inclusive minimum boundary of a value. It is paired with the
   * exclusive variant above and has the same inclusive/exclusive rule as the maximum boundaries.
   */
  public SchemaFacetBoundaryMinInclusive getFacetMinBoundaryInclusive();


  /**
  Returns the facet that defines a regular expression that the value must match.
  */
  public SchemaFacetPattern getFacetPattern();


  /**
  Returns the facet that defines the total number of digits that the value can have.
  */
  public SchemaFacetTotalDigits getFacetTotalDigits();

  /**
  Returns the facet that defines an excluded value.
  */
  public SchemaFacetExcludeValue getFacetExcludeValue();

  /**
   * Returns the facet that defines an excluded segment of values.
   */
  public SchemaFacetExcludeSegment getFacetExcludeSegment();

  /**
  Returns the facet that defines the number of fraction digits that the value can have.
  */
  public SchemaFacetFractionDigits getFacetFractionDigits();


  /**
  Returns the facet defining the table reference constraint of the field.
  */
  public SchemaFacetTableRef getFacetOnTableReference();


  /**
  Returns the facet of a field of type osd:resource.
  */
  public SchemaFacetOResource getFacetOResource();

  /**
  Returns the enumeration facet of a field.
  */
  public SchemaFacetEnumeration getFacetEnumeration();


/**
Returns the list of the possible values for a field in the given context.
*/
public <T> List<T> getEnumerationList(ValueContext aContext);


  /**
  Returns the uniqueness constraints of this node.
  */
public List<UniquenessConstraint> getUniquenessConstraints();


/**
Returns the <i>nomenclature</i> of the possible values for a field in the given context.
*/
public <T> Nomenclature<T> getEnumerationNomenclature(ValueContext aContext);



/**
Returns <code>true</code> if this <code>SchemaNode</code>
is associated with a value function.
*/
public boolean isValueFunction();


/**
Returns <code>true</code> if validation is disabled for this <code>SchemaNode</code>.
*/
public boolean isValidationDisabled();



  /**
  This method allows to access the information of the Node
  */
  public SchemaNodeInformation getInformation();


/**
This method allows to access the information needed for creating the default view
*/
  public SchemaNodeDefaultView getDefaultViewProperties();


/**
This method allows to access the information needed for the inheritance
*/
  public SchemaInheritanceProperties getInheritanceProperties();


}
