/*
 * Static helpers for workflow models. One gathers the models a model reaches as sub-workflows by
 * asking its process definition to fill an ordered map. The other turns models into selectable
 * items whose value is the adaptation name string and whose label comes from a display policy.
 */
package com.valbenia.workflow.impl.definition.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.NomenclatureItemValue;
import com.daldador.boot.VM;
import com.valbenia.service.OperationException;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers on workflow models.
 */
public final class WfDefinitionUtils
{
  private WfDefinitionUtils()
  {
  }

  /**
   * @return the models that the model invokes as sub-workflows, directly or through its
   *         sub-workflows, in the order they are found. If a model cannot be read, the error is
   *         logged and the models found until then are returned.
   */
  public static Collection<Adaptation> getChildWorkflowDefinitions(WorkflowRepository aRepository, Adaptation aModel)
  {
    WfsProcessDefinition processDefinition =
      aRepository.getProcessDefinitionHelper().newProcessDefinitionForAdaptation(aModel);
    // A LinkedHashMap keyed by adaptation name keeps the order in which models are found. It holds
    // each model once, even when several branches reach the same one.
    Map<AdaptationName, Adaptation> collector = new LinkedHashMap<AdaptationName, Adaptation>();
    try
    {
      processDefinition.collectSubWorkflowsDependencies(collector);
    }
    catch (OperationException ex)
    {
      // The exception is logged and not rethrown, so the caller receives whatever was collected
      // before the failure.
      VM.log.workflowError("An exception occured while retrieving sub-workflows. " + ex);
    }
    // values() returns a view backed by the map rather than a separate copy.
    return collector.values();
  }

  /**
   * The item value is the adaptation name string, so a selected value can be turned back into the
   * model with AdaptationName.forName. Only the label goes through the display policy.
   */
  public static List<NomenclatureItemValue<String>> toNomenclatureValues(Collection<Adaptation> aModels, DisplayPolicy aPolicy)
  {
    // One item is produced per model, in the collection's iteration order; an empty collection
    // gives an empty list.
    List<NomenclatureItemValue<String>> values = new ArrayList<NomenclatureItemValue<String>>();
    for (Adaptation model : aModels)
    {
      values.add(new NomenclatureItemValue<String>(
        model.getAdaptationName().getStringName(),
        aPolicy.getAdaptationLabelOrName(model)));
    }
    return values;
  }
}
