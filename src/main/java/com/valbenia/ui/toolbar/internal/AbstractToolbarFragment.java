package com.valbenia.ui.toolbar.internal;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
/**
 * Technical class. Do not use it.
 */
public abstract class AbstractToolbarFragment {
  
  /**
   * Each subclass supplies the bean that this fragment works on.
   */
  protected abstract CtbBeanAbstract getBean();

}
