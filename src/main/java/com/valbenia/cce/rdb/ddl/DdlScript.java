package com.valbenia.cce.rdb.ddl;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.validation.RootCompiler;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.cache.store.rdb.CfpRdbStore;
import com.valbenia.cce.rdb.DbmNamingPolicyV5;
import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.ddl.execution.SseDdlScriptExecution;
import com.valbenia.cce.rdb.ddl.execution.SseDdlScriptRunner;
import com.valbenia.cce.rdb.resource.DbrCommonServices;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.util.Iterator;
import java.util.List;

/**
 * Base class to add SQL DDL scripts into a repository.<br>
 * Each {@link DdlScript} is associated with a repository patch (see {@link #getRepositoryPatchId()}).
 */
public abstract class DdlScript extends SqlScript
{
    private final RdpDatabasePolicy databasePolicy;
    private final String fullPrefix;
    private final RootCompiler compiler;
    private final DbmNamingPolicyV5 namingPolicyV5;
    private final DbrCommonServices db;

    /**
     * Constructor.
     * 
     * @param databasePolicy non-null.
     * @param fullPrefix can be null.
     * @param aCompiler can be null (a {@link DdlScriptCompiler} is then used).
     */
    protected DdlScript(RdpDatabasePolicy databasePolicy, String fullPrefix, DbmNamingPolicyV5 namingPolicyV5, DbrCommonServices dbServices, RootCompiler aCompiler)
    {
        this.databasePolicy = databasePolicy;
        this.fullPrefix = fullPrefix;
        this.namingPolicyV5 = namingPolicyV5;
        this.db = dbServices;
        // A null compiler falls back to a DdlScriptCompiler bound to this script, so getCompiler
        // never returns null.
        if (aCompiler == null)
        {
            this.compiler = new DdlScriptCompiler(this);
        }
        else
        {
            this.compiler = aCompiler;
        }
    }

    /**
     * Constructor.
     * 
     * @see #DdlScript(RdpDatabasePolicy, String, DbmNamingPolicyV5, DbrCommonServices, RootCompiler)
     */
    protected DdlScript(CfpRdbStore aStore, RootCompiler aCompiler)
    {
        // Passes null as the full prefix, so for such scripts getFullPrefix returns null, and so
        // does getOrAvoidPrefix unless overridden.
        this(aStore.getDatabasePolicy(), null, aStore.getDatabase().getNamingPolicyV5(), aStore.getDbServices(), aCompiler);
    }

    /**
     * @return the naming policy of the store this script is being applied onto.
     */
    protected final DbmNamingPolicyV5 getNamingPolicyV5()
    {
        return namingPolicyV5;
    }

    /**
     * Retrieves the full prefix of the store to which this script shall be applied.
     * 
     * @return the full prefix, can be <code>null</code>.
     */
    protected final String getFullPrefix()
    {
        return this.fullPrefix;
    }

    /**
     * Returns the prefix to use to qualify tables name to manipulate.
     * <p>
     * Currently the return the same as {@link #getFullPrefix()}.
     * 
     * @return the full prefix.
     */
    protected String getOrAvoidPrefix()
    {
        // Overridable hook. buildStatementString reads this instead of getFullPrefix.
        return getFullPrefix();
    }

    /**
     * Retrieves the database policy of the store to which this script shall be applied.
     * 
     * @return a non-null {@link RdpDatabasePolicy} object.
     */
    protected final RdpDatabasePolicy getDataBasePolicy()
    {
        return this.databasePolicy;
    }

    /**
     * The live DB services.
     * 
     * @return the store's {@link DbrCommonServices}, can be <code>null</code> if {@link #isEbxBuild()}.
     */
    protected final DbrCommonServices getDb()
    {
        return this.db;
    }

    /**
     * Introspect the execution mode of this script: by EBX(TM) or user-triggered?
     * 
     * @return true if the {@link #getDb()} is null. False in normal use.
     */
    public final boolean isEbxBuild()
    {
        // A null db marks a build-time run. executeDDLScripts() and resumePendingExecution() open
        // connections through db, so they need it non-null.
        return this.db == null;
    }

    /**
     * The patch ID of the database patch this DDL Script belongs to.
     * <p>
     * This patch ID must be defined in the repository configuration to actually exist. Each {@link DdlScript} MUST be associated with a unique
     * Patch id.
     * </p>
     *
     * @return the patch identifier.
     */
    public abstract String getRepositoryPatchId();

    /**
     * The ID of the mapped table.
     * <p>
     * This table id is indicative and only used for internal purpose.
     * </p>
     * 
     * @return any int.
     */
    public abstract int getMappedTableId();

    /**
     * Executes the DDL Script by itself on default store connection.
     * <p>
     * The store must be initialized before actual use.
     * </p>
     * <p>
     * Remark: for the migrations, the {@link #executeDDLScripts(boolean, Connection)} API is preferred since the execution must be made inside an
     * existing regular {@link Connection}.
     * 
     * @throws SqlCheckerException if the script has not compiled.
     */
    public final void executeDDLScripts() throws Exception
    {
        // Declared outside the try so that finally can close it. It is still null there if
        // getConnection throws.
        Connection cx = null;
        try
        {
            cx = this.db.getConnection();
            executeDDLScripts(false, cx);

            // Compiler errors are inspected only after the run returns. They are then logged and
            // reported as a SqlCheckerException.
            if (this.compiler.hasErrors())
            {
                VM.log.logValidationResult("", this.compiler, false); //$NON-NLS-1$
                throw new SqlCheckerException("Script execution has been prevented. See report for more details."); //$NON-NLS-1$
            }
        }
        finally
        {
            // Runs on every path, so the connection opened above is released even when execution
            // or the error check throws.
            this.db.closeConnection(cx);
        }
    }

