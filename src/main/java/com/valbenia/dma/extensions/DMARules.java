/*
 * Decides, for each field of the data-model editing forms, whether it is hidden, read-only or
 * read-write, with one AccessRule implementation per field or field family, each shared through a
 * static field. Every getPermission looks at the adaptation being edited, which is either a table
 * record (isTableOccurrence) or a non-record adaptation, and at the field's schema node; none of
 * them reads the session. Most rules first call isHiddenInTableView and often VM.isCloud. On a
 * record, most then call isValueDefined so that a field that already holds a value stays editable,
 * and only then read the record through DmpFactory. The entity tests run in a fixed order, and the
 * first one that matches decides the answer. The private static helpers at the end hold the checks
 * many rules share; they keep no state, so one instance of each rule can serve every call.
 */
package com.valbenia.dma.extensions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.DmmModifiersRegistry;
import com.daldador.base.schema.scripting.ValidationRule;
import com.daldador.boot.VM;
import com.valbenia.dma.beans.FacetBean;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DmpComponentLibrary;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.AccessRule;
import com.valbenia.service.Session;

import java.net.URI;
import java.util.List;

final class DMARules
{
  /**
   * Shared rule that answers hidden whatever the adaptation, session or node. Five fields below
   * alias this one instance instead of having their own class. It must stay declared above those
   * fields: static fields are initialized in textual order, and the compiler rejects a simple-name
   * forward reference to it.
   */
  private static final AccessRule ALWAYS_HIDEN = new AccessRule()
  {
    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      return AccessPermission.getHidden();
    }
  };

  /**
   * The only DMARules instance created here. The class has no instance fields; all the rules are
   * reached through the static fields that follow.
   */
  protected static final DMARules SINGLETON = new DMARules();

  /**
   * Typed as the AccessRule interface because TableAddonsRule is a private nested class, so
   * holders of this field see only getPermission.
   */
  protected static final AccessRule TABLE_ADDONS_RULE = new TableAddonsRule();
  protected static final TableBindingsRule TABLE_BINDINGS_RULE = new TableBindingsRule();
  protected static final TableReplicationsRule TABLE_REPLICATIONS_RULE = new TableReplicationsRule();
  protected static final TableNodeRefRule TABLE_NODEREF_RULE = new TableNodeRefRule();
  protected static final TableNodeRule TABLE_NODE_RULE = new TableNodeRule();
  protected static final TableRulesRule TABLE_RULES_RULE = new TableRulesRule();
  /**
   * Alias of ALWAYS_HIDEN, so the field it governs is hidden on every adaptation.
   * DISABLEMINOCCURSCHECKRULE_RULE, NODE_CATEGORY_RULE, UUID_RULE and
   * FACET_ORESOURCE_MODULENAME_RULE_RULE share the same instance.
   */
  protected static final AccessRule TABLE_RULES_MODULENAMERULE = ALWAYS_HIDEN;
  protected static final ModelConfigurationRule MODELCONFIGURATION_RULE = new ModelConfigurationRule();
  protected static final ModelConfiguration_ModuleNameRule MODELCONFIGURATION_MODULENAME_RULE = new ModelConfiguration_ModuleNameRule();
  protected static final ModelConfiguration_PathInModuleRule MODELCONFIGURATION_PATHINMODULE_RULE = new ModelConfiguration_PathInModuleRule();
  protected static final ModelConfiguration_LocationSourcesRule MODELCONFIGURATION_LOCATIONSOURCES_RULE = new ModelConfiguration_LocationSourcesRule();
  protected static final ModelConfiguration_ExtensionRule MODELCONFIGURATION_EXTENSION_RULE = new ModelConfiguration_ExtensionRule();
  protected static final ModelConfiguration_InheritanceRule MODELCONFIGURATION_INHERITANCE_RULE = new ModelConfiguration_InheritanceRule();
  protected static final ModelConfiguration_ResourceBundleRule MODELCONFIGURATION_RESOURCEBUNDLE_RULE = new ModelConfiguration_ResourceBundleRule();
  protected static final TableServicesRule TABLE_SERVICES_RULE = new TableServicesRule();
  protected static final TableAjaxComponentsRule TABLE_AJAXCOMPONENTS_RULE = new TableAjaxComponentsRule();

  /**
   * Rule with no field-specific logic. Only the shared table-view hiding and the read-only check
   * of isAlwaysReadOnly apply; everything else is read-write.
   */
  protected static final _noRule NO_RULE = new _noRule();

  protected static final BaseTypeRule BASETYPE_RULE = new BaseTypeRule();
  protected static final ExternalBaseTypeRule EXTERNALBASETYPE_RULE = new ExternalBaseTypeRule();
  protected static final ContainerRule CONTAINER_RULE = new ContainerRule();
  protected static final ConvertionErrorMessageRule CONVERTION_ERROR_MESSAGE_RULE = new ConvertionErrorMessageRule();
  protected static final DefaultValueRule DEFAULT_VALUE_RULE = new DefaultValueRule();
  protected static final AccessRule DISABLEMINOCCURSCHECKRULE_RULE = ALWAYS_HIDEN;
  protected static final DocumentationRule DOCUMENTATION_RULE = new DocumentationRule();
  protected static final ElementNameRule ELEMENT_NAME_RULE = new ElementNameRule();
  protected static final InformationRule INFORMATION_RULE = new InformationRule();
  protected static final MaxOccursRule MAX_OCCURS_RULE = new MaxOccursRule();
  protected static final MinOccursRule MIN_OCCURS_RULE = new MinOccursRule();
  protected static final AccessRule NODE_CATEGORY_RULE = ALWAYS_HIDEN;
  protected static final NodeIdRule NODE_ID_RULE = new NodeIdRule();
  protected static final ExternalTypeRule EXTERNALTYPE_RULE = new ExternalTypeRule();
  protected static final PathRule PATH_RULE = new PathRule();
  protected static final TypeNameRule TYPENAME_RULE = new TypeNameRule();
  protected static final TypeNamespaceRule TYPENAMESPACE_RULE = new TypeNamespaceRule();
  protected static final AccessRule UUID_RULE = ALWAYS_HIDEN;

  protected static final ValidationRulesRule VALIDATIONRULES_RULE = new ValidationRulesRule();

  protected static final ComputationRule_Rule COMPUTATIONRULE_RULE = new ComputationRule_Rule();
  protected static final Function_Rule FUNCTION_RULE = new Function_Rule();

  protected static final ConstraintSimpleRule CONSTRAINT_SIMPLE_RULE = new ConstraintSimpleRule();
  protected static final FacetXsMinMaxLengthRule FACET_XS_MIN_MAX_LENGTH_RULE = new FacetXsMinMaxLengthRule();
  protected static final FacetXsPatternRule FACET_XS_PATTERN_RULE = new FacetXsPatternRule();
  protected static final FacetXsFractionDigitRule FACET_XS_FRACTION_DIGIT_RULE = new FacetXsFractionDigitRule();
  protected static final FacetXsTotalDigitRule FACET_XS_TOTALDIGIT_RULE = new FacetXsTotalDigitRule();
  protected static final FacetXsEnumerationRule FACET_XS_ENUMERATION_RULE = new FacetXsEnumerationRule();
  protected static final FacetXsMinMaxBoundaryRule FACET_XS_MIN_MAX_BOUNDARY_RULE = new FacetXsMinMaxBoundaryRule();
  protected static final ConstraintAdvancedRule CONSTRAINT_ADVANCED_RULE = new ConstraintAdvancedRule();
  protected static final FacetTableRefRule FACET_TABLEREF_RULE = new FacetTableRefRule();

  protected static final FacetMinMaxValueDynamicRule FACET_MIN_MAX_VALUE__DYNAMIC_RULE = new FacetMinMaxValueDynamicRule();
  protected static final FacetExcludeValuesRule FACET_EXCLUDE_VALUES_RULE = new FacetExcludeValuesRule();
  protected static final FacetExcludeSegmentRule FACET_EXCLUDE_SEGMENT_RULE = new FacetExcludeSegmentRule();

  protected static final FacetConstraintRule FACET_CONSTRAINT_RULE = new FacetConstraintRule();
  protected static final FacetConstraintOnTableRule FACET_CONSTRAINT_ON_TABLE_RULE = new FacetConstraintOnTableRule();
  protected static final FacetConstraintEnumerationRule FACET_CONSTRAINT_ENUMERATION_RULE = new FacetConstraintEnumerationRule();
  protected static final FacetConstraintNomenclatureRule FACET_CONSTRAINT_NOMENCLATURE_RULE = new FacetConstraintNomenclatureRule();
  protected static final FacetConstraintEnumerationPathRule FACET_CONSTRAINT_ENUMERATION_PATH_RULE = new FacetConstraintEnumerationPathRule();
  protected static final FacetConstraintNomenclaturePathRule FACET_CONSTRAINT_NOMENCLATURE_PATH_RULE = new FacetConstraintNomenclaturePathRule();
  protected static final FacetOResourceRule FACET_ORESOURCE_RULE = new FacetOResourceRule();
  protected static final AccessRule FACET_ORESOURCE_MODULENAME_RULE_RULE = ALWAYS_HIDEN;
  protected static final FacetDataspaceSet FACETDATASPACESET = new FacetDataspaceSet();
  protected static final FacetDatasetSet FACETDATASETSET = new FacetDatasetSet();

  protected static final PropertiesAdvancedRule PROPERTIESADVANCED_RULE = new PropertiesAdvancedRule();
  protected static final PropertyAdvanced_AccessRule PROPERTYADVANCED_ACCESS_RULE = new PropertyAdvanced_AccessRule();
  protected static final PropertyAdvanced_AutoIncrementRule PROPERTYADVANCED_AUTO_INCREMENT_RULE = new PropertyAdvanced_AutoIncrementRule();
  protected static final PropertyAdvanced_CategoryRule PROPERTYADVANCED_CATEGORY_RULE = new PropertyAdvanced_CategoryRule();
  protected static final PropertyAdvanced_CheckNullInputRule PROPERTYADVANCED_CHECKNULLINPUT_RULE = new PropertyAdvanced_CheckNullInputRule();
  protected static final PropertyAdvanced_ClassRule PROPERTYADVANCED_CLASS_RULE = new PropertyAdvanced_ClassRule();
  protected static final PropertyAdvanced_DefaultView PROPERTYADVANCED_DEFAULTVIEW = new PropertyAdvanced_DefaultView();
  protected static final PropertyAdvanced_FunctionRule PROPERTYADVANCED_FUNCTION_RULE = new PropertyAdvanced_FunctionRule();
  protected static final PropertyAdvanced_HistoryRule PROPERTYADVANCED_HISTORY_RULE = new PropertyAdvanced_HistoryRule();
  protected static final PropertyAdvanced_InheritanceSpecRule PROPERTYADVANCED_INHERITANCESPEC_RULE = new PropertyAdvanced_InheritanceSpecRule();
  protected static final PropertyAdvanced_OsdComparison_Rule PROPERTYADVANCED_OSDCOMPARISON_RULE = new PropertyAdvanced_OsdComparison_Rule();
  protected static final PropertyAdvanced_ReplicationRule PROPERTYADVANCED_REPLICATION_RULE = new PropertyAdvanced_ReplicationRule();
  protected static final PropertyAdvanced_OsdAssociationRule PROPERTYADVANCED_OSDASSOCIATIONRULE = new PropertyAdvanced_OsdAssociationRule();
  protected static final PropertyAdvanced_SelectRule PROPERTYADVANCED_SELECT_RULE = new PropertyAdvanced_SelectRule();
  protected static final PropertyAdvanced_TableRule PROPERTYADVANCED_TABLE_RULE = new PropertyAdvanced_TableRule();
  protected static final PropertyAdvanced_Transform_Rule PROPERTYADVANCED_TRANSFORM_RULE = new PropertyAdvanced_Transform_Rule();
  protected static final PropertyAdvanced_TriggerRule PROPERTYADVANCED_TRIGGER_RULE = new PropertyAdvanced_TriggerRule();
  protected static final PropertyAdvanced_UDACatalogPathRule PROPERTYADVANCED_UDACATALOGPATH_RULE = new PropertyAdvanced_UDACatalogPathRule();
  protected static final PropertyAdvanced_UIBeanRule PROPERTYADVANCED_UIBEAN_RULE = new PropertyAdvanced_UIBeanRule();
  protected static final PropertyAdvanced_UniqueRule PROPERTYADVANCED_UNIQUE_RULE = new PropertyAdvanced_UniqueRule();
  protected static final PropertyAdvanced_OsdApplyLastModification PROPERTYADVANCED_OSDAPPLYLASTMODIFICATION_RULE = new PropertyAdvanced_OsdApplyLastModification();
  protected static final PropertyAdvanced_OsdTrim PROPERTYADVANCED_OSDTRIM = new PropertyAdvanced_OsdTrim();
  /**
   * Typed as AccessRule because PropertyAdvanced_DisableValidation is private. Unlike most rules,
   * it reads the entity before it checks whether the adaptation is a record.
   */
  protected static final AccessRule PROPERTYADVANCED_OSDDISABLEVALIDATIONRULE = new PropertyAdvanced_DisableValidation();
  protected static final PropertyAdvanced_OsdLinkedFieldRule PROPERTYADVANCED_OSDLINKEDFIELD = new PropertyAdvanced_OsdLinkedFieldRule();

  /**
   * Hidden only when isHiddenInTableView says so, read-write otherwise. Unlike the next four
   * ModelConfiguration rules, it never consults VM.isCloud(), so the field stays editable on a
   * cloud VM.
   */
  static final class ModelConfigurationRule implements AccessRule
  {
    /**
     * Private constructor, so the static field above is the single instance built from this class;
     * most rule classes here follow the same pattern.
     */
    private ModelConfigurationRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * Two ordered checks: the shared table-view hiding, then VM.isCloud(), which hides the field on
   * a cloud VM even when the first check passes. The PathInModule, LocationSources and Extension
   * rules and the table-level Bindings, Replications and AjaxComponents rules have this same body.
   * A change meant for all of them has to be made in each class.
   */
  static final class ModelConfiguration_ModuleNameRule implements AccessRule
  {
    private ModelConfiguration_ModuleNameRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (VM.isCloud())
      {
        return AccessPermission.getHidden();
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * Same two checks as ModelConfiguration_ModuleNameRule: table-view hiding, then cloud hiding.
   * Being a separate instance, its field can be given its own logic without touching the others.
   */
  static final class ModelConfiguration_PathInModuleRule implements AccessRule
  {
    private ModelConfiguration_PathInModuleRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (VM.isCloud())
      {
        return AccessPermission.getHidden();
      }

      return AccessPermission.getReadWrite();
    }
  }

  static final class ModelConfiguration_LocationSourcesRule implements AccessRule
  {
    private ModelConfiguration_LocationSourcesRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (VM.isCloud())
      {
        return AccessPermission.getHidden();
      }

      return AccessPermission.getReadWrite();
    }
  }

  static final class ModelConfiguration_ExtensionRule implements AccessRule
  {
    private ModelConfiguration_ExtensionRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (VM.isCloud())
      {
        return AccessPermission.getHidden();
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * Like ModelConfigurationRule, it has no cloud check; only the table-view test can hide this
   * field.
   */
  static final class ModelConfiguration_InheritanceRule implements AccessRule
  {
    private ModelConfiguration_InheritanceRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * Does not call isHiddenInTableView. Outside the internal development environment the field is
   * always hidden. Inside it, the field is read-write only when the model built from the
   * adaptation is the core schema, and hidden for any other model. Because the environment test
   * comes first, the DmpModel is built only in the development environment.
   */
  static final class ModelConfiguration_ResourceBundleRule implements AccessRule
  {
    private ModelConfiguration_ResourceBundleRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (!VM.dev.isInternalDevelopmentEnvironment())
      {
        return AccessPermission.getHidden();
      }

      DmpModel model = DmpFactory.newModelForRead(ada);
      if (model.isCoreSchema())
      {
        return AccessPermission.getReadWrite();
      }
      return AccessPermission.getHidden();
    }
  }

  /**
   * On records, hides the field for types that cannot be edited as user types: types with no name,
   * types in one of three built-in namespaces, and the root type. The non-record adaptation gets
   * read-write once the table-view check has passed.
   */
  static final class TableNodeRule implements AccessRule
  {
    private TableNodeRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation adaptation, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(adaptation, node))
      {
        return AccessPermission.getHidden();
      }

      // Only records are examined further; on the non-record adaptation the rule reduces to the
      // table-view check.
      if (adaptation.isTableOccurrence())
      {
        DmpType type = DmpFactory.newTypeForRead(adaptation);
        String typeName = type.getTypeName();
        // A type with no name is hidden before its namespace is read. A null namespace skips the
        // namespace test and falls through to the root-type check.
        if (typeName == null)
        {
          return AccessPermission.getHidden();
        }

        Object typeNamespace = type.getNamespace();
        if (typeNamespace != null)
        {
          // The namespace is an Object compared with equals against new java.net.URI values. It
          // matches only when getNamespace returns a URI equal to the XML Schema, common or
          // session namespace, and a type from any of those three is hidden.
          if ((typeNamespace.equals(URI.create("http://www.w3.org/2001/XMLSchema")))
            || (typeNamespace.equals(URI.create("urn:ebx-schemas:common_1.0")))
            || (typeNamespace.equals(URI.create("urn:ebx-schemas:session_1.0"))))
          {
            return AccessPermission.getHidden();
          }

        }
        // The root type is hidden too. The records left read-write are named, non-root types whose
        // namespace is null or outside those three.
        if (type.isRoot())
        {
          return AccessPermission.getHidden();
        }
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * Only the shared table-view check applies; otherwise records and the non-record adaptation are
   * both read-write.
   */
  static final class TableNodeRefRule implements AccessRule
  {
    private TableNodeRefRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * After table-view and cloud hiding, records are read-write. The non-record adaptation depends
   * on the model read from it.
   */
  static final class TableServicesRule implements AccessRule
  {
    private TableServicesRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (VM.isCloud())
      {
        return AccessPermission.getHidden();
      }

      // Records stop here with read-write; only the non-record adaptation consults the model.
      if (!ada.isTableOccurrence())
      {
        DmpModel model = DmpFactory.newModelForRead(ada);
        // Existing services keep the field read-write even when XSD user services are disabled.
        // Example: no services and the flag off gives hidden; no services and the flag on falls
        // through to read-write.
        if (model.hasServices())
        {
          return AccessPermission.getReadWrite();
        }
        if (!model.isXsdUserServicesEnabled())
        {
          return AccessPermission.getHidden();
        }

      }
      return AccessPermission.getReadWrite();
    }
  }

  static final class TableAjaxComponentsRule implements AccessRule
  {
    private TableAjaxComponentsRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (VM.isCloud())
      {
        return AccessPermission.getHidden();
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * A record that is a built-in rule is hidden before the cloud check runs. Any other record, and
   * the non-record adaptation, then go through the cloud check, so on a cloud VM the field is
   * hidden wherever it gets that far.
   */
  static final class TableRulesRule implements AccessRule
  {
    private TableRulesRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        // The record is read as a component-library entry only when it is a table occurrence; the
        // non-record adaptation never builds one.
        DmpComponentLibrary rule = DmpFactory.newBOAndRuleForRead(ada);
        if (rule.isBuiltInRule())
        {
          return AccessPermission.getHidden();
        }

      }
      if (VM.isCloud())
      {
        return AccessPermission.getHidden();
      }

      return AccessPermission.getReadWrite();
    }
  }

  static final class TableBindingsRule implements AccessRule
  {
    private TableBindingsRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (VM.isCloud())
      {
        return AccessPermission.getHidden();
      }

      return AccessPermission.getReadWrite();
    }
  }

  static final class TableReplicationsRule implements AccessRule
  {
    private TableReplicationsRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (VM.isCloud())
      {
        return AccessPermission.getHidden();
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * No table-view check. Records are always read-write. The non-record adaptation shows the field
   * when the addons table has rows or modifiers are registered, and hides it otherwise.
   */
  private static final class TableAddonsRule implements AccessRule
  {
    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (ada.isTableOccurrence())
      {
        return AccessPermission.getReadWrite();
      }
      // Only the non-record adaptation reaches the query. The addons table is fetched by its
      // schema path, and an unfiltered request is run on it.
      AdaptationTable addonTable = ada.getTable(MetaModel_All._Root_Addons
        .getPathInSchema());
      Request createRequest = addonTable.createRequest();
      RequestResult execute = createRequest.execute();
      try
      {
        // The field is read-write as soon as the table holds at least one row.
        if (execute.isSizeGreaterOrEqual(1))
        {
          return AccessPermission.getReadWrite();
        }
      }
      finally
      {
        // close() runs in finally, so the request result is released on every way out of the try
        // block: the early return, the fall-through on an empty table, or an exception.
        execute.close();
      }

      // Reached only with an empty addons table. Registered modifiers still keep the field
      // read-write; with neither rows nor modifiers it is hidden.
      if (DmmModifiersRegistry.SINGLETON.hasModifiersRegistered())
      {
        return AccessPermission.getReadWrite();
      }
      return AccessPermission.getHidden();
    }
  }

  /**
   * Hidden on the non-record adaptation, on the root element and on linked nodes. An element that
   * already has validation rules is read-write. For one with none, its position in the navigation
   * tree and its kind decide.
   */
  static final class ValidationRulesRule implements AccessRule
  {
    private ValidationRulesRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        // The record is read as an element. The root element and linked nodes are hidden before
        // the rule list is consulted.
        DmpElement element = DmpFactory.newElementForRead(ada);
        if (element.isRoot())
        {
          return AccessPermission.getHidden();
        }

        if (element.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }

        List<ValidationRule> validationRules = element.getValidationRules();
        // Null and empty rule lists are handled alike. With at least one rule the method skips all
        // tree checks and ends at the final read-write, so existing rules stay visible even where
        // the later checks would hide them.
        if ((validationRules == null) || (element.getValidationRules().isEmpty()))
        {
          // With no rules, the tree entity decides: none found means hidden, a table is
          // read-write, and a node that is not under a table is hidden.
          DntEntity nodeInTree = DntHelper.getElementEntity(element);
          if (nodeInTree == null)
          {
            return AccessPermission.getHidden();
          }

          if (nodeInTree.isTable())
          {
            return AccessPermission.getReadWrite();
          }

          if (!DntHelper.isUnderTable(nodeInTree))
          {
            return AccessPermission.getHidden();
          }

          // Inside a table the node kind still matters, through isAdvancedControlAlwaysHidden.
          // Example: a password field under a table with no rules is hidden; a string field in the
          // same place is read-write.
          DmpEntity entity = DmpFactory.newEntityForRead(ada);
          if (isAdvancedControlAlwaysHidden(entity))
          {
            return AccessPermission.getHidden();
          }

          return AccessPermission.getReadWrite();
        }

      }
      else
      {
        // The non-record adaptation never shows this field.
        return AccessPermission.getHidden();
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * Read-write only for a simple element under a table whose value is managed by hand: not
   * computed in any other way, not a key, not linked, and not of an excluded type.
   */
  static final class ComputationRule_Rule implements AccessRule
  {
    private ComputationRule_Rule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        // Types are excluded first; every later test works on the element view returned by
        // toElement.
        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (entity.isType())
        {
          return AccessPermission.getHidden();
        }

        DmpElement element = entity.toElement();

        // Hidden when the element already gets its value another way, through a value function or
        // a script computation.
        if (element.getValueFunction() != null)
        {
          return AccessPermission.getHidden();
        }

        if (element.isComputedByScript())
        {
          return AccessPermission.getHidden();
        }

        if (!element.isSimple())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }

        // The node must sit under a table in the navigation tree; a field outside every table is
        // hidden.
        DntEntity nodeInTree = DntHelper.getElementEntity(element);
        if (!DntHelper.isUnderTable(nodeInTree))
        {
          return AccessPermission.getHidden();
        }

        // Remaining exclusions: fields whose value is not manageable, OSD_UDA fields and primary
        // keys. Example: a simple string column under a table, with no function or script and not
        // a key, is read-write; the same column as a primary key is hidden.
        if (element.isFieldWithNotManagableValue())
        {
          return AccessPermission.getHidden();
        }

        if (element.isOfType(SchemaTypeName.OSD_UDA))
        {
          return AccessPermission.getHidden();
        }

        if (element.isPrimaryKey())
        {
          return AccessPermission.getHidden();
        }

        return AccessPermission.getReadWrite();
      }

      // The non-record adaptation is hidden. There is no isValueDefined shortcut in this rule, so
      // a stored computation rule does not keep the field visible.
      return AccessPermission.getHidden();
    }
  }

  /**
   * Complements ComputationRule_Rule on script computation. On a record, the field is read-write
   * when a value is already stored or when the element is computed by script. It is hidden for
   * types and for elements not computed by script; the non-record adaptation hides it too.
   */
  static final class Function_Rule implements AccessRule
  {
    private Function_Rule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }
        DmpEntity entity = DmpFactory.newEntityForRead(ada);

        if (entity.isType())
        {
          return AccessPermission.getHidden();
        }

        DmpElement element = entity.toElement();

        if (!element.isComputedByScript())
        {
          return AccessPermission.getHidden();
        }
      }
      else
      {
        return AccessPermission.getHidden();
      }
      return AccessPermission.getReadWrite();
    }
  }

  /**
   * Read-only at best: the namespace of a type is never editable through this rule.
   */
  static final class TypeNamespaceRule implements AccessRule
  {
    private TypeNamespaceRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      // Uses isRootAdaptation rather than isTableOccurrence to tell the root adaptation from
      // records.
      if (!ada.isRootAdaptation())
      {
        DmpType type = DmpFactory.newTypeForRead(ada);
        Object namespace = type.getNamespace();
        // On a record, a null namespace is hidden, the XML Schema, common and session namespaces
        // are read-only, and any other namespace is hidden. Example: a user type in its own
        // namespace hides the field; a built-in XML Schema type shows it locked.
        if (namespace == null)
        {
          return AccessPermission.getHidden();
        }
        if (namespace.equals(URI.create("http://www.w3.org/2001/XMLSchema")))
        {
          return AccessPermission.getReadOnly();
        }
        if (namespace.equals(URI.create("urn:ebx-schemas:common_1.0")))
        {
          return AccessPermission.getReadOnly();
        }
        if (namespace.equals(URI.create("urn:ebx-schemas:session_1.0")))
        {
          return AccessPermission.getReadOnly();
        }
        return AccessPermission.getHidden();
      }

      return AccessPermission.getReadOnly();
    }
  }

  /**
   * Always read-only unless the table-view check hides it; the type name cannot be edited through
   * this rule.
   */
  static final class TypeNameRule implements AccessRule
  {
    private TypeNameRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      return AccessPermission.getReadOnly();
    }
  }

  /**
   * No table-view check. On a record, non-simple types are hidden, and so are types whose
   * getExternalBaseType StringUtils.isEmpty reports as non-empty. Every other case, the non-record
   * adaptation included, is read-only. ExternalBaseTypeRule tests getBaseTypeID instead, a
   * different property.
   */
  static final class BaseTypeRule implements AccessRule
  {
    private BaseTypeRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (ada.isTableOccurrence())
      {
        DmpType element = DmpFactory.newTypeForRead(ada);
        if (!element.isSimple())
        {
          return AccessPermission.getHidden();
        }

        String externalType = element.getExternalBaseType();
        if (!StringUtils.isEmpty(externalType))
        {
          return AccessPermission.getHidden();
        }
        return AccessPermission.getReadOnly();
      }

      return AccessPermission.getReadOnly();
    }
  }

  /**
   * Table-view hiding only, read-write otherwise; InformationRule below has the same body.
   */
  static final class DocumentationRule implements AccessRule
  {
    private DocumentationRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      return AccessPermission.getReadWrite();
    }
  }

  static final class InformationRule implements AccessRule
  {
    private InformationRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * No table-view check. Types and the root are hidden. Selection and linked nodes depend on their
   * stored minOccurs, and the remaining cases depend on the schema path of the node.
   */
  static final class MinOccursRule implements AccessRule
  {
    private MinOccursRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation adaptation, Session aSession, SchemaNode node)
    {
      if (adaptation.isTableOccurrence())
      {
        DmpEntity entity = DmpFactory.newEntityForRead(adaptation);
        if (entity.isType())
        {
          return AccessPermission.getHidden();
        }

        DmpElement element = entity.toElement();

        if (element.isRoot())
        {
          return AccessPermission.getHidden();
        }

        // Only selection and linked nodes have their stored minOccurs examined. A missing facet or
        // a null value keeps the field read-write.
        boolean isVirtualNode = (element.isSelectionNode()) || (element.isLinkedNode());
        if (isVirtualNode)
        {
          FacetBean minOccurs = element.getMinOccurs();
          if (minOccurs == null)
          {
            return AccessPermission.getReadWrite();
          }
          if (minOccurs.getValue() == null)
          {
            return AccessPermission.getReadWrite();
          }
          // The value is trimmed before the comparison, so " 0 " counts as zero and hides the
          // field. Any other value, such as "1", falls through to the path check below.
          if ("0".equals(minOccurs.getValue().trim()))
          {
            return AccessPermission.getHidden();
          }
        }
      }

      // Tail shared with MaxOccursRule and several facet rules: a node whose schema path starts
      // with the Node table path is hidden, and any other is read-write. It uses getPathInSchema,
      // whereas isHiddenInTableView uses getPathInAdaptation. Non-virtual records and the
      // non-record adaptation both end here.
      Path path = node.getPathInSchema();
      if (path.startsWith(Path.ROOT.add(MetaModel_All._Root_Node.getPathInSchema())))
      {
        return AccessPermission.getHidden();
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * Like MinOccursRule, but with extra branches for the root entity and for tables.
   */
  static final class MaxOccursRule implements AccessRule
  {
    private MaxOccursRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (ada.isTableOccurrence())
      {
        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (entity.isType())
        {
          return AccessPermission.getHidden();
        }

        // The value check is computed here but used only for the root entity: a root with a stored
        // maxOccurs stays read-write, and a root without one is hidden.
        boolean valueDefined = isValueDefined(ada, node);
        if (entity.isRoot())
        {
          if (valueDefined)
          {
            return AccessPermission.getReadWrite();
          }

          return AccessPermission.getHidden();
        }

        // Tables are read-write before the element view is taken, so they skip the virtual-node
        // and path checks.
        if (entity.isTable())
        {
          return AccessPermission.getReadWrite();
        }

        DmpElement element = entity.toElement();

        boolean isVirtualNode = (element.isSelectionNode()) || (element.isLinkedNode());
        if (isVirtualNode)
        {
          FacetBean maxOccurs = element.getMaxOccurs();
          if (maxOccurs == null)
          {
            return AccessPermission.getReadWrite();
          }
          if (maxOccurs.getValue() == null)
          {
            return AccessPermission.getReadWrite();
          }
          // As in MinOccursRule, a trimmed value of 0 on a selection or linked node hides the
          // field; any other value falls through to the path test.
          if ("0".equals(maxOccurs.getValue().trim()))
          {
            return AccessPermission.getHidden();
          }
        }
      }

      Path path = node.getPathInSchema();
      if (path.startsWith(Path.ROOT.add(MetaModel_All._Root_Node.getPathInSchema())))
      {
        return AccessPermission.getHidden();
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * After table-view hiding, the non-record adaptation is read-write. Records are read-write
   * unless an exclusion below applies.
   */
  static final class DefaultValueRule implements AccessRule
  {
    private DefaultValueRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        // A stored default always stays read-write, so the exclusions below only prevent a new
        // default from being entered.
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        // Exclusions, in order: types, complex nodes, the root, script-computed elements, the
        // OSD_PASSWORD, OSD_UDA_CATALOG and OSD_UDA types, and linked nodes. The isElement guard
        // means toElement is called only on element entities.
        if (entity.isType())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isComplex())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isRoot())
        {
          return AccessPermission.getHidden();
        }

        if ((entity.isElement()) && (entity.toElement().isComputedByScript()))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isOfType(SchemaTypeName.OSD_PASSWORD))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isOfType(SchemaTypeName.OSD_UDA_CATALOG))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isOfType(SchemaTypeName.OSD_UDA))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }
      }
      else
      {
        // The non-record adaptation is read-write; this branch and the final return give the same
        // answer.
        return AccessPermission.getReadWrite();
      }
      return AccessPermission.getReadWrite();
    }
  }

  /**
   * Same exclusions as DefaultValueRule, except that types are not excluded and the root is tested
   * before complex nodes. The order of the remaining tests cannot change the result, since each
   * one returns hidden.
   */
  static final class ConvertionErrorMessageRule implements AccessRule
  {
    private ConvertionErrorMessageRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation adaptation, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(adaptation, node))
      {
        return AccessPermission.getHidden();
      }

      if (adaptation.isTableOccurrence())
      {
        if (isValueDefined(adaptation, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(adaptation);
        if (entity.isRoot())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isComplex())
        {
          return AccessPermission.getHidden();
        }

        if ((entity.isElement()) && (entity.toElement().isComputedByScript()))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isOfType(SchemaTypeName.OSD_PASSWORD))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isOfType(SchemaTypeName.OSD_UDA_CATALOG))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isOfType(SchemaTypeName.OSD_UDA))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * On records, hides wherever isSimpleControlAlwaysHidden matches. There is no value shortcut, so
   * a stored simple constraint on, for example, an OSD_PASSWORD field is hidden all the same.
   */
  static final class ConstraintSimpleRule implements AccessRule
  {
    private ConstraintSimpleRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (isSimpleControlAlwaysHidden(entity))
        {
          return AccessPermission.getHidden();
        }
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * Defaults to hidden. Only records that pass isAdvancedControlAlwaysHidden and the root and
   * OSD_UDA tests, and that are simple or a table, are read-write. The non-record adaptation and
   * every other record are hidden.
   */
  static final class ConstraintAdvancedRule implements AccessRule
  {
    private ConstraintAdvancedRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (isAdvancedControlAlwaysHidden(entity))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isRoot())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isOfType(SchemaTypeName.OSD_UDA_CATALOG))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isOfType(SchemaTypeName.OSD_UDA))
        {
          return AccessPermission.getHidden();
        }

        // Example: a simple decimal field is read-write, while a record that is neither simple nor
        // a table ends at the final hidden.
        if (entity.isSimple())
        {
          return AccessPermission.getReadWrite();
        }

        if (entity.isTable())
        {
          return AccessPermission.getReadWrite();
        }
      }

      return AccessPermission.getHidden();
    }
  }

  static final class PropertiesAdvancedRule implements AccessRule
  {
    private PropertiesAdvancedRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * Records show the element name read-only, and the non-record adaptation allows editing;
   * table-view hiding applies first.
   */
  static final class ElementNameRule implements AccessRule
  {
    private ElementNameRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        return AccessPermission.getReadOnly();
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * On records, shows the container read-only when it is a named type. The non-record adaptation
   * is read-write.
   */
  static final class ContainerRule implements AccessRule
  {
    private ContainerRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        DmpElement element = DmpFactory.newElementForRead(ada);
        if (element.isRoot())
        {
          return AccessPermission.getHidden();
        }

        // A record with no container, or whose container is an anonymous type, hides the field.
        DmpType container = element.getContainer();
        if (container == null)
        {
          return AccessPermission.getHidden();
        }
        if (container.isAnonymousType())
        {
          return AccessPermission.getHidden();
        }
        return AccessPermission.getReadOnly();
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * Read-only on records that show it, read-write on the non-record adaptation.
   */
  static final class NodeIdRule implements AccessRule
  {
    private NodeIdRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        DmpElement element = DmpFactory.newElementForRead(ada);
        // An external type hides the node id. ExternalTypeRule does the reverse and hides the
        // external type when a node id is set, so setting either value hides the other field.
        if (!StringUtils.isEmpty(element.getExternalType()))
        {
          return AccessPermission.getHidden();
        }
        String nodeId = element.getNodeId();
        // No node id, or a simple element, gives read-only. A complex element with a node id is
        // read-only only when it uses a named complex type, and hidden otherwise.
        if (StringUtils.isEmpty(nodeId))
        {
          return AccessPermission.getReadOnly();
        }
        if (element.isSimple())
        {
          return AccessPermission.getReadOnly();
        }

        if (!element.isUsingComplexNamedType())
        {
          return AccessPermission.getHidden();
        }

        return AccessPermission.getReadOnly();
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * No table-view check. On records, a non-empty node id hides the field and anything else is
   * read-only; the non-record adaptation is read-write.
   */
  static final class ExternalTypeRule implements AccessRule
  {
    private ExternalTypeRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (ada.isTableOccurrence())
      {
        DmpElement element = DmpFactory.newElementForRead(ada);
        String nodeId = element.getNodeId();
        if (!StringUtils.isEmpty(nodeId))
        {
          return AccessPermission.getHidden();
        }
        return AccessPermission.getReadOnly();
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * On records, non-simple types and types with a non-empty base type ID are hidden, and the rest
   * are read-only. Unlike BaseTypeRule, this rule hides the field on the non-record adaptation.
   */
  static final class ExternalBaseTypeRule implements AccessRule
  {
    private ExternalBaseTypeRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        DmpType element = DmpFactory.newTypeForRead(ada);
        if (!element.isSimple())
        {
          return AccessPermission.getHidden();
        }
        String nodeId = element.getBaseTypeID();
        if (!StringUtils.isEmpty(nodeId))
        {
          return AccessPermission.getHidden();
        }
        return AccessPermission.getReadOnly();
      }

      return AccessPermission.getHidden();
    }
  }

  /**
   * Read-only at best. Table-view hiding comes first, then cloud hiding, then the root record is
   * hidden. Other records and the non-record adaptation show the path read-only.
   */
  static final class PathRule implements AccessRule
  {
    private PathRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (VM.isCloud())
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (entity.isRoot())
        {
          return AccessPermission.getHidden();
        }
      }

      return AccessPermission.getReadOnly();
    }
  }

  /**
   * No table-view check. On records, only text-like simple types get read-write; the non-record
   * adaptation goes through the schema-path test.
   */
  static final class FacetXsMinMaxLengthRule implements AccessRule
  {
    private FacetXsMinMaxLengthRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        // Before the type whitelist: simple-control exclusions, selection nodes, OSD_LOCALE nodes
        // and linked nodes are hidden.
        if (isSimpleControlAlwaysHidden(entity))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isSelectionNode())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isOfType(SchemaTypeName.OSD_LOCALE))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }

        // Whitelist: xs:string or a string subtype, xs:anyURI and xs:Name. Example: an xs:int
        // field is hidden, and an xs:anyURI field is read-write.
        if ((entity.isOfType(SchemaTypeName.XS_STRING)) || (entity.isSubTypeString()))
        {
          return AccessPermission.getReadWrite();
        }

        if (entity.isOfType(SchemaTypeName.XS_ANY_URI))
        {
          return AccessPermission.getReadWrite();
        }

        if (entity.isOfType(SchemaTypeName.XS_NAME))
        {
          return AccessPermission.getReadWrite();
        }

        return AccessPermission.getHidden();
      }

      Path path = node.getPathInSchema();
      if (path.startsWith(Path.ROOT.add(MetaModel_All._Root_Node.getPathInSchema())))
      {
        return AccessPermission.getHidden();
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * Mirror of the length rule on records. The text-like types it enables (string, string subtypes,
   * anyURI, Name) are hidden here, and so is xs:boolean. Every other type that passes the
   * simple-control check is read-write. Example: xs:date is read-write, xs:string is hidden.
   */
  static final class FacetXsMinMaxBoundaryRule implements AccessRule
  {
    private FacetXsMinMaxBoundaryRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (isSimpleControlAlwaysHidden(entity))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isOfType(SchemaTypeName.XS_STRING))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isSubTypeString())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isOfType(SchemaTypeName.XS_ANY_URI))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isOfType(SchemaTypeName.XS_NAME))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isOfType(SchemaTypeName.XS_BOOLEAN))
        {
          return AccessPermission.getHidden();
        }
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * Uses isControlAlwaysHidden, then hides linked nodes, string subtypes, xs:boolean and
   * xs:anyURI. Unlike the boundary rule above, it tests isSubTypeString but not XS_STRING itself,
   * and it does not test xs:Name.
   */
  static final class FacetMinMaxValueDynamicRule implements AccessRule
  {
    private FacetMinMaxValueDynamicRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (isControlAlwaysHidden(entity))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isSubTypeString())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isOfType(SchemaTypeName.XS_BOOLEAN))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isOfType(SchemaTypeName.XS_ANY_URI))
        {
          return AccessPermission.getHidden();
        }
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * After the simple-control check, selection and linked nodes are hidden. Every other type is
   * read-write, so no type whitelist applies; FacetXsEnumerationRule has the same body.
   */
  static final class FacetXsPatternRule implements AccessRule
  {
    private FacetXsPatternRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (isSimpleControlAlwaysHidden(entity))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isSelectionNode())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * Defaults to hidden. A record is read-write when it already holds a value or, after the linked
   * and simple-control exclusions, is of type xs:decimal. Any other type, and the non-record
   * adaptation, are hidden.
   */
  static final class FacetXsFractionDigitRule implements AccessRule
  {
    private FacetXsFractionDigitRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }

        if (isSimpleControlAlwaysHidden(entity))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isOfType(SchemaTypeName.XS_DECIMAL))
        {
          return AccessPermission.getReadWrite();
        }
      }

      return AccessPermission.getHidden();
    }
  }

  /**
   * Same shape as the fraction-digit rule, with xs:int and xs:integer accepted next to xs:decimal.
   * Example: an xs:int field is read-write here but hidden for fraction digits.
   */
  static final class FacetXsTotalDigitRule implements AccessRule
  {
    private FacetXsTotalDigitRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }

        if (isSimpleControlAlwaysHidden(entity))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isOfType(SchemaTypeName.XS_DECIMAL))
        {
          return AccessPermission.getReadWrite();
        }

        if (entity.isOfType(SchemaTypeName.XS_INT))
        {
          return AccessPermission.getReadWrite();
        }

        if (entity.isOfType(SchemaTypeName.XS_INTEGER))
        {
          return AccessPermission.getReadWrite();
        }
      }

      return AccessPermission.getHidden();
    }
  }

  static final class FacetXsEnumerationRule implements AccessRule
  {
    private FacetXsEnumerationRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (isSimpleControlAlwaysHidden(entity))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isSelectionNode())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * No table-view check. On records, after the value shortcut, only simple nodes that are neither
   * selection nor linked nodes and whose getSchemaTypeName equals XS_STRING are read-write. This
   * is an equals on the returned type name, not the isOfType test most rules use.
   */
  static final class FacetTableRefRule implements AccessRule
  {
    private FacetTableRefRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (!entity.isSimple())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isSelectionNode())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }

        SchemaTypeName entityTypeName = entity.getSchemaTypeName();
        if (SchemaTypeName.XS_STRING.equals(entityTypeName))
        {
          return AccessPermission.getReadWrite();
        }

        return AccessPermission.getHidden();
      }

      // The non-record adaptation uses the schema-path test shared with MinOccursRule.
      Path path = node.getPathInSchema();
      if (path.startsWith(Path.ROOT.add(MetaModel_All._Root_Node.getPathInSchema())))
      {
        return AccessPermission.getHidden();
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * Linked nodes are tested before isControlAlwaysHidden, and then xs:boolean is hidden;
   * FacetExcludeSegmentRule has the same body.
   */
  static final class FacetExcludeValuesRule implements AccessRule
  {
    private FacetExcludeValuesRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }

        if (isControlAlwaysHidden(entity))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isOfType(SchemaTypeName.XS_BOOLEAN))
        {
          return AccessPermission.getHidden();
        }
      }

      return AccessPermission.getReadWrite();
    }
  }

  static final class FacetExcludeSegmentRule implements AccessRule
  {
    private FacetExcludeSegmentRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }

        if (isControlAlwaysHidden(entity))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isOfType(SchemaTypeName.XS_BOOLEAN))
        {
          return AccessPermission.getHidden();
        }
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * Table-view and cloud hiding come before the record checks, so on a cloud VM a stored value
   * does not keep the field visible. Records then hide linked nodes and the advanced-control
   * exclusions.
   */
  static final class FacetConstraintRule implements AccessRule
  {
    private FacetConstraintRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (VM.isCloud())
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }

        if (isAdvancedControlAlwaysHidden(entity))
        {
          return AccessPermission.getHidden();
        }
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * Defaults to hidden. Only a record that already has a value, or else is a non-linked table, is
   * read-write; a cloud VM and the non-record adaptation hide it.
   */
  static final class FacetConstraintOnTableRule implements AccessRule
  {
    private FacetConstraintOnTableRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (VM.isCloud())
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isTable())
        {
          return AccessPermission.getReadWrite();
        }
      }

      return AccessPermission.getHidden();
    }
  }

  /**
   * The linked-node test runs before isValueDefined here, so a linked node is hidden even when a
   * value is stored. Most sibling facet rules run the value check first.
   */
  static final class FacetConstraintEnumerationRule implements AccessRule
  {
    private FacetConstraintEnumerationRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (VM.isCloud())
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }

        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        if (isControlAlwaysHidden(entity))
        {
          return AccessPermission.getHidden();
        }
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * No value shortcut. A record must be simple, not linked, have a non-null constraint
   * nomenclature and pass isControlAlwaysHidden, so the field appears only where a nomenclature
   * already exists.
   */
  static final class FacetConstraintNomenclatureRule implements AccessRule
  {
    private FacetConstraintNomenclatureRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (VM.isCloud())
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (!entity.isSimple())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }

        if (entity.getConstraintNomenclature() == null)
        {
          return AccessPermission.getHidden();
        }

        if (isControlAlwaysHidden(entity))
        {
          return AccessPermission.getHidden();
        }
      }

      return AccessPermission.getReadWrite();
    }
  }

  static final class FacetConstraintEnumerationPathRule implements AccessRule
  {
    private FacetConstraintEnumerationPathRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }

        if (isControlAlwaysHidden(entity))
        {
          return AccessPermission.getHidden();
        }
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * On a record, the field is read-write only when a value is stored and hidden otherwise. The
   * non-record adaptation is read-write once the table-view check has passed.
   */
  static final class FacetConstraintNomenclaturePathRule implements AccessRule
  {
    private FacetConstraintNomenclaturePathRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        return AccessPermission.getHidden();
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * The cloud check sits inside the record branch, after the value and linked-node tests. So on a
   * cloud VM, a record with a stored value and the non-record adaptation both stay read-write.
   * Otherwise only simple OSD_RESOURCE nodes are read-write.
   */
  static final class FacetOResourceRule implements AccessRule
  {
    private FacetOResourceRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }

        if (VM.isCloud())
        {
          return AccessPermission.getHidden();
        }

        if (!entity.isSimple())
        {
          return AccessPermission.getHidden();
        }

        if (!entity.isOfType(SchemaTypeName.OSD_RESOURCE))
        {
          return AccessPermission.getHidden();
        }
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * On records, after the value shortcut, only simple OSD_DATASPACE_KEY nodes are read-write;
   * there is no linked-node check. isSimpleControlAlwaysHidden hides this type, so apart from
   * stored values the simple facets and this field do not appear on the same node.
   */
  static final class FacetDataspaceSet implements AccessRule
  {
    private FacetDataspaceSet()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (!entity.isSimple())
        {
          return AccessPermission.getHidden();
        }

        if (!entity.isOfType(SchemaTypeName.OSD_DATASPACE_KEY))
        {
          return AccessPermission.getHidden();
        }
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * Like FacetDataspaceSet but for OSD_DATASET_NAME, without the table-view check and with a
   * linked-node exclusion.
   */
  static final class FacetDatasetSet implements AccessRule
  {
    private FacetDatasetSet()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }

        if (!entity.isSimple())
        {
          return AccessPermission.getHidden();
        }

        if (!entity.isOfType(SchemaTypeName.OSD_DATASET_NAME))
        {
          return AccessPermission.getHidden();
        }
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * After the value shortcut, a record is read-write only when it is simple, not script-computed,
   * not a list, not of type OSD_UDA_CATALOG or OSD_UDA, and not linked.
   */
  static final class PropertyAdvanced_CheckNullInputRule implements AccessRule
  {
    private PropertyAdvanced_CheckNullInputRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (!entity.isSimple())
        {
          return AccessPermission.getHidden();
        }

        if ((entity.isElement()) && (entity.toElement().isComputedByScript()))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isList())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isOfType(SchemaTypeName.OSD_UDA_CATALOG))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isOfType(SchemaTypeName.OSD_UDA))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * No table-view check. On records, the outcome depends on the node's kind and on where tables
   * lie above or below it; the non-record adaptation is read-write.
   */
  static final class PropertyAdvanced_TableRule implements AccessRule
  {
    private PropertyAdvanced_TableRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);

        // The order sets the outcome: simple nodes and the root are hidden, tables are read-write,
        // and any node with a table below it is hidden. After that, types are read-write and
        // elements inside a table are hidden. Example: a group with no table below it and not
        // inside a table is read-write; the same group nested in a table is hidden.
        if (entity.isSimple())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isRoot())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isTable())
        {
          return AccessPermission.getReadWrite();
        }

        if (entity.hasTableDescendent())
        {
          return AccessPermission.getHidden();
        }

        // isType is tested before toElement, so the element view is taken only for non-type
        // entities.
        if (entity.isType())
        {
          return AccessPermission.getReadWrite();
        }

        if (entity.toElement().isUnderTable())
        {
          return AccessPermission.getHidden();
        }

      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * Read-write only on table records; types, other records and the non-record adaptation are
   * hidden. There is no value shortcut.
   */
  static final class PropertyAdvanced_UniqueRule implements AccessRule
  {
    private PropertyAdvanced_UniqueRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (entity.isType())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isTable())
        {
          return AccessPermission.getReadWrite();
        }
      }

      return AccessPermission.getHidden();
    }
  }

  /**
   * The entity is read before the value check, so it is built even when a stored value decides.
   * Records other than the root and linked nodes are read-write; the non-record adaptation is
   * hidden.
   */
  static final class PropertyAdvanced_OsdComparison_Rule implements AccessRule
  {
    private PropertyAdvanced_OsdComparison_Rule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        DmpEntity entity = DmpFactory.newEntityForRead(ada);

        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        if (entity.isRoot())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }

        return AccessPermission.getReadWrite();
      }

      return AccessPermission.getHidden();
    }
  }

  /**
   * Same as the comparison rule above, with script-computed elements also hidden.
   */
  static final class PropertyAdvanced_OsdApplyLastModification implements AccessRule
  {
    private PropertyAdvanced_OsdApplyLastModification()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        DmpEntity entity = DmpFactory.newEntityForRead(ada);

        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        if (entity.isRoot())
        {
          return AccessPermission.getHidden();
        }

        if ((entity.isElement()) && (entity.toElement().isComputedByScript()))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }

        return AccessPermission.getReadWrite();
      }

      return AccessPermission.getHidden();
    }
  }

  /**
   * Defaults to hidden. After table-view and cloud hiding, a record is read-write only when it
   * holds a value or is a complex node that is neither the root nor a table.
   */
  static final class PropertyAdvanced_ClassRule implements AccessRule
  {
    private PropertyAdvanced_ClassRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (VM.isCloud())
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (entity.isRoot())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isTable())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isComplex())
        {
          return AccessPermission.getReadWrite();
        }

      }

      return AccessPermission.getHidden();
    }
  }

  /**
   * No table-view check. On records, the root, linked nodes and OSD_UDA_CATALOG nodes are hidden
   * unless a value is stored. Everything else, the non-record adaptation included, is read-write.
   */
  static final class PropertyAdvanced_DefaultView implements AccessRule
  {
    private PropertyAdvanced_DefaultView()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);

        if (entity.isRoot())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isOfType(SchemaTypeName.OSD_UDA_CATALOG))
        {
          return AccessPermission.getHidden();
        }

      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * After table-view and cloud hiding, records hide the root, tables, linked nodes and
   * OSD_UDA_CATALOG nodes unless a value is stored.
   */
  static final class PropertyAdvanced_UIBeanRule implements AccessRule
  {
    private PropertyAdvanced_UIBeanRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (VM.isCloud())
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (entity.isRoot())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isTable())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isOfType(SchemaTypeName.OSD_UDA_CATALOG))
        {
          return AccessPermission.getHidden();
        }

      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * After table-view and cloud hiding and the value shortcut, non-simple and simple records take
   * separate paths through the checks.
   */
  static final class PropertyAdvanced_FunctionRule implements AccessRule
  {
    private PropertyAdvanced_FunctionRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (VM.isCloud())
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }
        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        // Non-simple nodes are settled inside this block: the root, tables and script-computed
        // elements are hidden, and other complex nodes are read-write. Simple nodes continue
        // below.
        if (!entity.isSimple())
        {
          if (entity.isRoot())
          {
            return AccessPermission.getHidden();
          }

          if (entity.isTable())
          {
            return AccessPermission.getHidden();
          }

          if (entity.isElement())
          {
            DmpElement element = entity.toElement();
            if (element.isComputedByScript())
            {
              return AccessPermission.getHidden();
            }
          }
          return AccessPermission.getReadWrite();
        }

        if (entity.isOfType(SchemaTypeName.OSD_UDA_CATALOG))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isOfType(SchemaTypeName.OSD_UDA))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isElement())
        {
          DmpElement element = entity.toElement();
          if (element.isComputedByScript())
          {
            return AccessPermission.getHidden();
          }

          // A primary key is read-write only when it already has a value function, and hidden
          // otherwise. Example: a simple key column with no function hides the field; the same
          // column with one shows it.
          if (element.isPrimaryKey())
          {
            if (element.getValueFunction() != null)
              return AccessPermission.getReadWrite();
            return AccessPermission.getHidden();
          }
        }

      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * Same decision tree as PropertyAdvanced_FunctionRule, but with a different cloud rule and no
   * linked-node exclusion.
   */
  private static final class PropertyAdvanced_DisableValidation implements AccessRule
  {
    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      // The entity is read even for the non-record adaptation, before isTableOccurrence is
      // checked. On a cloud VM only linked nodes get past this point; every other entity is hidden
      // there.
      DmpEntity entity = DmpFactory.newEntityForRead(ada);
      if ((VM.isCloud()) && (!entity.isLinkedNode()))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        // From here the checks match PropertyAdvanced_FunctionRule, except that simple linked
        // nodes are not hidden. So the linked nodes allowed through in cloud mode can still end
        // read-write.
        if (!entity.isSimple())
        {
          if (entity.isRoot())
          {
            return AccessPermission.getHidden();
          }

          if (entity.isTable())
          {
            return AccessPermission.getHidden();
          }

          if (entity.isElement())
          {
            DmpElement element = entity.toElement();
            if (element.isComputedByScript())
            {
              return AccessPermission.getHidden();
            }
          }
          return AccessPermission.getReadWrite();
        }

        if (entity.isOfType(SchemaTypeName.OSD_UDA_CATALOG))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isOfType(SchemaTypeName.OSD_UDA))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isElement())
        {
          DmpElement element = entity.toElement();
          if (element.isComputedByScript())
          {
            return AccessPermission.getHidden();
          }

          if (element.isPrimaryKey())
          {
            if (element.getValueFunction() != null)
              return AccessPermission.getReadWrite();
            return AccessPermission.getHidden();
          }
        }
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * A record whose entity already has a history setting is read-write before the root, table,
   * OSD_UDA_CATALOG, linked and primary-key exclusions run. This comes on top of the usual
   * stored-value shortcut.
   */
  static final class PropertyAdvanced_HistoryRule implements AccessRule
  {
    private PropertyAdvanced_HistoryRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (VM.isCloud())
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (entity.getHistory() != null)
          return AccessPermission.getReadWrite();
        if (entity.isRoot())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isTable())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isOfType(SchemaTypeName.OSD_UDA_CATALOG))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }

        if ((entity.isElement()) && (entity.toElement().isPrimaryKey()))
        {
          return AccessPermission.getHidden();
        }

      }

      return AccessPermission.getReadWrite();
    }

  }

  /**
   * Hidden on a cloud VM. On records, the root, tables, linked nodes and primary keys are hidden
   * unless a value is stored.
   */
  static final class PropertyAdvanced_ReplicationRule implements AccessRule
  {
    private PropertyAdvanced_ReplicationRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (VM.isCloud())
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (entity.isRoot())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isTable())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }

        if ((entity.isElement()) && (entity.toElement().isPrimaryKey()))
        {
          return AccessPermission.getHidden();
        }

      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * Hidden on the non-record adaptation. Records are read-write unless they are of type
   * OSD_UDA_CATALOG, script-computed or linked, with the usual value shortcut.
   */
  static final class PropertyAdvanced_TriggerRule implements AccessRule
  {
    private PropertyAdvanced_TriggerRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (VM.isCloud())
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (entity.isOfType(SchemaTypeName.OSD_UDA_CATALOG))
        {
          return AccessPermission.getHidden();
        }

        if ((entity.isElement()) && (entity.toElement().isComputedByScript()))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }

        return AccessPermission.getReadWrite();
      }

      return AccessPermission.getHidden();
    }
  }

  /**
   * After table-view and cloud hiding, records hide the root, tables, linked nodes and
   * OSD_UDA_CATALOG nodes unless a value is stored.
   */
  static final class PropertyAdvanced_Transform_Rule implements AccessRule
  {
    private PropertyAdvanced_Transform_Rule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (VM.isCloud())
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (entity.isRoot())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isTable())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isOfType(SchemaTypeName.OSD_UDA_CATALOG))
        {
          return AccessPermission.getHidden();
        }

      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * No value shortcut: a record is hidden for the root, OSD_UDA_CATALOG nodes, script-computed
   * elements and linked nodes even when a value is stored.
   */
  static final class PropertyAdvanced_AccessRule implements AccessRule
  {
    private PropertyAdvanced_AccessRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (entity.isRoot())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isOfType(SchemaTypeName.OSD_UDA_CATALOG))
        {
          return AccessPermission.getHidden();
        }

        if ((entity.isElement()) && (entity.toElement().isComputedByScript()))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * Defaults to hidden. Apart from stored values, only simple, non-linked records whose schema
   * type name equals xs:int or xs:integer are read-write. Example: an xs:decimal field is hidden.
   */
  static final class PropertyAdvanced_AutoIncrementRule implements AccessRule
  {
    private PropertyAdvanced_AutoIncrementRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (!entity.isSimple())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }

        SchemaTypeName entityTypeName = entity.getSchemaTypeName();
        if (SchemaTypeName.XS_INT.equals(entityTypeName))
        {
          return AccessPermission.getReadWrite();
        }

        if (SchemaTypeName.XS_INTEGER.equals(entityTypeName))
        {
          return AccessPermission.getReadWrite();
        }

      }

      return AccessPermission.getHidden();
    }
  }

  /**
   * Defaults to hidden. Simple records that are not foreign keys, association, selection or
   * computed nodes are read-write only when their type name equals xs:string or OSD_TEXT.
   */
  static final class PropertyAdvanced_OsdTrim implements AccessRule
  {
    private PropertyAdvanced_OsdTrim()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (!entity.isSimple())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isForeignKey())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isAssociationNode())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isSelectionNode())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isComputed())
        {
          return AccessPermission.getHidden();
        }

        SchemaTypeName entityTypeName = entity.getSchemaTypeName();
        if (SchemaTypeName.XS_STRING.equals(entityTypeName))
        {
          return AccessPermission.getReadWrite();
        }

        if (SchemaTypeName.OSD_TEXT.equals(entityTypeName))
        {
          return AccessPermission.getReadWrite();
        }

      }

      return AccessPermission.getHidden();
    }
  }

  /**
   * Defaults to hidden. Simple, non-linked, non-key records of type xs:string are read-write when
   * they are a type or an element inside a table; a string element outside every table is hidden.
   */
  static final class PropertyAdvanced_SelectRule implements AccessRule
  {
    private PropertyAdvanced_SelectRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (!entity.isSimple())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isElement())
        {
          DmpElement element = entity.toElement();
          if (element.isPrimaryKey())
          {
            return AccessPermission.getHidden();
          }

        }

        if (entity.isOfType(SchemaTypeName.XS_STRING))
        {
          if (entity.isType())
          {
            return AccessPermission.getReadWrite();
          }

          if (entity.toElement().isUnderTable())
          {
            return AccessPermission.getReadWrite();
          }
        }

      }

      return AccessPermission.getHidden();
    }
  }

  /**
   * No table-view check. On records, association nodes are read-write, and so are simple types
   * whose type name equals xs:string; other records are hidden. The non-record adaptation uses the
   * schema-path test.
   */
  static final class PropertyAdvanced_OsdAssociationRule implements AccessRule
  {
    private PropertyAdvanced_OsdAssociationRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (!entity.isSimple())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isAssociationNode())
        {
          return AccessPermission.getReadWrite();
        }

        if (entity.isType())
        {
          SchemaTypeName entityTypeName = entity.getSchemaTypeName();
          if (SchemaTypeName.XS_STRING.equals(entityTypeName))
          {
            return AccessPermission.getReadWrite();
          }
        }

        return AccessPermission.getHidden();
      }

      Path path = node.getPathInSchema();
      if (path.startsWith(Path.ROOT.add(MetaModel_All._Root_Node.getPathInSchema())))
      {
        return AccessPermission.getHidden();
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * Hides simple records that inherit a value function, primary keys and elements that have a
   * computation rule; other simple records are read-write. The non-record adaptation uses the
   * schema-path test.
   */
  static final class PropertyAdvanced_OsdLinkedFieldRule implements AccessRule
  {
    private PropertyAdvanced_OsdLinkedFieldRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (!entity.isSimple())
        {
          return AccessPermission.getHidden();
        }

        if (entity.getInheritedValueFunction() != null)
        {
          return AccessPermission.getHidden();
        }

        if (entity.isElement())
        {
          DmpElement element = entity.toElement();
          if (element.isPrimaryKey())
          {
            return AccessPermission.getHidden();
          }

          if (element.getComputationRule() != null)
          {
            return AccessPermission.getHidden();
          }
        }

        return AccessPermission.getReadWrite();
      }

      Path path = node.getPathInSchema();
      if (path.startsWith(Path.ROOT.add(MetaModel_All._Root_Node.getPathInSchema())))
      {
        return AccessPermission.getHidden();
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * After table-view hiding and the value shortcut, records hide the root, OSD_UDA_CATALOG nodes
   * and linked nodes.
   */
  static final class PropertyAdvanced_CategoryRule implements AccessRule
  {
    private PropertyAdvanced_CategoryRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (entity.isRoot())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isOfType(SchemaTypeName.OSD_UDA_CATALOG))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }
      }
      return AccessPermission.getReadWrite();
    }
  }

  /**
   * On records, only simple OSD_UDA nodes, or records with a stored value, are read-write. The
   * non-record adaptation uses the schema-path test.
   */
  static final class PropertyAdvanced_UDACatalogPathRule implements AccessRule
  {
    private PropertyAdvanced_UDACatalogPathRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (!entity.isSimple())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isOfType(SchemaTypeName.OSD_UDA))
        {
          return AccessPermission.getReadWrite();
        }

        return AccessPermission.getHidden();
      }

      Path path = node.getPathInSchema();
      if (path.startsWith(Path.ROOT.add(MetaModel_All._Root_Node.getPathInSchema())))
      {
        return AccessPermission.getHidden();
      }

      return AccessPermission.getReadWrite();
    }

  }

  /**
   * Hidden on the non-record adaptation. Records are hidden for the root, tables, OSD_UDA_CATALOG,
   * OSD_UDA, primary keys, script-computed elements and linked nodes. The two isElement blocks are
   * separate tests applied in turn.
   */
  static final class PropertyAdvanced_InheritanceSpecRule implements AccessRule
  {
    private PropertyAdvanced_InheritanceSpecRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      if (ada.isTableOccurrence())
      {
        if (isValueDefined(ada, node))
        {
          return AccessPermission.getReadWrite();
        }

        DmpEntity entity = DmpFactory.newEntityForRead(ada);
        if (entity.isRoot())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isTable())
        {
          return AccessPermission.getHidden();
        }

        if (entity.isOfType(SchemaTypeName.OSD_UDA_CATALOG))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isOfType(SchemaTypeName.OSD_UDA))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isElement())
        {
          DmpElement element = entity.toElement();
          if (element.isPrimaryKey())
          {
            return AccessPermission.getHidden();
          }
        }

        if ((entity.isElement()) && (entity.toElement().isComputedByScript()))
        {
          return AccessPermission.getHidden();
        }

        if (entity.isLinkedNode())
        {
          return AccessPermission.getHidden();
        }

        return AccessPermission.getReadWrite();
      }

      return AccessPermission.getHidden();
    }
  }

  private static final class _noRule implements AccessRule
  {
    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      if (isHiddenInTableView(ada, node))
      {
        return AccessPermission.getHidden();
      }

      // isAlwaysReadOnly matches only the root record of the Node table, on its type-name and
      // node-category fields.
      if (isAlwaysReadOnly(ada, node))
      {
        return AccessPermission.getReadOnly();
      }

      return AccessPermission.getReadWrite();
    }
  }

  /**
   * Shared first check of most rules. It returns true when isAlwaysHidden does; on the non-record
   * adaptation it also hides whole field groups by path prefix.
   */
  private static boolean isHiddenInTableView(Adaptation adaptation, SchemaNode node)
  {
    if (isAlwaysHidden(adaptation, node))
    {
      return true;
    }

    Path path = node.getPathInAdaptation();

    // On records, nothing beyond isAlwaysHidden hides a field; the prefix list below applies only
    // to the non-record adaptation.
    if (adaptation.isTableOccurrence())
    {
      return false;
    }

    // Prefix tests: startsWith hides the named field and everything below it. Eight prefixes come
    // from the Node table and four from the NodeRef table. Example: on the non-record adaptation,
    // any field under the Node PropertiesAdvanced group is hidden.
    if (path.startsWith(Path.ROOT.add(MetaModel_All._Root_Node._TypeNamespace)))
    {
      return true;
    }

    if (path.startsWith(Path.ROOT.add(MetaModel_All._Root_Node._BaseType)))
    {
      return true;
    }

    if (path.startsWith(Path.ROOT.add(MetaModel_All._Root_Node._MaxOccurs)))
    {
      return true;
    }

    if (path.startsWith(Path.ROOT.add(MetaModel_All._Root_Node._MinOccurs)))
    {
      return true;
    }

    if (path.startsWith(Path.ROOT.add(MetaModel_All._Root_Node._XsDefaultValue)))
    {
      return true;
    }

    if (path.startsWith(Path.ROOT.add(MetaModel_All._Root_Node._ConstraintsAdvanced)))
    {
      return true;
    }

    if (path.startsWith(Path.ROOT.add(MetaModel_All._Root_Node._ConstraintsSimple)))
    {
      return true;
    }

    if (path.startsWith(Path.ROOT.add(MetaModel_All._Root_Node._PropertiesAdvanced)))
    {
      return true;
    }

    if (path.startsWith(Path.ROOT.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced)))
    {
      return true;
    }

    if (path.startsWith(Path.ROOT.add(MetaModel_All._Root_NodeRef._ConstraintsSimple)))
    {
      return true;
    }

    if (path.startsWith(Path.ROOT.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced)))
    {
      return true;
    }

    if (path.startsWith(Path.ROOT.add(MetaModel_All._Root_NodeRef._ConversionErrorMessage)))
    {
      return true;
    }

    return false;
  }

  /**
   * True only for two fields of the root record in the Node table; other records and the
   * non-record adaptation give false.
   */
  private static boolean isAlwaysReadOnly(Adaptation adaptation, SchemaNode node)
  {
    if (!adaptation.isTableOccurrence())
    {
      return false;
    }

    DmpEntity entity = DmpFactory.newEntityForRead(adaptation);

    Path path = node.getPathInAdaptation();
    AdaptationTable table = adaptation.getContainerTable();
    Path tablePath = table.getTablePath();

    // Both conditions are needed: the record must belong to the Node table and be the root entity.
    // The paths are compared with equals, so only the two fields themselves become read-only, not
    // their children.
    if ((MetaModel_All._Root_Node.getPathInSchema().equals(tablePath)) && (entity.isRoot()))
    {
      if (Path.ROOT.add(MetaModel_All._Root_Node._TypeName).equals(path))
      {
        return true;
      }

      if (Path.ROOT.add(MetaModel_All._Root_Node._NodeCategory).equals(path))
      {
        return true;
      }

    }

    return false;
  }

  /**
   * Record-level hiding that depends on which table the record belongs to; the non-record
   * adaptation always gives false.
   */
  private static boolean isAlwaysHidden(Adaptation adaptation, SchemaNode node)
  {
    if (!adaptation.isTableOccurrence())
    {
      return false;
    }

    Path path = node.getPathInAdaptation();
    AdaptationTable table = adaptation.getContainerTable();
    Path tablePath = table.getTablePath();

    if (MetaModel_All._Root_Node.getPathInSchema().equals(tablePath))
    {
      DmpEntity entity = DmpFactory.newEntityForRead(adaptation);

      // For the root entity, the constraint groups are hidden. A path under PropertiesAdvanced
      // returns false at once, skipping the type-name and namespace tests below, so those root
      // properties stay visible.
      if (entity.isRoot())
      {
        if (path.startsWith(Path.ROOT.add(Path.ROOT.add(MetaModel_All._Root_Node._ConstraintsAdvanced))))
          return true;
        if (path.startsWith(Path.ROOT.add(Path.ROOT.add(MetaModel_All._Root_Node._ConstraintsSimple))))
          return true;
        if (path.startsWith(Path.ROOT.add(Path.ROOT.add(MetaModel_All._Root_Node._PropertiesAdvanced)))) {
          return false;
        }
      }
      // Every other Node record is read as a type. A missing type name hides every field, and so
      // does a namespace equal to the XML Schema or common namespace URI. The session namespace is
      // not in this list, unlike in TableNodeRule.
      String typeName = entity.toType().getTypeName();
      if (typeName == null)
      {
        return true;
      }

      // The namespace here is the stored field value read from the adaptation, not
      // DmpType.getNamespace, and it must be a URI for equals to match.
      Object typeNamespace = adaptation.get(MetaModel_All._Root_Node._TypeNamespace);
      if (typeNamespace != null)
      {
        if ((typeNamespace.equals(URI.create("http://www.w3.org/2001/XMLSchema"))) || (typeNamespace.equals(URI.create("urn:ebx-schemas:common_1.0"))))
        {
          return true;
        }
      }

    }
    else if (MetaModel_All._Root_NodeRef.getPathInSchema().equals(tablePath))
    {
      DmpEntity entity = DmpFactory.newEntityForRead(adaptation);
      // In the NodeRef table, only selection and association nodes lose fields; other NodeRef
      // records have nothing hidden here.
      boolean isNodeSelection = entity.isSelectionNode();
      boolean isAssociation = entity.isAssociationNode();
      if ((isNodeSelection) || (isAssociation))
      {
        // For both kinds of virtual node, this hides cardinality, default value, error message,
        // the constraint groups, computation and validation rules, and most advanced properties.
        // Most tests are exact matches; only the constraint groups use prefixes.
        if (Path.ROOT.add(MetaModel_All._Root_NodeRef._MinOccurs).equals(path))
        {
          return true;
        }

        if (Path.ROOT.add(MetaModel_All._Root_NodeRef._MaxOccurs).equals(path))
        {
          return true;
        }

        if (Path.ROOT.add(MetaModel_All._Root_NodeRef._XsDefaultValue).equals(path))
        {
          return true;
        }

        if (Path.ROOT.add(MetaModel_All._Root_NodeRef._ConversionErrorMessage).equals(path))
        {
          return true;
        }

        if (path.startsWith(Path.ROOT.add(Path.ROOT.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced))))
        {
          return true;
        }

        if (path.startsWith(Path.ROOT.add(Path.ROOT.add(MetaModel_All._Root_NodeRef._ConstraintsSimple))))
        {
          return true;
        }

        if (Path.ROOT.add(MetaModel_All._Root_NodeRef._ComputationRule).equals(path))
        {
          return true;
        }

        if (Path.ROOT.add(MetaModel_All._Root_NodeRef._ValidationRules).equals(path))
        {
          return true;
        }

        if (Path.ROOT.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_History).equals(path))
        {
          return true;
        }

        if (Path.ROOT.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdCheckNullInput).equals(path))
        {
          return true;
        }

        if (Path.ROOT.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAccess).equals(path))
        {
          return true;
        }

        if (Path.ROOT.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdFunction).equals(path))
        {
          return true;
        }

        if (Path.ROOT.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_Replication).equals(path))
        {
          return true;
        }

        if (Path.ROOT.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTransform).equals(path))
        {
          return true;
        }

        if (Path.ROOT.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTrigger).equals(path))
        {
          return true;
        }

        if (Path.ROOT.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdComparison).equals(path))
        {
          return true;
        }

        if (Path.ROOT.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdInheritanceSpec).equals(path))
        {
          return true;
        }

        // The association property stays visible on association nodes and is hidden on selection
        // nodes. The node id is hidden whenever the entity is an element.
        if ((Path.ROOT.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation).equals(path)) && (!isAssociation))
        {
          return true;
        }

        if ((entity.isElement()) && (Path.ROOT.add(MetaModel_All._Root_NodeRef._NodeId).equals(path)))
        {
          return true;
        }

        // Association nodes also hide the category, select and UI bean properties.
        if (isAssociation)
        {
          if (Path.ROOT.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdCategory).equals(path))
          {
            return true;
          }

          if (Path.ROOT.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdSelect).equals(path))
          {
            return true;
          }

          if (Path.ROOT.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdUiBean).equals(path))
          {
            return true;
          }

        }

      }

    }

    return false;
  }

  /**
   * Six exclusions: the root, complex nodes, and the OSD_UDA, OSD_UDA_CATALOG, OSD_PASSWORD and
   * OSD_RESOURCE types.
   */
  private static boolean isAdvancedControlAlwaysHidden(DmpEntity entity)
  {
    if (entity.isRoot()) {
      return true;
    }
    if (entity.isComplex()) {
      return true;
    }
    if (entity.isOfType(SchemaTypeName.OSD_UDA))
      return true;
    if (entity.isOfType(SchemaTypeName.OSD_UDA_CATALOG))
      return true;
    if (entity.isOfType(SchemaTypeName.OSD_PASSWORD))
      return true;
    if (entity.isOfType(SchemaTypeName.OSD_RESOURCE))
    {
      return true;
    }

    return false;
  }

  /**
   * Union of the two lists. Every advanced test also appears in the simple list, so the result
   * equals isSimpleControlAlwaysHidden. The second call can change the answer only if the advanced
   * list gains a test the simple one lacks.
   */
  private static boolean isControlAlwaysHidden(DmpEntity entity)
  {
    if (isSimpleControlAlwaysHidden(entity))
    {
      return true;
    }

    return isAdvancedControlAlwaysHidden(entity);
  }

  /**
   * The six advanced exclusions plus the OSD_DATASPACE_KEY, OSD_DATASET_NAME and OSD_COLOR types.
   */
  private static boolean isSimpleControlAlwaysHidden(DmpEntity entity)
  {
    if (entity.isRoot()) {
      return true;
    }
    if (entity.isComplex()) {
      return true;
    }
    if (entity.isOfType(SchemaTypeName.OSD_UDA))
      return true;
    if (entity.isOfType(SchemaTypeName.OSD_UDA_CATALOG))
      return true;
    if (entity.isOfType(SchemaTypeName.OSD_PASSWORD))
      return true;
    if (entity.isOfType(SchemaTypeName.OSD_RESOURCE))
      return true;
    if (entity.isOfType(SchemaTypeName.OSD_DATASPACE_KEY))
      return true;
    if (entity.isOfType(SchemaTypeName.OSD_DATASET_NAME))
      return true;
    if (entity.isOfType(SchemaTypeName.OSD_COLOR)) {
      return true;
    }
    return false;
  }

  /**
   * Tells whether the adaptation already stores a value for the node. Many rules use it to keep a
   * filled field editable whatever the later exclusions say.
   */
  private static boolean isValueDefined(Adaptation anAdaptation, SchemaNode aNode)
  {
    if (anAdaptation.isTableOccurrence())
    {
      // The adaptation and the node must agree on being a record: a record field asked on the
      // non-record adaptation, or the reverse, gives false without calling get.
      if (!aNode.isTableOccurrenceNode())
      {
        return false;
      }
    }
    else if (aNode.isTableOccurrenceNode())
    {
      return false;
    }

    Object value = anAdaptation.get(aNode);
    if (value == null)
    {
      return false;
    }

    // A List counts as defined only when it is non-empty, while any other non-null value counts at
    // once. Example: an empty list gives false, a list with one entry gives true, and null gives
    // false above.
    if ((value instanceof List))
    {
      return (!((List)value).isEmpty());
    }

    return true;
  }
}
