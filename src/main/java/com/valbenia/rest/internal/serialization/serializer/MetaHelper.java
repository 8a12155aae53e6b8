/*
 * Writes JSON metadata for a tree of schema fields through a JsonGenerator. writeFieldMeta opens
 * one object per accepted node and fills it with name, label, type, occurrence bounds, read-only
 * state and path. It then calls helpers for inheritance, associations, foreign keys, linked
 * fields, enumerations and constraints, each adding keys or nested objects to the object that is
 * still open. It recurses into group children, and into the target of a metadata association in
 * place of the association itself. Each helper that starts a JSON object or array ends it before
 * returning, so nesting stays balanced; only the generator passed in is shared between calls.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.SessionChannel;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.FacetValidation;
import com.daldador.base.schema.definition.InheritanceSpec;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.dependency.SchemaNodeDependencyLink;
import com.daldador.base.schema.dependency.SdpDependencyInterDataset;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageWithDefault;
import com.valbenia.addon.AddonSchemaUtils;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.dataservices.util.DsvTableHelper;
import com.valbenia.instance.HomeKey;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.serialization.utils.NodeContextWithSession;
import com.valbenia.rest.internal.serialization.utils.NodeType;
import com.valbenia.rest.internal.serialization.utils.VisibilityContext;
import com.valbenia.rest.util.CategoryURIBuilder;
import com.valbenia.rest.util.URIInfoUtility;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.schema.info.AssociationLinkByLinkTable;
import com.valbenia.schema.info.AssociationLinkByTableRefInverse;
import com.valbenia.schema.info.AssociationLinkByXPathLink;
import com.valbenia.schema.info.SchemaFacet;
import com.valbenia.schema.info.SchemaFacetBoundary;
import com.valbenia.schema.info.SchemaFacetEnumeration;
import com.valbenia.schema.info.SchemaFacetExcludeSegment;
import com.valbenia.schema.info.SchemaFacetExcludeValue;
import com.valbenia.schema.info.SchemaFacetFractionDigits;
import com.valbenia.schema.info.SchemaFacetOnLength;
import com.valbenia.schema.info.SchemaFacetOnMandatoryField;
import com.valbenia.schema.info.SchemaFacetPattern;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.schema.info.SchemaFacetTotalDigits;
import com.valbenia.schema.info.SchemaLinkedField;
import com.valbenia.schema.linkedField.LinkedFieldValueFunction;
import com.valbenia.schema.metadata.MtdDataserviceSpec;
import com.valbenia.service.OperationException;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.json.stream.JsonGenerator;
import javax.ws.rs.WebApplicationException;

/**
 * Helper class for serializing fields meta information.
 */
final class MetaHelper {

  /**
   * The constructor is private and every member is static, so the class is used only through
   * writeFieldMeta.
   */
  private MetaHelper(){}

