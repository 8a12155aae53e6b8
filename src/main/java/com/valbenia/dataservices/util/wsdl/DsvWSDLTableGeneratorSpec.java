/*
 * Collects which tables and which actions a table-level WSDL should expose, then drives a
 * DsvWSDLGlobalTableGenerator to write it. Callers first choose include or exclude mode, register
 * table paths with addTableLastStep and enable actions by name or by group. writeWSDL then checks
 * the dataset, filters the dataset's tables against the registered paths according to the mode,
 * checks the kept tables against the session, adds the enabled actions in sorted order and
 * serializes. The mode must be set before writeWSDL, because it is read without a null check.
 */
package com.valbenia.dataservices.util.wsdl;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeFilter;
import com.daldador.base.schema.path.PathHelper;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.impl.DsvRegistry;
import com.valbenia.dataservices.util.DsvTableHelper;
import com.valbenia.dataservices.util.ServiceURLSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.service.Session;

import java.io.OutputStream;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Class responsible for the WSDL generation for the "Data Services" service.
 * 
 * 
 * 
 */
@EBXInternalAPI
public final class DsvWSDLTableGeneratorSpec extends DsaWSDLBuiltInGeneratorSpec
{

    /**
     * Two-valued mode with a private constructor, so INCLUDE and EXCLUDE are the only instances
     * and identity comparison is enough.
     */
    public static final class Mode
    {
        static final Mode INCLUDE = new Mode("include");

        static final Mode EXCLUDE = new Mode("exclude");

        private final String value;

        private Mode(String value)
        {

            this.value = value;
        }

        public boolean isInclude()
        {

            return this == INCLUDE;
        }

        public boolean isExclude()
        {

            return this == EXCLUDE;
        }

        @Override
        public String toString()
        {

            return new OToString(this).appendItem(this.value).finishWithHashCode();
        }
    }

    private final Session session;

    /**
     * Unset until setModeToInclude or setModeToExclude runs.
     */
    private Mode mode;

    /**
     * Registered paths keep insertion order and duplicates collapse; each is matched against a
     * table's path in schema.
     */
    private final Set<Path> tablePaths = new LinkedHashSet<>();

    /**
     * Sorted set: actions are deduplicated and later handed to the serializer in string order, for
     * example count, delete, getChanges, getCredentials, insert, select, update.
     */
    private final SortedSet<String> actions = new TreeSet<>();

    public DsvWSDLTableGeneratorSpec(
        Session aSession,
        ServiceURLSpec anUrlSpec,
        HomeKey aDataspaceKey,
        Adaptation aDataset,
        String aWsdlTargetNamespaceName)
    {

        super(anUrlSpec, aDataspaceKey, aDataset, aWsdlTargetNamespaceName);
        this.session = aSession;
    }

    protected boolean isActionEnabled(String anAction)
    {

        return this.actions.contains(anAction);
    }

    public void enable(String anAction) throws IllegalArgumentException
    {

        // Only names the registry accepts as table operations are stored; any other name throws
        // before the set changes.
        if (!DsvRegistry.getInstance().isTableOperation(anAction))
        {
            throw new IllegalArgumentException("Action [" + anAction
                + "] is not accepted for table.");
        }

        this.actions.add(anAction);
    }

    public void enableAllActions()
    {

        this.enableRead();
        this.enableWrite();
    }

    /**
     * Enables the given {@link List} of action.
     * <p>
     * 
     * @param actions {@link List} containing actions to be enabled.
     */
    public void enableAllActions(List<String> actions)
    {

        // A null list enables nothing; an invalid entry throws from enable and leaves the entries
        // before it already enabled.
        if (actions == null)
        {
            return;
        }
        for (String action : actions)
        {
            this.enable(action);
        }
    }

    /**
     * Enables all actions that are in read.
     * 
     */
    public void enableRead()
    {

        this.enableCount();
        this.enableGetChanges();
        this.enableSelect();
        this.enableGetCredentials();
    }

