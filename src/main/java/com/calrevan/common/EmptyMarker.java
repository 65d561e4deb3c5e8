package com.calrevan.common;

/**
 * Marker interface without members.
 */
public interface EmptyMarker {
}
