package com.daldador.core.ui.component;

import com.daldador.base.schema.instance.Context;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.TagParser;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/** Users SHOULD NOT interact directly with this class.
 *  This class is for internal usage only: its API may change without prior notice.
 */
@EBXInternalAPI
public final class UISelectionNode extends UIComponentNotChangingValue
{
    /** Users SHOULD NOT interact directly with this constructor.
     *  This constructor is for internal usage only: its API may change without prior notice.
     *  When building a component with a static aspect path, the initialize is done at build time.
     */
    public UISelectionNode(Path aPath, Context context)
    {
        // The path is used as given. Initialization happens here instead of later.
        super.initialize(aPath, context);
    }

    /** Users SHOULD NOT interact directly with this constructor.
     *  This constructor is for internal usage only: its API may change without prior notice.
     */
    public UISelectionNode(ParameterName pName, Path aPath, String idToDiscard, Context context)
    {
        // idToDiscard is passed on to the parent unchanged.
        super(pName, aPath, idToDiscard, context);
    }

    /** Users SHOULD NOT interact directly with this constructor.
     *  This constructor is for internal usage only: its API may change without prior notice.
     *  A token starting with "." is read as an aspect path, any other token as an alias.
     */
    public UISelectionNode(TagParser tagParser)
    {
        // The token must not be null, or startsWith throws a NullPointerException.
        String pNameOrPath = tagParser.getNextToken();
        if(pNameOrPath.startsWith("."))
        {
            // Exactly one of aspectPath and alias is set by this constructor, depending on the
            // leading dot.
            this.aspectPath = Path.parse(pNameOrPath);
        }
        else
        {
            this.alias = ParameterName.forName(pNameOrPath);
        }
    }

    /** Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     */
    @Override
    public void doResponse(UIBuilder builder, UIConfigurator uiConfigurator)
    {
        // Only the selection node view renders. No base response is written first.
        uiConfigurator.getSelectionNode().doResponse(this, builder);
    }

    /** Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     */
    @Override
    public UIComponentOnOneAspect instantiateNew(ParameterName pName, Path path, ValidationContext context)
    {
        // Copies are built with a null id through the four-argument constructor.
        return new UISelectionNode(pName, path, null, context);
    }

}
