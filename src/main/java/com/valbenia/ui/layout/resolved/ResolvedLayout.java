/*
 * Bundles one resolved view: a toolbar, the ordered list of body components, an action bar and a
 * contextual help URL, with equality, hashing and printing over all four.
 */
package com.valbenia.ui.layout.resolved;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXInternalAPI;

import java.util.List;
import java.util.Objects;

/**
 * View.
 */
@EBXInternalAPI
public final class ResolvedLayout {

  private final ResolvedToolbar toolbar;
  private final List<ResolvedComponent> body;
  private final ResolvedActionBar actionBar;
  private final String contextualHelpUrl;

  /**
   * Stores each argument as given, with no null checks or copying; a null part compares equal only
   * to another null part.
   */
  public ResolvedLayout(
      ResolvedToolbar toolbar,
      List<ResolvedComponent> body,
      ResolvedActionBar actionBar,
      String contextualHelpUrl) {
    this.toolbar = toolbar;
    this.body = body;
    this.actionBar = actionBar;
    this.contextualHelpUrl = contextualHelpUrl;
  }

  public ResolvedToolbar getToolbar() {
    return toolbar;
  }

  public List<ResolvedComponent> getBody() {
    return body;
  }

  public ResolvedActionBar getActionBar() {
    return actionBar;
  }

  public String getContextualHelpUrl() {
    return contextualHelpUrl;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    ResolvedLayout that = (ResolvedLayout) o;
    // Equality delegates to each part, so two layouts match only when their toolbars, body lists
    // in order, action bars and help URL strings all match.
    return Objects.equals(toolbar, that.toolbar)
        && Objects.equals(body, that.body)
        && Objects.equals(actionBar, that.actionBar)
        && Objects.equals(contextualHelpUrl, that.contextualHelpUrl);
  }

  @Override
  public int hashCode() {
    return Objects.hash(toolbar, body, actionBar, contextualHelpUrl);
  }

  @Override
  public String toString() {
    return new OToString(this)
        .appendKeyValue("toolbar", toolbar)
        .appendKeyValue("body", body)
        .appendKeyValue("actionBar", actionBar)
        .appendKeyValue("contextualHelpUrl", contextualHelpUrl)
        .finish();
  }
}
