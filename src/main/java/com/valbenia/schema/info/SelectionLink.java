package com.valbenia.schema.info;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.RequestResult;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationship;

/**
 * Definition of the Selection Link.
 *
 */
@EBXPublicAPI
public interface SelectionLink extends SchemaNodeExplicitRelationship
{
  /**
   * Gets the xPath expression of the selection.
   * @return The xPath expression.
   */
  public String getXPathString();

  /**
   * Gets the result of the selection request.
   * @param dataset The dataset used to execute the selection request.
   * @return The result of the selection request.
   */
  public RequestResult getSelectionResult(Adaptation dataset);

  /**
   * Returns the container reference, as defined in this field definition.
   * @return The container reference.
   */
  @Override
  public AdaptationReference getContainerReference();

  /**
   * Returns the node of the target table.
   * @return The node of the target table.
   */
  @Override
  public SchemaNode getTableNode();
}
