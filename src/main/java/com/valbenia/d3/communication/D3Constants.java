/*
 * Collects the names both ends of D3 messaging agree on: XML element and property keys, integer
 * status codes, time-out sentinels and the root element name of each action. Each action name
 * joins a private base string with "-request" or "-response", so the two names of a pair differ
 * only in that suffix. Request and response classes return these names from getRootElementName,
 * and D3XmlUtils reads and writes child elements by these keys. Changing a value therefore changes
 * both what is written and what is read back. The class holds only constants and cannot be
 * instantiated.
 */
package com.valbenia.d3.communication;

import com.daldador.base.misc.URN;

/**
 * Constants related to D3.
 */
public final class D3Constants {

  /**
   * Private and never called, so no instance can exist and every member is reached statically.
   */
  private D3Constants() {
    // Constants class
  }

  /**
   * Namespace
   */
  public static final String NS = "d3";

  /**
   * Namespace
   */
  public static final URN URN_EBX_D3 = URN.createURN("urn:ebx:" + NS);

  /**
   * The account authentication data
   */
  public static final String AUTHENTICATION = "authentication";

  /**
   * The account id
   */
  public static final String USER = "user";

  /**
   * The username token element
   */
  public static final String USERNAME_TOKEN = "usernameToken";

  /**
   * The password
   */
  public static final String PASSWORD = "password";

  /**
   * The version label
   */
  public static final String VERSION = "version";

  /**
   * The version documentation
   */
  public static final String VERSION_DOCUMENTATION = "versionDocumentation";

  /**
   * The branch name
   */
  public static final String BRANCH = "branch";

  /**
   * The branch documentation
   */
  public static final String BRANCH_DOCUMENTATION = "branchDocumentation";

  /**
   * The id of the repository
   */
  public static final String REPOSITORY_ID = "repositoryId";

  /**
   * The id of the slave
   */
  public static final String SLAVE_ID = "slaveId";

  /**
   * The id of the DeliveryProfile
   */
  public static final String DELIVERY_PROFILE = "deliveryProfile";

  /**
   * The list of supported DeliveryProfile.
   */
  public static final String DELIVERY_PROFILES = "deliveryProfiles";

  /**
   * The delivery mode.
   */
  public static final String DELIVERY_MODE = "deliveryMode";

  /**
   * The repositoryId of the D3 master repository.
   */
  public static final String MASTER_REPOSITORY_ID = "masterRepositoryId";

  /**
   * The label of the D3 master repository.
   */
  public static final String MASTER_REPOSITORY_LABEL = "masterRepositoryLabel";

  /**
   * The build number of the D3 master repository.
   */
  public static final String MASTER_BUILD = "masterBuild";

  /**
   * The port of the master server
   */
  public static final String PORT = "port";

  /**
   * The type of broadcast mode when broadcasting a datamodel.
   */
  public static final String BROADCAST_TYPE = "broadcastType";

  /**
   * The communication layer
   */
  public static final String COMMUNICATION_LAYER = "communication-layer";

  /**
   * The build number of the D3 slave.
   */
  public static final String SLAVE_BUILD = "slaveBuild";

  /**
   * Account of the master instance
   */
  public static final String MASTER_USER_NAME = "masterUserName";

  /**
   * The value of the REQUEST action.
   */
  public static final String REQUEST = "request";

  /**
   * The value of the RESPONSE action.
   */
  public static final String RESPONSE = "response";

  /**
   * The SOAP and JMS transport keys from here down use hyphens, while most element names above use
   * camel case.
   */
  public static final String SOAP_PROTOCOL = "soap-protocol";

  public static final String SOAP_URL = "soap-url";

  public static final int JMSX_GROUP_SEQ_NO_SEGMENTATION = 1;

  public static final String USE_GROUP_ID = "useGroupId";

  public static final String JMS_PROTOCOL = "jms-protocol";

  public static final String JMS_SLAVE_COMMUNICATION_QUEUE = "jms-communication-queue";

  public static final String JMS_SLAVE_ARCHIVE_QUEUE = "jms-archive-queue";

  public static final String JMS_MESSAGE_TYPE = "jms-message-type";

  public static final String ARCHIVE = "archive";
  public static final String ARCHIVE_CORRELID = "archive-correlid";
  public static final String ARCHIVE_GROUPID = "archive-groupid";
  public static final String ARCHIVE_GROUP_SEQ_COUNT = "archive-groupSeqCount";

