package com.valbenia.dataservices.util.wsdl;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;

/**
 * Pairs one table's WSDL description with the actions to publish for it. Both fields are final
 * once constructed.
 */
@EBXInternalAPI
public final class DslWSDLActionTableContext
{
    /** The table description */
    private final DsaWSDLTableDesc tableDesc;
    /** The actions */
    private final DslActionsContext actionsContext;

    /**
     * Constructor
     * @param aTableNode
     *      the table {@link TNode}
     * @param actionsContext
     *      The {@link DslActionsContext}
     */
    public DslWSDLActionTableContext(final TNode aTableNode, final DslActionsContext actionsContext)
    {
        // The true flag matches isLineageMode() in DslWSDLTableGenerator, which builds its own
        // table descriptions the same way.
        this.tableDesc = new DsaWSDLTableDesc(aTableNode, true);
        this.actionsContext = actionsContext;
    }


    /**
     * @return the actions context
     */
    protected DslActionsContext getActionsContext()
    {
        return actionsContext;
    }

    /**
     * @return the table description
     */
    protected final DsaWSDLTableDesc getWSDLTableDesc()
    {
        return this.tableDesc;
    }
}
