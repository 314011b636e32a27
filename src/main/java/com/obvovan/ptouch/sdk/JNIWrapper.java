/*
 * Checks a custom paper's sizes against per-parameter limits read from paper data text, and
 * reports each problem by numeric codes. createCustomPaperInfoCommand picks the parameters for the
 * paper kind, converts each value to millimetres and looks up its range in the map that
 * parseLimits builds. It records each finding through CustomPaperInfoCommandData.addError.
 * PARAMETERS, the values array and the kind tables share one index, the parameter code.
 */
package com.obvovan.ptouch.sdk;

import com.obvovan.ptouch.sdk.CustomPaperInfo.ErrorDetail;

import java.util.HashMap;
import java.util.Map;

import static com.obvovan.ptouch.sdk.CustomPaperInfo.ErrorParameter.*;

/**
 * The SDK's calls into its native library. That library can't be had here, so its custom paper
 * check is written in Java: it reads the model's limits from the paper data and reports each value
 * out of range by numeric codes, as the native code does.
 */
final class JNIWrapper {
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
    private static final int[] ROLL_PARAMETERS = {
            TapeWidthError.id, RightMarginError.id, LeftMarginError.id, TopMarginError.id,
    };
    /**
     * Die-cut adds length, bottom margin and label pitch to the roll set.
     */
    private static final int[] DIE_CUT_PARAMETERS = {
            TapeWidthError.id, TapeLengthError.id, RightMarginError.id, LeftMarginError.id,
            TopMarginError.id, BottomMarginError.id, LabelPitchError.id,
    };
    /**
     * Marked roll checks mark position and height instead of label pitch.
     */
    private static final int[] MARKED_ROLL_PARAMETERS = {
            TapeWidthError.id, TapeLengthError.id, RightMarginError.id, LeftMarginError.id,
            TopMarginError.id, BottomMarginError.id, MarkPositionError.id, MarkHeightError.id,
    };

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
        // Slot 0 pads the array so that values[code] lines up with PARAMETERS[code]. A new
        // parameter must go into both arrays at the same index.
        float[] values = {0, tapeWidth, tapeLength, rightMargin, leftMargin, topMargin, bottomMargin,
                labelPitch, markPosition, markHeight};
        // Every kind id other than die-cut or marked roll, unknown ones included, is checked as a
        // roll.
        int[] checked = paperKind == PaperKind.DIE_CUT.id ? DIE_CUT_PARAMETERS
                : paperKind == PaperKind.MARKED_ROLL.id ? MARKED_ROLL_PARAMETERS : ROLL_PARAMETERS;
        // Only the inch id converts; any other unit id is taken as millimetres. Example: width 4
        // becomes 101.6 mm and width 5 becomes 127 mm, which CustomPaperInfoTest finds inside and
        // above the roll width range.
        float toMillimeters = unit == Unit.INCH.id ? MILLIMETERS_PER_INCH : 1;
        // The text is parsed again on every call. A malformed number in it throws
        // NumberFormatException out of the check.
        Map<String, float[]> limits = parseLimits(ptdData);

        CustomPaperInfoCommandData commandData = new CustomPaperInfoCommandData();
        for (int parameter : checked) {
            float[] range = limits.get(PARAMETERS[parameter]);
            float millimeters = values[parameter] * toMillimeters;
            // A parameter the data doesn't list gives an InternalPTDError finding instead of being
            // skipped.
            if (range == null) {
                commandData.addError(parameter, ErrorDetail.InternalPTDError.id);
            } else if (millimeters > range[1]) {
                commandData.addError(parameter, ErrorDetail.OverUpperLimitError.id);
            } else if (millimeters < range[0]) {
                commandData.addError(parameter, ErrorDetail.BelowLowerLimitError.id);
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
            // trim also drops a trailing carriage return. Lines that don't split into exactly
            // three fields, blank lines included, are ignored, and a later line for a name
            // replaces an earlier one.
            String[] fields = line.trim().split("\\s+");
            if (fields.length == 3 && !fields[0].startsWith("#")) {
                limits.put(fields[0], new float[]{Float.parseFloat(fields[1]), Float.parseFloat(fields[2])});
            }
        }
        return limits;
    }
}
