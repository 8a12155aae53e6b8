/*
 * Builds a transient history schema that mirrors a functional schema. buildSchema copies the
 * resource bundle and data-model services, then walks the functional tree, rebuilding groups and
 * turning each readable, history-enabled table into a table of history records. Each record holds
 * a technical group, copies of the functional fields and a hidden group with one string per field.
 * While building, the instance collects table paths, access rules and entity names. The rules and
 * paths are handed to HvtSchemaExtension, and defineAdvancedFeatures applies the entity names
 * later, so buildSchema has to run first.
 */
package com.valbenia.history.tableview;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.comparison.NodeComparisonMode;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaBuilderAdvancedFeaturesContext;
import com.daldador.base.schema.definition.SchemaBuilderDefiningAdvancedFeatures;
import com.daldador.base.schema.definition.SchemaBuilderOnTransientSchema;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaResourceBundleHolder;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.TypeDateTime;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.TypeInteger;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.schema.view.DefaultViewProperties;
import com.daldador.base.schema.view.NodeDisplayMode;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.history.HvmMapping;
import com.valbenia.cce.history.HvmOperationCode;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.Step;
import com.valbenia.service.AccessRule;
import com.valbenia.ui.service.definition.dataModel.UsdDataModelService;
import com.valbenia.ui.service.definition.dataModel.UsdRegistryOnDataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

@EBXReflection
public final class HvtSchemaBuilder implements SchemaBuilderOnTransientSchema, SchemaBuilderDefiningAdvancedFeatures
{
  /**
   * Schema location names take the form PREFIX + unique name + SUFFIX, which isHistorySchemaName
   * and getBaseSchemaName depend on; a functional schema named m gives history:{m}.
   */
  private static final String PREFIX = "history:{";
  private static final String SUFFIX = "}";
  
  private final Schema functionalSchema;
  /**
   * Filled for technical fields (keyed by record path plus field path) and for kept functional
   * fields (keyed by their functional schema path); the same map instance is passed to
   * HvtSchemaExtension.
   */
  private final Map<Path, AccessRule> accessRulesForNodes = new HashMap<Path, AccessRule>();
  /**
   * Schema paths of functional tables whose history is activated and readable, in traversal order.
   */
  private final List<Path> tablePathsEnablingHistory = new ArrayList<Path>();
  /**
   * Table path to entity name, recorded per history table and only read by defineAdvancedFeatures.
   */
  private final Map<Path,String> entityNames = new HashMap<Path,String>();
  
  HvtSchemaBuilder(Schema aFunctionalSchema)
  {
    this.functionalSchema = aFunctionalSchema;
  }
  
  /**
   * True only when both the prefix and the suffix are present; null gives false rather than an
   * exception.
   */
  public static boolean isHistorySchemaName(String aSchemaUniqueName)
  {
    if (aSchemaUniqueName == null)
    {
      return false;
    }
    return aSchemaUniqueName.startsWith(PREFIX) && aSchemaUniqueName.endsWith(SUFFIX);
  }
  
  /**
   * Expects a name accepted by isHistorySchemaName and strips the prefix length, then the suffix
   * length: history:{m} becomes m}, then m; null or too short input throws.
   */
  public static String getBaseSchemaName(String aHistorySchemaName)
  {
    String rest = aHistorySchemaName.substring(PREFIX.length());
    return rest.substring(0,rest.length() - SUFFIX.length());
  }
  
  @Override
  public String getNameForSchemaLocation()
  {
    return PREFIX + this.functionalSchema.getSchemaName().getUniqueName() + SUFFIX;
  }
  
  Schema getFunctionalSchema()
  {
    return this.functionalSchema;
  }
  
