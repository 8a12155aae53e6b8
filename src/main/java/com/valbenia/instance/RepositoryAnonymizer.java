package com.valbenia.instance;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.PrimaryKey;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.schema.SchemaNode;

import java.util.function.Consumer;

/**
 * Anonymizes the data contained in the repository history.
 * <br>
 * <br>
 * The anonymization may be restricted to a table, a dataset or a record; each processed history
 * record is passed as a {@link RecordContext} whose values may be updated.
 */
@EBXPublicAPI
public interface RepositoryAnonymizer {

  /**
   * Defines the table to update.
   *
   * @param aTablePath
   *          Path to the history table.
   * @param aTableSchema
   *          Schema of the history table.
   * @return the current instance.
   */
  RepositoryAnonymizer setTable(Path aTablePath, SchemaLocation aTableSchema);

  /**
   * Restricts the anonymization to data belonging to this data set reference.
   *
   * @param aDataSetReference
   *          Reference of the data set which history should be anonymized.
   * @return the current instance.
   */
  RepositoryAnonymizer setDatasetReference(AdaptationReference aDataSetReference);

  /**
   * Restricts the anonymization to data belonging to this record primary key.
   *
   * @param aPrimaryKey
   *          Primary key of the record which history should be anonymized.
   * @return the current instance.
   */
  RepositoryAnonymizer setRecordKey(PrimaryKey aPrimaryKey);

  /**
   * Executes the anonymization of the history. Each history record is passed as a
   * {@link RecordContext} to the given operation.
   *
   * @param aProcessRecord
   *          Operation for updating history values
   */
  void anonymizeHistory(Consumer<RecordContext> aProcessRecord);

  /**
   * Content context of the processed record to anonymize.
   */
  @EBXPublicAPI
  public interface RecordContext {

    /**
     * Reads a field of the processed history record, addressed by schema node.
     */
    Object getValue(SchemaNode aNode);

    /**
     * The new value comes first and the node second; take care, since getValue takes only the
     * node.
     */
    void setValue(Object newValue, SchemaNode aNode);

    /**
     * Same as the node variant, but the field is addressed by path.
     */
    Object getValue(Path aPath);

    /**
     * The value comes first and the path second, as in the node variant.
     */
    void setValue(Object newValue, Path aPath);

  }
}
