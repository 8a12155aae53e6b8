package com.daldador.base.schema.definition;

import com.daldador.adaptation.TrgTriggerDefinitions;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleAlias;
import com.daldador.base.repository.OResource;
import com.daldador.base.repository.OResourceType;
import com.daldador.base.repository.OResourceTypeExternal;
import com.daldador.base.schema.comparison.NodeComparisonMode;
import com.daldador.base.schema.view.DefaultViewProperties;
import com.daldador.base.text.CodeLabel;
import com.daldador.base.text.FacetEnum;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.NomenclatureBridge;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageString;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintOnTable;
import com.valbenia.schema.Path;
import com.valbenia.schema.trigger.AutoIncrement;
import com.valbenia.schema.trigger.InstanceTrigger;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.ui.UITableFilter;
import com.valbenia.ui.form.internal.UIComboBoxFactory;

import java.util.Locale;

/**
 * Base facade used to define the current type of a schema.
 */
@EBXInternalAPI
public abstract class AbstractTypeFacade 
{

  private final Schema schema;
  private ComplexType rootType = null;
  /**
   * Every setter acts on this type, so switching it redirects all subsequent definitions.
   */
  protected Type currentType;
  /**
   * This is the last facet added through this facade, or the one picked by updateCurrentFacet. It
   * is null until then, and the message setters dereference it.
   */
  private Facet currentFacet;
  
  /**
   * Path of the current aspect.
   */
  protected Path currentAspectPath = Path.ROOT;
  
  /**
   * This enumeration is static and shared by all facades, with Yes for TRUE and No for FALSE.
   * addFacet(FacetEnum) builds a fresh facet from it on each use.
   */
  protected static FacetEnum FacetEnumBoolean = new FacetEnum(new CodeLabel[]{new CodeLabel(Boolean.TRUE, "Yes"),
      new CodeLabel(Boolean.FALSE, "No")});
  
  /**
   * The root type also becomes the initial current type.
   */
  protected AbstractTypeFacade(Schema aSchema, ComplexType rootType) 
  {
    this.schema = aSchema;
    this.rootType = rootType;
    this.currentType = rootType;
    this.currentFacet = null;
  }
  
  /**
   * The root type stays null here until setRootType is called. Until then, getPathOfCurrentType
   * resolves against Path.ROOT.
   */
  protected AbstractTypeFacade(Schema aSchema, Type aSubType) 
  {
    this.schema = aSchema;
    this.currentType = aSubType;
    this.currentFacet = null;
  }

  protected final void setRootType(ComplexType rootType) 
  {
    this.rootType = rootType;
  }
  
  /**
   * Sets the class name that will be used to instantiate the extensions associated to the schema.
   * @param aClassName Fully qualified name of the java class.
   */
  public final void setSchemaExtensionsClassName(String aClassName) 
  {
    JavaBeanSpecification spec = new JavaBeanSpecification(aClassName, this.getModule().getModuleName());
    this.getSchema().getExtensions().setExtensionsSpec(spec); 
  }

  /**
   * Adds a copy of the given facet to the current type and makes it the current facet.
   * The facet index is the number of facets already defined on the type.
   * @throws InvalidModelException if the current type is a complex type.
   */ 
  public final void addFacet(Facet facet) 
  {
    // Facets only apply to simple types, so a complex current type is rejected before anything is
    // added.
    if (currentType.isComplexType()) 
    {
      throw new InvalidModelException("Not allowed to add a facet to a complex type: " + currentType.toStringForLog());
    }
    // The caller's facet is never modified or attached itself, so the same facet instance can be
    // passed to several types or several times.
    Facet clonedFacet = facet.cloneFacet();
    // The index is the facet count before insertion, so indexes follow the order of addition: on a
    // type that already holds two facets, the new one gets index 2.
    clonedFacet.setFacetIndex(currentType.getFacetsQuantity());
    currentType.addFacet(clonedFacet, this.getSchema().getSchemaCompiler());
    // The current facet is the attached clone, not the argument, so later message setters affect
    // only what this type holds.
    currentFacet = clonedFacet;
  }
  
  /**
   * Adds a facet to the current type and sets its error message.
   */ 
  public final void addFacet(Facet facet, String errorMessage) 
  {
    // The facet must be added before the message is set, because the message goes to whatever
    // facet is current at that moment.
    addFacet(facet);
    setFacetErrorMessage(errorMessage);
  }
  
  /**
   * Adds the enumeration facet created from the given enumeration to the current type.
   */ 
  public final void addFacet(FacetEnum facet) 
  {
    addFacet(facet.createFacetEnumeration());
  }

  /**
   * Adds a facet which restricts values to the item values of a list.
   * @param aPath Path of a list.
   */
  public final void addFacetEnumOnListPath(Path aPath) 
  {
    addFacet(FacetEnumeration.createOnListPath(aPath));
  }

  /**
   * Adds a facet which restricts values to the ones of a nomenclature.
   * @param aPath Path of the node used as a nomenclature.
   */
  public final void addFacetEnumOnNomenclaturePath(Path aPath) 
  {
    addFacet(new FacetEnumOnNomenclaturePath(aPath));
  }
  
  /**
   * Adds a facet which restricts values to the given list of pairs (value/label).
   * @param facet
   */
  public final void addFacetEnumWithDefaultLabels(FacetEnum facet) 
  {
    // This is the same as addFacet(FacetEnum), kept under a separate name.
    addFacet(facet);
  }

