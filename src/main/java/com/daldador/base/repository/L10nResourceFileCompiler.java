/*
 * Compiler context for one localized file; it shares the parent compiler's i18n resource and keeps
 * the localized resource being checked.
 */
package com.daldador.base.repository;

import com.daldador.base.misc.OToString;

public final class L10nResourceFileCompiler extends I18nResourceFileCompiler
{
  protected final L10nResourceFile l10nResource;

  public L10nResourceFileCompiler(I18nResourceFileCompiler aParentCompiler, L10nResourceFile aResource)
  {
    super(aParentCompiler, aParentCompiler.i18nResource);
    this.l10nResource = aResource;
  }

  /**
   * No detail is appended to the string form.
   */
  @Override
  public void toStringDetail(OToString anOToString)
  {
  }
}
