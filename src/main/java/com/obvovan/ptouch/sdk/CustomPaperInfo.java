/*
 * Describes a custom paper for one printer model and checks it through native code. The three
 * factory methods each fix a PaperKind and set to zero the values that kind does not use.
 * createCommandData looks up the model's ptd resource path in ptdMap, loads that text and passes
 * it with every numeric field to JNIWrapper, which returns the command data with its error list.
 * validate returns only that error list. A model with no ptd entry, or a resource that cannot be
 * read, yields a single InternalError/InternalError result without calling native code.
 */
package com.obvovan.ptouch.sdk;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Immutable description of a custom paper for one printer model. The values are checked by
 * JNIWrapper against that model's ptd data.
 */
public final class CustomPaperInfo {
    /**
     * {@link PrinterInfo.Model} とpathのマップ.
     *
     * <p>key:{@link PrinterInfo.Model}, value: ptdファイルのみのpath.</p>
     */
    private static final HashMap<PrinterInfo.Model, String> ptdMap = new HashMap<PrinterInfo.Model, String>() {
        {
            // These 14 entries define support: getSupportedModels returns exactly these keys, and
            // loadPtdData returns null for any other model.
            put(PrinterInfo.Model.RJ_4030, "ptd/bsr403ad.txt");
            put(PrinterInfo.Model.RJ_4030Ai, "ptd/bsr403aiad.txt");
            put(PrinterInfo.Model.RJ_4040, "ptd/bsr404ad.txt");
            put(PrinterInfo.Model.RJ_4230B, "ptd/bsr423ad.txt");
            put(PrinterInfo.Model.RJ_4250WB, "ptd/bsr425ad.txt");
            put(PrinterInfo.Model.RJ_3230B, "ptd/bsr323ad.txt");
            put(PrinterInfo.Model.RJ_3250WB, "ptd/bsr325ad.txt");
            put(PrinterInfo.Model.TD_4000, "ptd/bst40ad.txt");
            put(PrinterInfo.Model.TD_4100N, "ptd/bst41nad.txt");
            put(PrinterInfo.Model.TD_4410D, "ptd/bst441ad.txt");
            put(PrinterInfo.Model.TD_4420DN, "ptd/bst442ad.txt");
            put(PrinterInfo.Model.TD_4510D, "ptd/bst451ad.txt");
            put(PrinterInfo.Model.TD_4520DN, "ptd/bst452ad.txt");
            put(PrinterInfo.Model.TD_4550DNWB, "ptd/bst455ad.txt");
        }
    };

    /**
     * The ids are numeric codes reported by the native check, which the package-private
     * valueOf(int) converts back to constants.
     */
    public enum ErrorParameter {
        InternalError(-1),
        TapeWidthError(1),
        TapeLengthError(2),
        RightMarginError(3),
        LeftMarginError(4),
        TopMarginError(5),
        BottomMarginError(6),
        LabelPitchError(7),
        MarkPositionError(8),
        MarkHeightError(9),
        ;

        public final int id;

        ErrorParameter(int id) {
            this.id = id;
        }

        /**
         * This overload takes an int, unlike the compiler-generated valueOf(String). Any unlisted
         * code falls back to InternalError, so 0 or 10 both map to InternalError.
         */
        static ErrorParameter valueOf(int id) {
            for (ErrorParameter value : ErrorParameter.values()) {
                if (value.id == id) return value;
            }
            return InternalError;
        }
    }

    /**
     * The ids are not contiguous, so a code such as 5 has no constant and maps to InternalError.
     */
    public enum ErrorDetail {
        InternalError(-1, "Ask the support"),
        OverUpperLimitError(2, "Decrease the value"),
        BelowLowerLimitError(3, "Increase the value"),
        InternalPTDError(7, "Ask the support"),
        ;

        public final int id;
        public final String message;

        ErrorDetail(int id, String message) {
            this.id = id;
            this.message = message;
        }

        /**
         * A linear search over the four constants, falling back the same way as
         * ErrorParameter.valueOf.
         */
        static ErrorDetail valueOf(int id) {
            for (ErrorDetail value : ErrorDetail.values()) {
                if (value.id == id) return value;
            }
            return ErrorDetail.InternalError;
        }
    }

    /**
     * All fields are public but final, so an instance can be read freely but never changed after
     * construction.
     */
    public final PrinterInfo.Model printerModel;

    public final PaperKind paperKind;
    public final Unit unit;
    /**
     * 用紙の幅.
     */
    public final float tapeWidth;
    /**
     * 用紙の長さ.
     */
    public final float tapeLength;
    /**
     * Margins, like the widths, are in whatever measure the unit field names. The conversion
     * happens in native code, not here.
     */
    public final float rightMargin;
    public final float leftMargin;
    public final float topMargin;
    public final float bottomMargin;

    /**
     * Only the die-cut factory sets labelPitch, and only the marked-roll factory sets markPosition
     * and markHeight. They are 0 for the other kinds.
     */
    public final float labelPitch;
    public final float markPosition;
    public final float markHeight;

    /**
     * Private, so every instance comes from one of the three factories, each pairing a fixed
     * PaperKind with its fields.
     */
    private CustomPaperInfo(PrinterInfo.Model printerModel,
                           PaperKind paperKind,
                           Unit unit,
                           float tapeWidth,
                           float tapeLength,
                           float rightMargin,
                           float leftMargin,
                           float topMargin,
                           float bottomMargin,
                           float labelPitch,
                           float markPosition,
                           float markHeight) {
        this.printerModel = printerModel;
        this.paperKind = paperKind;
        this.unit = unit;
        this.tapeWidth = tapeWidth;
        this.tapeLength = tapeLength;
        this.rightMargin = rightMargin;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.bottomMargin = bottomMargin;
        this.labelPitch = labelPitch;
        this.markPosition = markPosition;
        this.markHeight = markHeight;
    }

