/*
 * Holds what was read from one xdb source file. It is created through
 * XdbDocumentBuilder.getNewChapter and filled through its setters while the file is parsed, and
 * link lookups later read its sect1. The constructor sets nothing, so every getter returns null
 * until its setter has run.
 */
package com.valbenia.doc.xdb;

import java.io.File;

import javax.xml.stream.Location;

/**
The Class representation of a chapter, the document read from one xdb file: its source file, its
id, its audience, its title and the sect1 holding the content.
*/
public final class XdbChapter
{
	/////////////////////////////////////////////////////////////////////
	// Variables
	/////////////////////////////////////////////////////////////////////

	private File sourceFile;
	private String id;
	private String title;
	private XdbAudience audience;
	private XdbSection sect1;

	/////////////////////////////////////////////////////////////////////

	/**
	 * Use XdbDocumentBuilder.getNewChapter.
	 */
	XdbChapter()
	{
	}

	public void accept(XdbVisitor aVisitor)
	{
		aVisitor.visitChapter(this);
	}

	public File getSourceFile()
	{
		return sourceFile;
	}

	public void setSourceFile(File aSourceFile)
	{
		sourceFile = aSourceFile;
	}

	/**
	 * Grandparent directory, parent directory and file of the source, e.g. /docs/en/guide/intro.xdb
	 * gives "en/guide/intro.xdb", the name used in error messages. The source file needs at least
	 * two parent directories.
	 */
	public String getNormalizedName()
	{
		// Throws NullPointerException if the source file was never set.
		return sourceFile.getParentFile().getParentFile().getName() + "/"
			+ sourceFile.getParentFile().getName() + "/" + sourceFile.getName();
	}

	/**
	 * The xml:id of the chapter element.
	 */
	public String getId()
	{
		return id;
	}

	public void setId(String anId)
	{
		id = anId;
	}

	public void setTitle(String aTitle)
	{
		title = aTitle;
	}

	public XdbSection getSect1()
	{
		return sect1;
	}

	public void setSect1(XdbSection aSect1)
	{
		sect1 = aSect1;
	}

	/**
	 * Null when the chapter element has no audience attribute.
	 */
	public XdbAudience getAudience()
	{
		return audience;
	}

	/**
	 * Package-private, so only the xdb package sets the audience. A bad value is reported at the
	 * line of aLocation in aFileName.
	 */
	final void setAudience(String aValue, XdbGenerationReport aReport, Location aLocation, String aFileName)
	{
		// A null value parses to null and clears the audience, marking the chapter as meant for
		// every mode.
		try
		{
			// On a parse error the error is reported and the previous audience is kept.
			audience = XdbAudience.parseAudience(aValue);
		}
		catch(XdbException ex)
		{
			aReport.appendError(
				new XdbErrorMessage(
					"Error parsing the audience value of the chapter. " + ex.getMessage(),
					aLocation.getLineNumber(),
					aFileName));
		}
	}
}
