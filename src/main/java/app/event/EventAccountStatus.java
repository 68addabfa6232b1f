package app.event;

public final class EventAccountStatus {

    /**
     * The flags are boxed, so each one may be null.
     */
    public final String userId;
    public final Boolean flagOne;
    public final Boolean flagTwo;

    public EventAccountStatus(String obsUserId, Boolean data, Boolean data1){
        userId = obsUserId;
        flagOne = data;
        flagTwo = data1;
    }

}
