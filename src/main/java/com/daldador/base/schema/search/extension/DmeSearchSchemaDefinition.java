/*
 * Builds the schema type of the search extension: osdDefineType registers a global element under
 * the search key, fills it with a search-strategy table and an association table, then adds three
 * shared complex types that each name an Ajax component class. The static keys and paths let other
 * code address the same nodes, either absolutely from the search root or relative to a table
 * record. Facade calls are order-sensitive: each group of setters that follows a createSubType or
 * createComplexSubTypeFacade call configures the node just created, so moving a setter moves its
 * effect to another node.
 */
package com.daldador.base.schema.search.extension;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.schema.definition.AbstractTypeFacade;
import com.daldador.base.schema.definition.FacetPattern;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.TypeLocale;
import com.daldador.base.schema.definition.TypeName;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.AspectPath;
import com.daldador.base.schema.search.extension.constraint.DmeCheckAssociationTable;
import com.daldador.base.schema.search.extension.constraint.DmeCheckStrategyTable;
import com.daldador.base.schema.search.extension.constraint.DmeSearchStrategyEnumeration;
import com.daldador.base.schema.search.extension.constraint.DmeSearchStrategyForTypeEnumeration;
import com.daldador.base.schema.search.extension.constraint.DmeSearchTemplateEnumeration;
import com.daldador.base.schema.search.extension.ui.DmeAjaxSearchStrategyParameters;
import com.daldador.base.schema.search.extension.ui.DmeSearchAssociationPathWidgetFactory;
import com.daldador.base.schema.search.extension.ui.DmeSearchAssociationPathWizard;
import com.daldador.base.schema.search.extension.ui.DmeSearchStrategyFormLayout;
import com.daldador.base.schema.search.extension.ui.DmeSearchStrategyNameEditor;
import com.daldador.base.schema.search.extension.ui.DmeSearchStrategyParameterWidgetFactory;
import com.daldador.base.schema.search.extension.ui.DmeSearchStrategyParameterWizard;
import com.daldador.base.text.bean.DocumentationLabelRenderer;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.LabelDescriptionForLocale;
import com.daldador.base.text.bean.UILabelDescription;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.schema.Path;

import java.util.ArrayList;

/**
 * The definition of the <i>search</i> extension type.
 */
@EBXInternalAPI
public final class DmeSearchSchemaDefinition {

  /**
   * The root element's name comes from the extension declaration's extension name, so renaming the
   * extension renames this element and every path built from it.
   */
  public static final AspectKey _searchKey = AspectKey.forName(DmeSearchExtensionDeclaration.SINGLETON.getExtensionKey().getExtensionName());
  /**
   * Absolute path of the extension root; the table paths below are built on it.
   */
  public static final Path _searchPath = AspectPath.ROOT.add(_searchKey);

  // association path
  public static final AspectKey _associationKey = AspectKey.forName("association");
  /**
   * Absolute path of the association table, a direct child of the search root.
   */
  public static final Path _associationPath = _searchPath.add(_associationKey);
  
  /**
   * These keys name the association table's columns; "searchStrategy" is also the name of the
   * strategy table key, and the two stay distinct only because they sit under different parents.
   */
  public static final AspectKey _fieldKey = AspectKey.forName("field");
  public static final AspectKey _searchStrategyKey = AspectKey.forName("searchStrategy");
  public static final AspectKey _searchTemplateKey = AspectKey.forName("searchTemplate");
  
  /**
   * Self paths are relative to one association record, unlike the absolute table path above.
   */
  public static final Path _association_fieldPath = _fieldKey.toSelfPath();
  public static final Path _association_searchStrategyPath = _searchStrategyKey.toSelfPath();
  public static final Path _association_searchTemplatePath = _searchTemplateKey.toSelfPath();

