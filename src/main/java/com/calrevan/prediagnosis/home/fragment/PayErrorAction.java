/*
 * RxJava error callback for DiagnosisPayFragment. It always dismisses the loading indicator, and
 * it shows a toast with the message only for an HttpErrorThrowable.
 */
package com.calrevan.prediagnosis.home.fragment;

import com.calrevan.common.utils.ToastUtils;
import eku.framework.http.HttpErrorThrowable;
import rx.functions.Action1;

/**
 * 支付错误动作
 *
 */
final class PayErrorAction implements Action1 {

    private final DiagnosisPayFragment fragment;

    private PayErrorAction(DiagnosisPayFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DiagnosisPayFragment fragment) {
        return new PayErrorAction(fragment);
    }

    @Override
    public final void call(Object t) {
        fragment.dismissLoading();
        // Any other throwable only closes the loader, with no message shown.
        if (t instanceof HttpErrorThrowable) {
            ToastUtils.showToast(((HttpErrorThrowable) t).getMessage());
        }
    }

}
