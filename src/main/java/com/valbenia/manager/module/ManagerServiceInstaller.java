/*
 * Sets up the manager module's web process: every page header links the root module's global style
 * sheet and script, and defineFsm declares the fatal error, wizard and home states with their HTML
 * panes plus an exit state, routes failed transitions to the fatal error state and failed requests
 * to ManagerExceptionResponse, then attaches the transitions. The other hooks keep their defaults.
 */
package com.valbenia.manager.module;

import com.daldador.base.repository.Module;
import com.daldador.base.repository.ModuleAlias;
import com.daldador.base.repository.ModuleException;
import com.daldador.core.fsm.ConditionalTransition;
import com.daldador.core.fsm.ConstantTransition;
import com.daldador.core.fsm.CurrentStateTransition;
import com.daldador.core.fsm.DynamicTransition;
import com.daldador.core.fsm.EventName;
import com.daldador.core.fsm.EventParameters;
import com.daldador.core.fsm.FsmBuildFacade;
import com.daldador.core.fsm.StateKey;
import com.daldador.core.fsm.StatePath;
import com.daldador.core.fsm.ValidationGuard;
import com.daldador.core.process.FSMEnabledService;
import com.daldador.core.process.PagesBottomBuildFacade;
import com.daldador.core.process.PagesHeaderBuildFacade;
import com.daldador.core.process.PanesBuildFacade;
import com.daldador.core.process.UIConfigurationBuildFacade;
import com.daldador.core.service.ServiceInstaller;
import com.daldador.core.session.CommonStaticHTMLResources;
import com.daldador.core.ui.ContentTypeUtils;
import com.daldador.core.ui.PaneName;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.manager.ManagerExceptionResponse;
import com.valbenia.manager.wizard.InstallationWizardCondition;
import com.valbenia.manager.wizard.WizardInstallation;
import com.valbenia.manager.wizard.WizardPane;
import com.valbenia.schema.Path;

import java.util.List;

/**
 * Installer of the manager module (ebx-manager), named by its module.xml.
 * <p>
 * The manager dataset may only be created from the data model of an FSM-enabled module (see
 * ManagerHomeSpec), so the installer is an {@link FSMEnabledService}; its data model is the file
 * /WEB-INF/ebx/dataModel.xsd.
 * <p>
 * A session starts in the installation wizard when its repository is the wizard's transient one,
 * else on the home page; a failing transition leads to the fatal error page. The pages link the
 * global style sheet and script of the root module.
 */
@EBXInternalAPI
public final class ManagerServiceInstaller implements ServiceInstaller, FSMEnabledService {

	/**
	 * These paths serve both to declare the states, through getLastKey, and as transition targets,
	 * so each state's name is written in one place.
	 */
	private static final StatePath HOME = StatePath.forName("HOME");
	private static final StatePath WIZARD = StatePath.forName("WIZARD");
	private static final StatePath INSTALLED = StatePath.forName("INSTALLED");
	/**
	 * Built from the fatal error key, matching the state declared with StateKey.FatalError.
	 */
	private static final StatePath FATAL_ERROR = StatePath.forKey(StateKey.FatalError);

	public ManagerServiceInstaller() {
		super();
	}

	@Override
	public void specificPostSetup(Module aModule) throws Exception {
		// No post-setup step.
	}

	@Override
	public void definePagesHeader(PagesHeaderBuildFacade headerFacade) throws ModuleException {
		headerFacade.addStyleSheetLink(CommonStaticHTMLResources.CSS_GLOBAL, ModuleAlias.Root);
		headerFacade.addJavaScriptLink(CommonStaticHTMLResources.JS_GLOBAL, ModuleAlias.Root);
	}

	@Override
	public void definePagesBottom(PagesBottomBuildFacade bottomFacade) throws ModuleException {
		// No page bottom.
	}

	@Override
	public void definePanes(PanesBuildFacade panesFacade) throws ModuleException {
		// The panes are those of the states.
	}

	@Override
	public void defineFsm(FsmBuildFacade fsmFacade) throws ModuleException {
		// Each state gets an HTML pane of the web process through pane.
		fsmFacade.addSimpleState(StateKey.FatalError, pane("error.html"));
		fsmFacade.addSimpleState(WIZARD.getLastKey(), pane("wizard.html"));
		fsmFacade.addSimpleState(HOME.getLastKey(), pane("home.html"));
		// INSTALLED has no pane: it is an exit state, reached from the wizard's submit.
		fsmFacade.addExitState(INSTALLED.getLastKey());

		// An exception in any transition leads to the fatal error state and its error.html pane.
		fsmFacade.handleExceptionInTransition(new ConstantTransition(FATAL_ERROR));
		// A failure in the HTTP request itself is answered by ManagerExceptionResponse instead of
		// a page.
		fsmFacade.handleExceptionInHttpRequest(new ManagerExceptionResponse());

		// Each positionToStateVertex call selects the vertex that the following addTransition or
		// entry action is attached to.
		fsmFacade.positionToStateVertex(StatePath.Initial);
		// The initial default event tests InstallationWizardCondition: when it holds the session
		// goes to WIZARD, otherwise to HOME.
		fsmFacade.addTransition(EventName.InitialDefault, EventParameters.voidParameters(), ValidationGuard.Void,
			new ConditionalTransition(new InstallationWizardCondition(), new ConstantTransition(WIZARD), new ConstantTransition(HOME)));

		fsmFacade.positionToStateVertex(WIZARD);
		// Submitting the wizard takes its parameters from the page; the dynamic transition is
		// built from a WizardInstallation given INSTALLED and WIZARD, with
		// CurrentStateTransition's singleton as the other argument.
		fsmFacade.addTransition(WizardPane.SUBMIT, EventParameters.implicitFromPage(), ValidationGuard.Void,
			new DynamicTransition(new WizardInstallation(INSTALLED, WIZARD), CurrentStateTransition.getSingleton()));

		fsmFacade.positionToStateVertex(INSTALLED);
		// On reaching INSTALLED, the entry action is the default redirect.
		fsmFacade.setEntryActionToDefaultRedirect();
	}

	private static PaneName pane(String aFileName) {
		// Every pane is served as HTML content.
		return PaneName.inWebProcess(aFileName, ContentTypeUtils.HTML);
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
