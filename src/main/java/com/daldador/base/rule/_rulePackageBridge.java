/*
 * Static helpers that reach into an ExpressionContext for its builder and validation context. They
 * read request parameters only when that builder is a UI builder.
 */
package com.daldador.base.rule;

import com.daldador.base.validation.ValidationContext;
import com.daldador.core.session.AbstractBuilder;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class _rulePackageBridge
{
    public static String getOptionalRequestParameterValue(String aName, ExpressionContext aContext)
    {
        // Only a UI builder carries a request. For any other builder, null is returned, the same
        // result as when the parameter is absent.
        if (aContext.builder.isUIBuilder()) 
            return ((UIBuilder)aContext.builder).getOptionalRequestParameterValue(aName);
        else 
            return null;
    }
    
    public static String[] getOptionalRequestParameterValues(String aName, ExpressionContext aContext)
    {
        if (aContext.builder.isUIBuilder()) 
            return ((UIBuilder)aContext.builder).getOptionalRequestParameterValues(aName);
        else 
            return null;
    }
    
    public static ValidationContext getContext(ExpressionContext context) 
    {
        return context.basicGetValidationContext(); 
    }
  
    public static AbstractBuilder getBuilder(ExpressionContext context)
    {
        return context.basicGetBuilder();
    }
  
    /**
     * A null context gives null. A builder that is not a UIBuilder makes this cast throw a
     * ClassCastException.
     */
    public static UIBuilder getUIBuilder(ExpressionContext context)
    {
        if (context==null)
            return null;
        else
            return (UIBuilder)getBuilder(context);
    }
}
