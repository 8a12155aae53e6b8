/*
 * Table trigger that, just before a service record is modified, wraps it as a DmpService and
 * switches its regexp activation flag to false whenever its activated-for-paths value is empty.
 */
package com.valbenia.dma.triggers;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpService;
import com.valbenia.schema.trigger.BeforeModifyOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.OperationException;

@EBXReflection
public final class ServicesTrigger extends TableTrigger
{

    public ServicesTrigger()
    {
    }
    
    @Override
    public void setup(TriggerSetupContext aContext)
    {
    }
    
    @Override
    public void handleBeforeModify(BeforeModifyOccurrenceContext aContext)
            throws OperationException
    {
        DmpService service = DmpFactory.newServiceForUpdate(aContext.getOccurrenceContextForUpdate());
        // When the paths value is empty the flag is forced to FALSE; any non-empty value leaves
        // the submitted flag unchanged.
        if(StringUtils.isEmpty(service.getActivatedForPaths()))
        {
            service.setActivatedForRegexp(Boolean.FALSE);
        }
    }

}
