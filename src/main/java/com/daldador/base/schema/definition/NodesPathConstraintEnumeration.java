package com.daldador.base.schema.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.SchemaNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * An implemented enumeration that automatically extracts a list of all nodes paths from the schema.
 *
 */
@EBXReflection
public final class NodesPathConstraintEnumeration implements ConstraintEnumeration<String>
{

	/**
	 * Extract a list of all nodes paths from the schema.
	 */
	@Override
	public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
	{
		// The list is rebuilt on every call; nothing is cached.
		List<String> nodesPaths = new ArrayList<String>();
		//get schemanode and its adaptation
		AdaptationTable table = (AdaptationTable) aContext.getValue(((TNode)aContext.getNode()).getTNodeRoot().getPathInSchema());
		Adaptation container = table.getContainerAdaptation();
		DstDataset head = AdaptationBridge.getDataset(container);
		//get root node of this schema
		TNode rootNode = head.getSchema().getRootTNode();
		
		//get all paths
		this.getAllPathNodes(nodesPaths, rootNode);
		return nodesPaths; 
	}

	/**
	 * recursively extract all the nodes paths.
	 * 
	 * @param nodesPaths	the list to hold all nodes paths
	 * @param schemaNode	the node found, start from the root node
	 */
	private void getAllPathNodes(List<String> nodesPaths, SchemaNode schemaNode)
	{
		// Only terminal values are listed. Recursion still continues below them, so any children
		// they have are listed too.
		if(schemaNode.isTerminalValue())
		{
			nodesPaths.add(schemaNode.getPathInSchema().format());
		} 

		SchemaNode[] children;
		// for a table node, descend into the structure of its records
		if(schemaNode.isTableNode())
		{
			// For tables, the walk goes into the record structure, so record fields are listed
			// with their schema paths.
			children = schemaNode.getTableOccurrenceRootNode().getNodeChildren(true);
		}
		else
		{
			children = schemaNode.getNodeChildren(true);
		}
		// Depth-first, parent before children, in the order of getNodeChildren.
		for (int i=0; i<children.length; i++)
		{
			this.getAllPathNodes(nodesPaths, children[i]);
		}
	}

	@Override
	public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException
	{
		return aValue;
	}

	@Override
	public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext) throws InvalidSchemaException
	{
	}

	@Override
	public void setup(ConstraintContext aContext)
	{
	}

	/**
	 * @exclude
	 */
	@Override
	public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
	{
		// No user documentation is provided.
		return null;
	}

}
