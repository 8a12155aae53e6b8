/*
 * Writes a single input element whose type comes from the component. It is named by the web name,
 * valued with the current value escaped for a double-quoted attribute, and bounded by a maxlength
 * taken from the schema node's length facets. Pre-validation uses the inherited
 * preValidateComponent.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.validation.ValidationContext;
import com.daldador.base.validation.ValueWrapper;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UITextInputField;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.info.SchemaFacetOnLength;

@EBXInternalAPI
public class UITextInputDefaultVC extends UITextInputAbstractVC
{
  // PROTECTED
  @Override
  protected void doResponse(final UITextInputField component, final UIBuilder builder)
  {
    final ValueWrapper vw = builder.getValueWrapper(component);
    builder.add("<input type=\"").add(component.getInputFieldHTMLType()).add("\" name=\"").add(component.getWebName()).add("\" value=\"").add(
        component.formatOccurrence(ValueToHTMLEscaping.ATTRIBUTE_WITH_DOUBLE_QUOTES, builder)).add("\"");
    // The max-length facet is preferred and the exact-length facet is the fallback, e.g. a node
    // with only a length of 10 gets maxlength="10".
    SchemaFacetOnLength facet = vw.getTNode().getFacetMaxLength();
    if (facet == null)
    {
      facet = vw.getTNode().getFacetLength();
    }
    // No maxlength is written when neither facet exists or the chosen facet has no value.
    if ((facet != null) && (facet.getValue() != null))
    {
      builder.add(" maxlength=\"").add(facet.getValue().toString()).add("\"");
    }
    // Extra attributes are added before the closing bracket so that they land inside the tag.
    addAttributes(component, builder);
    builder.add(">");
  }

  @Override
  protected void preValidate(final UITextInputField component, final UIBuilder builder, final ValidationContext context)
  {
    preValidateComponent(component, builder, context);
  }
}
