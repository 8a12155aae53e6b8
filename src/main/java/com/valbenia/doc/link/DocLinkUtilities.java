package com.valbenia.doc.link;

import com.daldador.base.misc.FileReaderWithEbxEncoding;
import com.daldador.core.xml.stax.XmlFactory;
import com.daldador.org.apache.commons.io.FileUtils;
import com.daldador.org.jdom2.Attribute;
import com.daldador.org.jdom2.Document;
import com.daldador.org.jdom2.Element;
import com.daldador.org.jdom2.Namespace;
import com.daldador.org.jdom2.filter.AbstractFilter;
import com.daldador.org.jdom2.filter.Filter;
import com.valbenia.doc.xdb.XdbAudience;
import com.valbenia.doc.xdb.XdbException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.stream.Collectors;

/**
 * The Class DocLinkUtilities.
 */
final class DocLinkUtilities {

	/** The Constant LANGUAGES_FILE. */
	protected static final String LANGUAGES_FILE = "lang";

	/** The Constant COMMON_DIR. */
	protected static final String COMMON_DIR = "common";

	/** The Constant REFERENCE_LANGUAGE. */
	protected static final String REFERENCE_LANGUAGE = "en";

	/**
	 * Instantiates a new doc link utilities.
	 */
	private DocLinkUtilities() {
		super();
	}

	/** The Constant anchorFilter. */
	private static final Filter<Element> anchorFilter = new AbstractFilter<Element>() {

		@Override
		public Element filter(final Object aContent) {
			Element elt = null;

			if (aContent instanceof Element) {
				elt = (Element) aContent;
			} else {
				return null;
			}

			// Only elements carrying xml:id count as anchors; returning null excludes all other
			// content.
			if (elt.getAttribute("id", Namespace.XML_NAMESPACE) == null) {
				return null;
			} else {
				return elt;
			}
		}
	};

	/**
	 * Load languages.
	 * 
	 * @param aSrcDir
	 *            the a src dir
	 * 
	 * @return the linked list< string>
	 */
	public static LinkedList<String> loadLanguages(final File aSrcDir) {
		File prop = new File(aSrcDir, LANGUAGES_FILE);

		// Returns null both when the file is missing and when reading fails, so callers must check
		// for null rather than an empty list.
		if (!prop.exists()) {
			return null;
		}

		try (BufferedReader br = new BufferedReader(new FileReaderWithEbxEncoding(prop))) {
			// Each line becomes one entry after trimming; blank lines are kept as empty strings.
			return br.lines().map(String::trim).collect(Collectors.toCollection(LinkedList::new));
		} catch (IOException ignore) {
			return null;
		}
	}

	/**
	 * Load doc link ref.
	 * 
	 * @param aSrcDir
	 *            the a src dir
	 * @param aLanguage
	 *            the a language
	 * @param isAdvanced
	 *            whether advanced content is included
	 * @param anAccu
	 *            the an accu
	 * 
	 * @throws XdbException
	 *             the xdb exception
	 */
	public static void loadDocLinkRef(final File aSrcDir, final String aLanguage, final boolean isAdvanced,
			final DocLinkRefs anAccu) throws XdbException {
		Document source = null;
		String[] extensions = { "xdb" };
		File srcDirLanguage = new File(aSrcDir, aLanguage);

		for (File tmpFile : FileUtils.listFiles(srcDirLanguage, extensions, true)) {

			/* exclude release notes files */
			if ("releasenotes".equals(tmpFile.getParentFile().getName())) {
				continue;
			}

			try {
				// A file that fails to parse is skipped silently and adds no entries.
				source = XmlFactory.newDocument(tmpFile);
			} catch (Exception anEx) {
				//skip
				continue;
			}

			/* add the document in the list */
			String parentDir = tmpFile.getParentFile().getName();

			String newName = tmpFile.getName();
			int index = newName.lastIndexOf('.');

			newName = newName.substring(0, index) + ".html";

			// Only the immediate parent directory name is kept, e.g. ".../fr/guide/intro.xdb"
			// gives "guide/intro.html"; the listing yields only ".xdb" files, so a dot is always
			// found.
			String pathInDoc = parentDir + '/' + newName;

			Element root = source.getRootElement();

			/* skip documents whose audience does not match the requested one */
			String audience = root.getAttributeValue("audience");
			XdbAudience xdbAudience = XdbAudience.parseAudience(audience);
			// A document is kept when its audience matches the mode or is absent or unparsed;
			// otherwise neither the page nor its anchors are added.
			if (xdbAudience != null
					&& (isAdvanced && !xdbAudience.isAdvanced() || !isAdvanced && xdbAudience.isAdvanced())) {
				continue;
			}

			// The page itself is recorded with no anchor, ahead of its anchors.
			anAccu.addEntry(new DocLinkRef(pathInDoc, null));

			Iterator<Element> docLinkRefIterator = root.getDescendants(anchorFilter);

			while (docLinkRefIterator.hasNext()) {
				Element tmpElement = docLinkRefIterator.next();
				// Advanced mode keeps every anchor; otherwise anchors inside an element with an
				// advanced audience are dropped.
				if (isAdvanced) {
					Attribute id = tmpElement.getAttribute("id", Namespace.XML_NAMESPACE);
					DocLinkRef linkRef = new DocLinkRef(pathInDoc, id.getValue());
					anAccu.addEntry(linkRef);
					continue;
				}
				if (!isAdvanced(tmpElement)) {
					Attribute id = tmpElement.getAttribute("id", Namespace.XML_NAMESPACE);
					DocLinkRef linkRef = new DocLinkRef(pathInDoc, id.getValue());
					anAccu.addEntry(linkRef);
				}
			}
		}
	}

