package com.valbenia.dma.fsm.parameters;

import com.daldador.base.schema.path.ParameterName;
import com.valbenia.build.EBXInternalAPI;

/**
 * All the names of the parameters handled by <i>Data Model Authoring</i> processes. <br>
 * A process is started by an event listened by a FSMProcessEventListener. <br>
 * When the process is triggered it receives parameters set in the
 * prepareProcessParameters(Adaptation dmaTable,DMAFSMContext fsmContext) method.
 *
 */
@EBXInternalAPI
public interface DMAParameterNames
{
  /**
   * Name of the parameter storing the primary key of a data model type.
   */
  ParameterName DMA_TYPE_ID = ParameterName.forName("dataModel_type_id"); //$NON-NLS-1$

  /**
   * Name of the parameter storing the internal character of a data model type.
   */
  ParameterName DMA_TYPE_IS_INTERNAL = ParameterName.forName("dataModel_type_is_internal"); //$NON-NLS-1$

  /**
   * Name of the parameter used to store the id of the data extension.
   */
  ParameterName DATAMODEL_EXTENSION_ID = ParameterName.forName("dataModel_extension_id"); //$NON-NLS-1$

  /**
   * Name of the parameter used to store the name of the data extension.
   */
  ParameterName DATAMODEL_EXTENSION_NAME = ParameterName.forName("dataModel_extension_name"); //$NON-NLS-1$

  /**
   * Name of the parameter used to store the path of the Node in the Data Model for which the extension is created. For a Type extension, it starts with <glb>/ while it starts with <type>/ for an element extension.
   */
  ParameterName DATAMODEL_EXTENSION_NODE_PATH = ParameterName.forName("dataModel_extension_node_path"); //$NON-NLS-1$

  /**
   * Name of the parameter used to store the contentType of the data extension.
   */
  ParameterName DATAMODEL_EXTENSION_CONTENT_TYPE = ParameterName.forName("dataModel_extension_contentType"); //$NON-NLS-1$

  /**
   * Name of the parameter used to store the name of the current event that triggered the
   * DMExtensionProcess.
   */
  ParameterName DATAMODEL_EXTENSION_EVENT_NAME = ParameterName.forName("dataModel_extension_event_name"); //$NON-NLS-1$
}
