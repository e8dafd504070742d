package com.dalvevio.data.report.plug;

import java.util.Arrays;

/**
 * What a plug with an IR receiver reports after it captured an air conditioner's IR signal: the
 * ids of the code sets the signal may belong to.
 */
public class Result0x040601 {
    private int[] codesets;

    public Result0x040601(int[] codesets) {
        // Kept as given, not copied. getCodesets returns this same array.
        this.codesets = codesets;
    }

    public int[] getCodesets() {
        return codesets;
    }

    @Override
    public String toString() {
        return "Result0x040601{codesets=" + Arrays.toString(codesets) + "}";
    }
}
