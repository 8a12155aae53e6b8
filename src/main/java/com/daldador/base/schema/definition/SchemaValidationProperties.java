/*
 * Holds optional schema-level validation settings, a message threshold and a switch that turns off
 * the min-occurs check. Each setting stays null until set, and its getter returns a default while
 * it is null. setup validates the threshold and reports problems to the compiler.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.text.Severity;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;

@EBXInternalAPI
public final class SchemaValidationProperties {

    private static final Integer DEFAULT_THRESHOLD = 1000;

    private Integer validationMessageThreshold;
    private Boolean disableMinOccursCheck;

    /**
     * Checks only a threshold that was set explicitly, and skips the check in the internal
     * serverless test mode. A value below 100, such as 50, adds a compilation error that cites
     * 100.
     */
    protected void setup(SchemaCompiler aCompiler) {
        if (validationMessageThreshold == null) {
            return;
        }

        if (VM.getMode().isServerless_TestInternal()) {
            return;
        }

        if (validationMessageThreshold < 100) {
            aCompiler.addMessage(CompilationMessages.get_Validation_Messages_Threshold_Invalid(Severity.ERROR, Integer.toString(100)));
        }
    }

    public boolean isDisableMinOccursCheck() {
        if (disableMinOccursCheck == null) {
            return false;
        }
        return disableMinOccursCheck;
    }
    public void setDisableMinOccursCheck(Boolean disableMinOccursCheck) {
        this.disableMinOccursCheck = disableMinOccursCheck;
    }

    /**
     * An unset threshold reads as 1000, and setup does not check that default.
     */
    public Integer getValidationMessageThreshold() {
        if (validationMessageThreshold == null) {
            return DEFAULT_THRESHOLD;
        }
        return validationMessageThreshold;
    }
    public void setValidationMessageThreshold(Integer validationMessageThreshold) {
        this.validationMessageThreshold = validationMessageThreshold;
    }
}
