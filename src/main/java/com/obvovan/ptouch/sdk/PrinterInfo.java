/*
 * Models and print settings as enums, where each constant carries a fixed int that is passed on in
 * its place. The ids are given explicitly, so reordering constants leaves them unchanged, while
 * editing a number changes what is passed on.
 */
package com.obvovan.ptouch.sdk;

/**
 * Printer models and the print setting values that {@link JNIRasterParam} and
 * {@link CustomPaperInfo} hand on by their numeric ids.
 */
public class PrinterInfo {

    /**
     * Ids run from 1 to 15 in declaration order, one more than each ordinal, so read getId rather
     * than ordinal() wherever the id is meant.
     */
    public enum Model {
        RJ_4030(1),
        RJ_4030Ai(2),
        RJ_4040(3),
        RJ_4230B(4),
        RJ_4250WB(5),
        RJ_3230B(6),
        RJ_3250WB(7),
        TD_4000(8),
        TD_4100N(9),
        TD_4410D(10),
        TD_4420DN(11),
        TD_4510D(12),
        TD_4520DN(13),
        TD_4550DNWB(14),
        PJ_663(15),
        ;

        /**
         * Private and final, so a constant's id can't change at run time, and getId is the only
         * way to read it.
         */
        private final int id;

        Model(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * The model name as written on the printer, e.g. RJ-4230B.
         */
        public String getName() {
            // Each underscore becomes a hyphen and letter case is kept, so a mixed-case suffix
            // stays as declared.
            return name().replace('_', '-');
        }
    }

    /**
     * Port and each one-constant enum below give their constant id 1, except Orientation.
     */
    public enum Port {
        BLUETOOTH(1);

        private final int id;

        Port(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * The accessor here is getPaperId, not getId; JNIRasterParamTest reads the A4 id through it.
     */
    public enum PaperSize {
        A4(1);

        private final int paperId;

        PaperSize(int paperId) {
            this.paperId = paperId;
        }

        public int getPaperId() {
            return paperId;
        }
    }

    /**
     * Its only constant has id 0, unlike the other settings, which start at 1.
     */
    public enum Orientation {
        PORTRAIT(0);

        private final int id;

        Orientation(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    public enum Halftone {
        PATTERNDITHER(1);

        private final int id;

        Halftone(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    public enum PrintMode {
        FIT_TO_PAGE(1);

        private final int id;

        PrintMode(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * The ids are explicit, so a constant inserted between LEFT and CENTER leaves their values of
     * 1 and 2 as they are.
     */
    public enum Align {
        LEFT(1),
        CENTER(2),
        ;

        private final int id;

        Align(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    public enum VAlign {
        TOP(1);

        private final int id;

        VAlign(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    public enum PjFeedMode {
        PJ_FEED_MODE_FIXEDPAGE(1);

        private final int id;

        PjFeedMode(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    public enum CheckPrintEnd {
        CPE_CHECK(1);

        private final int id;

        CheckPrintEnd(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    public enum PjRollCase {
        PJ_ROLLCASE_OFF(1);

        private final int id;

        PjRollCase(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    public enum PrintQuality {
        NORMAL(1);

        private final int id;

        PrintQuality(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    public enum PjPaperKind {
        PJ_CUT_PAPER(1);

        private final int id;

        PjPaperKind(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
