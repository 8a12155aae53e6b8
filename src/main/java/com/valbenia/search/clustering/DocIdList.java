package com.valbenia.search.clustering;

import com.valbenia.cce.lucene.clustering.canopy.CnyDocIdList;
import com.valbenia.query.Query;
import com.valbenia.query.Tuple;

/**
 * A Set like structure to manage included, excluded and selected documents
 *
 */
public interface DocIdList {

  /**
   * Creates a doc id list which includes the matching docs of the query. Only after pop operation, the doc is flagged as removed/processed.
   * @param docCount
   * @param selectedRecords
   * @param ignoredRecords
   * @return Doc id list
   */
  public static DocIdList create(int docCount, final Query<Tuple> selectedRecords, final Query<Tuple> ignoredRecords) {
    // docCount is the number of document ids the list covers. selectedRecords fills the selected
    // flags and ignoredRecords marks documents to leave out. A document only counts as removed
    // once it is flagged processed, so next() can still return it until setProcessed has been
    // called for it.
    return CnyDocIdList.newDocIdList(docCount, selectedRecords, ignoredRecords);
  }

  /**
   * Has the document already processed
   *
   * @param avl_center_did
   * @return true if the document is processed
   */
  public boolean isProcessed(int avl_center_did);

  /**
   * Is the document flagged as selected
   * @param docId The document id
   * @return true if the provided document is flagged as selected
   */
  public boolean isSelected(int docId);

  /**
   * Flag a doc as processed
   *
   * @param avl_center_did
   */
  public void setProcessed(int avl_center_did);

  /**
   * Get the index of the next (greater or equal) non removed doc.
   *
   * @param nextDocIdCandidate Index of next doc id
   * @param seekMax The maximum doc id to consider
   * @return The accepted doc id or 0 if there is no doc more than seekMax
   * <li>Will return -1 if there is no new doc seekMax (no more doc to feed)
   */
  public int next(int nextDocIdCandidate, int seekMax);

  /**
   * Iterates over bitset to identify how many docs still not removed
   *
   * @return number of docs
   */
  public long cardinality();

  /**
   * Get the number of docs in this structure
   *
   * @return the total number of doc contained in this structure
   */
  public int size();

  /**
   * Get the number of docs in this structure
   *
   * @return the total number of doc flagged as selected in this structure
   */
  public int selectionSize();

}
