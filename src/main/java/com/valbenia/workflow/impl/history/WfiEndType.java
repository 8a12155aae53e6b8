/*
 * Maps normal and forced workflow endings to the integer codes 0 and 1.
 */
package com.valbenia.workflow.impl.history;

enum WfiEndType
{
    NORMAL(0), FORCED(1);

    private final Integer code;

    WfiEndType(int code)
    {
        this.code = code;
    }

    Integer code()
    {
        return this.code;
    }
}
