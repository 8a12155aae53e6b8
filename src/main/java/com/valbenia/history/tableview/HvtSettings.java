/*
 * Supplies the colour strings used by the history table view for technical, creation, deletion and
 * update data.
 */
package com.valbenia.history.tableview;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public interface HvtSettings
{
	String getTableHistoryViewTechnicalColor();

	String getTableHistoryViewCreationColor();

	String getTableHistoryViewDeletionColor();

	String getTableHistoryViewUpdateColor();
}
