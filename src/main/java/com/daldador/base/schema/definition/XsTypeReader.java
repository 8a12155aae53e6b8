/*
 * Reads the annotation, appinfo and common attributes of an XML Schema declaration and stores the
 * results on currentType, the Type under construction. The read methods dereference currentType,
 * so it must be non-null before they run. Attribute handling has two phases: readCommonAttribute
 * parses each attribute into private fields, and loadAttributes later copies the present ones onto
 * currentType. readAnnotation turns xsd:documentation into labels, descriptions and error
 * messages. It turns xsd:appinfo into bean specifications, chosen by element name in the OSD
 * namespace, or into formats and conversion messages in the FMT namespace. Most problems become
 * compilation messages rather than exceptions, so reading carries on past a bad element.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.SchemaBean;
import com.daldador.adaptation.TrgTriggerDefinitions;
import com.daldador.adaptation.perspective.views.ViewCriteria;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.applyLastModification.ApplyLastModificationPolicy;
import com.daldador.base.schema.comparison.NodeComparisonMode;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.scripting.ScriptFunctionGeneric;
import com.daldador.base.schema.view.AssociationViewProperties;
import com.daldador.base.schema.view.BreadcrumbProperties;
import com.daldador.base.schema.view.DefaultTableViewProperties;
import com.daldador.base.schema.view.DefaultToolBarsProperties;
import com.daldador.base.schema.view.DefaultViewProperties;
import com.daldador.base.text.FormatReader;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageLocalized;
import com.daldador.base.text.UserMessageRefXML;
import com.daldador.base.text.UserMessageString;
import com.daldador.org.jdom2.Attribute;
import com.daldador.org.jdom2.Content;
import com.daldador.org.jdom2.DataConversionException;
import com.daldador.org.jdom2.Element;
import com.daldador.org.jdom2.Namespace;
import com.daldador.org.jdom2.Text;
import com.valbenia.cce.association.SncAssociationFilter;
import com.valbenia.cce.association.SncAssociationLinkTable;
import com.valbenia.cce.association.SncAssociationTableRefInverse;
import com.valbenia.cce.association.SncAssociationXPathLink;
import com.valbenia.cce.association.SncCfAssociationFunction;
import com.valbenia.cce.association.SncCfSelectFunction;
import com.valbenia.cce.association.SncOsdAssociationCardinalitySpec;
import com.valbenia.cce.association.SncOsdAssociationConstraintPredicateSpec;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.dsl.script.function.ScriptFunctionField;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.linkedField.LinkedFieldValueFunction;
import com.valbenia.schema.trigger.AutoIncrement;
import com.valbenia.service.preferences.RequestSortCriterionBean;
import com.valbenia.service.preferences.TabularViewOnSingleTable;
import com.valbenia.ui.form.internal.MdwWidgetMapper;
import com.valbenia.ui.form.internal.UIComboBoxFactory;
import com.valbenia.ui.form.internal.UITableFactory;
import com.valbenia.ui.service.definition.dataModel.UsdDataModelServiceRawSpec_XsReader;

import java.util.List;
import java.util.Locale;

/**
 * General schema type reader. Used for global definitions and anonymous definitions (member
 * elements).
 *
 */
abstract class XsTypeReader extends XsAbstractReader {
  /* context */
  /** reader */
  protected final XsSchemaReader schemaReader;

  /** Facet reader */
  protected final XsFacetReader facetReader;

  /**
   * No method of this class assigns this field, yet nearly every read method writes into it.
   */
  protected Type currentType; // element declaration or complex or simple type definition

  /** Format reader */
  protected final FormatReader formatReader;

  /** Reader of conversion error messages */
  protected final ConversionErrorMessagesReader conversionErrorMessagesReader;

  /*
   * Common attributes on element declarations, local complex types and global complex types
   */
  /** Is null if attribute is missing. */
  protected String attributeName;
  /**
   * These fields hold parsed attribute values between readCommonAttribute and loadAttributes. Null
   * means the attribute was absent or, for the Boolean ones, could not be parsed, and
   * loadAttributes then leaves the type's own setting untouched.
   */
  private String attributeEbxAccess;
  private String attributeEbxClass;
  private String attributeEbxCategory;
  private Boolean attributeEbxPersistent;
  private Boolean attributeCheckNullInput;
  private Boolean attributeDisableValidation;
  /**
   * A plain boolean, so an explicit "false" and an absent attribute look the same; only true
   * reaches the check in loadAttributes.
   */
  private boolean distinguishEmptyStringAndNull = false;
  /**
   * Set only when TrimPolicy.parseValue accepts the attribute value.
   */
  private TrimPolicy trimPolicy;
  private NodeComparisonMode comparisonMode;
  private ApplyLastModificationPolicy applyLastModification;
  /**
   * Applied by loadAttributes only when non-empty, so an empty attribute value has no effect.
   */
  protected String udaCatalogPath = null;

  /**
   * The facet reader is given this reader itself. The conversion message reader receives whatever
   * locale getCurrentLocale returns at construction time.
   */
  protected XsTypeReader(XsSchemaReader aSchemaReader) {
    schemaReader = aSchemaReader;
    facetReader = new XsFacetReader(this);
    formatReader = new FormatReader();
    conversionErrorMessagesReader = new ConversionErrorMessagesReader(getCurrentLocale());
  }

  /**
   * Resolves a type attribute value. A missing attribute yields an error message and null.
   * Otherwise the name is looked up in SchemaDictionnary.SINGLETON, and if that returns null a
   * TypeReference carrying only the name is returned, so the result is non-null whenever the
   * attribute is present.
   */
  protected final Type createNamedType(String attributeTypeString, Element anElementDeclarationElement)
  throws UnsupportedTypeException {
    if (attributeTypeString == null) {
      addMessage(
          CompilationMessages.get_Schema_FileLoading_Type_Attribute_NotDefined(
            Severity.ERROR,
            anElementDeclarationElement
          )
        );
      return null;
    }

    // The dictionary is consulted first, so a name it knows never becomes a bare TypeReference.
    Type reference =
      SchemaDictionnary.SINGLETON.createType(TypeName.forName(attributeTypeString));
    if (reference == null) {
      reference = createTypeReference(attributeTypeString);
    }
    return reference;
  }

  /**
   * Wraps the parsed TypeName without looking it up anywhere.
   */
  protected final Type createTypeReference(String aString) {
    return new TypeReference(TypeName.forName(aString));
  }

  @Override
  protected final Type getCurrentType() {
    return currentType;
  }

  @Override
  protected final Schema getSchema() {
    return schemaReader.getSchema();
  }

  /**
   * Copies the values captured by readCommonAttribute onto currentType, so it must run after every
   * attribute of the element has been read and after currentType is assigned. Each setting is
   * applied only when present. The class attribute becomes a JavaBeanSpecification bound to the
   * compiler's module name.
   */
  protected void loadAttributes(Element anElement) {
    if (attributeEbxAccess != null) {
      currentType.setValueAccessSpecString(attributeEbxAccess);
    }
    
    if (attributeEbxClass != null) {
      JavaBeanSpecification spec =
        new JavaBeanSpecification(attributeEbxClass, getSchemaCompiler().getModuleName());
      currentType.setClassToInstantiate(spec);
    }
    if (attributeEbxCategory != null) {
      currentType.setCategory(attributeEbxCategory);
    }
    if (attributeEbxPersistent != null) {
      currentType.setIsPersistent(attributeEbxPersistent.booleanValue());
    }
    if (attributeCheckNullInput != null) {
      currentType.setCheckNullInput(attributeCheckNullInput.booleanValue());
    }
    if (attributeDisableValidation != null) {
      currentType.setDisableValidation(attributeDisableValidation.booleanValue());
    }
    // The null-versus-empty distinction is accepted only for XSD type names that TypeBridge
    // allows. Otherwise an error is added and the method returns at once.
    if (distinguishEmptyStringAndNull) {
      if (!TypeBridge.isPropertyDistinguishNullFromEmptyStringAllowed(currentType.getXsTypeName())) {
        addMessage(
            UserMessage.createError(
              SchemaConstants.OSD_ATTR_DISTINGUISH_NULL_FROM_EMPTY_STRING.getName()
                + " attribute must be defined on string elements."
            ));
        return;
      }
      currentType.setDistinguishEmptyStringAndNull(distinguishEmptyStringAndNull);
    }
    if (trimPolicy != null) {
      currentType.setTrim(trimPolicy);
    }
    if (comparisonMode != null) {
      currentType.setComparisonMode(comparisonMode);
    }
    // A null or empty catalog path is skipped, matching the field's rule.
    if(StringUtils.isNotEmpty(udaCatalogPath)) {
    	currentType.setUDACatalogPath(udaCatalogPath);
    }
	if (applyLastModification != null) {
		currentType.setApplyLastModificationPolicy(applyLastModification);
	}
  }

