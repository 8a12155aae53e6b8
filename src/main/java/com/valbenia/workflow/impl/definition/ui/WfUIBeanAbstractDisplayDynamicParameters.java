/*
 * Abstract editor base for beans that show input and output parameter rows per service
 * declaration. Subclasses build row ids with the id helpers: web name, then a fixed marker, then a
 * key. The JavaScript emitted by addOnChangeSelect finds those rows by that prefix and by a value
 * suffix, and hides the rows that do not match. getAllDataContextVariables reads the enumeration
 * of a given node under the response's value context.
 */
package com.valbenia.workflow.impl.definition.ui;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

import java.util.List;

@EBXReflection
public abstract class WfUIBeanAbstractDisplayDynamicParameters extends UIBeanEditor {

	/**
	 * Id prefixes and markers shared with subclasses; the emitted script only finds a row if its
	 * suffix arguments match the marker used when the row id was built.
	 */
	protected static final String CONST_ID_DESCRIPTION_OUTPUT = "descriptionOutput_";
	protected static final String CONST_ID_DESCRIPTION_INPUT = "descriptionInput_";
	protected static final String CONST_ID_INPUT_PARAMETERS = "_displayInputParameters_";
	protected static final String CONST_ID_OUTPUT_PARAMETERS = "_displayOutputParameters_";
	protected static final String CONST_ID_TABLE_OLD_VERSION 	= "oldVersion";
	protected static final String CONST_ID_DEFAULT_SERVICE 		= "defaultService";
	protected static final String CONST_WIDTH_TEXT = "width: 550px;";

	@Override
	public final void addForDisplay(final UIResponseContext aResponse) {
		aResponse.addWidget(Path.SELF);
	}

	/**
	 * Example: web name "w1" and key "svcA" give "w1_displayInputParameters_svcA", which
	 * toggleParameters matches by the "w1_displayInputParameters_" prefix and the "svcA" suffix.
	 */
	protected final String getDisplayTRInputParameters(final String webName, final String keyServiceDeclaration) {
		return webName + CONST_ID_INPUT_PARAMETERS + keyServiceDeclaration;
	}

	protected final String getDisplayTROutputParameters(final String webName, final String keyServiceDeclaration) {
		return webName + CONST_ID_OUTPUT_PARAMETERS + keyServiceDeclaration;
	}

	/**
	 * Uses markers different from the row-id markers, so these names never collide with the row
	 * prefixes the script scans.
	 */
	protected final String getParameterInputValueWebName(final String webName, final String parameterValue) {
		return webName + "_parameterInputName_" + parameterValue;
	}

	protected final String getParameterOutputValueWebName(final String webName, final String parameterValue) {
		return webName + "_parameterOutputName_" + parameterValue;
	}

	protected final List<Object> getAllDataContextVariables(final UIResponseContext aResponse, final TNode nodeParams) {
		return nodeParams.getEnumerationList(aResponse.getValueContext());
	}

	/**
	 * The emitted code only defines toggleParameters; a change handler must call it with the same
	 * web name and markers used for the row ids.
	 */
	protected final void addOnChangeSelect(final UIResponseContext aResponse) {
		aResponse.addJS_cr("function toggleParameters(input, value, webName, suffixeInput, suffixeOutput)");
		aResponse.addJS_cr("{");
		// First makes the rows for the chosen value visible; the loop below then hides every other
		// row with a matching prefix.
		aResponse.addJS_cr("	if (document.getElementById(webName+suffixeInput+value))  {document.getElementById(webName+suffixeInput+value).style.display='';}");
		aResponse.addJS_cr("	if (document.getElementById(webName+suffixeOutput+value))  {document.getElementById(webName+suffixeOutput+value).style.display='';}");
		aResponse.addJS_cr("	var regInput = new RegExp('^' + webName+suffixeInput);");
		aResponse.addJS_cr("	var regOutput = new RegExp('^' +webName+suffixeOutput);");
		// The value is used as a regular expression anchored only at the end, so value "A" also
		// keeps a row ending in "svcA" visible.
		aResponse.addJS_cr("	var regFinValue =  new RegExp(value + '$');");
		aResponse.addJS_cr("	var values = document.getElementsByTagName('tr');");
		aResponse.addJS_cr("	for (i = 0; i < values.length; i++) {");
		aResponse.addJS_cr("		if(regInput.test(values[i].id)){");
		aResponse.addJS_cr("			if (!regFinValue.test(values[i].id)) {");
		aResponse.addJS_cr("					values[i].style.display='none';");
		aResponse.addJS_cr("			}");
		aResponse.addJS_cr("		} else {");
		aResponse.addJS_cr("			if(regOutput.test(values[i].id)){");
		aResponse.addJS_cr("				if (! regFinValue.test(values[i].id)) {");
		aResponse.addJS_cr("					values[i].style.display='none';");
		aResponse.addJS_cr("				}");
		aResponse.addJS_cr("			}");
		aResponse.addJS_cr("		}");
		aResponse.addJS_cr("	}");
		// The old-version and default-service elements are hidden only for a non-empty value; an
		// empty choice leaves them as they are.
		aResponse.addJS_cr("	if(document.getElementById('" + CONST_ID_TABLE_OLD_VERSION + "') && value != null && value.length > 0) {");
		aResponse.addJS_cr("		document.getElementById('" + CONST_ID_TABLE_OLD_VERSION + "').style.display = 'none';");
		aResponse.addJS_cr("	}");
		aResponse.addJS_cr("	if(document.getElementById('" + CONST_ID_DEFAULT_SERVICE + "') && value != null && value.length > 0) {");
		aResponse.addJS_cr("		document.getElementById('" + CONST_ID_DEFAULT_SERVICE + "').style.display = 'none';");
		aResponse.addJS_cr("	}");
		aResponse.addJS_cr("}");
	}


}
