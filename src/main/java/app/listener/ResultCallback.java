package app.listener;

import kotlin.Unit;

/**
 * The load callback of the app-open ad rules, which carry no result.
 */
public interface ResultCallback extends LoadCallback<Unit> {
}
