/*
 * Pairs a facet loaded from the database with the facet now derived from the schema, so the writer
 * can update the stored value; it displays as "old -> new".
 */
package com.valbenia.cce.rdb.xsdeclaration;

public final class TssDiffFacet extends TsdObject {

	private final TsdFacet oldFacet;
	private final TsdFacet newFacet;

	/**
	 * The first argument is the new facet and the second is the database one.
	 */
	protected TssDiffFacet(TsdFacet f,TsdFacet facetFromDB)
	{
		this.newFacet=f;
		this.oldFacet=facetFromDB;
	}

	final TsdFacet getOldFacet() {
		return oldFacet;
	}

	public final TsdFacet getNewFacet() {
		return newFacet;
	}

	@Override
	protected void toDisplayString(StringBuilder aBuffer) {
		aBuffer.append(this.oldFacet.toDisplayString());
		aBuffer.append(" -> ");
		aBuffer.append(this.newFacet.toDisplayString());
	}
	
}