  /**
   * Adds a facet on the length.
   * @param value length bound value.
   * @Example
   * <pre>
   *    schema.addFacetLength(10);
   * </pre>
   */
  public final void addFacetLength(int value) 
  {
    FacetLength facet = new FacetLength();
    facet.setLengthBound(value);
    addFacet(facet);
  }

  /**
   * Adds a facet which defines an exclusive maximum boundary
   * (i.e. higher or <b>equal</b> values are not allowed).
   * @param aPath Path of the node giving the boundary.
   */
  public final void addFacetMaxExclusive(Path aPath) 
  {
    FacetBoundaryMaxExclusive facet = new FacetBoundaryMaxExclusive();
    facet.setBoundaryPath(aPath);
    addFacet(facet);
  }

  /**
   * Adds a facet which defines an exclusive maximum
   * boundary (i.e. higher or <b>equal</b> values will not be allowed).
   * @param rawBoundaryValue The raw string representation of the boundary value.
   * @Example
   * <pre>
   * schema.addFacetMaxExclusive("30");
   * </pre>
   */
  public final void addFacetMaxExclusive(String rawBoundaryValue) 
  {
    FacetBoundaryMaxExclusive facet = new FacetBoundaryMaxExclusive();
    facet.setRawBoundaryValue(rawBoundaryValue);
    addFacet(facet);
  }

  /**
   * Adds a facet which defines an exclusive maximum boundary
   * (i.e. higher or <b>equal</b> values are not allowed).
   * @param boundaryValue the boundary value, converted according to the current type.
   */
  public final void addFacetMaxExclusiveBoundaryValue(Object boundaryValue) 
  {
    // The value is first turned into the XML string form of the current type. A value the type
    // cannot format is rethrown as an EbxRuntimeException.
    addFacetMaxExclusive(convertToRawValue(boundaryValue));
  }
  
  /**
   * Adds a facet which defines an inclusive maximum boundary
   * (i.e. higher values are not allowed).
   * @param aPath Path of the node giving the boundary.
   */
  public final void addFacetMaxInclusive(Path aPath) 
  {
    FacetBoundaryMaxInclusive facet = new FacetBoundaryMaxInclusive();
    facet.setBoundaryPath(aPath);
    addFacet(facet);
  }

  /**
   * Adds a facet which defines an inclusive maximum boundary
   * (i.e. higher values will not be allowed).
   * @param rawBoundaryValue The raw string representation of the boundary value.
   * @Example
   * <pre>
   * schema.addFacetMaxInclusive("30");
   * </pre>
   */
  public final void addFacetMaxInclusive(String rawBoundaryValue) 
  {
    FacetBoundaryMaxInclusive facet = new FacetBoundaryMaxInclusive();
    facet.setRawBoundaryValue(rawBoundaryValue);
    addFacet(facet);
  }

  /**
   * Adds a facet which defines an inclusive maximum boundary
   * (i.e. higher values are not allowed).
   * @param boundaryValue The boundary value as an Object. Its type
   * must be consistent with the current type otherwise
   * an exception will be thrown.
   */
  public final void addFacetMaxInclusiveBoundaryValue(Object boundaryValue) 
  {
    addFacetMaxInclusive(convertToRawValue(boundaryValue));
  }
  
  @EBXInternalAPI
  public final void addFacetMaxLength(int value) 
  {
    FacetMaxLength facet = new FacetMaxLength();
    facet.setLengthBound(value);
    addFacet(facet);
  }

  /**
   * Adds a facet which defines an exclusive minimum
   * boundary (i.e. lower or <b>equal</b> values are not allowed).
   * @param aPath Path of the node giving the boundary.
   */
  public final void addFacetMinExclusive(Path aPath) 
  {
    FacetBoundaryMinExclusive facet = new FacetBoundaryMinExclusive();
    facet.setBoundaryPath(aPath);
    addFacet(facet);
  }

  /**
   * Adds a facet which defines an exclusive minimum
   * boundary (i.e. lower or <b>equal</b> values will not be allowed).
   * @param rawBoundaryValue the raw string representation of the boundary value.
   * @Example
   * <pre>
   * schema.addFacetMinExclusive("30");
   * </pre>
   */
  public final void addFacetMinExclusive(String rawBoundaryValue) 
  {
    FacetBoundaryMinExclusive facet = new FacetBoundaryMinExclusive();
    facet.setRawBoundaryValue(rawBoundaryValue);
    addFacet(facet);
  }

  /**
   * Adds a facet which defines an exclusive minimum
   * boundary (i.e. lower or <b>equal</b> values are not allowed).
   * @param boundaryValue the boundary value as an Object. Its type
   * must be consistent with the current type otherwise an exception will be thrown.
   */
  public final void addFacetMinExclusiveBoundaryValue(Object boundaryValue) 
  {
    addFacetMinExclusive(convertToRawValue(boundaryValue));
  }
  
  /**
   * Adds a facet which defines an inclusive minimum
   * boundary (i.e. lower values are not allowed).
   * @param aPath Path of the node giving the boundary.
   */
  public final void addFacetMinInclusive(Path aPath) 
  {
    FacetBoundaryMinInclusive facet = new FacetBoundaryMinInclusive();
    facet.setBoundaryPath(aPath);
    addFacet(facet);
  }

