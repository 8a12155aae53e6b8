/*
 * Checks that the widget named in a field's value suits the node it is attached to. The value is
 * parsed into a widget mapper, and an unrecognized value is reported as invalid. Otherwise a node
 * spec is built from the entity's schema type plus its enumeration, foreign-key and list flags.
 * The widget must accept that spec, or a not-available message is added.
 */
package com.valbenia.dma.constraint;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.ui.form.internal.MdwNodeSpec;
import com.valbenia.ui.form.internal.MdwWidgetMapper;

import java.util.Locale;

@EBXReflection
public final class WidgetBuiltInConstraint implements Constraint<String>{

	@Override
	public void checkOccurrence(String aValue,ValueContextForValidation aValidationContext) throws InvalidSchemaException{
		// Check widget format
		String widgetClass = aValue;
		MdwWidgetMapper widget = MdwWidgetMapper.parseClass(widgetClass);
		if(widget==null){
			aValidationContext.addMessage(DMAErrorMessages.get_Dma_Widget_Invalid());
			return;
		}
		// Check compatibility
		DmpEntity entity = DmpFactory.newEntityForRead(aValidationContext);
		SchemaTypeName schemaTypeName = entity.getSchemaTypeName();
		// Without a schema type no spec can be built, so a widget that parsed is accepted as is.
		if(schemaTypeName==null)
			return;
		// The spec combines the type with the three flags that decide which widgets apply; leaving
		// a flag out would let incompatible widgets pass.
		MdwNodeSpec.MdwNodeSpecBuilder builder = new MdwNodeSpec.MdwNodeSpecBuilder(schemaTypeName);
		builder.setHasEnumeration(entity.isEnum());
		builder.setHasForeignKey(entity.isForeignKey());
		builder.setHasList(entity.isList());
		MdwNodeSpec nodeSpec = builder.buildSpec();
		// Checked
		if(widget.isCompatible(nodeSpec))
			return;
		// Error
		aValidationContext.addMessage(DMAErrorMessages.get_Dma_Widget_NotAvailable());
	}
	
	@Override
	public void setup(ConstraintContext aContext){
	}
	
	@Override
	public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException{
		return null;
	}
	
}
