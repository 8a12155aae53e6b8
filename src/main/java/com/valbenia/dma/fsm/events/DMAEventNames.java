package com.valbenia.dma.fsm.events;

import com.daldador.core.fsm.EventName;
import com.valbenia.build.EBXInternalAPI;

/**
 * The names of the events supported by the <i>Data Model Authoring</i> user interface.
 *
 **/
@EBXInternalAPI
public interface DMAEventNames
{
  /**
   * Name of the event triggered from the initialization step of form used to activate a service
   * profile.
   */
  EventName dataModel_associateService = EventName.forName("dataModel_associateService");          //$NON-NLS-1$

  /**
   * Name of the event triggered from the initialization step of form used to create a new simple
   * type.
   */
  EventName dataModel_create_simpleType = EventName.forName("dataModel_create_simpleType");    //$NON-NLS-1$

  /**
   * Name of the event triggered from the initialization step of form used to create a new complex
   * type.
   */
  EventName dataModel_create_complexType = EventName.forName("dataModel_create_complexType");    //$NON-NLS-1$

  /**
   * Name of the event triggered when a complex type is duplicated.
   */
  EventName dataModel_duplicateType = EventName.forName("dataModel_duplicateType");          //$NON-NLS-1$

  /**
   * Name of the event triggered from the initialization step of form used to delete a schema
   * element.<br>
   */
  EventName dataModel_delete_element = EventName.forName("dataModel_delete_element");        //$NON-NLS-1$

  /**
   * Name of the event triggered from the initialization step of form used to delete a data model
   * type.<br>
   */
  EventName dataModel_delete_type = EventName.forName("dataModel_delete_type");              //$NON-NLS-1$

  /**
   * Name of the event triggered from the initialization step of form used to delete a selected data
   * model types.<br>
   */
  EventName dataModel_delete_selectedTypes = EventName.forName("dataModel_delete_selectedTypes");     //$NON-NLS-1$

  /**
   * Name of the event triggered from the initialization step of form used to convert an anonymous
   * complex type.
   */
  EventName dataModel_convertAnonymousComplexType = EventName.forName("dataModel_convertAnonymousComplexType");    //$NON-NLS-1$

  /**
   * Name of the event triggered from the save step of form used to create a new root element.
   *
   */
  EventName dataModel_create_root = EventName.forName("dataModel_create_root");              //$NON-NLS-1$

  /**
   * Name of the event triggered from the save step of form used to publish or import model.
   */
  EventName dataModel_publish = EventName.forName("dataModel_publish");                      //$NON-NLS-1$

  /**
   * Name of the event triggered from the initialization step of form used to import a schema from
   * an external source.
   */
  EventName dataModel_importXSD = EventName.forName("dataModel_import");                     //$NON-NLS-1$

  /**
   * Name of the event triggered from the initialization step of form when importing publication
   * schemas.
   */
  EventName dataModel_importXSD_local = EventName.forName("dataModel_importXSD_local");      //$NON-NLS-1$

  /**
   * Name of the event triggered from the initialization step of form used to export the selected
   * schema to an external source.
   */
  EventName dataModel_exportXSD = EventName.forName("dataModel_export");                     //$NON-NLS-1$

  /**
   * Name of the event triggered from the initialization step of form used to select the publication
   * schemas to be managed.
   */
  EventName dataModel_managePublications = EventName.forName("dataModel_managePublications");     //$NON-NLS-1$

  /**
   * Name of the event triggered from the initialization step of form used to select the versions to
   * be used.
   */
  EventName dataModel_manageVersions = EventName.forName("dataModel_manageVersions");        //$NON-NLS-1$

  /**
   * Name of the event triggered from the initialization step of form used to duplicate an element
   * field with some new field parameters.
   */
  EventName dataModel_duplicate_field = EventName.forName("dataModel_duplicate_field");      //$NON-NLS-1$

  /**
   * Name of the event triggered when creating a new local simple element.
   */
  EventName submitElementCreationForm = EventName.forName("submitElementCreationForm");      //$NON-NLS-1$

  /**
   * Name of the event triggered when creating a new local simple element and creating another one.
   */
  EventName submitElementCreationFormAndCreateAnother = EventName.forName("submitElementCreationFormAndCreateAnother");      //$NON-NLS-1$

  /**
   * Name of the event triggered when inserting a new simple element (either local or reference)
   * and creating another one.
   */
  EventName submitElementInsertionFormAndCreateAnother = EventName.forName("submitElementInsertionFormAndCreateAnother"); //$NON-NLS-1$

  /**
   * Unlike every other constant here, this name is built with EventName.forUIHttpRequest rather
   * than EventName.forName, so keep that factory when editing it. Its string also breaks the
   * naming pattern: the value starts with "dmaFunctions_" while the constant starts with
   * "dataModel_Functions_". Anything that dispatches on this event relies on the exact string
   * "dmaFunctions_isStringOrSubTypeString", so renaming the constant is harmless but changing the
   * string is not.
   */
  EventName dataModel_Functions_isStringOrSubTypeString = EventName.forUIHttpRequest("dmaFunctions_isStringOrSubTypeString"); //$NON-NLS-1$
}
