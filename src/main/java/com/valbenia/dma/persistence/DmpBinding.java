/*
 * A record for one binding entry in the model metadata, holding a target directory, a type name
 * and a list of root properties. Each value is read and written at its own path under the bindings
 * node through the record's adapter.
 */
package com.valbenia.dma.persistence;

import com.valbenia.dma.beans.BindingRootProperties;
import com.valbenia.dma.paths.MetaModel_All;

import java.util.List;

public final class DmpBinding extends DmpRecord {

	
	protected DmpBinding() {
		super(MetaModel_All._Root_Bindings.getPathInSchema());
	}
	
	
	public String getTargetDirectory() {
		return this.mdpAdapter().getString(MetaModel_All._Root_Bindings._TargetDirectory);
	}
	
	
	public String getTypeName() {
		return this.mdpAdapter().getString(MetaModel_All._Root_Bindings._TypeName);
	}
	
	
	
	@SuppressWarnings("unchecked")
	public List<BindingRootProperties> getRootProperties() {
		// The list cast is unchecked, so element types are not verified here; a wrong element type
		// fails only when that element is used.
		return (List<BindingRootProperties>) this.mdpAdapter().get(MetaModel_All._Root_Bindings._RootProperties);
	}
	
	

	public void setTargetDirectory(String targetDirectory) {
		this.mdpAdapter().setValue(targetDirectory, MetaModel_All._Root_Bindings._TargetDirectory);
	}
	
	
	public void setTypeName(String typeName) {
		this.mdpAdapter().setValue(typeName, MetaModel_All._Root_Bindings._TypeName);
	}
	
	public void setRootProperties(List<BindingRootProperties> properties) {
		// The given list is passed straight to the adapter.
		this.mdpAdapter().setValue(properties, MetaModel_All._Root_Bindings._RootProperties);
	}
	


}