  /**
   * Serialize ContextMeta objects in JSON format .
   *
   * @param aSerializer          The JSON generator for serialization of the property
   * @param aNode             The context for the property
   * @param aDisplayPolicy    The DisplayPolicy to use for localization
   * @param aCategory         The type of meta being requested. "history" versus "data".
   * @param aLocale           The Locale to use for localization
   * @param aURIInfoUtility   Useful builder utility class
   * @param isInAssociation True when we serialize an inner link in an association, childs of links won't be filtered by the metadata processor
   */
  static void writeFieldMeta(final JsonGenerator aSerializer,
                                   final NodeContext aNode,
                                   final ContextCommon aContextCommon,
                                   final boolean isHideSimpleTypeNode,
                                   final DisplayPolicy aDisplayPolicy,
                                   final Locale aLocale,
                                   final DrcCategory aCategory,
                                   final URIInfoUtility aURIInfoUtility,
                                   final boolean isInAssociation
                                   ){

    // A node hidden in meta produces no output at all, not even an empty object, so a parent's
    // "fields" array just skips it.
    if(!aNode.isVisibleInMeta(VisibilityContext.META)){
      return;
    }

    // For history metadata, a node is kept only if history exists below it or it is a table
    // occurrence node, and merge-info fields are dropped unless the context asks for them.
    if(aCategory == DrcCategory.HISTORY){
      if(!aNode.hasHistoryNodeUnderMe() && !aNode.isTableOccurrenceNode()){
        return;
      }
      if(!aContextCommon.isIncludeMergeInfo() && NodeContext.isMergeInfoField(aNode)){
        return;
      }
    }


    final TNode schemaNode = aNode.getSchemaNode();

    // A metadata association node is not written itself. Its target node is wrapped in a
    // content-less context and serialized in its place with isInAssociation set to true. Inside an
    // association such nodes are skipped, so the recursion never follows one metadata association
    // into another.
    if (schemaNode.isAssociationNode() && schemaNode.isMetadata()) {
      if (isInAssociation) {
        return;
      }

      try {
        // An OperationException raised while resolving the association target is rethrown as a
        // WebApplicationException, so it ends the request rather than leaving a half-written
        // object.
        final NodeContext metaDataNode = NodeContextWithSession.createNode_withoutContent(DsvTableHelper.getAssociationTargetNode(aNode.getSchemaNode(),aNode.getInstance()),(CfContent) aNode.getInstance(),null,aNode.getOperationScope());
        writeFieldMeta(aSerializer,metaDataNode,aContextCommon,isHideSimpleTypeNode,aDisplayPolicy,aLocale,aCategory,aURIInfoUtility,true);
      } catch (OperationException anEx) {
        throw new WebApplicationException(anEx);
      }

      return;
    }

    // This object stays open through every helper call below and is closed by the last writeEnd of
    // the method; all helpers add their keys into it.
    aSerializer.writeStartObject();
    aSerializer.write("name",aNode.getKey());
    aSerializer.write("label",aDisplayPolicy.getSchemaNodeLabelOrName(schemaNode));

    final String description =
            aDisplayPolicy.getSchemaNodeDescription(schemaNode);

    // The description key is left out when the localized description is null or empty.
    if(StringUtils.isNotEmpty(description)){
      aSerializer.write("description",description);
    }

    final NodeType schemaTypeName = aNode.getNodeType();

    aSerializer.write("type",schemaTypeName.getNameInMeta());

    //only value node can receive data in serialization
    final boolean isTerminalNode = !aNode.isAboveTerminalNode();

    // Occurrence bounds and readOnly are written only for terminal nodes, that is nodes that are
    // not above a terminal node.
    if(isTerminalNode){
      final int minOccurs = schemaNode.getMinOccurs();
      aSerializer.write("minOccurs",minOccurs);

      final int maxOccurs = schemaNode.getMaxOccurs();

      aSerializer.writeKey("maxOccurs");
      // Integer.MAX_VALUE is the unbounded marker: a maxOccurs of Integer.MAX_VALUE gives
      // "maxOccurs":"unbounded", while 3 gives "maxOccurs":3.
      if(maxOccurs == Integer.MAX_VALUE){
        aSerializer.write("unbounded");
      } else {
        aSerializer.write(maxOccurs);
      }
    }

    // Non-terminal nodes count as read-only without a readOnly key being written. The value
    // matters for the checkNullInput test below, which needs a terminal, writable node. Every node
    // is read-only for the history category.
    final boolean isReadOnly;
    if(isTerminalNode){
      isReadOnly = aCategory == DrcCategory.HISTORY ||
              !aNode.isWritableNode(VisibilityContext.META);
      aSerializer.write("readOnly",isReadOnly);
    } else {
      isReadOnly = true;
    }

    // autoIncrement is written for every INT node, terminal or not.
    if(schemaTypeName == NodeType.INT){
      aSerializer.write("autoIncrement",schemaNode.isAutoIncrement());
    }

    if(isTerminalNode && !isReadOnly){
      aSerializer.write("checkNullInput",schemaNode.isCheckNullInput());
    }


    // writeInaData adds nothing when the node has no inheritance spec.
    if (schemaNode.isINA()) {
      writeInaData(aSerializer, aNode);
    }

    if (schemaTypeName == NodeType.ASSOCIATION) {
      writeAssociation(aSerializer, schemaNode, aNode.getInstance(), aContextCommon.isAcceptDetails(),
              aURIInfoUtility);
    }


    final AdaptationHome home = aNode.getInstance().getHome();

    // For a foreign key, dataspace and dataset are written only when the facet names them. The
    // details URI falls back to the current dataspace and dataset. For example, a facet with no
    // container home and no container reference gives an object holding only tablePath, plus
    // details pointing at the current dataset when details are accepted.
    if (schemaTypeName == NodeType.FOREIGN_KEY) {
      final SchemaFacetTableRef tableRefFacet = schemaNode.getFacetOnTableReference();
      final HomeKey homeKey = tableRefFacet.getContainerHome();
      final Path tablePath = tableRefFacet.getTablePath();

      final HomeKey detailsHK;
      if(homeKey != null){
        detailsHK = homeKey;
      } else {
        detailsHK = home.getKey();
      }

      final AdaptationReference instanceId = tableRefFacet.getContainerReference();

      final AdaptationName detailsID;
      if(instanceId != null){
        detailsID = instanceId;
      } else {
        detailsID = aNode.getInstance().getAdaptationName();
      }

      aSerializer.writeStartObject("foreignKey");
      if(homeKey != null){
        aSerializer.write("dataspace",homeKey.format());
      }
      if(instanceId != null){
        aSerializer.write("dataset",instanceId.getStringName());
      }
      aSerializer.write("tablePath",tablePath.format());

      if(aContextCommon.isAcceptDetails()){
        final SchemaNode tableNode = tableRefFacet.getTableNode();
        aSerializer.write("details",
                aURIInfoUtility.createBuilderForBuiltin(CategoryURIBuilder.DATA_V1).buildForNode(detailsHK,detailsID,tableNode.getPathInSchema()).toString());
        final AdaptationHome dataspace;
        if(tableRefFacet.getContainerHome() == null){
          dataspace = home;
        } else {
          // When the facet names another dataspace, that home is looked up in the repository so
          // the history check is made against the dataspace holding the target table.
          dataspace = home.getRepository().lookupHome(tableRefFacet.getContainerHome());
        }

        final boolean isHistoryNode = NodeContext.hasHistoryNodeForDataspace((TNode)tableNode,dataspace);

        // historyDetails is built from the facet's tablePath, while details uses the table node's
        // schema path.
        if(aContextCommon.isAcceptHistory() && isHistoryNode) {
          aSerializer.write("historyDetails",
                  aURIInfoUtility.createBuilderForBuiltin(CategoryURIBuilder.HISTORY_V1).buildForNode(detailsHK,detailsID,tablePath).toString());
        }
      }
      aSerializer.writeEnd();
    }

    if(schemaNode.isValueFunction()){
      aSerializer.write("valueFunction",true);
    }

    final SchemaLinkedField schemaLinkedField = schemaNode.getSchemaLinkedField();
    if(schemaLinkedField != null){
      // The linked-field object gives the relationship field path, the linked field resolved
      // against the current dataset, and that field's table path. Its details URI always points at
      // the current dataspace and dataset.
      aSerializer.writeStartObject("linkedField");

      final SchemaNode relationshipField = schemaLinkedField.getRelationshipNode();
      aSerializer.write("relationshipField",relationshipField.getPathInAdaptation().format());

      final SchemaNode linkedField = ((LinkedFieldValueFunction)schemaLinkedField).getLinkedField(aNode.getInstance());

      final SchemaNode tableNode = linkedField.getTableNode();
      aSerializer.write("tablePath",tableNode.getPathInSchema().format());
      aSerializer.write("linkedFieldPath",linkedField.getPathInAdaptation().format());
      if(aContextCommon.isAcceptDetails()) {
        aSerializer.write("details",
                aURIInfoUtility.createBuilderForBuiltin(CategoryURIBuilder.DATA_V1).buildForNode(home.getKey(), aNode.getInstance().getAdaptationName(), tableNode.getPathInSchema()).toString());

      }
      aSerializer.writeEnd();

    }

    // An enumeration type is found only when an enumeration facet or constraint exists.
    // Dependencies are written only in that case, and even then only if the facet has any.
    final String enumerationType = findEnumerationType(schemaNode);
    if(StringUtils.isNotEmpty(enumerationType)){
      aSerializer.write("enumeration",enumerationType);
      writeEnumerationDependencies(aSerializer, schemaNode, aNode.getInstance(), aContextCommon.isAcceptDetails(),aURIInfoUtility);
    }

    if(schemaNode.isTableOccurrenceNode()) {
      // The record-relative path is built from the self path, and the pattern strips one leading
      // "./", so "./address/city" becomes "address/city".
      final Path relativeFieldPath = Path.SELF.add(schemaNode.getPathInAdaptation());
      final String relativePathResolved = RELATIVE_PATH_START_PATTERN.matcher(relativeFieldPath.format()).replaceFirst("");
      aSerializer.write("pathInRecord",relativePathResolved);
      final boolean isFilterable = aNode.isFilterableNode();
      aSerializer.write("filterable",isFilterable);
      // hiddenFilterPolicy is written only for filterable nodes reached through the UI channel.
      if(isFilterable && SessionChannel.UI == aNode.getChannel()){
        aSerializer.write("hiddenFilterPolicy",aNode.getHiddenInSearchPolicy().getFlagString());
      }
      aSerializer.write("sortable",aNode.isSortableNode());

    } else {
      //TODO understand how we should serialize fields that only exist in intermediate table elements.
      //TODO map of reference tables for associations?
      final String absoluteNodePathStr = schemaNode.getPathInAdaptation().format();
      // Nodes that are not table occurrences get their absolute path within the dataset instead of
      // a record path, and carry no filterable or sortable flags.
      aSerializer.write("pathInDataset",absoluteNodePathStr);
    }

    //shows if the field has history
    if(aContextCommon.isAcceptHistory() && NodeContext.hasHistoryNodeForDataspace(schemaNode,home)){
      // history is written only when true, so a missing key means either no history or history not
      // requested.
      aSerializer.write("history",true);
    }

    if(aNode.isOperationCodeValue()){
      final Path path = aNode.getOperationFieldPathForFunctionalField();
      // The key holds the path of the operation-code field tied to this functional field.
      aSerializer.write("ebx-operationCode",path.format());
    }

    // Constraints are written only outside the history category and only for nodes writable in
    // meta, which agrees with readOnly being false for terminal nodes.
    if(aCategory != DrcCategory.HISTORY && aNode.isWritableNode(VisibilityContext.META)){

      writeFieldConstraints(aSerializer,aNode,aLocale);
    }

    // Children of a metadata node, or of any node inside an association, are fetched with the
    // empty dataservice spec, so the request's metadata selection does not filter them. Other
    // children are filtered by that selection.
    final List<NodeContext> acceptedChildrenNodes = getAcceptedChildNodes(aNode,isHideSimpleTypeNode,aNode.getSchemaNode().isMetadata() || isInAssociation ? MtdDataserviceSpec.EMPTY : aContextCommon.getMetadata());
    // The fields array is written only for groups with at least one accepted child; an empty group
    // has no "fields" key. Children inherit the same isInAssociation flag.
    if(schemaTypeName == NodeType.GROUP && !acceptedChildrenNodes.isEmpty()) {
      aSerializer.writeKey("fields").writeStartArray();

      acceptedChildrenNodes.forEach(child -> writeFieldMeta(aSerializer,child,aContextCommon,isHideSimpleTypeNode,aDisplayPolicy,aLocale,aCategory,aURIInfoUtility,isInAssociation));

      aSerializer.writeEnd();//fields
    }


    //end object
    aSerializer.writeEnd();
  }