  // strategy table
  public static final AspectKey _searchStrategyTableKey = AspectKey.forName("searchStrategy");
  /**
   * The strategy table sits beside the association table under the search root, at search root
   * plus "searchStrategy".
   */
  public static final Path _searchStrategyTablePath = _searchPath.add(_searchStrategyTableKey);
  public static final AspectKey _nameKey = AspectKey.forName("name");
  public static final AspectKey _keyKey = AspectKey.forName("key");
  public static final AspectKey _parametersKey = AspectKey.forName("parameters");
  /**
   * This key reuses the name "name" of the strategy name column; they differ only by depth, this
   * one being nested under parameters.
   */
  public static final AspectKey _parameters_nameKey = AspectKey.forName("name");
  public static final AspectKey _parameters_valueKey = AspectKey.forName("value");
  public static final AspectKey _documentationKey = AspectKey.forName("documentation");
  public static final AspectKey _documentation_localizedDocumentationsKey = AspectKey.forName("localizedDocumentations");
  public static final AspectKey _documentation_localizedDocumentations_localeKey = AspectKey.forName("locale");
  public static final AspectKey _documentation_localizedDocumentations_labelKey = AspectKey.forName("label");
  public static final AspectKey _documentation_localizedDocumentations_descriptionKey = AspectKey.forName("description");

  /**
   * These paths are relative to one strategy record.
   */
  public static final Path _searchStrategy_namePath = _nameKey.toSelfPath();
  public static final Path _searchStrategy_keyPath = _keyKey.toSelfPath();
  public static final Path _searchStrategy_parametersPath = _parametersKey.toSelfPath();
  public static final Path _searchStrategy_documentationPath = _documentationKey.toSelfPath();
  /**
   * These paths are relative to one parameter entry inside a strategy record, not to the record
   * itself.
   */
  public static final Path _searchStrategy_parameters_namePath = _parameters_nameKey.toSelfPath();
  public static final Path _searchStrategy_parameters_valuePath = _parameters_valueKey.toSelfPath();
  public static final Path _searchStrategy_documentation_localizedDocumentationsPath = _documentation_localizedDocumentationsKey.toSelfPath();
  public static final Path _searchStrategy_documentation_localizedDocumentations_localePath = _documentation_localizedDocumentations_localeKey.toSelfPath();
  public static final Path _searchStrategy_documentation_localizedDocumentations_labelPath = _documentation_localizedDocumentations_labelKey.toSelfPath();
  public static final Path _searchStrategy_documentation_localizedDocumentations_descriptionPath = _documentation_localizedDocumentations_descriptionKey.toSelfPath();

  public DmeSearchSchemaDefinition() {
    // Do nothing
  }

  /**
   * @param aSchema
   *          specifies the new schema
   */
  public void osdDefineType(Schema aSchema) {
    TypeFacade rootFacade = aSchema.createTypeFacadeOnGlobalElementDeclaration(_searchKey);
    rootFacade.setValueAccessSpecString("--:CC:--");
    // Turns off the min-occurs check on the root element itself, while the tables created below
    // still declare minOccurs 1.
    rootFacade.setDisableMinOccursCheck(true);
    rootFacade.setLabel(DmeSearchExtensionModelingSettings.LABEL);
    rootFacade.setDescription(DmeSearchExtensionModelingSettings.DESCRIPTION);

    // Searchstrategy table:
    createStrategyTable(rootFacade);

    // Association table for fields and strategies:
    createAssociationTable(rootFacade);

    // shared definitions
    AbstractTypeFacade ajaxComponentTypeForStrategyParameter = rootFacade
        .createComplexTypeDefinition(TypeName
            .forName("SearchStrategyParameterWizard"));
    // Registers a named complex type whose only content is the Ajax component class name; the
    // other two shared types below follow the same pattern.
    ajaxComponentTypeForStrategyParameter
        .setAjaxDefinition(DmeSearchStrategyParameterWizard.class.getName());

    AbstractTypeFacade ajaxComponentTypeForAssociationFieldPath = rootFacade
        .createComplexTypeDefinition(TypeName
            .forName("SearchAssociationPathWizard"));
    ajaxComponentTypeForAssociationFieldPath
        .setAjaxDefinition(DmeSearchAssociationPathWizard.class.getName());

    AbstractTypeFacade ajaxComponentTypeForStrategyParameters = rootFacade
        .createComplexTypeDefinition(TypeName
            .forName("DmeAjaxSearchStrategyParameters"));
    ajaxComponentTypeForStrategyParameters
        .setAjaxDefinition(DmeAjaxSearchStrategyParameters.class.getName());
  }

