package com.vivo.mobilead.model;

/**
 * Stand-in for the vivo ad SDK: a location.
 */
public class VLocation {
}
