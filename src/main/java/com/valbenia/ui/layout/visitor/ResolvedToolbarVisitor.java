/*
 * Visitor that tells the default toolbar apart from a named toolbar, passing a caller-chosen P and
 * returning R.
 */
package com.valbenia.ui.layout.visitor;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.resolved.ResolvedToolbar;

/**
 * 
 * 
 * @param <P>
 *            parameter
 * @param <R>
 *            return type
 */
@EBXInternalAPI
public interface ResolvedToolbarVisitor<P, R>
{
  public R visit(ResolvedToolbar.DefaultToolbar toolbar, P parameter);

  public R visit(ResolvedToolbar.NamedToolbar toolbar, P parameter);
}
