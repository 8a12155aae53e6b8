/*
 * Declares constant paths under SessionConstants._Domain for a tool-status group and an
 * import/export default-options group, plus four short string codes and an integer constant.
 * Interface fields are implicitly public static final, so each is built once when the interface is
 * initialized. Each import/export option path hangs off the shared importExport path.
 */
package com.daldador.core.session;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.perspective.internal.PpvPathGlobal;

/**
 * Constants used by the Manager module.
 *
 */
@EBXInternalAPI
public interface AbstractManagerConstants extends PpvPathGlobal
{

  /**
   * The root of the tool-status group and the parent of the two paths below.
   */
  Path _toolStatusPath                 = SessionConstants._Domain.add("toolStatus");

  /**
   * Adds "toolStatus" again under the group path, giving toolStatus/toolStatus.
   */
  Path _toolStatusAvailabilityPath     = _toolStatusPath.add("toolStatus");
  Path _toolStatusCloseMessagePath     = _toolStatusPath.add("toolStatusCloseMessage");

  Path _optionsDefaultPath             = SessionConstants._Domain.add("optionsDefault");
  /**
   * The parent of the six import/export option paths below.
   */
  Path _optionsDefaultImportExportPath = _optionsDefaultPath.add("importExport");

  Path _optionsDefaultImportModePath                 = _optionsDefaultImportExportPath.add("importMode");
  Path _optionsDefaultXMLMissingValuePath            = _optionsDefaultImportExportPath.add("xmlMissingValue");
  Path _optionsDefaultXMLIgnoreExtraColumnsPath      = _optionsDefaultImportExportPath.add("xmlIgnoreExtraColumns");
  Path _optionsDefaultCSVCharsetPath                 = _optionsDefaultImportExportPath.add("csvCharset");
  Path _optionsDefaultCSVSeparatorPath               = _optionsDefaultImportExportPath.add("csvSeparator");
  Path _optionsDefaultCSVListSeparatorPath           = _optionsDefaultImportExportPath.add("csvListSeparator");

  /**
   * Four distinct string codes, one for each constant name.
   */
  String AVATAR_ONLY                = "A";
  String USERNAME_AVATAR            = "UA";
  String AVATAR_USERNAME            = "AU";
  String USERNAME_ONLY              = "U";
  
  /**
   * A boxed Integer with the value 10.
   */
  Integer DEFAULT_TABLE_RECORD_COLUMNS_MAX_POLICY = 10;
}
