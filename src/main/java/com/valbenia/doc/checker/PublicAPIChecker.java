/*
 * Verifies generated Javadoc HTML for the public API and records each problem in a WorkReport. For
 * every source file in the file sets, the matching Javadoc page is scanned for Throws entries
 * whose type has no link and is not one of the allowed primitive or void names. Next, the package
 * list read from overview-summary.html drives a check that each package has a package.html
 * containing an @serial exclude line. init must run before addFileSet and execute, since it
 * creates the report and the file set list. The finished report is mailed through a class loaded
 * by name, or only logged when that class is absent.
 */
package com.valbenia.doc.checker;

import com.daldador.base.misc.FileReaderWithEbxEncoding;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXAddonBuild;
import com.valbenia.doc.utilities.CommonAntTask;
import com.valbenia.doc.utilities.WorkReport;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.StringTokenizer;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.FileSet;

/**
 * {@link PublicAPIChecker} checks the generated Javadoc of the classes and packages of the public API.
 * 
 * <p>Package-level comments should be documented in the file package.html.
 * The package.html file should contain the &#64;serial annotation with the "exclude" attribute.</p><br/>
 */

@EBXAddonBuild
public final class PublicAPIChecker
extends CommonAntTask
{

	/**
	 * Collects one success or failure per checked item; its failure count picks the mail subject
	 * in execute.
	 */
	private WorkReport report;

	/**
	 * When set, checkFile treats the following lines as a signature throws clause, possibly spread
	 * over several lines, and hands the joined text to handleThrows.
	 */
	private boolean checkForThrows;

	/**
	 * True while checkFile is inside a Throws section of a Javadoc page; the section header sets
	 * it and the first line not starting with the code prefix clears it.
	 */
	private boolean checkForOtherThrows;

	/**
	 * Directory of the generated Javadoc; execute turns it into javadocBaseDir, and
	 * getListedPackage reads overview-summary.html from it.
	 */
	private String javadocPath;
	/**
	 * Directory holding the package.html files; execute turns it into toCopyToDocRootDir for
	 * checkPackages.
	 */
	private String toCopyToDocRootPath;

	//Parameters from build.xml

	private List<FileSet> fileSets;
	private File javadocBaseDir;
	private File toCopyToDocRootDir;
	/**
	 * Stays null until setSendTo is called, in which case getSendTo hands null to the mail class.
	 */
	private List<String> sendTo = null;

	/**
	 * Type names that checkParameter accepts without a link, filled once by the static block
	 * below.
	 */
	private static final List<String> defaultTypes = new ArrayList<>(7);

	static
	{
		defaultTypes.add("boolean");
		defaultTypes.add("int");
		defaultTypes.add("char");
		defaultTypes.add("float");
		defaultTypes.add("double");
		defaultTypes.add("void");
		defaultTypes.add("long");
	}

	/**
	 * @param fileSet a directive to implicitly define a set of include and exclude files and.
	 */
	public void addFileSet(FileSet fileSet)
	{
		fileSets.add(fileSet);
	}

	/**
	 * File about project documentation (e.g. :  /EBX_Product/EBX_Continuum/docs/totoJavadoc
	 */
	public void setToCopyToDocRootPath(String toCopyToDocRootPath)
	{
		this.toCopyToDocRootPath = toCopyToDocRootPath;
	}

	/** 
	 * List of emails address split with "," when we have error or warnings.
	 */
	public void setSendTo(String sendTo)
	{
		// Each call replaces the previous list. StringTokenizer skips empty tokens, so two
		// comma-separated addresses give two trimmed entries, while an empty string gives none and
		// falls back to the single default address.
		this.sendTo = new ArrayList<>();
		StringTokenizer st = new StringTokenizer(sendTo, ",");
		while (st.hasMoreTokens()){
			this.sendTo.add(st.nextToken().trim());
		}
		if (this.sendTo.isEmpty()){
			this.sendTo.add("notifications@mailhost.example");
		}
	}

	/** 
	 * List of emails address split with "," when we have error or warnings.
	 */
	public List<String> getSendTo()
	{
		return this.sendTo;
	}

	/**
	 * File about current module Javadoc (e.g. /superproject/C3-Continuum/target/javadoc
	 */
	public void setJavadocPath(String javadocPath)
	{
		this.javadocPath = javadocPath;
	}

	@Override
	public void init() throws BuildException
	{
		super.init();
		// addFileSet and execute rely on these objects, so init has to have run before either is
		// called.
		this.report = new WorkReport(this);
		this.fileSets = new LinkedList<>();
		this.checkForThrows = false;
		this.checkForOtherThrows = false;
	}

	@Override
	public void execute()
	throws BuildException
	{
		this.javadocBaseDir = new File(this.javadocPath);
		this.toCopyToDocRootDir = new File(this.toCopyToDocRootPath);

		// Class pages are checked before packages; both only add to the report, so all their
		// results end up in the one report that is mailed or logged below.
		checkClass();
		checkPackages();

		try{
			// Probes whether the mail class is on the classpath; when it is missing, the
			// ClassNotFoundException branch logs the report locally instead of mailing it.
			Class.forName("com.valbenia.continuum.SendMailToGmail");
			final String subject;
			if (this.report.getFailure() > 0)
			{
				subject = "Public API Checker failed";
			}
			else
			{
				subject = "Public API Checker was successful";
			}
			this.sendMail(subject, this.report.getReport());
		}
		catch(ClassNotFoundException cnfe)
		{
			this.report.logReport();
		}
		catch (Throwable th)
		{
			th.printStackTrace();
			if (th instanceof BuildException)
			{
				throw (BuildException) th;
			}
			// Any other failure, including one from sendMail, is wrapped so that Ant always sees a
			// BuildException.
			throw new BuildException(th);
		}
	}

	private void checkPackages()
	{
		List<String> packages;

		try
		{
			// An unreadable overview page ends the package check after logging, with no failure
			// recorded for any package.
			packages = getListedPackage();
		}
		catch (IOException ex)
		{
			logException(ex);
			return;
		}

		final ListIterator<String> li = packages.listIterator();
		while (li.hasNext())
		{
			String aPackage = li.next();
			// aPackage keeps the trailing slash from getListedPackage, e.g. "com/foo/", so this
			// resolves to com/foo/package.html under toCopyToDocRootDir and the report names the
			// package "com.foo.".
			final File testFile = new File(this.toCopyToDocRootDir, aPackage + "package.html");
			if(testFile.exists())
			{
				try
				{
					if (!checkSerialExclude(testFile))
					{
						this.report.fileFailed("Package " + aPackage.replace('/', '.'), "File " + this.toCopyToDocRootDir.getPath() + aPackage + "package.html" + " is missing the @serial exclude tag");
						continue;
					}
					this.report.succeeded();
				}
				catch (IOException ex)
				{
					// A read error is logged, but neither a success nor a failure is counted for
					// that package.
					logException(ex);
				}
			}
			else
			{
				this.report.fileFailed("Package " + aPackage.replace('/', '.'), "File package.html is missing in " + this.toCopyToDocRootDir.getPath() + File.separatorChar + aPackage);
			}
		}
	}

	private List<String> getListedPackage() throws IOException
	{
		final List<String> result = new LinkedList<>();
		final File toScan = new File(this.javadocPath, "overview-summary.html");

		try (final BufferedReader br = new BufferedReader(new FileReaderWithEbxEncoding(toScan));)
		{
			// Package rows in overview-summary.html start with this markup; the text between it
			// and "package-summary.html" is the package path, e.g. a row linking
			// com/foo/package-summary.html yields "com/foo/".
			String prefix = "<TD WIDTH=\"20%\"><B><A HREF=\"";
			String line;
	
			while ((line = br.readLine()) != null)
			{
				String trim = line.trim();
	
				if (trim.startsWith(prefix))
				{
					String path = trim.substring(prefix.length(), trim.indexOf("package-summary.html"));
					result.add(path);
				}
			}
			return result;
		}
	}

	private boolean checkSerialExclude(File aFile) throws IOException
	{

		try (final BufferedReader br = new BufferedReader(new FileReaderWithEbxEncoding(aFile)))
		{
			String line;
	
			while ((line = br.readLine()) != null)
			{
				// Only a line that is exactly "@serial exclude" after trimming counts; the tag
				// embedded in other text on the same line does not.
				if (line.trim().equals("@serial exclude"))
				{
					return true;
				}
			}
			return false;
		}
	}

	private String endsReplace(String aString, String aSuffix, String aNewSuffix)
	{
		// Maps source paths to Javadoc page paths; a string without the suffix comes back
		// unchanged.
		if (aString.endsWith(aSuffix))
		{
			return aString.substring(0, aString.length() - aSuffix.length()) + aNewSuffix;
		}
		return aString;
	}

	private void checkClass()
	{
		for (FileSet fileSet : this.fileSets)
		{
			final String[] filesToCheck = fileSet.getDirectoryScanner(getProject()).getIncludedFiles();
			for (String fileToCheck : filesToCheck)
			{
				final String htmlFile;
				// package-info.java maps to the package summary page, e.g.
				// com/foo/package-info.java to com/foo/package-summary.html; other sources map by
				// extension, e.g. com/foo/Bar.java to com/foo/Bar.html.
				if (fileToCheck.endsWith("package-info.java"))
				{
					htmlFile = endsReplace(fileToCheck, "package-info.java", "package-summary.html");
				}
				else
				{
					htmlFile = endsReplace(fileToCheck, ".java", ".html");
				}
				final File tmpFile = new File(this.javadocBaseDir, htmlFile);
				try
				{
					checkFile(tmpFile.getAbsoluteFile());
				}
				catch (IOException ex)
				{
					final String tmpFileName = tmpFile.getName();
					// A missing or unreadable page counts as a failure named by the page name up
					// to and including its last dot, e.g. "Bar.".
					this.report.fileFailed(tmpFileName.substring(0, tmpFileName.lastIndexOf('.') + 1), "File could not be opened " + tmpFile.getAbsoluteFile());
				}
			}
		}
	}

	private void checkFile(File aFile) throws IOException
	{

		try (final BufferedReader br = new BufferedReader(new FileReaderWithEbxEncoding(aFile));)
		{
			// Each entry in a Throws section is a line starting with this prefix; the type text
			// runs up to the first "</CODE>".
			String prefix = "<DD><CODE>";
			String line;
			StringBuilder previousLineForThrows = null;
	
			while ((line = br.readLine()) != null)
			{
				// This test runs before the header test at the end of the loop, so the "Throws:"
				// header line itself is never taken as an entry; the first candidate is the line
				// after it.
				if(this.checkForOtherThrows)
				{
					final String trim = line.trim();
	
					if(trim.startsWith(prefix))
					{
						String type = trim.substring(prefix.length(), trim.indexOf("</CODE>"));
						String result = checkParameter(type);
	
						if (result != null)
						{
							this.report.fileFailed(aFile.getName().substring(0, aFile.getName().lastIndexOf('.') + 1), "Throws type " + result + " is incorrect !");
						}
						else
						{
							this.report.succeeded();
						}
					}
					else
					{
						this.checkForOtherThrows = false;
					}
				}
				if (this.checkForThrows)
				{
					final String trim = line.trim();
	
					// A clause must start with "throws" on its first line; once part of it is
					// buffered, later lines are appended until handleThrows accepts the joined
					// text.
					if (!trim.startsWith("throws") && previousLineForThrows == null)
					{
						this.checkForThrows = false;
					}
					else if (handleThrows(aFile, previousLineForThrows != null ? previousLineForThrows + trim : trim))
					{
						previousLineForThrows = null;
						this.checkForThrows = false;
					}
					else if(previousLineForThrows == null)
					{
						previousLineForThrows = new StringBuilder(trim);
					}
					else
					{
						previousLineForThrows.append(trim);
					}
				}
				// Matched against the untrimmed line, so the header must start in the first
				// column.
				if(line.startsWith("<DT><B>Throws:</B>"))
				{
					this.checkForOtherThrows = true;
				}
			}
		}
	}

	private boolean handleThrows(File file, String line)
	{
		final String func, throwArgument;

		// A trailing comma means the clause continues on the next line; returning false makes
		// checkFile buffer this text and join the next line to it.
		if (line.endsWith(","))
		{
			return false;
		}

		func = "throws ";
		// The text is expected to start with "throws "; the remainder is split at commas, and each
		// part loses its last six characters (the length of "</PRE>") before being checked, so
		// every part counts as one success or failure.
		throwArgument = line.substring(func.length());
		StringTokenizer st = new StringTokenizer(throwArgument, ",");
		while (st.hasMoreTokens())
		{
			String param = st.nextToken();
			String type = param.substring(0, param.length() - "</PRE>".length());
			String result = checkParameter(type);
			if (result != null)
			{
				this.report.fileFailed(file.getName().substring(0, file.getName().lastIndexOf('.') + 1), "Throwable type " + result + " is incorrect!");
			}
			else
			{
				this.report.succeeded();
			}
		}
		return true;
	}

	private String checkParameter(String parameter)
	{
		if (StringUtils.isEmpty(parameter))
		{
			// this may be [], on the page below:
			// <DL><DT><B>Parameters:</B></DT><DD><CODE>args</CODE> - </DD></DL>
			return null;
		}
		final int aHref;

		aHref = parameter.indexOf("<A HREF=\"");
		// Text containing a link is accepted whatever it names; text without a link passes only if
		// it equals one of defaultTypes, e.g. "int" gives null while "IOException" is returned as
		// the offending type.
		if (aHref == -1)
		{
			if (defaultTypes.contains(parameter))
			{
				return null;
			}
			return parameter;
		}
		return null;
	}

	private void sendMail(String aSubject, String aMessage)
	{
		// The message is always written to the Ant log first, so the report is visible even if
		// every mail attempt fails.
		this.log("");
		this.log("#######################################################");
		this.log(aMessage);
		this.log("#######################################################");
		this.log("");
		boolean sent;

		sent = false;
		// Makes up to three attempts, logged as numbers 0 to 2; after an Exception the loop waits
		// 30 seconds before going on, including after the last attempt.
		for (int i = 0; i < 3; i++) {
			try {
				Class<?> sendToGmail;
				Object newInstance;
	
				sendToGmail = Class.forName("com.valbenia.continuum.SendMailToGmail");
				// Calls the static getInstance and then sendMessage with the recipients, subject,
				// body, a null file and this task, all by reflection so that the class is needed
				// only at run time.
				newInstance = sendToGmail.getMethod("getInstance").invoke(null, (Object[]) null);
				sendToGmail.getMethod(
						"sendMessage",
						List.class, String.class, String.class, File.class, Task.class).invoke(
								newInstance, getSendTo(), aSubject, aMessage, null, this);
				sent = true;
				break;
			} catch (final Exception exception) {
				this.log("");
				this.log("Attempt number " + i + " to send mail failed.");
				this.log("" + exception);
				// Print exception cause
				this.log("" + exception.getCause());
				this.log("");
				try {
					Thread.sleep(30000);
				} catch (InterruptedException ie) {
					throw new RuntimeException(ie);
				}
			} catch (final Error error) {
				this.log("");
				this.log("Unable to send mail:");
				this.log("");
				final StringWriter traceWriter;
				PrintWriter printWriter;

				traceWriter = new StringWriter();
				try (final PrintWriter toClose = printWriter = new PrintWriter(traceWriter, false);)
				{
					error.printStackTrace(printWriter);
				}
				this.log(traceWriter.toString());
				throw error;
			}
		}
		// After three failed attempts the message is logged again instead of failing the build.
		if (!sent)
		{
			this.log("Unable to send mail");
			this.log(aMessage);
		}
	}
}
