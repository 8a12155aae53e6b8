package com.valbenia.cce.indexing;

import com.daldador.adaptation.OcRDefined;
import com.daldador.adaptation.OcrReference;

/**
 * Used to index records by primary key (PK).
 */
public interface IdxTreeForPrimaryKey
  extends IdxTreeAdapter
{
  /**
   * Refer to public interface. MT-safety: write lock.
   *
   * @param aKey Object
   * @param aReference <code>OcrReference</code>
   * @param canOverride whether an existing entry for the key may be overridden
   */
  public void addReference(Object aKey, OcrReference aReference, boolean canOverride);

  /**
   * Retrieves the reference to the record for the specified PK.
   * 
   * @param aKey Object
   * @return the reference to the enclosing record
   */
  public OcrReference getReference(Object aKey);

  /**
   * @return Number of records in the index tree.
   */
  public int getSize();

  /**
   * IdxTreeForPrimaryKeyImpl copies every node under the read lock, so the copy shares no node
   * with this index.
   */
  public IdxTreeForPrimaryKey newSharedCopy();

  
  /**
   * Refer to public interface. MT-safety: write lock.
   *
   * @param aKey Object
   * @param aReference OcRDefined
   * @param failIfAbsent whether we throw an exception if key is absent
   */
  public void removeReference(Object aKey, OcRDefined aReference, boolean failIfAbsent);

  /**
   * IdxTreeForPrimaryKeyImpl always answers false, since each primary key identifies one record.
   */
  public boolean hasDuplicateKeys();
}
