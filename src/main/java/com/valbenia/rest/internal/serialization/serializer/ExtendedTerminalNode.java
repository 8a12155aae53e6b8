/*
 * Serializes one terminal field of a record into JSON for the REST layer, writing "meta",
 * "content", labels, links, inheritance data, operation codes and validation reports as the
 * request's accept flags allow. serialize is the entry point: association and select nodes either
 * get their linked records written as nested records through ContextForTable and
 * serializeMetadata, or only a validation report and a details link. Other nodes go to
 * writeContent, which recurses through lists and complex values and extends a Path with an index
 * or a child step, so each validation report is built for the exact occurrence. For simple values,
 * helper methods append optional sibling keys, and getLabelAndDetailsContext resolves enumerated
 * and foreign-key values into a label and a link. The isInList flag keeps fields that describe the
 * whole field from being repeated inside list elements.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.ValueContextOnCfContent;
import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.base.repository.OResourceExternal;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.NomenclatureItem;
import com.daldador.base.validation.VlnValueState;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.cce.validation.constraint.RtcFacetOnTableReferenceLabelUtils;
import com.valbenia.dataservices.rest.CategoryVersion;
import com.valbenia.dataservices.rest.CategoryVersionBridge;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.dataservices.rest.data.DrcDataUtils;
import com.valbenia.dataservices.rest.data.IncludeLabelOptions;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.rest.internal.SessionContextImpl;
import com.valbenia.rest.internal.serialization.response.ResponseNodeContext;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.serialization.utils.NodeType;
import com.valbenia.rest.internal.serialization.utils.ValidationReport;
import com.valbenia.rest.internal.util.ContextHelper;
import com.valbenia.rest.util.ResourceType;
import com.valbenia.rest.util.URIBuilderForBuiltin;
import com.valbenia.rest.util.URIInfoUtility;
import com.valbenia.rest.util.UriBuilderExtended;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.Path;
import com.valbenia.schema.info.SchemaFacetEnumeration;
import com.valbenia.schema.info.SchemaFacetOResource;
import com.valbenia.schema.info.SchemaFacetTableRef;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import javax.json.bind.serializer.JsonbSerializer;
import javax.json.bind.serializer.SerializationContext;
import javax.json.stream.JsonGenerator;

/**
 * Stateless JSON-B serializer shared through SINGLETON; all request data comes from the arguments
 * and from the session context of the current exchange, so one instance serves every call.
 */
@EBXInternalAPI
public final class ExtendedTerminalNode implements JsonbSerializer<ContextForNode.TerminalNode> {
  public final static ExtendedTerminalNode SINGLETON = new ExtendedTerminalNode();

  /**
   * Private so that SINGLETON stays the only instance.
   */
  private ExtendedTerminalNode() {
  }

