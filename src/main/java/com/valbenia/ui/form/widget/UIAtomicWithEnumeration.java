/*
 * Adds a settable specific nomenclature to the atomic widget contract.
 */
package com.valbenia.ui.form.widget;

import com.daldador.base.misc.JavaBeanSpecProperty;
import com.daldador.base.text.Nomenclature;
import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
public interface UIAtomicWithEnumeration extends UIAtomicWidget
{
  /**
   * The caller picks T, and nothing checks it against what was set.
   */
  public <T> Nomenclature<T> getSpecificNomenclature();

  @JavaBeanSpecProperty(ignore = true)
  public void setSpecificNomenclature(Nomenclature<?> specificNomenclature);
}
