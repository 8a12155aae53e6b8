/*
 * Finds image files under a base directory whose file names occur in no documentation file (.xdb,
 * .html, .css) below it, then reports them and can delete them. check lists both kinds of file
 * recursively and narrows the candidate images document by document through checkImages. main runs
 * the check with deletion turned on and prints the report.
 */
package com.valbenia.doc.checker;

import com.daldador.boot.VM;
import com.daldador.org.apache.commons.io.FileUtils;
import com.valbenia.spotbugs.SuppressFBWarnings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

final class UnusedImagesChecker
{
	private final File baseDir;

	/**
	 * Check "unused images" is quite simple; it tries to find the image name in the documentation files (".xdb", ".html", ".css").
	 * @param args the base directory as first argument
	 */
	@SuppressFBWarnings(
			value="PATH_TRAVERSAL_IN",justification="No potential path transversal in EBX, this is a tool, so not delivered.")
	public static void main(String[] args)
	{
		// Only the first argument is read; it is the base directory.
		final String basePath = args[0];
		final File baseDir = new File(basePath);

		final UnusedImagesChecker checker = new UnusedImagesChecker(baseDir);
		try
		{
			// Passing true deletes every image found to be unused.
			String report = checker.check(true);
			checker.log(report);
		}
		catch (IOException ex)
		{
			throw new RuntimeException(ex);
		}
	}

	protected UnusedImagesChecker(File aBaseDir)
	{
		this.baseDir = aBaseDir;
	}

	public String check(boolean deleteUnused) throws IOException
	{
		final StringBuilder report;
		
		report = new StringBuilder();

		final long start = System.currentTimeMillis();

		final String[] imageExtension, documentationExtension;

		imageExtension = new String[]
				{ "png", "gif", "jpg","JPG" };

		@SuppressWarnings("unchecked")
		List<File> imagesToCheck = (LinkedList<File>) FileUtils.listFiles(this.baseDir, imageExtension, true);

		documentationExtension = new String[]
				{ "xdb", "html", "css" };

		@SuppressWarnings("unchecked")
		final List<File> documentsToCheck = (LinkedList<File>) FileUtils.listFiles(this.baseDir, documentationExtension, true);

		final Iterator<File> iterator = documentsToCheck.iterator();

		// Stops early once every image has been found in some document, skipping the remaining
		// documents.
		while (iterator.hasNext() && ! imagesToCheck.isEmpty())
		{
			File aDocumentation = iterator.next();
			imagesToCheck = checkImages(aDocumentation, imagesToCheck);
		}
		// Report paths drop the base directory prefix, e.g. base /d and image /d/img/a.png give
		// /img/a.png.
		int baseLength = this.baseDir.getAbsolutePath().length();
		int unused = imagesToCheck.size();

		// Elapsed time uses integer division, so a run of 1999 ms is reported as 1 second.
		report.append("Check done in " + (System.currentTimeMillis() - start) / 1000 + " seconds; " + unused + " images unused" + (unused > 0 ? ":\n\n" : "."));

		final Iterator<File> iterator1 = imagesToCheck.iterator();
		while (iterator1.hasNext())
		{
			final File anImage = iterator1.next();
			report.append(anImage.getAbsolutePath().substring(baseLength) + " unused.\n");
			if (deleteUnused)
			{
				anImage.delete();
				report.append(anImage.getAbsolutePath().substring(baseLength) + " deleted.\n\n");
			}
		}
		if (unused > 0)
		{
			report.append("\n(!) Please refresh _ebx-doc/src-docbook directory.\n");
		}
		return report.toString();
	}

	private void log(String aString)
	{
		System.out.print(aString);
	}

	private List<File> checkImages(File aDocumentation, List<File> imagesToCheck) throws IOException
	{
		final List<File> remainingImages = new ArrayList<File>();
		final String aContent = readFileAsString(aDocumentation);

		final Iterator<File> iterator = imagesToCheck.iterator();
		while (iterator.hasNext())
		{
			final File anImage = iterator.next();
			// An image counts as used when its bare file name occurs anywhere in the text, even
			// inside a longer name. Images sharing a name in different folders are therefore all
			// kept if one of them is referenced, and search images are always kept.
			if (isDocSearchImage(anImage) || aContent.indexOf(anImage.getName()) >= 0)
			{
				continue;
			}
			remainingImages.add(anImage);
		}
		return remainingImages;
	}

	private boolean isDocSearchImage(File anImage)
	{
		final String path = anImage.getAbsolutePath();

		// The folder test matches '/' separators in the absolute path; ebx_searchButton.gif is
		// kept wherever it lies.
		if (path.indexOf("resources/images/search/") > -1)
		{
			return true;
		}
		if (path.indexOf("ebx_searchButton.gif") > -1)
		{
			return true;
		}
		return false;
	}

	private String readFileAsString(File aFile) throws IOException
	{
		final StringBuilder fileData;
		final BufferedReader reader;

		fileData = new StringBuilder(1000);
		reader = new BufferedReader(new InputStreamReader(new FileInputStream(aFile),VM.ENCODING_CHARSET));
		// Reads the whole document in 1024-character chunks with the VM encoding, so that image
		// names can be searched as plain substrings.
		char[] buf = new char[1024];

		int numRead = 0;
		while ((numRead = reader.read(buf)) != -1)
		{
			fileData.append(buf, 0, numRead);
		}
		reader.close();
		return fileData.toString();
	}
}
