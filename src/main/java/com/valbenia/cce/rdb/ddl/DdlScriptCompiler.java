/*
 * Default validation context that a DdlScript creates for itself when no compiler is supplied. It
 * keeps a back reference to that script and uses the script's header text as the label for logged
 * validation results, while reporting both module and root object as null.
 */
package com.valbenia.cce.rdb.ddl;

import com.daldador.base.misc.OToString;
import com.daldador.base.validation.CompilableObject;
import com.daldador.base.validation.RootCompiler;

/**
 * Default {@link RootCompiler} used by a {@link DdlScript} when none is provided.
 */
final class DdlScriptCompiler extends RootCompiler
{

    private final DdlScript script;

    /**
     * The script is only stored here and its header is read later, in
     * getCompiledObjectStringForLog, so the script need not be fully constructed yet.
     */
    protected DdlScriptCompiler(DdlScript aScript)
    {
        super();
        this.script = aScript;
    }

    @Override
    protected String getCompiledObjectStringForLog()
    {
        StringBuilder sb = new StringBuilder();
        this.script.toStringHeader(sb);
        return sb.toString();
    }

    @Override
    public com.daldador.base.repository.Module getModule()
    {
        return null;
    }

    @Override
    public void toStringDetail(OToString anOToString)
    {
        anOToString.appendItem(getCompiledObjectStringForLog());
    }

    @Override
    public CompilableObject getRootObject()
    {
        return null;
    }

    /**
     * Always true.
     */
    @Override
    public boolean isDdlScriptCompiler()
    {
        return true;
    }
}
