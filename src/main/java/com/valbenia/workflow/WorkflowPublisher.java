package com.valbenia.workflow;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.VersionKey;
import com.valbenia.service.OperationException;

import java.util.Collection;

/**
 * Interface for workflow publication.
 *
 */
@EBXInternalAPI
public interface WorkflowPublisher
{

  /**
   * Set the label of the future version
   * @param versionLabel the label of the future version
   */
  void setVersionLabel(UserMessage versionLabel);

  /**
   * Set the description of the future version
   * @param versionDescription the description of the future version
   */
  void setVersionDescription(UserMessage versionDescription);

  /**
   * Returns the label of the future version
   * @return the label of the future version
   */
  UserMessage getVersionLabel();

  /**
   * Returns the description of the future version
  * @return the description of the future version
   */
  UserMessage getVersionDescription();

  /**
   * @return the current PublicationSpecs of this workflow publication.
   */
  Collection<PublicationSpec> getPublicationSpecs();

  /**
   * Add a publication spec to this workflow publication.
   * @param spec the publication spec to add
   */
   void addPublicationSpec(PublicationSpec spec) throws OperationException;

  /**
   * Add a group of specs
   * @param specs the publication specs to add
   */
   void addAllPublicationSpecs(Collection<PublicationSpec> specs) throws OperationException;

  /**
   * Effective publication
   */
   VersionKey publish() throws OperationException;



  /**
   * Creation of a <code>PublicationSpecs</code>.
   */
   PublicationSpecs createPublicationSpecs();
}
