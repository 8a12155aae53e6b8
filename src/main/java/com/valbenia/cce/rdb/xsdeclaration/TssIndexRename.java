/*
 * Records the renaming of an existing database index to a new name, and displays as "old to new".
 */
package com.valbenia.cce.rdb.xsdeclaration;

final class TssIndexRename extends TsdObject
{

	public final TsdIndex getExistingDbIndex() {
		return existingDbIndex;
	}

	public final String getNewName() {
		return newName;
	}

	private final TsdIndex existingDbIndex;
	private final String oldName;
	private final String newName;
	
	protected TssIndexRename(TsdIndex existingDbIndex,String newName)
	{
		this.existingDbIndex=existingDbIndex;
		// The old name is captured once here, so the index must be non-null, and the display keeps
		// this value whatever later happens to the index object.
		this.oldName=existingDbIndex.getIndexName();
		this.newName=newName;
	}

	@Override
	protected void toDisplayString(StringBuilder aBuffer) {
		aBuffer.append(this.oldName);
		aBuffer.append(" to ");
		aBuffer.append(this.newName);
	}
	

}
