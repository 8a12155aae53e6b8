package com.valbenia.staging.element;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.domain.PutElementResult;
import com.valbenia.staging.domain.StagingAttachments;
import com.valbenia.staging.domain.StagingImportHandler;
import com.valbenia.staging.exception.DependencyNotFoundException;
import com.valbenia.staging.exception.InvalidArchiveException;

import java.util.List;
import java.util.Locale;

/**
 * A Staging Service is the main provider used by the staging assistant to pull/push elements.
 *
 * @param <F> the class representing the information of the staging element
 */
@EBXAddonAPI
public interface StagingService<F> {

  /**
   * @param value of the staging element representation
   * @return the identifier of the staging element represented by the given value
   */
  public StagingElementId getId(F value);

  /**
   * @param id identifier of the staging element
   * @return the value representing the staging element OR null if not existing
   */
  public F lookup(StagingElementId id);

  /**
   * @param value of the staging element representation
   * @param locale in which the label must be computed
   * @return the label of the staging element
   */
  public String getLabel(F value, Locale locale);

  /**
   * @param value of the staging element representation
   * @param locale in which the description must be computed
   * @return the description of the staging element
   */
  public default String getDescription(F value, Locale locale) {
    // The wrapper passes a null description through unchanged. For labels, it falls back to the
    // element id when getLabel returns null.
    return null;
  }

  /**
   * @param componentRefName name of the component to get
   * @param value of the staging element representation
   * @return the StagingAttachments containing all the components information
   */
  public StagingAttachments get(String componentRefName, F value);

  /**
   * Put an element and its components using the given staging import helper
   *
   * @param importHandler allowing to put returned component
   * @param attachments containing the component
   * @return the result of the put - including the new resulting identifier
   * @throws InvalidArchiveException if the components can not be read
   * @throws DependencyNotFoundException if a dependency of an element is not found
   */
  public PutElementResult put(
      StagingImportHandler importHandler, StagingAttachments attachments)
      throws InvalidArchiveException, DependencyNotFoundException;

  /**
   * @param value of the staging element representation
   * @return the list of dependencies of the staging element
   */
  public List<StagingDependency> getDependencies(F value);
}
