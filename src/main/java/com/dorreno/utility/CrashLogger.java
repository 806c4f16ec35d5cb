/*
 * Sends breadcrumb messages to Firebase Crashlytics in the form "class | function | message". They
 * are log lines attached to later crash reports, not recorded exceptions.
 */
package com.dorreno.utility;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashLogger {

    public static String logTag = "v/gsdk";

    public static void logException(String className, String functionName, Exception ex) {
        try {
            // Throwing and catching here only carries the text. Crashlytics receives the message
            // string, without the exception type or its stack trace.
            throw new Exception(className + " | " + functionName + " | " + ex.getMessage());

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log("" + e.getMessage());
        }
    }

    public static void logThrowable(String className, String functionName, Throwable ex) {
        try {
            throw new Exception(className + " | " + functionName + " | " + ex.getMessage());

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(e.getMessage());
        }
    }

    public static void logEmpty(String className, String functionName, String message) {
        FirebaseCrashlytics.getInstance().log(className + " | " + functionName + " | " + message);
    }

    // Currently a no-op
    public static void logMessage(String className, String functionName, String message) {
    }
}
