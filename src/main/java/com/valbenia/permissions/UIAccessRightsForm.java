/*
 * Builds the access-rights form for a dataset and validates its service settings. defineBody reads
 * the session's current functional category and the dataset's schema, and stores whether the
 * dataset is a DMA data model and whether this is a DMA extension. For the modeling-workflow
 * category it shows a lone home pane; otherwise it builds a tabbed body with home, tables and
 * services tabs. validateForm checks services only after the tabbed body was built, and the home
 * pane reads isDMAExtension() from this form, so defineBody must run before both.
 */
package com.valbenia.permissions;

import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.ui.UIFormRequestContext;
import com.valbenia.ui.focus.FunctionalCategory;
import com.valbenia.ui.form.UIForm;
import com.valbenia.ui.form.UIFormBody;
import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormContextAbstractBridge;
import com.valbenia.ui.form.UIFormPaneWithTabs;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceManager;

import java.util.ArrayList;
import java.util.List;

public final class UIAccessRightsForm extends UIForm
{
	/**
	 * Set to true only when addTabPanes builds the services tabs; it stays false for the
	 * modeling-workflow body, so validateForm then checks nothing.
	 */
	private boolean hasServicePane = false ;
	private boolean isDMADataModel ;
	private boolean isDMAExtension ;
 
	public UIAccessRightsForm()
	{
		super();
	}
	
	@Override
	public void defineBody(UIFormBody aBody, UIFormContext aContext)
	{
		final SessionImpl SessionImpl = (SessionImpl)aContext.getSession();
		final FunctionalCategory currentCategory = SessionImpl.getCurrentSelection().getFunctionalCategory();
		final boolean isDMWorkItemAccessRight = currentCategory.isModelingWorkflow();
		this.isDMADataModel = RepositoryConstants.isDMASchema((SchemaName) aContext.getCurrentDataSet().getSchemaLocation());
		// For example, a modeling-DMA category on a non-DMA schema gives true, while the same
		// category on a DMA schema gives false.
		this.isDMAExtension = currentCategory.isModelingDMA() && !isDMADataModel ;

		if (isDMWorkItemAccessRight)
		{
			final UIAccessRightsHomePane uiAccessRightsHomePane = new UIAccessRightsHomePane(this);
			// Marked as not a tab so the home pane skips the title-refresh script and the change
			// hooks on its widgets.
			uiAccessRightsHomePane.setUsedAsFormTabPane(false);
			aBody.setContent(uiAccessRightsHomePane);
		}
		else
		{	addTabPanes(aBody, aContext) ;
		}
	 }

	private void addTabPanes(UIFormBody aBody, UIFormContext aContext)
	{
		final UIFormPaneWithTabs components = new UIFormPaneWithTabs();
		final UserMessage homeTabLabel = UserMessage.createInfo(UIAccessRightsHelper.computeHomeTabNameInit(aContext));
		components.addTab(homeTabLabel, new UIAccessRightsHomePane (this));
		components.setHomeIconDisplayed(true);

		// A DMA data model gets no tables tab, only the home and services tabs.
		if (!isDMADataModel)
		{
			components.addTab(UiMessages.get_UIAccessRightsForm_PaneTitle_Tables(), new UIAccessRightsTablesPane());
		}

		UIAccessRightsHelper.collectServicesTabs(components, false, aContext);
		this.hasServicePane = true ;
		aBody.setContent(components);
     }

	@Override
	public void validateForm(UIFormRequestContext uiContext)
	{
		if (this.hasServicePane)
		{ validateServicesPane(false,uiContext);
		}
	}

	private void validateServicesPane(boolean isForChildInstances, UIFormRequestContext uiContext)
	{
		final UIBuilder builder = UIFormContextAbstractBridge.getBuilder(uiContext);
		final UsdServiceManager serviceManager = builder.getManagerContext().getServiceManager();
		final CfContent cfInstance = AdaptationBridge.toCfContent(uiContext.getCurrentDataSet());
		final Schema schema = cfInstance.getSchema();

		// For a DMA model this list is filled in place; otherwise it is replaced by the list the
		// manager returns for dataset permissions.
		List<UsdService> allServices = new ArrayList<>() ;
		if(this.isDMADataModel)
		{
			serviceManager.collectDMAServices(allServices,schema,builder.getDisplayPolicy());
		}
		else
		{
			allServices = serviceManager.getAllConfigurableServicesForDatasetPermission(cfInstance.getDataset().getAdaptation(), builder.getDisplayPolicy());
		}

		UIAccessRightsHelper.validateServices(isForChildInstances,uiContext,allServices);
	}

	protected final boolean isDMAExtension()
	{
		return this.isDMAExtension;
	}
}
