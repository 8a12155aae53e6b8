/*
 * Collects JavaScript dependencies; each call returns a registerer, allowing chained calls.
 */
package com.valbenia.ui;

import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
public abstract interface UIDependencyRegisterer
{
  public abstract UIDependencyRegisterer addJavaScriptDependency(String paramString);
}
