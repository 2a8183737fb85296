/*
 * Answers package queries through a Context's PackageManager and tells whether this app, or the
 * app behind the current Binder call, is an instant app. The answer for this app is cached in
 * IntentLauncher's static fields under IntentLauncher's class lock.
 */
package app.launcher;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.util.PlatformVersion;

public class ApplicationPackageHelper {
  @RecentlyNonNull public final Context appContext;

  public ApplicationPackageHelper(@RecentlyNonNull final Context context) {
    appContext = context;
  }

  public boolean isInstantApp() {
    // A calling UID equal to this process's own means the question is about this app, so the cache
    // can serve it.
    if (Binder.getCallingUid() == android.os.Process.myUid()) {
      Context applicationContext = appContext.getApplicationContext();
      boolean instantApp;
      synchronized (IntentLauncher.class) {
        // The cache is reused only when both fields are set and the stored context is the same
        // object as this application context.
        if (IntentLauncher.cachedAppContext == null
            || IntentLauncher.cachedInstantApp == null
            || IntentLauncher.cachedAppContext != applicationContext) {
          // Cleared first so that a check which throws leaves the cache unset and the next call
          // retries.
          IntentLauncher.cachedInstantApp = null;
          if (PlatformVersion.isAtLeastO()) {
            IntentLauncher.cachedInstantApp = applicationContext.getPackageManager().isInstantApp();
          } else {
            try {
              // Before O, finding the instant-apps runtime class on the class loader counts as
              // being an instant app.
              appContext
                  .getClassLoader()
                  .loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");

              IntentLauncher.cachedInstantApp = true;
            } catch (ClassNotFoundException e) {
              IntentLauncher.cachedInstantApp = false;
            }
          }
          IntentLauncher.cachedAppContext = applicationContext;
        }
        instantApp = IntentLauncher.cachedInstantApp;
      }
      return instantApp;
    }
    if (PlatformVersion.isAtLeastO()) {
      // Another caller is looked up by UID; an unknown UID yields null and so false.
      final String pkg = appContext.getPackageManager().getNameForUid(Binder.getCallingUid());
      return pkg != null && appContext.getPackageManager().isInstantApp(pkg);
    }
    return false;
  }

  /** @see PackageManager#getApplicationInfo(String, int) */
  @RecentlyNonNull
  public ApplicationInfo getApplicationInfo(
      @RecentlyNonNull final String packageName, int flags) throws PackageManager.NameNotFoundException {
    return appContext.getPackageManager().getApplicationInfo(packageName, flags);
  }

  /** @see PackageManager#getApplicationLabel(ApplicationInfo) */
  @RecentlyNonNull
  public CharSequence getApplicationLabel(@RecentlyNonNull final String packageName)
      throws PackageManager.NameNotFoundException {
    return appContext.getPackageManager()
        .getApplicationLabel(appContext.getPackageManager().getApplicationInfo(packageName, 0));
  }

  /** @see PackageManager#getPackageInfo(String, int) */
  @RecentlyNonNull
  public PackageInfo getPackageInfo(
      @RecentlyNonNull final String packageName, int flags) throws PackageManager.NameNotFoundException {
    return appContext.getPackageManager().getPackageInfo(packageName, flags);
  }
}
