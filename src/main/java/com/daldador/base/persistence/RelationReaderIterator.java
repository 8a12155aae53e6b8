/*
 * Walks the child elements of one relation element in order, loading each through the reader; the
 * child list and its size are captured at construction, and next must only follow a true hasNext.
 */
package com.daldador.base.persistence;

import com.daldador.org.jdom2.Element;

import java.util.List;

final class RelationReaderIterator {
	private final PersistenceReader reader;
	private final List nodeList;
	private final int maxIndex;
	private int currentIndex;

	
	
	RelationReaderIterator(Element node,PersistenceReader reader) {
		this.reader= reader;
		nodeList= node.getChildren();
		currentIndex= 0;
		maxIndex= nodeList.size();
	}

	
	boolean hasNext() 
	{
		return (currentIndex<maxIndex);
	}
	
	Object next() throws LoadingException
	{
		Element e= (Element) nodeList.get(currentIndex);
		currentIndex++;
		return reader.basicLoadObject(e);
	}
	
}
