/*
 * Collects check outcomes item by item. A Checker run through execute picks the current item with
 * setCheckedItem, then adds errors, warnings or reports to that item's CheckItemResult. Items are
 * matched by equals, so picking an item again appends to its earlier result. Anything the checker
 * throws is logged and recorded as an error instead of propagating.
 */
package com.daldador.test;

import com.daldador.base.misc.PreconditionFailure;
import com.daldador.boot.VM;
import com.valbenia.service.ValidationReport;

import java.util.ArrayList;
import java.util.List;

public final class CheckResult {

	private CheckItemResult currentCheckItemResult;
	private final List<CheckItemResult> itemResults = new ArrayList<CheckItemResult>();

	public final void setCheckedItem(Object anItem) {
		// Linear scan over all items seen so far. A null item matches a null item.
		CheckItemResult result = lookupCheckItemResult(anItem);
		if (result == null) {
			result = new CheckItemResult(anItem);
			this.itemResults.add(result);
		}
		this.currentCheckItemResult = result;
	}

	private CheckItemResult lookupCheckItemResult(Object anItem) {
		for (CheckItemResult result : this.itemResults) {
			Object item = result.getCheckedItem();
			if ((item == null) && (null == anItem)) {
				return result;
			}
			if ((item != null) && item.equals(anItem)) {
				return result;
			}
		}
		return null;
	}

	public void execute(Checker aChecker) {
		try{
			// Reset so that messages cannot land on the previous checker's last item.
			this.currentCheckItemResult = null;
			aChecker.execute(this);
		}
		catch (Throwable e) {
			// If the checker failed before picking an item, the string "Checker " plus its label
			// becomes the item. For label X, that is "Checker X".
			if (this.currentCheckItemResult == null) {
				this.setCheckedItem("Checker "+ aChecker.getLabel());
			}
			VM.log.kernelError(
				"Unexpected Exception as checking "+ this.currentCheckItemResult,
				e); //$NON-NLS-1$
			this.addError("Unexpected Exception: "+ e); //$NON-NLS-1$
		}
	}
	
	public final void addError(String aMessage) {
		// Fails before any setCheckedItem in the run. Inside execute this failure is itself caught
		// and recorded.
		if (this.currentCheckItemResult == null) {
			throw new PreconditionFailure("Checked item has not been set.");  //$NON-NLS-1$
		}
		this.currentCheckItemResult.addError(aMessage);
	}

	public List<CheckItemResult> getCheckItemResults() {
		// Returns the internal list, in order of first selection.
		return this.itemResults;
	}

	public void feedWith(ValidationReport result) {
		if (this.currentCheckItemResult == null) {
			throw new PreconditionFailure("Checked item has not been set.");  //$NON-NLS-1$
		}
		this.currentCheckItemResult.feedWith(result);
	}

	public void addWarning(String aMessage) {
		if (this.currentCheckItemResult == null) {
			throw new PreconditionFailure("Checked item has not been set.");  //$NON-NLS-1$
		}
		this.currentCheckItemResult.addWarning(aMessage);
	}
}
