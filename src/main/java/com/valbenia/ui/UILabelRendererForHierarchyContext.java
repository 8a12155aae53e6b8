/*
 * Gives a hierarchy label renderer what it needs about the node being drawn: its member, record or
 * enumeration value, and node-kind flags. It also offers switches for the default icon and link,
 * URLs for selecting the node or loading resources, and a way to add preview links. It can also
 * return the label that the default pattern produces.
 */
package com.valbenia.ui;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.hierarchy.Member;

import java.util.Map;

@EBXPublicAPI
public abstract interface UILabelRendererForHierarchyContext extends UILabelRendererContext, UIResourceLocator
{
  public abstract Adaptation getOccurrence();

  public abstract Object getEnumerationValue();

  @Deprecated
  public abstract HierarchyNode getHierarchyNode();

  public abstract Member getMember();

  public abstract String getLabelFromDefaultPattern();

  public abstract boolean isEnumerationNode();

  public abstract boolean isOrphansParent();

  public abstract boolean isRoot();

  public abstract boolean isTarget();

  public abstract boolean isTerminal();

  public abstract boolean isDefaultLinkEnabled();

  public abstract void setDefaultLinkEnabled(boolean isDefaultLinkEnabled);

  public abstract void setDefaultIconDisplayed(boolean displayDefaultIcon);

  public abstract String getURLForSelectingCurrentNode();

  public abstract String getURLForAjaxComponent(String ajaxComponentName);

  public abstract String getURLForAjaxComponent(String ajaxComponentName, Map<String, String> parameters);

  public abstract void addPreviewLink(String aURL, String aLabel);
}
