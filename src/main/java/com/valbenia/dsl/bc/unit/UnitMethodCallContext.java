/*
 * Describes one script call to a unit method: its name, parameters, line number, purity
 * requirement and optional method data type, plus places to send error messages. The default
 * checkParameters compares the parameters with an exact list of expected types. It reports at most
 * one error and returns false at the first problem it finds.
 */
package com.valbenia.dsl.bc.unit;

import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.dsl.bc.node.BExpression;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.i18n.dsl.EBXScriptErrorMessages;

import java.util.List;

public interface UnitMethodCallContext {
	int lineNumber();
	
	String getMethodName();
	
	boolean isPureMandatory();
	
	boolean isFunctionCall();
	
	DataType getMethodDataType();
	
	List<BExpression> getParameters();
	
	void addErrorMessage(UserMessage errorMessage);
	
	void addMethodDateTypeErrorMessage(UserMessage errorMessage);
	
	void addParameterErrorMessage(BExpression parameter, UserMessage errorMessage);
	
	default boolean checkParameters(List<DataType> parameterDataTypes) {
		List<BExpression> parameters = getParameters();
		
		// The error is attached near where the count goes wrong. Expecting 2 and given 4 marks the
		// second parameter; expecting 3 and given 1 marks the only one. With no parameters at all,
		// the message goes to the call itself.
		if(parameterDataTypes.size() != parameters.size()) {
			// incorrect parameter number
			
			if(parameterDataTypes.isEmpty()) {
				// The sizes differ, so at least one parameter was passed and get(0) exists.
				addParameterErrorMessage(parameters.get(0), EBXScriptErrorMessages.get_MethodCallTakesNoParameter());
			} else if(parameterDataTypes.size() == 1) {
				if(parameters.size() >= 2) {
					addParameterErrorMessage(parameters.get(1), EBXScriptErrorMessages.get_MethodCallTakesOneParameter());
				} else {
					addErrorMessage(EBXScriptErrorMessages.get_MethodCallTakesOneParameter());
				}
			} else {
				UserMessageRef message = EBXScriptErrorMessages.get_MethodCallTakesNParameters(parameterDataTypes.size());
				if(parameters.isEmpty()) {
					addErrorMessage(message);
				} else if(parameters.size() > parameterDataTypes.size()) {
					addParameterErrorMessage(parameters.get(parameterDataTypes.size() - 1), message);
				} else {
					addParameterErrorMessage(parameters.get(parameters.size() - 1), message);
				}
			}
			
			return false;
		}
		
		for (int i = 0; i < parameters.size(); i++) {
			BExpression parameter = parameters.get(i);
			// Checking stops at the first mismatch, so only the leftmost bad parameter is
			// reported.
			if(!parameterDataTypes.get(i).isAssignableFrom(parameter.getDataType())) {
				addParameterErrorMessage(parameter, EBXScriptErrorMessages.get_MethodCallInvalidParameterType());
				return false;
			}
		}
		return true;
	}
}