  /**
   * Writes keyed entries into an object the caller has already opened, so the caller owns the
   * surrounding braces. When the context reports no fields to serialize, nothing at all is
   * written, not even "meta".
   */
  @Override
  public void serialize(ContextForNode.TerminalNode aResponseContext, JsonGenerator aJsonGenerator, SerializationContext aSerializationContext) {
    // nothing if no fields
    if (aResponseContext.hasNoFieldsToSerialize()) {
      return;
    }

    // Locale and URI builders are taken from the exchange's session context for the current
    // request, not from the response context.
    SessionContextImpl sessionContext = ContextHelper.getFromExchangeContext(SessionContextImpl.class);
    
    NodeContext aFieldNode = aResponseContext.getNodeContext();

    // "meta" is written first, ahead of any content, validation or details entry for this field.
    if (aResponseContext.isAcceptMeta()) {
      aJsonGenerator.writeKey("meta");
      MetaNodesHelper.doSerializeShowChildrenSimpleNodes(aJsonGenerator,
                                                         aResponseContext.getNodeContext(),
                                                         aResponseContext.getContextCommon(),
                                                         aResponseContext.getDisplayPolicy(),
                                                         sessionContext.getLocale(),
                                                         aResponseContext.getCategory(),
                                                         sessionContext.getURIInfoUtility());
    }

    TNode node = aFieldNode.getSchemaNode();
    // Association and select nodes never go through writeContent; their content, when present, is
    // a list of target records rather than a stored value.
    if (node.isAssociationNode() || node.isSelectNode()) {
      // association or select node with metadata
      if (ContextForTable.isMetadataDetectedAndSerialized(aResponseContext,
                                                          aJsonGenerator,
                                                          aSerializationContext,
                                                          aFieldNode,
                                                          node,
                                                          ExtendedTerminalNode::serializeMetadata)) {
        // When the helper reports that it wrote the record content through serializeMetadata,
        // nothing else is written for this node: no validation report and no details link.
        return;
      }

      // association or select node without metadata: no content, only validation and details
      if (aResponseContext.isAcceptValidation()) {
        // The report is built for the node as a single occurrence, with no per-element path,
        // unlike the path-based reports in writeContent.
        ValidationReport validationReport = ValidationReport.buildForMonoOccurrencedNode(aFieldNode);
        ValidationReportHelper.writeValidationReport(aJsonGenerator,
                                                     validationReport,
                                                     aResponseContext.getDisplayPolicy(),
                                                     aResponseContext.isAcceptDetails(),
                                                     sessionContext.getURIInfoUtility(),
                                                     aResponseContext);
      }

      if (aResponseContext.isAcceptDetails()) {
        // Transient contexts get no details link, even when details are accepted.
        if (!aResponseContext.isTransient()) {
          // The builder is chosen from the request's category and its version; the cast to ForNode
          // is needed to reach buildForNode.
          URIBuilderForBuiltin.ForNode<?> builder = (URIBuilderForBuiltin.ForNode) sessionContext.getURIInfoUtility()
                                          .createBuilderForBuiltin(CategoryVersion.getCategoryUriBuilder(CategoryVersionBridge.getCategoryVersionOrNull(aResponseContext.getCategory(),
                                                                                                                  aResponseContext.getCategoryVersion())));
          // The link addresses this field through its content adaptation and the field's path
          // inside it.
          aJsonGenerator.write("details",
                               builder.buildForNode(aFieldNode.getContent(), aFieldNode.getPathInAdaptation()).toString());
        }
      }
    } else {
      // other cases

      writeContent(aJsonGenerator,
                   aFieldNode.getValue(),
                   aFieldNode,
                   aResponseContext,
                   sessionContext,
                   aFieldNode.getPathInAdaptation(),
                   false);
    }
  }

