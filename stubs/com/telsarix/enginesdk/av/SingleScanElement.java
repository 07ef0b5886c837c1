/*
 * Stand-in for the engine SDK's single file scan parameters (the vendor's engine SDK, not in the repo).
 */
package com.telsarix.enginesdk.av;

public class SingleScanElement {
    private final String targetPath;

    public SingleScanElement(String targetPath) { this.targetPath = targetPath; }

    public String getTargetPath() { return targetPath; }
}