    /**
     * Enables all actions that are written.
     * 
     */
    public void enableWrite()
    {

        this.enableDelete();
        this.enableInsert();
        this.enableUpdate();
    }

    /**
     * Enables Insert action.
     */
    public void enableInsert()
    {

        this.enable("insert");
    }

    /**
     * Enables Select action.
     */
    public void enableSelect()
    {

        this.enable("select");
    }

    /**
     * Enables GetCredentials action.
     */
    public void enableGetCredentials()
    {

        this.enable("getCredentials");
    }

    /**
     * Enables Update action.
     */
    public void enableUpdate()
    {

        this.enable("update");
    }

    /**
     * Enables Delete action.
     */
    public void enableDelete()
    {

        this.enable("delete");
    }

    /**
     * Enables Count action.
     */
    public void enableCount()
    {

        this.enable("count");
    }

    /**
     * Enables GetChanges action.
     */
    public void enableGetChanges()
    {

        this.enable("getChanges");
    }

    public void setModeToInclude()
    {

        this.mode = Mode.INCLUDE;

    }

    public void setModeToExclude()
    {

        this.mode = Mode.EXCLUDE;
    }

    private boolean isIncludeMode()
    {

        return this.mode.isInclude();
    }

    private boolean isExcludeMode()
    {

        return this.mode.isExclude();
    }

    public void addTableLastStep(Path aTablePath)
    {

        this.tablePaths.add(aTablePath);
    }

    private boolean containsTable(Path aTablePath)
    {

        return this.tablePaths.contains(aTablePath);
    }

    /**
     * Method to write WSDL content.
     * 
     * @param out the output stream (already encoded).
     * @param isCloseStreamWhenFinished specifies if output stream has to be closed.
     * 
     * @exception Exception
     */

    @Override
    public void writeWSDL(OutputStream out, boolean isCloseStreamWhenFinished) throws Exception
    {

        // Rejects a null or disallowed technical dataset before any serializer is built.
        WSDLGeneratorHelper.checkConsistency(this.getDataset());

        WSDLGeneratorHelper helper = new WSDLGeneratorHelper(this.getWsdlUrlSpec());

        try
        {
            DsvWSDLGlobalTableGenerator serializer =
                new DsvWSDLGlobalTableGenerator(this.getDataset(), out);
            // The web-service and schema URLs both derive from the spec's web-app URL through the
            // helper.
            serializer.setUrlWebService(helper.getURL());
            serializer.setXsdURL(helper.getSchemaLocation());
            serializer.setTargetNamespace(this.getTargetNamespace());

            List<TNode> tables = this.getAllTables();
            for (TNode node : tables)
            {
                Path tablePath = node.getPathInSchema();
                // && binds tighter than ||, so a table is skipped when it is listed in exclude
                // mode or unlisted in include mode. Example: with only path A registered, exclude
                // mode drops A and keeps B, while include mode keeps A and drops B.
                if (this.isExcludeMode() && this.containsTable(tablePath) || this.isIncludeMode()
                    && !this.containsTable(tablePath))
                {
                    continue;
                }
                serializer.addTable(node);
            }

            // The session check runs after filtering, so it covers only the tables that will
            // appear in the WSDL.
            DsvTableHelper.checkTables(serializer.getAllTableNodes(), this.session);

            for (String action : this.actions)
            {
                serializer.addAction(action);
            }
            serializer.doSerialization();
        }
        finally
        {
            // Closing sits in finally, so a stream the caller asked to close is closed even when
            // generation throws.
            if (isCloseStreamWhenFinished)
            {
                out.close();
            }
        }
    }

    public List<TNode> getAllTables()
    {

        // Tables are the nodes under the dataset's root schema node that match
        // PathHelper.SLASH_SLASH_PATH and pass the table-node filter; the include or exclude
        // filter is applied later in writeWSDL.
        return ((TNode) this.getDataset().getSchemaNode()).selectNodes(
            PathHelper.SLASH_SLASH_PATH,
            TNodeFilter.TABLE_NODE);
    }

}