  /**
   * Callback handed to ContextForTable: writes a "content" array holding one nested object per
   * target record, each filled by ExtendedRecord with the common context passed in. An empty list
   * produces an empty array.
   */
  private static void serializeMetadata(JsonGenerator aJsonGenerator,
                                        NodeContext aFieldNode,
                                        SerializationContext aSerializationContext,
                                        List<Adaptation> adaptations,
                                        ContextCommon contextCommonWithNoMetaData) {
    aJsonGenerator.writeStartArray("content");
    for (Adaptation target : adaptations) {
      // Each record gets its own object; every writeStartObject must be matched by writeEnd, or
      // the generator rejects later writes.
      aJsonGenerator.writeStartObject();
      ExtendedRecord.SINGLETON.serialize(new ContextForRecord(target, null, contextCommonWithNoMetaData, true),
                                         aJsonGenerator,
                                         aSerializationContext);
      aJsonGenerator.writeEnd();
    }
    aJsonGenerator.writeEnd();
  }

  
  /**
   * Recursive writer for a value and its per-value annotations. aPath tracks the position inside
   * the record, growing by an index for each list element and by a step for each complex child, so
   * validation reports built from it point at that exact occurrence. isInList becomes true once
   * inside a list and stays true for everything nested below it.
   */
  private static void writeContent(JsonGenerator aJsonGenerator,
                                   Object aValue,
                                   NodeContext aFieldNode,
                                   ContextForNode.TerminalNode aResponseContext,
                                   SessionContext aSessionContext,
                                   Path aPath,
                                   boolean isInList) {
    // for collection
    if (aValue instanceof java.util.List<?>) {
      // Each element becomes an object holding its own "content" and annotations; for a list [a,
      // b], the elements are written with paths aPath.addIndex(0) and aPath.addIndex(1).
      aJsonGenerator.writeKey("content");
      aJsonGenerator.writeStartArray();

      // The AtomicInteger is only a mutable counter that the lambda can capture; forEach visits
      // elements in order, so each element gets the next index.
      AtomicInteger occIndex = new AtomicInteger(0);
      ((java.util.List<?>) aValue).forEach(value -> {
        aJsonGenerator.writeStartObject();
        // Recursing with isInList true means nested lists and groups inside an element skip the
        // whole-field entries.
        writeContent(aJsonGenerator,
                     value,
                     aFieldNode,
                     aResponseContext,
                     aSessionContext,
                     aPath.addIndex(occIndex.getAndIncrement()),
                     true);
        aJsonGenerator.writeEnd();
      });

      aJsonGenerator.writeEnd();

      // A multi-valued enumerated field gets its selector once, after the array;
      // writeEnumerationFacet never writes a selector for multi-occurrenced nodes.
      if ((aResponseContext.isIncludeSelector()) && (aFieldNode.getSchemaNode().getFacetEnumeration() != null)) {
        writeSelector(aJsonGenerator, aFieldNode, aResponseContext, aSessionContext);
      }

      // Inheritance data, operation code and validation for the whole list are added only when
      // this list is not itself inside a list.
      if (!isInList) {
        addOptionalFields(aJsonGenerator, aFieldNode, aResponseContext, aSessionContext, aPath);
      }

      return;
    }

    // A complex value becomes a "content" object keyed by each child visible in content. A child's
    // value is read from the parent value, or is null when the parent value is null, so an absent
    // group still emits an entry for every visible child.
    if (aFieldNode.isComplex()) {
      aJsonGenerator.writeStartObject("content");
      aFieldNode.getChildren().stream().filter(NodeContext::isVisibleInContent).forEach(child -> {
        aJsonGenerator.writeStartObject(child.getKey());
        // isInList is passed on unchanged, so children of a group that sits inside a list also
        // skip the whole-field entries.
        writeContent(aJsonGenerator,
                     ((aValue != null)? child.executeRead(aValue) : null),
                     child,
                     aResponseContext,
                     aSessionContext,
                     aPath.add(child.getPathInAdaptation().getLastStep().format()),
                     isInList);
        aJsonGenerator.writeEnd();
      });
      aJsonGenerator.writeEnd();

      // no selector
      if (!isInList) {
        // Group-level inheritance data, operation code and validation, written only outside lists.
        addOptionalFields(aJsonGenerator, aFieldNode, aResponseContext, aSessionContext, aPath);
      }

      return;
    }

    // Simple value: the node type writes the raw value, and optional sibling keys follow.
    aJsonGenerator.writeKey("content");
    aFieldNode.getNodeType().writeSimpleObject(aJsonGenerator, aValue);
    boolean hasFacetEnumeration = aFieldNode.getSchemaNode().getFacetEnumeration() != null;

    // Exactly one of the enumeration facet and the simple type label is written, so "label" comes
    // from only one of them.
    if ((isInList) || hasFacetEnumeration) {
      // Inside a list this is called even without an enumeration facet; in that case
      // getLabelAndDetailsContext returns null and nothing is written.
      writeEnumerationFacet(aJsonGenerator, aFieldNode, aValue, aResponseContext, aSessionContext);
    }

    if (!hasFacetEnumeration) {
      writeSimpleTypeLabel(aJsonGenerator, aFieldNode, aValue, aResponseContext, aSessionContext);
    }

    // A resource link is written independently of which label source was used.
    writeResourceFacet(aJsonGenerator, aFieldNode, aValue, aResponseContext, aSessionContext);

    // Dataspace and dataset labels and inheritance data belong to the field as a whole, so list
    // elements never carry them.
    if (!isInList) {
      writeDataspaceLabel(aJsonGenerator, aFieldNode, aValue, aResponseContext, aSessionContext);
      writeDatasetLabel(aJsonGenerator, aFieldNode, aValue, aResponseContext, aSessionContext);
      
      writeInheritanceData(aJsonGenerator, aFieldNode);
    }

    // The operation code is written for every simple value, including each list element.
    if (aFieldNode.isOperationCodeValue()) {
      // case operation code
      writeOperationCodeValue(aJsonGenerator, aFieldNode);
    }
    
    // The report is built for this value's own path, so each list element and each group child
    // gets a separate report.
    if (aResponseContext.isAcceptValidation()) {
      ValidationReport validationReport = ValidationReport.buildForPath(aFieldNode, aPath);
      ValidationReportHelper.writeValidationReport(aJsonGenerator,
                                                   validationReport,
                                                   aResponseContext.getDisplayPolicy(),
                                                   aResponseContext.isAcceptDetails(),
                                                   aSessionContext.getURIInfoUtility(),
                                                   aResponseContext);
    }
  }

