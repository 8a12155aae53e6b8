/*
 * Base for the delete-branch service pages. The constructor resolves the branch from the service's
 * current record and fetches the master repository. handleResponse then writes a form with a
 * shared branch row followed by subclass rows. Subclasses supply the form spec and their specific
 * rows, while handleResponse is final so the form layout and row order stay fixed.
 */
package com.valbenia.d3.master.ui.deleteBranch;

import com.daldador.adaptation.Adaptation;
import com.valbenia.d3.D3Repository;
import com.valbenia.d3.master.MasterRepository;
import com.valbenia.d3.master.MdpDeliveryBranch;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIFormSpec;
import com.valbenia.ui.service.UIService;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

abstract class D3mDeleteBranchUIServiceAbstract extends UIService {

	// //////////////////////////////////////////
	// CONSTANTS
	// //////////////////////////////////////////
	// INPUT
	protected static final String INPUT_SELECT_SLAVE_HTML_NAME = "D3SlaveCheckBoxName";
	/**
	 * Name of the slave selection input, and the separator character used with its values.
	 */
	protected static final char INPUT_SELECT_SLAVE_SEPARATOR = ',';

	protected static final String INPUT_UNREGISTER_FROM_MASTER_HTML_NAME = "D3unregisterFromMasterName";
	/**
	 * Element ids for the yes and no choices of the unregister input are derived from its name,
	 * giving D3unregisterFromMasterName_yes and D3unregisterFromMasterName_no.
	 */
	protected static final String INPUT_UNREGISTER_FROM_MASTER_ID_YES = INPUT_UNREGISTER_FROM_MASTER_HTML_NAME + "_yes";
	protected static final String INPUT_UNREGISTER_FROM_MASTER_ID_NO = INPUT_UNREGISTER_FROM_MASTER_HTML_NAME + "_no";
	/**
	 * The unregister choice defaults to not unregistering the branch from the master.
	 */
	protected static final boolean INPUT_UNREGISTER_FROM_MASTER_DEFAULT = false;

	// /////////////////////////////////////////////////
	// //// MEMBERS
	// /////////////////////////////////////////////////
	private final MdpDeliveryBranch branch;
	private final MasterRepository masterRepository;

	// /////////////////////////////////////////////////
	// //// CONSTRUCTOR
	// /////////////////////////////////////////////////
	protected D3mDeleteBranchUIServiceAbstract(HttpServletRequest aRequest) {
		super(aRequest);
		Adaptation ada = this.getAdaptation();
		// The branch is looked up once from the service's current record and reused by every later
		// render through getBranch.
		MdpDeliveryBranch mdpBranch = MdpDeliveryBranch.getMdpDeliveryBranch(ada);
		this.branch = mdpBranch;

		this.masterRepository = D3Repository.getD3Repository().getMasterRepository();
	}

	// /////////////////////////////////////////////////
	// //// METHODS
	// /////////////////////////////////////////////////
	protected final MdpDeliveryBranch getBranch() {
		return this.branch;
	}

	protected final MasterRepository getMasterRepository() {
		return this.masterRepository;
	}

	// /////////////////////////////////////////////////
	// //// SERVICE
	// /////////////////////////////////////////////////
	@Override
	protected final void handleResponse() throws IOException {
		// startForm must come first and endForm last. The subclass rows go inside the same
		// container div, after the common branch row.
		this.writer.startForm(this.getUIFormSpec());

		this.writer.add_cr("<div class=\"ebx_ContainerWithFormRows\">");
		this.writeCommonRows();
		this.writeSpecificRows();
		this.writer.add_cr("</div>");

		this.writer.endForm();
	}

	private final void writeCommonRows() {
		// Branch
		this.writer.startFormRow(new UIFormLabelSpec(CoreMessages.get_D3_Services_Master_DeleteBranch_Common_Branch_Label()));
		// The branch name is written through addSafeInnerHTML rather than raw add.
		this.writer.addSafeInnerHTML(this.branch.getBranchName());
		this.writer.endFormRow();
	}

	protected abstract UIFormSpec getUIFormSpec();

	protected abstract void writeSpecificRows();
}
