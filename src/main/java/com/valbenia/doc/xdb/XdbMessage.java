/*
 * Represents a message reference inside a document, built from an element's id and src attributes
 * without any validation. Either value is null when its attribute is absent. It holds no children
 * and hands itself to the visitor through visitMessage.
 */
package com.valbenia.doc.xdb;

import com.daldador.core.xml.stax.ElementContext;

import javax.xml.stream.Location;

/**
The Class representation of a message put in a doc.
*/

public final class XdbMessage extends XdbElement
{
	///////////////////////////////
	//			Local			 //
	///////////////////////////////

	public static final XdbMessage builder = new XdbMessage();

	//////////////////////////
	//		Variables		//
	//////////////////////////

	private final String messageId;
	private final String messageFile;

	///////////////////////////////////////////////////////////////////////////////////

	@Override public void accept(XdbVisitor aVisitor) {aVisitor.visitMessage(this);}

	@Override public boolean isComposite() {return false;}

	private XdbMessage()
	{
		messageId = null;
		messageFile = null;
	}

	private XdbMessage(String aMessageId, String aMessageFile)
	{
		messageId = aMessageId;
		messageFile = aMessageFile;
	}

	@Override public XdbObject buildFromXML(
		ElementContext anElementContext,
		XdbGenerationReport aReport,
		Location aLocation,
		String aFileName
	)
	{
		// Attributes are copied as found; a missing id or src stays null in the new message.
		String messageId = anElementContext.attributeValue("id");
		String messageFile = anElementContext.attributeValue("src");
		return new XdbMessage(messageId, messageFile);
	}

	public String getId() {return messageId;}
	public String getSrc() {return messageFile;}

	/**
	 * Reads the line number field inherited from XdbObject.
	 */
	@Override protected int getLineNumber() {return lineNumber;}
}
