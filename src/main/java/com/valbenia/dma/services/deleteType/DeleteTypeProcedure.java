/*
 * Deletes a data-model type together with its direct children in one procedure run. Simple
 * children are removed directly, complex ones through the recursive element-deletion procedure,
 * and the type itself is deleted last with the same context.
 */
package com.valbenia.dma.services.deleteType;

import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.dma.services.deleteElement.DeleteComplexElementRecursivelyProcedure;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ServiceContext;

import java.util.Iterator;
import java.util.List;

public final class DeleteTypeProcedure implements Procedure
{

    private final DmpType type;

    public DeleteTypeProcedure(DmpType type)
    {
        this.type = type;
    }

    @Override
    public void execute(ProcedureContext context) throws Exception
    {
        // Grants all privileges and turns on history before any deletion, so every doDelete call
        // below runs under these settings.
        context.setAllPrivileges(true);
        context.setHistoryActivation(true);

        List<DmpElement> children = type.getChildren();
        Iterator<DmpElement> it = children.iterator();
        while ( it.hasNext() )
        {
            DmpElement childElement = it.next();
            if ( childElement.isSimple() )
            {
                childElement.mdpAdapter().doDelete(context);
            }
            else
            {
                DeleteComplexElementRecursivelyProcedure proc = new DeleteComplexElementRecursivelyProcedure(childElement);
                proc.execute(context);
            }
        }

        type.mdpAdapter().doDelete(context);
    }

    /**
     * Wraps the type in a new procedure and hands it to the service context to run.
     */
    public static void executeProcedure(ServiceContext context, DmpType type)
    {
        DeleteTypeProcedure proc = new DeleteTypeProcedure(type);
        context.execute(proc);
    }

}
