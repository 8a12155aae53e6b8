/*
 * Supplies a transient field that yields a hit's relevance value, read from the search result
 * rather than from stored document data. The static block builds one shared access object, which
 * getFieldAccessBuilder returns whatever arguments it is given.
 */
package com.valbenia.cce.lucene.descriptors;

import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.lucene.search.FieldDoc;
import com.daldador.org.apache.lucene.search.ScoreDoc;

public final class LxdFieldLocation_Transient_Score
		extends LxdFieldLocation_Transient
		
{
	private static final String FIELD_NAME = "<r>SCORE<r>";
	public static final LxdFieldLocation_Transient INSTANCE;
	private static final LxdFieldAccess.LxdFieldAccess_Transient FIELD_ACCESS;
	
	/**
	 * A FieldDoc comes from a sorted search, so the value is its first sort value, fields[0]; any
	 * other hit gives its float score, boxed.
	 */
	private static Object getScoreAsObject(ScoreDoc doc) {
		if (doc instanceof FieldDoc) {
			return ((FieldDoc) doc).fields[0];
		}
		return doc.score;
	}
	
	
	
	protected LxdFieldLocation_Transient_Score() {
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
		INSTANCE = new LxdFieldLocation_Transient_Score();
		FIELD_ACCESS = new LxdFieldAccess.LxdFieldAccess_Transient() {
			
			@Override
			public Object loadValue(ScoreDoc doc) {
				return getScoreAsObject(doc);
			}
			
			@Override
			public final String toString() {
				return "$score";
			}
		};
	}
	
}
