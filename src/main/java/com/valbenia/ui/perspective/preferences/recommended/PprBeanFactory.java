/*
 * Single shared factory that wraps data containers into PprBean instances, read-only or read-write
 * depending on the kind of container passed in.
 */
package com.valbenia.ui.perspective.preferences.recommended;

import com.valbenia.bean.factory.AbstractBeanFactory;
import com.valbenia.bean.factory.DataContainer_R;
import com.valbenia.bean.factory.DataContainer_RW;

public final class PprBeanFactory extends AbstractBeanFactory<PprBean_R, PprBean_RW> {
        
    private static final PprBeanFactory INSTANCE = new PprBeanFactory();
    
    static PprBeanFactory getInstance() {
        return INSTANCE;
    }
    
    private PprBeanFactory() {
        super();
    }


    @Override
    protected PprBean_R newInstance(DataContainer_R dataContainer) {
        // One concrete class serves both views; the kind of container decides whether the bean can
        // be written.
        return new PprBean(dataContainer);
    }

    @Override
    protected PprBean_RW newInstance(DataContainer_RW dataContainer) {
        return new PprBean(dataContainer);
    }

}