  /**
   * Writes one object per dependency link with localModify and targetPath. An inter-dataset link
   * always adds dataset, and adds dataspace only when the link names one. A local link adds
   * neither, and its details URI uses the current dataspace and dataset.
   */
  private static void writeEnumerationDependencies(JsonGenerator aSerializer, SchemaNode aSchemaNode,Adaptation aDataset, boolean isAcceptDetails,final URIInfoUtility aURIInfoUtility) {
    final Collection<SchemaNodeDependencyLink> facetDependencies = AddonSchemaUtils.getFacetDependencies(aSchemaNode.getFacetEnumeration());
    // No enumerationDependencies key is written when the facet has no dependencies.
    if(facetDependencies.isEmpty()){
      return;
    }
    aSerializer.writeKey("enumerationDependencies").writeStartArray();
    for (final SchemaNodeDependencyLink dependencyLink : facetDependencies) {
        aSerializer.writeStartObject();
        aSerializer.write("localModify",dependencyLink.isDependencyToLocalModify());
        final HomeKey dataspaceKey;
        final AdaptationName datasetName;
        if(dependencyLink.isInterDatasetDependency()){
          final HomeKey dependencyHomeKey = ((SdpDependencyInterDataset) dependencyLink).getContainerHomeKey();
          if(dependencyHomeKey != null){
            dataspaceKey = dependencyHomeKey;
            aSerializer.write("dataspace",dataspaceKey.format());
          } else {
            dataspaceKey = aDataset.getHome().getKey();
          }
          datasetName = ((SdpDependencyInterDataset) dependencyLink).getContainer();

          aSerializer.write("dataset",datasetName.getStringName());
        } else {
          dataspaceKey = aDataset.getHome().getKey();
          datasetName = aDataset.getAdaptationName();

        }
        final Path targetPath = dependencyLink.getTargetNode().getPathInAdaptation();
        aSerializer.write("targetPath",targetPath.format());
        if(isAcceptDetails){
          aSerializer.write("details",aURIInfoUtility.createBuilderForBuiltin(CategoryURIBuilder.DATA_V1).buildForNode(dataspaceKey,datasetName,targetPath).toString());
        }
        aSerializer.writeEnd();
      }

    aSerializer.writeEnd();

  }

