/*
 * Renders a user service pane as one table form row listing the nodes at the given paths for a
 * single object key. writePane sets the writer's current object, opens the row, adds each path in
 * list order and closes the row; a terminal node becomes a form row, and any other node becomes a
 * form group built for that path.
 */
package com.valbenia.userservice.internal;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.userservice.ObjectKey;
import com.valbenia.userservice.UserServicePane;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;

import java.util.List;

@EBXInternalAPI
public final class UserServicePaneFromPathsList implements UserServicePane
{

  private final List<Path> pathsList;
  private final ObjectKey anObjectKey;
  
  public UserServicePaneFromPathsList(ObjectKey anObjectKey,final List<Path> pathList) { 
    this.pathsList = pathList;
    this.anObjectKey=anObjectKey;
  }

  
  @Override
  public void writePane(UserServicePaneContext aContext, UserServicePaneWriter aWriter)
  {
    // A null list writes nothing at all, not even an empty row.
    if (this.pathsList != null) {      
      aWriter.setCurrentObject(anObjectKey);
      aWriter.startTableFormRow();
      
      for (Path aPath : this.pathsList) {
        
        SchemaNode node = aContext.getValueContext(anObjectKey).getNode(aPath);

        // Add group for group struct, add row for the rest.
        if (node.isTerminalValue()) {
          aWriter.addFormRow(aPath);
        } else {
            aWriter.addFormGroup(aWriter.newFormGroup(aPath));
        }

      }
      
      aWriter.endTableFormRow();
    }
  }

}
