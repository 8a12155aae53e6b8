/*
 * Edits an association facet by delegating display to a FacetWithMessagesAndSeverityUIBean
 * configured with this bean's three display flags. A value counts as defined only when its facet
 * value is non-empty. On input, the value is cleared when the form reports it as inherited. The
 * flags default to false and must be set before displayEditor for them to take effect.
 */
package com.valbenia.dma.association;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.beans.FacetBean;
import com.valbenia.dma.ui.FacetWithMessagesAndSeverityUIBean;
import com.valbenia.dma.ui.NotTerminalValueHandlingNullUIBean;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;

@EBXReflection
public final class OsdAssociationConstraintUIBean extends NotTerminalValueHandlingNullUIBean {

    private boolean displayHelper = false;
    private boolean displayTextArea = false;
    private boolean displayEmptyButton=false;
   
    @Override
    public void displayEditor(boolean isForEdit, UIResponseContext aResponse) {
        // A new delegate is built on every call, so changed flags apply from the next display
        // onward.
        FacetWithMessagesAndSeverityUIBean uiBean=new FacetWithMessagesAndSeverityUIBean();
        uiBean.setDisplayHelper(this.displayHelper);
        uiBean.setDisplayTextArea(this.displayTextArea);
        uiBean.setDisplayEmptyButton(this.displayEmptyButton);
        uiBean.displayComponent(isForEdit, aResponse);
    }

    @Override
    public boolean isValueDefined(UIResponseContext aResponse) { 
        
        FacetBean bean = (FacetBean) aResponse.getValue();
        if(bean == null) {
            return false;
        }

        return StringUtils.isNotEmpty(bean.getValue());
    }

    public void setDisplayHelper(boolean displayHelper) {
        this.displayHelper = displayHelper;
    }
    public void setDisplayTextArea(boolean displayTextArea) {
        this.displayTextArea = displayTextArea;
    }
    
    public void setDisplayEmptyButton(boolean displayEmptyButton) {
        this.displayEmptyButton = displayEmptyButton;
    }


    @Override
    public final void validateInput(UIRequestContext aRequest) {

        // The hidden field name is the widget's web name plus a fixed suffix; when the field is
        // absent or empty, the parent's validation runs unchanged. For example, the text true
        // stores null as the new value, while false or any other text falls back to the parent's
        // validation.
        String isInheritedRawValue = aRequest.getOptionalRequestParameterValue(aRequest.getWebName()+ "NotTerminalValueHandlingNullUIBeanInheritanceStateHiddenField");
        if (StringUtils.isEmpty(isInheritedRawValue)) {
            super.validateInput(aRequest);
            return;
        }

        boolean isInherited = Boolean.parseBoolean(isInheritedRawValue);
        if (isInherited) {
            FacetBean bean = new FacetBean();
            bean.setValue("");
            aRequest.getValueContext().setNewValue(null);
        } else {
            super.validateInput(aRequest);
        }
    }

 
}
