package com.valbenia.dma.schema;

import com.daldador.adaptation.SchemaBean;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.UUID;
import com.daldador.base.schema.definition.MessageWithSeverity;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.schema.definition.SchemaInModuleName;
import com.daldador.base.schema.definition.SchemaInheritanceMode;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SchemaValidationProperties;
import com.daldador.base.schema.scripting.DMAComputationRule;
import com.daldador.base.schema.scripting.ValidationRule;
import com.daldador.base.schema.view.BreadcrumbProperties;
import com.daldador.base.schema.view.DefaultTableViewProperties;
import com.daldador.base.schema.view.DefaultToolBarsProperties;
import com.daldador.base.schema.view.DefaultViewProperties;
import com.daldador.base.schema.view.HiddenInSearchPolicy;
import com.daldador.base.schema.view.HiddenInViewsPolicy;
import com.daldador.base.schema.view.NodeDisplayMode;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageLocalized;
import com.daldador.base.text.bean.Label;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.LabelDescriptionForLocale;
import com.daldador.base.text.bean.LabelForLocale;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.daldador.core.xml.stax.XmlFactory;
import com.daldador.org.jdom2.Element;
import com.valbenia.cce.rm.rp.RpSchemaReplicationTableElementBean;
import com.valbenia.dma.DMAHelper;
import com.valbenia.dma.association.OsdAssociation;
import com.valbenia.dma.beans.AutoIncrementBean;
import com.valbenia.dma.beans.BindingRootProperties;
import com.valbenia.dma.beans.BoundaryBean;
import com.valbenia.dma.beans.BoundaryDynamicBean;
import com.valbenia.dma.beans.DefaultLabelTypeBean;
import com.valbenia.dma.beans.EnumerationItemBean;
import com.valbenia.dma.beans.ExcludeSegmentBean;
import com.valbenia.dma.beans.ExcludeValueBean;
import com.valbenia.dma.beans.FacetBean;
import com.valbenia.dma.beans.FacetValidationPolicy;
import com.valbenia.dma.beans.FilterBean;
import com.valbenia.dma.beans.HistoryBean;
import com.valbenia.dma.beans.InformationBean;
import com.valbenia.dma.beans.InheritanceBean;
import com.valbenia.dma.beans.ListFilterBean;
import com.valbenia.dma.beans.OResourceBean;
import com.valbenia.dma.beans.ReplicationBean;
import com.valbenia.dma.beans.ReplicationPropertiesBean;
import com.valbenia.dma.beans.ReplicationTableBean;
import com.valbenia.dma.beans.SchemaInheritanceBean;
import com.valbenia.dma.beans.SelectBean;
import com.valbenia.dma.beans.TableBean;
import com.valbenia.dma.beans.TableRefBean;
import com.valbenia.dma.beans.TableRefBeanExternal;
import com.valbenia.dma.beans.TableRefFilterBean;
import com.valbenia.dma.beans.UniquenessBean;
import com.valbenia.dma.beans.ValidationMessageBean;
import com.valbenia.dma.linkedField.OsdLinkedField;
import com.valbenia.dma.persistence.DataModelEntity;
import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.dma.persistence.DmpAddon;
import com.valbenia.dma.persistence.DmpAjaxComponent;
import com.valbenia.dma.persistence.DmpBinding;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.persistence.DmpReplication;
import com.valbenia.dma.persistence.DmpSchemaIncluded;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.dma.scripting.FunctionPropertiesBean;
import com.valbenia.dma.table.actions.TableActionsBean;
import com.valbenia.dma.types.datasetName.DatasetSetBean;
import com.valbenia.dma.types.dataspaceKey.DataspaceSetBean;
import com.valbenia.dma.utils.CategoryTypeDefinition;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.schema.extensions.JBSPropertyBean;
import com.valbenia.schema.types.dataset.DatasetSetRestriction;
import com.valbenia.schema.types.dataset.DatasetSetRestrictionImpl;
import com.valbenia.schema.types.dataspace.DataspaceSetRestriction;
import com.valbenia.schema.types.dataspace.DataspaceSetRestrictionImpl;
import com.valbenia.service.Session;
import com.valbenia.ui.form.internal.MdwWidgetMapper;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.xml.stream.XMLStreamException;

/**
 * Writes the data model held by the analyzer as an XML Schema document. The document holds the
 * xs:schema root with its imports and includes, the schema-level osd annotations, one xs:element
 * tree per root, then the named simple types, the named complex types and the AJAX components.
 * Attributes passed to addAttribute go on the next element started, so each addAttribute call must
 * come right before the writeStart or writeStartEnd it belongs to. The set of uniqueness
 * constraint names is never cleared, so names from an earlier parse on the same instance still
 * count as taken.
 */
public final class DataModelSerializer extends AbstractDataModelSerializer {

  /**
   * A set of existing uniqueness constraint name. Used to guarantee we do not have twice the same constraint name
   */
  private final Set<String> uniquenessConstraintNames = new HashSet<>();

  /**
   * The analyzer also sets two export options read below. isForLocalExport decides whether
   * included schemas may use a relative path, and ignoreDataModelModifiers decides whether add-ons
   * are left out.
   */
  private final DataModelAnalyzer                                        dataModelAnalyzer;

  /**
   * The contructor of <code>DataModelSerializer</code>. Get the data model analyzer
   * 
   * @param anAnalyzer
   *          the data model analyzer - <code>DataModelAnalyzer</code>
   * @param aSession
   *          the session - <code>Session</code>
   * 
   */
  public DataModelSerializer(DataModelAnalyzer anAnalyzer, Session aSession) {
    super(anAnalyzer.getModel(), aSession);
    dataModelAnalyzer = anAnalyzer;

  }

  @Override
  public boolean isContentIndented() {
    return true;
  }

  @Override
  public void parse() throws IOException, XMLStreamException {
    // Any failure while writing is rethrown as an EbxRuntimeException, including the
    // IllegalStateException for a named simple type without a base type. Callers therefore see a
    // runtime exception rather than the declared IOException or XMLStreamException.
    try {
      /*
       * The header comment
       */
      writeStartDocument();

      writeHeaderComment();

      // namespace
      addAttribute("xmlns:osd", "urn:ebx-schemas:common_1.0");
      addAttribute("xmlns:fmt", "urn:ebx-schemas:format_1.0");
      addAttribute("xmlns:ebxbnd", "urn:ebx-schemas:binding_1.0");
      addAttribute("xmlns:xs", "http://www.w3.org/2001/XMLSchema");
      addAttribute("xmlns:ebxs", "urn:ebx-schemas:session_1.0");
      /*
       * Open the '<'xs:schema' attribute
       */
      writeStart("xs:schema", "");

      // Add target namespace
      addAttribute(SchemaConstants.XSD_ATTR_NAMESPACE.getName(), SchemaConstants.OSD_NAMESPACE.getURI());

      // Add schemalocation
      addAttribute(SchemaConstants.XSD_ATTR_SCHEMALOCATION.getName(),
          VM.properties.getSchemaLocationRoot() + "common_1.0.xsd");
      // Imports the common namespace so that osd annotations and types resolve. The namespace and
      // schemaLocation attributes queued just above go on this element.
      writeStartEnd("xs:import", "");

      // Session namespace
      addAttribute(SchemaConstants.XSD_ATTR_NAMESPACE.getName(), SchemaConstants.SESSION_NAMESPACE.getURI());
      // schemaLocation
      addAttribute(SchemaConstants.XSD_ATTR_SCHEMALOCATION.getName(),
          VM.properties.getSchemaLocationRoot() + "session_1.0.xsd");

      // Same for the session namespace. It needs its own pair of attributes, because attributes
      // queued for one element are not carried over to the next.
      writeStartEnd("xs:import", "");

      // write includes
      writeIncludes();

      // Schema annotations
      writeSchemaAnnotations();

      /*
       * Explorating each root
       */
      List<DmpElement> roots = getDataModel().getRoots();
      // Declarations start here. XML Schema requires every xs:import, xs:include and schema-level
      // annotation to come before the first declaration, which is why those were written above.
      for (DmpElement root : roots) {
        // The serializer is passed in so the walk of each root writes its elements through this
        // instance.
        DataModelElementAnalyzer.elementExploration(getDataModel(), root, this);
      }

      /*
       * Writing the named simple types
       */
      List<DmpType> namedsimpleTypes = getDataModel().getNamedSimpleTypes(getSession());

      // Named simple types are listed for the current session. Each becomes a top-level
      // xs:simpleType after all root elements.
      for (DmpType type : namedsimpleTypes) {
        writeNamedSimpleType(type);
      }

      /*
       * Writing the named complex types
       */
      List<DmpType> namedComplexTypes = getDataModel().getComplexTypes();
      // Named complex types follow the simple types. Each is a top-level xs:complexType whose
      // children are written by the same walk used for roots.
      for (DmpType namedComplexType : namedComplexTypes) {
        writeNamedComplexType(namedComplexType);
      }

      // ajaxBean
      writeAjaxComponents();

      /*
       * Closing root element '</xs:schema>'
       */
      writeEnd("xs:schema", "");

      writeEndDocument();
    } catch (Exception ex) {
      throw new EbxRuntimeException(ex);
    }
  }

  /**
   * Write all included schemas that could have been imported by the generated schema.
   * 
   * @throws XMLStreamException
   *           writer exception
   */
  private void writeIncludes() throws XMLStreamException {
    DmpModel dataModel = getDataModel();
    SchemaName targetXsdSchemaName = dataModel.getTargetXsdSchemaName();
    File targetDirectory = null;
    boolean isSchemaInModuleToPublish = dataModel.isSchemaInModuleToPublish();
    // The target directory is known only for a schema published in a module that has a file on
    // disk. Otherwise it stays null, and every include keeps the full form returned by format().
    if (isSchemaInModuleToPublish) {
      // The cast relies on isSchemaInModuleToPublish() implying that the target name is a
      // SchemaInModuleName. Any other SchemaName type here would throw ClassCastException.
      SchemaInModuleName targetSchemaInModule = (SchemaInModuleName) targetXsdSchemaName;
      File targetFile = targetSchemaInModule.getFileOrNull();
      if (targetFile != null) {
        targetDirectory = targetFile.getParentFile();
      }
    }

    List<DmpSchemaIncluded> includedDataModels = dataModel.getIncludedDataModels();
    for (Iterator<DmpSchemaIncluded> it = includedDataModels.iterator(); it.hasNext();) {
      DmpSchemaIncluded dmpSchema = it.next();
      SchemaBean schemaProperties = dmpSchema.getSchemaProperties();
      // Included entries without schema properties are skipped without notice and produce no
      // xs:include.
      if (schemaProperties == null) {
        continue;
      }

      SchemaName schemaName;
      try {
        schemaName = schemaProperties.loadSchemaName();
      } catch (Exception ex) {
        // An included schema whose name cannot be loaded is logged and left out of the document,
        // so one unreadable include does not stop the export. The written schema then has no
        // xs:include for it.
        VM.log.kernelError("Cannot load included data model [" + schemaProperties.toString() + "].", ex);
        continue;
      }

      String path = schemaName.format();
      // If the data model of included schema is in the same parent directory that the data model to
      // export and if we do not export from DMA, then use the relative path instead
      // the absolute one
      if (!dataModelAnalyzer.isForLocalExport() && schemaName.isPackagedInModule()) {
        File includedSchemaFile = schemaName.getFileOrNull();
        if (includedSchemaFile != null && targetDirectory != null && targetDirectory.equals(includedSchemaFile.getParentFile())) {
          path = "./" + includedSchemaFile.getName();
        }

      }

      addAttribute(SchemaConstants.XSD_ATTR_SCHEMALOCATION.getName(), path);
      writeStartEnd("xs:include", "");
    }
  }

  /**
   * Write Xml node named addon explaining which addon needs the current schema.
   * 
   * @throws XMLStreamException
   *           writer exception
   */
  private void writeAddons() throws XMLStreamException {
    /*
     * We do not export addon if modifiers are ignored
     */
    if (dataModelAnalyzer.ignoreDataModelModifiers()) {
      return;
    }

    List<DmpAddon> addons = getDataModel().getAddons();
    for (DmpAddon addon : addons) {
      writeAddon(addon);
    }
  }

  /**
   * Write Xml node containing name of the addon that requires this schema.
   * 
   * @param addon
   *          the add-on definition
   * @throws XMLStreamException
   *           writer exception
   */
  private void writeAddon(DmpAddon addon) throws XMLStreamException {
    // Add-ons without a name produce no element, so an empty osd:addon is never written.
    if (StringUtils.isEmpty(addon.getName())) {
      return;
    }
    writeStart("osd:addon", "");
    writeCharacters(addon.getName());
    writeEnd("osd:addon", "");

  }

  /**
   * Write the xs:simpleType - 'named simple type' definition
   * 
   * @param type
   *          the named simple type
   * @throws XMLStreamException
   *           the XML stream exception
   */
  private void writeNamedSimpleType(DmpType type) throws XMLStreamException, Exception {
    // The type is opened, with its annotations, before the base type is checked. A missing base
    // type ends the whole export through the exception below.
    openNamedSimpleType(type);

    // Simple Data Model Base Type
    DataModelType baseType = type.getBaseType();
    if (baseType == null) {
      throw new IllegalStateException("Base type of named simple type '" + type.getTypeName() + "' does not exist in data model.");
    }
    // A named simple type always gets an xs:restriction on its base type. writeRestrictions adds
    // no inner xs:simpleType here, because the entity is a type and not an element.
    writeRestrictions(baseType, type);

    closeNamedSimpleType();
  }

  /**
   * Write the xs:complexType - named complex type definition
   * 
   * @param namedComplexType
   *          the named complex type
   * @throws Exception
   *           the exception
   */
  private void writeNamedComplexType(DmpType namedComplexType) throws Exception {
    // The walk writes the type's children between the xs:sequence opened here and the one closed
    // in closeNamedComplexNode.
    openNamedComplexNode(namedComplexType);
    DataModelElementAnalyzer.complexTypeExploration(this.getDataModel(), namedComplexType, this);
    closeNamedComplexNode();
  }

  /**
   * Opens the xs:element for a data model root. A root without a type writes nothing, and
   * closeRootNode returns early for the same case, so opening and closing stay balanced.
   */
  protected void openRootNode(DmpModel model, DmpElement root) throws Exception {
    DataModelType rootType = root.getType();
    if (rootType == null) {
      return;
    }

    String osdAccessAttribute = "osd:" + SchemaConstants.OSD_ATTR_VALUE_ACCESS.getName();

    String rootName = root.getElementName();

    // A root without a name is written under the default name taken from
    // SchemaConstants.BND_ATTR_ROOT.
    if (StringUtils.isEmpty(rootName)) {
      rootName = SchemaConstants.BND_ATTR_ROOT.getName();
    }

    // A root refers to a named type through the type attribute only when its type is named and is
    // not of the root category. A root-category type is always written inline, even when named.
    // closeRootNode tests the negation of this condition to decide whether an inline complex type
    // must be closed.
    boolean isNamedType = rootType.isNamedType() && !CategoryTypeDefinition.CATEGORY_ROOT.getFlagString().equals(rootType.getNodeCategory());

    addAttribute(SchemaConstants.XSD_ATTR_NAME.getName(), rootName);

    if (isNamedType) {
      addAttribute(SchemaConstants.XSD_ATTR_TYPE.getName(), rootType.getTypeName());
    }

    // Roots are always written with osd:access "--". The attribute goes on the xs:element started
    // below.
    addAttribute(osdAccessAttribute, "--");

    String applyLastModification = root.getOsdApplyLastModification();
    if (!StringUtils.isEmpty(applyLastModification)) {
      addAttribute("osd:" + SchemaConstants.OSD_ATTR_APPLY_LAST_MODIFICATION.getName(),
          applyLastModification);
    }

    writeStart("xs:element", "");
    // annotations
    if (hasDocumentation(root) || hasAppInfos(root)) {
      // Start '<xs:annotation>' node
      writeStart("xs:annotation", "");
      // Documentation
      if (hasDocumentation(root)) {
        writeDocumentation(root.getDocumentation());
      }
      // '<xs:appinfo>' node
      if (hasAppInfos(root)) {
        writeAppInfos(root);
      }
      // Close the '</xs:annotation>' node
      writeEnd("xs:annotation", "");
    }

    // A named-type root gets its content from the named xs:complexType, so no inline complexType
    // or sequence is opened. The element is still closed later through closeRootNode.
    if (isNamedType) {
      return;
    }

    // Left open for the children written by the walk. closeRootNode closes both, in reverse order.
    writeStart("xs:complexType", "");
    writeStart("xs:sequence", "");
  }

  private void writeSchemaAnnotations() throws Exception {
    // Schema-level settings are written only when the model reports extended properties. Without
    // them the schema has no top-level annotation at all, and add-ons, validation, inheritance,
    // bindings and replications are not exported.
    if (!getDataModel().hasSchemaExtendedProperties()) {
      return;
    }

    // Named types will be written below

    writeStart("xs:annotation", "");
    writeStart("xs:appinfo", "");
    // Schema Documentation
    writeSchemaDocumentation();
    // addons
    writeAddons();
    // extensions
    writeSchemaExtensions();
    // validation
    writeSchemaValidationProperties();
    // inheritances
    writeSchemaInheritance();
    // table size
    writeDisableMaxTableCheck();
    // binding
    writeBindings();
    // Replications
    writeReplications();
    writeEnd("xs:appinfo", "");
    writeEnd("xs:annotation", "");
  }

  private void writeSchemaValidationProperties() throws XMLStreamException {
    SchemaValidationProperties validationProperties = getDataModel().getValidationProperties();

    // The disable-min-occurs-check attribute is set when either the model flag or the validation
    // properties ask for it. In both cases it is queued for the osd:validation element below.
    if (getDataModel().isDisableMinOccursCheck()) {
      addAttribute(SchemaConstants.VLD_ATTR_DISABLE_MIN_OCCURS_CHECK.getName(), "true");
    } else if (validationProperties != null && validationProperties.isDisableMinOccursCheck()) {
      addAttribute(SchemaConstants.VLD_ATTR_DISABLE_MIN_OCCURS_CHECK.getName(), "true");
    }

    // Start '<osd:validation>' node
    writeStart("osd:validation", "");
    // osd:validation is always written, possibly empty, whenever schema annotations are. Only the
    // message threshold inside it is optional.
    if (validationProperties != null) {
      Integer validationMessageThreshold = validationProperties.getValidationMessageThreshold();
      if (validationMessageThreshold != null) {
        writeStartEndWithValue("validationMessageThreshold",
            String.valueOf(validationMessageThreshold), "");
      }
    }
    writeEnd("osd:validation", "");
  }

