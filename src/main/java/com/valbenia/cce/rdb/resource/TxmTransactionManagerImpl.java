/*
 * Tracks one JDBC connection for a home through a FREE, READ and WRITE state machine.
 * getConnection opens the connection lazily and moves FREE to READ, and setWriteState marks the
 * transaction as writing. Commit and rollback drop the state back to READ, and closeConnection
 * releases the connection and returns to FREE. Callers capture the state before a local use and
 * pass it back to manageConnectionAfterLocalUse, closeConnection(State) or
 * closeResultSetAndConnectionIfNeeded. Each of these compares that captured state with the current
 * one, so a use nested inside an outer flow leaves the connection open for the outer owner.
 */
package com.valbenia.cce.rdb.resource;

import com.daldador.adaptation.UowPersistenceError;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.RepositoryAccessException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Implementation of {@link TxmTransactionManager} for all database requests happening between the beginning and the
 * ending of a transaction (UoW or anything like the UoW).
 * <p>
 * Please see the description of {@link TxmTransactionManager} for more details.
 */
final class TxmTransactionManagerImpl extends TxmTransactionManager
{
    private final DbrCommonServices db;
    /**
     * Opened lazily by getConnection and set back to null by closeConnection.
     */
    private Connection connection;
    /**
     * Starts FREE. It becomes READ when a connection is first obtained, WRITE through
     * setWriteState, and FREE again when the connection is closed.
     */
    private State state = TxmTransactionManager.State.FREE;

    protected TxmTransactionManagerImpl(DbrCommonServices dbServices, HomeKey aHomeKey)
    {
        super(aHomeKey);
        db = dbServices;
    }

    @Override
    public TxmTransactionManager.State getState()
    {
        return state;
    }

    @Override
    public void setWriteState()
    {
        state = TxmTransactionManager.State.WRITE;
    }

    @Override
    public Connection getConnection()
            throws CfpConnectionException
    {
        // A FREE state holding a live connection means state and connection have fallen out of
        // step, so the call fails rather than handing that connection out.
        if (state == TxmTransactionManager.State.FREE && connection != null)
        {
            throw new IllegalStateException();
        }
        if (connection == null)
        {
            connection = db.getConnection();
            // If setWriteState ran before any connection existed, WRITE is kept rather than
            // lowered to READ.
            if (state == TxmTransactionManager.State.FREE)
            {
                state = TxmTransactionManager.State.READ;
            }
        }
        return connection;
    }
    
    @Override
    public Connection getConnectionForUpdate()
    throws UowPersistenceError
    {
        try
        {
            return getConnection();
        }
        catch (CfpConnectionException ex)
        {
            // Wraps the checked connection failure in the UoW error type that update callers
            // declare.
            throw new UowPersistenceError("Could not get a connection.", ex);
        }       
    }

    @Override
    public void commit_tx()
            throws SQLException
    {
        // Forces WRITE so that the private commit's state check passes even when nothing has
        // called setWriteState yet.
        if (!state.isWrite())
        {
            setWriteState();
        }
        commit();
    }

    private void commit()
            throws SQLException
    {
        if (connection == null)
        {
            throw new IllegalStateException("No open connection.");
        }
        if (!state.isWrite())
        {
            throw new IllegalStateException("Not in WRITE state.");
        }
        try
        {
            db.commit(connection);
        }
        finally
        {
            // Set in a finally block, so even a failed commit leaves the state READ with the
            // connection still open for a rollback or close.
            state = TxmTransactionManager.State.READ;
        }
    }

    @Override
    public void rollback()
            throws SQLException
    {
        if (connection == null)
        {
            // Nothing was ever opened, so there is nothing to undo.
            return;
        }
        try
        {
            db.rollback(connection);
        }
        finally
        {
            state = TxmTransactionManager.State.READ;
        }
    }

    @Override
    public void closeConnection(TxmTransactionManager.State initialState)
    {
        // For example, a caller that captured READ or WRITE before its work leaves the close to
        // whichever caller captured FREE.
        if (!initialState.isFree()) // Nested use, so don't disrupt the current flow
        {
            return;
        }
        closeConnection();
    }

