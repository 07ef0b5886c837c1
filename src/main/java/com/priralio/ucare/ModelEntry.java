/*
 * Pairs a display label with an int constant; toString returns only the label, so any string
 * rendering shows it.
 */
package com.priralio.ucare;

public class ModelEntry {
    private String label;
    private int modelConstant;

    ModelEntry(String label, int modelConstant) {
        this.label = label;
        this.modelConstant = modelConstant;
    }

    public int getModelConstant() {
        return modelConstant;
    }

    @Override
    public String toString() {
        return label;
    }
}
