package com.valbenia.ui.form.internal;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.widget.UIWidgetFactory;

/**
 * A widget with no component of its own: buildComponent returns null, and every node spec is
 * accepted.
 */
@EBXInternalAPI
public final class MdwBestMatchingWidget extends MdwWidget {
    private MdwBestMatchingWidget(Path aPrefixedNodePath)
    {
        super(aPrefixedNodePath);
    }

    /**
     * Instances come only from here. Because the class is final, the object is never a subclass.
     */
    public static MdwBestMatchingWidget newInstance(Path aPrefixedNodePath)
    {
        // Private constructor + newInstance allows to hide object construction, and creates object of the same class,
        // in contrast with sub method creation.
        return new MdwBestMatchingWidget(aPrefixedNodePath);
    }

    @Override
	protected UIComponentChangingValue buildComponent(ValidationContext lValidationContext)
    {
    	// SHOULD NOT BE CALLED!
        return null;
    }

    /**
     * Needs no per-node setup. The body is intentionally empty.
     */
    protected void setup_core(TNode aNode,SchemaCompiler aCompiler)
    {
	}

	protected boolean isAvailableForType(MdwNodeSpec aSpec) {
		// Never needed because all widget are available for any valueContext, thanks to setup_core.
		return true;
    }

	/**
	 * Every call returns a new factory instance.
	 */
	@Override
	protected final UIWidgetFactory<MdwBestMatchingWidget> getFactory()
	{
		return new UIBestMatchingWidgetFactory();
	}

}
