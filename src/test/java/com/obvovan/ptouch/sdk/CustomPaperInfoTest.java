/*
 * Checks validate for each paper kind, for inch input, for a model without paper data and for
 * every supported model. It also calls JNIWrapper's check directly for a range missing from the
 * paper data. Expected values are lists of one-entry maps, in the order the findings are reported.
 */
package com.obvovan.ptouch.sdk;

import static org.junit.Assert.assertEquals;

import com.obvovan.ptouch.sdk.CustomPaperInfo.ErrorDetail;
import com.obvovan.ptouch.sdk.CustomPaperInfo.ErrorParameter;
import com.obvovan.ptouch.sdk.PrinterInfo.Model;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CustomPaperInfoTest {

    /**
     * Takes parameter and detail alternately, and a trailing odd argument is dropped. The raw cast
     * lets these lists equal the typed results.
     */
    private static List<Map<ErrorParameter, ErrorDetail>> errors(Object... pairs) {
        Map<?, ?>[] maps = new Map<?, ?>[pairs.length / 2];
        for (int i = 0; i < maps.length; i++) {
            maps[i] = Collections.singletonMap(pairs[2 * i], pairs[2 * i + 1]);
        }
        return (List) Arrays.asList(maps);
    }

    private static CustomPaperInfo dieCut(Model model, float width, float pitch) {
        return CustomPaperInfo.newCustomDieCutPaper(model, Unit.MILLIMETER, width, 50, 2, 2, 1.5f, 1.5f, pitch);
    }

    private static CustomPaperInfo markedRoll(Model model, float markHeight) {
        return CustomPaperInfo.newCustomMarkRollPaper(model, Unit.MILLIMETER, 60, 50, 2, 2, 1.5f, 1.5f, 10, markHeight);
    }

    // Each kind leaves the parameters it doesn't use at 0, below their lower limits: they pass unchecked.
    @Test
    public void validateAcceptsEachKindInRange() {
        assertEquals(errors(), CustomPaperInfo.newCustomRollPaper(Model.RJ_4230B, Unit.MILLIMETER, 100, 2, 2, 1.5f).validate());
        assertEquals(errors(), dieCut(Model.RJ_4230B, 100, 3).validate());
        assertEquals(errors(), markedRoll(Model.RJ_4230B, 5).validate());
    }

    @Test
    public void validateReportsValuesAboveAndBelowTheirRange() {
        // Width 150 is over its upper limit and pitch 1 is below its lower one. Width comes first
        // because the die-cut check runs in that order.
        assertEquals(errors(ErrorParameter.TapeWidthError, ErrorDetail.OverUpperLimitError,
                        ErrorParameter.LabelPitchError, ErrorDetail.BelowLowerLimitError),
                dieCut(Model.RJ_4230B, 150, 1).validate());
        assertEquals(errors(ErrorParameter.MarkHeightError, ErrorDetail.OverUpperLimitError),
                markedRoll(Model.RJ_4230B, 20).validate());
    }

    @Test
    public void validateConvertsInchesToMillimetres() {
        // 4 inches is 101.6 mm and fits, while 5 inches is 127 mm and does not. The zero margins
        // pass, so the roll margin lower limits are at most 0.
        assertEquals(errors(), CustomPaperInfo.newCustomRollPaper(Model.RJ_4230B, Unit.INCH, 4, 0, 0, 0).validate());
        assertEquals(errors(ErrorParameter.TapeWidthError, ErrorDetail.OverUpperLimitError),
                CustomPaperInfo.newCustomRollPaper(Model.RJ_4230B, Unit.INCH, 5, 0, 0, 0).validate());
    }

    @Test
    public void validateGivesInternalErrorForModelWithoutPaperData() {
        // This model has no paper data, which gives one internal error finding rather than one per
        // parameter.
        assertEquals(errors(ErrorParameter.InternalError, ErrorDetail.InternalError), dieCut(Model.PJ_663, 100, 3).validate());
    }

    @Test
    public void paperCheckReportsRangesMissingFromThePaperData() {
        // Only width and left margin have ranges, so the other two roll margins each give
        // InternalPTDError, while width 50 and left margin 1 pass. The check does not use the
        // model name.
        CustomPaperInfoCommandData data = JNIWrapper.createCustomPaperInfoCommand("", "tapeWidth 10 100\nleftMargin 0 5\n",
                PaperKind.ROLL.id, Unit.MILLIMETER.id, 50, 0, 1, 1, 1, 0, 0, 0, 0);
        assertEquals(errors(ErrorParameter.RightMarginError, ErrorDetail.InternalPTDError,
                ErrorParameter.TopMarginError, ErrorDetail.InternalPTDError), data.errorInfo);
    }

    @Test
    public void everySupportedModelHasItsPaperData() {
        assertEquals(14, CustomPaperInfo.getSupportedModels().size());
        for (Model model : CustomPaperInfo.getSupportedModels()) {
            // The model name labels a failure, so a faulty paper data entry names its model.
            assertEquals(model.getName(), errors(), dieCut(model, 60, 3).validate());
            assertEquals(model.getName(), errors(), markedRoll(model, 5).validate());
        }
    }
}
