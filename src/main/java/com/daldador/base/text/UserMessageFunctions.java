package com.daldador.base.text;

import com.valbenia.java8.util.function.BaseBiFunction;
import com.valbenia.java8.util.function.OnfBiFunction;
import com.valbenia.java8.util.function.OnfFunction;

import java.util.Locale;

public final class UserMessageFunctions {

    private static final OnfBiFunction<UserMessage, Locale, String> formatMessageFunction = new BaseBiFunction<UserMessage, Locale, String>() {
        @Override
        public String apply(UserMessage userMessage, Locale l) {
            return userMessage.formatMessage(l);
        }
    };

    private UserMessageFunctions() {
    }

    public static ResolvedUserMessageFunctions f(UserMessage var) {
        return new ResolvedUserMessageFunctions(var);
    }

    /**
     * An OnfBiFunction which returns the message of the UserMessage for the given Locale.
     */
    public static final OnfBiFunction<UserMessage, Locale, String> formatMessage(OnfFunction.Var var) {
        return formatMessageFunction;
    }

    /**
     * An OnfFunction which returns the message of the UserMessage for the given Locale.
     */
    public static final OnfFunction<UserMessage, String> formatMessage(Locale var) {
        return formatMessageFunction.apply1(var);
    }

    public static final class ResolvedUserMessageFunctions {
        private final UserMessage var;

        public ResolvedUserMessageFunctions(UserMessage var) {
            this.var = var;
        }

        /**
         * An OnfFunction which returns the message of the held UserMessage for the given Locale.
         */
        public OnfFunction<Locale, String> formatMessage(OnfFunction.Var var) {
            return formatMessageFunction.apply0(this.var);
        }
    }
}
