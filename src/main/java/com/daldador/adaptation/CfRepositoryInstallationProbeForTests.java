package com.daldador.adaptation;

import com.daldador.boot.VM;

/**
 * Test probe that can make the server installation update throw an
 * unchecked exception.
 *
 *
 */
final class CfRepositoryInstallationProbeForTests
{

  /**
   * This value is used for tests
   * <ul>
   * <li>If {@code true}, the server throws a
   * {@code RuntimeException} at start when these are in a development
   * environment.</li>
   * <li>If {@code false}, the server does nothing.</li>
   * </ul>
   *
   * By default, this value must be equal to {@code false}.
   */
  private static boolean ERROR_ACTIVATED = false;

  /**
   * The flag is static and stays set for all later calls in the JVM until it is set back to false.
   */
  static void setErrorActivated(final boolean isActivated)
  {
    ERROR_ACTIVATED = isActivated;
  }

  /**
   * Throw a {@link RuntimeException} if
   * <ul>
   * <li>{@link CfRepositoryInstallationProbeForTests#ERROR_ACTIVATED} is
   * {@code true}</li>
   * <li>we are in a ebx development environment.</li>
   * </ul>
   */
  static void throwRuntimeExceptionIfSpecified()
  {
    // Both the flag and an internal development environment are required, so outside development
    // this never throws.
    if (!ERROR_ACTIVATED)
    {
      return;
    }
    if (!VM.dev.isInternalDevelopmentEnvironment())
    {
      return;
    }
    throw new RuntimeException("Thrown by " + CfRepositoryInstallationProbeForTests.class.getSimpleName());
  }

}
