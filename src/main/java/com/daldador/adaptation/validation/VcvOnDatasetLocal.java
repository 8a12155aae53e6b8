/*
 * Dataset validation context that gathers its messages in a report of its own. Each message is
 * first tied to the dataset's schema, then logged if it is fatal, and then added to the report as
 * an item. Dataspace lookups go through the repository of the dataset's dataspace. Table contexts
 * are created anew on each request.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageSchema;
import com.daldador.base.validation.ValidationItem;
import com.daldador.base.validation.ValidationReportInternal;
import com.daldador.base.validation.ValidationResultImpl;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.service.ValidationReportItemSubject;

/**
 * Validation context on a dataset, collecting its messages in a local report.
 */
final class VcvOnDatasetLocal extends VcvOnDatasetAbstract
{
	/**
	 * Collects every item passed to addMessage; getLocalReport exposes it to callers.
	 */
	private final ValidationResultImpl localReport=new ValidationResultImpl();
    private final CfRepository repo;
	
	VcvOnDatasetLocal(CfContent aDataset, VFrPartToCheck aCondition)
	{
		super(aDataset,aCondition);
		// Taken once from the dataset's dataspace, so getHome resolves other dataspaces in the
		// same repository.
		this.repo = aDataset.getHome().getRepository();
	}

	protected ValidationReportInternal getLocalReport()
	{
		return this.localReport;
	}

	@Override
	public void addMessage(
			ValidationReportItemSubject aSubject,
			UserMessage aMessage,
			Path aNodePath,
			ConstraintKey aConstraint,
			Exception originalException)
	{
		// Wrapping with the dataset schema lets the message be formatted against it.
		UserMessage msg=UserMessageSchema.onSchema(dataset.getSchema(),aMessage);
		if(msg.isFatal())
			this.handleFatal(msg, aSubject, originalException);
		final ValidationItem item=new ValidationItem(aSubject,msg,aConstraint);
		localReport.addItem(item);
	}

    @Override
    public DspDataspace getHome(HomeKey aHomeKey) {
        return this.repo.lookupHome(aHomeKey);
    }

    @Override
    public VcvOnTable getContextOnTable(AdaptationTable adaptationTable) {
        // No caching: each call returns a new table context bound to this dataset context.
        return new VcvOnTable(this,adaptationTable, null,false);
    }

    @Override
    public VciContext getParentOrNull() {
        // A dataset context is the top of every chain.
        return null;
    }

    /**
     * Intentionally empty: this context keeps no record of exceptions.
     */
    @Override
    public void notifyException() {
        
    }
}
