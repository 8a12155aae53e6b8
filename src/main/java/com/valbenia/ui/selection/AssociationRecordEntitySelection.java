package com.valbenia.ui.selection;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.build.EBXPublicAPI;

/**
 * Navigation state corresponding to an {@link Adaptation} with associations.
 *
 * @see EntitySelection
 * @see AssociationTableEntitySelection
 *
 */
@EBXPublicAPI
public interface AssociationRecordEntitySelection extends RecordEntitySelection, AssociationTableEntitySelection
{
	/**
	 * Both are redeclared here; each is inherited through both RecordEntitySelection and
	 * AssociationTableEntitySelection with the same signature.
	 */
	@Override
	AdaptationTable getTable();

	@Override
	Adaptation getRecord();
}