  /**
   * Adds a facet which defines an inclusive minimum
   * boundary (i.e. lower values are not allowed).
   * @param rawBoundaryValue the raw string representation of the boundary value.
   * @Example
   * <pre>
   * schema.addFacetMinInclusive("30");
   * </pre>
   */
  public final void addFacetMinInclusive(String rawBoundaryValue) 
  {
    FacetBoundaryMinInclusive facet = new FacetBoundaryMinInclusive();
    facet.setRawBoundaryValue(rawBoundaryValue);
    addFacet(facet);
  }

  /**
   * Adds a facet which defines an inclusive minimum
   * boundary (i.e. lower values are not allowed).
   * @param boundaryValue the boundary value as an Object. Its type
   * must be consistent with the current type otherwise an exception will be thrown.
   */
  public final void addFacetMinInclusiveBoundaryValue(Object boundaryValue) 
  {
    addFacetMinInclusive(convertToRawValue(boundaryValue));
  }
  
  public final void addFacetMinLength(int value) 
  {
    FacetMinLength facet = new FacetMinLength();
    facet.setLengthBound(value);
    addFacet(facet);
  }

  /**
   * Adds a facet on the total number of digits of decimal types.
   * @param value Number of digits.
   * @Example
   * <pre>
   *   schema.addFacetTotalDigits(10);
   * </pre>
   */
  public final void addFacetTotalDigits(int value) 
  {
    FacetTotalDigits facet = new FacetTotalDigits(value);
    addFacet(facet);
  }

  /**
   * Adds a facet on the number of fraction digits of decimal types.
   * @param value Number of digits.
   * @Example
   * <pre>
   *   schema.addFacetFractionDigits(10);
   * </pre>
   */
  public final void addFacetFractionDigits(int value) 
  {
    FacetFractionDigits facet = new FacetFractionDigits(value);
    addFacet(facet);
  }

  /**
   * Adds a facet which defines a regular expression the values must match.
   * @param aRegExp A standard regular expression.
   */
  public final void addFacetPattern(String aRegExp) 
  {
    FacetPattern facet = FacetPattern.createFromStandardRegExp(aRegExp);
    addFacet(facet);
  }

  /**
   * Adds a facet which restricts values to nomenclature values.
   * @param aNomenclature nomenclature which contains values and labels.
   */
  public final void addFacetOnNomenclature(Nomenclature<?> aNomenclature) 
  {
    addFacet(FacetEnumeration.createOnNomenclature(aNomenclature));
  }

  /**
   * Adds a facet which restricts values to nomenclature values.
   * @param values The datatype must match the datatype used by the type.
   * @param messages The labels of the values, at the same indexes.
   */
  public final <T> void addFacetOnNomenclature(T[] values, UserMessage[] messages) 
  {
    Nomenclature<T> nomenclature = new Nomenclature<T>();
    // The messages array must be at least as long as values, and labels are matched to values by
    // index. Any extra messages are ignored.
    for (int i = 0; i < values.length; i++) 
      NomenclatureBridge.addItemWithMessage(nomenclature, values[i], messages[i]);
    addFacetOnNomenclature(nomenclature);
  }
  
  /**
   * Adds a facet which restricts values to external resources.
   * @param aModuleAlias alias of the module owning the resources.
   * @param aModuleContainer the module containing the resources.
   * @param aResourceType identifies the resource type.
   * @param aSubPath the sub-path of the resources.
   */
  public final void addFacetOResource(
    ModuleAlias aModuleAlias,
    com.daldador.base.repository.Module aModuleContainer, 
    OResourceType aResourceType, 
    String aSubPath) 
  {
    FacetOResource f = new FacetOResource(aModuleAlias,aModuleContainer, aResourceType, aSubPath);
    addFacet(f);
  }

  public final void addFacetGeneric(String aConstraintClassName) 
 {
    JavaBeanSpecification spec = new JavaBeanSpecification(aConstraintClassName, this.getModule().getModuleName());
    this.addFacet(new FacetGeneric(spec));
  }

  /**
   * Unlike addFacet, the constraint facet is not cloned and the current type is not checked for
   * being complex. The index still follows the same count-before-insertion rule.
   */
  protected final void addConstraint(Constraint<?> aConstraint) 
  {
    if (aConstraint == null) 
    {
      throw new IllegalArgumentException("A constraint must be specified");
    }
    FacetGeneric facet = new FacetGeneric(aConstraint);
    facet.setFacetIndex(currentType.getFacetsQuantity());
    currentType.addFacet(facet, this.getSchema().getSchemaCompiler());
    currentFacet = facet;
  }
  
  /**
   * Unlike the public overloads, this one accepts a simple current type, because it does not check
   * whether the type is complex.
   */
  protected final void addConstraintOnTable(ConstraintOnTable aConstraint) 
  {
    if (aConstraint == null) 
    {
      throw new IllegalArgumentException("A constraint on table must be specified");
    }
    FacetGeneric facet = new FacetGeneric(aConstraint);
    facet.setFacetIndex(currentType.getFacetsQuantity());
    currentType.addFacet(facet, this.getSchema().getSchemaCompiler());
    currentFacet = facet;
  }
  
