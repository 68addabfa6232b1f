/*
 * One page of design list items with hasMore and total for paging. dataList may be null, not just
 * empty.
 */
package com.alvera.app.scaffold.http.data;

import java.util.List;

public class DesignListData {
    private List<DesignListItemData> dataList;
    private Boolean hasMore;
    private Integer total;

    public List<DesignListItemData> getDataList() {
        return dataList;
    }

    public Boolean getHasMore() {
        return hasMore;
    }

    public Integer getTotal() {
        return total;
    }


}
