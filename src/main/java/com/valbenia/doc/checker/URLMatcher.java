package com.valbenia.doc.checker;

import com.daldador.boot.VM;
import com.valbenia.build.EBXAddonBuild;
import com.valbenia.doc.utilities.CommonAntTask;
import com.valbenia.doc.utilities.WorkReport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.tools.ant.BuildException;

/**
 * {@link URLMatcher} checks if the URLs in an English file (via {@link #setLinksEN(File)}) are present in a French file (via {@link #setLinksFR(File)}).
 * This check is also done in the other way to avoid links dead in the French documentation.
 * This class may be used to avoid non-existent links in French documentation, for Continuum documentation for instance.
 * (e.g. Links previously at /superproject/EBX_Product/doc_schemaReference/fr/action/ServerDataSpaceScope.html no longer exists).
 * 
 * <p>In Continuum module, there is a French documentation of EBX schemas. This French documentation can contain targets to other documentation.
 * To make sure that these targets exist and are referenced properly, this checker reads the URLs of the French and English
 * documentation from the given files, one URL per line.
 * </p>
 * 
 */

@EBXAddonBuild
public class URLMatcher
extends CommonAntTask
{

	private File linksFR;
	private File linksEN;
	private final WorkReport report;

	public URLMatcher()
	{
		this.report = new WorkReport(this);
	}

	/**
	 * Every entry of reference must appear exactly in target. Each duplicate in reference is
	 * counted separately, and the header names the side missing the link.
	 */
	private void compareListAgainstList(List<String> reference, List<String> target, String header_target)
	{
		Iterator<String> it = reference.iterator();
		while(it.hasNext())
		{
			final String href = it.next();
			
			if(target.contains(href))
			{
				this.report.succeeded();
			}
			else
			{
				this.report.fileFailed(header_target, "[" + header_target + "] missing " + href);
			}
		}
	}

	@Override
	public void execute()
	throws BuildException
	{
		logInfo("Check if all links in the English documentation exist in the French documentation and vice versa.");
		logInfo("Checking ....");
		try
		{
			List<String> links_en = new ArrayList<>();

			// Each line of a file is taken as one URL, blank lines included.
			fillList(links_en, getLinksEN());
			List<String> links_fr = new ArrayList<>();
			fillList(links_fr, getLinksFR());

			//compare list
			compareListAgainstList(links_en, links_fr, "FR");
			// Both directions are checked, so a link present on only one side is always reported.
			compareListAgainstList(links_fr, links_en, "EN");
		}
		catch (NullPointerException th)
		{
			final StringWriter traceWriter;
			PrintWriter printWriter;

			traceWriter = new StringWriter();
			printWriter = new PrintWriter(traceWriter, false);
			th.printStackTrace(printWriter);
			printWriter.close();
			logError(traceWriter.toString());
			throw new BuildException(th);
		}
		catch (Throwable th)
		{
			th.printStackTrace();
			if (th instanceof BuildException)
			{
				throw (BuildException) th;
			}
			throw new BuildException(th);
		}
		logInfo("Checked; see report below.");
		// The report is logged only after both comparisons have run.
		this.report.logReport();
	}

	/**
	 * The file is decoded with VM.ENCODING_CHARSET.
	 */
	private void fillList(List<String> links, File inputFile) throws Exception
	{
		final BufferedReader br;
		String line;

		br = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile),VM.ENCODING_CHARSET));
		line = null;
		while((line = br.readLine()) != null)
		{
			links.add(line);
		}
		br.close();
	}

	public File getLinksEN() {
		return this.linksEN;
	}

	public File getLinksFR() {
		return this.linksFR;
	}

	/**
	 * Absolute path to file which contains URLs in the English documentation  (via {@link #setLinksEN(File)}), for an easier future use.
	 */
	public void setLinksEN(File linksEN) {
		this.linksEN = linksEN;
	}

	/**
	 * Absolute path to file which contains URLs in the French documentation  (via {@link #setLinksFR(File)}), for an easier future use.
	 */
	public void setLinksFR(File linksFR) {
		this.linksFR = linksFR;
	}

}
