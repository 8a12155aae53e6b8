/*
 * Carries the localized message texts, one public String per message, covering success notices,
 * warnings, errors and step tooltips; ModelDTO holds one in its lang field.
 */
package com.valbenia.workflow.rest.definition.json;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class LangDTO {

  public String success_title;
  public String success_description;
  public String warn_diagram_alreadylaunched;
  public String err_occured;
  public String err_export_impossible;
  public String tooltip_stepname;
  public String tooltip_description;
  public String tooltip_hidden;
  public String tooltip_identifier;
  public String warn;
  public String warn_diagram_modified;
}
