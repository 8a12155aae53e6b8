/*
 * Supplies a transient field whose value is the Lucene document number of a hit, taken from the
 * search result rather than from stored data. One shared access object is built in the static
 * block and returned for every descriptor, index and type passed to getFieldAccessBuilder.
 */
package com.valbenia.cce.lucene.descriptors;

import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.lucene.search.ScoreDoc;

final class LxdFieldLocation_Transient_Doc
		extends
		LxdFieldLocation_Transient {
	
	private static final String FIELD_NAME = "<r>DOC<r>";
	static final LxdFieldLocation_Transient INSTANCE;
	private static final LxdFieldAccess.LxdFieldAccess_Transient FIELD_ACCESS;
	
	
	private LxdFieldLocation_Transient_Doc() {
		super(FIELD_NAME);
	}
	
	
	@Override
	public LxdFieldAccess.LxdFieldAccessBuilder getFieldAccessBuilder(
			LxdFieldDescriptor<?> aFieldDescriptor,
			LxdIndexDescriptor_Model anIndexDescriptor,
			RelDataType calciteType) {
		return FIELD_ACCESS;
	}
	
	static {
		INSTANCE = new LxdFieldLocation_Transient_Doc();
		FIELD_ACCESS = new LxdFieldAccess.LxdFieldAccess_Transient() {
			
			@Override
			public Object loadValue(ScoreDoc doc) {
				// ScoreDoc.doc is the hit's document id, returned boxed as an Integer.
				return doc.doc;
			}
			
			@Override
			public final String toString() {
				return "$doc";
			}
		};
	}
	
}
