/*
 * Edits and checks an association's breadcrumb properties in the UI. The editor is a one-column
 * radio group bound to the display label. A value counts as defined only when its display label is
 * non-empty.
 */
package com.valbenia.dma.association;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.view.BreadcrumbProperties;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.ui.NotTerminalValueHandlingNullUIBean;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIRadioButtonGroup;

@EBXReflection
public final class OsdAssociationBreadcrumbUIBean extends NotTerminalValueHandlingNullUIBean {

    @Override
    public void displayEditor(boolean isForEdit, UIResponseContext aResponse) {
       
        // Only the last step of the display-label path is kept, turned into a self path, to
        // address the label within this bean's value.
        Path breadcrumbLabelPath = MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Breadcrumb_DisplayLabel.getLastStep().toSelfPath();
        UIRadioButtonGroup breadCrumbRadioButtons =aResponse.newRadioButtonGroup(breadcrumbLabelPath);
        breadCrumbRadioButtons.setColumnsNumber(1);
        // Read-only display reuses the same widget with editing disabled.
        breadCrumbRadioButtons.setEditorDisabled(!isForEdit);
        aResponse.addWidget(breadCrumbRadioButtons);
     
    }

    @Override
    public boolean isValueDefined(UIResponseContext aResponse) { 
        
        BreadcrumbProperties bean = (BreadcrumbProperties) aResponse.getValue();
        if(bean == null) {
            return false;
        }

        return StringUtils.isNotEmpty(bean.getDisplayLabel());
    }
}