  @Override
  public void buildSchema(Schema aSchema, SchemaCompiler aCompiler)
  {
    TNodeRootForInstance functionalRootNode = this.functionalSchema.getRootTNode();
    //If a resourceBundle is defined in the functionnal schema, we add it in the history schema.
    SchemaResourceBundleHolder resourceBundleHolder = this.functionalSchema.getResourceBundleHolder();
    // The bundle base name is copied only when the functional schema defines one; otherwise the
    // history schema keeps its own setting.
    if (resourceBundleHolder.isResourceBundleDefined())
    {
      aSchema.setRessourceBundleHolder(resourceBundleHolder.getBundleBaseName());
    }
    UsdRegistryOnDataModel functionalSchemaServiceRegistry = this.functionalSchema.getServiceRegistry();
    // Every data-model service of the functional schema is registered again on the history schema
    // through the same compiler.
    for (UsdDataModelService serviceDefinition : functionalSchemaServiceRegistry.getAllServiceDefinitions())
    {
      aSchema.getServiceRegistry().registerService(serviceDefinition, aCompiler);
    }
    TNodeChild[] functionalRoots = functionalRootNode.getChildren();
    // Each top-level child becomes a global element declaration named by its last schema step, and
    // its subtree is built under that facade.
    for (int i = 0; i < functionalRoots.length; i++)
    {
      TNodeChild child = functionalRoots[i];
      Step step = child.getPathInSchema().getLastStep();
      TypeFacade rootFacade = aSchema.createTypeFacadeOnGlobalElementDeclaration(step);
      aSchema.getExtensions()
        .setExtensions(new HvtSchemaExtension(this.functionalSchema, this.accessRulesForNodes, this.tablePathsEnablingHistory));
      rootFacade.setValueAccessSpecString("--:CC:--");
      this.doBuildSchema(child, rootFacade);
    }
  }
  
  /**
   * Recursive walk: every non-table child becomes a complex subtype with the same last step and
   * label, and the walk continues inside it. A table child is built only when it is readable and
   * has history activated; other tables are dropped along with their subtree.
   */
  private void doBuildSchema(TNode tNode, TypeFacade rootFacade)
  {
    TNodeChild[] children = tNode.getChildren();
    for (int i = 0; i < children.length; i++)
    {
      TNodeChild child = children[i];
      if (!child.isTableNode())
      {
        Step childStep = child.getPathInAdaptation().getLastStep();
        rootFacade.createComplexSubType(childStep);
        TypeFacade complexFacade = rootFacade.createComplexSubTypeFacade(childStep);
        complexFacade.setLabel(child.getLabel());
        this.doBuildSchema(child, complexFacade);
      }
      else if (child.isNodeReadable() && child.getTableFunction().isHistoryActivated())
      {
        this.doBuildSchemaForTable(child, rootFacade);
        
      }
    }
  }
  
  /**
   * Records the table path and entity name for later phases, declares the subtype as optional and
   * repeating (0..unbounded), and builds the record content. It then declares the subtype as a
   * table with the extended key and labels and attaches the user and date UI filter.
   */
  private void doBuildSchemaForTable(TNode aTableNode, TypeFacade rootFacade)
  {
    this.tablePathsEnablingHistory.add(aTableNode.getPathInSchema());
    this.entityNames.put(aTableNode.getPathInSchema(), aTableNode.getTableEntityName());
    // create the table;
    Step tableStep = aTableNode.getPathInAdaptation().getLastStep();
    rootFacade.createComplexSubType(tableStep);
    TypeFacade aBuildFacade = rootFacade.createComplexSubTypeFacade(tableStep);
    aBuildFacade.setMinOccurs(0);
    aBuildFacade.setMaxOccursAsUnbounded();
    aBuildFacade.setLabel(aTableNode.getLabel());
    // create the record;
    
    TNodeRootForOccurrence recordRootNode = aTableNode.getOccurrenceRootNode();
    this.doBuildSchemaForTableRecord(recordRootNode, aBuildFacade);
    // create the related table;
    TypeFacade aBuildFacade1 = rootFacade.createComplexSubTypeFacade(tableStep);
    List<Path> pkList = this.buildPrimaryKey(aTableNode);
    JavaBeanSpecification specs = aBuildFacade1.setTypeAsTable(pkList, aTableNode.getTableFunction());
    this.setDefaultLabel(specs, aTableNode, pkList);
    JavaBeanSpecification userDateFilterSpec = aBuildFacade1.addUIFilterClassName(HvtUserAndDateUIFilter.class.getName());
    // One localized filter label is added per locale of the functional schema's module.
    Iterator<Locale> ite = aTableNode.getSchema().getModule().getLocalesIterator();
    while (ite.hasNext())
    {
      Locale locale = ite.next();
      userDateFilterSpec.addLocalizedProperty("label",
        UiMessages.get_UIViews_Main_History_Filter_Userdatefilter_FilterName().formatMessage(locale),
        locale);
    }
  }
  
