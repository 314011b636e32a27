/*
 * Builds two die-cut custom papers for one model in millimetres, prints what validate reports for
 * each, then prints the models that accept custom paper.
 */
import com.obvovan.ptouch.sdk.CustomPaperInfo;
import com.obvovan.ptouch.sdk.PrinterInfo;
import com.obvovan.ptouch.sdk.Unit;

/**
 * Validates one die-cut paper in range and one out of range, then lists the models that support
 * custom paper. Run after the build: java -cp target/classes example/CustomPaperExample.java
 */
public class CustomPaperExample {
    public static void main(String[] args) {
        CustomPaperInfo inRange = CustomPaperInfo.newCustomDieCutPaper(PrinterInfo.Model.RJ_4230B,
                Unit.MILLIMETER, 100, 50, 2, 2, 1.5f, 1.5f, 3);
        System.out.println("100 x 50 mm die-cut on RJ-4230B: " + inRange.validate());

        // As CustomPaperInfoTest shows for this model, width 150 is over its upper limit and pitch
        // 1 is below its lower one, so two findings print. The first paper prints an empty list.
        CustomPaperInfo outOfRange = CustomPaperInfo.newCustomDieCutPaper(PrinterInfo.Model.RJ_4230B,
                Unit.MILLIMETER, 150, 50, 2, 2, 1.5f, 1.5f, 1);
        System.out.println("150 x 50 mm die-cut, pitch 1 mm on RJ-4230B: " + outOfRange.validate());

        System.out.println("Models with custom paper: " + CustomPaperInfo.getSupportedModels());
    }
}
