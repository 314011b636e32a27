/*
 * Holds every raster print setting as a public mutable field. The constructor gives each field a
 * default, so a fresh instance is complete and callers change only the settings they need. Most
 * settings are stored as raw ints taken from the getId or getPaperId values of the PrinterInfo
 * enums, not as the enum constants themselves.
 */
package com.obvovan.ptouch.sdk;

public class JNIRasterParam {
    public String customPaperPath;      //!< The filepath for custom paper PTD file
    public byte[] customPaperCommand;   //!< The buffer of PTD file for custom paper
    public String savePrnPath;          //!< Debug: File path to save part of data

    /**
     * These int fields must hold the id values of the matching PrinterInfo enums, as the
     * constructor shows. Any other value is not checked here.
     */
    public int modelId;
    public int paperId;
    public int portId;
    public int orientation;
    public int numberOfCopies;
    public int halftone;
    public int halfThreshold;
    public int printMode;
    public int align;
    public int valign;
    /**
     * Takes Align ids, the same values used by align, not a separate position enum.
     */
    public int paperPosition;
    public boolean pjCarbon;
    public int pjFeedMode;
    public int density;
    /**
     * Both default to 0; customPaperCommand and customPaperPath carry the custom paper data
     * itself.
     */
    public int customPaperWidth;
    public int customPaperLength;
    public int customFeed;
    public boolean rotate180;
    public boolean peelMode;
    public boolean mirrorPrint;
    public boolean isAutoCut;
    public boolean isCutAtEnd;
    public boolean mode9;
    public boolean skipStatusCheck;
    public int checkPrintEnd;
    public int rollPrinterCase;
    public int speed;
    public boolean dashLine;
    public boolean overwrite;
    public boolean isHalfCut;
    public int numberOfAutoCutPages;
    public boolean isSpecialTape;
    public boolean isLabelEndCut;
    public int printQuality;
    public int pjPaperKind;
    public int labelMargin;
    public int marginLeft;
    public int marginTop;
    public double scale;
    public boolean isCutMark;
    public boolean trimTapeAfterData;
    public boolean rawMode;
    /**
     * A number of seconds, as the name says; the default is 3.
     */
    public int closeWaitDisusingStatusCheckSec;
    public boolean useLegacyHalftoneEngine;
    public boolean banishMargin;
    public int forceStretchPrintableArea;
    public int biColorRedEnhancement;
    public int biColorGreenEnhancement;
    public int biColorBlueEnhancement;


    public JNIRasterParam() {
        // setrasterparam_cmd 引数のデフォルト値の設定
        this.customPaperPath = "";
        this.customPaperCommand = new byte[0];
        this.savePrnPath = "";
        // A fresh instance targets a PJ_663 on Bluetooth with A4 paper in portrait, scaled to fit
        // the page.
        this.modelId = PrinterInfo.Model.PJ_663.getId();
        this.portId = PrinterInfo.Port.BLUETOOTH.getId();
        this.paperId = PrinterInfo.PaperSize.A4.getPaperId();
        this.orientation = PrinterInfo.Orientation.PORTRAIT.getId();
        this.numberOfCopies = 1;
        this.halftone = PrinterInfo.Halftone.PATTERNDITHER.getId();
        this.halfThreshold = 127;
        this.printMode = PrinterInfo.PrintMode.FIT_TO_PAGE.getId();
        this.align = PrinterInfo.Align.LEFT.getId();
        this.valign = PrinterInfo.VAlign.TOP.getId();
        this.paperPosition = PrinterInfo.Align.CENTER.getId();
        this.pjCarbon = false;
        this.pjFeedMode = PrinterInfo.PjFeedMode.PJ_FEED_MODE_FIXEDPAGE.getId();
        this.density = 0;
        this.customPaperWidth = 0;
        this.customPaperLength = 0;
        this.customFeed = 0;
        this.rotate180 = false;
        this.peelMode = false;
        this.mirrorPrint = false;
        // Cutting is on by default: auto cut every 1 page, cut at the end, and mode9 on. Half cut
        // and label-end cut start off.
        this.isAutoCut = true;
        this.isCutAtEnd = true;
        this.mode9 = true;
        this.skipStatusCheck = false;
        this.checkPrintEnd = PrinterInfo.CheckPrintEnd.CPE_CHECK.getId();
        this.rollPrinterCase = PrinterInfo.PjRollCase.PJ_ROLLCASE_OFF.getId();
        this.speed = 2;
        this.dashLine = false;
        // Defaults to true, while every other true default in this constructor is a cutting flag
        // or mode9.
        this.overwrite = true;
        this.isHalfCut = false;
        this.numberOfAutoCutPages = 1;
        this.isSpecialTape = false;
        this.isLabelEndCut = false;
        this.printQuality = PrinterInfo.PrintQuality.NORMAL.getId();
        this.pjPaperKind = PrinterInfo.PjPaperKind.PJ_CUT_PAPER.getId();
        this.labelMargin = 0;
        this.marginLeft = 0;
        this.marginTop = 0;
        // 1.0 leaves the image size unchanged; it is the only floating-point setting.
        this.scale = 1.0;
        this.isCutMark = false;
        this.trimTapeAfterData = false;
        this.rawMode = false;
        this.closeWaitDisusingStatusCheckSec = 3;
        this.useLegacyHalftoneEngine = false;
        this.banishMargin = false;
        this.forceStretchPrintableArea = 0;
        // All three color enhancements start at 0, the same neutral starting value as
        // forceStretchPrintableArea and the margins.
        this.biColorRedEnhancement = 0;
        this.biColorGreenEnhancement = 0;
        this.biColorBlueEnhancement = 0;
    }
}