	/**
	 * Checks if is advanced.
	 * 
	 * @param anElement
	 *            the an element
	 * 
	 * @return true, if is advanced
	 * 
	 * @throws XdbException
	 *             the xdb exception
	 */
	private static boolean isAdvanced(final Element anElement) throws XdbException {
		// The walk stops at the root without reading its audience, since the document-level check
		// has already filtered on it.
		if (anElement.isRootElement()) {
			return false;
		}

		String audience = anElement.getAttributeValue("audience");
		XdbAudience xdbAudience = XdbAudience.parseAudience(audience);

		if (xdbAudience != null && xdbAudience.isAdvanced()) {
			return true;
		}

		return isAdvanced(anElement.getParentElement());
	}

	/**
	 * Load reference doc link ref.
	 * 
	 * @param aSrcDir
	 *            the a src dir
	 * @param isAdvanced
	 *            whether advanced content is included
	 * 
	 * @return the doc link refs
	 * 
	 * @throws XdbException
	 *             the xdb exception
	 */
	public static DocLinkRefs loadReferenceDocLinkRef(final File aSrcDir, final boolean isAdvanced)
			throws XdbException {
		// English and the common directory accumulate into one set with no sub class.
		DocLinkRefs linkRefs = new DocLinkRefs(null, REFERENCE_LANGUAGE);
		loadDocLinkRef(aSrcDir, REFERENCE_LANGUAGE, isAdvanced, linkRefs);
		loadDocLinkRef(aSrcDir, COMMON_DIR, isAdvanced, linkRefs);

		return linkRefs;
	}

	/**
	 * Check doc link ref.
	 * 
	 * @param languagesDocLinkRefs
	 *            the languages doc link refs
	 * 
	 * @return the string
	 */
	public static String checkDocLinkRef(final DocLinkRefs[] languagesDocLinkRefs) {
		// With no sets only the header is returned; with one set every entry counts as present
		// everywhere and is removed.
		StringBuilder report = new StringBuilder("Documentation Anchor Report\n");

		for (int i = 0; i < languagesDocLinkRefs.length; ++i) {
			DocLinkRefs anchors = languagesDocLinkRefs[i];

			// Sorting happens here, so each language's report lines come out ordered by path and
			// anchor.
			Iterator<DocLinkRef> docLinkRefIterator = anchors.getEntries();

			while (docLinkRefIterator.hasNext()) {
				DocLinkRef tmpDocLinkRef = docLinkRefIterator.next();

				boolean presentEverywhere = true;

				for (int j = 0; j < languagesDocLinkRefs.length; ++j) {
					if (j == i) {
						continue;
					}

					// A missing anchor is reported once for each language lacking it; a found one
					// is removed from that other set so it is not reported again on that set's own
					// turn.
					if (!languagesDocLinkRefs[j].containsEntry(tmpDocLinkRef)) {
						presentEverywhere = false;
						report.append("The anchor ").append(tmpDocLinkRef.toString()).append(" in [")
								.append(anchors.getLanguage()).append("] was not found in [")
								.append(languagesDocLinkRefs[j].getLanguage())
								.append("] documentation\n");
					} else {
						languagesDocLinkRefs[j].removeEntry(tmpDocLinkRef);
					}
				}

				// The arrays are mutated: afterwards each set holds only anchors missing from some
				// other language.
				if (presentEverywhere) {
					docLinkRefIterator.remove();
				}
			}
		}

		return report.toString();
	}
}
