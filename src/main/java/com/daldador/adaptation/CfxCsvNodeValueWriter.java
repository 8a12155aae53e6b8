/*
 * Turns one CSV field string into a value for a schema node and stores it in a content holder.
 * newNodeWriter inspects the node once and picks the subclass, and doWrite is then called for each
 * field. Each writer holds its node, and the list writer also keeps a value list that it reuses
 * across calls.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.base.misc.CSVUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.extensions.UDAAttribute;
import com.valbenia.schema.extensions.UDAAttributeHelper;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.service.ExportImportCSVSpec;
import com.valbenia.service.ImportSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

abstract class CfxCsvNodeValueWriter
{
	private final TNode node;
	
	/**
	 * Checks run in order and the first match wins, so a string node that is also a terminal-value
	 * descendant gets the descendant writer, not the string writer.
	 */
	static CfxCsvNodeValueWriter newNodeWriter(TNode aNode, ImportSpec importSpec)
	{
		if(aNode.isIncludingAnyFunction())
		{
			return new NodeWriter_noWrite(aNode);
		}
		
		if(CSVUtils.isSimpleTypeList(aNode))
		{
			return new NodeWriter_simpleTypeList(aNode, importSpec.getCSVSpec()); 
		}
		
		if(aNode.isUDA())
		{
			return new NodeWriter_uda(aNode); 
		}

		if(aNode.isTerminalValueDescendant())
		{
			return new NodeWriter_terminalValueDescendant(aNode); 
		}
		
		if(aNode.getType().isSimpleType_String())
		{
			SchemaFacetTableRef tableRef = aNode.getFacetOnTableReference();
			if(tableRef != null && tableRef.isEnumerationTableRef())
			{
				return new NodeWriter_enumerationTableRef(aNode); 
			}
			
			return new NodeWriter_string(aNode);
		}
		
		return new NodeWriter_default(aNode);
	}

	/**
	 * True for the literal nil marker or when the node's own rule says so; aFieldString must not
	 * be null, since equals is called on it.
	 */
	static boolean considerValueAsNull(String aFieldString, TNode aNode)
	{
		return aFieldString.equals("ebx-csv:nil") || aNode.considerValueAsNull(aFieldString);
	}
	
	private CfxCsvNodeValueWriter(TNode node)
	{
		this.node = node;
	}
	
	final TNode getNode()
	{
		return this.node;
	}
	
	abstract void doWrite(CfContentHolder aVc, String aStringFieldValue);

	private static final class NodeWriter_noWrite extends CfxCsvNodeValueWriter
	{
		private NodeWriter_noWrite(TNode node)
		{
			super(node);
		}

		@Override
		void doWrite(CfContentHolder aVc, String aStringFieldValue)
		{
			// Nothing to write.
		}
	}
	
	private static final class NodeWriter_simpleTypeList extends CfxCsvNodeValueWriter
	{
		private static final char[] defaultLineSeparator = "\r\n".toCharArray();
		
		private final String listSeparator;
		private final List<Object> values = new ArrayList<Object>();
		private final int lineSeparatorLength;
		private final char lineSeparatorFirstChar;
		
		private NodeWriter_simpleTypeList(TNode node, ExportImportCSVSpec aCSVSpec)
		{
			super(node);
			this.listSeparator = aCSVSpec.getListSeparator();
			// The list separator must be non-empty, or charAt(0) throws.
			this.lineSeparatorLength = listSeparator.length();
			this.lineSeparatorFirstChar = listSeparator.charAt(0);
		}

		@Override
		void doWrite(CfContentHolder aVc, String aStringFieldValue)
		{
			// The same list is cleared and refilled on each call and is the instance handed to
			// setValue; items that parse to null are dropped.
			this.values.clear();
			String[] items = splitListField(aStringFieldValue);
			for(int i = 0 ; i < items.length ; i++)
			{
				String item = items[i];
				// A newline replacement code found in an item is compiled as a regular expression,
				// and every match is replaced by the newline returned for that code before
				// parsing.
				String newLineReplacementCode = CSVUtils.hasNewLineReplacementCode(item);
				if(newLineReplacementCode != null)
				{
					String crnl = CSVUtils.getNewLine(newLineReplacementCode);
					Pattern p = Pattern.compile(newLineReplacementCode);
					item = p.matcher(item).replaceAll(crnl);
				}
				Object nodeValue = getNode().parseXsString(item);
				if(nodeValue != null)
				{
					this.values.add(nodeValue);
				}
 			}
			aVc.setValue(this.values, getNode());
		}
		
		/**
		 * Cuts a token at each list separator and at each newline. With ";", "a;;b" yields "a",
		 * "", "b", while "a;" yields only "a" because an empty final token is not kept.
		 */
		private String[] splitListField(String field)
		{
			char[] charArray = field.toCharArray();
			int length = charArray.length;
	        List<String> list = new ArrayList<String>();
			String token = "";
			for (int i = 0; i < length; i++)
			{
				char c = charArray[i];
				int index = indexOfLineSeparatorEnd(c, charArray, i, this.listSeparator, this.lineSeparatorFirstChar, this.lineSeparatorLength);
				if (index==-1)
				{
					token += c;
				}
				else
				{
					// A newline right after a carriage return neither closes the token nor joins
					// it. Otherwise the token is closed and i jumps to the separator's last
					// character, so the loop's i++ resumes after it.
					if (i <= 0 || CfxCsvNodeValueWriter.NodeWriter_simpleTypeList.defaultLineSeparator[0] != charArray[i - 1] || CfxCsvNodeValueWriter.NodeWriter_simpleTypeList.defaultLineSeparator[1] != c)
					{
						list.add(token);
						token = "";
						i = index;
					}
				}
			}
			if (token.length() != 0)
			{
				list.add(token);
			}

			String tokens[] = new String[list.size()];
			return list.toArray(tokens);
		}
		
		/**
		 * Returns the index of the separator's last character, or -1. A newline or a one-character
		 * separator returns i. With "||", "a||b" at i=1 returns 2, while "a|b" returns -1 and the
		 * '|' stays in the token.
		 */
		private int indexOfLineSeparatorEnd(char c, char[] charArray, int i, String lineSeparator, char lineSeparatorFirstChar, int lineSeparatorLength)
		{
			if (c == lineSeparatorFirstChar || c == '\n')
			{
				if (c == '\n' || lineSeparatorLength == 1)
				{
					return i;
				}
				int length = charArray.length;
				for (int j = 0; j < lineSeparatorLength && i < length; j++, i++)
				{
					if (lineSeparator.charAt(j) != charArray[i])
					{
						return -1;
					}
				}
				return i - 1;
			}
			return -1;
		}
	}
	
	private static final class NodeWriter_uda extends CfxCsvNodeValueWriter
	{
		public NodeWriter_uda(TNode node)
		{
			super(node);
		}

		@Override
		void doWrite(CfContentHolder aVc, String aStringFieldValue)
		{
			// A null parse result stores nothing.
			UDAAttribute uda = UDAAttributeHelper.parseString(aStringFieldValue, this.getNode(), aVc);
			if(uda != null)
			{
				aVc.setValue(uda, this.getNode());
			}
		}
	}

	private static final class NodeWriter_terminalValueDescendant extends CfxCsvNodeValueWriter
	{
		private final TNode terminalNode;
		
		public NodeWriter_terminalValueDescendant(TNode node)
		{
			super(node);
			this.terminalNode = node.getTerminalValueNode();
		}

		@Override
		void doWrite(CfContentHolder aVc, String aStringFieldValue)
		{
			// The value lives inside a terminal occurrence, reused from the holder or created when
			// the holder has none.
			Object terminalObject = aVc.getValue(this.terminalNode);
			if(terminalObject == null)
			{
				terminalObject = this.terminalNode.createNewOccurrence();
			}
			
			TNode node = this.getNode();
			Object nodeValue;
			// The nil marker is honoured only for string-typed nodes.
			if(node.getType().isSimpleType_String() && considerValueAsNull(aStringFieldValue, node)){
		  		nodeValue = null;
		  	}else{
		  		nodeValue = node.parseXsString(aStringFieldValue);
		  	}

			node.executeWriteFromTerminalNode(nodeValue, terminalObject);
			// Storing the occurrence back puts a newly created one into the holder.
			aVc.setValue(terminalObject, this.terminalNode);
		}
	}
	
	private static class NodeWriter_string extends CfxCsvNodeValueWriter
	{
		private NodeWriter_string(TNode node)
		{
			super(node);
		}

		@Override
		void doWrite(CfContentHolder aVc, String aStringFieldValue)
		{
		  	TNode node = this.getNode();
		  	// The field text is stored unparsed, or null for the nil marker.
		  	if(considerValueAsNull(aStringFieldValue, node)){
	  			aVc.setValueForTerminalNode(null, node);
		  	}
		  	else{
		  		aVc.setValueForTerminalNode(aStringFieldValue, node);
		  	}
		}
	}
	
	private static final class NodeWriter_enumerationTableRef extends NodeWriter_string
	{
		private final SchemaFacetTableRef facetOnTableRef;
		
		private NodeWriter_enumerationTableRef(TNode node)
		{
			super(node);
			this.facetOnTableRef = node.getFacetOnTableReference();
		}

		@Override
		void doWrite(CfContentHolder aVc, String aStringFieldValue)
		{
			// The table reference is consulted only for a non-empty field, before the plain string
			// handling.
			if(!StringUtils.isEmpty(aStringFieldValue))
			{
				this.facetOnTableRef.getTablePrimaryKeyValues(aStringFieldValue);
			}
			super.doWrite(aVc, aStringFieldValue);
		}
	}
	
	private static final class NodeWriter_default extends CfxCsvNodeValueWriter
	{
		public NodeWriter_default(TNode node)
		{
			super(node);
		}

		@Override
		void doWrite(CfContentHolder aVc, String aStringFieldValue)
		{
			TNode node = this.getNode();
			// No nil-marker check here; the raw field goes straight to parseXsString.
			Object nodeValue = node.parseXsString(aStringFieldValue);
			aVc.setValueForTerminalNode(nodeValue, node);
		}
	}
}
