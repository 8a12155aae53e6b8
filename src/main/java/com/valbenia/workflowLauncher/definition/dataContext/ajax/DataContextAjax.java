/*
 * Answers an Ajax request with a JSON object describing the default data context of the
 * publication named by the targetNodeValue request parameter. buildRawDataContext switches the
 * builder to buffered writing, renders the context through
 * DataContextUtils.displayDataContextInTable, captures the buffered HTML, then restores the
 * builder's earlier buffering state. The JSON carries that HTML when it is non-empty, the fixed
 * group id DataContext_ID, and an isHidden flag set when no HTML was produced.
 */
package com.valbenia.workflowLauncher.definition.dataContext.ajax;

import com.daldador.base.misc.StringUtils;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.xsdSchema.workflowLaunchersMessages;
import com.valbenia.ui.UIAjaxBridge;
import com.valbenia.ui.UIAjaxComponent;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.workflowLauncher.common.beans.ValueDefaultBean;
import com.valbenia.workflowLauncher.definition.dataContext.DataContextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.json.Json;
import javax.json.JsonObjectBuilder;

/**
 * The Ajax Resource Handler implementation, rendering the default data context of the target
 * node's publication.
 */
@EBXReflection
public final class DataContextAjax extends UIAjaxComponent {

  @Override
  public void doAjaxResponse(final UIAjaxContext aResponse) {
    final String targetNodeValue = aResponse.getOptionalRequestParameterValue("targetNodeValue");

    final String dataContext =
        buildRawDataContext(aResponse, UIAjaxBridge.getBuilder(aResponse), targetNodeValue);

    // An empty result means the publication has no default context: isHidden becomes true and the
    // newDataContextHTML key is left out.
    final boolean isDataContextContentEmpty = StringUtils.isEmpty(dataContext);

    final JsonObjectBuilder dataContextHandlerParameter = Json.createObjectBuilder();

    if (StringUtils.isNotEmpty(dataContext)) {
      dataContextHandlerParameter.add("newDataContextHTML", dataContext);
    }
    dataContextHandlerParameter.add("dataContextGroupId", DataContextUtils.DataContext_ID);
    dataContextHandlerParameter.add("isHidden", isDataContextContentEmpty);

    aResponse.add(dataContextHandlerParameter.build().toString());
  }

  private static String buildRawDataContext(
      final UIAjaxContext aResponse, final UIBuilder aBuilder, final String aPublicationName) {
    // The buffer content and mode are saved first so the finally block can restore them after an
    // early return or an exception.
    final String currentBuffer = aBuilder.getBufferContent();
    final boolean isBuffered = aBuilder.isBufferedWritingEnable();
    String dataContextElements = null;
    try {
      aBuilder.enableBufferedWriting(true);
      final AbstractManagerContext managerContext = aBuilder.getManagerContext();
      final List<ValueDefaultBean> defaultDataContextBean = new ArrayList<>();
      final Map<String, String> dataContextFromWorkflow =
          managerContext.getDefaultDataContextForPublicationName(aPublicationName);
      // An empty map returns an empty string before anything is rendered; the finally block still
      // restores the builder.
      if (dataContextFromWorkflow.isEmpty()) {
        return "";
      }

      // Each name and value pair becomes one bean with a null second argument and Boolean.TRUE, so
      // every item starts in default display.
      dataContextFromWorkflow.forEach(
          (name, value) ->
              defaultDataContextBean.add(new ValueDefaultBean(name, null, value, Boolean.TRUE)));

      // Passing false writes no information block, and since the list is non-empty here the row is
      // not hidden by script.
      DataContextUtils.displayDataContextInTable(
          aResponse,
          defaultDataContextBean,
          workflowLaunchersMessages.get_ComplexType_WorkflowToLaunchType_DataContextParameter_Label(),
          DataContextUtils.DataContext_ID,
          false);
      dataContextElements = aBuilder.getBufferContent();
    } finally {
      aBuilder.enableBufferedWriting(isBuffered);
      // Content buffered before the call is written back only when buffering was on before;
      // otherwise the saved content is not re-added.
      if (isBuffered) {
        aBuilder.add(currentBuffer);
      }
    }

    return dataContextElements;
  }
}
