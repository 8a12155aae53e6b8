/*
 * Shared singleton factory that turns data containers into PprManageRootBean views; one concrete
 * class backs both the read-only and the read-write interface.
 */
package com.valbenia.ui.perspective.preferences.recommended;

import com.valbenia.bean.factory.AbstractBeanFactory;
import com.valbenia.bean.factory.DataContainer_R;
import com.valbenia.bean.factory.DataContainer_RW;

public final class PprManageRootBeanFactory extends AbstractBeanFactory<PprManageRootBean_R, PprManageRootBean_RW> {
        
    /**
     * Created eagerly when the class loads; because the constructor is private, this is the only
     * instance.
     */
    private static final PprManageRootBeanFactory INSTANCE = new PprManageRootBeanFactory();
    
    static PprManageRootBeanFactory getInstance() {
        return INSTANCE;
    }
    
    private PprManageRootBeanFactory() {
        super();
    }


    /**
     * A read-only container yields a read-only view, and a writable one (below) a writable view.
     */
    @Override
    protected PprManageRootBean_R newInstance(final DataContainer_R aDataContainer) {
        return new PprManageRootBean(aDataContainer);
    }

    @Override
    protected PprManageRootBean_RW newInstance(final DataContainer_RW aDataContainer) {
        return new PprManageRootBean(aDataContainer);
    }

}
