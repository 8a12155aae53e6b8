package com.valbenia.manager.module;

import com.daldador.base.repository.Module;
import com.daldador.base.repository.ModuleException;
import com.daldador.core.fsm.FsmBuildFacade;
import com.daldador.core.process.FSMEnabledService;
import com.daldador.core.process.PagesBottomBuildFacade;
import com.daldador.core.process.PagesHeaderBuildFacade;
import com.daldador.core.process.PanesBuildFacade;
import com.daldador.core.process.UIConfigurationBuildFacade;
import com.daldador.core.service.ServiceInstaller;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

import java.util.List;

/**
 * Installer of the manager module (ebx-manager), named by its module.xml.
 * <p>
 * The manager dataset may only be created from the data model of an FSM-enabled module (see
 * ManagerHomeSpec), so the installer is an {@link FSMEnabledService}. The module declares no
 * pages, panes, headers, bottoms or states of its own; its data model is the file
 * /WEB-INF/ebx/dataModel.xsd.
 */
@EBXInternalAPI
public final class ManagerServiceInstaller implements ServiceInstaller, FSMEnabledService {

	public ManagerServiceInstaller() {
		super();
	}

	@Override
	public void specificPostSetup(Module aModule) throws Exception {
		// No post-setup step.
	}

	@Override
	public void definePagesHeader(PagesHeaderBuildFacade headerFacade) throws ModuleException {
		// No page header.
	}

	@Override
	public void definePagesBottom(PagesBottomBuildFacade bottomFacade) throws ModuleException {
		// No page bottom.
	}

	@Override
	public void definePanes(PanesBuildFacade panesFacade) throws ModuleException {
		// No pane.
	}

	@Override
	public void defineFsm(FsmBuildFacade fsmFacade) throws ModuleException {
		// No state beside the top state.
	}

	@Override
	public void initializeAspectsToDump(List<Path> aspects) {
		// No aspect to dump.
	}

	@Override
	public void initializeUIConfiguration(UIConfigurationBuildFacade uiConfiguration) {
		// The UI configuration keeps its defaults.
	}

	@Override
	public void frondEndDebugBefore(UIBuilder uiBuilder) {
		// No front-end debug output.
	}

	@Override
	public void frondEndDebugAfter(UIBuilder uiBuilder) {
		// No front-end debug output.
	}
}
