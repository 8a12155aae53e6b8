package com.daldador.base.schema.definition;

import com.daldador.adaptation.TrgTriggerDefinitions;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.misc.ShouldNotBeThrownException;
import com.daldador.base.schema.applyLastModification.ApplyLastModificationPolicy;
import com.daldador.base.schema.comparison.NodeComparisonMode;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.BasicAccessException;
import com.daldador.base.schema.path._PathServices;
import com.daldador.base.text.DisplayCursor;
import com.daldador.base.text.DisplayCursorOnList_Basic;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.FormattingPolicy;
import com.daldador.base.text.MessageId;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageString;
import com.daldador.base.text.UserMessageWithDefault;
import com.daldador.base.validation.CompilableObject;
import com.daldador.core.session.UserSession;
import com.valbenia.build.EBXPublicAddition;
import com.valbenia.i18n.UserMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.extensions.UDAAttribute;
import com.valbenia.schema.info.SchemaNodeInformation;
import com.valbenia.schema.types.dataset.DatasetSetConstraint;
import com.valbenia.schema.types.dataspace.DataspaceSetConstraint;
import com.valbenia.service.ValidationReportItemSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
* <p>
* Abstract base class for schema type definition classes.
*/
@EBXPublicAddition
public abstract class Type implements Cloneable, CompilableObject, ValidationReportItemSubject
{
  private final TypeName typeName; // TypeName is null if the type is anonymous (not global).

  protected AspectKey elementName; // this element's name.

  protected TypeName baseTypeName;

  protected boolean isRedefinition;

  private boolean isAttributeDeclaration;

  private boolean isServiceDefinition = false;

  private boolean isAjaxDefinition = false;

  private boolean isAddedByDataModelModifier = false;

  private boolean isMetaDataType = false;

  protected String defaultValueFromSchema; // stored as a string from schema

  protected Object defaultValue;

  protected TypeFacets facets = new TypeFacets(this);

  // /////////////////////////////////////
  // MinOccur/MaxOccur for the current element.

  protected boolean isPersistentDefined = false;

  protected boolean isPersistent = true;

  protected int minOccurs = 1;

  protected int maxOccurs = 1;

  public static final int MAX_OCCURS_UNBOUNDED = Integer.MAX_VALUE; // unbounded mode is equal to max value integer

  private I18nFormat i18nFormat;

  protected UserMessage label = new UserMessageString();

  protected UserMessage description = new UserMessageString();

  /**
   * The message is built with this type as its argument. Every clone or copy must rebuild it so
   * that it does not refer to another type.
   */
  protected UserMessageWithDefault mandatoryErrorMessage = new UserMessageWithDefault(UserMessages.get_Failure_025_Request_ParameterMandatory(null, this));

  private JavaBeanSpecification classToInstantiateName;

  protected String category; // category name for this type

  protected String valueAccessSpecString;

  protected boolean checkNullInput = false;

  private JavaBeanSpecification valueFunctionSpec;

  private JavaBeanSpecification uiBeanSpec;

  private JavaBeanSpecification uiFormSpec;

  private TrgTriggerDefinitions triggerDefinitions;

  private JavaBeanSpecification informationSpec;

  private SchemaNodeInformation nodeInformation; // bean created from informationSpec during setup.

  private JavaBeanSpecification nodeDataTransformerSpec;

  private String mappingInfo;

  private UITableFilterDefinitions uiTableFilterDefinitions;

  private boolean isGlobalElement;

  protected TypeSchemaInfo typeSchemaInfo = new TypeSchemaInfo();

  private boolean distinguishNullFromEmptyString = false;

  private TrimPolicy trim;

  /**
   * A null value means not specified. copyPropertiesToType propagates these only when non-null, so
   * a target's own setting survives.
   */
  private Boolean historyDisabled = null;

  private Boolean replicationDisabled = null;

  private Boolean disableValidation = null;

  protected List<IdentityConstraintDefinition> identityConstraints = new ArrayList<>(0);

  protected Path _aspectPath; // set during setup

  protected Schema _schemaAsCompiled; // set during setup

  protected boolean setupDone = false;

  protected String udaCatalogPath;

  protected boolean isUnderUDA = false;

  protected InheritanceSpec inheritanceSpec;

  private NodeComparisonMode comparisonMode;

  private ApplyLastModificationPolicy applyLastModificationPolicy;

  public static final String HIDDEN_CATEGORY = "Hidden";

  public static final String STYLESHEET_CATEGORY = "CSS";

  public static final String CONSTRAINT_CATEGORY = "Constraint";

  protected JavaBeanSpecification defaultViewProperties;

  protected JavaBeanSpecification valueLabelingSpec;

  /**
   * Creates a type without a type name.
   */
  protected Type()
  {
    super();
    typeName = null;
  }

  /**
   * Name of a global type.
   */
  protected Type(final TypeName aTypeName)
  {
    super();
    typeName = aTypeName; // May be null for anonymous type.
  }

  public abstract void accept(SchemaVisitor wrappingVisitor);

  /**
   * For complex type.
   * @param aName a name
   * @param aType a type
   * @return a type
   */
  protected final Type addElement(final AspectKey aName, final Type aType)
  {
    // A Type instance can be named under only one parent. A second attempt throws instead of
    // renaming it.
    if (aType.getElementName() != null)
    {
      throw new SubTypeAlreadyExistsException("Type [" + this + "] has already a subType defined at " + aName);
    }
    aType.setElementName(aName);
    // This delegates to the one-argument form, which throws here and succeeds only where a complex
    // type overrides it.
    return this.addElement(aType);
  }

  /**
   * For complex type.
   * @param aSubType a sub type
   * @return a sub type
   */
  protected Type addElement(@SuppressWarnings("unused") final Type aSubType)
  {
    throw new ShouldNotBeCalledException("Allowed only on complex types.");
  }

  protected void addFacet(final Facet aFacet, final SchemaCompiler aCompiler)
  {
    this.facets.addFacet(aFacet, aCompiler);
  }

  /**
   * Creates a lighter clone for a root occurrence.
   *
   * @return a clone concrete type
   */
  protected final Type cloneTypeForRootOccurrence()
  {
    // The root clone keeps no element name, path, category or UI and value specifications. It is
    // forced to exactly one occurrence, so it is never a list type.
    final Type clone = this.cloneTypeWithoutFacetsAndDefaultValue();

    clone.setElementName(null);
    clone._aspectPath = null;

    // do not copy these elements
    clone.valueFunctionSpec = null;
    clone.triggerDefinitions = null;
    clone.uiBeanSpec = null;
    clone.uiFormSpec = null;
    clone.uiTableFilterDefinitions = null;
    clone.defaultViewProperties = null;
    clone.valueAccessSpecString = null;
    clone.classToInstantiateName = null;
    clone.nodeDataTransformerSpec = null;

    clone.minOccurs = 1;
    clone.maxOccurs = 1;
    clone.category = null;

    return clone;
  }

  /**
   * Clones this type, its facets and its default value.
   *
   * @param aCompiler a compiler
   * @return a clone of type with default value
   */
  protected final Type cloneTypeWithDefaultValue(final SchemaCompiler aCompiler)
  {
    // The schema default string is always carried over. A default object is cloned only for simple
    // types; complex types get none.
    final Type clone = this.cloneTypeWithoutDefaultValue(aCompiler);

    if (this.defaultValueFromSchema != null)
    {
      clone.defaultValueFromSchema = this.defaultValueFromSchema;
    }

    if (this.defaultValue == null)
    {
      return clone;
    }
    if (!this.isSimpleType())
    {
      return clone;
    }

    if (this.isListType())
    {
      @SuppressWarnings("unchecked")
      final List<Object> defaultList = (List<Object>) this.defaultValue;
      // An empty default list leaves the clone with no default value object at all.
      if (defaultList.isEmpty())
      {
        return clone;
      }
      else
      {
        final Object defaultValueToClone = ((SimpleType) this).cloneRecursivelyObject(defaultList.get(0));
        final List<Object> clonedDefaultList = new ArrayList<>();
        clonedDefaultList.add(defaultValueToClone);
        clone.defaultValue = defaultList;
      }
    }
    else
    {
      // The single default value is cloned recursively, so the clone does not hold the same
      // default object as this type.
      clone.defaultValue = ((SimpleType) this).cloneRecursivelyObject(this.defaultValue);
    }

    return clone;
  }