  /**
   * Defines the association table, one record per search template and field pair, with an optional
   * strategy chosen for that pair.
   */
  private void createAssociationTable(TypeFacade aRootFacade) {
    // Association table for fields and strategies:   
    aRootFacade.createComplexSubType(_associationKey); // value useless here
    // Min 1 and unbounded max make the node repeat, which is what turns it into a table of
    // records.
    TypeFacade table = aRootFacade.createComplexSubTypeFacade(_associationKey);
    table.setMinOccurs(1);
    table.setMaxOccursAsUnbounded();
    table.setLabel(UiMessages.get_ExtensionSearch_Form_Association_Label());
    table.setDescription(UiMessages.get_ExtensionSearch_Form_Association_Description());

    // The composite key means a field can appear once per template: the same field under two
    // templates gives two records, while a second record with the same template and field is a
    // duplicate key.
    ArrayList<Path> primaryKeys = new ArrayList<>();
    primaryKeys.add(Path.ROOT.add(_searchTemplateKey));
    primaryKeys.add(Path.ROOT.add(_fieldKey));
    JavaBeanSpecification tableSpec = aRootFacade.setTypeAsTable(primaryKeys);
    // Record versioning is switched off for this table through the specification returned by
    // setTypeAsTable.
    tableSpec.addProperty("disableRecordVersioning", "true");

    // Record-level rules beyond single columns are checked by the DmeCheckAssociationTable
    // constraint class.
    table.addConstraintOnTable(DmeCheckAssociationTable.class.getName());

    // Template column, one of the two key columns, so it is required and null input is checked;
    // its allowed values come from the template enumeration class.
    table.createSubType(_searchTemplateKey, new TypeString());
    table.addFacetGenericOnEnumeration(DmeSearchTemplateEnumeration.class.getName());
    table.setMinOccurs(1);
    table.setMaxOccurs(1);
    table.setCheckNullInput(true);
    table.setLabel(UiMessages.get_ExtensionSearch_Form_Association_Template_Label());
    table.setDescription(UiMessages.get_ExtensionSearch_Form_Association_Template_Description());

    // Field column, the second key column; its editor is supplied by the association path widget
    // factory rather than a plain text input.
    table.createSubType(_fieldKey, new TypeString());
    table.setWidgetFactory(DmeSearchAssociationPathWidgetFactory.class.getName());
    table.setMinOccurs(1);
    table.setMaxOccurs(1);
    table.setCheckNullInput(true);
    table.setLabel(UiMessages.get_ExtensionSearch_Form_Association_Field_Label());
    table.setDescription(UiMessages.get_ExtensionSearch_Form_Association_Field_Description());

    // Strategy column with minOccurs 0 and no null-input check, so a record may leave it empty;
    // its choices come from DmeSearchStrategyForTypeEnumeration.
    table.createSubType(_searchStrategyKey, new TypeString());
    table.addFacetGenericOnEnumeration(DmeSearchStrategyForTypeEnumeration.class.getName());
    table.setMinOccurs(0);
    table.setMaxOccurs(1);
    table.setLabel(UiMessages.get_ExtensionSearch_Form_Association_Strategy_Label());
    table.setDescription(UiMessages.get_ExtensionSearch_Form_Association_Strategy_Description());
  }

