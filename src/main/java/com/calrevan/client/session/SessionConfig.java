package com.calrevan.client.session;

/**
 * The settings of a consultation being composed. The composing screen holds one field of this
 * type and reads nothing from it, so it has no members.
 */
public class SessionConfig {
}