  /**
   * Hands each child of an xsd:annotation element to readAnnotationChild, in document order.
   */
  protected final void readAnnotation(Element anElement) {
	anElement.getChildren() .forEach(this::readAnnotationChild);
  }

  /**
   * Only documentation and appinfo in the XSD namespace are read. Any other child, including those
   * in other namespaces, produces an informative message and is skipped without failing the load.
   */
  private void readAnnotationChild(Element anElement) {
    final String elementName = anElement.getName();
    Namespace namespace = anElement.getNamespace();

    // Children of annotations are expected in the XSD namespace
    //
    if (SchemaConstants.XSD_NAMESPACE.equals(namespace)) {
      // Elt xsd:documentation
      if ("documentation".equals(elementName)) {
        readDocumentation(anElement);

        // xsd:appinfo
      } else if ("appinfo".equals(elementName)) {
        readAppinfo(anElement);

        // Unknown >> informative message
      } else {
        addMessage(
          CompilationMessages.get_Schema_FileLoading_Child_Unknown(Severity.INFO, anElement, "annotation")
        );
      }

      // Unknown >> informative message
    } else {
      addMessage(
           CompilationMessages.get_Schema_FileLoading_Child_Unknown(Severity.INFO, anElement, "annotation")
         );
    }
  }

  /**
   * Dispatches each appinfo child by namespace. OSD elements go to readAppinfoChildEbxNamespace;
   * FMT elements go to the conversion message reader and possibly the format reader. Other
   * namespaces produce only an informative message.
   */
  private void readAppinfo(Element anElement) {
    for (Element child : anElement.getChildren()) {
      Namespace namespace = child.getNamespace();

      // OSD namespace
      //
      if (SchemaConstants.OSD_NAMESPACE.equals(namespace)) {
        readAppinfoChildEbxNamespace(child);

        // FMT namespace
        //
      } else if (SchemaConstants.FMT_NAMESPACE.equals(namespace)) {
        // Conversion messages are read from every FMT element first, whatever its other children
        // are.
        conversionErrorMessagesReader.readConversionErrorMessages(child, currentType);

        // allMatch over no children is true, so an FMT element with no child elements, or with
        // only ConversionErrorMessage children, skips the format reader. Example: children
        // ConversionErrorMessage and pattern make both readers run.
        if (!hasOnlyConversionErrorMessage(child)) {
          readAppinfoChildFormatNamespace(child);
        }

        // Unknown namespace
        //
      } else {
        addMessage(
        	CompilationMessages.get_Schema_FileLoading_Child_NamespaceUnknown(
            Severity.INFO,
            child,
            "appinfo",
            namespace
          )
        );
      }
    }
  }

  /**
   * Maps the local name of an OSD appinfo element to its reader. Names are compared
   * case-sensitively, except the two enumeration validation names, which match ignoring case. An
   * unknown name gives a warning rather than an error.
   */
  private void readAppinfoChildEbxNamespace(Element element) {
    final String elementName = element.getName();

    if (elementName.equals("otherFacets")) {
      facetReader.readTypeDefinitionAppinfoOtherFacets(element);

    } else if (elementName.equals("function")) {
      readAppinfoChildEbxNamespaceFunction(element);

    } else if (elementName.equals("computationRule")) {
      readAppinfoChildEbxNamespaceComputationRule(element);

    } else if (elementName.equals("table")) {
      readAppinfoChildEbxNamespaceTable(element);

    } else if (elementName.equals("transform")) {
      readAppinfoChildEbxNamespaceNodeDataTransformer(element);

    } else if(elementName.equals("trigger")) {
      readAppinfoChildEbxNamespaceTrigger(element);

    } else if (elementName.equals("autoIncrement")) {
      readAppinfoChildEbxNamespaceAutoIncrement(element);

    } else if (elementName.equals("select")) {
      readAppinfoChildEbxNamespaceSelect(element);

    } else if (elementName.equals("association")) {
      readAppinfoChildEbxNamespaceAssociation(element);

    } else if (elementName.equals("service")) {
      readAppinfoChildEbxNamespaceService(element);

    } else if (elementName.equals("uiBean")) {
      readAppinfoChildEbxNamespaceUIBean(element);

    } else if (elementName.equals("uiForm")) {
      readAppinfoChildEbxNamespaceUIForm(element);

    } else if (elementName.equals("ajaxComponent")) {
      readAppinfoChildEbxNamespaceAjax(element);

    } else if (elementName.equals("uiFilter")) {
      readAppinfoChildEbxNamespaceUIFilter(element);

    } else if (elementName.equals("inheritance")) {
      readAppInfoChildEbxNamespaceINA(element);

    } else if (elementName.equals("information")) {
      readAppinfoChildEbxNamespaceInformation(element);

    } else if (elementName.equals("labeling")) {
      readAppinfoChildEbxNamespaceLabeling(element);

    } else if (elementName.equals("mappingInfo")) {
      readAppInfoChildEbxNamespaceMappingInfo(element);

    } else if (elementName.equals("defaultView")) {
      readAppInfoChildEbxNamespaceDefaultView(element);

    } else if (elementName.equals("history")) {
      readAppinfoChildEbxNamespaceHistory(element);

    } else if (elementName.equals("replication")) {
      readAppinfoChildEbxNamespaceReplication(element);

    } else if (elementName.equals("dataspaceSet")) {
      facetReader.readDataspaceSetFacet(element);

    } else if (elementName.equals("datasetSet")) {
      facetReader.readDatasetSetFacet(element);

    } else if (elementName.equalsIgnoreCase("enumerationValidationMessage")) {
      //Ensure that 'osd:enumerationValidation and osd:enumerationValidationMessage' cannot be defined both.
      if (element.getParentElement().getChild("enumerationValidation", OSD_NAMESPACE) != null) {
        // An OSD 'enumerationValidation' sibling makes this message element an error, and it is
        // not read. The sibling itself is still read on its own iteration of the appinfo loop.
        getSchemaCompiler().addSpecificCompilationError(getContextualMessageWithElement(element
            .getParentElement(), "Elements 'osd:enumerationValidation' and 'osd:enumerationValidationMessage'"
            + "cannot be both defined. Only one of these elements can be defined."));
        return;
      }
      readEnumerationValidation(element);

    } else if (elementName.equalsIgnoreCase("enumerationValidation")) {
      readEnumerationValidation(element);

    } else {
      addMessage(CompilationMessages.get_Schema_FileLoading_Child_Invalid(Severity.WARNING, element, "appinfo"));
    }
  }

  /**
   * Chooses the value function class in this order. First the class attribute. Then
   * ScriptFunctionField when the scripted attribute is non-empty and not parsed as false. Then
   * LinkedFieldValueFunction when a linkedField attribute is non-empty. Otherwise an error reports
   * the class attribute as missing. Example: scripted="false" with linkedField set falls through
   * to the linked-field case.
   */
  private void readAppinfoChildEbxNamespaceFunction(Element anElement) {
    String className = OSD_ATTR_CLASS.getAttributeValue(anElement);
    if (StringUtils.isNotEmpty(className)) {
      // set value function
      setValueFunction(className, anElement);
    } else {
      String isScripted = OSD_ATTR_FUNCTION_SCRIPTED.getAttributeValue(anElement);
      // parseBoolean runs twice on the same text; a null result here passes the first test and is
      // caught by the null check below.
      if(StringUtils.isNotEmpty(isScripted) && !Boolean.FALSE.equals(parseBoolean(isScripted))) {
          // True selects ScriptFunctionField, and false falls through to linkedField. Only a value
          // that is not a boolean is rejected.
          Boolean result = parseBoolean(isScripted);
        if (result == null) {
          addMessage(CompilationMessages.get_Schema_FileLoading_Attribute_ValueNotBoolean(
              Severity.ERROR, anElement, OSD_ATTR_FUNCTION_SCRIPTED.getName(), isScripted));
          return;
        }
        JavaBeanSpecification spec = new JavaBeanSpecification(ScriptFunctionField.class.getName(), getSchema()
            .getModuleName());
        setValueFunction(spec, anElement);
      } else {
          String linkedFieldPath = OSD_ATTR_LINKEDFIELD.getAttributeValue(anElement);
        if (StringUtils.isNotEmpty(linkedFieldPath)) {
          JavaBeanSpecification spec = new JavaBeanSpecification(LinkedFieldValueFunction.class.getName(), getSchema().getModuleName());
          // The linked path is stored as a bean property under the attribute's own name before
          // setValueFunction reads the element's other properties into the same spec.
          spec.addProperty(OSD_ATTR_LINKEDFIELD.getName(), linkedFieldPath);
          setValueFunction(spec, anElement);
        } else {
          addMandatoryAttributeErrorMessage(anElement, SchemaConstants.OSD_ATTR_CLASS, false);
        }
      }
    }

  }

