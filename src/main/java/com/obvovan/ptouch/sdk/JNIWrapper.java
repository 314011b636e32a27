package com.obvovan.ptouch.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's calls into its native library. That library can't be had here, so its custom paper
 * check is written in Java: it reads the model's limits from the paper data and reports each value
 * out of range by numeric codes, as the native code does.
 */
final class JNIWrapper {
    // Detail codes, as ErrorDetail.valueOf translates them.
    private static final int OVER_UPPER_LIMIT = 2;
    private static final int BELOW_LOWER_LIMIT = 3;
    private static final int PTD_ERROR = 7;
    private static final float MILLIMETERS_PER_INCH = 25.4f;

    /**
     * The paper data's parameter names, indexed by the parameter code that ErrorParameter.valueOf
     * translates.
     */
    private static final String[] PARAMETERS = {
            null, "tapeWidth", "tapeLength", "rightMargin", "leftMargin", "topMargin", "bottomMargin",
            "labelPitch", "markPosition", "markHeight",
    };
    // The parameter codes that each paper kind uses.
    private static final int[] ROLL_PARAMETERS = {1, 3, 4, 5};
    private static final int[] DIE_CUT_PARAMETERS = {1, 2, 3, 4, 5, 6, 7};
    private static final int[] MARKED_ROLL_PARAMETERS = {1, 2, 3, 4, 5, 6, 8, 9};

    private JNIWrapper() {
    }

    /**
     * Checks the sizes, given in unit, against the limits in millimetres that ptdData holds for the
     * model. The model name is not needed by the check.
     */
    static CustomPaperInfoCommandData createCustomPaperInfoCommand(String modelName,
                                                                   String ptdData,
                                                                   int paperKind,
                                                                   int unit,
                                                                   float tapeWidth,
                                                                   float tapeLength,
                                                                   float rightMargin,
                                                                   float leftMargin,
                                                                   float topMargin,
                                                                   float bottomMargin,
                                                                   float labelPitch,
                                                                   float markPosition,
                                                                   float markHeight) {
        float[] values = {0, tapeWidth, tapeLength, rightMargin, leftMargin, topMargin, bottomMargin,
                labelPitch, markPosition, markHeight};
        int[] checked = paperKind == PaperKind.DIE_CUT.id ? DIE_CUT_PARAMETERS
                : paperKind == PaperKind.MARKED_ROLL.id ? MARKED_ROLL_PARAMETERS : ROLL_PARAMETERS;
        float toMillimeters = unit == Unit.INCH.id ? MILLIMETERS_PER_INCH : 1;
        Map<String, float[]> limits = parseLimits(ptdData);

        CustomPaperInfoCommandData commandData = new CustomPaperInfoCommandData();
        for (int parameter : checked) {
            float[] range = limits.get(PARAMETERS[parameter]);
            float millimeters = values[parameter] * toMillimeters;
            if (range == null) {
                commandData.addError(parameter, PTD_ERROR);
            } else if (millimeters > range[1]) {
                commandData.addError(parameter, OVER_UPPER_LIMIT);
            } else if (millimeters < range[0]) {
                commandData.addError(parameter, BELOW_LOWER_LIMIT);
            }
        }
        return commandData;
    }

    /**
     * Reads the "name minimum maximum" lines of the paper data; lines starting with # are comments.
     */
    private static Map<String, float[]> parseLimits(String ptdData) {
        Map<String, float[]> limits = new HashMap<>();
        for (String line : ptdData.split("\n")) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length == 3 && !fields[0].startsWith("#")) {
                limits.put(fields[0], new float[]{Float.parseFloat(fields[1]), Float.parseFloat(fields[2])});
            }
        }
        return limits;
    }
}
