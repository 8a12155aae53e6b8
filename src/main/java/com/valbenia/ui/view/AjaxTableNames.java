/*
 * Shared string names for the workspace table and tile, held as interface constants.
 */
package com.valbenia.ui.view;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public interface AjaxTableNames
{
  final static String WORKSPACE_TABLE_NAME = "ebx_workspaceTable";
  final static String WORKSPACE_TILE_NAME = "ebx_workspaceTile";
}
