/*
 * Table-reference filter that keeps only records whose data-model type is simple. The setup step
 * does nothing, and the user documentation is an empty string.
 */
package com.valbenia.dma.facet;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.TableRefFilter;
import com.valbenia.schema.TableRefFilterContext;

import java.util.Locale;

@EBXReflection
public final class NodeSimpleTypeTableRefFilter implements TableRefFilter {

	@Override
	public boolean accept(Adaptation anAdaptation, ValueContext currentContext) {

    // conversion dans le DataModel de l'adaptation
    DmpType type = DmpFactory.newTypeForRead(anAdaptation);
    // Each candidate record is turned into a DmpType for reading, and any record whose type is not
    // simple is left out of the reference list.
    return type.isSimple();
  }

  @Override
  public void setup(TableRefFilterContext context) {
	  // no use
  }

	@Override
	public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
	{
		// Returns an empty string rather than null.
		return "";
	}
}
