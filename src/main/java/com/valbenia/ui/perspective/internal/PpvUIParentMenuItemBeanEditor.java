/*
 * Edits the Parent field of a menu item. During input validation it reads the sibling Type field
 * and clears the submitted parent when the item is a section. Display mode shows the plain value.
 * Edit mode uses a combo box with the create button and the advanced selector turned off.
 */
package com.valbenia.ui.perspective.internal;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIComboBox;
import com.valbenia.ui.perspective.PerspectiveItemType;

@EBXReflection
public final class PpvUIParentMenuItemBeanEditor extends UIBeanEditor
  { 
    /**
     * A relative path: from the edited node up to its parent, then down to the item's Type field.
     */
    private static final Path _MenuItemType = Path.PARENT.add(PpvPathMenuItem._Type);
    
    @Override
    public void validateInput(UIRequestContext aRequest)
      { 
        PerspectiveItemType type = PpvMenuItemHelper.parseType((String) aRequest.getValue(_MenuItemType));
        if (type == PerspectiveItemType.section) 
          { 
            // A null is set only when a value is present, so a parent that is already null
            // triggers no new-value call.
            if (aRequest.getValue() != null) aRequest.getValueContext().setNewValue(null);
          }
      }
    
    @Override
    public void addForDisplay(UIResponseContext aResponse)
      { 
        aResponse.addUIDisplayValue(Path.SELF);
      }

    @Override
    public void addForEdit(UIResponseContext aResponse)
      { 
        UIComboBox widget = aResponse.newComboBox(Path.SELF);
        widget.setCreateButtonDisplayable(false);
        widget.setAdvancedSelectorDisplayable(false); 
        aResponse.addWidget(widget);
      }
  }
