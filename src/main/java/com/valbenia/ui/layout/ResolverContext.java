package com.valbenia.ui.layout;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.Profile;
import com.valbenia.ui.ResourceType;

import java.util.List;
import java.util.Locale;

/**
 * What the resolution of a layout needs from the place where the layout is displayed: the user
 * and its locale, the record being edited, the actions the form offers and the resources of the
 * modules.
 */
@EBXInternalAPI
public interface ResolverContext {

  /**
   * Locale in which labels and messages are formatted.
   */
  Locale getLocale();

  /**
   * Kind of device the layout is displayed on.
   */
  String getDevice();

  /**
   * Value of an input parameter of the service that displays the layout, or {@code null} if it is
   * not set.
   *
   * @param aName name of the input parameter
   */
  String getInputParameter(String aName);

  /**
   * Whether the layout is displayed for the creation of a record.
   */
  boolean isCreatingRecord();

  /**
   * Whether the layout is displayed for the duplication of a record.
   */
  boolean isDuplicatingRecord();

  /**
   * Whether the current user has the given role.
   *
   * @param aRole a role or a user
   */
  boolean isUserInRole(Profile aRole);

  /**
   * URL of a resource of a module.
   *
   * @param aType kind of resource
   * @param aModuleName name of the module that holds the resource, or {@code null}
   * @param aPath path of the resource in the module
   */
  String getURLForResource(ResourceType aType, String aModuleName, String aPath);

  /**
   * Messages to display, in the context's locale, in place of the part of the layout whose
   * resolution failed.
   *
   * @param anException the failure
   */
  List<String> getMessagesForException(ResolutionException anException);

  /**
   * Whether the form offers the "save" action.
   */
  boolean canSave();

  /**
   * Whether the form offers the "save and close" action.
   */
  boolean canSaveAndClose();

  /**
   * Whether the form offers the "revert" action.
   */
  boolean canRevert();

  /**
   * Whether the form offers the "close" action.
   */
  boolean canClose();

  /**
   * Label of the "save" button when the layout gives none.
   */
  UserMessage getButtonDefaultLabelSave();

  /**
   * Label of the "save and close" button when the layout gives none.
   */
  UserMessage getButtonDefaultLabelSaveAndClose();

  /**
   * Label of the "revert" button when the layout gives none.
   */
  UserMessage getButtonDefaultLabelRevert();

  /**
   * Label of the "close" button when the layout gives none.
   */
  UserMessage getButtonDefaultLabelClose();

  /**
   * Label of the "next" button when the layout gives none.
   */
  UserMessage getButtonDefaultLabelNext();

  /**
   * Label of the "previous" button when the layout gives none.
   */
  UserMessage getButtonDefaultLabelPrevious();
}
