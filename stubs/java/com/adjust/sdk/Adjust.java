// Stand-in for Adjust's com.adjust.sdk.Adjust: no global callback parameters are ever added here, so removing them does nothing.
package com.adjust.sdk;

public class Adjust {
    public static void removeGlobalCallbackParameters() {
    }
}
