/*
 * Contract for a held value: its class, the value, a size and recycling.
 */
package app.resource;

public interface Resource<Z> {

	Class<Z> getResourceClass();
	Z get();
	int getSize();
	void recycle();
}
