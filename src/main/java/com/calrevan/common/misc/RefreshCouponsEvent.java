/*
 * Empty final class with no fields or methods; only its type can carry meaning to whoever receives
 * an instance.
 */
package com.calrevan.common.misc;

public final class RefreshCouponsEvent {
}
