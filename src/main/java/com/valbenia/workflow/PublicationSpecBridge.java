/*
 * Exposes PublicationSpec's protected validation and its dependency set as public static calls.
 * Each method only delegates, and the returned set is the spec's own live set.
 */
package com.valbenia.workflow;

import com.daldador.base.text.UserMessage;
import com.valbenia.service.OperationException;
import com.valbenia.workflow.impl.WorkflowRepository;

import java.util.Set;

public final class PublicationSpecBridge
{
  public static UserMessage validateAndCollectDependencies(
    PublicationSpec publicationSpec,
    WorkflowRepository repository )
    throws OperationException
  {
    return publicationSpec.validateAndCollectDependencies( repository );
  }

  public static Set<String> getDependencies( PublicationSpec publicationSpec )
  {
    return publicationSpec.getDependencies();
  }
}
