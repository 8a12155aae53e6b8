/*
 * Holds the CSS class names, plus one prebuilt HTML fragment, that workflow pages use for
 * deadlines, comments shown in menus, and priorities.
 */
package com.valbenia.workflow.impl.execution.ui;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class WfiCSSConstants
{
   /**
    * Plain literals, not built from a shared prefix like the priority names below.
    */
   public static final String DEADLINE               = "ebx_workflow_deadline";
   public static final String DEADLINE_EXCLAMATION   = "ebx_workflow_deadline_exclamation";
   public static final String DEADLINE_POINT         = "ebx_workflow_deadline_point";

   /**
    * Built from the three deadline classes above, so renaming one changes this markup too. The
    * &nbsp; gives the outer div text content.
    */
   public static final String HTML_DEADLINE_FLAG     = "<div class=\""+DEADLINE+"\"><div class=\""+DEADLINE_EXCLAMATION+"\"></div><div class=\""+DEADLINE_POINT+"\"></div>&nbsp;</div>";

   /**
    * Comment class names are independent literals; changing one affects no other constant here.
    */
   public static final String COMMENT_CONTAINER_IN_MENU = "ebx_CommentContainer";
   public static final String COMMENT_DATE_IN_MENU = "ebx_CommentDate";
   public static final String COMMENT_PROFILE_IN_MENU = "ebx_CommentProfile";
   public static final String COMMENT_CONTENT_IN_MENU = "ebx_CommentContent";

   /**
    * Every other priority class appends a suffix to this prefix, so changing it renames all of
    * them; PRIORITY_HIGH, for example, is ebx_workflow_priority_high.
    */
   public static final String PRIORITY               = "ebx_workflow_priority";
   public static final String PRIORITY_WITH_TOOLTIP  = PRIORITY+"_withTooltip";
   /**
    * Six level classes, from lower through urgent.
    */
   public static final String PRIORITY_LOWER         = PRIORITY+"_lower";
   public static final String PRIORITY_LOW           = PRIORITY+"_low";
   public static final String PRIORITY_NORMAL        = PRIORITY+"_normal";
   public static final String PRIORITY_HIGH          = PRIORITY+"_high";
   public static final String PRIORITY_HIGHER        = PRIORITY+"_higher";
   public static final String PRIORITY_URGENT        = PRIORITY+"_urgent";
   /**
    * Eleven meter classes, numbered 0 through 10; PRIORITY_METER_3, for example, is
    * ebx_workflow_priority_meter_3.
    */
   public static final String PRIORITY_METER_0       = PRIORITY+"_meter_0";
   public static final String PRIORITY_METER_1       = PRIORITY+"_meter_1";
   public static final String PRIORITY_METER_2       = PRIORITY+"_meter_2";
   public static final String PRIORITY_METER_3       = PRIORITY+"_meter_3";
   public static final String PRIORITY_METER_4       = PRIORITY+"_meter_4";
   public static final String PRIORITY_METER_5       = PRIORITY+"_meter_5";
   public static final String PRIORITY_METER_6       = PRIORITY+"_meter_6";
   public static final String PRIORITY_METER_7       = PRIORITY+"_meter_7";
   public static final String PRIORITY_METER_8       = PRIORITY+"_meter_8";
   public static final String PRIORITY_METER_9       = PRIORITY+"_meter_9";
   public static final String PRIORITY_METER_10      = PRIORITY+"_meter_10";
}
