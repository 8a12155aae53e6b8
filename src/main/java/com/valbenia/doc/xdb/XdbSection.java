/*
 * Represents a section holding per-audience titles, an optional message title, its chapter and its
 * children. buildFromXML takes the depth from the element name, or hands simplesect elements with
 * a note or attention role to XdbNote. Other simplesect elements become sections of depth -1.
 * addXdbObject keeps two lists: all children, and the nested sections whose depth is not -1.
 * Depth-1 sections anchor XdbObject.getDocument, which reads their chapter.
 */
package com.valbenia.doc.xdb;

import com.daldador.core.xml.stax.ElementContext;
import com.valbenia.doc.structure.DocUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.stream.Location;

/**
The Class representation of a section, a title and its member.
*/
public final class XdbSection extends XdbObject
{
	/////////////////////////////////////////////////////////////////////
	// Variables
	/////////////////////////////////////////////////////////////////////

	private final int depth;
	private XdbChapter chapter;
	/**
	 * Keyed by audience. setTitle refuses an audience that DocUtils finds incompatible with the
	 * keys already present.
	 */
	private final Map<XdbAudience, String> titles = new HashMap<XdbAudience, String>();

	private XdbMessage messageTitle;
	private List<XdbObject> children;
	private List<XdbObject> childrenSection;
	public static final XdbSection builder = new XdbSection(null);

	/////////////////////////////////////////////////////////////////////
	// Public
	/////////////////////////////////////////////////////////////////////

	@Override Collection<XdbAudience> getAudiences()
	{
		// Returns the title audiences, not XdbObject's single audience field; the view reflects
		// later setTitle calls.
		return Collections.unmodifiableSet(titles.keySet());
	}

	@Override public XdbObject buildFromXML(
		ElementContext anElementContext,
		XdbGenerationReport aReport,
		Location aLocation,
		String aFileName
	)
	{
		int d;
		String localName = anElementContext.localName();
		if( "simplesect".equals(localName))
		{
			d = -1;
			String role = anElementContext.attributeValue("role");
			if( "note".equalsIgnoreCase(role))
			{
				return XdbNote.builder.buildFromXML(anElementContext, aReport, aLocation, aFileName);
			}
			else if( "attention".equalsIgnoreCase(role))
			{
				return XdbNote.builder.buildFromXML(anElementContext, aReport, aLocation, aFileName); // to preserve its role being send anElementContext to XdbNote constructor
			}
		}
		else
		{ //equivalent a section donc on decoupe suivant le niveau de section situe à la fin...
			// Depth is the last character of the local name. A name ending in 3 gives depth 3, and
			// a name ending in a non-digit makes Integer.parseInt throw NumberFormatException.
			d = Integer.parseInt(localName.substring(localName.length() - 1));
		}
		return new XdbSection(d);
	}

	public XdbChapter getChapter()
	{
		return this.chapter;
	}

	public void setChapter(XdbChapter aChapter)
	{
		this.chapter = aChapter;
	}

	public int getDepth()
	{
		return this.depth;
	}

	public String getTitle(XdbDocMode aXdbDocMode)
	{
		return DocUtils.getTitleForDocMode(titles, aXdbDocMode);
	}

	public boolean hasNoTitles()
	{
		return titles.isEmpty();
	}

	/**
	 * Sets the title of this XDBSection for the given audience.
	 * @param aXdbAudience the audience qualifier
	 * @return false if the audience is not compatible with the audiences already set
	 */
	public boolean setTitle(String title, XdbAudience aXdbAudience)
	{
		if(
			DocUtils.checkAudienceCompatibleWithList(
				aXdbAudience,
				Collections.<XdbAudience>unmodifiableCollection(titles.keySet())) == false)
		{
			return false;
		}
		else
		{
			// put replaces any title already stored under an equal audience key.
			titles.put(aXdbAudience, title);
			return true;
		}
	}

	public List<XdbObject> getChildren()
	{
		return this.children;
	}

	@Override public void accept(XdbVisitor visitor)
	{
		visitor.visitSection(this);
	}

	@Override public boolean isSection()
	{
		return true;
	}

	@Override public boolean isComposite()
	{
		return false;
	}

	public void addXdbObject(XdbObject xdb)
	{
		this.children.add(xdb);
		// Sections of depth -1 stay only in children, so childrenSection holds just the numbered
		// nested sections, in insertion order.
		if((xdb instanceof XdbSection) && ((XdbSection)xdb).getDepth() != -1)
			this.childrenSection.add(xdb);
	}

	public List<XdbObject> getChildrenSection()
	{
		return this.childrenSection;
	}

	@Override protected XdbObject lookupId(String aKey)
	{
		// The search is depth-first in child order and returns the first match; this section is
		// checked before any child.
		if( (getXmlID() != null) && xmlID.equals(aKey))
		{
			return this;
		}
		else
		{
			for (XdbObject child : children)
			{
				XdbObject result = child.lookupId(aKey);
				if( result != null)
				{
					return result;
				}
			}
		}
		return null;
	}

	public void setMessageTitle(XdbMessage aMessage)
	{
		messageTitle = aMessage;
	}

	public XdbMessage getMessageTitle()
	{
		return messageTitle;
	}

	/////////////////////////////////////////////////////////////////////

	private XdbSection(int aDepth)
	{
		depth = aDepth;
		children = new LinkedList<XdbObject>();
		childrenSection = new LinkedList<XdbObject>();
	}

	/**
	 * Used for the builder: depth -1 and no child lists, so this instance serves only for calling
	 * buildFromXML.
	 */
	private XdbSection(Object anObject)
	{
		depth = -1;
	}
}
