package com.valbenia.dsl.bc.runtime.unit;

import com.valbenia.build.EBXReflection;
import com.valbenia.dsl.bc.annotation.Unit;
import com.valbenia.dsl.bc.annotation.UnitMethod;
import com.valbenia.dsl.bc.annotation.UnitValue;
import com.valbenia.dsl.bc.annotation.UnitValueType;
import com.valbenia.dsl.bc.runtime.context.ScriptContext;
import com.valbenia.dsl.log.ScriptLogLevel;

/**
 * Logging functions to output messages on log file
 */
@Unit("core.log")
@EBXReflection
public final class LogUnit
{
    /**
     * <p>
     * This function generates an error message on the log file
     * </p>
     *
     * @param context the call context
     * @param lineNumber the current script line number
     * @param message the message to output
     */
    @UnitMethod(isPure = true)
    public static void error(final ScriptContext context, @UnitValue(UnitValueType.SOURCE_LINE_NUMBER) final int lineNumber, final String message)
    {
        // The three log methods differ only in the ScriptLogLevel passed. The script line number
        // travels with the message to context.log.
        context.log(ScriptLogLevel.ERROR, lineNumber, message);
    }

    /**
     * <p>
     * This function generates a warn message on the log file.
     * </p>
     *
     * @param context the call context
     * @param lineNumber the current script line number
     * @param message the message to output
     */
    @UnitMethod(isPure = true)
    public static void warn(final ScriptContext context, @UnitValue(UnitValueType.SOURCE_LINE_NUMBER) final int lineNumber, final String message)
    {
        // Same call as error, at WARN level. context must not be null, since it is dereferenced
        // directly.
        context.log(ScriptLogLevel.WARN, lineNumber, message);
    }

    /**
     * <p>
     * This function generates an info message on the log file
     * </p>
     *
     * @param context the call context
     * @param lineNumber the current script line number
     * @param message the message to output
     */
    @UnitMethod(isPure = true)
    public static void info(final ScriptContext context, @UnitValue(UnitValueType.SOURCE_LINE_NUMBER) final int lineNumber, final String message)
    {
        // INFO level. The message goes to context.log as is, with no null check here.
        context.log(ScriptLogLevel.INFO, lineNumber, message);
    }
}