  /**
   * Writes an inheritedField object for inherited nodes. sourceRecord is written only when
   * non-empty, while sourceNode is always written, which needs a source node path on the spec.
   */
  private static void writeInaData(final JsonGenerator aSerializer, final NodeContext aNode) {
    final InheritanceSpec inheritanceSpec = aNode.getSchemaNode().getInheritanceSpec();
    if(inheritanceSpec == null){
      return;
    }
    aSerializer.writeStartObject("inheritedField");

    final String sourceRecord = inheritanceSpec.getSourceRecord();
    if(StringUtils.isNotEmpty(sourceRecord)) {
      aSerializer.write("sourceRecord", sourceRecord);
    }
    aSerializer.write("sourceNode", inheritanceSpec.getSourceNode().format());

    aSerializer.writeEnd();
  }

  /**
   * Writes the keys shared by every association kind into the association object already open. The
   * target table is resolved against the dataset. Dataspace and dataset are written only when the
   * link names them explicitly, and the details URI falls back to the current ones for each that
   * is missing.
   */
  private static void writeAssociationLinkCommon(final JsonGenerator aSerializer,
                                                final AssociationLink anAssociationLink,
                                                final Adaptation aDataset,
                                                final boolean isAcceptDetails,
                                                final URIInfoUtility aURIInfoUtility){

    final SchemaNode assoLinkTableNode;
    try {
      // A failure to resolve the target table is rethrown as a WebApplicationException, as in
      // writeFieldMeta.
      assoLinkTableNode = DsvTableHelper.getAssociationTargetNode(anAssociationLink,aDataset);
    } catch (OperationException anEx) {
      throw new WebApplicationException(anEx);
    }
    //dataspace
    //dataset
    final HomeKey dataspaceKey = anAssociationLink.getContainerHome();
    final AdaptationReference dataset = anAssociationLink.getContainerReference();

    if(dataspaceKey != null){
      aSerializer.write("dataspace",dataspaceKey.format());
    }
    if (dataset != null){
      aSerializer.write("dataset",dataset.getStringName());
    }

    final Path pathInSchema = assoLinkTableNode.getPathInSchema();
    aSerializer.write("tablePath",pathInSchema.format());
    if(isAcceptDetails){
      final HomeKey homeKey = dataspaceKey != null ? dataspaceKey : aDataset.getHome().getKey();
      final AdaptationName instanceName = dataset != null ? dataset : aDataset.getAdaptationName();
      aSerializer.write("details",aURIInfoUtility.createBuilderForBuiltin(CategoryURIBuilder.DATA_V1).buildForNode(homeKey,instanceName,pathInSchema).toString());
    }


  }

