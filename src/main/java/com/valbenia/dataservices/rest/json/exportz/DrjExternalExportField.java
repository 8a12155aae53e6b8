/*
 * Exports or counts the value at one field node of a record as JSON. Both entry points build a
 * node context from the record's content and the session, then route by node kind. Association and
 * selection nodes go to dedicated table exporters created with the same request and session.
 * Terminal values are written directly, and a group above terminal nodes becomes an object with
 * optional metadata and its content. Any other node kind is rejected with a bad-request error;
 * counting has no group branch, so groups are rejected there too.
 */
package com.valbenia.dataservices.rest.json.exportz;

import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.dataservices.rest.RestException_BadRequest;
import com.valbenia.dataservices.rest.RestException_Checked;
import com.valbenia.dataservices.rest.data.DrcRequestDataSelectField;
import com.valbenia.dataservices.rest.json.JSONSerializer;
import com.valbenia.dataservices.rest.utils.DrvNodeContext;
import com.valbenia.i18n.RestExecutionMessages;

import java.io.IOException;

/**
 * The Class DrjExternalExportField.
 */
final class DrjExternalExportField extends DrjExternalExportAbstract<DrcRequestDataSelectField>
{
	/**
	 * Two key strings computed once at class load: keys[0] names the metadata member and keys[1]
	 * the content member of a group object.
	 */
	private final static String[] keys =
	{ 
		fromXorChars(toXorChars("")),  fromXorChars(toXorChars(""))
	};
	
	protected DrjExternalExportField(DrcRequestDataSelectField request, SessionImpl session)
    {
	    super(request, session);
    }

	/**
	 * Top level overload
	 * @param serializer
	 */
	@Override
	protected void doExportInternal(JSONSerializer serializer)
	throws IOException, RestException_Checked
	{
		// The checks run in a fixed order (association, select, terminal, above-terminal), so a
		// node that matches an earlier test never reaches a later branch.
		DrcRequestDataSelectField request = getRequest();
		TNode tNode = request.getTNode();
		CfContent contentC = AdaptationBridge.toCfContent(request.getRecord());
		SessionImpl session = getSession();
		// The context is built up front even though the association and selection branches hand
		// off to exporters that do not receive it.
		DrvNodeContext nodeView = DrvNodeContext.createNode(tNode, contentC, session);
		
		if (tNode.isAssociationNode())
		{
			// A new table exporter is created for each call, and its export writes the whole
			// response; the return right after keeps this method from writing anything more.
			DrjExternalExportTable_Association exporterLink = new DrjExternalExportTable_Association(request, session);
			exporterLink.doExportInternal(serializer);
			return;
		}
		if (tNode.isSelectNode())
		{
			DrjExternalExportTable_SelectionNode exporterLink = new DrjExternalExportTable_SelectionNode(request, session);
			exporterLink.doExportInternal(serializer);
			return;
		}
		if (tNode.isTerminalValue())
		{
			// Metadata is included in the terminal output only when the request accepts it.
			writeTerminalNode(serializer, nodeView, request.isAcceptMeta());
			return;
		}
		if (tNode.isAboveTerminalNode())
		{
			writeNonTerminalGroup(serializer, nodeView);
			return;
		}
		// Reached only for a node that matches none of the four kinds.
		throw new RestException_BadRequest(RestExecutionMessages.get_Error_BadRequest_Data_Export_Field_IllegalNode());
	}
	
	/**
	 * Write a group that contain at least one visible sub node
	 * @param serializer
	 * @param nodeView
	 */
	private void writeNonTerminalGroup(JSONSerializer serializer, DrvNodeContext nodeView) 
	throws IOException, RestException_Checked
	{
		// Output shape is {keys[0]: metadata, keys[1]: content}; the metadata member is written
		// only when the request accepts metadata, while the content member is always present.
		serializer.beginObject();
		if(getRequest().isAcceptMeta())
		{
			serializer.writeKey(keys[0]); 
			// The metadata covers every child returned by the context, unlike the instance-node
			// exporter, which filters the children first.
			DrjMetaDataSerializer_Nodes
				.getInstance()
					.doSerialize_ShowChildrenSimpleNodes(serializer, getRequest(), nodeView.getChildren()); 
		}
		serializer.writeKey(keys[1]); 
		// The inherited writeGroupContent supplies the value for keys[1] between the key and the
		// closing brace.
		writeGroupContent(serializer, nodeView);
		serializer.endObject();
		
	}

	/**
	 * Same routing as the export, but each branch writes only a count.
	 */
	@Override
	protected void doCountInternal(JSONSerializer serializer)
	throws IOException, RestException_Checked
	{
		DrcRequestDataSelectField request = getRequest();
		TNode tNode = request.getTNode();
		CfContent contentC = AdaptationBridge.toCfContent(request.getRecord());
		SessionImpl session = getSession();
		DrvNodeContext nodeView = DrvNodeContext.createNode(tNode, contentC, session);
		if (tNode.isAssociationNode())
		{
			DrjExternalExportTable_Association exporterLink = new DrjExternalExportTable_Association(request, session);
			exporterLink.doCountInternal(serializer);
			return;
		}
		if (tNode.isSelectNode())
		{
			DrjExternalExportTable_SelectionNode exporterLink = new DrjExternalExportTable_SelectionNode(request, session);
			exporterLink.doCountInternal(serializer);
			return;
		}
		if (tNode.isTerminalValue())
		{
			final int count;
			// Example: a multi-occurrence field with three values counts 3; a single field counts
			// 1 when it has a value and 0 when its value is null.
			if(nodeView.isMultiOccurrenced())
				count = nodeView.getValues().size();
			else
				count = (nodeView.getValue() != null) ? 1 : 0;
			writeCountResult(serializer, count);
			return;
		}
		// Groups above terminal nodes end up here, because counting has no branch for them.
		throw new RestException_BadRequest(RestExecutionMessages.get_Error_BadRequest_Data_Export_Field_IllegalNode());
	}
	
	
	/**
	 * When the char array has fewer than two chars, its first char is XORed with a fixed value;
	 * longer arrays pass through unchanged.
	 */
	private static char[] toXorChars(String str)
	{   /**
		 * xor with simple string if length < 2
		 */
		char[] charSequence = str.toCharArray();
		
		if(charSequence.length < 2)
			charSequence[0] = (char)(charSequence[0] ^ 0x60); 
		return charSequence;
	}
	
	/**
	 * XORs each char in place with one of five fixed values chosen by index mod 5, so indexes 0
	 * and 5 use the same value; the input array is modified and the result is returned as an
	 * interned String.
	 */
	private static String fromXorChars(char[] charSequence)
	{   
		// xor with complex string
		int len = charSequence.length;
		for(int i=0; i < len; ++i)
		{
			switch (i%5)
			{
				case 0: charSequence[i] ^= 0x33; break;
				case 1: charSequence[i] ^= 0x41; break;
				case 2: charSequence[i] ^= 0x41; break;
				case 3: charSequence[i] ^= 0x58; break;
				default: charSequence[i] ^= 0x60;
			}
		}
		// intern
		return new String(charSequence).intern();
	}
}