  public static final String MD5SUM = "md5sum";

  public static final String MESSAGE = "message";

  public static final String SHALL_REPLAY = "shallReplay";

  public static final String STATE = "state";

  public static final String STATUS = "status";
  /**
   * Success code. STATUS_EXCEPTION (99) is the code D3XmlUtils.getStandardException writes for any
   * caught exception, and STATUS_UNKNOWN_PROFILES is 89, so the three codes are distinct.
   */
  public static final int STATUS_OK = 0;
  public static final int STATUS_EXCEPTION = 99;
  public static final int STATUS_UNKNOWN_PROFILES = 89;
  public static final String TCP_PORT_MIN = "tcpPortMin";
  public static final String TCP_PORT_MAX = "tcpPortMax";
  /**
   * Holds a SynchronizationMode label, which FullResyncRequest writes with getLabel and reads back
   * with SynchronizationMode.parseLabel.
   */
  public static final String SYNC_MODE = "syncMode";


  /**
   * Holds a time-out as decimal text, which FullResyncRequest writes with Long.toString and reads
   * back with Long.parseLong.
   */
  public static final String TIME_OUT = "timeOut";
  /**
   * -1 cannot be confused with the unlimited value 0 or with any positive millisecond count.
   */
  public static final long TIME_OUT_NOT_APPLICABLE = -1L;
  /**
   * 0 means no limit, and FullResyncRequest logs it as "unlimited" instead of as a count of
   * milliseconds.
   */
  public static final long TIME_OUT_UNLIMITED = 0L;

  /* Current supported actions */

  /* waiting-initialization PART (Administrative) */
  private static final String WAITING_INITALIZATION = "waiting-initialization";

  /**
   * Example: "waiting-initialization" + "-request" gives "waiting-initialization-request".
   */
  public static final String WAITING_INITIALIZATION_REQUEST = WAITING_INITALIZATION + "-request";

  /**
   * D3XmlUtils.getStandardException makes a response name by cutting a request name at its first
   * "request" and appending "response". It relies on each response constant here equalling its
   * request constant with that suffix swapped.
   */
  public static final String WAITING_INITALIZATION_RESPONSE = WAITING_INITALIZATION + "-response";

  /* getCurrentVersion PART (Administrative) */
  private static final String GET_CURRENT_VERSION = "getCurrentVersion";

  public static final String GET_CURRENT_VERSION_REQUEST = GET_CURRENT_VERSION + "-request";

  public static final String GET_CURRENT_VERSION_RESPONSE = GET_CURRENT_VERSION + "-response";

  /* init-transfer-version PART (Administrative) */
  private static final String INIT_TRANSFER_VERSION = "init-transfer-version";

  public static final String INIT_TRANSFER_VERSION_REQUEST = INIT_TRANSFER_VERSION + "-request";

  public static final String INIT_TRANSFER_VERSION_RESPONSE = INIT_TRANSFER_VERSION + "-response";

  /* ack-transfer-version PART (Administrative) */
  private static final String ACK_TRANSFER_VERSION = "ack-transfer-version";

  public static final String ACK_TRANSFER_VERSION_REQUEST = ACK_TRANSFER_VERSION + "-request";

  public static final String ACK_TRANSFER_VERSION_RESPONSE = ACK_TRANSFER_VERSION + "-response";

  /* subscribe PART (Administrative) */
  private static final String SUBSCRIBE = "subscribe";

  public static final String SUBSCRIBE_REQUEST = SUBSCRIBE + "-request";

  public static final String SUBSCRIBE_RESPONSE = SUBSCRIBE + "-response";

  /* unregister PART (Administrative) */
  private static final String UNREGISTER = "unregister";

  public static final String UNREGISTER_REQUEST = UNREGISTER + "-request";

  public static final String UNREGISTER_RESPONSE = UNREGISTER + "-response";

  /* initSubscription PART (Administrative) */
  private static final String INIT_SUBSCRIPTION = "initSubscription";

  public static final String INIT_SUBSCRIPTION_REQUEST = INIT_SUBSCRIPTION + "-request";

  public static final String INIT_SUBSCRIPTION_RESPONSE = INIT_SUBSCRIPTION + "-response";

  /* notifyStop PART (Administrative) */
  private static final String NOTIFY_STOP = "notifyStop";

  public static final String NOTIFY_STOP_REQUEST = NOTIFY_STOP + "-request";

