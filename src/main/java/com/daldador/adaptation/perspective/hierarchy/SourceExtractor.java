/*
 * Contract for obtaining source occurrences from an Adaptation, either as one CfOccurrence or as
 * lists selected by a flag and an optional extra argument.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfOccurrence;

import java.util.List;

public abstract interface SourceExtractor
{
  public abstract CfOccurrence getSource(Adaptation paramAdaptation);

  public abstract List<Object> getSources(Adaptation paramAdaptation, boolean paramBoolean);

  public abstract List<Object> getSources(Adaptation paramAdaptation, Object paramObject, boolean paramBoolean);

  public abstract boolean isSimpleForeignKey();
}