  /**
   * Clones this type and its facets, without the default value.
   *
   * @param aCompiler a compiler
   * @return a clone of type without Default value
   */
  protected final Type cloneTypeWithoutDefaultValue(final SchemaCompiler aCompiler)
  {
    final Type clone = this.cloneTypeWithoutFacetsAndDefaultValue();

    clone.facets.copyFacets(this.facets);

    // Built-in facets are added to the clone's facet set. This base implementation adds nothing;
    // subclasses override it.
    this.addBuiltInFacetsIfNeeded(clone.facets, aCompiler);

    return clone;
  }

  /**
   * @return a clone of type without facets and default value
   */
  public final Type cloneTypeWithoutFacetsAndDefaultValue()
  {

    Type clone;
    try
    {
      // Object.clone gives a field-by-field shallow copy. Every field not reassigned below, such
      // as identityConstraints, triggerDefinitions and the JavaBean specifications, stays shared
      // between this type and the clone.
      clone = (Type) super.clone();
    }
    catch (final CloneNotSupportedException ex)
    {
      // Type implements Cloneable, so super.clone cannot throw here; the catch only satisfies the
      // checked exception.
      throw new ShouldNotBeThrownException(ex);
    }

    clone.label = this.label;
    clone.description = this.description;

    // The mandatory message is rebuilt with the clone as its argument, so it refers to the clone
    // rather than to the type it was copied from.
    clone.mandatoryErrorMessage = (UserMessageWithDefault) UserMessageBridge.copyMessages(this.mandatoryErrorMessage, new Object[]
    { clone });
    if (this.i18nFormat != null)
    {
      clone.i18nFormat = (I18nFormat) this.i18nFormat.clone();
    }

    // After this reset, setupRoot or setupChild will run again on the clone and assign its own
    // path and schema.
    clone.setupDone = false; // done using this clone, not the former type
                             // anymore !

    clone.distinguishNullFromEmptyString = this.distinguishNullFromEmptyString;

    clone.trim = this.trim;

    // TypeFacets is bound to its owner. The clone gets its own empty set, so adding a facet to the
    // clone never reaches this type's facets.
    clone.facets = new TypeFacets(clone);

    clone.defaultValueFromSchema = null;
    clone.defaultValue = null;
    clone.comparisonMode = this.comparisonMode;
    clone.applyLastModificationPolicy = this.applyLastModificationPolicy;
    return clone;
  }

  /**
   * Clone for the history
   *
   * @param aCompiler a compiler
   * @return a clone of type without facets and default value
   */

  public Type cloneTypeForHistoryView(final SchemaCompiler aCompiler)
  {
    // The history copy drops UI specs, the element name, inheritance, the null-input check and
    // identity constraints. It keeps only table-reference, list-constant, nomenclature-constant
    // and resource enumerations, plus dataset or dataspace set constraints.
    final Type copiedType = this.cloneTypeWithoutFacetsAndDefaultValue();

    copiedType.uiBeanSpec = null;
    copiedType.uiFormSpec = null;
    copiedType.elementName = null;
    copiedType.setInheritanceSpec(null);
    copiedType.setCheckNullInput(false);
    // A fresh list is needed because super.clone left the copy sharing this type's identity
    // constraint list.
    copiedType.identityConstraints = new ArrayList<>(0);

    final FacetEnumeration facetEnumeration = this.getFacetEnumeration();

    if (facetEnumeration != null)
    {
      if (facetEnumeration instanceof FacetOnTableReference)
      {
        // keep table reference
        copiedType.addFacet(facetEnumeration.cloneFacet(), aCompiler);
      }
      if (facetEnumeration instanceof FacetEnumOnListConstant)
      {
        // keep list constant
        copiedType.addFacet(facetEnumeration.cloneFacet(), aCompiler);
      }
      if (facetEnumeration instanceof FacetEnumOnNomenclatureConstant)
      {
        // keep nomenclature constant
        copiedType.addFacet(facetEnumeration.cloneFacet(), aCompiler);
      }
      if (facetEnumeration instanceof FacetOResource)
      {
        // keep resource
        copiedType.addFacet(facetEnumeration.cloneFacet(), aCompiler);
      }
    }
    final FacetGeneric facetGeneric = this.getFacetGeneric();

    if (facetGeneric != null)
    {
      // FacetGeneric
      final JavaBeanSpecification spec = facetGeneric.getJavaBeanSpecificationOrNull();
      if (spec != null)
      {
        String beanClassName;
        beanClassName = spec.getBeanClassName();
        // Only these two constraint beans are kept; matching is by bean class name.
        if (DatasetSetConstraint.class.getName().equals(beanClassName) || DataspaceSetConstraint.class.getName().equals(beanClassName))
        {
          copiedType.addFacet(facetGeneric.cloneFacet(), aCompiler);
        }
      }
    }

    if (this.getDefaultViewProperties() != null)
    {
      final JavaBeanSpecification defaultViewPropertiesCopy = this.getDefaultViewProperties().cloneJavaBeanSpecification();
      // The "widget" parameter is removed from the copy given to the history type.
      defaultViewPropertiesCopy.removeParameterJBS("widget");
      copiedType.defaultViewProperties = defaultViewPropertiesCopy;
    }

    return copiedType;
  }

  /**
   * subClasses must create one instance of the current sub-subClasses, with assembled aspects for inheritance.
   *
   * @param schemaAsCompiled a compiled schema
   * @param aCompiler        a compiler
   * @param inheritedKey     an inherited key
   * @return an assembled type
   */
  protected abstract Type createAssembledType(final Schema schemaAsCompiled, final SchemaCompiler aCompiler, final Set<Type> inheritedKey);

