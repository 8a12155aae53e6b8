package com.valbenia.schema.info;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.InvalidPrimaryKeyException;
import com.daldador.adaptation.Request;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationship;

import java.util.List;

/**
 * Provide access to a table reference definition.
 * <br>
 * This interface cannot be implemented by client code.
 */
@EBXPublicAPI
public interface SchemaFacetTableRef extends SchemaFacetEnumeration, SchemaNodeExplicitRelationship
{

  /**
   *
   * Returns the reference table path, as defined in this field definition.
   * @return The reference table path.
   */
  public Path getTablePath();

  /**
  *
  * Returns the reference table container reference, as defined in this field definition.
  * @return The reference table container reference.
  */
  @Override
  public AdaptationReference getContainerReference();
  
  /**
  *
  * Returns the reference table container home, as defined in this field definition.
  * @return The reference table container home.
  */
  @Override
  public HomeKey getContainerHome();
  
  /**
   * Returns the node of the referenced table.
   * <br>
   * This node can be used to navigate in the schema (fields of the table)
   * or as a parameter to methods
   * like {@link com.valbenia.service.ValueContextForUpdate#createFromAdaptation(ProgrammaticService, InstanceOfDataModel, Path, AdaptationName)}.
   * <ul>
   * <li>If the reference table path is in the same container but a different data space:
   *       <ul>
   *       <li>it is replaced by a table that represents this arbitrary path in the same container. Access to this table is allowed if the corresponding data space is available.</li>
   *       </ul>
   * </li>
   * <li>If the reference table path is located in a different container:
   *       <ul>
   *       <li>it is replaced by a generic <i>arbitrary path </i> table. It allows working with paths that point towards nodes linked to other data model. Access to this table is allowed if the corresponding container is available.</li>
   *       </ul>
   * </li>
   * </ul>
   * The <i>arbitrary path</i> table features the following table structure:<br>
   * <code>[String AdaptationName] -[lk]-> [String Label]</code><br>
   * in which:
   * <ul>
   * <li>the table's primary key field is {@code AdaptationName}, indicating the adaptation name</li>
   * <li>the label field (there is no other field than the primary key in this table) is {@code Label}, giving a descriptive name for the record</li>
   * </ul>
   * @return The node of the table.
   */
  @Override
  public SchemaNode getTableNode();

  /**
   * Returns the additional XPath expression filter of the table reference (empty String if not specified).
   * @return The XPath expression filter of the table reference.
   */
  public String getXPathFilter();

  /**
   * Resolves and returns the target table for this reference, using the value context passed in parameter to execute the request.
   * @param vc The value context
   * @return The target table referenced.
   */
  public AdaptationTable getTable(ValueContext vc);

  /**
   *
   * Indicates the reference table primary key node(s).
   * @return The reference table primary key node(s).
   */
  public SchemaNode[] getTablePrimaryKeyNodes();

  /**
   *
   * Returns an array that contains the primary key values from a String representation.
   * @param aPrimaryKeyString The Primary key String representation.
   * @return The primary key value array.
   * @throws InvalidPrimaryKeyException If the primary key String representation is not valid for the current table.
   * @throws IllegalArgumentException If the primary key string is a blank string.
   */
  public Object[] getTablePrimaryKeyValues(String aPrimaryKeyString)
      throws InvalidPrimaryKeyException, IllegalArgumentException;

  /**
   *
   * Creates the request that searches this reference
   * @param dataset The dataset used to resolve the reference.
   * @return The search request.
   */
  public Request getTableRefRequest(Adaptation dataset);

  /**
   *
   * Access the record pointed by the reference.
   * @param vc the Value context, used to resolve the reference value
   * @return the referenced record, or <code>null</code> if not found.
   */
  public Adaptation getLinkedRecord(ValueContext vc);
  
  /**
   *
   * Access the record pointed by the reference.
   * @param aDataset the Dataset where the reference is defined
   * @return the referenced record, or <code>null</code> if not found.
   */
  public Adaptation getLinkedRecord(Adaptation aDataset);
  
  /**
   *
   * Access the records pointed by the reference. Use follow ups.
   * @param aDataset the Dataset where the reference is defined
   * @return the referenced records. Empty if not found.
   */
  public List<Adaptation> getLinkedRecords(Adaptation aDataset);
  
  /**
   *
   * Access the records pointed by the reference. Use follow ups.
   * @param vc the ValueContext which contains the reference
   * @return the referenced records. Empty if not found.
   */
  public List<Adaptation> getLinkedRecords(ValueContext vc);
}