  /**
   * A type has one value function slot, shared by function, computationRule, table, select and
   * association elements. An existing spec is reported as an error. The given spec then gets the
   * element's properties and is set in its place.
   */
  private void setValueFunction(JavaBeanSpecification aSpec, Element anElement) {
    if (getCurrentType().getValueFunctionSpec() != null) {
      getSchemaCompiler().addSpecificCompilationError(getContextualMessageWithElement(anElement, "a function or a table is already set on this node."));
    }
    aSpec.readPropertiesFromXmlElement(anElement, getSchemaCompiler());
    getCurrentType().setValueFunctionSpec(aSpec);
  }

  /**
   * An absent attribute leaves the type unchanged. A value parseBoolean cannot read gives an error
   * and also changes nothing.
   */
  private void readAppinfoChildEbxNamespaceHistory(Element anElement) {
    String disable = OSD_ATTR_HISTORY_DISABLE.getAttributeValue(anElement);
    if (disable == null) {
      return;
    }
    Boolean disableValue = parseBoolean(disable);
    if (disableValue != null) {
      getCurrentType().setHistoryDisabled(disableValue);
      return;
    }
    addMessage(CompilationMessages.get_Schema_FileLoading_Attribute_ValueNotBoolean(Severity.ERROR, anElement, OSD_ATTR_HISTORY_DISABLE.getName(), disable));
  }
  
  /**
   * Same rules as the history element, applied to the replication flag.
   */
  private void readAppinfoChildEbxNamespaceReplication(Element anElement) {
    String disable = OSD_ATTR_REPLICATION_DISABLE.getAttributeValue(anElement);
    if (disable == null) {
      return;
    }
    Boolean disableValue = parseBoolean(disable);
    if (disableValue != null) {
      getCurrentType().setReplicationDisabled(disableValue);
      return;
    }
    addMessage(CompilationMessages.get_Schema_FileLoading_Attribute_ValueNotBoolean(Severity.ERROR, anElement, OSD_ATTR_REPLICATION_DISABLE.getName(), disable));
  }

  /**
   * Computation rules take the value function slot with the fixed ScriptFunctionGeneric class. The
   * element's own properties configure that class.
   */
  private void readAppinfoChildEbxNamespaceComputationRule(Element anElement) {
    String className = ScriptFunctionGeneric.class.getName();
    // set value function
    setValueFunction(className, anElement);
  }

  /**
   * The class attribute is required. The trigger is added to the type's trigger definitions rather
   * than replacing one, so several trigger elements can coexist on one node.
   */
  private void readAppinfoChildEbxNamespaceTrigger(Element anElement) {
    String className = OSD_ATTR_CLASS.getAttributeValue(anElement);
    if (className == null) {
      addMandatoryAttributeErrorMessage(anElement, SchemaConstants.OSD_ATTR_CLASS, false);
      return;
    }
    setTrigger(className, anElement);
  }

  /**
   * Auto-increment uses the fixed AutoIncrement class, so a class attribute is rejected. Otherwise
   * it is added through setTrigger like any other trigger.
   */
  private void readAppinfoChildEbxNamespaceAutoIncrement(Element anElement) {
    String className = OSD_ATTR_CLASS.getAttributeValue(anElement);
    if (className != null) {
      addForbiddenAttributeErrorMessage(anElement, OSD_ATTR_CLASS, false);
      return;
    }
    setTrigger(AutoIncrement.class.getName(), anElement);
  }

  /**
   * The class attribute is required. An existing UI bean spec is reported as an error, and the
   * newly built spec still replaces it.
   */
  private void readAppinfoChildEbxNamespaceUIBean(Element anElement) {
    String className = OSD_ATTR_CLASS.getAttributeValue(anElement);
    if (className == null) {
      addMandatoryAttributeErrorMessage(anElement, SchemaConstants.OSD_ATTR_CLASS, false);
      return;
    }
    // The duplicate check does not return, so the later of two uiBean elements is the one kept.
    if (getCurrentType().getUIBeanSpec() != null) {
      getSchemaCompiler().addSpecificCompilationError(getContextualMessageWithElement(anElement, "element osd:uiBean' is already set on this node."));
    }
    JavaBeanSpecification spec = new JavaBeanSpecification(className, getSchema().getModuleName());
    spec.readPropertiesFromXmlElement(anElement, getSchemaCompiler());
    getCurrentType().setUIBeanSpec(spec);
  }

  /**
   * Same pattern as uiBean: the class is required, and a duplicate is reported and then replaced.
   */
  private void readAppinfoChildEbxNamespaceUIForm(Element anElement) {
    String className = OSD_ATTR_CLASS.getAttributeValue(anElement);
    if (className == null) {
      addMandatoryAttributeErrorMessage(anElement, SchemaConstants.OSD_ATTR_CLASS, false);
      return;
    }
    if (getCurrentType().getUIFormSpec() != null) {
      getSchemaCompiler().addSpecificCompilationError(getContextualMessageWithElement(anElement, "element osd:uiForm' is already set on this node."));
    }
    JavaBeanSpecification spec = new JavaBeanSpecification(className, getSchema().getModuleName());
    spec.readPropertiesFromXmlElement(anElement, getSchemaCompiler());
    getCurrentType().setUIFormSpec(spec);
  }

  /**
   * Same pattern as uiBean, applied to the node data transformer spec.
   */
  private void readAppinfoChildEbxNamespaceNodeDataTransformer(Element anElement) {
    String className = OSD_ATTR_CLASS.getAttributeValue(anElement);
    if (className == null) {
      addMandatoryAttributeErrorMessage(anElement, SchemaConstants.OSD_ATTR_CLASS, false);
      return;
    }
    if (getCurrentType().getNodeDataTransformerSpec() != null) {
      getSchemaCompiler().addSpecificCompilationError(getContextualMessageWithElement(anElement, "element 'osd:transform' is already set on this node."));
    }
    JavaBeanSpecification spec = new JavaBeanSpecification(className, getSchema().getModuleName());
    spec.readPropertiesFromXmlElement(anElement, getSchemaCompiler());
    getCurrentType().setNodeDataTransformerSpec(spec);
  }

  /**
   * Filters are added to the type's filter definitions instead of being set, so there is no
   * duplicate check and several filters may accumulate.
   */
  private void readAppinfoChildEbxNamespaceUIFilter(Element anElement) {
    String className = OSD_ATTR_CLASS.getAttributeValue(anElement);
    if (className == null) {
      addMandatoryAttributeErrorMessage(anElement, SchemaConstants.OSD_ATTR_CLASS, false);
      return;
    }
    JavaBeanSpecification spec = new JavaBeanSpecification(className, getSchema().getModuleName());
    spec.readPropertiesFromXmlElement(anElement, getSchemaCompiler());
    // The definitions are obtained with argument true before adding the spec.
    UITableFilterDefinitions defs = currentType.getUITableFilterDefinitions(true);
    defs.addUIFilterSpec(spec);
  }

  /**
   * Builds the default view spec on DefaultViewProperties. Default classes for the nested
   * toolbars, tabularView, sort, viewCriteria and associationViews properties must be registered
   * before properties are read.
   */
  private void readAppInfoChildEbxNamespaceDefaultView(Element anElement) {
    String className = DefaultViewProperties.class.getName();
    JavaBeanSpecification defaultViewSpec = new JavaBeanSpecification(className, getSchema().getModuleName());
    // register default class
    defaultViewSpec.registerDefaultClassForJavaBeanSpecificationProperty("toolbars",
        DefaultToolBarsProperties.class.getName());
    defaultViewSpec.registerDefaultClassForJavaBeanSpecificationProperty("tabularView",
        TabularViewOnSingleTable.class.getName());
    defaultViewSpec.registerDefaultClassForJavaBeanSpecificationProperty("sort",
        RequestSortCriterionBean.class.getName());
    defaultViewSpec.registerDefaultClassForJavaBeanSpecificationProperty("viewCriteria",
        ViewCriteria.class.getName());
    defaultViewSpec.registerDefaultClassForJavaBeanSpecificationProperty("associationViews",
        AssociationViewProperties.class.getName());
    
    // register default widget if no attributes setted. To avoid writing the widget className
    readOsdDefaultViewWidget(anElement, defaultViewSpec);
    
    // The widget preparation above must precede this call, because it may register a default class
    // for 'widget', or mark 'widget' as ignored and add a prebuilt widget spec.
    defaultViewSpec.readPropertiesFromXmlElement(anElement, getSchemaCompiler());
    getCurrentType().setDefaultViewProperties(defaultViewSpec);
  }
  
