/*
 * Writes the permission rows for a fixed list of services inside one table form row. The list, the
 * current service permissions and the child-instance choice are fixed at construction. At write
 * time the pane gets the builder and its service manager from the form context and passes
 * everything to UIAccessRightsHelper.writeServices.
 */
package com.valbenia.permissions;

import com.daldador.base.schema.definition.AccessRightOnAllServices;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormContextAbstract;
import com.valbenia.ui.form.UIFormContextAbstractBridge;
import com.valbenia.ui.form.UIFormPane;
import com.valbenia.ui.form.UIFormPaneWriter;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceManager;

import java.util.List;

public final class UIRightsServiceFormSubPane implements UIFormPane
{
	private final List<UsdService> serviceList;
	/**
	 * Passed through to writeServices to select the child-instance form of the rows.
	 */
	private final boolean isForChildInstance;
	private final AccessRightOnAllServices servicesPermissions ;

	public UIRightsServiceFormSubPane(final List<UsdService> serviceList, final AccessRightOnAllServices servicesPermissions, final boolean isForChildInstance)
	{
		this.serviceList = serviceList;
		this.isForChildInstance = isForChildInstance;
		this.servicesPermissions = servicesPermissions;
	}

	@Override
	public void writePane(UIFormPaneWriter aWriter, UIFormContext aContext)
	{
		// The context must be a UIFormContextAbstract, otherwise this cast throws
		// ClassCastException.
		final UIBuilder builder = UIFormContextAbstractBridge.getBuilder((UIFormContextAbstract) aContext);
		final AbstractManagerContext managerContext = builder.getManagerContext();
		final UsdServiceManager serviceManager = managerContext.getServiceManager();

		aWriter.startTableFormRow();

		UIAccessRightsHelper.writeServices(this.serviceList,
				                           serviceManager,
				                           this.servicesPermissions,
				                           this.isForChildInstance,
				                           aWriter,
				                           builder);

		aWriter.endTableFormRow();
	}
}