    @Override
    public void closeConnection()
    {
        // An inconsistent state is only logged; the connection is closed anyway.
        if (connection == null)
        {
            // FREE with no connection is the normal already-closed case; any other state without a
            // connection is logged, and the close still goes ahead.
            if (state.isFree())
            {
                return;
            }
            logIllegalStateException();
        }
        // Closing from WRITE, or from FREE with a connection, is reported through the log only.
        if (!state.isRead())
        {
            logIllegalStateException();
        }
        try
        {
            db.closeConnection(connection);
        }
        finally
        {
            // Reset even if the close throws, so the manager can start again from FREE.
            connection = null;
            state = TxmTransactionManager.State.FREE;
        }
    }

    @Override
    public void closeStatement(DbrPreparedStatement pst)
    {
        db.closePreparedStatement(pst);
    }

    private void logIllegalStateException()
    {
        // A fresh exception is created only to carry a stack trace that points at the caller doing
        // the close.
        VM.log.kernelError("Error when closing connection", new IllegalStateException());
    }

    @Override
    public void manageConnectionAfterLocalUse(TxmTransactionManager.State initialState)
    {
        // Nothing changed during the local use, e.g. READ before and READ after, so the outer
        // owner keeps the connection as it is.
        if (state == initialState)
        {
            return;
        }

        if (state.isWrite())
        {
            // The local use left a write pending: it is committed here, and the close in finally
            // runs only if the local use opened the connection (initialState FREE), even when the
            // commit fails.
            try
            {
                commit();
            }
            catch (SQLException ex)
            {
                // Turns the checked SQLException into an unchecked one for callers.
                throw new RepositoryAccessException("Could not commit.", ex);
            }
            finally
            {
                if (initialState.isFree())
                {
                    closeConnection();
                }
            }
        }
        else if (state.isRead())
        {
            if (initialState.isWrite())
            {
                // We were in the middle of a transaction, it is not our
                // responsibility to close the connection.
                throw new IllegalStateException();
            }
            // Here initialState can only be FREE, because READ would have returned above, so the
            // local use opened the connection and closes it.
            closeConnection();

        }
        else
        {
            // The state is FREE although it differs from initialState, meaning the connection was
            // closed during the local use.
            throw new IllegalStateException();
        }
    }

    private void manageConnectionForRequestResultClose(TxmTransactionManager.State stateWhenResultSetAcquired)
    {
        // The connection is closed only if the result set was requested outside of a transaction.
        if (!stateWhenResultSetAcquired.isFree()) 
        {
            return; // Not our job.
        }
        if (state.isWrite()) // Nested transaction: leave the resource as is
        {
            return;
        }
        // For example, a result set acquired while FREE, with the state now READ, closes the
        // connection here.
        closeConnection();
    }

    @Override
    public void closeResultSetAndConnectionIfNeeded(ResultSet aResultSet, State stateWhenResultSetAcquired)
    {
        if (aResultSet != null)
        {
            // The statement is cancelled through the database policy before the result set and its
            // statement are closed.
            db.getDatabasePolicy().cancelStatement(aResultSet);
            closeResultSet(aResultSet);
        }
        manageConnectionForRequestResultClose(stateWhenResultSetAcquired);
    }

    private void closeResultSet(ResultSet aResultSet)
    {
        closeResultSet_basic(aResultSet);
    }

    private void closeResultSet_basic(ResultSet aResultSet)
    {
        Statement stmt = null;
        try
        {
            // The owning statement is fetched first so that it can be closed along with the result
            // set; if that lookup fails, only a warning is logged and the result set is still
            // closed.
            stmt = aResultSet.getStatement();

        }
        catch (SQLException ex)
        {
            VM.log.persistenceWarn("Could not close result set:" + aResultSet + ". Exception: " + ex);
        }

        if (stmt != null)
        {
            db.closeStatement(stmt);
        }
        db.closeResultSet(aResultSet);
    }   
}
