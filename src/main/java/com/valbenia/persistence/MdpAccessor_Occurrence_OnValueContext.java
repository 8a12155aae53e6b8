/*
 * Base for accessors that read from a ValueContext rather than a stored record. The table comes
 * from the context, the primary key is computed from the context's values, and the stored record
 * is found by looking up that key. getValue resolves relative paths from the table node when the
 * context sits on a nested node. Timestamps, creation and deletion all throw, and subclasses add
 * read or update behaviour.
 */
package com.valbenia.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.repository.PathUtils;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.util.Date;

/**
 * SPI class to access or modify the content of a table or an occurrence in Update mode.
 * 
 */
@EBXInternalAPI
abstract class MdpAccessor_Occurrence_OnValueContext extends MdpAccessor_Occurrence
{

  protected final ValueContext record;

  protected MdpAccessor_Occurrence_OnValueContext(final ValueContext record)
  {
    // A null context is rejected at once, so the methods below never check for it.
    if (record == null)
    {
      throw new IllegalStateException();
    }

    this.record = record;
  }

  @Override
  protected final PrimaryKey getPrimaryKey()
  {
    final AdaptationTable adaptationTable = this.record.getAdaptationTable();
    // Nothing is cached, so each call recomputes the key from the context's current values.
    return adaptationTable.computePrimaryKey(this.record);
  }

  @Override
  protected final AdaptationTable getTable()
  {
    return this.record.getAdaptationTable();
  }

  @Override
  protected Adaptation getTableContainer()
  {
    return this.getTable().getContainerAdaptation();
  }

  @Override
  protected Adaptation getAdaptation()
  {
    // This returns the stored record matching the context's key, which can be null when no record
    // has that key.
    return this.getTable().lookupAdaptationByPrimaryKey(this.record);
  }

  @Override
  protected Object getValue(final Path aPath) throws PathAccessException
  {
    // Relative paths are resolved from the table node when the context is below it.
    final TNode currentNode = (TNode) this.record.getNode();
    // Contexts on the table node or the root, and absolute paths, use aPath unchanged; otherwise
    // the path between the current node and its table node is prefixed to it.
    if (!currentNode.isTableNode() && !currentNode.isRoot() && aPath.isRelative())
    {
      final Path relativePathBetweenNode = PathUtils.getRelativePathBetweenNode(currentNode,
          currentNode.getTableNode());
      final Path pathToValue = relativePathBetweenNode.add(aPath);
      return this.record.getValue(pathToValue);
    } else
    {
      return this.record.getValue(aPath);
    }
  }

  @Override
  public Date getTimeOfLastModification()
  {
    // A value context carries no stored timestamps, so both timestamp getters throw.
    throw new ShouldNotBeCalledException("Cannot be called on a ValueContext.");
  }

  @Override
  public Date getTimeOfCreation()
  {
    throw new ShouldNotBeCalledException("Cannot be called on a ValueContext.");
  }

  @Override
  protected Adaptation doCreateRoot(final ProcedureContext procedureContext)
      throws OperationException
  {
    throw new IllegalStateException("This object is not in create mode.");
  }

  @Override
  protected void doDelete(final ProcedureContext procedureContext) throws OperationException
  {
    throw new IllegalStateException("This object is not in delete mode.");
  }
}
