/*
 * Review states, each with a display key and an integer code. The codes do not follow declaration
 * order (Passed is 1, Refuse is 2), so read getStatus rather than ordinal().
 */
package interfaces.sales.models;

/**
 * Order Review Status Enum
 */
public enum OrderReviewStatus {
    Building("Building", 0),
    Invalid("Invalid", -1),
    Refuse("Refuse", 2),
    Passed("Passed", 1);

    private String Key;
    private int Status;

    OrderReviewStatus(String key, int status) {
        Key = key;
        Status = status;
    }

    public String getKey() {
        return Key;
    }

    public int getStatus() {
        return Status;
    }
}
