/*
 * Rebuilds a set of instance differences from an XML stream, tracking the current diff instance,
 * diff table and modified record as elements open and close. startDocument creates the result, so
 * it must run before any element. A diffInstance element opens an instance that is added to the
 * result only at its end tag, diffTable nests a table in the current instance, and add, del and
 * mod register records by their key. A v element records a path on the current modified record, or
 * on the instance when outside any table and record.
 */
package com.daldador.adaptation;

import com.daldador.core.xml.stax.AbstractContentHandler;
import com.daldador.core.xml.stax.ElementContext;
import com.valbenia.schema.Path;

import java.util.Date;
import java.util.function.Function;

import javax.xml.stream.XMLStreamException;

final class DcsDiffReader extends AbstractContentHandler
{
	private DcsDiffInstances diff;
	private DcsDiffInstance diffInstance;
	private DcsDiffTable diffTable;
	private DcsDiffOccurrence modDiff;

	protected DcsDiffReader()
	{
	}

	@Override
	public void endElement(ElementContext anElementContext)
	{
		String localName = anElementContext.localName();
		String qName = anElementContext.qName();
		if("mod".equals(localName)||"mod".equals(qName))
		{
			this.modDiff = null;
		}
		else if("diffTable".equals(localName)||"diffTable".equals(qName))
		{
			this.diffTable = null;
		}
		else if("diffInstance".equals(localName)||"diffInstance".equals(qName))
		{
			this.diff.addDiffInstance(this.diffInstance);
			this.diffInstance = null;
		}
	}
	
	@Override
	public void startElement(ElementContext anElementContext)
	{
		if(anElementContext==null){  return;  }
		String xPathString = anElementContext.attributeValue("key");
		// The key attribute is kept as an XPath predicate; without it the reference is null.
		OcrReference ref = xPathString==null?null:new OcrXpathPredicate(xPathString);
		String localName = anElementContext.localName();
		String qName = anElementContext.qName();

		if("add".equals(localName)||"add".equals(qName))
		{
			this.diffTable.registerExtra(ref, DcsSide.RIGHT);
		}
		else if("del".equals(localName)||"del".equals(qName))
		{
			this.diffTable.registerExtra(ref, DcsSide.LEFT);
		}
		else if("mod".equals(localName)||"mod".equals(qName))
		{
			// The same predicate serves as the reference on both sides.
			this.modDiff = this.diffTable.registerModified(ref, ref);
		}
		else if("v".equals(localName)||"v".equals(qName))
		{
			Path path = Path.parse(anElementContext.attributeValue("path"));
			if(this.diffTable==null && this.modDiff==null)
			{
				this.diffInstance.addValue(path);
			}
			else
			{
				this.modDiff.registerNodeDifference(path);
			}
		}
		else
		{
			String pathStr = anElementContext.attributeValue("name");
			if("addInstance".equals(localName)||"addInstance".equals(qName))
			{
				this.diff.addAddedInstance(AdaptationReference.forPersistentName(pathStr));
			}
			else if("delInstance".equals(localName)||"delInstance".equals(qName))
			{
				this.diff.addRemovedInstance(AdaptationReference.forPersistentName(pathStr));
			}
			else if("diffInstance".equals(localName)||"diffInstance".equals(qName))
			{
				this.diffInstance = new DcsDiffInstance(anElementContext.attributeValue("path"));
				// originTime is milliseconds since the epoch; a missing or non-numeric value makes
				// parseLong throw NumberFormatException.
				this.diffInstance.setOriginTime(new Date(Long.parseLong(anElementContext.attributeValue("originTime"))));
			}
			else if("diffTable".equals(localName)||"diffTable".equals(qName))
			{
				// Both sides share one factory, so left and right resolve the table from the same
				// name attribute path.
				Function<DcsDiffTable, DcsDiffTableSide> factory = d -> new DcsDiffTableSide.DcsDiffTableSideOnPath(d, Path.parse(pathStr));
				this.diffTable = new DcsDiffTable(this.diffInstance, factory, factory);
				this.diffInstance.addDiffTables(this.diffTable);
			}
		}
	}
	
	public DcsDiffInstances getDiff(){  return this.diff;  }
	
	@Override
	public void startDocument() throws XMLStreamException 
	{
		super.startDocument();
		this.diff = new DcsDiffInstances();
	}
}
