package com.valbenia.d3.master.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXReflection;
import com.valbenia.d3.master.MasterPaths;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.TableRefDisplay;
import com.valbenia.schema.TableRefDisplayContext;

import java.util.Locale;

/**
 * For a given {@link MdpBranchProfileAssociation}, displays the label of the corresponding branch.
 */
@EBXReflection
public final class BranchLabelRender implements TableRefDisplay {
  
  @Override
  public void setup(TableRefDisplayContext aContext) {
    // nothing
  }
  
  /**
   * Shows the label of the referenced branch. It returns null when there is no occurrence or no
   * branch name, and the raw name when no home matches it.
   */
  @Override
  public String displayOccurrence(Adaptation anOccurrence, Locale aLocale) throws InvalidSchemaException {
    if (anOccurrence == null) {
      return null;
      // if invalid occurrence
    }
    
    String value = anOccurrence.getString(MasterPaths._BranchProfileAssociation._Branch);
    if (value == null) {
      return null;
      // if no branch name is referenced
    }
    
    // The home is looked up through the occurrence's own repository, from the branch name stored
    // in the record.
    AdaptationHome aHome = anOccurrence.getHome().getRepository().lookupHome(HomeKey.forBranchName(value));
    if (aHome == null) {
      return value;
      // if invalid branch name: display the name
    }

    return aHome.getLabel(aLocale);
  }
}
