package com.calrevan.common;

/**
 * Moves the given stream onto the schedulers used throughout the app.
 *
 * @param <T>
 */
public final class SchedulerTransformer<T> implements rx.a_2.c {

	@Override
	public final Object a(final Object beforeSchedule) {
		return ((rx.a_2) beforeSchedule).b(rx.f.a_2.b()).a(rx.a.b.a_2.a());
	}
}