  /**
   * The key is TX_ID followed by the functional key paths in their declared order. A table keyed
   * on one field id gives two paths, TX_ID then id, so a functional record can appear once per
   * transaction.
   */
  private List<Path> buildPrimaryKey(TNode aTableNode)
  {
    ArrayList<Path> pk = new ArrayList<Path>();
    pk.add(HvtSchemaConstants.TX_ID);
    TNode[] primaryKeyNodes = aTableNode.getTableFunction().getPrimaryKeyNodes();
    for (int i = 0; i < primaryKeyNodes.length; i++)
    {
      pk.add(primaryKeyNodes[i].getPathInAdaptation());
    }
    return pk;
  }
  
  /**
   * Copies any programmatic defaultLabel first, then adds one localized default label per module
   * locale.
   */
  private void setDefaultLabel(JavaBeanSpecification specs, TNode aTableNode, List<Path> pkList)
  {
    this.setProgrammaticDefaultLabel(specs, aTableNode);
    Iterator<Locale> ite = aTableNode.getSchema().getModule().getLocalesIterator();
    while (ite.hasNext())
    {
      Locale locale = ite.next();
      this.setDefaultLabelForLocale(specs, aTableNode, pkList, locale);
    }
  }
  
  /**
   * Only a JavaBean-valued defaultLabel parameter is copied; when the table's value function spec
   * has none, nothing is added.
   */
  private void setProgrammaticDefaultLabel(JavaBeanSpecification specs, TNode aTableNode)
  {
    Type type = aTableNode.getType();
    JavaBeanSpecification tableSpec = type.getValueFunctionSpec();
    JavaBeanSpecification jbSpec = tableSpec.getParameterJBSValueOrNull("defaultLabel");
    if (jbSpec != null)
    {
      specs.addProperty("defaultLabel", jbSpec);
    }
  }
  
  /**
   * Label = transaction part + the functional defaultLabel string, or + a key-based part when that
   * string is null or empty, stored for one locale.
   */
  private void setDefaultLabelForLocale(JavaBeanSpecification specs, TNode aTableNode,
    List<Path> pkList, Locale aLocale)
  {
    Type type = aTableNode.getType();
    JavaBeanSpecification tableSpec = type.getValueFunctionSpec();
    String rawDefaultLabel = tableSpec.getParameterStringValueOrNull("defaultLabel");
    String defaultLabel = Hvt_Bridge.getLabelForHistoryView_TxPart(aLocale);
    if (!StringUtils.isEmpty(rawDefaultLabel))
    {
      defaultLabel += rawDefaultLabel;
    }
    else
    {
      defaultLabel += Hvt_Bridge.getLabelForHistoryView_PkPart(pkList);
    }
    specs.addLocalizedProperty("defaultLabel", defaultLabel, aLocale);
  }
  
