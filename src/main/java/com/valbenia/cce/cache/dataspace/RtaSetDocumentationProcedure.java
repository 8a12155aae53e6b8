/*
 * A Procedure that rewrites one home's localized label and description in that home's record of
 * the homes table. The constructor fixes the home, the texts and the locale; execute runs inside
 * the framework's procedure context, records an execution message and delegates to
 * setDocumentation, which updates the record through RtaTableHomes.updateRecord.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.permissions.internal.AcfDataspacePermissions;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

import java.util.Locale;

public final class RtaSetDocumentationProcedure implements Procedure {

	private final DspDataspace home;
	private final String description;
	private final String label;
	private final Locale locale;

	public RtaSetDocumentationProcedure(DspDataspace aHome, String label,
			String description, Locale locale) {
		this.home = aHome;
		this.description = description;
		this.label = label;
		this.locale = locale;
	}

	private void setDocumentation(ProcedureContext aContext)
			throws OperationException {
		
		// A null label or description means "keep the current one": with label "Sales" and a null
		// description, the home's current description for that locale is written back alongside
		// the new label.
		final String newLabel = (this.label == null ? this.home.getLabel(this.locale) : this.label);
		final String newDescr = (this.description == null ? this.home
				.getDescription(this.locale) : this.description);
		DspDataspace homeObj = this.home;
		Adaptation adaptation = homeObj.getEbxDataspaceRecord();
		// A home without a record in the homes table is skipped silently and nothing is written.
		if (null == adaptation) {
			return;
		}
		RtaTableHomes homeTable = home.getDataspaceResources().getHomeTable();
		homeTable.updateRecord(adaptation, aContext, (ValueContextForUpdate vcu) -> {
				
				final AcfPermissionsManager permissionsManager = ((SessionImpl) aContext
						.getSession()).getPermissionsManager();
				final ActionPermission editInformationPermission = permissionsManager
						.getDataspacePermissions(this.home)
						.getInternalActionPermission(
								AcfDataspacePermissions.InternalAction.EDIT_INFORMATION);
				// Privileges are raised only when the session's permissions enable
				// EDIT_INFORMATION on this home; otherwise the update runs under the context's
				// normal rights.
				if (editInformationPermission.isEnabled()) {
					aContext.setAllPrivileges(true);
				}
				LabelDescription repositoryDocumentation = (LabelDescription)adaptation.get(RtaRepositoryAdaptationPaths._homes_documentationPath);
				// Starts from copyDocumentation of the stored value, or from an empty
				// LabelDescription when none is stored, then sets this locale's label and
				// description only.
				LabelDescription copy = (repositoryDocumentation == null ? new LabelDescription()
						: repositoryDocumentation.copyDocumentation());
				copy.setLocalizedDocumentations(locale, newLabel, newDescr);
				vcu.setValue(copy, RtaRepositoryAdaptationPaths._homes_documentationPath);
			});	
			}

	/**
	 * Used only by the assertion in execute.
	 */
	private DspDataspace getEbxDataspaceBranch() {
		CfRepository rep = this.home.getRepository();
		return RtaDataSpacesHomeSpec.getDedicatedBranch(rep);
	}

	@Override
	public void execute(ProcedureContext aContext)
			throws Exception {
		// Checked only when assertions are enabled: the procedure must run in the dedicated branch
		// that RtaDataSpacesHomeSpec returns for the home's repository.
		assert (this.getEbxDataspaceBranch() == aContext
				.getAdaptationHome());
		aContext.setExecutionInformation("Modifies documentation of home ["
				+ this.home.getKey().format() + "].");
		
		setDocumentation(aContext);
	}
}
