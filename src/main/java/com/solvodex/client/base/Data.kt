/*
 * Data carries an optional content, an optional error and a loading flag together, so a value can
 * be loading or failed while still holding content. merge and the mergeContent overloads combine
 * such values, mapContent turns the content into another type, and mapStates picks one branch in
 * the order content, loading, error. When a mapper throws, mapContent logs the error and leaves
 * the content null rather than failing. mapDataFlow applies mapContent to each emission of a flow.
 */
package com.solvodex.client.base

import com.solvodex.client.logger.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

data class Data<out T>(
    val content: T? = null,
    val error: Throwable? = null,
    val loading: Boolean = false
)


// Falls back to the other content while this one is loading or failed.
fun <T> Data<T>.merge(other: Data<T>?): Data<T> =
	if (other != null) {
		/**
		 * Error and loading always come from this; for example, this = Data(loading = true) with
		 * other = Data(content = 5) gives Data(content = 5, loading = true).
		 */
		Data(
			content =
			when {
				this.content != null -> this.content
				this.content == null && this.loading -> other.content
				this.content == null && this.error != null -> other.content
				else -> null
			},
			error = this.error,
			loading = this.loading
		)
	} else this

/**
 * Content is set only when both inputs have it; for example, a = Data(1, loading = true) with b =
 * Data("x") gives Data(Pair(1, "x"), loading = true), and the error is the first non-null one in
 * argument order.
 */
fun <A : Any, B : Any> mergeContent(
	a: Data<A>,
	b: Data<B>
): Data<Pair<A, B>> =
	if (a.content != null && b.content != null) {
		Data(
			content = Pair(a.content, b.content),
			loading = a.loading || b.loading,
			error = a.error ?: b.error
		)
	} else {
		Data(
			content = null,
			loading = a.loading || b.loading,
			error = a.error ?: b.error
		)
	}

fun <A : Any, B : Any, C : Any> mergeContent(
	a: Data<A>,
	b: Data<B>,
	c: Data<C>
): Data<Triple<A, B, C>> =
	if (a.content != null && b.content != null && c.content != null) {
		Data(
			content = Triple(a.content, b.content, c.content),
			loading = a.loading || b.loading || c.loading,
			error = a.error ?: b.error ?: c.error
		)
	} else {
		Data(
			content = null,
			loading = a.loading || b.loading || c.loading,
			error = a.error ?: b.error ?: c.error
		)
	}

fun <A : Any, B : Any, C : Any, D : Any, E : Any> mergeContent(
	a: Data<A>,
	b: Data<B>,
	c: Data<C>,
	d: Data<D>,
	e: Data<E>
): Data<Quintuple<A, B, C, D, E>> =
	if (a.content != null && b.content != null && c.content != null && d.content != null && e.content != null) {
		Data(
			content = Quintuple(a.content, b.content, c.content, d.content, e.content),
			loading = a.loading || b.loading || c.loading || d.loading || e.loading,
			error = a.error ?: b.error ?: c.error ?: d.error ?: e.error
		)
	} else {
		Data(
			content = null,
			loading = a.loading || b.loading || c.loading || d.loading || e.loading,
			error = a.error ?: b.error ?: c.error ?: d.error ?: e.error
		)
	}

fun <T : Any, R : Any> Data<T>.mapContent(mapper: (T) -> R): Data<R> =
	Data(
		content = content?.let {
			// A throwing mapper leaves loading and error as they were, so the failure shows up
			// only as missing content.
			try {
				mapper(content)
			} catch (t: Throwable) {
				t.appendStackTracePart(BreadcrumbException())
				Logger.log(
					Logger.Priority.ERROR,
					"Map data failed.",
					throwable = t
				)
				null
			}
		},
		loading = loading,
		error = error
	)

inline fun <T : Any, R> Data<T>.mapStates(
	mapContent: (T) -> R,
	mapLoading: () -> R,
	mapError: (throwable: Throwable?) -> R
): R =
	when {
		// Content comes first, so Data(content = 1, loading = true) goes to mapContent; mapError
		// gets null when no field is set.
		content != null -> mapContent(content)
		loading -> mapLoading()
		else -> mapError(error)
	}

/**
 * Since mapContent catches mapper errors, a failing mapper gives null content instead of ending
 * the flow.
 */
inline fun <T : Any, R : Any> Flow<Data<T>>.mapDataFlow(crossinline mapper: (T) -> R): Flow<Data<R>> =
	map { data ->
		data.mapContent {
			mapper(it)
		}
	}