  public final void addConstraintOnTable(String aConstraintClassName) 
  {
    // A constraint on table is only accepted on a complex type, the opposite of addFacet, which
    // only accepts simple ones.
    if (!currentType.isComplexType()) 
    {
      throw new InvalidModelException("Not allowed to add a constraint on table to a simple type: " + currentType.toStringForLog());
    }
    JavaBeanSpecification spec = new JavaBeanSpecification(aConstraintClassName, this.getModule().getModuleName());
    this.addConstraintOnTable(spec);
  }
  
  public final void addConstraintOnTable(JavaBeanSpecification aSpec) 
  {
    if (!currentType.isComplexType()) 
    {
      throw new InvalidModelException("Not allowed to add a constraint on table to a simple type: " + currentType.toStringForLog());
    }
    FacetGeneric facet = new FacetGeneric(aSpec);
    facet.setFacetIndex(currentType.getFacetsQuantity());
    currentType.addFacet(facet, this.getSchema().getSchemaCompiler());
    currentFacet = facet;
  }
  
  public final void addFacetGenericOnEnumeration(String aConstraintOnEnumerationClassName) 
  {
    JavaBeanSpecification spec = new JavaBeanSpecification(aConstraintOnEnumerationClassName, this.getModule().getModuleName());
    this.addFacet(new FacetGenericOnEnumeration(spec));
  }

  /**
   * Adds a generic facet referring to a constraint on nomenclature.
   * @param aConstraintOnNomenclatureClassName A java class name of the constraint on nomenclature.
   */
  public final void addFacetGenericOnNomenclature(String aConstraintOnNomenclatureClassName) 
  {
    JavaBeanSpecification spec = new JavaBeanSpecification(aConstraintOnNomenclatureClassName, this.getModule().getModuleName());
    this.addFacet(new FacetGenericOnNomenclature(spec));
  }
  
  /**
   * Sets the current type as inherited from a source record.
   * @param sourceRecord The source record.
   * @param sourceNodePath Path of the source node that gives the inherited value.
   */
  public final void setAsInheritedAttribute(String sourceRecord, Path sourceNodePath) 
  {
    InheritanceSpec inaSpec = new InheritanceSpec();
    inaSpec.setSourceRecord(sourceRecord);
    inaSpec.setSourceNode(sourceNodePath);
    currentType.setInheritanceSpec(inaSpec);
  }

  /**
   * Adds a uniqueness constraint on the given node to the current type.
   * @param aNodePath Path of the node for which uniqueness must be checked.
   */
  public final void setNodeAsUnique(Path aNodePath) 
  {
	  
	String uniquenessName="Uniqueness_constraint_";
	
	// A self path has no formatted name to distinguish it, so the clock in milliseconds makes the
	// suffix. The resulting name therefore differs from run to run.
	if(aNodePath.isSelf())
	{
		uniquenessName=uniquenessName + System.currentTimeMillis();
		
	}
	else
	{
		uniquenessName=uniquenessName + aNodePath.format();
	}
	
    IdentityConstraintDefinition constraint = new IdentityConstraintDefinition();         
    constraint.setName(uniquenessName);
    // The selector is always self, so uniqueness is checked among instances of the current type on
    // the given field.
    constraint.setSelector(Path.SELF.format());
    constraint.addField(aNodePath.format());
    currentType.addIdentityConstraint(constraint);
    
  }

  /**
   * All paths go into one constraint, so uniqueness applies to the combination of values, not to
   * each node separately. The name joins each path's suffix with "_". With no paths, the name is
   * just the prefix and the constraint has no field.
   */
  public final void setNodesAsUnique(Path... nodePaths)
  {
	  
	String uniquenessName="Uniqueness_constraint";
    IdentityConstraintDefinition constraint = new IdentityConstraintDefinition();  
    constraint.setSelector(Path.SELF.format());
	for (Path aNodePath : nodePaths)
	{
		uniquenessName = uniquenessName + "_";		
		
		if(aNodePath.isSelf())
			uniquenessName=uniquenessName + System.currentTimeMillis();
		else
			uniquenessName=uniquenessName + aNodePath.format();
		

	    constraint.addField(aNodePath.format());
	    
	}
	
	// The name can only be set after the loop, because it grows with every path.
	constraint.setName(uniquenessName);
	currentType.addIdentityConstraint(constraint);
	
  }

  public final OResource createResourceExternal(
                   ModuleAlias moduleOwnerAlias, 
                   OResourceTypeExternal externalType, 
                   String resourceName) 
  {
    // An external resource can only be created when the schema has a module, since the owner alias
    // is resolved through that module.
    if (getModule()==null)
    {
      throw new PreconditionFailure("one can not create external resource ["+resourceName + " in "+moduleOwnerAlias+" of type "+externalType+"] because no module associated.");
    }
    // An unknown alias resolves to null, which is reported as a model error rather than passed on.
    com.daldador.base.repository.Module moduleOwner = getModule().resolveAliasOrNull(moduleOwnerAlias);
    if (moduleOwner==null)
    {
      throw new InvalidModelException("module alias '"+moduleOwnerAlias+"' does not exist. Check file '/WEB-INF/ebx/module.xml'.");
    }
    return externalType.createResource(moduleOwner,resourceName);
  }