  /**
   * Record layout in build order: the technical group, then the functional fields at record level,
   * then the operation group. setLabel, setDescription and setDefaultView are called right after
   * the technical group is created, and setCategoryToHidden right after the operation group is
   * created.
   */
  private void doBuildSchemaForTableRecord(TNode aNode, TypeFacade aBuildFacade)
  {
    // The record root's schema path is the base for the technical field access-rule keys.
    Path tablePath = aNode.getPathInSchema();
    aBuildFacade.createComplexSubType(HvtSchemaConstants.TECHNICAL_FIELDS_STEP);
    aBuildFacade
      .setLabel(UiMessages.get_UIViews_Main_History_Record_Column_Category_Technical_Label());
    aBuildFacade
      .setDescription(UiMessages.get_UIViews_Main_History_Record_Column_Category_Technical_Description());
    JavaBeanSpecification defaultViewProperties = new JavaBeanSpecification(
      DefaultViewProperties.class.getName(), aNode.getSchema().getModuleName());
    // The technical group's default view is set to expanded display.
    defaultViewProperties.addProperty("displayMode",
      NodeDisplayMode.EXPANDED_MODE.getFlagString());
    aBuildFacade.setDefaultView(defaultViewProperties);
    TypeFacade technicalFieldsFacade = aBuildFacade
      .createComplexSubTypeFacade(HvtSchemaConstants.TECHNICAL_FIELDS_STEP);
    this.addTechnicalFields(technicalFieldsFacade, tablePath);
    this.addFunctionalFields(aNode, aBuildFacade);
    aBuildFacade.createComplexSubType(HvtSchemaConstants.OPERATION_FIELDS_STEP);
    TypeFacade operationFieldsFacade = aBuildFacade
      .createComplexSubTypeFacade(HvtSchemaConstants.OPERATION_FIELDS_STEP);
    aBuildFacade.setCategoryToHidden();
    this.addOperationFields(aNode, operationFieldsFacade);
  }
  
