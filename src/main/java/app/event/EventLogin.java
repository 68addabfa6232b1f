/*
 * Immutable event reporting a login outcome, with Lombok-generated constructor, equality and
 * toString.
 */
package app.event;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@AllArgsConstructor
@EqualsAndHashCode
@ToString
public final class EventLogin {

    // 表示是否登录成功
    public final boolean isSuccess;
}
