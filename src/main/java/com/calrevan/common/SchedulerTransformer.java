package com.calrevan.common;

/**
 * Moves the given stream onto the schedulers used throughout the app.
 *
 * @param <T>
 */
public final class SchedulerTransformer<T> implements rx.Observable.Transformer {

	@Override
	public final Object call(final Object beforeSchedule) {
		return ((rx.Observable) beforeSchedule).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
	}
}
