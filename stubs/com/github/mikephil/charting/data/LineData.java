// Stand-in for the chart library (not served by the registries here), written from the app's calls.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

/** The lines that one chart shows. */
public class LineData {
    private final List<LineDataSet> dataSets;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }
}
