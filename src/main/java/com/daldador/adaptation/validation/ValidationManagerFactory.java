/*
 * Picks the validation manager for a table or a dataset. The shared void singleton is used when
 * the content is not of the values kind or its dataspace is used by validation. A virtual
 * repository gets the in-memory manager, and every other case gets the default implementation.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfContentType;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.TblTable;

public final class ValidationManagerFactory
{

	public static TableValidationManager newValidationManagerForTable(TblTable aTable)
	{
		CfContent dataset = aTable.getContainerAdaptation();
		// The checks run in order, so a non-values dataset in a virtual repository still gets the
		// void manager.
		if (! dataset.getContentType().isValues())
		{
			return TableValidationManagerVoid.SINGLETON;
		}
		if (dataset.getHome().isUsedByValidation())
		{
			return TableValidationManagerVoid.SINGLETON;
		}
		if (dataset.getHome().getRepository().isVirtual())
		{
			return new TableValidationManagerInMemory(aTable);
		}
		return new TableValidationManagerImpl(aTable);
	}

	public static DatasetValidationManager newValidationManagerForDataset(DstDataset aDataset, CfContentType aCt)
	{
		if (! aCt.isValues())
		{
			return DatasetValidationManagerVoid.SINGLETON;
		}
		if (aDataset.getAdaptation().getHome().isUsedByValidation())
		{
			return DatasetValidationManagerVoid.SINGLETON;
		}
		if (aDataset.getDataspace().getRepository().isVirtual())
		{
			return new DatasetValidationManagerInMemory(aDataset);
		}
		return new DatasetValidationManagerImpl(aDataset);
	}

}
