/*
 * JSON-B serializer for a dataset response, shared through a singleton. After filtering the root's
 * children, it writes, in order, an optional "meta" entry, an optional validation report and an
 * optional "content" object. Inside content, each accepted node becomes an object keyed by its
 * node key, with optional link fields and a nested "content" for its own accepted children, built
 * recursively. The session context supplies the locale and URI utilities; it is read once per call
 * and passed down the recursion.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.adaptation.SessionImpl;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.rest.CategoryVersion;
import com.valbenia.dataservices.rest.CategoryVersionBridge;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.rest.internal.SessionContextImpl;
import com.valbenia.rest.internal.serialization.openapi.OaURLHelper;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.serialization.utils.ValidationReport;
import com.valbenia.rest.internal.util.ContextHelper;
import com.valbenia.rest.util.URIBuilderForBuiltin;
import com.valbenia.rest.util.URIInfoUtility;

import java.util.List;
import java.util.stream.Collectors;

import javax.json.bind.serializer.JsonbSerializer;
import javax.json.bind.serializer.SerializationContext;
import javax.json.stream.JsonGenerator;

@EBXInternalAPI
public final class ExtendedDataset implements JsonbSerializer<ContextForDataset>
{
	/**
	 * The class keeps no state, so one shared instance is used and the private constructor blocks
	 * others.
	 */
	public static final ExtendedDataset SINGLETON = new ExtendedDataset();
			 
	private ExtendedDataset()
	{
	}
	
	@Override
	public void serialize(ContextForDataset aResponseContext, JsonGenerator aJsonGenerator, SerializationContext aSerializationContext)
	{
		// Writes {} so the response is still a valid JSON object.
		if(aResponseContext.hasNoFieldsToSerialize())
		{
			aJsonGenerator.writeStartObject().writeEnd();
			return;
		}
		NodeContext instanceRootNode = aResponseContext.getNodeContext();
		// Read from the current exchange context on each call. It supplies the locale for meta
		// labels and the URI utility for every link below.
		SessionContext sessionContext = ContextHelper.getFromExchangeContext(SessionContextImpl.class);

		List<NodeContext> rootNodes = getAcceptedChildrenNodes(instanceRootNode);
		
		// Meta is written before validation and content. The helper writes the value that follows
		// the "meta" key.
		if(aResponseContext.isAcceptMeta())
		{
			aJsonGenerator.writeKey("meta");
			MetaNodesHelper.doSerializeHideChildrenSimpleNodes(aJsonGenerator, rootNodes, aResponseContext.getContextCommon(), aResponseContext.getDisplayPolicy(), sessionContext.getLocale(), aResponseContext.getCategory(), sessionContext.getURIInfoUtility());
		}
		if(aResponseContext.isAcceptValidation())
		{
			ValidationReport validationReport = ValidationReport.buildForDatasetOrRecord(aResponseContext.getDataset());
			ValidationReportHelper.writeValidationReport(aJsonGenerator, validationReport, aResponseContext.getDisplayPolicy(), aResponseContext.isAcceptDetails(), sessionContext.getURIInfoUtility(), aResponseContext);
		}
		if(aResponseContext.isIncludeContent())
		{
			aJsonGenerator.writeStartObject("content");
			// Each root node is written recursively through writeNodeKeyValue as a key inside
			// "content".
			rootNodes.forEach(rootNode -> writeNodeKeyValue(aJsonGenerator, rootNode, aResponseContext, sessionContext));
			aJsonGenerator.writeEnd();
		}
	}

	/**
	 * Writes one node as a JSON object keyed by its node key. When details are accepted it adds
	 * link fields, then recurses into the accepted children.
	 */
	private static void writeNodeKeyValue(JsonGenerator aSerializer, NodeContext aNode, ContextForDataset aResponseContext, SessionContext aSessionContext)
	{
		// In the history category, a node with no history node beneath it is skipped entirely, and
		// not even its key is written.
		if(aResponseContext.getCategory() == DrcCategory.HISTORY && !aNode.hasHistoryNodeUnderMe())
		{
			return;
		}
		aSerializer.writeStartObject(aNode.getKey());
		if(aResponseContext.isAcceptDetails())
		{
			// The details link always uses the DATA category builder, whatever the response's
			// category. The response's category version is bridged to that category.
			URIBuilderForBuiltin.ForNode<?> builderForBuiltin = (URIBuilderForBuiltin.ForNode<?>) aSessionContext.getURIInfoUtility().createBuilderForBuiltin(CategoryVersion.getCategoryUriBuilder(CategoryVersionBridge.getCategoryVersionOrNull(DrcCategory.DATA,aResponseContext.getCategoryVersion())));
			aSerializer.write("details", builderForBuiltin.buildForNode(aResponseContext.getDataset(),aNode.getPathInAdaptation()).toString());
			// The openApiDetails link uses the response's own category, and it needs both the
			// include flag and the permission check on the node's schema node.
			if(aResponseContext.isIncludeOpenApiDetails() && OaURLHelper.isOpenApiDetailsAllowed((SessionImpl)aSessionContext.getSession(), aResponseContext.getCategory(), aNode.getSchemaNode()))
			{
				URIInfoUtility utility = aSessionContext.getURIInfoUtility();
				aSerializer.write("openApiDetails", OaURLHelper.getNodeUrlForBuiltIn(aNode, (URIBuilderForBuiltin.ForNode<?>) utility.createBuilderForBuiltin(CategoryVersion.getCategoryUriBuilder(CategoryVersionBridge.getCategoryVersionOrNull(aResponseContext.getCategory(),aResponseContext.getCategoryVersion()))), utility));
			}
			// historyDetails uses the HISTORY category builder and is written only when the
			// dataset's home dataspace has history for this node.
			if(aResponseContext.isAcceptHistory() && NodeContext.hasHistoryNodeForDataspace(aNode.getSchemaNode(), aResponseContext.getDataset().getHome()))
			{
				URIBuilderForBuiltin.ForNode<?> builder = (URIBuilderForBuiltin.ForNode<?>) aSessionContext.getURIInfoUtility().createBuilderForBuiltin(CategoryVersion.getCategoryUriBuilder(CategoryVersionBridge.getCategoryVersionOrNull(DrcCategory.HISTORY,aResponseContext.getCategoryVersion())));
				aSerializer.write("historyDetails", builder.buildForNode(aResponseContext.getDataset(),aNode.getPathInAdaptation()).toString());
			}
		}
		// A node with no accepted children gets no "content" key, which ends the recursion.
		List<NodeContext> children = getAcceptedChildrenNodes(aNode);
		if(!children.isEmpty())
		{
			aSerializer.writeStartObject("content");
			children.forEach(childNode -> writeNodeKeyValue(aSerializer, childNode, aResponseContext, aSessionContext));
			aSerializer.writeEnd();
		}
		aSerializer.writeEnd();
	}

	/**
	 * Keeps non-terminal nodes and table nodes, including terminal ones, then drops those not
	 * visible in content. For example, a plain terminal field is excluded while a table node is
	 * kept.
	 */
	private static List<NodeContext> getAcceptedChildrenNodes(NodeContext aNode)
	{
		return aNode.getChildren().stream().filter(childNode -> !childNode.isTerminalValue() || childNode.isTableNode()).filter(NodeContext::isVisibleInContent).collect(Collectors.toList());
	}
}
