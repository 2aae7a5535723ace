/*
 * Recognises reflective calls that would read a device hardware address and returns a substitute
 * result instead of performing the access. shouldBlock matches three no-argument getters by owner
 * class, name and return type. blockedReflection then picks a null byte array or a fixed string by
 * the method's return type, and every blocked call is reported through PrivacyDiagnosticLogger.
 */
package com.midavex.client.privacy;

import java.lang.reflect.Method;

public final class MacAccessBlocker {
    /**
     * Fixed colon-separated six-octet string returned to String-typed getters in place of a real
     * address.
     */
    private static final String PLACEHOLDER = "02:00:00:00:00:00";

    public static byte[] blockedBytes(String caller, String api) {
        log(caller, api, "null");
        return null;
    }

    public static Object blockedReflection(Method method, String caller) {
        String api = method.getDeclaringClass().getName() + "#" + method.getName() + "[reflection]";
        // A byte[] return type gets null and anything else gets the fixed string; for
        // WifiInfo.getMacAddress the api text is
        // android.net.wifi.WifiInfo#getMacAddress[reflection].
        return method.getReturnType() == byte[].class
            ? blockedBytes(caller, api) : blockedString(caller, api);
    }

    public static String blockedString(String caller, String api) {
        log(caller, api, "placeholder");
        return PLACEHOLDER;
    }

    private static void log(String caller, String api, String result) {
        // Logging failures are swallowed so a blocked call still returns its value;
        // actualAccess=false records that no real read happened.
        try {
            PrivacyDiagnosticLogger.logInjectedEvent(
                "SENSITIVE_ACCESS_BLOCKED type=MAC caller=" + caller
                    + " api=" + api + " result=" + result
                    + " actualAccess=false");
        } catch (Throwable ignored) {
        }
    }

    public static boolean shouldBlock(Method method, Object[] args) {
        try {
            if (method == null) {
                return false;
            }
            Class<?>[] parameters = method.getParameterTypes();
            // Only zero-parameter methods called with null or empty args match, so overloads and
            // calls that pass arguments are left alone.
            if (parameters.length != 0 || (args != null && args.length != 0)) {
                return false;
            }
            String owner = method.getDeclaringClass().getName();
            String name = method.getName();
            if (owner.equals("android.net.wifi.WifiInfo")
                && name.equals("getMacAddress")
                && method.getReturnType() == String.class) {
                return true;
            }
            if (owner.equals("android.bluetooth.BluetoothAdapter")
                && name.equals("getAddress")
                && method.getReturnType() == String.class) {
                return true;
            }
            return owner.equals("java.net.NetworkInterface")
                && name.equals("getHardwareAddress")
                && method.getReturnType() == byte[].class;
        } catch (Throwable ignored) {
            // Any failure while inspecting the method counts as no match rather than propagating.
            return false;
        }
    }

    private MacAccessBlocker() {
    }
}
