package com.seltanor.android.gps.manager;

/**
 * The location helper that GpsManagerComponent provides; nothing asks it for a location.
 */
public class GpsManager {
}
