package com.valbenia.rest.internal.dto;

import com.valbenia.build.EBXReflection;

import java.util.Arrays;

import org.eclipse.microprofile.openapi.annotations.media.Schema;

@Schema(name = "ErrorMessage")
@EBXReflection
/**
 *  DTO describing an application error: a code and its error messages.
 */
public final class ApplicationExceptionDTO {
    public Integer code;
    public MessageDTO[] errors; // non-null - can be empty

    public static class MessageDTO {
        public String message;

        /**
         * One DTO per message, in input order; with no messages the result is an empty array, so
         * errors stays non-null.
         */
        public static MessageDTO[] fromMessages(String... anErrorMessages) {
            return Arrays.stream(anErrorMessages)
                    .map(error -> {
                        MessageDTO errorMessage = new MessageDTO();
                        errorMessage.message = error;
                        return errorMessage;
                    }).toArray(MessageDTO[]::new);
        }
    }

    /**
     * Code is an HTTP code; when the HTTP code is 422, the user code is used instead if one is given.
     */
    public static ApplicationExceptionDTO fromCodeAndErrors(final int aCode, final Integer aUserCode, final String... anErrorMessages) {
        ApplicationExceptionDTO applicationExceptionDTO = new ApplicationExceptionDTO();

        // Only a 422 may be replaced by the user code; a null user code keeps 422, and any other
        // HTTP code is kept as is. Example: (422, 1001) gives 1001, (404, 1001) gives 404.
        if (aCode == 422) {
            applicationExceptionDTO.code = aUserCode != null ? aUserCode : Integer.valueOf(aCode);
        } else {
            applicationExceptionDTO.code = aCode;
        }
        applicationExceptionDTO.errors = MessageDTO.fromMessages(anErrorMessages);
        return applicationExceptionDTO;
    }
}