  /**
   * Shared tail of the list and complex branches: the same inheritance, operation-code and
   * validation entries that the simple branch writes, with validation built for the given path.
   */
  private static void addOptionalFields(JsonGenerator aJsonGenerator,
                                        NodeContext aFieldNode,
                                        ContextForNode.TerminalNode aResponseContext,
                                        SessionContext aSessionContext,
                                        Path aPath) {
    writeInheritanceData(aJsonGenerator, aFieldNode);

    if (aFieldNode.isOperationCodeValue()) {
      // case operation code
      writeOperationCodeValue(aJsonGenerator, aFieldNode);
    }

    if (aResponseContext.isAcceptValidation()) {
      ValidationReport validationReport = ValidationReport.buildForPath(aFieldNode, aPath);
      ValidationReportHelper.writeValidationReport(aJsonGenerator, validationReport, aResponseContext.getDisplayPolicy(),
                                                   aResponseContext.isAcceptDetails(), aSessionContext.getURIInfoUtility(), aResponseContext);
    }
  }

  /**
   * Writes a "details" link only when the node has a resource facet, the value is an
   * OResourceExternal and details were accepted. The URI is built from the owning module's name,
   * the resource type's sub-path mapped through ResourceType.fromString, the resource name and the
   * session locale.
   */
  private static void writeResourceFacet(JsonGenerator aSerializer,
                                         NodeContext aFieldNode,
                                         Object aValue,
                                         ResponseNodeContext aResponseContext,
                                         SessionContext aSessionContext) {
    SchemaFacetOResource resourceFacet = aFieldNode.getSchemaNode().getFacetOResource();
    if (resourceFacet != null && aValue instanceof OResourceExternal && aResponseContext.isAcceptDetails()) {
      OResourceExternal value = (OResourceExternal) aValue;
      aSerializer.write("details",
              aSessionContext.getURIInfoUtility()
                      .createBuilderForResource(value.getModuleOwner().getModuleName().getStringName())
                      .buildForResource(ResourceType.fromString(value.getResourceType().getSubPathString()),
                              value.getResourceName(), aSessionContext.getLocale()).toString());
    }
  }

  /**
   * Writes the label, the details or historyDetails link, and the selector derived from the node's
   * enumeration facet; a null result from getLabelAndDetailsContext means the node has no such
   * facet, and nothing is written.
   */
  private static void writeEnumerationFacet(JsonGenerator aSerializer,
                                            NodeContext aFieldNode,
                                            Object aValue,
                                            ContextForNode.TerminalNode aResponseContext,
                                            SessionContext aSessionContext) {
    LabelAndDetailsContext labelAndDetailsContext = getLabelAndDetailsContext(aResponseContext,
            aFieldNode,
            aValue,
            aSessionContext.getLocale(),
            aSessionContext.getURIInfoUtility());
    if (labelAndDetailsContext == null) {
      return;
    }
    String label = labelAndDetailsContext.getLabel();
    String details = labelAndDetailsContext.getDetails();
    // Any include-label option other than NO writes a known label; writeSimpleTypeLabel requires
    // ALL instead.
    if ((aResponseContext.getIncludeLabel() != IncludeLabelOptions.NO) && (label != null)) {
      aSerializer.write("label", label);
    }
    if (details != null) {
      // A history foreign key that resolves to a history table puts its link under
      // "historyDetails"; every other link goes under "details".
      if (labelAndDetailsContext.isHistoryDetails()) {
        aSerializer.writeKey("historyDetails");
      } else {
        aSerializer.writeKey("details");
      }
      aSerializer.write(details);
    }
    // History responses never carry a selector.
    if (aResponseContext.getCategory() == DrcCategory.HISTORY) {
      return;
    }
    // Multi-occurrenced fields get their selector from the list branch of writeContent; read-only
    // content gets no selector here.
    if (aResponseContext.isIncludeSelector() && (!aFieldNode.isMultiOccurrenced())) {
      if (aFieldNode.getAccessPermissionForContent().isReadOnly()) {
        return;
      }
      writeSelector(aSerializer, aFieldNode, aResponseContext, aSessionContext);
    }
  }

