/*
 * Checks that a new JNIRasterParam starts with PrinterInfo's model id and A4 paper id, read
 * through their accessors.
 */
package com.obvovan.ptouch.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JNIRasterParamTest {
    @Test
    public void defaultsCarryTheModelAndPaperIds() {
        JNIRasterParam param = new JNIRasterParam();
        assertEquals(PrinterInfo.Model.PJ_663.getId(), param.modelId);
        assertEquals(PrinterInfo.PaperSize.A4.getPaperId(), param.paperId);
    }
}
