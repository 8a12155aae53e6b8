/*
 * Four end states for a background task; declaration order fixes their ordinals.
 */
package com.valbenia.background;

import com.valbenia.build.EBXAddonAPI;

@EBXAddonAPI
public enum BackgroundTaskEndState {
	SUCCESS,
	WARNING,
	ERROR,
	INTERRUPTED;

}
