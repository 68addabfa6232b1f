/*
 * Lists entitlements of two kinds. Consumable ones have an available count and an expiring count
 * with its days, and capacity ones have an upperLimit with occupied and available counts. Both
 * lists may be null, and both item kinds carry displayOrder and iconUrl.
 */
package com.alvera.app.scaffold.http.data;

import java.util.List;

public class EquityData {
    private List<CapacityEquity> capacityEquityList;
    private List<ConsumableEquity> consumableEquityList;

    public List<CapacityEquity> getCapacityEquityList() {
        return capacityEquityList;
    }

    public List<ConsumableEquity> getConsumableEquityList() {
        return consumableEquityList;
    }

    public static class ConsumableEquity {
        /**
         * A Long here but an Integer in CapacityEquity, so logic shared between the two must widen
         * or convert the value.
         */
        private Long available;
        /**
         * Boxed, so sorting by displayOrder needs a rule for null values.
         */
        private Integer displayOrder;
        private String iconUrl;
        private String quotaName;
        /**
         * Paired with remindingExpirationDays, and both are boxed and may be null.
         */
        private Long remindingExpirationAvailableCount;
        private Integer remindingExpirationDays;
        private String ticketName;

        public Long getAvailable() {
            return available;
        }

        public Integer getDisplayOrder() {
            return displayOrder;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getQuotaName() {
            return quotaName;
        }

        public Long getRemindingExpirationAvailableCount() {
            return remindingExpirationAvailableCount;
        }

        public Integer getRemindingExpirationDays() {
            return remindingExpirationDays;
        }

        public String getTicketName() {
            return ticketName;
        }
    }

    public static class CapacityEquity {
        /**
         * available, occupied and upperLimit are stored separately, and nothing here checks that
         * available equals upperLimit minus occupied.
         */
        private Integer available;
        private Integer displayOrder;
        private String iconUrl;
        private String name;
        private Integer occupied;
        private Integer upperLimit;

        public Integer getAvailable() {
            return available;
        }

        public Integer getDisplayOrder() {
            return displayOrder;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getName() {
            return name;
        }

        public Integer getOccupied() {
            return occupied;
        }

        public Integer getUpperLimit() {
            return upperLimit;
        }
    }
}
