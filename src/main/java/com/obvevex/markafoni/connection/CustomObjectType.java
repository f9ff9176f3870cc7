package com.obvevex.markafoni.connection;

/**
 * Types of the JSONData custom objects. Each constant's name is the type name the server uses in
 * the path /custom_objects/JSONData/{type}.
 */
public enum CustomObjectType {
    address, promotions, configuration, mobilepreferences, bukoli_coordinates
}
