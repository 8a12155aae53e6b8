/*
 * Builds and validates the dataspace access-rights form. defineBody looks up the dataspace named
 * by the record's home key and keeps it in concernedHome. It then checks whether the
 * list-service-access node is hidden for the session: if so, the home pane is shown alone;
 * otherwise a tabbed body with home and services tabs is built. validateForm reads concernedHome,
 * so defineBody must run first; when no home key is set, concernedHome stays null and is passed on
 * as null.
 */
package com.valbenia.permissions;

import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.adaptation.uifacade.CfNodeHolder;
import com.daldador.base.text.UserMessage;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.RtaRepositoryAdaptationPaths;
import com.valbenia.instance.HomeKey;
import com.valbenia.ui.UIFormRequestContext;
import com.valbenia.ui.form.UIForm;
import com.valbenia.ui.form.UIFormBody;
import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormContextAbstractBridge;
import com.valbenia.ui.form.UIFormPaneWithTabs;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceManager;

import java.util.List;

public final class UIRtaRightsForm extends UIForm
{
	private DspDataspace concernedHome = null;


	public UIRtaRightsForm()
	{
		super();
	}

	@Override
	public void defineBody(UIFormBody aBody, UIFormContext aContext)
	{
		final SessionImpl sessionImpl = (SessionImpl) aContext.getSession();
		// Stays false when no home key is set, which selects the tabbed body.
		boolean  isHiddenListServiceAcess = false ;

		final Object concernedHomeKey = aContext.getValueContext().getValue(RtaRepositoryAdaptationPaths._homes_homeKeyPath);
		if (concernedHomeKey != null)
		{
			// The value is cast to String before parsing, so a value of any other type throws
			// ClassCastException.
			final HomeKey homeKey = HomeKey.parse((String)concernedHomeKey);
			this.concernedHome = sessionImpl.getRepository().lookupHome(homeKey);


			final AbstractManagerContext managerContext = (AbstractManagerContext)sessionImpl.getUserSession().getSessionContext();
			final CfNodeHolder listServiceAccessNodeHolder = managerContext.getRecordContentHolder().getNodeHolder(RtaRepositoryAdaptationPaths._listServiceAccessPath);

			// Hidden here means the user may not see the service list, so no services tabs are
			// built.
			isHiddenListServiceAcess = sessionImpl.getPermissionsImpl().getNodeAccessPermission(listServiceAccessNodeHolder).isHidden();

		}

		if (isHiddenListServiceAcess)
		{
			final UIRtaRightsHomePane uIRtaRightsHomePane = new UIRtaRightsHomePane ();
			// Shown alone, so the pane is marked as not a tab.
			uIRtaRightsHomePane.setUsedAsFormTabPane(false);
			aBody.setContent(uIRtaRightsHomePane);

		}
		else
		{
			final UIFormPaneWithTabs components = new UIFormPaneWithTabs();
			final UserMessage homeTabLabel = UserMessage.createInfo(UIAccessRightsHelper.computeHomeTabNameInit(aContext));
			components.addTab(homeTabLabel, new UIRtaRightsHomePane ());

			// We add the services panes
			UIAccessRightsHelper.collectServicesTabsForNonRelationalDataspace(components, aContext);
			aBody.setContent(components);
		}
	}

	@Override
	public void validateForm(UIFormRequestContext aContext)
	{
		final UIBuilder builder = UIFormContextAbstractBridge.getBuilder(aContext);

		boolean isHiddenOwnerPermissionsOnChild = false ;

		// we first check if user have a read access to the services information
		final boolean isConcernedHomeDefined = aContext.getValue(RtaRepositoryAdaptationPaths._homes_homeKeyPath) != null;

		if (isConcernedHomeDefined)
		{
			final SessionImpl session = (SessionImpl) aContext.getSession();
			final SessionPermissionsImpl permissions = session.getPermissionsImpl();

			final CfContentHolder recordContentHolder = builder.getManagerContext().getRecordContentHolder();
			final CfNodeHolder listAccessService = recordContentHolder.getNodeHolder((RtaRepositoryAdaptationPaths._listServicesAccessKey).toSelfPath());

			final boolean isHiddenListAccessService = permissions.getNodeAccessPermission(listAccessService).isHidden();

			// When this node is hidden, no service settings are validated at all.
			if (isHiddenListAccessService)
			{	return;
			}

			final CfNodeHolder ownerPermissionsOnChild = recordContentHolder.getNodeHolder((RtaRepositoryAdaptationPaths._ownerPermissionsOnChildKey).toSelfPath());
			// Decides below whether the child-instance service settings are validated as well.
			isHiddenOwnerPermissionsOnChild = permissions.getNodeAccessPermission(ownerPermissionsOnChild).isHidden();

		}
		final UsdServiceManager serviceManager = builder.getManagerContext().getServiceManager();

		final List<UsdService> allServices = serviceManager.getAllServicesForDataspacePermission(this.concernedHome, builder.getDisplayPolicy());

		// Example: with a home key set, a visible list and owner-on-child hidden, this gives one
		// pass with false; with no home key it gives both passes, false then true.
		UIAccessRightsHelper.validateServices(false, aContext, allServices);
		if (!isHiddenOwnerPermissionsOnChild)
		{
			UIAccessRightsHelper.validateServices(true, aContext, allServices);
		}
	}
}
