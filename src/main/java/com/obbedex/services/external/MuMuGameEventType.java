package com.obbedex.services.external;

/**
 * The kind of a game event the game reports through uploadGameEvent.
 */
public enum MuMuGameEventType {
}
