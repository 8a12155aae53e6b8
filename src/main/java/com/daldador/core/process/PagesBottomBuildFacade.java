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
import com.valbenia.build.EBXInternalAPI;

/**
 * Appends resources to the bottom of this module's finite state machine; PagesHeaderBuildFacade
 * does the same for the header.
 */
@EBXInternalAPI
public final class PagesBottomBuildFacade
{

  protected final Module module;

  public PagesBottomBuildFacade(final Module aModule)
  {
    this.module = aModule;
  }

  /**
   * Includes a line in the
   * body for launching an internal JavaScript file.
   * 
   * @param scriptName
   *          the script name.
   * @param anAlias
   *          the alias of the module holding the script.
   * @throws CannotResolveModuleNameException
   */
  public final void addJavaScriptInclusion(final String scriptName, final ModuleAlias anAlias)
          throws CannotResolveModuleNameException
  {
    // The alias picks the module that holds the script, but the entry is always added to this
    // facade's own module.
    final Module m=module.resolveAlias(anAlias);
    // The inclusion variant builds an internal template resource, while addJavaScriptLink builds a
    // JScript resource.
    final OResourceInternal resource = (OResourceInternal) OResourceTypes.InternalTemplate.createResource(m, scriptName);
    this.module.getFiniteStateMachine().addToBottom(new JavaScriptSheetModel(resource));
  }// end of addJavaScriptInclusion()

  /**
   * Includes a line in the body for the launch of an external JavaScript file.
   * 
   * @param scriptName
   *          the script name.
   * @param anAlias
   *          the alias of the module holding the script.
   * @throws CannotResolveModuleNameException
   */
  public final void addJavaScriptLink(final String scriptName, final ModuleAlias anAlias)
          throws CannotResolveModuleNameException
  {
    // This local shadows the field, so the next lines use this.module explicitly to add to the
    // module being built.
    final Module module=this.module.resolveAlias(anAlias);
    final OResource resource = OResourceTypes.JScript.createResource(module, scriptName);
    this.module.getFiniteStateMachine().addToBottom(new JavaScriptSheetModel(resource));
  }// end of addJavaScriptLink()

  /**
   * Adds a {@link PaneModel} for the given pane to the bottom of the finite state machine
   * attached to this module.
   */
  public void addPane(final PaneName pane)
  {
    // The pane's own alias and file name locate its template; the result is appended as a
    // PaneModel.
    final Module m=module.resolveAlias(pane.getModuleAlias());
    final OResourceInternal resource = (OResourceInternal) OResourceTypes.InternalTemplate.createResource(m, pane.getFileName());
    this.module.getFiniteStateMachine().addToBottom(new PaneModel(resource));
  }
}
