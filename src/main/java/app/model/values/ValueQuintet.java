package app.model.values;

public class ValueQuintet {

    private String approvedDate, requestedBy, reason, category, link;

    /**
     * The videoTitle and views arguments are accepted but dropped; note reason comes before
     * requestedBy in the argument order.
     */
    public ValueQuintet( String approvedDate, String reason, String requestedBy, String videoTitle,
                        String views, String category, String link) {
        this.approvedDate = approvedDate;
        this.requestedBy = requestedBy;
        this.reason = reason;
        this.category = category;
        this.link = link;
    }

    public String getCategory() {
        return category;
    }

    public String getRequestedBy() {
        return requestedBy;
    }

    public String getLink() {
        return link;
    }

    public String getApprovedDate() {
        return approvedDate;
    }

    public String getReason() {
        return reason;
    }
}