  /**
   * Returns the path of the current aspect.
   */ 
  public final Path getCurrentAspectPath() 
  {
	 return currentAspectPath; 
  }
  
  
  /**
   * Returns the path of the current type, under the aspect path of the root type if any.
   */
  public final Path getPathOfCurrentType()
  {
  	// Only the element name of the current type is appended. For a type nested below the root, the
  	// result is therefore one level under the root's aspect path, not its full path. Without a
  	// root type, the result sits directly under Path.ROOT.
  	Path root = this.rootType == null ? Path.ROOT : this.rootType._aspectPath;
  	return root.add(currentType.elementName);
  	
  }
  
  public final ComplexType getRootType()
  {
  	return rootType;
  }

/**
 * Returns the schema on which the types are defined.
 */
@EBXInternalAPI
public final Schema getSchema() 
  {
    return this.schema;
  }

  protected final com.daldador.base.repository.Module getModule() 
  {
     return this.schema.getModule();
  }

  /**
   * Sets the class name of the value function of the current type.
   * @param aClassName Fully qualified name of the java class.
   * @return the created specification.
   */
  public final JavaBeanSpecification setValueFunction(String aClassName) 
  {
    JavaBeanSpecification spec = new JavaBeanSpecification(aClassName, getModule().getModuleName());
 	currentType.setValueFunctionSpec(spec);
    return spec;
  }

  /**
   * Same as setValueFunction(String) but takes the JavaBeanSpecification rather than just its class name.
   * @param aSpec
   */
  public final void setValueFunction(JavaBeanSpecification aSpec)
  {
    currentType.setValueFunctionSpec(aSpec);
  }
  
  /**
   * Adds a UI filter, given by its class name, to the current type.
   * @param aClassName Fully qualified name of the java class.
   * @return the created specification.
   */
  public final JavaBeanSpecification addUIFilterClassName(String aClassName) 
  {
    JavaBeanSpecification spec = new JavaBeanSpecification(aClassName, getModule().getModuleName());
    UITableFilterDefinitions defs = currentType.getUITableFilterDefinitions(true);
    defs.addUIFilterSpec(spec);
    return spec;
  }

  /**
   * Sets the base type name of the current type.
   * @param aTypeName The base type name.
   */
  public final void setBaseType(TypeName aTypeName) 
  {
    currentType.setBaseTypeName(aTypeName);
  }

  /**
   * Sets the category to 'Hidden'.
   */
  public final void setCategoryToHidden() 
  {
    currentType.setCategory("Hidden");
  }
  
  /**
   * Sets the category to 'Constraint'.
   */
  public final void setCategoryToConstraint() 
  {
    currentType.setCategory("Constraint");
  }

  /**
   * Sets the category to 'CSS'.
   */
  public final void setCategoryToStyleSheet() 
  {
    currentType.setCategory("CSS");
  }
  
  /**
   * Sets the Java class to be instantiated for the current type.
   * @param aClass Java class to instantiate.
   */
  public final void setClassToInstantiate(Class<?> aClass) 
  {
    setClassToInstantiate(aClass.getName());
  }

  public final void setClassToInstantiate(String aClassName) 
  {
    JavaBeanSpecification spec;
    spec = new JavaBeanSpecification(aClassName,this.schema.getModuleName());
    currentType.setClassToInstantiate(spec);
  }

  /**
   * Sets the default value specified by the given string.
   * @param aDefaultValue Raw string representation of the default value.
   * @Example
   * <pre>
   *    myType.setDefaultValueFromString("50");
   * </pre>
   */
  @EBXInternalAPI
  public final void setDefaultValueFromString(String aDefaultValue) 
  {
    currentType.setDefaultValueFromString(aDefaultValue);
  }
  
  public final void setDefaultValue(Object aDefaultValue) 
  {
    currentType.setDefaultValue(aDefaultValue);
  }
  
  /**
   * Sets the mapping info for the current type.
   * @param aMappingInfo
   */
  public final void setMappingInfo(String aMappingInfo)
  {
  	currentType.setMappingInfo(aMappingInfo);
  }

  /**
   * Throws if no facet has been added or selected yet, since the current facet starts as null in
   * both constructors.
   */
  private void setFacetErrorMessage(String errorMessage) 
  {
    currentFacet.setValidationMessage(UserMessage.createError(errorMessage));
  }

  /**
   * Sets the error message of the current facet.
   */
  public final void setFacetErrorMessage(UserMessage userMessage) 
  {
    // The severity is forced on the caller's message object itself, so that object is error-level
    // afterwards wherever else it is used.
    userMessage.setSeverity(Severity.ERROR);
    currentFacet.setValidationMessage(userMessage);
  }
  
  /**
   * Sets the message of the current facet.
   * 
   * @param userMessage The message, which severity is kept as is.
   */
  public final void setFacetMessage(UserMessage userMessage) 
  {
    // Unlike setFacetErrorMessage, the severity is not changed, so a warning or info message stays
    // one.
    currentFacet.setValidationMessage(userMessage);
  }
  
  /**
   * Sets a specific format on the current type, unless one is already defined.
   */
  @EBXInternalAPI
  public final void setFormat(OFormat format) 
  {
    // Formats only apply to simple types.
    if (currentType.isComplexType()) 
    {
      throw new InvalidModelException("Cannot assign a format to a complex type.");
    }
    I18nFormat i18nFormat = currentType.getI18nFormat();
    // The first specific format set wins, and later calls return without any change.
    if (i18nFormat != null && i18nFormat.getSpecificFormat() != null) 
    {
      return;
    }
    currentType.setSpecificFormat(format);
  }
  
