/*
 * Base for nodes emitted at class level. accept is final and only forwards to onAccept, so
 * subclasses put all their emission in onAccept.
 */
package com.valbenia.dsl.bc.node;

import com.valbenia.dsl.bc.builder.ClassBuilder;

public abstract class BClassNode extends BNode {

	protected BClassNode() { }

	protected abstract void onAccept(ClassBuilder classBuilder);

	public final void accept(ClassBuilder classBuilder) {
		onAccept(classBuilder);
	}

}
