package com.valbenia.cce.rdb.xsdeclaration;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.xsdSchema.HistoryMessages;

/**
 * Immutable state definition.
 */
public final class TsdObjectState
{
  /**
   * A fixed set of instances that callers compare by identity. The constructor is private, so only
   * the constants below exist.
   */
  private final int id;
  private final UserMessage label;

  /**
   * Ids 0 to 6 must stay unique and each must have a case in parseId. Renumbering changes which
   * state an existing id maps to.
   */
  private static final int STATE_LIVING_ID = 0;
  private static final int STATE_DISABLED_IN_MODEL_ID = 1;
  private static final int STATE_DISABLED_IN_MODEL_MARKED_FOR_PURGE_ID = 2;
  private static final int STATE_PURGE_IN_PROGRESS = 3;
  private static final int STATE_DISABLED = 4;
  private static final int STATE_REPLICATION_IN_PROGRESS = 5;
  /**
   * This state shows the same label as LIVING; only getId and isForceFullDiff tell them apart.
   */
  private static final int STATE_REPLICATION_FORCE_FULL_DIFF = 6;

  /**
   * Living object.
   */
  public final static TsdObjectState LIVING = new TsdObjectState(STATE_LIVING_ID, HistoryMessages.get_Element_MappingDefinition_States_Living_Label());

  /**
   * Disabled object in real xsd.
   */
  public final static TsdObjectState DISABLED_IN_MODEL = new TsdObjectState(STATE_DISABLED_IN_MODEL_ID, HistoryMessages
                .get_Element_MappingDefinition_States_DisabledInModel_Label());

  /**
   * Disabled object in real xsd pending purge.
   */
  public final static TsdObjectState DISABLED_IN_MODEL_MARKED_FOR_PURGE = new TsdObjectState(STATE_DISABLED_IN_MODEL_MARKED_FOR_PURGE_ID, HistoryMessages
                .get_Element_MappingDefinition_States_DisabledInModelMarkedForPurge_Label());

  /**
   * Disabled object on purge in progress.
   */
  public final static TsdObjectState PURGE_IN_PROGRESS = new TsdObjectState(STATE_PURGE_IN_PROGRESS, HistoryMessages
                .get_Element_MappingDefinition_States_PurgeInProgress_Label());

  /**
   * Object being replicated.
   */
  public final static TsdObjectState REPLICATION_IN_PROGRESS = new TsdObjectState(STATE_REPLICATION_IN_PROGRESS, HistoryMessages
                .get_Element_MappingDefinition_States_ReplicationInProgress_Label());

  /**
   * Object being replicated but force full diff be applied
   */
  public final static TsdObjectState REPLICATION_FORCE_FULL_DIFF = new TsdObjectState(STATE_REPLICATION_FORCE_FULL_DIFF, HistoryMessages
                .get_Element_MappingDefinition_States_Living_Label());

  /**
   * Disabled (not in model) object
   */
  public final static TsdObjectState DISABLED = new TsdObjectState(STATE_DISABLED, HistoryMessages.get_Element_MappingDefinition_States_Disabled_Label());


  /**
   *
   * @param anId
   * @param aLabel
   */
  private TsdObjectState(final int anId, final UserMessage aLabel)
  {
    super();

    id = anId;
    label = aLabel;
  }


  /**
   * Checks if is living.
   *
   *
   * @return true, if is living
   */
  public boolean isStateLiving()
  {
    // Identity is enough, because parseId returns these same constants.
    return this == LIVING;
  }


  /**
   *
   * @return TRUE if an object of this state is "disabled"
   */
  public boolean isStateDisabledInModel()
  {
    // True only for DISABLED_IN_MODEL; DISABLED_IN_MODEL_MARKED_FOR_PURGE and DISABLED return
    // false.
    return this == DISABLED_IN_MODEL;
  }


  /**
   *
   * @return TRUE if an object of this state is "force full diff"
   */
  public boolean isForceFullDiff()
  {
    return this == REPLICATION_FORCE_FULL_DIFF;
  }



  /**
   *
   * @return Id state
   */
  public int getId()
  {
    return id;
  }


  /**
   * @param anId
   * @return State contained
   * @throws IllegalArgumentException If the ID is unknown or not supported
   */
  public static TsdObjectState parseId(final int anId)
  {
    // Inverse of getId for every constant. Any other value, such as -1 or 7, throws.
    switch (anId)
    {
      case STATE_LIVING_ID:
        return LIVING;
      case STATE_DISABLED_IN_MODEL_ID:
        return DISABLED_IN_MODEL;
      case STATE_DISABLED_IN_MODEL_MARKED_FOR_PURGE_ID:
        return DISABLED_IN_MODEL_MARKED_FOR_PURGE;
      case STATE_PURGE_IN_PROGRESS:
        return PURGE_IN_PROGRESS;
      case STATE_DISABLED:
        return DISABLED;
      case STATE_REPLICATION_IN_PROGRESS:
        return REPLICATION_IN_PROGRESS;
      case STATE_REPLICATION_FORCE_FULL_DIFF:
        return REPLICATION_FORCE_FULL_DIFF;
      default:
        throw new IllegalArgumentException("Unknown id: " + anId);
    }
  }


  public UserMessage getLabel()
  {
    return label;
  }


  @Override
  public String toString()
  {
    return new OToString(this).appendItem(id).appendItem(label).finish();
  }

}
