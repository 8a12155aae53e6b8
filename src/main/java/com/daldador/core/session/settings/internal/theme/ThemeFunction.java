/*
 * Named theme functions implement this to compute a CSS string from a theme and string arguments.
 */
package com.daldador.core.session.settings.internal.theme;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public interface ThemeFunction
{

  String call(final Theme theme, final String... parameters);
}
