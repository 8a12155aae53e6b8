/*
 * Adds header entries to a module's pages. Each method resolves a module alias against the wrapped
 * module, creates a resource of some type in the resolved module, wraps it in a UI model and
 * appends it to the header of the wrapped module's finite state machine. Inclusion methods and
 * addPane build internal templates cast to OResourceInternal, while link methods build JScript,
 * Icon or StyleSheet resources.
 */
package com.daldador.core.process;

import com.daldador.base.repository.CannotResolveModuleNameException;
import com.daldador.base.repository.Module;
import com.daldador.base.repository.ModuleAlias;
import com.daldador.base.repository.OResource;
import com.daldador.base.repository.OResourceInternal;
import com.daldador.base.repository.OResourceTypes;
import com.daldador.core.ui.JavaScriptSheetModel;
import com.daldador.core.ui.PaneModel;
import com.daldador.core.ui.PaneName;
import com.daldador.core.ui.ShortcutIconModel;
import com.daldador.core.ui.StyleSheetModel;
import com.valbenia.build.EBXInternalAPI;

import java.util.ArrayList;
import java.util.List;

@EBXInternalAPI
public final class PagesHeaderBuildFacade
{

  /**
   * The module whose state machine receives every header entry; aliases are resolved relative to
   * it.
   */
  protected final Module module;

  public PagesHeaderBuildFacade(final Module aModule)
  {
    this.module = aModule;
  }

  public void addJavaScriptInclusion(final String scriptName, final ModuleAlias anAlias) throws CannotResolveModuleNameException
  {
    // The alias may name another module: the resource is created there, but the entry still goes
    // to this module's header.
    final Module m=module.resolveAlias(anAlias);
    // If InternalTemplate does not yield an OResourceInternal, this cast throws a
    // ClassCastException.
    final OResourceInternal resource = (OResourceInternal) OResourceTypes.InternalTemplate.createResource(m, scriptName);
    this.module.getFiniteStateMachine().addToHeader(new JavaScriptSheetModel(resource));
  }

  @EBXInternalAPI
  public final void addJavaScriptLink(final String scriptName, final ModuleAlias anAlias) throws CannotResolveModuleNameException
  {
    // This local name hides the field, so the header call below must say this.module to reach the
    // wrapped module.
    final Module module=this.module.resolveAlias(anAlias);
    final OResource resource = OResourceTypes.JScript.createResource(module, scriptName);
    this.module.getFiniteStateMachine().addToHeader(new JavaScriptSheetModel(resource));
  }

  public final void addShortcutIconLink(final String iconName,final ModuleAlias anAlias) throws CannotResolveModuleNameException
  {
    final Module module=this.module.resolveAlias(anAlias);
    final OResource resource = OResourceTypes.Icon.createResource(module, iconName);
    this.module.getFiniteStateMachine().addToHeader(new ShortcutIconModel(resource));
  }

  public void addStyleSheetInclusion(final String scriptName, final ModuleAlias anAlias) throws CannotResolveModuleNameException
  {
    // A fresh empty media list is created on each call, so no two style sheet models share one
    // list.
    this.addStyleSheetInclusionToHeader(scriptName,anAlias,new ArrayList<String>());
  }

  public final void addStyleSheetInclusionToHeader(final String scriptName, final ModuleAlias anAlias,final List<String> mediaList) throws CannotResolveModuleNameException
  {
    final Module m=module.resolveAlias(anAlias);
    final OResourceInternal resource = (OResourceInternal) OResourceTypes.InternalTemplate.createResource(m, scriptName);
    this.module.getFiniteStateMachine().addToHeader(new StyleSheetModel(resource, mediaList));
  }

  @EBXInternalAPI
  public final void addStyleSheetLink(final String scriptName, final ModuleAlias anAlias) throws CannotResolveModuleNameException
  {
    // Delegates to the three-argument overload with a new empty media list.
    this.addStyleSheetLink(scriptName, anAlias,new ArrayList<String>());
  }

  public final void addStyleSheetLink(final String scriptName, final ModuleAlias anAlias,final List<String> mediaList) throws CannotResolveModuleNameException
  {
    final Module module=this.module.resolveAlias(anAlias);
    final OResource resource = OResourceTypes.StyleSheet.createResource(module, scriptName);
    this.module.getFiniteStateMachine().addToHeader(new StyleSheetModel(resource, mediaList));	  
  }

  public final void addPane(final PaneName pane)
  {
    // The pane supplies both its module alias and file name, so no separate alias argument is
    // needed.
    final Module m=module.resolveAlias(pane.getModuleAlias());
    final OResourceInternal resource = (OResourceInternal) OResourceTypes.InternalTemplate.createResource(m, pane.getFileName());
    this.module.getFiniteStateMachine().addToHeader(new PaneModel(resource));
  }
}
