/*
 * Holds the validation tasks planned for one schema node, computed once in the constructor. Unless
 * the node's schema comes from a virtual compilation or is transient, a PvrTaskPlaner built for
 * the node is shrunk, and its common tasks and per-constraint task map are kept as unmodifiable
 * views. For skipped nodes both getters return null, so callers must handle null.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.validation.differences.PvrTask;
import com.daldador.adaptation.validation.differences.PvrTaskPlaner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class PvrValidationPlan
{

    private final List<PvrTask> commonTasks;
    private final Map<ConstraintKey, List<PvrTask>> constraintsWithTasks;

    PvrValidationPlan(TNode aNode)
    {
        // Skipped nodes keep both fields null, not empty collections.
        if (isNotConcernedByValidation(aNode))
        {
            this.commonTasks = null;
            this.constraintsWithTasks = null;
            return;
        }
        PvrTaskPlaner planer = new PvrTaskPlaner(aNode);
        // shrink runs before the results are read, so the stored views reflect the reduced plan.
        planer.shrink();
        // The views wrap the planner's collections without copying them. The planner is local, so
        // only this object can still reach them, and only for reading.
        this.commonTasks = Collections.unmodifiableList(planer.getCommonTasks());
        this.constraintsWithTasks = Collections.unmodifiableMap(planer.getConstraintsWithTasks());
    }

    public Map<ConstraintKey, List<PvrTask>> getConstraintsWithTasks()
    {
        return this.constraintsWithTasks;
    }

    /**
     * A virtual compilation or a transient schema name each exempts the node from planning.
     */
    private boolean isNotConcernedByValidation(TNode aNode)
    {
        Schema schema = aNode.getSchema();
        if (schema.getSchemaCompiler().isVirtualCompilation())
        {
            return true;
        }
        if (schema.getSchemaName().isTransientSchema())
        {
            return true;
        }
        return false;
    }

    public List<PvrTask> getCommonTasks()
    {
        return this.commonTasks;
    }
}