  /**
   * Prepares the 'widget' property when the widget element names no class. A missing widget child,
   * a class attribute, or no widget children leave the spec alone. Any of pageSize,
   * topToolbarHidden or rowToolbarHidden selects UITableFactory. Otherwise the first child whose
   * name MdwWidgetMapper recognizes becomes the custom widget.
   */
  private void readOsdDefaultViewWidget(Element aDefaultViewElement, JavaBeanSpecification aDefaultViewSpec) { 
    // JDOM's getChild with only a name finds a child that has no namespace.
    final Element widgetElement = aDefaultViewElement.getChild("widget");
    if(widgetElement == null) {
      // nothing to do
      return;
    }
    final String widgetClassName = SchemaConstants.OSD_ATTR_CLASS.getAttributeValue(widgetElement);
    // if widget class defined we fall back to the old way and let the introspection do the job
    if(StringUtils.isNotEmpty(widgetClassName)) {
      return;
    }
    final List<Element> widgetChildren = widgetElement.getChildren();
    if(widgetChildren == null || widgetChildren.isEmpty()) {
      // no need to include widgets with no children  
      return;
    }
    final Element pageSizeElements = widgetElement.getChild("pageSize");
    final Element topToolbarHidden = widgetElement.getChild("topToolbarHidden");
    final Element rowToolbarHidden = widgetElement.getChild("rowToolbarHidden");
    // Table properties take precedence over everything below. Example: pageSize together with
    // viewForAdvancedSelection registers UITableFactory and never checks the selection view.
    if (pageSizeElements != null || topToolbarHidden != null || rowToolbarHidden != null) {
      // table widget properties without a widget class default to the table widget factory
      aDefaultViewSpec.registerDefaultClassForJavaBeanSpecificationProperty("widget", UITableFactory.class.getName());
      return;
    }    
    
    Element customWidgetElement = null;    
    for(Element element : widgetChildren) {
      // The loop stops at the first recognized child; later recognized children are ignored.
      MdwWidgetMapper mdwWidget = MdwWidgetMapper.parseXsName(element.getName());
      if(mdwWidget != null) {
        customWidgetElement = element;
        break;
      }
    }
    
    // A blank viewForAdvancedSelection is an error. A non-blank one with no recognized widget
    // child registers UIComboBoxFactory as the default widget class.
    Element viewForAdvancedSelection = widgetElement.getChild("viewForAdvancedSelection");
    if (viewForAdvancedSelection != null) {
      String rawView = viewForAdvancedSelection.getTextTrim();
      if (StringUtils.isEmpty(rawView)) {
        getSchemaCompiler().addSpecificCompilationError(getContextualMessageWithElement(viewForAdvancedSelection, 
          "A view publication name must be defined."));
        return;
      }
      if (customWidgetElement == null) {
        aDefaultViewSpec.registerDefaultClassForJavaBeanSpecificationProperty("widget", UIComboBoxFactory.class
            .getName());
        return;
      }
    }

    // Unrecognized children alone leave the default view spec untouched.
    if (customWidgetElement == null) {
      return;
    }   
    
    final String widgetName = customWidgetElement.getName();
    MdwWidgetMapper mdwWidget = MdwWidgetMapper.parseXsName(widgetName);
    if(mdwWidget == null) {
      getSchemaCompiler().addSpecificCompilationError(getContextualMessageWithElement(widgetElement, "Invalid widget name '" + widgetName +"'"));
      return;
    } 
    
    // escape widget properties and let introspection set the differents properties of the widget
    aDefaultViewSpec.registerSpecialElementToIgnore("widget");   
    JavaBeanSpecification widgetSpec = new JavaBeanSpecification(mdwWidget.getFactoryClass().getName(), getSchema().getModuleName());
    widgetSpec.readXMLElementAndIntrospectJavaBeanForDefaultClasses(customWidgetElement, mdwWidget.getAPIClass());
    widgetSpec.readPropertiesFromXmlElement(customWidgetElement, getSchemaCompiler());   
    
    if (viewForAdvancedSelection != null) {
      // Only the combo box factory accepts a selection view. Example: a recognized child mapped to
      // UIComboBoxFactory plus viewForAdvancedSelection "v" adds the property
      // viewForAdvancedSelection="v" to the widget spec.
      if (mdwWidget.getFactoryClass() != UIComboBoxFactory.class) {
        getSchemaCompiler().addSpecificCompilationError(getContextualMessageWithElement(viewForAdvancedSelection, "Element "
          + "'viewForAdvancedSelection' cannot be defined with widget '" + widgetName + "'."));
        return;
      }
      widgetSpec.addProperty("viewForAdvancedSelection", viewForAdvancedSelection.getTextTrim());
    }
    
    aDefaultViewSpec.addProperty("widget", widgetSpec);    
  }

  /**
   * Reads inheritance from sourceRecord and sourceNode children, with whitespace collapsed. A
   * repeated child overwrites the earlier value, and other children are ignored without a message.
   */
  private void readAppInfoChildEbxNamespaceINA(Element anElement) {
    String sourceRecord = null;
    String sourceNode = null;
    for (Element child : anElement.getChildren()) {
      String name = child.getName();
      if ("sourceRecord".equals(name)) {
        sourceRecord = StringUtils.collapse(child.getValue());
      } else if ("sourceNode".equals(name)) {
        sourceNode = StringUtils.collapse(child.getValue());
      }
    }
    if (sourceNode == null) {
      // sourceNode is required; sourceRecord may stay null and is stored as such.
      getSchemaCompiler().addSpecificCompilationError(getContextualMessageWithElement(anElement, "element 'sourceNode' must be defined."));
      return;
    }
    InheritanceSpec inaSpec = new InheritanceSpec();
    inaSpec.setSourceRecord(sourceRecord);
    // The source node text is parsed into a Path here, so a malformed path surfaces at this call.
    inaSpec.setSourceNode(Path.parse(sourceNode));
    getCurrentType().setInheritanceSpec(inaSpec);
  }

  /**
   * With a class attribute, the information becomes a bean spec of that class. Without one, the
   * element must hold only text, which becomes the 'information' property of a
   * SchemaNodeInformationImpl spec. An existing spec is reported and still replaced.
   */
  private void readAppinfoChildEbxNamespaceInformation(Element anElement) {
    if (getCurrentType().getInformationSpec() != null) {
      getSchemaCompiler().addSpecificCompilationError(getContextualMessageWithElement(anElement, "element 'osd:information' is already set on this node."));

    }
    String className = SchemaConstants.OSD_ATTR_CLASS.getAttributeValue(anElement);
    if (className != null) {
      JavaBeanSpecification spec = new JavaBeanSpecification(className, getSchema().getModuleName());
      spec.readPropertiesFromXmlElement(anElement, getSchemaCompiler());
      getCurrentType().setInformationSpec(spec);
    } else {
      // In JDOM a CDATA section is a kind of Text, so CDATA passes this check while child elements
      // or comments do not.
      if (anElement.getContent().stream().anyMatch(c -> !(c instanceof Text))) {
        getSchemaCompiler().addSpecificCompilationError(
            getContextualMessageWithElement(anElement, "element 'information' must only contain text content."));
        return;
      }
      JavaBeanSpecification spec = new JavaBeanSpecification(SchemaNodeInformationImpl.class.getName(), getSchema()
          .getModuleName());
      // Whitespace runs in the text are collapsed before storing.
      spec.addProperty("information", StringUtils.collapse(anElement.getText()));
      getCurrentType().setInformationSpec(spec);
    }

  }

  /**
   * Unlike most readers here, a second labeling element is rejected and the first spec is kept. An
   * empty class attribute is treated like a missing one.
   */
  private void readAppinfoChildEbxNamespaceLabeling(Element anElement) {
    if (getCurrentType().getValueLabeling() != null) {
      getSchemaCompiler().addSpecificCompilationError(getContextualMessageWithElement(anElement, "element 'osd:labeling' is already set on this node."));
      return;
    }
    String className = SchemaConstants.OSD_ATTR_CLASS.getAttributeValue(anElement);
    if (StringUtils.isEmpty(className)) {
      addMandatoryAttributeErrorMessage(anElement, SchemaConstants.OSD_ATTR_CLASS, false);
      return;
    }
    JavaBeanSpecification spec = new JavaBeanSpecification(className, getSchema().getModuleName());
    spec.readPropertiesFromXmlElement(anElement, getSchemaCompiler());
    getCurrentType().setValueLabeling(spec);
  }

  private void readAppInfoChildEbxNamespaceMappingInfo(Element anElement) {
    if (getCurrentType().getMappingInfo() != null) {
      getSchemaCompiler().addSpecificCompilationError(getContextualMessageWithElement(anElement, "element 'osd:mappingInfo' is already set on this node."));

    }   
    String text = anElement.getText();

    // JDOM's getText returns an empty string for an element without text, so the trim here always
    // has a string to work on. An existing value is reported and then overwritten.
    getCurrentType().setMappingInfo(text.trim());
  }

  /**
   * Marks the type as a service definition before the singleton service reader parses the element
   * against it.
   */
  private void readAppinfoChildEbxNamespaceService(Element anElement) {
    getCurrentType().setServiceDefinition(true);
    UsdDataModelServiceRawSpec_XsReader.SINGLETON.readServiceDefinitionInXSD(anElement, getCurrentType(), getSchemaCompiler());
  }

