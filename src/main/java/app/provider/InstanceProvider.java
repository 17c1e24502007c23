/*
 * Supplies an object on request, typed only as Object, so callers cast it.
 */
package app.provider;

public interface InstanceProvider {
    Object provide();
}
