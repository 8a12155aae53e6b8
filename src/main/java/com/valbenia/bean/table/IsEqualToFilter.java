package com.valbenia.bean.table;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.xpath.filters.PipeFilter;
import com.daldador.base.misc.ObjectUtils;
import com.valbenia.schema.Path;

public final class IsEqualToFilter implements RequestParameter, AdaptationFilter {
	
	final private Path path;
	final private Object value;

	public IsEqualToFilter (Path path, Object value) {
		this.path = path;
		this.value = value;
	}

	@Override
	public void apply (Request aRequest) {
		// Registers this object as the request's specific filter, joined by AND to a filter already
		// set; accept is then asked per record.
		aRequest.setSpecificFilter (PipeFilter.createFilter (aRequest.getSpecificFilter (), this));
	}

	@Override
	public boolean accept (Adaptation aRecord) {
		// Matches when the stored value equals the record's value at the path.
		return ObjectUtils.equals (this.value, aRecord.get (this.path));
	}

}
