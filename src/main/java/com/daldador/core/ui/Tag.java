/*
 * Holds one tag found in a tagged string: its raw text, the UIComponent parsed from that text, and
 * the begin and end offsets given for it. Parsing runs eagerly in the constructor through
 * TagParser, so a Tag is never built without a component. setupTag later compiles that component
 * against a TaggedStringCompiler, reporting failures to the compiler as messages.
 */
package com.daldador.core.ui;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.misc.OToString;
import com.daldador.base.validation.OCompilationError;
import com.daldador.base.validation.TaggedStringCompiler;
import com.daldador.core.ui.component.UIComponent;
import com.valbenia.i18n.CompilationMessages;

public final class Tag
{

    /**
     * Raw tag text, reused by toString and by the failure messages in setupTag.
     */
    public final String stringContent;

    protected UIComponent component;

    protected int beginIndex;

    protected int endIndex;

    /**
     * Constructs a new tag.
     * @param content
     * @param start
     * @param end
     *
     * @throws EbxRuntimeException fail to parse tag
     */
    public Tag(String content, int start, int end)
    {
        super();
        stringContent = content;
        TagParser tp;
        try
        {
            tp = new TagParser(content);
            component = tp.parse();
        }
        catch (Throwable t)
        {
            // Any parse failure, including an unknown tag name, is rethrown as EbxRuntimeException
            // carrying the tag content, so no Tag is created.
            throw new EbxRuntimeException("new tag creation exception : content='" + content + "'", t);
        }
        beginIndex = start;
        endIndex = end;
    }

    /**
     * Wraps the compiler in a UIComponentCompiler for this tag's component and sets the component
     * up; errors of any type raised there are added to the compiler as a Tag_Failure message with
     * the tag text instead of propagating.
     */
    public final void setupTag(TaggedStringCompiler compiler) throws OCompilationError
    {
        try
        {
            UIComponentCompiler component_compiler = new UIComponentCompiler(compiler, component);
            component.setupComponent(component_compiler);
        }
        catch (OCompilationError ex)
        {
            compiler.addMessage(CompilationMessages.get_Tag_Failure(ex, stringContent));
        }
        catch (InvalidModelException ex)
        {
            compiler.addMessage(CompilationMessages.get_Tag_Failure(ex, stringContent));
        }
        catch (Throwable t)
        {
            compiler.addMessage(CompilationMessages.get_Tag_Failure(t, stringContent));
        }
    }

    @Override
    public final String toString()
    {
        OToString os = new OToString(this);
        os.appendKeyValue("alias", component.getAlias());
        os.appendKeyValue("StringContent", stringContent);
        os.appendKeyValue("start", beginIndex);
        os.appendKeyValue("end", endIndex);
        return os.finish();
    }

    public int getBeginIndex()
    {
        return beginIndex;
    }

    public int getEndIndex()
    {
        return endIndex;
    }

    public UIComponent getComponent()
    {
        return component;
    }

}
