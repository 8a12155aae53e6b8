/*
 * Exports or counts one node of a dataset instance as JSON. Both entry points build a node context
 * from the request's node and the instance, then branch. A node above terminals is reduced to its
 * visible, non-table terminal children, and a terminal value is written directly; any other node
 * is a bad request. In the above-terminal case the same filtered child list drives the metadata,
 * the content object and the count, so all three describe the same children.
 */
package com.valbenia.dataservices.rest.json.exportz;

import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.dataservices.rest.RestException_BadRequest;
import com.valbenia.dataservices.rest.RestException_Checked;
import com.valbenia.dataservices.rest.data.DrcRequestDataSelectInstanceNode;
import com.valbenia.dataservices.rest.json.JSONSerializer;
import com.valbenia.dataservices.rest.utils.DrvNodeContext;
import com.valbenia.i18n.RestExecutionMessages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The Class DrjExternalExportInstanceNode.
 */
final class DrjExternalExportInstanceNode extends DrjExternalExportAbstract<DrcRequestDataSelectInstanceNode>
{
	

	/**
	 * Two member names computed once at class load: keys[0] for the metadata part and keys[1] for
	 * the content part.
	 */
	private final static String[] keys =
	{ 
		fromXorChars(toXorChars("")), 
		fromXorChars(toXorChars(""))
	};
	
	protected DrjExternalExportInstanceNode(DrcRequestDataSelectInstanceNode request, SessionImpl session)
    {
	    super(request, session);
    }

	/**
	 * Top level overload
	 *
	 * @param serializer the serializer
	 * @throws IOException Signals that an I/O exception has occurred.
	 * @throws RestException_Checked the rest exception checked
	 */
	@Override
	protected void doExportInternal(JSONSerializer serializer)
	throws IOException, RestException_Checked
	{
		DrcRequestDataSelectInstanceNode request = getRequest();
		// The context wraps the request's node over the instance converted to its internal form,
		// together with the session.
		final DrvNodeContext nodeView = DrvNodeContext.createNode(getRequest().getTNode(), AdaptationBridge.toCfInstance(request.getInstance()), getSession());
		
		// The above-terminal test runs first, so a node that passes it is never written as a
		// terminal value.
		if (nodeView.isAboveTerminalNode())
		{ 	
			List<DrvNodeContext> acceptedChildren = getAcceptedTerminalChildren(nodeView);
			writeAboveTerminalNodeResponse(serializer, acceptedChildren);
			return;
		}
		if (nodeView.isTerminalValue())
		{
			// At the top level, metadata follows the request flag; for children inside a group it
			// is always off.
			writeTerminalNode(serializer, nodeView, getRequest().isAcceptMeta());
			return;
		}
		throw new RestException_BadRequest(RestExecutionMessages.get_Error_BadRequest_Data_Export_DatasetNode_IllegalNode());
	}

	/**
	 * 
	 * @param serializer
	 * @param acceptedChildren
	 */
	private void writeAboveTerminalNodeResponse(JSONSerializer serializer, List<DrvNodeContext> acceptedChildren) 
	throws IOException, RestException_Checked
	{
		DrcRequestDataSelectInstanceNode request = getRequest();
		
		// Output shape is {keys[0]: metadata, keys[1]: {childKey: value, ...}}, and each part is
		// present only when its request flag is set, so with both flags off the result is an empty
		// object.
		serializer.beginObject();
		if(request.isAcceptMeta())
		{
			serializer.writeKey(keys[0]); 
			DrjMetaDataSerializer_Nodes
				.getInstance()
					.doSerialize_ShowChildrenSimpleNodes(serializer, getRequest(), acceptedChildren); 
		}
		if(request.isIncludeContent())
		{
			serializer.writeKey(keys[1]); 
			serializer.beginObject();
			// Each child is written under its own key without metadata, because the metadata part
			// above already describes these children.
			for (DrvNodeContext drvNodeContext : acceptedChildren)
			{
				serializer.writeKey(drvNodeContext.getKey());
				writeTerminalNode(serializer, drvNodeContext, false);
			}
			serializer.endObject();
		}
		serializer.endObject();
	}

	/**
	 * Keeps the visible terminal children that are not tables.
	 */
	private final List<DrvNodeContext> getAcceptedTerminalChildren(DrvNodeContext nodeView)
	{   
		List<DrvNodeContext> result = new ArrayList<DrvNodeContext>();
		// Example: given a visible terminal field, a terminal table node, a hidden terminal field
		// and a subgroup, only the first is kept; the subgroup fails the terminal test, the table
		// is skipped, and the hidden field fails the visibility test. Children keep their original
		// order.
		for (DrvNodeContext childView : nodeView.getChildren())
		{
			if( ! childView.isTerminalValue())
				continue;
			if(childView.isTableNode())
				continue;
			if( ! childView.isVisibleInContent())
				continue;
				
			result.add(childView);
		}
		return result;
	}

	/**
	 * Top level overload
	 *
	 * @param serializer the serializer
	 * @throws IOException Signals that an I/O exception has occurred.
	 * @throws RestException_Checked the rest exception checked
	 */
	@Override
	protected void doCountInternal(JSONSerializer serializer)
	throws IOException, RestException_Checked
	{
		DrcRequestDataSelectInstanceNode request = getRequest();
		DrvNodeContext nodeView = DrvNodeContext.createNode(getRequest().getTNode(), AdaptationBridge.toCfInstance(request.getInstance()), getSession());
		if (nodeView.isAboveTerminalNode())
		{
			List<DrvNodeContext> acceptedChildren = getAcceptedTerminalChildren(nodeView);
			// The count is the number of kept children, so it matches the number of members the
			// export would write.
			writeCountResult(serializer, acceptedChildren.size());
			return;
		}
		if (nodeView.isTerminalValue())
		{
			// Unlike the field exporter, a terminal count here always uses getValues().size(),
			// with no single-value branch.
			writeCountResult(serializer, nodeView.getValues().size());
			return;
		}
		throw new RestException_BadRequest(RestExecutionMessages.get_Error_BadRequest_Data_Export_DatasetNode_IllegalNode());
	}
	
	/**
	 * Arrays with fewer than two chars get their first char XORed with a fixed value; longer ones
	 * are returned unchanged.
	 */
	private static char[] toXorChars(String str)
	{   
		// xor with simple string if length < 2
		char[] charSequence = str.toCharArray();
		if(charSequence.length < 2)
			charSequence[0] = (char)(charSequence[0] ^ 0x45);
		return charSequence;
	}
	
	/**
	 * XORs each char in place with one of five fixed values picked by index mod 5, then returns an
	 * interned String built from the array.
	 */
	private static String fromXorChars(char[] charSequence)
	{   
		// xor with complex string
		int len = charSequence.length;
		for(int i=0; i < len; ++i)
		{
			switch (i%5)
			{
				case 0: charSequence[i] ^= 0x15; break;
				case 1: charSequence[i] ^= 0x7B; break;
				case 2: charSequence[i] ^= 0x03; break;
				case 3: charSequence[i] ^= 0x62; break;
				default: charSequence[i] ^= 0x45;
			}
		}

		// intern
		return new String(charSequence).intern();
	}
	
}
