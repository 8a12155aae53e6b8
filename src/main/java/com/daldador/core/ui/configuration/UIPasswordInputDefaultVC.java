/*
 * Renders a password input whose value is the component's current formatted occurrence and whose
 * maxlength comes from the node's length facets. Pre-validation delegates to the inherited
 * preValidateComponent.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.validation.ValidationContext;
import com.daldador.base.validation.ValueWrapper;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIPasswordInputField;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.info.SchemaFacetOnLength;

@EBXInternalAPI
public class UIPasswordInputDefaultVC
  extends UIPasswordInputAbstractVC
{
  @Override
  protected void doResponse(UIPasswordInputField component, UIBuilder builder)
  {
    ValueWrapper vw = builder.getValueWrapper(component);

    builder.add("<input type=\"").add("password");
    builder.add("\" name=\"").add(component.getWebName());
    // The value is escaped for a double-quoted attribute, since it sits inside value="...".
    builder.add("\" value=\"").add(component.formatOccurrence(ValueToHTMLEscaping.ATTRIBUTE_WITH_DOUBLE_QUOTES,builder));
    builder.add("\"");
    SchemaFacetOnLength facet = vw.getTNode().getFacetMaxLength();
    // The maximum-length facet wins, and the exact-length facet is the fallback. For example, a
    // length of 8 with no maximum gives maxlength="8", and with neither facet no attribute is
    // written.
    if (facet == null)
    {
      facet = vw.getTNode().getFacetLength();
    }
    if (facet != null && facet.getValue() != null)
    {
      builder.add(" maxlength=\"").add(facet.getValue().toString()).add("\"");
    }
    addAttributes(component,builder);
    builder.add(">");
  }

  @Override
  protected void preValidate(UIPasswordInputField component, UIBuilder builder, ValidationContext context)
  {
    preValidateComponent(component, builder, context);
  }
}
