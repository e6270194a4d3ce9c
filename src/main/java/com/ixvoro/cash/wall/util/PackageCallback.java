/*
 * Callback for package added, removed and updated events, each given the package name.
 */
package com.ixvoro.cash.wall.util;

public interface PackageCallback {
    
    public void onPackageAdded(String packageName);
    
    public void onPackageRemoved(String packageName);
    
    public void onPackageUpdated(String packageName);
    
}