  /**
   * The ajax spec is registered on the schema rather than on the type. The type is flagged before
   * the class attribute is checked.
   */
  private void readAppinfoChildEbxNamespaceAjax(Element anElement) {
    getCurrentType().setAjaxDefinition();
    TSchemaAjaxSpecification spec = new TSchemaAjaxSpecification(getCurrentType());
    String className = OSD_ATTR_CLASS.getAttributeValue(anElement);
    if (StringUtils.isEmpty(className)) {
      addMandatoryAttributeErrorMessage(anElement, SchemaConstants.OSD_ATTR_CLASS, false);
      return;
    }
    JavaBeanSpecification jbs = new JavaBeanSpecification(className, getSchema().getModuleName());
    jbs.readPropertiesFromXmlElement(anElement, getSchemaCompiler());
    spec.setJavaBeanSpecification(jbs);
    getSchema().addAjaxComponent(spec);
  }

  /**
   * Builds a spec of the named class in the schema's module, then follows the same
   * replace-after-reporting rule as the spec overload.
   */
  private void setValueFunction(String className, Element anElement) {
    if (getCurrentType().getValueFunctionSpec() != null) {
      getSchemaCompiler().addSpecificCompilationError(getContextualMessageWithElement(anElement, "a function or a table is already set on this node."));
    }
    JavaBeanSpecification spec = new JavaBeanSpecification(className, getSchema().getModuleName());
    spec.readPropertiesFromXmlElement(anElement, getSchemaCompiler());
    getCurrentType().setValueFunctionSpec(spec);
  }

  /**
   * Each call contributes one more trigger spec, built from the element's properties, to the
   * type's trigger definitions.
   */
  private void setTrigger(String className, Element anElement) {
    JavaBeanSpecification spec = new JavaBeanSpecification(className, getSchema().getModuleName());
    spec.readPropertiesFromXmlElement(anElement, getSchemaCompiler());
    TrgTriggerDefinitions defs = currentType.getTriggerDefinitions(true);
    defs.addTriggerSpec(spec);
  }

  /**
   * With a class attribute, the table becomes a custom value function. Otherwise CfTableFunction
   * is used, with default classes registered for its nested externalizedTable, defaultView,
   * toolbars and breadcrumb properties.
   */
  private void readAppinfoChildEbxNamespaceTable(Element anElement) {
    if (getCurrentType().getValueFunctionSpec() != null) {
      getSchemaCompiler().addSpecificCompilationError(getContextualMessageWithElement(anElement, "a function or a table is already set on this node."));
    }
    String className = OSD_ATTR_CLASS.getAttributeValue(anElement);
    if (className != null) {
      setValueFunction(className, anElement);
    } else {
      JavaBeanSpecification spec = new JavaBeanSpecification(CfTableFunction.class.getName(), getSchema().getModuleName());
      // register default classes
      spec.registerDefaultClassForJavaBeanSpecificationProperty("externalizedTable", Object.class.getName());
      spec.registerDefaultClassForJavaBeanSpecificationProperty("defaultView", DefaultTableViewProperties.class.getName());
      spec.registerDefaultClassForJavaBeanSpecificationProperty("toolbars", DefaultToolBarsProperties.class.getName());
      spec.registerDefaultClassForJavaBeanSpecificationProperty("breadcrumb", BreadcrumbProperties.class.getName());
      spec.readPropertiesFromXmlElement(anElement, getSchemaCompiler());
      getCurrentType().setValueFunctionSpec(spec);
    }
  }

  /**
   * The select function class is fixed, so a class attribute is an error. The three validation
   * message properties get UserMessageLocalized as their default class.
   */
  private void readAppinfoChildEbxNamespaceSelect(Element anElement) {
    String classNameFromAttr = OSD_ATTR_CLASS.getAttributeValue(anElement);
    if (classNameFromAttr != null) {
      addForbiddenAttributeErrorMessage(anElement, OSD_ATTR_CLASS, false);
      return;
    }
    String className = SncCfSelectFunction.class.getName();
    if (getCurrentType().getValueFunctionSpec() != null) {
      getSchemaCompiler().addSpecificCompilationError(getContextualMessageWithElement(anElement, "select, a value function or a table is already set on this node."));
    }
    JavaBeanSpecification selectSpec = new JavaBeanSpecification(className, getSchema().getModuleName());
    selectSpec.registerDefaultClassForJavaBeanSpecificationProperty("minOccursValidationMessage",
        UserMessageLocalized.class.getName());
    selectSpec.registerDefaultClassForJavaBeanSpecificationProperty("maxOccursValidationMessage",
        UserMessageLocalized.class.getName());
    selectSpec.registerDefaultClassForJavaBeanSpecificationProperty("constraintPredicateValidationMessage",
        UserMessageLocalized.class.getName());

    selectSpec.readPropertiesFromXmlElement(anElement, getSchemaCompiler());
    getCurrentType().setValueFunctionSpec(selectSpec);
  }

  /**
   * Same pattern as select, using SncCfAssociationFunction. Default classes are registered for
   * each nested property, including the three link kinds, the cardinalities, constraint,
   * validation, filter and breadcrumb.
   */
  private void readAppinfoChildEbxNamespaceAssociation(Element anElement) {
    String classNameFromAttr = OSD_ATTR_CLASS.getAttributeValue(anElement);
    if (classNameFromAttr != null) {
      addForbiddenAttributeErrorMessage(anElement, OSD_ATTR_CLASS, false);
      return;
    }
    String className = SncCfAssociationFunction.class.getName();
    if (getCurrentType().getValueFunctionSpec() != null) {
      getSchemaCompiler().addSpecificCompilationError(getContextualMessageWithElement(anElement, "association, a value function or a table is already set on this node."));
    }
    JavaBeanSpecification associationSpec = new JavaBeanSpecification(className, getSchema().getModuleName());

    // register default class
    associationSpec.registerDefaultClassForJavaBeanSpecificationProperty("tableRefInverse",
        SncAssociationTableRefInverse.class.getName());
    associationSpec.registerDefaultClassForJavaBeanSpecificationProperty("linkTable",
        SncAssociationLinkTable.class.getName());
    associationSpec.registerDefaultClassForJavaBeanSpecificationProperty("xpathLink",
        SncAssociationXPathLink.class.getName());
    associationSpec.registerDefaultClassForJavaBeanSpecificationProperty("schema", SchemaBean.class.getName());
    associationSpec.registerDefaultClassForJavaBeanSpecificationProperty("minOccurs",
        SncOsdAssociationCardinalitySpec.class.getName());
    associationSpec.registerDefaultClassForJavaBeanSpecificationProperty("maxOccurs",
        SncOsdAssociationCardinalitySpec.class.getName());
    associationSpec.registerDefaultClassForJavaBeanSpecificationProperty("constraint",
        SncOsdAssociationConstraintPredicateSpec.class.getName());
    associationSpec.registerDefaultClassForJavaBeanSpecificationProperty("validation",
        FacetValidationSpec.class.getName());
    associationSpec.registerDefaultClassForJavaBeanSpecificationProperty("filter",
        SncAssociationFilter.class.getName());
    associationSpec.registerDefaultClassForJavaBeanSpecificationProperty(
        "checkOnAssociatedRecordCreation", FacetValidationSpec.class.getName());
    associationSpec.registerDefaultClassForJavaBeanSpecificationProperty("breadcrumb",
        BreadcrumbProperties.class.getName());

    // Properties are read only after every default class is registered, so nested elements see
    // those defaults.
    associationSpec.readPropertiesFromXmlElement(anElement, getSchemaCompiler());
    getCurrentType().setValueFunctionSpec(associationSpec);
  }

  /**
   * True when every child element is named ConversionErrorMessage, and also when there is no child
   * element at all.
   */
  private boolean hasOnlyConversionErrorMessage(Element anElement) {
    return anElement.getChildren()
               .stream()
               .map(Element::getName)
               .allMatch(childName -> "ConversionErrorMessage".equals(childName));
  }

  /**
   * A null format from the reader leaves the type's format unchanged.
   */
  private void readAppinfoChildFormatNamespace(Element anElement) {
    OFormat f = formatReader.readFormat(anElement,getSchemaCompiler());
    if (f == null)
      return;

    currentType.setSpecificFormat(f);
  }

