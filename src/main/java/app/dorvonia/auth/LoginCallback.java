/*
 * Caller-side hook handed to Login.login; it declares no methods.
 */
package app.dorvonia.auth;

public interface LoginCallback {
}