  private void writeDisableMaxTableCheck() throws XMLStreamException {
    // The flag is carried as an attribute on an empty osd:autoIncrement element. When the flag is
    // off, no element is written.
    if (!getDataModel().isDisableAutoIncrementTableCheck()) {
      return;
    }
    addAttribute(SchemaConstants.OSD_ATTR_AUTOINCR_DISABLE_TABLE_CHECK.getName(), "true");
    writeStart("osd:autoIncrement", "");
    writeEnd("osd:autoIncrement", "");

  }

  private void writeSchemaInheritance() throws XMLStreamException {
    SchemaInheritanceBean inheritance = getDataModel().getInheritance();
    if (inheritance == null) {
      return;
    }

    // The flag maps to the inheritance mode labels: true gives ALL and false gives NONE. The
    // element is written whenever an inheritance bean exists, even with inheritance turned off.
    boolean inheritanceEnabled = inheritance.isDataSetInheritance();

    writeStart("osd:inheritance", "");
    String propertyValue;
    if (inheritanceEnabled) {
      propertyValue = SchemaInheritanceMode.ALL.getLabel();
    } else {
      propertyValue = SchemaInheritanceMode.NONE.getLabel();
    }
    writeStartEndWithValue("dataSetInheritance", propertyValue, "");
    writeEnd("osd:inheritance", "");

  }

  /**
   * Write the replication nodes
   * 
   * @throws XMLStreamException
   *           the exception
   */
  private void writeReplications() throws XMLStreamException {
    List<DmpReplication> replications = getDataModel().getReplications();
    for (Iterator<DmpReplication> it = replications.iterator(); it.hasNext();) {
      DmpReplication replication = it.next();
      writeReplication(replication);
    }

  }

  /**
   * Write the replication
   * 
   * @param aReplication
   *          the replication properties
   * @throws XMLStreamException
   *           the exception
   */
  private void writeReplication(DmpReplication aReplication) throws XMLStreamException {

    ReplicationBean properties = aReplication.getProperties();

    // A replication without properties is left out entirely, including its name.
    if (properties == null) {
      return;
    }

    writeStart("osd:replication", "");
    // Replication name
    writeStartEndWithValue("name", aReplication.getName(), "");

    // data space
    writeStartEndWithValue("dataSpace", properties.getDataSpace(), "");

    // data set
    writeStartEndWithValue("dataSet", properties.getDataSet(), "");

    // refresh
    writeStartEndWithValue("refresh", properties.getRefresh(), "");

    // table and his path and the name in database
    List<ReplicationTableBean> tables = properties.getTables();
    for (Iterator<ReplicationTableBean> it = tables.iterator(); it.hasNext();) {
      ReplicationTableBean table = it.next();
      // write the table data
      writeStart("table", "");
      writeStartEndWithValue("path", table.getTablePath(), "");
      writeStartEndWithValue("nameInDatabase", table.getNameInDatabase(), "");

      // write the elements of the table
      List<RpSchemaReplicationTableElementBean> elements = table.getElements();
      // A table may have no element list, in which case only its path and nameInDatabase are
      // written.
      if (elements != null) {
        for (RpSchemaReplicationTableElementBean elementBean : elements) {
          writeStart("element", "");
          writeStartEndWithValue("path", elementBean.getPath(), "");
          writeStartEndWithValue("nameInDatabase", elementBean.getNameInDatabase(), "");
          writeEnd("element", "");
        }
      }

      writeEnd("table", "");
    }

    writeEnd("osd:replication", "");

  }

  /**
   * Write each binding
   * 
   * @throws XMLStreamException
   *           the writer exception
   */
  private void writeBindings() throws XMLStreamException {

    List<DmpBinding> bindings = getDataModel().getBindings();
    for (Iterator<DmpBinding> it = bindings.iterator(); it.hasNext();) {
      DmpBinding binding = it.next();
      writeBinding(binding);
    }

  }

  /**
   * Write one binding
   * 
   * @param aBiding
   *          the binding
   * @throws XMLStreamException
   *           the writer excpetion
   */
  private void writeBinding(DmpBinding aBiding) throws XMLStreamException {

    String bindingTargetDirectory = aBiding.getTargetDirectory();
    String bindingtypeName = aBiding.getTypeName();
    List<BindingRootProperties> properties = aBiding.getRootProperties();

    // A binding without root properties writes nothing, not even its target directory.
    if (properties == null) {
      return;
    }

    // Queued for the ebxbnd:binding element started next.
    addAttribute(SchemaConstants.BND_ATTR_TARGET_DIR.getName(), bindingTargetDirectory);

    // start binding
    writeStart("ebxbnd:binding", "");

    for (Iterator<BindingRootProperties> iteratorProperties = properties.iterator(); iteratorProperties.hasNext();) {
      BindingRootProperties rootProperties = iteratorProperties.next();
      // Null entries in the root property list are skipped.
      if (rootProperties == null) {
        continue;
      }
      // The binding's type name is repeated on every javaPathConstants element, because each
      // element takes its own queued attributes.
      addAttribute(SchemaConstants.BND_ATTR_TYPE_NAME.getName(), bindingtypeName);
      writeStart("javaPathConstants", "");

      String bindingRoot = rootProperties.getRoot();
      String bindingPrefix = rootProperties.getPrefix();

      addAttribute(SchemaConstants.BND_ATTR_ROOT.getName(), bindingRoot);

      // The prefix attribute is optional. root and pathsRelativeToRoot are always written.
      if (bindingPrefix != null) {
        addAttribute(SchemaConstants.BND_ATTR_PREFIX.getName(), bindingPrefix);
      }

      addAttribute(SchemaConstants.BND_ATTR_PATHS_RELATIVE_TO_ROOT.getName(), String.valueOf(rootProperties.isRelativeToRoot()));

      // nodes is always written empty.
      writeStart("nodes", "");
      writeEnd("nodes", "");
      writeEnd("javaPathConstants", "");
    }

    // End binding
    writeEnd("ebxbnd:binding", "");
  }

  /**
   * Write documentation
   * 
   * @throws XMLStreamException
   *           the stream exception
   */
  private void writeSchemaDocumentation() throws XMLStreamException {
    JBSJavaBeanSpec extension = getDataModel().getDocumentation();
    writeJavaBean(extension, "osd:documentation", false, false);
  }

  /**
   * Write the osd extension
   * 
   * @throws XMLStreamException
   *           the stream exception
   */
  private void writeSchemaExtensions() throws XMLStreamException {
    JBSJavaBeanSpec extension = getDataModel().getExtension();
    writeJavaBean(extension, "osd:extensions", false, false);
  }

  /**
   * Opens the xs:element for a simple field. Without xs facets, the type goes in the type
   * attribute, prefixed from its namespace: for example "xs:string", or a bare name when the
   * namespace has no known prefix. With facets, the type attribute is left out and
   * writeRestrictions writes an inline xs:simpleType based on that type. The element stays open
   * for closeSimpleElement.
   */
  protected void openSimpleElement(DataModelType type, DmpElement element) throws Exception {

    String elementName = element.getElementName();
    String typeName = type.getTypeName();
    String typeNamespace = namespaceFinder(type.getNamespace());

    // This check must agree with what writeRestrictions writes. XML Schema rejects an element that
    // has both a type attribute and an inline simple type, and an element with neither would lose
    // its type.
    boolean hasRestrictions = hasRestrictions(element);

    addAttribute(SchemaConstants.XSD_ATTR_NAME.getName(), elementName);

    if (!hasRestrictions) {
      String rawTypeName;
      if (StringUtils.isEmpty(typeNamespace)) {
        rawTypeName = typeName;
      } else {
        rawTypeName = typeNamespace + ":" + typeName;
      }
      addAttribute(SchemaConstants.XSD_ATTR_TYPE.getName(), rawTypeName);

    }
    addAttributesFromNode(element);
    writeStart("xs:element", "");
    // Annotations are written before the inline simpleType, as XML Schema requires inside
    // xs:element.
    if (hasAnnotations(element)) {
      writeAnnotations(element);
    }

    if (hasRestrictions) {
      writeRestrictions(type, element);
    }
  }

  /********************************************************************************************************/
  /**************************** Test if export <osd:...> **************************************************/
  /********************************************************************************************************/

  /**
   * Check if the node has export content to write for appinfo
   * 
   * @param entity
   *          the entity
   * @return true if content is found
   */
  private boolean hasAppInfos(DmpEntity entity) {

    // Decides whether xs:appinfo is opened at all. Every item writeAppInfos can write needs a
    // matching check here; otherwise that item is lost whenever it is the entity's only app info.
    // Filters need no check of their own, because they exist only on tables and tables already
    // return true.
    if (isTable(entity)) {
      return true;
    }

    if (hasEnumerationValidationProperties(entity)) {
      return true;
    }

    if (hasHistory(entity)) {
      return true;
    }

    if (hasReplicationProperties(entity)) {
      return true;
    }

    if (hasInformation(entity)) {
      return true;
    }

    if (hasValueFunction(entity)) {
      return true;
    }

    if (hasComputationRule(entity)) {
      return true;
    }

    if (hasFunction(entity)) {
      return true;
    }

    if (hasTranformer(entity)) {
      return true;
    }

    if (hasTriggers(entity)) {
      return true;
    }

    if (hasUIBeanEditor(entity)) {
      return true;
    }

    if (hasAutoIncrement(entity)) {
      return true;
    }

    if (hasOsdAssociation(entity)) {
      return true;
    }

    if (hasOsdLinkedField(entity)) {
      return true;
    }

    if (hasOsdSelect(entity)) {
      return true;
    }

    if (hasOtherFacets(entity)) {
      return true;
    }

    if (hasConvertionErrorMessage(entity)) {
      return true;
    }

    if (hasINAProperties(entity)) {
      return true;
    }

    if (hasDefaultViewProperties(entity)) {
      return true;
    }

    if (hasDataspaceSet(entity)) {
      return true;
    }

    if (hasDatasetSet(entity)) {
      return true;
    }

    return false;
  }

  private boolean hasDataspaceSet(DmpEntity anEntity) {
    return anEntity.getDataspaceSet() != null;
  }

  private boolean hasDatasetSet(DmpEntity anEntity) {
    return anEntity.getDatasetSet() != null;
  }

  private boolean isTable(DmpEntity entity) {
    return entity.getTableProperties() != null;
  }

  private boolean hasHistory(DmpEntity entity) {
    return entity.getHistory() != null;
  }

  private boolean hasReplicationProperties(DmpEntity entity) {
    return entity.getReplicationProperties() != null;
  }

  private boolean hasInformation(DmpEntity entity) {

    InformationBean information = entity.getInformation();
    if (information == null) {
      return false;
    }

    // An information bean counts only when it is not empty.
    if (information.isEmpty()) {
      return false;
    }

    return true;
  }

  private boolean hasValueFunction(DmpEntity entity) {
    JBSJavaBeanSpec function = entity.getValueFunction();
    return DMAHelper.isOsdClassDefined(function);
  }

  private boolean hasTranformer(DmpEntity entity) {
    JBSJavaBeanSpec transformer = entity.getTransformer();
    return DMAHelper.isOsdClassDefined(transformer);
  }

  private boolean hasTriggers(DmpEntity entity) {
    List<JBSJavaBeanSpec> triggers = entity.getTriggers();

    // Returns true as soon as one trigger has a class defined.
    for (Iterator<JBSJavaBeanSpec> it = triggers.iterator(); it.hasNext();) {
      JBSJavaBeanSpec trigger = it.next();
      if (DMAHelper.isOsdClassDefined(trigger)) {
        return true;
      }
    }

    return false;
  }

  private boolean hasComputationRule(DmpEntity entity) {
    // Types never carry computation rules or scripted functions. The cast below is valid only for
    // non-type entities.
    if (entity.isType()) {
      return false;
    }
    return ((DmpElement) entity).getComputationRule() != null;
  }

  private boolean hasFunction(DmpEntity entity) {
    if (entity.isType()) {
      return false;
    }
    return ((DmpElement) entity).isComputedByScript();
  }

  private boolean hasUIBeanEditor(DmpEntity entity) {
    JBSJavaBeanSpec uibean = entity.getUIBean();
    return DMAHelper.isOsdClassDefined(uibean);
  }

  private boolean hasDocumentation(DmpEntity entity) {
    LabelDescription documentation = entity.getDocumentation();

    if (documentation == null) {
      return false;
    }

    List<LabelDescriptionForLocale> documentationForLocaleList = documentation.getLocalizedDocumentations();

    if (documentationForLocaleList == null || documentationForLocaleList.isEmpty()) {
      return false;
    }

    // Documentation counts as present when any locale has a non-empty label or description. A list
    // of blank entries produces no xs:documentation.
    for (Iterator<LabelDescriptionForLocale> documentationForLocaleListIterator = documentationForLocaleList.iterator(); documentationForLocaleListIterator
        .hasNext();) {
      LabelDescriptionForLocale documentationForLocale = documentationForLocaleListIterator.next();

      // check label
      if (!StringUtils.isEmpty(documentationForLocale.getLabel())) {
        return true;
      }

      // check description
      if (!StringUtils.isEmpty(documentationForLocale.getDescription())) {
        return true;
      }
    }
    return false;

  }

  /********************************************************************************************************/
  /************ Begin the writting of the exported schema from analyzed dma instance **********************/
  /********************************************************************************************************/

  /**
   * Write the app info node
   * 
   * @param entity
   *          the entity
   * @throws Exception
   *           the exception
   */
  private void writeAppInfos(DmpEntity entity) throws Exception {
    // The order of the blocks below is the order of the children inside xs:appinfo. writeFunction
    // and writeOsdLinkedField run unconditionally and check their own preconditions.
    writeStart("xs:appinfo", "");

    // Table
    if (isTable(entity)) {
      writeTableProperties(entity);
    }

    // filter
    if (hasFilters(entity)) {
      writeFilters(entity);
    }

    // value function
    if (hasValueFunction(entity)) {
      writeValueFunction(entity);
    }

    // computation rule
    if (hasComputationRule(entity)) {
      writeComputationRule(entity);
    }

    // Function
    writeFunction(entity);

    // transformer
    if (hasTranformer(entity)) {
      writeTransformer(entity);
    }

    // trigger
    if (hasTriggers(entity)) {
      writeTriggers(entity);
    }

    // ui bean
    if (hasUIBeanEditor(entity)) {
      writeNodeUIBeanEditor(entity);
    }

    // auto increment
    if (hasAutoIncrement(entity)) {
      writeAutoIncrement(entity);
    }

    // association
    if (hasOsdAssociation(entity)) {
      writeOsdAssociation(entity);
    }

    // linked field
    writeOsdLinkedField(entity);

    // select
    if (hasOsdSelect(entity)) {
      writeOsdSelect(entity);
    }

    // facets
    if (hasOtherFacets(entity)) {
      writeOtherFacets(entity);
    }

    // INA Properties
    if (hasINAProperties(entity)) {
      writeINA(entity);
    }

    // Information
    if (hasInformation(entity)) {
      writeInformation(entity);
    }

    // Default view properties
    if (hasDefaultViewProperties(entity)) {
      writeDefaultViewProperties(entity);
    }

    // History
    if (hasHistory(entity)) {
      writeHistory(entity);
    }

    // Replication
    if (hasReplicationProperties(entity)) {
      writeReplicationProperties(entity);
    }

    if (hasEnumerationValidationProperties(entity)) {
      writeEnumerationValidationMessage(entity);
    }

    // Writes the dataspace set: links dataspaces to the entity
    if (hasDataspaceSet(entity)) {
      writeDataspaceSet(entity);
    }

    // Link datasets to the entity
    if (hasDatasetSet(entity)) {
      writeDatasetSet(entity);
    }

    writeEnd("xs:appinfo", "");
  }

  
  private void writeInformation(DmpEntity entity) throws XMLStreamException {
    InformationBean information = entity.getInformation();
    String text = information.getText();

    // A null text writes nothing. An empty text writes an empty osd:information, and any other
    // text becomes its content.
    if (text == null) {
      return;
    }

    if (StringUtils.isEmpty(text)) {
      writeStartEnd("osd:information", "");
      return;
    }

    writeStartEndWithValue("osd:information", text, "");

  }

  /**
   * Write the history
   * 
   * @param entity
   *          the entity
   * @throws XMLStreamException
   *           the writter exception
   */
  private void writeHistory(DmpEntity entity) throws XMLStreamException {

    HistoryBean history = entity.getHistory();

    if (history == null) {
      return;
    }

    // The disable flag is a Boolean. Null means not set and writes nothing, while false is written
    // explicitly as "false".
    if (history.getDisable() == null) {
      return;
    }

    boolean disable = history.getDisable();

    addAttribute(SchemaConstants.OSD_ATTR_HISTORY_DISABLE.getName(), String.valueOf(disable));
    writeStartEnd("osd:history", "");
  }

  /**
   * Write the replication properties
   * 
   * @param entity
   *          the entity
   * @throws XMLStreamException
   *           the writter exception
   */
  private void writeReplicationProperties(DmpEntity entity) throws XMLStreamException {

    ReplicationPropertiesBean replication = entity.getReplicationProperties();

    if (replication == null) {
      return;
    }

    // Same rule as for history: a null flag writes nothing, and false is written as "false".
    if (replication.getDisable() == null) {
      return;
    }

    boolean disable = replication.getDisable();

    addAttribute(SchemaConstants.OSD_ATTR_REPLICATION_DISABLE.getName(), String.valueOf(disable));
    writeStartEnd("osd:replication", "");
  }

  /**
   * Write the inheritance
   * 
   * @param entity
   *          the entity
   * @throws XMLStreamException
   *           the writter exception
   */
  private void writeINA(DmpEntity entity) throws XMLStreamException {

    InheritanceBean inaBean = entity.getINA();
    if (inaBean == null) {
      return;
    }

    String dimension = inaBean.getSourceRecord();
    String attribute = inaBean.getSourceNode();

    writeStart("osd:inheritance", "");

    // The inheritance bean's source record and source node become the two children of
    // osd:inheritance.
    writeStartEndWithValue("sourceRecord", dimension, "");
    writeStartEndWithValue("sourceNode", attribute, "");

    writeEnd("osd:inheritance", "");

  }

  /**
   * Check if the inheritance properties is defined
   * 
   * @param entity
   *          the entityu
   * @return true if is defined
   */
  private boolean hasINAProperties(DmpEntity entity) {
    return entity.getINA() != null;
  }

