/*
 * Gathers the paper check's findings in the order they are added. JNIWrapper adds one for each
 * checked parameter that is unlisted or out of range, naming the parameter and what was wrong with
 * it.
 */
package com.obvovan.ptouch.sdk;

import com.obvovan.ptouch.sdk.CustomPaperInfo.ErrorDetail;
import com.obvovan.ptouch.sdk.CustomPaperInfo.ErrorParameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * What the custom paper check found: one single-entry map per finding, empty when every value is
 * in range.
 */
class CustomPaperInfoCommandData {
    final List<Map<ErrorParameter, ErrorDetail>> errorInfo = new ArrayList<>();

    CustomPaperInfoCommandData() {
    }

    CustomPaperInfoCommandData(ErrorParameter parameter, ErrorDetail detail) {
        // singletonMap is immutable, so a finding can't be changed once stored.
        errorInfo.add(Collections.singletonMap(parameter, detail));
    }

    /**
     * Adds a finding given by the numeric codes of its parameter and detail.
     */
    void addError(int parameterId, int detailId) {
        errorInfo.add(Collections.singletonMap(ErrorParameter.valueOf(parameterId), ErrorDetail.valueOf(detailId)));
    }
}
