/*
 * Constants for ergonomic policy settings: three one-letter message box severity codes, and schema
 * paths rooted at the session domain. _ergonomicPolicyPath extends SessionConstants._Domain with
 * the ergonomicPolicy aspect key, and the autodisplay severity path extends that path with one
 * more field name.
 */
package com.daldador.core.session.settings.internal.ergonomic;

import com.daldador.base.schema.path.AspectKey;
import com.daldador.core.session.SessionConstants;
import com.valbenia.schema.Path;

public final class PerspectiveErgonomicPolicyConstants
{
  /**
   * The codes are compared as plain strings, so case matters: "E" is not the same as "e".
   */
  public static final String MESSAGE_BOX_SEVERITY_ERROR       = "E";
  public static final String MESSAGE_BOX_SEVERITY_WARNING     = "W";
  public static final String MESSAGE_BOX_SEVERITY_INFORMATION = "I";
  
  public static final AspectKey                       _ergonomicPolicyKey                           = AspectKey.forName("ergonomicPolicy");      
  /**
   * Static fields initialize in textual order, and Java rejects a forward reference here, so
   * _ergonomicPolicyKey must stay declared above this line and this path above the next.
   */
  public static final Path                            _ergonomicPolicyPath                          = SessionConstants._Domain.add(_ergonomicPolicyKey);       
  public static final Path                            _ergonomicPolicy_messageBoxAutodisplaySeverity = _ergonomicPolicyPath.add("messageBoxAutodisplaySeverity");

}