  /**
   * Copies the properties and assembled facets of this type to the target type.
   *
   * @param targetType a target type
   * @param aCompiler  a compiler
   */
  protected final void copyPropertiesToType(final Type targetType, final SchemaCompiler aCompiler)
  {
    // Default value, occurrences, the data-model-modifier and metadata flags, the mandatory
    // message, isUnderUDA, identity constraints and the empty-string flag always overwrite the
    // target. Most other properties are copied only when set here, so the target keeps its own
    // value otherwise.
    targetType.defaultValueFromSchema = this.defaultValueFromSchema;
    targetType.defaultValue = this.defaultValue;
    targetType.minOccurs = this.minOccurs;
    targetType.maxOccurs = this.maxOccurs;
    targetType.isAddedByDataModelModifier = this.isAddedByDataModelModifier;
    targetType.isMetaDataType = this.isMetaDataType;
    if (!UserMessageBridge.isVoidMessage(this.label))
    {
      targetType.label = UserMessageBridge.copyMessages(this.label);
    }
    if (!UserMessageBridge.isVoidMessage(this.description))
    {
      targetType.description = UserMessageBridge.copyMessages(this.description);
    }
    targetType.mandatoryErrorMessage = (UserMessageWithDefault) UserMessageBridge.copyMessages(this.mandatoryErrorMessage, new Object[]
    { targetType });
    targetType.isUnderUDA = this.isUnderUDA();
    // The list reference is shared, not copied. Adding an identity constraint to either type
    // afterwards changes both.
    targetType.identityConstraints = this.identityConstraints;
    if (this.inheritanceSpec != null)
    {
      targetType.inheritanceSpec = this.inheritanceSpec;
    }
    if (this.valueAccessSpecString != null)
    {
      targetType.valueAccessSpecString = this.valueAccessSpecString;
    }
    if (getClassToInstantiate() != null)
    {
      targetType.setClassToInstantiate(getClassToInstantiate());
    }
    if (this.category != null)
    {
      targetType.category = this.category;
    }
    if (getInformationSpec() != null)
    {
      targetType.setInformationSpec(getInformationSpec());
    }
    if (getValueFunctionSpec() != null)
    {
      targetType.setValueFunctionSpec(getValueFunctionSpec());
    }
    if (getNodeDataTransformerSpec() != null)
    {
      targetType.setNodeDataTransformerSpec(getNodeDataTransformerSpec());
    }
    if (this.triggerDefinitions != null)
    {
      targetType.triggerDefinitions = this.triggerDefinitions;
    }
    if (this.uiBeanSpec != null)
    {
      targetType.uiBeanSpec = this.uiBeanSpec;
    }
    if (getUIFormSpec() != null)
    {
      targetType.setUIFormSpec(getUIFormSpec());
    }
    if (this.uiTableFilterDefinitions != null)
    {
      targetType.uiTableFilterDefinitions = this.uiTableFilterDefinitions;
    }
    if (getDefaultViewProperties() != null)
    {
      targetType.setDefaultViewProperties(getDefaultViewProperties());
    }
    // Persistence is copied only when it was explicitly defined here. setIsPersistent then marks
    // the target as defined as well.
    if (this.isPersistentDefined)
    {
      targetType.setIsPersistent(this.isPersistent);
    }
    // Only a true value is propagated, so a target that already checks null input is never reset
    // to false.
    if (this.checkNullInput)
    {
      targetType.setCheckNullInput(this.checkNullInput);
    }
    if (isHistoryDisabled() != null)
    {
      targetType.setHistoryDisabled(isHistoryDisabled());
    }
    if (isReplicationDisabled() != null)
    {
      targetType.setReplicationDisabled(isReplicationDisabled());
    }
    if (getTypeSchemaInfo() != null)
    {
      targetType.typeSchemaInfo = getTypeSchemaInfo();
    }
    if (this.valueLabelingSpec != null)
    {
      targetType.valueLabelingSpec = this.valueLabelingSpec;
    }

    targetType.setDistinguishEmptyStringAndNull(this.distinguishNullFromEmptyString());

    if (this.getComparisonMode() != null)
    {
      targetType.setComparisonMode(this.getComparisonMode());
    }
    if (this.getApplyLastModificationPolicy() != null)
    {
      targetType.setApplyLastModificationPolicy(getApplyLastModificationPolicy());
    }

    if (this.trim != null)
    {
      targetType.setTrim(this.trim);
    }
    if (this.i18nFormat != null)
    {
      // Each type gets its own I18nFormat clone, so setting a specific format or message on the
      // target leaves this type unchanged.
      targetType.i18nFormat = (I18nFormat) this.i18nFormat.clone();
    }
    if (this.isDisableValidation() != null)
    {
      targetType.setDisableValidation(this.isDisableValidation());
    }

    // Facets of this type and of the target are merged by restriction. Each resulting facet is
    // cloned and re-bound to the target, so no facet object is shared with this type. The target's
    // previous facet set is then replaced as a whole.
    final List<Facet> facetsCollector = TypeFacets.assembleFacetsByRestriction(this.facets.facets, targetType.facets.facets, aCompiler);
    final TypeFacets assembledFacets = new TypeFacets(targetType);
    Facet aFacet;
    Facet clonedFacet;
    for (final Iterator<Facet> it = facetsCollector.iterator(); it.hasNext();)
    {
      aFacet = it.next();
      clonedFacet = aFacet.cloneFacet();
      clonedFacet.setAssociatedType(targetType);
      assembledFacets.add(clonedFacet);
    }
    targetType.facets = assembledFacets;

    // When a catalog path is set, each sub-type under UDA named UDAAttribute._attribute gets a
    // facet built from that path. That sub-type is cast to SimpleType.
    if (this.udaCatalogPath != null)
    {
      targetType.udaCatalogPath = this.getUDACatalogPath();
      SubTypesIterator iterator = targetType.getAspectsIterator();
      while (iterator.hasNext())
      {
        iterator.next();
        Type childType = iterator.getCurrentSubType();
        if (childType.isUnderUDA())
        {
          if (childType.elementName.equals(UDAAttribute._attribute))
          {
            UDAAttribute.addFacetOnType(udaCatalogPath, (SimpleType) childType, aCompiler);
          }
        }
      }
    }
  }

  protected void addBuiltInFacetsIfNeeded(@SuppressWarnings("unused") final TypeFacets assembledFacets, @SuppressWarnings("unused") final SchemaCompiler aCompiler)
  {
    // do nothing
  }

  /**
   * The compiled path is preferred, then the element name, then the type name. Only a type with
   * none of them shows "anonymous?".
   */
  public final String toDisplayString()
  {
    final Path aspect = this.getCompiledTypePath();
    if (aspect != null)
    {
      return aspect.format();
    }
    if (this.elementName == null)
    {
      if (this.typeName == null)
      {
        return "anonymous?";
      }
      return this.typeName.getName();
    }
    return this.elementName.format();
  }

  @Override
  public boolean equals(final Object x)
  {
    if (x == this)
    {
      return true;
    }
    if (x == null)
    {
      return false;
    }
    // An exact class match is required, so an instance of a subclass never equals an instance of
    // its parent class.
    if (!x.getClass().equals(getClass()))
    {
      return false;
    }
    final Type other = (Type) x;
    if (this.valueFunctionSpec == null ? other.valueFunctionSpec != null
        : !this.valueFunctionSpec.equals(other.valueFunctionSpec))
    {
      return false;
    }
    if (this.triggerDefinitions == null ? other.triggerDefinitions != null
        : !this.triggerDefinitions.equalsTo(other.triggerDefinitions))
    {
      return false;
    }
    if (this.uiBeanSpec == null ? other.uiBeanSpec != null : !this.uiBeanSpec.equals(other.uiBeanSpec))
    {
      return false;
    }
    if (this.uiFormSpec == null ? other.uiFormSpec != null : !this.uiFormSpec.equals(other.uiFormSpec))
    {
      return false;
    }
    if (this.uiTableFilterDefinitions == null ? other.uiTableFilterDefinitions != null
        : !this.uiTableFilterDefinitions.equalsTo(other.uiTableFilterDefinitions))
    {
      return false;
    }
    if (this.nodeDataTransformerSpec == null ? other.nodeDataTransformerSpec != null
        : !this.nodeDataTransformerSpec.equals(other.nodeDataTransformerSpec))
    {
      return false;
    }
    if (this.baseTypeName == null ? other.baseTypeName != null : !this.baseTypeName.equals(other.baseTypeName))
    {
      return false;
    }
    if (this.classToInstantiateName == null ? other.classToInstantiateName != null
        : !this.classToInstantiateName.equals(other.classToInstantiateName))
    {
      return false;
    }
    if (this.category == null ? other.category != null : !this.category.equals(other.category))
    {
      return false;
    }
    if (this.defaultValueFromSchema == null ? other.defaultValueFromSchema != null
        : !this.defaultValueFromSchema.equals(other.defaultValueFromSchema))
    {
      return false;
    }
    if (this.defaultValue == null ? other.defaultValue != null : !this.defaultValue.equals(other.defaultValue))
    {
      return false;
    }
    if (!this.description.equals(other.description))
    {
      return false;
    }
    if (this.elementName == null ? other.elementName != null : !this.elementName.equals(other.elementName))
    {
      return false;
    }
    if (this.isPersistent != other.isPersistent)
    {
      return false;
    }
    if (this.isPersistentDefined != other.isPersistentDefined)
    {
      return false;
    }
    if (this.isRedefinition != other.isRedefinition)
    {
      return false;
    }
    if (this.checkNullInput != other.checkNullInput)
    {
      return false;
    }
    if (!this.label.equals(other.label))
    {
      return false;
    }
    if (!this.mandatoryErrorMessage.equals(other.mandatoryErrorMessage))
    {
      return false;
    }
    if (this.maxOccurs != other.maxOccurs)
    {
      return false;
    }
    if (this.minOccurs != other.minOccurs)
    {
      return false;
    }
    // setupDone and _aspectPath take part in equality, so a set-up type never equals its fresh
    // clone.
    if (this.setupDone != other.setupDone)
    {
      return false;
    }
    if (this.i18nFormat == null ? other.i18nFormat != null : !this.i18nFormat.equals(other.i18nFormat))
    {
      return false;
    }
    if (this.typeName == null ? other.typeName != null : !this.typeName.equals(other.typeName))
    {
      return false;
    }
    if (this.valueAccessSpecString == null ? other.valueAccessSpecString != null
        : !this.valueAccessSpecString.equals(other.valueAccessSpecString))
    {
      return false;
    }
    if (this._aspectPath == null ? other._aspectPath != null : !this._aspectPath.equals(other._aspectPath))
    {
      return false;
    }
    if (!this.facets.equals(other.facets))
    {
      return false;
    }

    AspectKey key;
    // Sub-types are compared recursively, each looked up in the other type by the same aspect key.
    for (final SubTypesIterator ite = this.getAspectsIterator(); ite.hasNext();)
    {
      ite.next();
      final Type subThis = ite.getCurrentSubType();
      key = ite.getCurrentAspectKey();
      final Type subOther = other.getSubType(key);
      if (!subThis.equals(subOther))
      {
        return false;
      }
    }
    return true;
  }

