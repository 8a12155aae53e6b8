package com.daldador.adaptation;

import com.daldador.base.misc.JavaBeanSpecification;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.ValueFunctionContext;
import com.valbenia.ui.form.UIForm;

@EBXInternalAPI
public abstract class AbstractRecordFormHolder<T> {

    /** Possibly <code>null</code>, if there is nothing additional to define for the record-form. */
    private JavaBeanSpecification recordFormSpec;

    public abstract T getUserServiceFactory();

    /**
     * Returns early while no record-form specification is set, so setup_core runs only when
     * getRecordFormSpec() is non-null.
     */
    public final void setup(ValueFunctionContext aContext) {
        if (this.recordFormSpec == null) {
            return;
        }
        setup_core(aContext);
    }

    /**
     * Prepares this holder; only called when a record-form specification is set.
     */
    protected abstract void setup_core(ValueFunctionContext aContext);

    public final JavaBeanSpecification getRecordFormSpec() {
        return recordFormSpec;
    }

    public final void setRecordForm(JavaBeanSpecification aJavaBeanSpec) {
        this.recordFormSpec = aJavaBeanSpec;
    }

    /**
     * Returns null by default. Subclasses that build a form override this.
     */
    public UIForm getUIFormOrNull() {
        return null;
    }

}
