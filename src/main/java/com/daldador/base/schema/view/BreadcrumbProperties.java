/*
 * Breadcrumb settings of a schema node: displayLabel holds the raw schema text, and setup turns it
 * into a BreadcrumbLabelDisplayPolicy, reporting bad values to the compiler.
 */
package com.daldador.base.schema.view;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.info.SchemaNodeBreadcrumbProperties;

@EBXReflection
public final class BreadcrumbProperties implements SchemaNodeBreadcrumbProperties
{
  private String displayLabel;
  private BreadcrumbLabelDisplayPolicy labelDisplayPolicy;

  /**
   * An empty label leaves the policy unset. An unknown value is reported as a compilation error
   * instead of being thrown, and the policy keeps its previous value.
   */
  public void setup(TNode aNode, SchemaCompiler aCompiler)
  {
    if (StringUtils.isEmpty(this.displayLabel)) {
      return;
    }
    try {
      this.labelDisplayPolicy = BreadcrumbLabelDisplayPolicy.parseString(this.displayLabel);
    } catch (IllegalArgumentException ex) {
      aCompiler.addSpecificCompilationError(aNode, "Invalid value '" + this.displayLabel + "' on property 'breadcrumb/displayLabel'");
    }

    if (this.labelDisplayPolicy == null) {
      return;
    }

    if (!this.labelDisplayPolicy.isInherit()) {
      return;
    }

    // Inherit is accepted on other nodes but is an error on a table node; for example,
    // displayLabel "inherit" on a table reports an error.
    if (aNode.isTableNode())
    {
      aCompiler.addSpecificCompilationError(aNode, "Invalid value '" + this.displayLabel + "' on property 'breadcrumb/displayLabel'. It cannot be used on a table node.");
    }
  }

  /**
   * The policy values are shared constants, so copying the reference is enough.
   */
  public final BreadcrumbProperties copy() {
    BreadcrumbProperties copy = new BreadcrumbProperties();
    copy.displayLabel = this.displayLabel;
    copy.labelDisplayPolicy = this.labelDisplayPolicy;
    return copy;
  }

  @Override
  public final String getDisplayLabel() {
    return this.displayLabel;
  }

  public final void setDisplayLabel(String displayLabel) {
    this.displayLabel = displayLabel;
  }

  public final BreadcrumbLabelDisplayPolicy getLabelDisplayPolicy() {
    return this.labelDisplayPolicy;
  }
}
