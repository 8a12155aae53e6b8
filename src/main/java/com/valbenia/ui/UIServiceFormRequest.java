package com.valbenia.ui;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;

/**
 * A form request of a service: writes the start and the end of the form.
 * @see UIServiceComponentWriterImpl#startForm
 */
@Deprecated
@EBXInternalAPI
public interface UIServiceFormRequest
{

  /**
   * @see UIServiceComponentWriterImpl#startForm
   */
   public void doResponseStart(UIBuilder args);

   /**
    * @see UIServiceComponentWriterImpl#endForm()
    */
   public void doResponseEnd(UIBuilder args);

}
