package com.valbenia.doc.checker;

import com.daldador.base.misc.TextUtils;
import com.daldador.boot._ProductInfo;
import com.daldador.org.apache.commons.io.FileUtils;
import com.daldador.test.Jenkins;
import com.valbenia.build.EBXAddonBuild;
import com.valbenia.doc.utilities.CommonAntTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DirectoryScanner;
import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.RegularExpression;
import org.apache.tools.ant.util.regexp.Regexp;

/**
 * Check if the src code does not contain forbidden tag such as XXX, TODO, etc..
 *
 */
@EBXAddonBuild
public final class ForbiddenTagsChecker
extends
CommonAntTask
{

	/**
	 * Severity of a forbidden pattern detection. 
	 *
	 */
	public enum FailTagSeverity
	{
		/** info, not farther critical */
		INFO(2), 
		/** warn, better to fix it but not farther critical */
		WARN(1), 
		/** error, must be fixed before delivery */
		ERROR(0);

		/**
		 * Lower number means more severe: ERROR 0, WARN 1, INFO 2.
		 */
		private final int _loggerSeverity;

		/**
		 * Create a message level instance.
		 * 
		 * @param loggerSeverity the corresponding log level.
		 */
		FailTagSeverity(final int loggerSeverity)
		{
			_loggerSeverity = loggerSeverity;
		}

		/**
		 * Get the corresponding log level.
		 * 
		 * @return the corresponding log level
		 */
		public int getLoggerSeverity()
		{
			return _loggerSeverity;
		}

		/**
		 * Returns null for a null or empty string so the caller falls back to the context default.
		 * Matching ignores case, so "warn" gives WARN. Any other text fails the build with the
		 * list of accepted names.
		 */
		static FailTagSeverity parse(String aString)
		{
			if (aString == null || aString.length() == 0)
			{
				return null;
			}
			for(FailTagSeverity severity : values())
			{
				if (severity.name().equalsIgnoreCase(aString))
				{
					return severity;
				}
			}
			final List<String> values = new ArrayList<String>();
			for(FailTagSeverity severity : values())
			{
				values.add(severity.name());
			}
			throw new BuildException("ForbiddenTagsChecker: The severity '" + aString + "' is incorrect, possible values are " + values );
		}
	}

	private String commonRoot;
	private String severity;
	private FailTagSeverity failSeverity;

	private final List<FileSet> fileSets= new ArrayList<FileSet>()  ;
	private final List<RegularExpression> forbiddenPatterns = new ArrayList<RegularExpression>();
	private final List<String> messages = new ArrayList<String>();;

	/**
	 * ERROR is returned only for a public, production, non-snapshot release, on Jenkins or not.
	 * Other public releases give WARN. Off Jenkins a non-public release also gives WARN. On
	 * Jenkins a non-public release gives WARN from RTM upward and INFO below that.
	 */
	private FailTagSeverity getDefault()
	{
		if(Jenkins.isRunningOnJenkins())
		{
			if (_ProductInfo.getReleaseState().isPublic())
			{
				if (_ProductInfo.getReleaseState().isForProduction() && !_ProductInfo.isSnapshot())
				{
					return FailTagSeverity.ERROR;
				}
				return FailTagSeverity.WARN;
			}
			if (_ProductInfo.getReleaseState().isRTMorAbove())
			{
				return FailTagSeverity.WARN;
			}

			return FailTagSeverity.INFO;
		}
		if (_ProductInfo.getReleaseState().isPublic())
		{
			if (_ProductInfo.getReleaseState().isForProduction() && !_ProductInfo.isSnapshot())
			{
				return FailTagSeverity.ERROR;
			}
			return FailTagSeverity.WARN;
		}
		return FailTagSeverity.WARN;
	}

	/**
	 * At least one fileset and one pattern are required; with either empty the scan would have
	 * nothing to do.
	 */
	private void validate()
	{
		if (fileSets.isEmpty())
		{
			throw new BuildException("fileset not set");
		}
		if (forbiddenPatterns.isEmpty())
		{
			throw new BuildException("forbiddenPattern not set");
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void execute()
	{
		validate();
		// An explicit severity attribute always overrides the computed default.
		failSeverity = FailTagSeverity.parse(severity);
		if (failSeverity == null)
		{
			failSeverity = getDefault();
		}
		try
		{
			logInfo("Check is running on jenkins="+Jenkins.isRunningOnJenkins()+" for build "+_ProductInfo.getProductFullVersion()+" forbidden tags will be reported as "+failSeverity);
			for (FileSet fileSet : fileSets)
			{
				final DirectoryScanner directoryScanner = fileSet.getDirectoryScanner(getProject());
				// Scanner paths are relative to the scanner base directory, so each file is
				// rebuilt against that directory before reading.
				final String[] filesToCheck = directoryScanner.getIncludedFiles();
				logInfo("Checking " + filesToCheck.length + " files under \"" +directoryScanner.getBasedir() + "\"");
				for (String fileToCheckAsString : filesToCheck)
				{
					final File fileToCheck = new File(directoryScanner.getBasedir(),fileToCheckAsString);
					checkFile(fileToCheck);
				}
			}
			// Matches are only collected during the scan and reported here, so one run lists every
			// hit in every file before the build can fail.
			if (messages.isEmpty())
			{
				logInfo("No forbidden tag found or they have been ignored.");
			}
			else
			{
				for (String msg : messages)
				{
					if (failSeverity == FailTagSeverity.ERROR)
					{
						logErrorWithErrorHeader(msg);
					}
					else if (failSeverity == FailTagSeverity.WARN)
					{
						logWarnWithWarningHeader(msg);
					}
					else
					{
						logInfo(msg);
					}
					
				}
				// Only ERROR fails the build; WARN and INFO only log the matches.
				if (failSeverity == FailTagSeverity.ERROR)
				{
					throw new BuildException("[ERROR] Forbidden patterns have been found, please check the logs.");
				}
			}
		}
		catch (Throwable th)
		{
			// A BuildException, including the forbidden-pattern failure above, is rethrown
			// unchanged. Anything else, such as an IOException while reading, is wrapped.
			th.printStackTrace();
			if (th instanceof BuildException)
			{
				throw (BuildException) th;
			}
			throw new BuildException(th);
		}
	}


	/**
	 * Line numbers start at 1. Each pattern matching a line adds its own message, so one line can
	 * produce several messages.
	 */
	private void checkFile(File aFile) throws IOException
	{
		@SuppressWarnings("resource")
		final Iterator<String> iteFileLines = FileUtils.lineIterator(aFile);
		int lineNb = 1;
		while (iteFileLines.hasNext())
		{
			String fileLine = iteFileLines.next();
			for (RegularExpression regexp : forbiddenPatterns)
			{
				Regexp regex = regexp.getRegexp(getProject());
				@SuppressWarnings("rawtypes")
				Vector foundPatterns = regex.getGroups(fileLine);

				if (foundPatterns != null && !foundPatterns.isEmpty())
				{
					addMessage(lineNb, fileLine, regexp, aFile);
				}
			}
			lineNb++;
		}
	}

	private void addMessage(int aLineNumber, String aLine, RegularExpression aRegularExpression, File aFileToCheck)
	{
		String patternString = aRegularExpression.getPattern(getProject());
		StringBuilder msg = new StringBuilder("\"" + patternString + "\" found at line " + aLineNumber);
		msg.append(" in ");
		String filePath = aFileToCheck.getAbsolutePath();
		// Paths under commonRoot are shown relative to it, keeping the leading separator: root
		// "/src" and file "/src/a/B.java" give "/a/B.java".
		if (commonRoot == null || !filePath.startsWith(commonRoot))
		{
			msg.append(filePath);
		}
		else
		{
			msg.append(filePath.substring(commonRoot.length()));
		}
		if ("XXX".equals(patternString) || "TODO".equals(patternString))
		{
			int fromIndex = 0;
			int beginIndex = 0;
			while (beginIndex >= 0)
			{
				beginIndex = aLine.indexOf(patternString, fromIndex);
				if (beginIndex >= 0)
				{
					msg.append(TextUtils.LINE_SEPARATOR).append("\t\t\t");
					int endIndex = Math.min(aLine.length(), beginIndex + 80);
					msg.append(aLine, beginIndex, endIndex);
					// Searching resumes one character after the last hit, so every occurrence is
					// listed. The loop ends when indexOf returns -1.
					fromIndex = beginIndex + 1;
				}
			}
		}
		messages.add(msg.toString());
	}

	/**
	 * 
	 * @param severity pass severity of a forbidden pattern as a string. Possible values are info, warn and error. @see {@link FailTagSeverity}.
	 * If not set, the default severity will depend on the context.
	 */
	public void setSeverity(String severity)
	{
		this.severity = severity;
	}

	/**
	 * 
	 * @param aFileSet a file set contains the root and their include, exclude all files located 
	 * under the root.
	 */
	public void addFileSet(FileSet aFileSet)
	{
		fileSets.add(aFileSet);
	}

	/**
	 * 
	 * @param aCommonRootDir optionally set the common root, the report will not mention this path. 
	 * This root must match the root defined as the path of {@link FileSet}.
	 */
	public void setCommonRoot(File aCommonRootDir)
	{
		// Stored as an absolute path so the startsWith test in addMessage compares it with
		// absolute file paths.
		commonRoot = aCommonRootDir.getAbsolutePath();
	}


	/**
	 * Add a forbidden pattern or tag. Forbidden tags will be reported according to the severity. The value of 
	 * forbiddenPatterns is a regular expression, so special characters may need to be escaped.
	 * 
	 * @param aForbiddenPattern forbidden pattern, the value is regular expression
	 */
	public void addForbiddenPattern(RegularExpression aForbiddenPattern)
	{
		forbiddenPatterns.add(aForbiddenPattern);
	}

	/**
	 * 
	 * @param isFailOnTagFound ignored, only a warning is logged.
	 * @deprecated use {@link #setSeverity(String)}
	 */
	public void setFailOnTagFound(boolean isFailOnTagFound)
	{
		// The value is ignored; severity alone decides whether the build fails.
		logWarnWithWarningHeader("using failOnTagFound in ant taks forbiddenTagsChecker  is no longer supported - this is handled internally");
	}

}
