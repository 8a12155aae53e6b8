/*
 * Base for binary logical nodes such as BAnd. Every subclass reports TRILEAN, a Boolean value that
 * may also be null for undefined.
 */
package com.valbenia.dsl.bc.node;

import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.SimpleDataType;

public abstract class BBooleanOperation extends BBiExpression {

	BBooleanOperation(BExpression left, BExpression right) {
		super(left, right);
	}
	
	@Override
	public final DataType getDataType() {
		return SimpleDataType.TRILEAN;
	}

}
