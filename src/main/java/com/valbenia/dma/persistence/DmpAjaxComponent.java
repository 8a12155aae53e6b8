/*
 * A record for one Ajax component in the model metadata, holding its documentation, name and
 * component bean spec. Each value is read by casting what the adapter holds at its path under the
 * Ajax components node, and written by setting that path.
 */
package com.valbenia.dma.persistence;

import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;

public final class DmpAjaxComponent extends DmpRecord {

	protected DmpAjaxComponent() {
		super(MetaModel_All._Root_AjaxComponents.getPathInSchema());
	}
	
	
	public LabelDescription getDocumentation() {
		// The cast throws ClassCastException if the stored value has another type.
		return (LabelDescription) this.mdpAdapter().get(MetaModel_All._Root_AjaxComponents._Documentation);
	}
	
	public String getName() {
		return (String) this.mdpAdapter().get(MetaModel_All._Root_AjaxComponents._Name);
	}
	
	public JBSJavaBeanSpec getComponent() {
		// Returns whatever spec is stored; the cast fails the same way on a mismatched type.
		return (JBSJavaBeanSpec) this.mdpAdapter().get(MetaModel_All._Root_AjaxComponents._Component);
	}
	
	
	public void setDocumentation(LabelDescription documentation) {
		this.mdpAdapter().setValue(documentation, MetaModel_All._Root_AjaxComponents._Documentation);
	}
	
	public void setName(String name) {
		this.mdpAdapter().setValue(name, MetaModel_All._Root_AjaxComponents._Name);
	}
	
	public void setComponent(JBSJavaBeanSpec spec) {
		this.mdpAdapter().setValue(spec, MetaModel_All._Root_AjaxComponents._Component);
	}

	
	
	
	
	
	
}