  /**
   * Defines the strategy table, one record per named strategy holding a strategy key, a parameter
   * list and optional localized documentation.
   */
  private void createStrategyTable(TypeFacade aRootFacade) {

    // Searchstrategy table:
    aRootFacade.createComplexSubType(_searchStrategyTableKey); // value useless here
    TypeFacade table = aRootFacade.createComplexSubTypeFacade(_searchStrategyTableKey);
    table.setMinOccurs(1);
    table.setMaxOccursAsUnbounded();
    table.setLabel(UiMessages.get_ExtensionSearch_Form_SearchStrategy_Label());
    table.setDescription(UiMessages.get_ExtensionSearch_Form_SearchStrategy_Description());

    ArrayList<Path> keysStrategyTable = new ArrayList<>();
    // The name is the only key, so two strategies with the same name are duplicate keys even when
    // their key or parameters differ.
    keysStrategyTable.add(Path.ROOT.add(_nameKey));
    table.addConstraintOnTable(DmeCheckStrategyTable.class.getName());
    JavaBeanSpecification tableSpec = aRootFacade.setTypeAsTable(keysStrategyTable);
    tableSpec.addProperty("disableRecordVersioning", "true");
    // Record labels are rendered by DocumentationLabelRenderer, built with the schema's module
    // name.
    JavaBeanSpecification tableLabel = new JavaBeanSpecification(DocumentationLabelRenderer.class.getName(), aRootFacade.getSchema().getModuleName());
    tableSpec.addProperty("defaultLabel", tableLabel);
    // The records' edit form uses the custom strategy form layout instead of the default one.
    aRootFacade.setUIForm(DmeSearchStrategyFormLayout.class.getName());

    // Name column:
    table.createSubType(_nameKey, new TypeString());
    table.setMinOccurs(1);
    table.setMaxOccurs(1);
    table.setLabel(DMAMessages.get_Dma_Service_CreateElement_Name_Label());
    table.setDescription(DMAMessages.get_Dma_Service_CreateElement_Name_Description());
    
    // An optional leading "%" followed by one or more hyphens, digits, ASCII letters, colons,
    // underscores, dots, spaces or slashes; "%my-strategy:v1" fits, while "%" alone does not since
    // at least one class character must follow.
    FacetPattern pattern = FacetPattern.createFromStandardRegExp("%?[-\\da-zA-Z:_. /]+");
    // Replaces the generic pattern failure with a search-strategy-specific message.
    pattern.setValidationMessage(DMAErrorMessages.get_Dma_Search_Strategy_Name_Invalid());
    table.addFacet(pattern);

    // Key column:
    table.createSubType(_keyKey, new TypeString());
    // Key column: its values come from DmeSearchStrategyEnumeration, it is required with null
    // input checked, and it is edited through the strategy name editor bean.
    table.addFacetGenericOnEnumeration(DmeSearchStrategyEnumeration.class.getName());
    table.setMinOccurs(1);
    table.setMaxOccurs(1);
    table.setCheckNullInput(true);
    table.setUIBean(DmeSearchStrategyNameEditor.class.getName());
    table.setLabel(UiMessages.get_ExtensionSearch_Form_SearchStrategy_Key_Label());
    table.setDescription(UiMessages.get_ExtensionSearch_Form_SearchStrategy_Key_Description());

    // Parameters column:
    table.createComplexSubType(_parametersKey); // value useless here
    // Nested repeating group of name and value pairs, at least one per strategy, each entry bound
    // to DmeSearchStrategyParameterBean.
    TypeFacade parameter = table.createComplexSubTypeFacade(_parametersKey);
    parameter.setMinOccurs(1);
    parameter.setMaxOccursAsUnbounded();
    parameter.setLabel(UiMessages.get_ExtensionSearch_Form_SearchStrategy_Parameters_Label());
    parameter.setDescription(UiMessages.get_ExtensionSearch_Form_SearchStrategy_Parameters_Description());
    parameter.setClassToInstantiate(DmeSearchStrategyParameterBean.class);

    // Parameter name:
    parameter.createSubType(_parameters_nameKey, new TypeString());
    // Parameter name is required, and its widget comes from the parameter widget factory.
    parameter.setMinOccurs(1);
    parameter.setMaxOccurs(1);
    parameter.setCheckNullInput(true);
    parameter.setWidgetFactory(DmeSearchStrategyParameterWidgetFactory.class.getCanonicalName());
    parameter.setLabel(UiMessages.get_ExtensionSearch_Form_SearchStrategy_Parameters_ParameterName_Label());
    parameter.setDescription(UiMessages.get_ExtensionSearch_Form_SearchStrategy_Parameters_ParametersName_Description());

    // Parameter value
    parameter.createSubType(_parameters_valueKey, new TypeString());
    // Parameter value is a required plain string with null input checked.
    parameter.setMinOccurs(1);
    parameter.setMaxOccurs(1);
    parameter.setCheckNullInput(true);
    parameter.setLabel(UiMessages.get_ExtensionSearch_Form_SearchStrategy_Parameters_ParameterValue_Label());
    parameter.setDescription(UiMessages.get_ExtensionSearch_Form_SearchStrategy_Parameters_ParametersValue_Description());

    // documentation
    table.createComplexSubType(_documentationKey); // value useless here
    // Optional single documentation group bound to LabelDescription, with access set to "RW" and
    // edited through UILabelDescription.
    TypeFacade documentation = table.createComplexSubTypeFacade(_documentationKey);
    documentation.setMinOccurs(0);
    documentation.setMaxOccurs(1);
    documentation.setClassToInstantiate(LabelDescription.class);
    documentation.setValueAccessSpecString("RW");
    documentation.setUIBean(UILabelDescription.class.getName());
    documentation.setLabel(DMAMessages.get_Dma_Service_CreateType_Documentation_Label());
    documentation.setDescription(DMAMessages.get_Dma_Service_CreateType_Documentation_Description());

    // localized documentation
    documentation.createComplexSubType(_documentation_localizedDocumentationsKey); // value useless here
    // Zero or more localized entries, each bound to LabelDescriptionForLocale.
    TypeFacade localizedDocumentations = documentation.createComplexSubTypeFacade(_documentation_localizedDocumentationsKey);
    localizedDocumentations.setMinOccurs(0);
    localizedDocumentations.setMaxOccursAsUnbounded();
    localizedDocumentations.setClassToInstantiate(LabelDescriptionForLocale.class);
    localizedDocumentations.setLabel(UiMessages.get_ExtensionSearch_Form_SearchStrategy_LocalizedLabels_Label());

    // locale
    localizedDocumentations.createSubType(_documentation_localizedDocumentations_localeKey, new TypeLocale());
    // Each localized entry must name its locale, typed as TypeLocale and checked for null input.
    localizedDocumentations.setMinOccurs(1);
    localizedDocumentations.setMaxOccurs(1);
    localizedDocumentations.setCheckNullInput(true);
    localizedDocumentations.setLabel(UiMessages.get_ExtensionSearch_Form_SearchStrategy_LocalizedLabels_Locale_Label());

    // localized label
    localizedDocumentations.createSubType(_documentation_localizedDocumentations_labelKey, new TypeString());
    // The localized label is optional, so an entry may carry only a description.
    localizedDocumentations.setMinOccurs(0);
    localizedDocumentations.setMaxOccurs(1);
    localizedDocumentations.setLabel(UiMessages.get_ExtensionSearch_Form_SearchStrategy_LocalizedLabels_Label_Label());

    // localized description
    localizedDocumentations.createSubType(_documentation_localizedDocumentations_descriptionKey, new TypeString());
    localizedDocumentations.setMinOccurs(0);
    localizedDocumentations.setMaxOccurs(1);
    // Descriptions are capped at 200 characters, so a 201-character text fails this facet.
    localizedDocumentations.addFacetMaxLength(200);
    localizedDocumentations.setLabel(UiMessages.get_ExtensionSearch_Form_SearchStrategy_LocalizedLabels_Description_Label());
  }

}
