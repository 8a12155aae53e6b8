/*
 * Base for element-creation procedures. execute grants all privileges and turns on history on the
 * context, then delegates to the subclass's execute_core, which must set newElement for
 * getCreatedElement to return it.
 */
package com.valbenia.dma.services.createElement;

import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

abstract class CreateElementProcedure implements Procedure {

    protected final DmpModel dataModel;
    /**
     * Null until a subclass assigns it in execute_core.
     */
    protected DmpElement newElement;

    protected CreateElementProcedure(DmpModel aModel) {
        dataModel = aModel;
    }

    @Override
    public void execute(ProcedureContext context) throws Exception {
        context.setAllPrivileges(true);
        context.setHistoryActivation(true);
        execute_core(context);
    }

    public final DmpElement getCreatedElement() {
        return newElement;
    }

    protected abstract void execute_core(ProcedureContext context) throws Exception;
}
