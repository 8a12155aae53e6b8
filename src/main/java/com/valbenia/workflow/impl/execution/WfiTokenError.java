/*
 * Holds the label explaining why a token is in error; WfiToken stores it in its token error field
 * and reads it back with a cast.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.base.text.bean.Label;
import com.valbenia.build.EBXReflection;

@EBXReflection
public final class WfiTokenError {

  private Label reasonError;
  
	public Label getReasonError() {
		return reasonError;
	}
	public void setReasonError(Label reasonError) {
		this.reasonError = reasonError;
	}

}
