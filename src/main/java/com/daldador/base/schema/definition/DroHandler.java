package com.daldador.base.schema.definition;

/**
 * Schema scope handler of the repository initialization event.
 * It can be associated with a schema at repository level using the {@link DroHandlersRegistry}
 *
 */
public interface DroHandler {
	public void handleRepositoryInit(DroContextImpl context);
}