  /**
   * Captures one common attribute into a field for loadAttributes and returns whether it was
   * handled. Bad boolean values for persistent, checkNullInput or distinguishEmptyStringAndNull
   * still return true after an error message. Bad comparison, applyLastModification or
   * disableValidation values return false, as do unrecognized attributes.
   */
  protected final boolean readCommonAttribute(Attribute attribute, Element anElement)
  throws DataConversionException {
    String value = attribute.getValue();

    // Attribute 'name'
    //
    if (XSD_ATTR_NAME.isThisAttribute(attribute)) {
      this.attributeName = value;
      return true;

      // Attribute 'ebxAccess'
      //
    } else if (OSD_ATTR_VALUE_ACCESS.isThisAttribute(attribute)) {
      this.attributeEbxAccess = value;
      return true;

      // Attribute 'class'
      //
    } else if (OSD_ATTR_CLASS.isThisAttribute(attribute)) {
      this.attributeEbxClass = value;
      return true;

      // Attribute 'category'
      //
    } else if (OSD_ATTR_CATEGORY.isThisAttribute(attribute)) {
      this.attributeEbxCategory = value;
      return true;

      // Attribute 'persistent'
      //
    } else if (OSD_ATTR_PERSISTENT.isThisAttribute(attribute)) {
      // A value parseBoolean rejects leaves the field null, so loadAttributes skips it.
      Boolean result = parseBoolean(value);
      if (result != null) {
        this.attributeEbxPersistent = result;
      } else {
        addMessage(
          CompilationMessages.get_Schema_FileLoading_Attribute_ValueNotBoolean(
            Severity.ERROR,
            anElement,
            attribute.getQualifiedName(),
            value
          )
        );
      }
      return true;

      // Attribute 'checkNullInput'
      //
    } else if (OSD_ATTR_CHECK_NULL_INPUT.isThisAttribute(attribute)) {
      Boolean result = parseBoolean(value);
      if (result != null) {
        this.attributeCheckNullInput = result;
      } else {
        addMessage(
          CompilationMessages.get_Schema_FileLoading_Attribute_ValueNotBoolean(
            Severity.ERROR,
            anElement,
            attribute.getQualifiedName(),
            value
          )
        );
      }
      return true;

      // Attribute 'distinguishEmptyStringAndNull'
      //
    } else if (OSD_ATTR_DISTINGUISH_NULL_FROM_EMPTY_STRING.isThisAttribute(attribute)) {
      Boolean result = parseBoolean(value);
      if (result != null) {
        this.distinguishEmptyStringAndNull = result.booleanValue();
      } else {
        addMessage(
          CompilationMessages
            .get_Schema_FileLoading_Attribute_ValueNotBoolean(Severity.ERROR, anElement, attribute
              .getQualifiedName(), value));
      }
      return true;
    } else if (OSD_ATTR_TRIM.isThisAttribute(attribute)) {
      // TrimPolicy.parseValue signals an unknown value with null rather than an exception.
      TrimPolicy policy = TrimPolicy.parseValue(value);
      if(policy != null) {
        this.trimPolicy = policy;
      } else {
        addMessage(CompilationMessages.get_Schema_FileLoading_Attribute_ValueInvalid(Severity.ERROR, anElement, attribute.getQualifiedName(), value));
      }
      return true;
    } else if (OSD_ATTR_COMPARISON.isThisAttribute(attribute)) {
      // NodeComparisonMode.parseString signals a bad value with IllegalArgumentException, and the
      // field then keeps its previous value.
      try {
        this.comparisonMode = NodeComparisonMode.parseString(value);
      } catch (IllegalArgumentException ex) {
        addMessage(CompilationMessages.get_Schema_FileLoading_Attribute_Dropped(
            Severity.ERROR, anElement, attribute.getQualifiedName(), attribute.getValue()));
        return false;
      }
      return true;
    } else if (OSD_ATTR_APPLY_LAST_MODIFICATION.isThisAttribute(attribute)) {
      try {
        // Same rule as the comparison mode, for ApplyLastModificationPolicy.
        this.applyLastModification = ApplyLastModificationPolicy.parseString(value);
      } catch (IllegalArgumentException ex) {
        addMessage(CompilationMessages.get_Schema_FileLoading_Attribute_Dropped(
            Severity.ERROR, anElement, attribute.getQualifiedName(), attribute.getValue()));
        return false;
      }
      return true;
    } else if (OSD_ATTR_UDA_CATALOG_PATH.isThisAttribute(attribute)) {    	
    	this.udaCatalogPath = value;
    	return true;
    } else if (OSD_ATTR_DISABLE_VALIDATION.isThisAttribute(attribute)) {
      // Unlike persistent and checkNullInput, a bad value here makes the method return false.
      Boolean result = parseBoolean(value);
      if (result != null) {
        this.attributeDisableValidation = result;
        return true;
      } else {
        addMessage(
          CompilationMessages.get_Schema_FileLoading_Attribute_ValueNotBoolean(
            Severity.ERROR,
            anElement,
            attribute.getQualifiedName(),
            value
          )
        );
        return false;
      }
    }
    return false;
  }

  /**
   * Builds the description for the current locale. Fewer than two content nodes means the element
   * text is used directly. Otherwise text nodes are joined, 'link' elements are rewritten as
   * markup, and other elements add only their text. Example: "See ", a link with ref="a" and text
   * "docs", then " now" gives See <link ref="a">docs</link> now, with the link's qualified name as
   * the tag.
   */
  private void readDescription(Element anElement) {
    // collect text values; link elements are kept as XML markup, other child elements are replaced with their text
    List<Content> contentList = anElement.getContent();
    if (contentList.size() < 2) {
      ((UserMessageString) currentType.getDescription()).setString(getCurrentLocale(), anElement.getText());
      return;
    }
    StringBuilder textContent = new StringBuilder();
    // Content kinds other than Text and Element, such as comments, contribute nothing.
    for (Content content : contentList) {
      Content.CType cType = content.getCType();
      if (cType == Content.CType.Text) {
        textContent.append(content.getValue());
      }
      if (cType == Content.CType.Element) {
        Element subElement = (Element) content;
        // Attributes are written with their local names and raw values, and the link's text is
        // trimmed.
        if ("link".equals(subElement.getName())) {
          // if HyperLink element, keep all XML syntax in case client wants to use it
          textContent.append("<").append(subElement.getQualifiedName());
          List<Attribute> attributes = subElement.getAttributes();
          attributes.forEach((attribute) -> textContent.append(" ").append(attribute.getName()).append("=\"")
              .append(attribute.getValue()).append("\""));
          textContent.append(">").append(subElement.getTextTrim()).append("</")
              .append(subElement.getQualifiedName()).append(">");
        } else {
          textContent.append(subElement.getText());
        }
      }
    }

    // assign collected values to XSDtype
    ((UserMessageString) currentType.getDescription()).setString(getCurrentLocale(), textContent
        .toString());
  }

  /**
   * Fills the label, description and messages from xsd:documentation. When the schema has a
   * resource bundle, an osd:id attribute turns the label and description into bundle references
   * keyed id.label and id.description. OSD children other than link are then read, and the method
   * returns without looking at plain text.
   */
  private void readDocumentation(Element anElement) {
    final boolean isResourceBundleDefined = getSchema().getResourceBundleHolder().isResourceBundleDefined();
    if (isResourceBundleDefined) {
      String osdID = anElement.getAttributeValue(SchemaConstants.XSD_ATTR_ID.getName(), SchemaConstants.OSD_NAMESPACE);
      if (osdID != null) {
        String bundleBaseName = getSchema().getResourceBundleHolder().getBundleBaseName();
        final ClassLoader moduleClassLoader = getSchema().getModule().getModuleClassLoader();
        currentType.setLabel(new UserMessageRefXML(Severity.INFO, osdID + ".label", bundleBaseName, null, moduleClassLoader));
        currentType.setDescription(new UserMessageRefXML(Severity.INFO, osdID + ".description", bundleBaseName, null, moduleClassLoader, true));
      }
      List<Element> children = anElement.getChildren();

      if (!children.isEmpty()) {
        for (Element child : children) {
          if (OSD_NAMESPACE.equals(child.getNamespace())) {
            if (!"link".equals(child.getName())) {
              readDocumentationChild(child);
            }
          } else {
            addMessage(CompilationMessages.get_Schema_FileLoading_Child_NamespaceUnknown(Severity.INFO, child, "documentation", child.getNamespace()));
          }
        }
      }
      return;
    }
    
    // The current locale is updated from this element before any text is stored, so every setter
    // below uses it.
    updateCurrentLocale(anElement);

    // Case non-OSD-specific elements inside the documentation

    // if contains child element loop around children (XML mark-up)
    //
    boolean someDocFound = false;
    // OSD children other than link take precedence: once one of them is read, the plain text is
    // ignored. Foreign-namespace children only produce an informative message.
    if (!anElement.getChildren().isEmpty()) {
    for (Element child : anElement.getChildren()) {
      if (OSD_NAMESPACE.equals(child.getNamespace())) {
    	  if (!"link".equals(child.getName())) {
    		  readDocumentationChild(child);
    		  someDocFound = true;
    	  }
      } else {
        addMessage(CompilationMessages.get_Schema_FileLoading_Child_NamespaceUnknown(Severity.INFO, child, "documentation", child.getNamespace()));
      }
    }
    if (someDocFound) {
    	return;
    }
    }
    // check if first element contains a documentation string or elements as children;
    // optionally detect 'one liner' label + description pattern
    if (!anElement.getChildren().isEmpty()) {
      // Reached when every child is a link or a foreign element; the leading text may still hold a
      // label followed by a dot. Example: "Name. Full legal name" then a link gives dotIndex 4,
      // and "Name" becomes the label.
      final boolean detectLabel = anElement.getContent().get(0) instanceof Text;
      if (detectLabel) {
        Text firstPart = (Text) anElement.getContent().get(0);
        String unformattedDocumentation = firstPart.getText().trim();

        // first detect 'one line' label + description pattern
        if (!unformattedDocumentation.isEmpty()) {
          int dotIndex = unformattedDocumentation.indexOf('.');
          if (dotIndex > 0) {
            String docPartOne = unformattedDocumentation.substring(0, dotIndex);
            if (!docPartOne.trim().isEmpty() && (docPartOne.length() < 60)) {
              ((UserMessageString) currentType.getLabel()).setString(getCurrentLocale(), StringUtils
                  .collapse(docPartOne));
              String docPartTwo = unformattedDocumentation.substring(dotIndex + 1);
              // The text node is changed in place, so readDescription builds the description from
              // " Full legal name" and the link, not from the label.
              firstPart.setText(docPartTwo);
            }
          }
        }
      }
      // 3rd, check for 'label & description' pattern
      //
      readDescription(anElement);
      return;
    }

    // Text-only documentation. Example: "Customer code. Used for lookups" gives dotIndex 13, label
    // "Customer code" and description "Used for lookups".
    final String unformattedDocumentation = anElement.getText().trim();
    if (!unformattedDocumentation.isEmpty()) {
      int dotIndex = unformattedDocumentation.indexOf('.');
      if (dotIndex > 0) {
        String docPartOne = unformattedDocumentation.substring(0, dotIndex);
        String docPartTwo = unformattedDocumentation.substring(dotIndex + 1);
        if (!docPartOne.trim().isEmpty() && (docPartOne.length() < 60)) {
          ((UserMessageString) currentType.getLabel()).setString(getCurrentLocale(), StringUtils
              .collapse(docPartOne));
          // An empty remainder, as in "Label.", sets no description.
          if (!docPartTwo.isEmpty()) {
            ((UserMessageString) currentType.getDescription()).setString(getCurrentLocale(), docPartTwo.trim());
          }
          return;
        }
      }
      // A dot at index 0, no dot, or a first part of 60 or more characters skips the split. Then
      // text under 61 characters becomes the label and longer text the description.
      if (unformattedDocumentation.length() < 61) {
        ((UserMessageString) currentType.getLabel()).setString(getCurrentLocale(), StringUtils.collapse(unformattedDocumentation));
      } else {
        ((UserMessageString) currentType.getDescription()).setString(getCurrentLocale(), unformattedDocumentation);
      }
    }
  }

