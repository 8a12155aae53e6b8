package com.valbenia.ui.selection;

import com.daldador.adaptation.AdaptationTable;
import com.valbenia.build.EBXPublicAPI;

/**
 *
 * Navigation state corresponding to an {@link AdaptationTable}.
 *
 *
 */
@EBXPublicAPI
public interface TableEntitySelection extends DatasetEntitySelection
{
  /**
   * Returns the table which is selected.
   *
   * @return table.
   */
  AdaptationTable getTable();

}
