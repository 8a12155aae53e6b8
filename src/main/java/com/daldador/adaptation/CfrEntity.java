package com.daldador.adaptation;

import com.daldador.base.misc.StaxSerializer;
import com.daldador.base.misc.UUID;
import com.daldador.base.persistence.RuntimeLoadException;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.service.UserReference;

import java.util.Date;

/**
 * Read access to a revision or content: creation and last-modification metadata, raw node values,
 * and serialization of its management attributes.
 */
public interface CfrEntity {

  /**
   * Returns the user who created this revision or content, or {@code null} if the user is
   * unknown.
   */
  public UserReference getCreator();

  /**
   * Returns the {@link UUID} of this object
   *
   * @return the {@link UUID} of this object
   */
  public UUID getUUID();

  @SuppressWarnings("javadoc")
  public Date getTimeOfCreation();

  @SuppressWarnings("javadoc")
  public long getRevisionOrImageId(TblTableInTransaction aTable);

  @SuppressWarnings("javadoc")
  public int getCardinalityOfContent(CfContentType aType) throws RuntimeLoadException;

  public UserReference getLastUser();

  public long getTimeOfLastModificationAsLong();

  public long getTxOfLastModificationAsLong();

  public long getLastTransactionId();

  public boolean isOccurrence();

  public Object getRawValue(TNode aNode);

  /**
   * The flag selects the attribute form for a history revision.
   */
  public void writeManagementAttributesForOccurrence(StaxSerializer aSerializer,
      final boolean aHistoryRevision);

  public String toStringId();
}
