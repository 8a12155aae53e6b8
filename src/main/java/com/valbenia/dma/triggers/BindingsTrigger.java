/*
 * Prefills the target directory of a newly created bindings record with a default source location
 * taken from the dataset's model. Duplicated records are skipped. The trigger also gives up
 * without setting anything when no module name is chosen, when the model does not list exactly one
 * class location, or when a relative location cannot be resolved because the module path is empty.
 * An absolute location is used as it is; a relative one is joined to the module path.
 */
package com.valbenia.dma.triggers;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.schema.trigger.NewTransientOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TriggerSetupContext;

import java.io.File;
import java.util.List;

@EBXReflection
public final class BindingsTrigger extends TableTrigger
{
  @Override
  public void setup(TriggerSetupContext aContext)
  {
  }

  @Override
  public void handleNewContext(NewTransientOccurrenceContext aContext)
  {
    // Only fresh records get the default; a duplicate is left as created.
    if (aContext.isDuplication()) 
      return;

    // Adaptation to complete
    AdaptationTable table = aContext.getTable();
    // The dataset holding the table supplies both the module name and the model.
    Adaptation instance = table.getContainerAdaptation();
    
    // Compute location path
    DmpModel model = DmpFactory.newModelForRead(instance);
    String moduleName = (String) instance.get(MetaModel_All._Root_Schema_ModuleName);
    if (StringUtils.isEmpty(moduleName))
      return;  // We don't have any module selected yet.
    // Only a single, unambiguous location yields a default; null, empty or two-entry lists leave
    // the target directory unset.
    List<String> locationForClasses = model.getLocationForClasses();
    if (locationForClasses == null) return;
    if (locationForClasses.isEmpty()) return;
    if (locationForClasses.size()>1) return;
    String srcPath = locationForClasses.get(0);
    
    // src Dir to compute
    String defaultBindingPath = null;
    File srcDir = new File(srcPath);
    // An absolute location such as "/work/src" becomes the target directory unchanged.
    if (srcDir.isAbsolute())
    {
      defaultBindingPath = srcPath;
    }
    else
    {
      String moduleLocation = model.getModulePath();
      if (StringUtils.isEmpty(moduleLocation)) 
        return;
      // For example, module path "mods/a" and location "src/main/java" give "mods/a/src/main/java"
      // on a system using "/" as separator.
      File file = new File(moduleLocation, srcPath);
      defaultBindingPath = file.getPath();
    }

    // We have a defaultTargetPath, update it in transient record
    aContext.getOccurrenceContextForUpdate().setValue(defaultBindingPath, MetaModel_All._Root_Bindings._TargetDirectory);
  }
  
  
}