  /**
   * Dispatches an OSD documentation child by name. An unknown name gets a warning, and a child in
   * another namespace gets an informative message.
   */
  private void readDocumentationChild(Element element) {
    String elementName = element.getName();
    Namespace namespace = element.getNamespace();

    // OSD namespace
    //
    if (namespace.equals(SchemaConstants.OSD_NAMESPACE)) {
      // Label
      if (elementName.equals("label")) {
        readLabel(element);

        // Description
      } else if(elementName.equals("description")) {
        readDescription(element);

        // Mandatory error messages
      } else if (elementName.equals("mandatoryErrorMessage")) {
        readMandatoryErrorMessages(element);

        // Conversion error messages
      } else if (elementName.equals("ConversionErrorMessage")) {
        readConversionErrorMessages(element);

        // Unrecognized element
      } else {
        addMessage(CompilationMessages.get_Schema_FileLoading_Child_NotRecognized(Severity.WARNING, element, "documentation", elementName));
      }
      // Unknown namespace
    } else {
      addMessage(CompilationMessages.get_Schema_FileLoading_Child_NotRecognized(Severity.INFO, element, "documentation", elementName));
    }
  }

  /**
   * Label text is whitespace-collapsed and stored for the current locale.
   */
  private void readLabel(Element anElement) {
    ((UserMessageString) currentType.getLabel()).setString(getCurrentLocale(), StringUtils.collapse(anElement.getText()));
  }

  /**
   * With a resource bundle, only an osd:id attribute matters: the id itself is the key, with no
   * suffix, and without an id nothing is set. Without a bundle, a locale that LocaleUtils finds on
   * the element overrides the current locale for this message only.
   */
  private void readMandatoryErrorMessages(Element anElement) {
    final boolean isResourceBundleDefined = getSchema().getResourceBundleHolder().isResourceBundleDefined();
    if (isResourceBundleDefined) {
      String osdID = anElement.getAttributeValue(SchemaConstants.XSD_ATTR_ID.getName(), SchemaConstants.OSD_NAMESPACE);
      if (osdID != null) {
        String bundleBaseName = getSchema().getResourceBundleHolder().getBundleBaseName();
        final ClassLoader moduleClassLoader = getSchema().getModule().getModuleClassLoader();
        currentType.setMandatoryErrorMessage(new UserMessageRefXML(Severity.ERROR, osdID, bundleBaseName, null, moduleClassLoader));
      }
      return;
    }
    Locale currentLocale;
    // handle non-default i18n
    currentLocale = LocaleUtils.xsParseLocaleFromElement(anElement);
    if (currentLocale != null) {
      currentType.setMandatoryErrorMessage(currentLocale, anElement.getText());
    } else {
      currentType.setMandatoryErrorMessage(getCurrentLocale(), anElement.getText());
    }
  }

  /**
   * Reads the default conversion error message of this type.
   */
  private void readConversionErrorMessages(Element anElement) {
    // Same bundle and locale rules as mandatory messages, but this setter takes the text before
    // the locale.
    final boolean isResourceBundleDefined = getSchema().getResourceBundleHolder().isResourceBundleDefined();
    if (isResourceBundleDefined) {
      String osdID = anElement.getAttributeValue(SchemaConstants.XSD_ATTR_ID.getName(), SchemaConstants.OSD_NAMESPACE);
      if (osdID != null) {
        String bundleBaseName = getSchema().getResourceBundleHolder().getBundleBaseName();
        final ClassLoader moduleClassLoader = getSchema().getModule().getModuleClassLoader();
        currentType.setConversionErrorMessage(new UserMessageRefXML(Severity.ERROR, osdID, bundleBaseName, null, moduleClassLoader));
      }
      return;
    }
    Locale currentLocale;
    currentLocale = LocaleUtils.xsParseLocaleFromElement(anElement);
    if (currentLocale != null) {
      currentType.setConversionErrorMessage(anElement.getText(), currentLocale);
    } else {
      currentType.setConversionErrorMessage(anElement.getText(), getCurrentLocale());
    }
  }

  /**
   * The type name comes from the name attribute of anElement's parent. Only restriction children
   * are read, and the facets are sorted once after all of them.
   */
  protected final void readSimpleType(Element anElement) throws DataConversionException {
    Element simpleElement = anElement.getParentElement();

    String name = SchemaConstants.XSD_ATTR_NAME.getAttributeValue(simpleElement);
    currentType.setElementName(AspectKey.forName(name));
    for (Element element : anElement.getChildren()) {
      String elementName = element.getName();
      if ("restriction".equals(elementName)) {
        facetReader.readTypeDefinitionRestriction(element);
      }
    }

    if (currentType.facets != null)
      currentType.facets.sortFacets();
  }

  /**
   * Rejects a missing or blank name. Otherwise the constraint is registered on the schema and
   * attached to aType before its children are read, so an early return on a repeated selector or
   * field leaves the definition attached with what was read so far.
   */
  protected final void readIdentityConstraint(Type aType, Element anElement, String aConstraintType) {
    String name = SchemaConstants.XSD_ATTR_NAME.getAttributeValue(anElement);
    if (name == null || "".equals(name.trim())) {
      addMandatoryAttributeErrorMessage(anElement, SchemaConstants.XSD_ATTR_NAME, false);
      return;
    }
    // A null result from the schema stops reading this constraint.
    IdentityConstraintDefinition def = getSchema().addIdentityConstraint(name, aConstraintType, getSchemaCompiler());
    if (def == null) {
      return;
    }
    aType.addIdentityConstraint(def);
    for (Element elt : anElement.getChildren()) {
      if ("annotation".equals(elt.getName())) {
        readAnnotationOnIdentityConstraint(elt, def);

      } else if ("selector".equals(elt.getName())) {
        // A second selector stops the loop with an error, leaving later children unread.
        if (def.getSelector() != null) {
          addMessage(UserMessage.createError("Multiple 'selector' elements in unique element '" + name + "'" + "is not supported."));
          return;
        }
        def.setSelector(SchemaConstants.XSD_ATTR_XPATH.getAttributeValue(elt));

      } else if ("field".equals(elt.getName())) {
        String fieldPath = SchemaConstants.XSD_ATTR_XPATH.getAttributeValue(elt);
        // Example: two field elements with xpath "./a" stop at the second one with an error.
        if (def.getFields().contains(fieldPath)) {
          addMessage(UserMessage.createError("Field '" + fieldPath + "' in element 'field' is already defined (in unique element with '" + name + ")."));
          return;
        }
        def.addField(fieldPath);

      } else {
        addMessage(CompilationMessages.get_Schema_FileLoading_Element_Dropped(Severity.WARNING, elt, "unique"));
      }
    }
  }
  
