package com.valbenia.ui.form.internal;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.validation.ValidationContext;
import com.daldador.base.validation.ValueWrapper;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.instance.ValueContextForInputValidation;
import com.valbenia.schema.Path;
import com.valbenia.service.AccessPermission;
import com.valbenia.ui.UIComponentWriterImpl;
import com.valbenia.ui.UIFormRequestContextImpl;
import com.valbenia.ui.form.widget.WidgetValidationContext;

import java.util.StringTokenizer;

/**
 *
 * An context ,used to get informations about the node at which you will add
 * a {@link ValidationMessage}.
 *
 */
public class WidgetValidationContextImpl extends UIFormRequestContextImpl implements WidgetValidationContext {
    /**
     * Captured once at construction. getPermission uses it, while getWidgetName(Path) reads the
     * builder's context afresh.
     */
    private final ValidationContext valueContext;
    private final UICustomWidgetComponent parentWidget;


    public WidgetValidationContextImpl(UICustomWidgetComponent aParentWidget, UIBuilder aBuilder)
    {
        super(aBuilder);
        this.valueContext=aBuilder.getValidationContext();
        this.parentWidget=aParentWidget;
    }

    @Override
    protected ValidationContext getValidationContext()
    {
        return this.valueContext;
    }




    /**
     *
     * @return webwidget name of the current path node.
     *
     */
    @Override
    public final String getWidgetName()
    {
        // The name comes from the parent widget component, not from the current path.
        return this.parentWidget.getInputName();
    }



    /**
     *
     *
     * @param aPath
     *            a path to an element of the current schema context
     * @return a widget identifier that is unique on a page, this is
     *         generated with the webwidget name ,and the given path.
     *
     */
    @Override
    public final String getWidgetName(Path aPath)
    {
        return this.getPageIdParameterNameForPath(aPath).getName();
    }


    /**
     *  Returns the widget name for a given local identifier.
     *
     *  This API gives access to the widget name used to store value of a identifier of a local widget which
     *  is not a true widget of the form.
     *
     *	@param	aLocalId
     *			Identifier of the local widget
     *
     *  @return	A widget name.
     *
     */
    @Override
    public String getWidgetName(String aLocalId) {
        // The local id is appended to this widget's name with no separator.
        return ParameterName.forName(this.getWidgetName()+aLocalId).getName();
    }


    /**
     * @return webwidget name of the parent node
     */
    @Override
    public final String getWidgetNameOfParent()
    {
        //Computing of the WidgetName of parent node
        TNode currentNode =  (TNode) this.getNode(Path.SELF);
        //Check if the parent node is root or not
        if(!currentNode.getParent().isRoot())
        {
            //Parent node is not root
            return this.getWidgetName(currentNode.getParent().getPathInAdaptation());
        }
        //Parent node is root
        //WidgetName of the current node
        String parentWidgetName = this.getWidgetName();
        //Create a StringBuilder because of it can be modified
        final StringBuilder parentName = new StringBuilder();
        //Split the name of the node into its parts
        final StringTokenizer tokenizer = new StringTokenizer(parentWidgetName, "_");
        //Iterate over each part
        while (tokenizer.hasMoreTokens()) {
            //Get the current part
            final String part = tokenizer.nextToken();
            //Check if the current part is not the last
            if (tokenizer.hasMoreTokens()) {
                //Append to the StringBuilder the current part
                parentName.append(part);
            }
        }
        // For a root-level parent, the parts of this widget's name split on "_" are joined without
        // underscores, minus the last part. For example, "a_b_c" gives "ab", and a name without
        // "_" gives an empty string.
        return parentName.toString();
    }



    /**
     * @param aPath
     * @return parameterName at the path resolved against the current node.
     */
    private final ParameterName getPageIdParameterNameForPath(Path aPath)
    {
        // aPath is resolved against the current wrapper, so relative paths start from the widget's
        // node.
        return UIComponentWriterImpl.getParameterNameForResolvedPath(
                this.getBuilder().getValidationContext().getCurrentWrapper().resolveWith(aPath));
    }

    @Override
    public AccessPermission getPermission(Path aPath)
    {
        ValueWrapper currentWrapper = valueContext.getCurrentWrapper();
        return UINodePermissionUtils.getNodeAccessPermissionForForm(currentWrapper, aPath);
    }
    @Override
    public ValueContextForInputValidation getValueContext() {
        // Path.SELF gives the context of the widget's own node.
        return this.getValueContext(Path.SELF);
    }



}
