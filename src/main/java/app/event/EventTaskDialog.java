/*
 * Immutable event describing a task dialog: its award text, its description and whether it is
 * shown.
 */
package app.event;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public final class EventTaskDialog {

    public final boolean isShow;
    public final String award;
    public final String description;

    /**
     * Arguments come as award, description, isShow, which is not the field order.
     */
    public EventTaskDialog(String award, String description, boolean isShow) {
        this.isShow = isShow;
        this.award = award;
        this.description = description;
    }

}