  /**
   * Writes a selector attribute for the field.
   */
  private static void writeSelector(JsonGenerator aSerializer,
                                    NodeContext aFieldNode,
                                    ContextForNode.TerminalNode aResponseContext,
                                    SessionContext aSessionContext) {

    // The selector URI addresses the field within its content and adds no extra parameters, hence
    // the empty map.
    aSerializer.write("selector", SimpleSelector.getSelectorURI(aResponseContext,
            aSessionContext,
            aFieldNode.getContent(),
            aFieldNode.getPathInAdaptation(),
            Collections.emptyMap()));

  }

  /**
   * Only with include-label ALL, and only for locale, boolean, date, time, datetime, int and
   * decimal node types, writes the value's display form as "label". Nothing is written when the
   * display is null or equals the plain string form: if displayOccurrence returns "5" and
   * getSimpleObjectAsString also returns "5", no label appears.
   */
  private static void writeSimpleTypeLabel(JsonGenerator aSerializer,
                                           NodeContext aFieldNode,
                                           Object aValue,
                                           ResponseNodeContext aResponseContext,
                                           SessionContext aSessionContext) {
    IncludeLabelOptions includeLabel = aResponseContext.getIncludeLabel();
    
    NodeType nodeType = aFieldNode.getNodeType();
    
    if (includeLabel != IncludeLabelOptions.ALL) {
      return;
    }

    switch (nodeType) {
    // we don't call displayOccurrence for non simple type
    // eg : enumeration type
    case LOCALE:
    case BOOLEAN:
    case DATE:
    case TIME:
    case DATETIME:
    case INT:
    case DECIMAL:
      // The display is computed in a value context built from the field's instance and in the
      // session locale, so it can differ from the raw string form.
      String label = aFieldNode.getSchemaNode().displayOccurrence(aValue,
                                                                  true,
                                                                  aFieldNode.getInstance().createValueContext(),
                                                                  aSessionContext.getLocale());
      if (label == null) {
        return;
      }
      String valueStr = nodeType.getSimpleObjectAsString(aValue);
      if (label.equals(valueStr)) {
        return;
      }
      aSerializer.write("label", label);
      break;
    default:
      break;
    }
  }

  /**
   * Always writes the "ebx-operationCode" key; its value is the code's toString, or JSON null when
   * the field has no code.
   */
  private static void writeOperationCodeValue(JsonGenerator aSerializer, NodeContext aFieldNode) {
    aSerializer.writeKey("ebx-operationCode");
    Object value = aFieldNode.getOperationCodeForFunctionalField();
    if (value != null) {
      aSerializer.write(value.toString());
    } else {
      aSerializer.writeNull();
    }
  }

