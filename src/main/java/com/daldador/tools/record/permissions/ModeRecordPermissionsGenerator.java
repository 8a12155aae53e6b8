package com.daldador.tools.record.permissions;

import com.daldador.tools.AceModeGenerator;

/**
 * Writes the Ace editor mode of the record permissions language. The template of that mode,
 * mode-record-permission.js.mustache, sits beside this class and is named by the mode spec.
 */
public class ModeRecordPermissionsGenerator extends AceModeGenerator {
}
