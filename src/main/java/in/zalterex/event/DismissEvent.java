/*
 * Declares DismissEvent as an empty class carrying no data.
 */
package in.zalterex.event;

public class DismissEvent {
}
