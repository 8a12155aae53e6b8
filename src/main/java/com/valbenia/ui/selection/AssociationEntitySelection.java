package com.valbenia.ui.selection;

import com.valbenia.build.EBXPublicAPI;

/**
 * Navigation state corresponding to an {@link AdaptationTable} with associations.
 *
 * @see EntitySelection
 * @see AssociationTableEntitySelection
 *
 */
@EBXPublicAPI
public interface AssociationEntitySelection extends TableViewEntitySelection, AssociationTableEntitySelection
{
}