  /**
   * Writes an association object whose "type" is chosen by the first matching check:
   * tableRefInverse, linkTable, xpathLink, else "other". Each kind writes the common keys and then
   * its own paths or predicate, and each cast matches the check just made.
   */
  private static void writeAssociation(final JsonGenerator aSerializer,
                                       final SchemaNode aSchemaNode,
                                       final Adaptation aDataset,
                                       final boolean isAcceptDetails,
                                       final URIInfoUtility aURIInfoUtility){

    final AssociationLink associationLink = aSchemaNode.getAssociationLink();
    if(associationLink == null){
      return;
    }
    aSerializer.writeStartObject("association");

    if(associationLink.isTableRefInverse()) {
      //tableRefInverse
      aSerializer.write("type","tableRefInverse");
      writeAssociationLinkCommon(aSerializer,associationLink,aDataset,isAcceptDetails,aURIInfoUtility);

      //only these associations have this path
      final AssociationLinkByTableRefInverse associationForTableRef = (AssociationLinkByTableRefInverse)associationLink;
      aSerializer.write("fieldToSource",associationForTableRef.getFieldToSourcePath().format());
    } else if(associationLink.isLinkTable()){
      //linkTable
      aSerializer.write("type","linkTable");
      writeAssociationLinkCommon(aSerializer,associationLink,aDataset,isAcceptDetails,aURIInfoUtility);

      final AssociationLinkByLinkTable associationForLinkTable = (AssociationLinkByLinkTable)associationLink;
      aSerializer.write("linkTablePath",associationForLinkTable.getLinkTablePath().format());

      aSerializer.write("fieldToSource",associationForLinkTable.getFieldToSourcePath().format());
      aSerializer.write("fieldToTarget",associationForLinkTable.getFieldToTargetPath().format());

    } else if(associationLink.isXPathLink()){
      //xpath link
      aSerializer.write("type","xpathLink");
      writeAssociationLinkCommon(aSerializer,associationLink,aDataset,isAcceptDetails,aURIInfoUtility);

      final AssociationLinkByXPathLink associationForXPathLink = (AssociationLinkByXPathLink)associationLink;

      aSerializer.write("predicate",associationForXPathLink.getPredicate());
    } else {
      aSerializer.write("type","other");
      writeAssociationLinkCommon(aSerializer,associationLink,aDataset,isAcceptDetails,aURIInfoUtility);
    }

    // The XPath filter is appended after the kind-specific keys for every kind, and is left out
    // when empty.
    final String filter = associationLink.getXPathFilter();
    if(StringUtils.isNotEmpty(filter)){
      aSerializer.write("filter",filter);
    }

    aSerializer.writeEnd();

  }

