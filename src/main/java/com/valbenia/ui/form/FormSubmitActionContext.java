package com.valbenia.ui.form;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.UISessionContext;

/**
 * The context of form submit action.
 * 
 *
 */
@EBXAddonAPI
public interface FormSubmitActionContext extends UISessionContext {
  /**
   * 
   * Return true if the form is closing, and false if it is only being submitted.
   *
   * @return a boolean.
   */
  boolean isClosingForm();

  /**
   * Sets the form to close.
   *
   */
  void setFormToClose(boolean formToClose);

  /**
   * 
   * Sets the service to redirect to, for the root form
   *
   * @param redirectToService a {@link ServiceKey}.
   */
  void setRedirectToService(ServiceKey redirectToService);

  /**
   * Sets the service to redirect to.
   *
   * @param redirectTableRef a {@link Adaptation}.
   * @param redirectInputNode a {@link SchemaNode}.
   * @param redirectToService a {@link ServiceKey}.
   */
  void setRedirectToService(
      Adaptation redirectTableRef,
      SchemaNode redirectInputNode,
      ServiceKey redirectToService);

  /**
   * 
   * Sets the service to redirect to, for the given home.
   *
   * @param runtimeRef a {@link AdaptationHome}.
   * @param redirectToService a {@link ServiceKey}.
   */
  void setRedirectToService(AdaptationHome runtimeRef, ServiceKey redirectToService);

  /**
   * Return true if a redirect service has been set.
   *
   * @return a boolean.
   */
  boolean isRedirectingToAService();

  /**
   * Returns the service key to redirect to from the root form
   *
   * @return a {@link ServiceKey}.
   */
  ServiceKey getServiceKeyToRedirect();

  /**
   * Returns the record associated with the root UIForm.
   *
   * @return a {@link Adaptation}.
   */
  Adaptation getRecord();
}