  /**
   * Writes the filters
   * 
   * @param entity
   *          the entity
   * @throws XMLStreamException
   *           the exception during the writing
   */
  private void writeFilters(DmpEntity entity) throws XMLStreamException {
    TableBean tableProperties = entity.getTableProperties();
    if (tableProperties == null) {
      return;
    }

    ListFilterBean tableFilterList = tableProperties.getFilter();
    if (tableFilterList == null) {
      return;
    }

    List<FilterBean> filterList = tableFilterList.getListefilter();
    if (filterList == null) {
      return;
    }

    for (Iterator<FilterBean> it = filterList.iterator(); it.hasNext();) {
      final FilterBean filter = it.next();
      String osdClass = null;
      JBSJavaBeanSpec osdBean = null;

      // Retrieve the osd class
      if (filter.getOsdBean() != null) {
        osdBean = filter.getOsdBean();
        // The class name is resolved through the model. A filter without a bean, or whose class
        // cannot be resolved, is skipped.
        osdClass = getDataModel().getJavaClassQualifiedName(osdBean.getOsdClass());
      }

      if (osdClass == null) {
        continue;
      }

      String label = filter.getLabel();
      Label labelLocalized = filter.getLabelLocalized();

      // add attribute
      String classNameAttribute = SchemaConstants.OSD_ATTR_CLASS.getName();
      // Queued for the osd:uiFilter element started next.
      addAttribute(classNameAttribute, osdClass);

      // start filter
      writeStart("osd:uiFilter", "");

      if (osdBean != null) {
        List<String> parametersToIgnore = new ArrayList<>();

        // When the filter has its own label, a bean parameter named "label" is left out so the
        // label is not written twice. The label elements written below take its place.
        if (StringUtils.isNotEmpty(label) || (labelLocalized != null && labelLocalized.hasLocalizedDocumentationDefined())) {
          parametersToIgnore.add("label");
        }

        writeJavaBeanParameters(osdBean.getParam(), parametersToIgnore);
      }

      // write the label
      writeStartEndWithValue("label", label, "");

      // Write the localized label
      if (labelLocalized != null) {
        writeLocalizedLabels(labelLocalized, "label");
      }

      // end filter
      writeEnd("osd:uiFilter", "");
    }
  }

