/*
 * Builds password widgets at a context path with no extra settings. At schema compilation it
 * accepts string, decimal, integer, URI and name fields and records one error for any other type.
 * The availability check returns false for every spec.
 */
package com.valbenia.ui.form.internal;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.form.widget.WidgetFactoryContext;

/**
 * Give access to an internal feature. Do <b>not</b> use it.
 * @see MdwPassword
 */
@EBXInternalAPI
public final class UIPasswordFactory extends UIAtomicWidgetFactory<MdwPassword> {

	@Override
	public MdwPassword newInstance(WidgetFactoryContext aContext) {
		MdwPassword password = MdwPassword.newInstance(aContext.getPath());
		this.initialize(password);
        return password;
	}

	@Override
    protected void setupWidget(final TNode aNode, final SchemaCompiler aCompiler) {
		// Each accepted type returns at once; only a node matching none of the five reaches the
		// error.
		if (aNode.getType().isSimpleType_String()) { return; }
		if (aNode.getType().isSimpleType_BigDecimal()) { return; }
		if (aNode.getType().isSimpleType_Integer()) { return; }
		if (aNode.getType().isSimpleType_AnyURI()) { return; }
		if (aNode.getType().isSimpleType_XMLName()) { return; }
		aCompiler.addSpecificCompilationError(aNode,
				"UIPassword widget can only be used on fields of type String, Decimal, Integer, URI or Name.");
	}

	@Override
	protected boolean isAvailableForType(final MdwNodeSpec aSpec) {
	    return false;
	}

	@Override
	protected void initialize_atomicWidget(final MdwPassword aWidget) {
    }
}
