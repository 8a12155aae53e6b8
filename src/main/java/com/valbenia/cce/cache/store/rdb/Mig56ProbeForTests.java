package com.valbenia.cce.cache.store.rdb;

/**
 * Enables manually simulating failures.
 */
enum Mig56ProbeForTests
{
    HOM_COPY,
    TLR_FOR_RIGHTS_CREATION,
    DST_MIGRATION
    ;

    /**
     * Each constant is a single instance, so this flag is global state shared by all threads.
     */
    private boolean mustFail = false;

    /**
     * Note this is a non concurrent test method, and modify global static state.
     */
    void enableScriptFailureSimulationForMigration(int operationId)
    {
        // operationId is not used; any call arms this probe until it is disabled.
        mustFail = true;
    }

    public void throwExceptionIfSpecifiedForTest()
    {
        if(!mustFail)
            return;
        
        throwException();
    }
    
    /**
     * Disables the failure simulation.
     */
    void disableScriptFailureSimulation()
    {
        mustFail = false;
    }

    private static void throwException()
    {
        throw new RuntimeException("Simulated test error in secured script.");
    }
}
