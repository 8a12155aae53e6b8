package com.valbenia.staging.domain;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;

import java.util.List;

/**
 * <p>
 *   Represents the result of putting an element in staging, with a status and warning or error messages.
 * </p>
 */

@EBXAddonAPI
public final class PutElementResult {

    /**
     * The outcome of putting one element. ImportComponentStatus.fromPutElementStatus maps it for
     * reports.
     */
    @EBXAddonAPI
    public enum PutElementStatus {
        /** The element has been successfully put in staging */
        SUCCESS,
        /** Some errors have occurred. */
        FAILED,
        /** The element is ignored. */
        IGNORED
    }

    private final PutElementStatus status;
    private final List<UserMessage> warningOrErrorMessages;



    /**
     * Both values are stored as given. The list is not copied, so later changes made by the caller
     * show through the getter.
     */
    public PutElementResult(PutElementStatus status, List<UserMessage> warningOrErrorMessages) {
        this.status = status;
        this.warningOrErrorMessages = warningOrErrorMessages;
    }


    public PutElementStatus getStatus() {
        return status;
    }


    public List<UserMessage> getWarningOrErrorMessages() {
        return warningOrErrorMessages;
    }
}
