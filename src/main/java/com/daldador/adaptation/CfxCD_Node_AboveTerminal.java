package com.daldador.adaptation;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.persistence.RuntimeLoadException;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.core.xml.stax.ElementContext;
import com.valbenia.cce.cache.table.CfrContentHelper;
import com.valbenia.schema.Path;

import java.util.Map;

/**
 * The goal of this node is to accumulate the values for a table, 
 * either a complete bloc like this (note the top level == directly below tableBloc)
 * <pre>
 * {@code
 * <tableBloc x:oid='/cf/cat_Country' ... >
 *   <t:Code>...</t:Code>
 *   <t:Group>...</t:Group>
 * </tableBloc>
 * }
 * </pre>
 * or an "update" of a record, solely via the root node 
 * (note the top level == directly below the root node)  
 * <pre>
 * {@code
 * <Product_of_Country x:uuid='550450e900005715c0a80a5500000000' x:uuidPath='/entb:*7f080000011f118cd5b287b9/*7f080000011f118cd5b287b9' ...>
 * <t:Product_aceId>...</t:Product_aceId>
 * <t:Quantity>...</t:Quantity>
 * <t:Country_of_Name>...</t:Country_of_Name>
 * </Product_of_Country>
 * }
 * </pre>
 */
final class CfxCD_Node_AboveTerminal extends CfxCD_Node
{
	/**
	 * Set only by the second constructor; when null, record attributes are not read and no record
	 * is registered at its end.
	 */
	private final CfxCD_Node_TableContent tableReader;
	/**
	 * Handler depth when this node was created; the occurrence element itself and its end are both
	 * seen at this depth.
	 */
	private final int rootDepth;
	/**
	 * The update time of the occurrence which is currently read
	 * is given by its attribute x:lastTime,
	 * or by the older attribute x:lastModified. 
	 */
	private long timeOfLastModification = -99;

	/**
	 * Creates a node without an associated {@code CfxCD_Node_TableContent}. 
	 * This is required when a table records are read from
	 * an Update Report
	 * @param aTNode current level
	 * @param aContentHandler handler holding the deserialization state
	 */
	public CfxCD_Node_AboveTerminal (TNode aTNode, CfxContentDeserializerValues aContentHandler)
	{
		super(aTNode, null , aContentHandler);
		tableReader = null;
		rootDepth = aContentHandler.getCurrentDepth();
	}

	/**
	 * @param occurrenceRootNode root node for the occurrence you will handle.  
	 * @param parentReader parent node which controls how occurrences are handled
	 */
	public CfxCD_Node_AboveTerminal (TNode occurrenceRootNode, CfxCD_Node_TableContent parentReader)
	{
		super(occurrenceRootNode, parentReader , parentReader.getContentHandler());
		tableReader = parentReader;
		rootDepth = getContentHandler().getCurrentDepth();
	}

	@Override
	public CfxCD_Node startChildElement (ElementContext anElementContext)
	{
		final CfxContentDeserializerValues handler = getContentHandler();
		final String localName = anElementContext.localName();

		// The occurrence element itself arrives here, since the creator passes it straight on, so
		// its attributes are read and no schema node is entered.
		if(rootDepth == handler.getCurrentDepth()) // we are JUST below the occurrence element
		{
			readTimeOfLastModification(anElementContext);
			if(tableReader!=null)
			{
				tableReader.readOccurrenceAttributes(anElementContext);	
				return this;
			}
			
			// Without a table reader, a non-canonical root is consumed as is, and its children are
			// read against the current node.
			if(CfxConstants.isNonCanonicalRoot(anElementContext.namespaceUri(), localName))
			{	// the property has replaced the definition of "other"
				// anyway we know the element which is coming 
				return this ;
			}
		}


		// should only be executed at top level with records coming from 
		// XML update or erase report
		if(handler.getCurrentDepth() == 0)
		{
			// Read before any child so that every value of the record gets the root's update time.
			this.readTimeOfLastModification(anElementContext);
			// all nodes inside record must take update time from root
			this.getContentHandler().setInstanceLastTimeModification(timeOfLastModification);
		}
		final AspectKey key = AspectKey.forName(localName);
		final TNode newNode = getTNode().getTNodeOrNull(key);
		if (newNode == null)
		{
			return new CfxCD_Node_OutsideSchema(this);
		}

		// A non-terminal group is entered by switching this node's TNode, so each such start must
		// be matched by an end that climbs back.
		if(!newNode.isTerminalValue()) 
		{
			setTNode(newNode);
			return this;
		}

		// A nested table gets its own reader, which is handed the same element so that it starts
		// the first record.
		if(newNode.isTableNode())
		{
			if(handler.isIgnoringTable(newNode))
				return new CfxCD_Node_OutsideSchema(this);
			
			final CfxCD_Node_TableContent tabReader = new CfxCD_Node_TableContent(newNode, this);
			return tabReader.startChildElement(anElementContext);
		}
		return handler.createObjectOrListReader(newNode,anElementContext,this);
	}
  
	private void readTimeOfLastModification(ElementContext anElementContext)
	{
		// x:lastTime is hex, e.g. "1a" gives 26; x:lastModified is an xs dateTime turned into
		// milliseconds. With neither attribute the previous value stays, initially -99.
		String s = anElementContext.attributeValue("urn:ebx-schemas:cfx_1.0", "x:lastTime");
		if(s == null)
		{
			s = anElementContext.attributeValue("urn:ebx-schemas:cfx_1.0", "x:lastModified");
			if(s != null)
				timeOfLastModification = XsFormats.SINGLETON.parseDateTime(s).getTime();
		} else
			timeOfLastModification = Long.parseLong(s, 16);
	}
	
	@Override
	public CfxCD_Node endCurrentElement (ElementContext anElementContext)
	{
		final CfxContentDeserializerValues handler = getContentHandler();

		// The content map is shared through the handler and cleared after registration so the next
		// record starts empty. A load error drops only this record and reading goes on.
		if(rootDepth == handler.getCurrentDepth() && tableReader != null)
		{// one record is finished
			try {
				tableReader.registerNewOccurrence(handler.getContentMap(), timeOfLastModification );
				handler.getContentMap().clear();
			} catch (RuntimeLoadException anEx) {
				CfxContentDeserializerValues.logDeserializationError(tableReader.getTableNode().toStringId() + ": because of an error, the current record to load will not be loaded into cache.", anEx);
				handler.getContentMap().clear();
			}
			return getParent();
		}
		
		// Any other end closes a group entered in startChildElement, so the TNode goes back up one
		// level.
		setTNode(getTNode().getParent());
		return this;
	}

	@Override
	protected void takeChildValue(Object aValue, TNode aChildNode)
	{
		// register contained value into the map
		final Map<Path,Object> contentMap = getContentHandler().getContentMap();

		try {
			// An invalid value is logged and left out; the other values of the record are still
			// loaded.
			CfrContentHelper.map_setValueFromLoad(aValue, aChildNode,  contentMap);
		} catch (Exception anEx) {
			CfxContentDeserializerValues.logDeserializationError(aChildNode.toStringId() + ": because it is invalid, the value will not be loaded into cache. Value is ["+ StringUtils.toSafeString(aValue) + "].", anEx);
		}
	}
}
