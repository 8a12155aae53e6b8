package com.valbenia.doc.link;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * The Class DocLinkRefs.
 */
final class DocLinkRefs {

	/** The entries. */
	private final List<DocLinkRef> entries = new LinkedList<>();

	/** The language. */
	private final String language;

	/** The sub class. */
	private final String subClass;

	/**
	 * Instantiates a new doc link refs.
	 * 
	 * @param subClass
	 *            the sub class
	 * @param language
	 *            the language
	 */
	public DocLinkRefs(final String subClass, final String language) {
		super();
		this.subClass = subClass;
		this.language = language;
	}

	/**
	 * Gets the language.
	 * 
	 * @return the language
	 */
	public String getLanguage() {
		return this.language;
	}

	/**
	 * Gets the sub class.
	 * 
	 * @return the sub class
	 */
	public String getSubClass() {
		return this.subClass;
	}

	/**
	 * Adds the entry.
	 * 
	 * @param aDocLinkRef
	 *            the a doc link ref
	 */
	public void addEntry(final DocLinkRef aDocLinkRef) {
		this.entries.add(aDocLinkRef);
	}

	/**
	 * Checks if is empty.
	 * 
	 * @return true, if is empty
	 */
	public boolean isEmpty() {
		return this.entries.isEmpty();
	}

	/**
	 * Contains entry.
	 * 
	 * @param aDocLinkRef
	 *            the a doc link ref
	 * 
	 * @return true, if successful
	 */
	public boolean containsEntry(final DocLinkRef aDocLinkRef) {
		return this.entries.contains(aDocLinkRef);
	}

	/**
	 * Gets the entries.
	 * 
	 * @return the entries
	 */
	public Iterator<DocLinkRef> getEntries() {
		// Sorts the live list in place and returns its own iterator, so Iterator.remove() deletes
		// from this collection; any other change to the list during iteration makes the iterator
		// fail.
		Comparator<DocLinkRef> comparator = new DocLinkRefComparator();
		Collections.sort(this.entries, comparator);
		return this.entries.iterator();
	}

	/**
	 * Removes the entry.
	 * 
	 * @param aDocLinkRef
	 *            the a doc link ref
	 */
	public void removeEntry(final DocLinkRef aDocLinkRef) {
		// Removes only the first matching entry; duplicates added through addEntry stay.
		this.entries.remove(aDocLinkRef);
	}

	/**
	 * Gets the size.
	 * 
	 * @return the size
	 */
	public int getSize() {
		return this.entries.size();
	}

	/**
	 * The Class DocLinkRefComparator.
	 */
	final class DocLinkRefComparator implements Comparator<DocLinkRef> {

		@Override
		public final int compare(final DocLinkRef dlr1, final DocLinkRef dlr2) {
			String i1 = null;

			// Sort key is the page path, plus "#" and the anchor when there is one; e.g.
			// "guide/intro.html" sorts before "guide/intro.html#setup", so a page precedes its
			// anchors.
			if (dlr1.getAnchorName() != null) {
				i1 = dlr1.getPathInDoc() + "#" + dlr1.getAnchorName();
			} else {
				i1 = dlr1.getPathInDoc();
			}

			String i2 = null;

			if (dlr2.getAnchorName() != null) {
				i2 = dlr2.getPathInDoc() + "#" + dlr2.getAnchorName();
			} else {
				i2 = dlr2.getPathInDoc();
			}

			return i1.compareTo(i2);
		}
	}
}
