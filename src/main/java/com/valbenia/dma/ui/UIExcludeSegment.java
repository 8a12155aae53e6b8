/*
 * Renders the exclude-segment facet as two form rows, minimum value first and then maximum value.
 * When editing, both rows use best-matching editors; otherwise they use best-matching displays.
 * Validation messages are routed to the min-occurs error-message node.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIResponseContext;

@EBXReflection
public final class UIExcludeSegment extends FacetUIBean
{
  /**
   * @see com.valbenia.dma.ui.FacetUIBean#displayValuePart(boolean, com.valbenia.ui.UIResponseContext)
   */
  @Override
  protected void displayValuePart(final boolean isForEdit, final UIResponseContext aResponse)
  {
    // value part
    if (isForEdit)
    {
      // Each path is the last step of a meta-model node turned into a self path, so both rows
      // resolve as children of the current node.
      aResponse.addFormRowBestMatchingEditor(
        MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdExcludeSegment_MinValue.getLastStep().toSelfPath());
      aResponse.addFormRowBestMatchingEditor(
        MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdExcludeSegment_MaxValue.getLastStep().toSelfPath());
    }
    else
    {
      // Display mode keeps the same row order as edit mode, min before max.
      aResponse.addFormRowBestMatchingDisplay(
        MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdExcludeSegment_MinValue.getLastStep().toSelfPath());
      aResponse.addFormRowBestMatchingDisplay(
        MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdExcludeSegment_MaxValue.getLastStep().toSelfPath());
    }
  }

  /**
   * @see com.valbenia.dma.ui.FacetUIBean#getValidationNodePath(com.valbenia.ui.UIResponseContext)
   */
  @Override
  protected Path getValidationNodePath(final UIResponseContext aResponse)
  {
    // Unlike the constraint facets, this path has no PARENT prefix, so the error-message node is
    // resolved relative to the current node.
    return MetaModel_All._Root_NodeRef._MinOccurs_ErrorMessage.getLastStep().toSelfPath();
  }

}
