/*
 * JSON-B serializer for a dataset-node response, shared through a singleton. A group whose
 * children are terminal values gets an optional "meta" entry and a "content" object, with each
 * accepted terminal child written by ExtendedTerminalNode. A terminal node is handed straight to
 * ExtendedTerminalNode with the response's own context. Any other node is rejected with a 400
 * error.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.internal.SessionContextImpl;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.util.ContextHelper;

import java.util.List;
import java.util.stream.Collectors;

import javax.json.bind.serializer.JsonbSerializer;
import javax.json.bind.serializer.SerializationContext;
import javax.json.stream.JsonGenerator;

@EBXInternalAPI
public final class ExtendedDatasetNode implements JsonbSerializer<ContextForDatasetNode>
{
	public static final ExtendedDatasetNode SINGLETON = new ExtendedDatasetNode();
			 
	private ExtendedDatasetNode()
	{
	}
	
	@Override
	public void serialize(ContextForDatasetNode aResponseContext, JsonGenerator aJsonGenerator, SerializationContext aSerializationContext)
	{
		if(aResponseContext.hasNoFieldsToSerialize())
		{
			aJsonGenerator.writeStartObject().writeEnd();
			return;
		}
		NodeContext node = aResponseContext.getNodeContext();
		// Handles a group node, whose own children are the terminal values to write.
		if(node.isAboveTerminalNode())
		{
			final List<NodeContext> acceptedChildNodes = getAcceptedTerminalChildren(node);
			if(aResponseContext.isAcceptMeta())
			{
				// The session context is read only when meta is requested, because only the meta
				// helper needs its locale and URI utility.
				SessionContextImpl sessionContext = ContextHelper.getFromExchangeContext(SessionContextImpl.class);
				aJsonGenerator.writeKey("meta");
				MetaNodesHelper.doSerializeShowChildrenSimpleNodes(aJsonGenerator, acceptedChildNodes, aResponseContext.getContextCommon(), aResponseContext.getDisplayPolicy(), sessionContext.getLocale(), aResponseContext.getCategory(), sessionContext.getURIInfoUtility());
			}
			if(aResponseContext.isIncludeContent())
			{
				aJsonGenerator.writeStartObject("content");
				acceptedChildNodes.forEach(childNode -> {
					aJsonGenerator.writeStartObject(childNode.getKey());
					// Each child gets a new ContextCommon that copies every flag except
					// acceptMeta, which is forced to false. This way no child repeats meta output,
					// while technicals and the metadata spec are kept.
					ExtendedTerminalNode.SINGLETON.serialize(new ContextForNode.TerminalNode(childNode,
							new ContextCommon(aResponseContext.getSession(),
							aResponseContext.getCategory(), aResponseContext.getCategoryVersion(), aResponseContext.getDisplayPolicy(),
							aResponseContext.isHistory(), aResponseContext.isIncludeContent(), aResponseContext.isIncludeMergeInfo(), aResponseContext.isIncludeOpenApiDetails(),
							aResponseContext.isIncludeSelector(), aResponseContext.isIncludeSortCriteria(), aResponseContext.getIncludeLabel(), aResponseContext.isAcceptDetails(),
							aResponseContext.isAcceptHistory(), aResponseContext.isAcceptTechnicals(), false, aResponseContext.isAcceptValidation(), aResponseContext.isTransient(),
							aResponseContext.isDisableRedirectionToLastBroadcast(), aResponseContext.getMetadata(), aResponseContext.getPaginationConfig())
						), aJsonGenerator, aSerializationContext);
					aJsonGenerator.writeEnd();
				});
				aJsonGenerator.writeEnd();
			}
		}
		else if(aResponseContext.getNodeContext().isTerminalValue())
		{
			// The terminal node reuses the response's ContextCommon unchanged, so meta is not
			// suppressed here.
			ExtendedTerminalNode.SINGLETON.serialize(new ContextForNode.TerminalNode(node, aResponseContext.getContextCommon()), aJsonGenerator, aSerializationContext);
		}
		else
		{
			// A node that is neither a group of terminals nor a terminal value cannot be exported
			// this way, so the request fails with status 400.
			throw new LocalizedException(400,RestExecutionMessages.get_Error_BadRequest_Data_Export_DatasetNode_IllegalNode());
		}
	}

	/**
	 * Keeps visible terminal children that are not table nodes. It is the opposite of the filter
	 * in ExtendedDataset, which keeps non-terminal and table nodes, so each visible child matches
	 * exactly one of the two.
	 */
	public static List<NodeContext> getAcceptedTerminalChildren(NodeContext aNode)
	{
		return aNode.getChildren().stream().filter(NodeContext::isTerminalValue).filter(childNode -> !childNode.isTableNode()).filter(NodeContext::isVisibleInContent).collect(Collectors.toList());
	}
}
