package com.valbenia.dma.table.actions;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * <p>
 * This class provides a constraint for the possible values for the structure
 * com.valbenia.dma.table.actions.TableActionsBean
 * </p>
 * <p>
 * The data are mapped on EBX with xpaths:<br/>
 * - see MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_Actions_OnDelete_deleteOccultingChildren<br/>
 * - see MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_Actions_MayCreateRoot<br/>
 * - see MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_Actions_MayCreateOverwriting<br/>
 * - see MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_Actions_MayCreateOcculting<br/>
 * - see MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_Actions_MayDelete<br/>
 * - see MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_Actions_MayDuplicate<br/>
 * </p>
 * <ul>
 * <li>
 * these attributes have a String type either restricted by use of this ConstraintEnumeration class to:
 *    <ul>
 *    <li>"always" then the action is possible</li>
 *    <li>"never"  then the action is not possible</li>
 *    </ul>
 * </li>
 * <li>
 * OR either, if the DatasetInheritance is enabled in the model:
 *    <ul>
 *    <li>"root:yes" means that the action is "possible" because we are at the root and we are allowed</li>
 *    <li>"root:no"  means that the action is "not possible" at the root. This String does not have the "not", the real meaning here
 *                   is to deactivate the permission. This is an option for table with inheritance only</li>
 *    </ul>
 *    </li>
 * </ul>
 */
@EBXReflection
public final class TableActionsEnumeration implements
        ConstraintEnumeration<String>
{

  @Override
  public void setup(ConstraintContext aContext)
  {
    // Nothing do do here.
  }

  @Override
  public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext)
          throws InvalidSchemaException
  {
    // no additional constraints
  }

  /**
   * Turns a stored flag into a localized label; a value it does not recognize, or null, is shown
   * exactly as stored.
   */
  @Override
  public String displayOccurrence(String rawValue, ValueContext aContext, Locale aLocale)
          throws InvalidSchemaException
  {
    // This field describes what happens on delete rather than a permission, so it reads as
    // true/false instead of enabled/disabled.
    if (Path.SELF.add(aContext.getNode().getPathInAdaptation()).equals(
            MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_Actions_OnDelete_deleteOccultingChildren))
    {
      if ("always".equals(rawValue))
        return EbxMessages.get_BooleanLabel_True().formatMessage(aLocale);
      else if ("never".equals(rawValue))
        return EbxMessages.get_BooleanLabel_False().formatMessage(aLocale);
      return rawValue;
    }
    
    // The root options get labels whether or not inheritance is enabled, so a stored "root:yes" or
    // "root:no" still shows a readable label.
    if ("always".equals(rawValue))
    {
      return EbxMessages.get_ActionPermission_Enabled().formatMessage(aLocale);
    }
    else if ("never".equals(rawValue))
      return EbxMessages.get_ActionPermission_Disabled().formatMessage(aLocale);
    else if ("root:yes".equals(rawValue))
      return DMAMessages.get_Dma_Table_InheritanceProperty_Value_Root_Yes().formatMessage(aLocale);
    else if ("root:no".equals(rawValue))
      return DMAMessages.get_Dma_Table_InheritanceProperty_Value_Root_No().formatMessage(aLocale);
    return rawValue;
  }

  /**
   * "always" and "never" are always offered, in that order. The two root options are added only
   * when the model enables dataset inheritance.
   */
  @Override
  public List<String> getValues(ValueContext aContext)
          throws InvalidSchemaException
  {
    List<String> result = new ArrayList<String>();
    result.add("always");
    result.add("never");
    
    // for this field we do not add the options related to the Inheritance.
    if (Path.SELF.add(aContext.getNode().getPathInAdaptation()).equals(
            MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_Actions_OnDelete_deleteOccultingChildren))
    {
      // The three fields excluded here never offer the root options, even when inheritance is
      // enabled.
      return result;
    }

    // for this field we do not add the options related to the Inheritance.
    if (Path.SELF.add(aContext.getNode().getPathInAdaptation()).equals(
            MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_Actions_MayCreateOcculting))
    {
      return result;
    }
    
    // for this field we do not add the options related to the Inheritance.
    if (Path.SELF.add(aContext.getNode().getPathInAdaptation()).equals(
            MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_Actions_MayCreateOverwriting))
    {
      return result;
    }
    
    // The model is read again on every call, so switching inheritance on or off changes the
    // offered list at once.
    Adaptation adaptationInstance = aContext.getAdaptationInstance();
    DmpModel dmpModel = DmpFactory.newModelForRead(adaptationInstance);
    // When inheritance is off, a value already stored as "root:yes" or "root:no" is no longer in
    // the offered list.
    boolean displayInheritanceFeature = dmpModel.isDataSetInheritanceEnabled();
    if (displayInheritanceFeature)
    {
      // entry specific to the datasett inheritance feature.
      result.add("root:yes");
      result.add("root:no");
    }
    
    return result;
  }

  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext)
          throws InvalidSchemaException
  {
    // Returning null means no extra user documentation is supplied.
    return null;
  }
}
