package com.valbenia.workflow.impl.definition.ui.publish;

import com.daldador.adaptation.Adaptation;
import com.valbenia.schema.Path;
import com.valbenia.userservice.ObjectKey;
import com.valbenia.userservice.UserServiceEventOutcome;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Shared constants used by Workflow Publication service.
 * </p>
 * 
 *
 */
final class WfServicePublishConstants
{
  /**
   * Holds only constants and helpers, so it is never instantiated.
   */
  private WfServicePublishConstants() {
  }

  /**
   * {@link UserServiceEventOutcome} managed by {@link WfServicePublishDeclaration Publication service}.
   */
  enum WfServicePublishEventOutcome
      implements
        UserServiceEventOutcome
  {
    SELECT_MODEL,
    VALIDATE,
    PUBLISH,
    DONE,
    CLOSE;
  }

  enum PublicationModeEnum
  {
    /**
     * These codes are embedded in publication identifiers by getPublicationSpecIdentifier.
     */
    PMODE_NEW("NEW"), PMODE_UPDATE("UPDATE");

    private final String modeCode;

    private PublicationModeEnum( String modeCode )
    {
      this.modeCode = modeCode;
    }

    String getCode()
    {
      return modeCode;
    }

    /**
     * Matches exactly and is case-sensitive. Any other value, null included, throws
     * IllegalArgumentException.
     */
    static PublicationModeEnum parse( String code ) throws IllegalArgumentException
    {
      for( PublicationModeEnum mode : PublicationModeEnum.values() )
      {
        if( mode.modeCode.equals( code ) )
        {
          return mode;
        }
      }
      throw new IllegalArgumentException( "Unknown publication mode [ " + code + " ]" );

    }
  }

  /**
   * The object key used for the checkBoxes fields
   */
  static final ObjectKey       OBJ_KEY_FOR_SELECTALLMODELS  = ObjectKey.forName( "allModels" );
  /**
   * The path used for the checkBoxes fields
   */
  static final Path            PATH_FOR_SELECTALLMODELS     = Path.parse( "allCheckBoxes" );

  /**
   * The object key used for the valids fields
   */
  static final ObjectKey       OBJ_KEY_FOR_VALIDALLMODELS   = ObjectKey.forName( "validModels" );
  /**
   * The path used for the valids fields
   */
  static final Path            PATH_FOR_VALIDALLMODELS      = Path.parse( "allValids" );

  /**
   * Object key for the snapshot fields; the two paths below are read under it.
   */
  static final ObjectKey       OBJ_KEY_FOR_SNAPSHOTINFOS    = ObjectKey.forName( "snapshotInfos" );
  /**
   * The path used for the snapshot name fields
   */
  static final Path            PATH_FOR_SNAPSHOTNAME        = Path.parse( "snapshotName" );
  /**
   * The path used for the snapshot description fields
   */
  static final Path            PATH_FOR_SNAPSHOTDESC        = Path.parse( "snapshotDescription" );

  /**
   * The object key prefix used for the Publication fields
   */
  static final String          PUBLICATION_OBJ_KEY_PREFIX        = "PUBLICATION_";

  /**
   * The suffix used for the identifier of the Publication 
   */  
  static final String          PUBLICATION_IDENTIFIER_SUFFIX        = "_ID";
   
  /**
   * delimiter used for Publication object key naming
   */
  static final String          DELIMITER                    = "_";

  /**
   * Path point to radio button mode (NEW/UPDATE)
   */
  static final Path            PATH_FOR_MODE                = Path.parse( "mode" );
  /**
   * Path point to editable string (used in NEW mode)
   */
  static final Path            PATH_FOR_NEWNAME             = Path.parse( "newName" );
  /**
   * Path point to selectable string (used in UPDATE mode)
   */
  static final Path            PATH_FOR_UPDATENAME          = Path.parse( "updateName" );
  /**
   * The name of JS function that is invoked when the user change value of radio button
   */
  static final String          JS_FUNCTION_NAME_RADIOBOX_CHANGED = "ebx_onradiobutton_valuechanged";

  /**
   * Default JS value marking an unused parameter
   */
  static final String          JS_DEFAULT_UNUSED_VALUE      = "_EBX_UNUSED_VALUE_";

  static final String          _UNUSED                      = "_unused";

  /**
   * For example, index 3 gives the key "PUBLICATION_3".
   */
  static ObjectKey getPublicationSpecObjectKey( int currentIndex )
  {
    return ObjectKey.forName( PUBLICATION_OBJ_KEY_PREFIX + currentIndex);
  }

  /**
   * Null entries are skipped without using up an index, so keys stay contiguous from 0. For
   * example, [A, null, B] gives A to PUBLICATION_0 and B to PUBLICATION_1. If two entries share a
   * name, the later one overwrites the earlier, but the index still advances. The returned map
   * cannot be modified.
   */
  static Map<String, ObjectKey> createObjectKeysMap( List<Adaptation> adaptationList )
  {
    final Map<String, ObjectKey> keysMap = new HashMap<>();
    int index = 0;
    for( Adaptation adapt : adaptationList )
    {
      if (adapt != null){
        keysMap.put( adapt.getAdaptationName().getStringName(), WfServicePublishConstants.getPublicationSpecObjectKey( index ) );
        index++;
      }
    }
    return Collections.unmodifiableMap( keysMap );
  }

  /**
   * For example, model "wf1" in NEW mode gives "PUBLICATION_wf1_NEW_ID".
   */
  static String getPublicationSpecIdentifier( String workflowModelName, boolean isNewMode )
  {
    return  PUBLICATION_OBJ_KEY_PREFIX
        + workflowModelName
        + DELIMITER
        + (isNewMode ? PublicationModeEnum.PMODE_NEW.getCode() : PublicationModeEnum.PMODE_UPDATE.getCode())
        + PUBLICATION_IDENTIFIER_SUFFIX;
  }
}
