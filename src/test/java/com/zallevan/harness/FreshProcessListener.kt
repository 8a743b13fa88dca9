package com.zallevan.harness

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Surefire's listener (pom.xml): a device starts the Application once per process, Robolectric starts a new one for
 * each test in the same JVM. Before each test the JVM's default uncaught-exception handler goes back to none, as in a
 * new process; else the new start's CrashHandler would wrap the crash reporter that the last start registered, which
 * hands an uncaught exception back to it, sees it a second time and ends the JVM with System.exit(1).
 */
class FreshProcessListener : RunListener() {
    override fun testStarted(description: Description) = Thread.setDefaultUncaughtExceptionHandler(null)
}