  /**
   * This hash uses the same fields as equals, including _aspectPath and setupDone. The hash
   * therefore changes once setup runs, so a type should not sit in a hashed collection across
   * setup.
   */
  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    result = prime * result + (this._aspectPath == null ? 0 : this._aspectPath.hashCode());
    result = prime * result + (this.baseTypeName == null ? 0 : this.baseTypeName.hashCode());
    result = prime * result + (this.category == null ? 0 : this.category.hashCode());
    // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
    result = prime * result + (this.checkNullInput ? 1231 : 1237);
    result = prime * result + (this.classToInstantiateName == null ? 0 : this.classToInstantiateName.hashCode());
    result = prime * result + (this.defaultValue == null ? 0 : this.defaultValue.hashCode());
    result = prime * result + (this.defaultValueFromSchema == null ? 0 : this.defaultValueFromSchema.hashCode());
    result = prime * result + (this.description == null ? 0 : this.description.hashCode());
    result = prime * result + (this.elementName == null ? 0 : this.elementName.hashCode());
    result = prime * result + (this.facets == null ? 0 : this.facets.hashCode());
    result = prime * result + (this.i18nFormat == null ? 0 : this.i18nFormat.hashCode());
    result = prime * result + (this.isPersistent ? 1231 : 1237);
    result = prime * result + (this.isPersistentDefined ? 1231 : 1237);
    result = prime * result + (this.isRedefinition ? 1231 : 1237);
    result = prime * result + (this.label == null ? 0 : this.label.hashCode());
    result = prime * result + (this.mandatoryErrorMessage == null ? 0 : this.mandatoryErrorMessage.hashCode());
    result = prime * result + this.maxOccurs;
    result = prime * result + this.minOccurs;
    result = prime * result + (this.nodeDataTransformerSpec == null ? 0 : this.nodeDataTransformerSpec.hashCode());
    result = prime * result + (this.setupDone ? 1231 : 1237);
    result = prime * result + (this.triggerDefinitions == null ? 0 : this.triggerDefinitions.hashCode());
    result = prime * result + (this.typeName == null ? 0 : this.typeName.hashCode());
    result = prime * result + (this.uiBeanSpec == null ? 0 : this.uiBeanSpec.hashCode());
    result = prime * result + (this.uiFormSpec == null ? 0 : this.uiFormSpec.hashCode());
    result = prime * result
        + (this.uiTableFilterDefinitions == null ? 0 : this.uiTableFilterDefinitions.hashCode());
    result = prime * result + (this.valueAccessSpecString == null ? 0 : this.valueAccessSpecString.hashCode());
    result = prime * result + (this.valueFunctionSpec == null ? 0 : this.valueFunctionSpec.hashCode());

