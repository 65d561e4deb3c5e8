/*
 * Receives the outcome of a scan: either a zxing Result or a cancellation.
 */
package zxing;

import com.google.zxing.Result;

public interface ScanCallback {

    void onScanResult(Result result);

    void onScanCancelled();

}
