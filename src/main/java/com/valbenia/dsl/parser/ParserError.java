/*
 * Immutable record of one parse error: a line, a position in that line and a localizable message,
 * which getMessageWithPosition wraps into a located message.
 */
package com.valbenia.dsl.parser;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.dsl.DslCoreErrorMessages;

@EBXReflection
public final class ParserError
{
    public ParserError(final int aLine, final int aPosInLine, final UserMessage aMessage)
    {
        line = aLine;
        posInLine = aPosInLine;
        message = aMessage;
    }

    public int getLine()
    {
        return line;
    }

    public int getPosInLine()
    {
        return posInLine;
    }

    public UserMessage getMessage()
    {
        return message;
    }

    public UserMessage getMessageWithPosition()
    {
        return DslCoreErrorMessages.get_ParserErrorAtLineAndColumn(
          Integer.toString(line), Integer.toString(posInLine + 1), message);
    }

    private final int line;
    private final int posInLine;
    private final UserMessage message;
}
