/* Stand-in for AndroidAutoSize's CancelAdapt (not served): marks an Activity that keeps the system density. */
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