    /**
     * Roll Paper カスタム用紙を作成します.
     *
     * @param unit 単位
     * @param tapeWidth 用紙の幅
     * @param rightMargin ラベルの右マージン
     * @param leftMargin ラベルの左マージン
     * @param topMargin ラベルの上マージン
     */
    public static CustomPaperInfo newCustomRollPaper(PrinterInfo.Model model,
                                                     Unit unit,
                                                     float tapeWidth,
                                                     float rightMargin,
                                                     float leftMargin,
                                                     float topMargin) {
        // Roll paper has no fixed length, so tapeLength, bottomMargin, pitch and both mark values
        // are passed as 0.
        return new CustomPaperInfo(model, PaperKind.ROLL, unit, tapeWidth, 0, rightMargin, leftMargin, topMargin, 0, 0, 0, 0);
    }

    /**
     * Die Cut カスタム用紙を作成します.
     *
     * @param unit 単位
     * @param tapeWidth 用紙の幅
     * @param tapeLength 用紙の高さ
     * @param rightMargin ラベルの右マージン
     * @param leftMargin ラベルの左マージン
     * @param topMargin ラベルの上マージン
     * @param bottomMargin ラベルの下マージン
     * @param pitch ラベルピッチ
     */
    public static CustomPaperInfo newCustomDieCutPaper(PrinterInfo.Model model,
                                                       Unit unit,
                                                       float tapeWidth,
                                                       float tapeLength,
                                                       float rightMargin,
                                                       float leftMargin,
                                                       float topMargin,
                                                       float bottomMargin,
                                                       float pitch) {
        // Die-cut labels use a pitch but no marks, so markPosition and markHeight are 0.
        return new CustomPaperInfo(model, PaperKind.DIE_CUT, unit, tapeWidth, tapeLength, rightMargin, leftMargin, topMargin, bottomMargin, pitch, 0, 0);
    }

    /**
     * Marked Roll カスタム用紙を作成します.
     *
     * @param unit 単位
     * @param tapeWidth 用紙の幅
     * @param tapeLength 用紙の高さ
     * @param rightMargin ラベルの右マージン
     * @param leftMargin ラベルの左マージン
     * @param topMargin ラベルの上マージン
     * @param bottomMargin ラベルの下マージン
     * @param markPosition マークの位置
     * @param markHeight マークの高さ
     */
    public static CustomPaperInfo newCustomMarkRollPaper(PrinterInfo.Model model,
                                                         Unit unit,
                                                         float tapeWidth,
                                                         float tapeLength,
                                                         float rightMargin,
                                                         float leftMargin,
                                                         float topMargin,
                                                         float bottomMargin,
                                                         float markPosition,
                                                         float markHeight) {
        // Marked roll uses marks instead of a pitch, so labelPitch is 0.
        return new CustomPaperInfo(model, PaperKind.MARKED_ROLL, unit, tapeWidth, tapeLength, rightMargin, leftMargin, topMargin, bottomMargin, 0, markPosition, markHeight);
    }


    /**
     * Custom Paperに対応したプリンタの{@link Set}を返します.
     */
    public static Set<PrinterInfo.Model> getSupportedModels() {
        // The set is the key view backed by the static ptdMap, so it lists exactly the models
        // whose ptd data createCommandData can load.
        return ptdMap.keySet();
    }

    /**
     * Commandデータを作成します.
     *
     * <p>CommandDataがerrorを含む可能性があります.</p>
     *
     * @return {@link CustomPaperInfoCommandData}
     */
    CustomPaperInfoCommandData createCommandData() {
        // The ptd text is read from resources on every call; nothing is cached between calls.
        String ptdData = loadPtdData(this.printerModel);
        if (ptdData == null) {
            return new CustomPaperInfoCommandData(ErrorParameter.InternalError, ErrorDetail.InternalError);
        }

        // The model name gets a fixed prefix, and the enums go across as their int ids. The native
        // side returns a CustomPaperInfoCommandData that may hold errors instead of a usable
        // command.
        return JNIWrapper.createCustomPaperInfoCommand(
                "Brother " + this.printerModel.getName(),
                ptdData,
                paperKind.id, unit.id, tapeWidth, tapeLength, rightMargin, leftMargin, topMargin, bottomMargin, labelPitch, markPosition, markHeight);
    }

    /**
     * 設定された値を検証する.
     *
     * <p>Commandデータを作成し{@link CustomPaperInfoCommandData}のvalidateの結果を返します.</p>
     *
     * @return validateerrorのList
     */
    public List<Map<ErrorParameter, ErrorDetail>> validate() {
        // Builds the full command and then keeps only errorInfo, so every validation reloads the
        // ptd file and runs the native check again.
        CustomPaperInfoCommandData commandData = this.createCommandData();
        return commandData.errorInfo;
    }

    /**
     * modelに対応したptdファイルのデータを読み込みます.
     *
     * @param model {@link PrinterInfo.Model}
     */
    private String loadPtdData(PrinterInfo.Model model) {
        ResourceLoader loader = new ResourceLoader();
        try {
            String path = CustomPaperInfo.ptdMap.get(model);
            // Models missing from ptdMap return here without creating a load.
            if (path == null) return null;
            // An IOException from reading the resource is swallowed and ends in null, which
            // createCommandData reports as the InternalError pair.
            return loader.loadResourceAsString(path);
        } catch (IOException e) {
        }

        return null;
    }

}