  public static final String NOTIFY_STOP_RESPONSE = NOTIFY_STOP + "-response";

  /* switchVersion PART (Administrative) */
  private static final String SWITCH_VERSION = "switchVersion";

  public static final String SWITCH_VERSION_REQUEST = SWITCH_VERSION + "-request";

  public static final String SWITCH_VERSION_RESPONSE = SWITCH_VERSION + "-response";

  /* switchVersion-commit PART (Administrative) */
  private static final String SWITCH_VERSION_COMMIT = SWITCH_VERSION + "-commit";

  /**
   * Built on SWITCH_VERSION, giving "switchVersion-commit-request", so renaming SWITCH_VERSION
   * also renames the commit and rollback actions.
   */
  public static final String SWITCH_VERSION_COMMIT_REQUEST = SWITCH_VERSION_COMMIT + "-request";

  public static final String SWITCH_VERSION_COMMIT_RESPONSE = SWITCH_VERSION_COMMIT + "-response";

  /* switchVersion-rollback PART (Administrative) */
  private static final String SWITCH_VERSION_ROLLBACK = SWITCH_VERSION + "-rollback";

  /**
   * Gives "switchVersion-rollback-request". Its only "request" is the suffix, which is what
   * getStandardException cuts at.
   */
  public static final String SWITCH_VERSION_ROLLBACK_REQUEST =
      SWITCH_VERSION_ROLLBACK + "-request";

  public static final String SWITCH_VERSION_ROLLBACK_RESPONSE =
      SWITCH_VERSION_ROLLBACK + "-response";

  /* fullResync PART (Synchronization) */
  private static final String FULL_RESYNC = "fullResync";

  /**
   * Root element name of FullResyncRequest, whose reply is rooted at FULL_RESYNC_RESPONSE.
   */
  public static final String FULL_RESYNC_REQUEST = FULL_RESYNC + "-request";

  public static final String FULL_RESYNC_RESPONSE = FULL_RESYNC + "-response";

  /* getStatus PART (Status) */
  private static final String GET_STATUS = "getStatus";

  public static final String GET_STATUS_REQUEST = GET_STATUS + "-request";

  public static final String GET_STATUS_RESPONSE = GET_STATUS + "-response";

  /**
   * LABEL has two roles. It is a text child of each localized documentation entry, next to LOCALE
   * and DESCRIPTION. In a user message it is the wrapper that holds LOCALE and MESSAGE.
   */
  public static final String DESCRIPTION = "description";
  public static final String LABEL = "label";
  public static final String LOCALIZED_DOCUMENTATIONS = "localizedDocumentations";
  public static final String LOCALE = "locale";
  /**
   * Wrapper element for a user message, which FullResyncResponse requires when it parses a reply.
   */
  public static final String USER_MESSAGES = "userMessages";

  /* activate PART (Administrative) */
  private static final String ACTIVATE = "activate";

  public static final String ACTIVATE_REQUEST = ACTIVATE + "-request";

  public static final String ACTIVATE_RESPONSE = ACTIVATE + "-response";

  /* deactivate PART (Administrative) */
  private static final String DEACTIVATE = "deactivate";

  public static final String DEACTIVATE_REQUEST = DEACTIVATE + "-request";

  public static final String DEACTIVATE_RESPONSE = DEACTIVATE + "-response";

  /* deleteDeliveryBranch PART (Synchronization) */
  private static final String DELETE_DELIVERY_BRANCH = "deleteDeliveryBranch";

  /**
   * Root element name of DeleteBranchRequest, whose reply is rooted at
   * DELETE_DELIVERY_BRANCH_RESPONSE.
   */
  public static final String DELETE_DELIVERY_BRANCH_REQUEST = DELETE_DELIVERY_BRANCH + "-request";

  public static final String DELETE_DELIVERY_BRANCH_RESPONSE =
      DELETE_DELIVERY_BRANCH + "-response";

  /* Current supported datamodel actions */
  public static final String DISTRIBUTED_DATA = "distributed-data";
  public static final String LAST_VERSION = "lastVersion";
  public static final String IS_FULL = "isFull";
  /**
   * Evaluates to "distributed-data-unknown".
   */
  public static final String DISTRIBUTED_DATA_UNKNOWN = DISTRIBUTED_DATA + "-unknown";

  public static final String IS_FULL_DATASET_NAME = "dataSetName";
  public static final String STACK_TRACE = "stackTrace";
}
