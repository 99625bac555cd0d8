/*
 * Declares no members, so implementing it adds only a type tag.
 */
package ride.status;

public interface RideEventMarker {
}