 @EBXInternalAPI
  public final Type setIsCustomizable(boolean isCustomizable) 
 {
   setIsCustomizable(isCustomizable, currentType);
   return currentType;
 }

 /**
  * Passing true does nothing, so it never undoes an access spec set earlier by passing false or by
  * setValueAccessSpecString.
  */
 public static final void setIsCustomizable(boolean isCustomizable, final Type aType) 
 {
   if (isCustomizable) 
   {
     return;
   }
   aType.setValueAccessSpecString("CC:CC:RW");
 }
 
 @EBXInternalAPI
  public final void setIsOptionalValue(boolean isOptional) 
 {
   // Optionality is expressed only through minOccurs (0 or 1), and maxOccurs is left unchanged.
   if (isOptional) 
   {
     setMinOccurs(0);
   } 
   else 
   {
     setMinOccurs(1);
   }
 }
    
  /**
   * Sets the persistence state of the current node.
   * @param isPersistent false to declare the node as non persistent.
   */
  public final void setIsPersistent(boolean isPersistent) 
  {
    currentType.setIsPersistent(isPersistent);
  }

  /**
   * Sets the name of the history profile of the current table.
   * @param aProfile The profile name.
   * @throws IllegalStateException if the current node is not a table.
   */
  public final void setHistoryProfile(String aProfile) 
  {
    // The table function must already be set as the value function before a history profile can be
    // given.
    JavaBeanSpecification spec = currentType.getValueFunctionSpec();
    if (spec == null) 
    {
      throw new IllegalStateException("Table function not defined.");
    }
    // A value function other than the table function means the current node is not a table.
    if (!spec.getBeanClassName().equals(CfTableFunction.class.getName())) 
    {
      throw new IllegalStateException("Current node must be a table.");
    }
    currentType.getValueFunctionSpec().addProperty("historyProfile", aProfile);
  }
  
  /**
   * Sets whether null input is checked for the current type.
   * 
   * @param checkNullInput
   */
  public final void setCheckNullInput(boolean checkNullInput) 
  {
    currentType.setCheckNullInput(checkNullInput);
  }


  /**
   * Sets whether empty strings are distinguished from null values.
   * 
   * @param distinguishEmptyStringAndNull
   */
  public final void setDistinguishEmptyStringAndNull(boolean distinguishEmptyStringAndNull) 
  {
    currentType.setDistinguishEmptyStringAndNull(distinguishEmptyStringAndNull);
  }

  /**
   * Sets the trim policy for the input values.
   * @param aPolicy a trim policy
   */
  public final void setTrimPolicy(TrimPolicy aPolicy) 
  {
    currentType.setTrim(aPolicy);
  }

  /**
   * Sets the label for the given locale.
   * A label given as a reference is replaced.
   * @param label New label value for current type
   * @param aLocale a locale
   */
  protected final void setLabel(String label, Locale aLocale) 
  {
    // Writing a localized string to a referenced label would change the shared reference. The
    // reference is dropped instead, and any locales it provided are lost.
    if (currentType.label instanceof UserMessageRef) 
    {
      // cancel reference
      currentType.label = new UserMessageString();
    }
    ((UserMessageString) currentType.label).setString(aLocale, StringUtils.collapse(label));
  }

  @EBXInternalAPI
  public final void setLabel(UserMessage aMessage) 
  {
    currentType.label = aMessage;
  }
  
  @EBXInternalAPI
  public final void setDescription(UserMessage aMessage) 
  {
    currentType.description = aMessage;
  }

 /**
 * Sets the error message raised when a mandatory value is missing.
 * @param errorMessage The message, set to error severity.
 */
@EBXInternalAPI
public final void setMandatoryErrorMessage(UserMessage errorMessage) 
  {
    // As with facet messages, the given message object is mutated to error severity.
    errorMessage.setSeverity(Severity.ERROR);
    currentType.setMandatoryErrorMessage(errorMessage);
  }

  /**
   * Sets the maximum number of occurrences of this type.
   * @see #setMinOccurs(int)
   * @param maxOccurs
   */
  public final void setMaxOccurs(int maxOccurs) 
  {
    currentType.setMaxOccurs(maxOccurs);
  }

  public final void setMaxOccursAsUnbounded() 
  {
    // Integer.MAX_VALUE is the value that stands for an unbounded maxOccurs.
    currentType.setMaxOccurs(Integer.MAX_VALUE);
  }

  /**
   * Sets the minimum number of occurrences of this type.
   * @see #setMaxOccurs(int)
   * @param minOccurs
   */
  public final void setMinOccurs(int minOccurs) 
  {
    currentType.setMinOccurs(minOccurs);
  }

  /**
   * Sets the access rights specification string of the current type.
   * @param aSpec the access rights specification.
   */
  public final void setValueAccessSpecString(String aSpec) 
  {
    currentType.setValueAccessSpecString(aSpec);
  }

  /**
   * Sets the current facet to the last facet of the current type.
   */
  protected final void updateCurrentFacet() 
  {
   	// Used when facets were attached to the type directly rather than through addFacet, so that
   	// the message setters target the right one.
   	currentFacet = currentType.getLastFacet();
  }  

