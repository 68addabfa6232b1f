/*
 * One page of UserCard records with hasMore and total for paging. records may be null, not just
 * empty.
 */
package com.alvera.app.scaffold.http.data;

import java.util.List;

public class FollowListData {
    private Boolean hasMore;
    private List<UserCard> records;
    private Integer total;

    public Boolean getHasMore() {
        return hasMore;
    }

    public List<UserCard> getRecords() {
        return records;
    }

    public Integer getTotal() {
        return total;
    }
}
