/*
 * Lets an owner point an object at a different storage location.
 */
package cw.cex.integrate;

public interface IDataStorageLocation {
	void SetDataStorageLocation(String location);
}
