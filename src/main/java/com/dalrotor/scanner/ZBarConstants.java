/*
 * String keys for scan modes, error info, scan result and result type.
 */
package com.dalrotor.scanner;

public interface ZBarConstants {

    String SCAN_MODES = "SCAN_MODES";
    String ERROR_INFO = "ERROR_INFO";

    String SCAN_RESULT = "SCAN_RESULT";

    String SCAN_RESULT_TYPE = "SCAN_RESULT_TYPE";
}