  /**
   * When isHideSimpleTypeNode is true, only complex or table children are kept. For example, a
   * simple leaf child is dropped and a table child is kept. Visibility in meta is applied in every
   * case.
   */
  private static List<NodeContext> getAcceptedChildNodes(NodeContext aParentNode,boolean isHideSimpleTypeNode,MtdDataserviceSpec aDataserviceParameters){
    return aParentNode.getChildren(aDataserviceParameters).stream()
            .filter(child -> !isHideSimpleTypeNode || child.isComplex() || child.isTableNode())
            .filter(child-> child.isVisibleInMeta(VisibilityContext.META))
            .collect(Collectors.toList());

  }

  /**
   * Returns true as soon as one facet is of one of the eight classes that writeFieldConstraints
   * handles. The two lists must stay the same, or a node with only unhandled facets would get an
   * empty constraints array.
   */
  private static boolean hasManageableFacet(SchemaNode aSchemaNode){
    final Iterator<SchemaFacet> facetsIterator = aSchemaNode.getFacets();

    while(facetsIterator.hasNext()){
      SchemaFacet schemaFacet = facetsIterator.next();
      if(schemaFacet instanceof SchemaFacetOnLength
              || schemaFacet instanceof SchemaFacetOnMandatoryField
              || schemaFacet instanceof SchemaFacetPattern
              || schemaFacet instanceof SchemaFacetExcludeSegment
              || schemaFacet instanceof SchemaFacetExcludeValue
              || schemaFacet instanceof SchemaFacetFractionDigits
              || schemaFacet instanceof SchemaFacetTotalDigits
              || schemaFacet instanceof SchemaFacetBoundary
              ){
        return true;
      }

    }

    return false;
  }

  /**
   * Walks the facets a second time and dispatches each one by class, with the first matching
   * instanceof test winning. Facets of other classes are skipped. The array can still end up empty
   * if every handled facet returns without writing.
   */
  private static void writeFieldConstraints(final JsonGenerator aSerializer,final NodeContext aNode,final Locale aLocale){
    final TNode schemaNode = aNode.getSchemaNode();
    if(!hasManageableFacet(schemaNode)){
      return;
    }

    aSerializer.writeKey("constraints").writeStartArray();

    final Iterator<SchemaFacet> facetsIterator = schemaNode.getFacets();

    while(facetsIterator.hasNext()) {
      SchemaFacet schemaFacet = facetsIterator.next();
      if (schemaFacet instanceof SchemaFacetOnLength) {
        writeFacetOnLengthValidation(aSerializer, (SchemaFacetOnLength) schemaFacet, aLocale);
      } else if (schemaFacet instanceof SchemaFacetOnMandatoryField) {
        writeFacetOnMandatoryField(aSerializer, schemaFacet, aLocale);
      } else if (schemaFacet instanceof SchemaFacetPattern) {
        writeFacetPattern(aSerializer, (SchemaFacetPattern)schemaFacet,aLocale);
      } else if (schemaFacet instanceof SchemaFacetExcludeSegment) {
        writeFacetExcludeSegment(aSerializer, (SchemaFacetExcludeSegment)schemaFacet,aNode.getNodeType(),aLocale);
      } else if (schemaFacet instanceof SchemaFacetExcludeValue) {
        writeFacetExcludeValue(aSerializer, (SchemaFacetExcludeValue)schemaFacet,aNode.getNodeType(),aLocale);
      } else if (schemaFacet instanceof SchemaFacetFractionDigits) {
        writeFacetFractionDigits(aSerializer, (SchemaFacetFractionDigits)schemaFacet,aLocale);
      } else if (schemaFacet instanceof SchemaFacetTotalDigits) {
        writeFacetTotalDigits(aSerializer, (SchemaFacetTotalDigits)schemaFacet,aLocale);
      }  else if (schemaFacet instanceof SchemaFacetBoundary) {
        writeFacetBoundary(aSerializer, aNode, (SchemaFacetBoundary) schemaFacet,aLocale);
      }
    }

    aSerializer.writeEnd();
  }