    /**
     * Feeds all operations and executes this script on the given connection.
     * 
     * @param cx a non-null and opened {@link Connection} to the database we manipulate.
     * @throws SqlCheckerException when an error is detected during analysis of the script.
     */
    final public void executeDDLScripts(boolean commitEvenIfEmpty, Connection cx) throws SqlCheckerException, Exception
    {
        // All operations are fed before the runner is handed this script.
        feedAllOperations();

        // The caller's connection is used and not closed in this method. Closing it stays with the
        // caller.
        SseDdlScriptExecution execution = new SseDdlScriptExecution(commitEvenIfEmpty, cx, this.db);
        SseDdlScriptRunner.SINGLETON.executeScript(this, execution);
    }

    /**
     * Continue a execution interrupted in the middle of the pending script if needed.
     */
    final public void resumePendingExecutionIfAny(Connection cx) throws Exception
    {
        // commitEvenIfEmpty is false here. Unlike executeDDLScripts, this method does not call
        // feedAllOperations before handing the script to the runner.
        SseDdlScriptExecution execution = new SseDdlScriptExecution(false, cx, this.db);
        SseDdlScriptRunner.SINGLETON.resumePendingExecutionIfAny(this, execution);
    }

    /**
     * Public API to continue a execution interrupted in the middle of the pending script if needed.
     * <p>
     * See {@link #resumePendingExecutionIfAny(Connection)}.
     */
    final public void resumePendingExecution() throws Exception
    {
        Connection cx = null;
        try
        {
            cx = this.db.getConnection();
            resumePendingExecutionIfAny(cx);
        }
        finally
        {
            this.db.closeConnection(cx);
        }
    }

    /**
     * Indicates if the SQL statements of this script are arranged in function of dependencies between them to ensure the correct execution.
     *
     * @return true.
     */
    public boolean isSecuredScript()
    {
        return true;
    }

    /**
     * Access the max VARCHAR length allowed by the underlying db.
     * <p>
     * Advised access API to {@link RdpDatabasePolicy#getMaxVarcharLength(Connection)} , use this one in your scripts.
     * 
     * @return a int > 0 usually.
     */
    protected final int getMaxVarcharLength()
    {
        RdpDatabasePolicy db = this.databasePolicy;
        // Without live services, the policy's value is read with no connection. Otherwise a fresh
        // connection is opened only for this read and then closed.
        if (this.db == null)
        {
            return db.getMaxVarcharLength();
        }
        Connection connection = null;
        try
        {
            connection = this.db.getConnection();
            return db.getMaxVarcharLength(connection);
        }
        catch (CfpConnectionException ex)
        {
            // Connection failures are rethrown unchecked, since this method declares no checked
            // exception.
            throw new EbxRuntimeException(ex);
        }
        finally
        {
            this.db.closeConnection(connection);
        }
    }

    /**
     * <em><b>Internal EBX API</b></em>: writes all SQL statements of the script to the given writer as plain text, each operation to a single line.
     * <p>
     * REMARK: developers shall use {@link #buildStatementString(SqlOperation)} to get the different statements that are computed by this
     * operation.
     * 
     * @param aWriter an already opened file writer.
     * 
     * @see #buildStatementString(SqlOperation)
     */
    final protected void writeAllStatementsToFile(PrintWriter aWriter) throws FileNotFoundException
    {
        writeAllStatementsToPrintWriter(aWriter);
    }

    /**
     * Writes all statements computed from the operations as a String to an existing Writer, 1 line per operation.
     */
    final public void writeAllStatementsToPrintWriter(PrintWriter aPrintWriter)
    {
        // Statements are written one println per atomic operation, in list order.
        List<SqlOperation> allOperations = getAllAtomicOperations();

        Iterator<SqlOperation> ite = allOperations.iterator();
        while (ite.hasNext())
        {
            SqlOperation op = ite.next();
            String statement = buildStatementString(op);
            aPrintWriter.println(statement);
        }

    }

    /**
     * Builds the actual SQL String statement from an operation with this script context.
     */
    public final String buildStatementString(SqlOperation anOperation)
    {
        // The prefix comes from getOrAvoidPrefix, so overriding it changes every statement built
        // or written by this script.
        return DdlBuilder.buildStatementString(anOperation, getOrAvoidPrefix(), this.databasePolicy);
    }

    /**
     * Accesses the hidden compilation context:
     * <p>
     * <em><b>Internal</b></em>: package level access only for checkers.
     * 
     * @return the current context instance.
     */
    final RootCompiler getCompiler()
    {
        return this.compiler;
    }

    /**
     * Indicates if this script has no registered operations or not, ending up into building almost no statement to execute ... so that you can
     * decide what is best for you.
     * <p>
     * Default is false.
     * 
     * @return true if this script may end up as a empty set of statements to execute, false is default.
     */
    public boolean canBeEmpty()
    {
        return false;
    }
}