  /**
   * For dataspace-key fields with a non-null value and include-label ALL, parses the value as a
   * HomeKey, looks up the dataspace in the instance's repository and writes its localized label. A
   * missing dataspace or a null label writes nothing.
   */
  private static void writeDataspaceLabel(JsonGenerator aSerializer,
                                          NodeContext aFieldNode,
                                          Object aValue,
                                          ResponseNodeContext aResponseContext,
                                          SessionContext aSessionContext) {
    if (NodeType.DATASPACE_KEY != aFieldNode.getNodeType()) {
      return;
    }

    if (aValue == null) {
      return;
    }

    IncludeLabelOptions includeLabel = aResponseContext.getIncludeLabel();
    if (includeLabel != IncludeLabelOptions.ALL) {
      return;
    }

    // isD3Lookup is true unless the request disables redirection to the last broadcast, and it is
    // handed to lookupHome as it stands.
    boolean isD3Lookup = !aResponseContext.isDisableRedirectionToLastBroadcast();
    // Dataspace-key values must be Strings here; any other type fails the cast.
    HomeKey homeKey = HomeKey.parse((String)aValue);
    Repository rep = aFieldNode.getInstance().getHome().getRepository();
    AdaptationHome home = rep.lookupHome(isD3Lookup, homeKey);
    if (home == null) {
      return;
    }
    String label = home.getLabel(aSessionContext.getLocale());
    if (label == null) {
      return;
    }
    aSerializer.write("label", label);
  }

  /**
   * For dataset-name fields with a non-null value and include-label ALL, looks the dataset up by
   * name and writes its localized label. The label is skipped when it is null or equals the name
   * itself: a dataset "sales" labelled "sales" gets no label.
   */
  private static void writeDatasetLabel(JsonGenerator aSerializer,
                                        NodeContext aFieldNode,
                                        Object aValue,
                                        ResponseNodeContext aResponseContext,
                                        SessionContext aSessionContext) {

    if (NodeType.DATASET_NAME != aFieldNode.getNodeType()) {
      return;
    }

    if (aValue == null) {
      return;
    }

    IncludeLabelOptions includeLabel = aResponseContext.getIncludeLabel();
    if (includeLabel != IncludeLabelOptions.ALL) {
      return;
    }

    boolean isD3Lookup = !aResponseContext.isDisableRedirectionToLastBroadcast();
    ValueContext vContext = aFieldNode.getInstance().createValueContext();
    // The dataspace to search is resolved by the node's dataset facet in the instance's value
    // context; when it resolves to none, nothing is written.
    AdaptationHome dataspace = aFieldNode.getSchemaNode().getSchemaFacetDatasetSet().getDataspace(isD3Lookup, vContext);
    if (dataspace == null) {
      return;
    }

    String valueStr = (String) aValue;
    AdaptationName name = AdaptationName.forName(valueStr);

    Adaptation dataset = dataspace.findAdaptationOrNull(name);
    if (dataset == null) {
      return;
    }

    String label = dataset.getLabel(aSessionContext.getLocale());

    if (label == null) {
      return;
    }

    if (label.equals(valueStr)) {
      return;
    }

    aSerializer.write("label", label);
  }

  /**
   * Writes inheritance state only for occurrences that have a definition mode. It skips
   * terminal-value descendants, INHERIT and DEFINE_OCCULT occurrences, and DEFINE_ROOT occurrences
   * unless the field is INA. For example, a non-INA field in a DEFINE_OVERWRITE occurrence that
   * holds its own value gets "inheritanceMode" set to the DEFINE_OVERWRITE label.
   */
  private static void writeInheritanceData(JsonGenerator aSerializer,
                                           NodeContext aFieldNode) {
    DefinitionMode recordDefinitionMode = aFieldNode.getContent().getOccurrenceDefinitionMode();
    if (recordDefinitionMode == null) {
      return;
    }
    TNode schemaNode = aFieldNode.getSchemaNode();
    if (schemaNode.isTerminalValueDescendant()) {
      return;
    }
    boolean isFieldINA = schemaNode.isINA();
    if (!isFieldINA && (DefinitionMode.DEFINE_ROOT.equals(recordDefinitionMode))) {
      return;
    }
    if (DefinitionMode.INHERIT.equals(recordDefinitionMode)
            || DefinitionMode.DEFINE_OCCULT.equals(recordDefinitionMode)) {
      return;
    }
    // Only the unresolved value is compared with VlnValueState.INHERIT to decide between the
    // INHERIT and DEFINE_OVERWRITE labels.
    Object valueWithoutResolution = aFieldNode.getValueWithoutResolution();
    boolean isFieldInherit = VlnValueState.INHERIT.equals(valueWithoutResolution);

    // INA fields use the key "inheritedFieldMode", and all others use "inheritanceMode".
    aSerializer.writeKey(isFieldINA ? "inheritedFieldMode" : "inheritanceMode");
    aSerializer.write(isFieldInherit ? DefinitionMode.INHERIT.getLabel() : DefinitionMode.DEFINE_OVERWRITE.getLabel());
  }

