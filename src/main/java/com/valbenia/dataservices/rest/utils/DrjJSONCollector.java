/*
 * Writes a JSON request body into a ValueContextForUpdate, walking the schema tree described by
 * NodeContext. The public entry points unwrap a field or a record. feedNodeContent then recurses
 * through groups, feedTerminalNodeContent converts one terminal value, and feedListFieldContent
 * and feedGroupFieldContent build list and complex values. The isCompact flag is passed through
 * every call. In standard form each node is an object holding its value under "content". In
 * compact form the value appears directly, an enumerated field may be an object with "key", and
 * JSON null asks for inheritance. A JSON shape that does not match the schema raises a
 * LocalizedException with HTTP 400.
 */
package com.valbenia.dataservices.rest.utils;

import com.daldador.base.validation.VlnValueState;
import com.valbenia.dataservices.rest.json.DrjJSONArray;
import com.valbenia.dataservices.rest.json.DrjJSONElement;
import com.valbenia.dataservices.rest.json.DrjJSONObject;
import com.valbenia.dataservices.rest.json.importz.DrjHelperForExternalImport;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.internal.serialization.utils.JSONCollector;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.serialization.utils.NodeType;
import com.valbenia.service.ValueContextForUpdate;

import java.net.HttpURLConnection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class DrjJSONCollector 
{
	private DrjJSONCollector() {}
	
	public static void collectInstanceNodeRequest(boolean isCompact, ValueContextForUpdate aValueContext, NodeContext aRootNodeContext, DrjJSONObject aRequestBodyRoot)
	{
		// A terminal root is imported as a single field whose value sits in the body itself; any
		// other root is read as a record whose content lists child fields.
		if(aRootNodeContext.isTerminalValue())
		{
			collectFieldRequest(isCompact, aValueContext, aRootNodeContext, aRequestBodyRoot);
		}
		else
        {
        	collectRecordRequest(isCompact, aValueContext, aRootNodeContext, aRequestBodyRoot.getAsJsonObject());
        }
	}

	/**
	 * Extracts the value part of one node's JSON. In standard mode a non-object such as an array
	 * or primitive is returned unchanged, an empty object {} gives null, and {"content": 5} gives
	 * 5. An object without "content" gives null only when it carries inheritanceMode or
	 * inheritedFieldMode; any other, e.g. {"value": 5}, is a 400 error. Callers treat null either
	 * as nothing to write or as an error.
	 */
	private static DrjJSONElement getContent(boolean isCompact, NodeContext aNode, DrjJSONElement aDrjJSONElement)
	{
		if(isCompact)
		{
			return getCompactContent(aNode, aDrjJSONElement);
		}
		if(!aDrjJSONElement.isJsonObject())
		{
			return aDrjJSONElement;
		}
		
		DrjJSONObject jsonObject = aDrjJSONElement.getAsJsonObject();
		if(jsonObject.getAllEntries().isEmpty())
		{
			return null;
		}
		
		DrjJSONElement content = jsonObject.get("content");
		if(content != null)
		{
			return content;
		}
		
		//Check that it is not an object for inheritance
		if(jsonObject.get("inheritanceMode") == null && jsonObject.get("inheritedFieldMode") == null)
		{
			throw new LocalizedException(
					HttpURLConnection.HTTP_BAD_REQUEST, 
					RestExecutionMessages.get_Error_BadRequest_Data_Import_Json_EntryNotExistOnRoot("content"));
		}
		else
		{
			return null;
		}
		
	}
	
	/**
	 * Only an object given for a node whose schema declares an enumeration is unwrapped. {"key":
	 * "A", ...} yields the "A" element, and an object lacking "key" is rejected with the node's
	 * path. Everything else, including JSON null, passes through unchanged.
	 */
	private static DrjJSONElement getCompactContent(NodeContext aNode, DrjJSONElement aDrjJSONElement)
	{
		if(aDrjJSONElement.isJsonObject() && aNode.getSchemaNode().getFacetEnumeration() != null)
		{
			if(aDrjJSONElement.getAsJsonObject().get("key") == null)
			{
				throw new LocalizedException(
						HttpURLConnection.HTTP_BAD_REQUEST, 
						RestExecutionMessages.get_Error_BadRequest_Data_Import_Json_BadEnumerationFormat(aNode.getPathInAdaptation().format()));
			}
			
			return aDrjJSONElement.getAsJsonObject().get("key");
		}
		return aDrjJSONElement;
	}
	
	public static void collectFieldRequest(boolean isCompact, ValueContextForUpdate aValueContext, NodeContext aFieldNode, DrjJSONElement aFieldRootNode)
	{
		// Inheritance is checked first, so a compact null on an inheritable field sets the INHERIT
		// state instead of clearing the value.
		if(feedInheritance(isCompact, aValueContext, aFieldNode, aFieldRootNode)) return;
		DrjJSONElement requestContentElt = getContent(isCompact, aFieldNode, aFieldRootNode);
		// Unlike a record entry, a field root that resolves to null content, such as {} or an
		// inheritance object on a node that cannot inherit, is an error rather than a no-op.
		if(requestContentElt == null)
		{
			throw new LocalizedException(
					HttpURLConnection.HTTP_BAD_REQUEST, 
					RestExecutionMessages.get_Error_BadRequest_Data_Import_Json_EntryNotExistOnRoot("content"));
		}
		
		feedNodeContent(isCompact, aValueContext, aFieldNode, requestContentElt);
	}
	
	/**
	 * The record's content must be a JSON object whose keys name child nodes. Entries are
	 * processed in the map's iteration order, and the first bad entry aborts with 400 after
	 * earlier entries have already been written to the value context.
	 */
	public static void collectRecordRequest(boolean isCompact, ValueContextForUpdate aValueContext, NodeContext aRecordRootNode, DrjJSONObject aRequestBodyRoot)
	{
		DrjJSONElement recordContentElt = getContent(isCompact, aRecordRootNode, aRequestBodyRoot);
		
		if(recordContentElt == null || !recordContentElt.isJsonObject())
		{
			throw new LocalizedException(
					HttpURLConnection.HTTP_BAD_REQUEST, 
					RestExecutionMessages.get_Error_BadRequest_Data_Import_Json_MustBeObject("content"));
		}

        recordContentElt.getAsJsonObject().getAllEntries().forEach((key, fieldJSONElt) -> {
            NodeContext fieldNode = aRecordRootNode.getChildOrNull(key);
            if (fieldNode == null) {
				throw new LocalizedException(
						HttpURLConnection.HTTP_BAD_REQUEST, 
						RestExecutionMessages.get_Error_BadRequest_Data_Import_Record_UnexistentNode(key));
			}

            // This shape check runs before the writing-ignored test, so even an ignored field must
            // be sent as an object in standard mode; an unknown key is rejected before either.
            if (!isCompact && !fieldJSONElt.isJsonObject()) {
				throw new LocalizedException(
						HttpURLConnection.HTTP_BAD_REQUEST, 
						RestExecutionMessages.get_Error_BadRequest_Data_Import_Json_MustBeObject(key));
            }
            
            if (fieldNode.isWritingIgnored()) {
                return;
            }
            
            if (feedInheritance(isCompact, aValueContext, fieldNode, fieldJSONElt)){
            	return;
            }

            DrjJSONElement fieldContent = getContent(isCompact, fieldNode, fieldJSONElt);
            // An empty object, or an inheritance object that cannot apply to this node, leaves
            // this field untouched.
            if(fieldContent == null)
            {
            	return;
            }

            feedNodeContent(isCompact, aValueContext, fieldNode, fieldContent);

        });
	}
	
	/**
	 * Sets the INHERIT state and returns true when the JSON asks for inheritance and the schema
	 * allows it for the node. In compact mode that means JSON null; in standard mode, an object
	 * recognised by DrjHelperForExternalImport. The !isCompact test short-circuits first, so
	 * compact primitives are never read as objects.
	 */
	private static boolean feedInheritance(boolean isCompact, ValueContextForUpdate aValueContext, NodeContext aFieldNode, DrjJSONElement aFieldJSONElt)
	{
		boolean isInheritedInCompact = isCompact && aFieldJSONElt.isJsonNull() && JSONCollector.canFieldOrRecordBeInherit(aFieldNode);
		boolean isInheritedInStandard = !isCompact && DrjHelperForExternalImport.isFieldOrRecordInherit(aFieldJSONElt.getAsJsonObject()) && JSONCollector.canFieldOrRecordBeInherit(aFieldNode);
		
		if(!isInheritedInCompact && !isInheritedInStandard)
		{
			return false;
		}
		
		aValueContext.setValue(VlnValueState.INHERIT, aFieldNode.getPathInAdaptation());
		return true;
	}
	
	/**
	 * Recurses through non-terminal nodes. Every key of the content object must name a child,
	 * whose value is unwrapped with getContent and fed back in here; terminal nodes go to
	 * feedTerminalNodeContent. Inheritance is not examined at this depth.
	 */
	private static void feedNodeContent(boolean isCompact, ValueContextForUpdate aValueContext, NodeContext aFieldNode, DrjJSONElement aFieldContent)
	{
		if (aFieldNode.isWritingIgnored()) {
            return;
        }
			        
        if(aFieldNode.isTerminalValue()) 
        {
        	feedTerminalNodeContent(isCompact, aValueContext, aFieldNode, aFieldContent);
        }
        else
        {
        	// An empty or inheritance-only object leaves the node untouched, as for a record entry.
        	if(aFieldContent == null)
        	{
        		return;
        	}
        	if(!aFieldContent.isJsonObject())
        	{
        		throw new LocalizedException(
    					HttpURLConnection.HTTP_BAD_REQUEST, 
    					RestExecutionMessages.get_Error_BadRequest_Data_Import_Json_MustBeObjectForNonTerminalNode(aFieldNode));
        	}
        	aFieldContent.getAsJsonObject().getAllEntries().forEach((key, childNodeJSONElt) ->
        	{
        		NodeContext childNode = aFieldNode.getChildOrNull(key);
        		if(childNode == null)
        		{
        			throw new LocalizedException(
        					HttpURLConnection.HTTP_BAD_REQUEST, 
        					RestExecutionMessages.get_Error_BadRequest_Data_Import_Json_ChildNodeNotExist(key, aFieldNode));
        		}
        		
        		DrjJSONElement childNodeContent = getContent(isCompact, childNode, childNodeJSONElt);
        		feedNodeContent(isCompact, aValueContext, childNode, childNodeContent);
        	});
        }
	}
	
	/**
	 * Converts one terminal value and stores it at the node's path. Multi-occurrence is tested
	 * before complex, so a list of complex items is built by feedListFieldContent, which creates
	 * each item. A single complex value is filled through feedGroupFieldContent, and anything else
	 * must be a JSON primitive parsed by the node's NodeType.
	 */
	private static void feedTerminalNodeContent(boolean isCompact, ValueContextForUpdate aValueContext, NodeContext aFieldNode, DrjJSONElement aFieldValue) 
	{
		if(aFieldNode.isTableNode())
		{
			throw new LocalizedException(
					HttpURLConnection.HTTP_BAD_REQUEST, 
					RestExecutionMessages.get_Error_BadRequest_Data_Import_Json_CannotBeTableNode(aFieldNode));
		}
		// Both missing content and JSON null write null, clearing the field.
		if(aFieldValue == null || aFieldValue.isJsonNull())
		{
			aValueContext.setValue(null, aFieldNode.getPathInAdaptation());
			return;
		}
		
		
		if(aFieldNode.isMultiOccurrenced())
		{
            if(!aFieldValue.isJsonArray())
            {
				throw new LocalizedException(
						HttpURLConnection.HTTP_BAD_REQUEST, 
						RestExecutionMessages.get_Error_BadRequest_Data_Import_Json_MustBeArrayForMultiOccurrencedField(aFieldNode));
            }
            List<Object> values = new LinkedList<>();
            feedListFieldContent(isCompact, values, aFieldNode, aFieldValue.getAsJsonArray());
            aValueContext.setValue(values, aFieldNode.getPathInAdaptation());
            return;
		}
		if(aFieldNode.isComplex())
		{
			if(!aFieldValue.isJsonObject())
			{
				throw new LocalizedException(
						HttpURLConnection.HTTP_BAD_REQUEST, 
						RestExecutionMessages.get_Error_BadRequest_Data_Import_Json_MustBeObjectForComplexField(aFieldNode));
			}
			Object complexValue  = aFieldNode.createNewComplexObject();
			feedGroupFieldContent(isCompact, complexValue, aFieldNode, aFieldValue.getAsJsonObject());
			aValueContext.setValue(complexValue, aFieldNode.getPathInAdaptation());
			return;
		}
		if(!aFieldValue.isJsonPrimitive())
		{
			throw new LocalizedException(
					HttpURLConnection.HTTP_BAD_REQUEST, 
					RestExecutionMessages.get_Error_BadRequest_Data_Import_Json_MustBePrimitiveOnSimpleField(aFieldNode));
		}
		{
	        NodeType nodeType = aFieldNode.getNodeType();
	        aValueContext.setValue(nodeType.parseSimpleObject(aFieldValue.getAsJsonPrimitive(), aFieldNode), aFieldNode.getPathInAdaptation());
		}
		
	}
	
	/**
	 * Appends one value per array item, using the list node itself for unwrapping and typing
	 * because all items share its schema. In standard mode items must be objects such as
	 * {"content": 3}; compact mode accepts bare values like 3. An item with no content is
	 * rejected, so [{"content":1},{}] fails on the second item.
	 */
	private static void feedListFieldContent(boolean isCompact, List<Object> values, NodeContext aFieldNode, DrjJSONArray aFieldValue)
	{
		for(int i=0; i<aFieldValue.getSize(); i++)
		{
			DrjJSONElement fieldItemElt = aFieldValue.get(i);
			if(!fieldItemElt.isJsonObject() && !isCompact)
			{
				throw new LocalizedException(
						HttpURLConnection.HTTP_BAD_REQUEST, 
						RestExecutionMessages.get_Error_BadRequest_Data_Json_ArrayItems_MustBeObject(aFieldNode));
			}
			DrjJSONElement fieldItemContentElement = getContent(isCompact, aFieldNode, fieldItemElt);
			if(fieldItemContentElement == null)
			{
				throw new LocalizedException(
						HttpURLConnection.HTTP_BAD_REQUEST, 
						RestExecutionMessages.get_Error_BadRequest_Data_Json_ArrayItems_EntryNotExist("content", "Object"));
			}
			if(aFieldNode.isComplex())
			{
				if(!fieldItemContentElement.isJsonObject())
				{
					throw new LocalizedException(
							HttpURLConnection.HTTP_BAD_REQUEST, 
							RestExecutionMessages.get_Error_BadRequest_Data_Import_Json_ArrayItems_ContentNotObjectForComplexType(aFieldNode));
				}
				Object valueItem = aFieldNode.createNewComplexObject();
				feedGroupFieldContent(isCompact, valueItem, aFieldNode, fieldItemContentElement.getAsJsonObject());
				// Inserting at i is the same as appending, because the list grows by exactly one
				// per iteration.
				values.add(i, valueItem);
			}
			else
			{
				if(!fieldItemContentElement.isJsonPrimitive())
				{
					throw new LocalizedException(
							HttpURLConnection.HTTP_BAD_REQUEST, 
							RestExecutionMessages.get_Error_BadRequest_Data_Import_Json_ArrayItems_ContentNotPrimitiveForSimpleType(aFieldNode));
				}
				
		        NodeType nodeType = aFieldNode.getNodeType();
		        values.add(i, nodeType.parseSimpleObject(fieldItemContentElement.getAsJsonPrimitive(), aFieldNode));
			}
		}
	}
	
	/**
	 * Fills a freshly created complex object field by field through executeWriteToComplexObject,
	 * with the same order of cases as feedTerminalNodeContent: null clears, then lists, then
	 * nested complex values, then primitives. Unknown keys fail with 400.
	 */
	private static void feedGroupFieldContent(boolean isCompact, Object aComplexValue, NodeContext aFieldNode, DrjJSONObject aFieldValue)
	{
		for(Map.Entry<String, DrjJSONElement> entry: aFieldValue.getAllEntries().entrySet())
		{
			NodeContext childNode = aFieldNode.getChildOrNull(entry.getKey());
			if(childNode == null)
			{
				throw new LocalizedException(
						HttpURLConnection.HTTP_BAD_REQUEST, 
						RestExecutionMessages.get_Error_BadRequest_Data_Import_Json_ChildNodeNotExist(entry.getKey(), aFieldNode));
			}
			
			// Unlike record entries, ignored children here are skipped before their JSON shape is
			// examined.
			if(childNode.isWritingIgnored())
			{
				continue;
			}
			
			DrjJSONElement childValue = getContent(isCompact, childNode, entry.getValue());
			if(childValue == null || childValue.isJsonNull())
			{
				childNode.executeWriteToComplexObject(null, aComplexValue);
				continue;
			}
			
			if(childNode.isMultiOccurrenced())
			{
	            if(!childValue.isJsonArray())
	            {
					throw new LocalizedException(
							HttpURLConnection.HTTP_BAD_REQUEST, 
							RestExecutionMessages.get_Error_BadRequest_Data_Import_Json_MustBeArrayForMultiOccurrencedField(childNode));
	            }
	            List<Object> values = new LinkedList<>();
	            feedListFieldContent(isCompact, values, childNode, childValue.getAsJsonArray());
	            childNode.executeWriteToComplexObject(values, aComplexValue);
			}
			else if(childNode.isComplex())
			{
				if(!childValue.isJsonObject())
				{
					throw new LocalizedException(
							HttpURLConnection.HTTP_BAD_REQUEST, 
							RestExecutionMessages.get_Error_BadRequest_Data_Import_Json_MustBeObjectForComplexField(childNode));
				}
				Object childComplexObject  = childNode.createNewComplexObject();
				feedGroupFieldContent(isCompact, childComplexObject, childNode, childValue.getAsJsonObject());
				childNode.executeWriteToComplexObject(childComplexObject, aComplexValue);
			}
			else
			{
				if(!childValue.isJsonPrimitive())
				{
					throw new LocalizedException(
							HttpURLConnection.HTTP_BAD_REQUEST, 
							RestExecutionMessages.get_Error_BadRequest_Data_Import_Json_MustBePrimitiveOnSimpleField(aFieldNode));
				}
				childNode.executeWriteToComplexObject(childNode.getNodeType().parseSimpleObject(childValue.getAsJsonPrimitive(), childNode), aComplexValue);
			}
		}
	}
}
