/*
 * Builds the data model of a validation report. It has a root element holding seven tables and
 * four integer counters. The node, threshold, table, primary-key-filter and localized-message
 * tables each point to the validation-items table, which in turn points to the messages table.
 * buildSchema runs the table builders in a fixed sequence on one DataModelBuilder, then attaches
 * schema extensions. Each string column made through addBasicColumn is recorded with a code search
 * strategy in a map keyed by schema path, and the localized message text is then switched to a
 * text strategy. defineAdvancedFeatures hands that map to the context, so buildSchema must run
 * first.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.binding.XmlJavaBinding;
import com.daldador.base.schema.binding.XsbJavaPathConstants;
import com.daldador.base.schema.binding.XsbRootSpec;
import com.daldador.base.schema.definition.FacetGenericOnEnumeration;
import com.daldador.base.schema.definition.FacetOnTableReference;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaBuilderAdvancedFeaturesContext;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.schema.descriptors.DmdHomeSpec;
import com.valbenia.cce.cache.schema.descriptors.DmdPaths;
import com.valbenia.cce.lucene.strategies.LxtCoreStrategySpec;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;
import com.valbenia.search.strategy.SearchStrategySpec;
import com.valbenia.ui.dynamictyping.DataModelBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@EBXInternalAPI
public final class PvrSchemaBuilderForValidationReport extends PvrSchemaBuilder
{
  public static final PvrSchemaBuilderForValidationReport SINGLETON;
  public static final SchemaName SCHEMA_NAME;

  static {
    // SINGLETON must be assigned before SCHEMA_NAME reads its inherited schemaName field; swapping
    // the two assignments would dereference a null reference.
    SINGLETON = new PvrSchemaBuilderForValidationReport();
    SCHEMA_NAME = SINGLETON.schemaName;
  }

  /**
   * Default search strategy per column path, filled during buildSchema and read by
   * defineAdvancedFeatures. Because the builder is a shared singleton, a rebuild puts equal paths
   * again and each put replaces the earlier entry.
   */
  private final Map<Path, SearchStrategySpec<?>> searchStrategies = new HashMap();
  static final int CURRENT_SCHEMA_VERSION = 2;

  public void buildSchema(Schema aSchema, SchemaCompiler aCompiler)
  {
    // Only in the internal development environment, register a binding that generates the named
    // Java class of path constants rooted at the "root" element, written to a directory resolved
    // relative to the working directory.
    if (VM.dev.isInternalDevelopmentEnvironment())
    {
      XmlJavaBinding binding = new XmlJavaBinding();
      binding.setTargetDirectory(new File("../_ebx/src"));
      XsbJavaPathConstants constants = new XsbJavaPathConstants();
      constants.setTypeName("com.daldador.adaptation.validation.persistence.Paths");
      constants.addRootSpec(new XsbRootSpec(Path.parse("root"), "", false));
      binding.addJavaPathConstants(constants);
      aSchema.getBindings().addBinding(binding);
    }
    // The global element is named "root", matching the binding's root spec; every table and
    // counter below is created under it.
    TypeFacade rootFacade = aSchema.createTypeFacadeOnGlobalElementDeclaration(Step.parse("root"));
    rootFacade.setValueAccessSpecString("--:CC:--");
    DataModelBuilder root = new DataModelBuilder(rootFacade, aCompiler);

    // Tables carrying ITEM_FK are built before the validation-items table they reference, and
    // validation items name the messages table before it is built.
    buildNodeItems(root);

    buildThresholdItems(root);

    buildTableItems(root);

    buildPrimaryKeyFilterEntries(root);

    buildValidationItems(root);

    buildMessages(root);

    buildLocalizedMessages(root);

    buildStatistics(root);

    // Extensions are set on the compiler's schema once every table and counter exists.
    PvrSchemaExtensionForValidationReport schemaExtensions = new PvrSchemaExtensionForValidationReport();
    aCompiler.getSchema().getExtensions().setExtensions(schemaExtensions);
  }

  /**
   * Delegates column creation to the superclass and, for string columns only, records the code
   * strategy under the new column's path. The type is compared by identity with XS_STRING, so
   * integer columns such as the four counters get no entry.
   */
  protected DataModelBuilder addBasicColumn(DataModelBuilder aTable, Step aColumnName, SchemaTypeName aType, boolean aIsMandatory)
  {
    DataModelBuilder col = super.addBasicColumn(aTable, aColumnName, aType, aIsMandatory);
    if (aType == SchemaTypeName.XS_STRING) {
      this.searchStrategies.put(col.getPathInSchema(), LxtCoreStrategySpec.CODE);
    }
    return col;
  }

  private void buildNodeItems(DataModelBuilder root)
  {
    DataModelBuilder nodeItemsTable = buildTable(root, PvrSchema.NodeItems._TABLE, CoreSchemasMessages.get_Pvr_Table_NodeItems_Label(), CoreSchemasMessages.get_Pvr_Table_NodeItems_Description(), PvrSchema.NodeItems._PRIMARY_KEY);

    addForeignKey(nodeItemsTable, PvrSchema.NodeItems.ITEM_FK, PvrSchema.ValidationItems._TABLE);

    addBasicColumn(nodeItemsTable, PvrSchema.NodeItems.RECORD_FK, SchemaTypeName.XS_STRING, false);
    addBasicColumn(nodeItemsTable, PvrSchema.NodeItems.NODE, SchemaTypeName.XS_STRING, false);
    addBasicColumn(nodeItemsTable, PvrSchema.NodeItems.PATH_IN_SCHEMA, SchemaTypeName.XS_STRING, false);
  }

  private void buildThresholdItems(DataModelBuilder root)
  {
    DataModelBuilder thresholdItemsTable = buildTable(root, PvrSchema.ThresholdItems._TABLE, CoreSchemasMessages.get_Pvr_Table_ThresholdItems_Label(), CoreSchemasMessages.get_Pvr_Table_ThresholdItems_Description(), PvrSchema.ThresholdItems._PRIMARY_KEY);

    addForeignKey(thresholdItemsTable, PvrSchema.ThresholdItems.ITEM_FK, PvrSchema.ValidationItems._TABLE);

    addBasicColumn(thresholdItemsTable, PvrSchema.ThresholdItems.NODE, SchemaTypeName.XS_STRING, true);
  }

  private void buildTableItems(DataModelBuilder root)
  {
    DataModelBuilder tableItemsTable = buildTable(root, PvrSchema.TableItems._TABLE, CoreSchemasMessages.get_Pvr_Table_TableItems_Label(), CoreSchemasMessages.get_Pvr_Table_TableItems_Description(), PvrSchema.TableItems._PRIMARY_KEY);

    addForeignKey(tableItemsTable, PvrSchema.TableItems.ITEM_FK, PvrSchema.ValidationItems._TABLE);

    addBasicColumn(tableItemsTable, PvrSchema.TableItems.PREDICATE_TYPE, SchemaTypeName.XS_STRING, true);
    addBasicColumn(tableItemsTable, PvrSchema.TableItems.PREDICATE, SchemaTypeName.XS_STRING, false);
  }

  private void buildPrimaryKeyFilterEntries(DataModelBuilder root)
  {
    DataModelBuilder prkFilterEntriesTable = buildTable(root, PvrSchema.PrimaryKeyFilterEntries._TABLE, CoreSchemasMessages.get_Pvr_Table_PrimaryKeyFilterEntries_Label(), CoreSchemasMessages.get_Pvr_Table_PrimaryKeyFilterEntries_Description(), PvrSchema.PrimaryKeyFilterEntries._PRIMARY_KEY);

    addForeignKey(prkFilterEntriesTable, PvrSchema.PrimaryKeyFilterEntries.ITEM_FK, PvrSchema.ValidationItems._TABLE);

    addBasicColumn(prkFilterEntriesTable, PvrSchema.PrimaryKeyFilterEntries.RECORD_FK, SchemaTypeName.XS_STRING, true);
  }

  private void buildValidationItems(DataModelBuilder root)
  {
    DataModelBuilder validationItemsTable = buildTable(root, PvrSchema.ValidationItems._TABLE, CoreSchemasMessages.get_Pvr_Table_ValidationItems_Label(), CoreSchemasMessages.get_Pvr_Table_ValidationItems_Description(), PvrSchema.ValidationItems._PRIMARY_KEY);

    // Validation items and messages are the only tables here given an ID column; both are targets
    // of foreign keys in other tables.
    addIDColumn(validationItemsTable);

    DataModelBuilder severityColumn = addBasicColumn(validationItemsTable, PvrSchema.ValidationItems.SEVERITY, SchemaTypeName.XS_STRING, true);

    // The enumeration is resolved by class name in the root module, so
    // PvrSchemaConstraint_Severity supplies the allowed values, its four severity strings.
    severityColumn.addFacet(new FacetGenericOnEnumeration(new JavaBeanSpecification(PvrSchemaConstraint_Severity.class.getName(), ModuleName.ROOT_NAME)));

    DataModelBuilder constraintColumn = addBasicColumn(validationItemsTable, PvrSchema.ValidationItems.CONSTRAINT, SchemaTypeName.XS_STRING, false);

    // Allowed values come from PvrSchemaConstraint_Constraint, the constraint signatures of the
    // validated dataset's schema; the column is optional, unlike severity.
    constraintColumn.addFacet(new FacetGenericOnEnumeration(new JavaBeanSpecification(PvrSchemaConstraint_Constraint.class.getName(), ModuleName.ROOT_NAME)));

    addForeignKey(validationItemsTable, PvrSchema.ValidationItems.MESSAGE_FK, PvrSchema.Messages._TABLE);

    addBasicColumn(validationItemsTable, PvrSchema.ValidationItems.ITEM_TYPE, SchemaTypeName.XS_STRING, true);

    // getStep() reduces the constant to the single step addBasicColumn expects; the column is a
    // mandatory string.
    DataModelBuilder col = addBasicColumn(validationItemsTable, PvrSchema.ValidationItems.VALIDATION_MSG_DEFINITION_FK.getStep(), SchemaTypeName.XS_STRING, true);

    // The reference targets the validation message table in the home and branch named by
    // DmdHomeSpec. It is attached to the column's facade rather than through
    // DataModelBuilder.addFacet.
    FacetOnTableReference aFacetOnTableReference = new FacetOnTableReference(DmdHomeSpec.BRANCH.getName(), DmdHomeSpec.INSTANCE.getStringName(), DmdPaths._ValidationMessage.TABLE.format(), validationItemsTable.getCompiler());

    col.getFacade().addFacet(aFacetOnTableReference);
  }

  private void buildMessages(DataModelBuilder root)
  {
    DataModelBuilder messageTable = buildTable(root, PvrSchema.Messages._TABLE, CoreSchemasMessages.get_Pvr_Table_Messages_Label(), CoreSchemasMessages.get_Pvr_Table_Messages_Description(), PvrSchema.Messages._PRIMARY_KEY);

    addIDColumn(messageTable);
    addBasicColumn(messageTable, PvrSchema.Messages.MESSAGE_KEY, SchemaTypeName.XS_STRING, false);
    addBasicColumn(messageTable, PvrSchema.Messages.DEFAULT_STRING, SchemaTypeName.XS_STRING, false);
  }

  private void buildLocalizedMessages(DataModelBuilder root)
  {
    DataModelBuilder messagesLocalisesTable = buildTable(root, PvrSchema.LocalizedMessages._TABLE, CoreSchemasMessages.get_Pvr_Table_LocalizedMessages_Label(), CoreSchemasMessages.get_Pvr_Table_LocalizedMessages_Description(), PvrSchema.LocalizedMessages._PRIMARY_KEY);

    addForeignKey(messagesLocalisesTable, PvrSchema.LocalizedMessages.ITEM_FK, PvrSchema.ValidationItems._TABLE);

    addBasicColumn(messagesLocalisesTable, PvrSchema.LocalizedMessages.LOCALE, SchemaTypeName.XS_STRING, true);

    DataModelBuilder msg = addBasicColumn(messagesLocalisesTable, PvrSchema.LocalizedMessages.MESSAGE, SchemaTypeName.XS_STRING, false);

    // addBasicColumn already stored the code strategy for this string column; this put replaces it
    // for the same path, so the message text ends with the text strategy. Keep it after the column
    // is created, or the code strategy would win.
    this.searchStrategies.put(msg.getPathInSchema(), LxtCoreStrategySpec.TEXT);
  }

  private void buildStatistics(DataModelBuilder root)
  {
    // Four mandatory integers placed directly on the root, named after the severity levels.
    addBasicColumn(root, Step.parse("fatal"), SchemaTypeName.XS_INTEGER, true);
    addBasicColumn(root, Step.parse("error"), SchemaTypeName.XS_INTEGER, true);
    addBasicColumn(root, Step.parse("warn"), SchemaTypeName.XS_INTEGER, true);
    addBasicColumn(root, Step.parse("info"), SchemaTypeName.XS_INTEGER, true);
  }

  /**
   * Registers each recorded path with its strategy; before buildSchema the map is empty and no
   * defaults are set.
   */
  public void defineAdvancedFeatures(SchemaBuilderAdvancedFeaturesContext aContext)
  {
    this.searchStrategies.forEach(aContext::setDefaultStrategy);
  }
}