  /**
   * Check if a filter is defined
   * 
   * @param entity
   *          an entity
   * @return true if filter is defined
   */
  private boolean hasFilters(DmpEntity entity) {
    TableBean table = entity.getTableProperties();
    if (table == null) {
      return false;
    }

    ListFilterBean filter = table.getFilter();
    if (filter == null) {
      return false;
    }

    List<FilterBean> filterBeanList = filter.getListefilter();
    if (filterBeanList == null || filterBeanList.isEmpty()) {
      return false;
    }

    for (Iterator<FilterBean> iterator = filterBeanList.iterator(); iterator.hasNext();) {
      FilterBean filterBean = iterator.next();
      if (filterBean == null) {
        continue;
      }
      JBSJavaBeanSpec osdBean = filterBean.getOsdBean();
      if (osdBean == null) {
        continue;
      }
      String osdClass = osdBean.getOsdClass();
      // "---" counts as no class. A filter whose class is "---" does not make hasFilters return
      // true.
      if (osdClass != null && !"---".equals(osdClass)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Check others fancets
   * 
   * @param entity
   *          the entity
   * @return true if at least one facet is defined
   */
  private boolean hasOtherFacets(DmpEntity entity) {

    // check min boundary
    if (hasFacetOsdMinBoudary(entity)) {
      return true;
    }

    // check max boundary
    if (hasFacetOsdMaxBoundary(entity)) {
      return true;
    }

    // check length
    if (hasFacetOsdLength(entity)) {
      return true;
    }

    // check min length
    if (hasFacetOsdMinLength(entity)) {
      return true;
    }

    // check max length
    if (hasFacetOsdMaxLength(entity)) {
      return true;
    }

    // Check the osdresource
    if (hasFacetOResource(entity)) {
      return true;
    }

    // check exclude
    if (hasFacetExcludeValue(entity)) {
      return true;
    }

    // check constraint
    if (hasConstraints(entity)) {
      return true;
    }

    // check validation rules
    if (hasValidationRules(entity)) {
      return true;
    }

    // check constraint on table
    if (hasConstraintsOnTable(entity)) {
      return true;
    }

    // check enumreation
    if (hasConstraintEnumeration(entity)) {
      return true;
    }

    // check nomenclature
    if (hasConstraintNomenclature(entity)) {
      return true;
    }

    // check the enumeration path
    if (hasEnumerationPath(entity)) {
      return true;
    }

    // check the nomenclature path
    if (hasNomenclaturePath(entity)) {
      return true;
    }

    // check the foreign key
    if (hasTableRef(entity)) {
      return true;
    }

    // Check the exclude segment
    if (hasFacetExcludeSegment(entity)) {
      return true;
    }

    // Each facet written by writeOtherFacets has a check above. A facet added there needs a check
    // here too, or osd:otherFacets stays unwritten when that facet is the only one.
    return false;
  }

  /**
   * Check the max boundary
   * 
   * @param entity
   *          the entity
   * @return true if not null
   */
  private boolean hasFacetOsdMaxBoundary(DmpEntity entity) {
    BoundaryDynamicBean facetOsdMaxBoundary = entity.getFacetOsdMaxBoundary();
    if (facetOsdMaxBoundary == null) {
      return false;
    }

    if (facetOsdMaxBoundary.getValue() == null) {
      return false;
    }

    // osd boundaries are dynamic: the inner value is written as a path attribute, not as a literal
    // bound. An empty path counts as no boundary.
    return !StringUtils.isEmpty(facetOsdMaxBoundary.getValue().getValue());
  }

  /**
   * Check the min boundary
   * 
   * @param entity
   *          the entity
   * @return true if not null
   */
  private boolean hasFacetOsdMinBoudary(DmpEntity entity) {
    BoundaryDynamicBean facetOsdMinBoundary = entity.getFacetOsdMinBoundary();
    if (facetOsdMinBoundary == null) {
      return false;
    }
    if (facetOsdMinBoundary.getValue() == null) {
      return false;
    }

    return !StringUtils.isEmpty(facetOsdMinBoundary.getValue().getValue());
  }

  /**
   * Check the length
   * 
   * @param entity
   *          the entity
   * @return true is not null
   */
  private boolean hasFacetOsdLength(DmpEntity entity) {
    FacetBean facetOsdLength = entity.getFacetOsdLength();
    if (facetOsdLength == null) {
      return false;
    }

    // The osd length facets also carry a path, written as the path attribute by
    // writeFacetLengthDynamic. An empty path counts as no facet.
    return !StringUtils.isEmpty(facetOsdLength.getValue());
  }

  /**
   * Check the minlength
   * 
   * @param entity
   *          the entity
   * @return true is not null
   */
  private boolean hasFacetOsdMinLength(DmpEntity entity) {
    FacetBean facetOsdMinLength = entity.getFacetOsdMinLength();
    if (facetOsdMinLength == null) {
      return false;
    }

    return !StringUtils.isEmpty(facetOsdMinLength.getValue());
  }

  /**
   * Check the maxLength
   * 
   * @param entity
   *          the entity
   * @return true is not null
   */
  private boolean hasFacetOsdMaxLength(DmpEntity entity) {
    FacetBean facetOsdMaxLength = entity.getFacetOsdMaxLength();
    if (facetOsdMaxLength == null) {
      return false;
    }

    return !StringUtils.isEmpty(facetOsdMaxLength.getValue());
  }

  /**
   * Write the otherFacets node
   * 
   * @param entity
   *          the entity
   * @throws Exception
   *           the exception
   */
  private void writeOtherFacets(DmpEntity entity) throws Exception {
    // The facet blocks below appear in this order inside osd:otherFacets.
    writeStart("osd:otherFacets", "");

    // min boundary
    if (hasFacetOsdMinBoudary(entity)) {
      writeFacetOsdMinBoundary(entity);
    }

    // max boundary
    if (hasFacetOsdMaxBoundary(entity)) {
      writeFacetOsdMaxBoundary(entity);
    }

    if (hasFacetOsdLength(entity)) {
      writeFacetLengthDynamic(entity.getFacetOsdLength(), "osd:length");
    }
    if (hasFacetOsdMinLength(entity)) {
      writeFacetLengthDynamic(entity.getFacetOsdMinLength(), "osd:minLength");
    }

    if (hasFacetOsdMaxLength(entity)) {
      writeFacetLengthDynamic(entity.getFacetOsdMaxLength(), "osd:maxLength");
    }

    // exclude
    if (hasFacetExcludeValue(entity)) {
      List<ExcludeValueBean> facetsExcludeValue = entity.getExcludedValues();
      // Each excluded value becomes its own osd:excludeValue element.
      for (Iterator<ExcludeValueBean> iter = facetsExcludeValue.iterator(); iter.hasNext();) {
        writeFacetExcludeValue(iter.next());
      }
    }

    // Exclude segment
    if (hasFacetExcludeSegment(entity)) {
      writeFacetExcludeSegment(entity);
    }

    // constraint
    if (hasConstraints(entity)) {
      writeConstraint(entity);
    }

    // validation rules
    if (hasValidationRules(entity)) {
      writeValidationRules(entity);
    }

    // constraint on table
    if (hasConstraintsOnTable(entity)) {
      writeConstraintOnTable(entity);
    }

    // constraint enumeration
    if (hasConstraintEnumeration(entity)) {
      writeConstraintEnumeration(entity);
    }

    // constraint nomenclature
    if (hasConstraintNomenclature(entity)) {
      writeConstraintNomenclature(entity);
    }

    // enumeration path
    if (hasEnumerationPath(entity)) {
      writeEnumerationPath(entity);
    }

    // nomenclature path
    if (hasNomenclaturePath(entity)) {
      writeNomenclaturePath(entity);
    }

    // table refs
    if (hasTableRef(entity)) {
      writeTableRef(entity);
    }

    // Write OResource
    if (hasFacetOResource(entity)) {
      writeFacetOResource(entity);
    }

    writeEnd("osd:otherFacets", "");

  }

  /**
   * Write the max boundary
   * 
   * @param entity
   *          the entity
   * @throws XMLStreamException
   *           the xml exception
   */
  private void writeFacetOsdMaxBoundary(DmpEntity entity) throws XMLStreamException {
    BoundaryDynamicBean facetOsdMaxBoundary = entity.getFacetOsdMaxBoundary();
    // This writer runs only after hasFacetOsdMaxBoundary has returned true, so the inner value
    // bean is non-null here.
    String path = facetOsdMaxBoundary.getValue().getValue();
    ValidationMessageBean validationMessage = facetOsdMaxBoundary.getValue().getErrorMessage();

    addAttribute(SchemaConstants.OSD_ATTR_PATH.getName(), path);

    // The exclusive flag chooses between maxExclusive and maxInclusive. Both carry the same path
    // attribute and the same validation child.
    if (facetOsdMaxBoundary.isExclusive()) {
      writeStart("osd:maxExclusive", "");
      writeValidationProperties("osd:validation",
          validationMessage, facetOsdMaxBoundary.getValue().getValidation());
      writeEnd("osd:maxExclusive", "");
    } else {
      writeStart("osd:maxInclusive", "");
      writeValidationProperties("osd:validation",
          validationMessage, facetOsdMaxBoundary.getValue().getValidation());
      writeEnd("osd:maxInclusive", "");
    }
  }

  /**
   * Write the min boundary
   * 
   * @param entity
   *          the entity
   * @throws Exception
   *           the xml URI exception
   */
  private void writeFacetOsdMinBoundary(DmpEntity entity) throws Exception {
    BoundaryDynamicBean facetOsdMinBoundary = entity.getFacetOsdMinBoundary();

    FacetBean value = facetOsdMinBoundary.getValue();
    String path = value.getValue();
    ValidationMessageBean validationMessage = facetOsdMinBoundary.getValue().getErrorMessage();

    addAttribute(SchemaConstants.OSD_ATTR_PATH.getName(), path);

    // Same choice for the lower bound, between minExclusive and minInclusive.
    if (facetOsdMinBoundary.isExclusive()) {
      writeStart("osd:minExclusive", "");
      writeValidationProperties("osd:validation",
          validationMessage, value.getValidation());
      writeEnd("osd:minExclusive", "");
    } else {
      writeStart("osd:minInclusive", "");
      writeValidationProperties("osd:validation",
          validationMessage, value.getValidation());
      writeEnd("osd:minInclusive", "");
    }
  }

  /**
   * Write the length with dynamic value
   * 
   * @param facet
   *          the facet
   * @param elementName
   *          the element name
   * @throws Exception
   *           the exception
   */
  private void writeFacetLengthDynamic(FacetBean facet, String elementName) throws Exception {

    // A null facet or an empty value writes nothing, so callers need not check again.
    if (facet == null) {
      return;
    }

    if (StringUtils.isEmpty(facet.getValue())) {
      return;
    }

    addAttribute(SchemaConstants.OSD_ATTR_PATH.getName(), facet.getValue());

    writeStart(elementName, "");
    writeValidationProperties("osd:validation",
        facet.getErrorMessage(), facet.getValidation());
    writeEnd(elementName, "");
  }

  /**
   * Check if there exist a table ref
   * 
   * @param entity
   *          the entity
   * @return true if there exist a foreign key, false else
   */
  private boolean hasTableRef(DmpEntity entity) {
    TableRefBean tableRef = entity.getTableRefBean();

    if (tableRef == null) {
      return false;
    }

    // An external table alone makes a foreign key, even without a local table path.
    if (tableRef.getExternalTable() != null) {
      return true;
    }

    if (!StringUtils.isEmpty(tableRef.getTablePath())) {
      return true;
    }
    return false;

  }

  /**
   * Write the fk
   * 
   * @param entity
   *          the entity
   */
  private void writeTableRef(DmpEntity entity) throws Exception {
    TableRefBean tableRef = entity.getTableRefBean();
    if (tableRef == null) {
      return;
    }
    TableRefBeanExternal externalTable = tableRef.getExternalTable();

    if (StringUtils.isEmpty(tableRef.getTablePath()) && tableRef.getExternalTable() == null) {
      return;
    }

    // The external branch reads container, branch, path and label paths from externalTable.
    // isExternalContainer() returning true therefore requires a non-null external bean.
    boolean isExternal = tableRef.isExternalContainer();

    // start table ref
    writeStart("osd:tableRef", "");

    // Contener adaptation
    String tablePath = "";
    if (isExternal) {
      writeStartEndWithValue("container", externalTable.getContainerAdaptation(), "");

      // contener branch
      String homeContainer = externalTable.getContainerBranch();
      writeStartEndWithValue("branch", homeContainer, "");
      tablePath = externalTable.getExternalTablePath();
    } else {
      tablePath = tableRef.getTablePath();
    }

    // Table path
    writeStartEndWithValue("tablePath", tablePath, "");

    // Label
    String labelPaths = "";
    if (isExternal) {
      labelPaths = externalTable.getExternalLabelPaths();

    } else {
      List<String> list = tableRef.getLabelPaths();
      if (list != null) {
        for (Iterator<String> it = list.iterator(); it.hasNext();) {
          // Label paths are joined with a trailing space: ["/a", "/b"] gives "/a /b ".
          labelPaths += it.next() + " ";
        }
      }
    }

    // Label paths and displayKey are written only when the reference has no custom labels. Custom
    // labels are written through the display element below.
    if (!tableRef.hasCustomLabels()) {
      writeStartEndWithValue("labelPaths", labelPaths, "");

      // Display key and custom label
      if (tableRef.getDisplayKey() != null) {
        // displayKey is a Boolean, and null leaves the element out.
        boolean displayKey = tableRef.getDisplayKey().booleanValue();
        writeStartEndWithValue("displayKey", String.valueOf(displayKey), "");
      }
    }

    boolean isXPathExpression = tableRef.hasXPathLabels();

    DefaultLabelTypeBean defaultLabel = tableRef.getLabel();
    if (defaultLabel != null) {
      // With XPath labels, a display element holds a pattern and its localized variants, and it is
      // written only when some pattern text exists. Otherwise the label is a programmatic bean,
      // written as the display element.
      if (isXPathExpression) {
        Label labelGeneric = defaultLabel.getLabelLocalized();
        if ((!StringUtils.isEmpty(defaultLabel.getLabel())) || ((labelGeneric != null) && (labelGeneric.hasLocalizedDocumentationDefined()))) {
          writeStart(SchemaConstants.OSD_ATTR_DISPLAY.getName(), "");
          String label = defaultLabel.getLabel();
          writeStartEndWithValue("pattern", label, "");

          if (labelGeneric != null) {
            writeLocalizedLabels(labelGeneric, "pattern");
          }

          writeEnd(SchemaConstants.OSD_ATTR_DISPLAY.getName(), "");
        }
      } else {
        JBSJavaBeanSpec programmatic = defaultLabel.getProgrammaticLabel();
        writeJavaBean(programmatic, SchemaConstants.OSD_ATTR_DISPLAY.getName(), true, false);
      }

      // Breadcrumb
      writeBreadcrumbProperties(defaultLabel.getBreadcrumb());
    }

    TableRefFilterBean filterBean = tableRef.getFilterSpecification();
    if (filterBean != null) {
      JBSJavaBeanSpec programmaticFilterSpec = filterBean.getProgrammaticFilterSpec();
      // A programmatic filter takes precedence over a predicate. If its class cannot be resolved,
      // no filter is written at all, even when a predicate is set.
      if (programmaticFilterSpec != null) {
        String osdClass = getDataModel().getJavaClassQualifiedName(programmaticFilterSpec.getOsdClass());
        if (osdClass != null) {
          addAttribute("osd:" + SchemaConstants.OSD_ATTR_CLASS.getName(), osdClass);
          writeStart("filter", "");
          writeJavaBeanParameters(programmaticFilterSpec.getParam());
          writeEnd("filter", "");
        }
      } else {
        String predicate = filterBean.getPredicate();
        if (!StringUtils.isEmpty(predicate)) {
          writeStart("filter", "");
          writeStartEndWithValue("predicate", predicate, "");
          writeValidationProperties("validationMessage", filterBean.getErrorMessage(), null);
          writeEnd("filter", "");
        }
      }
    }

    // writeValidationProperties writes nothing when there is neither a message nor a validation
    // policy, so this call may produce no element.
    writeValidationProperties("validation", tableRef.getValidationMessages(), tableRef.getValidation());
    // end tableref
    writeEnd("osd:tableRef", "");
  }

  private void writeUniquenessConstraint(DmpElement element) throws XMLStreamException {

    // Writes one xs:unique per constraint that has both a selector and at least one field.
    // Constraints lacking either are skipped without notice. The caller is closeElement, so these
    // elements follow the element's type definition, as XML Schema requires for identity
    // constraints.
    List<UniquenessBean> uniquenessConstraints = element.getXsUnique();
    if (uniquenessConstraints == null) {
      return;
    }

    // hold the node path
    String nodePath = element.getPath();

    for (UniquenessBean uniquenessConstraint : uniquenessConstraints) {
      List<String> fields = uniquenessConstraint.getField();
      if (fields == null || fields.isEmpty()) {
        continue;
      }

      String selector = uniquenessConstraint.getSelector();
      if (StringUtils.isEmpty(selector)) {
        continue;
      }

      // Constraint names must be unique in the schema: generate one when missing or already used
      String name = uniquenessConstraint.getName();
      // Example: for node path "/root/Customers", the name becomes "UniqueOn_root_Customers"
      // followed by the formatted UUID. Slashes are replaced because a constraint name must be a
      // valid XML name. The set holds every name this serializer has used, so a duplicate name in
      // the model is replaced rather than repeated.
      if (StringUtils.isEmpty(name) || uniquenessConstraintNames.contains(name)) {
        // Create a new name from the node path
        name = "UniqueOn" + (nodePath + UUID.randomUUID().format()).replaceAll("/", "_");
      }

      // Store in the set
      uniquenessConstraintNames.add(name);

      // add name attribute
      addAttribute(SchemaConstants.XSD_ATTR_NAME.getName(), name);

      // write unique tag
      writeStart("xs:unique", "");

      // now add the error message, if any
      ValidationMessageBean validationMessage = uniquenessConstraint.getDefaultErrorMessage();

      FacetValidationPolicy validationBean = uniquenessConstraint.getValidation();

      // The annotation is written only when the message cannot be ignored or a validation policy
      // exists. This matches the filter inside writeValidationProperties, so no empty annotation
      // is produced.
      if (!ignoreValidationMessages(validationMessage) || ((validationBean != null) && (validationBean.hasValidationProperties()))) {
        writeStart("xs:annotation", "");
        writeStart("xs:appinfo", "");

        writeValidationProperties("osd:validation", validationMessage, uniquenessConstraint.getValidation());
        writeEnd("xs:appinfo", "");
        writeEnd("xs:annotation", "");
      }

      // selector
      addAttribute(SchemaConstants.XSD_ATTR_XPATH.getName(), selector);
      writeStartEnd("xs:selector", "");

      // fields
      for (Iterator<String> fieldsIterator = fields.iterator(); fieldsIterator.hasNext();) {
        String field = fieldsIterator.next();

        // remove beginning "/" if any
        if (field.startsWith("/")) {
          // Fields are written relative to the selector, so a leading slash is dropped: "/id"
          // becomes "id".
          field = field.substring(1);
        }

        // add the field
        addAttribute(SchemaConstants.XSD_ATTR_XPATH.getName(), field);
        writeStartEnd("xs:field", "");
      }

      // finally, close unique node
      writeEnd("xs:unique", "");
    }
  }

  /**
   * Write the osd:excludeValue node
   * 
   * @param excludeValueBean
   *          the exclude bean
   * @throws Exception
   *           the exception
   */
  private void writeFacetExcludeValue(ExcludeValueBean excludeValueBean) throws Exception {
    if (excludeValueBean == null) {
      return;
    }

    FacetBean excludedValue = excludeValueBean.getExcludedValue();

    if (excludedValue == null) {
      return;
    }

    String value = excludedValue.getValue();
    // Only a null value is skipped. An empty value is still written, as an empty value attribute.
    if (value == null) {
      return;
    }

    addAttribute(SchemaConstants.XSD_ATTR_VALUE.getName(), excludedValue.getValue());
    writeStart("osd:excludeValue", "");
    writeValidationProperties("osd:validation", excludedValue.getErrorMessage(), excludedValue.getValidation());
    writeEnd("osd:excludeValue", "");
  }

  
  private void writeFacetExcludeSegment(DmpEntity entity) throws XMLStreamException {
    ExcludeSegmentBean bean = entity.getFacetOsdExcludeSegment();
    if (bean == null) {
      return;
    }
    String minValue = bean.getMinValue();
    String maxValue = bean.getMaxValue();

    // An exclude segment needs both bounds. If either is null, nothing is written.
    if (minValue == null || maxValue == null) { return; }

    addAttribute(SchemaConstants.OSD_ATTR_MIN_VALUE.getName(), minValue);
    addAttribute(SchemaConstants.OSD_ATTR_MAX_VALUE.getName(), maxValue);

    writeStart("osd:excludeSegment", "");
    writeValidationProperties("osd:validation", bean.getErrorMessage(), bean.getValidation());
    writeEnd("osd:excludeSegment", "");
  }
  
  /**
   * Write the facetOResource
   * 
   * @param entity
   * @throws XMLStreamException
   */
  private void writeFacetOResource(DmpEntity entity) throws XMLStreamException {
    OResourceBean facetOResource = entity.getFacetOResource();

    if (facetOResource == null) {
      return;
    }

    // Each of the three attributes is optional. The osd:FacetOResource element is written even
    // when all three are empty.
    String moduleName = facetOResource.getModuleName();
    if (!StringUtils.isEmpty(moduleName)) {
      addAttribute(SchemaConstants.OSD_ATTR_MODULE_NAME.getName(), moduleName);
    }

    String resourceType = facetOResource.getResourceType();
    if (!StringUtils.isEmpty(resourceType)) {
      addAttribute(SchemaConstants.OSD_ATTR_RESOURCE_TYPE.getName(), resourceType);
    }

    String relativePath = facetOResource.getRelativePath();
    if (!StringUtils.isEmpty(relativePath)) {
      addAttribute(SchemaConstants.OSD_ATTR_RELATIVE_PATH.getName(), relativePath);
    }

    writeStart("osd:FacetOResource", "");
    writeEnd("osd:FacetOResource", "");
  }

  /**
   * check if constraint enumeration is set
   * 
   * @param entity
   *          the entity
   * @return true or false
   */
  private boolean hasConstraintEnumeration(DmpEntity entity) {
    return DMAHelper.isOsdClassDefined(entity.getConstraintEnumeration());
  }

  /**
   * check if constraint nomenclature is set
   * 
   * @param entity
   *          the entity
   * @return true or false
   */
  private boolean hasConstraintNomenclature(DmpEntity entity) {
    return DMAHelper.isOsdClassDefined(entity.getConstraintNomenclature());
  }

  /**
   * Check if the enumeration path is set
   * 
   * @param entity
   *          the entity
   * @return true if set
   */
  private boolean hasEnumerationPath(DmpEntity entity) {
    return !StringUtils.isEmpty(entity.getConstraintEnumerationPath());

  }

  /**
   * Check if the nomenclature path is set
   * 
   * @param entity
   *          the entity
   * @return true if set
   */
  private boolean hasNomenclaturePath(DmpEntity entity) {
    return !StringUtils.isEmpty(entity.getConstraintNomenclaturePath());

  }

  /**
   * Check if excluded values are set
   * 
   * @param entity
   *          the entity
   * @return true if set
   */
  private boolean hasFacetExcludeValue(DmpEntity entity) {
    if (entity.getExcludedValues() == null) {
      return false;
    }

    return !entity.getExcludedValues().isEmpty();
  }

  /**
   * Check if exclude sement is set
   * @param entity
   *            the entity
   * @return true if set
   */
  private boolean hasFacetExcludeSegment(DmpEntity entity) {
    return (entity.getFacetOsdExcludeSegment() != null);
  }
  
  /**
   * check if the OResource facet exists
   * 
   * @param entity
   *          the data model enttiy
   * @return true if exist
   */
  private boolean hasFacetOResource(DmpEntity entity) {
    return entity.getFacetOResource() != null;
  }

  /**
   * Write the enumeration constraint
   * 
   * @param entity
   *          the entity
   * @throws XMLStreamException
   *           the excpetionn
   */
  private void writeConstraintEnumeration(DmpEntity entity) throws XMLStreamException {
    JBSJavaBeanSpec constraintEnumeration = entity.getConstraintEnumeration();
    if (constraintEnumeration == null) {
      return;
    }
    writeJavaBean(constraintEnumeration, "osd:constraintEnumeration", false, false);
  }

  /**
   * Write the nomenclature constraint
   * 
   * @param entity
   *          the entity
   * @throws XMLStreamException
   *           the excpetionn
   */
  private void writeConstraintNomenclature(DmpEntity entity) throws XMLStreamException {
    JBSJavaBeanSpec constraintNomenclature = entity.getConstraintNomenclature();
    if (constraintNomenclature == null) {
      return;
    }
    writeJavaBean(constraintNomenclature, "osd:constraintNomenclature", false, false);
  }

  /**
   * Write the enumeration path
   * 
   * @param entity
   *          the entity
   * @throws XMLStreamException
   *           the xml streeam exception
   */
  private void writeEnumerationPath(DmpEntity entity) throws XMLStreamException {
    String constraintEnumerationPath = entity.getConstraintEnumerationPath();

    if (StringUtils.isEmpty(constraintEnumerationPath)) {
      return;
    }

    // add attribute
    addAttribute(SchemaConstants.OSD_ATTR_PATH.getName(), constraintEnumerationPath);

    // write enumeration node
    writeStart("osd:enumeration", "");

    // write validation
    ValidationMessageBean constraintEnumerationPathValidationMessages = entity.getConstraintEnumerationPathValidationMessages();
    FacetValidationPolicy constraintEnumerationPathValidation = entity.getConstraintEnumerationPathValidation();

    writeValidationProperties("osd:validation", constraintEnumerationPathValidationMessages,
        constraintEnumerationPathValidation);

    // Close enumeration node
    writeEnd("osd:enumeration", "");

  }

  /**
   * Write the nomenclature path
   * 
   * @param entity
   *          the entity
   * @throws XMLStreamException
   *           the exception
   */
  private void writeNomenclaturePath(DmpEntity entity) throws XMLStreamException {
    String constraintNomenclaturePath = entity.getConstraintNomenclaturePath();

    if (StringUtils.isEmpty(constraintNomenclaturePath)) {
      return;
    }

    // write attribute
    addAttribute(SchemaConstants.OSD_ATTR_PATH.getName(), constraintNomenclaturePath);

    // write nomenclature node
    writeStart("osd:nomenclature", "");

    // Get validation properties

    FacetValidationPolicy validationPolicy = entity.getConstraintNomenclaturePathValidation();
    ValidationMessageBean messages = entity.getConstraintNomenclaturePathValidationMessages();

    // write validation properties
    writeValidationProperties("osd:validation", messages, validationPolicy);

    // Close nomenclature node
    writeEnd("osd:nomenclature", "");

  }

  /**
   * Check if some constraints are defined
   * 
   * @param entity
   *          the entity
   * @return true if at leat
   */
  private boolean hasConstraints(DmpEntity entity) {
    List<JBSJavaBeanSpec> constraints = entity.getConstraints();
    if (constraints == null) {
      return false;
    }

    if (constraints.isEmpty()) {
      return false;
    }

    // The list counts only if at least one spec has a class. writeConstraint then skips the specs
    // that have none.
    for (Iterator<JBSJavaBeanSpec> it = constraints.iterator(); it.hasNext();) {
      JBSJavaBeanSpec spec = it.next();

      if (DMAHelper.isOsdClassDefined(spec)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Check if validation rules are defined
   * 
   * @param entity
   *          the entity
   * @return true if at leat
   */
  private boolean hasValidationRules(DmpEntity entity) {
    // Types never carry validation rules; the cast below is valid only for non-type entities.
    if (entity.isType()) {
      return false;
    }
    DmpElement element = (DmpElement) entity;
    List<ValidationRule> rules = element.getValidationRules();
    if (rules == null) {
      return false;
    }

    if (rules.isEmpty()) {
      return false;
    }

    return true;
  }

  /**
   * Check if some constraints on table are defined
   * 
   * @param entity
   *          the entity
   * @return true if at leat
   */
  private boolean hasConstraintsOnTable(DmpEntity entity) {
    List<JBSJavaBeanSpec> constraints = entity.getConstraintsOnTable();
    if (constraints == null) {
      return false;
    }

    if (constraints.isEmpty()) {
      return false;
    }

    for (Iterator<JBSJavaBeanSpec> it = constraints.iterator(); it.hasNext();) {
      JBSJavaBeanSpec spec = it.next();

      if (DMAHelper.isOsdClassDefined(spec)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Write the constraints
   * 
   * @param entity
   *          the entity
   * @throws XMLStreamException
   *           the exception during the writing
   */
  private void writeConstraint(DmpEntity entity) throws XMLStreamException {
    List<JBSJavaBeanSpec> constraints = entity.getConstraints();
    if (constraints == null) {
      return;
    }

    if (constraints.isEmpty()) {
      return;
    }

    for (Iterator<JBSJavaBeanSpec> it = constraints.iterator(); it.hasNext();) {
      JBSJavaBeanSpec spec = it.next();

      // Constraints without a class are left out one by one.
      if (!DMAHelper.isOsdClassDefined(spec)) {
        continue;
      }

      writeJavaBean(spec, "osd:constraint", false, false);
    }

  }
  
  /**
   * Writes dataspace set as an annotation.
   * @param anEntity - <code>DmpEntity</code>
   * @throws XMLStreamException 
   */
  private void writeDataspaceSet(DmpEntity anEntity) throws XMLStreamException {

    DataspaceSetBean dataspaceSet = anEntity.getDataspaceSet();
    if (dataspaceSet == null) {return;}
    writeStart("osd:dataspaceSet", "");
    // ignore dataspaces default excludes
    String ignoreDataspacesDefaultExcludes = String.valueOf(dataspaceSet.getIgnoreDataspacesDefaultExcludes());
    writeStartEndWithValue("ignoreDataspacesDefaultExcludes", ignoreDataspacesDefaultExcludes, "");
    // Writing includes and excludes
    if (dataspaceSet.hasIncludes()) {
      for (DataspaceSetRestriction dataspaceSetRestriction : dataspaceSet.getIncludes()) {
        writeStart("include", "");
        // The cast requires every include and exclude to be a DataspaceSetRestrictionImpl. Any
        // other implementation would throw ClassCastException.
        writeDataspaceSetRestriction((DataspaceSetRestrictionImpl) dataspaceSetRestriction);
        writeEnd("include", "");
      }
    }
    if (dataspaceSet.hasExcludes()) {
      for (DataspaceSetRestriction dataspaceSetRestriction : dataspaceSet.getExcludes()) {
        writeStart("exclude", "");
        writeDataspaceSetRestriction((DataspaceSetRestrictionImpl) dataspaceSetRestriction);
        writeEnd("exclude", "");
      }
    }
    // Filter
    JBSJavaBeanSpec filter = dataspaceSet.getFilter();
    writeJavaBean(filter, "filter", true, false, true);
    // Validation
    ValidationMessageBean validationMessage = dataspaceSet.getValidationMessage();
    FacetValidationPolicy validation = dataspaceSet.getValidation();
    writeValidationProperties("validation", validationMessage, validation);
    writeEnd("osd:dataspaceSet", "");
  }
  
  /**
   * Writes a restriction for dataspaces.
   * @param aRestriction - <code>DataspaceSetRestrictionImpl</code>
   * @throws XMLStreamException
   */
  private void writeDataspaceSetRestriction(DataspaceSetRestrictionImpl aRestriction) throws XMLStreamException {
    if (aRestriction == null) {return;}
    // Each part of a restriction is optional and written only when non-empty, in the order
    // pattern, type, includeDescendants.
    if(StringUtils.isNotEmpty(aRestriction.getPattern())) {
      writeStartEndWithValue("pattern", aRestriction.getPattern(), "");
    }
    String typeStr = aRestriction.getType();
    if(StringUtils.isNotEmpty(typeStr)) {
      writeStartEndWithValue("type", typeStr, "");
    }
    String policyStr = aRestriction.getIncludeDescendants();
    if(StringUtils.isNotEmpty(policyStr)) {
      writeStartEndWithValue("includeDescendants", policyStr, "");
    }
  }

  /**
   * Write dataset set as an annotation
   * @param anEntity - <code>DmpEntity</code>
   */
  private void writeDatasetSet(DmpEntity anEntity) throws XMLStreamException {

    DatasetSetBean datasetSet = anEntity.getDatasetSet();
    if (datasetSet == null) {return;}
    writeStart("osd:datasetSet", "");
    // Writting branch
    if (StringUtils.isNotEmpty(datasetSet.getBranch())) {
      // Branch, version and dataspace selector are each optional and written only when non-empty.
      writeStartEndWithValue("branch", datasetSet.getBranch(), "");
    }
    // Writting version
    if (StringUtils.isNotEmpty(datasetSet.getVersion())) {
      writeStartEndWithValue("version", datasetSet.getVersion(), "");
    }
    // Writting dataspace selector
    if (StringUtils.isNotEmpty(datasetSet.getDataspaceSelector())) {
      writeStartEndWithValue("dataspaceSelector", datasetSet.getDataspaceSelector(), "");
    }
    // Writting includes and excludes
    if (datasetSet.hasIncludes()) {
      for (DatasetSetRestriction restriction : datasetSet.getIncludes()) {
        writeStart("include", "");
        // Same cast requirement as for dataspaces: each restriction must be a
        // DatasetSetRestrictionImpl.
        writeDatasetSetRestriction((DatasetSetRestrictionImpl) restriction);
        writeEnd("include", "");
      }
    }
    if (datasetSet.hasExcludes()) {
      for (DatasetSetRestriction restriction : datasetSet.getExcludes()) {
        writeStart("exclude", "");
        writeDatasetSetRestriction((DatasetSetRestrictionImpl) restriction);
        writeEnd("exclude", "");
      }
    }
    // Filter
    JBSJavaBeanSpec filter = datasetSet.getFilter();
    writeJavaBean(filter, "filter", true, false, true);
    // Validation
    ValidationMessageBean validationMessage = datasetSet.getValidationMessage();
    FacetValidationPolicy validation = datasetSet.getValidation();
    writeValidationProperties("validation", validationMessage, validation);
    writeEnd("osd:datasetSet", "");

  }

  /**
   * Writes a restriction for dataset.
   * @param aRestriction - <code>DatasetSetRestrictionImpl</code>
   * @throws XMLStreamException 
   */
  private void writeDatasetSetRestriction(DatasetSetRestrictionImpl aRestriction) throws XMLStreamException {

    if (aRestriction == null) {return;}
    if(StringUtils.isNotEmpty(aRestriction.getPattern())) {
      writeStartEndWithValue("pattern", aRestriction.getPattern(), "");
    }
    if(StringUtils.isNotEmpty(aRestriction.getIncludeDescendants())) {
      writeStartEndWithValue("includeDescendants", aRestriction.getIncludeDescendants(), "");
    }

  }

  /**
   * Write the validation rules
   * 
   * @param entity
   *          an entity
   * @throws XMLStreamException
   *           the xml exception
   */
  private void writeValidationRules(DmpEntity entity) throws XMLStreamException {
    List<ValidationRule> validationRules = entity.getValidationRules();

    if (validationRules == null || validationRules.isEmpty()) {
      return;
    }

    // The list of rules may contain duplicate rules
    // So check for each rule if it has been already wirtten
    List<ValidationRule> rulesWritten = new ArrayList<>();

    for (Iterator<ValidationRule> it = validationRules.iterator(); it.hasNext();) {
      ValidationRule rule = it.next();

      // Rules without a predicate are left out.
      if (rule.getRulePredicate() == null) {
        continue;
      }
      // check si la rule a déjà été ecrite
      if (rulesWritten.contains(rule)) {
        // Duplicates are detected through ValidationRule.equals, called by List.contains.
        continue;
      }
      rulesWritten.add(rule);
      String tag = "";
      // Rules checked on null values go under osd:validationRuleOnNull and all others under
      // osd:validationRule. The same tag is used to close the element.
      if (rule.getIsConstraintOnNull()) {
        tag = "osd:validationRuleOnNull";
      } else {
        tag = "osd:validationRule";
      }

      writeStart(tag, "");
      // Write the documentation
      if (rule.getDocumentation() != null) {
        LabelDescription documentation = rule.getDocumentation();
        // The cast requires getLocalizedDocumentations() to return an ArrayList.
        ArrayList<LabelDescriptionForLocale> documentationForLocaleList = (ArrayList<LabelDescriptionForLocale>) documentation
        .getLocalizedDocumentations();
        if (documentationForLocaleList != null && documentationForLocaleList.size() > 0) {
          extractAndWriteDocumentation(documentationForLocaleList, false, false);
        }
      }

      // Write the raw predicate condition
      String serializedPredicate = rule.getRulePredicate();

      writeStart("constraintPredicate", "");
      writeCharacters(serializedPredicate);
      writeEnd("constraintPredicate", "");

      // write blocks commit node

      if (StringUtils.isNotEmpty(rule.getBlocksCommit())) {
        writeStart("blocksCommit", "");

        writeCharacters(rule.getBlocksCommit());

        writeEnd("blocksCommit", "");
      }

      // Write the message element
      writeStart("constraintMessage", "");

      // Every rule written here needs a message with a severity; a null message would throw here.
      MessageWithSeverity messageWithSeverity = rule.getMessage();
      writeStartEndWithValue("severity", messageWithSeverity.getSeverity(), "");
      // Write the Label of the message
      Label message = messageWithSeverity.getMessage();

      writeLocalizedLabels(message, "message");

      writeEnd("constraintMessage", "");
      writeEnd(tag, "");
    }
  }

  /**
   * Write the computation rule
   * 
   * @param entity
   *          the entity
   * @throws XMLStreamException
   *           the xml exception
   */
  private void writeComputationRule(DmpEntity entity) throws XMLStreamException {
    if (entity.isType()) {
      return;
    }
    DmpElement element = (DmpElement) entity;
    DMAComputationRule rule = element.getComputationRule();

    if (rule == null) {
      return;
    }

    writeStart("osd:computationRule", "");

    // Write the raw predicate condition
    String serializedPredicateCondition = rule.getPredicate();

    // osd:computationRule is written even with an empty predicate, in which case it has no
    // predicate child.
    if (!StringUtils.isEmpty(serializedPredicateCondition)) {
      writeStart("predicate", "");
      writeCharacters(serializedPredicateCondition);
      writeEnd("predicate", "");
    }

    writeEnd("osd:computationRule", "");
  }

  /**
   * Write the osd:function if computed by script
   * 
   * @param anEntity
   *          the entity
   * @throws XMLStreamException
   *           the xml exception
   */
  private void writeFunction(DataModelEntity anEntity) throws XMLStreamException {
    if (anEntity.isType()) {
      return;
    }

    DmpElement element = (DmpElement) anEntity;
    FunctionPropertiesBean bean = element.getFunction();
    if (bean == null) {
      return;
    }

    // Only scripted functions produce osd:function here, as an empty element carrying the scripted
    // attribute. Value functions and linked fields write their own osd:function elsewhere.
    if (!bean.isScripted()) {
      return;
    }

    addAttribute(SchemaConstants.OSD_ATTR_FUNCTION_SCRIPTED.getName(), "true");
    writeStartEnd("osd:function", "");

  }

  /**
   * Write constraints on table
   * 
   * @param entity
   *          the entity
   * @throws XMLStreamException
   *           the xml exception
   */
  private void writeConstraintOnTable(DmpEntity entity) throws XMLStreamException {
    List<JBSJavaBeanSpec> constraints = entity.getConstraintsOnTable();
    if (constraints == null) {
      return;
    }

    if (constraints.isEmpty()) {
      return;
    }

    for (Iterator<JBSJavaBeanSpec> it = constraints.iterator(); it.hasNext();) {
      JBSJavaBeanSpec constraintOnTable = it.next();
      if (!DMAHelper.isOsdClassDefined(constraintOnTable)) {
        continue;
      }

      writeJavaBean(constraintOnTable, "osd:constraint", false, false);
    }
  }

  /**
   * Write the osd:function
   * 
   * @param entity
   *          the entity
   * @throws XMLStreamException
   *           the xml exception
   */
  private void writeValueFunction(DmpEntity entity) throws XMLStreamException {

    JBSJavaBeanSpec function = entity.getValueFunction();
    if (function == null) {
      return;
    }

    writeJavaBean(function, "osd:function", false, false);
  }

  /**
   * Write the transformer
   * 
   * @param entity
   *          the entity
   * @throws XMLStreamException
   *           the xml excption
   */
  private void writeTransformer(DmpEntity entity) throws XMLStreamException {
    JBSJavaBeanSpec transformer = entity.getTransformer();

    if (transformer == null) {
      return;
    }

    // A transformer whose class cannot be resolved writes nothing.
    String osdTransformer = getDataModel().getJavaClassQualifiedName(transformer.getOsdClass());
    if (osdTransformer == null) {
      return;
    }

    // write the transform
    addAttribute(SchemaConstants.OSD_ATTR_CLASS.getName(), osdTransformer);
    writeStart("osd:transform", "");
    writeJavaBeanParameters(transformer.getParam());

    writeEnd("osd:transform", "");
  }

  /**
   * Write the triggers
   * 
   * @param entity
   *          the entity
   * @throws XMLStreamException
   *           the xml exception
   */
  private void writeTriggers(DmpEntity entity) throws XMLStreamException {
    List<JBSJavaBeanSpec> triggers = entity.getTriggers();

    // Every trigger in the list is written here. hasTriggers only requires that one of them has a
    // class.
    for (Iterator<JBSJavaBeanSpec> it = triggers.iterator(); it.hasNext();) {
      JBSJavaBeanSpec trigger = it.next();
      writeJavaBean(trigger, "osd:trigger", false, false);
    }
  }

  /**
   * Check if the node has an auto-increment
   * 
   * @param entity
   *          the entity
   * @return true if the node has an auto-increment
   */
  private boolean hasAutoIncrement(DmpEntity entity) {
    return entity.getAutoIncrement() != null;
  }

  /**
   * Write the UIBeanEditor for a specified node
   * 
   * @param entity
   *          the dma entity
   * @throws XMLStreamException
   *           the xml exception
   */
  private void writeNodeUIBeanEditor(DmpEntity entity) throws XMLStreamException {
    JBSJavaBeanSpec uiBean = entity.getUIBean();
    if (uiBean == null) {
      return;
    }

    writeJavaBean(uiBean, "osd:uiBean", false, false);
  }

  /**
   * Write the auto-increment
   * 
   * @param entity
   *          the entity
   * @throws XMLStreamException
   *           the exception during the writing
   */
  private void writeAutoIncrement(DmpEntity entity) throws XMLStreamException {

    AutoIncrementBean bean = entity.getAutoIncrement();
    if (bean == null) {
      return;
    }

    writeStart("osd:autoIncrement", "");
    // Start and step both default to 1 and are written only when they differ from it. For example,
    // start null and step 5 give only a step element with 5.
    int start = bean.getStart() == null ? 1 : bean.getStart().intValue();

    if (start != 1) {
      writeStartEndWithValue("start", String.valueOf(start), "");
    }

    int step = bean.getStep() == null ? 1 : bean.getStep().intValue();
    if (step != 1) {
      writeStartEndWithValue("step", String.valueOf(step), "");
    }

    // At field level the table-check flag is a child element. At schema level the same flag is an
    // attribute.
    if (bean.isDisableAutoIncrementTableCheck()) {
      writeStartEndWithValue(SchemaConstants.OSD_ATTR_AUTOINCR_DISABLE_TABLE_CHECK.getName(), "true", "");
    }

    writeEnd("osd:autoIncrement", "");
  }

  /**
   * Does the entity have an osdAssociation
   * 
   * @param entity
   *          the entity
   * @return true if an osdAssociation is defined
   */
  private boolean hasOsdAssociation(DmpEntity entity) {
    return entity.getOsdAssociation() != null;
  }

  /**
   * Write the associations
   * 
   * @param entity
   *          the entity
   * @throws XMLStreamException
   *           the xml exception
   */
  private void writeOsdAssociation(DmpEntity entity) throws XMLStreamException {
    OsdAssociation osdAssociation = entity.getOsdAssociation();

    if (osdAssociation == null) {
      return;
    }

    // The association writes itself through this serializer.
    osdAssociation.serializeXML(entity, this);
  }

  /**
   * Check if a linked field is defined
   * 
   * @param entity
   *          the entity
   * @return true if a osdLinkedField is defined
   */
  private boolean hasOsdLinkedField(DmpEntity entity) {
    return entity.getOsdLinkedField() != null;
  }

  /**
   * Write the linked field
   * 
   * @param entity
   *          the entity
   * @throws XMLStreamException
   *           the xml exception
   */
  private void writeOsdLinkedField(DmpEntity entity) throws XMLStreamException {
    OsdLinkedField linkedFieldBean = entity.getOsdLinkedField();

    if (linkedFieldBean == null) {
      return;
    }
    // A linked field is written as an empty osd:function carrying the linkedField attribute. An
    // empty field name writes nothing.
    String linkedField = linkedFieldBean.getLinkedField();
    if (StringUtils.isEmpty(linkedField)) {
      return;
    }

    // add attribute
    addAttribute(SchemaConstants.OSD_ATTR_LINKEDFIELD.getName(), linkedField);

    // write linked field node
    writeStartEnd("osd:function", "");
  }

  /**
   * Chekc if an osd:select is defined
   * 
   * @param entity
   *          the entity
   * @return true if an osd:select is defined
   */
  private boolean hasOsdSelect(DmpEntity entity) {
    return entity.getOsdSelect() != null;
  }

  /**
   * Write the select
   * 
   * @param entity
   *          the entity
   * @throws XMLStreamException
   *           the xml exception
   */
  private void writeOsdSelect(DmpEntity entity) throws XMLStreamException {
    SelectBean selectBean = entity.getOsdSelect();

    if (selectBean == null) {
      return;
    }
    String xpath = selectBean.getXpath();
    String container = selectBean.getContainerAdaptation();

    FacetBean xpathConstraint = selectBean.getConstraint();

    writeStart("osd:select", "");

    // xpath and container are always written. minOccurs, maxOccurs and the constraint are written
    // only when set.
    writeStartEndWithValue(SchemaConstants.XSD_ATTR_XPATH.getName(), xpath, "");
    writeStartEndWithValue("container", container, "");
    writeOsdSelectMinOccurs(selectBean);
    writeOsdSelectMaxOccurs(selectBean);
    writeOsdSelectConstraint(xpathConstraint);

    writeEnd("osd:select", "");
  }

  /**
   * Write the minOccurs property for a select definition
   * 
   * @param selectBean
   *          the select bean
   * @throws XMLStreamException
   *           the exception
   */
  private void writeOsdSelectMinOccurs(SelectBean selectBean) throws XMLStreamException {
    int minOccurs = selectBean.getMinOccurs();
    // A minOccurs below 1 is treated as unset and not written, so 0 is never exported.
    if (minOccurs < 1) {
      return;
    }

    ValidationMessageBean minOccursMessages = selectBean.getMinOccursErrorMessage();

    writeStartEndWithValue("minOccurs", String.valueOf(minOccurs), "");
    // now write validation properties - should be always null
    writeValidationProperties("minOccursValidationMessage", minOccursMessages, null);
  }

  /**
   * Write the maxoccurs
   * 
   * @param selectBean
   *          for a select definition
   * @throws XMLStreamException
   *           the exception
   */
  private void writeOsdSelectMaxOccurs(SelectBean selectBean) throws XMLStreamException {
    String maxOccurs = selectBean.getMaxOccurs();
    if (StringUtils.isEmpty(maxOccurs)) {
      return;
    }

    // test if unbounded
    if ("unbounded".equalsIgnoreCase(maxOccurs)) {
      return;
    }

    ValidationMessageBean maxOccursMessages = selectBean.getMaxOccursErrorMessage();

    writeStartEndWithValue("maxOccurs", String.valueOf(maxOccurs), "");

    // now write validation properties - should be always null
    writeValidationProperties("maxOccursValidationMessage", maxOccursMessages, null);

  }

  /**
   * Test if the node has default vieuw properties
   * 
   * @param entity
   *          the entity
   * @return true if default view properties are defined
   */
  private boolean hasDefaultViewProperties(DmpEntity entity) {
    return entity.getDefaultViewProperty() != null;
  }

  /**
   * Persit the default view properties
   * 
   * @param anEntity
   *          the entity - DmpEntity
   * @throws XMLStreamException
   *           the xml writer exception
   */
  private void writeDefaultViewProperties(DmpEntity anEntity) throws XMLStreamException {
    DefaultViewProperties defaultViewBean = anEntity.getDefaultViewProperty();

    if (defaultViewBean == null) {
      return;
    }

    writeStart("osd:defaultView", "");
    // hidden property
    if (defaultViewBean.isHidden()) {
      writeStart("hidden", "");
      writeCharacters("true");
      writeEnd("hidden", "");

    }

    // Hidden in search
    String hiddenInSearch = defaultViewBean.getHiddenInSearch();
    // The NEVER policy, compared without regard to case, is the default and is not written. The
    // same rule applies to hiddenInViews below.
    if (StringUtils.isNotEmpty(hiddenInSearch) && !(HiddenInSearchPolicy.NEVER.getFlagString().equalsIgnoreCase(hiddenInSearch))) {
      writeStart("hiddenInSearch", "");
      writeCharacters(hiddenInSearch);
      writeEnd("hiddenInSearch", "");
    }

    // Hidden in quick search
    if (defaultViewBean.isHiddenInQuickSearch()) {
      writeStart("hiddenInQuickSearch", "");
      writeCharacters("true");
      writeEnd("hiddenInQuickSearch", "");
    }

    // Hidden in views
    String hiddenInViews = defaultViewBean.getHiddenInViews();
    if (StringUtils.isNotEmpty(hiddenInViews) && !(HiddenInViewsPolicy.NEVER.getFlagString().equalsIgnoreCase(hiddenInViews))) {
      writeStart("hiddenInViews", "");
      writeCharacters(hiddenInViews);
      writeEnd("hiddenInViews", "");
    }

    // Hidden in dataservice
    if (defaultViewBean.isHiddenInDataServices()) {
      writeStart("hiddenInDataServices", "");
      writeCharacters("true");
      writeEnd("hiddenInDataServices", "");
    }

    String displayMode = defaultViewBean.getDisplayMode();
    if (!StringUtils.isEmpty(displayMode)) {
      writeStart("displayMode", "");
      writeCharacters(displayMode);
      writeEnd("displayMode", "");

      // Write the tab order if defined
      if (NodeDisplayMode.TAB_MODE.getFlagString().equals(displayMode)) {
        Integer tabOrder = defaultViewBean.getTabOrder();
        if (tabOrder != null) {
          writeStart("tabOrder", "");
          writeCharacters(String.valueOf(tabOrder.intValue()));
          writeEnd("tabOrder", "");
        }
      }
    }

    // Write toolbasr properties

    DefaultToolBarsProperties toolbarsProperties = defaultViewBean.getToolbars();

    if (toolbarsProperties != null) {
      writeDefaultViewToolbars(toolbarsProperties, anEntity);
    }

    // Write the tabular view if defined
    if (defaultViewBean.getTabularView() != null) {
      // The tabular view and the association views serialize themselves through this serializer.
      defaultViewBean.getTabularView().serializeXML(this);
    }

    // association view
    if (defaultViewBean.getAssociationViews() != null) {
      defaultViewBean.getAssociationViews().serializeXML(this);
    }

    // Write widget
    JBSJavaBeanSpec widgetJBSSpec = defaultViewBean.getWidgetJBSSpec();
    if (widgetJBSSpec != null) {
      // The JBS widget and the custom widget are written independently, so both may appear under
      // osd:defaultView.
      this.writeWidget(widgetJBSSpec);
    }

    // Write regular widget
    JBSJavaBeanSpec widgetCustomSpec = defaultViewBean.getWidgetCustom();
    if (widgetCustomSpec != null) {
      writeJavaBean(widgetCustomSpec, "widget", true, false);
    }

    // Close the default view
    writeEnd("osd:defaultView", "");
  }

  /**
   * Write the widget property (JBS or sub properties)
   * 
   * @param aWidgetJBSSpec
   *          the widget java bean spec
   * @throws XMLStreamException
   *           a writer exception
   */
  private void writeWidget(JBSJavaBeanSpec aWidgetJBSSpec) throws XMLStreamException {
    if (aWidgetJBSSpec == null) {
      return;
    }

    String osdClass = aWidgetJBSSpec.getOsdClass();
    List<JBSPropertyBean> parameters = aWidgetJBSSpec.getParam();

    // A widget with neither a class nor parameters is not written. A class alone is enough to open
    // the element.
    boolean hasNoParameters = parameters == null || parameters.isEmpty();

    // Avoid exporting empty node
    if (StringUtils.isEmpty(osdClass) && hasNoParameters) {
      return;
    }

    // Write widget node
    writeStart("widget", "");

    // Write eventual sub properties
    this.writeWidgetProperties(aWidgetJBSSpec);

    if (parameters != null) {

      // write widget properties - ignore vide property values
      for (JBSPropertyBean jbsPropertyBean : parameters) {
        // Parameters with empty values are left out.
        if (StringUtils.isNotEmpty(jbsPropertyBean.getParamValue())) {
          writeJavaBeanParameter(jbsPropertyBean);
        }
      }

    }

    // End
    writeEnd("widget", "");
  }

  private void writeWidgetProperties(JBSJavaBeanSpec aWidgetJBSSpec) throws XMLStreamException {

    // get class name

    String osdClass = aWidgetJBSSpec.getOsdClass();
    // Copies the stored XML of the widget's own property, whose name comes from MdwWidgetMapper
    // for the class. An unknown class, a missing property or empty content writes nothing.
    if (StringUtils.isEmpty(osdClass)) {
      return;
    }

    // Find the ui class mapper
    MdwWidgetMapper widget = MdwWidgetMapper.parseClass(osdClass);
    if (widget == null) {
      return;
    }

    // Get the JBS Property bean
    JBSPropertyBean jbsPropertyBean = aWidgetJBSSpec.getJBSPropertyBean(widget.getXsName());
    if (jbsPropertyBean == null) {
      return;
    }

    // Get its java content
    String javaBeanXmlContent = jbsPropertyBean.getJavaBeanXmlContent();
    if (StringUtils.isEmpty(javaBeanXmlContent)) {
      return;
    }

    // Parse the xml content to retrieve the rootElement
    Element xmlElement = null;
    try {
      xmlElement = XmlFactory.newDocument(new StringReader(javaBeanXmlContent)).getRootElement();
    } catch (Exception anEx) {
      // Content that fails to parse is logged with its text and skipped, and the caller still
      // closes the widget element normally.
      VM.log.kernelError("Error deserializing XML content [" + javaBeanXmlContent + "] from widget definition.", anEx);
      return;
    }

    // write the content
    if (xmlElement != null) {
      writeXMLElement(xmlElement);
    }
  }

  private void writeXMLElement(Element anXmlElement) throws XMLStreamException {
    // Copies a parsed element by name only, without its attributes. An element with non-empty text
    // is written as a leaf, and its children are ignored. Otherwise its children are copied
    // recursively, so the depth follows the stored content.
    if (anXmlElement == null) {
      return;
    }

    // Get its name
    String name = anXmlElement.getName();

    // write value
    String value = anXmlElement.getText();

    if (StringUtils.isNotEmpty(value)) {
      writeStartEndWithValue(name, value, "");
      return;
    }

    // check for its sub-node

    // write opening element
    writeStart(name, "");

    List<Element> children = anXmlElement.getChildren();
    if (children != null) {
      for (Element child : children) {
        writeXMLElement(child);
      }
    }

    writeEnd(name, "");
  }

  /**
   * Write the constraint
   * 
   * @param xpathConstraint
   *          the facetBean
   * @throws XMLStreamException
   *           the exception
   */
  private void writeOsdSelectConstraint(FacetBean xpathConstraint) throws XMLStreamException {

    if (xpathConstraint == null) {
      return;
    }

    // The constraint and its message are written only when the predicate value is non-empty.
    if (StringUtils.isEmpty(xpathConstraint.getValue())) {
      return;
    }

    writeStartEndWithValue("constraintPredicate", xpathConstraint.getValue(), "");

    ValidationMessageBean errorMessage = xpathConstraint.getErrorMessage();
    // Write validation
    writeValidationProperties("osd:constraintPredicateValidationMessage", errorMessage, null);
  }

  /**
   * Persit the table properties
   * 
   * @param anEntity
   *          the entity - DmpEntity
   * @throws XMLStreamException
   *           the xml writer exception
   */
  private void writeTableProperties(DmpEntity anEntity) throws XMLStreamException {

    TableBean tableBean = anEntity.getTableProperties();

    if (tableBean == null) {
      return;
    }

    // Start '<osd:table>' element
    writeStart("osd:table", "");

    // Primary keys
    List<String> primaryKeysList = tableBean.getPrimaryKeys();
    // A table without primary keys is written as an empty osd:table. Its actions, external flag,
    // history profile, labels, record form and default view are then not written either.
    if (primaryKeysList == null || primaryKeysList.isEmpty()) {
      writeEnd("osd:table", "");
      return;
    }

    writeStart("primaryKeys", "");
    String primaryKeys = "";
    for (Iterator<String> it = primaryKeysList.iterator(); it.hasNext();) {
      String pk = it.next();
      // Primary keys are joined with a trailing space: ["/id", "/code"] gives "/id /code ".
      primaryKeys += pk + " ";
    }
    writeCharacters(primaryKeys);
    writeEnd("primaryKeys", "");

    // Table roles
    TableActionsBean inheritanceProperties = tableBean.getActions();
    if (inheritanceProperties != null) {
      DmpModel dataModel = anEntity.getDataModel();
      boolean dataSetInheritanceEnabled = dataModel.isDataSetInheritanceEnabled();

      String mayCreateRoot = inheritanceProperties.getMayCreateRoot();
      // "always" is the default for the may-create, may-delete and may-duplicate permissions and
      // is left out, as are empty values.
      if (!StringUtils.isEmpty(mayCreateRoot) && !"always".equals(mayCreateRoot)) {
        writeStartEndWithValue("mayCreateRoot", mayCreateRoot, "");
      }

      // May create overwriting / may create occulting - write if dataset inheritance is active
      if (dataSetInheritanceEnabled) {
        // Overwriting and occulting permissions apply only under dataset inheritance, so they are
        // not written when the model has it turned off.
        String mayCreateOverwriting = inheritanceProperties.getMayCreateOverwriting();
        if (!StringUtils.isEmpty(mayCreateOverwriting) && !"always".equals(mayCreateOverwriting)) {
          writeStartEndWithValue("mayCreateOverwriting", mayCreateOverwriting, "");
        }

        String mayCreateOcculting = inheritanceProperties.getMayCreateOcculting();
        if (!StringUtils.isEmpty(mayCreateOcculting) && !"always".equals(mayCreateOcculting)) {
          writeStartEndWithValue("mayCreateOcculting", mayCreateOcculting, "");
        }
      }

      String mayDelete = inheritanceProperties.getMayDelete();
      if (!StringUtils.isEmpty(mayDelete) && !"always".equals(mayDelete)) {
        writeStartEndWithValue("mayDelete", mayDelete, "");
      }

      if (dataSetInheritanceEnabled) {
        String deleteOccultingChildren = inheritanceProperties.getOnDelete_deleteOccultingChildren();
        // The default for deleting occulting children is "never", not "always", so "never" is the
        // value left out here.
        if (!StringUtils.isEmpty(deleteOccultingChildren) && !"never".equals(deleteOccultingChildren)) {
          writeStartEndWithValue("onDelete-deleteOccultingChildren", deleteOccultingChildren, "");
        }
      }

      String mayDuplicate = inheritanceProperties.getMayDuplicate();
      if (!StringUtils.isEmpty(mayDuplicate) && !"always".equals(mayDuplicate)) {
        writeStartEndWithValue("mayDuplicate", mayDuplicate, "");
      }
    }

    // externalized table
    Boolean externalTable = tableBean.getExternalTable();
    // The external flag is a Boolean, and null counts as false.
    if ((externalTable != null) && externalTable) {
      writeStart("externalizedTable", "");
      writeEnd("externalizedTable", "");
    }

    // History Profile
    String historyProfile = tableBean.getHistoryProfile();
    if (!StringUtils.isEmpty(historyProfile)) {
      writeStart("historyProfile", "");
      writeCharacters(historyProfile);
      writeEnd("historyProfile", "");
    }

    // Default label

    DefaultLabelTypeBean defaultLabel = tableBean.getDefaultLabel();

    if (defaultLabel != null) {
      writeTableDefaultLabels(defaultLabel);
    }

    // Record form layout
    writeJavaBean(tableBean.getUiFormLayout(), "recordForm", true, false);

    // write the table default view if defined  
    DefaultTableViewProperties defaultView = tableBean.getDefaultView();
    writeTableDefaultView(defaultView, anEntity);

    // end table
    writeEnd("osd:table", "");
  }

  private void writeTableDefaultView(DefaultTableViewProperties defaultView, DmpEntity anEntity) throws XMLStreamException {
    if (defaultView == null) {
      return;
    }

    DefaultToolBarsProperties toolbars = defaultView.getToolbars();
    boolean hasToolbars = ((toolbars != null) && (toolbars.hasToolbarsDefined()));

    // defaultViewForGroups counts only when it is set to something other than the default display
    // mode.
    boolean defaultDisplayDefined = (!StringUtils.isEmpty(defaultView.getDefaultViewForGroups())
    && (!NodeDisplayMode.DEFAULT_MODE.getFlagString().equals(defaultView.getDefaultViewForGroups())));

    BreadcrumbProperties breadcrumb = defaultView.getBreadcrumb();

    boolean hasBreadcrumb = (breadcrumb != null) && StringUtils.isNotEmpty(breadcrumb.getDisplayLabel());

    // The element is written only for toolbars, a breadcrumb label or a non-default group view. A
    // main tab label alone is not enough and is then not exported.
    if (!defaultDisplayDefined && !hasToolbars && !hasBreadcrumb) {
      return;
    }

    // Write element        
    writeStart("defaultView", "");

    // Write the toolbars
    if (hasToolbars) {
      writeDefaultViewToolbars(toolbars, anEntity);
    }

    // Write breadcrumb properties
    if (hasBreadcrumb) {
      writeBreadcrumbProperties(breadcrumb);
    }

    if (defaultDisplayDefined) {
      writeStart("defaultViewForGroups", "");
      writeCharacters(defaultView.getDefaultViewForGroups());
      writeEnd("defaultViewForGroups", "");
    }

    // Raw Main Tab Label
    if (!StringUtils.isEmpty(defaultView.getMainTabLabel())) {
      writeStart("mainTabLabel", "");
      writeCharacters(defaultView.getMainTabLabel());
      writeEnd("mainTabLabel", "");
    }

    // Internationalized labels
    UserMessageLocalized localizedLabels = defaultView.getMainTabLabelUserMessage();
    if (localizedLabels != null) {
      // Localized tab labels are written after the plain one, under the same mainTabLabel name.
      writeLocalizedLabels(UserMessageBridge.getMessages(localizedLabels), "mainTabLabel");
    }

    // close element
    writeEnd("defaultView", "");
  }

  /**
   * Write the toolbars of a default view
   * 
   * @param toolbars
   *          the toolbars properties
   * @param anEntity
   *          the entity
   */
  private void writeDefaultViewToolbars(DefaultToolBarsProperties toolbars, DmpEntity anEntity) throws XMLStreamException {
    if (toolbars == null) {
      return;
    }

    if (!toolbars.hasToolbarsDefined()) {
      return;
    }

    // For association nodes, the tabular toolbar values are written as stored; for other nodes
    // they pass through the model's getToolbarName. Tile, record and hierarchy toolbars always
    // pass through it.
    boolean isAssociation = anEntity.isAssociationNode();

    // Write Toolbars
    writeStart("toolbars", "");

    // Write tabular view top toolbar
    String tableTop = toolbars.getTabularViewTop();
    if (StringUtils.isNotEmpty(tableTop)) {
      writeStartEndWithValue("tabularViewTop", isAssociation ? tableTop : getDataModel()
          .getToolbarName(tableTop), "");
    }

    // Write tabular view row toolbar
    String tableRow = toolbars.getTabularViewRow();
    if (StringUtils.isNotEmpty(tableRow)) {
      writeStartEndWithValue("tabularViewRow", isAssociation ? tableRow : getDataModel()
          .getToolbarName(tableRow), "");
    }

    // Write the tile view row toolbar
    String tileRow = toolbars.getTileViewRow();
    if (StringUtils.isNotEmpty(tileRow)) {
      writeStartEndWithValue("tileViewRow", getDataModel().getToolbarName(tileRow), "");
    }

    // Write the record top toolbar
    String recordTop = toolbars.getRecordTop();
    if (StringUtils.isNotEmpty(recordTop)) {
      writeStartEndWithValue("recordTop", getDataModel().getToolbarName(recordTop), "");
    }

    // Write the hierarchy view top
    String hierarchyViewTop = toolbars.getHierarchyViewTop();
    if (StringUtils.isNotEmpty(hierarchyViewTop)) {
      writeStartEndWithValue("hierarchyViewTop", getDataModel().getToolbarName(hierarchyViewTop),
          "");
    }

    // End
    writeEnd("toolbars", "");
  }

  /**
   * Write breadcrumb properties
   * 
   * @param breadcrumb
   *          the breadcrumb
   */
  public void writeBreadcrumbProperties(BreadcrumbProperties breadcrumb) throws XMLStreamException {
    if (breadcrumb == null) {
      return;
    }

    // A breadcrumb without a display label writes nothing.
    if (StringUtils.isEmpty(breadcrumb.getDisplayLabel())) {
      return;
    }

    writeStart("breadcrumb", "");
    writeStartEndWithValue("displayLabel", breadcrumb.getDisplayLabel(), "");
    writeEnd("breadcrumb", "");
  }

  private void writeTableDefaultLabels(DefaultLabelTypeBean defaultLabel) throws XMLStreamException {

    // Default label is defined with the following
    // 1) A text
    // 2) A localized labels
    // 3) A building block that could be a hierarchy renderer (osdClass) or a programmatic label bean

    JBSJavaBeanSpec hierarchyRenderer;
    JBSJavaBeanSpec programmaticRenderer;
    String hierarchyLabelRenderer = null;

    // text
    if (!StringUtils.isEmpty(defaultLabel.getLabel())) {
      String label = defaultLabel.getLabel();
      writeStart("defaultLabel", "");
      writeCharacters(label);
      writeEnd("defaultLabel", "");

    }

    // localized labels

    Label labelGeneric = defaultLabel.getLabelLocalized();
    if (defaultLabel.getLabelLocalized() != null) {

      writeLocalizedLabels(labelGeneric, "defaultLabel");
    }

    hierarchyRenderer = defaultLabel.getOsdClass();
    programmaticRenderer = defaultLabel.getProgrammaticLabel();

    if (hierarchyRenderer != null) {
      hierarchyLabelRenderer = hierarchyRenderer.getOsdClass();
      if (StringUtils.isNotEmpty(hierarchyLabelRenderer)) {
        // The hierarchy renderer is skipped when it names the same class as the programmatic label
        // written just below, so one class never appears twice under defaultLabel.
        if (programmaticRenderer == null || !hierarchyRenderer.getOsdClass().equals(programmaticRenderer.getOsdClass())) {
          writeJavaBean(hierarchyRenderer, "defaultLabel", true, false);
        }
      }

    }

    // There is a programmatic beans def - So write it
    writeJavaBean(programmaticRenderer, "defaultLabel", true, false);

  }

  /**
   * Check if at least one restrictions is defined
   * 
   * @param element
   *          the element
   * @return true if wa need to write xs:simpleType
   */
  private boolean hasRestrictions(DmpElement element) {

    if (hasFacetXsLength(element)) {
      return true;
    }

    if (hasFacetXsMaxLength(element)) {
      return true;
    }

    if (hasFacetXsMinLength(element)) {
      return true;
    }

    if (hasFacetXsMaxBoundary(element)) {
      return true;
    }

    if (hasFacetXsMinBoundary(element)) {
      return true;
    }

    if (hasFacetXsEnumeration(element)) {
      return true;
    }

    if (hasFacetXsPattern(element)) {
      return true;
    }

    if (hasFacetXsFractionDigit(element)) {
      return true;
    }

    if (hasFacetXsTotalDigit(element)) {
      return true;
    }

    // These checks must list the same facets that writeRestrictions writes; openSimpleElement
    // relies on this to choose between a type attribute and an inline simple type.
    return false;
  }

  /**
   * Check if total digit is defined
   * 
   * @param entity
   *          the entity
   * @return true if total digit is defined
   */
  private boolean hasFacetXsTotalDigit(DmpEntity entity) {
    FacetBean totalDigit = entity.getFacetXsTotalDigit();
    if (totalDigit == null) {
      return false;
    }

    return !StringUtils.isEmpty(totalDigit.getValue());
  }

  /**
   * Check if fraction digit is defined
   * 
   * @param entity
   *          the entity
   * @return true if fraction digit is defined
   */
  private boolean hasFacetXsFractionDigit(DmpEntity entity) {
    FacetBean fractionDigit = entity.getFacetXsFractionDigit();

    if (fractionDigit == null) {
      return false;
    }

    return !StringUtils.isEmpty(fractionDigit.getValue());

  }

  /**
   * Check if pattern is defined
   * 
   * @param entity
   *          the entity
   * @return true if pattern is defined
   */
  private boolean hasFacetXsPattern(DmpEntity entity) {
    FacetBean facetXsPattern = entity.getFacetXsPattern();
    if (facetXsPattern == null) {
      return false;
    }
    return !StringUtils.isEmpty(facetXsPattern.getValue());
  }

  /**
   * Check if one enumeration value is defined
   * 
   * @param entity
   *          the entity
   * @return true if a enumeration is defined
   */
  private boolean hasFacetXsEnumeration(DmpEntity entity) {
    List<EnumerationItemBean> enumeration = entity.getXsEnumeration();
    if (enumeration == null) {
      return false;
    }
    return !enumeration.isEmpty();
  }

  /**
   * Check xs:MaxInclusive
   * 
   * @param entity
   *          the entity
   * @return true if facetMaxBoundary is defined
   */
  private boolean hasFacetXsMaxBoundary(DmpEntity entity) {
    BoundaryBean facetXsMaxBoundary = entity.getFacetXsMaxBoundary();
    if (facetXsMaxBoundary == null) {
      return false;
    }

    FacetBean value = facetXsMaxBoundary.getValue();

    if (value == null) {
      return false;
    }

    return !StringUtils.isEmpty(value.getValue());
  }

  /**
   * Check xs:MinInclusive
   * 
   * @param entity
   *          the entity
   * @return true if facetMinBoundary is defined
   */
  private boolean hasFacetXsMinBoundary(DmpEntity entity) {
    BoundaryBean facetXsMinBoundary = entity.getFacetXsMinBoundary();
    if (facetXsMinBoundary == null) {
      return false;
    }

    FacetBean value = facetXsMinBoundary.getValue();

    if (value == null) {
      return false;
    }

    return !StringUtils.isEmpty(value.getValue());
  }

  /**
   * Check the xs:maxLength
   * 
   * @param entity
   *          an entity
   * @return true if max length is defined
   */
  private boolean hasFacetXsMaxLength(DmpEntity entity) {
    FacetBean facetXsMaxLength = entity.getFacetXsMaxLength();
    if (facetXsMaxLength == null) {
      return false;
    }

    return !StringUtils.isEmpty(facetXsMaxLength.getValue());

  }

  /**
   * Check the xs:minLength
   * 
   * @param entity
   *          an entity
   * @return true if min length is defined
   */
  private boolean hasFacetXsMinLength(DmpEntity entity) {
    FacetBean facetXsMinLength = entity.getFacetXsMinLength();
    if (facetXsMinLength == null) {
      return false;
    }

    return !StringUtils.isEmpty(facetXsMinLength.getValue());

  }

  /**
   * Check the xs:Length
   * 
   * @param entity
   *          an entity
   * @return true if length is defined
   */
  private boolean hasFacetXsLength(DmpEntity entity) {
    FacetBean facetXsLength = entity.getFacetXsLength();
    if (facetXsLength == null) {
      return false;
    }

    return !StringUtils.isEmpty(facetXsLength.getValue());

  }

  /********************************************************************************************************/
  /**************************** Test if writing *******************************************************/
  /********************************************************************************************************/

  /**
   * Check if the annotation node must be written
   * 
   * @param entity
   *          the entity
   * @return true if the node exist, false else
   */
  private boolean hasAnnotations(DmpEntity entity) {

    // Documentation
    if (hasDocumentation(entity)) {
      return true;
    }

    // xs:appinfo
    if (hasAppInfos(entity)) {
      return true;
    }

    // xs:documentation
    if (hasMandatoryErrorMessage(entity)) {
      // Counting the mandatory message here opens xs:annotation even when it is the only content,
      // so that it can be written into xs:documentation.
      return true;
    }

    return false;
  }

   /**
    * Checks whether a facet has properties about validation/severity/blocksCommit.
    * @param entity
    * @return true if the entity has validation properties, false otherwise
    */
  private boolean hasEnumerationValidationProperties(DmpEntity entity) {
    // Enumeration validation applies only when the entity has enumeration values.
    if (!hasFacetXsEnumeration(entity)) {
      return false;
    }
    ValidationMessageBean xsEnumerationValidationMessages = entity.getXsEnumerationValidationMessages();
    if ((xsEnumerationValidationMessages != null) && (!ignoreValidationMessages(xsEnumerationValidationMessages))) {
      return true;
    }
    FacetValidationPolicy xsEnumerationValidation = entity.getXsEnumerationValidation();
    if ((xsEnumerationValidation != null) && (xsEnumerationValidation.hasValidationProperties())) {
      return true;
    }
    return false;
  }
 
  /**
   * The validation properties can be ignored when the severity is error (or not set) and no message is set
   * 
   * @param validationMessage
   *          the validation message
   * @return true if the validation message can be ignored
   */
  private boolean ignoreValidationMessages(ValidationMessageBean validationMessage) {

    // validationMessageBean can be null while the 'hasEnumerationValidationProperties' methods checks for non null validation when the facets exist.
    // In this case, ignore the beans
    if (validationMessage == null) {
      // A null message is always ignorable.
      return true;
    }

    String severity = validationMessage.getSeverity();

    // if it is the default message
    if (validationMessage.isDefaultMessage()) {
      // A default message matters only through its severity: it is kept when a severity is set and
      // is not error. Empty and error are both treated as the default.
      if (!StringUtils.isEmpty(severity) && (!Severity.parseLabel(severity).isError())) {
        return false;
      }
      return true;
    }

    // test if message not localized is defined
    if (!StringUtils.isEmpty(validationMessage.getMessageNotLocalized())) {
      return false;
    }

    // test if localized message is defined
    Label label = validationMessage.getMessage();
    if (label != null && label.hasLocalizedDocumentationDefined()) {
      return false;
    }

    // test if warning
    if (!StringUtils.isEmpty(severity) && (!Severity.parseLabel(severity).isError())) {
      return false;
    }

    return true;

  }

  /**
   * Write Annotations
   * 
   * @throws Exception
   *           the writer exception
   */
  private void writeAnnotations(DmpEntity entity) throws Exception {
    // annotation
    writeStart("xs:annotation", "");

    // Start documentation header
    if (hasDocumentation(entity)) {
      writeDocumentation(entity.getDocumentation());
    }

    // xs:documentation
    if ((hasMandatoryErrorMessage(entity)) || (hasConvertionErrorMessage(entity))) {
      // start documentation
      writeStart("xs:documentation", "");
      // Mandatory and conversion messages share one xs:documentation element, and each writer
      // skips its own part when it has nothing to write.
      writeMandatoryErrorMessage(entity);
      writeConvertionErrorMessage(entity);
      writeEnd("xs:documentation", "");
    }

    // write 'xs:appinfo' node
    if (hasAppInfos(entity)) {
      writeAppInfos(entity);
    }

    writeEnd("xs:annotation", ""); // '</xs:annotation>' element
  }

  /**
   * Write validation message on <xs:enumeration> node, if any.
   * Only called when a facet has properties about validation/severity/blocksCommit.
   * @param entity
   * @throws Exception 
   */
  private void writeEnumerationValidationMessage(DmpEntity entity) throws Exception {
    if (!hasEnumerationValidationProperties(entity)) {
      return;
    }
    FacetValidationPolicy xsEnumerationValidation = entity.getXsEnumerationValidation();
    ValidationMessageBean xsEnumerationValidationMessages = entity.getXsEnumerationValidationMessages();
    writeValidationProperties("osd:enumerationValidation", xsEnumerationValidationMessages, xsEnumerationValidation);
  }

  private boolean hasMandatoryErrorMessage(DmpEntity entity) {

    if (entity.isType()) {
      return false;
    }
    DmpElement element = (DmpElement) entity;

    FacetBean minOccurs = element.getMinOccurs();
    if (minOccurs == null) {
      return false;
    }

    ValidationMessageBean errorMessage = minOccurs.getErrorMessage();
    if (errorMessage == null) {
      return false;
    }
    Label message = errorMessage.getMessage();

    if (message == null) {
      return false;
    }

    List<LabelForLocale> errorMessageList = message.getLocalizedDocumentations();

    if (errorMessageList == null) {
      return false;
    }

    if (errorMessageList.isEmpty()) {
      return false;
    }

    // True when any locale has a non-empty message.
    for (Iterator<LabelForLocale> documentationForLocaleListIterator = errorMessageList.iterator(); documentationForLocaleListIterator.hasNext();) {
      LabelForLocale messageForLocale = documentationForLocaleListIterator.next();
      if (!StringUtils.isEmpty(messageForLocale.getLabel())) {
        return true;
      }
    }

    return false;
  }

  /**
   * check if the conversion error message is set
   * 
   * @param entity
   *          the entity
   * @return true if conversion error message is set
   */
  private boolean hasConvertionErrorMessage(DmpEntity entity) {

    Label conversionErrorMessage = entity.getConversionErrorMessage();

    if (conversionErrorMessage == null) {
      return false;
    }
    List<LabelForLocale> errorMessageList = conversionErrorMessage.getLocalizedDocumentations();

    if (errorMessageList == null || errorMessageList.isEmpty()) {
      return false;
    }

    for (Iterator<LabelForLocale> documentationForLocaleListIterator = errorMessageList.iterator(); documentationForLocaleListIterator.hasNext();) {
      LabelForLocale messageForLocale = documentationForLocaleListIterator.next();
      // Same rule as for the mandatory message: true when any locale has a non-empty text.
      if (!StringUtils.isEmpty(messageForLocale.getLabel())) {
        return true;
      }
    }

    return false;
  }

  private void writeMandatoryErrorMessage(DmpEntity entity) throws XMLStreamException {
    if (entity.isType()) {
      return;
    }
    DmpElement element = (DmpElement) entity;

    FacetBean minOccurs = element.getMinOccurs();
    if (minOccurs == null) {
      return;
    }

    ValidationMessageBean errorMessage = minOccurs.getErrorMessage();
    if (errorMessage == null) {
      return;
    }
    Label message = errorMessage.getMessage();

    if (message == null) {
      return;
    }

    List<LabelForLocale> errorMessageList = message.getLocalizedDocumentations();

    if (errorMessageList == null) {
      return;
    }

    if (errorMessageList.isEmpty()) {
      return;
    }

    // Extract error message and write it
    extractAndWriteMandatoryErrorMessage(errorMessageList);

  }

  private void writeConvertionErrorMessage(DmpEntity entity) throws XMLStreamException {

    Label conversionErrorMessage = entity.getConversionErrorMessage();

    if (conversionErrorMessage == null) {
      return;
    }

    List<LabelForLocale> convertionErrorMessageForLocaleList = conversionErrorMessage.getLocalizedDocumentations();
    if (convertionErrorMessageForLocaleList != null && convertionErrorMessageForLocaleList.size() > 0) {

      // Extract error message and write it
      extractAndWriteConvertionErrorMessage(convertionErrorMessageForLocaleList);
    }

  }

  /**
   * Write restrictions
   * 
   * @param type
   *          simple type used for the restriction
   * @param element
   *          the entity used to persit restriction
   * @throws Exception
   *           the writer exception
   */
  private void writeRestrictions(DataModelType type, DmpEntity element) throws Exception {
    String typeName = type.getTypeName();
    String typeNamespace = namespaceFinder(type.getNamespace());

    // Only elements get the xs:simpleType wrapper. For a named simple type, the restriction goes
    // straight into the xs:simpleType opened by openNamedSimpleType.
    if (element.isElement()) {
      writeStart("xs:simpleType", "");
    }

    // The base attribute goes on xs:restriction. A namespace without a known prefix gives an
    // unprefixed type name.
    if (StringUtils.isEmpty(typeNamespace)) {
      addAttribute(SchemaConstants.XSD_ATTR_BASE.getName(), typeName);
    } else {
      addAttribute(SchemaConstants.XSD_ATTR_BASE.getName(), typeNamespace + ":" + typeName);
    }

    // Facets are written in a fixed order: length, maxLength, minLength, pattern, fractionDigits,
    // totalDigits, the lower bound, the upper bound, then the enumeration values.
    writeStart("xs:restriction", "");

    // xs:length attribut
    if (hasFacetXsLength(element)) {
      String constraintsSimple_XsLength_Value = element.getFacetXsLength().getValue();
      if (!StringUtils.isEmpty(constraintsSimple_XsLength_Value)) {
        addAttribute(SchemaConstants.XSD_ATTR_VALUE.getName(), constraintsSimple_XsLength_Value);
        writeStart("xs:length", "");
        writeFacetValidationMessages(element.getFacetXsLength());
        writeEnd("xs:length", "");
      }
    }

    // xs:maxLength attribut
    if (hasFacetXsMaxLength(element)) {
      String constraintsSimple_XsMaxLength_Value = element.getFacetXsMaxLength().getValue();
      if (!StringUtils.isEmpty(constraintsSimple_XsMaxLength_Value)) {
        addAttribute(SchemaConstants.XSD_ATTR_VALUE.getName(), constraintsSimple_XsMaxLength_Value);
        writeStart("xs:maxLength", "");
        writeFacetValidationMessages(element.getFacetXsMaxLength());
        writeEnd("xs:maxLength", "");
      }
    }

    // xs:minLength
    if (hasFacetXsMinLength(element)) {
      String constraintsSimple_XsMinLength_Value = element.getFacetXsMinLength().getValue();
      if (!StringUtils.isEmpty(constraintsSimple_XsMinLength_Value)) {
        addAttribute(SchemaConstants.XSD_ATTR_VALUE.getName(), constraintsSimple_XsMinLength_Value);
        writeStart("xs:minLength", "");
        writeFacetValidationMessages(element.getFacetXsMinLength());
        writeEnd("xs:minLength", "");
      }
    }

    // xs:pattern
    if (hasFacetXsPattern(element)) {
      String constraintsSimple_XsPattern_Value = element.getFacetXsPattern().getValue();
      if (!StringUtils.isEmpty(constraintsSimple_XsPattern_Value)) {
        addAttribute(SchemaConstants.XSD_ATTR_VALUE.getName(), constraintsSimple_XsPattern_Value);
        writeStart("xs:pattern", "");
        writeFacetValidationMessages(element.getFacetXsPattern());
        writeEnd("xs:pattern", "");
      }
    }

    // Facet Xs fraction digit
    if (hasFacetXsFractionDigit(element)) {
      String constraintsSimple_XsFractionDigit_Value = element.getFacetXsFractionDigit().getValue();
      if (!StringUtils.isEmpty(constraintsSimple_XsFractionDigit_Value)) {
        addAttribute(SchemaConstants.XSD_ATTR_VALUE.getName(), constraintsSimple_XsFractionDigit_Value);
        writeStart("xs:fractionDigits", "");
        writeFacetValidationMessages(element.getFacetXsFractionDigit());
        writeEnd("xs:fractionDigits", "");
      }
    }

    // Facet total digit
    if (hasFacetXsTotalDigit(element)) {
      String constraintsSimple_XsTotalDigit_Value = element.getFacetXsTotalDigit().getValue();
      if (!StringUtils.isEmpty(constraintsSimple_XsTotalDigit_Value)) {
        addAttribute(SchemaConstants.XSD_ATTR_VALUE.getName(), constraintsSimple_XsTotalDigit_Value);
        writeStart("xs:totalDigits", "");
        writeFacetValidationMessages(element.getFacetXsTotalDigit());
        writeEnd("xs:totalDigits", "");
      }
    }

    /**
     * xs:minInclusive attribute
     */
    if (hasFacetXsMinBoundary(element)) {
      String constraintsSimple_XsMinConstants_Value_Value = element.getFacetXsMinBoundary().getValue().getValue();
      if (!StringUtils.isEmpty(constraintsSimple_XsMinConstants_Value_Value)) {
        addAttribute(SchemaConstants.XSD_ATTR_VALUE.getName(), constraintsSimple_XsMinConstants_Value_Value);
        // The exclusive flag chooses between minExclusive and minInclusive; maxExclusive and
        // maxInclusive work the same way below.
        String boundPolicy = element.getFacetXsMinBoundary().isExclusive() ? "minExclusive" : "minInclusive";

        writeStart("xs:" + boundPolicy, "");
        writeFacetValidationMessages(element.getFacetXsMinBoundary().getValue());
        writeEnd("xs:" + boundPolicy, "");
      }
    }

    /**
     * xs:maxInclusive attribute
     */
    if (hasFacetXsMaxBoundary(element)) {
      String constraintsSimple_XsMaxConstants_Value_Value = element.getFacetXsMaxBoundary().getValue().getValue();
      if (!StringUtils.isEmpty(constraintsSimple_XsMaxConstants_Value_Value)) {
        addAttribute(SchemaConstants.XSD_ATTR_VALUE.getName(), constraintsSimple_XsMaxConstants_Value_Value);
        String boundPolicy = element.getFacetXsMaxBoundary().isExclusive() ? "maxExclusive" : "maxInclusive";

        writeStart("xs:" + boundPolicy, "");
        writeFacetValidationMessages(element.getFacetXsMaxBoundary().getValue());
        writeEnd("xs:" + boundPolicy, "");
      }
    }

    /**
     * xs:enumeration attributes
     */
    if (hasFacetXsEnumeration(element)) {
      List<EnumerationItemBean> enumerationsItems = element.getXsEnumeration();
      for (Iterator<EnumerationItemBean> iterator = enumerationsItems.iterator(); iterator.hasNext();) {
        EnumerationItemBean enumerationItem = iterator.next();
        String enumerationLabel = enumerationItem.getOsdLabel();
        // Each enumeration item may carry an osd:label attribute and a value attribute, plus
        // localized labels written as xs:documentation entries inside xs:annotation. An item with
        // a null value is written without a value attribute.
        if (!StringUtils.isEmpty(enumerationLabel)) {
          addAttribute("osd:label", enumerationLabel);
        }

        if (enumerationItem.getValue() != null) {
          String enumerationValue = enumerationItem.getValue();

          addAttribute(SchemaConstants.XSD_ATTR_VALUE.getName(), enumerationValue);
        }

        writeStart("xs:enumeration", "");

        if (enumerationItem.getLocalizedLabel() != null) {
          writeStart("xs:annotation", "");
          writeLocalizedLabels(enumerationItem.getLocalizedLabel(), "xs:documentation");
          writeEnd("xs:annotation", "");
        }

        writeEnd("xs:enumeration", "");
      }
    }

    writeEnd("xs:restriction", "");

    if (element.isElement()) {
      writeEnd("xs:simpleType", "");
    }
  }

  /**
   * Writer validation properties for a given facet
   * 
   * @param aFacet
   *          the facet bean
   * @throws Exception
   *           the writer exception
   */
  private void writeFacetValidationMessages(FacetBean aFacet) throws Exception {
    // If the facet is null - do nothing
    if (aFacet == null) {
      return;
    }

    // get validation policy
    FacetValidationPolicy validationBean = aFacet.getValidation();

    // if test has blocks commit
    boolean hasValidationProperties = (validationBean != null) && (StringUtils.isNotEmpty(validationBean.getBlocksCommit()));

    // Get message
    ValidationMessageBean validationMessage = aFacet.getErrorMessage();

    // Here only blocksCommit counts as a validation property. The annotation is skipped when the
    // message can be ignored and no blocksCommit is set, so a plain facet writes just its value.
    if (ignoreValidationMessages(validationMessage) && !hasValidationProperties) {
      return;
    }

    writeStart("xs:annotation", "");
    writeStart("xs:appinfo", "");

    // Write message - should be exported for non default values
    writeValidationProperties("osd:validation", validationMessage, validationBean);

    writeEnd("xs:appinfo", "");
    writeEnd("xs:annotation", "");
  }

  /**
   * Write the validation properties node with validation +severity
   * 
   * @param aValidationMessageBean
   *          the validation bean
   * @param aValidationBean
   *          the validation properties bean
   */
  public void writeValidationProperties(String aValidationMessageElementName, ValidationMessageBean aValidationMessageBean,
      FacetValidationPolicy aValidationBean) throws XMLStreamException {
    // ignore empty properties
    boolean hasValidationProperties = (aValidationBean != null) && (aValidationBean.hasValidationProperties());

    // With neither a message nor a policy, nothing is written.
    if ((aValidationMessageBean == null) && !hasValidationProperties) {
      return;
    }

    String severity = null;
    if (aValidationMessageBean != null) {
      severity = aValidationMessageBean.getSeverity();
    }
    String blocksCommit = null;

    if ((aValidationBean != null) && hasValidationProperties) {
      blocksCommit = aValidationBean.getBlocksCommit();
    }

    // Export default message only when the severity is not set to error or when
    // blocksCommit is set
    if ((aValidationMessageBean != null) && (aValidationMessageBean.isDefaultMessage())) {

      // test if severity is default
      if ((StringUtils.isEmpty(severity) || (Severity.parseLabel(severity).isError())) && !hasValidationProperties) {
        // For a default message, nothing is written when the severity is error or unset and no
        // policy exists. Otherwise only severity and blocksCommit are written, never message text.
        return;
      }

      // Write properties element
      writeStart(aValidationMessageElementName, "");

      // An error severity is never written; an empty severity is treated the same as error.
      if (StringUtils.isNotEmpty(severity) && !Severity.parseLabel(severity).isError()) {
        writeStartEndWithValue("severity", severity, "");
      }

      if (StringUtils.isNotEmpty(blocksCommit)) {
        writeStartEndWithValue("blocksCommit", blocksCommit, "");
      }

      // close element
      writeEnd(aValidationMessageElementName, "");

      return;
    }

    // Check if not localized messages are defined
    boolean hasMessages = false;
    String messageNotLocalized = null;
    Label label = null;
    if (aValidationMessageBean != null) {
      messageNotLocalized = aValidationMessageBean.getMessageNotLocalized();
      if (!StringUtils.isEmpty(messageNotLocalized)) {
        hasMessages = true;
      }

      // Test if at least one localized message is defined
      label = aValidationMessageBean.getMessage();
      if (label != null && label.hasLocalizedDocumentationDefined()) {
        hasMessages = true;
      }
    }

    // nothing to write
    if (!hasMessages && ((StringUtils.isEmpty(severity) || (Severity.parseLabel(severity).isError()))) && !hasValidationProperties) {
      // Non-default messages follow the same rule, but plain or localized text also counts.
      // Example: error severity with no text and no policy gives no element. Error severity with a
      // text gives the element with the message and no severity.
      return;
    }

    // Write validation properties
    writeStart(aValidationMessageElementName, "");

    // write severity if not empty and not error
    if (StringUtils.isNotEmpty(severity) && !Severity.parseLabel(severity).isError()) {
      writeStartEndWithValue("severity", severity, "");
    }

    if (StringUtils.isNotEmpty(blocksCommit)) {
      writeStartEndWithValue("blocksCommit", blocksCommit, "");
    }

    // write un message localized
    if (!StringUtils.isEmpty(messageNotLocalized)) {
      writeStartEndWithValue("message", messageNotLocalized, "");
    }

    if (hasMessages) {
      writeLocalizedLabels(label, "message");
    }

    // Close
    writeEnd(aValidationMessageElementName, "");

  }

  /**
   * Add attributes from node properties
   * 
   * @param entity
   *          the node carrying attributes
   */
  private void addAttributesFromNode(DmpEntity entity) {

    // minOccurs, maxOccurs and default value;
    if (entity.isElement()) {

      // Queues attributes for the element about to be started, so callers must call writeStart
      // right after. Only elements carry minOccurs, maxOccurs and default; types receive only the
      // osd attributes below.
      DmpElement element = (DmpElement) entity;

      // write minOccurs
      FacetBean minOccurs = element.getMinOccurs();
      if (minOccurs != null) {
        String value = minOccurs.getValue();
        if (!StringUtils.isEmpty(value)) {
          addAttribute(SchemaConstants.XSD_ATTR_MIN_OCCURS.getName(), value);
        }
      }
      // write maxOccurs
      FacetBean maxOccurs = element.getMaxOccurs();
      if (maxOccurs != null) {
        String value = maxOccurs.getValue();
        if (!StringUtils.isEmpty(value)) {
          addAttribute(SchemaConstants.XSD_ATTR_MAX_OCCURS.getName(), value);
        }
      }

      // write default value xml attribute
      String xsDefaultValue = element.getXsDefaultValue();
      // Only a null default is left out; an empty default is still written, as default="".
      if (xsDefaultValue != null) {
        addAttribute(SchemaConstants.XSD_ATTR_DEFAULT.getName(), xsDefaultValue);
      }
    }

    // osd class for nodes with osd attributes.
    if (entity.getOsdClass() != null) {
      String osdClass = entity.getOsdClass().getOsdClass();
      // "---" and an empty name mean no class, and a class name that cannot be resolved writes no
      // attribute either.
      if (!StringUtils.isEmpty(osdClass) && !"---".equals(osdClass)) {

        osdClass = getDataModel().getJavaClassQualifiedName(osdClass);

        if (osdClass != null) {
          String classNameAttribute = "osd:" + SchemaConstants.OSD_ATTR_CLASS.getName();
          addAttribute(classNameAttribute, osdClass);
        }
      }
    }

    // osd:access attribute
    String osdAccess = entity.getOsdAccess();
    if (!StringUtils.isEmpty(osdAccess)) {
      addAttribute("osd:" + SchemaConstants.OSD_ATTR_VALUE_ACCESS.getName(), osdAccess);
    }
    // check null input
    Boolean checkNullInput = entity.getCheckNullInput();
    // checkNullInput is written as "true" or "false" whenever it is set.
    if (checkNullInput != null) {
      boolean isCheckNullInput = checkNullInput.booleanValue();
      addAttribute("osd:" + SchemaConstants.OSD_ATTR_CHECK_NULL_INPUT.getName(),
          String.valueOf(isCheckNullInput));
    }

    // osd trim attribute
    String trimPolicy = entity.getOsdTrim();
    if (StringUtils.isNotEmpty(trimPolicy)) {
      addAttribute("osd:" + SchemaConstants.OSD_ATTR_TRIM.getName(), trimPolicy);
    }

    // category
    String osdCategory = entity.getOsdCategory();
    // The category is skipped only when null; an empty category is written as an empty attribute.
    if (osdCategory != null) {
      addAttribute("osd:" + SchemaConstants.OSD_ATTR_CATEGORY.getName(), osdCategory);
    }

    // User defined appearance
    String osdUDACatalogPath = entity.getUDACatalogPath();
    if (!StringUtils.isEmpty(osdUDACatalogPath)) {
      addAttribute("osd:" + SchemaConstants.OSD_ATTR_UDA_CATALOG_PATH.getName(), osdUDACatalogPath);
    }

    // comparison

    String comparison = entity.getOsdComparison();
    if (!StringUtils.isEmpty(comparison)) {
      addAttribute("osd:" + SchemaConstants.OSD_ATTR_COMPARISON.getName(), comparison);
    }

    // Apply last modification
    String applyLastModification = entity.getOsdApplyLastModification();
    if (!StringUtils.isEmpty(applyLastModification)) {
      addAttribute("osd:" + SchemaConstants.OSD_ATTR_APPLY_LAST_MODIFICATION.getName(),
          applyLastModification);
    }

    // Disable validation
    Boolean disableValidation = entity.getDisableValidation();
    if (disableValidation != null) {
      addAttribute("osd:" + SchemaConstants.OSD_ATTR_DISABLE_VALIDATION.getName(),
          String.valueOf(disableValidation.booleanValue()));
    }

  }

  /**
   * Close the root node
   * 
   * @param root
   *          the root to close
   * @throws XMLStreamException
   *           the exception
   */
  protected void closeRootNode(DmpElement root) throws XMLStreamException {
    DataModelType rootType = root.getType();
    if (rootType == null) {
      return;
    }

    // This condition is the negation of the isNamedType test in openRootNode. The two must change
    // together, or the sequence and complex type would be closed without having been opened, or
    // left open.
    if (!rootType.isNamedType() || CategoryTypeDefinition.CATEGORY_ROOT.getFlagString().equals(rootType.getNodeCategory())) {
      writeEnd("xs:sequence", "");
      writeEnd("xs:complexType", "");
    }

    // closeElement writes the uniqueness constraints before closing xs:element.
    closeElement(root);
  }

  /**
   * Close the simple element
   * 
   * @param element
   *          the element to close
   * @throws XMLStreamException
   *           the exception
   */
  protected void closeSimpleElement(DmpElement element) throws XMLStreamException {
    closeElement(element);
  }

  protected void openAnonymousComplexNode(DmpType type, DmpElement element) throws Exception {
    String elementName = element.getElementName();

    // The name and the node attributes are queued for the xs:element started below.
    // closeAnonymousComplexNode closes sequence, complexType and element in reverse order.
    addAttribute(SchemaConstants.XSD_ATTR_NAME.getName(), elementName);
    addAttributesFromNode(element);

    writeStart("xs:element", "");

    if (hasAnnotations(element)) {
      writeAnnotations(element);
    }

    // Write in line complex type
    writeStart("xs:complexType", "");

    // Open the sequence element
    writeStart("xs:sequence", "");
  }

  protected void closeAnonymousComplexNode(DmpElement element) throws XMLStreamException {
    // close the sequence element
    writeEnd("xs:sequence", "");

    // close the complex type
    writeEnd("xs:complexType", "");

    closeElement(element);
  }

  /**
   * Write properties out of XMLSchema definition : uniqueness
   */
  private void writePropertiesOutOfStructureDefinition(DmpElement element) throws XMLStreamException {
    // Write the uniqueness
    if (hasUniquenessConstraint(element)) {
      writeUniquenessConstraint(element);
    }
  }

  /**
   * Determines if element has a uniqueness constraint defined
   * 
   */
  private boolean hasUniquenessConstraint(DmpElement element) {
    List<UniquenessBean> xsUnique = element.getXsUnique();
    if (xsUnique == null) {
      return false;
    }
    return !xsUnique.isEmpty();
  }

  protected void openNamedComplexNodeDeclaration(DataModelType type, DmpElement element) {
    String elementName = element.getElementName();
    String typeName = type.getTypeName();

    addAttribute(SchemaConstants.XSD_ATTR_NAME.getName(), elementName);
    // An element whose content is a named complex type. The type name goes in the type attribute
    // without a namespace prefix, and no inline type is written. Exceptions are rethrown as
    // EbxRuntimeException because the method declares none.
    addAttribute(SchemaConstants.XSD_ATTR_TYPE.getName(), typeName);
    addAttributesFromNode(element);

    try {
      writeStart("xs:element", "");

      if (hasAnnotations(element)) {
        writeAnnotations(element);
      }
    } catch (Exception ex) {
      throw new EbxRuntimeException(ex);
    }
  }

  protected void closeNamedComplexNodeDeclaration(DmpElement element) throws XMLStreamException {
    closeElement(element);
  }

  private void closeElement(DmpElement element) throws XMLStreamException {
    // Uniqueness constraints are written last inside xs:element, after the annotation and the
    // type, because XML Schema places identity constraints after the element's type definition.
    writePropertiesOutOfStructureDefinition(element);
    writeEnd("xs:element", "");
  }

  /**
   * Open the named complex node
   * 
   * @param type
   *          the type to open
   */
  protected void openNamedComplexNode(DmpType type) {
    String name = type.getTypeName();

    // Annotations are written inside xs:complexType before the sequence, which stays open for the
    // type's children.
    addAttribute(SchemaConstants.XSD_ATTR_NAME.getName(), name);

    addAttributesFromNode(type);

    try {
      // Add '<xs:complexType>' tag
      writeStart("xs:complexType", "");

      if (hasAnnotations(type)) {
        writeAnnotations(type);
      }

      writeStart("xs:sequence", "");

    } catch (Exception ex) {
      throw new EbxRuntimeException(ex);
    }
  }

  private void closeNamedComplexNode() {
    try {
      // XMLStreamException is rethrown as EbxRuntimeException, because the method declares no
      // checked exception.
      writeEnd("xs:sequence", "");
      writeEnd("xs:complexType", "");
    } catch (XMLStreamException ex) {
      throw new EbxRuntimeException(ex);
    }
  }

  /**
   * open a named simple type
   * 
   * @param type
   *          the type name
   */
  protected void openNamedSimpleType(DmpType type) {
    String name = type.getTypeName();

    addAttribute(SchemaConstants.XSD_ATTR_NAME.getName(), name);
    addAttributesFromNode(type);

    try {
      // Start '<xs:simpleType>' attribute
      writeStart("xs:simpleType", "");
      // Write annotations
      if (hasAnnotations(type)) {
        writeAnnotations(type);
      }
    } catch (Exception ex) {
      throw new EbxRuntimeException(ex);
    }
  }

  /**
   * Close the simple type
   * 
   * @throws XMLStreamException
   *           the stream exception
   */
  protected void closeNamedSimpleType() throws XMLStreamException {
    try {
      // Write end '</xs:simpleType>' node
      writeEnd("xs:simpleType", "");
    } catch (XMLStreamException ex) {
      throw new EbxRuntimeException(ex);
    }
  }

  /**
   * Extract the mandatory message and write it
   * 
   * @param mandatoryErrorMessageForLocaleList
   *          the message for each available locale
   * @throws XMLStreamException
   *           the stream Exception
   */
  private void extractAndWriteMandatoryErrorMessage(List<LabelForLocale> mandatoryErrorMessageForLocaleList) throws XMLStreamException {
    Iterator<LabelForLocale> messageForLocaleListIterator = mandatoryErrorMessageForLocaleList.iterator();
    while (messageForLocaleListIterator.hasNext()) {
      LabelForLocale messageForLocale = messageForLocaleListIterator.next();

      Locale locale = messageForLocale.getLocale();
      String label = messageForLocale.getLabel();

      String language = null;
      if (locale != null) {
        language = locale.getLanguage();
      }

      // Locale.getLanguage() returns an empty string rather than null, so this check only leaves
      // out entries whose locale is null.
      if (language != null) {
        writeMandatoryErrorMessage(locale, label);
      }
    }
  }

  private void extractAndWriteConvertionErrorMessage(List<LabelForLocale> mandatoryErrorMessageForLocaleList) throws XMLStreamException {
    // Scan message for each locale
    Iterator<LabelForLocale> messageForLocaleListIterator = mandatoryErrorMessageForLocaleList.iterator();
    while (messageForLocaleListIterator.hasNext()) {
      LabelForLocale messageForLocale = messageForLocaleListIterator.next();

      Locale locale = messageForLocale.getLocale();
      String label = messageForLocale.getLabel();

      String language = null;
      if (locale != null) {
        language = locale.getLanguage();
      }

      // Entries are filtered the same way as mandatory messages.
      if (language != null) {
        writeConvertionErrorMessage(locale, label);
      }
    }
  }

  /**
   * write the ajax components
   * 
   * @throws Exception
   *           excpetion during the writing
   */
  private void writeAjaxComponents() throws Exception {
    List<DmpAjaxComponent> components = getDataModel().getAjaxComponents();

    for (Iterator<DmpAjaxComponent> iterator = components.iterator(); iterator.hasNext();) {
      DmpAjaxComponent component = iterator.next();
      writeAJAXComponent(component);
    }
  }

  /**
   * Write one ajax component
   * 
   * @param ajaxComponent
   *          the component
   * @throws Exception
   *           the writer exception
   */
  private void writeAJAXComponent(DmpAjaxComponent ajaxComponent) throws Exception {
    String componentName = ajaxComponent.getName();
    // A component without a name or without a bean spec writes nothing.
    if (StringUtils.isEmpty(componentName)) {
      return;
    }

    JBSJavaBeanSpec spec = ajaxComponent.getComponent();

    if (spec == null) {
      return;
    }

    // Each component becomes a named xs:complexType that holds only an annotation: the bean in
    // xs:appinfo, followed by the documentation.
    addAttribute(SchemaConstants.XSD_ATTR_NAME.getName(), componentName);
    writeStart("xs:complexType", "");

    // write the app info - component and eventual documentation
    writeStart("xs:annotation", "");
    writeStart("xs:appinfo", "");

    // write the component
    writeJavaBean(spec, "osd:ajaxComponent", false, false);

    writeEnd("xs:appinfo", "");

    // write the documentation
    LabelDescription documentation = ajaxComponent.getDocumentation();
    if (documentation != null) {
      List<LabelDescriptionForLocale> documentationForLocaleList = documentation.getLocalizedDocumentations();
      if (documentationForLocaleList != null && documentationForLocaleList.size() > 0) {
        // Write html compliant documentation
        extractAndWriteDocumentation(documentationForLocaleList, true, true);
      }
    }

    // close annotation
    writeEnd("xs:annotation", "");
    writeEnd("xs:complexType", "");
  }

  /**
   * Write the mandatory error message
   * 
   * @param aLocale
   *          the language
   * @param label
   *          the mandatory error message
   * @throws XMLStreamException
   *           the writter exception
   */
  private void writeMandatoryErrorMessage(Locale aLocale, String label) throws XMLStreamException {
    // An empty message for a locale is skipped.
    if (StringUtils.isEmpty(label)) {
      return;
    }

    String osdLocaleAttribute = SchemaConstants.XML_PREFIX + ":" + SchemaConstants.XML_ATTR_LANG.getName();
    String language = aLocale.getLanguage();
    String country = aLocale.getCountry();
    // xml:lang is built from the language and the country. French for France gives "fr-FR", and a
    // locale without a country gives just "fr".
    addAttribute(osdLocaleAttribute, (language + (StringUtils.isEmpty(country) ? "" : ("-" + country))));

    // Write the 'osd:mandatoryErrorMessage' tag
    writeStartEndWithValue("osd:mandatoryErrorMessage", label, "");
  }

  private void writeConvertionErrorMessage(Locale aLocale, String aMessage) throws XMLStreamException {
    if (StringUtils.isEmpty(aMessage)) {
      return;
    }

    String osdLocaleAttribute = SchemaConstants.XML_PREFIX + ":" + SchemaConstants.XML_ATTR_LANG.getName();
    String language = aLocale.getLanguage();
    String country = aLocale.getCountry();
    // xml:lang is built the same way as for the mandatory message.
    addAttribute(osdLocaleAttribute, (language + (StringUtils.isEmpty(country) ? "" : ("-" + country))));

    // Write the 'osd:ConversionErrorMessage' tag
    writeStartEndWithValue("osd:ConversionErrorMessage", aMessage, "");
  }

  /**
   * Find the namespace from the uri
   * 
   * @param anURI
   *          the uri
   * @return the namespace
   */
  private String namespaceFinder(URI anURI) {
    // Only the XML Schema and common namespaces have a prefix in this document. Any other
    // namespace, or none, returns "", so the caller writes the bare type name.
    if (anURI == null) {
      return "";
    }

    String uri = anURI.toString();
    if ("http://www.w3.org/2001/XMLSchema".equals(uri)) {
      return "xs";
    }

    if ("urn:ebx-schemas:common_1.0".equals(uri)) {
      return "osd";
    }

    return "";
  }

  private void writeHeaderComment() throws XMLStreamException {
    DmpModel dataModel = getDataModel();
    // Core schemas get a fixed product notice. Other models get a single line naming the data
    // model reference.
    if (dataModel.isCoreSchema()) {

      StringBuilder header = new StringBuilder();
      header.append("\n\t\t");
      header.append(_ProductInfo.getCopyrightDateStatement());
      header.append("\n");
      header.append("\n\t\t");
      header.append("******************************************************************************");
      header.append("\n\t\t");
      header.append(_ProductInfo.getProductName(For.GENERATOR)).append(" schema.");
      header.append("\n\t\t");
      header.append("This schema is not meant for modifications.");
      header.append("\n\t\t");
      header.append("Any modification done on this document can prevent the");
      header.append("\n\t\t");
      header.append("execution of ").append(_ProductInfo.getProductName(For.GENERATOR)).append(" software.");
      header.append("\n\t\t");
      header.append("******************************************************************************");
      header.append("\n");

      writeComment(header.toString());
    } else {
      // get dma unique name
      String adaptationReference = dataModel.getDataModelName().getStringName();
      String infos = "XML schema generated from " + _ProductInfo.getProductName(For.GENERATOR) + " DMA instance [reference="
      + adaptationReference + "]";
      writeHeaderComment(infos);
    }
  }
}
