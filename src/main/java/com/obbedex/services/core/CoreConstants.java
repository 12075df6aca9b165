/*
 * Declares an empty final class that has no members and no instances.
 */
package com.obbedex.services.core;

public final class CoreConstants {
}