  /**
   * Declares six fields: tx_id (integer), dataspace (string), timestamp (date-time), op (string),
   * user (string) and merge_info (string). Each field is followed by its own label, description
   * and UI bean, and each gets an always read-only rule. The first five map to columns tx_id,
   * home_name, timestamp, op and name.
   */
  private void addTechnicalFields(TypeFacade aBuildFacade, Path tablePath)
  {
    // tx_id
    aBuildFacade.createSubType(HvtSchemaConstants.TX_ID_STEP, new TypeInteger());
    aBuildFacade.setLabel(UiMessages.get_UIViews_Main_History_Record_Column_TxId_Label());
    aBuildFacade.setDescription(UiMessages
      .get_UIViews_Main_History_Record_Column_TxId_Description());
    aBuildFacade.setMappingInfo("tx_id");
    aBuildFacade.setUIBean(HvtUIBean_TxId.class.getName());
    // tablePath.add(TX_ID) joins the record path with /ebx-technical/tx_id, which matches the
    // location the field was created at.
    this.accessRulesForNodes.put(tablePath.add(HvtSchemaConstants.TX_ID),
      AccessRule.ALWAYS_READ_ONLY);
    // dataspace
    aBuildFacade.createSubType(HvtSchemaConstants.DATASPACE_STEP, new TypeString());
    aBuildFacade.setLabel(UiMessages.get_UIViews_Main_History_Record_Column_DataSpace_Label());
    aBuildFacade.setDescription(UiMessages
      .get_UIViews_Main_History_Record_Column_DataSpace_Description());
    aBuildFacade.setMappingInfo("home_name");
    aBuildFacade.setUIBean(HvtUIBean_DataSpace.class.getName());
    this.accessRulesForNodes.put(tablePath.add(HvtSchemaConstants.DATASPACE),
      AccessRule.ALWAYS_READ_ONLY);
    // timestamp
    aBuildFacade.createSubType(HvtSchemaConstants.TIMESTAMP_STEP, new TypeDateTime());
    aBuildFacade.setLabel(UiMessages.get_UIViews_Main_History_Record_Column_Timestamp_Label());
    aBuildFacade.setDescription(UiMessages
      .get_UIViews_Main_History_Record_Column_Timestamp_Description());
    aBuildFacade.setMappingInfo("timestamp");
    aBuildFacade.setUIBean(HvtUIBean_Timestamp.class.getName());
    this.accessRulesForNodes.put(tablePath.add(HvtSchemaConstants.TIMESTAMP),
      AccessRule.ALWAYS_READ_ONLY);
    // op
    aBuildFacade.createSubType(HvtSchemaConstants.OPERATION_STEP, new TypeString());
    aBuildFacade.setLabel(UiMessages.get_UIViews_Main_History_Record_Column_Operation_Label());
    aBuildFacade.setDescription(UiMessages
      .get_UIViews_Main_History_Record_Column_Operation_Description());
    aBuildFacade.setMappingInfo("op");
    aBuildFacade.setUIBean(HvtUIBean_Operation.class.getName());
    // Codes and messages are matched by position: creation, update and deletion codes take the
    // creation, modification and deletion labels, so the two arrays must keep the same order and
    // length.
    aBuildFacade.addFacetOnNomenclature(
      Stream
        .of(HvmMapping.OP_CREATION, HvmMapping.OP_UPDATE, HvmMapping.OP_DELETION)
        .map(HvmOperationCode::getOperationCode).toArray(),
      new UserMessage[]
      { UiMessages.get_UIViews_Main_History_Record_Column_OperationType_Creation(),
          UiMessages.get_UIViews_Main_History_Record_Column_OperationType_Modification(),
          UiMessages.get_UIViews_Main_History_Record_Column_OperationType_Deletion() });
    this.accessRulesForNodes.put(tablePath.add(HvtSchemaConstants.OPERATION),
      AccessRule.ALWAYS_READ_ONLY);
    // user
    aBuildFacade.createSubType(HvtSchemaConstants.USER_STEP, new TypeString());
    aBuildFacade.setLabel(UiMessages.get_UIViews_Main_History_Record_Column_User_Label());
    aBuildFacade.setDescription(UiMessages
      .get_UIViews_Main_History_Record_Column_User_Description());
    aBuildFacade.setMappingInfo("name");
    aBuildFacade.setUIBean(HvtUIBean_User.class.getName());
    this.accessRulesForNodes.put(tablePath.add(HvtSchemaConstants.USER), AccessRule.ALWAYS_READ_ONLY);
    // merge_info
    aBuildFacade.createSubType(HvtSchemaConstants.MERGE_INFO_STEP, new TypeString());
    aBuildFacade.setLabel(UiMessages.get_UIViews_Main_History_Record_Column_MergeInfo_Label());
    aBuildFacade.setDescription(UiMessages
      .get_UIViews_Main_History_Record_Column_MergeInfo_Description());
    // merge_info has no mapping info: its value comes from a value function, and it is also hidden
    // in search and ignored when records are compared.
    aBuildFacade.setValueFunction(HvtMergeInfos.class.getName());
    aBuildFacade.setHiddenInSearch();
    aBuildFacade.setUIBean(HvtUIBean_MergeInfo.class.getName());
    aBuildFacade.setComparisonMode(NodeComparisonMode.IGNORED);
    this.accessRulesForNodes.put(tablePath.add(HvtSchemaConstants.MERGE_INFO),
      AccessRule.ALWAYS_READ_ONLY);
    
  }
  