    // Every sub-type's hash is folded in, so the cost grows with the whole sub-tree.
    for (final SubTypesIterator ite = this.getAspectsIterator(); ite.hasNext();)
    {
      ite.next();
      final Type subThis = ite.getCurrentSubType();
      result = prime * result + subThis.hashCode();
    }
    return result;
  }

  /**
   * @return a SubTypesIterator
   */
  public final SubTypesIterator getAspectsIterator()
  {
    return new SubTypesIterator(this);
  }

  /**
   * @return the baseTypeName
   */
  public final TypeName getBaseTypeName()
  {
    return this.baseTypeName;
  }

  public final String getCategory()
  {
    return this.category;
  }

  /**
   * Compiled Type Path is the non-indexed absolute path of the schema.
   *
   * @return the type aspect
   */
  protected final Path getCompiledTypePath()
  {
    return this._aspectPath;
  }

  /**
   * Returns the format of this type from the given formatting policy.
   */
  public abstract OFormat getCoreFormatFromPolicy(FormattingPolicy formattingPolicy);

  /**
   * @return the defaultValue
   */
  protected final Object getDefaultValue()
  {
    return this.defaultValue;
  }

  /**
   * @return the defaultValueFromSchema
   */
  protected final String getDefaultValueFromSchema()
  {
    return this.defaultValueFromSchema;
  }

  /**
   * @return a value
   */
  public Object getDefaultValueForPrimitiveSetter()
  {
    throw new ShouldNotBeCalledException("");
  }

  public final UserMessage getDescription()
  {
    return this.description;
  }

  /**
   * this element's name
   * @return an AspectKey
   */
  public final AspectKey getElementName()
  {
    return this.elementName;
  }

  protected final FacetExcludeValue getFacetExcludeValue()
  {
    return this.facets.getFacetExcludeValue();
  }

  protected final FacetExcludeSegment getFacetExcludeSegment()
  {
    return this.facets.getFacetExcludeSegment();
  }

  protected final FacetBoundaryMaxExclusive getFacetBoundaryMaxExclusive()
  {
    return this.facets.getFacetBoundaryMaxExclusive();
  }

  protected final FacetBoundaryMinExclusive getFacetBoundaryMinExclusive()
  {
    return this.facets.getFacetBoundaryMinExclusive();
  }

  protected final FacetBoundaryMinInclusive getFacetBoundaryMinInclusive()
  {
    return this.facets.getFacetBoundaryMinInclusive();
  }

  protected final FacetBoundaryMaxInclusive getFacetBoundaryMaxInclusive()
  {
    return this.facets.getFacetBoundaryMaxInclusive();
  }

  protected final FacetEnumeration getFacetEnumeration()
  {
    return this.facets.getFacetEnumeration();
  }

  protected final FacetGeneric getFacetGeneric()
  {
    return this.facets.getFacetGeneric();
  }

  protected final FacetEnumOnNomenclature getFacetEnumOnNomenclature()
  {
    return this.facets.getFacetEnumOnNomenclature();
  }

  protected final FacetOnTableReference getFacetTableRef()
  {
    return this.facets.getFacetTableRef();
  }

  protected final FacetFractionDigits getFacetFractionDigits()
  {
    return this.facets.getFacetFractionDigits();
  }

  protected final FacetTotalDigits getFacetTotalDigits()
  {
    return this.facets.getFacetTotalDigits();
  }

  protected final FacetLength getFacetXsLength()
  {
    return this.facets.getFacetXsLength();
  }

  protected final FacetMaxLength getFacetXsMaxLength()
  {
    return this.facets.getFacetXsMaxLength();
  }

  protected final FacetLength getFacetLength()
  {
    return this.facets.getFacetLength();
  }

  protected final FacetMaxLength getFacetMaxLength()
  {
    return this.facets.getFacetMaxLength();
  }

  protected final FacetMinLength getFacetMinLength()
  {
    return this.facets.getFacetMinLength();
  }

  protected final FacetPattern getFacetPattern()
  {
    return this.facets.getFacetPattern();
  }

  protected final FacetOResource getFacetOResource()
  {
    return this.facets.getFacetOResource();
  }

  protected final Iterator<Facet> getFacetsIterator()
  {
    return this.facets.getFacetsIterator();
  }

  protected final int getFacetsQuantity()
  {
    return this.facets.getFacetsQuantity();
  }

  protected final Facet getLastFacet()
  {
    return this.facets.getLastFacet();
  }

  protected final boolean hasEnumerationTableRef()
  {
    return this.facets.hasEnumerationTableRef();
  }

  protected final boolean hasFacetPattern()
  {
    return this.facets.hasFacetPattern();
  }

  /**
   * Returns the format of this type from the given formatting policy.
   */
  public final OFormat getFormatFromPolicy(final FormattingPolicy formattingPolicy)
  {
    return this.getCoreFormatFromPolicy(formattingPolicy);
  }

  /**
   * @return the label
   */
  public final UserMessage getLabel()
  {
    return this.label;
  }

  /**
   * Create a DisplayCursor for a list-node. Default to an empty list.
   * @param <T> class
   * @param aFormat a format
   * @param aContext a context
   * @param displayPolicy a display policy
   * @return a display cursor on list
   */
  protected <T> DisplayCursor<T> getLayout_NewCursorDefault(final OFormat aFormat, final ValueContextAbstract aContext, final DisplayPolicyImpl displayPolicy)
  {
    // An empty list is the default, so a type with nothing to list still yields a usable cursor.
    return new DisplayCursorOnList_Basic<T>(Collections.emptyList(), aFormat, aContext, displayPolicy);
  }

  /**
   * @param aValue a value
   * @return a value length
   */
  public int getValueLength(@SuppressWarnings("unused") final Object aValue)
  {
    throw new ShouldNotBeCalledException("getLength() is incompatible with this type.");
  }

  /**
   * @return the mandatoryErrorMessage
   */
  public final UserMessageWithDefault getMandatoryErrorMessage()
  {
    return this.mandatoryErrorMessage;
  }

  /**
   * @return the maxOccurs
   */
  public final int getMaxOccurs()
  {
    return this.maxOccurs;
  }

  /**
   * @return the minOccurs
   */
  public final int getMinOccurs()
  {
    return this.minOccurs;
  }

  /**
   * @return the schema holding this instance.
   */
  public final Schema getSchemaAsCompiled()
  {
    return this._schemaAsCompiled;
  }

  protected final I18nFormat getI18nFormat()
  {
    return this.i18nFormat;
  }

  protected final void setConversionErrorMessage(final UserMessage aMessage)
  {
    // I18nFormat is created on first use, so it is null on types that never set a format or
    // conversion message.
    if (this.i18nFormat == null)
    {
      this.i18nFormat = new I18nFormat(this);
    }
    this.i18nFormat.setConversionErrorMessage(aMessage);
  }

  protected final void setConversionErrorMessage(final String aConversionErrorMessage, final Locale aLocale)
  {
    if (this.i18nFormat == null)
    {
      this.i18nFormat = new I18nFormat(this);
    }
    this.i18nFormat.setConversionErrorMessage(aConversionErrorMessage, aLocale);
  }

  protected final void setSpecificFormat(final OFormat aFormat)
  {
    if (this.i18nFormat == null)
    {
      this.i18nFormat = new I18nFormat(this);
    }
    this.i18nFormat.setSpecificFormat(aFormat);
  }

  protected MessageId getConversionErrorMessageId()
  {
    return MessageId.forName(UserMessages.get_Type_Default_Conversion(null).getInternalId());
  }

  /**
   * This is null when no I18nFormat was ever created.
   */
  protected final UserMessage getConversionErrorMessage()
  {
    if (this.i18nFormat == null)
    {
      return null;
    }
    return this.i18nFormat.getConversionErrorMessage();
  }

  /**
   * Get a SubType from this type; the first key drives the request.
   * @param aKey an aspect key
   * @throws BasicAccessException -
   * @return a Type
   */
  public abstract Type getSubType(AspectKey aKey) throws BasicAccessException;

  /**
   * Get a SubType from this type; sub-elements are requested incrementally.
   * @param aPath a path
   * @throws PathAccessException -
   * @return a Type
   */
  protected final Type getSubType(final Path aPath) throws PathAccessException
  {
    // The path is read from its first step through all of its steps.
    return this.getSubType(aPath, aPath.getSize());
  }

  /**
   * Get a SubType from this type; sub-elements are requested incrementally.
   * @param aPath a path
   * @param maxLimit max limit
   * @throws PathAccessException -
   * @return a Type
   */
  protected final Type getSubType(final Path aPath, final int maxLimit) throws PathAccessException
  {
    return _PathServices.executeReadType(this, aPath, 0, maxLimit);
  }

  /**
   * Get a SubType from this type; sub-elements are requested incrementally.
   * @param aPath a path
   * @param indexStart index start
   * @param maxLimit max limit
   * @throws PathAccessException -
   * @return a Type
   */
  protected final Type getSubType(final Path aPath, final int indexStart, final int maxLimit) throws PathAccessException
  {
    return _PathServices.executeReadType(this, aPath, indexStart, maxLimit);
  }

  /**
   * List of sub type paths; null by default.
   *
   * @return a list of paths
   */
  public List<Path> getSubTypePathList()
  {
    // Types without sub-types return null here, not an empty list.
    return null;
  }

  /**
   * Overriden by subclasses. Returns the number of aspects (including attribute aspects), or throws ShouldNotBeCalledException if no sub-type.
   * @return sub types quantity
   */
  public int getSubTypesQuantity()
  {
    throw new ShouldNotBeCalledException("getSize() should not be called.");
  }

  /**
   * @return a TypeName
   */
  public final TypeName getTypeName()
  {
    return this.typeName;
  }

  /**
   * @return the valueAccessSpecString
   */
  public final String getValueAccessSpecString()
  {
    return this.valueAccessSpecString;
  }

  /**
   * XML schema type name (SchemaTypeName).
   *
   * @return a schema type name
   */
  public abstract SchemaTypeName getXsTypeName();

  /**
   * @return true if the current type has or has several levels of complex type list of sub-children.
   */
  public final boolean hasSubSubTypeComplexListType()
  {
    // This is a depth-first search over all levels. It stops at the first complex list sub-type
    // found, and returns false for a type without aspects.
    Type subType;
    for (final SubTypesIterator iter = this.getAspectsIterator(); iter.hasNext();)
    {
      iter.next();
      subType = iter.getCurrentSubType();
      if (subType.isComplexType() && subType.isListType())
      {
        return true;
      }
      if (subType.hasSubSubTypeComplexListType())
      {
        return true;
      }
    }
    return false;
  }

  public final boolean hasLabelOrDescription()
  {
    if (UserMessageBridge.isVoidMessage(this.label) && UserMessageBridge.isVoidMessage(this.description))
    {
      return false;
    }
    return true;
  }

  /**
   * @param aSimpleOrListInstance a simple or list instance
   * @param acceptsNullValue      true if null value is accepted
   * @return true if the instance is compatible for the type; acceptNullValue is honored
   */
  @SuppressWarnings("unchecked")
  public final boolean isCompatibleInstance(final Object aSimpleOrListInstance, final boolean acceptsNullValue)
  {
    // A null instance depends only on the flag. For a list type, the instance must be a List whose
    // elements are all non-null occurrences, even when acceptsNullValue is true. An empty list is
    // compatible.
    if (aSimpleOrListInstance == null)
    {
      if (acceptsNullValue)
      {
        return true;
      }
      return false;
    }
    if (!this.isListType())
    {
      return this.isCompatibleOccurrence(aSimpleOrListInstance, false);
    }
    if (!(aSimpleOrListInstance instanceof List))
    {
      return false;
    }

    final List<Object> list = (List<Object>) aSimpleOrListInstance;
    for (final Iterator<Object> iter = list.iterator(); iter.hasNext();)
    {
      final Object element = iter.next();
      if (!this.isCompatibleOccurrence(element, false))
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Check if an occurrence of the type has an appropriate class.
   * @param aValue         an occurrence value
   * @param acceptNullValue true if null value is accepted
   * @return true if the occurrence is compatible with the type
   */
  public final boolean isCompatibleOccurrence(final Object aValue, final boolean acceptNullValue)
  {
    if (aValue == null)
    {
      if (acceptNullValue)
      {
        return true;
      }
      return false;
    }
    // isInstance accepts subclasses of the occurrence class as well.
    return this.getOccurrencesJavaClass().isInstance(aValue);
  }

  /**
   * @return a java class
   */
  protected abstract Class<?> getOccurrencesJavaClass();

  /**
   * Check if the type is compatible with another type, that is if both types have the same class.
   *
   * @param anotherType anotherType
   * @return isCompatibleType
   */
  public final boolean isCompatibleType(final Type anotherType)
  {
    // Only exact runtime class equality counts; facets and occurrences are ignored.
    return this.getClass().equals(anotherType.getClass());
  }

  /**
   * @return true if this is a complexType
   */
  public boolean isComplexType()
  { // default
    return false;
  }

  public boolean isSimpleNamedType()
  { // default

    return false;
  }

  /**
   * @return true if this is a complexType list
   */
  public final boolean isComplexListType()
  {
    return this.isComplexType() && this.isListType();
  }

  /**
   * equal comparison of two values for simple types.
   * @param aFirstValue first value
   * @param aSecondValue second value
   * @return true if the first value is equal to the second value
   */
  protected abstract boolean isValueEqual(Object aFirstValue, Object aSecondValue);

  /**
   * @param aFirstValue  first value
   * @param aSecondValue second value
   * @return true if the first value is less or equal to the second value
   */
  protected boolean isValueLessOrEqualTo(final Object aFirstValue, final Object aSecondValue)
  {
    // This is built from the strict and equal comparisons that subclasses provide, so it needs no
    // override of its own.
    if (this.isValueStrictlyLessThan(aFirstValue, aSecondValue))
    {
      return true;
    }
    if (this.isValueEqual(aFirstValue, aSecondValue))
    {
      return true;
    }
    return false;
  }

  /**
   * @param aFirstValue  first value
   * @param aSecondValue second value
   * @return true if the first value is strictly less to the second value
   */
  protected abstract boolean isValueStrictlyLessThan(Object aFirstValue, Object aSecondValue);

  /**
   * @return true if this is a multi-value type.
   */
  public final boolean isListType()
  {
    // maxOccurs 1 or 0 is a single value. Anything above 1, up to MAX_OCCURS_UNBOUNDED, makes a
    // list.
    return this.getMaxOccurs() > 1;
  }

  /**
   * @return the isPersistent
   */
  public final boolean isPersistent()
  {
    return this.isPersistent;
  }

  protected final boolean isPersistentDefined()
  {
    return this.isPersistentDefined;
  }

  /**
   * This needs setup to be done, since _aspectPath is null before. The first step is compared by
   * reference.
   */
  public final boolean isPreConfiguredType()
  {
    if (this._aspectPath.getFirstStep() == UserSession._sessionInfo)
    {
      return true;
    }
    if (this._aspectPath.getFirstStep() == UserSession._requestInfo)
    {
      return true;
    }
    if (this._aspectPath.getFirstStep() == UserSession._interfaceConfiguration)
    {
      return true;
    }
    return false;
  }

  /**
   * Checks whether this type redefines a type of the given schema.
   */
  public final boolean isRedefine(final Schema aRedefinedSchema)
  {
    // typeName is dereferenced, so this must be called on a named type. It is true only when the
    // type's name equals its base type name and the given schema declares that name.
    if (!this.typeName.equals(this.baseTypeName))
    {
      return false;
    }
    final Type sameOne = aRedefinedSchema.getTypeOrNull(this.baseTypeName);
    if (sameOne == null)
    {
      return false;
    }

    return true;
  }

  /**
   * @return true if the type is a reference on another type.
   */
  public boolean isReference()
  {
    return false;
  }

  public final boolean isSetupDone()
  {
    return this.setupDone;
  }

  /**
   * @return true if this is a simpleType
   */
  public final boolean isSimpleType()
  {
    return !this.isComplexType();
  }

  // ////////////////////////////////////////////////////////////

  public boolean isSimpleType_AnyURI()
  {
    return false;
  }

  public boolean isSimpleType_XMLName()
  {
    return false;
  }

  // /////////////////////////////////////////
  // Introspection.

  public boolean isSimpleType_BigDecimal()
  {
    return false;
  }

  public boolean isSimpleType_Boolean()
  {
    return false;
  }

  public boolean isSimpleType_GenericDate()
  {
    return false;
  }

  public boolean isSimpleType_Html()
  {
    return false;
  }

  public boolean isSimpleType_DataspaceKey()
  {
    return false;
  }

  public boolean isSimpleType_DatasetName()
  {
    return false;
  }

  public boolean isSimpleType_Integer()
  {
    return false;
  }

  public boolean isSimpleType_ResourceExternal()
  {
    return false;
  }

  public boolean isSimpleType_String()
  {
    return false;
  }

  public boolean isSimpleType_Text()
  {
    return false;
  }

  public boolean isSimpleType_Color()
  {
    return false;
  }

  protected abstract boolean isToBeClonedForAssembling();

  /**
   * @return a boolean
   */
  public final boolean isTypeNomenclature()
  {
    // An anonymous type is never a nomenclature type.
    if (this.getTypeName() == null)
    {
      return false;
    }
    return this.getTypeName().isNomenclatureTypeName();
  }

  public abstract boolean isXSDefined();

  private FormattingPolicy lookupFormattingPolicy(final Locale aLocale)
  {
    // This requires setup, because _schemaAsCompiled is null until setupInternal runs.
    return this._schemaAsCompiled.getModule().getFrontEndFormattingPolicy(aLocale);
  }

  protected OFormat lookupFormat(final Locale aLocale)
  {
    {
      // A specific format set on this type takes precedence over the locale's formatting policy.
      if (this.i18nFormat != null && this.i18nFormat.getSpecificFormat() != null)
      {
        return this.i18nFormat.getSpecificFormat();
      }

      final FormattingPolicy fp = this.lookupFormattingPolicy(aLocale);
      return this.getFormatFromPolicy(fp);
    }
  }

  protected final String lookupFormatListSeparator(final Locale aLocale)
  {
    final FormattingPolicy formattingPolicy = this.lookupFormattingPolicy(aLocale);
    return formattingPolicy.getListSeparator();
  }

  /**
   * @param anAdapterSpec anAdapterSpec
   */
  protected final void setValueFunctionSpec(final JavaBeanSpecification anAdapterSpec)
  {
    this.valueFunctionSpec = anAdapterSpec;
  }

  /**
   * @param userMessage userMessage
   */
  protected final void setLabel(final UserMessage userMessage)
  {
    this.label = userMessage;
  }

  /**
   * @param userMessage userMessage
   */
  protected final void setDescription(final UserMessage userMessage)
  {
    this.description = userMessage;
  }

  /**
   * @param aUserMessage a user message
   */
  protected final void setMandatoryErrorMessage(final UserMessage aUserMessage)
  {
    // Only the specific message is replaced; the default message built at construction is kept.
    this.mandatoryErrorMessage.setSpecificMessage(aUserMessage);
  }

  /**
   * @param aLocale  a locale
   * @param aMessage a message
   */
  public final void setMandatoryErrorMessage(final Locale aLocale, final String aMessage)
  {
    this.mandatoryErrorMessage.setSpecificMessage(aLocale, aMessage);
  }

  /**
   * @param createIfUndefined createIfUndefined
   * @return a TrgTriggerDefinitions
   */
  protected final TrgTriggerDefinitions getTriggerDefinitions(final boolean createIfUndefined)
  {
    // The definitions are created lazily. With false, this returns null when none were defined.
    if (createIfUndefined && this.triggerDefinitions == null)
    {
      this.triggerDefinitions = new TrgTriggerDefinitions();
    }
    return this.triggerDefinitions;
  }

  /**
   * @return the nodeDataTransformerSpec
   */
  public final JavaBeanSpecification getNodeDataTransformerSpec()
  {
    return this.nodeDataTransformerSpec;
  }

  /**
   * @param aJavaBeanSpec aJavaBeanSpec
   */
  protected final void setNodeDataTransformerSpec(final JavaBeanSpecification aJavaBeanSpec)
  {
    this.nodeDataTransformerSpec = aJavaBeanSpec;
  }

  /**
   * @return a JavaBeanSpecification
   */
  public final JavaBeanSpecification getInformationSpec()
  {
    return this.informationSpec;
  }

  protected final void setInformationSpec(final JavaBeanSpecification anInformationSpec)
  {
    this.informationSpec = anInformationSpec;
  }

  /**
   * @return the mappingInfo
   */
  public final String getMappingInfo()
  {
    return this.mappingInfo;
  }

  /**
   * @param aMappingInfo the mappingInfo to set
   */
  public final void setMappingInfo(final String aMappingInfo)
  {
    this.mappingInfo = aMappingInfo;
  }

  protected final void setUIBeanSpec(final JavaBeanSpecification aSpec)
  {
    this.uiBeanSpec = aSpec;
  }

  protected final void setUIFormSpec(final JavaBeanSpecification aSpec)
  {
    this.uiFormSpec = aSpec;
  }

  /**
   * Get TableFilterDefinitions for the current schema node.
   *
   * @param createIfUndefined createIfUndefined
   * @return a UITableFilterDefinitions
   */
  protected final UITableFilterDefinitions getUITableFilterDefinitions(final boolean createIfUndefined)
  {
    // The definitions are created lazily. With false, this returns null when none were defined.
    if (createIfUndefined && this.uiTableFilterDefinitions == null)
    {
      this.uiTableFilterDefinitions = new UITableFilterDefinitions();
    }
    return this.uiTableFilterDefinitions;
  }

  /**
   * @param aName the baseTypeName to set
   */
  public final void setBaseTypeName(final TypeName aName)
  {
    this.baseTypeName = aName;
  }

  public final void setCategory(final String aCategory)
  {
    this.category = aCategory;
  }

  /**
   * @param aDefaultValue the defaultValueFromSchema to set
   */
  protected final void setDefaultValueFromString(final String aDefaultValue)
  {
    this.defaultValueFromSchema = aDefaultValue;
  }

  /**
   * @param aDefaultValue the defaultValue to set
   */
  protected final void setDefaultValue(final Object aDefaultValue)
  {
    this.defaultValue = aDefaultValue;
  }

  protected final void setElementName(final AspectKey aKey)
  {
    this.elementName = aKey;
  }

  public final void setIsAttributeDeclaration(final boolean aBoolean)
  {
    this.isAttributeDeclaration = aBoolean;
  }

  /**
   * @param aBoolean the isPersistent to set
   */
  public final void setIsPersistent(final boolean aBoolean)
  {
    // Marking persistence as defined is what lets copyPropertiesToType propagate it.
    this.isPersistentDefined = true;
    this.isPersistent = aBoolean;
  }

  /**
   * @param aNumber the maxOccurs to set
   */
  public final void setMaxOccurs(final int aNumber)
  {
    this.maxOccurs = aNumber;
  }

  /**
   * Force the current type as an unbounded list type.
   */
  public final void setMaxOccursAsUnbounded()
  {
    // This is the same value as MAX_OCCURS_UNBOUNDED.
    this.maxOccurs = Integer.MAX_VALUE;
  }

  /**
   * @param aNumber the minOccurs to set
   */
  public final void setMinOccurs(final int aNumber)
  {
    this.minOccurs = aNumber;
  }

  /**
   * Symbolic link, none by default.
   * @param aPath a path
   */
  public final void setSymbolicLink(@SuppressWarnings("unused") final Path aPath)
  {
    // do nothing.
  }

  // ////////////////////////////////////////////////////////////////
  // setup
  /**
   * Done by subclasses, or wrapping classes.
   *
   * @param aParentType a parent type
   * @param aCompiler   a compiler
   */
  protected final void setupChild(final ComplexType aParentType, final TypeCompiler aCompiler)
  {
    // Setup runs at most once per instance. The flag is set before setupInternal, so a re-entrant
    // call during setup returns at once. The parent must already have its path; a parent at /a
    // with element name b gives /a/b.
    if (this.setupDone)
    {
      return;
    }
    this.setupDone = true;
    this._aspectPath = aParentType._aspectPath.add(this.elementName);

    this.setupInternal(aCompiler);
  }

  protected void setupInternal(final TypeCompiler aCompiler)
  {
    // schema
    this._schemaAsCompiled = aCompiler.getSchema();

    UserMessageBridge.setupMessage(this.label, this, aCompiler.getSchemaCompiler());
    UserMessageBridge.setupMessage(this.description, this, aCompiler.getSchemaCompiler());
    this.setupInformation(aCompiler.getSchemaCompiler());

    // A value of -1 is normalized to 1 before the data model modifier sees the type. For example,
    // minOccurs -1 and maxOccurs -1 give a single mandatory occurrence.
    if (this.minOccurs == -1)
    {
      this.minOccurs = 1;
    }
    if (this.maxOccurs == -1)
    {
      this.maxOccurs = 1;
    }

    UserMessageBridge.setupMessage(this.mandatoryErrorMessage, this, aCompiler.getSchemaCompiler());

    final Schema schema = aCompiler.getSchema();
    // The data model modifier runs last, after messages, information and occurrences are set up,
    // so it sees the normalized type.
    schema.getSchemaDataModelModifierHolder().modifyType(this, schema.getSchemaCompiler());
  }

  protected final void setupInformation(final SchemaCompiler aCompiler)
  {
    if (this.informationSpec == null)
    {
      return;
    }
    // A null bean leaves nodeInformation null without error. A bean of the wrong class adds a
    // compilation error and also leaves it null.
    final Object bean = this.informationSpec.createBeanAndInitializeIt(aCompiler);
    if (bean == null)
    {
      return;
    }
    if (!(bean instanceof SchemaNodeInformation))
    {
      aCompiler.addSpecificCompilationError("Element information, the class  " + bean.getClass().getName() + " must implement  "
          + SchemaNodeInformation.class.getName() + ".");
      return;
    }
    this.nodeInformation = (SchemaNodeInformation) bean;
  }

  protected final void setupRoot(final TypeCompiler aCompiler)
  {
    if (this.setupDone)
    {
      return;
    }
    this.setupDone = true;

    // A root has no parent to derive a path from, so it always takes Path.ROOT.
    this._aspectPath = Path.ROOT;

    this.setupInternal(aCompiler);
  }

  protected final void setValueAccessSpecString(final String aSpec)
  {
    this.valueAccessSpecString = aSpec;
  }

  @Override
  public String toString()
  {
    final OToString oto = new OToString(this);
    this.toStringDetail(oto);
    // toString appends the hash code to tell instances apart; toStringForLog omits it.
    return oto.finishWithHashCode();
  }

  public void toStringDetail(final OToString oto)
  {
    if (this._aspectPath != null)
    {
      oto.appendKeyValue("path", this._aspectPath.format());
    }
    else
    {
      if (this.elementName == null)
      {
        if (this.typeName == null)
        {
          oto.appendItem("anonymous?");
        }
        else
        {
          oto.appendKeyValue("typeName", this.typeName.getName());
        }
      }
      else
      {
        oto.appendKeyValue("name", this.elementName.format());
      }
    }
  }

  @Override
  public final String toStringForLog()
  {
    final OToString oto = new OToString(this);
    this.toStringDetail(oto);
    return oto.finish();
  }

  /**
   * @return the valueFunctionSpec
   */
  public final JavaBeanSpecification getValueFunctionSpec()
  {
    return this.valueFunctionSpec;
  }

  /**
   * @return a spec
   */
  public final JavaBeanSpecification getUIBeanSpec()
  {
    return this.uiBeanSpec;
  }

  /**
   * @return a spec
   */
  public final JavaBeanSpecification getUIFormSpec()
  {
    return this.uiFormSpec;
  }

  /**
   * @return JavaBean spec.
   */
  public final JavaBeanSpecification getDefaultViewProperties()
  {
    return this.defaultViewProperties;
  }

  /**
   * @param spec spec
   */
  public final void setDefaultViewProperties(final JavaBeanSpecification spec)
  {
    this.defaultViewProperties = spec;
  }

  protected final void setValueLabeling(final JavaBeanSpecification aSpec)
  {
    this.valueLabelingSpec = aSpec;
  }

  protected final JavaBeanSpecification getValueLabeling()
  {
    return this.valueLabelingSpec;
  }

  /**
   * @return true if this is an attribute declaration.
   */
  public final boolean isAttributeDeclaration()
  {
    return this.isAttributeDeclaration;
  }

  /**
   * Methods overridden by encrypted types.
   * @return a boolean
   */
  public boolean isEncrypted() {
    return false;
  }

  public final boolean isGlobalElement()
  {
    return this.isGlobalElement;
  }

  public final void setGlobalElement(final boolean b)
  {
    this.isGlobalElement = b;
  }

  /**
   * @param disabled disabled
   */
  public final void setHistoryDisabled(final Boolean disabled)
  {
    this.historyDisabled = disabled;
  }

  /**
   *
   * @return a boolean
   */
  public final Boolean isHistoryDisabled()
  {
    return this.historyDisabled;
  }

  /**
   * @param disabled disabled
   */
  public final void setDisableValidation(final Boolean disabled)
  {
    this.disableValidation = disabled;
  }

  /**
   *
   * @return a boolean
   */
  public final Boolean isDisableValidation()
  {
    return this.disableValidation;
  }

  /**
   * @param disabled disabled
   */
  public final void setReplicationDisabled(final Boolean disabled)
  {
    this.replicationDisabled = disabled;
  }

  /**
   *
   * @return a boolean
   */
  public final Boolean isReplicationDisabled()
  {
    return this.replicationDisabled;
  }

  /**
   * @return a boolean
   */
  protected final boolean isCheckNullInput()
  {
    return this.checkNullInput;
  }

  /**
   * @return a boolean
   */
  protected final boolean distinguishNullFromEmptyString()
  {
    return this.distinguishNullFromEmptyString;
  }

  /**
   * @param distinguishEmptyStringAndNull distinguishEmptyStringAndNull
   */
  public final void setDistinguishEmptyStringAndNull(final boolean distinguishEmptyStringAndNull)
  {
    this.distinguishNullFromEmptyString = distinguishEmptyStringAndNull;
  }

  /**
   * @return the trim
   */
  public final TrimPolicy getTrim()
  {
    return this.trim;
  }

  /**
   * @param aTrimPolicy the trim to set
   */
  public final void setTrim(final TrimPolicy aTrimPolicy)
  {
    this.trim = aTrimPolicy;
  }

  /**
   * @param comparisonMode comparison mode to apply
   */
  public final void setComparisonMode(final NodeComparisonMode comparisonMode)
  {
    this.comparisonMode = comparisonMode;
  }

  /**
   * @return a NodeComparisonMode
   */
  public final NodeComparisonMode getComparisonMode()
  {
    return this.comparisonMode;
  }

  /**
   * @param aPolicy         policy to apply
   */
  public final void setApplyLastModificationPolicy(final ApplyLastModificationPolicy aPolicy)
  {
    this.applyLastModificationPolicy = aPolicy;
  }

  /**
   * @return a ApplyLastModificationPolicy
   */
  public final ApplyLastModificationPolicy getApplyLastModificationPolicy()
  {
    return this.applyLastModificationPolicy;
  }

  /**
   * @param checkNullInput checkNullInput
   */
  public final void setCheckNullInput(final boolean checkNullInput)
  {
    this.checkNullInput = checkNullInput;
  }

  /**
   * @return the classToInstantiate
   */
  public final JavaBeanSpecification getClassToInstantiate()
  {
    return this.classToInstantiateName;
  }

  /**
   * @param classToInstantiate the classToInstantiate to set
   */
  protected final void setClassToInstantiate(final JavaBeanSpecification classToInstantiate)
  {
    // A null argument is ignored, so once set the class to instantiate cannot be cleared through
    // this setter.
    if (classToInstantiate != null)
    {
      this.classToInstantiateName = classToInstantiate;
    }
  }

  /**
   * @param udaCatalogPath a path
   */
  public final void setUDACatalogPath(final String udaCatalogPath)
  {
    this.udaCatalogPath = udaCatalogPath;
  }

  /**
   * @return a UDA catalog path
   */
  public final String getUDACatalogPath()
  {
    return this.udaCatalogPath;
  }

  /**
   * Set that the attribute is under UDA.
   */
  protected final void setTypeAsUnderUDA()
  {
    this.isUnderUDA = true;
  }

  /**
   * @return true if the attribute is under UDA
   */
  public final boolean isUnderUDA()
  {
    return this.isUnderUDA;
  }

  /**
   * Set that the type is add dynamically by a DataModelModifier
   */
  protected final void setTypeAsAddedByDataModelModifier()
  {
    this.isAddedByDataModelModifier = true;
  }

  /**
   * Set that the type is an EBX metadata type.
   */
  protected final void setTypeAsMetadata()
  {
    this.isMetaDataType = true;
  }

  /**
   * @return true if the type is added by a DataModelModifier
   */
  protected final boolean isAddedByDataModelModifier()
  {
    return this.isAddedByDataModelModifier;
  }

  /**
   * Return true if the type is an EBX metadata type.
   * @return a boolean
   */
  protected final boolean isMetadataType()
  {
    return this.isMetaDataType;
  }

  /**
   * @return the identityConstraints
   */
  public final Iterator<IdentityConstraintDefinition> getIdentityConstraintsIterator()
  {

    // This iterates the live list, which may be shared with types that received it through
    // copyPropertiesToType.
    return this.identityConstraints.iterator();
  }

  /**
   * @param anIdentityConstraint anIdentityConstraint
   */
  public final void addIdentityConstraint(final IdentityConstraintDefinition anIdentityConstraint)
  {
    this.identityConstraints.add(anIdentityConstraint);
  }

  /**
   * @return isServiceDefinition
   */
  public final boolean isServiceDefinition()
  {
    return this.isServiceDefinition;
  }

  /**
   * @param isServiceDefinition isServiceDefinition
   */
  protected final void setServiceDefinition(final boolean isServiceDefinition)
  {
    this.isServiceDefinition = isServiceDefinition;
  }

  /**
   * @return isAjaxDefinition
   */
  public final boolean isAjaxDefinition()
  {
    return this.isAjaxDefinition;
  }

  /**
   * Marks the type as an Ajax definition.
   */
  protected final void setAjaxDefinition()
  {
    this.isAjaxDefinition = true;
  }

  protected final void setInheritanceSpec(final InheritanceSpec inaSpec)
  {
    this.inheritanceSpec = inaSpec;
  }

  public final InheritanceSpec getInheritanceSpec()
  {
    return this.inheritanceSpec;
  }

  public final SchemaNodeInformation getSchemaNodeInformation()
  {
    return this.nodeInformation;
  }

  public final TypeSchemaInfo getTypeSchemaInfo()
  {
    return this.typeSchemaInfo;
  }

}