  /**
   * Only XSD documentation and appinfo children are read; anything else is dropped with a warning.
   */
  private void readAnnotationOnIdentityConstraint(Element anAnnotation, IdentityConstraintDefinition aDef) {
    for (Element child : anAnnotation.getChildren()) {
      String childName = child.getName();
      Namespace childNamespace = child.getNamespace();
      // XSD namespace
      if (SchemaConstants.XSD_NAMESPACE.equals(childNamespace) && "documentation".equals(childName)) {
        readDefaultErrorMessageOnIdentityConstraint(child, aDef);
      } else if (SchemaConstants.XSD_NAMESPACE.equals(childNamespace) && "appinfo".equals(childName)) { 
        readAppInfoOnIdentityConstraint(child, aDef);
      } else {
        addMessage(CompilationMessages.get_Schema_FileLoading_Element_Dropped(Severity.WARNING, child, "annotation"));
      }
    }
  }

  /**
   * With a bundle, the first defaultErrorMessage sets a bundle message and the method returns.
   * Without one, each defaultErrorMessage adds collapsed text for its locale, so several locales
   * can be given.
   */
  private void readDefaultErrorMessageOnIdentityConstraint(Element anElement, IdentityConstraintDefinition aDef) {

    for (Element child : anElement.getChildren()) {
      String elementName = child.getName();
      Namespace namespace = child.getNamespace();

      // OSD namespace
      if (SchemaConstants.OSD_NAMESPACE.equals(namespace) && "defaultErrorMessage".equals(elementName)) {
        final boolean isResourceBundleDefined = getSchema().getResourceBundleHolder().isResourceBundleDefined();
        if (isResourceBundleDefined) {
          UserMessage messageOnResourceBundle = readMessageOnResourceBundle(child);
          if (messageOnResourceBundle != null) {
            aDef.setValidationMessage(messageOnResourceBundle);
          }
          return;
        }
        aDef.setValidationMessage(getLocaleOrDefaultForElement(child), StringUtils.collapse(child.getText()));

        // Elt not recognized
      } else {
        addMessage(CompilationMessages.get_Schema_FileLoading_Element_Dropped(Severity.WARNING, child, "documentation"));

      }
    }

  }

  /**
   * validationMessage and validation match ignoring case. A validationMessage next to an
   * osd:validation element reports the conflict and stops reading the rest of this appinfo.
   */
  private void readAppInfoOnIdentityConstraint(Element anAppInfo, IdentityConstraintDefinition aDef) {

    for (Element child : anAppInfo.getChildren()) {
      String elementName = child.getName();
      Namespace namespace = child.getNamespace();

      // OSD namespace
      if (SchemaConstants.OSD_NAMESPACE.equals(namespace) && "validationMessage".equalsIgnoreCase(elementName)) {
        if (anAppInfo.getChild("validation", SchemaConstants.OSD_NAMESPACE) != null) {
          addErrorBecauseOfOsdValidationAndOsdValidationMessage(anAppInfo);
          return;
        }
        readValidationOnIdentityConstraint(child, aDef);

      } else if (SchemaConstants.OSD_NAMESPACE.equals(namespace) && "validation".equalsIgnoreCase(elementName)) {
        readValidationOnIdentityConstraint(child, aDef);

        // Elt not recognized
      } else {
        addMessage(CompilationMessages.get_Schema_FileLoading_Element_Dropped(Severity.WARNING, child, "appinfo"));
      }
    }
  }


  /**
   * The parent's parent is the annotation, so the documentation checked is the sibling of the
   * appinfo holding this element. A defaultErrorMessage there conflicts only when this element has
   * a severity or message child.
   */
  private void readValidationOnIdentityConstraint(Element aValidationElement, IdentityConstraintDefinition aDef) {
    String elementName = aValidationElement.getName();
    Element severityElement = aValidationElement.getChild("severity");
    Element documentationElement = aValidationElement.getParentElement().getParentElement().getChild("documentation",SchemaConstants.XSD_NAMESPACE);
    if (documentationElement != null && documentationElement.getChild("defaultErrorMessage", SchemaConstants.OSD_NAMESPACE) != null 
        && (severityElement != null || aValidationElement.getChild("message") != null)) {
      getSchemaCompiler().addSpecificCompilationError(getContextualMessageWithElement(aValidationElement, 
          "Elements 'osd:defaultErrorMessage' "+ "and 'osd:validationMessage'"
          + "cannot be both defined. Only one of these elements can be defined."));
      return;
    }
    // Severity defaults to ERROR, which also applies to bundle messages. It is stored on the
    // definition only when given explicitly.
    Severity severity = Severity.ERROR;
    if (severityElement != null) {
      
      String rawSeverity = severityElement.getTextTrim();
      try {
        severity = Severity.parseLabel(rawSeverity);
      } catch (IllegalArgumentException ex) {
        getSchemaCompiler().addSpecificCompilationError(getContextualMessageWithElement(aValidationElement, 
            "value '" + rawSeverity + "' for attribute 'severity' is not valid. "
                + "The value must be either 'error', 'warning' or 'info'."));
        return;
      }
      aDef.setSeverity(severity);
    }
    // Severity children are skipped here because they were read above. blocksCommit is accepted
    // under 'validation' only; under 'validationMessage' it falls to the warning.
    for (Element child : aValidationElement.getChildren()) {
      String childName = child.getName();

      // Severity codes
      if ("severity".equals(childName)) {

        // Messages
      } else if("message".equals(childName)) {
        final boolean isResourceBundleDefined = getSchema().getResourceBundleHolder().isResourceBundleDefined();
        if (isResourceBundleDefined) {
          UserMessage messageOnResourceBundle = readMessageOnResourceBundle(child);
          if (messageOnResourceBundle != null) {
            messageOnResourceBundle.setSeverity(severity);
            aDef.setValidationMessage(messageOnResourceBundle);
          }
          // With a bundle, reading stops after the first message, leaving later children unread.
          return;
        }
        // Without a bundle, the locale is taken from the message element itself before the text is
        // stored under it.
        updateCurrentLocale(child);
        aDef.setValidationMessage(getCurrentLocaleOrNull(), child.getText());

      } else if (childName.equals ("blocksCommit") && !"validationMessage".equalsIgnoreCase(elementName)) {

        aDef.setBlocksCommit(child.getTextTrim());

      } else {
        addMessage(
             CompilationMessages.get_Schema_FileLoading_Child_NotRecognized(
               Severity.WARNING,
               aValidationElement,
               "validationMessage",
               childName
             ));
      }
    }
  }


  /**
   * Each call replaces the facet reader's enumeration message with a new one, so the last
   * enumeration validation element read wins. An invalid severity reports an error and returns,
   * leaving the new message without an explicit severity or any text.
   */
  private void readEnumerationValidation(Element anEnumerationValidationMessage) {
    // the element name decides whether 'blocksCommit' is accepted ('enumerationValidationMessage' does not accept it)
    String elementName = anEnumerationValidationMessage.getName();
    facetReader.facetEnumerationMessage = new UserMessageLocalized();
    
    Severity severity = Severity.ERROR;
    final Element severityElement = anEnumerationValidationMessage.getChild("severity");
    if (severityElement != null) {
      String rawSeverity = severityElement.getTextTrim();
      try {
        severity = Severity.parseLabel(rawSeverity);
      } catch (IllegalArgumentException ex) {
        getSchemaCompiler()
            .addSpecificCompilationError(getContextualMessageWithElement(anEnumerationValidationMessage, "value '" + rawSeverity
                + "' for attribute 'severity' is not valid. The value must be either 'error', 'warning' or 'info'."));
        return;
      }
    }

    facetReader.facetEnumerationMessage.setSeverity(severity);

    // Severity children were handled above. blocksCommit is accepted only under
    // 'enumerationValidation'; under 'enumerationValidationMessage' it is reported as
    // unrecognized.
    for (Element child : anEnumerationValidationMessage.getChildren()) {
      String childName = child.getName();

      // Severity codes
      if ("severity".equals(childName)) {

        // Messages
      } else if ("message".equals(childName)) {
        // Each message element may carry its own locale, so several messages fill in several
        // locales.
        updateCurrentLocale(child);
        facetReader.facetEnumerationMessage.setMessage(getCurrentLocaleOrNull(), child.getText());

      } else if ("blocksCommit".equals(childName) && !elementName.equalsIgnoreCase("enumerationValidationMessage")) {

        facetReader.facetEnumerationBlocksCommit = child.getTextTrim();

      } else {
        addMessage(CompilationMessages.get_Schema_FileLoading_Child_NotRecognized(Severity.WARNING,
                anEnumerationValidationMessage, "validationMessage", childName));
      }
    }
  }
}
