/*
 * Stand-in for the engine SDK's list scan result (the vendor's engine SDK, not in the repo).
 */
package com.telsarix.enginesdk.av;

import java.util.List;

public class ListScanResult {
    private final int totalCount;
    private final int completedCount;
    private final List<MalwareInfo> detected;

    public ListScanResult(int totalCount, int completedCount, List<MalwareInfo> detected) {
        this.totalCount = totalCount;
        this.completedCount = completedCount;
        this.detected = detected;
    }

    public int getTotalCount() { return totalCount; }

    public int getCompletedCount() { return completedCount; }

    public int getDetectedCount() { return detected.size(); }

    public List<MalwareInfo> getDetectedList() { return detected; }
}
