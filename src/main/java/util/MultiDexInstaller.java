/*
 * Decides from the VM version whether secondary dex files load natively; otherwise it installs
 * them through androidx MultiDex.
 */
package util;

import android.content.Context;

import androidx.multidex.MultiDex;

import java.io.File;

public final class MultiDexInstaller {
    /**
     * ART (VM version 2.1 and later) loads secondary dex files itself.
     */
    public static final boolean IS_VM_MULTIDEX_CAPABLE = isVmMultidexCapable(System.getProperty("java.vm.version"));

    static boolean isVmMultidexCapable(String version) {
        if (version == null) {
            return false;
        }
        // Splits on any run of non-digits. "2.1.0" gives 2 and 1, so the answer is true, and
        // "1.6.0" gives false. A version that starts with a non-digit yields an empty first part,
        // which fails to parse and gives false.
        String[] parts = version.split("[^0-9]+");
        try {
            int major = Integer.parseInt(parts[0]);
            int minor = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            return major > 2 || (major == 2 && minor >= 1);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Hands on to androidx.multidex, which finds the source APK and data folder itself.
     */
    public static void install(Context context, File sourceApk, File dataDir, String secondaryFolderName,
                               String prefsKeyPrefix, boolean reinstallOnPatchRecoverableException) throws Exception {
        MultiDex.install(context);
    }
}
