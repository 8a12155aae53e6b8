package com.valbenia.ui.selection;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXPublicAPI;

/**
 * Higher level navigation state corresponding to a dataspace.
 *
 * @see EntitySelection
 */
@EBXPublicAPI
public interface DataspaceEntitySelection extends EntitySelection
{
  /**
   * Returns the dataspace which is selected.
   *
   * @return dataspace displayed.
   */
  AdaptationHome getDataspace();

}
