/*
 * Declares the callbacks a service provides to describe its pages. Four define methods each
 * receive a facade for one part (header, bottom, panes, state machine), two initialize methods
 * receive aspect paths and a UI configuration facade, and two hooks receive a UIBuilder.
 */
package com.daldador.core.process;

import com.daldador.base.repository.ModuleException;
import com.daldador.core.fsm.FsmBuildFacade;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

import java.util.List;

@EBXInternalAPI
public interface FSMEnabledService
{
  /**
   * Only the define methods declare ModuleException; the initialize and debug hooks declare no
   * checked exception.
   */
  public void definePagesHeader(final PagesHeaderBuildFacade headerFacade) throws ModuleException;
  public void definePagesBottom(final PagesBottomBuildFacade bottomFacade) throws ModuleException;
  public void definePanes(final PanesBuildFacade panesFacade) throws ModuleException;
  public void defineFsm(final FsmBuildFacade fsmFacade) throws ModuleException;

  public void initializeAspectsToDump(final List<Path> aspects);
  public void initializeUIConfiguration(final UIConfigurationBuildFacade uiConfiguration);
  
  public void frondEndDebugBefore(final UIBuilder uiBuilder);
  public void frondEndDebugAfter(final UIBuilder uiBuilder);
}
