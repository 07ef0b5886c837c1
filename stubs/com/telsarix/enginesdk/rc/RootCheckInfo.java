/*
 * Stand-in for the engine SDK's root check result (the vendor's engine SDK, not in the repo): rule id 0
 * when nothing was found.
 */
package com.telsarix.enginesdk.rc;

public class RootCheckInfo {
    private final int ruleId;
    private final String reason;
    private final String description;

    public RootCheckInfo(int ruleId, String reason, String description) {
        this.ruleId = ruleId;
        this.reason = reason;
        this.description = description;
    }

    public int getRuleID() { return ruleId; }

    public String getReason() { return reason; }

    public String getDescription() { return description; }
}
