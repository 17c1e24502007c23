/*
 * Sets up the application process: before other code runs it loads secondary dex files on VMs that
 * lack native multidex support, then supplies fixed values to the base class. These values are
 * launch ad mode 0, the app id "FlashLight1", and false from c().
 */
package com.example.administrator.flashlight;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;

import net.fenvaro.android.xmlparser.application.AbstractApplication;

import util.MultiDexInstaller;

public class App extends AbstractApplication {

    @Override
    public void attachBaseContext(Context context) {
        // The base context must be attached first, because getApplicationInfo delegates to it and
        // cannot work before this call.
        super.attachBaseContext(context);
        // Install secondary dex files only when the VM can't load them natively
        if (!MultiDexInstaller.IS_VM_MULTIDEX_CAPABLE) {
            ApplicationInfo info = null;
            try {
                try {
                    info = getApplicationInfo();
                } catch (RuntimeException e) {
                    // Application info may be unavailable this early; skip installation then
                }
                if (info != null) {
                    // Passes the installed APK path and the app's private data directory, both
                    // taken from the application info.
                    MultiDexInstaller.install(this, new File(info.sourceDir), new File(info.dataDir), "secondary-dexes", "", true);
                }
            } catch (Exception e) {
                // Any other failure during installation is rethrown unchecked with its message, so
                // startup halts instead of continuing without the secondary classes.
                throw new RuntimeException(new StringBuilder("MultiDex installation failed (").append(e.getMessage()).append(").")
                        .toString());
            }
        }
    }

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public int getLaunchAdMode() {
        return 0;
    }

    @Override
    public String getAppId() {
        return "FlashLight1";
    }
}
