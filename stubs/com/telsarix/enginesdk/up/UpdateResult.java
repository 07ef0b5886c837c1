/*
 * Stand-in for the engine SDK's update result (the vendor's engine SDK, not in the repo); the app reads
 * nothing from it.
 */
package com.telsarix.enginesdk.up;

public class UpdateResult {
}