  /**
   * Sets the UI bean, given by its class name, used to display the value of the current type.
   */
  public final void setUIBean(String aUIBeanClassName) 
  {
    JavaBeanSpecification spec = new JavaBeanSpecification(aUIBeanClassName, this.getModule().getModuleName());
	this.setUIBean(spec);
  }
  
  /**
   * Sets the UI bean used to display the value of the current type.
   */
  public final void setUIBean(JavaBeanSpecification spec) 
  {
    currentType.setUIBeanSpec(spec);
  }

  /**
   * Sets the widget factory, given by its class name, used to display the current node.
   * @param aWidgetFactoryClassName fully qualified name of the Java class.
   */
   
  public final void setWidgetFactory(String aWidgetFactoryClassName)
  {
	  
    setWidgetFactory(new JavaBeanSpecification(aWidgetFactoryClassName, getModule().getModuleName()));
  }
  
  /**
   * Sets the widget factory in the default view properties of the current node.
   * 
   * @param aWidgetSpec the widget factory specification
   */  
  public final void setWidgetFactory(JavaBeanSpecification aWidgetSpec) 
  {
    // The widget goes into the default view properties of the current node, which are created if
    // missing.
    JavaBeanSpecification dvProperties = getOrCreateDefaultViewProperties();
    dvProperties.addProperty("widget", aWidgetSpec);
  }
  
  /**
   * Sets the form, given by its class name, used for the current node.
   */
  public final void setUIForm(String aFormClassName)
  {
	  
    JavaBeanSpecification uiFormBeanSpec = new JavaBeanSpecification(aFormClassName, getModule().getModuleName());
    setUIForm(uiFormBeanSpec);
  }
  
  /**
   * Sets the form used for the current node.
   * For a table, the form is set as the record form of the table function.
   */
  
  public final void setUIForm(JavaBeanSpecification aFormBeanSpec) 
  {
	
    JavaBeanSpecification spec = currentType.getValueFunctionSpec();
    // For a table, the form is stored as the record form of the table function, not on the type.
    // Setting the table function after this call therefore leaves the form on the type.
    if (spec != null&&spec.getBeanClassName().equals(CfTableFunction.class.getName()))
    {
      JavaBeanSpecification valueFunctionSpec =  currentType.getValueFunctionSpec();
      valueFunctionSpec.addProperty("recordForm", aFormBeanSpec);
     }
    else
    {
      currentType.setUIFormSpec(aFormBeanSpec);
     }
    
  }

  /**
   * Defines the current node as hidden in searches.
   */
  public final void setHiddenInSearch() 
  {
	  
    JavaBeanSpecification dvProperties = this.getOrCreateDefaultViewProperties();
    dvProperties.addProperty("hiddenInSearch", "true");

  }
  
  /**
   * Defines the current node as hidden in views.
   */
  public final void setHiddenInViews() 
  {
    JavaBeanSpecification dvProperties = getOrCreateDefaultViewProperties();
    dvProperties.addProperty("hiddenInViews", "true");
  }
  
  /**
   * true means the node is collapsed by default, and false means it is expanded.
   */
  public final void setDefaultCollapseMode(boolean isCollapsed) 
  {
    JavaBeanSpecification dvProperties = getOrCreateDefaultViewProperties();  
    // The display mode is stored as the string "collapsed" or "expanded".
    String displayMode = isCollapsed ? "collapsed" : "expanded";
    dvProperties.addProperty("displayMode", displayMode);
  }
  
  /**
   * Sets comparison mode for this node.
   */
  public final void setComparisonMode(NodeComparisonMode aComparisonMode) 
  {
    currentType.setComparisonMode(aComparisonMode);
  }  

  /**
   * Adds a trigger, given by its class name, to the current type.
   */
  public final void addTrigger(String aTriggerClassName) 
  {
    JavaBeanSpecification spec = new JavaBeanSpecification(aTriggerClassName, this.getModule().getModuleName());
    this.addTrigger(spec);
  }
  
  public final void addTrigger(JavaBeanSpecification aSpec) 
  {
    TrgTriggerDefinitions defs = currentType.getTriggerDefinitions(true);
    defs.addTriggerSpec(aSpec);
  }
 
  public final void addInstanceTrigger(InstanceTrigger aTrigger) 
  {
	    TrgTriggerDefinitions defs = currentType.getTriggerDefinitions(true);
	    defs.addInstanceTrigger(aTrigger);
  }

  public final void addTableTrigger(TableTrigger aTrigger) 
  {
	    TrgTriggerDefinitions defs = currentType.getTriggerDefinitions(true);
	    defs.addTableTrigger(aTrigger);
  }

  /**
   * Adds the auto-increment trigger without start or step properties, unlike the two-argument
   * overload.
   */
  public final void setTypeAsAutoIncrement() 
  {
  	JavaBeanSpecification spec = 
      new JavaBeanSpecification(AutoIncrement.class.getName(), this.getSchema().getModuleName());
  	TrgTriggerDefinitions defs = currentType.getTriggerDefinitions(true);
  	defs.addTriggerSpec(spec);
  }