  /**
   * Copies functional children whose type is cloned for the history view. Unreadable or
   * history-disabled nodes are skipped with their whole subtree. Complex nodes recurse into their
   * own facade. Every kept node gets a no-write access rule keyed by its functional schema path.
   */
  private void addFunctionalFields(TNode aNode, TypeFacade aBuildFacade)
  {
    TNodeChild[] children = aNode.getChildren();
    for (int i = 0; i < children.length; i++)
    {
      TNodeChild child = children[i];
      Step childStep = child.getPathInAdaptation().getLastStep();
      if (!child.isNodeReadable() || child.isHistoryDisabled())
      {
        continue;
      }
      
      Type childType = child.getType();
      // The compiler comes from the history schema being built, not from the functional one.
      SchemaCompiler schemaCompiler = aBuildFacade.getSchema().getSchemaCompiler();
      if (child.isComplex())
      {
        Type hType = childType.cloneTypeForHistoryView(schemaCompiler);
        aBuildFacade.createSubType(childStep, hType);
        TypeFacade complexFacade = aBuildFacade.createComplexSubTypeFacade(childStep);
        if (Hvt_Bridge.isNonSupportedList(child))
        {
          // Complex nodes get a UI bean only when they are unsupported lists; terminal fields
          // always get one of the two beans.
          aBuildFacade.setUIBean(HvtUIBean_NonSupportedLists.class.getName());
        }
        this.setNoWriteRuleForNode(child);
        this.addFunctionalFields(child, complexFacade);
        
      }
      else
      {
        Type htype = childType.cloneTypeForHistoryView(schemaCompiler);
        aBuildFacade.createSubType(childStep, htype);
        if (Hvt_Bridge.isNonSupportedList(child))
        {
          aBuildFacade.setUIBean(HvtUIBean_NonSupportedLists.class.getName());
        }
        else
        {
          aBuildFacade.setUIBean(HvtUIBean_FunctionalField.class.getName());
        }
        this.setNoWriteRuleForNode(child);
        
      }
    }
    
  }
  
  /**
   * Wraps the functional schema's access rule for the node in NoWriteRule and stores it under the
   * same schema path.
   */
  private void setNoWriteRuleForNode(TNodeChild aNode)
  {
    AccessRule accessRuleOnNode = this.functionalSchema.getExtensions().getAccessRuleOnNode(
      aNode.getPathInSchema());
    AccessRule maxReadWriteRule = AccessRule.NoWriteRule.wrapRule(accessRuleOnNode);
    
    this.accessRulesForNodes.put(aNode.getPathInSchema(), maxReadWriteRule);
  }
  
  /**
   * Mirrors the kept functional structure with string leaves. A complex node that is not a list
   * becomes a group and is walked recursively. Any other node, including a supported complex list,
   * becomes a single string that is ignored in comparison. Unsupported lists get no entry.
   */
  private void addOperationFields(TNode aNode, TypeFacade aBuildFacade)
  {
    TNodeChild[] children = aNode.getChildren();
    for (int j = 0; j < children.length; j++)
    {
      TNodeChild child = children[j];
      Step childStep = child.getPathInAdaptation().getLastStep();
      if (!child.isNodeReadable() || child.isHistoryDisabled())
      {
        continue;
      }
      if (child.isComplex() && !child.isList())
      {
        aBuildFacade.createComplexSubType(childStep);
        TypeFacade complexFacade = aBuildFacade.createComplexSubTypeFacade(childStep);
        this.addOperationFields(child, complexFacade);
      }
      else if (!Hvt_Bridge.isNonSupportedList(child))
      {
        aBuildFacade.createSubType(childStep, new TypeString());
        aBuildFacade.setComparisonMode(NodeComparisonMode.IGNORED);
      }
    }
  }
  
  /**
   * Uses the entity names collected by doBuildSchemaForTable; when no table had history enabled,
   * the map is empty and nothing is set.
   */
  @Override
  public void defineAdvancedFeatures(final SchemaBuilderAdvancedFeaturesContext aContext)
  {
    this.entityNames.forEach(new BiConsumer<Path,String>()
    {
      @Override
      public void accept(Path tablePath, String tableEntityName)
      {
        // The functional table path is looked up in the history schema, which relies on tables
        // keeping the same path in both trees.
        SchemaNode tableNode = aContext.getSchemaNode().getNode(tablePath);
        aContext.setEntityName(tableNode, tableEntityName);
      }
    });
    
  }
  
}
