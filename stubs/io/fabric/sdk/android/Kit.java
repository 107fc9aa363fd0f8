// Stand-in for the Fabric SDK's Kit (crash-reporting service, not served): a module that Fabric.with starts.
package io.fabric.sdk.android;

/**
 * The real Kit is generic and declares getVersion, getIdentifier and doInBackground; this one has
 * no members.
 */
public abstract class Kit {
}
