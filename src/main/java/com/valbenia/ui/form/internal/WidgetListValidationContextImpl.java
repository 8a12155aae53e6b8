package com.valbenia.ui.form.internal;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.validation.ValueWrapper;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.widget.WidgetListValidationContext;

/**
 *
 * An context ,used to get informations about the 'list' node at which you
 * will add a {@link ValidationMessage} to the path of an element in the list
 * .
 *
 */
public final class WidgetListValidationContextImpl extends WidgetValidationContextImpl implements
        WidgetListValidationContext {


    public WidgetListValidationContextImpl(UICustomWidgetComponent aParentWidget, UIBuilder aBuilder)
    {
        super(aParentWidget, aBuilder);
    }


    @Override
    public final Path getPathForListOccurrence(int index) {
        return getPathForListOccurrence(index, false);
    }

    @Override
    public final Path getPathForListOccurrence(int index, boolean isRelative) {
        // Both forms read the builder's current wrapper, which is taken to be the list node
        // itself.
        ValueWrapper valueWrapper = getBuilder().getValidationContext().getCurrentWrapper();
        Path nodePath = valueWrapper.getPath();
        // The relative form steps up to the parent and back down by the list's last step, so it
        // resolves against the list node.
        if (isRelative) {
            TNode node = valueWrapper.getTNode();
            // node is a list, so, last path is the list name we want a -> .[index]
            return Path.PARENT.add(node.getPathInAdaptation().getLastStep()).addIndex(index);
        } else {
            // The absolute form is the list's own path with the index appended.
            return nodePath.addIndex(index);
        }
    }
}