  /**
   * A length facet is static when it has a value and dynamic when it has a field path. For
   * example, a max length of 10 gives {"type":"maxLengthStatic","content":10}. A facet that is
   * none of fixed, max or min length, or that has no content, writes nothing.
   */
  private static void writeFacetOnLengthValidation(JsonGenerator aSerializer, SchemaFacetOnLength aSchemaFacet,final Locale aLocale) {
    final boolean isConstraintStatic = aSchemaFacet.getValue() != null;

    final String facetType;
    if(aSchemaFacet.isFacetLength()){
      facetType = isConstraintStatic ? "fixedLengthStatic" : "fixedLengthDynamic";
    } else if(aSchemaFacet.isFacetMaxLength()){
      facetType = isConstraintStatic? "maxLengthStatic" : "maxLengthDynamic";
    } else if(aSchemaFacet.isFacetMinLength()){
      facetType = isConstraintStatic? "minLengthStatic" : "minLengthDynamic";
    } else {
      facetType = null;
    }

    final Object facetValue = isConstraintStatic ? aSchemaFacet.getValue() : aSchemaFacet.getPath().format();

    if(facetType == null || facetValue == null){
      return;
    }

    aSerializer.writeStartObject();

    aSerializer.write("type",facetType);
    aSerializer.writeKey("content");

    // A static value is written as a number when it is an Integer. Any other value, including the
    // formatted path of a dynamic constraint, is cast to String.
    if(facetValue instanceof Integer){
      aSerializer.write((int) facetValue);
    } else {
      aSerializer.write((String) facetValue);
    }

    writeErrorData(aSerializer,aLocale,aSchemaFacet);

    aSerializer.writeEnd();
  }
  private static void writeFacetOnMandatoryField(JsonGenerator aSerializer, final SchemaFacet aSchemaFacet,final Locale aLocale) {
    aSerializer.writeStartObject();
    aSerializer.write("type","mandatory");
    writeErrorData(aSerializer,aLocale,aSchemaFacet);
    aSerializer.writeEnd();
  }

  private static void writeFacetPattern(JsonGenerator aSerializer, final SchemaFacetPattern aSchemaFacet,final Locale aLocale) {
    aSerializer.writeStartObject();
    aSerializer.write("type","pattern");
    aSerializer.write("content",aSchemaFacet.getPatternString());
    writeErrorData(aSerializer,aLocale,aSchemaFacet);
    aSerializer.writeEnd();
  }

  /**
   * Min and max are written through the node type's writeSimpleObject, so they use the same JSON
   * form as the field's own values.
   */
  private static void writeFacetExcludeSegment(JsonGenerator aSerializer, final SchemaFacetExcludeSegment aSchemaFacet,final NodeType aNodeType,final Locale aLocale) {


    aSerializer.writeStartObject();
    aSerializer.write("type","excludeSegment");
    aSerializer.writeStartObject("content");
    aSerializer.writeKey("min");
    aNodeType.writeSimpleObject(aSerializer,aSchemaFacet.getMinValue());
    aSerializer.writeKey("max");
    aNodeType.writeSimpleObject(aSerializer,aSchemaFacet.getMaxValue());

    aSerializer.writeEnd();//content

    writeErrorData(aSerializer,aLocale,aSchemaFacet);
    aSerializer.writeEnd();//excludeSegment
  }
  private static void writeFacetExcludeValue(JsonGenerator aSerializer, final SchemaFacetExcludeValue aSchemaFacet,final NodeType aNodeType,final Locale aLocale) {

    aSerializer.writeStartObject();
    aSerializer.write("type","excludeValue");
    aSerializer.writeKey("content");
    // The excluded value is likewise written in the node type's own value form.
    aNodeType.writeSimpleObject(aSerializer,aSchemaFacet.getExcludeValue());
    writeErrorData(aSerializer,aLocale,aSchemaFacet);
    aSerializer.writeEnd();

  }

  private static void writeFacetFractionDigits(JsonGenerator aSerializer, final SchemaFacetFractionDigits aSchemaFacet,final Locale aLocale) {
    aSerializer.writeStartObject();
    aSerializer.write("type","fractionDigits");
    aSerializer.write("content",aSchemaFacet.getFractionDigits());
    writeErrorData(aSerializer,aLocale,aSchemaFacet);
    aSerializer.writeEnd();
  }