  ////////////////////////////////////////////////////////////////////////////////////////////
  // Implementations
  ////////////////////////////////////////////////////////////////////////////////////////////

  static LabelAndDetailsContext getLabelAndDetailsContext(ContextForNode aResponseContext,
          NodeContext aFieldNode,
          Object aValue,
          Locale aLocale,
          URIInfoUtility aURIInfoUtility) {
    // Returns null only when the node has no enumeration facet, which callers treat as nothing to
    // write. Table-reference enumerations resolve the foreign key to a record for the label and
    // link; other enumerations use the enumeration constraint or the nomenclature and never
    // produce a link.
    SchemaFacetEnumeration enumerationFacet = aFieldNode.getSchemaNode().getFacetEnumeration();
    if (enumerationFacet == null) {
      return null;
    }
    Adaptation adaptation = aFieldNode.getContent();
    // A value context positioned on this node, used by the enumeration and foreign-key label
    // lookups.
    ValueContextOnCfContent valueContext = new ValueContextOnCfContent(adaptation);
    valueContext.setCurrentNode(aFieldNode.getSchemaNode());
    ConstraintEnumeration<Object> enumeration = aFieldNode.getSchemaNode().getFacetEnumerationConstraint();
    Nomenclature<Object> nomenclature = enumerationFacet.getNomenclature();
    String label;
    String details;
    // Starts true for history requests; it is cleared below when the history foreign key has no
    // history table.
    boolean isHistoryDetails = DrcCategory.HISTORY == aResponseContext.getCategory();
    if (enumerationFacet.isEnumerationTableRef()) {
      // A null foreign key yields neither a label nor a link.
      if (aValue == null) {
        label = null;
        details = null;
      } else {
        SchemaFacetTableRef tableRef = aFieldNode.getSchemaNode().getFacetOnTableReference();
        ValueContext vContext = adaptation.createValueContext();
        if (DrcCategory.HISTORY == aResponseContext.getCategory()) {
          // In history, the key is parsed from the value's toString, and the target record is
          // looked up in the dataset that DrcDataUtils derives from history for the referenced
          // table.
          PrimaryKey pk = PrimaryKey.parseString(aValue.toString());
          AdaptationTable targetHistoryTable = RtcFacetBridge.getHistoryTable(tableRef, vContext);
          Adaptation targetDataset = DrcDataUtils.lookupDatasetContentFromHistory(tableRef, adaptation);
          AdaptationTable targetTable = targetDataset.getTable(tableRef.getTablePath());
          Adaptation targetRecord = targetTable.lookupAdaptationByPrimaryKey(pk);
          // With a history table, the link points at the target table node, filtered by the
          // primary-key predicate that XPathUtils builds for the key, and it is later written as
          // "historyDetails".
          if (targetHistoryTable != null) {
            URIBuilderForBuiltin.ForNode base = (URIBuilderForBuiltin.ForNode) aURIInfoUtility.createBuilderForBuiltin(CategoryVersion.getCategoryUriBuilder(CategoryVersionBridge.getCategoryVersionOrNull(aResponseContext.getCategory(),
                                                                                                                     aResponseContext.getCategoryVersion())));
            details = UriBuilderExtended.from(base.node(targetTable.getContainerAdaptation(),
                                                        targetTable.getTablePath()))
                                        .queryParam("filter", XPathUtils.buildPrimaryKeyPredicate(targetTable, pk))
                                        .build()
                                        .toString();
          } else {
            // Without a history table, the method falls back to a data-category record link
            // written under "details", or to no link when the record is missing.
            isHistoryDetails = false;
            if (targetRecord == null) {
              details = null;
            } else {
              URIBuilderForBuiltin.ForRecord builder = (URIBuilderForBuiltin.ForRecord) aURIInfoUtility.createBuilderForBuiltin(CategoryVersion.getCategoryUriBuilder(CategoryVersionBridge.getCategoryVersionOrNull(DrcCategory.DATA,
                                                                                                                                                                              aResponseContext.getCategoryVersion())));
              details = builder.buildForRecord(targetRecord).toString();
            }
          }
          // The history label is computed whether or not the record was found; the helper receives
          // the record as looked up, possibly null.
          label = RtcFacetOnTableReferenceLabelUtils.getLabelOfHistoryForeignKey(tableRef,
                                              aFieldNode.getSchemaNode(),
                                              aValue,
                                              aResponseContext.getDisplayPolicy(),
                                              targetRecord);
        } else {
          // Current data: the key is parsed from the String value and resolved in the table that
          // the reference points to.
          PrimaryKey pk = PrimaryKey.parseString((String) aValue);
          String field, targetTableString;
          AdaptationTable targetTable;
          try {
            targetTable = tableRef.getTable(adaptation.createValueContext());
          } catch (UnsupportedOperationException ex) {
            field = aFieldNode.getSchemaNode().getPathInSchema().getLastStep().format();
            targetTableString = tableRef.getTableNode().getPathInSchema().format();
            throw new LocalizedException(405,
                                         RestExecutionMessages.get_Error_MethodNotAllowed_UnsupportedHistory_ForeignKey(field,
                                                                                                                       targetTableString));
          }
          Adaptation linkedRecord = targetTable.lookupAdaptationByPrimaryKey(pk);
          // A link is produced only when the record exists and details were accepted; the label
          // below is computed either way.
          if (linkedRecord != null) {
            if (aResponseContext.isAcceptDetails()) {
              URIBuilderForBuiltin.ForRecord base = (URIBuilderForBuiltin.ForRecord) aURIInfoUtility.createBuilderForBuiltin(CategoryVersion.getCategoryUriBuilder(CategoryVersionBridge.getCategoryVersionOrNull(aResponseContext.getCategory(),
                                                                                                                       aResponseContext.getCategoryVersion())));
              details = base.buildForRecord(linkedRecord).toString();
            } else {
              details = null;
            }
          } else {
            details = null;
          }

          label = RtcFacetOnTableReferenceLabelUtils.getLabelOfForeignKey(tableRef,
                                       aFieldNode.getSchemaNode(),
                                       aValue,
                                       valueContext,
                                       aResponseContext.getDisplayPolicy(),
                                       linkedRecord);
        }
      }
    } else {
      // Non-table enumerations: a non-null value with an enumeration constraint uses that
      // constraint's display. Otherwise, including a null value, the label comes from the
      // nomenclature item matching the value, or is null when no nomenclature or item exists.
      if (enumeration != null && aValue != null) {
        label = enumeration.displayOccurrence(aValue, valueContext, aLocale);
        details = null;
      } else {
        if (nomenclature != null) {
          NomenclatureItem<Object> item = nomenclature.findNomenclatureItemWithValue(aValue);
          if (item != null) {
            label = item.getLabel(aLocale);
          } else {
            label = null;
          }
          details = null;
        } else {
          label = null;
          details = null;
        }
      }
    }
    // isHistoryDetails can be true while details is null, for example in a history request with a
    // null value; writeEnumerationFacet reads the flag only when details is non-null.
    return new LabelAndDetailsContext(label, details, isHistoryDetails);
  }

  /**
   * Immutable result holder; label and details may each be null, meaning that key is not written.
   */
  static final class LabelAndDetailsContext {

    private final String label;
    private final String details;
    private final boolean isHistoryDetails;

    /**
     * Private, so only getLabelAndDetailsContext creates instances.
     */
    private LabelAndDetailsContext(String aLabel, String aDetailsLink, boolean isHistoryDetails) {
      super();
      this.label = aLabel;
      this.details = aDetailsLink;
      this.isHistoryDetails = isHistoryDetails;
    }

    public String getLabel() {
      return label;
    }

    public String getDetails() {
      return details;
    }

    public boolean isHistoryDetails() {
      return isHistoryDetails;
    }
  }

}