  public final void setTypeAsAutoIncrement(int start, int step) 
  {
  	JavaBeanSpecification spec = new JavaBeanSpecification(AutoIncrement.class.getName(), this.getSchema().getModuleName());
  	// Start and step are stored as decimal strings: start 100 and step 10 give "100" and "10".
  	spec.addProperty("start", String.valueOf(start));
  	spec.addProperty("step", String.valueOf(step));
  	TrgTriggerDefinitions defs = currentType.getTriggerDefinitions(true);
  	defs.addTriggerSpec(spec);
  }

  /**
   * Adds a UI table filter to the current type.
   * 
   * @param aFilter
   */
  public final void addUITableFilter(UITableFilter aFilter) 
  {
    UITableFilterDefinitions defs = currentType.getUITableFilterDefinitions(true);
    defs.addUITableFilter(aFilter);
  }

  /**
   * Sets the view used for advanced selection, on the widget of the current node.
   * A combo box widget is created if none is defined.
   * @param aViewPublicationId the publication id of the view
   */
  public final void setViewForAdavancedSelection(String aViewPublicationId) 
  {
    JavaBeanSpecification dvProperties = getOrCreateDefaultViewProperties();
    // An existing widget keeps its own factory and only receives the new property. A combo box
    // factory is created only when no widget is defined yet.
    JavaBeanSpecification widgetSpecs = dvProperties.getParameterJBSValueOrNull("widget");
    if (widgetSpecs==null)
    {
      widgetSpecs = new JavaBeanSpecification(UIComboBoxFactory.class.getName(), this.getModule().getModuleName());
      dvProperties.addProperty("widget", widgetSpecs);
    }
    widgetSpecs.addProperty("viewForAdvancedSelection", aViewPublicationId);
  }

  /**
   * The default view properties are created once per type and reused afterwards. All the hidden,
   * widget and display-mode settings accumulate on this one object.
   */
  public final JavaBeanSpecification getOrCreateDefaultViewProperties() 
  {
    JavaBeanSpecification dvProperties = currentType.getDefaultViewProperties();
    if (dvProperties == null) 
    {
      dvProperties = new JavaBeanSpecification(DefaultViewProperties.class.getName(), this.getModule().getModuleName());
      currentType.setDefaultViewProperties(dvProperties);
    }
    return dvProperties;
  }
  
  /**
   * Defines the current type as an ajax component type.
   * @param aClassName class name of the ajax component.
   * @throws IllegalStateException if the current type is not a complex type.
   */
  public final void setAjaxDefinition(String aClassName)
  {
    // The check runs before the type is marked, so a simple type is left untouched when this
    // throws.
    if (!currentType.isComplexType()) 
    {
      throw new IllegalStateException("Current type must be a complex type.");
    }
	  currentType.setAjaxDefinition();
	  TSchemaAjaxSpecification spec = new TSchemaAjaxSpecification(currentType);
	  JavaBeanSpecification jbs = new JavaBeanSpecification(aClassName, this.getSchema().getModuleName());
	  spec.setJavaBeanSpecification(jbs);
	  // The ajax component is registered on the schema, not on the type, and calling this again
	  // registers another one.
	  this.getSchema().addAjaxComponent(spec);
  }

  private String convertToRawValue(Object value) 
  {
    try 
    {
      // The format depends on the current type, so the current type must be the one that will
      // receive the boundary facet.
      return XsFormats.SINGLETON.formatOccurrenceToValidXMLString(value, currentType);
    } 
    catch (InvalidXMLException ex) 
    {
      throw new EbxRuntimeException("Invalid value", ex);
    }
  }
  
  /**
   * Sets whether the minOccurs check is disabled, in the validation properties of the schema.
   * @param disableMinOccursCheck if true disables the minOccurs check.
   */

  public final void setDisableMinOccursCheck(boolean disableMinOccursCheck)
  {
    // Validation properties belong to the schema as a whole, not to the current type. They are
    // created on first use and shared with setValidationMessageThreshold.
    JavaBeanSpecification spec = this.getSchema().getValidationSpec();
    if (spec == null)
    {
      spec = new JavaBeanSpecification(SchemaValidationProperties.class.getName(),this.getSchema().getModuleName());
      this.getSchema().setValidationSpec(spec);
    }
    // The flag is stored as the string "true" or "false".
    spec.addProperty(SchemaConstants.VLD_ATTR_DISABLE_MIN_OCCURS_CHECK.getName(), String.valueOf(disableMinOccursCheck));
  }

  /**
   * Determines if the validation must be executed on the current type.
   * @param disableValidation Determines if the validation is disabled
   */
  public final void setDisableValidation(Boolean disableValidation) 
  {
    currentType.setDisableValidation(disableValidation);
  }

  /**
   * Sets the validation message threshold, in the validation properties of the schema.
   */
  public void setValidationMessageThreshold(int aThreshold)
  {
    JavaBeanSpecification spec = this.getSchema().getValidationSpec();
    if (spec == null)
    {
      spec = new JavaBeanSpecification(SchemaValidationProperties.class.getName(),this.getSchema().getModuleName());
      this.getSchema().setValidationSpec(spec);
    }
    // The threshold is stored as its decimal string, for example 50 becomes "50".
    spec.addProperty("validationMessageThreshold", String.valueOf(aThreshold));
  }
  
  public void setTypeAsMetadata()
  {
    this.currentType.setTypeAsMetadata();
  }

}
