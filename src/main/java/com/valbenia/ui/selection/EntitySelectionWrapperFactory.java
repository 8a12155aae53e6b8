/*
 * Creates a selection from either the wanted selection class or its EntitySelectionType constant.
 */
package com.valbenia.ui.selection;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public interface EntitySelectionWrapperFactory
{
	public <S extends EntitySelection> S createEntitySelection(Class<S> aEntitySelectionClass);

	public <S extends EntitySelection> S createEntitySelection(EntitySelectionType aEntitySelectionType);
}
