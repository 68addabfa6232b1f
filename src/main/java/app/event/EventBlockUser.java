/*
 * Immutable event carrying one user id, with Lombok-generated constructor, equality and toString.
 */
package app.event;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@AllArgsConstructor
@EqualsAndHashCode
@ToString
public final class EventBlockUser {
    public final String obsUserId;
}
