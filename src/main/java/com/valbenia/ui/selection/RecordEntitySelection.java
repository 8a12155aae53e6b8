package com.valbenia.ui.selection;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;

/**
 *
 * Navigation state corresponding to an {@link Adaptation}.
 *
 *
 */
@EBXPublicAPI
public interface RecordEntitySelection extends TableEntitySelection
{
  /**
   * Returns the record which is selected.
   *
   * @return record.
   */
  Adaptation getRecord();

}
