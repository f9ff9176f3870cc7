// Stand-in for Google Play services GCM's GoogleCloudMessaging (a push service): the instance ID scope name.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