  private static void writeFacetTotalDigits(JsonGenerator aSerializer, final SchemaFacetTotalDigits aSchemaFacet,final Locale aLocale) {
    aSerializer.writeStartObject();
    aSerializer.write("type","totalDigits");
    aSerializer.write("content",aSchemaFacet.getTotalDigits());
    writeErrorData(aSerializer,aLocale,aSchemaFacet);
    aSerializer.writeEnd();
  }

  /**
   * A boundary is static when it has a bound, which is written in the node type's value form, and
   * dynamic otherwise, in which case the formatted path is written as a string. The type name
   * combines min or max, inclusive or exclusive, and static or dynamic; an unknown kind or missing
   * content writes nothing.
   */
  private static void writeFacetBoundary(JsonGenerator aSerializer,final NodeContext aNode, SchemaFacetBoundary aSchemaFacet,final Locale aLocale) {
    final boolean isConstraintStatic = aSchemaFacet.getBound() != null;

    final String facetType;
    if(aSchemaFacet.isFacetBoundaryMinInclusive()){
      facetType = isConstraintStatic ? "boundaryMinInclusiveStatic" : "boundaryMinInclusiveDynamic";
    } else if(aSchemaFacet.isFacetBoundaryMinExclusive()){
      facetType = isConstraintStatic ? "boundaryMinExclusiveStatic" : "boundaryMinExclusiveDynamic";
    } else if(aSchemaFacet.isFacetBoundaryMaxInclusive()){
      facetType = isConstraintStatic ? "boundaryMaxInclusiveStatic" : "boundaryMaxInclusiveDynamic";
    } else if(aSchemaFacet.isFacetBoundaryMaxExclusive()){
      facetType = isConstraintStatic ? "boundaryMaxExclusiveStatic" : "boundaryMaxExclusiveDynamic";
    } else {
      facetType = null;
    }

    final Object facetValue = isConstraintStatic ? aSchemaFacet.getBound() : aSchemaFacet.getPath().format();

    if(facetType == null || facetValue == null){
      return;
    }

    aSerializer.writeStartObject();
    aSerializer.write("type",facetType);

    aSerializer.writeKey("content");

    if(isConstraintStatic) {
      aNode.getNodeType().writeSimpleObject(aSerializer,facetValue);
    } else {
      aSerializer.write((String) facetValue);
    }

    writeErrorData(aSerializer,aLocale,aSchemaFacet);
    aSerializer.writeEnd();
  }

  /**
   * Adds validation details into the constraint object still open. blocksCommit is added when
   * non-empty. Without a validation message the method stops there. Otherwise it adds the severity
   * label when present and the localized message when non-empty.
   */
  private static void writeErrorData(final JsonGenerator aSerializer, final Locale aLocale, final SchemaFacet aSchemaFacet) {
    final FacetValidation facetValidation = (FacetValidation) aSchemaFacet.getValidationPolicy();

    final String blocksCommit = facetValidation.getBlocksCommit();
    if(StringUtils.isNotEmpty(blocksCommit)){
      aSerializer.write("blocksCommit",blocksCommit);
    }

    final UserMessageWithDefault facetValidationMessage = facetValidation.getValidationMessage();
    if(facetValidationMessage == null){
      return;
    }

    final Severity severity = facetValidationMessage.getSeverity();
    if(severity != null){
      aSerializer.write("level",severity.getLabel());
    }

    final String message = facetValidationMessage.formatMessage(aLocale);
    if(StringUtils.isEmpty(message)){
      return;
    }
    aSerializer.write("message",message);
  }

  /**
   * The pattern is anchored at the start, so only a single leading "./" is ever removed.
   */
  private static final Pattern RELATIVE_PATH_START_PATTERN = Pattern.compile("^\\./");

  /**
   * Returns the first matching kind in this order: static values, path to values, table reference,
   * resource, nomenclature, then a programmatic enumeration constraint. It returns null when there
   * is no enumeration facet or no check matches, and the caller then writes no enumeration key.
   */
  private static String findEnumerationType(TNode aNode) {
    final SchemaFacetEnumeration facetEnumeration = aNode.getFacetEnumeration();
    if (facetEnumeration == null) {
      return null;
    }

    if (facetEnumeration.getValues() != null) {
      return "static";
    }

    if (facetEnumeration.getPathToValues() != null) {
      return "dynamic";
    }

    if (facetEnumeration.isEnumerationTableRef()) {
      return "foreignKey";
    }

    if (facetEnumeration.isFacetOResource()) {
      return "resource";
    }

    if (facetEnumeration.isEnumerationNomenclature()) {
      return "nomenclature";
    }

    if (aNode.getFacetEnumerationConstraint() != null) {
      return "programmatic";
    }

    return null;
  }
}
