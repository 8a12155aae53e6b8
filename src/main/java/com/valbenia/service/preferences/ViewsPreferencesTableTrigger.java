/*
 * Normalizes table views preferences records before they are created or modified, because both
 * hooks pass the record being written to clean. clean reduces a stored custom view key to its
 * name, clears it for model-driven views, and makes sure the profile list is not left null or
 * empty.
 */
package com.valbenia.service.preferences;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.schema.trigger.BeforeCreateOccurrenceContext;
import com.valbenia.schema.trigger.BeforeModifyOccurrenceContext;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.ui.CustomViewKey;

import java.util.ArrayList;
import java.util.List;

     @EBXReflection
public final class ViewsPreferencesTableTrigger extends TableUUIDGenTrigger
{
       /**
        * Names this table's id node for the superclass.
        */
       protected Path getPathToIdNode() {
         return ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._Id ;
       }

       @Override
      public void handleBeforeCreate( BeforeCreateOccurrenceContext aContext ) throws OperationException
       {
              clean(aContext.getOccurrenceContextForUpdate());

       }

       @Override
    public void handleBeforeModify(BeforeModifyOccurrenceContext aContext) throws OperationException
       {
              clean(aContext.getOccurrenceContextForUpdate());
       }
      
       public void clean(ValueContextForUpdate recordContextForUpdate) {
              Object viewID = recordContextForUpdate.getValue(ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._ViewId);
             
              // A null view id, or a string that CustomViewKey.parse turns into null, is left
              // unchanged; a model-driven key is stored as null, and any other key is stored as
              // just its name.
              if(viewID != null){
                     CustomViewKey viewKey = CustomViewKey.parse((String)viewID);
                     if(viewKey != null){
                           if(viewKey.isModelDriven()){
                                  recordContextForUpdate.setValue(null, ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._ViewId);
                           } else {
                           recordContextForUpdate.setValue(viewKey.getName(), ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._ViewId);
                           }
                     }
              }
             
              List<String> profiles = (List<String>) recordContextForUpdate.getValue(ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._ProfileList);
              // Null and empty lists are both replaced, so every saved record names at least one
              // profile; a non-empty list is kept as it is.
              if(profiles==null || profiles.isEmpty()){
                     List<String> newList = new ArrayList();
                     newList.add(Profile.EVERYONE.format());
                     recordContextForUpdate.setValue(newList, ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._ProfileList);
              }
       }


}
