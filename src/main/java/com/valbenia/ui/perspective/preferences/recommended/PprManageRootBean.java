/*
 * Bean over the service's root record, holding which item is selected. The key is stored as its
 * name string at the selected-item path and rebuilt with ObjectKey.forName on read, so a key
 * round-trips through its name.
 */
package com.valbenia.ui.perspective.preferences.recommended;

import com.valbenia.bean.factory.AbstractBean;
import com.valbenia.bean.factory.DataContainer_R;
import com.valbenia.bean.factory.DataContainer_RW;
import com.valbenia.userservice.ObjectKey;

/**
 * Bean representing the root of the perspective manage service (the selected item). 
 */
public final class PprManageRootBean extends AbstractBean implements PprManageRootBean_RW {
	
	/**
	 * Returns the shared factory that wraps containers into this bean.
	 */
	public static PprManageRootBeanFactory factory() {
        return PprManageRootBeanFactory.getInstance();
    }

    PprManageRootBean(final DataContainer_RW aInternalRepresentation) {
        super(aInternalRepresentation);
    }

    PprManageRootBean(final DataContainer_R aInternalRepresentation) {
        super(aInternalRepresentation);
    }
    
    @Override
    public ObjectKey getSelectedItem() {
    	// A missing name yields a null key rather than a key built from null.
    	final String selectedItemName = (String) get(PprManageServiceConstants.SELECTED_ITEM_PATH);
    	return selectedItemName==null?null:ObjectKey.forName(selectedItemName);
	}

	@Override
    public void setSelectedItem(final ObjectKey anObjectKey) {
    	// A null key clears the field; otherwise only the key's name is stored.
    	final String selectedItemName = anObjectKey==null?null:anObjectKey.getName();
    	set(PprManageServiceConstants.SELECTED_ITEM_PATH, selectedItemName);
	}
}
