/*
 * Carries state for one request: a selection spec that describes what to select later, a form
 * submit action context, and a user service context that is created on first need. Each
 * setForDelayedSelect overload builds a fresh HesSelectionSpec and fills more of it the more
 * arguments it gets: category and dataspace, then dataset, then node path and content type, or
 * everything taken from a single record. Fields an overload does not set keep the new spec's
 * defaults, not the earlier values.
 */
package com.daldador.core.session;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfContentType;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.ui.HesSelectionSpec;
import com.valbenia.ui.focus.FunctionalCategory;
import com.valbenia.ui.form.FormSubmitActionContext;
import com.valbenia.userservice.internal.UserServiceRequestContext;

@EBXInternalAPI
public final class RequestContext {
	private HesSelectionSpec selectionSpec;
	private FormSubmitActionContext submitFormActionContext;
	private UserServiceRequestContext userServiceContext;

	public HesSelectionSpec getSelectionSpec() {
		return selectionSpec;
	}
	
	public void setSelectionSpec(HesSelectionSpec selectionSpec) {
		this.selectionSpec = selectionSpec;
	}

	public void setForDelayedSelect(FunctionalCategory fc,HomeKey dataSpaceKey) {
		// Replaces any earlier spec, so an earlier dataset, node or record selection is discarded.
		selectionSpec=new HesSelectionSpec();
		selectionSpec.setFunctionalCategory(fc);
		selectionSpec.setHomeKey(dataSpaceKey);
	}

	public void setForDelayedSelect(
			FunctionalCategory fc,
			HomeKey dataSpaceKey,
			AdaptationReference dataSetReference) {
		selectionSpec=new HesSelectionSpec();
		selectionSpec.setFunctionalCategory(fc);
		selectionSpec.setHomeKey(dataSpaceKey);
		selectionSpec.setInstanceRef(dataSetReference);
		// Dataset selections from these overloads default to the VALUES content type.
		selectionSpec.setInstanceContentType(CfContentType.VALUES);
	}

	public void setForDelayedSelect(
			FunctionalCategory fc,
			HomeKey dataSpaceKey,
			AdaptationReference dataSetReference,
			Path aNodePath) {
		// Delegates with VALUES so the five-argument overload holds the only code that sets a node
		// path.
		this.setForDelayedSelect(fc,dataSpaceKey,dataSetReference,CfContentType.VALUES,aNodePath);
	}
	
	public void setForDelayedSelect(
			FunctionalCategory fc,
			HomeKey dataSpaceKey,
			AdaptationReference dataSetReference,
			CfContentType instanceContentType,
			Path aNodePath) {
		selectionSpec=new HesSelectionSpec();
		selectionSpec.setFunctionalCategory(fc);
		selectionSpec.setHomeKey(dataSpaceKey);
		selectionSpec.setInstanceRef(dataSetReference);
		selectionSpec.setInstanceContentType(instanceContentType);
		selectionSpec.setNodePath(aNodePath);
	}
	
	public void setSubmitFormActionContext(FormSubmitActionContext result) {
		this.submitFormActionContext=result;
	}
	
	public final FormSubmitActionContext getSubmitFormActionContext() {
		return submitFormActionContext;
	}

	public UserServiceRequestContext getOrCreateUserServiceContext() {
		// Created on the first call; later calls return the same instance.
		if (userServiceContext==null) {
			userServiceContext=new UserServiceRequestContext();
		}
		return userServiceContext;
	}

	/**
	 * Returns null until getOrCreateUserServiceContext has been called.
	 */
	public UserServiceRequestContext getUserServiceContext() {
		return userServiceContext;
	}

	/**
	 * Derives every field from the record: its home's key, its container's dataset reference, its
	 * table node's path, and an XPath predicate that narrows the selection to this record, with
	 * the category fixed to data.
	 */
	public void setForDelayedSelect(final CfOccurrence record) {
		selectionSpec=new HesSelectionSpec();
		selectionSpec.setFunctionalCategory(FunctionalCategory.getData());
		selectionSpec.setHomeKey(record.getHome().getKey());
		selectionSpec.setInstanceRef(record.getContainerInstance().getDatasetReference());
		selectionSpec.setInstanceContentType(CfContentType.VALUES);
		selectionSpec.setNodePath(record.getContainerTable().getTableNode().getPathInAdaptation());
		selectionSpec.setRecordPredicate(record.toXPathPredicateString());
	}
}
